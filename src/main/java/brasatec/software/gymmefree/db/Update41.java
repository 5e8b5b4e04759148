/*
 * Creates ALLENAMENTI_DOWNLOAD if it is missing and seeds it with five entries. Each entry holds a
 * description, a date string, a URL and FLG_DOWNLOAD 0. A status column is then added to
 * DIARIO_MISURE.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update41 {

	SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {

		this.db = dbGymme; // database

		// IF NOT EXISTS stops the CREATE from failing on an existing table. The inserts below have
		// no such guard, so a second run adds the five rows again with new ids.
		db.execSQL("CREATE TABLE IF NOT EXISTS ALLENAMENTI_DOWNLOAD (_id INTEGER PRIMARY KEY AUTOINCREMENT, DES VARCHAR(200) DEFAULT '' , DATA VARCHAR(200) DEFAULT '' , URL VARCHAR(200) DEFAULT '' , FLG_DOWNLOAD INTEGER DEFAULT 0)");
		
		// _id is left out so that AUTOINCREMENT assigns it. DATA is stored as plain text in the
		// VARCHAR column.
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Abdominator - Situps' , '2013-05-20' , 'https://downloads.example/plans/ABDOMINATOR.gymme?attredirects=0&d=1', 0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Iniziale Preparatorio 4 sett' , '2013-05-20' , 'https://downloads.example/plans/iniziale_preparatorio_4_settimane.gymme?attredirects=0&d=1', 0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Forza-resistenza 2 4 sett' , '2013-05-20' , 'https://downloads.example/plans/forzaresistenza_2_4_settimane.gymme?attredirects=0&d=1', 0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Fullbody 3 sessioni 8 sett' , '2013-05-20' , 'https://downloads.example/plans/full_body_3_sessioni_8_settimane.gymme?attredirects=0&d=1', 0)");
		db.execSQL("INSERT INTO ALLENAMENTI_DOWNLOAD (DES, DATA , URL , FLG_DOWNLOAD ) VALUES ('Preparatorio fase 1 4 sett' , '2013-05-20' , 'https://downloads.example/plans/preparatorio_fase_1_4_settimane.gymme?attredirects=0&d=1', 0)");
		
		// The default is the text '0' in a VARCHAR(3) column, so existing diary rows read '0'
		// rather than NULL.
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN IND_STATO_EXPORT VARCHAR(3) DEFAULT '0'");
	}
}
