/*
 * Adds two muscle groups to GRUPPI_MUSCOLARI and moves nine ESERCIZI rows, matched by RISORSA,
 * onto their codes. It then adds the PESO_TOT and INOL columns to DIARIO_SERIE and builds two
 * views over the diary tables. update runs these as separate execSQL calls, in source order, on
 * the database it receives, which it keeps in the db field. MASSIMALI_DIARIO reads both the new
 * columns and the MASSIMALI_RECORD view, so those steps come before it. Nothing here is wrapped in
 * a transaction, and a failing statement throws after the earlier ones have taken effect.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update26 {
    SQLiteDatabase db;

    public void update(SQLiteDatabase dbGymme) {
        db = dbGymme;
        //ESEGUO GLI UPDATE
        
        db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(10,'10','Trapezi',0,1,'gruppi_trapezi')");
        // Each group row takes six values by position. The first two carry the same code as a
        // number and as text, and the UPDATEs below set COD_GRUPPO to the text form.
        db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(11,'11','Glutei',0,1,'gruppi_glutei')");
        // An UPDATE whose RISORSA matches no row changes nothing and raises no error.
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='11' WHERE RISORSA='flutter_kicks'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='11' WHERE RISORSA='glutei_alla_panca_per_hyperextension'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='11' WHERE RISORSA='spinte_indietro_alla_macchina_per_i_glutei'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='10' WHERE RISORSA='scrollate_con_bilanciere'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='10' WHERE RISORSA='scrollate_con_bilanciere_avanti'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='10' WHERE RISORSA='scrollate_con_manubri'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='10' WHERE RISORSA='scrollate_con_manubri_busto_inclinato'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='10' WHERE RISORSA='tirate_al_mento'");
        db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO='10' WHERE RISORSA='tirate_al_mento_con_elastico'");
        
        //INDICATORI E MASSIMALE
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN PESO_TOT FLOAT DEFAULT 0");
        // ADD COLUMN gives every existing DIARIO_SERIE row 0 for PESO_TOT and INOL. The statement
        // fails if the column already exists.
        db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN INOL FLOAT DEFAULT 0");

        // Yields one row per RISORSA with the highest MASSIMALE, rounded to one decimal. HAVING
        // drops exercises whose series all have a NULL MASSIMALE. Series with no matching
        // DIARIO_ESERCIZI row fall into one NULL RISORSA group.
        db.execSQL("CREATE VIEW IF NOT EXISTS MASSIMALI_RECORD AS " +
                "" +
                "SELECT DIARIO_ESERCIZI.RISORSA, " +
                "Round(Max(DIARIO_SERIE.MASSIMALE),1) AS RECORD_MASSIMALE " +
                "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
                "AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
                "GROUP BY DIARIO_ESERCIZI.RISORSA " +
                "HAVING Max(DIARIO_SERIE.MASSIMALE) Is Not Null");

        // This view has no IF NOT EXISTS. PERC_CARICO is PESO_TOT over the record: for 70/100 =
        // 0.7, INOL_CALC takes the 0.94 band, so 6 reps give 6/(0.94-0.7)/100 = 0.25. A ratio at
        // or below 0.0001 gives 0, and a NULL record gives NULL. A ratio of exactly 1 divides by
        // zero, which SQLite returns as NULL. MASSIMALE_CALC divides total load by
        // 1.0278-0.0278*NUM_RIP, so 60 kg for 10 reps gives 60/0.7498 = 80.0. The FLG_BENCHMARK
        // filter drops rows with no ESERCIZI match.
        db.execSQL("CREATE VIEW MASSIMALI_DIARIO AS "+
                "SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) AS PERC_CARICO, "+
                "DIARIO_ESERCIZI.DES_ESER, "+
                "DIARIO_SERIE.PRG_SERIE, "+
                "DIARIO_SCHEDA.DATA, "+
                "CASE WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 "+
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0  AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 "+
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999  AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 "+
                "WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 END AS INOL_CALC, "+
                "DIARIO_SERIE.INOL, "+
                "MASSIMALI_RECORD.RECORD_MASSIMALE, "+
                "DIARIO_SERIE._id, "+
                "DIARIO_SERIE.MASSIMALE, "+
                "Round(((([PESO_KG]*[VAL_MOLT_PESO])+[VAL_PESO_ASTA] + VAL_MASSA_AGGIUNTIVA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, "+
                "DIARIO_SERIE.PESO_TOT, "+
                "(PESO_KG * VAL_MOLT_PESO) + VAL_PESO_ASTA + VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, "+
                "DIARIO_ESERCIZI.RISORSA, "+
                "DIARIO_SERIE.PRG_DIARIO, "+
                "DIARIO_ESERCIZI.PRG_ESER, "+
                "DIARIO_SERIE.PESO_KG, "+
                "DIARIO_SERIE.NUM_RIP, "+
                "DIARIO_ESERCIZI.IND_TIPOATTREZZO, "+
                "SEGNAPESO_UTENTI.VAL_MOLT_PESO, "+
                "SEGNAPESO_UTENTI.VAL_PESO_ASTA, "+
                "ESERCIZI.FLG_BENCHMARK, "+
                "SEGNAPESO_UTENTI.VAL_MASSA_AGGIUNTIVA "+
                "FROM (((DIARIO_SERIE "+
                "LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) "+
                "LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) "+
                "LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) "+
                "LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA "+
                "LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO "+
                "WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')");
    }
}
