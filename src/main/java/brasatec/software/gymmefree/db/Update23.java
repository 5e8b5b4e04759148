/*
 * Seeds the workout generator tables. update stores the given database in db, then inserts twelve
 * GENERATOR rows: each has IND_SCHEDE '4' and one of the twelve mixes of IND_DURATA,
 * IND_OBBIETTIVO and IND_LIVELLO. It then inserts GENERATOR_ECCEZIONI rows, grouped in blocks by
 * those same index triples. Each statement runs through execSQL on its own, so the inserts form
 * one unit only if the caller wraps the call in a transaction; otherwise a failing statement
 * throws and leaves the earlier rows in place. Nothing checks for existing rows, so calling update
 * twice adds every row again unless the schema rejects duplicates.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update23 {

	/**
	 * Holds the database passed to the latest update call; only update reads it, and the class
	 * keeps no other state.
	 */
	SQLiteDatabase db;
	
	/**
	 * Expects an open, writable database where GENERATOR and GENERATOR_ECCEZIONI already exist,
	 * since execSQL throws on a missing table and the remaining inserts are then skipped.
	 */
	public void update(SQLiteDatabase dbGymme) {
		//Inizializzo generazione allenamenti
		db = dbGymme;
        // DES spells out each row's settings, and the index columns follow it: IND_DURATA '0',
        // '1', '2' go with 30min, 60min, 90min; IND_OBBIETTIVO '1' with Tonificazione and '0' with
        // Crescita; IND_LIVELLO '0' with Principiante and '1' with Intermedio. Keep DES and the
        // indexes in step when editing a row. The indexes are quoted text while the last four
        // values are bare numbers, so how they are stored depends on each column's declared
        // affinity.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/30min/Tonificazione/Principiante' , '4','0','1','0', 3 , 3 , 12 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/30min/Crescita/Principiante' , '4','0','0','0', 3 , 3 , 10 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/30min/Tonificazione/Intermedio' , '4','0','1','1', 3 , 3 , 10 , 1.5 )");
        // For Crescita/Intermedio, RIP is 8 and REC is 2.5 at every duration, against 10 and 2 for
        // Crescita/Principiante.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/30min/Crescita/Intermedio' , '4','0','0','1', 3 , 3 , 8 , 2.5 )");
        
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/60min/Tonificazione/Principiante' , '4','1','1','0', 3 , 3 , 12 , 1.5   )");
        // Only this row and the two 90min Tonificazione rows set ESER_X_GRP to 4; the other nine
        // use 3.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/60min/Crescita/Principiante' , '4','1','0','0', 3 , 4 , 10 , 2 )");
        // RIP 12 and REC 2 here differ from the 30min and 90min Tonificazione/Intermedio rows (10
        // and 1.5), so the values are not fixed by goal and level alone.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/60min/Tonificazione/Intermedio' , '4','1','1','1', 3 , 3 , 12 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/60min/Crescita/Intermedio' , '4','1','0','1', 3 , 3 , 8 , 2.5 )");
        
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/90min/Tonificazione/Principiante' , '4','2','1','0', 3 , 4 , 12 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/90min/Crescita/Principiante' , '4','2','0','0', 3 , 3 , 10 , 2 )");
        // The only row with GRP_X_SCHEDA 4; every other row uses 3.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/90min/Tonificazione/Intermedio' , '4','2','1','1', 4 , 4 , 10 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) " +
        		"VALUES ('4Schede/90min/Crescita/Intermedio' , '4','2','0','1', 3 , 3 , 8 , 2.5 )");
		        
        //Eccezioni per scheda generata..

        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','0','0','0',4,2,NULL,'0',NULL)");
        // Each GENERATOR_ECCEZIONI insert gives all eleven values by position with no column list,
        // so it relies on the table having exactly this column count and order; a change to that
        // schema makes these statements fail. In every row the first and ninth values are NULL,
        // the tenth is '0' and the seventh is 4, the same as IND_SCHEDE in every GENERATOR row.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','0','0',4,3,NULL,'0',NULL)");
        // 'ESER' rows set the eighth value and leave the eleventh NULL, while 'SERIE' rows do the
        // reverse, so each row sets only one of the two. Values four to six hold the block's index
        // triple, here '0','0','0'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','0','0','0',4,NULL,NULL,'0',3)");
        
        // Block for triple '0','0','1'. Each later block takes the next triple in order of the
        // fourth, then fifth, then sixth value, and all twelve GENERATOR triples get at least one
        // exception row. This row is the only ESER row with 1 in the eighth value.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','0','1',4,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','0','0','1',4,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','0','0','1',4,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','0','0','1',4,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','0','0','1',4,2,NULL,'0',NULL)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','0','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','0','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','0','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','0','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','0','1','0',4,NULL,NULL,'0',3)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','0','1','0',4,2,NULL,'0',NULL)");
        
        // SERIE rows in this block use 2, lower than the 3, 4 or 5 used by SERIE rows everywhere
        // else.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','0','1','1',4,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','0','1','1',4,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','0','1','1',4,3,NULL,'0',NULL)");
       
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','1','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','1','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','1','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','1','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','1','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','1','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','1','0','0',4,NULL,NULL,'0',3)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','0','0',4,3,NULL,'0',NULL)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','0','1',4,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','1','0','1',4,4,NULL,'0',NULL)");
 
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','1','0','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','1','0','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','1','0','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','1','0','1',4,NULL,NULL,'0',4)");
        
        // Several third values in this block get both kinds of row; for example '0' gets SERIE 3
        // (eleventh value) and ESER 4 (eighth value), and '3' gets SERIE 4 and ESER 4.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','1','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','1','1','0',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','1','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','1','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','1','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','1','1','0',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','1','1','0',4,NULL,NULL,'0',4)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','1','1','0',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','1','1','0',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','4','1','1','0',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','1','0',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','1','1','0',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','1','1','0',4,4,NULL,'0',NULL)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','1','1','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','1','1','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','1','1','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','1','1','1',4,NULL,NULL,'0',4)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','1','1','1',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','1','1',4,3,NULL,'0',NULL)");
      
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','2','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','2','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','2','0','0',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','2','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','2','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','2','0','0',4,NULL,NULL,'0',4)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','2','0','0',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','0','0',4,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','0','0',4,4,NULL,'0',NULL)");
        
        // This block has only SERIE rows, just as the '0','0','1' block has only ESER rows.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','2','0','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','2','0','1',4,NULL,NULL,'0',4)");
    
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','2','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','2','1','0',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','2','1','0',4,NULL,NULL,'0',4)");
        // The only row with 5 in the eleventh value; the other SERIE rows use 2, 3 or 4.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','2','1','0',4,NULL,NULL,'0',5)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','2','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','2','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','2','1','0',4,4,NULL,'0',NULL)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','2','1','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','2','1','1',4,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','2','1','1',4,NULL,NULL,'0',4)");
        
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','2','1','1',4,4,NULL,'0',NULL)");
        
        // From the '1','1','1' block on, ESER 3 appears only for third value '6'; the other ESER
        // rows in those blocks use 4.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','2','1','1',4,3,NULL,'0',NULL)");
        
	}

}
