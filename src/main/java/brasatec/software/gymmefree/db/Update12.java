package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Classe per gestire l e modifiche fatte al database
 */

public class Update12 {
    /**
     * Holds the database handed to update and still points to it after the call returns. Nothing
     * else in this class assigns it.
     */
    SQLiteDatabase db;

    /**
     * Adds RISORSA_DESCRIZIONE to ESERCIZI, copies RISORSA into it for the standard rows, then
     * inserts 15 standard exercises. The copy has to come after the ALTER, because the column does
     * not exist before it. The copy only touches rows present at that moment, so the 15 rows
     * inserted below keep the column default ''. SQLite rejects ADD COLUMN for a column that
     * already exists, so a second call on the same database throws at the first statement. Nothing
     * here opens a transaction: if a later statement fails, the earlier ones stay applied unless
     * the caller wraps the call in one.
     */
    public void update (SQLiteDatabase dbGymme)
    {
        // Text values are written straight into the SQL strings, so a description containing an
        // apostrophe must have it doubled ('') or the statement will not parse.
        db = dbGymme;

        // inserimento colonna per descrizione aggiuntica
        db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN RISORSA_DESCRIZIONE VARCHAR(50) DEFAULT ''");

        // update della desdcrizione aggiuntiva per gli esercizi standard
        db.execSQL("UPDATE ESERCIZI SET RISORSA_DESCRIZIONE = RISORSA WHERE FLG_STANDARD = '1'");

        // Curl a Martello in Piedi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl a Martello in Piedi','2','','curl_a_martello_in_piedi', 2,'3','1')");

        //Curl al Cavo Basso Alternato in Piedi
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl al Cavo Basso Alternato in Piedi','2','','curl_al_cavo_basso_in_piedi_alternato', 1,'2','1')");

        // Curl al Cavo su Panca Scott
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl al Cavo su Panca Scott','2','','curl_alla_panca_scott_al_cavo', 1,'2','1')");

        // Curl con Manubri su Panca Scott
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl con Manubri su Panca Scott','2','','curl_alla_panca_scott_con_manubri', 2,'3','1')");

        // Curl con Manubri su Panca Scott Alternato
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl con Manubri su Panca Scott Alternato','2','','curl_alla_panca_scott_con_manubri_alternata', 2,'3','1')");

        // Curl con Manubrio su Panca Scott Alternato
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl con Manubrio su Panca Scott Alternato','2','','curl_alla_panca_scott_con_manubrio_alternato', 2,'3','1')");

        // Curl in Piedi su Panca Scott al Cavo Alternato
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl in Piedi su Panca Scott al Cavo Alternato','2','','curl_alla_panca_scott_in_piedi_al_cavo_alternata', 2,'2','1')");

        //Curl in Piedi su Panca Scott con Bilanciere Cambered
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl in Piedi su Panca Scott con Bilanciere Cambered','2','','curl_panca_scott_in_piedi_con_bilanciere_cambered', 1.25,'0','1')");

        // Curl in Piedi su Panca Scott con Manubri
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl in Piedi con Manubri su Panca Scott','2','','curl_alla_panca_scott_in_piedi_con_manubri', 2,'3','1')");

        //Curl in Piedi su Panca Scott con Manubri Alternato
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl in Piedi con Manubri su Panca Scott Alternato','2','','curl_alla_panca_scott_in_piedi_con_manubri_alternati', 2,'3','1')");

        //Curl con Manubri Seduto
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl con Manubri Seduto','2','','curl_con_manubri_seduto', 2,'3','1')");

        //Curl con Manubri su Panca Inclinata
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl con Manubri su Inclinata','2','','curl_con_manubri_su_inclinata', 2,'3','1')");

        //Curl in Piedi con Bilanciere
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl in Piedi con Bilanciere','2','','curl_in_piedi_con_bilanciere', 1.25,'1','1')");

        //Curl in Piedi con Bilanciere Presa Inversa
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl in Piedi con Bilanciere Presa Inversa','2','','curl_in_piedi_con_bilanciere_presa_inversa', 1.25,'1','1')");

        //Curl in Piedi con Elastico
        db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
                "VALUES ('Curl in Piedi con Elastico','2','','curl_in_piedi_con_elastico', 2,'2','1')");

    }
}
