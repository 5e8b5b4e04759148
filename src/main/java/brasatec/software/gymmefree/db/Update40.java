/*
 * Adds columns to four ALLENAMENTI tables, copies NUM_RIP into the new NUM_RIP_ORI, and sets
 * _id_user to 1 on every SEGNAPESO_UTENTI row.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update40 {

	public Update40() {
	}

	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {
		
		this.db = dbGymme; // database
		db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN GIORNO_ALL INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN ID_UTENTE INTEGER DEFAULT 1");
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_TEMP INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_RIP_ORI VARCHAR(50)");
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN FLG_TEMP INTEGER DEFAULT 0");
		// This must run after NUM_RIP_ORI is added above. It copies each row's current NUM_RIP, so
		// the new column starts filled rather than NULL.
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET NUM_RIP_ORI = NUM_RIP");
		
		// There is no WHERE clause, so every row gets user 1, which matches the ID_UTENTE default
		// given to ALLENAMENTI.
		db.execSQL("UPDATE SEGNAPESO_UTENTI SET _id_user = 1");
	}
}
