/*
 * Adds a trigger so each ESERCIZI insert also copies the new row's _id and DES_ESER into
 * ESERCIZI_IN_LINGUA.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update07 {
	SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme) {
		db = dbGymme;
		
		db.execSQL("CREATE TRIGGER ESERICIZO_IN_LINGUA " +
				"AFTER INSERT ON ESERCIZI BEGIN " +
				"INSERT INTO ESERCIZI_IN_LINGUA (_id,DES_ESER_IN_LINGUA) " +
				"SELECT _id, DES_ESER FROM ESERCIZI WHERE _id= new._id; " +
				"END");

	}

}
