/*
 * Builds a generated workout plan in the background and stores it in SQLite. It writes one header
 * row in ALLENAMENTI, one row per card in ALLENAMENTI_SCHEDE, randomly drawn exercises per muscle
 * group in ALLENAMENTI_ESERCIZI, and one ALLENAMENTI_SERIE row per set. doInBackground runs the
 * steps in a fixed order: fill parameters, pick group lists, build the description, write the
 * header, then the cards, which cascade into exercises and sets. The shared AllenamentoDTO is read
 * and updated along the way. Counts, sets, reps and rest come from GeneratoreParametri, adjusted
 * by GENERATOR_ECCEZIONI rows and per-group rules.
 */
package brasatec.software.gymmefree.generatore;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.DurataScheda;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.PropostaPesoEsercizio;

/**
 * The String result is the plan description, which onPostExecute shows in the toast;
 * doInBackground does not read the Object arguments passed to execute.
 */
public class Generatore extends AsyncTask<Object, Boolean, String> {

    private Context ctx;
    /**
     * The helper and the writable database it opens are both closed by chiudi at the end of
     * doInBackground, so an instance can generate only one plan.
     */
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;
    private GeneratoreParametri parametri;
    /**
     * Held by reference, so the setters called during generation (description, header _id, week
     * count, card count, start date) change the caller's object too.
     */
    private AllenamentoDTO all;
    private DurataScheda durataScheda;
    ProgressDialog pd;
    private String descrizione;
    /**
     * Muscle group codes, one array per card; gruppiPerSchede fills only the arrays for the chosen
     * card count, and the others stay null.
     */
    private Integer[] unaScheda;
    private Integer[] dueSchedePrima;
    private Integer[] dueSchedeSeconda;
    private Integer[] treSchedePrima;
    private Integer[] treSchedeSeconda;
    private Integer[] treSchedeTerza;
    private Integer[] quattroSchedePrima;
    private Integer[] quattroSchedeSeconda;
    private Integer[] quattroSchedeTerza;
    private Integer[] quattroSchedeQuarta;
    /**
     * Kept as a field so each pass of the retry loop in inserisciEsercizi can close the previous
     * random draw before running a new one.
     */
    private Cursor eserEstratti;
    Opzioni opzioni;
    /**
     * Target exercise count for the group being processed; set in inserisciEsercizi and read by
     * secondariDaInserire, so it must be set before that call.
     */
    int numEser;

    /**
     * One instance is reused: inserisciSerie reloads it from each newly inserted exercise row.
     */
    private Esercizio esercizio = new Esercizio();
    String str = "";

    /**
     * Opens the writable database immediately, on the thread that builds the task, before execute
     * is called.
     */
    public Generatore(Context context, AllenamentoDTO datiAllenamento) {
        ctx = context;
        opzioni = new Opzioni(ctx);
        sqliteHelper = new GymmeDB(ctx);
        db = sqliteHelper.getWritableDatabase();
        parametri = new GeneratoreParametri(ctx);
        durataScheda = new DurataScheda(ctx);
        all = datiAllenamento;
    }

    /**
     * Joins the four generator description values with "/", e.g. "A", "B", "C", "D" become
     * "A/B/C/D". It must run before testata, which writes DES_ALL into the header row.
     */
    private void descrizioneTestata() {
        // creo una descrizione standard dell'allenamento generato
        descrizione = "";
        descrizione = all.getGEN_DES_SCHEDE() + "/" + all.getGEN_DES_TEMPODISPONIBILE() + "/" + all.getGEN_DES_OBBIETTIVO() + "/" + all.getGEN_DES_LIVELLO();
        all.setDES_ALL(descrizione);
    }

    /**
     * Inserts the header row. The plan id is not taken from the insert result; schede finds the
     * row again by PRG_ALL.
     */
    private void testata() {
        SimpleDateFormat formattaData = new SimpleDateFormat("yyyy-MM-dd");
        Calendar dataCreazione = Calendar.getInstance();

        //scrivo il record di testa (ALLENAMENTI)
        ContentValues cv = new ContentValues();
        cv.put("PRG_ALL", all.getPRG_ALL().toString());
        cv.put("DES_ALL", all.getDES_ALL());
        // NUM_SETT goes into the row before the DTO is set to 4 below, so the row keeps the value
        // the DTO had on entry.
        cv.put("NUM_SETT", all.getNUM_SETT());
        cv.put("NUM_FREQ", all.getNUM_FREQ());
        cv.put("FLG_INSMOB", 1);
        cv.put("FLG_ATTIVO", 0);
        // The start date is formatted as year-month-day with dashes, and the same string is copied
        // into the DTO.
        cv.put("DATA_INIZ", formattaData.format(dataCreazione.getTime()).toString());
        all.setNUM_SETT(4);
        all.setNUM_SCHEDE(all.getGEN_SCHEDE());
        all.setDATA_INIZ(formattaData.format(dataCreazione.getTime()).toString());
        cv.put("ID_UTENTE", all.getID_UTENTE());
        db.insert("ALLENAMENTI", null, cv);
    }

    /**
     * Looks up the header row written by testata, then inserts cards numbered 1 to GEN_SCHEDE.
     * After each insert, it gets the new card id back through recuperaIdSchedaCopiata and fills
     * that card with exercises. When GEN_SCHEDE is 0 or less, the loop does not run and no cards
     * are written.
     */
    private void schede() {
        //recupero la testata

        Cursor testata = db.rawQuery("SELECT _id FROM ALLENAMENTI WHERE PRG_ALL = '" + all.getPRG_ALL().toString() + "'", null);
        // Assumes the header row exists; testata must have run first with the same PRG_ALL.
        testata.moveToFirst();

        // scrivo le schede
        ContentValues cv = new ContentValues();

        // Set before the loop, because inserisciEsercizi writes all.get_id() into every exercise
        // row.
        all.set_id(testata.getInt(testata.getColumnIndex("_id")));

        for (int contatore = 1; contatore <= all.getGEN_SCHEDE(); contatore++) {
            // One ContentValues is reused; every key is overwritten on each pass, so nothing
            // carries over from the previous card except the unchanged header values.
            cv.put("_id_all", testata.getInt(testata.getColumnIndex("_id")));
            cv.put("PRG_ALL", all.getPRG_ALL().toString());
            cv.put("PRG_SCHEDA", contatore);
            cv.put("DES_SCHEDA", ctx.getString(R.string.scheda) + " " + contatore);
            cv.put("DATA", "1900-01-01");
            cv.put("GIORNO_ALL", 0);

            db.insert("ALLENAMENTI_SCHEDE", null, cv);

            // inserisco esercizi
            esercizi(sqliteHelper.recuperaIdSchedaCopiata(all.get_id(), contatore), contatore);

        }

        // chiudo il durataScheda
        durataScheda.chiudi();
        // durataScheda is closed only after every card, because esercizi calls ricalcola once per
        // card.
        testata.close();

    }

    /**
     * Chooses the group array that matches the card count and this card's position, then inserts
     * exercises for each group in array order. For example, three cards with card 2 use
     * treSchedeSeconda, {3, 8, 0}. For a card count outside 1 to 4, no branch matches and the card
     * gets no exercises.
     */
    private void esercizi(int idScheda, int progr) {

        if (all.getGEN_SCHEDE() == 1 && progr == 1) {
            for (int contatore = 1; contatore <= unaScheda.length; contatore++) {
                inserisciEsercizi(unaScheda[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 2 && progr == 1) {
            for (int contatore = 1; contatore <= dueSchedePrima.length; contatore++) {
                inserisciEsercizi(dueSchedePrima[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 2 && progr == 2) {
            for (int contatore = 1; contatore <= dueSchedeSeconda.length; contatore++) {
                inserisciEsercizi(dueSchedeSeconda[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 3 && progr == 1) {
            for (int contatore = 1; contatore <= treSchedePrima.length; contatore++) {
                inserisciEsercizi(treSchedePrima[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 3 && progr == 2) {
            for (int contatore = 1; contatore <= treSchedeSeconda.length; contatore++) {
                inserisciEsercizi(treSchedeSeconda[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 3 && progr == 3) {
            for (int contatore = 1; contatore <= treSchedeTerza.length; contatore++) {
                inserisciEsercizi(treSchedeTerza[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 4 && progr == 1) {
            for (int contatore = 1; contatore <= quattroSchedePrima.length; contatore++) {
                inserisciEsercizi(quattroSchedePrima[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 4 && progr == 2) {
            for (int contatore = 1; contatore <= quattroSchedeSeconda.length; contatore++) {
                inserisciEsercizi(quattroSchedeSeconda[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 4 && progr == 3) {
            for (int contatore = 1; contatore <= quattroSchedeTerza.length; contatore++) {
                inserisciEsercizi(quattroSchedeTerza[contatore - 1], idScheda);
            }
        }
        if (all.getGEN_SCHEDE() == 4 && progr == 4) {
            for (int contatore = 1; contatore <= quattroSchedeQuarta.length; contatore++) {
                inserisciEsercizi(quattroSchedeQuarta[contatore - 1], idScheda);
            }
        }

        // Runs after all of the card's exercises are inserted, so the recalculation sees the
        // complete card.
        durataScheda.ricalcola(idScheda);
    }

    /**
     * The draw contributes one base exercise when the group has one, so the secondary draw asks
     * for one fewer. For example, numEser 3 with a base gives 2 secondary.
     */
    private int secondariDaInserire(String gruppo) {

        if (esisteUnBase(gruppo)) {
            return numEser - 1;
        } else {
            return numEser;
        }
    }

    /**
     * Queries ESERCIZI without a level filter, so it can find a base exercise that the
     * level-filtered draw cannot return; the cap computed in inserisciEsercizi accounts for that
     * case.
     */
    private boolean esisteUnBase(String gruppo) {

        Cursor eserciziBase = db.rawQuery("SELECT _id FROM ESERCIZI WHERE " +
                "COD_GRUPPO='" + gruppo + "' " +
                "AND WOG_BASE = '1' " +
                "AND ESCLUDI_GEN='0'", null);

        if (eserciziBase.getCount() > 0) {
            eserciziBase.close();
            return true;
        } else {
            eserciziBase.close();
            return false;
        }
    }

    /**
     * Inserts numEser randomly drawn exercises of one muscle group into the card, base exercise
     * first, then their sets. Each row gets sets from the exception table and reps and rest from
     * the per-group rules.
     */
    private void inserisciEsercizi(int gruppoMuscolare, int idScheda) {

        String gruppo;
        gruppo = String.valueOf(gruppoMuscolare);

        // The card row is read only to get PRG_SCHEDA for the exercise rows.
        Cursor cursorScheda = (db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id = " + idScheda, null));
        cursorScheda.moveToFirst();
        Scheda scheda = new Scheda();
        scheda.valorizzaDati(cursorScheda);
        cursorScheda.close();

        // An exception row, if one exists, replaces the default per-group count from parametri.
        numEser = eccezioniEserciziPerGruppo(gruppo, parametri.getESER_X_GRP());

        // inserisco tanti esercizi quanto dichiarato, un esercizio base e i restanti secondari
        int numEserciziSecondariDaInserire = secondariDaInserire(gruppo);

        // UNION drops duplicate rows, and the secondary pick does not exclude base exercises. So
        // the base exercise can be drawn twice and collapse into one row, leaving fewer than
        // numEser rows; the random draw is repeated until the count matches. numEser is first
        // capped to the number of rows the draw can return at the current level.
        Cursor disponibili = db.rawQuery("SELECT COUNT(*), SUM(CASE WHEN WOG_BASE = '1' THEN 1 ELSE 0 END) " +
                "FROM ESERCIZI_VIEW " +
                "WHERE COD_GRUPPO = ? " +
                "AND ESCLUDI_GEN = '0' " +
                "AND WOG_DA_LIVELLO <= ?", new String[]{gruppo, parametri.getIND_LIVELLO()});
        disponibili.moveToFirst();
        int totaliDisponibili = disponibili.getInt(0);
        // The base subquery returns at most one row, so at most one base counts toward the
        // reachable total.
        int baseDisponibili = Math.min(1, disponibili.getInt(1));
        disponibili.close();
        // Example: numEser 3, a base in ESERCIZI but none at this level, 5 rows in total. Then
        // secondary is 2, baseDisponibili is 0, and numEser becomes min(3, min(2, 5)) = 2. With
        // only 2 rows available, the total caps numEser at 2 instead.
        numEser = Math.min(numEser, Math.min(baseDisponibili + numEserciziSecondariDaInserire, totaliDisponibili));
        do {
            if (eserEstratti != null) {
                eserEstratti.close();
            }
            // The first subquery picks one random base exercise at the allowed level. The second
            // picks random rows of any kind. The outer ORDER BY WOG_BASE DESC puts base rows
            // first.
            eserEstratti = db.rawQuery("SELECT * FROM (" +
                    "SELECT * FROM ESERCIZI_VIEW " +
                    "WHERE COD_GRUPPO='" + gruppo + "' " +
                    "AND ESCLUDI_GEN = '0' " +
                    "AND WOG_BASE = '1' " +
                    "AND WOG_DA_LIVELLO <= '" + parametri.getIND_LIVELLO() + "' " +
                    "ORDER BY RANDOM() LIMIT 1)" +
                    "UNION " +
                    "SELECT * FROM (" +
                    "SELECT * FROM ESERCIZI_VIEW " +
                    "WHERE COD_GRUPPO='" + gruppo + "' " +
                    "AND ESCLUDI_GEN = '0' " +
                    "AND WOG_DA_LIVELLO <= '" + parametri.getIND_LIVELLO() + "' " +
                    "ORDER BY RANDOM() LIMIT " + numEserciziSecondariDaInserire + ") " +
                    " ORDER BY WOG_BASE DESC", null);
        } while (numEser != eserEstratti.getCount());

        eserEstratti.moveToFirst();

        // Reused across rows; each key is set again on every pass, so no value from the previous
        // exercise remains.
        ContentValues cv = new ContentValues();

        for (int contatore = 1; contatore <= numEser; contatore++) {

            // Taken before the insert and kept, because the same card id and PRG_ESER pair is used
            // afterwards to find the new row's id.
            int prg = sqliteHelper.prossimoPrgEsercizio(idScheda);

            cv.put("_id_scheda", idScheda);
            cv.put("_id_all", all.get_id());
            cv.put("PRG_ALL", all.getPRG_ALL());
            cv.put("PRG_SCHEDA", scheda.getPRG_SCHEDA());
            cv.put("PRG_ESER", prg);
            cv.put("DES_ESER", eserEstratti.getString(eserEstratti.getColumnIndex("DES_ESER")));
            // Sets come from the exception table; reps and rest come from the hard-coded group
            // rules below, not from the table.
            cv.put("NUM_SERIE", eccezioniSeriePerGruppo(gruppo, parametri.getSERIE()));
            cv.put("NUM_RIP", eccezioniRipetizioni(gruppo, parametri.getRIP()));
            cv.put("TMP_REC", eccezioniRecupero(gruppo, parametri.getREC()));
            // TMP_RIP receives the same rest value as TMP_REC.
            cv.put("TMP_RIP", eccezioniRecupero(gruppo, parametri.getREC()));
            cv.put("DES_GRUPPO", "");
            cv.put("COD_GRUPPO", gruppo);
            cv.put("VAL_PASSO", eserEstratti.getString(eserEstratti.getColumnIndex("VAL_PASSO")));
            cv.put("RISORSA", eserEstratti.getString(eserEstratti.getColumnIndex("RISORSA")));
            cv.put("IND_TIPOATTREZZO", eserEstratti.getString(eserEstratti.getColumnIndex("IND_TIPOATTREZZO")));
            cv.put("KCAL_ESER", 0.00);
            cv.put("VAL_MOLT_PESO", eserEstratti.getString(eserEstratti.getColumnIndex("VAL_MOLT_PESO")));
            cv.put("VAL_PESO_ASTA", eserEstratti.getString(eserEstratti.getColumnIndex("VAL_PESO_ASTA")));
            cv.put("VAL_MASSA_AGGIUNTIVA", eserEstratti.getString(eserEstratti.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
            // The reps passed here are recomputed with the same rule as NUM_RIP, so the proposed
            // weight matches the stored reps.
            cv.put("PESO_KG", PropostaPesoEsercizio.recuperaPeso(db,
                    eserEstratti.getString(eserEstratti.getColumnIndex("VAL_PASSO")),
                    String.valueOf(eccezioniRipetizioni(gruppo, parametri.getRIP())),
                    eserEstratti.getString(eserEstratti.getColumnIndex("RISORSA"))));
            cv.put("FLG_DONE", 0);
            cv.put("NOTA", eserEstratti.getString(eserEstratti.getColumnIndex("NOTA")));
            cv.put("REG1", eserEstratti.getString(eserEstratti.getColumnIndex("REG1")));
            cv.put("REG2", eserEstratti.getString(eserEstratti.getColumnIndex("REG2")));
            cv.put("REG3", eserEstratti.getString(eserEstratti.getColumnIndex("REG3")));
            cv.put("DES_REG1", eserEstratti.getString(eserEstratti.getColumnIndex("DES_REG1")));
            cv.put("DES_REG2", eserEstratti.getString(eserEstratti.getColumnIndex("DES_REG2")));
            cv.put("DES_REG3", eserEstratti.getString(eserEstratti.getColumnIndex("DES_REG3")));
            cv.put("FLG_TEMP", 0);
            cv.put("BAR1", eserEstratti.getString(eserEstratti.getColumnIndex("BAR1")));
            cv.put("BAR2", eserEstratti.getString(eserEstratti.getColumnIndex("BAR2")));
            cv.put("BAR3", eserEstratti.getString(eserEstratti.getColumnIndex("BAR3")));
            cv.put("BAR4", eserEstratti.getString(eserEstratti.getColumnIndex("BAR4")));
            cv.put("BAR5", eserEstratti.getString(eserEstratti.getColumnIndex("BAR5")));
            cv.put("CHECK1", eserEstratti.getString(eserEstratti.getColumnIndex("CHECK1")));
            cv.put("CHECK2", eserEstratti.getString(eserEstratti.getColumnIndex("CHECK2")));
            cv.put("CHECK3", eserEstratti.getString(eserEstratti.getColumnIndex("CHECK3")));
            cv.put("NUM_INT1", eserEstratti.getString(eserEstratti.getColumnIndex("NUM_INT1")));
            cv.put("NUM_INT2", eserEstratti.getString(eserEstratti.getColumnIndex("NUM_INT2")));
            cv.put("NUM_INT3", eserEstratti.getString(eserEstratti.getColumnIndex("NUM_INT3")));
            cv.put("NUM_DOUBLE1", eserEstratti.getString(eserEstratti.getColumnIndex("NUM_DOUBLE1")));
            cv.put("NUM_DOUBLE2", eserEstratti.getString(eserEstratti.getColumnIndex("NUM_DOUBLE2")));
            cv.put("NUM_DOUBLE3", eserEstratti.getString(eserEstratti.getColumnIndex("NUM_DOUBLE3")));
            cv.put("NOTA1", eserEstratti.getString(eserEstratti.getColumnIndex("NOTA1")));
            cv.put("NOTA2", eserEstratti.getString(eserEstratti.getColumnIndex("NOTA2")));
            cv.put("NOTA3", eserEstratti.getString(eserEstratti.getColumnIndex("NOTA3")));

            db.insert("ALLENAMENTI_ESERCIZI", null, cv);

            // The exercise must be inserted first, because inserisciSerie reads it back from the
            // table by id.
            inserisciSerie(sqliteHelper.recuperaIdEsercizioCopiato(idScheda, prg));
            eserEstratti.moveToNext();
        }
        eserEstratti.close();
    }

    /**
     * Reloads the just-inserted exercise row and writes one set row per set, numbered from 1 to
     * NUM_SERIE; with NUM_SERIE 0 or less, no sets are written. The set fields come from the
     * stored row, not from the ContentValues used for the insert.
     */
    private void inserisciSerie(int idEsercizio) {
        Cursor esercizioRow = (db.rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id = " + idEsercizio, null));
        esercizioRow.moveToFirst();
        esercizio.val(esercizioRow);
        esercizioRow.close();

        ContentValues recordSerie = new ContentValues();

        recordSerie.put("_id_all", esercizio.get_id_all());
        recordSerie.put("_id_scheda", esercizio.get_id_scheda());
        recordSerie.put("_id_esercizio", esercizio.get_id());
        recordSerie.put("PRG_ALL", all.getPRG_ALL());
        recordSerie.put("PRG_SCHEDA", esercizio.getPRG_SCHEDA());
        recordSerie.put("PRG_ESER", esercizio.getPRG_ESER());
        recordSerie.put("PESO_KG", esercizio.getPESO_KG());
        recordSerie.put("NUM_RIP", esercizio.getNUM_RIP());
        // The reps are stored twice, so NUM_RIP_ORI keeps the generated value alongside NUM_RIP.
        recordSerie.put("NUM_RIP_ORI", esercizio.getNUM_RIP());
        // The rest value is stored as text. "60" becomes 60.0, and a non-numeric value makes
        // parseDouble throw NumberFormatException.
        recordSerie.put("TMP_REC", Double.parseDouble(esercizio.getTMP_REC()));
        recordSerie.put("VAL_PASSO", esercizio.getVAL_PASSO());
        recordSerie.put("IND_TIPOATTREZZO", esercizio.getIND_TIPOATTREZZO());
        recordSerie.put("IND_VAR", "");
        recordSerie.put("FLG_TEMP", 0);

        // Only PRG_SERIE changes between inserts; all other set values are the same for every set
        // of the exercise.
        for (int contatore = 1; contatore <= esercizio.getNUM_SERIE(); contatore++) {
            recordSerie.put("PRG_SERIE", contatore);
            db.insert("ALLENAMENTI_SERIE", null, recordSerie);
        }
    }

    /**
     * Resolves an override for one group from GENERATOR_ECCEZIONI, trying five lookups from most
     * to least specific and stopping at the first that returns rows. Only the first row is read,
     * and only the column named by campo, parsed with Integer.parseInt. A null or non-numeric
     * value there throws. With no match at any level, the value passed in is returned unchanged.
     */
    private int eccezioni(String tipo, String campo, String gruppo, int numEsercizi) {
        int numero = numEsercizi;

        // cerco l'eccezione per durata, schede, livello e obbiettivo
        Cursor eccezioniNumEsercizi = db.rawQuery("SELECT NUM_ESER,NUM_SERIE,NUM_RIP FROM GENERATOR_ECCEZIONI " +
                "WHERE TIPO = '" + tipo + "' AND COD_GRUPPO = '" + gruppo + "' " +
                "AND IND_DURATA='" + parametri.getIND_DURATA() + "' " +
                "AND NUM_SCHEDE = " + all.getGEN_SCHEDE() + " " +
                "AND IND_LIVELLO = '" + all.getGEN_LIVELLO() + "' " +
                "AND IND_OBBIETTIVO = '" + all.getGEN_OBBIETTIVO() + "'", null);
        if (eccezioniNumEsercizi.getCount() > 0) {
            eccezioniNumEsercizi.moveToFirst();
            // The query selects all three count columns, but only the one named by campo is used.
            numero = (Integer.parseInt(eccezioniNumEsercizi.getString(eccezioniNumEsercizi.getColumnIndex(campo))));
            eccezioniNumEsercizi.close();
        } else {
            eccezioniNumEsercizi.close();
            // se non trovo, cerco senza obbiettivo
            eccezioniNumEsercizi = db.rawQuery("SELECT NUM_ESER,NUM_SERIE,NUM_RIP FROM GENERATOR_ECCEZIONI " +
                    "WHERE TIPO = '" + tipo + "' AND COD_GRUPPO = '" + gruppo + "' " +
                    "AND IND_DURATA='" + parametri.getIND_DURATA() + "' " +
                    "AND NUM_SCHEDE = " + all.getGEN_SCHEDE() + " " +
                    "AND IND_LIVELLO = '" + all.getGEN_LIVELLO() + "' " +
                    "AND IND_OBBIETTIVO = ''", null);
            if (eccezioniNumEsercizi.getCount() > 0) {
                eccezioniNumEsercizi.moveToFirst();
                numero = (Integer.parseInt(eccezioniNumEsercizi.getString(eccezioniNumEsercizi.getColumnIndex(campo))));
                eccezioniNumEsercizi.close();
            } else {
                eccezioniNumEsercizi.close();
                // se non trovo piu cerco solo per durata e numero schede
                eccezioniNumEsercizi = db.rawQuery("SELECT NUM_ESER,NUM_SERIE,NUM_RIP FROM GENERATOR_ECCEZIONI " +
                        "WHERE TIPO = '" + tipo + "' AND COD_GRUPPO = '" + gruppo + "' " +
                        "AND IND_DURATA='" + parametri.getIND_DURATA() + "' " +
                        "AND IND_OBBIETTIVO = '' " +
                        "AND IND_LIVELLO = '' " +
                        "AND NUM_SCHEDE = " + all.getGEN_SCHEDE(), null);
                if (eccezioniNumEsercizi.getCount() > 0) {
                    eccezioniNumEsercizi.moveToFirst();
                    numero = (Integer.parseInt(eccezioniNumEsercizi.getString(eccezioniNumEsercizi.getColumnIndex(campo))));
                    eccezioniNumEsercizi.close();
                } else {
                    eccezioniNumEsercizi.close();
                    // se non esiste una proprieta per numero schede
                    // ricerco una proprieta per la sola durata
                    eccezioniNumEsercizi = db.rawQuery("SELECT NUM_ESER,NUM_SERIE,NUM_RIP FROM GENERATOR_ECCEZIONI " +
                            "WHERE TIPO = '" + tipo + "' " +
                            "AND COD_GRUPPO = '" + gruppo + "' " +
                            "AND IND_OBBIETTIVO = '' " +
                            "AND IND_LIVELLO = '' " +
                            "AND NUM_SCHEDE IS NULL " +
                            "AND IND_DURATA='" + parametri.getIND_DURATA() + "'", null);
                    if (eccezioniNumEsercizi.getCount() > 0) {
                        eccezioniNumEsercizi.moveToFirst();
                        numero = (Integer.parseInt(eccezioniNumEsercizi.getString(eccezioniNumEsercizi.getColumnIndex(campo))));
                        eccezioniNumEsercizi.close();
                    } else {
                        eccezioniNumEsercizi.close();
                        // ricerco una proprieta globale del gruppo
                        eccezioniNumEsercizi = db.rawQuery("SELECT NUM_ESER,NUM_SERIE,NUM_RIP FROM GENERATOR_ECCEZIONI " +
                                "WHERE TIPO = '" + tipo + "' " +
                                "AND COD_GRUPPO = '" + gruppo + "' " +
                                "AND IND_OBBIETTIVO = '' " +
                                "AND IND_LIVELLO = '' " +
                                "AND NUM_SCHEDE IS NULL " +
                                "AND IND_DURATA = ''", null);
                        if (eccezioniNumEsercizi.getCount() > 0) {
                            eccezioniNumEsercizi.moveToFirst();
                            numero = (Integer.parseInt(eccezioniNumEsercizi.getString(eccezioniNumEsercizi.getColumnIndex(campo))));
                            eccezioniNumEsercizi.close();
                        } else {
                            // se non trovo neppure una proprieta generale
                            // lascio il valore ricevuto
                            eccezioniNumEsercizi.close();
                        }
                    }
                }
            }
        }
        return numero;
    }

    /**
     * Rows with TIPO "ESER" override the number of exercises per group.
     */
    private int eccezioniEserciziPerGruppo(String gruppo, int numEsercizi) {
        return eccezioni("ESER", "NUM_ESER", gruppo, numEsercizi);
    }

    /**
     * Rows with TIPO "SERIE" override the number of sets per exercise.
     */
    private int eccezioniSeriePerGruppo(String gruppo, int numSerie) {
        return eccezioni("SERIE", "NUM_SERIE", gruppo, numSerie);
    }

    /**
     * Fixed per-group rule applied on top of the parametri value; the exception table is not
     * consulted for reps.
     */
    private int eccezioniRipetizioni(String gruppo, int rip) {

        int numeroDouble = rip;
        // per i gruppi 0 1 6 a preferenza 20 reps
        if (gruppo.equals("0") || gruppo.equals("1") || gruppo.equals("6")) {
            numeroDouble = 20;
        }
        // il gruppo 4 richiede un 20% in piu di rip.
        if (gruppo.equals("4")) {
            // The int cast truncates: 12 reps become 14 (14.4), and 10 become 12.
            numeroDouble = (int) (numeroDouble * 1.2);
        }
        return numeroDouble;
    }

    /**
     * Rules run in order on the rest value, held as a string. Only groups 2 and 8 with one card do
     * arithmetic, and a later rule sees the result of an earlier one.
     */
    private String eccezioniRecupero(String gruppo, String rec) {

        String numeroDouble = rec;
        // per i gruppi 0 1 6 1 minuto di recupero
        if (gruppo.equals("0") || gruppo.equals("1") || gruppo.equals("6")) {
            numeroDouble = "60";
        }

        // gruppo 2 recupero di 2 minuti con tempo disponibile 0 e tre schede
        if (gruppo.equals("2") && all.getGEN_TEMPODISPONIBILE() == 0 && all.getGEN_SCHEDE() == 3) {
            numeroDouble = "120";
        }

        // gruppo 8 recupero di 2 minuti con tempo disponibile 0 e tre schede
        if (gruppo.equals("8") && all.getGEN_TEMPODISPONIBILE() == 0 && all.getGEN_SCHEDE() == 3) {
            numeroDouble = "120";
        }

        // gruppo 7 recupero di 2 minuti con tempo disponibile 0 e tre schede
        if (gruppo.equals("7") && all.getGEN_TEMPODISPONIBILE() == 0 && all.getGEN_SCHEDE() == 3) {
            numeroDouble = "120";
        }

        // gruppo 2 riduco recupero di 30 secondi con tempo disponibile 0 e scheda unica
        if (gruppo.equals("2") && all.getGEN_TEMPODISPONIBILE() == 0 && all.getGEN_SCHEDE() == 1) {
            // String.valueOf on a double adds a decimal part: "90" becomes "60.0", which
            // inserisciSerie still parses.
            numeroDouble = String.valueOf(Double.parseDouble(numeroDouble) - 30);
        }
        // gruppo 8 riduco recupero di 30 secondi con tempo disponibile 0 e scheda unica
        if (gruppo.equals("8") && all.getGEN_TEMPODISPONIBILE() == 0 && all.getGEN_SCHEDE() == 1) {
            numeroDouble = String.valueOf(Double.parseDouble(numeroDouble) - 30);
        }

        return numeroDouble;
    }

    /**
     * Fills only the arrays for the chosen card count; esercizi reads the same arrays by count and
     * position. It always returns true, and the caller does not check the result.
     */
    private boolean gruppiPerSchede() {
        // gruppi muscolari per ogni scheda <codici numerici>
        switch (all.getGEN_SCHEDE()) {
            // seduta unica totale
            case 1:
                unaScheda = new Integer[]{0, 2, 3, 4, 5, 6, 7, 8};
                break;
            // due sedute totale
            case 2:
                dueSchedePrima = new Integer[]{5, 3, 7, 0};
                dueSchedeSeconda = new Integer[]{4, 6, 2, 8};
                break;
            // tre sedute totali
            case 3:
                // With GEN_TEMPODISPONIBILE 2, each of the three cards gets one more group, e.g.
                // card 1 becomes {5, 2, 0, 1} instead of {5, 2, 0}.
                if (all.getGEN_TEMPODISPONIBILE() == 2) {
                    treSchedePrima = new Integer[]{5, 2, 0, 1};
                    treSchedeSeconda = new Integer[]{3, 8, 0, 1};
                    treSchedeTerza = new Integer[]{4, 6, 7, 0};
                } else {
                    treSchedePrima = new Integer[]{5, 2, 0};
                    treSchedeSeconda = new Integer[]{3, 8, 0};
                    treSchedeTerza = new Integer[]{4, 6, 7};
                }
                break;
            // quattro sedute totali
            case 4:
                if (all.getGEN_TEMPODISPONIBILE() == 2) {
                    quattroSchedePrima = new Integer[]{5, 2, 0};
                    quattroSchedeSeconda = new Integer[]{3, 8, 6};
                    quattroSchedeTerza = new Integer[]{7, 0, 2};
                    quattroSchedeQuarta = new Integer[]{4, 6, 8};
                } else {
                    // Without that setting, the four-card split puts two groups per card instead
                    // of three.
                    quattroSchedePrima = new Integer[]{5, 2};
                    quattroSchedeSeconda = new Integer[]{3, 8};
                    quattroSchedeTerza = new Integer[]{7, 0};
                    quattroSchedeQuarta = new Integer[]{4, 6};
                }

                break;
        }
        return true;
    }

    /**
     * Closes the database before its helper; nothing may query db after this, and onPostExecute
     * does not.
     */
    private void chiudi() {
        db.close();
        sqliteHelper.close();
    }

    /**
     * The call order matters. parametri must be filled before any exception or draw lookup reads
     * it, the group arrays must exist before schede, the description must be set before testata
     * writes it, and the header must exist before schede looks it up by PRG_ALL.
     */
    @Override
    protected String doInBackground(Object... params) {

        parametri.valorizza(all);

        gruppiPerSchede();
        descrizioneTestata();
        testata();
        schede();

        chiudi();

        return descrizione;
    }

    @Override
    protected void onPreExecute() {
        // Shows a dialog on the UI thread that the user cannot cancel; it stays open until
        // onPostExecute dismisses it.
        pd = ProgressDialog.show(ctx, null, ctx.getString(R.string.attendere), false, false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground; result is the description built by
        // descrizioneTestata.
        pd.dismiss();
        Toast.makeText(ctx, ctx.getString(R.string.allenamento_creato) + ": " + result, Toast.LENGTH_SHORT).show();
        super.onPostExecute(result);
    }
}
