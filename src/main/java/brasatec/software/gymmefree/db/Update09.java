/*
 * Stores the given database handle in its field; runs no SQL statements.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update09 {
	
	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme){
		
		db = dbGymme;

	}

}
