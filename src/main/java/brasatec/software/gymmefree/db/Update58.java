/*
 * Creates the UTENTI_MASSIMALI table, whose rows carry an autoincrement _id and are linked to a
 * user by _id_utente; IF NOT EXISTS makes running this step again a no-op.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creazione tabella UTENTI_MASSIMALI
 */

public class Update58 {

	private SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {
		
		db = dbGymme;
		
		// CREA TABELLA UTENTI MASSIMALI
		String tabellaMassimali = "CREATE TABLE IF NOT EXISTS UTENTI_MASSIMALI (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_utente INTEGER, RISORSA VARCHAR(50) DEFAULT ('') , DES_ESER VARCHAR(150) DEFAULT ('') , IND_TIPOATTREZZO VARCHAR(10) DEFAULT ('') , PESO VARCHAR(50) DEFAULT ('0'))";	
		db.execSQL(tabellaMassimali);
	}

}
