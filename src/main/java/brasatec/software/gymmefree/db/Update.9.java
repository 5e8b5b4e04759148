package brasatec.software.gymmefree.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;

/**
 * Applies the database upgrade steps. Each step inserts exercises, tool
 * types and download entries, or sets a preference.
 */
public class Update {
    private SharedPreferences prefs;
    /**
     * Read by update88, update85 and update81 for resource strings and preferences, so it must be
     * non-null before any of them runs.
     */
    private Context ctx;

    /**
     * Adds twelve exercises. Each tool type id is looked up by name when the step runs, so the
     * rows follow whatever ids TIPI_ATTREZZO holds. All values are spliced into the SQL text, so
     * none may contain a single quote.
     */
    public void update89(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pulley Palmi in Alto','3','2', '"
                + "pulley_palmi_alto"
                + "', 5,'"
                + Attrezzo.get_id("attrezzi_macchine", db)
                + "','1','1')");
        // Runs after the insert and takes the same RISORSA key, so the row it refers to already
        // exists; every insert/desEsercizioInLingua pair below keeps this order.
        sqliteHelper.desEsercizioInLingua(db, "pulley_palmi_alto");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Viso','7','10', '"
                + "tirate_al_viso"
                + "', 5,'"
                + Attrezzo.get_id("attrezzi_macchine", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "tirate_al_viso");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni a Terra con Bilanciere','5','8', '"
                + "distensioni_terra_bilanciere"
                + "', 1.25,'"
                + Attrezzo.get_id("attrezzi_bilanciere", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_terra_bilanciere");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni al Multipower con Blocco','5','8', '"
                + "distensioni_multipower_blocco"
                + "', 1.25,'"
                + Attrezzo.get_id("attrezzi_bilanciere", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "distensioni_multipower_blocco");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Affondo Inverso con Manubri','4','11', '"
                + "affondo_inverso_manubri"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "affondo_inverso_manubri");
        // COD_SUBGRUPPO is stored as the empty string, not NULL, so a filter using IS NULL will
        // not match this row.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Dragon Flag','0','', '"
                + "dragon_flag"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_trazioni", db)
                + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "dragon_flag");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti a Terra con Elastici','5','8', '"
                + "piegamenti_terra_bande"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_elastici", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "piegamenti_terra_bande");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Taglialegna ai Cavi Alti','0','3', '"
                + "taglialegna_cavi_alti"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_cavi", db)
                + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "taglialegna_cavi_alti");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat un Manubrio Alternato','4','11', '"
                + "squat_un_manubrio"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_un_manubrio");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Fitbands Tese Dietro al Collo','8','10', '"
                + "bande_tese_dietro_collo"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_elastici", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "bande_tese_dietro_collo");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Panca Inclinata con Manubri Presa Neutra','3','2', '"
                + "manubri_panca_inclinata_neutra"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "manubri_panca_inclinata_neutra");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Box Squat Frontale','4','11', '"
                + "box_squat_frontale"
                + "', 1.25,'"
                + Attrezzo.get_id("attrezzi_bilanciere", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "box_squat_frontale");
    }

    /**
     * Adds the Trx tool type, a SEGNAPESO_UTENTI row that points at it, and one
     * ALLENAMENTI_DOWNLOAD entry.
     */
    public void update88(SQLiteDatabase db, GymmeDB sqliteHelper) {
        // No column list: the values map to TIPI_ATTREZZO columns by position, so any change to
        // that table's columns breaks this statement.
        db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(null,null,'Trx','"
                + "attrezzi_trx" + "'," + 0 + "," + 0 + ")");
        // Each row whose IND_TIPOATTREZZO is still null takes its own _id as value; a row with _id
        // 12 gets 12.
        db.execSQL("UPDATE TIPI_ATTREZZO SET IND_TIPOATTREZZO = _id WHERE IND_TIPOATTREZZO is null");
        // Must follow the insert above, because the lookup for "attrezzi_trx" can only find the
        // row once it exists. The values are positional here too.
        db.execSQL("INSERT INTO SEGNAPESO_UTENTI VALUES(null,"
                + 1
                + ",'"
                + Attrezzo.get_id("attrezzi_trx", db)
                + "','2','0','0','Trx',"
                + 2
                + ")");
        // Description and file name come from string resources, so they are stored in the device
        // language at upgrade time; DATA is a fixed text value.
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('"
                + ctx.getResources().getString(R.string.max_strength_p2_build)
                + "' , '2014-09-01' , '', " + 0 + ", '"
                + ctx.getResources().getString(R.string.max_strength_p2_build_file)
                + "' , '1')");
    }

    /**
     * Adds four exercises, with tool type ids looked up by name as in update89.
     */
    public void update87(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Salto in Lungo da Fermo','4','11', '"
                + "salto_da_fermo"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_trazioni", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "salto_da_fermo");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti Inversi','3','2', '"
                + "flessioni_inverse"
                + "', 1,'"
                + Attrezzo.get_id("attrezzi_trazioni", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "flessioni_inverse");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pressa Pallof','0','3', '"
                + "pressa_pallof"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_cavi", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "pressa_pallof");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rematore in Appoggio Presa Neutra','3','2', '"
                + "rematore_appoggio_neutro"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_appoggio_neutro");
    }

    /**
     * Adds three dumbbell exercises, with tool type ids looked up by name.
     */
    public void update86(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Zottman in Piedi','2','1', '"
                + "curl_zottman_in_piedi"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "curl_zottman_in_piedi");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rematore con Manubri in Piedi','3','2', '"
                + "rematore_manubri_in_piedi"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_manubri_in_piedi");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rematore con Manubri e Supporto Testa','3','2', '"
                + "rematore_manubri_supporto_testa"
                + "', 2,'"
                + Attrezzo.get_id("attrezzi_manubri", db)
                + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "rematore_manubri_supporto_testa");
    }

    /**
     * Unlike the later steps, IND_TIPOATTREZZO is written as a fixed literal. Each row points at
     * the intended tool type only if TIPI_ATTREZZO holds that id.
     */
    public void update85(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('"
                + ctx.getResources().getString(R.string.max_strength_p1_foundation)
                + "' , '2014-09-01' , '', " + 0 + ", '"
                + ctx.getResources().getString(R.string.max_strength_p1_foundation_file)
                + "' , '1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Box Squat a una Gamba','4','11', '"
                + "box_squat_una_gamba" + "', 5,'5','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "box_squat_una_gamba");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Step Up Manubri','4','11', '"
                + "step_up_manubri" + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "step_up_manubri");
        // COD_SUBGRUPPO is the empty string here as well, not NULL.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rollout con Bilanciere','0','', '"
                + "rollout_con_bilanciere" + "', 1,'1','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rollout_con_bilanciere");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Leg Curl Naturale','4','', '"
                + "leg_curl_naturale" + "', 1,'5','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "leg_curl_naturale");
    }

    /**
     * Tool type ids are fixed literals, as in update85.
     */
    public void update84(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Stacchi Parziali al Cavo','3','11', '"
                + "stacchi_parziali_cavo" + "', 5,'2','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "stacchi_parziali_cavo");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat Bulgaro con Manubri','4','11', '"
                + "squat_bulgaro_manubri" + "', 1,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_bulgaro_manubri");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni a un Braccio con Manubri','7','10', '"
                + "distensioni_un_braccio_manubri" + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_un_braccio_manubri");
    }

    /**
     * Tool type ids are fixed literals. Two rows store an empty COD_SUBGRUPPO.
     */
    public void update83(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pulley Presa Neutra','3','2', '"
                + "pulley_presa_neutra" + "', 1,'2','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "pulley_presa_neutra");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alzate Frontali Presa Neutra','7','', '"
                + "alzate_frontali_neutre" + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "alzate_frontali_neutre");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rotazioni Esterne Sdraiato con Manubri','7','', '"
                + "rotazioni_esterne_sdraiato_manubri"
                + "', 2,'3','1','1')");
        sqliteHelper.desEsercizioInLingua(db,
                "rotazioni_esterne_sdraiato_manubri");
    }

    /**
     * Both rows use the fixed tool type id '6' and an empty COD_SUBGRUPPO.
     */
    public void update82(SQLiteDatabase db, GymmeDB sqliteHelper) {
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte Prono','9','', '"
                + "ponte_prono" + "', 1,'6','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "ponte_prono");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte Prono con Una Gamba','9','', '"
                + "ponte_prono_una_gamba" + "', 1,'6','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "ponte_prono_una_gamba");
    }

    /**
     * Changes no tables; db and sqliteHelper are not used. It only sets the intensity-limit
     * preference to false.
     */
    public void update81(SQLiteDatabase db, GymmeDB sqliteHelper) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ctx.getString(R.string.pref_LIMITA_INTENSITA_key), false);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

}
