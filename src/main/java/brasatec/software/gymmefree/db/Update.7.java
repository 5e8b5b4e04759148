package brasatec.software.gymmefree.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;

/**
 * One method per schema or preference step. The ADD COLUMN steps in update97 and update103 throw
 * when repeated, so each step may run only once per database.
 */
public class Update {

    /**
     * Used for default preferences and string resources in update99, update102 and update103, so
     * it must be set before those run.
     */
    private Context ctx;

    private SharedPreferences prefs;

    /* ------------------------------- */
    /* ----------- UPDATE ------------ */
    /* ------------------------------- */

    /**
     * Update 97
     */
    public void update97(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        // The column must exist before the UPDATEs below; SQLite throws if it is already there.
        // Existing rows read the default 50, and any group not listed below keeps it.
        String queryString = "ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN RAPPORTO INTEGER DEFAULT 50";
        db.execSQL(queryString);

        // A RISORSA that matches no row updates nothing and raises no error.
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 40 WHERE RISORSA = 'gruppi_bicipiti'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 70 WHERE RISORSA = 'gruppi_dorso'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 90 WHERE RISORSA = 'gruppi_gambe'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 65 WHERE RISORSA = 'gruppi_petto'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 42 WHERE RISORSA = 'gruppi_spalle'";
        db.execSQL(queryString);
        queryString = "UPDATE GRUPPI_MUSCOLARI SET RAPPORTO = 45 WHERE RISORSA = 'gruppi_tricipiti'";
        db.execSQL(queryString);


    }// FINE update97

    /**
     * Update 98
     */
    public void update98(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        // Maps English file names to Italian ones. Rows matching none of these are left untouched,
        // and renamed rows no longer match, so running this again changes nothing.
        String queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'iniziale_preparatorio_4sett.gymme' WHERE NOME_FILE = 'preparatory_4weeks.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'forza_resistenza_4sett.gymme' WHERE NOME_FILE = 'strength_resistance_4weeks.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'fullbody_3sess_8sett.gymme' WHERE NOME_FILE = 'fullbody_3splits_8weeks.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'preparatorio_fase1_4sett.gymme' WHERE NOME_FILE = 'preparatory_phase1_4weeks.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_1.gymme' WHERE NOME_FILE = 'first_year_1.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_2.gymme' WHERE NOME_FILE = 'first_year_2.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_3.gymme' WHERE NOME_FILE = 'first_year_3.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_4.gymme' WHERE NOME_FILE = 'first_year_4.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_5.gymme' WHERE NOME_FILE = 'first_year_5.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_6.gymme' WHERE NOME_FILE = 'first_year_6.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'primo_anno_7.gymme' WHERE NOME_FILE = 'first_year_7.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_1.gymme' WHERE NOME_FILE = 'second_year_1.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_2.gymme' WHERE NOME_FILE = 'second_year_2.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_3.gymme' WHERE NOME_FILE = 'second_year_3.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_4.gymme' WHERE NOME_FILE = 'second_year_4.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_5.gymme' WHERE NOME_FILE = 'second_year_5.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_6.gymme' WHERE NOME_FILE = 'second_year_6.gymme'";
        db.execSQL(queryString);
        queryString = "UPDATE ALLENAMENTI_DOWNLOAD SET NOME_FILE = 'secondo_anno_7.gymme' WHERE NOME_FILE = 'second_year_7.gymme'";
        db.execSQL(queryString);

    }// FINE update98

    /**
     * Update 99
     */
    public void update99(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        /* ------------------------- */
        /* --- PREFERENZE DI BASE -- */
        /* ------------------------- */
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Both options are set to true regardless of what the user chose before. commit() writes
        // synchronously before returning.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_INS_DIRETTO_key), true);
        editor.putBoolean(ctx.getString(R.string.pref_WT_AUTO_key), true);
        editor.commit();


    }// FINE update99

    /**
     * Update 100
     */
    public void update100(final SQLiteDatabase db, GymmeDB sqliteHelper) {

    }// FINE update100

    /**
     * Update 101
     */
    public void update101(final SQLiteDatabase db, GymmeDB sqliteHelper) {

    }// FINE update101

    /**
     * Update 102
     */
    public void update102(final SQLiteDatabase db, GymmeDB sqliteHelper) {

        String queryString;

        // CREO TABELLA CAMPI_LIBERI
        queryString = "CREATE TABLE IF NOT EXISTS CAMPI_LIBERI (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", TIPO VARCHAR(20) DEFAULT ''" +
                ", DES_TIPO VARCHAR(50) DEFAULT ''" +

                ", BAR1 INTEGER DEFAULT 0 " +
                ", BAR1_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR1_MAX INTEGER DEFAULT 100 " +

                ", BAR2 INTEGER DEFAULT 0 " +
                ", BAR2_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR2_MAX INTEGER DEFAULT 100 " +

                ", BAR3 INTEGER DEFAULT 0 " +
                ", BAR3_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR3_MAX INTEGER DEFAULT 100 " +

                ", BAR4 INTEGER DEFAULT 0 " +
                ", BAR4_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR4_MAX INTEGER DEFAULT 100 " +

                ", BAR5 INTEGER DEFAULT 0 " +
                ", BAR5_LABEL VARCHAR(100) DEFAULT '' " +
                ", BAR5_MAX INTEGER DEFAULT 100 " +


                ", CHECK1 INTEGER DEFAULT 0 " +
                ", CHECK1_LABEL VARCHAR(100) DEFAULT '' " +

                ", CHECK2 INTEGER DEFAULT 0 " +
                ", CHECK2_LABEL VARCHAR(100) DEFAULT '' " +

                ", CHECK3 INTEGER DEFAULT 0 " +
                ", CHECK3_LABEL VARCHAR(100) DEFAULT '' " +


                ", NUM_INT1 INTEGER DEFAULT 0 " +
                ", NUM_INT1_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_INT2 INTEGER DEFAULT 0 " +
                ", NUM_INT2_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_INT3 INTEGER DEFAULT 0 " +
                ", NUM_INT3_LABEL VARCHAR(100) DEFAULT '' " +


                ", NUM_DOUBLE1 INTEGER DEFAULT 0 " +
                ", NUM_DOUBLE1_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_DOUBLE2 INTEGER DEFAULT 0 " +
                ", NUM_DOUBLE2_LABEL VARCHAR(100) DEFAULT '' " +

                ", NUM_DOUBLE3 INTEGER DEFAULT 0 " +
                ", NUM_DOUBLE3_LABEL VARCHAR(100) DEFAULT '' " +


                ", NOTA1 INTEGER DEFAULT 0 " +
                ", NOTA1_LABEL VARCHAR(100) DEFAULT '' " +

                ", NOTA2 INTEGER DEFAULT 0 " +
                ", NOTA2_LABEL VARCHAR(100) DEFAULT '' " +

                ", NOTA3 INTEGER DEFAULT 0 " +
                ", NOTA3_LABEL VARCHAR(100) DEFAULT ''" +
                ")";
        // IF NOT EXISTS lets this run on a database that already has the table, but an existing
        // table is kept as it is, whatever its columns.
        db.execSQL(queryString);


        // CREO I CAMPI LIBERI DIARIO_ALLENAMENTO
        queryString = "INSERT INTO CAMPI_LIBERI (TIPO, DES_TIPO) VALUES('DIARIO_ALLENAMENTO' , ?)";
        // The label is bound as a parameter, so quotes in the translated string cannot break the
        // SQL. It is read in the device language at upgrade time. The insert is not guarded, so
        // every run adds another DIARIO_ALLENAMENTO row.
        db.execSQL(queryString, new Object[]{ctx.getString(R.string.diari_allenamento)});

    }// FINE update102

    /**
     * Update 103
     * DIARIO ALLENAMENTO CON 5 BARRE, 3 CHECK, 3 NUM, 3 DOUBLE, 3 NOTA
     */
    public void update103(final SQLiteDatabase db, GymmeDB sqliteHelper) {
        int index;
        String queryString;

        /* ------------------------------- */
        /* --- DEFAULT APRI DIARIO --------*/
        /* ------------------------------- */
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        // Replaces any earlier user choice for opening the diary with false.
        editor.putBoolean(ctx.getString(R.string.pref_APRI_DIARIO_key), false);
        editor.commit();



        /* ------------------------------- */
        /* ----- BARRE AGGIUNTIVE -------- */
        /* ------------------------------- */

        for (index = 0; index < 5; index++) {
            // BAR
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN BAR" + (index + 1) + " INTEGER DEFAULT 0";
            // SQLite adds one column per ALTER TABLE, hence one statement per loop pass. index + 1
            // gives 1-based names, e.g. index 0 becomes BAR1, matching the BAR1 to BAR5 naming
            // used in CAMPI_LIBERI. Each statement throws if the column already exists.
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- CHECK AGGIUNTIVE -------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // CHECK
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN CHECK" + (index + 1) + " INTEGER DEFAULT 0";
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- NUMERI AGGIUNTIVE -------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // NUM INT
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN NUM_INT" + (index + 1) + " INTEGER DEFAULT 0";
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- DOUBLE AGGIUNTIVE ------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // NUM DOUBLE
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN NUM_DOUBLE" + (index + 1) + " FLOAT DEFAULT 0";
            // Unlike the other value columns, these are FLOAT so they can hold decimals.
            db.execSQL(queryString);
        }


        /* ------------------------------- */
        /* ----- TEXT AGGIUNTIVE --------- */
        /* ------------------------------- */

        for (index = 0; index < 3; index++) {
            // TEXT
            queryString = "ALTER TABLE DIARIO_SCHEDA ADD COLUMN NOTA" + (index + 1) + " VARCHAR(100) DEFAULT ''";
            // Rows already present read '' for the new text columns rather than NULL.
            db.execSQL(queryString);
        }


    }// FINE update103

    /**
     * Update 104
     */
    public void update104(final SQLiteDatabase db, GymmeDB sqliteHelper) {
        String queryString;

        // RICREO LA VISTA MASSIMALI_DIARIO
        queryString = "DROP VIEW MASSIMALI_DIARIO";
        // SQLite cannot alter a view, so it is dropped and recreated. Without IF EXISTS this
        // statement throws when the view is absent.
        db.execSQL(queryString);

        // PERC_CARICO is the total load divided by the record, rounded to 4 places. A missing or
        // zero record gives NULL, and since the CASE has no ELSE, INOL_CALC is then NULL too.
        // INOL_CALC = NUM_RIP / (k - ratio) / 100, where k is 0.9 up to 0.6999, 0.94 up to 0.7999,
        // 1 up to 0.9499 and 1.1 above that; a ratio of 0.0001 or less gives 0. For example, 5
        // reps at 0.75 gives 5 / 0.19 / 100 ≈ 0.263. MASSIMALE_CALC = load / (1.0278 - 0.0278 ×
        // reps), rounded to 1 place. For example, 100 kg for 5 reps gives 100 / 0.8888 ≈ 112.5; at
        // 1 rep the divisor is exactly 1, so the estimate equals the load.
        queryString = "CREATE VIEW MASSIMALI_DIARIO AS SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) AS PERC_CARICO, DIARIO_ESERCIZI.DES_ESER, " +
                "DIARIO_SERIE.PRG_SERIE, DIARIO_SCHEDA.DATA, " +

                "CASE " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "END AS INOL_CALC, " +

                "DIARIO_SERIE.INOL, MASSIMALI_RECORD.RECORD_MASSIMALE, DIARIO_SERIE._id, DIARIO_SERIE.MASSIMALE, " +
                "Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
                "DIARIO_SERIE.PESO_TOT, " +
                "(PESO_KG * SEGNAPESO_UTENTI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, " +
                "DIARIO_ESERCIZI.RISORSA, DIARIO_SERIE.PRG_DIARIO, DIARIO_ESERCIZI.PRG_ESER, DIARIO_SERIE.PESO_KG, DIARIO_SERIE.NUM_RIP, " +
                "DIARIO_ESERCIZI.IND_TIPOATTREZZO, SEGNAPESO_UTENTI.VAL_MOLT_PESO, DIARIO_SERIE.VAL_PESO_ASTA, ESERCIZI.FLG_BENCHMARK, " +
                "DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA " +


                "FROM (((DIARIO_SERIE " +

                "LEFT JOIN DIARIO_ESERCIZI " +
                "ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) " +

                "LEFT JOIN SEGNAPESO_UTENTI " +
                "ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) " +

                "LEFT JOIN ESERCIZI " +
                "ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) " +

                "LEFT JOIN MASSIMALI_RECORD " +
                "ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA " +

                "LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +


                "WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')";
        // The WHERE keeps only rows whose exercise matched ESERCIZI with flag '0' or '1'. A set
        // with no ESERCIZI row is therefore dropped despite the LEFT JOIN.
        db.execSQL(queryString);
    }// FINE update104

}// Fine Classe
