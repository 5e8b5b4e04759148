/*
 * Rebuilds ALLENAMENTI_VIEW to expose ID_UTENTE and a per-training NUMERO_SCHEDE count. It also
 * adds _id_utente, default 1, to DIARIO_ATTIVITA and stores "DATA" under the extended-backup
 * preference key.
 */
package brasatec.software.gymmefree.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;

public class Update50 {

	private SQLiteDatabase db;
	
    private SharedPreferences prefs;

	/*
	 * @param dbGymme database
	 * Aggiornamento versione 50
	 * 1 - Modificata vista ALLENAMENTI_VIEW
	 * 2 - Aggiunto id utente al diario attività
	 * 3 - Impostata preferenza backup esteso
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb, Context context){
		db = dbGymme;

	    // Modifico vista ALLENAMENTI_VIEW
		db.execSQL("DROP VIEW ALLENAMENTI_VIEW");
		// The LEFT JOIN keeps trainings that have no ALLENAMENTI_SCHEDE rows, and Count of the
		// joined column skips NULLs. A training with no linked rows therefore shows NUMERO_SCHEDE
		// 0, and one with three linked rows shows 3. Rows are ordered with the newest DATA_INIZ
		// first.
		db.execSQL("CREATE VIEW ALLENAMENTI_VIEW " +
				 "AS SELECT ALLENAMENTI._id" +
				 ", ALLENAMENTI.PRG_ALL" +
				 ", ALLENAMENTI.DES_ALL" +
				 ", ALLENAMENTI.FLG_ATTIVO" +
				 ", ALLENAMENTI.DATA_INIZ" +
				 ", ALLENAMENTI.NUM_SETT" +
				 ", ALLENAMENTI.NUM_FREQ" +
				 ", ALLENAMENTI.ID_UTENTE" +
				 ", Count(ALLENAMENTI_SCHEDE._id_all) AS NUMERO_SCHEDE FROM ALLENAMENTI" +
				 " LEFT JOIN ALLENAMENTI_SCHEDE ON ALLENAMENTI._id" +
				 " = ALLENAMENTI_SCHEDE._id_all" +
				 " GROUP BY ALLENAMENTI._id" +
				 ", ALLENAMENTI.PRG_ALL" +
				 ", ALLENAMENTI.DES_ALL" +
				 ", ALLENAMENTI.FLG_ATTIVO" +
				 ", ALLENAMENTI.DATA_INIZ" +
				 ", ALLENAMENTI.NUM_SETT" +
				 " ORDER BY ALLENAMENTI.DATA_INIZ DESC");

		//Aggiungo id_utente a tabella diario_attività
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN " +
				 "_id_utente INTEGER DEFAULT 1");

	    prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// Writes "DATA" under the key taken from R.string, replacing any earlier value; commit
		// blocks until the write is done.
		editor.putString(context.getString(R.string.pref_EST_BACKUP_key), "DATA");
		editor.commit();
	}

}
