package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds one migration step per database version, each taking the open database and the GymmeDB
 * helper. No method opens a transaction of its own, so if a statement fails part way, the earlier
 * ones stay applied unless the caller wraps the call.
 */
public class Update {
	/**
	 * The group reset runs before the inserts. It catches every row with IND_TIPOATTREZZO '6',
	 * including the three foam roller rows update77 added under COD_GRUPPO '4', and moves them to
	 * '9'. Nothing here checks for an existing RISORSA, so a second run adds the fifteen rows
	 * again.
	 */
	public void update78(SQLiteDatabase db, GymmeDB sqliteHelper) {
	
		
		
		//Imposta il gruppo muscolare di tutti gli esercizi di mobilitazione come WARMUP
		db.execSQL("UPDATE ESERCIZI SET COD_GRUPPO = '9' WHERE IND_TIPOATTREZZO = '6'");
		
		//Foam Roller - Adduttori Anca
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Adduttore Anca','9','', 'foam_roller_adduttore_anca', 1,'6','1','1')");
		// The string passed must equal the RISORSA value in the INSERT above. The call comes after
		// it, so the row with that key is already present. The same pairing holds for every insert
		// below.
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_adduttore_anca");	
		
		//Foam Roller - Dorsali - Estensione toracica
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Estensione Toracica','9','', 'foam_roller_estensione_toracica', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_estensione_toracica");		
		
		//Foam Roller - Dorsali
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Dorsali','9','', 'foam_roller_dorsali', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_dorsali");	
		
		//Foam Roller - Pettorali
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Pettorali','9','', 'foam_roller_pettorali', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_pettorali");			
	
		//Palla da Tennis Infraspinatus
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Palla da Tennis Infraspinatus','9','', 'tennis_ball_infraspinatus', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "tennis_ball_infraspinatus");
		
		//Palla da Tennis Glutei
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Palla da Tennis Glutei','9','', 'tennis_ball_glutei', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "tennis_ball_glutei");		
		
		//Palla da Tennis Polpacci
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Palla da Tennis Polpacci','9','', 'tennis_ball_polpacci', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "tennis_ball_polpacci");
	

		//Sleeper Stretch
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Sleeper Stretch','9','', 'sleeper_stretch', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "sleeper_stretch");	
		
		//Ponte
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte','9','', 'ponte', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "ponte");
		
		//Reach, Roll and Lift
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Reach, Roll and Lift','9','', 'reach_roll_lift', 1,'6','1','1')");
		// Values are written as SQL string literals, so the comma inside the name is harmless. A
		// name containing an apostrophe would need it doubled ('').
		sqliteHelper.desEsercizioInLingua(db, "reach_roll_lift");	
		
		//Polpacci con Mobilizzazione Anca
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Polpacci con Mobilizzazione Anca','9','', 'mobilizzazione_anca', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "mobilizzazione_anca");
		
		//X-Band Walk
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('X-Band Walk','9','', 'x_band_walk', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "x_band_walk");
		
		//Cradle Walk
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Cradle Walk','9','', 'cradle_walk', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "cradle_walk");			

		//Mobilizzazione Pettorali con Bastone
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Mobilizzazione Pettorali con Bastone','9','', 'mob_pettorali_bastone', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "mob_pettorali_bastone");

		//Squat To Stand
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Squat to Stand','9','', 'squat_to_stand', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "squat_to_stand");
			
	
		
		
	} //Fine ver 78
	
	
	//Rinumera i tipi attrezzo
	public void update77(SQLiteDatabase db, GymmeDB sqliteHelper) {
		//Tipi Attrezzo
		db.execSQL("UPDATE TIPI_ATTREZZO SET PRG_ORD =_id+1, PRG_ORD_WOG =_id+1");	
		
		//Muscoli
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET PRG_ORD = _id+1, PRG_ORD_WOG =_id+1");	
		
		
		//Resetta i filtri avanzati
		db.execSQL("DELETE FROM FILTRI_AVANZATI");	
		
		
		//Prima resetto il campo
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = ''");			
		
		//Imposta i Polpacci come un subgruppo dei Quadricipiti
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '2' WHERE COD_GRUPPO ='3'");		
		
		//Aggiunge una serie di esercizi di mobilitazione per i Warmup
		
		//Foam Roller - Flessori Anca
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Flessori Anca','4','', 'foamroller_flessori_anca', 1,'6','1','1')");
		// Inserted with COD_GRUPPO '4', so the Polpacci step above, which matches COD_GRUPPO '3',
		// does not touch it. COD_SUBGRUPPO '' agrees with the reset just done. If update78 runs
		// after this, its IND_TIPOATTREZZO '6' rule moves the row to '9'.
		sqliteHelper.desEsercizioInLingua(db, "foamroller_flessori_anca");			
		
		//Foam Roller - Quad
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Quadricipiti','4','', 'foam_roller_quad', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_quad");
		
		//Foam Roller - Tensore Fascia Lata
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Foam Roller Tensore Fascia Lata','4','', 'foam_roller_tensore_fascia_lata', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "foam_roller_tensore_fascia_lata");			

	} //Fine ver 77		

		
	
	
	//Esercizi di Mobilizzazione e riscaldamento
	public void update79(SQLiteDatabase db, GymmeDB sqliteHelper) {
		//Aggiunge i campi alla tabella
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN COD_SUBGRUPPO VARCHAR(15) DEFAULT ''");
		// SQLite raises an error when ADD COLUMN names a column that already exists, so this
		// method succeeds only once per database. DEFAULT '' gives rows already in
		// ALLENAMENTI_ESERCIZI the empty string rather than NULL. The NULL fill that follows
		// targets ESERCIZI, a different table.
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN SUPERSET_WNEXT VARCHAR(1) DEFAULT ''");		
		
		//Riempie di default il campo
		db.execSQL("UPDATE ESERCIZI SET COD_SUBGRUPPO = '' WHERE COD_SUBGRUPPO IS NULL");		
		
		//DI seguito inserisco gli esercizi di warmup!
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Camminata a Braccia Alte','9','', 'camminata_braccia_alte', 1,'6','1','1')");
		// As in update78, each warm-up row uses COD_GRUPPO '9' with IND_TIPOATTREZZO '6'.
		// COD_SUBGRUPPO is written as '' explicitly, in line with the NULL fill above.
		sqliteHelper.desEsercizioInLingua(db, "camminata_braccia_alte");			

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Allungamento a Braccia Alte','9','', 'allungamento_braccia_alte', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "allungamento_braccia_alte");
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Seduto Gambe a 90 gradi','9','', 'seduto_gambe_90', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "seduto_gambe_90");		

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni su Ginocchio Alternato','9','', 'distensioni_su_ginocchio', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "distensioni_su_ginocchio");	

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Mobilizzazione Caviglia a Terra','9','', 'mobilizzazione_caviglia', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "mobilizzazione_caviglia");	

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Piegamenti Scapolari','9','', 'piegamenti_scapolari', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "piegamenti_scapolari");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Distensioni Scapolari a Muro','9','', 'distensioni_scapolari_muro', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "distensioni_scapolari_muro");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Stretching Collo','9','', 'stretching_collo', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "stretching_collo");	

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Camminata Ginocchia Alte','9','', 'camminata_ginocchia_alte', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "camminata_ginocchia_alte");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Affondo Inverso con Rotazione','9','', 'affondo_inverso_rotazione', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "affondo_inverso_rotazione");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Passo Spiderman','9','', 'passo_spiderman', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "passo_spiderman");
	} //Fine ver 79	
	
}
