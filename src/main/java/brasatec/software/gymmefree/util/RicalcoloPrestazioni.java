/*
 * Recomputes derived performance fields of logged workout sets in a background task while a
 * blocking dialog shows the percentage done. The constructor opens a writable database that the
 * background work uses and that onPostExecute closes only after that work ends. The work runs in
 * phases, most copying calculated values read from MASSIMALI_DIARIO into DIARIO_SERIE row by row.
 * Each phase reports its own progress, restarting from zero.
 */
package brasatec.software.gymmefree.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

public class RicalcoloPrestazioni extends AsyncTask<Void, Integer, Void> {
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;

    private Context ctx;
    private ProgressDialog pd;
    private Opzioni opzioni;

    public RicalcoloPrestazioni(Context ctx) {
        this.ctx = ctx;

        sqliteHelper = new GymmeDB(this.ctx);
        db = sqliteHelper.getWritableDatabase();
    }

    private void chiudi() {
        db.close();
        sqliteHelper.close();
    }

    @Override
    protected Void doInBackground(Void... params) {
        inserisciDatiPerformance();

        return null;
     }

    @Override
    protected void onPreExecute() {

        // The user cannot dismiss the dialog, so it stays up until onPostExecute dismisses it.
        pd = ProgressDialog.show(ctx, null, ctx.getString(R.string.attendere), false, false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {

        pd.dismiss();
        chiudi();

        Toast.makeText(ctx, ctx.getString(R.string.prestazioni_rigenerate), Toast.LENGTH_LONG).show();

        super.onPostExecute(result);
    }

    /**
     * Fills WORKTIME only for sessions stored as '0', estimating it as three per repetition summed
     * over that session's sets: sets of 10 and 8 repetitions give 54.
     */
    public void inserisciDatiPerformance() {
        // Effettua un inserimento procedurale (e non costruttivo) nel caso in cui il diario_serie  sia stato alimentato mediante insert di righe
        int numRighe;

        // WORKTIME: se l'utente ha importato un diario partendo dallo schema originale, questo ne memorizza solo la durata indicata dall'utente
        db.execSQL("UPDATE DIARIO_SCHEDA SET WORKTIME = (SELECT sum(NUM_RIP*3) FROM DIARIO_SERIE GROUP BY PRG_DIARIO HAVING DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) WHERE WORKTIME ='0'");

        // Massimale e peso sollevato serie

        Cursor massimale = db.rawQuery("SELECT _id, MASSIMALE_CALC,PESO_TOT_CALC FROM MASSIMALI_DIARIO WHERE " +
                "(MASSIMALE_CALC <> MASSIMALE) OR (PESO_TOT_CALC <> PESO_TOT)", null);

        // Progress is contatore over numRighe as a percentage: with 4 rows the bar reads 25, 50,
        // 75 and then 100.
        numRighe = massimale.getCount();
        int contatore;
        if (numRighe>0) {
            massimale.moveToFirst();
            for (contatore = 1; contatore <= numRighe; contatore++) {
                // Updates are issued one row at a time by _id, with the calculated values
                // concatenated into the SQL text.
                db.execSQL("UPDATE DIARIO_SERIE SET MASSIMALE = " + massimale.getDouble(massimale.getColumnIndex("MASSIMALE_CALC")) +
                        ", PESO_TOT = " + massimale.getDouble(massimale.getColumnIndex("PESO_TOT_CALC")) +
                        " WHERE _id = " + massimale.getInt(massimale.getColumnIndex("_id")));
                massimale.moveToNext();
                // Aggiorna la barra
                publishProgress((int) (((double) contatore / numRighe) * 100));
            }
        }
        massimale.close();

        // Inol
        Cursor inol = db.rawQuery("SELECT _id, INOL_CALC FROM MASSIMALI_DIARIO " +
                "WHERE (INOL = 0 OR INOL is null) ", null);

        numRighe = inol.getCount();
        if (numRighe>0) {
            inol.moveToFirst();
            for (contatore = 1; contatore <= numRighe; contatore++) {
                // INOL is filled only where it is zero or null, and SQLite rounds it to four
                // decimals.
                db.execSQL("UPDATE DIARIO_SERIE SET INOL = Round(" + inol.getDouble(inol.getColumnIndex("INOL_CALC")) + ",4) WHERE _id = " + inol.getInt(inol.getColumnIndex("_id")));
                inol.moveToNext();

                // Aggiorna la barra
                publishProgress((int) (((double) contatore / numRighe) * 100));
            }
        }
        inol.close();

        // Recupera il parametro del limiteValiditaPrestazioniMesi e se maggiore di zero azzera il massimale delle righe con massimale > 0 ma troppo vecchie
        opzioni = new Opzioni(ctx);

        // A limit of zero or less turns expiry off. Otherwise rows older than 30 days per
        // configured month, counted back from the current date, have their maximum reset to zero,
        // so a 6-month limit clears rows dated more than 180 days ago.
        if (opzioni.limiteValiditaPrestazioniMesi()>0) {
            Cursor righePeriodoValido = db.rawQuery("SELECT _id FROM MASSIMALI_DIARIO WHERE MASSIMALE > 0 AND JULIANDAY(CURRENT_DATE)-JULIANDAY(DATA) > 30 * " + opzioni.limiteValiditaPrestazioniMesi(), null);

            if (righePeriodoValido.moveToFirst()) {
                numRighe = righePeriodoValido.getCount();
                for (contatore = 1; contatore <= numRighe; contatore++) {
                    db.execSQL("UPDATE DIARIO_SERIE SET MASSIMALE = 0 WHERE _id = " + righePeriodoValido.getInt(inol.getColumnIndex("_id")));
                    righePeriodoValido.moveToNext();

                    // Aggiorna la barra
                    publishProgress((int) (((double) contatore / numRighe) * 100));
                }
            }
            righePeriodoValido.close();
        }
    }

    /**
     * Runs on the UI thread and rewrites the dialog message with the latest percentage, so each
     * phase visibly starts again from low values.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // Aggiorna il messaggio con la percentuale di avanzamento
        pd.setMessage(ctx.getString(R.string.attendere) + " (" + progress[0] + "%)");
    }
}
