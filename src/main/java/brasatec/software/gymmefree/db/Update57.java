/*
 * Migrates the database in three steps. It adds the exercise 'Pushdown con Corda' and adds
 * VAL_PESO_ASTA and VAL_MASSA_AGGIUNTIVA to DIARIO_SERIE. It then rebuilds MASSIMALI_DIARIO so
 * that those two values count toward each series' load. Finally, it replaces the whole
 * ALLENAMENTI_DOWNLOAD list with rows that carry a NOME_FILE and text read from string resources.
 * The order matters: the new columns exist before the view that reads them, and NOME_FILE exists
 * before the inserts that fill it. The Context is needed only for the resources.
 */
package brasatec.software.gymmefree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.R;

public class Update57 {

	/**
	 * The database handle set at the start of update. Every statement below runs on it.
	 */
	private SQLiteDatabase db;
	/**
	 * The helper passed in by the caller. It is used only to call desEsercizioInLingua.
	 */
	private GymmeDB sqliteHelper;
	
	/**
	 * Each statement goes through execSQL, which throws SQLException on failure. That stops the
	 * remaining steps and leaves the earlier ones applied unless the caller holds a transaction
	 * around this call.
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb, Context context){
		this.sqliteHelper = helperDb;
		this.db = dbGymme;
		
		//New exercise
		this.db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pushdown con Corda','8','','pushdown_con_corda', 5,'2','1')");
		// This call comes after the insert, so a row with this RISORSA already exists when the
		// helper receives the key.
		this.sqliteHelper.desEsercizioInLingua(this.db, "pushdown_con_corda");
		
		//add columns
		this.db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN VAL_PESO_ASTA VARCHAR(5) DEFAULT '0'");
		this.db.execSQL("ALTER TABLE DIARIO_SERIE ADD COLUMN VAL_MASSA_AGGIUNTIVA VARCHAR(5) DEFAULT '0'");
		
		//change view
		this.db.execSQL("DROP VIEW IF EXISTS MASSIMALI_DIARIO");
		// Each series row is left-joined to its diary exercise, the SEGNAPESO_UTENTI row for its
		// IND_TIPOATTREZZO, the exercise, the record and the session date. The FLG_BENCHMARK test
		// drops rows with no matching exercise. PESO_TOT_CALC is PESO_KG*VAL_MOLT_PESO plus the
		// two new columns. MASSIMALE_CALC divides that total by 1.0278-0.0278*NUM_RIP, so 100 for
		// 5 reps gives 100/0.8888 = 112.5. INOL_CALC chooses its denominator by the band of
		// PESO_TOT/RECORD_MASSIMALE. For example, a ratio of 0.8 with 5 reps gives 5/(1-0.8)/100 =
		// 0.25, and a ratio at or below 0.0001 gives 0.
		this.db.execSQL("CREATE VIEW IF NOT EXISTS MASSIMALI_DIARIO AS SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) AS PERC_CARICO, DIARIO_ESERCIZI.DES_ESER, DIARIO_SERIE.PRG_SERIE, DIARIO_SCHEDA.DATA,  CASE WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) <= 0.0001 THEN 0 WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.6999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.9 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100  WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.6999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.7999 THEN ([DIARIO_SERIE].[NUM_RIP]/ (0.94 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100  WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.7999 AND (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ) <= 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100  WHEN (SELECT Round(PESO_TOT/RECORD_MASSIMALE,4) ) > 0.9499 THEN ([DIARIO_SERIE].[NUM_RIP]/ (1.1 - (SELECT Round([PESO_TOT]/[RECORD_MASSIMALE],4) ))) / 100 END AS INOL_CALC, DIARIO_SERIE.INOL, MASSIMALI_RECORD.RECORD_MASSIMALE, DIARIO_SERIE._id, DIARIO_SERIE.MASSIMALE, Round(((([PESO_KG]*[VAL_MOLT_PESO])+DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA)/(1.0278-(0.0278 * [DIARIO_SERIE].[NUM_RIP]))),1) AS MASSIMALE_CALC, DIARIO_SERIE.PESO_TOT, (PESO_KG * VAL_MOLT_PESO) + DIARIO_SERIE.VAL_PESO_ASTA + DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA AS PESO_TOT_CALC, DIARIO_ESERCIZI.RISORSA, DIARIO_SERIE.PRG_DIARIO, DIARIO_ESERCIZI.PRG_ESER, DIARIO_SERIE.PESO_KG, DIARIO_SERIE.NUM_RIP, DIARIO_ESERCIZI.IND_TIPOATTREZZO, SEGNAPESO_UTENTI.VAL_MOLT_PESO, DIARIO_SERIE.VAL_PESO_ASTA, ESERCIZI.FLG_BENCHMARK, DIARIO_SERIE.VAL_MASSA_AGGIUNTIVA FROM (((DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)) LEFT JOIN SEGNAPESO_UTENTI ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO) LEFT JOIN ESERCIZI ON DIARIO_ESERCIZI.RISORSA = ESERCIZI.RISORSA) LEFT JOIN MASSIMALI_RECORD ON DIARIO_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA LEFT JOIN DIARIO_SCHEDA ON DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO WHERE (ESERCIZI.FLG_BENCHMARK='1' OR ESERCIZI.FLG_BENCHMARK='0')");
		
		//update Alllenamenti_Download
		this.db.execSQL("DELETE FROM ALLENAMENTI_DOWNLOAD");
		// NOME_FILE must exist before the inserts below name it. Rows that do not set it get ''.
		this.db.execSQL("ALTER TABLE ALLENAMENTI_DOWNLOAD ADD COLUMN NOME_FILE VARCHAR(200) DEFAULT ''");
		// Each description and file name is read from string resources in the active locale and
		// stored as plain text. The stored values do not follow a later change of language.
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.abdominator_situps)+"' , '2013-05-20' , 'http://workouts.example/downloads/ABDOMINATOR.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.abdominator_situps_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.iniziale_preparatorio_4sett)+"' , '2013-05-20' , 'http://workouts.example/downloads/iniziale_preparatorio_4_settimane.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.iniziale_preparatorio_4sett_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.forza_resistenza_4sett)+"' , '2013-05-20' , 'http://workouts.example/downloads/forzaresistenza_2_4_settimane.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.forza_resistenza_4sett_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.fullbody_3sess_8sett)+"' , '2013-05-20' , 'http://workouts.example/downloads/full_body_3_sessioni_8_settimane.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.fullbody_3sess_8sett_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.preparatorio_fase1_4sett)+"' , '2013-05-20' , 'http://workouts.example/downloads/preparatorio_fase_1_4_settimane.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.preparatorio_fase1_4sett_file)+"')");
		// The seven 'primo_anno' entries each pair a description resource with its matching _file
		// resource. If a pair were mismatched, one program's title would be stored with another
		// program's file name.
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.primo_anno_1)+"' , '2013-09-10' , 'http://workouts.example/downloads/Primo_Anno_1_3X8.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.primo_anno_1_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.primo_anno_2)+"' , '2013-09-10' , 'http://workouts.example/downloads/Primo_Anno_2_Piramidale.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.primo_anno_2_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.primo_anno_3)+"' , '2013-09-10' , 'http://workouts.example/downloads/Primo_Anno_3_RestPause.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.primo_anno_3_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.primo_anno_4)+"' , '2013-09-10' , 'http://workouts.example/downloads/Primo_Anno_4_Negative.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.primo_anno_4_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.primo_anno_5)+"' , '2013-09-10' , 'http://workouts.example/downloads/Primo_Anno_5_Triset.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.primo_anno_5_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.primo_anno_6)+"' , '2013-09-10' , 'http://workouts.example/downloads/Primo_Anno_6_Piramidale_Inverso.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.primo_anno_6_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.primo_anno_7)+"' , '2013-09-10' , 'http://workouts.example/downloads/Primo_Anno_7_Stripping.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.primo_anno_7_file)+"')");
		// The seven 'secondo_anno' entries restore the programs Update53 added. They now use
		// resource text for the description and include a NOME_FILE.
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.secondo_anno_1)+"' , '2013-11-07' , 'http://workouts.example/downloads/Secondo_Anno_1_4X8.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.secondo_anno_1_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.secondo_anno_2)+"' , '2013-11-07' , 'http://workouts.example/downloads/Secondo_Anno_2_Piramidale.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.secondo_anno_2_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.secondo_anno_3)+"' , '2013-11-07' , 'http://workouts.example/downloads/Secondo_Anno_3_RestPause.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.secondo_anno_3_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.secondo_anno_4)+"' , '2013-09-07' , 'http://workouts.example/downloads/Secondo_Anno_4_Negative.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.secondo_anno_4_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.secondo_anno_5)+"' , '2013-11-07' , 'http://workouts.example/downloads/Secondo_Anno_5_Triset.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.secondo_anno_5_file)+"')");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.secondo_anno_6)+"' , '2013-11-07' , 'http://workouts.example/downloads/Secondo_Anno_6_Piramidale_Inverso.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.secondo_anno_6_file)+"')");
		// This is the last of the 19 inserts. After it, the table holds exactly these rows, in the
		// order written here.
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD, NOME_FILE ) VALUES ('"+context.getResources().getString(R.string.secondo_anno_7)+"' , '2013-11-07' , 'http://workouts.example/downloads/Secondo_Anno_7_Stripping.gymme?attredirects=0&d=1', 0, '"+context.getResources().getString(R.string.secondo_anno_7_file)+"')");
		
		return;
	}
}
