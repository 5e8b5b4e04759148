/*
 * Adds the FLG_BENCHMARK column to ESERCIZI, so every existing exercise defaults to '0', then sets
 * it to '1' for seven exercises named by RISORSA.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update21 {

	SQLiteDatabase db;
	
	public void update(SQLiteDatabase dbGymme){
		this.db=dbGymme;
		
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN FLG_BENCHMARK VARCHAR(1) DEFAULT '0'");
		
		db.execSQL("UPDATE ESERCIZI SET FLG_BENCHMARK = '1' WHERE RISORSA= 'curl_alla_panca_scott' OR RISORSA= 'lat_larga_al_petto_presa_neutra' OR RISORSA= 'squat_parziale' OR RISORSA= 'panca_piana_con_bilanciere' OR RISORSA= 'panca_inclinata_con_bilanciere' OR RISORSA= 'lento_avanti' OR RISORSA= 'french_press_con_bilanciere' ");
		
		
	}
}
