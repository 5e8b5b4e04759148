/*
 * Rebuilds the MASSIMALI_DIARIO view for version 33. The view gives one row per logged series,
 * joined to its exercise log, weight settings, exercise, stored record maximum and day. Alongside
 * the stored values it adds a load percentage, a computed intensity value and an estimated
 * maximum. Dropping with IF EXISTS before creating lets the method run again without error.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * version 33
 */
public class Update33 {

    SQLiteDatabase db;

    public Update33() {
    }

    /**
     * The WHERE keeps only exercises whose FLG_BENCHMARK is '0' or '1'. A series whose RISORSA has
     * no ESERCIZI row gets NULL there and is dropped, so that LEFT JOIN filters like an inner
     * join. MASSIMALE_CALC divides the total weight by 1.0278-0.0278*reps. For example, 40 kg
     * times 2 plus a 20 bar with no extra mass, at 5 reps, gives 100/0.8888 = 112.5. At 1 rep the
     * divisor is 1.0, so the weight itself is returned. The divisor stays positive only up to 36
     * reps.
     */
    public void update(SQLiteDatabase dbGymme) {
        db = dbGymme;
        db.execSQL("DROP VIEW IF EXISTS MASSIMALI_DIARIO");
        // PERC_CARICO is the stored PESO_TOT over RECORD_MASSIMALE, rounded to four places. A NULL
        // or zero record makes it NULL, so no CASE branch matches and INOL_CALC is NULL as well.
        // INOL_CALC picks a constant by band: 0.9 up to 0.6999, 0.94 up to 0.7999, 1 up to 0.9499,
        // and 1.1 above. It then computes NUM_RIP/(constant - ratio)/100, and a ratio at or below
        // 0.0001 gives 0. For example, 5 reps at 0.75 give 5/0.19/100 ≈ 0.263.
        db.execSQL("CREATE VIEW IF NOT EXISTS MASSIMALI_DIARIO AS "
                        + "SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) AS PERC_CARICO, "
                        + "DIARIO_ESERCIZI.DES_ESER, "
                        + "DIARIO_SERIE.PRG_SERIE, "
                        + "DIARIO_SCHEDA.DATA, "
                        + "CASE WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 "
                        + "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 "
                        + "AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN "
                        + "([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 "
                        + "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 "
                        + "AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN "
                        + "([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 "
                        + "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 "
                        + "AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 THEN "
                        + "([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 "
                        + "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 THEN "
                        + "([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 "
                        + "END AS INOL_CALC, "
                        + "DIARIO_SERIE.INOL, "
                        + "MASSIMALI_RECORD.RECORD_MASSIMALE, "
                        + "DIARIO_SERIE._id, "
                        + "DIARIO_SERIE.MASSIMALE, "
                        //CALCOLA QUALSIASI MASSIMALE CON QUALSIASI NUMERO DI RIPETIZIONI
                        + "Round(((([PESO_KG]*[VAL_MOLT_PESO])+[VAL_PESO_ASTA] + VAL_MASSA_AGGIUNTIVA)/"
                        + "(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, "
                        + "DIARIO_SERIE.PESO_TOT, "
                        + "(PESO_KG * VAL_MOLT_PESO) + VAL_PESO_ASTA + VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, "
                        + "DIARIO_ESERCIZI.RISORSA, "
                        + "DIARIO_SERIE.PRG_DIARIO, "
                        + "DIARIO_ESERCIZI.PRG_ESER, "
                        + "DIARIO_SERIE.PESO_KG, "
                        + "DIARIO_SERIE.NUM_RIP, "
                        + "DIARIO_ESERCIZI.IND_TIPOATTREZZO, "
                        + "SEGNAPESO_UTENTI.VAL_MOLT_PESO, "
                        + "SEGNAPESO_UTENTI.VAL_PESO_ASTA, "
                        + "ESERCIZI.FLG_BENCHMARK, "
                        + "SEGNAPESO_UTENTI.VAL_MASSA_AGGIUNTIVA"

                        + " FROM (((DIARIO_SERIE"
                        + " LEFT JOIN DIARIO_ESERCIZI"
                        + " ON ("
                        + "DIARIO_SERIE.PRG_ESER"
                        + " = "
                        + "DIARIO_ESERCIZI.PRG_ESER"
                        + ") AND ("
                        + "DIARIO_SERIE.PRG_DIARIO"
                        + " = "
                        + "DIARIO_ESERCIZI.PRG_DIARIO"
                        + ")"
                        + ") LEFT JOIN SEGNAPESO_UTENTI ON "
                        + "DIARIO_ESERCIZI.IND_TIPOATTREZZO"
                        + " = "
                        + "SEGNAPESO_UTENTI.IND_TIPOATTREZZO"
                        + ") LEFT JOIN "
                        + "ESERCIZI ON "
                        + "DIARIO_ESERCIZI.RISORSA"
                        + " = "
                        + "ESERCIZI.RISORSA"
                        + ") LEFT JOIN "
                        + "MASSIMALI_RECORD ON "
                        + "DIARIO_ESERCIZI.RISORSA"
                        + " = "
                        + "MASSIMALI_RECORD.RISORSA"

                        + " LEFT JOIN DIARIO_SCHEDA"
                        + " ON DIARIO_SERIE.PRG_DIARIO"
                        + " = DIARIO_SCHEDA.PRG_DIARIO"
                        + " WHERE (ESERCIZI.FLG_BENCHMARK='1' OR "
                        + "ESERCIZI.FLG_BENCHMARK='0')"
        );
    }
}
