/*
 * Adds seven 'Secondo Anno' programs to ALLENAMENTI_DOWNLOAD, each with a description, date and
 * download address, and each with FLG_DOWNLOAD set to 0. The inserts do not check for existing
 * rows, so running this twice leaves duplicates. Update57 later deletes every row in the table and
 * inserts these programs again with a NOME_FILE value.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update53 {

	private SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		this.db = dbGymme;
		// Only DES, DATA, URL and FLG_DOWNLOAD are named, so every other column of the table takes
		// its declared default.
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Secondo Anno 1 - 4 X 8  (settembre/ottobre)' , '2013-11-07' , 'https://workouts.example/downloads/Secondo_Anno_1_4X8.gymme?attredirects=0&d=1', 0)");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Secondo Anno 2 - 4 X Piramidale  (ottobre/novembre)' , '2013-11-07' , 'https://workouts.example/downloads/Secondo_Anno_2_Piramidale.gymme?attredirects=0&d=1', 0)");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Secondo Anno 3 - Rest Pause  (dicembre)' , '2013-11-07' , 'https://workouts.example/downloads/Secondo_Anno_3_RestPause.gymme?attredirects=0&d=1', 0)");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Secondo Anno 4 - Negative (gennaio)' , '2013-09-07' , 'https://workouts.example/downloads/Secondo_Anno_4_Negative.gymme?attredirects=0&d=1', 0)");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Secondo Anno 5 - Triset (febbraio/marzo)' , '2013-11-07' , 'https://workouts.example/downloads/Secondo_Anno_5_Triset.gymme?attredirects=0&d=1', 0)");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Secondo Anno 6 - Piramidale Inverso (marzo/aprile)' , '2013-11-07' , 'https://workouts.example/downloads/Secondo_Anno_6_Piramidale_Inverso.gymme?attredirects=0&d=1', 0)");
		this.db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Secondo Anno 7 - Stripping (maggio/giugno)' , '2013-11-07' , 'https://workouts.example/downloads/Secondo_Anno_7_Stripping.gymme?attredirects=0&d=1', 0)");

		return;
	}
}
