/*
 * Extends three tables with note and REG columns: ESERCIZI and ALLENAMENTI_ESERCIZI each get the
 * same seven columns, and DIARIO_SCHEDA gets only NOTA. Every existing row takes the column
 * default, so old rows read '' for the text columns and '0' for REG1 to REG3.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update14 {
	
	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme){
	   this.db=dbGymme;
	   
	   // SQLite rejects ADD COLUMN for a column name already present, so a second run throws here
	   // before anything has changed.
	   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN NOTA VARCHAR(4000) DEFAULT ''");
	   // SQLite does not enforce VARCHAR lengths, so a REG value longer than two characters is
	   // stored as given.
	   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN REG1 VARCHAR(2) DEFAULT '0'");
	   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN REG2 VARCHAR(2) DEFAULT '0'");
	   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN REG3 VARCHAR(2) DEFAULT '0'");
	   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN DES_REG1 VARCHAR(200) DEFAULT ''");
	   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN DES_REG2 VARCHAR(200) DEFAULT ''");
	   db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN DES_REG3 VARCHAR(200) DEFAULT ''");
	   
	   db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA VARCHAR(4000) DEFAULT ''");
	   db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN REG1 VARCHAR(2) DEFAULT '0'");
	   db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN REG2 VARCHAR(2) DEFAULT '0'");
	   db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN REG3 VARCHAR(2) DEFAULT '0'");
	   db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN DES_REG1 VARCHAR(200) DEFAULT ''");
	   db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN DES_REG2 VARCHAR(200) DEFAULT ''");
	   db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN DES_REG3 VARCHAR(200) DEFAULT ''");
	   
	   db.execSQL("ALTER TABLE DIARIO_SCHEDA ADD COLUMN NOTA VARCHAR(4000) DEFAULT ''");
	   
	}
}
