/*
 * Seeds a workout generator's lookup data in an Android SQLite database. One update call stores
 * the given handle, creates GENERATOR_ECCEZIONI when it is missing, and fills it with fixed
 * override rows. It then appends ten preset rows to a GENERATOR table that must already exist with
 * the named columns. Every statement is a literal passed to SQLiteDatabase.execSQL in sequence, so
 * their order only decides the AUTOINCREMENT ids the rows receive. If GENERATOR is absent, execSQL
 * throws SQLException at the first preset, and the override rows stay written.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps no state between calls except the last database handle passed to update.
 */
public class Update22 {

    /**
     * Package-private and reassigned on every update call. It keeps pointing at the handle after
     * update returns, and this class never closes it.
     */
    SQLiteDatabase db;

    /**
     * Opens no transaction of its own, so if a statement fails midway, the earlier rows remain
     * unless a caller's transaction rolls them back. Only the CREATE is guarded by IF NOT EXISTS,
     * so a second call on the same database appends another full copy of every row under new ids.
     */
    public void update(SQLiteDatabase dbGymme){

        // Every statement below goes through this one field rather than the parameter.
        db=dbGymme;

        //Generator exceptions: ESER rows set NUM_ESER, SERIE rows set NUM_SERIE
        db.execSQL("CREATE TABLE IF NOT EXISTS GENERATOR_ECCEZIONI  (_id INTEGER PRIMARY KEY AUTOINCREMENT, TIPO VARCHAR(20) DEFAULT '', COD_GRUPPO VARCHAR(15) DEFAULT '', " +
                "IND_DURATA VARCHAR(1) DEFAULT '', IND_OBBIETTIVO VARCHAR(1) DEFAULT '', IND_LIVELLO  VARCHAR(1) DEFAULT '', NUM_SCHEDE INTEGER, NUM_ESER INTEGER, " +
                "NUM_RIP INTEGER , REC VARCHAR(5) DEFAULT '0', NUM_SERIE INTEGER)");

        //ESER
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','','',NULL,2,NULL,'0',NULL)");
        // Values are positional in the CREATE order: _id, TIPO, COD_GRUPPO, IND_DURATA,
        // IND_OBBIETTIVO, IND_LIVELLO, NUM_SCHEDE, NUM_ESER, NUM_RIP, REC, NUM_SERIE, so adding or
        // reordering a column shifts every insert here. NULL for _id lets AUTOINCREMENT pick the
        // id. This row gives COD_GRUPPO '0', IND_DURATA '1', NUM_SCHEDE 3, NUM_ESER 2. In every
        // row NUM_RIP is NULL and REC is '0'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','1','','',3,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','2','','',NULL,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','','',3,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','2','','',3,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','2','','',1,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','','',1,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','1','','',1,1,NULL,'0',NULL)");
        // IND_DURATA is an empty string here, not NULL, so a comparison with '0' or IS NULL will
        // not match this row.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','1','','','',NULL,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','1','2','','',3,2,NULL,'0',NULL)");
        // Traced: COD_GRUPPO '3', IND_DURATA '2', IND_OBBIETTIVO '', IND_LIVELLO '0', NUM_SCHEDE
        // 3, NUM_ESER 4.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','','0',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','','0',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','0','','',NULL,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','','',NULL,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','2','','',2,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','','',1,1,NULL,'0',NULL)");
        //SERIE
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','0','','',NULL,NULL,NULL,'0',2)");
        // These SERIE rows leave NUM_SCHEDE NULL. For COD_GRUPPO '6', NUM_SERIE rises 2, 4, 6 as
        // IND_DURATA goes '0', '1', '2'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','1','','',NULL,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','2','','',NULL,NULL,NULL,'0',6)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','2','','',NULL,NULL,NULL,'0',4)");


        //ESER
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','','',2,1,NULL,'0',NULL)");
        // With the row above, groups '0', '2' and '7' share IND_DURATA '0', NUM_SCHEDE 2, NUM_ESER
        // 1. Group '8' below instead sets IND_LIVELLO '1' and NUM_ESER 2.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','0','','',2,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','0','','',2,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','0','','1',2,2,NULL,'0',NULL)");
        //SERIE
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','0','','1',2,NULL,NULL,'0',2)");

        //ESER
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','1','0',2,2,NULL,'0',NULL)");
        // From here both IND_OBBIETTIVO and IND_LIVELLO are filled, e.g. group '6' with ('1','0')
        // and NUM_SCHEDE 2 gets NUM_ESER 2.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','0','1','0',2,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','0','0','0',3,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','0','0','0',3,2,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','0','0','1',3,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','0','0','1',3,1,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','0','0','1',3,1,NULL,'0',NULL)");

        //SERIE
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','1','1','0',2,NULL,NULL,'0',3)");
        // Groups '2' to '8' get the same NUM_SERIE 3 for IND_DURATA '2' and NUM_SCHEDE 2, with
        // both indexes left ''.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','2','','',2,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','2','','',2,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','2','','',2,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','2','','',2,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','2','','',2,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','2','','',2,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','2','','',2,NULL,NULL,'0',3)");

        // This and the next two blocks each cover groups '2' to '8' with IND_DURATA '2',
        // NUM_SCHEDE 2, NUM_ESER 3. They differ only in the (IND_OBBIETTIVO, IND_LIVELLO) pair:
        // ('0','1') here, then ('1','0'), then ('1','1').
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','2','0','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','0','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','4','2','0','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','0','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','2','0','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','2','0','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','2','0','1',2,3,NULL,'0',NULL)");

        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','2','1','0',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','1','0',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','4','2','1','0',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','1','0',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','2','1','0',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','2','1','0',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','2','1','0',2,3,NULL,'0',NULL)");

        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','2','1','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','1','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','4','2','1','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','1','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','2','1','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','2','1','1',2,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','2','1','1',2,3,NULL,'0',NULL)");

        // Group '4' with pair ('1','0') and NUM_SCHEDE 2 gets NUM_SERIE 4. The block above with
        // empty indexes gives 3.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','2','1','0',2,NULL,NULL,'0',4)");

        // For NUM_SCHEDE 3 and pair ('0','0'), NUM_SERIE is 4 for groups '3' and '5', 5 for '6',
        // and 3 for '1', '2', '4', '7', '8'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','2','0','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','2','0','0',3,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','2','0','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','2','0','0',3,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','7','2','0','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','2','0','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','2','0','0',3,NULL,NULL,'0',5)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','1','2','0','0',3,NULL,NULL,'0',3)");

        // Pair ('1','0') with NUM_SCHEDE 3 gives NUM_ESER 4 to groups '3' and '5' and 3 to '0',
        // '1', '2', '6', '8'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','2','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','1','0',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','1','0',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','2','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','1','2','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','2','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','2','1','0',3,3,NULL,'0',NULL)");

        // The matching SERIE rows follow the same split: 4 series for groups '3' and '5', 3 for
        // '0', '1', '2', '8'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','2','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','2','1','0',3,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','2','1','0',3,NULL,NULL,'0',4)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','2','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','2','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','1','2','1','0',3,NULL,NULL,'0',3)");

        // Pair ('1','1') covers all nine groups '0' to '8', again with NUM_ESER 4 only for '3' and
        // '5'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','2','2','1','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','1','1',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','1','1',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','8','2','1','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','4','2','1','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','7','2','1','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','2','1','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','1','2','1','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','2','1','1',3,3,NULL,'0',NULL)");

        // For the same pair, SERIE overrides exist just for group '6' (5) and '1' (4).
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','2','1','1',3,NULL,NULL,'0',5)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','1','2','1','1',3,NULL,NULL,'0',4)");

        // Pair ('0','1') with NUM_SCHEDE 3 gives groups '3' and '5' NUM_ESER 4 and group '1'
        // NUM_ESER 3. The SERIE row after it gives group '6' 4 series.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','2','0','1',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','2','0','1',3,4,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','1','2','0','1',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','2','0','1',3,NULL,NULL,'0',4)");

        // These rows switch to IND_DURATA '1' with NUM_SCHEDE 3. Group '0' with pair ('0','1')
        // gets NUM_SERIE 2, while group '6' gets 3 for both ('1','1') and ('0','1').
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','1','1','1',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','1','0','1',3,NULL,NULL,'0',2)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','6','1','0','1',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','0','0',3,3,NULL,'0',NULL)");

        // Pair ('0','0') at IND_DURATA '1' sets 3 series for groups '3' and '5'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','1','0','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','1','0','0',3,NULL,NULL,'0',3)");

        // Pair ('1','0') at IND_DURATA '1' sets NUM_ESER 3 for groups '3', '5', '0', '6'.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','3','1','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','5','1','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','0','1','1','0',3,3,NULL,'0',NULL)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'ESER','6','1','1','0',3,3,NULL,'0',NULL)");

        // SERIE rows for the same key give 3 series to six groups. '0', '3', '5' also have ESER
        // rows above, while '2', '4', '8' appear only here.
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','0','1','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','3','1','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','5','1','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','4','1','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','2','1','1','0',3,NULL,NULL,'0',3)");
        db.execSQL("INSERT INTO GENERATOR_ECCEZIONI VALUES(NULL,'SERIE','8','1','1','0',3,NULL,NULL,'0',3)");

        //Schede Generator
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('1Scheda/90min/Tonificazione/Principiante' , '1','2','1','0', 8 , 2 , 15 , 1.5 )");
        // GENERATOR inserts name their columns, so column order there does not matter, and unnamed
        // columns take their defaults. Each DES segment matches an index: the leading count with
        // IND_SCHEDE, 'Tonificazione' with IND_OBBIETTIVO '1', 'Crescita' with '0', 'Principiante'
        // with IND_LIVELLO '0', 'Intermedio' with '1'. All ten presets use IND_DURATA '2'. Traced:
        // IND_SCHEDE '1', GRP_X_SCHEDA 8, ESER_X_GRP 2, RIP 10, REC 1.5.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('1Scheda/90min/Crescita/Principiante' , '1','2','0','0', 8 , 2 , 10 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('2Schede/90min/Tonificazione/Principiante' , '2','2','1','0', 3 , 3 , 12 , 1.5 )");
        // REC is a numeric literal here, unlike the text '0' in GENERATOR_ECCEZIONI. How it is
        // stored depends on GENERATOR's declared column type.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('2Schede/90min/Crescita/Principiante' , '2','2','0','0', 3 , 3 , 10 , 2 )");
        // With two schede, each intermediate preset takes ESER_X_GRP 2 instead of the beginner's
        // 3, and RIP 2 lower: 12 to 10 for Tonificazione, 10 to 8 for Crescita.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('2Schede/90min/Tonificazione/Intermedio' , '2','2','1','1', 3 , 2 , 10 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('2Schede/90min/Crescita/Intermedio' , '2','2','0','1', 3 , 2 , 8 , 2 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('3Schede/90min/Tonificazione/Principiante' , '3','2','1','0', 3 , 4 , 12 , 1.5 )");
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('3Schede/90min/Crescita/Principiante' , '3','2','0','0', 3 , 3 , 10 , 2 )");
        // The only preset with GRP_X_SCHEDA 4; every other preset uses 3, except the single-scheda
        // ones, which use 8.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('3Schede/90min/Tonificazione/Intermedio' , '3','2','1','1', 4 , 2 , 10 , 1.5 )");
        // The only preset with REC 2.5, paired with the lowest RIP value, 8.
        db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC)" +
                " VALUES ('3Schede/90min/Crescita/Intermedio' , '3','2','0','1', 3 , 3 , 8 , 2.5 )");
    }

}
