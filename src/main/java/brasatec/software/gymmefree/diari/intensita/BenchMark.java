/*
 * Static SQL helpers that compute IFMR, the ratio between an exercise's best MASSIMALE and a given
 * body weight, for exercises with BENCHMARK = 1. ifmrEsercizi returns a per-exercise cursor that
 * the caller must close. ifmrMedio returns the average as text. salvaDiarioBenchMark stores that
 * average with a date in DIARIO_BENCHMARK.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BenchMark {

    public static Cursor ifmrEsercizi(SQLiteDatabase db, double pesoCorporeo){

        // The inner query keeps the highest MASSIMALE per RISORSA, shows '--' for exercises
        // without records, and embeds the body weight as a literal column. The outer query rounds
        // the ratio to two decimals, so 100 over 80 gives 1.25. _id is exposed for CursorAdapter.
        Cursor c = db.rawQuery("SELECT _id, *, round(MASSIMALE/PESO_CORPO,2) AS IFMR FROM (" +
                " SELECT ESERCIZI._id, "+
                    "ESERCIZI.DES_ESER AS DES_ESER, " +
                    "ESERCIZI.RISORSA AS RISORSA, "+
                    "IFNULL(max(MASSIMALI_DIARIO.MASSIMALE),'--') AS MASSIMALE, "+
                    "BENCHMARK, "+
                    pesoCorporeo + " AS PESO_CORPO "+
                    "FROM ESERCIZI" +
                    " LEFT JOIN MASSIMALI_DIARIO ON MASSIMALI_DIARIO.RISORSA = ESERCIZI.RISORSA"+
                    " WHERE BENCHMARK = 1"+
                    " GROUP BY ESERCIZI.RISORSA"+
                    " ORDER BY "+
                    " ESERCIZI.DES_ESER "+
                ")", null);

        return c;
    }

    public static String ifmrMedio(SQLiteDatabase db, double pesoCorporeo){

        String s = "--";

        // MASSIMALE has no IFNULL here, so exercises without records give NULL and avg skips them.
        // Records of 100 and 120 at weight 80 average 1.25 and 1.5 into 1.38. If no ratio exists,
        // the result is '--'. abs(random()) only supplies an _id column.
        Cursor cursore = db.rawQuery("SELECT abs(random()) AS _id,  IFNULL(round(avg(MASSIMALE/PESO_CORPO),2),'--') AS IFMR FROM (" +
                " SELECT ESERCIZI.DES_ESER AS DES_ESER, " +
                    "ESERCIZI.RISORSA AS RISORSA, "+
                    "max(MASSIMALI_DIARIO.MASSIMALE) AS MASSIMALE, "+
                    "BENCHMARK, "+
                    pesoCorporeo + " AS PESO_CORPO "+
                "FROM ESERCIZI" +
                    " LEFT JOIN MASSIMALI_DIARIO ON MASSIMALI_DIARIO.RISORSA = ESERCIZI.RISORSA"+
                    " WHERE BENCHMARK = 1"+
                    " GROUP BY ESERCIZI.RISORSA"+
                    " ORDER BY "+
                    " ESERCIZI.DES_ESER "+
                ")", null);

        // Keeps "--" if the query yields no row.
        if(cursore.moveToFirst()) s = cursore.getString(cursore.getColumnIndex("IFMR"));
        cursore.close();

        return s;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 on failure, cast to int. The
     * IFMR is stored as the text from ifmrMedio.
     */
    public static int salvaDiarioBenchMark(SQLiteDatabase db, double pesoCorporeo, String data){
        long row;

        ContentValues cv = new ContentValues();
        cv.put("DATA", data);
        cv.put("IFMR", ifmrMedio(db, pesoCorporeo));

        row = db.insert("DIARIO_BENCHMARK", null, cv);
        return (int) row;
    }
}
