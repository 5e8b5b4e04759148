/*
 * Seeds the database in one pass: it adds catalogue rows to ESERCIZI, all with FLG_STANDARD '1',
 * then builds one sample workout across ALLENAMENTI, ALLENAMENTI_SCHEDE, ALLENAMENTI_ESERCIZI and
 * ALLENAMENTI_SERIE. The sample rows are tied together by fixed ids (1000 for the workout and
 * card, 1000–1006 for exercises, 10001–10021 for sets) and by one shared key string. Each level is
 * inserted after the rows it points to. Every statement runs through execSQL on the handle passed
 * to update; a failing statement throws SQLException, and none of the statements after it run.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update05 {
	/**
	 * Holds the handle given to update; it is assigned on each call and read only inside update.
	 */
	SQLiteDatabase db;

	/**
	 * Expects an open, writable database that already has every table named below, with columns
	 * matching these inserts.
	 */
	public void update(SQLiteDatabase dbGymme) {
		db = dbGymme;
		
		//ESERCIZI A CORPO LIBERO
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Sit-Up','0','','sit_up', 1,'2','1')");			
		// The first eight catalogue rows, from 'Sit-Up' to 'Pull-In a Terra', all use COD_GRUPPO
		// '0', IND_TIPOATTREZZO '2' and VAL_PASSO 1; COD_SUBGRUPPO is an empty string in every
		// ESERCIZI row of this method.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Sit-Up su Panca Inclinata','0','','sit_up_inclinata', 1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Sit-Up con Torsione','0','','sit_up_con_torsione', 1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Sit-Up con Torsione su Inclinata','0','','sit_up_con_torsione_su_inclinata', 1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Gambe al Petto alla Sbarra','0','','gambe_al_petto_alla_sbarra', 1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Crunch Inverso su Panca Piana','0','','crunch_inverso_su_panca_piana', 1,'2','1')");		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Air Bike','0','','air_bike', 1,'2','1')");		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pull-In a Terra','0','','pull_in', 1,'2','1')");
		
		
		// From here the rows use group '5' for 'Chest Press' and the two 'Panca' rows, and '3' for
		// the rows down to 'Pullover Machine'. VAL_PASSO is an unquoted number and tracks
		// IND_TIPOATTREZZO in these rows: 1.25 goes with '1', '5' or '0', 2 with '3', and 2.5 with
		// '2'.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Chest Press','5','','chest_press', 2.5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Dorsey Bar','3','','dorsey_bar', 1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Dorsey Bar Alternato','3','','dorsey_bar_alternato', 1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Trazioni alla V-Bar','3','','trazioni_alla_vbar', 1.25,'5','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Rematore con Bilanciere','3','','rematore_con_bilanciere', 1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pullover con Bilanciere','3','','pullover_con_bilanciere', 1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pullover con Bilanciere Cambered','3','','pullover_con_bilanciere_ez', 1.25,'0','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pullover con Manubri','3','','pullover_con_manubri', 2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Rematore con Bilanciere su Panca Piana','3','','rematore_su_panca_piana', 1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pullover Machine','3','','pullover_machine', 2.5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Panca Piana con Manubri','5','','panca_piana_con_manubri', 2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Panca Declinata con Manubri','5','','panca_declinata_con_manubri', 2,'3','1')");
		
		
		
		//CALISTHENICS
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Flessioni a Terra','5','','flessioni', 2,'2','1')");
		// The calisthenics rows, starting with 'Flessioni a Terra' above, all take COD_GRUPPO '5',
		// VAL_PASSO 2 and IND_TIPOATTREZZO '2'.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Flessioni a Terra a Braccia Strette','5','','flessioni_braccia_strette', 2,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Flessioni tra Due Panche','5','','flessioni_tra_due_panche', 2,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Flessioni con Gambe su Panca','5','','flessioni_con_gambe_su_panca', 2,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, " +
				"VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Flessioni con Braccia su Panca','5','','flessioni_braccia_su_panca', 2,'2','1')");
	
		
		 
		//DATI ESEMPIO 
		db.execSQL("INSERT INTO ALLENAMENTI (_id, PRG_ALL , DES_ALL , FLG_ATTIVO , FLG_INSMOB , DATA_INIZ , DATA_FINE , " +
				"NUM_SETT , NUM_FREQ , NUM_CICLI_TOT , NUM_CICLO_ATT ,  NUM_SETT_ATT , NOTE_ALL , IND_SYNC) " +
				"VALUES (" +
				1000 +
				",'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d'" +
				",'Full body (2d/w)'"+
		    	",0"+    /*  FLG CICLO ATTIVO */   
		    	",1"+     /*  FLG INSERIMENTO MOBILE */ 
		    	",'2012-07-23'"+
		    	",'"+("")+"'"+  
		    	",4"+
		    	",1"+
		    	",1"+
		    	",0"+
		    	",0"+
		    	",''" +
		    	",1"+
				")");
		
		// The ALLENAMENTI row above has _id 1000; this card row reuses 1000 and the same key
		// string. From here on, inserts list no columns, so each value lands by position: the
		// value count must equal the table's column count and follow its column order, or SQLite
		// rejects the statement or stores values in the wrong columns.
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,'Full Body'," +
				"'1900-01-01',0,0,3225,'0h53m45s','0m0s')"); 
		
		// Seven exercise rows, _id 1000–1006, each carry the values 1000 and 1000 and the key
		// string, then 1 and a running position 1–7 before the name. The ninth value is 3 in every
		// row, and each row gets exactly three ALLENAMENTI_SERIE rows below. The group text and
		// code match the ESERCIZI codes above, for example 'Pettorali' with '5' and 'Dorsali' with
		// '3'.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1000,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,1,'Bench press',3,'10','1.5','1.5','Pettorali','5','1.25','panca_piana_con_bilanciere','1',0,'2','10','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1001,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,2,'Wide-Grip Lat Pulldown',3,'10','1.5','1.5','Dorsali','3','5','lat_larga_al_petto_presa_neutra','2',0,'1','0','0',40,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1002,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,3,'Triceps Pushdown',3,'10','1.5','1.5','Tricipiti','8','1','push_down','2',0,'1','0','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1003,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,4,'Seated Side Lateral Raise',3,'12','1.5','1.5','Spalle','7','2','alzate_laterali_seduto','3',0,'2','0','0',12,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1004,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,5,'Close-Grip Standing Barbell Curl',3,'10','1.5','1.5','Bicipiti','2','1.25','curl_in_piedi_con_ez','1',0,'2','10','0',10,0)");
		// The two decimal strings after the repetitions differ here ('1.0', then '1.5'). This
		// exercise's set rows carry '1.0' in sets 1 and 2 and '1.5' in set 3. 'Calf Press' below
		// ('0.5', '0.0') gives '0.5', '0.5', '0.0'.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1005,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,6,'Leg Press',3,'15','1.0','1.5','Gambe','4','10','pressa_alla_macchina_piedi_in_basso','2',0,'1','0','0',60,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1006,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,7,'Calf Press On The Leg Press Machine',3,'20','0.5','0.0','Polpacci','6','5','polpacci_alla_pressa_seduto','2',0,'1','0','0',40,0)");
		
		
		
		// Each set row holds its own _id, the exercise _id, the two 1000 values, the key string,
		// 1, the exercise's position, and the set number 1–3. The later values copy from the
		// exercise row: for Bench press (1000), the 15, '10', '1.25' and '1' match that row's 15
		// near the end, its repetitions, its step and its '1' code.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10001 ,1000,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,1,1,15,'10','1.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10002 ,1000,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,1,2,15,'10','1.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10003 ,1000,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,1,3,15,'10','1.5','','1.25',0,'1',0)");
		
		// Step values here are written with a decimal, so exercise 1001's '5' becomes '5.0'; the
		// '1.0', '2.0' and '10.0' below follow the same pattern.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10004 ,1001,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,2,1,40,'10','1.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10005 ,1001,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,2,2,40,'10','1.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10006 ,1001,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,2,3,40,'10','1.5','','5.0',0,'2',0)");

		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10007 ,1002,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,3,1,20,'10','1.5','','1.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10008 ,1002,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,3,2,20,'10','1.5','','1.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10009 ,1002,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,3,3,20,'10','1.5','','1.0',0,'2',0)");
		
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10010 ,1004,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,5,1,10,'10','1.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10011 ,1004,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,5,2,10,'10','1.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10012 ,1004,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,5,3,10,'10','1.5','','1.25',0,'1',0)");
		
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10013 ,1005,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,6,1,60,'15','1.0','','10.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10014 ,1005,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,6,2,60,'15','1.0','','10.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10015 ,1005,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,6,3,60,'15','1.5','','10.0',0,'2',0)");
		
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10016 ,1006,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,7,1,40,'20','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10017 ,1006,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,7,2,40,'20','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10018 ,1006,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,7,3,40,'20','0.0','','5.0',0,'2',0)");
		
		// The sets for exercise 1003 (position 4) come last, with ids 10019–10021, so ordering
		// sets by _id does not match ordering by position.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10019 ,1003,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,4,1,12,'12','1.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10020 ,1003,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,4,2,12,'12','1.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10021 ,1003,1000,1000,'c4afa5b0-20b0-4eb1-b57e-f79e56bb1c2d',1,4,3,12,'12','1.5','','2.0',0,'3',0)");
		
	}
	
	
}
