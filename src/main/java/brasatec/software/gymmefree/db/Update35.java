/*
 * Adds a SPOSTAMENTO column to GRUPPI_MUSCOLARI and then writes a separate value for each row with
 * _id 0 through 11.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update35 {

	public Update35() {
	}

	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {

		this.db = dbGymme; // database
		// SQLite fails ADD COLUMN when the column already exists, so this can succeed only once
		// per database. Until the updates below run, existing rows hold the 0.5 default.
		db.execSQL("ALTER TABLE GRUPPI_MUSCOLARI ADD COLUMN SPOSTAMENTO FLOAT DEFAULT '0.5'");
		// Each UPDATE matches by _id, and an id with no row changes nothing. Rows outside 0 to 11
		// keep the default. The quoted values are stored as REAL because of the FLOAT column's
		// affinity.
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.5' WHERE _id = 0");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.1' WHERE _id = 1");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.5' WHERE _id = 2");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.5' WHERE _id = 3");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.7' WHERE _id = 4");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.6' WHERE _id = 5");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.2' WHERE _id = 6");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.7' WHERE _id = 7");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.5' WHERE _id = 8");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.5' WHERE _id = 9");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.2' WHERE _id = 10");
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET SPOSTAMENTO = '0.5' WHERE _id = 11");

	}
}
