/*
 * Applies one schema-and-data step to an existing SQLite database. The update method first creates
 * a view listing each training plan from ALLENAMENTI with the number of ALLENAMENTI_SCHEDE rows
 * that point at it, then appends fifty fixed rows to ESERCIZI. Every statement goes through
 * execSQL on the handle passed in, in the written order. No transaction is opened here, so the
 * caller decides whether the step is applied all at once. The inserts need ESERCIZI to already
 * have every column they name.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds no state beyond the handle it is given; a caller creates an instance and calls update with
 * the database to change.
 */
public class Update11 {

    /**
     * Set by update and left pointing at the caller's database after it returns; nothing here
     * closes it, so the caller still controls the handle's lifetime.
     */
    SQLiteDatabase db;

    /**
     * Runs fifty-one statements in sequence. execSQL throws android.database.SQLException on a
     * failing statement, which stops the method there; statements already run stay applied unless
     * the caller wraps the call in a transaction that is not marked successful. Running it twice
     * is only partly tolerated: IF NOT EXISTS makes the view statement do nothing the second time,
     * but every INSERT has no such check and adds its row again unless a constraint on ESERCIZI
     * rejects it.
     */
    public void update(SQLiteDatabase dbGymme) {

        // Stored before any statement runs, so the field keeps the handle even if a statement
        // below throws.
        db = dbGymme;

        // The LEFT JOIN keeps plans with no linked rows, and COUNT over ALLENAMENTI_SCHEDE._id_all
        // skips the NULL such a plan gets, so NUMERO_SCHEDE is 0 for it, where COUNT(*) would give
        // 1. Example: a plan with _id 5 and three ALLENAMENTI_SCHEDE rows whose _id_all is 5
        // yields three joined rows, grouped back into one row with NUMERO_SCHEDE 3. Every
        // non-aggregated column is in GROUP BY, so each plan appears once. If a view with this
        // name already exists, IF NOT EXISTS leaves its old definition unchanged.
        db.execSQL("CREATE VIEW IF NOT EXISTS ALLENAMENTI_VIEW AS " +
                   "SELECT ALLENAMENTI._id, ALLENAMENTI.PRG_ALL, ALLENAMENTI.DES_ALL, " +
                   "ALLENAMENTI.FLG_ATTIVO, ALLENAMENTI.DATA_INIZ, ALLENAMENTI.NUM_SETT, " +
                   "Count(ALLENAMENTI_SCHEDE._id_all) AS NUMERO_SCHEDE " +
                   "FROM ALLENAMENTI LEFT JOIN ALLENAMENTI_SCHEDE " +
                   "ON ALLENAMENTI._id = ALLENAMENTI_SCHEDE._id_all " +
                   "GROUP BY ALLENAMENTI._id, ALLENAMENTI.PRG_ALL, ALLENAMENTI.DES_ALL, " +
                   "ALLENAMENTI.FLG_ATTIVO, ALLENAMENTI.DATA_INIZ, ALLENAMENTI.NUM_SETT " +
                   "ORDER BY ALLENAMENTI.DATA_INIZ DESC");

        // Each insert names its columns and leaves _id out, so the table itself supplies the row
        // key. DES_ESER, COD_GRUPPO, RISORSA, IND_TIPOATTREZZO and FLG_STANDARD are quoted text
        // literals, while VAL_PASSO is an unquoted number. New rows should keep the same quoting
        // so their values reach the columns in the same form as these. Every row here sets
        // FLG_STANDARD to '1', and this first block of twelve uses COD_GRUPPO '4'.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Extension al Cavo','4','','leg_extension_al_cavo', 2.5,'2','1')");
        // Names sit inside single-quoted SQL literals built by string concatenation. A new name
        // containing an apostrophe must double it, or the statement fails with a syntax error and
        // stops the method at that point.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Extension Sdraiato','4','','leg_extension_sdraiato', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Extension Alternato','4','','leg_extension_alternato', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Extension Singolo','4','','leg_extension_singolo', 2.5,'2','1')");
        // RISORSA is spelled out per row and does not follow DES_ESER word for word (here
        // 'pressa_larga_in_basso' for 'Pressa a Gambe Larghe'), so code that looks rows up by
        // RISORSA has to use these exact strings.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Pressa a Gambe Larghe','4','','pressa_larga_in_basso', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Pressa a 45 Gradi','4','','pressa_a_45', 2.5,'2','1')");
        // The only row in the '4' block with VAL_PASSO 1.25 and IND_TIPOATTREZZO '4'; the other
        // eleven use 2.5 and '2'.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Affondi con Manubri sulla Panca','4','','affondi_con_manubrio_sulla_panca', 1.25,'4','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Curl al Cavo Singolo','4','','leg_curl_al_cavo_singolo', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Curl in Piedi','4','','leg_curl_in_piedi', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Curl Seduto Alternato','4','','leg_curl_seduto_alternato', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Curl Alternato','4','','leg_curl_alternato', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Curl ai Cavi','4','','leg_curl_ai_cavi', 2.5,'2','1')");
        // COD_GRUPPO '7' starts here and continues to the end of this run of inserts, broken only
        // by the single '3' row below. Across the '7' rows, VAL_PASSO tracks IND_TIPOATTREZZO: '2'
        // rows use 2.5, '1' rows use 1.25 and '3' rows use 2, except the Alzate Posteriori al Cavo
        // Basso row, which pairs '3' with 1.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Deltoid Machine','7','','deltoid_machine', 2.5,'2','1')");
        // DES_ESER says Multipower while RISORSA says multypower; the two fields are independent
        // strings and both are stored as written.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Lento Dietro al Multipower','7','','lento_dietro_al_multypower', 1.25,'1','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Lento Avanti al Multipower','7','','lento_avanti_al_multypower', 1.25,'1','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Lento Dietro con Bilanciere','7','','lento_dietro_con_bilanciere', 1.25,'1','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Back Rowing Machine','7','','back_rowing_machine', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Hammer Machine per Spalle','7','','hammer_machine_spalle', 2.5,'2','1')");
        // The only row written here with COD_GRUPPO '3'. It sits between '7' rows, but its place
        // in the list does not affect its group, which comes only from the literal.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Hammer Machine per Dorsali','3','','hammer_machine_per_dorsali', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Alzate Frontali con Manubrio','7','','alzate_frontali_con_manubrio', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Alzate Frontali in Piedi con Elastici','7','','alzate_frontali_in_piedi_con_elastici', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Alzate Laterali Seduto con Elastici','7','','alzate_laterali_seduto_con_elastico', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Alzate Posteriori con Manubri','7','','alzate_posteriori_con_manubri', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Tirate al Mento con Bilanciere','7','','tirate_al_mento', 1.25,'1','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Tirate al Mento con Elastici','7','','tirate_al_mento_con_elastico', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Peck Deck','7','','peck_deck', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Lento alla Macchina','7','','lento_alla_macchina', 2.5,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Alzate Posteriori al Cavo Basso','7','','alzate_posteriori_al_cavo_basso', 1,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Alzate Posteriori e Laterali in Combinata','7','','combinata_alzate_laterali_e_frontali', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Alzate Posteriori Alterne con Appoggio su Panca','7','','alzate_posteriori_alterne_con_appoggio_panca', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Scrollate con Bilanciere Avanti','7','','scrollate_con_bilanciere_avanti', 1.25,'1','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Scrollate con Manubri','7','','scrollate_con_manubri', 2,'3','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Scrollate con Manubri a Busto Inclinato','7','','scrollate_con_manubri_busto_inclinato', 2,'3','1')");

        // The last seventeen rows all use COD_GRUPPO '0', VAL_PASSO 1 and IND_TIPOATTREZZO '2'.
        // Unlike the rows above, VAL_PASSO does not vary here, because both of these values are
        // fixed for the whole block.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch a Terra','0','','crunch_a_terra', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Twister con Bilanciere Seduto','0','','twister_con_bilanciere_seduto', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Twister Machine','0','','twister_machine', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Twister con Bilanciere in Piedi','0','','twister_con_bilanciere_in_piedi', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Twister con Bilanciere in Piedi a 45','0','','twister_con_bilanciere_a_45', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Rotary Machine','0','','rotary_machine', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Twister con Bastone in Piedi','0','','twister_con_bastone_in_piedi', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Twister con Bastone Seduto','0','','twister_con_bastone_seduto', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Twister con Bastone Seduto a 45','0','','twister_con_bastone_a_45', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Raise a Ginocchia Piegate','0','','leg_raises_a_ginocchia_piegate', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Leg Raise alle Parallele','0','','leg_raises_alle_parallele', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Obliqui alla Macchina','0','','obliqui_alla_macchina', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Obliqui a Terra','0','','obliqui_a_terra', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch a Terra con Torsione','0','','crunch_a_terra_con_torsione', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Hyperextension Laterali','0','','hyperextension_laterali', 1,'2','1')");
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch alla Panca Cramping','0','','crunch_alla_panca_cramping', 1,'2','1')");
        // Last statement. Nothing is committed explicitly here: inside a caller's transaction, the
        // view and rows become durable only when that transaction ends successfully; without one,
        // SQLite commits each execSQL on its own.
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO," +
                "RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch a Terra Mani Dietro la Nuca','0','','crunch_a_terra_mani_dietro_la_nuca', 1,'2','1')");

    }
}
