/*
 * Screen for editing one exercise of a workout plan. It takes the exercise from the launching
 * intent and, in EDIT mode, reloads it from ALLENAMENTI_ESERCIZI along with its target. The fields
 * are copied into widgets whose listeners write changes back into the shared `esercizio` object,
 * then recompute the total-load label and the intensity bar. Saving blanks out nothing: empty
 * fields get defaults, then the body-weight percentage, the exercise and a freshly rebuilt set of
 * ALLENAMENTI_SERIE rows are written, the plan duration is recalculated and the activity closes.
 * onCreate must bind views before loading data, and load data before filling the widgets.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import brasatec.software.gymmefree.Aiuti;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.AnagEsercizio;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.anagrafichedibase.EsercizioGruppiSecondari;
import brasatec.software.gymmefree.anagrafichedibase.EsercizioTarget;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.diari.allenamenti.Inol;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformance;
import brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneEsercizioRegolazioni;
import brasatec.software.gymmefree.grafici.ELineChartMassimale;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

/**
 * Every handler mutates `esercizio` directly, so the widgets and that object are kept in step by
 * hand. Any new control must write its value back itself, or saving will miss it.
 */
public class AllenamentoEsercizioEdit extends GymmeActivity {
	
	/**
	 * Replaced in bundle() by the object passed in the intent; this initial instance only exists
	 * until onCreate reaches bundle().
	 */
	private Esercizio esercizio = new Esercizio();
	/**
	 * Filled by caricaTarget(), which runs only in EDIT mode. In NEW mode it stays as constructed,
	 * and it is what gruppiSecondari() passes on.
	 */
	private AnagEsercizio anagEsercizio = new AnagEsercizio();
	/**
	 * Used after saving to recalculate the duration of the plan the exercise belongs to.
	 */
	private DurataScheda durataScheda;
	private Inol inol;
	/**
	 * Last value returned by inol.calcola(), shown as the progress of pbInol.
	 */
	private int inolValore = 0;
	private Typeface fontIcone;
	private TextView iconaTtf;

	/**
	 * Used both as the request code for the settings/notes screen and as its "tipo" extra.
	 */
	private static final int REGOLAZIONI = 1;

	/**
	 * Loaded in initVal() from COD_GRUPPO; titolo() reads its description, so titolo() must run
	 * after initVal().
	 */
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private ImmagineEsercizio imgEsercizio;
	
    // variabili maschera
	private TextView tvNumeroSerie_label;
	private TextView tvDescrizioneEsercizio;
	private TextView tvDescrizioneEsercizio_label;
	private TextView tvNumeroRipetizioni;
	private TextView tvNumeroRipetizioni_label;
	private TextView tvPesoIniziale;
	private TextView tvNumeroSerie;
	private TextView tvPrgEsercizio;
	private ImageView immagineEsercizio;
	private TextView tvValPasso;
	private TextView tvValPasso_label;
	private Button btPiuValPasso;
	private Button btMenoValPasso;
	private TextView tvX;
	private TextView tvPesoTotale;
	private View llRipetizioni;
	private View llPeso;
	private View llCalcoloPeso;
	private View llPercPeso;
	private SeekBar pbPercPeso;
	private TextView tvPercPeso;
	private TextView tvBarra;
	/**
	 * The pattern and calendar are shared by every time-formatting method. Only MINUTE and SECOND
	 * are set, and the "mm:ss" pattern prints only those two fields. For example, 95 seconds
	 * becomes minute 1, second 35, shown as "01:35".
	 */
	private SimpleDateFormat formattaMinuti;
	private Calendar calendarMinuti;
	private String minutiDes;
	/**
	 * Copied from FLG_TEMP in bundle(). Saving reads the checkbox through soloQuestaVolta()
	 * instead.
	 */
	int soloQuestaVolta = 0;
	private TextView ivPerc;
	private TextView tvIntensita;
	private ProgressBar pbInol;
	private RelativeLayout rlInol;
	private View llEserTemp;
	private CheckBox cbSoloQuestaVolta;
	private TextView tvSuperset;
	private TextView tvValMoltPeso;
	private View llValtMoltPeso;
	private CheckBox cbEsaurimento;
	private CheckBox cbATempo;
	private View llTempoEsecuzione;
	private Button btRecupero;
	private Button btRiposo;
	private Button btEsecuzione;
	private TextView tvEsecuzione_label;
	private View llTarget;
	private Button btTarget;
	private TextView tvSegnale;
	
	// dialogo Tempi
	private final String TMP_ESECUZIONE = "TMP_ESECUZIONE";
	private final String TMP_RECUPERO = "TMP_RECUPERO";
	private final String TMP_RIPOSO = "TMP_RIPOSO";
	/**
	 * Working copy, in seconds, of the time being edited in the dialog. It is written back into
	 * `esercizio` only when OK is pressed.
	 */
	private int secondiTotTempi = 0;
	
	// dialogo perc peso
	private Dialog dialogoPesoPerc;
	private TextView tvMassimale;
	private TextView tvMaxDa;
	private TextView tv100;
	private TextView tv95;
	private TextView tv90;
	private TextView tv85;
	private TextView tv80;
	private TextView tv75;
	private TextView tv70;
	private TextView tv65;
	private TextView tv60;
	private TextView tv55;

	// passo del peso, usato anche per arrotondare i pesi scelti dalle percentuali del massimale
	private double valorePassoPeso;
	
	/**
	 * Rounded weight for each percentage row of the maximum dialog, set by valorizzaMassimali()
	 * and read by the row click handlers. As double fields, all of them start at 0.
	 */
	private double max100, max95, max90, max85, max80, max75, max70, max65, max60,max55 = 0;

	/**
	 * Loaded in initVal() from IND_TIPOATTREZZO. It decides the cardio layout, the fallback icon
	 * and the action-bar title.
	 */
	private Attrezzo attrezzo = new Attrezzo();

	/**
	 * Order matters. init() binds views before bundle(), because bundle() can call caricaTarget(),
	 * which writes btTarget. initVal() needs the exercise that bundle() sets. titolo() needs
	 * gruppo and attrezzo from initVal(). barraIntensita() runs last so it works on the final
	 * field values.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allenamento_esercizio_edit);

		init();
		bundle();
		initVal();
		titolo();
		barraIntensita();
	}

	/**
	 * Binds the widgets and attaches the listeners that don't depend on exercise data. The tvBarra
	 * watcher is attached here, before initVal() fills the field, so that first setText already
	 * fires it.
	 */
	private void init() {
		
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		durataScheda = new DurataScheda(this);

		imgEsercizio = new ImmagineEsercizio(this);
		
		inol = new Inol(this);
		
		aiuti = new Aiuti(this);
		// The help dialog appears only when help is enabled for this screen.
		if (aiuti.aiutoAttivoMascheraAttuale()) {
			aiuti.dialogoAiuto().show();
		}

		fontIcone = Util.fontIcone(this);
		iconaTtf = (TextView) findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);

		tvDescrizioneEsercizio = (TextView) findViewById(R.id.tvDescrizioneEsercizio);
		tvDescrizioneEsercizio_label = (TextView) findViewById(R.id.tvDescrizioneEsercizio_label);

		tvPrgEsercizio = (TextView) findViewById(R.id.tvPrgEsercizio);
		tvNumeroSerie_label = (TextView) findViewById(R.id.tvNumeroSerie_label);
		tvPesoIniziale = (TextView) findViewById(R.id.tvPesoIniziale);
		immagineEsercizio = (ImageView) findViewById(R.id.immagineEsercizio);
		tvValPasso = (TextView) findViewById(R.id.tvValPasso);
		tvValPasso_label = (TextView) findViewById(R.id.tvValPasso_label);
		tvNumeroRipetizioni = (TextView) findViewById(R.id.tvNumeroRipetizioni);
		tvNumeroRipetizioni_label = (TextView) findViewById(R.id.tvNumeroRipetizioni_label);
		tvNumeroSerie = (TextView) findViewById(R.id.tvNumeroSerie);
		btPiuValPasso = (Button) findViewById(R.id.btPiuValPasso);
		btMenoValPasso = (Button) findViewById(R.id.btMenoValPasso);
		tvX = (TextView) findViewById(R.id.tvX);
		tvPesoTotale = (TextView) findViewById(R.id.tvPesoTotale);
		llCalcoloPeso = findViewById(R.id.llCalcoloPeso);
		llRipetizioni = findViewById(R.id.llRipetizioni);
		llPeso = findViewById(R.id.llPeso);
		llPercPeso = findViewById(R.id.llPercPeso);
		pbPercPeso = (SeekBar) findViewById(R.id.pbPercPeso);
		tvPercPeso = (TextView) findViewById(R.id.tvPercPeso);
		tvBarra = (TextView) findViewById(R.id.tvBarra);
		// Each edit of the bar weight is normalised through nullDoubleToZero and stored as
		// VAL_PESO_ASTA. The intensity bar and total-load label are then recomputed, so both
		// always reflect the typed value.
		tvBarra.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				esercizio.setVAL_PESO_ASTA(String.valueOf(Util.nullDoubleToZero(s.toString())));
				barraIntensita();
				valorizzaCaricoLavoro();
			}
		});

		formattaMinuti = new SimpleDateFormat("mm:ss");
		calendarMinuti = Calendar.getInstance();
		
		// In the free licence the description can't be edited, and its label says so. Otherwise
		// the field is enabled with the plain label.
		if (licenza.getGYMME_FREE()) {
			tvDescrizioneEsercizio.setEnabled(false);
			tvDescrizioneEsercizio_label.setText(getString(R.string.descrizione_esercizio) + " (" + getString(R.string.editabile_in_pro) + ")");
		} else {
			tvDescrizioneEsercizio.setEnabled(true);
			tvDescrizioneEsercizio_label.setText(getString(R.string.descrizione_esercizio));
		}
		
		pbInol = (ProgressBar) findViewById(R.id.pbInol);
		tvIntensita = (TextView) findViewById(R.id.tvIntensita);
		rlInol = (RelativeLayout) findViewById(R.id.rlInol);
		
		llEserTemp = findViewById(R.id.llEserTemp);

		cbSoloQuestaVolta = (CheckBox) findViewById(R.id.cbSoloQuestaVolta);
		
		tvSuperset = (TextView) findViewById(R.id.tvSuperset);
		
		tvValMoltPeso = (TextView) findViewById(R.id.tvValMoltPeso);
		llValtMoltPeso = findViewById(R.id.llValtMoltPeso);
		
		cbEsaurimento = (CheckBox) findViewById(R.id.cbEsaurimento);
		
		cbATempo = (CheckBox) findViewById(R.id.cbATempo);
		llTempoEsecuzione = findViewById(R.id.llTempoEsecuzione);
		btRecupero = (Button) findViewById(R.id.btRecupero);
		btRiposo = (Button) findViewById(R.id.btRiposo);
		btEsecuzione = (Button) findViewById(R.id.btEsecuzione);
		tvEsecuzione_label = (TextView) findViewById(R.id.tvEsecuzione_label);
		ivPerc = (TextView) findViewById(R.id.ivPerc);
		
		llTarget = findViewById(R.id.llTarget);
		
		btTarget = (Button) findViewById(R.id.btTarget);
		btTarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target();
			}
		});

		tvSegnale = (TextView) findViewById(R.id.tvSegnale);
	}


	/**
	 * Copies the exercise into the widgets and attaches most write-back listeners. Listeners on
	 * tvPesoIniziale, the checkboxes and the seek bar are attached after their initial value is
	 * set, so filling them does not fire them. The tvBarra watcher from init() does fire.
	 */
	private void initVal() {
		tvDescrizioneEsercizio.setText(esercizio.getDES_ESER());
		tvPrgEsercizio.setText(String.valueOf(esercizio.getPRG_ESER()));
		tvNumeroSerie.setText(String.valueOf(esercizio.getNUM_SERIE()));
		tvNumeroRipetizioni.setText(esercizio.getNUM_RIP());
		// A repetition multiplier of exactly 1 shows the plain label; any other value shows the
		// per-side label.
		if (esercizio.getMOLT_RIP() == 1) {
			tvNumeroRipetizioni_label.setText(getString(R.string.rip));
		} else {
			tvNumeroRipetizioni_label.setText(getString(R.string.rip_per_lato));
		}

		formattaRecupero();
		formattaRiposo();

		tvPesoIniziale.setText(String.valueOf(esercizio.getPESO_KG()));
		
		// gruppo and attrezzo must be loaded here, before aggiornaImmagine() and impostaCardio(),
		// which both read attrezzo.
		gruppo.val(sqliteHelper, esercizio.getCOD_GRUPPO());

		attrezzo.val(sqliteHelper, esercizio.getIND_TIPOATTREZZO());
		
		tvBarra.setText(esercizio.getVAL_PESO_ASTA());
		tvValPasso.setText(esercizio.getVAL_PASSO());
		tvValPasso_label.setText(getString(R.string.piu_meno_peso) + " " + opzioni.umPeso());
		
		valorePassoPeso = Util.nullDoubleToZero(esercizio.getVAL_PASSO());

		aggiornaImmagine();

		valorizzaCaricoLavoro();
		
		// FLG_TEMP equal to 1 marks a one-time exercise: the temporary section is shown and its
		// checkbox ticked. Any other value hides it.
		if (esercizio.getFLG_TEMP() == 1) {
			llEserTemp.setVisibility(View.VISIBLE);
			cbSoloQuestaVolta.setChecked(true);
		} else {
			llEserTemp.setVisibility(View.GONE);
			cbSoloQuestaVolta.setChecked(false);
		}
		
		// An empty superset code hides the label. Otherwise the label shows the code on the colour
		// SuperSet assigns to it.
		if (esercizio.getSUPERSET_WNEXT().equals("")) {
			tvSuperset.setVisibility(View.GONE);
		} else {
			tvSuperset.setVisibility(View.VISIBLE);
			tvSuperset.setText(getString(R.string.gruppo_superset) + ": " + esercizio.getSUPERSET_WNEXT());
			tvSuperset.setBackgroundColor(SuperSet.sfondoSset(esercizio.getSUPERSET_WNEXT(), this));
		}
		
		tvValMoltPeso.setText(esercizio.getVAL_MOLT_PESO());
		// Tapping toggles the weight multiplier: "1" becomes "2", and any other value becomes "1".
		llValtMoltPeso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (esercizio.getVAL_MOLT_PESO().equals("1")) {
					esercizio.setVAL_MOLT_PESO("2");
				} else
					esercizio.setVAL_MOLT_PESO("1");
				tvValMoltPeso.setText(esercizio.getVAL_MOLT_PESO());
			}
		});
		
		cbEsaurimento.setChecked(esercizio.getFLG_ESAURIMENTO_b());
		cbEsaurimento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				esercizio.setFLG_ESAURIMENTO(isChecked);
			}
		});
		
		cbATempo.setChecked(esercizio.getFLG_A_TEMPO_b());
		// Unticking the timed option clears the execution time to 0, so a stale duration is not
		// saved with an untimed exercise.
		cbATempo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				esercizio.setFLG_A_TEMPO_b(isChecked);
				visTempoEsecuzione();
				if (!isChecked) {
					esercizio.setTMP_ESECUZIONE(0);
					formattaEsecuzione();
				}
			}
		});
		
		// impostaCardio() runs after visTempoEsecuzione(), so for cardio equipment its forced
		// VISIBLE on the execution-time row wins over the timed flag.
		visTempoEsecuzione();
		formattaEsecuzione();
		
		impostaCardio();
		
		btRecupero.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogoModificaTempo(TMP_RECUPERO);
			}
		});
		
		btRiposo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogoModificaTempo(TMP_RIPOSO);
			}
		});
		btEsecuzione.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogoModificaTempo(TMP_ESECUZIONE);
			}
		});
		
		// PERC_CORPO is stored in percent and each seek-bar step is 5%. So 25% becomes progress 5,
		// and integer division turns 27% into 5 as well.
		pbPercPeso.setProgress(esercizio.getPERC_CORPO()/5);
		// Moving the bar recomputes the extra mass from body weight and then the total load that
		// includes it.
		pbPercPeso.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				aggiornaPesoCorporeo();
				valorizzaCaricoLavoro();
			}
		});
		
		// Typing a weight stores it in PESO_KG and refreshes intensity and total load. This also
		// fires on programmatic setText calls such as aumentaPeso() and arrotondaAlValPasso().
		tvPesoIniziale.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				esercizio.setPESO_KG(Util.nullDoubleToZero(tvPesoIniziale.getText().toString()));
				barraIntensita();
				valorizzaCaricoLavoro();
			}
		});
		
		
		// Run once so VAL_MASSA_AGGIUNTIVA matches the seek bar even if the user never touches it.
		aggiornaPesoCorporeo();
		
		
	}
	
	/**
	 * Extra mass equals last body weight × (progress × 5)% ÷ 100. For example, body weight 80 with
	 * progress 5 gives 80 × 25 / 100 = 20.0, labelled "25% (20.0" plus the weight unit.
	 * String.format without a locale uses the default one for the decimal separator.
	 */
	private void aggiornaPesoCorporeo() {
		double massaAggiuntiva = esercizio.getULT_PESO_CORPO() * (pbPercPeso.getProgress() * 5.0) / 100.0;
		esercizio.setVAL_MASSA_AGGIUNTIVA(String.valueOf(massaAggiuntiva));
		tvPercPeso.setText(String.valueOf(pbPercPeso.getProgress()*5) + "% (" + String.format("%.1f", (massaAggiuntiva)) + opzioni.umPeso() + ")");
	}
	
	/**
	 * Colours tvSegnale when the reference maximum from CaricoLavoro exceeds a positive target.
	 * For example, target 100 with maximum 105 shows the highlight. A target of 0 or blank always
	 * leaves it transparent.
	 */
	private void verificaTarget1Rm() {
		double massimale = CaricoLavoro.massimaleDiRiferimento(esercizio.getRISORSA(), this);
		double target = Util.nullDoubleToZero(anagEsercizio.getTARGET());
		if (massimale > target && target > 0) {
			tvSegnale.setBackgroundColor(getResources().getColor(R.color.salvia));
		} else {
			tvSegnale.setBackgroundColor(getResources().getColor(R.color.trasparente));
		}
	}
	
	private void visTempoEsecuzione() {
		if (esercizio.getFLG_A_TEMPO_b()) {
			llTempoEsecuzione.setVisibility(View.VISIBLE);
		} else {
			llTempoEsecuzione.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the exercise image for RISORSA when one exists. Otherwise it shows the equipment glyph
	 * in the icon font. The image is made INVISIBLE, keeping its space, while the unused glyph is
	 * made GONE.
	 */
	private void aggiornaImmagine() {
		Drawable immagine = imgEsercizio.immagineEsercizio(esercizio.getRISORSA());
		if (immagine == null) {
			iconaTtf.setVisibility(View.VISIBLE);
			immagineEsercizio.setVisibility(View.INVISIBLE);
			iconaTtf.setText(attrezzo.iconaTtf(this, esercizio.getIND_TIPOATTREZZO()));
		} else {
			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(immagine);
		}
	}

	/**
	 * The launching intent must carry a serialised Esercizio under "DatiEsercizio". In EDIT mode
	 * the stored row then overwrites the values passed in.
	 */
	private void bundle() {
		esercizio = (Esercizio) getIntent().getExtras().getSerializable("DatiEsercizio");
		esercizio.valDatiEsterni(db, this);
		if (esercizio.getTIPO_GESTIONE().equals("EDIT")) {
			caricaDatiEsercizio();
		}
		soloQuestaVolta = esercizio.getFLG_TEMP();
		
	}

	/**
	 * The title is the equipment description. The subtitle is the muscle group, followed by
	 * "/subgroup" when COD_SUBGRUPPO is non-empty; that code is parsed as an int, so it must be
	 * numeric.
	 */
	private void titolo() {
		String sub = "";
		if (!esercizio.getCOD_SUBGRUPPO().equals("")) {
			sub = "/" + GruppoMuscolare.descrizioneGruppo(Integer.parseInt(esercizio.getCOD_SUBGRUPPO()), db);
		}
		getActionBar().setTitle(attrezzo.getDES_TIPOATTREZZO());
		getActionBar().setSubtitle(gruppo.getDES_GRUPPO() + sub);
	}

	/**
	 * Reads the exercise row by _id and copies the first match into `esercizio`. With no match,
	 * the passed-in values stay. The target is then loaded as well.
	 */
	private void caricaDatiEsercizio() {
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id = " + esercizio.get_id(), null);
		if (c.moveToFirst()) {
			esercizio.val(c);
		}
		c.close();

		caricaTarget();
	}

	/**
	 * Looks up the catalogue entry by RISORSA with a bound parameter and shows its target plus the
	 * weight unit on btTarget. With no row, both anagEsercizio and the button keep their previous
	 * state.
	 */
	private void caricaTarget() {
		Cursor c = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE RISORSA = ?", new String[] { String.valueOf(esercizio.getRISORSA()) });
		if (c.moveToFirst()) {
			anagEsercizio.val(c);
			btTarget.setText(anagEsercizio.getTARGET() + " " + opzioni.umPeso());
		}
		
		c.close();
	}

	private void valorizzaCaricoLavoro() {
		ContentValues cv = new ContentValues();
		cv.put("pesoSegnato", String.valueOf(esercizio.getPESO_KG()));
		cv.put("moltiplicatore", esercizio.getVAL_MOLT_PESO());
		cv.put("asta", esercizio.getVAL_PESO_ASTA());
		cv.put("massa", esercizio.getVAL_MASSA_AGGIUNTIVA());
		cv.put("aggiungi_massa", esercizio.getAGGIUNGI_MASSA());

		// The label reads "Peso (tot:<total><unit> <load>)". The total comes from
		// esercizio.pesoTotale(), and the load text from CaricoLavoro for this RISORSA at that
		// total.
		String pesoTot = esercizio.pesoTotale();
		tvPesoTotale.setText(getString(R.string.peso) + " (tot:" + pesoTot + opzioni.umPeso() + " " + 
				CaricoLavoro.CaricoDiLavoro(esercizio.getRISORSA(), Util.nullDoubleToZero(pesoTot), this) + ")");
	}

	/**
	 * For cardio equipment the series become rounds and the repetitions are forced to "1". All
	 * weight, step, superset, failure and timed controls are hidden, and the execution-time row is
	 * shown relabelled as round duration.
	 */
	private void impostaCardio() {
		if (attrezzo.cardio()) {
			tvNumeroSerie_label.setText(getString(R.string.rounds));
			tvNumeroRipetizioni.setText("1");
			llRipetizioni.setVisibility(View.GONE);
			llPeso.setVisibility(View.GONE);
			tvPesoTotale.setVisibility(View.GONE);
			tvValPasso.setVisibility(View.GONE);
			tvValPasso_label.setVisibility(View.GONE);
			tvX.setVisibility(View.GONE);
			ivPerc.setVisibility(View.GONE);
			btPiuValPasso.setVisibility(View.GONE);
			btMenoValPasso.setVisibility(View.GONE);
			tvEsecuzione_label.setText(getString(R.string.durata_round_cardio));
			llCalcoloPeso.setVisibility(View.GONE);
			tvSuperset.setVisibility(View.GONE);
			cbEsaurimento.setVisibility(View.GONE);
			cbATempo.setVisibility(View.GONE);
			llPercPeso.setVisibility(View.GONE);
			llTempoEsecuzione.setVisibility(View.VISIBLE);
		}
		
		// The target row is shown in EDIT mode. The next check runs afterwards and wins, so NEW
		// exercises and exercises flagged cardio in `esercizio` hide it.
		if (esercizio.getTIPO_GESTIONE().equals("EDIT")) {
			llTarget.setVisibility(View.VISIBLE);
		}
		
		if (esercizio.getTIPO_GESTIONE().equals("NEW") || esercizio.getCARDIO()) {
			llTarget.setVisibility(View.GONE); 
		}
	}
	
	/**
	 * TMP_RIP holds seconds as text. Casting after the division truncates, so "95.5" gives 1
	 * minute and 35 seconds, shown as "01:35".
	 */
	private void formattaRiposo() {
		int minuti = (int) (Util.nullDoubleToZero(esercizio.getTMP_RIP()) / 60);
		int secondi = (int) (Util.nullDoubleToZero(esercizio.getTMP_RIP()) % 60);
		calendarMinuti.set(Calendar.MINUTE, minuti);
		calendarMinuti.set(Calendar.SECOND, secondi);
		minutiDes = formattaMinuti.format(calendarMinuti.getTime());
		btRiposo.setText(minutiDes.toString());
	}

	private void formattaRecupero() {
		int minuti = (int) (Util.nullDoubleToZero(esercizio.getTMP_REC()) / 60);
		int secondi = (int) (Util.nullDoubleToZero(esercizio.getTMP_REC()) % 60);
		calendarMinuti.set(Calendar.MINUTE, minuti);
		calendarMinuti.set(Calendar.SECOND, secondi);
		minutiDes = formattaMinuti.format(calendarMinuti.getTime());
		btRecupero.setText(minutiDes.toString());
	}
	
	/**
	 * TMP_ESECUZIONE is already an int, so integer division and modulo split it directly.
	 */
	private void formattaEsecuzione() {
		int minuti = esercizio.getTMP_ESECUZIONE() / 60;
		int secondi = esercizio.getTMP_ESECUZIONE() % 60;
		calendarMinuti.set(Calendar.MINUTE, minuti);
		calendarMinuti.set(Calendar.SECOND, secondi);
		minutiDes = formattaMinuti.format(calendarMinuti.getTime());
		btEsecuzione.setText(minutiDes.toString());
	}

	/**
	 * valNull() runs first so the integer parses in compilaDatiEser() and rigeneraSerie() see
	 * non-empty text. An empty description blocks the save and leaves the screen open. The set
	 * rows are rebuilt only after esercizio.salva(), and the activity closes last.
	 */
	public void salvaEdEsce() {
		valNull();
		if (tvDescrizioneEsercizio.getText().toString().length() == 0) {
			Toast.makeText(this, getString(R.string.descrizione_vuota), Toast.LENGTH_LONG).show();
		} else {
			salvaPercPeso();
			compilaDatiEser();
			esercizio.salva(this);
			Toast.makeText(this, getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
			rigeneraSerie();
			finish();
		}
	}
	
	/**
	 * Writes the seek-bar percentage (progress × 5) into every ESERCIZI row with this RISORSA, so
	 * it becomes the default for that exercise everywhere.
	 */
	private void salvaPercPeso() {
		db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = " + pbPercPeso.getProgress() * 5 + " WHERE RISORSA = ?", new Object[] { String.valueOf(esercizio.getRISORSA()) });
	}

	/**
	 * Moves the screen values into `esercizio` before saving. The series count goes through
	 * Integer.parseInt, so that field must hold an integer.
	 */
	private void compilaDatiEser() {
		esercizio.setPESO_KG(Util.nullDoubleToZero(tvPesoIniziale.getText().toString()));
		esercizio.setDES_ESER(tvDescrizioneEsercizio.getText().toString());
		esercizio.setNUM_RIP(tvNumeroRipetizioni.getText().toString());
		esercizio.setNUM_SERIE(Integer.parseInt(tvNumeroSerie.getText().toString()));
		esercizio.setFLG_TEMP(soloQuestaVolta());
	}

	/**
	 * Maps the one-time checkbox to the 1/0 flag stored in FLG_TEMP.
	 */
	private int soloQuestaVolta() {
		int i = 0;
		if (cbSoloQuestaVolta.isChecked()) {
			i = 1;
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * Maps the failure checkbox to the 1/0 value written into each set row.
	 */
	private int esaurimento() {
		int i = 0;
		if (cbEsaurimento.isChecked()) {
			i = 1;
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * Replaces blank fields with defaults in both the widget and `esercizio`: weight 0, bar 0,
	 * series 1, repetitions 1. The setText calls on the weight and bar fields also fire their
	 * watchers.
	 */
	private void valNull() {

		if (tvPesoIniziale.getText().toString().equals("")) {
			tvPesoIniziale.setText("0");
			esercizio.setPESO_KG(0.0d);
		}
		
		if (tvBarra.getText().toString().equals("")) {
			tvBarra.setText("0");
			esercizio.setVAL_PESO_ASTA("0");
		}

		if (tvNumeroSerie.getText().toString().equals("")) {
			tvNumeroSerie.setText("1");
			esercizio.setNUM_SERIE(1);
		}

		if (tvNumeroRipetizioni.getText().toString().equals("")) {
			tvNumeroRipetizioni.setText("1");
			esercizio.setNUM_RIP("1");
		}

	}

	/**
	 * Deletes every set row of this exercise and inserts one per series, with PRG_SERIE from 1 to
	 * the series count. All rows share the same values except the last, whose TMP_REC is the rest
	 * before the next exercise. For example, 3 series with recovery 60 and rest 120 give TMP_REC
	 * 60, 60, 120.
	 */
	private void rigeneraSerie() {
		// elimina serie attuali
		db.delete("ALLENAMENTI_SERIE", "_id_esercizio=" + esercizio.get_id(), null);

		// inserisci le serie dell'esercizio
		ContentValues cv = new ContentValues();
		cv.put("_id_all", esercizio.get_id_all());
		cv.put("_id_scheda", esercizio.get_id_scheda());
		cv.put("_id_esercizio", esercizio.get_id());
		cv.put("PRG_ALL", esercizio.getPRG_ALL());
		cv.put("PRG_SCHEDA", esercizio.getPRG_SCHEDA());
		cv.put("PRG_ESER", esercizio.getPRG_ESER());
		cv.put("PESO_KG", Util.nullDoubleToZero(tvPesoIniziale.getText().toString()));
		cv.put("NUM_RIP", Integer.parseInt(tvNumeroRipetizioni.getText().toString()));
		cv.put("NUM_RIP_ORI", Integer.parseInt(tvNumeroRipetizioni.getText().toString()));
		cv.put("TMP_REC", Util.nullDoubleToZero(esercizio.getTMP_REC()));
		cv.put("VAL_PASSO", valorePassoPeso);
		cv.put("IND_TIPOATTREZZO", attrezzo.getIND_TIPOATTREZZO());
		cv.put("IND_VAR", "");
		cv.put("FLG_TEMP", 0);
		cv.put("FLG_ESAURIMENTO", esaurimento());
		cv.put("TMP_ESECUZIONE", esercizio.getTMP_ESECUZIONE());

		// The series count is re-read from the field on each pass. The last pass swaps TMP_REC
		// before its insert, and the counter stops after that row.
		int contatore = 1;
		while (contatore <= Integer.parseInt(tvNumeroSerie.getText().toString())) {
			if (contatore == Integer.parseInt(tvNumeroSerie.getText().toString())) {
				cv.remove("TMP_REC");
				cv.put("TMP_REC", Util.nullDoubleToZero(esercizio.getTMP_RIP().toString()));
			}
			cv.put("PRG_SERIE", contatore);
			db.insert("ALLENAMENTI_SERIE", null, cv);
			contatore++;
		}

		// Recalculated after the new rows exist so the plan duration counts them.
		durataScheda.ricalcola(esercizio.get_id_scheda());

	}

	 /**
	  * No upper bound. The intensity bar is refreshed because it depends on the series count.
	  */
	 public void aumentaSerie(View view) {
		int i = Util.nullIntToZero(tvNumeroSerie.getText().toString()) + 1;
		tvNumeroSerie.setText(String.valueOf(i));
		esercizio.setNUM_SERIE(i);
		barraIntensita();
		chiudiSoftKey();
	 }

	 /**
	  * Decrements down to a floor of 1; any value at or below 1 is rewritten as 1.
	  */
	 public void diminuisciSerie(View view) {
		int i = Util.nullIntToZero(tvNumeroSerie.getText().toString());
		if (i > 1) {
			tvNumeroSerie.setText(String.valueOf(i - 1));
			esercizio.setNUM_SERIE(i - 1);
		} else {
			tvNumeroSerie.setText(String.valueOf(1));
			esercizio.setNUM_SERIE(1);
		}
		barraIntensita();
		
		chiudiSoftKey();
	 }

	 /**
	  * Adds one repetition and refreshes intensity. Repetitions are stored as text in NUM_RIP.
	  */
	 public void aumentaRipetizioni(View view) {
		int i = Util.nullIntToZero(tvNumeroRipetizioni.getText().toString()) + 1;
		tvNumeroRipetizioni.setText(String.valueOf(i));
		esercizio.setNUM_RIP(String.valueOf(i));
		barraIntensita();
		chiudiSoftKey();
	 }

	 /**
	  * Same floor of 1 as for series; the value is written back as text.
	  */
	 public void diminuisciRipetizioni(View view) {
		int i = Util.nullIntToZero(tvNumeroRipetizioni.getText().toString());
		if (i > 1) {
			tvNumeroRipetizioni.setText(String.valueOf(i - 1));
			esercizio.setNUM_RIP(String.valueOf(i - 1));
		} else {
			tvNumeroRipetizioni.setText(String.valueOf(1));
			esercizio.setNUM_RIP(String.valueOf(1));
		}
		barraIntensita();
		chiudiSoftKey();
	 }

	 /**
	  * Adds the step to the typed weight, for example 20 + 2.5 gives "22.5". The setText also
	  * fires the weight watcher.
	  */
	 public void aumentaPeso(View view) {
		tvPesoIniziale.setText(String.valueOf(Util.nullDoubleToZero(tvPesoIniziale.getText().toString())
				+ Util.nullDoubleToZero(esercizio.getVAL_PASSO())));
		
		valorizzaCaricoLavoro();
		chiudiSoftKey();
	 }

	 /**
	  * Acts only on a positive weight and floors the result at 0. For example, 1.0 with step 2.5
	  * gives 0.0.
	  */
	 public void diminuisciPeso(View view) {
		if (Util.nullDoubleToZero(tvPesoIniziale.getText().toString()) > 0) {
			tvPesoIniziale.setText(String.valueOf(Math.max(0, Double.parseDouble(tvPesoIniziale.getText().toString()) 
					- Util.nullDoubleToZero(esercizio.getVAL_PASSO()))));
			valorizzaCaricoLavoro();
			chiudiSoftKey();
		}
	 }

	 /**
	  * Adds the larger time step while recovery is under 59 minutes (3540 s). A single step can
	  * still cross that limit, for example 3530 + 30 = 3560.
	  */
	 public void aumentaRecupero(View view) {
		if (Util.nullDoubleToZero(esercizio.getTMP_REC()) < (59 * 60)) {
			esercizio.setTMP_REC(String.valueOf(Util.nullDoubleToZero(esercizio.getTMP_REC()) + opzioni.variazMaggioreTempi()));
			formattaRecupero();
		}
		chiudiSoftKey();
	 }
	 
	 /**
	  * Same limit as above, using the smaller time step.
	  */
	 public void aumentaRecuperoSec(View view) {
		if (Util.nullDoubleToZero(esercizio.getTMP_REC()) < (59 * 60)) {
			esercizio.setTMP_REC(String.valueOf(Util.nullDoubleToZero(esercizio.getTMP_REC()) + opzioni.variazMinoreTempi()));
			formattaRecupero();
		}
		chiudiSoftKey();
	 }
	
	 /**
	  * The weight step changes in fixed increments of 0.25. valorePassoPeso is updated with it,
	  * because the dialog rounding and the saved rows read that field.
	  */
	 public void aumentaPasso(View view) {
		 tvValPasso.setText(String.valueOf(Util.nullDoubleToZero(tvValPasso.getText().toString()) + 0.25));
		 esercizio.setVAL_PASSO(tvValPasso.getText().toString());
		 valorePassoPeso = Util.nullDoubleToZero(esercizio.getVAL_PASSO());
		 chiudiSoftKey();
	 }
	 
	 /**
	  * Decrements by 0.25 only while the step is positive.
	  */
	 public void diminuisciPasso(View view) {
		if (Util.nullDoubleToZero(tvValPasso.getText().toString()) > 0) {
			tvValPasso.setText(String.valueOf(Util.nullDoubleToZero(tvValPasso.getText().toString()) - 0.25));
			esercizio.setVAL_PASSO(tvValPasso.getText().toString());
			valorePassoPeso = Util.nullDoubleToZero(esercizio.getVAL_PASSO());
		}
		chiudiSoftKey();
	 }
	 
	 /**
	  * The bar weight changes in increments of 0.5. Setting the text also fires the tvBarra
	  * watcher.
	  */
	 public void aumentaBarra(View view) {
		 Double barra = Util.nullDoubleToZero(tvBarra.getText().toString()) + 0.5;
		 tvBarra.setText(String.valueOf(barra));
		 esercizio.setVAL_PESO_ASTA(String.valueOf(barra));
		 barraIntensita();
		 valorizzaCaricoLavoro();
	 }
	 
	 /**
	  * A positive bar weight drops by 0.5. Otherwise the value is rewritten unchanged.
	  */
	 public void diminuisciBarra(View view) {
		Double barra = Util.nullDoubleToZero(tvBarra.getText().toString());
		if (barra > 0) {
			tvBarra.setText(String.valueOf(barra - 0.5));
			esercizio.setVAL_PESO_ASTA(String.valueOf(barra - 0.5));
		} else {
			tvBarra.setText(String.valueOf(barra));
			esercizio.setVAL_PESO_ASTA(String.valueOf(barra));
		}
		barraIntensita();
		valorizzaCaricoLavoro();
	 }
	 
	 /**
	  * Opens a dialog listing 100% down to 55% of a reference maximum in 5% steps. Calcola
	  * recomputes the rows after the maximum is edited. Tapping a non-empty row converts that
	  * weight into the per-side plate weight, sets the repetitions from the row view's tag,
	  * refreshes intensity and load, and closes the dialog.
	  */
	 public void percentualiPeso(View view) {
		 
		dialogoPesoPerc = new Dialog(this);
		dialogoPesoPerc.setContentView(R.layout.dialogo_percentuali_peso);
		dialogoPesoPerc.setTitle(getString(R.string.perc_massimale));
		tvMassimale = (TextView) dialogoPesoPerc.findViewById(R.id.tvMassimale);
		tvMaxDa = (TextView) dialogoPesoPerc.findViewById(R.id.tvMaxDa);
		tvMassimale.setText(massimale());
		
		tv100 = (TextView) dialogoPesoPerc.findViewById(R.id.tv100);
		tv95 = (TextView) dialogoPesoPerc.findViewById(R.id.tv95);
		tv90 = (TextView) dialogoPesoPerc.findViewById(R.id.tv90);
		tv85 = (TextView) dialogoPesoPerc.findViewById(R.id.tv85);
		tv80 = (TextView) dialogoPesoPerc.findViewById(R.id.tv80);
		tv75 = (TextView) dialogoPesoPerc.findViewById(R.id.tv75);
		tv70 = (TextView) dialogoPesoPerc.findViewById(R.id.tv70);
		tv65 = (TextView) dialogoPesoPerc.findViewById(R.id.tv65);
		tv60 = (TextView) dialogoPesoPerc.findViewById(R.id.tv60);
		tv55 = (TextView) dialogoPesoPerc.findViewById(R.id.tv55);
		
		valorizzaMassimali();
		
		Button btCalcola = (Button) dialogoPesoPerc.findViewById(R.id.btCalcola);
		btCalcola.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				valorizzaMassimali();
			}
		});
		
		// The tag must be a String, since it is cast and copied into the repetitions field. An
		// empty row means no maximum was computed, so the tap is ignored.
		tv100.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv100.getText().equals("")) {
					arrotondaAlValPasso(max100);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv95.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv95.getText().equals("")) {
					arrotondaAlValPasso(max95);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv90.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv95.getText().equals("")) {
					arrotondaAlValPasso(max90);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv85.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv85.getText().equals("")) {
					arrotondaAlValPasso(max85);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv80.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv80.getText().equals("")) {
					arrotondaAlValPasso(max80);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv75.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv75.getText().equals("")) {
					arrotondaAlValPasso(max75);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv70.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv70.getText().equals("")) {
					arrotondaAlValPasso(max70);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv65.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv65.getText().equals("")) {
					arrotondaAlValPasso(max65);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv60.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv60.getText().equals("")) {
					arrotondaAlValPasso(max60);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		tv55.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!tv55.getText().equals("")) {
					arrotondaAlValPasso(max55);
					tvNumeroRipetizioni.setText((String) view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
			}
		});
		dialogoPesoPerc.show();
	 }
	 
	 /**
	  * With a positive maximum each row gets max × percentage to one decimal, and the matching
	  * field keeps the parsed number. For example, max 100 gives 100.0, 95.0 and so on down to
	  * 55.0. A maximum of 0 or blank leaves the rows as they were.
	  */
	 private void valorizzaMassimali() {
			double max = Util.nullDoubleToZero(tvMassimale.getText().toString());
			
			if (max > 0) {
				tv100.setText(arrotondaPesoPerc(max) + " " + opzioni.umPeso());
				max100 = Util.nullDoubleToZero(arrotondaPesoPerc(max));
				tv95.setText(arrotondaPesoPerc((max * 0.95)) + " " + opzioni.umPeso());
				max95 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.95)));
				tv90.setText(arrotondaPesoPerc((max * 0.90)) + " " + opzioni.umPeso());
				max90 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.90)));
				tv85.setText(arrotondaPesoPerc((max * 0.85)) + " " + opzioni.umPeso());
				max85 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.85)));
				tv80.setText(arrotondaPesoPerc((max * 0.80)) + " " + opzioni.umPeso());
				max80 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.80)));
				tv75.setText(arrotondaPesoPerc((max * 0.75)) + " " + opzioni.umPeso());
				max75 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.75)));
				tv70.setText(arrotondaPesoPerc((max * 0.70)) + " " + opzioni.umPeso());
				max70 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.70)));
				tv65.setText(arrotondaPesoPerc((max * 0.65)) + " " + opzioni.umPeso());
				max65 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.65)));
				tv60.setText(arrotondaPesoPerc((max * 0.60)) + " " + opzioni.umPeso());
				max60= Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.60)));
				tv55.setText(arrotondaPesoPerc((max * 0.55)) + " " + opzioni.umPeso());
				max55 = Util.nullDoubleToZero(arrotondaPesoPerc((max * 0.55)));
			}
			
		}
	 
	/**
	 * Removes the extra body-weight mass and the bar, divides by the multiplier, then rounds down
	 * to a multiple of the step. For example, 87 with bar 20, multiplier 2 and step 2.5 gives 67 /
	 * 2 = 33.5. The remainder 33.5 % 2.5 = 1.0, so the result is 13 × 2.5 = 32.5. A step of 0
	 * makes the modulo NaN, so the net value is kept unrounded.
	 */
	private void arrotondaAlValPasso(double peso) {
		double pesoNetto = ((peso - Util.nullDoubleToZero(esercizio.getVAL_MASSA_AGGIUNTIVA())) 
				- Double.parseDouble(esercizio.getVAL_PESO_ASTA()))
				/ Util.nullDoubleToZero(esercizio.getVAL_MOLT_PESO());
		
		double pesoArrotondato;
		if (pesoNetto % valorePassoPeso > 0) {
			pesoArrotondato = valorePassoPeso * (((pesoNetto - (pesoNetto % valorePassoPeso)) / valorePassoPeso));
		} else {
			pesoArrotondato = pesoNetto;
		}
		tvPesoIniziale.setText(String.valueOf(pesoArrotondato));
	}

	/**
	 * Locale.ENGLISH forces a dot separator, so the text parses back as a number in
	 * valorizzaMassimali().
	 */
	private String arrotondaPesoPerc(double pesoDaArrotondare) {
		return String.format(Locale.ENGLISH, "%.1f", pesoDaArrotondare);
	}
	
	/**
	 * Sources are checked in order and each positive one overrides the last: the current weight,
	 * then the manual maximum in the exercise, then the latest diary maximum. For example, weight
	 * 80, manual 100 and no diary value give "100.0" marked as from the exercise. With none
	 * positive the result is "0". A separate AnagEsercizio is loaded here by RISORSA.
	 */
	private String massimale() {
		AnagEsercizio anagEsercizio = new AnagEsercizio();
		anagEsercizio.val(esercizio.getRISORSA(), this);
		String massimale = "0";
		
		// usa il peso corrente impostato nella maschera
		if (Util.nullDoubleToZero(tvPesoIniziale.getText().toString()) > 0) {
			massimale = tvPesoIniziale.getText().toString();
			tvMaxDa.setVisibility(View.GONE);
		}
		
		// recupera valore massimale indicato manualmente nell'esercizio
		Double valMassimaleManuale = Util.nullDoubleToZero(anagEsercizio.getMASSIMALE());
		if (valMassimaleManuale > 0) {
			massimale = String.valueOf(valMassimaleManuale);
			tvMaxDa.setVisibility(View.VISIBLE);
			tvMaxDa.setText(getString(R.string.da_esercizio));
		}

		// recupera ultimo valore massimale dal diario
		Double valMassimaleDiario = Util.nullDoubleToZero(anagEsercizio.massimaleDiario(db, this));
		if (valMassimaleDiario > 0) {
			massimale = String.valueOf(valMassimaleDiario);
			tvMaxDa.setVisibility(View.VISIBLE);
			tvMaxDa.setText(getString(R.string.da_diario));
		}
		
		return massimale;
	}
	 
	/**
	 * Confirms saving. The favourite checkbox is shown only for NEW exercises and starts ticked.
	 * Save marks the catalogue exercise as favourite when ticked, then runs salvaEdEsce(). Cancel
	 * closes the screen without saving.
	 */
	private void dialogoSalvaModifiche() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialogo_salva_esercizio);
		dialog.setTitle(getString(R.string.salva));
		
		View llMaschera = dialog.findViewById(R.id.llMaschera);
		Util.impostaFont(this, llMaschera, Util.fontRobotoCond(this));
		
		TextView tvIconaOk = (TextView) dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));
		
		TextView tvIconaAnnulla = (TextView) dialog.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(this));
		
		final CheckBox cbAggiungiAPreferiti = (CheckBox) dialog.findViewById(R.id.cbAggiungiAPreferiti);
		if (esercizio.getTIPO_GESTIONE().equals("NEW") == false) {
			cbAggiungiAPreferiti.setVisibility(View.GONE);
		}
		cbAggiungiAPreferiti.setChecked(true);
		cbAggiungiAPreferiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		
		View llSalva = dialog.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cbAggiungiAPreferiti.isChecked()) {
					if (esercizio.getTIPO_GESTIONE().equals("NEW")) {
						db.execSQL("UPDATE ESERCIZI SET PREFERITO = '1' WHERE _id = " + esercizio.get_id_anagrafica_esercizio());
					}
				}
				salvaEdEsce();
				dialog.dismiss();
			}
		});
		
		View llAnnulla = dialog.findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}
	
	/**
	 * Both handles are closed before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		db.close();
		sqliteHelper.close();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// In EDIT mode every resume, including the first one after onCreate, rereads the target
		// from the exercise list. This picks up a target changed in EsercizioTarget.
		if (esercizio.getTIPO_GESTIONE().equals("EDIT")) {
			caricaTarget();
			// Runs after caricaTarget() so the comparison uses the target just reloaded.
			verificaTarget1Rm();
		}
	}
	
	/**
	 * Cardio exercises hide the intensity bar. Otherwise PESO_KG is first synced from the field,
	 * because inol.calcola() reads it from `esercizio`. The result then drives both the progress
	 * and the intensity description.
	 */
	private void barraIntensita() {
			
		if (esercizio.getCARDIO()) {
			rlInol.setVisibility(View.GONE);
		} else {
			esercizio.setPESO_KG(Util.nullDoubleToZero(tvPesoIniziale.getText().toString()));
			
			inolValore = inol.calcola(esercizio);
			
			tvIntensita.setText(inol.livelloIntensitaDes(inolValore));
			pbInol.setProgress(inolValore);
		}
	}
	
	/**
	 * Hides the keyboard only when some view has focus, since the window token comes from that
	 * view.
	 */
	private void chiudiSoftKey() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Two menu resources are inflated into the same menu: the OK action plus the exercise actions.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ok_ab, menu);
		inflater.inflate(R.menu.esercizi_all_ab, menu);
		return true;
	}

	/**
	 * Known items are handled here and return true; anything else goes to the superclass. OK opens
	 * the confirmation dialog rather than saving directly.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.grafico:
			grafico();
			break;
		case R.id.campi_liberi:
			campiLiberi();
			break;
		case R.id.selettori_e_note:
			selettoriNote();
			break;
		case R.id.stile:
			stile();
			break;
		case R.id.performance:
			analisi1rm();
			break;
		case R.id.youtube:
			youtube();
			break;
		case R.id.obiettivo:
			target();
			break;
			case R.id.secondari:
				gruppiSecondari();
				break;
		case R.id.ok:
				dialogoSalvaModifiche();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}
	
	/**
	 * Opens the maximum chart over the whole period for this RISORSA, with the description as
	 * caption.
	 */
	private void grafico() {
		Intent i = new Intent(this, ELineChartMassimale.class);
		i.putExtra("periodo", "TUTTO");
		i.putExtra("risorsa", esercizio.getRISORSA());
		i.putExtra("desEser", esercizio.getDES_ESER());
		startActivity(i);
	}

	/**
	 * The target screen edits by RISORSA. onResume() reloads the target when this screen returns
	 * to the front.
	 */
	private void target() {
		Intent i = new Intent(this, EsercizioTarget.class);
		i.putExtra("RISORSA", esercizio.getRISORSA());
		startActivity(i);
	}
	
	/**
	 * Passes the whole exercise and waits for it back under the same "DatiEsercizio" key.
	 */
	private void selettoriNote() {
		Intent i = new Intent(this, EsecuzioneEsercizioRegolazioni.class);
		i.putExtra("tipo", REGOLAZIONI);
		i.putExtra("DatiEsercizio", esercizio);
		startActivityForResult(i, REGOLAZIONI);
	}
	
	/**
	 * For the settings request, the returned exercise replaces `esercizio`, so later saves use
	 * what that screen changed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REGOLAZIONI:
			esercizio = (Esercizio) data.getExtras().getSerializable("DatiEsercizio");
		default:
			break;
		}
	}
	
	/**
	 * Closes this screen first, then hands the exercise, filled from the current fields, to the
	 * style screen. Cardio exercises get a message instead.
	 */
	private void stile() {
		if (!esercizio.getCARDIO()) {
			finish();
			Intent i = new Intent(this, AllenamentoEsercizioStile.class);
			valNull();
			compilaDatiEser();
			i.putExtra("esercizio", esercizio);
			startActivity(i);
		} else {
			Toast.makeText(this, getString(R.string.non_disponibile_per_cardio), Toast.LENGTH_LONG).show();
		}
	}
	
	private void youtube() {
        // The name is encoded so it can go into the search query.
        String desEser = Uri.encode(esercizio.getDES_ESER());
        // Opens the mobile YouTube search results for the exercise name.
        String url = "http://m.youtube.com/results?q=" + desEser + "&sm=1";
        Intent link = new Intent(Intent.ACTION_VIEW);
        link.setData(Uri.parse(url));
        startActivity(link);
	}

	/**
	 * The table name and row id tell the free-fields screen which record to edit.
	 */
	private void campiLiberi() {
		Intent n = new Intent(this, CampiLiberiVal.class);
		n.putExtra("tipo","ALLENAMENTI_ESERCIZI");  
		n.putExtra("id", esercizio.get_id());  
		startActivity(n);
	}
	
	/**
	 * Passes the full exercise to the performance tabs.
	 */
	private void analisi1rm() {
		Intent b = new Intent(this, TabPerformance.class);
		b.putExtra("esercizio", esercizio);
		startActivity(b);
		
	}
	
	/**
	 * Passes the catalogue entry loaded by caricaTarget(); in NEW mode that is the empty one.
	 */
	private void gruppiSecondari() {
		Intent b = new Intent(this, EsercizioGruppiSecondari.class);
		b.putExtra("anagEsercizio", anagEsercizio);
		startActivity(b);
	}

	/**
	 * Loads the chosen time into secondiTotTempi and edits that copy with four buttons. OK writes
	 * it back to the matching field and refreshes its button, and Cancel discards it. Increases
	 * stop once 3540 s is reached. A large decrease smaller than the remaining time clears it to
	 * 0. For example, 20 s with a step of 30 gives 0, while a small decrease larger than the
	 * remaining time does nothing.
	 */
	private void dialogoModificaTempo(final String tipoTempo) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.allenamento_esercizio_tempi_edit);
		dialog.setTitle(getString(R.string.modifica));
		
		View llMaschera = dialog.findViewById(R.id.llMaschera);
		Util.impostaFont(this, llMaschera, Util.fontRobotoCond(this));
		
		TextView tvInfo = (TextView) dialog.findViewById(R.id.tvInfo);
		if (tipoTempo.equals(TMP_RECUPERO)) {
			tvInfo.setText(getString(R.string.recupero_minuti));
			secondiTotTempi = (int) Util.nullDoubleToZero(esercizio.getTMP_REC());
		}
		if (tipoTempo.equals(TMP_RIPOSO)) {
			tvInfo.setText(getString(R.string.riposo_minuti_esercizio_successivo));
			secondiTotTempi = (int) Util.nullDoubleToZero(esercizio.getTMP_RIP());
		}
		if (tipoTempo.equals(TMP_ESECUZIONE)) {
			tvInfo.setText(getString(R.string.tempo_esecuzione_hiit));
			secondiTotTempi = esercizio.getTMP_ESECUZIONE();
		}
		
		final TextView tvMinuti = (TextView) dialog.findViewById(R.id.tvMinuti);
		tvMinuti.setText(formattaMinuti());
		
		Button btPiuMaggiore = (Button) dialog.findViewById(R.id.btPiuMaggiore);
		btPiuMaggiore.setText("+ " + opzioni.variazMaggioreTempi() + "s");
		btPiuMaggiore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (secondiTotTempi < (59 * 60)) {
					secondiTotTempi = secondiTotTempi + opzioni.variazMaggioreTempi();
					tvMinuti.setText(formattaMinuti());
				}
			}
		});
		Button btPiuMinore = (Button) dialog.findViewById(R.id.btPiuMinore);
		btPiuMinore.setText("+ " + opzioni.variazMinoreTempi() + "s");
		btPiuMinore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (secondiTotTempi < (59 * 60)) {
					secondiTotTempi = secondiTotTempi + opzioni.variazMinoreTempi();
					tvMinuti.setText(formattaMinuti());
				}
			}
		});
		Button btMenoMaggiore = (Button) dialog.findViewById(R.id.btMenoMaggiore);
		btMenoMaggiore.setText("- " + opzioni.variazMaggioreTempi() + "s");
		btMenoMaggiore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// decrementa numero grande
				if (secondiTotTempi >= opzioni.variazMaggioreTempi()) {
					secondiTotTempi = secondiTotTempi - opzioni.variazMaggioreTempi();
					tvMinuti.setText(formattaMinuti());
				} else {	// rimane tempo da togliere ma minore al numero grande
					if (secondiTotTempi > 0) {
						secondiTotTempi = 0;
						tvMinuti.setText(formattaMinuti());
					}	
				}
			}
		});
		Button btMenoMinore = (Button) dialog.findViewById(R.id.btMenoMinore);
		btMenoMinore.setText("- " + opzioni.variazMinoreTempi() + "s");
		btMenoMinore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// decrementa numero piccolo
				if (secondiTotTempi >= opzioni.variazMinoreTempi()) {
					secondiTotTempi = secondiTotTempi - opzioni.variazMinoreTempi();
					tvMinuti.setText(formattaMinuti());
				}
			}
		});
		Button btOk = (Button) dialog.findViewById(R.id.btOk);
		btOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				salvaModificaTempo();
				dialog.dismiss();
			}
			
			// Stores the working seconds in the field chosen by tipoTempo. TMP_REC and TMP_RIP are
			// kept as text, and TMP_ESECUZIONE as an int.
			private void salvaModificaTempo() {
				if (tipoTempo.equals(TMP_RECUPERO)) {
					esercizio.setTMP_REC(String.valueOf(secondiTotTempi));
					formattaRecupero();
				}
				if (tipoTempo.equals(TMP_RIPOSO)) {
					esercizio.setTMP_RIP(String.valueOf(secondiTotTempi));
					formattaRiposo();
				}
				if (tipoTempo.equals(TMP_ESECUZIONE)) {
					esercizio.setTMP_ESECUZIONE(secondiTotTempi);
					formattaEsecuzione();
				}
			}
		});
		
		Button btAnnulla = (Button) dialog.findViewById(R.id.btAnnulla);
		btAnnulla.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Formats the dialog's working seconds with the shared calendar and pattern. For example, 125
	 * gives "02:05".
	 */
	private String formattaMinuti() {
		int minuti = secondiTotTempi / 60;
		int secondi = secondiTotTempi % 60;
		calendarMinuti.set(Calendar.MINUTE, minuti);
		calendarMinuti.set(Calendar.SECOND, secondi);
		return formattaMinuti.format(calendarMinuti.getTime());
	}
	
}
