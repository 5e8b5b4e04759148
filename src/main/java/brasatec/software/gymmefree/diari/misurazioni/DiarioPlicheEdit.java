/*
 * This Android screen edits the skinfold measurements of a DiarioMassa record and estimates
 * body-fat percentage from them. The record arrives as an intent extra, and its eleven values, sex
 * and age fill the form. Each calculate button colours the indicators for the skinfolds its method
 * needs and checks that those fields are filled. It then sums them and applies a density formula
 * (three or seven skinfolds) or a weight-based formula, rounds the result and looks up the
 * reference level for age and sex. The shared fields sommaPliche, intEta, SESSO and massaGrassa
 * carry values between these steps, so the sum must be computed before the formula runs. The OK
 * menu item copies the form into the record and returns it as the activity result.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.utente.Utente;
import brasatec.software.gymmefree.util.Util;

public class DiarioPlicheEdit extends GymmeActivity {
    /**
     * Eleven skinfold entry fields p1 to p11, plus the age field; an empty text counts as "not
     * entered" everywhere below.
     */
    private EditText p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, tvAnni;

    private TextView tvSesso, tvGrassoPerc, tvLivelloOttimo;
    /**
     * Indicator images paired one to one with p1 to p11: grey when the chosen method does not need
     * the field, red when it is needed but empty, green when it is filled.
     */
    private ImageView sem1, sem2, sem3, sem4, sem5, sem6, sem7, sem8, sem9, sem10, sem11;
    private Button btParillo;

    /**
     * Sum of the skinfolds used by the last calculation, written by sommaPliche or
     * mediaPlicheLibere and read by calcolaPliche.
     */
    private double sommaPliche = 0;

    /**
     * Age used by the formulas and by the reference lookup; it follows the age field only after
     * verificaEta has run.
     */
    private int intEta = 0;
    private int SESSO = 1; //1 maschio, 2 femmina di default maschio
    /**
     * Starts from the stored percentage and is replaced only by calcolaPliche, so saving without
     * calculating keeps the old value.
     */
    private double massaGrassa = 0;

    /**
     * The record being edited; bundle replaces this default instance with the one passed in, and
     * every exit returns it in the result intent.
     */
    private DiarioMassa diarioMassa = new DiarioMassa();

    /**
     * Method codes passed to controlloValoriCompilati, sommaPliche and calcolaPliche; any other
     * code matches no branch in them.
     */
    private final int JP3 = 3;
    private final int JP7 = 7;
    private final int PAR = 9;
    private final int FREE = 99;

    /**
     * Count of non-empty fields in the free method, reset and filled by mediaPlicheLibere.
     */
    private int numPlicheInseriteFree = 0;

    /**
     * Root layout, used both for setting the font and as the area captured by the screenshot menu
     * item.
     */
    private View schermata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diario_pliche_edit);

        bundle();
        init();
        initVal();
    }

    /**
     * Needs the "diarioMassa" extra in the launching intent; the later steps of onCreate all read
     * the record it loads.
     */
    private void bundle() {
        Bundle extras;
        extras = getIntent().getExtras();
        diarioMassa = (DiarioMassa) extras.getSerializable("diarioMassa");
    }

    /**
     * Puts "19" into an empty age field; it is called when saving and before JP3 and JP7 read the
     * age.
     */
    private void valNull(){
        if (tvAnni.getText().toString().equals("")){
            tvAnni.setText("19");
        }
    }

    /**
     * Binds the views and gives each skinfold field the length unit from the options as its hint,
     * so an empty field shows the unit.
     */
    private void init() {

        schermata = findViewById(R.id.llMaschera);
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        setTitle(getString(R.string.plicometria));

        tvGrassoPerc = (TextView) findViewById(R.id.tvGrassoPerc);
        tvLivelloOttimo = (TextView) findViewById(R.id.tvLivelloOttimo);
        btParillo = (Button) findViewById(R.id.btParillo);

        p1 = (EditText) findViewById(R.id.p1);
        p2 = (EditText) findViewById(R.id.p2);
        p3 = (EditText) findViewById(R.id.p3);
        p4 = (EditText) findViewById(R.id.p4);
        p5 = (EditText) findViewById(R.id.p5);
        p6 = (EditText) findViewById(R.id.p6);
        p7 = (EditText) findViewById(R.id.p7);
        p8 = (EditText) findViewById(R.id.p8);
        p9 = (EditText) findViewById(R.id.p9);
        p10 = (EditText) findViewById(R.id.p10);
        p11 = (EditText) findViewById(R.id.p11);

        String um = opzioni.umLunghezzaMm();

        p1.setHint(um);
        p2.setHint(um);
        p3.setHint(um);
        p4.setHint(um);
        p5.setHint(um);
        p6.setHint(um);
        p7.setHint(um);
        p8.setHint(um);
        p9.setHint(um);
        p10.setHint(um);
        p11.setHint(um);

        sem1 = (ImageView) findViewById(R.id.sem1);
        sem2 = (ImageView) findViewById(R.id.sem2);
        sem3 = (ImageView) findViewById(R.id.sem3);
        sem4 = (ImageView) findViewById(R.id.sem4);
        sem5 = (ImageView) findViewById(R.id.sem5);
        sem6 = (ImageView) findViewById(R.id.sem6);
        sem7 = (ImageView) findViewById(R.id.sem7);
        sem8 = (ImageView) findViewById(R.id.sem8);
        sem9 = (ImageView) findViewById(R.id.sem9);
        sem10 = (ImageView) findViewById(R.id.sem10);
        sem11 = (ImageView) findViewById(R.id.sem11);

        tvSesso = (TextView) findViewById(R.id.tvSesso);
        tvAnni = (EditText) findViewById(R.id.tvAnni);
    }

    /**
     * Runs after bundle and init. A user id of 0 becomes 1 before the age is looked up. The
     * weight-based button is shown only if the record already has a weight, and this is decided
     * before the weight may be filled from pesoCorporeo at the end. So a weight obtained there
     * does not show the button during this visit.
     */
    private void initVal() {

        if (diarioMassa.get_id_utente() == 0) {
            diarioMassa.set_id_utente(1);
        }

        intEta = Utente.etaAnni(diarioMassa.get_id_utente(), this);

        tvAnni.setText(String.valueOf(intEta));
        diarioMassa.setANNI(intEta);

        if (diarioMassa.getPESO() > 0) {
            btParillo.setVisibility(View.VISIBLE);
        } else {
            btParillo.setVisibility(View.GONE);
        }

        p1.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP1_PETTORALE())));
        p2.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP2_ADDOMINALE())));
        p3.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP3_COSCIA())));
        p4.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP4_TRICIPITE())));
        p5.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP5_SOPRAILIACA())));
        p6.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP6_SUBSCAPOLARE())));
        p7.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP7_ASCELLA())));
        p8.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP8_LOMBARE())));
        p9.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP9_BICIPITE())));
        p10.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP10_COSCIAPOST())));
        p11.setText(String.valueOf(Util.zeroIntToVoid(diarioMassa.getP11_POLPACCIO())));

        SESSO = diarioMassa.getIND_SESSO();

        if (SESSO == 1) {
            tvSesso.setText(getString(R.string.uomo));
        } else {
            tvSesso.setText(getString(R.string.donna));
        }

        tvGrassoPerc.setText(String.valueOf(diarioMassa.getPER_MASSA_GRASSA()));
        massaGrassa = diarioMassa.getPER_MASSA_GRASSA();
        tvLivelloOttimo.setText(String.valueOf(diarioMassa.getPERC_LIV1()) + "%");

        // For a new record, the age and sex come from the user row rather than from the record.
        if (diarioMassa.getTIPO_GESTIONE().equals("NEW")) {
            recuperaDatiUtente();
        }

        if (diarioMassa.getPESO() == 0){
            diarioMassa.setPESO(diarioMassa.pesoCorporeo(db));
        }
    }

    /**
     * Reads the user row whose _id is the record's user id; if no row matches, the age and sex set
     * by initVal stay as they were. The age is still taken from Utente.etaAnni, and only SESSO
     * comes from the row.
     */
    private void recuperaDatiUtente() {

        String tab_utenti = "UTENTI";

        Cursor c;
        String query = "SELECT * FROM " + tab_utenti + " WHERE _id = " +
                diarioMassa.get_id_utente();

        c = db.rawQuery(query, null);

        if (c.getCount() > 0) {

            c.moveToFirst();

            intEta = Utente.etaAnni(diarioMassa.get_id_utente(), this);
            tvAnni.setText(String.valueOf(intEta));

            SESSO = c.getInt(c.getColumnIndex("SESSO"));

            if (SESSO == 1) {
                tvSesso.setText(getString(R.string.uomo));
            } else {
                tvSesso.setText(getString(R.string.donna));
            }
        }
        c.close();
    }

    /**
     * Returns true only when every field the method needs is non-empty; it checks emptiness only,
     * and the text is parsed later by sommaPliche. For JP3 only sex codes 1 and 2 are handled, so
     * any other code yields false.
     */
    private boolean controlloValoriCompilati(int tipoCalcolo) {
        /**
         * Verifica che i campi necessari al tipo di calcolo siano stati compilati
         */

        boolean compilati = false;

        if (tipoCalcolo == JP3 && SESSO == 1) {
            if (p1.getText().toString().equals("") || p2.getText().toString().equals("") || p3.getText().toString().equals("")) {
                compilati = false;
            } else {
                compilati = true;
            }
        }

        // The female three-skinfold set is p2, p4 and p5, not the male p1, p2 and p3; semafori3
        // and sommaPliche follow the same split.
        if (tipoCalcolo == JP3 && SESSO == 2) {
            if (p2.getText().toString().equals("") || p4.getText().toString().equals("") || p5.getText().toString().equals("")) {
                compilati = false;
            } else {
                compilati = true;
            }
        }

        if (tipoCalcolo == JP7) {
            if (p1.getText().toString().equals("") || p2.getText().toString().equals("") || p3.getText().toString().equals("") ||
                    p4.getText().toString().equals("") ||
                    p5.getText().toString().equals("") || p6.getText().toString().equals("") || p7.getText().toString().equals("")) {
                compilati = false;
            } else {
                compilati = true;
            }
        }

        // The weight-based method needs nine fields: every one except p7 and p10.
        if (tipoCalcolo == PAR) {
            if (p1.getText().toString().equals("") || p2.getText().toString().equals("") || p3.getText().toString().equals("") ||
                    p4.getText().toString().equals("") || p5.getText().toString().equals("") || p6.getText().toString().equals("") ||
                    p8.getText().toString().equals("") || p9.getText().toString().equals("") || p11.getText().toString().equals("")) {
                compilati = false;
            } else {
                compilati = true;
            }
        }

        // The free method needs at least one non-empty field; this also guarantees that
        // mediaPlicheLibere never divides by a count of zero.
        if (tipoCalcolo == FREE) {
            if (p1.getText().toString().equals("") && p2.getText().toString().equals("") && p3.getText().toString().equals("") &&
                    p4.getText().toString().equals("") && p5.getText().toString().equals("") && p6.getText().toString().equals("") &&
                    p7.getText().toString().equals("") && p8.getText().toString().equals("") && p9.getText().toString().equals("") &&
                    p10.getText().toString().equals("") && p11.getText().toString().equals("")) {
                compilati = false;
            } else {
                compilati = true;
            }
        }
        return compilati;
    }

    /**
     * The result must be set before finish so that it reaches the caller.
     */
    private void salva() {
        ritornoDati();
        finish();
    }

    /**
     * Returns the record without copying the form fields into it, so the only changes it carries
     * are those made by bundle and initVal (user id, age, weight).
     */
    private void annulla() {
        Intent data = new Intent();
        data.putExtra("diarioMassa", diarioMassa);
        setResult(RESULT_OK, data);

        finish();
    }

    public void apriDialogoInfoWizard() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.wiz_testata_allenamento))
                .setTitle(R.string.inserimento_nuovo_allenamento)
                .setIcon(R.drawable.icona_wizard)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

        builder.create().show();
    }

    /**
     * Closes the database and the helper held by the base activity after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        sqliteHelper.close();
    }

    /**
     * verificaEta must come first because the formula reads intEta. The indicators are reset to
     * grey and then coloured for the three needed fields, and only then does the sum and formula
     * run, if every needed field is filled.
     */
    public void calcolaJP3(View view) {

        verificaEta();
        semaforiGrigi();
        semafori3();

        if (controlloValoriCompilati(JP3)) {

            sommaPliche(JP3);

            calcolaPliche(JP3);
        }
    }

    private void verificaEta() {
        // An empty age field becomes 19 first, as on saving. JP3 and JP7 read the age here; PAR and
        // FREE do not.
        valNull();
        intEta = Integer.parseInt(tvAnni.getText().toString());
    }

    /**
     * Resets all eleven indicators, so those not needed by the next method stay grey.
     */
    private void semaforiGrigi() {
        sem1.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem2.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem3.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem4.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem5.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem6.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem7.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem8.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem9.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem10.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
        sem11.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_grigio));
    }

    /**
     * semafori3 and semafori7 together colour p1 to p7 for a male (1 to 3, then 4 to 7), and p2
     * and p4 to p7 for a female.
     */
    public void calcolaJP7(View view) {

        verificaEta();
        semaforiGrigi();
        semafori3();
        semafori7();

        if (controlloValoriCompilati(JP7)) {
            sommaPliche(JP7);
            calcolaPliche(JP7);
        }
    }

    /**
     * Age is not re-read here, so the reference lookup in calcolaPliche uses whatever intEta
     * already holds.
     */
    public void calcolaParillo(View view) {

        semaforiGrigi();
        semafori9();

        if (controlloValoriCompilati(PAR)) {

            sommaPliche(PAR);

            calcolaPliche(PAR);
        }
    }

    /**
     * The free sum is scaled to seven skinfolds and then fed to the seven-skinfold formula. Age is
     * not re-read, and no indicator is coloured, so all stay grey.
     */
    public void calcolaFree(View view) {

        semaforiGrigi();

        if (controlloValoriCompilati(FREE)) {
            sommaPliche(FREE);
            calcolaPliche(JP7);
        }
    }

    /**
     * Calcola la somma secondo la formula per tipo di calcolo
     */
    private void sommaPliche(int tipoCalcolo) {

        // Each branch starts with an assignment rather than +=, so the previous calculation's sum
        // is discarded. Example: male JP3 with p1 = 10, p2 = 20 and p3 = 15 gives 45.
        if (tipoCalcolo == JP3 && SESSO == 1) {
            sommaPliche = Double.parseDouble(p1.getText().toString());
            sommaPliche += Double.parseDouble(p2.getText().toString());
            sommaPliche += Double.parseDouble(p3.getText().toString());
        }

        if (tipoCalcolo == JP3 && SESSO == 2) {
            sommaPliche = Double.parseDouble(p2.getText().toString());
            sommaPliche += Double.parseDouble(p4.getText().toString());
            sommaPliche += Double.parseDouble(p5.getText().toString());
        }

        if (tipoCalcolo == JP7) {
            sommaPliche = Double.parseDouble(p1.getText().toString());
            sommaPliche += Double.parseDouble(p2.getText().toString());
            sommaPliche += Double.parseDouble(p3.getText().toString());
            sommaPliche += Double.parseDouble(p4.getText().toString());
            sommaPliche += Double.parseDouble(p5.getText().toString());
            sommaPliche += Double.parseDouble(p6.getText().toString());
            sommaPliche += Double.parseDouble(p7.getText().toString());
        }

        // Nine fields in a different order from the check; the order does not change the sum.
        if (tipoCalcolo == PAR) {
            sommaPliche = Double.parseDouble(p1.getText().toString());
            sommaPliche += Double.parseDouble(p2.getText().toString());
            sommaPliche += Double.parseDouble(p3.getText().toString());
            sommaPliche += Double.parseDouble(p4.getText().toString());
            sommaPliche += Double.parseDouble(p9.getText().toString());
            sommaPliche += Double.parseDouble(p5.getText().toString());
            sommaPliche += Double.parseDouble(p6.getText().toString());
            sommaPliche += Double.parseDouble(p8.getText().toString());
            sommaPliche += Double.parseDouble(p11.getText().toString());
        }

        if (tipoCalcolo == FREE) {
            mediaPlicheLibere();
        }
    }

    /**
     * Calcola la media delle pliche libere (di quelle inserite) in caso di calcolo
     * Free (enne pliche), riportata a 7 pliche
     */
    private void mediaPlicheLibere() {

        // Both totals are reset so a previous run cannot leak into this one.
        numPlicheInseriteFree = 0;
        sommaPliche = 0;

        if (!p1.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p1.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p2.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p2.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p3.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p3.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p4.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p4.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p5.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p5.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p6.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p6.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p7.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p7.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p8.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p8.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p9.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p9.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p10.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p10.getText().toString());
            numPlicheInseriteFree++;
        }
        if (!p11.getText().toString().equals("")) {
            sommaPliche += Double.parseDouble(p11.getText().toString());
            numPlicheInseriteFree++;
        }

        // The mean of the filled fields times seven stands in for a seven-skinfold sum. Example:
        // three fields of 10, 12 and 14 give a mean of 36 / 3 = 12, so the sum is 84.
        sommaPliche = (sommaPliche / numPlicheInseriteFree) * 7;
    }

    /**
     * Applica la formula del calcolo secondo il tipo tipoCalcolo
     */
    private void calcolaPliche(int tipoCalcolo) {

        // Stays 0 when SESSO is neither 1 nor 2, and the JP branches below then divide by it.
        double densitaCorpo = 0D;

        //formula di Jackson & Pollock

        if (tipoCalcolo == JP7) {

            if (SESSO == 1) {
                // Quadratic in the sum, minus an age term; the seven-skinfold constants differ by
                // sex.
                densitaCorpo = 1.112 - (0.00043499 * sommaPliche) + (0.00000055 * (sommaPliche * sommaPliche)) - (0.00028826 * intEta);
            }

            if (SESSO == 2) {
                densitaCorpo = 1.097 - (0.00046971 * sommaPliche) + (0.00000056 * (sommaPliche * sommaPliche)) - (0.00012828 * intEta);
            }
        }

        if (tipoCalcolo == JP3) {

            if (SESSO == 1) {
                // Example: sum 45 and age 30 give 1.10938 - 0.0372015 + 0.00324 - 0.007722 =
                // 1.0676965.
                densitaCorpo = 1.10938 - (0.0008267 * sommaPliche) + (0.0000016 * (sommaPliche * sommaPliche)) - (0.0002574 * intEta);
            }

            if (SESSO == 2) {
                densitaCorpo = 1.0994921 - (0.0009929 * sommaPliche) + (0.0000023 * (sommaPliche * sommaPliche)) - (0.0001392 * intEta);
            }
        }

        if (tipoCalcolo == JP3 || tipoCalcolo == JP7) {
            // Converts density to a fat percentage. Continuing the example, 495 / 1.0676965 - 450
            // is about 13.6149.
            massaGrassa = ((495 / densitaCorpo) - 450);
        }

        /**
         * applicazione formula di Parillo
         */

        if (tipoCalcolo == PAR) {

            // The weight must be in pounds; a weight in "Kg" is converted, and any other unit
            // string is used as it is.
            double peso = diarioMassa.getPESO();

            if (opzioni.umPeso().equals("Kg")){
                peso = opzioni.convertiInLbDaKg(peso);
            }

            // Example: a sum of 90 with a weight of 150 gives 90 * 27 / 150 = 16.2.
            massaGrassa = ((sommaPliche * 27) / peso);
        }


        // Rounds to two decimals. The English locale forces a dot separator so that parseDouble
        // can read the text back; 13.6149 becomes "13.61" and then 13.61.
        massaGrassa = Double.parseDouble(String.format(Locale.ENGLISH,"%.2f", massaGrassa));
        tvGrassoPerc.setText(String.valueOf(massaGrassa));
        // The reference level depends on SESSO and intEta as they stand now, so a sex toggle or an
        // age read before this call changes it.
        tvLivelloOttimo.setText(String.valueOf(livGrassoPerEta()) + "%");

        tvGrassoPerc.startAnimation(Util.animEvidenzaTesto(this));
        tvLivelloOttimo.startAnimation(Util.animEvidenzaTesto(this));
    }

    /**
     * Returns LIV1 from the first row whose age range, inclusive at both ends, contains intEta for
     * the current sex, or 0.0 when no row matches. Example: age 30 matches a row with ETA_DA 20
     * and ETA_A 39.
     */
    private double livGrassoPerEta() {

        double percGrassoOttimale = 0.0;

        // The query text is built from the two integer fields, so no parameters are bound.
        String query = "SELECT LIV1 FROM RIFERIMENTI_LIV_GRASSO WHERE SESSO = " + SESSO + " AND "
                + intEta + ">= ETA_DA AND " + intEta + " <= ETA_A";

        Cursor c = db.rawQuery(query, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            percGrassoOttimale = c.getDouble(c.getColumnIndex("LIV1"));
        }

        c.close();

        return percGrassoOttimale;
    }

    /**
     * Male branch for SESSO 1, female branch for any other value, matching the label logic in
     * initVal and cambiaSesso.
     */
    private void semafori3() {

        if (SESSO == 1) {//maschio

            if (p1.getText().toString().equals("")) {
                sem1.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
            } else {
                sem1.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
            }

            if (p2.getText().toString().equals("")) {
                sem2.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
            } else {
                sem2.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
            }

            if (p3.getText().toString().equals("")) {
                sem3.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
            } else {
                sem3.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
            }

        } else { //femmina

            if (p2.getText().toString().equals("")) {
                sem2.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
            } else {
                sem2.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
            }

            if (p4.getText().toString().equals("")) {
                sem4.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
            } else {
                sem4.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
            }

            if (p5.getText().toString().equals("")) {
                sem5.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
            } else {
                sem5.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
            }
        }
    }

    /**
     * Runs after semafori3 for the seven-skinfold method and recolours p4 and p5 from the same
     * emptiness test, whatever the sex.
     */
    private void semafori7() {
        //sempre per entrambi i sessi

        if (p4.getText().toString().equals("")) {
            sem4.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem4.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p5.getText().toString().equals("")) {
            sem5.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem5.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p6.getText().toString().equals("")) {
            sem6.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem6.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p7.getText().toString().equals("")) {
            sem7.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem7.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }
    }

    /**
     * Covers exactly the nine fields that controlloValoriCompilati requires for PAR.
     */
    private void semafori9() {
        //necessari tutti tranne ascella e coscia posteriore

        if (p1.getText().toString().equals("")) {
            sem1.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem1.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p2.getText().toString().equals("")) {
            sem2.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem2.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p3.getText().toString().equals("")) {
            sem3.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem3.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p4.getText().toString().equals("")) {
            sem4.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem4.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p5.getText().toString().equals("")) {
            sem5.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem5.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p6.getText().toString().equals("")) {
            sem6.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem6.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p8.getText().toString().equals("")) {
            sem8.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem8.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p9.getText().toString().equals("")) {
            sem9.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem9.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }

        if (p11.getText().toString().equals("")) {
            sem11.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_rosso));
        } else {
            sem11.setImageDrawable(getResources().getDrawable(R.drawable.semaforo_verde));
        }
    }

    /**
     * Any value other than 1 becomes 1, so the toggle always ends in 1 or 2. The displayed result
     * is not recomputed until a calculate button is pressed again.
     */
    public void cambiaSesso(View view) {
        if (SESSO == 1) {
            SESSO = 2;
            tvSesso.setText(getString(R.string.donna));

        } else {
            SESSO = 1;
            tvSesso.setText(getString(R.string.uomo));
        }
    }

    /**
     * Inflates the menu that holds the OK and screenshot items handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ok_ab, menu);

        return true;
    }

    /**
     * Items other than the screenshot and OK go to the base class, and its return value is passed
     * back.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {

            case R.id.invia_screenshot:
                Util.condividiScreenshot(schermata, getClass().toString(), this);
                break;

            case R.id.ok:
                salva();
                break;

            default:
                ret = super.onMenuItemSelected(featureId, item);
                break;
        }

        return ret;
    }

    /**
     * annulla sets the result and finishes before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        annulla();
        super.onBackPressed();
    }

    /**
     * Fills an empty age field with "19" before anything else is copied.
     */
    private void ritornoDati() {

        valNull();

        diarioMassa.setP1_PETTORALE(Util.nullIntToZero(p1.getText().toString()));
        diarioMassa.setP2_ADDOMINALE(Util.nullIntToZero(p2.getText().toString()));
        diarioMassa.setP3_COSCIA(Util.nullIntToZero(p3.getText().toString()));
        diarioMassa.setP4_TRICIPITE(Util.nullIntToZero(p4.getText().toString()));
        diarioMassa.setP5_SOPRAILIACA(Util.nullIntToZero(p5.getText().toString()));
        diarioMassa.setP6_SUBSCAPOLARE(Util.nullIntToZero(p6.getText().toString()));
        diarioMassa.setP7_ASCELLA(Util.nullIntToZero(p7.getText().toString()));
        diarioMassa.setP8_LOMBARE(Util.nullIntToZero(p8.getText().toString()));
        diarioMassa.setP9_BICIPITE(Util.nullIntToZero(p9.getText().toString()));
        diarioMassa.setP10_COSCIAPOST(Util.nullIntToZero(p10.getText().toString()));
        diarioMassa.setP11_POLPACCIO(Util.nullIntToZero(p11.getText().toString()));

        // The reference level is looked up again at save time with the current SESSO and intEta,
        // even when no calculation ran.
        diarioMassa.setPERC_LIV1(livGrassoPerEta());
        // Holds the last value computed in this screen, or the stored one if no calculation ran.
        diarioMassa.setPER_MASSA_GRASSA(massaGrassa);
        diarioMassa.setIND_SESSO(SESSO);

        // Stores intEta, not the age field's text; a typed age reaches the record only if JP3 or
        // JP7 ran after it was typed.
        diarioMassa.setANNI(intEta);

        // Same default as initVal, so a record is never returned with user id 0.
        if (diarioMassa.get_id_utente() == 0) {
            diarioMassa.set_id_utente(1);
        }

        Intent data = new Intent();
        data.putExtra("diarioMassa", diarioMassa);
        setResult(RESULT_OK, data);
    }

    /**
     * Reads the "misura" extra and copies it, as text, into the field chosen by the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle extras = data.getExtras();
        String s = extras.getString("misura");

        if (!s.equals("")) {

            // Codes 1 to 11 match the fields p1 to p11. An empty "misura" leaves the field as it
            // was.
            if (requestCode == 1) {
                p1.setText(s);
            }

            if (requestCode == 2) {
                p2.setText(s);
            }

            if (requestCode == 3) {
                p3.setText(s);
            }

            if (requestCode == 4) {
                p4.setText(s);
            }

            if (requestCode == 5) {
                p5.setText(s);
            }

            if (requestCode == 6) {
                p6.setText(s);
            }

            if (requestCode == 7) {
                p7.setText(s);
            }
            if (requestCode == 8) p8.setText(s);
            if (requestCode == 9) p9.setText(s);
            if (requestCode == 10) p10.setText(s);
            if (requestCode == 11) p11.setText(s);
        }
    }

    /**
     * The clicked view's tag holds the field number 1 to 11. It is sent both as the extra and as
     * the request code, and onActivityResult uses the code to pick the field.
     */
    public void media(View view) {

        Intent i = new Intent(this, DiarioPlicheMedia.class);
        i.putExtra("misura", Integer.valueOf(view.getTag().toString()));
        startActivityForResult(i, Integer.valueOf(view.getTag().toString()));
    }

    /**
     * Opens the fat-level screen with the record as it stands; values typed in this form but not
     * yet saved are not part of it.
     */
    public void livelliGrasso(View view) {

        Intent i = new Intent(this, LivelliMassaGrassa.class);
        i.putExtra("diarioMassa", diarioMassa);

        startActivity(i);
    }
}
