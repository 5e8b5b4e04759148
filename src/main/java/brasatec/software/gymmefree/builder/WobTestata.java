/*
 * Runs a four-step wizard that edits the header settings of a workout plan received in the
 * launching intent, then saves it and opens the next wizard screen. The Next and Back handlers
 * move the step counter, show only that step's panel through initVis, update the step title and
 * animate the progress bar with a GymmeTimer. The style spinner shows the fields that fit the
 * chosen style, and the des* methods, re-run by text watchers, write a preview of the series into
 * tvPreviewSerie_label. Plus/minus handlers change the numeric fields within lower bounds, and
 * pyramid changes are checked against a snapshot and rolled back when they fail. On the last step
 * salva writes a base row to ALLENAMENTI, and schede passes the filled DTO to WobSchede.
 */
package brasatec.software.gymmefree.builder;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import brasatec.software.gymmefree.ActionMenu;
import brasatec.software.gymmefree.AdapterIconeTtf;
import brasatec.software.gymmefree.Aiuti;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class WobTestata extends GymmeActivity {

    // Oggetto dati
    private AllenamentoDTO all;

    /**
     * Number of wizard steps; the progress bar's maximum is totStep*100, so each step is 100
     * units.
     */
    private final int totStep = 4;
    /**
     * Used both as the countdown interval in milliseconds and as the divisor that turns elapsed
     * milliseconds into progress units in GymmeTimer.onTick.
     */
    private final int tick = 10;
    /**
     * Current step, from 1 to 4; it becomes 5 only on the final Next click, just before the
     * activity finishes.
     */
    private int step = 1;
    /**
     * Timer that is running the progress bar animation; onFinish sets it back to null, and
     * onDestroy cancels it if it is still set.
     */
    private GymmeTimer animBarraStep;
    /**
     * Starting value for the bar animation, worked out by animaBarra from step and avanti.
     */
    private int progresso = 0;
    /**
     * Direction of the last move: true after Next, false after Back. titolo, animaBarra and the
     * timer read it to decide whether the bar rises or falls.
     */
    private boolean avanti = true;
    /**
     * Cleared by PopupActionMenu.onCreate, so after any balloon has been shown, the step-1 hint
     * balloon is not shown again.
     */
    private boolean baloon_da_mostrare = true;

    /**
     * Style codes compared with the spinner selection; their order matches the order of the icon
     * strings given to the spinner adapter, from NORMALE at 0 to SUPERSET at 7.
     */
    private final int NORMALE = 0;
    private final int PIRAMIDALE = 1;
    private final int PIRAMIDALE_INVERSO = 2;
    private final int STRIPPING = 3;
    private final int NEGATIVE = 4;
    private final int RIP21 = 5;
    private final int REST_PAUSE = 6;
    private final int SUPERSET = 7;

    // Oggetti grafici
    private Spinner spStile;
    private CheckBox cbBase, cbSoloPrimoSpeciale;
    private TextView tvNumeroSettimane, tvFrequenza, tvEserXGruppo, tvSerieXEser, tvRipXSerie, tvRecupero, tvRiposo;
    private TextView tvStep, tvRipPir, tvPassoPir, tvRipXSerie_label, tvNumMicroSerie, tvRipMicroSerie;
    private TextView tvPreviewSerie_label, tvDescrizioneStile;
    private TextView tvRipPositive, tvRipNegative, tvRip21, tvRipRestpause, tvDescrizione;
    private ProgressBar pbStep;
    private Button btAvanti, btIndietro;
    private View step1, step2, step3, step4, llRipPir, llPassoPir, llSoloPrimoSpeciale, llRip, llNumMicroSerie, llRipMicroSerie;
    private View llPreviewSerie, llRipPositive, llRipNegative, llRipRestpause, llRip21;

    private Animation animazionePulsante, animazioneBlocchi;
    private String[] stiliAllenamento;
    /**
     * cronoRec and cronoRip hold the raw numeric recovery and rest values as text (parsed with
     * Double.parseDouble), while the matching TextViews show the formatted form; testo is the text
     * that the next PopupActionMenu shows.
     */
    private String cronoRec, cronoRip, testo;
    /**
     * Snapshot of pyramid reps, pyramid step and series count, taken by salvaPreRipPir so that
     * ripristinaPrePir can roll the fields back.
     */
    private int ripPir, passoPir, seriePir;

    /**
     * Order matters: init attaches the spinner listener and buttons, initVal then fills the fields
     * from the intent, and listener attaches the text watchers only after that. The setText calls
     * in initVal therefore do not trigger preview rebuilds. aiuti is assigned last, and the Next
     * handler uses it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wob_testata);
        init();
        initVal();
        listener();
        initVis();
        animaBlocchi(step1);
        aiuti= new Aiuti(this);
    }

    /**
     * Finds every view, wires the Next/Back buttons and the style spinner, and loads the two
     * animations.
     */
    private void init(){

        setTitle(getString(R.string.workout_builder));
        // initVal replaces this placeholder with the DTO taken from the intent.
        all = new AllenamentoDTO();

        // Oggetti grafici
        schermata = findViewById(R.id.llMaschera); // Note: definita in Activity
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        step1 = findViewById(R.id.step1);
        step2 = findViewById(R.id.step2);
        step3 = findViewById(R.id.step3);
        step4 = findViewById(R.id.step4);
        llRipPir = findViewById(R.id.llRipPir);
        llPassoPir = findViewById(R.id.llPassoPir);
        llSoloPrimoSpeciale = findViewById(R.id.llSoloPrimoSpeciale);
        llRip = findViewById(R.id.llRip);
        llNumMicroSerie = findViewById(R.id.llNumMicroSerie);
        llRipMicroSerie = findViewById(R.id.llRipMicroSerie);
        llPreviewSerie = findViewById(R.id.llPreviewSerie);
        llRipPositive = findViewById(R.id.llRipPositive);
        llRipNegative = findViewById(R.id.llRipNegative);
        llRipRestpause = findViewById(R.id.llRipRestpause);
        llRip21 = findViewById(R.id.llRip21);

        btAvanti = (Button) findViewById(R.id.btAvanti);
        btIndietro = (Button) findViewById(R.id.btIndietro);

        tvNumeroSettimane = (TextView) findViewById(R.id.numSettimane);
        tvFrequenza = (TextView) findViewById(R.id.tvFrequenza);
        tvDescrizione=(TextView) findViewById(R.id.tvDescrizione);
        spStile = (Spinner) findViewById(R.id.spStile);
        cbBase = (CheckBox) findViewById(R.id.cbBase);
        cbSoloPrimoSpeciale = (CheckBox) findViewById(R.id.cbSoloPrimoSpeciale);
        tvEserXGruppo = (TextView) findViewById(R.id.tvEserXGruppo);
        tvSerieXEser = (TextView) findViewById(R.id.tvSerieXEser);
        tvRipXSerie = (TextView) findViewById(R.id.tvRipXSerie);
        tvRecupero = (TextView) findViewById(R.id.tvRecupero);
        tvRecupero.setTypeface(fontCrono);
        tvRiposo = (TextView) findViewById(R.id.tvRiposo);
        tvRiposo.setTypeface(fontCrono);
        pbStep = (ProgressBar) findViewById(R.id.pbStep);
        tvStep = (TextView) findViewById(R.id.tvStep);
        tvRipPir = (TextView) findViewById(R.id.tvRipPir);
        tvPassoPir = (TextView) findViewById(R.id.tvPassoPir);
        tvRipXSerie_label = (TextView) findViewById(R.id.tvRipXSerie_label);
        tvNumMicroSerie = (TextView) findViewById(R.id.tvNumMicroSerie);
        tvRipMicroSerie = (TextView) findViewById(R.id.tvRipMicroSerie);
        tvPreviewSerie_label = (TextView) findViewById(R.id.tvPreviewSerie_label);
        tvDescrizioneStile = (TextView) findViewById(R.id.tvDescrizioneStile);
        tvRipPositive = (TextView) findViewById(R.id.tvRipPositive);
        tvRipNegative = (TextView) findViewById(R.id.tvRipNegative);
        tvRip21 = (TextView) findViewById(R.id.tvRip21);
        tvRipRestpause = (TextView) findViewById(R.id.tvRipRestpause);

        // Next handler. The step checks run from 4 down to 1, so each click moves forward only one
        // step: after step++ turns 2 into 3, the step==2 test has already passed and step3 is not
        // skipped over.
        btAvanti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                animaPulsante(v);

                // Final step: step becomes 5, the plan is saved, WobSchede is started with it and
                // this screen closes. The later checks and the step!=5 guard then skip all other
                // updates.
                if (step==4){
                    step++;
                    salva();
                    schede();
                    finish();
                }

                if (step==3){
                    step++;
                    animaBlocchi(step4);
                }

                if (step==2) {
                    step++;
                    animaBlocchi(step3);
                }

                if (step==1) {

                    // An empty description blocks step 1. Only a warning hint is shown, step stays
                    // 1, and the bar is re-animated on step 1.
                    if (tvDescrizione.getText().toString().length() == 0) {
                        tvDescrizione.setHint("!!! "+getString(R.string.descrizione_vuota)+" !!!");
                    }
                    else {
                        // The help balloon anchored on step2 appears only when aiuti allows it for
                        // db and no balloon has been shown yet.
                        if (aiuti.helpEtiDaMostrare(db) && baloon_da_mostrare==true) {
                            testo= getText(R.string.tocca_eti_x_spiegazioni).toString();
                            PopupActionMenu dw = new PopupActionMenu(step2);
                            dw.showLikePopDownMenu(0, 0);
                        }
                        step++;
                        animaBlocchi(step2);
                    }
                }

                if (step>1){
                    nascondiTastiera();
                }

                // Status barra avanzamento
                avanti=true;
                // Skipped after the final save, because step 5 has no panel and would give a title
                // of 5/4.
                if (step!=5) {
                    titolo();
                    initVis();
                    animaBarra();
                }

            }
        });

        // Back handler. The checks run in ascending order so that each click moves back only one
        // step: going from 3 to 2 happens after the step==2 test. On step 1 nothing matches, and
        // initVis keeps the button invisible there anyway.
        btIndietro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                animaPulsante(v);

                if (step==2){
                    step--;
                    animaBlocchi(step1);
                }

                if (step==3){
                    step--;
                    animaBlocchi(step2);
                }

                if (step==4){
                    step--;
                    animaBlocchi(step3);
                }

                // Status barra avanzamento
                avanti=false;
                titolo();
                initVis();
                animaBarra();

            }
        });

        // Spinner
        stiliAllenamento = getResources().getStringArray(R.array.wob_stile);
        // The eight icon strings are given in the same order as the NORMALE..SUPERSET constants,
        // and the style names come from the wob_stile array.
        spStile.setAdapter(new AdapterIconeTtf(this, 1, stiliAllenamento,
                new String[]{getString(R.string.icona_all_normale),
                        getString(R.string.icona_all_piramidale),
                        getString(R.string.icona_all_piramidale_inverso),
                        getString(R.string.icona_all_stripping),
                        getString(R.string.icona_all_negative),
                        getString(R.string.icona_all_serie21),
                        getString(R.string.icona_all_restpause),
                        getString(R.string.icona_all_superset)}));

        // Each time the selection changes, every optional row is first reset to its default
        // (hidden, with llRip shown and the preview label visible), and then only the rows for the
        // chosen style are turned on.
        spStile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                llSoloPrimoSpeciale.setVisibility(View.GONE);
                llRipPir.setVisibility(View.GONE);
                llPassoPir.setVisibility(View.GONE);
                llRip.setVisibility(View.VISIBLE);
                llNumMicroSerie.setVisibility(View.GONE);
                llRipMicroSerie.setVisibility(View.GONE);
                llPreviewSerie.setVisibility(View.GONE);
                llRipPositive.setVisibility(View.GONE);
                llRipNegative.setVisibility(View.GONE);
                llRipRestpause.setVisibility(View.GONE);
                llRip21.setVisibility(View.GONE);

                tvPreviewSerie_label.setVisibility(View.VISIBLE);
                // Set to true for every style, and only SUPERSET sets it back to false; salva
                // later overwrites this value from cbSoloPrimoSpeciale.
                all.set_primoSpeciale(true);

                if (spStile.getSelectedItemId() == NORMALE) {
                    tvRipXSerie_label.setText(R.string.rip_x_serie);
                }
                // Both pyramid styles show the starting reps and step rows; the preview container
                // is shown with its label hidden.
                if (spStile.getSelectedItemId() == PIRAMIDALE || spStile.getSelectedItemId() == PIRAMIDALE_INVERSO) {
                    llSoloPrimoSpeciale.setVisibility(View.VISIBLE);
                    tvRipXSerie_label.setText(R.string.rip_x_serie_secondari);
                    llRipPir.setVisibility(View.VISIBLE);
                    llPassoPir.setVisibility(View.VISIBLE);
                    tvPreviewSerie_label.setVisibility(View.GONE);
                    llPreviewSerie.setVisibility(View.VISIBLE);
                }
                if (spStile.getSelectedItemId() == STRIPPING) {
                    llSoloPrimoSpeciale.setVisibility(View.VISIBLE);
                    tvRipXSerie_label.setText(R.string.rip_x_serie_secondari);
                    llNumMicroSerie.setVisibility(View.VISIBLE);
                    llRipMicroSerie.setVisibility(View.VISIBLE);
                    llPreviewSerie.setVisibility(View.VISIBLE);
                    desSerieStripping();
                }
                if (spStile.getSelectedItemId() == NEGATIVE) {
                    llSoloPrimoSpeciale.setVisibility(View.VISIBLE);
                    tvRipXSerie_label.setText(R.string.rip_x_serie_secondari);
                    llRipPositive.setVisibility(View.VISIBLE);
                    llRipNegative.setVisibility(View.VISIBLE);
                    llPreviewSerie.setVisibility(View.VISIBLE);
                    desSerieNegative();
                }
                if (spStile.getSelectedItemId() == RIP21) {
                    llSoloPrimoSpeciale.setVisibility(View.VISIBLE);
                    tvRipXSerie_label.setText(R.string.rip_x_serie_secondari);
                    llPreviewSerie.setVisibility(View.VISIBLE);
                    llRip21.setVisibility(View.VISIBLE);
                    desSerie21();
                }
                if (spStile.getSelectedItemId() == REST_PAUSE) {
                    llSoloPrimoSpeciale.setVisibility(View.VISIBLE);
                    tvRipXSerie_label.setText(R.string.rip_x_serie_secondari);
                    llPreviewSerie.setVisibility(View.VISIBLE);
                    llRipRestpause.setVisibility(View.VISIBLE);
                    desSerieRestPause();
                }
                if (spStile.getSelectedItemId() == SUPERSET) {
                    all.set_primoSpeciale(false);
                    llSoloPrimoSpeciale.setVisibility(View.GONE);
                    tvRipXSerie_label.setText(R.string.rip_x_serie);
                    tvPreviewSerie_label.setVisibility(View.GONE);
                    llPreviewSerie.setVisibility(View.VISIBLE);
                }
                // For PIRAMIDALE only, the starting reps are recomputed as series × step. With 4
                // series and a step of 2 this gives 8, so the last set still has 8 − 3×2 = 2 reps
                // and passes verificaPostRipPir.
                if (spStile.getSelectedItemId() ==PIRAMIDALE)
                    aggiustaRipPir();

                // Descrizione dello stile
                desStile();
            }

            // Sets the description text for the selected style. NORMALE has no branch, so the text
            // stays as it was.
            private void desStile(){
                if (spStile.getSelectedItemId() == PIRAMIDALE)
                    tvDescrizioneStile.setText(getString(R.string.des_piramidale));
                if (spStile.getSelectedItemId() == PIRAMIDALE_INVERSO)
                    tvDescrizioneStile.setText(getString(R.string.des_piramidale_inverso));
                if (spStile.getSelectedItemId() == STRIPPING) {
                    llSoloPrimoSpeciale.setVisibility(View.VISIBLE);
                    tvDescrizioneStile.setText(getString(R.string.des_stripping));
                }
                if (spStile.getSelectedItemId() ==  NEGATIVE) {
                    llSoloPrimoSpeciale.setVisibility(View.VISIBLE);
                    tvDescrizioneStile.setText(getString(R.string.des_negative));
                }
                if (spStile.getSelectedItemId() ==  RIP21) {
                    tvDescrizioneStile.setText(getString(R.string.des_rip21));
                }
                if (spStile.getSelectedItemId() ==  REST_PAUSE) {
                    tvDescrizioneStile.setText(getString(R.string.des_restpause));
                }
                if (spStile.getSelectedItemId() ==  SUPERSET) {
                    tvDescrizioneStile.setText(getString(R.string.des_superset));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Animazioni
        animazioneBlocchi= Util.animPulsanti(this);
        animazionePulsante= AnimationUtils.loadAnimation(WobTestata.this, R.anim.animazione_pulsanti_menu);

    }

    /**
     * Attaches text watchers so that the series preview is rebuilt whenever one of its input
     * fields changes, whether the change comes from the plus/minus handlers or from a rollback.
     */
    private void listener() {

        tvNumMicroSerie.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                desSerieStripping();
            }
        });

        tvRipMicroSerie.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                desSerieStripping();
            }
        });

        // A change in the series count rebuilds the rest-pause preview for REST_PAUSE. For every
        // style except NEGATIVE and RIP21 it rebuilds the stripping preview, so the label holds
        // the stripping pattern even for NORMALE, pyramid and SUPERSET.
        tvSerieXEser.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (spStile.getSelectedItemId() == REST_PAUSE)
                    desSerieRestPause();
                else if (spStile.getSelectedItemId() != NEGATIVE && spStile.getSelectedItemId() != RIP21)
                    desSerieStripping();
            }
        });

        tvRipPositive.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                desSerieNegative();
            }
        });

        tvRipNegative.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                desSerieNegative();
            }
        });

        tvRip21.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                desSerie21();
            }
        });

        tvRipRestpause.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                desSerieRestPause();
            }
        });


    }

    /**
     * Splits the rest-pause reps into blocks of 3 with any remainder at the end, prefixed by the
     * series count. Empty or non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    private void desSerieRestPause(){

        String s="";
        int totRipSerie=Integer.valueOf(tvRipRestpause.getText().toString());
        int prg=3;
        int resto;

        // With 7 reps: the first pass adds "3+" (remainder 4, prg 6), the second adds "3+" again
        // (remainder 1, prg 9), and the loop stops. With 6 the loop stops after one pass with
        // remainder 3. With 2 it adds "2" and the remainder is −1.
        do {
            // This holds only when the total is 3 or less. For larger totals, the loop
            // ends before prg reaches the total.
            if (prg>=totRipSerie)
                s+=String.valueOf(Math.min(3, totRipSerie));
            else
                s+=String.valueOf(3)+"+";
            resto=totRipSerie-prg;
            prg+=3;
        } while (prg<totRipSerie);

        // Only a positive remainder is added. With 4 series this gives "4 x 3+3+1" for 7 reps and
        // "4 x 3+3" for 6, while 3 reps gives "4 x 3" and 2 reps gives "4 x 2".
        if (resto>0)
            s= tvSerieXEser.getText().toString() + " x " + s + String.valueOf(resto);
        else
            s= tvSerieXEser.getText().toString() + " x " + s;

        tvPreviewSerie_label.setText(s);
    }

    /**
     * Repeats the same rep count for the lower, upper and full range-of-motion parts, in that
     * order and separated by spaces; it has no series prefix.
     */
    private void desSerie21(){
        String s2=tvRip21.getText().toString();
        String s= s2 + getString(R.string.rom_inferiore)
                + " " + s2 + getString(R.string.rom_superiore)
                + " " + s2 + getString(R.string.rom_completo);
        tvPreviewSerie_label.setText(s);
    }

    /**
     * Joins the positive and negative rep counts with "+", each followed by its localized suffix.
     */
    private void desSerieNegative(){
        String s= tvRipPositive.getText().toString() + getString(R.string.positive)
                +"+"
                + tvRipNegative.getText().toString() + getString(R.string.negative);
        tvPreviewSerie_label.setText(s);
    }

    /**
     * Repeats the micro-series reps once per micro-series, joined with "+". With 3 micro-series of
     * 8 and 4 series the preview is "4 x 8+8+8"; a count of 0 or less leaves only "4 x ".
     */
    private void desSerieStripping(){
        String s="";
        String n=tvRipMicroSerie.getText().toString();
        int num=Integer.valueOf(tvNumMicroSerie.getText().toString());

        for (int i=1; i<=num; i++)
        {
            if (i<num)
                s+=n + "+";
            else
                s+=n;
        }

        s= tvSerieXEser.getText().toString() + " x " + s;
        tvPreviewSerie_label.setText(s);
    }

    /**
     * Sets the pyramid starting reps to series × step; both fields must hold integers or parseInt
     * throws NumberFormatException.
     */
    private void aggiustaRipPir() {
        tvRipPir.setText(String.valueOf(Integer.parseInt(tvSerieXEser.getText().toString()) *  Integer.parseInt(tvPassoPir.getText().toString())));
    }

    /**
     * Requires an intent extra "allenamento" holding an AllenamentoDTO; without any extras
     * getExtras() returns null and the call fails. The spinner selection and the field values set
     * here come before the text watchers are attached.
     */
    private void initVal(){

        all= (AllenamentoDTO) getIntent().getExtras().getSerializable("allenamento");

        titolo();
        tvNumeroSettimane.setText(String.valueOf(all.getNUM_SETT()));
        tvFrequenza.setText(String.valueOf(all.getNUM_FREQ()));
        tvEserXGruppo.setText(String.valueOf(all.get_eserXgruppo()));
        tvSerieXEser.setText(String.valueOf(all.get_serieXeser()));
        tvRipXSerie.setText(String.valueOf(all.get_ripXserie()));
        tvRecupero.setText(formattaMinuti.formattaMinutiSerie(String.valueOf(all.get_recupero())));
        cronoRec=String.valueOf(all.get_recupero());
        tvRiposo.setText(formattaMinuti.formattaMinutiSerie(String.valueOf(all.get_riposo())));
        cronoRip=String.valueOf(all.get_riposo());
        // Restores the style by position, which matches how salva stores it with
        // getSelectedItemPosition.
        spStile.setSelection(all.get_stile());
        cbBase.setChecked(all.get_base());

        cbSoloPrimoSpeciale.setChecked(all.get_primoSpeciale());
        tvRipPir.setText(String.valueOf(all.get_ripPir()));
        tvPassoPir.setText(String.valueOf(all.get_passoPir()));
        tvNumMicroSerie.setText(String.valueOf(all.get_numMicroSerie()));
        tvRipMicroSerie.setText(String.valueOf(all.get_ripMicroSerie()));
        tvRipPositive.setText(String.valueOf(all.get_numRipPositive()));
        tvRipNegative.setText(String.valueOf(all.get_numRipNegative()));
        tvRip21.setText(String.valueOf(all.get_numRip21()));
        tvRipRestpause.setText(String.valueOf(all.get_numRipRestPause()));

        // The bar runs from 0 to 400; titolo has just set it to 0, and this value is overwritten
        // by the animation that follows.
        pbStep.setMax(totStep*100);
        pbStep.setProgress(step*100);

        // Status barra avanzamento
        animaBarra();
    }

    /**
     * Hides all four panels and then shows only the one for the current step. A step of 5 or any
     * other value leaves them all hidden.
     */
    private void initVis(){
        step1.setVisibility(View.GONE);
        step2.setVisibility(View.GONE);
        step3.setVisibility(View.GONE);
        step4.setVisibility(View.GONE);
        btAvanti.setVisibility(View.VISIBLE);
        btIndietro.setVisibility(View.VISIBLE);

        if (step==1) {
            step1.setVisibility(View.VISIBLE);
            btIndietro.setVisibility(View.INVISIBLE); // Lo spazio se lo tiene (non e' come View.GONE)
        }

        if (step==2) {
            step2.setVisibility(View.VISIBLE);
        }

        if (step==3) {
            step3.setVisibility(View.VISIBLE);
        }

        if (step==4) {
            step4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The bar is first set to where the previous step left it, so animaBarra moves it toward the
     * new step. Going forward to step 3 it starts at 200; going back to step 2 it starts at 300.
     */
    private void titolo(){
        tvStep.setText(getString(R.string.step)+" "+step+"/"+totStep);
        pbStep.setProgress(avanti ? (step-1)*100 : (step+1)*100);
    }

    /**
     * Shows a non-cancelable information dialog that only its OK button, which does nothing else,
     * can close.
     */
    public void apriDialogoInfoWizard() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.wiz_testata_allenamento))
                .setTitle(R.string.inserimento_nuovo_allenamento)
                .setIcon(R.drawable.icona_wizard)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id){}
                        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    /**
     * Copies every field into the DTO, parsing the counters as integers and the times as doubles,
     * then inserts only the base columns into ALLENAMENTI. The remaining settings travel to
     * WobSchede inside the DTO. A field that is not numeric makes the parse throw before anything
     * is inserted.
     */
    private void salva(){

        // prossimoIdAll computes the new id from db before the insert, and it is reused as the
        // row's _id.
        all.set_id(all.prossimoIdAll(db));
        all.setTIPO_GESTIONE("EDIT");
        all.setNUM_SETT(Integer.parseInt(tvNumeroSettimane.getText().toString()));
        all.setDES_ALL(tvDescrizione.getText().toString());
        all.setNUM_FREQ(Integer.parseInt(tvFrequenza.getText().toString()));
        all.setDATA_INIZ(DataFormattata.dataSQL(Calendar.getInstance(), this));
        all.set_eserXgruppo(Integer.parseInt(tvEserXGruppo.getText().toString()));
        all.set_serieXeser(Integer.parseInt(tvSerieXEser.getText().toString()));
        all.set_ripXserie(Integer.parseInt(tvRipXSerie.getText().toString()));
        all.set_recupero(Double.parseDouble(cronoRec));
        all.set_riposo(Double.parseDouble(cronoRip));
        all.set_base(cbBase.isChecked());
        all.set_primoSpeciale(cbSoloPrimoSpeciale.isChecked());
        all.set_stile(spStile.getSelectedItemPosition()); // Ritorna la posizione id
        all.set_ripPir(Integer.parseInt(tvRipPir.getText().toString()));
        all.set_passoPir(Integer.parseInt(tvPassoPir.getText().toString()));
        all.set_numMicroSerie(Integer.parseInt(tvNumMicroSerie.getText().toString()));
        all.set_ripMicroSerie(Integer.parseInt(tvRipMicroSerie.getText().toString()));
        // The preview text stored here is whatever the last des* method wrote, for any style.
        all.set_desEserStripping(tvPreviewSerie_label.getText().toString());
        all.set_numRipPositive(Integer.parseInt(tvRipPositive.getText().toString()));
        all.set_numRipNegative(Integer.parseInt(tvRipNegative.getText().toString()));
        all.set_numRip21(Integer.parseInt(tvRip21.getText().toString()));
        all.set_numRipRestPause(Integer.parseInt(tvRipRestpause.getText().toString()));

        // Salvo nel db i dati di base
        ContentValues cv = new ContentValues();
        cv.put("_id",all.get_id() );
        cv.put("PRG_ALL",all.getPRG_ALL());
        cv.put("DES_ALL",all.getDES_ALL());
        cv.put("NUM_SETT",all.getNUM_SETT());
        cv.put("NUM_FREQ",all.getNUM_FREQ());
        // New rows are flagged as inserted from the device and saved as not active.
        cv.put("FLG_INSMOB",1);
        cv.put("FLG_ATTIVO",0);
        cv.put("DATA_INIZ",all.getDATA_INIZ());
        db.insert("ALLENAMENTI", null, cv);
    }

    /**
     * Must run after salva, so that the DTO passed on already carries the new id and the edited
     * values.
     */
    private void schede(){
        Intent i=new Intent(this, WobSchede.class);
        i.putExtra("allenamento", all);
        startActivity(i);
    }

    /**
     * reset() rewinds the animation so that each tap starts it from the beginning; the repeat
     * count makes it loop with no end on the tapped view.
     */
    private void animaPulsante(View vista) {
        animazionePulsante.setRepeatMode(Animation.INFINITE);
        animazionePulsante.setRepeatCount(Animation.INFINITE);
        animazionePulsante.reset();
        vista.startAnimation(animazionePulsante);
    }

    private void animaBlocchi(View vista) {
        vista.startAnimation(animazioneBlocchi);
    }

    /**
     * Handlers in the form Android needs for an XML onClick (public, one View argument). Frequency
     * stays within 1 to 7.
     */
    public void aumentaFrequenza (View view){
        if (Integer.parseInt(tvFrequenza.getText().toString())<7)
            tvFrequenza.setText(String.valueOf(Integer.parseInt(tvFrequenza.getText().toString())+1));
    }

    public void diminuisciFrequenza (View view){
        if (Integer.parseInt(tvFrequenza.getText().toString())>1)
            tvFrequenza.setText(String.valueOf(Integer.parseInt(tvFrequenza.getText().toString())-1));
    }

    /**
     * Weeks have no upper bound; the decrement below stops at 1.
     */
    public void aumentaSettimane (View view){
        tvNumeroSettimane.setText(String.valueOf(Integer.parseInt(tvNumeroSettimane.getText().toString())+1));
    }

    public void diminuisciSettimane (View view){
        if (Integer.parseInt(tvNumeroSettimane.getText().toString())>1)
            tvNumeroSettimane.setText(String.valueOf(Integer.parseInt(tvNumeroSettimane.getText().toString())-1));
    }

    public void aumentaEser (View view){
        tvEserXGruppo.setText(String.valueOf(Integer.parseInt(tvEserXGruppo.getText().toString())+1));
    }

    public void diminuisciEser (View view){
        if (Integer.parseInt(tvEserXGruppo.getText().toString())>1)
            tvEserXGruppo.setText(String.valueOf(Integer.parseInt(tvEserXGruppo.getText().toString())-1));
    }

    /**
     * A pyramid check wraps this increment, because more series lower the reps left for the last
     * pyramid set.
     */
    public void aumentaSerie (View view){
        salvaPreRipPir();
        tvSerieXEser.setText(String.valueOf(Integer.parseInt(tvSerieXEser.getText().toString())+1));
        verificaPostRipPir();
    }

    /**
     * No pyramid check is needed, because fewer series only raise the reps left for the last set;
     * the count stops at 1.
     */
    public void diminuisciSerie (View view){
        if (Integer.parseInt(tvSerieXEser.getText().toString())>1) {
            tvSerieXEser.setText(String.valueOf(Integer.parseInt(tvSerieXEser.getText().toString())-1));
        }
    }

    public void aumentaRip (View view){
        tvRipXSerie.setText(String.valueOf(Integer.parseInt(tvRipXSerie.getText().toString())+1));
    }

    public void diminuisciRip (View view){
        if (Integer.parseInt(tvRipXSerie.getText().toString())>1)
            tvRipXSerie.setText(String.valueOf(Integer.parseInt(tvRipXSerie.getText().toString())-1));
    }

    /**
     * Adds the configured minimum time step to the raw value and shows it formatted; there is no
     * upper bound.
     */
    public void aumentaRec (View view){
        cronoRec=String.valueOf(Double.parseDouble(cronoRec)+opzioni.variazMinoreTempi());
        tvRecupero.setText(formattaMinuti.formattaMinutiSerie(cronoRec));
    }

    /**
     * Subtracts only when the value is at least one step, so the recovery time never goes below
     * zero.
     */
    public void diminuisciRec (View view){
        if (Double.parseDouble(cronoRec)>=opzioni.variazMinoreTempi()) {
            cronoRec=String.valueOf((Double.parseDouble(cronoRec)-opzioni.variazMinoreTempi()));
            tvRecupero.setText(formattaMinuti.formattaMinutiSerie(cronoRec));
        }
    }

    public void aumentaRiposo (View view){
        cronoRip=String.valueOf(Double.parseDouble(cronoRip)+opzioni.variazMinoreTempi());
        tvRiposo.setText(formattaMinuti.formattaMinutiSerie(cronoRip));
    }

    public void diminuisciRiposo (View view){
        if (Double.parseDouble(cronoRip)>=opzioni.variazMinoreTempi()) {
            cronoRip=String.valueOf((Double.parseDouble(cronoRip)-opzioni.variazMinoreTempi()));
            tvRiposo.setText(formattaMinuti.formattaMinutiSerie(cronoRip));
        }
    }

    /**
     * Raising the starting reps can only help the last pyramid set, so there is no check.
     */
    public void aumentaRipPir (View view){
        tvRipPir.setText(String.valueOf(Integer.parseInt(tvRipPir.getText().toString())+1));
    }

    /**
     * Lowering the starting reps is checked: with 4 series and a step of 2, going from 7 to 6
     * would leave 6 − 3×2 = 0 reps and is rolled back.
     */
    public void diminuisciRipPir (View view){
        if (Integer.parseInt(tvRipPir.getText().toString())>1) {
            salvaPreRipPir();
            tvRipPir.setText(String.valueOf(Integer.parseInt(tvRipPir.getText().toString())-1));
            verificaPostRipPir();
        }
    }

    /**
     * A larger step lowers the last set's reps, so the change is checked and may be rolled back.
     */
    public void aumentaPassoPir (View view){
        salvaPreRipPir();
        tvPassoPir.setText(String.valueOf(Integer.parseInt(tvPassoPir.getText().toString())+1));
        verificaPostRipPir();
    }

    /**
     * A smaller step only raises the last set's reps, so it is not checked; the minimum is 1.
     */
    public void diminuisciPassoPir (View view){
        if (Integer.parseInt(tvPassoPir.getText().toString())>1)
            tvPassoPir.setText(String.valueOf(Integer.parseInt(tvPassoPir.getText().toString())-1));
    }

    /**
     * The single-rep-count row is shown only while the checkbox is checked.
     */
    public void soloPrimoSpeciale (View view){
        if (cbSoloPrimoSpeciale.isChecked())
            llRip.setVisibility(View.VISIBLE);
        else
            llRip.setVisibility(View.GONE);
    }

    /**
     * Micro-series and rep counters change by 1 with a minimum of 1; the watchers on these fields
     * rebuild the matching preview after each change.
     */
    public void aumentaMicroSerie (View view){
        tvNumMicroSerie.setText(String.valueOf(Integer.parseInt(tvNumMicroSerie.getText().toString())+1));
    }

    public void diminuisciMicroSerie (View view){
        if (Integer.parseInt(tvNumMicroSerie.getText().toString())>1)
            tvNumMicroSerie.setText(String.valueOf(Integer.parseInt(tvNumMicroSerie.getText().toString())-1));
    }

    public void aumentaRipMicroSerie (View view){
        tvRipMicroSerie.setText(String.valueOf(Integer.parseInt(tvRipMicroSerie.getText().toString())+1));
    }

    public void diminuisciRipMicroSerie (View view){
        if (Integer.parseInt(tvRipMicroSerie.getText().toString())>1)
            tvRipMicroSerie.setText(String.valueOf(Integer.parseInt(tvRipMicroSerie.getText().toString())-1));
    }

    public void aumentaRipPositive (View view){
        tvRipPositive.setText(String.valueOf(Integer.parseInt(tvRipPositive.getText().toString())+1));
    }

    public void diminuisciRipPositive (View view){
        if (Integer.parseInt(tvRipPositive.getText().toString())>1)
            tvRipPositive.setText(String.valueOf(Integer.parseInt(tvRipPositive.getText().toString())-1));
    }

    public void aumentaRipNegative (View view){
        tvRipNegative.setText(String.valueOf(Integer.parseInt(tvRipNegative.getText().toString())+1));
    }

    public void diminuisciRipNegative (View view){
        if (Integer.parseInt(tvRipNegative.getText().toString())>1)
            tvRipNegative.setText(String.valueOf(Integer.parseInt(tvRipNegative.getText().toString())-1));
    }

    public void aumentaRip21 (View view){
        tvRip21.setText(String.valueOf(Integer.parseInt(tvRip21.getText().toString())+1));
    }

    public void diminuisciRip21 (View view){
        if (Integer.parseInt(tvRip21.getText().toString())>1)
            tvRip21.setText(String.valueOf(Integer.parseInt(tvRip21.getText().toString())-1));
    }

    public void aumentaRipRestpause (View view){
        tvRipRestpause.setText(String.valueOf(Integer.parseInt(tvRipRestpause.getText().toString())+1));
    }

    public void diminuisciRipRestpause (View view){
        if (Integer.parseInt(tvRipRestpause.getText().toString())>1)
            tvRipRestpause.setText(String.valueOf(Integer.parseInt(tvRipRestpause.getText().toString())-1));
    }

    /**
     * The tapped view's tag is the help key. testo has to be set before the popup is shown,
     * because PopupActionMenu reads that shared field when it builds its content.
     */
    public void help (View vista ) {
        String helpId= vista.getTag().toString();
        testo= Aiuti.descrizioneHelpRichiesta(helpId, this);
        PopupActionMenu dw= new PopupActionMenu(vista);
        dw.showLikePopDownMenu(0,0);
    }

    /**
     * Balloon popup anchored to a view that shows the current testo.
     */
    private class PopupActionMenu extends ActionMenu implements View.OnClickListener {
        public PopupActionMenu(View anchor) {super(anchor, 1);}
        protected void onCreate() {

            ViewGroup root;
            LayoutInflater inflater= (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            root = (ViewGroup) inflater.inflate(R.layout.balloon, null);

            // Any balloon, including a help one, stops the automatic step-1 balloon from appearing
            // later.
            baloon_da_mostrare=false; // Il baloon viene mostrato una sol volta

            TextView tvTesto=(TextView) root.findViewById(R.id.tvTesto);
            tvTesto.setText(testo);
            tvTesto.setBackgroundResource(R.drawable.balloon_alto);

            setContentView(root); // Setta la root come content view del menu

        }

        /**
         * Closes the popup.
         */
        public void onClick(View v){
            dismiss();
        }

    }

    /**
     * Starts a 500 ms timer with 10 ms ticks that moves the bar from progresso toward step*100.
     * Forward to step 2 starts from 100; back to step 2 starts from 300.
     */
    private void animaBarra() {
        animBarraStep = new GymmeTimer(500, tick);
        if (avanti==true)
            progresso=(step*100)-100;
        else
            progresso=(step*100)+100;
        animBarraStep.start();
    }

    /**
     * Cancels a running bar timer so that its ticks do not touch the views after the activity is
     * destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (animBarraStep!=null)
            animBarraStep.cancel();
    }

    /**
     * Countdown that moves pbStep during one step change and snaps it to the exact value at the
     * end.
     */
    public class GymmeTimer extends CountDownTimer {
        public GymmeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Sets the exact final value, because the last tick may stop short of it, and clears the
         * field so that onDestroy skips it.
         */
        public void onFinish() {
            animBarraStep.cancel();
            animBarraStep=null;
            pbStep.setProgress(step*100);
        }

        /**
         * The amount moved is (1000 − remaining)/10. With about 500 ms left it is 50, and near 0
         * ms it is about 100, so going forward to step 2 the bar runs from about 150 to 200.
         */
        public void onTick(long millisecAllaFine) {
            if (avanti==true)
                pbStep.setProgress(progresso+(int) ((1000-millisecAllaFine) / tick));
            else
                pbStep.setProgress(progresso-(int) ((1000-millisecAllaFine) / tick));
        }
    }

    /**
     * Snapshot taken before a pyramid-affecting change, so the three fields can be restored
     * together.
     */
    private void salvaPreRipPir() {
        ripPir=Integer.parseInt(tvRipPir.getText().toString());
        passoPir=Integer.parseInt(tvPassoPir.getText().toString());
        seriePir=Integer.parseInt(tvSerieXEser.getText().toString());
    }

    /**
     * The check runs only for PIRAMIDALE, and for other styles the change is always kept. It
     * requires that the last set still has at least 1 rep.
     */
    private void verificaPostRipPir() {
        boolean ok=true;

        if (spStile.getSelectedItemId() ==  PIRAMIDALE) {
            int ripIniziali = Integer.parseInt(tvRipPir.getText().toString());
            int passoRip = Integer.parseInt(tvPassoPir.getText().toString());
            int numSerie = Integer.parseInt(tvSerieXEser.getText().toString());
            // For starting reps r, step p and n series, the last set has r − (n−1)×p reps. With 8,
            // 2 and 5 this is 0, which fails.
            ok= ((ripIniziali - ((numSerie - 1) * passoRip)) > 0);
        }

        if (!ok)
            ripristinaPrePir();
    }

    /**
     * Shows the warning balloon on step3, then writes back the snapshot values; the series field's
     * watcher then rebuilds the preview.
     */
    private void ripristinaPrePir(){
        testo= getText(R.string.pir_non_congruente).toString();
        PopupActionMenu dw= new PopupActionMenu(step3);
        dw.showLikePopDownMenu(0,0);
        tvRipPir.setText(String.valueOf(ripPir));
        tvPassoPir.setText(String.valueOf(passoPir));
        tvSerieXEser.setText(String.valueOf(seriePir));
    }

}
