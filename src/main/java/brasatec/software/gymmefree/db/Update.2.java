package brasatec.software.gymmefree.db;
import android.database.sqlite.SQLiteDatabase;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;

/**
 * Database upgrade steps, one method per schema version number. Each method runs its statements in
 * order on the given database and never checks what is already there.
 */
public class Update 
{
    // update125(...)
    // ---------------------------------------------------------------------------------------------
    // SI METTE A DISCRIMINANZE IL FATTORE DI PERCENTUALE DI CORPO NEL VOLUME PER ESERCIZI A CORPO LIBERO.
    public void update125(SQLiteDatabase db, GymmeDB sqliteHelper) 
    {
        // Existing rows get 0, and that stays the value for every exercise not named in the
        // updates below. ADD COLUMN fails if PERC_CORPO already exists, so a second call throws
        // before any UPDATE runs.
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN PERC_CORPO INTEGER DEFAULT 0");

        // Each UPDATE matches on RISORSA. A key with no matching row changes nothing and raises no
        // error, so a misspelt key silently leaves that exercise at 0. Values run from 15 to 100;
        // for example 55 for flessioni stands for 55 per cent.
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'abduttori_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 35 WHERE RISORSA = 'addominali_doppia_torsione'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'adduttori_a_terra_su_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'adduttori_sdraiato'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'air_bike'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'alzate_delle_gambe_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'archi_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'battito_alternato_gambe'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 70 WHERE RISORSA = 'box_squat_una_gamba'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'calci_indietro'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'combinata_trazioni_avanti_e_dietro'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra_con_torsione'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra_mani_dietro_la_nuca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_a_terra_mani_sul_petto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'crunch_alla_hyperextension'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_alla_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_alla_panca_cramping'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_completo_in_verticale'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_con_gambe_in_alto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_con_i_piedi_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_con_palla'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_gomito_verso_ginocchio_alternato'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_inverso_su_inclinata'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_inverso_su_panca_piana'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_obliquo_su_declinata'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'crunch_tocco_caviglie'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 80 WHERE RISORSA = 'dragon_flag'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_parallele_per_pettorali'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_parallele_per_tricipiti'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_presa_inversa'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'easy_power_sbarra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'elevazione_alternata_ginocchia_petto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'elevazione_gambe_in_4_tempi'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'flessioni'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'flessioni_braccia_larghe'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'flessioni_braccia_strette'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'flessioni_braccia_su_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'flessioni_con_gambe_su_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'flessioni_inverse'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'flessioni_sulle_ginocchia'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'flessioni_tra_due_panche'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'floor_wiper'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'flutter_kicks'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 20 WHERE RISORSA = 'gambe_al_petto_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'gambe_al_petto_alla_sbarra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 25 WHERE RISORSA = 'glutei_alla_panca_per_hyperextension'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 50 WHERE RISORSA = 'hyperextension_laterali'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 50 WHERE RISORSA = 'hyperextensions'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'incrocio_alternato_dei_piedi'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'jackknife_situp'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'leg_curl_naturale'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 25 WHERE RISORSA = 'leg_raises_a_ginocchia_piegate'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'leg_raises_alle_parallele'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'obliqui_a_terra'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'parallele'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'parallele_per_tricipiti'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'piegamenti_a_diamante'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 70 WHERE RISORSA = 'piegamenti_esplosivi'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 45 WHERE RISORSA = 'piegamenti_ginocchia_su_panca'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 55 WHERE RISORSA = 'piegamenti_hindu'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 60 WHERE RISORSA = 'piegamenti_spartani'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 90 WHERE RISORSA = 'pliometria'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 90 WHERE RISORSA = 'polpacci_a_corpo_libero'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 90 WHERE RISORSA = 'polpacci_a_corpo_libero_alternati'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 35 WHERE RISORSA = 'pull_in'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'push_up_tra_due_panche'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 75 WHERE RISORSA = 'salto_da_fermo'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'sbarra_dietro'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'side_stretch'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'sit_up'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'sit_up_con_torsione'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'sit_up_con_torsione_su_inclinata'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 40 WHERE RISORSA = 'sit_up_inclinata'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 30 WHERE RISORSA = 'spinta_gambe_verso_alto'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'trazioni_alla_vbar'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'trazioni_manubrio_v'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 100 WHERE RISORSA = 'trazioni_presa_stretta'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'twister_con_bastone_a_45'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'twister_con_bastone_in_piedi'");
        db.execSQL("UPDATE ESERCIZI SET PERC_CORPO = 15 WHERE RISORSA = 'twister_con_bastone_seduto'");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update125(...)

    // update126(...)
    // ---------------------------------------------------------------------------------------------
    // CORREZIONE ESERCIZIO AB_COASTER
    public void update126(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // COD_SUBGRUPPO becomes an empty string rather than NULL, the same form the inserts in
        // update129 use for exercises without a subgroup.
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO = '0', COD_SUBGRUPPO = '', IND_TIPOATTREZZO = '2' WHERE RISORSA = 'ab_coaster'");
        // AGGIUNTA CAMPO "BENCHMARK"
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN BENCHMARK INTEGER DEFAULT 0");
        // This must come after the ALTER above, which adds BENCHMARK with default 0. Only these
        // five RISORSA keys become 1; every other row stays 0, including rows inserted later
        // without naming BENCHMARK.
        db.execSQL("UPDATE ESERCIZI SET BENCHMARK = 1 WHERE RISORSA = 'panca_piana_con_bilanciere' OR RISORSA = 'stacco_stile_powerlifter' OR RISORSA = 'box_squat_con_bilanciere' OR RISORSA = 'lento_avanti' OR RISORSA = 'easy_power_sbarra'");
        // AGGIUNTA DEL NUOVO ESERCIZIO "PRESSA CUBANA CON MANUBRI"
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE, PERC_SUBGRUPPO) VALUES ('Pressa Cubana con Manubri','7','10', 'pressa_cubana_manubri', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','1',40)");
        // This gets the same RISORSA key as the INSERT just before it and is called after it, so
        // change both together. The CREATE TABLE below uses IF NOT EXISTS, so unlike the ALTER in
        // this method it tolerates an existing table.
        sqliteHelper.desEsercizioInLingua(db, "pressa_cubana_manubri");
        // CREAZIONE DELLA TABELLA "DIARIO_BENCHMARK" CON I VALORI DELL'IFMR PER DATA.
        db.execSQL("CREATE TABLE IF NOT EXISTS DIARIO_BENCHMARK (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DATA VARCHAR(15) DEFAULT '', " +
                "IFMR FLOAT DEFAULT 0.0" +
            ")");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update126(...)

    // update127(...)
    // ---------------------------------------------------------------------------------------------
    // AGGIUNGO L'ESERCIZIO "PRESSA CUBANA CON BILANCIERE"
    public void update127(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // The ALTER below needs DIARIO_BENCHMARK, which update126 creates, so update127 must run
        // after update126. SQLite rejects ADD COLUMN on a missing table or an existing column, so
        // a second run throws. VAL_PASSO is 1.25 here against 2 for the dumbbell variant, with the
        // same group '7', subgroup '10' and PERC_SUBGRUPPO 40.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE, PERC_SUBGRUPPO) VALUES ('Pressa Cubana con Bilanciere','7','10', 'pressa_cubana_bilanciere', 1.25,'" + Attrezzo.get_id("attrezzi_bilanciere", db) + "','1','1',40)");
        sqliteHelper.desEsercizioInLingua(db, "pressa_cubana_bilanciere");
        // AGGIUNGO IL CAMPO "IND_STATO_EXPORT" (DEFAULT '0') ALLA TABELLA "DIARIO_BENCHMARK"
        db.execSQL("ALTER TABLE DIARIO_BENCHMARK ADD COLUMN IND_STATO_EXPORT VARCHAR(3) DEFAULT '0'");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update127(...)

    // update128(...)
    // ---------------------------------------------------------------------------------------------
    // AGGIUNTA DELLE UNITA' DI MISURA UM1, UM2, UM3 ALLA TABELLA "ESERCIZI" E DEI RELATIVI VALORI
    // NELLE TABELLE "ALLENAMENTI_SERIE" E "DIARIO_SERIE".
    public void update128(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // Existing exercises get '' in UM1 to UM3. SQLite does not enforce the length in
        // VARCHAR(3), so longer text would still be stored.
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN UM1 VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN UM2 VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN UM3 VARCHAR(3) DEFAULT ''");
        // AGGIUNGO I CAMPI A "ALLENAMENTI_SERIE"
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM1VAL VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM2VAL VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM3VAL VARCHAR(3) DEFAULT ''");
        // AGGIUNGO I CAMPI A "DIARIO_SERIE"
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN UM1VAL VARCHAR(3) DEFAULT ''");
        // These are the same three column names and defaults as in ALLENAMENTI_SERIE above, so
        // keep the two tables in step.
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN UM2VAL VARCHAR(3) DEFAULT ''");
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN UM3VAL VARCHAR(3) DEFAULT ''");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update128(...)

    // update129(...)
    // ---------------------------------------------------------------------------------------------
    // AGGIUNTA DI OTTO NUOVI ESERCIZI NELLA TABELLA "ESERCIZI".
    public void update129(SQLiteDatabase db, GymmeDB sqliteHelper)
    {
        // ESERCIZIO 1 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER, COD_GRUPPO, COD_SUBGRUPPO, PERC_SUBGRUPPO, RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('French Press su Panca Declinata','8','3', 15, 'french_press_declinata', 1.25,'" + Attrezzo.get_id("attrezzi_kambered", db) + "','1','1')");
        // Rows inserted here name none of PERC_CORPO, BENCHMARK or UM1 to UM3, so they get 0, 0
        // and '' from the ALTERs in update125, update126 and update128, which must already have
        // run. This INSERT lists PERC_SUBGRUPPO fourth, unlike the others, so each VALUES list
        // must follow its own column list.
        sqliteHelper.desEsercizioInLingua(db, "french_press_declinata");
        // ESERCIZIO 2 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Estensioni Tricipiti ai Cavi Sdraiato','8','', 'estensioni_tricipiti_cavi_sdraiato', 1,'" + Attrezzo.get_id("attrezzi_macchine", db) + "','1','0')");
        // Exercises 2 and 3 omit PERC_SUBGRUPPO and leave COD_SUBGRUPPO empty, so PERC_SUBGRUPPO
        // takes whatever default the table defines.
        sqliteHelper.desEsercizioInLingua(db, "estensioni_tricipiti_cavi_sdraiato");
        // ESERCIZIO 3 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Estensioni Tricipiti ai Cavi su Inclinata','8','', 'estensioni_tricipiti_cavi_su_inclinata', 1,'" + Attrezzo.get_id("attrezzi_macchine", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "estensioni_tricipiti_cavi_su_inclinata");
        // ESERCIZIO 4 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alzate Frontali al Cavo Basso','7','10', 30,'alzate_frontali_al_cavo_basso', 2,'" + Attrezzo.get_id("attrezzi_cavi", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "alzate_frontali_al_cavo_basso");
        // ESERCIZIO 5 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Mento Alternate con Manubri','10','7', 30,'tirate_al_mento_alterne_manubri', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','1')");
        sqliteHelper.desEsercizioInLingua(db, "tirate_al_mento_alterne_manubri");
        // ESERCIZIO 6 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Pullover su Palla','3','5', 30,'pullover_su_palla', 1,'" + Attrezzo.get_id("attrezzi_trazioni", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "pullover_su_palla");
        // ESERCIZIO 7 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Alzata Laterali su Panca Alternate','7','10', 30,'alzate_laterali_su_panca_piana_alterne', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "alzate_laterali_su_panca_piana_alterne");
        // ESERCIZIO 8 | NUOVO
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,PERC_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Tirate al Mento con Manubri','10','7', 30,'tirate_al_mento_manubri', 2,'" + Attrezzo.get_id("attrezzi_manubri", db) + "','1','1')");
        // Each desEsercizioInLingua call in this method follows the INSERT carrying the same
        // RISORSA key, so a renamed key must change in both places.
        sqliteHelper.desEsercizioInLingua(db, "tirate_al_mento_manubri");
    }
    // ---------------------------------------------------------------------------------------------
    // FINE update129(...)
}
