/*
 * Adds the ESCLUDI_GEN flag to ESERCIZI, then creates GENERATOR and fills it with twenty preset
 * rows. Each row's DES spells out the same choices that its IND columns encode, so the two must be
 * kept in step when a row is edited. The rows cover one, two and three SCHEDE, and the one-SCHEDA
 * set has only Principiante rows.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update18 {

	SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme){
		this.db=dbGymme;
		
		// Existing exercises get '0' from the default; nothing in this method sets an exercise to
		// '1'.
		db.execSQL("ALTER TABLE ESERCIZI ADD COLUMN ESCLUDI_GEN VARCHAR(1) DEFAULT '0'");
		
		// GRP_X_SCHEDA, ESER_X_GRP and RIP have no default, so a row inserted without them stores
		// NULL there. REC has TEXT affinity from VARCHAR(5), so the numbers inserted below are
		// stored as text: for example, 1.5 becomes '1.5' and 1 becomes '1'.
		db.execSQL("CREATE TABLE IF NOT EXISTS GENERATOR (_id INTEGER PRIMARY KEY AUTOINCREMENT, DES VARCHAR(60) DEFAULT '' ,IND_SCHEDE VARCHAR(1) DEFAULT '', IND_DURATA VARCHAR(1) DEFAULT '',IND_OBBIETTIVO VARCHAR(1) DEFAULT '',IND_LIVELLO  VARCHAR(1) DEFAULT '',GRP_X_SCHEDA INTEGER , ESER_X_GRP INTEGER , RIP INTEGER , REC VARCHAR(5) DEFAULT '0')");

		// The codes, as read from each row's DES: IND_DURATA '0' is 30min and '1' is 60min,
		// IND_OBBIETTIVO '1' is Tonificazione and '0' is Crescita, IND_LIVELLO '0' is Principiante
		// and '1' is Intermedio, and IND_SCHEDE is the leading digit. This row is therefore
		// '1','0','1','0'.
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('1Scheda/30min/Tonificazione/Principiante' , '1','0','1','0', 8 , 1 , 12 , 1.5 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('1Scheda/60min/Tonificazione/Principiante' , '1','1','1','0', 8 , 2 , 15 , 1   )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('1Scheda/30min/Crescita/Principiante' , '1','0','0','0', 8 , 1 , 10 , 1.5 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('1Scheda/60min/Crescita/Principiante' , '1','1','0','0', 8 , 2 , 10 , 1.5 )");
		
		// From here on GRP_X_SCHEDA is 3 in every row, against 8 in the four one-SCHEDA rows
		// above.
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/30min/Tonificazione/Principiante' , '2','0','1','0', 3 , 2 , 12 , 1.5 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/60min/Tonificazione/Principiante' , '2','1','1','0', 3 , 3 , 15 , 1.5   )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/30min/Crescita/Principiante' , '2','0','0','0', 3 , 2 , 10 , 2 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/60min/Crescita/Principiante' , '2','1','0','0', 3 , 3 , 10 , 2 )");
		
		// The Intermedio rows differ from their Principiante counterparts only in IND_LIVELLO '1'
		// and in their numbers. For example, 2Schede/30min/Crescita goes from ESER_X_GRP 2 and RIP
		// 10 to ESER_X_GRP 1 and RIP 8, with REC 2 in both.
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/30min/Tonificazione/Intermedio' , '2','0','1','1', 3 , 1 , 10 , 2 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/60min/Tonificazione/Intermedio' , '2','1','1','1', 3 , 2 , 12 , 2  )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/30min/Crescita/Intermedio' , '2','0','0','1', 3 , 1 , 8 , 2 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('2Schede/60min/Crescita/Intermedio' , '2','1','0','1', 3 , 2 , 8 , 2 )");
		
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/30min/Tonificazione/Principiante' , '3','0','1','0', 3 , 3 , 12 , 1.5 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/60min/Tonificazione/Principiante' , '3','1','1','0', 3 , 3 , 12 , 1.5   )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/30min/Crescita/Principiante' , '3','0','0','0', 3 , 2 , 10 , 2 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/60min/Crescita/Principiante' , '3','1','0','0', 3 , 4 , 10 , 2 )");
		
		// REC reaches 2.5 only in the two Crescita/Intermedio rows of this block, where it is
		// stored as '2.5'.
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/30min/Tonificazione/Intermedio' , '3','0','1','1', 3 , 2 , 10 , 1.5 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/60min/Tonificazione/Intermedio' , '3','1','1','1', 3 , 3 , 12 , 2 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/30min/Crescita/Intermedio' , '3','0','0','1', 3 , 2 , 8 , 2.5 )");
		db.execSQL("INSERT INTO GENERATOR (DES, IND_SCHEDE,IND_DURATA,IND_OBBIETTIVO, IND_LIVELLO, GRP_X_SCHEDA , ESER_X_GRP , RIP , REC) VALUES ('3Schede/60min/Crescita/Intermedio' , '3','1','0','1', 3 , 3 , 8 , 2.5 )");
		
	}
}
