/*
 * Adds an ID_ICONA column to DIARIO_ATTIVITA and rebuilds CAL_ATTIVITA so that the activity branch
 * reports this icon in INFO6 instead of an empty string.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update49 {

	private SQLiteDatabase db;
	
	/*
	 * @param dbGymme database
	 * Aggiornamento versione 49
	 * 1 - Aggiunto icona attività
	 * 
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		db = dbGymme;

	    // ID_ICONA - Diario Attività
		db.execSQL("ALTER TABLE DIARIO_ATTIVITA ADD COLUMN " +
				 "ID_ICONA INTEGER DEFAULT 1");
	
		// The column is added first because the rebuilt view selects it; existing diary rows get 1
		// from the DEFAULT. The drop throws if the view does not exist.
		db.execSQL("DROP VIEW CAL_ATTIVITA");
		// The PESO, MISURE, SESSIONE and PLICHE branches keep their column mapping, so callers
		// still read every source through _id, DATA, TIPO and INFO1 to INFO6.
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
				   "SELECT _id, DATA, 'ATTIVITA' AS TIPO, IND_TIPO_ATT AS INFO1, DES AS INFO2, ORA_INIZIO AS INFO3, ORA_FINE AS INFO4, TMP_DURATA_DES AS INFO5, ID_ICONA AS INFO6 FROM DIARIO_ATTIVITA " +
				   ") GROUP BY _id,DATA,TIPO,INFO1,INFO2");

	}

}
