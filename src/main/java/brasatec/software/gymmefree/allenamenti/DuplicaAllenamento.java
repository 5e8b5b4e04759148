/*
 * Copies a workout and everything under it in the local SQLite database, off the UI thread. The
 * header row is copied first and reloaded into copiaAll, because the card, exercise and series
 * copies write its new _id and PRG_ALL into their parent columns. Each card is copied, then its
 * exercises, then each exercise's series, depth first, with the new parent ids passed down the
 * calls. A progress dialog covers the work. On completion the caller's cursor is requeried and the
 * database opened in the constructor is closed.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Calendar;
import java.util.UUID;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.DbUtil;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;

/**
 * Duplica un allenamento in tutti i suoi componenti
 */
public class DuplicaAllenamento extends AsyncTask<Object, Boolean, String> {

    private Context ctx;
    private GymmeDB sqliteHelper;
    /**
     * Writable connection opened in the constructor on the calling thread; every step shares it,
     * and it is closed only in onPostExecute through chiudi.
     */
    private SQLiteDatabase db;
    private int idAllenamento;
    /**
     * all holds the source header, and copiaAll holds the new header once val has loaded it.
     */
    private AllenamentoDTO all , copiaAll;
    private ProgressDialog pd;
    /**
     * The caller's cursor, requeried at the end so that its list includes the copy.
     */
    private Cursor righeAllenamento;

    public DuplicaAllenamento(Context context , int idAllenamentoDaCopiare, Cursor c) {

        ctx = context;

        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();

        idAllenamento = idAllenamentoDaCopiare;
        righeAllenamento = c;

        all = new AllenamentoDTO();
        copiaAll = new AllenamentoDTO();
    }

    /**
     * Duplica la testata dell'allenamento e carica i dati della copia
     *
     * @param idAllenamento id dell'allenamento da copiare
     */
    private void duplicaTestata(int idAllenamento) {

        // Loads the source header into all, so its values can be carried into the new row.
        valorizzaDatiAllenamento(idAllenamento);

        // A random UUID becomes the new row's PRG_ALL; right after the insert, it is the key used
        // to find the _id the row was given.
        UUID uuidAllenamento = UUID.randomUUID();
        ContentValues cv = new ContentValues();
        cv.put("PRG_ALL", uuidAllenamento.toString());
        // The new description is the old one, a space and the copy label; for example "Forza"
        // becomes "Forza " followed by that label.
        cv.put("DES_ALL", new StringBuilder(String.valueOf(all.getDES_ALL())).append(" ").append(ctx.getString(R.string.copia)).toString());
        // The copy starts inactive, begins today and has an empty end date; every other column is
        // taken from the source.
        cv.put("FLG_ATTIVO", 0);
        cv.put("FLG_INSMOB", all.getFLG_INSMOB());
        cv.put("DATA_INIZ", DataFormattata.dataSQL(Calendar.getInstance(), ctx));
        cv.put("DATA_FINE", "");
        cv.put("NUM_SETT", all.getNUM_SETT());
        cv.put("NUM_FREQ", all.getNUM_FREQ());
        cv.put("NUM_CICLI_TOT", all.getNUM_CICLI_TOT());
        cv.put("NUM_CICLO_ATT", all.getNUM_CICLO_ATT());
        cv.put("NUM_SETT_ATT", all.getNUM_SETT_ATT());
        cv.put("NOTE_ALL", all.getNOTE_ALL());
        cv.put("IND_SYNC", all.getIND_SYNC());
        cv.put("ID_UTENTE", all.getID_UTENTE());
        cv.put("BAR1", all.getBAR1());
        cv.put("BAR2", all.getBAR2());
        cv.put("BAR3", all.getBAR3());
        cv.put("BAR4", all.getBAR4());
        cv.put("BAR5", all.getBAR5());
        cv.put("CHECK1", all.getCHECK1());
        cv.put("CHECK2", all.getCHECK2());
        cv.put("CHECK3", all.getCHECK3());
        cv.put("NUM_INT1", all.getNUM_INT1());
        cv.put("NUM_INT2", all.getNUM_INT2());
        cv.put("NUM_INT3", all.getNUM_INT3());
        cv.put("NUM_DOUBLE1", all.getNUM_DOUBLE1());
        cv.put("NUM_DOUBLE2", all.getNUM_DOUBLE2());
        cv.put("NUM_DOUBLE3", all.getNUM_DOUBLE3());
        cv.put("NOTA1", all.getNOTA1());
        cv.put("NOTA2", all.getNOTA2());
        cv.put("NOTA3", all.getNOTA3());
        db.insert("ALLENAMENTI", null, cv);

        // Loads the new row into copiaAll; duplicaSchede needs its _id and PRG_ALL, so this must
        // run before any card is copied.
        val(sqliteHelper.recuperaIdAllenamento(uuidAllenamento.toString()));

    }

    /**
     * Assegna al bean i valori del database in base all'id
     *
     * @param idAllenamento id dell'allenamento da leggere
     */
    private void valorizzaDatiAllenamento(int idAllenamento) {
        Cursor allenamentoRow = db.rawQuery("SELECT * FROM ALLENAMENTI"
                        + " WHERE _id = " + idAllenamento
                , null);
        allenamentoRow.moveToFirst();
        all.val(allenamentoRow);
        allenamentoRow.close();
    }

    /**
     * Reads the header with this _id into copiaAll, the same way valorizzaDatiAllenamento fills
     * all.
     */
    private void val(int idAllenamento) {
        Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = " + idAllenamento , null);
        c.moveToFirst();
        copiaAll.val(c);
        c.close();
    }

    /**
     * Copies the cards of the source workout; with no cards the loop is skipped and only the
     * cursor is closed.
     */
    private void duplicaSchede(int idAllenamento) {

        // Cards are read in PRG_SCHEDA order and copied one by one in this order.
        Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE"
                + " WHERE _id_all = " + idAllenamento
                + " ORDER BY PRG_SCHEDA", null);

        c.moveToFirst();

        int numeroSchede = c.getCount();

        if ( numeroSchede > 0 ) {
            for (int contatore=1; contatore <= numeroSchede; contatore++) {
                // INSERT ... SELECT copies the source card row column by column and replaces only
                // _id_all and PRG_ALL with the copy's values; the extra columns from
                // DbUtil.campiAggiuntiviScheda must appear in the same order in both lists.
                int idSchedaCopiata = inserisci("INSERT INTO ALLENAMENTI_SCHEDE (_id_all , PRG_ALL , PRG_SCHEDA , DES_SCHEDA , DATA , KCAL_SCHEDA , FLG_DONE , TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES , GIORNO_ALL, TIME_LIMIT, " + DbUtil.campiAggiuntiviScheda() + ")"
                        + " SELECT " + copiaAll.get_id() + ", '"+copiaAll.getPRG_ALL()+"', PRG_SCHEDA , DES_SCHEDA , DATA , KCAL_SCHEDA , FLG_DONE, TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES , GIORNO_ALL, TIME_LIMIT, " + DbUtil.campiAggiuntiviScheda() + " FROM ALLENAMENTI_SCHEDE"
                        + " WHERE _id = "+ c.getInt(c.getColumnIndex("_id")));
                // The copied card's id is the row id returned by its insert.
                duplicaEsercizi(c.getInt(c.getColumnIndex("_id")) ,
                                idSchedaCopiata );
                c.moveToNext();
            }
        }

        c.close();
    }

    /**
     * Copies the exercises of card idScheda into card idSchedaCopiata, in PRG_ESER order.
     */
    private void duplicaEsercizi(int idScheda , int idSchedaCopiata) {

        Cursor eserciziRow = db
                .rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI"
                                + " WHERE _id_scheda = " + idScheda
                                + " ORDER BY PRG_ESER"
                        , null);

        eserciziRow.moveToFirst();
        int numeroEsercizi = eserciziRow.getCount();

        for (int contatore=1 ; contatore <= numeroEsercizi ; contatore++) {

            // Same pattern as the card copy: the parent ids and PRG_ALL come from the copy, and
            // every other column comes from the source exercise row.
            db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI"
                    + " (_id_scheda, _id_all , PRG_ALL, PRG_SCHEDA, PRG_ESER , DES_ESER , NUM_SERIE , NUM_RIP , TMP_REC , TMP_RIP , DES_GRUPPO , COD_GRUPPO , VAL_PASSO , RISORSA , IND_TIPOATTREZZO , KCAL_ESER , VAL_MOLT_PESO , VAL_PESO_ASTA , VAL_MASSA_AGGIUNTIVA , PESO_KG , FLG_DONE , NOTA , REG1 , REG2 , REG3 , DES_REG1 , DES_REG2 , DES_REG3 , FLG_TEMP, COD_SUBGRUPPO, SUPERSET_WNEXT , FLG_ESAURIMENTO, "+DbUtil.campiAggiuntiviEsercizio()+")"
                    + " SELECT " + idSchedaCopiata + " , " + copiaAll.get_id() + " , '"+copiaAll.getPRG_ALL()+"' , PRG_SCHEDA , PRG_ESER , DES_ESER , NUM_SERIE , NUM_RIP , TMP_REC , TMP_RIP , DES_GRUPPO , COD_GRUPPO , VAL_PASSO , RISORSA , IND_TIPOATTREZZO , KCAL_ESER , VAL_MOLT_PESO , VAL_PESO_ASTA , VAL_MASSA_AGGIUNTIVA , PESO_KG , FLG_DONE , NOTA , REG1 , REG2 , REG3 , DES_REG1 , DES_REG2 , DES_REG3 , FLG_TEMP , COD_SUBGRUPPO, SUPERSET_WNEXT , FLG_ESAURIMENTO, "+DbUtil.campiAggiuntiviEsercizio()+" FROM ALLENAMENTI_ESERCIZI"
                    + " WHERE _id = " + eserciziRow.getInt(eserciziRow.getColumnIndex("_id")));

            // The copied exercise's id is looked up from the copied card and contatore, the
            // 1-based position of this exercise in PRG_ESER order; for the third exercise,
            // contatore is 3.
            duplicaSerie(eserciziRow.getInt(eserciziRow.getColumnIndex("_id")) ,
                         idSchedaCopiata ,
                         sqliteHelper.recuperaIdEsercizioCopiato(idSchedaCopiata , contatore));

            eserciziRow.moveToNext();

        }

        eserciziRow.close();
    }

    /**
     * Copies each series of one exercise and writes the copied exercise, card and workout ids into
     * the new rows.
     */
    private void duplicaSerie(int idEsercizio , int idSchedaCopiata , int idEsercizioCopiato) {

        Cursor serieRow = db.rawQuery("SELECT * FROM ALLENAMENTI_SERIE"
                + " WHERE _id_esercizio = " + idEsercizio
                + " ORDER BY PRG_SERIE", null);
        serieRow.moveToFirst();
        int numeroSerie = serieRow.getCount();
        if ( numeroSerie > 0 ) {
            for (int contatore=1; contatore <= numeroSerie; contatore++) {

                db.execSQL("INSERT INTO ALLENAMENTI_SERIE"
                        + " (_id_esercizio , _id_scheda , _id_all , PRG_ALL , PRG_SCHEDA , PRG_ESER , PRG_SERIE , PESO_KG , NUM_RIP , TMP_REC , IND_VAR , VAL_PASSO , KCAL_SERIE ,  IND_TIPOATTREZZO , FLG_DONE , NUM_RIP_ORI , FLG_TEMP  , FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviSerie() + ")"
                        + " SELECT " + idEsercizioCopiato +" , " + idSchedaCopiata +" , " + copiaAll.get_id() + ", '"+copiaAll.getPRG_ALL()+"' , PRG_SCHEDA, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR , VAL_PASSO , KCAL_SERIE , IND_TIPOATTREZZO, FLG_DONE, NUM_RIP_ORI, FLG_TEMP, FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviSerie() + " FROM ALLENAMENTI_SERIE"
                        + " WHERE _id = " + serieRow.getInt(serieRow.getColumnIndex("_id")));
                serieRow.moveToNext();
            }
        }

        serieRow.close();
    }

    private void chiudi() {
        db.close();
        sqliteHelper.close();
    }

    /**
     * Runs one insert and returns executeInsert's row id cast to int; Android returns -1 when no
     * row is inserted. The statement is closed in finally, even when the insert throws.
     */
    private int inserisci(String sql) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            return (int) st.executeInsert();
        } finally {
            st.close();
        }
    }

    @Override
    protected String doInBackground(Object... params) {

        // The header goes first because the card copies read copiaAll, which duplicaTestata fills.
        duplicaTestata(idAllenamento);
        duplicaSchede(idAllenamento);

        return "";
    }

    @Override
    protected void onPreExecute() {
        // A progress dialog the user cannot cancel, shown on the UI thread before the copy starts.
        pd = ProgressDialog.show(ctx, null, ctx.getString(R.string.attendere),false,false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        pd.dismiss();

        // Refreshes the caller's list so that the new workout shows up.
        righeAllenamento.requery();

        // Closes the connection and helper opened in the constructor; the object is not used
        // afterwards.
        chiudi();

        Toast.makeText(ctx, ctx.getString(R.string.creata_copia_dell_allenamento), Toast.LENGTH_SHORT).show();

        super.onPostExecute(result);
    }

}
