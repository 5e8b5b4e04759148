/*
 * Creates the SELEZIONI table and seeds one row each for SCHEDA, ESERCIZIO and SERIE, with ID -1
 * and an empty VALORE.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update16 {
	
	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme){
	   this.db=dbGymme;
	   
	   db.execSQL("CREATE TABLE IF NOT EXISTS SELEZIONI (_id INTEGER PRIMARY KEY AUTOINCREMENT, ELEMENTO VARCHAR(50) DEFAULT '', ID INTEGER DEFAULT -1 ,VALORE VARCHAR(50) DEFAULT '')");
	   
	   // IF NOT EXISTS guards only the table; these inserts run regardless, so a repeat run adds a
	   // second set of rows.
	   db.execSQL("INSERT INTO SELEZIONI (ELEMENTO, ID, VALORE) VALUES ('SCHEDA',-1,'')");
	   db.execSQL("INSERT INTO SELEZIONI (ELEMENTO, ID, VALORE) VALUES ('ESERCIZIO',-1,'')");
	   db.execSQL("INSERT INTO SELEZIONI (ELEMENTO, ID, VALORE) VALUES ('SERIE',-1,'')");
	   
	}
}
