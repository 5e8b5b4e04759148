package brasatec.software.gymmefree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;

/**
 * Each updateNN method runs one numbered upgrade step. No step checks what is already there, so
 * each must run once: inserts would add duplicate rows and ADD COLUMN would fail on an existing
 * column.
 */
public class Update {

    /**
     * Used only for string resources, so the text stored in ALLENAMENTI_DOWNLOAD is in the
     * language the device uses when the step runs.
     */
    private Context ctx;

    public void update96(SQLiteDatabase db, GymmeDB sqliteHelper) {

        // The resource text is placed between single quotes, so the resource must contain no
        // apostrophe or the statement will not parse. NUOVO is set to '1' and FLG_DOWNLOAD to 0.
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('" + ctx.getResources().getString(R.string.max_strength_p4_peak) + "' , '2014-09-20' , '', 0, '" + ctx.getResources().getString(R.string.max_strength_p4_peak_file) + "' , '1')");

        // The equipment id is looked up by name for every row and stored as quoted text. An empty
        // COD_SUBGRUPPO is stored as an empty string, not NULL.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Crunch Trx','0','', 'crunch_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        // This must receive the same RISORSA value as the row just inserted. A mismatch here
        // leaves that row without its per-language description.
        sqliteHelper.desEsercizioInLingua(db, "crunch_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Crunch a Una Gamba Trx','0','', 'crunch_una_gamba_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "crunch_una_gamba_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Crunch Obliquo Trx','0','', 'crunch_obliquo_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "crunch_obliquo_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Piegamenti Trx','5','10', 'piegamenti_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "piegamenti_trx");

        // Unlike the others in this step, this row has WOG_MULTIARTICOLARE '0', as do the lateral
        // plank, french press and pike rows.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Rollout Trx','7','10', 'rollout_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "rollout_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Squat and Fly Trx','4','11', 'squat_and_fly_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_and_fly_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Clock Press Trx','0','2', 'clock_press_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "clock_press_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Affondo Trx','4','11', 'affondo_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "affondo_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Plank Laterale Trx','0','', 'plank_laterale_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "plank_laterale_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('French Press Trx','8','', 'french_press_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "french_press_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Squat a Una Gamba Trx','4','11', 'squat_una_gamba_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "squat_una_gamba_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Curl Glutei Trx','11','', 'curl_glutei_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "curl_glutei_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Rematore Basso Trx','3','2', 'rematore_basso_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_basso_trx");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Pike Trx','0','', 'pike_trx', 1,'" + Attrezzo.get_id("attrezzi_trx",db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "pike_trx");

    }

    /**
     * Both rows use 1.25 for VAL_PASSO, the value this file gives to rows on the barbell
     * equipment.
     */
    public void update95(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Distensioni a Terra Presa Stretta','5','7', 'distensioni_terra_presa_stretta', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_terra_presa_stretta");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Panca Piana con Spessore Petto','5','7', 'panca_piana_spessore_petto', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "panca_piana_spessore_petto");

    }

    public void update94(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Anderson Mezzo Front Squat','4','11', 'anderson_mezzo_front_squat', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "anderson_mezzo_front_squat");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Affondo Inverso con Presa Front Squat','4','11', 'affondo_inverso_presa_front_squat', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "affondo_inverso_presa_front_squat");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Panca Inclinata Presa Stretta','5','8', 'panca_inclinata_presa_stretta', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "panca_inclinata_presa_stretta");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Panca Declinata Presa Stretta','5','8', 'panca_declinata_presa_stretta', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "panca_declinata_presa_stretta");

        // This is the only row in this step that is tied to the machines equipment rather than the
        // barbell.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Rematore Presa Prona con Supporto','3','10', 'rematore_supporto_mani_prone', 1.25,'" + Attrezzo.get_id("attrezzi_macchine",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "rematore_supporto_mani_prone");

    }


    /**
     * Existing diary rows get '0' through the DEFAULT. This mirrors the flag that update91 adds to
     * the workout tables.
     */
    public void update93(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("ALTER TABLE DIARIO_ESERCIZI ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

    }

    /**
     * VAL_PASSO is 2 here, while the TRX rows in this file use 1 and most barbell rows use 1.25.
     */
    public void update92(SQLiteDatabase db, GymmeDB sqliteHelper) {

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Distensioni con Manubri in Piedi','7','10', 'distensioni_manubri_in_piedi', 2,'" + Attrezzo.get_id("attrezzi_manubri",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "distensioni_manubri_in_piedi");

    }

    public void update91(SQLiteDatabase db, GymmeDB sqliteHelper) {

        // SQLite applies the DEFAULT to rows that already exist, so every saved exercise and set
        // reads '0' after this step.
        db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");

        // This follows the same quoting rule as the download row in update96, with the resource
        // text spliced between single quotes.
        db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE , NUOVO ) VALUES ('" + ctx.getResources().getString(R.string.max_strength_p3_growth) + "' , '2014-09-05' , '', 0, '" + ctx.getResources().getString(R.string.max_strength_p3_growth_file) + "' , '1')");

        // This row and the next one use a VAL_PASSO of 5, which differs from the 1.25 used for the
        // other barbell rows in this file.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Mezzo Stacco da Posizione Rialzata','3','11', 'mezzo_stacco_pos_rialzata', 5,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "mezzo_stacco_pos_rialzata");

        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES "
                + "('Stacco Sumo','4','3', 'stacco_sumo', 5,'" + Attrezzo.get_id("attrezzi_bilanciere",db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "stacco_sumo");
    }

    /**
     * This changes only ALLENAMENTI_ESERCIZI, not ESERCIZI. Running it a second time changes
     * nothing, because no row still holds the old value.
     */
    public void update90(SQLiteDatabase db, GymmeDB sqliteHelper) {

        //Fix per errore di spellingwe del risoucehId non coerente

        db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET RISORSA = 'pushdown_con_corda' WHERE RISORSA = 'push_down_con_corda'");

    }
}
