/*
 * Lets the user pick one recovery time, one rest time and an optional execution time, then writes
 * them in bulk onto the exercises and series of a training. The scope is either the scheda passed
 * in the intent extras or every scheda of that training. onCreate finds the views, reads the
 * Scheda, installs the listeners and shows the starting values. The plus and minus handlers change
 * three second counters and redraw them through shared formatting state. Saving asks for
 * confirmation, then an AsyncTask runs the SQL updates in a fixed order, recalculates durations,
 * closes the database and ends the activity.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class AllenamentoTempiUguali extends GymmeActivity {
    /**
     * Replaced in bundle() by the Scheda from the intent; its get_id() and get_id_all() scope
     * every SQL statement the task runs.
     */
    private Scheda scheda = new Scheda();
    private CheckBox cbScheda;
    private CheckBox cbAllenamento;
    private CheckBox cbATempo;

    private TextView tvRecuperoMinuti;
    private TextView tvRiposoMinuti;
    private TextView tvEsecuzioneMinuti;

    private TextView tvIconaOk;
    private TextView tvIconaAnnulla;

    /**
     * Working values in seconds, changed by the button handlers and read by the background task;
     * they first show as 02:00, 02:00 and 00:30.
     */
    private int secRecupero = 120;
    private int secRiposo = 120;
    private int secEsecuzione = 30;

    /**
     * The three formatting methods share one formatter, calendar and string, each overwriting the
     * calendar's minute and second fields in turn before formatting.
     */
    private SimpleDateFormat formattaMinuti;
    private Calendar calendarMinuti;
    private String minutiDes;
    private DurataScheda durataScheda;
    private View schermata;
    private View llEsecuzione;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features; init() needs
        // the inflated layout, and initVal() needs the views init() found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.allenamento_tempi_uguali);
        init();
        bundle();
        initVal();
    }

    private void init() {
        schermata = findViewById(R.id.llMaschera);
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        durataScheda = new DurataScheda(this);

        tvRecuperoMinuti = (TextView) findViewById(R.id.tvRecuperoMinuti);
        tvRiposoMinuti = (TextView) findViewById(R.id.tvRiposoMinuti);
        tvEsecuzioneMinuti = (TextView) findViewById(R.id.tvEsecuzioneMinuti);
        formattaMinuti = new SimpleDateFormat("mm:ss");
        calendarMinuti = Calendar.getInstance();
        tvIconaOk = (TextView) findViewById(R.id.tvIconaOk);
        tvIconaOk.setTypeface(fontIcone);
        tvIconaAnnulla = (TextView) findViewById(R.id.tvIconaAnnulla);
        tvIconaAnnulla.setTypeface(fontIcone);

        cbScheda = (CheckBox) findViewById(R.id.cbScheda);
        cbAllenamento = (CheckBox) findViewById(R.id.cbAllenamento);
        cbATempo = (CheckBox) findViewById(R.id.cbATempo);
        llEsecuzione = findViewById(R.id.llEsecuzione);

        // The execution time controls stay hidden until the timed checkbox is ticked.
        llEsecuzione.setVisibility(View.GONE);
    }

    private void bundle() {
        Bundle b = getIntent().getExtras();
        // Expects a Serializable Scheda under this key in the intent extras.
        scheda = (Scheda) b.getSerializable("scheda");
    }

    private void initVal() {
        cbScheda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking either scope box unticks the other and unticking it ticks the other; the
                // echoed call sets this box to the state it already has, so no further change
                // event fires and the pair settles.
                if (isChecked == true)
                    cbAllenamento.setChecked(false);
                else
                    cbAllenamento.setChecked(true);
            }
        });

        cbAllenamento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true)
                    cbScheda.setChecked(false);
                else
                    cbScheda.setChecked(true);
            }
        });

        cbATempo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true)
                    llEsecuzione.setVisibility(View.VISIBLE);
                else
                    llEsecuzione.setVisibility(View.GONE);
            }
        });

        formattaMinutiRecupero();
        formattaMinutiRiposo();
        formattaMinutiEsecuzione();
    }

    private void formattaMinutiRiposo() {
        // Splits the seconds into minute and second fields for the mm:ss pattern, e.g. 120 gives 2
        // and 0, shown as 02:00, and 90 shows as 01:30.
        int minuti = secRiposo / 60;
        int secondi = secRiposo % 60;
        calendarMinuti.set(Calendar.MINUTE, minuti);
        calendarMinuti.set(Calendar.SECOND, secondi);
        minutiDes = formattaMinuti.format(calendarMinuti.getTime());
        tvRiposoMinuti.setText(minutiDes.toString());
    }

    private void formattaMinutiRecupero() {
        int minuti = secRecupero / 60;
        int secondi = secRecupero % 60;
        calendarMinuti.set(Calendar.MINUTE, minuti);
        calendarMinuti.set(Calendar.SECOND, secondi);
        minutiDes = formattaMinuti.format(calendarMinuti.getTime());
        tvRecuperoMinuti.setText(minutiDes.toString());
    }

    private void formattaMinutiEsecuzione() {
        int minuti = secEsecuzione / 60;
        int secondi = secEsecuzione % 60;
        calendarMinuti.set(Calendar.MINUTE, minuti);
        calendarMinuti.set(Calendar.SECOND, secondi);
        minutiDes = formattaMinuti.format(calendarMinuti.getTime());
        tvEsecuzioneMinuti.setText(minutiDes.toString());
    }

    public void aumentaEsecuzione(View view) {
        // The 3540 limit is checked before the step from opzioni is added, so a value just under
        // it still gets the whole step.
        if (secEsecuzione < 3540) {
            secEsecuzione = secEsecuzione + opzioni.variazMaggioreTempi();
            formattaMinutiEsecuzione();
        }
    }

    /**
     * Same limit as above, but with the smaller step from variazMinoreTempi().
     */
    public void aumentaEsecuzioneSec(View view) {
        if (secEsecuzione < 3540) {
            secEsecuzione = secEsecuzione + opzioni.variazMinoreTempi();
            formattaMinutiEsecuzione();
        }
    }

    public void diminuisciEsecuzione(View view) {
        // Subtracts the large step when the value can take it, otherwise drops to zero; with a
        // step of 60, 90 becomes 30 and 30 becomes 0. The display refreshes either way.
        if (secEsecuzione >= opzioni.variazMaggioreTempi())
            secEsecuzione = secEsecuzione - opzioni.variazMaggioreTempi();
        else {
            if (secEsecuzione > 0)
                secEsecuzione = 0;
        }
        formattaMinutiEsecuzione();
    }

    public void diminuisciEsecuzioneSec(View view) {
        // The small-step decrease applies only when a full step fits, so a value below the step
        // stays unchanged instead of dropping to zero.
        if (secEsecuzione >= opzioni.variazMinoreTempi()) {
            secEsecuzione = secEsecuzione - opzioni.variazMinoreTempi();
            formattaMinutiEsecuzione();
        }
    }

    /**
     * Recovery counterparts of the execution handlers, with the same limit and step rules.
     */
    public void aumentaRecupero(View view) {
        if (secRecupero < 3540) {
            secRecupero = secRecupero + opzioni.variazMaggioreTempi();
            formattaMinutiRecupero();
        }
    }

    public void aumentaRecuperoSec(View view) {
        if (secRecupero < 3540) {
            secRecupero = secRecupero + opzioni.variazMinoreTempi();
            formattaMinutiRecupero();
        }
    }

    public void diminuisciRecupero(View view) {
        if (secRecupero >= opzioni.variazMaggioreTempi())
            secRecupero = secRecupero - opzioni.variazMaggioreTempi();
        else {
            if (secRecupero > 0)
                secRecupero = 0;
        }
        formattaMinutiRecupero();
    }

    public void diminuisciRecuperoSec(View view) {
        if (secRecupero >= opzioni.variazMinoreTempi()) {
            secRecupero = secRecupero - opzioni.variazMinoreTempi();
            formattaMinutiRecupero();
        }
    }

    /**
     * Rest counterparts of the execution handlers, with the same limit and step rules.
     */
    public void aumentaRiposo(View view) {
        if (secRiposo < 3540) {
            secRiposo = secRiposo + opzioni.variazMaggioreTempi();
            formattaMinutiRiposo();
        }
    }

    public void aumentaRiposoSec(View view) {
        if (secRiposo < 3540) {
            secRiposo = secRiposo + opzioni.variazMinoreTempi();
            formattaMinutiRiposo();
        }
    }

    public void diminuisciRiposo(View view) {
        if (secRiposo >= opzioni.variazMaggioreTempi())
            secRiposo = secRiposo - opzioni.variazMaggioreTempi();
        else {
            if (secRiposo > 0)
                secRiposo = 0;
        }
        formattaMinutiRiposo();
    }

    public void diminuisciRiposoSec(View view) {
        if (secRiposo >= opzioni.variazMinoreTempi()) {
            secRiposo = secRiposo - opzioni.variazMinoreTempi();
            formattaMinutiRiposo();
        }
    }

    /**
     * Nothing is written here; the confirmation dialog decides whether the background update runs.
     */
    public void salva(View view) {
        confermaElaborazione();
    }

    public void annulla(View view) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.condividi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        boolean result;
        switch (mi.getItemId()) {
            case R.id.invia_screenshot:
                // Shares a screenshot of the root layout found in init(), tagged with the class
                // name string.
                Util.condividiScreenshot(schermata, this.getClass()
                        .toString(), this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(mi);
                break;
        }
        return result;
    }

    private void confermaElaborazione() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.warning_reset_tempi))
                .setTitle(R.string.conferma)
                .setIcon(android.R.drawable.ic_menu_help)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Answering no closes the screen without touching the database.
                                finish();
                            }
                        })
                .setPositiveButton(getString(R.string.si),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // A new task is built per confirmation, because an AsyncTask
                                // instance can be executed only once.
                                ElabTempiUguali elabTempiUguali = new ElabTempiUguali();
                                elabTempiUguali.execute();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs the bulk update off the UI thread behind a progress dialog the user cannot cancel, then
     * closes the activity's database and finishes the screen.
     */
    private class ElabTempiUguali extends AsyncTask<Void, Integer, Void> {
        private ProgressDialog pd;

        public ElabTempiUguali() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Order matters: tempiSerie gives eligible series the recovery time, riposoUltimaSerie
            // then overwrites the last series of each exercise with the rest time, and durations
            // are recalculated only once all times are stored.
            tempiEsercizi();
            tempiSerie();
            riposoUltimaSerie();
            aggiornaDurata();
            return null;
        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(AllenamentoTempiUguali.this, null,
                    getString(R.string.attendere), false, false);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The database is closed only after every query in doInBackground has completed, and
            // finish() follows immediately.
            pd.dismiss();
            chiudi();
            finish();
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        public void tempiEsercizi() {
            // Sets recovery and rest on the training's exercises, skipping IND_TIPOATTREZZO '6'
            // and any exercise whose TMP_REC is zero; opzioneScheda narrows this to the current
            // scheda when that box is ticked.
            db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_REC = '"
                    + secRecupero + "', "
                    + "TMP_RIP = '"
                    + secRiposo
                    + "' "
                    + "WHERE IND_TIPOATTREZZO <> '6' AND TMP_REC > 0 AND _id_all = "
                    + scheda.get_id_all() + " AND " + opzioneScheda("ALLENAMENTI_ESERCIZI"));

            // Execution time goes only to exercises flagged FLG_A_TEMPO = 1, and only when the
            // timed box is ticked and the value is above zero.
            if ((cbATempo.isChecked()) && (secEsecuzione > 0))
                db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_ESECUZIONE = " + secEsecuzione + " WHERE FLG_A_TEMPO = 1 AND _id_all = " + scheda.get_id_all() + " AND " + opzioneScheda("ALLENAMENTI_ESERCIZI"));

        }

        private void tempiSerie() {
            // Series get the recovery time under the same filters as the exercises; rest is put on
            // series only by riposoUltimaSerie.
            db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = '"
                    + secRecupero
                    + "' "
                    + "WHERE IND_TIPOATTREZZO <> '6' AND TMP_REC > 0 AND _id_all = "
                    + scheda.get_id_all() + " AND " + opzioneScheda("ALLENAMENTI_SERIE"));

            if ((cbATempo.isChecked()) && (secEsecuzione > 0)) {
                // FLG_A_TEMPO is read from the joined exercise, so the matching series ids are
                // collected first and then updated one by one by _id.
                Cursor c = db.rawQuery(
                        "SELECT ALLENAMENTI_SERIE._id "
                                + "FROM ALLENAMENTI_SERIE "
                                + "LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_ESERCIZI._id = ALLENAMENTI_SERIE._id_esercizio "
                                + "WHERE FLG_A_TEMPO = 1 AND ALLENAMENTI_SERIE._id_all = "
                                + scheda.get_id_all() + " AND " + opzioneScheda("ALLENAMENTI_SERIE"), null);
                c.moveToFirst();
                int totSerie = c.getCount();
                if (totSerie > 0) {
                    // Visits each of the rows once, reading _id before advancing; an empty result
                    // skips the loop.
                    for (int contatore = 1; contatore <= totSerie; contatore++) {
                        db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_ESECUZIONE = " + secEsecuzione + " WHERE _id = " + c.getInt(c.getColumnIndex("_id")));
                        c.moveToNext();
                    }
                }
                c.close();
            }
        }

        private void riposoUltimaSerie() {
            // Grouping by exercise with max(PRG_SERIE) makes SQLite take the bare _id from the row
            // holding the maximum. Each row is therefore the last series of one exercise; e.g.
            // series 1 to 4 yield the _id of series 4.
            Cursor c = db.rawQuery("SELECT _id, max(PRG_SERIE) AS ULTIMA , PRG_ESER , IND_TIPOATTREZZO "
                            + "FROM ALLENAMENTI_SERIE "
                            + "WHERE _id_all = " + scheda.get_id_all() + " AND IND_TIPOATTREZZO <> '6' AND "
                            + opzioneScheda("ALLENAMENTI_SERIE") + " "
                            + "GROUP BY _id_esercizio "
                            + "ORDER BY PRG_SCHEDA, PRG_ESER, PRG_SERIE"
                    , null);
            c.moveToFirst();
            int totSerie = c.getCount();
            if (totSerie > 0) {
                for (int contatore = 1; contatore <= totSerie; contatore++) {
                    // Only a last series that already has a positive recovery takes the rest time,
                    // matching the TMP_REC > 0 rule of the other updates.
                    db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = '" + secRiposo + "' WHERE TMP_REC > 0 AND _id = " + c.getInt(c.getColumnIndex("_id")));
                    c.moveToNext();
                }
            }
            c.close();
        }

        /**
         * Returns a WHERE fragment qualified with the given table so it stays unambiguous in the
         * join, e.g. ALLENAMENTI_SERIE._id_scheda = 5. For the whole training, 1=1 keeps the
         * trailing AND valid.
         */
        private String opzioneScheda(String tabella) {
            String filtroSql = "";

            if (cbScheda.isChecked())
                filtroSql = tabella + "._id_scheda = " + scheda.get_id();
            else
                filtroSql = "1=1"; // Controllo sempre vero

            return filtroSql;
        }

        private void aggiornaDurata() {
            // Follows the scope of the updates: it recalculates one scheda, or each scheda of the
            // training.
            if (cbScheda.isChecked())
                durataScheda.ricalcola(scheda.get_id());
            else
                aggiornaDurataTutteLeSchede();
        }

        private void aggiornaDurataTutteLeSchede() {
            // Covers every scheda with this _id_all, whether or not its rows were changed.
            Cursor c = db.rawQuery(
                    "SELECT _id "
                            + "FROM ALLENAMENTI_SCHEDE "
                            + "WHERE _id_all = " + scheda.get_id_all(), null);
            c.moveToFirst();
            int totSchede = c.getCount();
            if (totSchede > 0) {
                for (int contatore = 1; contatore <= totSchede; contatore++) {
                    durataScheda.ricalcola(c.getInt(c.getColumnIndex("_id")));
                    c.moveToNext();
                }
            }
            c.close();
        }

        private void chiudi() {
            db.close();
            sqliteHelper.close();
        }
    }
}
