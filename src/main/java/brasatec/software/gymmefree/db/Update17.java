/*
 * Adds a PREFERITO column to ESERCIZI; every existing row reads '0' through the default.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update17 {
	
	SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme){
		   this.db=dbGymme;
				   
		   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN PREFERITO VARCHAR(1) DEFAULT '0'");
		   
	}
}
