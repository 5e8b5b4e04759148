/*
 * Adds INTEGER columns IND_SESSO (default 1) and ANNI (default 30) to DIARIO_PLICHE, and existing
 * rows take those default values.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update43 {

	SQLiteDatabase db;
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {

		this.db = dbGymme; // database

		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN IND_SESSO INTEGER DEFAULT 1");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN ANNI INTEGER DEFAULT 30");
	}
}
