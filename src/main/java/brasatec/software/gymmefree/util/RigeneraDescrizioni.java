/*
 * Rewrites stored exercise and label descriptions in the app's current language in a background
 * task with a blocking progress dialog. The constructor opens a writable database that
 * doInBackground uses and that onPostExecute closes after the work ends. The background work first
 * lets the helper fill empty exercise resources, then recomputes each standard exercise's
 * description, then refreshes the free-field type labels and the group and equipment descriptions.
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

public class RigeneraDescrizioni extends AsyncTask<Void, Integer, Void> {
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;

    private Context ctx;
    private ProgressDialog pd;

    public RigeneraDescrizioni(Context ctx) {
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
        // Inserisce la risorsa dell'attrezzo dove la risorsa è vuota
        sqliteHelper.risorsaAttrezzoInRisorsaVuota(db);

        // Runs after the resource fill, so descriptions are computed from resources as they stand
        // after it.
        rigeneraDescrizioniOriInLingua();

        return null;
     }

    @Override
    protected void onPreExecute() {

        pd = ProgressDialog.show(ctx, null, ctx.getString(R.string.attendere_rigenero_descrizioni), false, false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {

        pd.dismiss();
        chiudi();

        Toast.makeText(ctx, ctx.getString(R.string.descrizioni_esercizi_rigenerate), Toast.LENGTH_LONG).show();

        super.onPostExecute(result);
    }

    private void rigeneraDescrizioniOriInLingua() {
        int numeroEsercizi;
        int contatore;
        String desEserPresenteNelDatabase;

        // Ricava la descrizione dell'esercizio in lingua, interpretando la risorsa e aggiornando DES_ESER in colonna in lingua attuale
        DescrizioneEsercizio descrizione = new DescrizioneEsercizio(ctx);

        // Only rows flagged '1' are rewritten; this method leaves every other exercise's
        // description as stored.
        Cursor esercizi = db.rawQuery("SELECT _id, RISORSA, DES_ESER, FLG_STANDARD FROM ESERCIZI WHERE FLG_STANDARD = '1'", null);

        // The fifteen free-field type labels, each taken from its string resource by TIPO, and the
        // group and equipment descriptions are refreshed only inside this branch, so with no
        // standard exercise none of them change.
        if (esercizi.getCount()>0) {

            esercizi.moveToFirst();

            numeroEsercizi = esercizi.getCount();

            for (contatore = 1; contatore <= numeroEsercizi; contatore++) {

                // Aggiorna la descrizione con quella dedotta nella lingua attuale
                desEserPresenteNelDatabase = esercizi.getString(esercizi.getColumnIndex("DES_ESER"));
                // The new description comes from DescrizioneEsercizio, given the resource, the
                // stored description and the flag. It is bound as a parameter, so quotes in
                // translated text do not break the statement.
                db.execSQL("UPDATE ESERCIZI SET DES_ESER = ? WHERE _id = " + esercizi.getInt(esercizi.getColumnIndex("_id")),
                        new Object[]{String.valueOf(
                        descrizione.descrizioneEsercizioInLingua(esercizi.getString(esercizi.getColumnIndex("RISORSA")),
                                desEserPresenteNelDatabase,
                                esercizi.getString(esercizi.getColumnIndex("FLG_STANDARD"))))});
                // Advancing before publishing keeps the cursor in step with contatore; with 200
                // exercises each row adds half a percent, shown truncated, so the first row
                // reports 0.
                esercizi.moveToNext();

                // Aggiorna la barra
                publishProgress((int) (((double) contatore / numeroEsercizi) * 100));
            }

            // Campi liberi
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'ALLENAMENTI'", new Object[]{ctx.getString(R.string.allenamento)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'ALLENAMENTI_SCHEDE'", new Object[]{ctx.getString(R.string.scheda)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'ALLENAMENTI_ESERCIZI'", new Object[]{ctx.getString(R.string.esercizio_allenamento)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'ALLENAMENTI_SERIE'", new Object[]{ctx.getString(R.string.serie_esercizio_allenamento)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'DIARIO_SERIE'", new Object[]{ctx.getString(R.string.serie_diario)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'UTENTI'", new Object[]{ctx.getString(R.string.utente)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'ESERCIZI'", new Object[]{ctx.getString(R.string.esercizio)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'GRUPPI_MUSCOLARI'", new Object[]{ctx.getString(R.string.gruppo_muscolare)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'SEGNAPESO_UTENTI'", new Object[]{ctx.getString(R.string.attrezzi)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'DIARIO_ATTIVITA'", new Object[]{ctx.getString(R.string.attivita)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'DIARIO_PESO'", new Object[]{ctx.getString(R.string.diario_peso)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'DIARIO_MISURE'", new Object[]{ctx.getString(R.string.diari_misurazioni)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'DIARIO_PLICHE'", new Object[]{ctx.getString(R.string.diari_massa_grassa)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'DIARIO_ESERCIZI'", new Object[]{ctx.getString(R.string.esercizio_diario)});
            db.execSQL("UPDATE CAMPI_LIBERI SET DES_TIPO = ? WHERE TIPO = 'DIARIO_SCHEDA'", new Object[]{ctx.getString(R.string.diari_allenamento)});


            // Group and equipment descriptions are translated last, by the database helper on the
            // same open connection.
            sqliteHelper.desGruppoAttrezzoInLingua(db);
        }

        esercizi.close();
    }

    /**
     * Rebuilds the same waiting message that onPreExecute shows, adding the latest percentage.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // Aggiorna il messaggio con la percentuale di avanzamento
        pd.setMessage(ctx.getString(R.string.attendere_rigenero_descrizioni) + " (" + progress[0] + "%)");
    }
}
