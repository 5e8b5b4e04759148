/*
 * Brings the schema to version 28. It drops the ESERCIZIO_IN_LINGUA trigger and the
 * ESERCIZI_IN_LINGUA table, then inserts three standard exercises, and after each insert passes
 * that exercise's RISORSA key to the GymmeDB helper on the same database.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Version 28
 */
public class Update28 {

    SQLiteDatabase db;
    private GymmeDB sqliteHelper;

    public Update28() {
    }

    /**
     * Both DROP statements lack IF EXISTS, so on a database without that trigger or table this
     * throws SQLException before any exercise is inserted.
     */
    public void update(SQLiteDatabase dbGymme, GymmeDB gymmedb) {
        sqliteHelper = gymmedb;
        db = dbGymme;
        /**database modifiche***************************************/
        db.execSQL("DROP TRIGGER ESERCIZIO_IN_LINGUA");
        db.execSQL("DROP TABLE ESERCIZI_IN_LINGUA");

        //ESERCIZIO TOP XT
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD"
                + ") VALUES ('Top XT','9','', 'top_xt', 1,'6','1')");
        // The helper gets the key only after its row exists; the next two inserts follow the same
        // order.
        sqliteHelper.desEsercizioInLingua(db, "top_xt");

        //ESERCIZIO PLANK
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD"
                + ") VALUES ('Plank Addominale','0','', 'plank', 1,'2','1')");
        sqliteHelper.desEsercizioInLingua(db, "plank");

        //NUOVO ESERCIZIO MULTIPOWER PRESA STRETTA
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD"
                + ") VALUES ('Panca Piana Presa Stretta al Multipower','8','', " +
                "'panca_piana_presa_stretta_multypower', 1.25,'1','1')");
        // This row's VAL_PASSO is 1.25, while the two earlier inserts use 1.
        sqliteHelper.desEsercizioInLingua(db, "panca_piana_presa_stretta_multypower");

    }
}
