/*
 * Adds the Ellittica exercise and the WOG_BASE and WOG_DA_LIVELLO flags, rewrites one translated
 * name, and marks one exercise as WOG_BASE.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update19 {

	SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme){
		this.db=dbGymme;
		
		
		// This row is inserted before the ALTERs, yet it still reads '0' in both new columns,
		// because the default fills every row present.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Ellittica','9','','elliptical_machine', 0,'6','1')");
		
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN WOG_BASE VARCHAR(1) DEFAULT '0'");
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN WOG_DA_LIVELLO VARCHAR(1) DEFAULT '0'");
		
		db.execSQL("UPDATE ESERCIZI_IN_LINGUA SET DES_ESER_IN_LINGUA = 'Combinata Croci e Spinte su Panca Piana' WHERE DES_ESER_IN_LINGUA = 'Combinata Corci e Spinte su Panca Piana'");

		// This must follow the ALTER that creates WOG_BASE, or SQLite reports no such column.
		db.execSQL("UPDATE ESERCIZI SET WOG_BASE = '1' WHERE RISORSA = 'panca_piana_con_bilanciere'");
		
	}
}
