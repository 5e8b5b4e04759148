/*
 * Proposes a starting weight for an exercise: the weight of the most recent logged set with the
 * same repetition count and exercise resource, otherwise a default derived from the step value.
 */
package brasatec.software.gymmefree.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PropostaPesoEsercizio {


    /**
     * The default is passo times ten, so passo "2.5" gives 25.0, and a non-numeric passo makes
     * Double.parseDouble throw before the query runs. Only the newest matching row by session date
     * is read.
     */
    public static double recuperaPeso(SQLiteDatabase db, String passo, String rip, String risorsa) {
        // Proponi il peso dell'ultima volta che hai allenato questo esercizio se disponibile, altrienti quello indicato
        // nell'etichetta dell'eserciizo di quella scheda
        double peso = Double.parseDouble(passo) * 10;

        Cursor c = db.rawQuery("SELECT DIARIO_SCHEDA.DATA, DIARIO_SERIE.PRG_SERIE, DIARIO_ESERCIZI.RISORSA, DIARIO_ESERCIZI.DES_ESER, DIARIO_SERIE.NUM_RIP, DIARIO_SERIE.PESO_KG AS PESO " +
                "FROM DIARIO_SERIE " +
                "LEFT JOIN DIARIO_ESERCIZI ON DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO " +
                "AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER " +

                "LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO " +

                "WHERE DIARIO_SERIE.NUM_RIP = ? " +
                "AND DIARIO_ESERCIZI.RISORSA = ? " +
                "ORDER BY DIARIO_SCHEDA.DATA DESC LIMIT 1", new String[]{String.valueOf(rip), String.valueOf(risorsa)});

        if (c.getCount()>0) {
            c.moveToFirst();
            peso = c.getDouble(c.getColumnIndex("PESO"));
        }

        c.close();
        return peso;
    }
}
