package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Classe per gestire l e modifiche fatte al database
 */

public class Update13 {
    /**
     * Holds the database handed to update and still points to it after the call returns. Nothing
     * else in this class assigns it.
     */
    SQLiteDatabase db;

    /**
     * Inserts 47 standard exercises (FLG_STANDARD '1') into ESERCIZI, spread over groups '0', '2',
     * '4', '5' and '6', and changes no schema. The rows leave out RISORSA_DESCRIZIONE, so they
     * take that column's default ('' as declared in Update12.update). They do not get RISORSA
     * copied into it the way standard rows present during Update12.update did. COD_SUBGRUPPO is
     * the empty string in every row. VAL_PASSO is written as a bare number (1, 1.25, 2 or 2.5),
     * while every code column is a quoted text literal; new rows should keep the same literal
     * forms as the existing ones. Nothing checks whether a row with the same DES_ESER or RISORSA
     * already exists, so calling this twice adds each exercise again unless a constraint on the
     * table refuses it. No transaction is opened here: if one insert throws, the ones before it
     * stay in the table unless the caller rolls back.
     */
    public void update (SQLiteDatabase dbGymme)
    {
        // The statements run in the order listed. Text values are spliced directly into the SQL,
        // so an apostrophe inside a description must be doubled ('') or that insert fails to
        // parse. The DES_ESER string inside each statement is what gets stored, even where it is
        // worded differently from the comment above it.
        db = dbGymme;

        //Curl alla Macchina Alternato Presa Inversa
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl alla Macchina Alternato Presa Inversa','2','','curl_alla_macchina_alternato_presa_inversa', 2.5,'2','1')");

        //Curl alternato con Manubri in Piedi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl alternato con Manubri in Piedi','2','','curl_alternato_con_manubri_in_piedi', 2,'3','1')");

        //Curl con Manubri in Piedi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl con Manubri in Piedi','2','','curl_con_manubri', 2,'3','1')");

        //Curl Singolo in Piedi al Cavo Basso
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl Singolo in Piedi al Cavo Basso','2','','curl_singolo_al_cavo_basso', 1,'3','1')");

        //Curl Seduto al Cavo Basso
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl Seduto al Cavo Basso','2','','curl_seduto_al_cavo_basso', 1,'3','1')");

        //Curl Seduto al Cavo Basso Presa Inversa
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl Seduto al Cavo Basso Presa Inversa','2','','curl_seduto_al_cavo_basso_presa_inversa', 1,'3','1')");

        //Trazioni al Cavo Alto per Bicipiti
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Trazioni al Cavo Alto per Bicipiti','2','','trazioni_al_cavo_alto_per_bicipiti', 1,'3','1')");

        //Trazioni Singole al Cavo Alto per Bicipiti
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Trazioni Singole al Cavo Alto per Bicipiti','2','','trazioni_al_cavo_alto_singole_per_bicipiti', 1,'3','1')");

        //Curl alla Scott Machine
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl alla Scott Machine','2','','curl_alla_panca_scott_machine', 2.5,'2','1')");

        //Calf in Piedi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Calf in Piedi','6','','calf_in_piedi', 1,'2','1')");

        //Polpacci al Multipower
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Polpacci al Multipower','6','','polpacci_al_multypower', 1.25,'1','1')");

        //Calf in Piedi al Multipower
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Calf in Piedi al Multipower','6','','calf_in_piedi_al_multypower', 1.25,'1','1')");

        //Donkey Calf
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Donkey Calf','6','','donkey_calf', 1,'2','1')");

        //Polpacci a Corpo Libero
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Polpacci a Corpo Libero','6','','polpacci_a_corpo_libero', 1,'2','1')");

        //Polpacci a Corpo Libero Alternati
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Polpacci a Corpo Libero Alternati','6','','polpacci_a_corpo_libero_alternati', 1,'2','1')");

        //Glutei alla Panca Hyperextension
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Glutei alla Panca per Hyperextension','4','','glutei_alla_panca_per_hyperextension', 1,'2','1')");

        //Spinte Indietro Glutei alla Macchina
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Spinte Indietro alla Macchine','4','','spinte_indietro_alla_macchina_per_i_glutei', 2.5,'2','1')");

        //Calci Indietro
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Calci Indietro','4','','calci_indietro', 1,'2','1')");

        //Calci Indietro a Terra
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Calci Indietro a Terra','4','','flutter_kicks', 1,'2','1')");

        //Crunch a Terra Mani sul Petto
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch a Terra Mani sul Petto','0','','crunch_a_terra_mani_sul_petto', 1,'2','1')");

        //Crunch alla Hyperextension
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch alla Hyperextension','0','','crunch_alla_hyperextension', 1,'2','1')");

        //Crunch con Gambe in Alto
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch con Gambe in Alto','0','','crunch_con_gambe_in_alto', 1,'2','1')");

        //Gambe al Petto a Terra
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Gambe al Petto a Terra','0','','gambe_al_petto_a_terra', 1,'2','1')");

        //Crunch coi Piedi a Terra
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Crunch coi Piedi a Terra','0','','crunch_con_i_piedi_a_terra', 1,'2','1')");

        //Aperture Laterali a Terra
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Aperture Laterali a Terra','4','','side_stretch', 1,'2','1')");

        //Adduttori a Terra su Panca
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Adduttori a Terra su Panca','4','','adduttori_a_terra_su_panca', 1,'2','1')");

        //Adduttori Seduto ai Cavi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Adduttori Seduto ai Cavi','4','','adduttori_seduto_ai_cavi', 1,'3','1')");

        //Adduttori Sdraiato Gambe in Alto
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Adduttori Sdraiato Gambe in Alto','4','','adduttori_sdraiato', 1,'2','1')");

        //Abduttori a Terra
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Abduttori a Terra','4','','abduttori_a_terra', 1,'2','1')");

        //Aperture Laterali al Cavo in Piedi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Aperture Laterali al Cavo in Piedi','4','','aperture_laterali_al_cavo_in_piedi', 1,'3','1')");

        //Flessioni sulle Ginocchia
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Flessioni sulle Ginocchia','5','','flessioni_sulle_ginocchia', 1,'2','1')");

        //Panca Declinata al Multipower
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Declinata al Multipower','5','','panca_declinata_al_multypower', 1.25,'1','1')");

        //Panca Inclinata al Multipower
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Inclinata al Multipower','5','','panca_inclinata_al_multipypower', 1.25,'1','1')");

        // Panca Inclinata al Multipower Presa Singola Una Mano
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Inclinata al Multipower Una Mano','5','','panca_inclinata_al_multypower_singola', 1.25,'1','1')");

        // Panca Piana al Multipower
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Piana al Multipower','5','','panca_piana_al_multypower', 1.25,'1','1')");

        // Panca Piana al Multipower Presa Singola Una Mano
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Piana al Multipower Una Mano','5','','panca_piana_singola_al_multypower', 1.25,'1','1')");

        //Panca Inclinata al Peck Deck
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Inclinata al Peck Deck','5','','panca_inclinata_al_peck_deck', 2.5,'2','1')");

        //Panca Piana al Peck Deck
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Piana al Peck Deck','5','','panca_piana_al_peck_deck', 2.5,'2','1')");

        //Croci ai Cavi su Panca Orizzontale
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Croci ai Cavi su Panca Piana','5','','croci_ai_cavi_su_panca_orizzontale_sdraiato', 2,'3','1')");

        //Croci su Panca Inclinata con rotazione finale
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Croci su Inclinata con Rotazione','5','','croci_su_inclinata_con_rotazione_finale', 2,'3','1')");

        //Croci su Panca Piana con Rotazione
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Croci su Panca Piana con Rotazione','5','','croci_su_piana_con_rotazione', 2,'3','1')");

        //Panca Piana al Peck Deck Presa Inversa
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Panca Piana al Peck Deck Presa Inversa','5','','panca_piana_al_peck_deck_presa_inversa', 2.5,'2','1')");

        // Cross Over ai Cavi Bassi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Cross Over ai Cavi Bassi','5','','cross_over_ai_cavi_bassi', 2,'3','1')");

        //Parallele alla Easypower per Pettorali
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Parallele alla Easypower per Pettorali','5','','easy_power_parallele_per_pettorali', 1.25,'2','1')");

        //Croci su Inclinata alla Macchina
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Croci su Inclinata alla Macchina','5','','croci_su_inclinata_alla_macchina', 2.5,'2','1')");

        //Cross Over ai Cavi Singolo
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Cross Over ai Cavi Singolo','5','','cross_over_singolo', 1,'3','1')");

        //Combinata Croci e Spinte su Panca Piana
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Combinata Corci e Spinte su Panca Piana','5','','combinata_croci_e_spinte', 2,'3','1')");
    }
}
