/*
 * Seeds the workout-generator tables with one SELEZIONI row, fourteen GENERATOR rows and a block
 * of GENERATOR_ECCEZIONI rows. Each row is a separate execSQL, run in source order on the database
 * passed to update, which is the class's only entry point. No existence checks or transaction
 * appear here. A failing statement throws SQLException from execSQL, and the inserts before it
 * stay applied. A second call to update attempts every insert again.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update25 {
    /**
     * Assigned at the start of every update call and read only inside it.
     */
    SQLiteDatabase db;

    /**
     * Needs an open, writable database that already holds SELEZIONI, GENERATOR and
     * GENERATOR_ECCEZIONI with the columns used below. The positional GENERATOR_ECCEZIONI inserts
     * need exactly eleven columns, in table order.
     */
    public void update(SQLiteDatabase dbGymme) {
        // The SELEZIONI insert that follows stores ELEMENTO 'GRUPPO' with ID -1 and an empty
        // VALORE. Nothing checks first for an existing row.
        db = dbGymme;
        //ESEGUO GLI UPDATE
        
        db.execSQL("INSERT INTO SELEZIONI (ELEMENTO, ID, VALORE) VALUES ('GRUPPO',-1,'')");


        // Each DES spells out the row's IND_ values. The leading count equals IND_SCHEDE, and
        // 45min goes with IND_DURATA '3'. Tonificazione goes with IND_OBBIETTIVO '1' and Crescita
        // with '0'. Principiante goes with IND_LIVELLO '0' and Intermedio with '1'. The IND_
        // values are quoted text, while GRP_X_SCHEDA, ESER_X_GRP, RIP and REC are numbers, and REC
        // can be fractional (1.5, 2.5).
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('1Scheda/45min/Tonificazione/Principiante' , '1','3','1','0', 8 , 2 , 15 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('1Scheda/45min/Crescita/Principiante' , '1','3','0','0', 8 , 2 , 10 , 1.5 )");
        // The two-, three- and four-scheda rows each cover all four objective/level pairs. The
        // one-scheda case has Principiante rows only, so a lookup with IND_SCHEDE '1' and
        // IND_LIVELLO '1' finds no row from this update.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/45min/Tonificazione/Principiante' , '2','3','1','0', 3 , 3 , 12 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/45min/Crescita/Principiante' , '2','3','0','0', 3 , 3 , 10 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/45min/Tonificazione/Intermedio' , '2','3','1','1', 3 , 2 , 10 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/45min/Crescita/Intermedio' , '2','3','0','1', 3 , 2 , 8 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/45min/Tonificazione/Principiante' , '3','3','1','0', 3 , 4 , 12 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/45min/Crescita/Principiante' , '3','3','0','0', 3 , 3 , 10 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/45min/Tonificazione/Intermedio' , '3','3','1','1', 4 , 2 , 10 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/45min/Crescita/Intermedio' , '3','3','0','1', 3 , 2 , 8 , 2.5 )");
        // The IND_SCHEDE '4' rows start here. REC 2.5 appears only on the Crescita/Intermedio
        // rows, this block's and the three-scheda one.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('4Schede/45min/Crescita/Principiante' , '4','3','0','0', 3 , 4 , 10 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('4Schede/45min/Crescita/Intermedio' , '4','3','0','1', 3 , 3 , 8 , 2.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('4Schede/45min/Tonificazione/Principiante' , '4','3','1','0', 3 , 4 , 12 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('4Schede/45min/Tonificazione/Intermedio' , '4','3','1','1', 4 , 4 , 10 , 1.5 )");
        // These rows are inserted by position, with no column list, and start with NULL in the
        // first column. 'ESER' rows give a number in the eighth position and NULL in the eleventh.
        // 'SERIE' rows leave the eighth NULL and give a number in the eleventh. The fourth value
        // is '3' in every row, and the fifth and sixth are '0' or '1', the same values that
        // GENERATOR holds in IND_DURATA, IND_OBBIETTIVO and IND_LIVELLO.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','3','0','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','3','0','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','0','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','3','0','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','3','0','0',1,1,NULL,'0',NULL)");
        // Repeats the five second-position values of the rows above (2, 8, 6, 7, 0) with the fifth
        // value '1' instead of '0'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','3','1','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','3','1','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','1','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','3','1','0',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','3','1','0',1,1,NULL,'0',NULL)");
        // The only 'SERIE' row among those whose seventh value is 1. Its eleventh value is 1.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','3','1','0',1,NULL,NULL,'0',1)");
        // The seventh value runs from 1 to 4, the same range as IND_SCHEDE, and the rows are
        // grouped by it. Rows with 2 begin here and end with the '7','3','1','1' SERIE row.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','3','0','0',2,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','3','0','0',2,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','0','0',2,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','3','0','0',2,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','3','0','1',2,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','0','1',2,1,NULL,'0',NULL)");
        // Within the seventh-value-2 block, every SERIE row has 2 in the eleventh position.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','3','0','1',2,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','3','0','1',2,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','3','1','0',2,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','1','0',2,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','3','1','1',2,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','1','1',2,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','3','1','1',2,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','3','1','1',2,NULL,NULL,'0',2)");
        // Rows with seventh value 3 begin here. The SERIE rows in this block all carry 4 in the
        // eleventh position.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','3','0','1',3,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','3','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','3','1','1',3,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','3','1','1',3,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','3','1','1',3,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','3','1','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','3','1','1',3,3,NULL,'0',NULL)");
        // Every remaining row has seventh value 4. The SERIE rows here carry 3 or 2 in the
        // eleventh position.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','3','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','3','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','3','0','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','3','0','0',4,NULL,NULL,'0',3)");
        // In this block the ESER rows' eighth value is 3 when the sixth is '0', except for the '2'
        // and '8' rows with sixth value '1', which have 2.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','3','0','0',4,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','3','0','0',4,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','3','0','1',4,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','3','0','1',4,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','3','0','1',4,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','3','0','1',4,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','3','1','0',4,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','3','1','0',4,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','3','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','3','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','3','1','0',4,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','3','1','0',4,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','3','1','0',4,NULL,NULL,'0',3)");

    }
}
