/*
 * Adds seven downloadable training plans to ALLENAMENTI_DOWNLOAD with one execSQL per row. Each
 * row has a description, the same DATA value, a URL and FLG_DOWNLOAD set to 0.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update45 {

	/**
	 * Set by update and read only within it.
	 */
	SQLiteDatabase db;
	
	/*
	 * @param dbGymme database
	 * Aggiornamento versione 45
	 * Aggiunti altri allenamenti scaricabili
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		db = dbGymme;

		// Each insert lists DES, DATA, URL and FLG_DOWNLOAD in that order, so every VALUES tuple
		// must follow the same order. FLG_DOWNLOAD starts at 0 for each new entry.
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD " +
				 "(DES, DATA , URL , FLG_DOWNLOAD ) " +
				 "VALUES " +
				 "('Primo Anno 1 - 3 X 8  (settembre/ottobre)' , " +
				 "'2013-09-10' , " +
				 "'https://trainings.example/files/Primo_Anno_1_3X8.gymme?attredirects=0&d=1', " +
				 "0)");
		// The DES strings number the plans one to seven in insertion order; the number is part of
		// the text, not a separate column.
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD " +
				 "(DES, DATA , URL , FLG_DOWNLOAD ) " +
				 "VALUES " +
				 "('Primo Anno 2 - 3 X Piramidale  (ottobre/novembre)' , " +
				 "'2013-09-10' , " +
				 "'https://trainings.example/files/Primo_Anno_2_Piramidale.gymme?attredirects=0&d=1', " +
				 "0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD " +
				 "(DES, DATA , URL , FLG_DOWNLOAD ) " +
				 "VALUES " +
				 "('Primo Anno 3 - Rest Pause  (dicembre)' , " +
				 "'2013-09-10' , " +
				 "'https://trainings.example/files/Primo_Anno_3_RestPause.gymme?attredirects=0&d=1', " +
				 "0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD " +
				 "(DES, DATA , URL , FLG_DOWNLOAD ) " +
				 "VALUES " +
				 "('Primo Anno 4 - Negative (gennaio)' , " +
				 "'2013-09-10' , " +
				 "'https://trainings.example/files/Primo_Anno_4_Negative.gymme?attredirects=0&d=1', " +
				 "0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD " +
				 "(DES, DATA , URL , FLG_DOWNLOAD ) " +
				 "VALUES " +
				 "('Primo Anno 5 - Triset (febbraio/marzo)' , " +
				 "'2013-09-10' , " +
				 "'https://trainings.example/files/Primo_Anno_5_Triset.gymme?attredirects=0&d=1', " +
				 "0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD " +
				 "(DES, DATA , URL , FLG_DOWNLOAD ) " +
				 "VALUES " +
				 "('Primo Anno 6 - Piramidale Inverso (marzo/aprile)' , " +
				 "'2013-09-10' , " +
				 "'https://trainings.example/files/Primo_Anno_6_Piramidale_Inverso.gymme?attredirects=0&d=1', " +
				 "0)");
		// Final row; if any earlier statement fails, execSQL throws and this one never runs.
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD " +
				 "(DES, DATA , URL , FLG_DOWNLOAD ) " +
				 "VALUES " +
				 "('Primo Anno 7 - Stripping (maggio/giugno)' , " +
				 "'2013-09-10' , " +
				 "'https://trainings.example/files/Primo_Anno_7_Stripping.gymme?attredirects=0&d=1', " +
				 "0)");
	}
}
