/*
 * Creates and migrates the SQLite file WOSHARE.gymme through Android's SQLiteOpenHelper, which
 * compares the version stored in the file with 22 and calls onCreate for a missing database or
 * onUpgrade for an older one. onCreate builds four tables, ALLENAMENTI, ALLENAMENTI_SCHEDE,
 * ALLENAMENTI_ESERCIZI and ALLENAMENTI_SERIE, in their version-13 shape and then runs every
 * aggiornamentiDB step from 14 to 22. onUpgrade runs only the steps newer than the stored version.
 * Both paths therefore end with the same columns, as long as each step is called from both places
 * in ascending order.
 */
package brasatec.software.gymmefree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no fields of its own; all state lives in the database file managed by the SQLiteOpenHelper
 * base class.
 */
public class GymmeDBExport extends SQLiteOpenHelper {

	
    /**
     * Callers get the database through the inherited getWritableDatabase or getReadableDatabase,
     * and creation or migration happens lazily on that first open, not here.
     */
    public GymmeDBExport(Context context) {
        // The last argument, 22, must equal the highest aggiornamentiDB step; raising it needs a
        // new step called from both onCreate and onUpgrade, or fresh and upgraded installs will
        // differ. The null factory selects the default cursor type.
        super(context, "WOSHARE.gymme", null, 22);
    }

    /**
     * Each child table repeats its parents' keys both as row ids (_id_all, _id_scheda,
     * _id_esercizio) and as PRG_ values, all as plain columns with no declared constraint, so the
     * schema does not check that a parent row exists. Quoted defaults such as '1' on INTEGER
     * columns are stored as numbers through SQLite type affinity.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
 		//---------------------------------------------------------------------------
 		//---TABELLA-ALLENAMENTI---------------------------------------------------
        db.execSQL("CREATE TABLE ALLENAMENTI"
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"  
        + " PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0',"
        + " DES_ALL VARCHAR(50) DEFAULT '',"
        + " FLG_ATTIVO INTEGER DEFAULT '1',"
        + " FLG_INSMOB INTEGER DEFAULT '0',"
        + " DATA_INIZ VARCHAR(10) DEFAULT '',"
        + " DATA_FINE VARCHAR(10) DEFAULT '',"
        + " NUM_SETT INTEGER DEFAULT '1',"
        + " NUM_FREQ INTEGER DEFAULT '1',"
        + " NUM_CICLI_TOT INTEGER DEFAULT '1',"
        + " NUM_CICLO_ATT INTEGER DEFAULT '0',"
        + " NUM_SETT_ATT INTEGER DEFAULT '0',"
        + " NOTE_ALL VARCHAR(250) DEFAULT '',"
        + " IND_SYNC INTEGER DEFAULT '1')"
        );
        //---------------------------------------------------------------------------
 		//---TABELLA-ALLENAMENTI_SCHEDE----------------------------------------------
        db.execSQL("CREATE TABLE ALLENAMENTI_SCHEDE"  
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "_id_all INTEGER,"
        + " PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0',"
        + " PRG_SCHEDA INTEGER NOT NULL DEFAULT '0',"
        + " DES_SCHEDA VARCHAR(50) DEFAULT '',"
        + " DATA VARCHAR(15) DEFAULT '',"
        + " KCAL_SCHEDA FLOAT DEFAULT '0',"
        + " FLG_DONE INTEGER DEFAULT '0',"
        + " TMP_DURATA_PREV_SEC INTEGER DEFAULT '0',"
        + " TMP_DURATA_PREV_DES VARCHAR(9) DEFAULT '0m0s',"
        + " TMP_DURATA_EFFETTIVA_DES VARCHAR(9) DEFAULT '0m0s')"
        );
        //---------------------------------------------------------------------------
        //---TABELLA-ALLENAMENTI_ESERCIZI-------------------------------------------
        db.execSQL("CREATE TABLE ALLENAMENTI_ESERCIZI"
        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + " _id_scheda INTEGER,"
        + " _id_all INTEGER,"
        + " PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0',"
        + " PRG_SCHEDA INTEGER NOT NULL DEFAULT '0',"
        + " PRG_ESER INTEGER NOT NULL DEFAULT '0',"
        + " DES_ESER VARCHAR(100),"
        + " NUM_SERIE INTEGER ,"
        + " NUM_RIP  VARCHAR(50),"
        + " TMP_REC VARCHAR(5),"
        + " TMP_RIP VARCHAR(5),"
        + " DES_GRUPPO VARCHAR(50),"
        + " COD_GRUPPO VARCHAR(15) ,"
        + " VAL_PASSO VARCHAR (5) DEFAULT '1',"
        + " RISORSA VARCHAR(50) DEFAULT '',"
        + " IND_TIPOATTREZZO VARCHAR(10) DEFAULT '3',"
        + " KCAL_ESER FLOAT DEFAULT '0',"
        + " VAL_MOLT_PESO VARCHAR(5) DEFAULT '1',"
        + " VAL_PESO_ASTA VARCHAR(5) DEFAULT '0',"
        + " VAL_MASSA_AGGIUNTIVA VARCHAR(5) DEFAULT '0',"
        + " PESO_KG FLOAT DEFAULT '0',"
        + " FLG_DONE INTEGER DEFAULT '0')"
        );    
		//---------------------------------------------------------------------------
		//---TABELLA-ALLENAMENTI_SERIE----------------------------------------------------
        db.execSQL("CREATE TABLE ALLENAMENTI_SERIE"
        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," 
        + " _id_esercizio INTEGER,"
        + " _id_scheda INTEGER,"
        + " _id_all INTEGER,"
        + " PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0',"
        + " PRG_SCHEDA INTEGER NOT NULL  DEFAULT '0' ,"
        + " PRG_ESER INTEGER NOT NULL  DEFAULT '0' ,"
        + " PRG_SERIE INTEGER NOT NULL  DEFAULT '0' ," 
        + " PESO_KG FLOAT,"
        + " NUM_RIP VARCHAR(50),"
        + " TMP_REC VARCHAR(5),"
        + " IND_VAR VARCHAR(1) DEFAULT '0',"
        + " VAL_PASSO VARCHAR(5) DEFAULT '1' ,"
        + " KCAL_SERIE FLOAT DEFAULT '0' ,"
        + " IND_TIPOATTREZZO VARCHAR(10) DEFAULT '3' ,"
        + " FLG_DONE INTEGER DEFAULT '0')"
        );

		//******************************************************
        //AGGIORNAMENTI 
        //******************************************************
        aggiornamentiDB14(db);
        // The steps must follow the CREATE TABLE statements and run in ascending order: ALTER
        // TABLE fails on a table that does not exist yet, and a new database has to end with
        // exactly the columns an upgraded one has.
        aggiornamentiDB15(db);
        // Calling every step here means a fresh install never passes through onUpgrade; the helper
        // then records version 22 for it.
        aggiornamentiDB16(db);
        aggiornamentiDB17(db);
        aggiornamentiDB18(db);
        aggiornamentiDB19(db);
       	// Step 20 adds the same set of extra columns to all four tables, so it depends on all four
       	// CREATE statements above.
       	aggiornamentiDB20(db);
    	aggiornamentiDB21(db);
    	// Step 22 is last because it is the current version; any later step must be appended after
    	// it.
    	aggiornamentiDB22(db);

        
    }//fine oncreate

    /**
     * The if blocks are not else-if, so every block whose threshold is at or above oldVersion
     * runs, oldest first. For example, oldVersion 19 skips the blocks for 14 to 19 and runs 20, 21
     * and 22. newVersion is not read, so the chain always ends at 22, and no tables are created
     * here, so the four base tables must already exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    	//AGGIORNAMENTI (Non c'è bisogno di ricreare i db. Basta fare UN ALTER da questa VERSIONE a quella vecchia.
    	//VERSIONE DATABASE 14
    	if (oldVersion <= 13)
    	{
			// Only databases at version 13 or lower take this step; they then also fall through
			// every block below.
			aggiornamentiDB14(db);
    	}

    	//VERSIONE DATABASE 15
    	if (oldVersion <= 14)
    	{
			// A database stored at 14 starts here, since its step-14 columns already exist and
			// re-adding them would fail.
			aggiornamentiDB15(db);
    	}

    	//VERSIONE DATABASE 16
    	if (oldVersion <= 15)
    	{
			// Step 16 is called in order even though its body executes nothing.
			aggiornamentiDB16(db);
    	}

    	//VERSIONE DATABASE 17
    	if (oldVersion <= 16)
    	{
			// Version 16 and below reach this block; step 17 adds columns only to
			// ALLENAMENTI_ESERCIZI.
			aggiornamentiDB17(db);
    	}
    	
    	//VERSIONE DATABASE 18
    	if (oldVersion <= 17)
    	{
			// As with step 16, the call runs no SQL but keeps the sequence matching onCreate.
			aggiornamentiDB18(db);
    	}
    	
    	//VERSIONE DATABASE 19
    	if (oldVersion <= 18)
    	{
			// A database stored at 18 starts here and then runs 20, 21 and 22 too.
			aggiornamentiDB19(db);
    	}

    	//VERSIONE DATABASE 20
    	if (oldVersion <= 19)
    	{
    		// Step 20 is the largest step: it adds seventeen columns to each of three tables and
    		// eighteen to ALLENAMENTI_SCHEDE.
    		aggiornamentiDB20(db);
    	}
    	
    	//VERSIONE DATABASE 21
    	if (oldVersion <= 20)
    	{
    		// A database stored at 20 runs only this block and the one for 22.
    		aggiornamentiDB21(db);
    	}

    	//VERSIONE DATABASE 22
    	if (oldVersion <= 21)
    	{
    		// A database stored at 21 runs only this step; one already at 22 never enters
    		// onUpgrade.
    		aggiornamentiDB22(db);
    	}
    	
    	
    }

    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 14
	private void aggiornamentiDB14(SQLiteDatabase db)
	{
		
		//=========aggiunta nota wo e reg-----------------------------
		//tabella ALLENAMENTI_ESERCIZI
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA VARCHAR(4000) DEFAULT ''");
		// SQLite's ADD COLUMN fails if the column already exists, so a step must run exactly once
		// per database. Because SQLiteOpenHelper runs onCreate and onUpgrade in one transaction, a
		// failing statement rolls back the whole migration and the stored version stays unchanged.
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN REG1 VARCHAR(2) DEFAULT '0'");
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN REG2 VARCHAR(2) DEFAULT '0'");
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN REG3 VARCHAR(2) DEFAULT '0'");
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN DES_REG1 VARCHAR(200) DEFAULT ''");
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN DES_REG2 VARCHAR(200) DEFAULT ''");
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN DES_REG3 VARCHAR(200) DEFAULT ''");
		//===============================================================================
		
	}

    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 15
	private void aggiornamentiDB15(SQLiteDatabase db)
	{
		// The DEFAULT in ADD COLUMN also fills rows that already exist, so old ALLENAMENTI_SCHEDE
		// rows read GIORNO_ALL as 0.
		db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN GIORNO_ALL INTEGER DEFAULT 0");
		// Existing ALLENAMENTI rows, and new ones inserted without the column, get ID_UTENTE 1.
		db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN ID_UTENTE INTEGER DEFAULT 1");
		
		//AGGIORNAMENTI PER I SINGOLI RECUPERI........
		//VIENE MEMORIZZATO IL VALORE D ELLE RIPETIZIONI ORIGINALE.........E SE C'è STATA MODIFICA RISPETTO A QUESTO.......
		//ESEMPIO....ES  20\20\30  DIVENTA  20\20\25.........ORI SARA' 20\20\30....... RIPETIZIONI SARA '20\20\25'
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_RIP_ORI VARCHAR(50)");
		// NUM_RIP_ORI, added just before with no DEFAULT, is NULL on rows that existed before this
		// step, while FLG_TEMP reads 0. Code reading NUM_RIP_ORI must handle NULL for those rows.
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN FLG_TEMP INTEGER DEFAULT 0");
		//FINE AGGIORNAMENTI PER I SINGOLI RECUPERI........
		
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_TEMP INTEGER DEFAULT 0");
	}
	
    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 16
	private void aggiornamentiDB16(SQLiteDatabase db)
	{
		
	}

    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 17
	private void aggiornamentiDB17(SQLiteDatabase db)
	{
		// Existing exercise rows get an empty COD_SUBGRUPPO rather than NULL.
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN COD_SUBGRUPPO VARCHAR(15) DEFAULT ''");
		// SUPERSET_WNEXT is declared as one character, defaulting to empty; SQLite does not
		// enforce the declared length.
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN SUPERSET_WNEXT VARCHAR(1) DEFAULT ''");
	}
    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 18
	private void aggiornamentiDB18(SQLiteDatabase db)
	{
		
	}
	//VERSIONE DATABASE 19
	private void aggiornamentiDB19(SQLiteDatabase db)
	{
	  	// FLG_ESAURIMENTO is added to both the exercise and series tables with the same text
	  	// default '0', so code comparing it must use the string form.
	  	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");
		// The series copy must be added in the same step so both tables gain the column together.
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN FLG_ESAURIMENTO VARCHAR(1) DEFAULT '0'");
	}

    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 20
	private void aggiornamentiDB20(SQLiteDatabase db)
	{
		//tabella ALLENAMENTI
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR1 INTEGER DEFAULT 0");
    	// ALLENAMENTI gains five BAR, three CHECK, three NUM_INT, three NUM_DOUBLE and three NOTA
    	// columns, all defaulting to 0 or ''.
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR4 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN BAR5 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    	// SQLite does not limit VARCHAR(100); longer text is stored unchanged, so any length rule
    	// must come from the code that writes these columns.
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
    	
		//tabella ALLENAMENTI_SCHEDE
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN TIME_LIMIT INTEGER DEFAULT 0");
    	// ALLENAMENTI_SCHEDE gets the same seventeen columns as the other tables, plus TIME_LIMIT
    	// added just above.
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR4 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN BAR5 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SCHEDE ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
    	
		//tabella ALLENAMENTI_ESERCIZI
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR1 INTEGER DEFAULT 0");
    	// ALLENAMENTI_ESERCIZI receives the identical seventeen-column set; keeping the four lists
    	// in step lets the same column names be used on every table.
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR4 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN BAR5 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    	// FLOAT takes SQLite REAL affinity, so these columns keep fractional values, unlike the
    	// NUM_INT columns.
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
    	
		//tabella ALLENAMENTI_SERIE
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR1 INTEGER DEFAULT 0");
    	// ALLENAMENTI_SERIE receives the same set again, which brings every one of the four tables
    	// to its step-20 shape.
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR4 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN BAR5 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN CHECK1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN CHECK2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN CHECK3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_INT1 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_INT2 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_INT3 INTEGER DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_DOUBLE1 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_DOUBLE2 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NUM_DOUBLE3 FLOAT DEFAULT 0");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NOTA1 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NOTA2 VARCHAR(100) DEFAULT ''");
    	db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN NOTA3 VARCHAR(100) DEFAULT ''");
    	
	}

    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 21
	private void aggiornamentiDB21(SQLiteDatabase db)
	{
		// FLG_A_TEMPO is added only to ALLENAMENTI_ESERCIZI, while TMP_ESECUZIONE on the next two
		// lines goes to both the exercise and the series tables.
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN FLG_A_TEMPO INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE ALLENAMENTI_ESERCIZI ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
		// The series copy of TMP_ESECUZIONE starts at 0 for existing rows, the same as the
		// exercise copy.
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN TMP_ESECUZIONE INTEGER DEFAULT 0");
	}

    //----------------------------------------------------------------------------------	
	//VERSIONE DATABASE 22
	private void aggiornamentiDB22(SQLiteDatabase db)
	{
		// UM1VAL to UM3VAL are added only to ALLENAMENTI_SERIE, as three-character text defaulting
		// to ''.
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM1VAL VARCHAR(3) DEFAULT ''");
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM2VAL VARCHAR(3) DEFAULT ''");
		// This is the last statement for version 22; rows written before it read all three columns
		// as empty strings.
		db.execSQL("ALTER TABLE ALLENAMENTI_SERIE ADD COLUMN UM3VAL VARCHAR(3) DEFAULT ''");
	}

}
