/*
 * Adds a batch of standard exercise rows to ESERCIZI while no insert trigger is active, then
 * installs one. update first stores the handle in the db field and drops the trigger
 * ESERICIZO_IN_LINGUA. It then inserts 23 rows, all with COD_GRUPPO '3' and FLG_STANDARD '1'.
 * Last, it creates ESERCIZIO_IN_LINGUA, which copies later non-standard rows into
 * ESERCIZI_IN_LINGUA. Each statement runs on the caller's database in the order written, so the
 * caller decides any transaction around them.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update08 {
	
	/**
	 * Holds the handle passed to the most recent update call; nothing else in the class sets it.
	 */
	SQLiteDatabase db;
	
	/**
	 * Expects an open, writable database that already has the ESERCIZI and ESERCIZI_IN_LINGUA
	 * tables and the trigger named in the first statement.
	 */
	public void update(SQLiteDatabase dbGymme){
		
		db = dbGymme;
		
		// SQLite rejects DROP TRIGGER without IF EXISTS when no trigger has that name, so execSQL
		// throws and none of the inserts below run.
		db.execSQL("DROP TRIGGER ESERICIZO_IN_LINGUA");
		
		// Each row leaves COD_SUBGRUPPO empty and sets VAL_PASSO as a number, here 1.25, while the
		// other columns are quoted strings.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Good Morning','3','','good_morning', 1.25,'1','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Good Morning Seduto','3','','good_morning_seduto', 1.25,'1','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Lat Machine dietro il Collo','3','','lat_dietro_il_collo', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Trazioni Barra a V','3','','trazioni_manubrio_v', 1.25,'5','1')");
	    // Rows that use IND_TIPOATTREZZO '2' carry a VAL_PASSO of 5, apart from the pull-up and
	    // elastic entries further down.
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Lat Machine dietro il Collo Presa Neutra','3','','lat_dietro_presa_neutra', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Lat Machine Alternata','3','','lat_machine_alternata', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Lat Machine Presa Inversa','3','','lat_inversa', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Hyperextensions','3','','hyperextensions', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Lat Machine Presa Stretta','3','','lat_presa_stretta', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Lat Machine Singola Presa Inversa','3','','lat_inversa_singola', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Trazioni Dietro al Collo','3','','sbarra_dietro', 1.25,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Trazioni Alla Sbarra Combinate Avanti e Dietro','3','','combinata_trazioni_avanti_e_dietro', 1.25,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Easy Power Presa Inversa','3','','easy_power_presa_inversa', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Rematore su Panca Presa Inversa','3','','rematore_disteso_su_panca_piana_presa_inversa', 1.25,'1','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pulley Alternato','3','','pulley_alternato', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pulley Presa Larga','3','','pulley_presa_larga', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Hyperextension Machine','3','','hyperextension_machine', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pulley Alto','3','','pulley_alto', 5,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pulley Alto Alternato','3','','pulley_alto_singolo', 5,'2','1')");
	    // The step values in this batch are 1.25, 2, 2.5 and 5.
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Stacco Parziale al Dorsey Bar','3','','stacco_parziale_al_dorsey_bar', 2.5,'1','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Stacchi con Manubri','3','','stacchi_con_manubri', 2,'3','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Stacchi con Elastici','3','','stacco_con_elastico', 2,'2','1')");
	    db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Stacchi da Terra con Bilanciere','3','','stacchi_da_terra', 1.25,'1','1')");	    
	    
	    // Created only after the inserts, so none of the 23 rows above fire it. Even if it were
	    // active, their FLG_STANDARD of '1' fails the WHERE test, so it would copy nothing. For a
	    // later insert with FLG_STANDARD '0', it copies the new row's _id and DES_ESER into
	    // ESERCIZI_IN_LINGUA. If a trigger with this name already exists, the CREATE fails and
	    // execSQL throws.
	    db.execSQL("CREATE TRIGGER ESERCIZIO_IN_LINGUA " +
				   			"AFTER INSERT ON ESERCIZI " +
				   			"BEGIN " +
				   			"INSERT INTO ESERCIZI_IN_LINGUA (_id,DES_ESER_IN_LINGUA) SELECT _id, DES_ESER FROM ESERCIZI WHERE _id= new._id AND FLG_STANDARD='0'; " +
				   			"END");
	}
}
