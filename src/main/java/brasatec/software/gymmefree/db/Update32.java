/*
 * Brings the schema to version 32. It creates the DIARIO_MISURE table of body measurements with a
 * TARGET field, adds the same TARGET column to DIARIO_PESO, renumbers custom muscle groups, and
 * inserts four machine exercises, each followed by a helper call with its RISORSA key on the same
 * database.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * version 32
 */
public class Update32 {

    /**
     * Set by update and used only by its statements.
     */
    SQLiteDatabase db;
    private GymmeDB sqliteHelper;

    public Update32() {
    }

    /**
     * Only the table creation tolerates a rerun. The ALTER TABLE throws if DIARIO_PESO already has
     * TARGET, which stops every later step. The custom-group UPDATE copies each row's own _id into
     * COD_GRUPPO, so a gruppi_custom row with _id 15 and COD_GRUPPO '0' ends with COD_GRUPPO 15;
     * rows whose COD_GRUPPO is not '0' are left alone.
     */
    public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {
        sqliteHelper = helperDb;
        db = dbGymme;
        //nuova tabella misure corporee
        db.execSQL("CREATE TABLE IF NOT EXISTS DIARIO_MISURE ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "DATA VARCHAR(15) DEFAULT '', "
                + "PETTO FLOAT , "
                + "SPALLE FLOAT , "
                + "BICIPITE_CONT FLOAT , "
                + "BICIPITE_RIL FLOAT , "
                + "AVAMBRACCIO FLOAT , "
                + "VITA FLOAT , "
                + "COSCIA FLOAT , "
                + "POLPACCIO FLOAT ," +
                "TARGET VARCHAR(15) DEFAULT '0')");

        //Add target field to DIARIO_PESO
        db.execSQL("ALTER TABLE DIARIO_PESO"
                + " ADD COLUMN TARGET VARCHAR(15) DEFAULT '0'"
        );

        //update custom muscle group cod gruppo to custom id
        db.execSQL("UPDATE GRUPPI_MUSCOLARI"
                + " SET COD_GRUPPO = "
                + "_id"
                + " WHERE RISORSA = '"
                + "gruppi_custom'"
                + " AND COD_GRUPPO = '"
                + "0'"
        );

        //insert esercizio lateral raise
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD,"
                + "WOG_MULTIARTICOLARE"
                + ") VALUES ('Lateral Raise Machine','7','', 'lateral_raise', 1,'2','1','0')");
        // All four machines get WOG_MULTIARTICOLARE '0'. VAL_PASSO is 1 here and 5 for the other
        // three, and each helper call comes after its insert so the key can be found.
        sqliteHelper.desEsercizioInLingua(db, "lateral_raise");

        //insert esercizio converging shoulder press
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD,"
                + "WOG_MULTIARTICOLARE"
                + ") VALUES ('Converging Shoulder Press','7','', 'converging_shoulder_press', 5,'2','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "converging_shoulder_press");

        //insert esercizio triceps press machine
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD,"
                + "WOG_MULTIARTICOLARE"
                + ") VALUES ('Triceps Press Machine','8','', 'triceps_press_machine', 5,'2','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "triceps_press_machine");

        //insert esercizio back extension machine
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD,"
                + "WOG_MULTIARTICOLARE"
                + ") VALUES ('Back Extension Machine','3','', 'back_extension_machine', 5,'2','1','0')");
        sqliteHelper.desEsercizioInLingua(db, "back_extension_machine");
    }
}
