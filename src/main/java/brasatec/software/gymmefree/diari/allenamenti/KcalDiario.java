/*
 * Recomputes the stored figures of one diary series. It copies the maximum, total weight and INOL
 * computed in MASSIMALI_DIARIO for the same _id into DIARIO_SERIE, then works out calories and
 * writes KCAL_SERIE. Strength series use reps, total weight and the muscle group's SPOSTAMENTO,
 * while cardio series use TMP_ESECUZIONE and a body weight from pesoCorporeoPerKcalCardio.
 * caricaSerie supplies the series row, read after the updates so it sees the new PESO_TOT. Each
 * method opens and closes its own helper and connection.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import brasatec.software.gymmefree.db.GymmeDB;

public class KcalDiario
{
    public static void ricalcoloKcalSerie(Context context, int idSerie, boolean cardio, String codGruppo)
    {
        GymmeDB sqliteHelper = new GymmeDB(context);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();

        //-----------------------------------------------------------------------------
        // Recupero dalla tabella MASSIMALI_DIARIO i dati calcolati per la serie corrente
        //-----------------------------------------------------------------------------
        Cursor massimale = db.rawQuery("SELECT _id, MASSIMALE_CALC,PESO_TOT_CALC " +
                "FROM MASSIMALI_DIARIO " +
                "WHERE _id = " + idSerie,null);
        // This PESO_TOT update must run before caricaSerie below, because the strength formula
        // reads PESO_TOT from DIARIO_SERIE; with no MASSIMALI_DIARIO row for the id, the previous
        // values stay.
        if (massimale.getCount() > 0)
        {
            massimale.moveToFirst();
            db.execSQL("UPDATE DIARIO_SERIE " +
                    "SET MASSIMALE = " + massimale.getDouble(massimale.getColumnIndex("MASSIMALE_CALC")) + ", " +
                    "PESO_TOT = " + massimale.getDouble(massimale.getColumnIndex("PESO_TOT_CALC")) + " " +
                    "WHERE _id = " + massimale.getInt(massimale.getColumnIndex("_id")));
        }
        massimale.close();

        //-----------------------------------------------------------------------------
        // Recupero dalla tabella MASSIMALI_DIARIO i dati Inol calcolati per la serie corrente
        //-----------------------------------------------------------------------------
        Cursor inol = db.rawQuery("SELECT _id, INOL_CALC " +
                "FROM MASSIMALI_DIARIO " +
                "WHERE _id = " + idSerie,null);
        if (inol.getCount() > 0)
        {
            inol.moveToFirst();
            // INOL is stored rounded to four decimals; Inol.recuperaInolEser later sums these
            // values per exercise.
            db.execSQL("UPDATE DIARIO_SERIE " +
                    "SET INOL = Round(" + inol.getDouble(inol.getColumnIndex("INOL_CALC")) + ",4) " +
                    "WHERE _id = " + inol.getInt(inol.getColumnIndex("_id")));
        }
        inol.close();

        //--------------------------------------------------
        // recupero spostamento del gruppo muscolare
        //--------------------------------------------------
        double spostamento = 0.5;
        Cursor c;

        // A muscle group with no row keeps the 0.5 default for SPOSTAMENTO.
        c = db.rawQuery("SELECT SPOSTAMENTO " +
                "FROM GRUPPI_MUSCOLARI " +
                "WHERE COD_GRUPPO = ?", new String[]{String.valueOf(codGruppo)});
        if(c.getCount() > 0)
        {
            c.moveToFirst();
            spostamento = c.getDouble(c.getColumnIndex("SPOSTAMENTO"));
        }
        c.close();

        //-----------------------------------------------------------------------------
        // dichiarazioni
        //-----------------------------------------------------------------------------
        double kcalSerie = 0;
        double efficienza = 0.7;
        int RAPPORTO_KJ_KC = 4188;
        double METRI_AL_MINUTO = 0.132;

        //-----------------------------------------------------------------------------
        // Calcolo delle kcal della serie in esame
        //-----------------------------------------------------------------------------
        c = caricaSerie(context,idSerie);

        if (cardio)
        {
            // TMP_ESECUZIONE divided by 60, times 0.132, times body weight: 1800 and a weight of
            // 70 give 30 × 0.132 × 70 = 277.2. TMP_ESECUZIONE must parse as a number.
            kcalSerie = Double.parseDouble(c.getString(c.getColumnIndex("TMP_ESECUZIONE")))/ 60 *
                    METRI_AL_MINUTO *
                    pesoCorporeoPerKcalCardio(context);
        }
        else
        {
            double pesoTotaleSpostato = c.getDouble(c.getColumnIndex("PESO_TOT"));

            // For example, 10 reps at PESO_TOT 50 with SPOSTAMENTO 0.5 give 10 × 50 × 2 × 0.5 ×
            // 9.8 = 4900, which divided by 4188 and then by 0.7 is about 1.67.
            kcalSerie = Double.parseDouble(c.getString(c.getColumnIndex("NUM_RIP"))) * pesoTotaleSpostato * 2 * spostamento * 9.8 / RAPPORTO_KJ_KC / efficienza;
        }

        // Formatting with Locale.ENGLISH keeps a dot so the literal is valid SQL, and %.1f rounds
        // 1.67 to 1.7 before storing.
        db.execSQL("UPDATE DIARIO_SERIE " +
                "SET KCAL_SERIE = " + Double.parseDouble(String.format(Locale.ENGLISH,"%.1f",kcalSerie)) + " " +
                "WHERE _id =" + idSerie);

        c.close();
        db.close();
        sqliteHelper.close();
    }

    /**
     * Returns a cursor already positioned on the series row; the caller owns it and must close it,
     * and since callers read columns without checking, the row must exist.
     */
    public static Cursor caricaSerie(Context context, int idSerie)
    {
        GymmeDB sqliteHelper = new GymmeDB(context);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();

        Cursor cursorSerie = db.rawQuery("SELECT *  FROM DIARIO_SERIE WHERE _id = " + idSerie,null);

        cursorSerie.moveToFirst();

        db.close();
        sqliteHelper.close();

        return cursorSerie;
    }

    public static double pesoCorporeoPerKcalCardio(Context context)
    {
        GymmeDB sqliteHelper = new GymmeDB(context);
        SQLiteDatabase db = sqliteHelper.getWritableDatabase();
        // Starts at 60 and is replaced only by a positive value from the sources below.
        double peso = 60;

        // Peso più recente dal diario; in mancanza, la massa aggiuntiva dell'attrezzo tipo 5
        Cursor diarioPeso = db.rawQuery("SELECT * FROM DIARIO_PESO ORDER BY DATA DESC",null);
        // The SEGNAPESO_UTENTI fallback runs only when DIARIO_PESO has no rows at all; a latest
        // entry with PESO 0 or less keeps 60.
        if (diarioPeso.getCount() > 0)
        {
            diarioPeso.moveToFirst();
            if (diarioPeso.getDouble(diarioPeso.getColumnIndex("PESO")) > 0)
            {
                peso = diarioPeso.getDouble(diarioPeso.getColumnIndex("PESO"));
            }
        }
        else
        {
            // Only the first row with IND_TIPOATTREZZO '5' is used, and its VAL_MASSA_AGGIUNTIVA
            // is read as text that must parse as a number.
            Cursor pesoTrazioni = db.rawQuery("SELECT VAL_MASSA_AGGIUNTIVA " +
                    "FROM SEGNAPESO_UTENTI " +
                    "WHERE IND_TIPOATTREZZO ='5'",null);
            if (pesoTrazioni.getCount() > 0)
            {
                pesoTrazioni.moveToFirst();
                if (Double.parseDouble(pesoTrazioni.getString(pesoTrazioni.getColumnIndex("VAL_MASSA_AGGIUNTIVA"))) > 0)
                {
                    peso = Double.parseDouble(pesoTrazioni.getString(pesoTrazioni.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
                }
            }
            pesoTrazioni.close();
        }
        diarioPeso.close();

        db.close();
        sqliteHelper.close();

        return peso;
    }
}
