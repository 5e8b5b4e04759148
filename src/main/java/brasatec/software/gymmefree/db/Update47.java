/*
 * Adds the activity diary. update creates DIARIO_ATTIVITA and TIPI_ATTIVITA, rebuilds the
 * CAL_ATTIVITA view so it also reads diary rows, then writes false to the PT-mode preference. The
 * two tables use IF NOT EXISTS, but the view drop has no such guard, so CAL_ATTIVITA must already
 * exist when update runs.
 */
package brasatec.software.gymmefree.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;

public class Update47 {

	SQLiteDatabase db;
	
    /**
     * Default shared preferences of the passed context, fetched inside update.
     */
    private SharedPreferences prefs;

	/*
	 * @param dbGymme database
	 * Aggiornamento versione 47
	 * Gestita nuova funzionalità "diario attività" in grado di tenere nota di sessioni svolte 
	 * al di fuori dell'app Gymme lasciando memoria di una descrizione e del tempo speso.  
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb, Context context){
		db = dbGymme;

		//Crea tabella DIARIO_ATTIVITA
		db.execSQL("CREATE TABLE IF NOT EXISTS DIARIO_ATTIVITA(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				 "DATA VARCHAR(15) DEFAULT '', " +
				 "ORA_INIZIO VARCHAR(15) DEFAULT '00:00', " +
				 "ORA_FINE VARCHAR(15) DEFAULT '00:00', " +
				 "IND_TIPO_ATT VARCHAR(25), " +
				 "DES VARCHAR(4000) DEFAULT '', " +
				 "TMP_DURATA_DES VARCHAR(50) DEFAULT '', " +
				 "IND_STATO_EXPORT VARCHAR(1) DEFAULT '0'" +
				 ")");

		//Crea tabella TIPI_ATTIVITA
		db.execSQL("CREATE TABLE IF NOT EXISTS TIPI_ATTIVITA " +
				 "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				 "DES VARCHAR(100) DEFAULT '', " +
				 "OBSOLETO INTEGER DEFAULT 0" +
				 ")");
		
		// Throws if CAL_ATTIVITA is missing. The drop comes before the create because SQLite has
		// no statement that replaces a view in place.
		db.execSQL("DROP VIEW CAL_ATTIVITA");
		// Every branch yields _id, DATA, a TIPO tag and INFO1 to INFO6, so callers read any source
		// through the same columns. The new ATTIVITA branch maps type, description, start time,
		// end time and duration text, and leaves INFO6 empty. Weight and measurement rows appear
		// only when TARGET is '0'.
		db.execSQL("CREATE VIEW CAL_ATTIVITA " +
				   "AS SELECT * FROM " +
				   "(SELECT _id, DATA, 'PESO' AS TIPO, PESO AS INFO1, PERC_MASSA_GRASSA AS INFO2, PERC_H2O AS INFO3, '' AS INFO4, '' AS INFO5, '' AS INFO6 FROM DIARIO_PESO WHERE TARGET ='0' " +
				   "UNION " +
				   "SELECT _id, DATA, 'MISURE' AS TIPO, PETTO AS INFO1, SPALLE AS INFO2, BICIPITE_CONT AS INFO3, VITA AS INFO4, COSCIA AS INFO5, POLPACCIO AS INFO6 FROM DIARIO_MISURE WHERE TARGET ='0' "+
				   " UNION " +
				   "SELECT _id, DATA, 'SESSIONE' AS TIPO, DES_SCHEDA AS INFO1, DES_ALL AS INFO2, ORA_INIZIO AS INFO3, ORA_FINE AS INFO4, TMP_DURATA_EFFETTIVA_DES AS INFO5, round(KCAL_SCHEDA,1) AS INFO6 FROM DIARIO_SCHEDA " +
				   "UNION " +
				   "SELECT _id, DATA, 'PLICHE' AS TIPO, PER_MASSA_GRASSA AS INFO1, PERC_LIV1 AS INFO2, '' AS INFO3, '' AS INFO4, '' AS INFO5, '' AS INFO6 FROM DIARIO_PLICHE " +
				   "UNION " +
				   "SELECT _id, DATA, 'ATTIVITA' AS TIPO, IND_TIPO_ATT AS INFO1, DES AS INFO2, ORA_INIZIO AS INFO3, ORA_FINE AS INFO4, TMP_DURATA_DES AS INFO5, '' AS INFO6 FROM DIARIO_ATTIVITA " +
				   ") GROUP BY _id,DATA,TIPO,INFO1,INFO2");

		// Disattiva la modalità PT
	    prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// The key text comes from the R.string resource, so it matches any code that reads the
		// same resource. commit writes synchronously, and its boolean result is ignored.
		editor.putBoolean(context.getString(R.string.pref_PTMODE_key), false);
		editor.commit();
	}

}
