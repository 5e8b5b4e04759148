package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update48 {

	private SQLiteDatabase db;
	
	/*
	 * @param dbGymme database
	 * Aggiornamento versione 48
	 * Aggiunti email e stato export agli utenti, id utente alle tabelle misure, peso e pliche,
	 * icona ai tipi attività
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		db = dbGymme;

		// ADD COLUMN with a DEFAULT fills existing rows as well. Every measure, weight and
		// skinfold row already stored gets _id_utente 1, and every activity type gets ID_ICONA 1.
		// Each ALTER throws if its column already exists.
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN " +
				 "EMAIL VARCHAR(100) DEFAULT ''");
		db.execSQL("ALTER TABLE UTENTI ADD COLUMN " +
				 "IND_STATO_EXPORT VARCHAR(3) DEFAULT '0'");
		
		db.execSQL("ALTER TABLE DIARIO_MISURE ADD COLUMN " +
				 "_id_utente INTEGER DEFAULT 1");
		db.execSQL("ALTER TABLE DIARIO_PESO ADD COLUMN " +
				 "_id_utente INTEGER DEFAULT 1");
		db.execSQL("ALTER TABLE DIARIO_PLICHE ADD COLUMN " +
				 "_id_utente INTEGER DEFAULT 1");
		
		db.execSQL("ALTER TABLE TIPI_ATTIVITA ADD COLUMN " +
				 "ID_ICONA INTEGER DEFAULT 1");

	}
}
