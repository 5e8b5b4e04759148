/*
 * Adds five nullable FLOAT columns with the _SX suffix to DIARIO_MISURE. No default is given, so
 * existing rows read NULL in them.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update36 {

	public Update36() {
	}

	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {

		this.db = dbGymme; // database

		// Each ALTER throws if its column already exists.
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN BICIPITE_CONT_SX FLOAT");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN BICIPITE_RIL_SX FLOAT");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN AVAMBRACCIO_SX FLOAT FLOAT");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN COSCIA_SX FLOAT");
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN POLPACCIO_SX FLOAT");
	}
}
