package brasatec.software.gymmefree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Altezza dell'utente in piedi e pollici, per le unità imperiali
 */
public class Update59 {

	private SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb, Context context) {

		db = dbGymme;

		// Testo vuoto finché l'utente non la imposta, come ALTEZZA
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN ALTEZZA_FT VARCHAR(15) DEFAULT ''");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN ALTEZZA_IN VARCHAR(15) DEFAULT ''");
	}

}
