/*
 * Brings the schema to version 31. It stores a PRIMO_AVVIO selection with ID -1 and value '1',
 * then adds the Arnold Press exercise with WOG_MULTIARTICOLARE '1', a column that exists only from
 * version 27 on.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update31 {

    SQLiteDatabase db;
    private GymmeDB sqliteHelper;

    public Update31() {
    }

    public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {
        sqliteHelper = helperDb;
        db = dbGymme;
        //insert first run flag
        db.execSQL("INSERT INTO SELEZIONI"
                + " (ELEMENTO, "
                + "ID, "
                + "VALORE)"
                + " VALUES ('PRIMO_AVVIO', -1, '1')"
        );

        //insert esercizio arnold press
        db.execSQL("INSERT INTO ESERCIZI ("
                + "DES_ESER,"
                + "COD_GRUPPO,"
                + "COD_SUBGRUPPO,"
                + "RISORSA, "
                + "VAL_PASSO,"
                + "IND_TIPOATTREZZO,"
                + "FLG_STANDARD,"
                + "WOG_MULTIARTICOLARE"
                + ") VALUES ('Arnold Press con Manubri','7','', 'arnold_press', 2,'3','1','1')");
        // Runs after the insert so the helper can find the row.
        sqliteHelper.desEsercizioInLingua(db, "arnold_press");
    }
}
