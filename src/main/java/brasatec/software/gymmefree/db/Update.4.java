package brasatec.software.gymmefree.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.preferences.Opzioni;

/**
 * update della struttura del database (dalla versione presente a quella corrente)
 */
public class Update     {
    /**
     * Each updateNNN method moves the schema or seed data forward by one step. The steps build on
     * each other, so they must run in ascending order. Most are not idempotent: a second run fails
     * on an existing column or scales data again. opzioni must be set before update112 runs, and
     * ctx before update109.
     */
    private Opzioni opzioni;
    private Context ctx;
    private SharedPreferences prefs;

    /**
     * Inserts the sacco exercise and looks up its equipment by the 'attrezzi_sacco' key rather
     * than a fixed id. That equipment type was flagged CARDIO in update114.
     */
    public void update119(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // ADD COLUMN fails if TARGET already exists. Nothing guards it, so this step must run only
        // once.
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN TARGET FLOAT DEFAULT 0.0");
        String idAttrSacco = String.valueOf(Attrezzo.get_id("attrezzi_sacco", db));
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Sacco','6','', 'sacco', 1,'" + idAttrSacco + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "sacco");
    }

    /**
     * These ALTERs have no existence check, so a partial earlier run makes the whole step fail.
     */
    public void update118(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // colonne a tempo in allenamenti
        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_A_TEMPO INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
        // colonna a tempo in serie allenamenti
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
        // colonne a tempo in giornale
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN FLG_A_TEMPO INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
        // colonna a tempo in serie giornale
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
    }

    public void update117(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // misura per H2O
        db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN PER_H2O FLOAT DEFAULT 0");
    }

    public void update116(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // tipo attivita
        db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN _id_tipo_att INTEGER DEFAULT 0");
    }

    /**
     * This depends on update114, which creates ALLENAMENTI_ESERCIZI_STILE.
     */
    public void update115(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // numero di serie negli esercizi di un allenamento in stile
        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI_STILE ADD COLUMN NUM_SERIE INTEGER DEFAULT 0");
    }

    /**
     * The plank fix sets IND_TIPOATTREZZO to a literal '6'. The other steps resolve equipment ids
     * by RISORSA through Attrezzo.get_id.
     */
    public void update114(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // correzione esercizio plank; sacco e cardio segnati come attrezzi cardio
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO = 9, COD_SUBGRUPPO = '', IND_TIPOATTREZZO = '6' WHERE RISORSA = 'plank'");
        // The CARDIO column has to exist before the two UPDATEs below set it. Every other
        // equipment type keeps the default 0.
        db.execSQL("ALTER TABLE TIPI_ATTREZZO ADD COLUMN CARDIO INTEGER DEFAULT 0");
        db.execSQL("UPDATE TIPI_ATTREZZO SET CARDIO = 1 WHERE RISORSA = 'attrezzi_sacco'");
        db.execSQL("UPDATE TIPI_ATTREZZO SET CARDIO = 1 WHERE RISORSA = 'attrezzi_cardio'");
        // predisposizione esercizi stile
        db.execSQL("CREATE TABLE IF NOT EXISTS ALLENAMENTI_ESERCIZI_STILE (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_esercizio INTEGER, " +
                "STILE INTEGER DEFAULT 0,  SEC_RECUPERO INTEGER DEFAULT 0, SEC_RIPOSO INTEGER DEFAULT 0, " +
                "RIP_PIR INTEGER DEFAULT 0, PASSO_PIR INTEGER DEFAULT 0, NUM_MICROSERIE INTEGER DEFAULT 0, " +
                "RIP_MICROSERIE INTEGER DEFAULT 0, RIP_POSITIVE INTEGER DEFAULT 0, RIP_NEGATIVE INTEGER DEFAULT 0, " +
                "RIP_21 INTEGER DEFAULT 0, RIP_RESTPAUSE INTEGER DEFAULT 0)");

    }

    /**
     * Only this ALTER is guarded by an existence check, so the step can rerun without failing on
     * BAR2.
     */
    public void update113(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // campo BAR2 in utenti
        if(!DbUtil.esisteCampoDb(db,"UTENTI","BAR2"))
            db.execSQL("ALTER TABLE UTENTI ADD COLUMN BAR2 INTEGER DEFAULT 0");
        // aggiorno viste
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_DIARIO");
        // When no record row joins, RECORD_MASSIMALE is NULL. The ratio is then NULL, no WHEN
        // matches, and INOL_CALC is NULL. Worked example: ratio 0.75 with 5 reps falls in the
        // 0.7–0.8 band, giving 5/(0.94-0.75)/100 ≈ 0.263. Here PESO_TOT_CALC leaves out
        // VAL_MASSA_AGGIUNTIVA. The update109 version adds it.
        String creaVista = "CREATE VIEW IF NOT EXISTS MASSIMALI_DIARIO AS SELECT " +
                "Round((PESO_TOT - DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/RECORD_MASSIMALE,4) AS PERC_CARICO, " +
                "DIARIO_ESERCIZI.DES_ESER, " +
                "DIARIO_SERIE.PRG_SERIE, " +
                "DIARIO_SCHEDA.DATA, " +
                "CASE WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "END AS INOL_CALC, " +
                "DIARIO_SERIE.INOL, " +
                "MASSIMALI_RECORD.RECORD_MASSIMALE, " +
                "DIARIO_SERIE._id, " +
                "DIARIO_SERIE.MASSIMALE, " +
                "Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
                "DIARIO_SERIE.PESO_TOT, " +
                "(PESO_KG * DIARIO_ESERCIZI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA AS PESO_TOT_CALC, " +
                "DIARIO_ESERCIZI.RISORSA, " +
                "DIARIO_SERIE.PRG_DIARIO, " +
                "DIARIO_ESERCIZI.PRG_ESER, " +
                "DIARIO_SERIE.PESO_KG, " +
                "DIARIO_SERIE.NUM_RIP, " +
                "DIARIO_ESERCIZI.IND_TIPOATTREZZO, " +
                "DIARIO_ESERCIZI.VAL_MOLT_PESO, " +
                "DIARIO_SERIE.VAL_PESO_ASTA, " +
                "ESERCIZI.FLG_BENCHMARK, " +
                "DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA " +
                "FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
                "AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) " +
                "LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) " +
                "LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) " +
                "LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +
                "WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')";
        db.execSQL(creaVista);

        // The view is replaced to add PR, the highest PESO_KG per exercise. DATA, _id, RIP and
        // PESO are not aggregated. With several aggregates in play, SQLite takes them from an
        // arbitrary row of the group.
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_RECORD");
        String creaVistaRecord = "CREATE VIEW IF NOT EXISTS MASSIMALI_RECORD AS " +
                "SELECT Max(DIARIO_SERIE.PESO_KG) AS PR, DIARIO_ESERCIZI.RISORSA, DES_ESER, Round(Max(DIARIO_SERIE.MASSIMALE),1) AS RECORD_MASSIMALE, " +
                " Round(Avg(DIARIO_SERIE.MASSIMALE),1) AS MEDIA_MASSIMALE, DIARIO_SCHEDA.DATA, DIARIO_SCHEDA._id, DIARIO_SERIE.NUM_RIP AS RIP, DIARIO_SERIE.PESO_KG AS PESO " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
                "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
                "GROUP BY DIARIO_ESERCIZI.RISORSA HAVING Max(DIARIO_SERIE.MASSIMALE) Is Not Null AND Max(DIARIO_SERIE.MASSIMALE) > 0";
        db.execSQL(creaVistaRecord);
    }

    /**
     * This rescales every skinfold value in place and rounds it to an integer. The factor is 10
     * when the length unit option is "cm", otherwise 25. Example: 1.25 with "cm" becomes
     * round(12.5) = 13. A second run would scale the values again.
     */
    public void update112(SQLiteDatabase db, GymmeDB sqliteHelper) {
        int fatConv = opzioni.umLunghezza().equals("cm") ? 10 : 25;
        db.execSQL("UPDATE DIARIO_PLICHE SET " +
                "P1_PETTORALE = round(P1_PETTORALE * " + fatConv + "), " +
                "P2_ADDOMINALE = round(P2_ADDOMINALE * " + fatConv + "), " +
                "P3_COSCIA = round(P3_COSCIA * " + fatConv + "), " +
                "P4_TRICIPITE = round(P4_TRICIPITE * " + fatConv + "), " +
                "P5_SOPRAILIACA = round(P5_SOPRAILIACA * " + fatConv + "), " +
                "P6_SUBSCAPOLARE = round(P6_SUBSCAPOLARE * " + fatConv + "), " +
                "P7_ASCELLA = round(P7_ASCELLA * " + fatConv + "), " +
                "P8_LOMBARE = round(P8_LOMBARE * " + fatConv + "), " +
                "P9_BICIPITE = round(P9_BICIPITE * " + fatConv + "), " +
                "P10_COSCIAPOST = round(P10_COSCIAPOST * " + fatConv + "), " +
                "P11_POLPACCIO = round(P11_POLPACCIO * " + fatConv + ")");
    }

    /**
     * The view is replaced to add MEDIA_MASSIMALE. Because two aggregates now appear, the bare
     * columns DATA, _id, RIP and PESO no longer come from a guaranteed row.
     */
    public void update111(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_RECORD");
        String creaVistaRecord = "CREATE VIEW IF NOT EXISTS MASSIMALI_RECORD AS " +
                "SELECT DIARIO_ESERCIZI.RISORSA, DES_ESER, Round(Max(DIARIO_SERIE.MASSIMALE),1) AS RECORD_MASSIMALE, " +
                " Round(Avg(DIARIO_SERIE.MASSIMALE),1) AS MEDIA_MASSIMALE, DIARIO_SCHEDA.DATA, DIARIO_SCHEDA._id, DIARIO_SERIE.NUM_RIP AS RIP, DIARIO_SERIE.PESO_KG AS PESO " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
                "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
                "GROUP BY DIARIO_ESERCIZI.RISORSA HAVING Max(DIARIO_SERIE.MASSIMALE) Is Not Null AND Max(DIARIO_SERIE.MASSIMALE) > 0";
        db.execSQL(creaVistaRecord);
    }

    public void update110(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // Equipment ids are read by key from this database, so the inserts below follow whatever
        // ids the installation holds.
        String idAttrManubri = String.valueOf(Attrezzo.get_id("attrezzi_manubri", db));
        String idAttrSupino = String.valueOf(Attrezzo.get_id("attrezzi_trazioni", db));
        String idAttrCardio = String.valueOf(Attrezzo.get_id("attrezzi_cardio", db));

        // Distensioni Tricipiti su Panca
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Distensioni Tricipiti su Panca','8','', 'distensioni_tricipiti_panca', 2,'" + idAttrManubri + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_tricipiti_panca");
        // Crunch tocco caviglie - wog
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Crunch con Tocco Caviglie','0','', 'crunch_tocco_caviglie', 1,'" + idAttrSupino + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "crunch_tocco_caviglie");
        // Flessioni in appoggio - wog
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) " +
                "VALUES ('Flessione_in Appoggio','9','', 'flessione_in_appoggio', 1,'" + idAttrCardio + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "flessione_in_appoggio");
        // record
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_RECORD");
        // Max(MASSIMALE) is the only aggregate here. SQLite therefore takes DATA, _id, RIP and
        // PESO from the row holding that maximum. HAVING drops exercises whose best MASSIMALE is
        // NULL or not positive.
        String creaVistaRecord = "CREATE VIEW IF NOT EXISTS MASSIMALI_RECORD AS " +
                "SELECT DIARIO_ESERCIZI.RISORSA, DES_ESER, Round(Max(DIARIO_SERIE.MASSIMALE),1) AS RECORD_MASSIMALE, " +
                "DIARIO_SCHEDA.DATA, DIARIO_SCHEDA._id, DIARIO_SERIE.NUM_RIP AS RIP, DIARIO_SERIE.PESO_KG AS PESO " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
                "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
                "GROUP BY DIARIO_ESERCIZI.RISORSA HAVING Max(DIARIO_SERIE.MASSIMALE) Is Not Null AND Max(DIARIO_SERIE.MASSIMALE) > 0";
        db.execSQL(creaVistaRecord);
    }

    public void update109(SQLiteDatabase db, GymmeDB sqliteHelper) {

        // The TIME_LIMIT preference is switched off as part of this schema step. commit() writes
        // synchronously, but its result is ignored.
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_TIME_LIMIT_key), false);
        editor.commit();

        // attrezzo
        String idAttrCardio = String.valueOf(Attrezzo.get_id("attrezzi_cardio", db));

        // Deltoidi braccio davanti al collo
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES " +
                "('Deltoidi Braccio Davanti al Collo','9','', 'deltoidi_braccio_davanti', 1,'" + idAttrCardio + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "deltoidi_braccio_davanti");

        // view riaggiornata
        db.execSQL("DROP VIEW MASSIMALI_DIARIO");
        // Plain DROP VIEW, without IF EXISTS, so MASSIMALI_DIARIO must already exist when this
        // step runs. MASSIMALE_CALC divides the load by 1.0278-0.0278*reps. Example: 80 kg,
        // multiplier 1, bar 0, 5 reps gives 80/0.8888 ≈ 90.0.
        String creaVista = "CREATE VIEW MASSIMALI_DIARIO AS SELECT " +
                "Round((PESO_TOT - DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/RECORD_MASSIMALE,4) AS PERC_CARICO, " +
                "DIARIO_ESERCIZI.DES_ESER, " +
                "DIARIO_SERIE.PRG_SERIE, " +
                "DIARIO_SCHEDA.DATA, " +
                "CASE WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "WHEN " +
                "(SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 " +
                "THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 " +
                "END AS INOL_CALC, " +
                "DIARIO_SERIE.INOL, " +
                "MASSIMALI_RECORD.RECORD_MASSIMALE, " +
                "DIARIO_SERIE._id, " +
                "DIARIO_SERIE.MASSIMALE, " +
                "Round(((([PESO_KG]*DIARIO_ESERCIZI.VAL_MOLT_PESO)+DIARIO_SERIE.VAL_PESO_ASTA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, " +
                "DIARIO_SERIE.PESO_TOT, " +
                "(PESO_KG * DIARIO_ESERCIZI.VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, " +
                "DIARIO_ESERCIZI.RISORSA, " +
                "DIARIO_SERIE.PRG_DIARIO, " +
                "DIARIO_ESERCIZI.PRG_ESER, " +
                "DIARIO_SERIE.PESO_KG, " +
                "DIARIO_SERIE.NUM_RIP, " +
                "DIARIO_ESERCIZI.IND_TIPOATTREZZO, " +
                "DIARIO_ESERCIZI.VAL_MOLT_PESO, " +
                "DIARIO_SERIE.VAL_PESO_ASTA, " +
                "ESERCIZI.FLG_BENCHMARK, " +
                "DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA " +
                "FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
                "AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) " +
                "LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) " +
                "LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) " +
                "LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +
                "WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')";
        db.execSQL(creaVista);

    }

}
