/*
 * Adds IND_LIV_ATT_FISICA (default '1') and ID_CONTATTO_RUBRICA (default '') to UTENTI, so
 * existing users receive those values.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update52 {

	private SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		this.db = dbGymme;
		this.db.execSQL("ALTER TABLE UTENTI ADD COLUMN IND_LIV_ATT_FISICA VARCHAR(1) DEFAULT '1'");
		this.db.execSQL("ALTER TABLE UTENTI ADD COLUMN ID_CONTATTO_RUBRICA VARCHAR(20) DEFAULT ''");
		return;
	}
}
