/*
 * Creates, fills and migrates the app's SQLite database of exercises, muscle groups, equipment
 * types, users, training plans with their sheets, exercises and sets, and diary records, and gives
 * the app small lookups and edits on that data. onCreate works in a fixed order: tables, view,
 * triggers, seed rows, and then every numbered step that onUpgrade can run, so a new file passes
 * through the same steps as an upgraded one. The triggers cascade deletes, close gaps in
 * progressive numbers and roll calorie totals up from sets to exercises to sheets. Methods that
 * take a db argument can run while the file is being created or upgraded; the rest open it with
 * getWritableDatabase and need it already open.
 */
package brasatec.software.gymmefree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import brasatec.software.gymmefree.allenamenti.DesGruppoAttrezzo;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.allenamenti.Serie;
import brasatec.software.gymmefree.util.DescrizioneEsercizio;

/**
 * This helper owns the GYMMEPPC.sqlite schema. onCreate builds every table, view and trigger,
 * loads the seed rows, then applies each numbered step in order to the new file.
 *
 * Opens the app database and migrates it one version step at a time. It also rewrites stored
 * descriptions in the device language and computes the next progressive numbers.
 */
public class GymmeDB extends SQLiteOpenHelper {

	
	/**
	 * Equipment-type codes kept as SQL literals with their quotes included, a form that can be
	 * pasted straight into SQL text. The values '0' to '6' are the IND_TIPOATTREZZO keys of the
	 * seven TIPI_ATTREZZO rows and of the seven SEGNAPESO_UTENTI rows that onCreate inserts. For
	 * example, manubri holds '3', the row described as Manubri/Cavi.
	 */
	public static final String bilanciere = "'1'";
	/**
	 * kambered holds '0', the code of the Bilanciere Cambered row, even though it is declared
	 * after bilanciere. The same text '0' is also the addome group code further down, so each
	 * constant has meaning only against the column it is compared with.
	 */
	public static final String kambered = "'0'";
	public static final String macchine = "'2'";
	public static final String manubri = "'3'";
	public static final String squat = "'4'";
	public static final String corpolibero = "'5'";
	/**
	 * corpolibero '5' is the code of the seeded Trazioni/Estensioni equipment row, and the pull-up
	 * exercises 30 and 97 in ESERCIZI carry it.
	 */
	public static final String cardio = "'6'";
	public static final String kettlebell = "'7'";
	/**
	 * Codes '7' to '9' and '99' go beyond the seven TIPI_ATTREZZO rows seeded in onCreate.
	 * IND_TIPOATTREZZO is VARCHAR(10) text, so the two-character '99' fits and is compared as
	 * text.
	 */
	public static final String sacco = "'8'";
	public static final String elastici ="'9'";
	public static final String cavi ="'99'";
	
	
	
	/**
	 * Muscle-group codes in the same quoted form, for the COD_GRUPPO columns of ESERCIZI,
	 * GRUPPI_MUSCOLARI and ALLENAMENTI_ESERCIZI. The codes '0' to '9' match the ten
	 * GRUPPI_MUSCOLARI rows that onCreate seeds. no_gruppo is the quoted literal for the case
	 * where there is no group code.
	 */
	public static final String no_gruppo = "''";
	public static final String addome = "'0'";
	public static final String avambracci = "'1'";
	public static final String bicipiti = "'2'";
	public static final String dorso = "'3'";
	public static final String gambe = "'4'";
	public static final String petto = "'5'";
	public static final String polpacci = "'6'";
	/**
	 * spalle '7' is the group of every DELA, DELC, DELP and TRAP subgroup seeded in
	 * GRUPPI_MUSCOLARI_SUB. It is also the group of the most shoulder exercises in the ESERCIZI
	 * seeds, for example ids 8, 9, 47 and 85.
	 */
	public static final String spalle = "'7'";
	public static final String tricipiti = "'8'";
	/**
	 * aerobico '9' is the group of the cardio exercises seeded in ESERCIZI (ids 98 to 112). Those
	 * exercises also carry equipment code '6', the value that cardioDiario tests for.
	 */
	public static final String aerobico = "'9'";
	/**
	 * trapezi '10' and glutei '11' go beyond the ten groups seeded in onCreate. In those seeds the
	 * trapezius exercise 85 is filed under spalle with subgroup TRAP, and Glutei appears as
	 * subgroup GLU under gambe.
	 */
	public static final String trapezi = "'10'";
	public static final String glutei = "'11'";
	
	/**
	 * The Context is kept because onCreate runs later, on the first open of the database, not
	 * during construction.
	 *
	 * Passed to DescrizioneEsercizio, DesGruppoAttrezzo and the steps that take a context, so it
	 * must be set before any of these run.
	 */
	private Context ctx;
	
	/**
	 * Instantiates a new gymme db.
	 *
	 * @param context the context
	 */
	public GymmeDB(Context context) {
		// SQLiteOpenHelper compares 133 with the version stored in the file. A missing file gets
		// onCreate, and an older file gets onUpgrade with its stored number as oldVersion. The
		// number must equal the last step that both methods run (update133). Adding a step means
		// raising this number, adding the call to onCreate, and adding an oldVersion <= 133 block
		// to onUpgrade.
		super(context, "GYMMEPPC.sqlite", null, 133);
		// Update47, Update50, Update57, Update59 and the Update object built in onCreate and
		// onUpgrade all receive this same reference, as do the DescrizioneEsercizio and
		// DesGruppoAttrezzo built by the description helpers.
		ctx = context;
	}
	
	/**
	 * Runs once, when no database file exists yet. SQLiteOpenHelper runs it inside a transaction,
	 * so an exception from any statement or step rolls the whole creation back, and the next open
	 * starts again from an empty file. Because the handle is passed in, the helper's own
	 * getWritableDatabase-based methods cannot be used from here: SQLiteOpenHelper rejects a
	 * recursive open while it is creating the database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {		
		// Every table here except GRUPPI_MUSCOLARI_SUB declares _id INTEGER PRIMARY KEY
		// AUTOINCREMENT. Explicit ids in the seed inserts are kept as given, and a later insert
		// without an id gets one above the largest ever used. WIZARD rows hold a code, a
		// description and an integer VALORE; ripristinaAiutiFineSessione deletes the rows whose
		// VALORE is 0.
		db.execSQL("CREATE TABLE WIZARD (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "CODICE VARCHAR(20) DEFAULT '' , " +
				   "DESCRIZIONE VARCHAR(100) DEFAULT '' , " +
				   "VALORE INTEGER" +
				   ")");
		// Exercise catalogue. COD_GRUPPO, COD_SUBGRUPPO and IND_TIPOATTREZZO point at
		// GRUPPI_MUSCOLARI, GRUPPI_MUSCOLARI_SUB and TIPI_ATTREZZO by value only, with no foreign
		// keys. FLG_STANDARD '1' selects the rows that rigeneraDescrizioniOriInLingua rewrites.
		// RISORSA is the key that desEsercizioInLingua matches and that
		// risorsaAttrezzoInRisorsaVuota fills when it is empty.
		db.execSQL("CREATE TABLE ESERCIZI (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "DES_ESER VARCHAR(50) DEFAULT '' , " +
				   "COD_GRUPPO VARCHAR(15) DEFAULT '' , " +
				   "COD_SUBGRUPPO VARCHAR(15) DEFAULT '' , " +
				   "RISORSA VARCHAR(50) DEFAULT '' , " +
				   "VAL_PASSO FLOAT DEFAULT '0', " +
				   "IND_TIPOATTREZZO VARCHAR(10) DEFAULT '1' , " +
				   "FLG_STANDARD VARCHAR(1) DEFAULT '0'" +
				   ")");
				   
		// Muscle groups, reachable both by _id and by the text code COD_GRUPPO; the seeds give
		// both the same number. desGruppoAttrezzoInLingua rewrites DES_GRUPPO for every row whose
		// RISORSA is not 'gruppi_custom'.
		db.execSQL("CREATE TABLE GRUPPI_MUSCOLARI"+
				   "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
				   " COD_GRUPPO VARCHAR(15) NOT NULL DEFAULT '1',"+
				   " DES_GRUPPO VARCHAR(50) DEFAULT '',"+
				   " ID_COLORE INTEGER DEFAULT '',"+
				   " PRG_ORD INTEGER DEFAULT '',"+
				   " RISORSA VARCHAR(50) DEFAULT '')");
		
		// Subgroups keyed by the pair (COD_GRUPPO, COD_SUBGRUPPO). The same subgroup code may
		// appear under different groups but not twice under one group, and inserting an existing
		// pair fails with a constraint error.
		db.execSQL("CREATE TABLE GRUPPI_MUSCOLARI_SUB"+
				   "(COD_GRUPPO VARCHAR(15) NOT NULL DEFAULT '1', "+
				   "COD_SUBGRUPPO VARCHAR(15) NOT NULL DEFAULT '1', "+
				   "DES_SUBGRUPPO VARCHAR(50) DEFAULT '', "+
				   "PRIMARY KEY ( COD_GRUPPO , COD_SUBGRUPPO ) )");
		
		//DESCRIZIONE UTENTE + SEGNA PESO
		db.execSQL("CREATE TABLE SEGNAPESO_UTENTI ("+
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				   "_id_user INTEGER, "+
				   "IND_TIPOATTREZZO VARCHAR(10) NOT NULL DEFAULT '1', "+
				   "VAL_MOLT_PESO VARCHAR(5) DEFAULT '', "+
				   "VAL_PESO_ASTA VARCHAR(5) DEFAULT '', "+
				   "VAL_MASSA_AGGIUNTIVA VARCHAR(5) DEFAULT '', "+
				   "DES_TIPOATTREZZO VARCHAR(50) DEFAULT '', "+
				   "VAL_PASSO FLOAT DEFAULT '0'"+
				   ")");
		
		// Equipment types. IND_TIPOATTREZZO is the code that ESERCIZI, SEGNAPESO_UTENTI and the
		// plan and diary tables store. RISORSA is the value that both recuperaRisorsaAttrezzo
		// overloads return and that desGruppoAttrezzoInLingua uses to look up a description.
		db.execSQL("CREATE TABLE TIPI_ATTREZZO ("+
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
				   "IND_TIPOATTREZZO VARCHAR(10), "+
				   "DES_TIPOATTREZZO VARCHAR(50), "+
				   "RISORSA VARCHAR(50) DEFAULT '' )");
		
		// User profiles, with every measurement stored as text. Deleting a user fires DEL_AN_USER,
		// which removes the SEGNAPESO_UTENTI rows whose _id_user equals that user's _id.
		db.execSQL("CREATE TABLE UTENTI (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "DES_NOME VARCHAR(80) DEFAULT '', " +
				   "GUID VARCHAR(50) DEFAULT '', " +
				   "DATA_NASCITA VARCHAR(20) DEFAULT '', " +
				   "ALTEZZA VARCHAR(15) DEFAULT '', " +
				   "SESSO VARCHAR(15) DEFAULT '', " +
				   "CIRC_POLSO VARCHAR(15) DEFAULT '', " +
				   "FLG_SYNC INTEGER DEFAULT '0', " +
				   "FLG_ATTIVO INTEGER DEFAULT '0'" +
				   ")");
		
		//DIARIO SCHEDA
		db.execSQL("CREATE TABLE DIARIO_SCHEDA (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "_id_all INTEGER, " +
				   "PRG_DIARIO VARCHAR(50) DEFAULT '', " +
				   "PRG_SCHEDA INTEGER NOT NULL  DEFAULT '1', " +
				   "DES_ALL VARCHAR(50) DEFAULT '', " +
				   "DES_SCHEDA VARCHAR(50) DEFAULT '', " +
				   "TMP_DURATA_EFFETTIVA_DES VARCHAR(50) DEFAULT '', " +
				   "DATA VARCHAR(15) DEFAULT '', " +
				   "ORA_INIZIO VARCHAR(15) DEFAULT '00:00', " +
				   "ORA_FINE VARCHAR(15) DEFAULT '00:00', " +
				   "KCAL_SCHEDA FLOAT DEFAULT '0' , " +
				   "IND_STATO_EXPORT VARCHAR(3) DEFAULT '0', " +
				   "NUM_CICLO_ATT INTEGER DEFAULT '0', " +
				   "NUM_SETT_ATT INTEGER DEFAULT '0'" +
				   ")");
		
		//DIARIO ESERCIZI
		db.execSQL("CREATE TABLE DIARIO_ESERCIZI (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "PRG_DIARIO VARCHAR(50) NOT NULL DEFAULT '0', " +
				   "PRG_ESER INTEGER NOT NULL DEFAULT '0', " +
				   "DES_ESER VARCHAR(100), " +
				   "NUM_SERIE INTEGER , " +
				   "NUM_RIP VARCHAR(50), " +
				   "TMP_REC VARCHAR(5), "+
				   "COD_GRUPPO VARCHAR(50), "+
				   "VAL_PASSO VARCHAR(5) DEFAULT '1', "+
				   "RISORSA VARCHAR(50) DEFAULT '', "+
				   "IND_TIPOATTREZZO VARCHAR(10) DEFAULT '3', "+ 
				   "KCAL_ESER FLOAT DEFAULT '0'"+
				   ")");
		//DIARIO SERIE
		db.execSQL("CREATE TABLE DIARIO_SERIE (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "PRG_DIARIO VARCHAR(50) NOT NULL  DEFAULT '0', " +
				   "PRG_ESER INTEGER NOT NULL  DEFAULT '0' , " +
				   "PRG_SERIE INTEGER NOT NULL  DEFAULT '1' , " +
				   "PESO_KG FLOAT DEFAULT '0', " +
				   "NUM_RIP VARCHAR(50), " +
				   "TMP_REC VARCHAR(5), " +
				   "IND_VAR VARCHAR(1), "+
				   "VAL_PASSO VARCHAR(5) DEFAULT '1' , " +
				   "KCAL_SERIE FLOAT DEFAULT '0' , " +
				   "IND_TIPOATTREZZO VARCHAR(10) DEFAULT '3' , "+
				   "NUM_RIP_TOT INTEGER DEFAULT '1'"+
				   ")");
		
		//DIARIO PESO
		db.execSQL("CREATE TABLE DIARIO_PESO(" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "DATA VARCHAR(15) DEFAULT '', " +
				   "PESO FLOAT , " +
				   "PERC_MASSA_GRASSA VARCHAR(15) DEFAULT '', " +
				   "PERC_H2O VARCHAR(15) DEFAULT '', " +
				   "IND_STATO_EXPORT VARCHAR(3) DEFAULT '0'" +
				   ")");
		
		//ALLENAMENTO TEMPLATE
		db.execSQL("CREATE TABLE ALLENAMENTI (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0', " +
				   "DES_ALL VARCHAR(50) DEFAULT '', " +
				   "FLG_ATTIVO INTEGER DEFAULT '1', " +
				   "FLG_INSMOB INTEGER DEFAULT '0', " +
				   "DATA_INIZ VARCHAR(10) DEFAULT '', " +
				   "DATA_FINE VARCHAR(10) DEFAULT '', " +
				   "NUM_SETT INTEGER DEFAULT '1', " +
				   "NUM_FREQ INTEGER DEFAULT '1', " +
				   "NUM_CICLI_TOT INTEGER DEFAULT '1', " +
				   "NUM_CICLO_ATT INTEGER DEFAULT '0', " +
				   "NUM_SETT_ATT INTEGER DEFAULT '0', " +
				   "NOTE_ALL VARCHAR(250) DEFAULT '', " +// --> Note per l'Allenamento
				   "IND_SYNC INTEGER DEFAULT '1'" +
				   ")");
		//ALLENAMENTI SCHEDE
		db.execSQL("CREATE TABLE ALLENAMENTI_SCHEDE (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				   "_id_all INTEGER, " +
				   "PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0', " +
				   "PRG_SCHEDA INTEGER NOT NULL DEFAULT '0', " +
				   "DES_SCHEDA VARCHAR(50) DEFAULT '', " +
				   "DATA VARCHAR(15) DEFAULT '', " +
				   "KCAL_SCHEDA FLOAT DEFAULT '0', " +
				   "FLG_DONE INTEGER DEFAULT '0', " +
				   "TMP_DURATA_PREV_SEC INTEGER DEFAULT '0', "+ 
				   "TMP_DURATA_PREV_DES VARCHAR(9) DEFAULT '0m0s', " +
				   "TMP_DURATA_EFFETTIVA_DES VARCHAR(9) DEFAULT '0m0s'"+
				   ")");
		//ALLENAMENTI ESERCIZI
		db.execSQL("CREATE TABLE ALLENAMENTI_ESERCIZI(" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "_id_scheda INTEGER, " +
				   "_id_all INTEGER, " +
				   "PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0', " +
				   "PRG_SCHEDA INTEGER NOT NULL DEFAULT '0', " +
				   "PRG_ESER INTEGER NOT NULL DEFAULT '0', " +
				   "DES_ESER VARCHAR(100), " +
				   "NUM_SERIE INTEGER , " +
				   "NUM_RIP  VARCHAR(50), " +
				   "TMP_REC VARCHAR(5), " +
				   "TMP_RIP VARCHAR(5), " +
				   "DES_GRUPPO VARCHAR(50), " +
				   "COD_GRUPPO VARCHAR(15) , " +
				   "VAL_PASSO VARCHAR (5) DEFAULT '1', " +
				   "RISORSA VARCHAR(50) DEFAULT '', " +
				   "IND_TIPOATTREZZO VARCHAR(10) DEFAULT '3', "+
				   "KCAL_ESER FLOAT DEFAULT '0', "+
				   "VAL_MOLT_PESO VARCHAR(5) DEFAULT '1', "+
				   "VAL_PESO_ASTA VARCHAR(5) DEFAULT '0', "+
				   "VAL_MASSA_AGGIUNTIVA VARCHAR(5) DEFAULT '0', "+
				   "PESO_KG FLOAT DEFAULT '0', "+
				   "FLG_DONE INTEGER DEFAULT '0'"+
				   ")");
		
		//ALLENAMENTI SERIE
		db.execSQL("CREATE TABLE ALLENAMENTI_SERIE (" +
				   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				   "_id_esercizio INTEGER, " +
				   "_id_scheda INTEGER, " +
				   "_id_all INTEGER, " +
				   "PRG_ALL VARCHAR(50) NOT NULL  DEFAULT '0', " +
				   "PRG_SCHEDA INTEGER NOT NULL  DEFAULT '0' , " +
				   "PRG_ESER INTEGER NOT NULL  DEFAULT '0' , " +
				   "PRG_SERIE INTEGER NOT NULL  DEFAULT '0' , " +
				   "PESO_KG FLOAT, " +
				   "NUM_RIP VARCHAR(50), " +
				   "TMP_REC VARCHAR(5), " +
				   "IND_VAR VARCHAR(1) DEFAULT '0', "+
				   "VAL_PASSO VARCHAR(5) DEFAULT '1' , " +
				   "KCAL_SERIE FLOAT DEFAULT '0' , " +
				   "IND_TIPOATTREZZO VARCHAR(10) DEFAULT '3' , "+
				   "FLG_DONE INTEGER DEFAULT '0'"+
				   ")");
		
		//ALIMENTI
		db.execSQL("CREATE TABLE ALIMENTI ("
				  +"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				  +"ALIMENTO VARCHAR(55), "
				  +"EDIBILE FLOAT, "
				  +"ACQUA FLOAT, "
				  +"PROTEINE FLOAT, "
				  +"GRASSI FLOAT, "
				  +"CARBOIDRATI FLOAT, "
				  +"FIBRE FLOAT, "
				  +"KCAL FLOAT, "
				  +"MOLTIPLICATORE FLOAT"
				  +")");
		
		//SELEZIONI
		db.execSQL("CREATE TABLE IF NOT EXISTS SELEZIONI ("
				  +"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				  +"ELEMENTO VARCHAR(50) DEFAULT '', "
				  +"ID INTEGER DEFAULT -1, "
				  +"VALORE VARCHAR(50) DEFAULT '')");
		
		//VIEW SCHEDE
		db.execSQL("CREATE VIEW ALLENAMENTI_SCHEDEC AS "+
				   "SELECT ALLENAMENTI_SCHEDE.PRG_ALL AS PRG_ALL,"+
				   "ALLENAMENTI_SCHEDE.PRG_SCHEDA AS PRG_SCHEDA, "+
				   "ALLENAMENTI_SCHEDE.TMP_DURATA_PREV_SEC AS TMP_DURATA_PREV_SEC, "+
				   "ALLENAMENTI_SCHEDE.DES_SCHEDA AS DES_SCHEDA, "+
				   "Count(ALLENAMENTI_ESERCIZI.PRG_ESER) AS NUM_ESERCIZI "+
				   "FROM ALLENAMENTI_SCHEDE "+
				   "LEFT JOIN ALLENAMENTI_ESERCIZI ON (ALLENAMENTI_SCHEDE.PRG_SCHEDA = ALLENAMENTI_ESERCIZI.PRG_SCHEDA) "+
				   "AND (ALLENAMENTI_SCHEDE.PRG_ALL = ALLENAMENTI_ESERCIZI.PRG_ALL) "+
				   "GROUP BY ALLENAMENTI_SCHEDE.PRG_ALL,ALLENAMENTI_SCHEDE.PRG_SCHEDA");
		
		//se ho cancellato una scheda cancello tutti gli esercizi con PRG_DIARIO = scheda.
		db.execSQL("CREATE TRIGGER DELL_DIARIO_SCHEDA AFTER DELETE ON DIARIO_SCHEDA "+
				   "BEGIN "+
				   "DELETE FROM DIARIO_ESERCIZI WHERE PRG_DIARIO=old.PRG_DIARIO; "+
				   "END");
		
		// Fires once for each deleted diary exercise, including each one that DELL_DIARIO_SCHEDA
		// removes when a whole diary entry is deleted. It drops that exercise's DIARIO_SERIE rows
		// by the pair (PRG_DIARIO, PRG_ESER) and then recomputes the entry's KCAL_SCHEDA from the
		// exercises left. With none left, Sum yields NULL, so KCAL_SCHEDA becomes NULL rather than
		// 0. When the entry row is already gone, the UPDATE matches nothing.
		db.execSQL("CREATE TRIGGER DELL_DIARIO_ESERCIZI AFTER DELETE ON DIARIO_ESERCIZI "+
				   " BEGIN "+
				   "DELETE FROM DIARIO_SERIE WHERE PRG_DIARIO=old.PRG_DIARIO AND PRG_ESER=old.PRG_ESER; "+
				   "UPDATE DIARIO_SCHEDA SET KCAL_SCHEDA=(SELECT Sum(DIARIO_ESERCIZI.KCAL_ESER) "+
				   "FROM DIARIO_ESERCIZI "+
				   "WHERE PRG_DIARIO=old.PRG_DIARIO) WHERE PRG_DIARIO=old.PRG_DIARIO;"+
				   "END");
		
		// Each deleted diary set resets its exercise's KCAL_ESER to the sum of the sets still
		// present for the same (PRG_DIARIO, PRG_ESER). That UPDATE on DIARIO_ESERCIZI in turn
		// fires KCAL_DIARIO_SCHEDA, so one deleted set refreshes both the exercise total and the
		// entry total. Example: with sets of 1.5 and 2.0 kcal, deleting the 2.0 one leaves
		// KCAL_ESER at 1.5.
		db.execSQL("CREATE TRIGGER DELL_DIARIO_SERIE AFTER DELETE ON DIARIO_SERIE "+
				   "BEGIN "+
				   "UPDATE DIARIO_ESERCIZI SET KCAL_ESER=(SELECT Sum(DIARIO_SERIE.KCAL_SERIE) "+
				   "FROM DIARIO_SERIE "+
				   "WHERE PRG_DIARIO=old.PRG_DIARIO AND PRG_ESER=old.PRG_ESER) "+
				   "WHERE PRG_DIARIO=old.PRG_DIARIO AND PRG_ESER=old.PRG_ESER; "+
				   "END");
		
		// Deleting a plan deletes its sheets through the numeric link _id_all, not through
		// PRG_ALL. Each removed sheet then fires CANCELLA_ESERCIZI_DI_SCHEDE, so one DELETE on
		// ALLENAMENTI reaches down to sheets, exercises and sets.
		db.execSQL("CREATE TRIGGER CANCELLA_SCHEDE_DI_ALLENAMENTO AFTER DELETE ON ALLENAMENTI "+
				   "BEGIN "+
				   "DELETE FROM ALLENAMENTI_SCHEDE WHERE _id_all=old._id; "+
				   "END");
		
		// For each deleted sheet, this removes its exercises by _id_scheda, which fires
		// CANCELLA_SERIE_DI_ESERCIZI for their sets, and closes the gap in the sheet numbering of
		// the same plan. Example: with sheets 1, 2 and 3, deleting 2 makes sheet 3 become 2. That
		// UPDATE fires ALLENAMENTI_SCHEDE_REORDER, which moves the exercises filed under
		// PRG_SCHEDA 3 to 2, so they stay with their sheet. eliminaScheda relies on this chain.
		db.execSQL("CREATE TRIGGER CANCELLA_ESERCIZI_DI_SCHEDE AFTER DELETE ON ALLENAMENTI_SCHEDE "+
				   "BEGIN "+
				   "DELETE FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda=old._id; "+
				   "UPDATE ALLENAMENTI_SCHEDE "+
				   "SET PRG_SCHEDA = ALLENAMENTI_SCHEDE.PRG_SCHEDA-1 "+
				   "WHERE PRG_ALL=old.PRG_ALL AND PRG_SCHEDA>old.PRG_SCHEDA; "+
				   "END");
		
		// For each deleted exercise, this deletes its sets by _id_esercizio and shifts the later
		// exercises of the same sheet down by one. The shift is an UPDATE on ALLENAMENTI_ESERCIZI,
		// so for each renumbered row it fires ALLENAMENTI_ESERCIZI_REORDER and KCAL_SCHEDA.
		// Example: with exercises 1, 2 and 3, deleting 2 moves 3 to 2 and its sets to PRG_ESER 2.
		// The deleted exercise's sets are already gone by then.
		db.execSQL("CREATE TRIGGER CANCELLA_SERIE_DI_ESERCIZI AFTER DELETE ON ALLENAMENTI_ESERCIZI "+
				   "BEGIN "+
				   "DELETE FROM ALLENAMENTI_SERIE WHERE _id_esercizio=old._id; "+
				   "UPDATE ALLENAMENTI_ESERCIZI "+
				   "SET PRG_ESER = ALLENAMENTI_ESERCIZI.PRG_ESER-1 "+
				   "WHERE PRG_ALL=old.PRG_ALL "+
				   "AND PRG_SCHEDA=old.PRG_SCHEDA "+ 
				   "AND PRG_ESER>old.PRG_ESER; "+
				   "END");
		
		//Cancella il segna peso dell'utente cancellato
		db.execSQL("CREATE TRIGGER DEL_AN_USER AFTER DELETE ON UTENTI "+
				   "BEGIN "+
				   "DELETE FROM SEGNAPESO_UTENTI WHERE _id_user=old._id; "+
				   "END");
		
		// Only an UPDATE on ALLENAMENTI_SERIE fires this; inserting a set does not. Any change to
		// a set, from salvaModificheSerie or from a renumbering, resets the matching exercise's
		// KCAL_ESER to the sum of its sets' KCAL_SERIE. The match uses the old PRG_ALL, PRG_SCHEDA
		// and PRG_ESER, not _id_esercizio. Seed check: exercise 1 has four sets at 2.21, two at
		// 2.01 and two at 1.87, giving 16.6.
		db.execSQL("CREATE TRIGGER KCAL_ESERCIZIO AFTER UPDATE ON ALLENAMENTI_SERIE "+
				   "BEGIN "+
				   "UPDATE ALLENAMENTI_ESERCIZI "+ 
				   "SET KCAL_ESER=(SELECT Sum(ALLENAMENTI_SERIE.KCAL_SERIE) "+ 
				   "FROM ALLENAMENTI_SERIE "+ 
				   "WHERE PRG_ALL=old.PRG_ALL AND PRG_SCHEDA=old.PRG_SCHEDA AND PRG_ESER=old.PRG_ESER) "+ 
				   "WHERE PRG_ALL=old.PRG_ALL AND PRG_SCHEDA=old.PRG_SCHEDA AND PRG_ESER=old.PRG_ESER; "+ 
				   "END");
		
		// On any update of an exercise, the sheet's KCAL_SCHEDA becomes the sum of KCAL_ESER over
		// the exercises with the same (PRG_ALL, PRG_SCHEDA). Seeded sheet 3 shows the result: 16.6
		// + 1.72 + 8.81 + 1.6 = 28.73. KCAL_ESERCIZIO's own update of the exercise fires this
		// trigger, so a set change reaches the sheet total in one chain.
		db.execSQL("CREATE TRIGGER KCAL_SCHEDA AFTER UPDATE ON ALLENAMENTI_ESERCIZI "+
				   "BEGIN "+
				   "UPDATE ALLENAMENTI_SCHEDE "+ 
				   "SET KCAL_SCHEDA=(SELECT Sum(ALLENAMENTI_ESERCIZI.KCAL_ESER) "+ 
				   "FROM ALLENAMENTI_ESERCIZI "+
				   "WHERE PRG_ALL=old.PRG_ALL AND PRG_SCHEDA=old.PRG_SCHEDA) "+ 
				   "WHERE PRG_ALL=old.PRG_ALL AND PRG_SCHEDA=old.PRG_SCHEDA; "+
				   "END");
		
		// When a sheet's PRG_SCHEDA changes, every exercise filed under the old (PRG_ALL,
		// PRG_SCHEDA) moves to the new number. It fires on any update of the sheet; if the number
		// is unchanged it just rewrites the same value. The match is by number, not by _id_scheda,
		// so two sheets of one plan sharing a number at the same moment would end up with their
		// exercises together. riordinaSchedaSu and riordinaSchedaGiu park the moving sheet at 999
		// first to avoid that.
		db.execSQL("CREATE TRIGGER ALLENAMENTI_SCHEDE_REORDER AFTER UPDATE ON ALLENAMENTI_SCHEDE "+
		   "BEGIN "+
		   "UPDATE ALLENAMENTI_ESERCIZI "+ 
		   "SET PRG_SCHEDA = new.PRG_SCHEDA "+
		   "WHERE PRG_ALL=old.PRG_ALL AND PRG_SCHEDA=old.PRG_SCHEDA; "+
		   "END");
		
		// The same rule one level down: moving an exercise to another PRG_ESER or PRG_SCHEDA
		// carries its sets along, matched by the exercise's old numbers. It also runs when
		// ALLENAMENTI_SCHEDE_REORDER renumbers exercises, so a sheet move reaches the sets as
		// well. Each of these set updates fires KCAL_ESERCIZIO.
		db.execSQL("CREATE TRIGGER ALLENAMENTI_ESERCIZI_REORDER AFTER UPDATE ON ALLENAMENTI_ESERCIZI "+
				   "BEGIN "+
				   "UPDATE ALLENAMENTI_SERIE "+
				   "SET PRG_ESER = new.PRG_ESER, PRG_SCHEDA= new.PRG_SCHEDA "+ 
				   "WHERE PRG_ALL=old.PRG_ALL AND PRG_SCHEDA=old.PRG_SCHEDA AND PRG_ESER=old.PRG_ESER; "+
				   "END");
		
		// After a set is deleted, the later sets of the same exercise move down by one, keeping
		// PRG_SERIE contiguous from 1. riordinaSerieGiu compares positions with the set count, so
		// it depends on this. Example: with sets 1 to 4, deleting 2 moves 3 to 2 and 4 to 3, and
		// each of these updates fires KCAL_ESERCIZIO.
		db.execSQL("CREATE TRIGGER ALLENAMENTI_SERIE_REORDER AFTER DELETE ON ALLENAMENTI_SERIE "+
				   "BEGIN "+
				   "UPDATE ALLENAMENTI_SERIE "+
				   "SET PRG_SERIE = ALLENAMENTI_SERIE.PRG_SERIE-1 "+
				   "WHERE PRG_ALL=old.PRG_ALL "+
				   "AND PRG_SCHEDA=old.PRG_SCHEDA "+
				   "AND PRG_ESER=old.PRG_ESER "+ 
				   "AND PRG_SERIE>old.PRG_SERIE; "+
				   "END");
		
		// Diary counterpart of KCAL_SCHEDA: any update of a diary exercise resets the entry's
		// KCAL_SCHEDA to the sum of KCAL_ESER over the DIARIO_ESERCIZI rows that share its
		// PRG_DIARIO.
		db.execSQL("CREATE TRIGGER KCAL_DIARIO_SCHEDA AFTER UPDATE ON DIARIO_ESERCIZI "+
				   "BEGIN "+
				   "UPDATE DIARIO_SCHEDA SET KCAL_SCHEDA=(SELECT Sum(DIARIO_ESERCIZI.KCAL_ESER) "+
				   "FROM DIARIO_ESERCIZI "+
				   "WHERE PRG_DIARIO=old.PRG_DIARIO) WHERE PRG_DIARIO=old.PRG_DIARIO; "+
				   "END");
		
		// Any update of a diary set recomputes its exercise's KCAL_ESER from all sets with the
		// same PRG_DIARIO and PRG_ESER. That UPDATE fires KCAL_DIARIO_SCHEDA in turn.
		db.execSQL("CREATE TRIGGER KCAL_DIARIO_ESERCIZIO AFTER UPDATE ON DIARIO_SERIE "+
				   "BEGIN "+
				   "UPDATE DIARIO_ESERCIZI "+
				   "SET KCAL_ESER=(SELECT Sum(DIARIO_SERIE.KCAL_SERIE) "+
				   "FROM DIARIO_SERIE "+
				   "WHERE PRG_DIARIO=old.PRG_DIARIO AND PRG_ESER=old.PRG_ESER) "+
				   "WHERE PRG_DIARIO=old.PRG_DIARIO  AND PRG_ESER=old.PRG_ESER; "+
				   "END");
		
		// Unlike the plan tables, the diary also reacts to INSERT: each new DIARIO_SERIE row
		// updates KCAL_ESER using the new row's keys, so writing a diary entry set by set keeps
		// the exercise and entry totals current. The DIARIO_ESERCIZI row has to exist first; a set
		// inserted before its exercise updates nothing.
		db.execSQL("CREATE TRIGGER KCAL_DIARIO_ESERCIZIO_INSERT AFTER INSERT ON DIARIO_SERIE "+
				   "BEGIN "+
				   "UPDATE DIARIO_ESERCIZI "+
				   "SET KCAL_ESER=(SELECT Sum(DIARIO_SERIE.KCAL_SERIE) "+
				   "FROM DIARIO_SERIE "+
				   "WHERE PRG_DIARIO=new.PRG_DIARIO AND PRG_ESER=new.PRG_ESER) "+
				   "WHERE PRG_DIARIO=new.PRG_DIARIO  AND PRG_ESER=new.PRG_ESER; "+
				   "END");
		
		//INSERT USER
		db.execSQL("INSERT INTO UTENTI VALUES"+
				   "("+
				   "1,"+ //_id
				   "'Mario Rossi'," +//DES_NOME
				   "'3a63a108-ae37-4d96-92c1-d0800c7ee000'," + //GUID VARCHAR
				   "'1973-04-25'," +//DATA_NASCITA
				   "'170',"+//ALTEZZA
				   "'1',"+//SESSO
				   "'19',"+//CIRC_POLSO
				   "1,"+//FLG_SYNC
				   "1"+//FLG_ATTIVO
				   ")");
		// First of seven default weight settings, one for each equipment code '0' to '6', each
		// naming its columns explicitly. The ALLENAMENTI_ESERCIZI seeds repeat the same figures
		// for each exercise: barbell exercises with code '1' carry VAL_MOLT_PESO '2' and
		// VAL_PESO_ASTA '10', as this row does.
		db.execSQL("INSERT INTO SEGNAPESO_UTENTI"+
					"("+
					"_id,"+
					"_id_user,"+
					"IND_TIPOATTREZZO,"+
					"VAL_MOLT_PESO,"+
					"VAL_PESO_ASTA,"+
					"VAL_MASSA_AGGIUNTIVA,"+
					"DES_TIPOATTREZZO,"+
					"VAL_PASSO"+
					") "+
					"VALUES "+
					"("+
					"1,"+ //_id
					"3,"+ //_id_user
					"'1'," +//IND_TIPOATTREZZO
					"'2'," +//VAL_MOLT_PESO
					"'10',"+//VAL_PESO_ASTA
					"'0',"+//VAL_MASSA_AGGIUNTIVA
					"'Bilanciere',"+//DES_TIPOATTREZZO
					"1.25"+//VAL_PASSO
					")" );
		
		// Cambered-bar row, code '0'. It has the same multiplier 2 and step 1.25 as the straight
		// bar, but VAL_PESO_ASTA is 7.5 instead of 10. The seeded plan exercises with code '0',
		// such as Curl alla panca Scott and French Press, carry the same '7.5'.
		db.execSQL("INSERT INTO SEGNAPESO_UTENTI"+
				 "("+
				 "_id,"+
				 "_id_user,"+
				 "IND_TIPOATTREZZO,"+
				 "VAL_MOLT_PESO,"+
				 "VAL_PESO_ASTA,"+
				 "VAL_MASSA_AGGIUNTIVA,"+
				 "DES_TIPOATTREZZO,"+
				 "VAL_PASSO"+
				 ") "+
				 "VALUES "+
				 "("+
				 "2,"+ //_id
				 "3,"+ //_id_user
				 "'0'," +//IND_TIPOATTREZZO
				 "'2'," +//VAL_MOLT_PESO
				 "'7.5',"+//VAL_PESO_ASTA
				 "'0',"+//VAL_MASSA_AGGIUNTIVA
				 "'Bilanciere Kambered',"+//DES_TIPOATTREZZO
				 "1.25"+//VAL_PASSO
				 ")" );
		
		// Machines, code '2': VAL_MOLT_PESO 1, with no bar weight and no extra mass, and a step of
		// 2.5. The machine exercises in the ESERCIZI seeds store their own VAL_PASSO, from 2.5 to
		// 10 (Pressa).
		db.execSQL("INSERT INTO SEGNAPESO_UTENTI"+
					 "("+
					 "_id,"+
					 "_id_user,"+
					 "IND_TIPOATTREZZO,"+
					 "VAL_MOLT_PESO,"+
					 "VAL_PESO_ASTA,"+
					 "VAL_MASSA_AGGIUNTIVA,"+
					 "DES_TIPOATTREZZO,"+
					 "VAL_PASSO"+
					 ") "+
					 "VALUES "+
					 "("+
					 "3,"+ //_id
					 "3,"+ //_id_user
					 "'2'," +//IND_TIPOATTREZZO
					 "'1'," +//VAL_MOLT_PESO
					 "'0',"+//VAL_PESO_ASTA
					 "'0',"+//VAL_MASSA_AGGIUNTIVA
					 "'Macchine/Libero',"+//DES_TIPOATTREZZO
					 "2.5"+//VAL_PASSO
					 ")" );
		
		// Dumbbells and cables, code '3': multiplier 2, zero bar weight and extra mass, and
		// VAL_PASSO written as the integer 2 into a FLOAT column.
		db.execSQL("INSERT INTO SEGNAPESO_UTENTI"+
					 "("+
					 "_id,"+
					 "_id_user,"+
					 "IND_TIPOATTREZZO,"+
					 "VAL_MOLT_PESO,"+
					 "VAL_PESO_ASTA,"+
					 "VAL_MASSA_AGGIUNTIVA,"+
					 "DES_TIPOATTREZZO,"+
					 "VAL_PASSO"+
					 ") "+
					 "VALUES "+
					 "("+
					 "4,"+ //_id
					 "3,"+ //_id_user
					 "'3'," +//IND_TIPOATTREZZO
					 "'2'," +//VAL_MOLT_PESO
					 "'0',"+//VAL_PESO_ASTA
					 "'0',"+//VAL_MASSA_AGGIUNTIVA
					 "'Manubri/Cavi',"+//DES_TIPOATTREZZO
					 "2"+//VAL_PASSO
					 ")" );
		
		// Squat, code '4', is the only seeded setting with both a bar weight (10) and an extra
		// mass (45). The seeded half-squat plan exercises 9, 26, 44 and 57 copy '10' and '45'.
		db.execSQL("INSERT INTO SEGNAPESO_UTENTI"+
					 "("+
					 "_id,"+
					 "_id_user,"+
					 "IND_TIPOATTREZZO,"+
					 "VAL_MOLT_PESO,"+
					 "VAL_PESO_ASTA,"+
					 "VAL_MASSA_AGGIUNTIVA,"+
					 "DES_TIPOATTREZZO,"+
					 "VAL_PASSO"+
					 ") "+
					 "VALUES "+
					 "("+
					 "5,"+ //_id
					 "3,"+ //_id_user
					 "'4'," +//IND_TIPOATTREZZO
					 "'2'," +//VAL_MOLT_PESO
					 "'10',"+//VAL_PESO_ASTA
					 "'45',"+//VAL_MASSA_AGGIUNTIVA
					 "'Squot',"+//DES_TIPOATTREZZO
					 "1.25"+//VAL_PASSO
					 ")" );
		
		// Pull-ups and extensions, code '5': multiplier 1, no bar weight and an extra mass of 75.
		// Seeded plan exercise 20, Trazioni alla sbarra, copies VAL_MASSA_AGGIUNTIVA '75' and has
		// PESO_KG 0.
		db.execSQL("INSERT INTO SEGNAPESO_UTENTI"+
					 "("+
					 "_id,"+
					 "_id_user,"+
					 "IND_TIPOATTREZZO,"+
					 "VAL_MOLT_PESO,"+
					 "VAL_PESO_ASTA,"+
					 "VAL_MASSA_AGGIUNTIVA,"+
					 "DES_TIPOATTREZZO,"+
					 "VAL_PASSO"+
					 ") "+
					 "VALUES "+
					 "("+
					 "6,"+ //_id
					 "3,"+ //_id_user
					 "'5'," +//IND_TIPOATTREZZO
					 "'1'," +//VAL_MOLT_PESO
					 "'0',"+//VAL_PESO_ASTA
					 "'75',"+//VAL_MASSA_AGGIUNTIVA
					 "'Trazioni/Estensioni',"+//DES_TIPOATTREZZO
					 "1.25"+//VAL_PASSO
					 ")" );
		
		// Cardio, code '6', is the one row with VAL_PASSO 0. Its multiplier is 1 and its bar
		// weight and extra mass are 0.
		db.execSQL("INSERT INTO SEGNAPESO_UTENTI"+
					 "("+
					 "_id,"+
					 "_id_user,"+
					 "IND_TIPOATTREZZO,"+
					 "VAL_MOLT_PESO,"+
					 "VAL_PESO_ASTA,"+
					 "VAL_MASSA_AGGIUNTIVA,"+
					 "DES_TIPOATTREZZO,"+
					 "VAL_PASSO"+
					 ") "+
					 "VALUES "+
					 "("+
					 "7,"+ //_id
					 "3,"+ //_id_user
					 "'6'," +//IND_TIPOATTREZZO
					 "'1'," +//VAL_MOLT_PESO
					 "'0',"+//VAL_PESO_ASTA
					 "'0',"+//VAL_MASSA_AGGIUNTIVA
					 "'Cardio/aerobico/stretching',"+//DES_TIPOATTREZZO
					 "0"+//VAL_PASSO
					 ")" );
		
		// A single SELEZIONI row keyed by ELEMENTO 'PRIMO_AVVIO', with ID -1 and VALORE '1'.
		// SELEZIONI is the only table created with IF NOT EXISTS.
		db.execSQL("INSERT INTO SELEZIONI (ELEMENTO, ID, VALORE) VALUES ('PRIMO_AVVIO',-1,'1')");
		
		// The positional VALUES follow onCreate's column order: _id, DES_ESER, COD_GRUPPO,
		// COD_SUBGRUPPO, RISORSA, VAL_PASSO, IND_TIPOATTREZZO, FLG_STANDARD. They work only
		// because they run before any update step could add columns. Every seed row here has
		// FLG_STANDARD '1', so rigeneraDescrizioniOriInLingua later rewrites all of their DES_ESER
		// texts.
		db.execSQL("INSERT INTO ESERCIZI VALUES(1,  'Abdominal Machine','0','ADDB','abdominal_machine',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(2,  'Alzate delle gambe a terra','0','ADDB','alzate_delle_gambe_a_terra',2,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(3,  'Crunch alla panca','0','ADDA','crunch_alla_panca',1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(4,  'Crunch con palla','0','ADDA','crunch_con_palla',1,'2','1')");
		// Subgroup OBL is looked up under the row's own group '0' in GRUPPI_MUSCOLARI_SUB, where
		// the pair ('0','OBL') exists. Exercise 10 further down uses the same pair.
		db.execSQL("INSERT INTO ESERCIZI VALUES(5,  'Archi a terra','0','OBL','archi_a_terra',1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(6,  'Crunch obliquo su Declinata','0','ADDB','crunch_obliquo_su_declinata',1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(7,  'Crunch inverso su inclinata','0','ADDB','crunch_inverso_su_inclinata',1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(8,  'Alzate frontali con manubri alternate','7','DELA','alzate_frontali_alternate',1,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(9,  'Alzate laterali seduto','7','DELC','alzate_laterali_seduto',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(10, 'Addominali Laterali con Manubri Alternati','0','OBL','laterali_con_manubri_alternati',1,'2','1')");
		// An empty COD_SUBGRUPPO means the exercise is filed under its group only. Most seeds from
		// here on, for groups 1, 2, 4, 5, 6, 8 and 9, have no subgroup.
		db.execSQL("INSERT INTO ESERCIZI VALUES(11, 'Crunch in Ginocchio ai Cavi','0','','crunch_in_ginocchio_ai_cavi',1,'2','1')");
		// Ids go from 14 to 16 and later skip to 20, 29, 46 and beyond. Explicit ids are stored as
		// given, and AUTOINCREMENT does not reuse the gaps.
		db.execSQL("INSERT INTO ESERCIZI VALUES(12, 'Avambracci in piedi con bilanciere presa inversa','1','','avambracci_con_bilanciere_presa_inversa',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(13, 'Avambracci alla Panca Scott','1','','avambracci_alla_panca_scott',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(14, 'Avambracci con Bilanciere Posteriore','1','','avambracci_con_bilanciere_posteriore',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(16, 'Avambracci con bilanciere','1','','avambracci_con_bilanciere',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(17, 'Avambracci con EZ','1','','avambracci_con_ez',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(20, 'Avambracci con manubri presa inversa','1','','avambracci_con_manubri_presa_inversa',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(21, 'Curl al cavo basso','2','','curl_al_cavo_basso',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(22, 'Bicipiti ai Cavi Alti','2','','bicipiti_cavi_alti',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(23, 'Curl con manubri in piedi','2','','curl_in_piedi_alternato',2,'3','1')");
		// Equipment code '0', the cambered bar, with VAL_PASSO 1.25, the same step as the
		// cambered-bar weight setting.
		db.execSQL("INSERT INTO ESERCIZI VALUES(24, 'Curl con Bilanciere Cambered in piedi','2','','curl_in_piedi_con_ez',1.25,'0','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(25, 'Curl alla panca Scott alternata in piedi','2','','curl_alla_panca_scott_alternata_in_piedi',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(26, 'Curl seduto alternato','2','','curl_seduto_alternato',2,'3','1')");
		// RISORSA is empty here, so risorsaAttrezzoInRisorsaVuota later fills it with the
		// RISORSA_ATTREZZO value that ESERCIZI_VIEW gives for _id 27.
		db.execSQL("INSERT INTO ESERCIZI VALUES(27, 'Croci in accosciata con manubri','7','DELP','',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(29, 'Croci con Manubri su Panca Declinata','5','','spinte_su_panca_declinata',2,'3','1')");
		// Pull-up exercise with equipment code '5', group '3' and subgroup GRAND, the Gran dorsale
		// pair in GRUPPI_MUSCOLARI_SUB.
		db.execSQL("INSERT INTO ESERCIZI VALUES(30, 'Trazioni alla sbarra','3','GRAND','easy_power_sbarra',1.25,'5','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(33, 'Estensioni dei Tricipiti Alternate ai Cavi','8','','estensioni_tricipiti_alternate_ai_cavi',1,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(34, 'French Press','8','','french_press_con_bilanciere',1.25,'0','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(35, 'Pressa','4','','pressa_alla_macchina_piedi_in_basso',10,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(38, 'Abduttori','4','','abduttori',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(40, 'Adduttori','4','','adduttori',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(41, 'Affondi con Bilanciere','4','','affondi_con_bilanciere',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(42, 'Affondi con Manubri su Step','4','','affondi_con_manubri_su_step',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(43, 'Affondi con Manubri','4','','affondi_con_manubri',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(44, 'Affondi Laterali con Bilanciere','4','','affondi_laterali_con_bilanciere',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(46, 'Lat Machine','3','','lat_larga_al_petto_presa_neutra',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(47, 'Lento Avanti','7','DELC','lento_avanti',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(48, 'Leg curl','4','','leg_curl',2.5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(49, 'Leg extension','4','','leg_exstension_isometrico',2.5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(50, 'Manubri concentrati su coscia','2','','curl_di_concentrazione',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(51, 'Curl seduto alternato a martello','2','','curl_seduto_alternato_a_martello',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(52, 'Panca declinata','5','','panca_declinata_con_bilanciere',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(53, 'Pulldown a Braccia Tese','3','DENT','pull_down_braccia_tese',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(54, 'Pullover con manubrio','5','','pullover_con_manubrio',2,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(55, 'Croci ai cavi su panca inclinata','5','','croci_su_inclinata_ai_cavi',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(56, 'Panca inclinata con manubri','5','','panca_inclinata_con_manubri',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(57, 'Croci con manubri su panca','5','','croci_su_inclinata',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(58, 'Cross over ai cavi','5','','cross_over_ai_cavi',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(59, 'Panca inclinata','5','','panca_inclinata_con_bilanciere',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(60, 'Polpacci a Corpo Libero','6','','pliometria',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(61, 'Panca piana','5','','panca_piana_con_bilanciere',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(62, 'Polpacci alla Pressa Seduto','6','','polpacci_alla_pressa_seduto',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(63, 'Curl alla panca Scott','2','','curl_alla_panca_scott',1.25,'0','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(64, 'Pulley presa stretta','3','GRAND','pulley_stretto',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(65, 'Rematore con manubrio','3','GRAND','rematore_con_manubrio',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(66, 'Curl seduto alternato con rotazione','2','','curl_seduto_alternato_con_rotazione',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(67, 'Aperture Posteriori ai Cavi','7','','aperture_posteriori_cavi',1,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(68, 'Alzate frontali su inclinata alternate','7','DELA','alzate_frontali_su_inclinata_alternate',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(69, 'Alzate frontali su inclinata','7','DELA','alzate_frontali_su_inclinata',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(70, 'Alzate laterali ai cavi incrociati','7','DELC','alzate_laterali_ai_cavi_incrociati',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(71, 'Alzate laterali al cavo basso','7','DELC','alzate_laterali_al_cavo_basso',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(72, 'Alzate laterali alterne con appoggio','7','DELC','alzate_laterali_alterne_con_appoggio',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(74, 'Alzate laterali con busto inclinato','7','DELC','alzate_laterali_con_busto_inclinato',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(75, 'Alzate laterali seduto a 45','7','DELA','alzate_laterali_seduto_a_45',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(76, 'Alzate posteriori ai cavi su panca inclinata','7','DELP','alzate_posteriori_ai_cavi_su_panca_inclinata',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(79, 'Alzate Posteriori Alterne con Appoggio','7','DELP','alzate_posteriori_alterne_con_appoggio',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(80, 'Alzate posteriori con manubri','7','DELP','alzate_posteriori_su_panca_piana',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(81, 'Alzate posteriori su inclinata alterne','7','DELP','alzate_posteriori_su_inclinata_alterne',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(82, 'Alzate posteriori su inclinata','7','DELP','alzate_posteriori_su_inclinata',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(83, 'Alzate posteriori su panca piana','7','DELP','alzate_posteriori_su_panca_piana',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(84, 'Alzate Laterali Alterne su Inclinata','7','DELC','alzate_laterali_alterne_su_inclinata',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(85, 'Scrollate con Bilanciere','7','TRAP','scrollate_con_bilanciere',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(86, 'Alzate Posteriori su Panca in Accosciata','7','DELP','alzate_posteriori_su_panca_piana_accosciata',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(87, 'Alzate frontali con bilanciere in piedi','7','DELA','alzate_frontali_con_bilanciere_in_piedi',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(88, 'Alzate frontali con manubri','7','DELA','alzate_frontali_con_manubri',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(90, 'Alzate frontali sdraiato','7','DELA','alzate_frontali_sdraiato',2,'3','1')");
		// The only catalogue seed with equipment code '4', matching the squat weight setting.
		db.execSQL("INSERT INTO ESERCIZI VALUES(91, 'Mezzo Squat libero','4','','squat_parziale',1.25,'4','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(92, 'Estensioni inverse alle corde','8','','estensioni_inverse_alle_corde',1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(93, 'Push down ai Cavi','8','','push_down',1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(94, 'Trazioni al cavo alto per tricipiti','8','','trazioni_al_cavo_alto_per_tricipiti',1,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(95, 'French press con manubri seduto','8','','french_press_singolo_seduto_con_manubrio',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(96, 'Push down ai Cavi Presa Inversa','8','','push_down_presa_inversa',1,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(97, 'Easy Power Parallele per Tricipiti','8','','easy_power_parallele_per_tricipiti',5,'5','1')");
		// Cardio seeds combine group '9' with equipment '6' and a VAL_PASSO of 1.
		db.execSQL("INSERT INTO ESERCIZI VALUES(98, 'Corsa','9','','corsa',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(99, 'Tapisroulant','9','','tapisroulant',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(100,'Bicicletta','9','','bicicletta',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(101,'Cyclette Seduto','9','','cyclette_seduto',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(102,'Cyclette','9','','cyclette',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(104,'Corsa in Salita','9','','corsa_in_salita',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(106,'Nuoto','9','','nuoto',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(109,'Step machine','9','','step_machine',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(112,'Vogatore','9','','vogatore',1,'6','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(113,'Estensioni manubri alla panca','8','','french_press_alternato',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(114,'Panca piana presa stretta','8','','panca_piana_presa_stretta',1.25,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(115,'Polpacci alla Calves Raise','6','','polpacci_alla_calves_raise',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(116,'Calf Seduto con Bilanciere','6','','calf_seduto_con_bilanciere',5,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(117,'Polpacci in Piedi con Manubri','6','','polpacci_in_piedi_con_manubri',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(118,'Calf in Piedi con Bilanciere','6','','calf_in_piedi_con_bilanciere',5,'1','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(119,'Calf Press','6','','calf_press',5,'2','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(120,'Seduto con Manubrio su Singola Gamba','6','','seduto_manubrio_su_gamba',5,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(121,'Avambracci con Manubri','1','','avambracci_con_manubri',2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(122,'Avambracci alla Panca Scott Presa Inversa','1','','avambracci_alla_panca_scott_presa_inversa',1.25,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI VALUES(123,'Push Up tra Due Panche per Tricipiti','8','','push_up_tra_due_panche',1,'2','1')");
		// 124 is the largest explicit id. AUTOINCREMENT continues from here for the rows that
		// follow without an id.
		db.execSQL("INSERT INTO ESERCIZI VALUES(124,'Jackknife Sit-Up','0','ADDB','jackknife_situp',2,'2','1')");
		
		// The column list leaves out _id, so AUTOINCREMENT assigns 125, 126 and 127 to these three
		// rows, one past the largest id above. onUpgrade inserts the same three rows for databases
		// at version 1 or below.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Lento Avanti con Manubri','7','DELP','lento_avanti_con_manubri', 2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Affondi Laterali con Manubri','4','','affondi_laterali_con_manubri', 2,'3','1')");
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pectoral Machine','5','','pectoral_machine', 2.5,'2','1')");
		
		// Subgroup codes under groups 0, 3, 4, 5 and 7. The ESERCIZI seeds use ADDA, ADDB, OBL,
		// DENT, GRAND, DELA, DELC, DELP and TRAP from this list.
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('0','ADDA','Addominali alti')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('0','ADDB','Addominali bassi')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('0','OBL','Obliqui')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('3','DENT','Gran dentato')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('3','GRAND','Gran dorsale')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('3','ROMB','Romboide')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('4','ABD','Abduttori')");
		// The adductor subgroup is stored under the code '0', a digit like the group codes, while
		// the other subgroups use letter codes.
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('4','0','Adduttori')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('4','BICF','Bicipiti femorali')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('4','GLU','Glutei')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('4','QUAD','Quadricipiti')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('5','CEN','Centrali')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('5','INF','Inferori')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('5','SUP','Superiori')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('7','DELA','Deltoidi anteriori')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('7','DELC','Deltoidi centrali')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('7','DELP','Deltoidi posteriori')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI_SUB VALUES('7','TRAP','Trapezi')");
		
		// For all seven rows the explicit _id equals IND_TIPOATTREZZO, '0' to '6'. For these seeds
		// the two recuperaRisorsaAttrezzo overloads therefore agree: 3 and '3' both give
		// attrezzi_manubri. None of the seven has RISORSA attrezzi_custom, so
		// desGruppoAttrezzoInLingua rewrites all their descriptions.
		db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(0,'0','Bilanciere Cambered','attrezzi_kambered')");
		db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(1,'1','Bilanciere','attrezzi_bilanciere')");
		db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(2,'2','Macchine/Libero','attrezzi_macchine')");
		db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(3,'3','Manubri/Cavi','attrezzi_manubri')");
		db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(4,'4','Squat','attrezzi_squat')");
		db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(5,'5','Trazioni/Estensioni','attrezzi_trazioni')");
		db.execSQL("INSERT INTO TIPI_ATTREZZO VALUES(6,'6','Cardio/aerobico/stretching','attrezzi_cardio')");
		
		// Four sample plans. The VALUES order is _id, PRG_ALL, DES_ALL, FLG_ATTIVO, FLG_INSMOB,
		// DATA_INIZ, DATA_FINE, NUM_SETT, NUM_FREQ, NUM_CICLI_TOT, NUM_CICLO_ATT, NUM_SETT_ATT,
		// NOTE_ALL, IND_SYNC. PRG_ALL is text, a short number here and a long identifier string in
		// the other plans, and the sheet, exercise and set rows copy it exactly.
		db.execSQL("INSERT INTO ALLENAMENTI VALUES(6,'527','Piramidale Inverso a Esaurimento (ITA)',0,1,'2012-05-30','2012-06-30',4,1,1,0,0,'',1)");
		db.execSQL("INSERT INTO ALLENAMENTI VALUES(7,'3a63a108-ae37-4d96-92c1-d0800c7ee004','4 X 8',0,1,'2012-05-30','',4,1,1,0,0,'',1)");
		db.execSQL("INSERT INTO ALLENAMENTI VALUES(8,'9405fa14-7f39-4f15-a369-73a2240e6a7f','Stripping (beginner)',0,1,'2012-05-30','',4,1,1,0,0,'',1)");
		// Only this plan, _id 9, starts with FLG_ATTIVO 1. attivaAllenamento keeps one plan active
		// by clearing the flag on every row before setting it on the chosen one.
		db.execSQL("INSERT INTO ALLENAMENTI VALUES(9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b','8 X 8 (Advanced)',1,1,'2012-05-31','',4,1,1,0,0,'',1)");
		
		// Each sheet row carries both its plan's numeric _id (6) and its PRG_ALL ('527'). Delete
		// triggers follow _id_all and update triggers follow PRG_ALL, so the two must agree.
		// TMP_DURATA_PREV_DES spells out TMP_DURATA_PREV_SEC: 3050 s is 50 min 50 s, hence
		// '50m50s'.
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(3,6,'527',1,'Pettorali/Bicipiti','2011-11-11',28.73,0,3050,'50m50s','0m0s')");
		// KCAL_SCHEDA 22.50 equals the sum of this sheet's seeded exercises 5 to 8: 11.8 + 2.36 +
		// 7 + 1.34.
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(4,6,'527',2,'Dorsali/Tricipiti','2011-11-21',22.50,0,3210,'53m30s','0m0s')");
		// 3710 s is 3600 + 110, which gives '1h1m50s'. This is the only seeded sheet with FLG_DONE
		// 1.
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(5,6,'527',3,'Gambe/Spalle','2011-11-02',38.08,1,3710,'1h1m50s','0m0s')");
		// In the other plans KCAL_SCHEDA starts at 0 and the text durations carry a leading 0h,
		// for example 3150 s written as '0h52m30s'.
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,'Pettorali / Bicipiti','1900-01-01',0,0,3150,'0h52m30s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,'Dorsali / Tricipiti','1900-01-01',0,0,3150,'0h52m30s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,'Gambe / Spalle','1900-01-01',0,0,3440,'0h57m20s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,'Chest - Biceps','1900-01-01',0,0,3380,'0h56m20s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,'Back - Triceps','1900-01-01',0,0,3230,'0h53m50s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,'Legs - Shoulders','1900-01-01',0,0,2960,'0h49m20s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,'Chest - Biceps','1900-01-01',0,0,4050,'1h7m30s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,'Back - Triceps','1900-01-01',0,0,4020,'1h7m0s','0m0s')");
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE VALUES(14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,'Legs - Shoulders','1900-01-01',0,0,3960,'1h6m0s','0m0s')");
		
		// The VALUES order is _id, _id_scheda, _id_all, PRG_ALL, PRG_SCHEDA, PRG_ESER, DES_ESER,
		// NUM_SERIE, NUM_RIP, TMP_REC, TMP_RIP, DES_GRUPPO, COD_GRUPPO, VAL_PASSO, RISORSA,
		// IND_TIPOATTREZZO, KCAL_ESER, VAL_MOLT_PESO, VAL_PESO_ASTA, VAL_MASSA_AGGIUNTIVA,
		// PESO_KG, FLG_DONE. KCAL_ESER 16.6 already equals the sum of this exercise's eight seeded
		// sets.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(1, 3, 6, '527',1,1,'Panca piana',8,'8','1.5','2.5','Pettorali','5','1.25','panca_piana_con_bilanciere','1',16.6,'2','10','0',40,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(2, 3, 6, '527',1,2,'Croci con manubri su panca',2,'8','2','2.5','Pettorali','5','2','croci_su_inclinata','3',1.72,'2','0','0',18,0)");
		// KCAL_ESER 8.81 matches sets 11 to 18: 1.47 + 3 × 1.2 + 2 × 1.0 + 2 × 0.87.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(3, 3, 6, '527',1,3,'Curl alla panca Scott',8,'8','1.5','2','Bicipiti','2','1.25','curl_alla_panca_scott','0',8.81,'2','7.5','0',17.5,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(4, 3, 6, '527',1,4,'Curl con bilanciere in piedi',2,'8','2','0','Bicipiti','2','1.25','curl_in_piedi_con_ez','1',1.6,'2','10','0',10,0)");
		// 11.8 = 2 × 1.7 + 2 × 1.6 + 2 × 1.4 + 2 × 1.2, from sets 23 to 30.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(5, 4, 6, '527',2,1,'Lat Machine',8,'6','2','2','Dorsali','3','5','lat_larga_al_petto_presa_neutra','2',11.8,'1','0','0',60,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(6, 4, 6, '527',2,2,'Rematore con manubrio',2,'8','2','2','Dorsali','3','2','rematore_con_manubrio','3',2.36,'2','0','0',22,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(7, 4, 6, '527',2,3,'French Press',8,'6','2','2','Tricipiti','8','1.25','french_press_con_bilanciere','0',7,'2','7.5','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(8, 4, 6, '527',2,4,'Push down alla cable jungle',2,'8','2','0','Tricipiti','8','5','push_down','2',1.34,'1','0','0',25,0)");
		// Squat row: equipment '4', with VAL_PESO_ASTA '10' and VAL_MASSA_AGGIUNTIVA '45' from the
		// squat setting. KCAL_ESER 18.72 is four sets of 4.68.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(9, 5, 6, '527',3,1,'Mezzo Squat libero',4,'8','1.5','2','4','4','1.25','squat_parziale','4',18.72,'2','10','45',55,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(10, 5, 6, '527',3,2,'Leg extension',7,'4','1.5','2','4','4','2.5','leg_exstension_isometrico','2',7.49,'1','0','0',80,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(11, 5, 6, '527',3,3,'Leg curl',7,'4','0','2','4','4','2.5','leg_curl','2',5.18,'1','0','0',55,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(12, 5, 6, '527',3,4,'Lento avanti',8,'4','2','2','Spalle','7','1.25','lento_avanti','1',5.73,'2','10','0',15,0)");
		// 0.96 = 3 × 0.16 + 2 × 0.13 + 2 × 0.11. Together with 18.72, 7.49, 5.18 and 5.73 it makes
		// 38.08, sheet 5's KCAL_SCHEDA.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(13, 5, 6, '527',3,5,'Alzate laterali con busto inclinato',7,'2','1','0','Spalle','7','2','alzate_laterali_con_busto_inclinato','3',0.96,'2','0','0',12,0)");
		// From plan 7 on, KCAL_ESER and KCAL_SERIE are seeded as 0. These totals change only when
		// an update of a set fires KCAL_ESERCIZIO.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(14,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,1,'Panca piana',4,'8','2.0','2.5','Pettorali','5','1.25','panca_piana_con_bilanciere','1',0,'2','10','0',25,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(15,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,2,'Panca inclinata',3,'8','2.0','2.5','Pettorali','5','1.25','panca_inclinata_con_bilanciere','1',0,'2','10','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(16,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,3,'Croci con manubri su panca',2,'8','2.0','2.5','Pettorali','5','2','croci_su_inclinata','3',0,'2','0','0',14,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(17,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,4,'Curl alla panca Scott',4,'8','2.0','2.5','Bicipiti','2','1.25','curl_alla_panca_scott','0',0,'2','7.5','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(18,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,5,'Curl con bilanciere in piedi',3,'8','2.0','2.5','Bicipiti','2','1.25','curl_in_piedi_con_ez','1',0,'2','10','0',10,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(19,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,6,'Curl seduto alternato a martello',2,'8','2.0','0.0','Bicipiti','2','2','curl_seduto_alternato','3',0,'2','0','0',12,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(20,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,1,'Trazioni alla sbarra',4,'8','2.0','2.5','Dorsali','3','1.25','easy_power_sbarra','5',0,'1','0','75',0,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(21,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,2,'Pulley presa stretta',3,'8','2.0','2.5','Dorsali','3','5','pulley_stretto','2',0,'1','0','0',35,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(22,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,3,'Rematore con manubrio',2,'8','2.0','2.5','Dorsali','3','2','rematore_con_manubrio','3',0,'2','0','0',18,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(23,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,4,'French Press',4,'8','2.0','2.5','Tricipiti','8','1.25','french_press_con_bilanciere','0',0,'2','7.5','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(24,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,5,'Push down alla cable jungle',3,'8','2.0','2.5','Tricipiti','8','1','push_down','2',0,'1','0','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(25,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,6,'French press con manubri seduto',2,'8','2.0','0.0','Tricipiti','8','2','french_press_singolo_seduto_con_manubrio','3',0,'2','0','0',12,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(26,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,1,'Mezzo Squat libero',4,'8','2.0','2.5','4','4','1.25','squat_parziale','4',0,'2','10','45',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(27,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,2,'Leg extension',3,'8','2.0','2.5','4','4','2.5','leg_exstension_isometrico','2',0,'1','0','0',40,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(28,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,3,'Leg curl',3,'8','2.0','2.5','4','4','2.5','leg_curl','2',0,'1','0','0',30,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(29,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,4,'Lento avanti',4,'8','2.0','2.5','Spalle','7','1.25','lento_avanti','1',0,'2','10','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(30,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,5,'Alzate laterali con busto inclinato',3,'8','2.0','2.0','Spalle','7','2','alzate_laterali_con_busto_inclinato','3',0,'2','0','0',16,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(31,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,6,'Alzate posteriori su inclinata',3,'8','2.0','0.0','Spalle','7','2','alzate_posteriori_su_inclinata','3',0,'2','0','0',16,0)");
		// Plan 9's exercise ids start at 50, while plan 8's rows, inserted after them, use 32 to
		// 49. The order of the inserts does not matter because every id is explicit.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,'Bench press',8,'8','0.5','2.0','Pettorali','5','1.25','panca_piana_con_bilanciere','1',0,'2','10','0',12.5,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,'Barbell Incline Bench Press',8,'8','0.5','2.0','Pettorali','5','1.25','panca_inclinata_con_bilanciere','1',0,'2','10','0',12.5,0)");
		// A cable exercise filed under equipment '3' but with VAL_PASSO '5'. The step is stored
		// per plan exercise, separately from the SEGNAPESO_UTENTI row for that code.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,'Incline Cable Flye',8,'8','0.5','2.5','Pettorali','5','5','croci_su_inclinata_ai_cavi','3',0,'2','0','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,'Preacher Curl',8,'8','0.5','2.0','Bicipiti','2','1.25','curl_alla_panca_scott','0',0,'2','7.5','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,'Close-Grip Standing Barbell Curl',8,'8','0.5','2.0','Bicipiti','2','1.25','curl_in_piedi_con_ez','1',0,'2','10','0',10,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,'Concentration Curls',8,'8','0.5','0.0','Bicipiti','2','2','curl_di_concentrazione','3',0,'2','0','0',10,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,'Wide-Grip Lat Pulldown',8,'8','0.5','2.0','Dorsali','3','5','lat_larga_al_petto_presa_neutra','2',0,'1','0','0',50,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,'Mezzo Squat libero',8,'8','0.5','2.0','Gambe','4','1.25','squat_parziale','4',0,'2','10','45',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,'Leg extension',8,'8','0.5','1','Gambe','4','2.5','leg_exstension_isometrico','2',0,'1','0','0',25,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,'Leg curl',8,'8','0.5','2.0','Gambe','4','2.5','leg_curl','2',0,'1','0','0',25,0)");
		// _id 60 belongs to sheet 13 at PRG_ESER 2, between rows 56 and 61. Order within a sheet
		// comes from the PRG numbers, not from _id.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,'Pulldown a Braccia Tese',8,'8','0.5','2.0','Dorsali','3','1','pull_down_braccia_tese','3',0,'2','0','0',30,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,'One-Arm Dumbbell Row',8,'8','0.5','2.0','Dorsali','3','2','rematore_con_manubrio','3',0,'2','0','0',18,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,'French Press',8,'8','0.5','2.0','Tricipiti','8','1.25','french_press_con_bilanciere','0',0,'2','7.5','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,'Trazioni al cavo alto per tricipiti',8,'8','0.5','2.0','Tricipiti','8','1','trazioni_al_cavo_alto_per_tricipiti','3',0,'2','0','0',30,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,'Push down con corda',8,'8','0.5','0.0','Tricipiti','8','1','push_down_con_corda','3',0,'2','0','0',30,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,'Lento avanti',8,'8','0.5','2.0','Spalle','7','1.25','lento_avanti','1',0,'2','10','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,'Alzate laterali seduto',8,'8','0.5','2.0','Spalle','7','2','alzate_laterali_seduto','3',0,'2','0','0',12,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,'Alzate posteriori su inclinata',8,'8','0.5','0.0','Spalle','7','2','alzate_posteriori_su_inclinata','3',0,'2','0','0',14,0)");
		// NUM_SERIE 12 with NUM_RIP '6' matches the twelve sets, 337 to 348, inserted near the end
		// of the list.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,'Bench press',12,'6','0.0','3.0','Pettorali','5','1.25','panca_piana_con_bilanciere','1',0,'2','10','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(33,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,2,'Croci con manubri su panca',2,'8','2.0','2.0','Pettorali','5','2','croci_su_inclinata','3',0,'2','0','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(34,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,3,'Pullover con manubrio',2,'8','2.0','2.5','Pettorali','5','2','pullover_con_manubrio','2',0,'1','0','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,'Curl alla panca Scott',12,'6','0.0','3.0','Bicipiti','2','1.25','curl_alla_panca_scott','0',0,'2','7.5','0',10,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(36,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,5,'Manubri concentrati su coscia',2,'8','2.0','2.0','Bicipiti','2','2','curl_di_concentrazione','3',0,'2','0','0',12,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(37,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,6,'Curl al cavo basso',2,'8','2.0','2.5','Bicipiti','2','5','curl_al_cavo_basso','2',0,'1','0','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,'Lat Machine',12,'6','0.0','3.0','Dorsali','3','5','lat_larga_al_petto_presa_neutra','2',0,'1','0','0',50,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(39,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,2,'Pulley presa stretta',2,'8','2.0','2.0','Dorsali','3','5','pulley_stretto','2',0,'1','0','0',30,0)");
		// RISORSA is empty in this plan row. risorsaAttrezzoInRisorsaVuota updates only ESERCIZI,
		// so this row keeps the value it is given here.
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(40,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,3,'Rematore ai cavi bassi',2,'8','2.0','2.5','Dorsali','3','1.25','','3',0,'2','0','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,'French Press',12,'6','0.0','3.0','Tricipiti','8','1.25','french_press_con_bilanciere','0',0,'2','7.5','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(42,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,5,'Push down con corda',2,'8','2.0','2.0','Tricipiti','8','1','push_down_con_corda','3',0,'2','0','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(43,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,6,'Push down alla cable jungle',2,'8','2.0','0.0','Tricipiti','8','1','push_down','2',0,'1','0','0',20,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,'Mezzo Squat libero',12,'6','0.0','3.0','Gambe','4','1.25','squat_parziale','4',0,'2','10','45',30,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(45,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,2,'Leg extension',2,'8','2.0','2.0','Gambe','4','2.5','leg_exstension_isometrico','2',0,'1','0','0',60,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(46,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,3,'Leg curl',2,'8','0.0','0.0','Gambe','4','2.5','leg_curl','2',0,'1','0','0',40,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,'Lento avanti',12,'6','0.0','3.0','Spalle','7','1.25','lento_avanti','1',0,'2','10','0',15,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(48,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,5,'Alzate laterali seduto a 45',2,'8','2.0','2.0','Spalle','7','2','alzate_laterali_seduto_a_45','3',0,'2','0','0',12,0)");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI VALUES(49,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,6,'Estensioni ai cavi alti',2,'8','2.0','0.0','Spalle','7','1','','3',0,'2','0','0',15,0)");
				
		//SERIE
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(1 ,1,3,6, '527',1,1,1,36.25,'1','2','','1.25',2.21,'1',0)");
		// The VALUES order is _id, _id_esercizio, _id_scheda, _id_all, PRG_ALL, PRG_SCHEDA,
		// PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE,
		// IND_TIPOATTREZZO, FLG_DONE. The ids link the set to exercise 1, sheet 3 and plan 6, and
		// the PRG columns repeat the same position by number, so both trigger families find the
		// row.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(2 ,1,3,6, '527',1,1,2,36.25,'6','2','','1.25',2.21,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(3 ,1,3,6, '527',1,1,3,36.25,'6','2','','1.25',2.21,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(4 ,1,3,6, '527',1,1,4,36.25,'6','2','','1.25',2.21,'1',0)");
		// Set 5 drops PESO_KG from 36.25 to 32.5 and KCAL_SERIE from 2.21 to 2.01, while NUM_RIP
		// rises from 6 to 7.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(5 ,1,3,6, '527',1,1,5,32.5,'7','2','','1.25',2.01,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(6 ,1,3,6, '527',1,1,6,32.5,'7','2','','1.25',2.01,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(7 ,1,3,6, '527',1,1,7,30,'8','2','','1.25',1.87,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(8 ,1,3,6, '527',1,1,8,30,'8','2','','1.25',1.87,'1',0)");
		// Exercise 2 has two sets, matching its NUM_SERIE of 2. Their TMP_REC differs: 1.5, then
		// 2.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(9 ,2,3,6, '527',1,2,1,16,'8','1.5','','2',0.86,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(10,2,3,6, '527',1,2,2,16,'8','2','','2',0.86,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(11,3,3,6, '527',1,3,1,23.75,'1','2','','1.25',1.47,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(12,3,3,6, '527',1,3,2,18.75,'6','2','','1.25',1.2,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(13,3,3,6, '527',1,3,3,18.75,'6','2','','1.25',1.2,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(14,3,3,6, '527',1,3,4,18.75,'6','2','','1.25',1.2,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(15,3,3,6, '527',1,3,5,15,'7','2','','1.25',1,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(16,3,3,6, '527',1,3,6,15,'7','2','','1.25',1,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(17,3,3,6, '527',1,3,7,12.5,'8','2','','1.25',0.87,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(18,3,3,6, '527',1,3,8,12.5,'8','2','','1.25',0.87,'0',0)");
		// Sets 19 and 20 belong to exercise 8 at PRG_ESER 4, and ids 21 and 22 are used further
		// down for exercise 6. _id order and PRG order are independent.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(19,8,4,6,'527',2,4,1,25,'8','2','','5',0.67,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(20,8,4,6,'527',2,4,2,25,'8','0','','5',0.67,'2',0)");
		// The lat-machine sets 23 to 30 fall from 85 to 60 kg in pairs. Their KCAL_SERIE values
		// add up to exercise 5's 11.8.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(23,5,4,6,'527',2,1,1,85,'2','2','','5',1.7,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(24,5,4,6,'527',2,1,2,85,'6','2','','5',1.7,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(25,5,4,6,'527',2,1,3,80,'6','2','','5',1.6,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(26,5,4,6,'527',2,1,4,80,'6','2','','5',1.6,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(27,5,4,6,'527',2,1,5,70,'8','2','','5',1.4,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(28,5,4,6,'527',2,1,6,70,'8','2','','5',1.4,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(29,5,4,6,'527',2,1,7,60,'8','2','','5',1.2,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(30,5,4,6,'527',2,1,8,60,'8','2','','5',1.2,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(21,6,4,6,'527',2,2,1,22,'8','2','','2',1.18,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(22,6,4,6,'527',2,2,2,22,'8','2','','2',1.18,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(31,7,4,6,'527',2,3,1,25,'2','2','','1.25',1.15,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(32,7,4,6,'527',2,3,2,20,'6','2','','1.25',0.95,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(33,7,4,6,'527',2,3,3,20,'6','2','','1.25',0.95,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(34,7,4,6,'527',2,3,4,20,'8','2','','1.25',0.95,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(35,7,4,6,'527',2,3,5,16.25,'8','2','','1.25',0.8,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(36,7,4,6,'527',2,3,6,16.25,'8','2','','1.25',0.8,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(37,7,4,6,'527',2,3,7,13.75,'8','2','','1.25',0.7,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(38,7,4,6,'527',2,3,8,13.75,'8','2','','1.25',0.7,'0',0)");
		// Four squat sets of 60 kg at 4.68 kcal each add up to exercise 9's 18.72.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(39,9,5,6,'527',3,1,1,60,'8','1.5','','1.25',4.68,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(40,9,5,6,'527',3,1,2,60,'8','1.5','','1.25',4.68,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(41,9,5,6,'527',3,1,3,60,'8','1.5','','1.25',4.68,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(42,9,5,6,'527',3,1,4,60,'8','2','','1.25',4.68,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(43,10,5,6,'527',3,2,1,80,'6','1.5','','2.5',1.07,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(44,10,5,6,'527',3,2,2,80,'6','1.5','','2.5',1.07,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(45,10,5,6,'527',3,2,3,80,'6','1.5','','2.5',1.07,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(46,10,5,6,'527',3,2,4,80,'8','1.5','','2.5',1.07,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(47,10,5,6,'527',3,2,5,80,'8','1.5','','2.5',1.07,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(48,10,5,6,'527',3,2,6,80,'10','1.5','','2.5',1.07,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(49,10,5,6,'527',3,2,7,80,'10','2','','2.5',1.07,'2',0)");
		// TMP_REC is '0' on leg-curl sets 50 to 55. It is still text, since TMP_REC is a
		// VARCHAR(5) column.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(50,11,5,6,'527',3,3,1,55,'6','0','','2.5',0.74,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(51,11,5,6,'527',3,3,2,55,'6','0','','2.5',0.74,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(52,11,5,6,'527',3,3,3,55,'6','0','','2.5',0.74,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(53,11,5,6,'527',3,3,4,55,'8','0','','2.5',0.74,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(54,11,5,6,'527',3,3,5,55,'8','0','','2.5',0.74,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(55,11,5,6,'527',3,3,6,55,'10','0','','2.5',0.74,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(56,11,5,6,'527',3,3,7,55,'10','2','','2.5',0.74,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(57,12,5,6,'527',3,4,1,30,'2','2','','1.25',0.94,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(58,12,5,6,'527',3,4,2,23.75,'6','2','','1.25',0.77,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(59,12,5,6,'527',3,4,3,22.5,'6','2','','1.25',0.74,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(60,12,5,6,'527',3,4,4,22.5,'6','2','','1.25',0.74,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(61,12,5,6,'527',3,4,5,20,'8','2','','1.25',0.67,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(62,12,5,6,'527',3,4,6,20,'8','2','','1.25',0.67,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(63,12,5,6,'527',3,4,7,17.5,'10','2','','1.25',0.6,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(64,12,5,6,'527',3,4,8,17.5,'10','2','','1.25',0.6,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(65,13,5,6,'527',3,5,1,12,'6','1','','2',0.16,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(66,13,5,6,'527',3,5,2,12,'6','1','','2',0.16,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(67,13,5,6,'527',3,5,3,12,'6','1','','2',0.16,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(68,13,5,6,'527',3,5,4,10,'8','1','','2',0.13,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(69,13,5,6,'527',3,5,5,10,'8','1','','2',0.13,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(70,13,5,6,'527',3,5,6,8,'10','1','','2',0.11,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(71,13,5,6,'527',3,5,7,8,'10','0','','2',0.11,'3',0)");
		// Plan 7's sets start at id 72 with KCAL_SERIE 0. Their totals therefore stay 0 until one
		// of them is updated.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(72,14,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,1,1,25,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(73,14,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,1,2,25,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(74,14,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,1,3,25,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(75,14,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,1,4,25,'8','2.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(76,15,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,2,1,20,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(77,15,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,2,2,20,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(78,15,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,2,3,20,'8','2.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(79,16,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,3,1,14,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(80,16,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,3,2,14,'8','2.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(81,17,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,4,1,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(82,17,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,4,2,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(83,17,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,4,3,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(84,17,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,4,4,15,'8','2.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(85,18,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,5,1,10,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(86,18,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,5,2,10,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(87,18,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,5,3,10,'8','2.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(88,19,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,6,1,12,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(89,19,6,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',1,6,2,12,'8','0.0','','2.0',0,'3',0)");
		// Pull-up sets carry PESO_KG 0 and equipment '5', in line with their exercise, row 20.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(90,20,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,1,1,0,'8','2.0','','1.25',0,'5',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(91,20,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,1,2,0,'8','2.0','','1.25',0,'5',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(92,20,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,1,3,0,'8','2.0','','1.25',0,'5',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(93,20,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,1,4,0,'8','2.5','','1.25',0,'5',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(94,21,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,2,1,35,'8','2.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(95,21,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,2,2,35,'8','2.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(96,21,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,2,3,35,'8','2.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(97,22,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,3,1,18,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(98,22,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,3,2,18,'8','2.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(99,23,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,4,1,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(100,23,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,4,2,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(101,23,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,4,3,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(102,23,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,4,4,15,'8','2.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(103,24,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,5,1,20,'8','2.0','','1.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(104,24,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,5,2,20,'8','2.0','','1.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(105,24,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,5,3,20,'8','2.5','','1.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(106,25,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,6,1,12,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(107,25,7,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',2,6,2,12,'8','0.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(108,26,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,1,1,20,'8','2.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(109,26,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,1,2,20,'8','2.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(110,26,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,1,3,20,'8','2.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(111,26,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,1,4,20,'8','2.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(112,27,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,2,1,40,'8','2.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(113,27,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,2,2,40,'8','2.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(114,27,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,2,3,40,'8','2.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(115,28,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,3,1,30,'8','2.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(116,28,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,3,2,30,'8','2.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(117,28,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,3,3,30,'8','2.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(118,29,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,4,1,15,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(119,29,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,4,2,15,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(120,29,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,4,3,15,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(121,29,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,4,4,15,'8','2.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(122,30,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,5,1,16,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(123,30,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,5,2,16,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(124,30,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,5,3,16,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(125,31,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,6,1,16,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(126,31,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,6,2,16,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(127,31,8,7,'3a63a108-ae37-4d96-92c1-d0800c7ee004',3,6,3,16,'8','0.0','','2.0',0,'3',0)");
		// Plan 9's sets use ids 190 to 333. Plan 8's sets use 131 to 174 and then 337 to 408. In
		// each group of eight, the last set has TMP_REC 2.0 or 0.0 instead of 0.5.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(190,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,1,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(191,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,2,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(192,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,3,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(193,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,4,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(194,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,5,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(195,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,6,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(196,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,7,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(197,50,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,1,8,12.5,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(198,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,1,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(199,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,2,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(200,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,3,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(201,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,4,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(202,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,5,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(203,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,6,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(204,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,7,12.5,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(205,51,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,2,8,12.5,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(206,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,1,20,'8','0.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(207,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,2,20,'8','0.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(208,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,3,20,'8','0.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(209,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,4,20,'8','0.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(210,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,5,20,'8','0.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(211,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,6,20,'8','0.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(212,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,7,20,'8','0.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(213,52,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,3,8,20,'8','2.5','','5.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(214,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,1,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(215,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,2,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(216,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,3,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(217,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,4,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(218,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,5,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(219,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,6,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(220,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,7,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(221,53,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,4,8,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(222,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,1,10,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(223,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,2,10,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(224,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,3,10,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(225,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,4,10,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(226,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,5,10,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(227,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,6,10,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(228,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,7,10,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(229,54,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,5,8,10,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(230,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,1,10,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(231,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,2,10,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(232,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,3,10,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(233,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,4,10,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(234,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,5,10,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(235,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,6,10,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(236,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,7,10,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(237,55,12,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',1,6,8,10,'8','0.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(238,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,1,50,'8','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(239,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,2,50,'8','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(240,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,3,50,'8','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(241,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,4,50,'8','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(242,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,5,50,'8','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(243,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,6,50,'8','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(244,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,7,50,'8','0.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(245,56,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,1,8,50,'8','2.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(246,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,1,20,'8','0.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(247,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,2,20,'8','0.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(248,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,3,20,'8','0.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(249,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,4,20,'8','0.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(250,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,5,20,'8','0.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(251,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,6,20,'8','0.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(252,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,7,20,'8','0.5','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(253,57,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,1,8,20,'8','2.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(254,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,1,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(255,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,2,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(256,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,3,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(257,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,4,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(258,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,5,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(259,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,6,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(260,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,7,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(261,58,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,2,8,25,'8','1.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(262,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,1,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(263,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,2,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(264,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,3,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(265,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,4,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(266,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,5,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(267,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,6,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(268,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,7,25,'8','0.5','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(269,59,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,3,8,25,'8','2.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(270,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,1,30,'8','0.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(271,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,2,30,'8','0.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(272,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,3,30,'8','0.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(273,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,4,30,'8','0.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(274,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,5,30,'8','0.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(275,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,6,30,'8','0.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(276,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,7,30,'8','0.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(277,60,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,2,8,30,'8','2.0','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(278,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,1,18,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(279,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,2,18,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(280,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,3,18,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(281,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,4,18,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(282,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,5,18,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(283,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,6,18,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(284,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,7,18,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(285,61,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,3,8,18,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(286,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,1,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(287,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,2,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(288,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,3,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(289,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,4,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(290,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,5,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(291,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,6,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(292,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,7,15,'8','0.5','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(293,62,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,4,8,15,'8','2.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(294,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,1,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(295,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,2,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(296,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,3,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(297,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,4,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(298,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,5,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(299,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,6,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(300,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,7,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(301,63,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,5,8,30,'8','2.0','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(302,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,1,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(303,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,2,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(304,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,3,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(305,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,4,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(306,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,5,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(307,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,6,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(308,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,7,30,'8','0.5','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(309,64,13,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',2,6,8,30,'8','0.0','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(310,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,1,15,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(311,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,2,15,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(312,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,3,15,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(313,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,4,15,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(314,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,5,15,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(315,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,6,15,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(316,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,7,15,'8','0.5','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(317,65,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,4,8,15,'8','2.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(318,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,1,12,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(319,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,2,12,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(320,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,3,12,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(321,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,4,12,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(322,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,5,12,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(323,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,6,12,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(324,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,7,12,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(325,66,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,5,8,12,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(326,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,1,14,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(327,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,2,14,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(328,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,3,14,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(329,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,4,14,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(330,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,5,14,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(331,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,6,14,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(332,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,7,14,'8','0.5','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(333,67,14,9,'b3b081bd-40be-4aaf-a885-5a5009b34f0b',3,6,8,14,'8','0.0','','2.0',0,'3',0)");
		// Plan 8's first sets. Ids 135 to 138 and other runs are absent because exercises 32, 35,
		// 38, 41, 44 and 47 get their sets from the block starting at 337.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(131,33,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,2,1,20,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(132,33,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,2,2,20,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(133,34,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,3,1,20,'8','2.0','','2.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(134,34,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,3,2,20,'8','2.5','','2.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(139,36,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,5,1,12,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(140,36,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,5,2,12,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(141,37,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,6,1,15,'8','2.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(142,37,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,6,2,15,'8','2.5','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(147,39,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,2,1,30,'8','2.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(148,39,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,2,2,30,'8','2.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(149,40,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,3,1,20,'8','2.0','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(150,40,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,3,2,20,'8','2.5','','1.25',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(155,42,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,5,1,15,'8','2.0','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(156,42,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,5,2,15,'8','2.0','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(157,43,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,6,1,20,'8','2.0','','1.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(158,43,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,6,2,20,'8','0.0','','1.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(163,45,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,2,1,60,'8','2.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(164,45,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,2,2,60,'8','2.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(165,46,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,3,1,40,'8','0.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(166,46,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,3,2,40,'8','0.0','','2.5',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(171,48,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,5,1,12,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(172,48,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,5,2,12,'8','2.0','','2.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(173,49,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,6,1,15,'8','2.0','','1.0',0,'3',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(174,49,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,6,2,15,'8','0.0','','1.0',0,'3',0)");
		// Twelve sets for exercise 32, PRG_SERIE 1 to 12. Every fourth set has TMP_REC '3.0' and
		// the others '0.0'.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(337,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,1,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(338,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,2,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(339,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,3,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(340,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,4,20,'6','3.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(341,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,5,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(342,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,6,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(343,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,7,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(344,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,8,20,'6','3.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(345,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,9,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(346,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,10,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(347,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,11,20,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(348,32,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,1,12,20,'6','3.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(349,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,1,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(350,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,2,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(351,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,3,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(352,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,4,10,'6','3.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(353,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,5,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(354,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,6,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(355,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,7,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(356,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,8,10,'6','3.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(357,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,9,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(358,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,10,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(359,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,11,10,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(360,35,9,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',1,4,12,10,'6','3.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(361,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,1,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(362,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,2,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(363,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,3,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(364,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,4,50,'6','3.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(365,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,5,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(366,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,6,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(367,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,7,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(368,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,8,50,'6','3.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(369,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,9,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(370,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,10,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(371,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,11,50,'6','0.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(372,38,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,1,12,50,'6','3.0','','5.0',0,'2',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(373,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,1,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(374,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,2,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(375,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,3,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(376,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,4,20,'6','3.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(377,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,5,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(378,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,6,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(379,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,7,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(380,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,8,20,'6','3.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(381,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,9,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(382,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,10,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(383,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,11,20,'6','0.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(384,41,10,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',2,4,12,20,'6','3.0','','1.25',0,'0',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(385,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,1,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(386,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,2,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(387,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,3,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(388,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,4,30,'6','3.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(389,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,5,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(390,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,6,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(391,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,7,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(392,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,8,30,'6','3.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(393,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,9,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(394,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,10,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(395,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,11,30,'6','0.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(396,44,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,1,12,30,'6','3.0','','1.25',0,'4',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(397,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,1,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(398,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,2,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(399,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,3,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(400,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,4,15,'6','3.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(401,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,5,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(402,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,6,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(403,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,7,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(404,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,8,15,'6','3.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(405,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,9,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(406,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,10,15,'6','0.0','','1.25',0,'1',0)");
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(407,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,11,15,'6','0.0','','1.25',0,'1',0)");
		// This is the last set seed. None of these set inserts runs a calorie trigger, because
		// ALLENAMENTI_SERIE has only UPDATE and DELETE triggers.
		db.execSQL("INSERT INTO ALLENAMENTI_SERIE VALUES(408,47,11,8,'9405fa14-7f39-4f15-a369-73a2240e6a7f',3,4,12,15,'6','3.0','','1.25',0,'1',0)");
	
		//GRUPPI MUSCOLARI
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(0,'0','Addominali',0,3,'gruppi_addome')");
		// _id equals COD_GRUPPO for every group: 0 in the row above and 1 to 9 here.
		// numeroEserciziDelGruppo turns a group id into a COD_GRUPPO string, so it depends on
		// this.
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(1,'1','Avanbracci',0,0,'gruppi_avambracci')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(2,'2','Bicipiti',0,2,'gruppi_bicipiti')");
		// The fourth and fifth values are ID_COLORE and PRG_ORD. ID_COLORE is 1 for Dorsali,
		// Gambe, Pettorali and Polpacci and 0 for the other groups.
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(3,'3','Dorsali',1,1,'gruppi_dorso')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(4,'4','Gambe',1,1,'gruppi_gambe')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(5,'5','Pettorali',1,1,'gruppi_petto')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(6,'6','Polpacci',1,3,'gruppi_polpacci')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(7,'7','Spalle',0,2,'gruppi_spalle')");
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(8,'8','Tricipiti',0,2,'gruppi_tricipiti')");
		// Aerobico, code '9', the group of the cardio exercises seeded in ESERCIZI.
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI VALUES(9,'9','Aerobico',0,1,'gruppi_aerobico')");
		/*UPDATE*/
		Update05 update = new Update05();
		// Steps 5 to 27 take only the database. They run in the same order, and with the same two
		// extra calls, as in onUpgrade.
		update.update(db);
				
		Update06 update06 = new Update06();
		update06.update(db);

		Update07 update07 = new Update07();
		update07.update(db);

		Update08 update08 = new Update08();
		update08.update(db);

		Update09 update09 = new Update09();
		update09.update(db);

		Update10 update10 = new Update10();
		update10.update(db);

		Update11 update11 = new Update11();
		update11.update(db);
		
		Update12 update12 = new Update12();
		update12.update(db);
			
		Update13 update13 = new Update13();
		update13.update(db);
			
		// Runs right after step 13, the same place where onUpgrade runs it in its oldVersion <= 12
		// block. It reads ESERCIZI_VIEW, so that view has to be present at this point.
		risorsaAttrezzoInRisorsaVuota(db);
			
		Update14 update14 = new Update14();
		update14.update(db);
			
		Update15 update15 = new Update15();
		update15.update(db);
			
		// Second pass after step 15, as in onUpgrade's oldVersion <= 14 block. Rows that still
		// have no RISORSA at this point get the equipment RISORSA from the view.
		risorsaAttrezzoInRisorsaVuota(db);
			
		Update16 update16 = new Update16();
		update16.update(db);
			
		Update17 update17 = new Update17();
		update17.update(db);
			
		Update18 update18 = new Update18();
		update18.update(db);
			
		Update19 update19 = new Update19();
		update19.update(db);
			
		Update20 update20 = new Update20();
		update20.update(db);
			
		Update21 update21 = new Update21();
		update21.update(db);
			
		Update22 update22 = new Update22();
		update22.update(db);
			
		Update23 update23 = new Update23();
		update23.update(db);
			
		Update24 update24 = new Update24();
		update24.update(db);
			
		Update25 update25 = new Update25();
		update25.update(db);
		
		Update26 update26 = new Update26();
		update26.update(db);
			
		Update27 update27 = new Update27();
		update27.update(db);
		
		// Rewrites DES_ESER of every FLG_STANDARD '1' exercise before step 28, the same position
		// as in onUpgrade's oldVersion <= 27 block. It builds a DescrizioneEsercizio from ctx,
		// which the constructor has already set.
		rigeneraDescrizioniOriInLingua(db);
		
		Update28 update28 = new Update28();
		// From step 28 on, the steps also receive this helper. Any of its methods they call have
		// to be the ones that take db, because getWritableDatabase cannot be reentered while
		// onCreate is running.
		update28.update(db,this);
		
		Update29 update29 = new Update29();
		update29.update(db,this);
		
		Update30 update30 = new Update30();
		update30.update(db,this);
		
		Update31 update31 = new Update31();
		update31.update(db,this);
		
		Update32 update32 = new Update32();
		update32.update(db,this);
		
		Update33 update33 = new Update33();
		// Update33 is the one step after 27 that takes only the database, in both onCreate and
		// onUpgrade.
		update33.update(db);
		
		Update34 update34 = new Update34();
		update34.update(db,this);
		
		Update35 update35 = new Update35();
		update35.update(db,this);
		
		Update36 update36 = new Update36();
		update36.update(db,this);
		
		Update37 update37 = new Update37();
		update37.update(db,this);
		
		Update38 update38 = new Update38();
		update38.update(db,this);
		
		Update39 update39 = new Update39();
		update39.update(db,this);
		
		Update40 update40 = new Update40();
		update40.update(db,this);
		
		Update41 update41 = new Update41();
		update41.update(db,this);
		
		Update42 update42 = new Update42();
		update42.update(db,this);
		
		Update43 update43 = new Update43();
		update43.update(db,this);
		
		Update44 update44 = new Update44();
		update44.update(db,this);
		
		Update45 update45 = new Update45();
		update45.update(db,this);
		
		Update46 update46 = new Update46();
		update46.update(db,this);
		
		Update47 update47 = new Update47();
		// Update47 also takes ctx, as do Update50, Update57 and Update59.
		update47.update(db,this,ctx);
		
		Update48 update48 = new Update48();
		update48.update(db,this);
		
		Update49 update49 = new Update49();
		update49.update(db,this);
		
		Update50 update50 = new Update50();
		update50.update(db,this,ctx);
		
		Update51 update51 = new Update51();
		update51.update(db,this);
		
		Update52 update52 = new Update52();
		update52.update(db,this);
		
		// After step 53 comes step 56. Neither path has a step 54 or 55, and onUpgrade's
		// oldVersion <= 55 block sends versions 53, 54 and 55 straight to Update56.
		Update53 update53 = new Update53();
		update53.update(db,this);
		
		Update56 update56 = new Update56();
		update56.update(db,this);
		
		Update57 update57 = new Update57();
		update57.update(db,this,ctx);
		
		Update58 update58 = new Update58();
		update58.update(db,this);
		
		Update59 update59 = new Update59();
		update59.update(db,this,ctx);
		
		// Steps 60 to 133 are methods of one Update object built with ctx, called in ascending
		// order. A step 134 would need a new method called here and in onUpgrade, and the version
		// in the constructor raised to match.
		Update up = new Update(ctx);
		up.update60(db,this);
		up.update61(db,this);
		up.update62(db,this);
		up.update63(db,this);
		up.update64(db, this);
		up.update65(db,this);
		up.update66(db, this);
		up.update67(db,this);
		up.update68(db,this);
		up.update69(db,this);
		up.update70(db,this);
		up.update71(db,this);
		up.update72(db,this);
		up.update73(db, this);
		up.update74(db, this);
		up.update75(db, this);
		up.update76(db, this);
		up.update77(db, this);
		up.update78(db, this);
		up.update79(db,this);
		up.update80(db,this);
		up.update81(db,this);
		up.update82(db,this);
		up.update83(db,this);
		up.update84(db,this);
		up.update85(db,this);
		up.update86(db,this);
		up.update87(db,this);
		up.update88(db, this);
		up.update89(db, this);
		up.update90(db,this);
		up.update91(db,this);
		up.update92(db,this);
		up.update93(db,this);
		up.update94(db,this);
		up.update95(db,this);
		up.update96(db,this);
		up.update97(db,this);
		up.update98(db,this);
		up.update99(db,this);
		up.update100(db,this);
		up.update101(db,this);
		up.update102(db,this);
		up.update103(db,this);
		up.update104(db,this);
		up.update105(db,this);
		up.update106(db,this);
		up.update107(db,this);
		up.update108(db,this);
		up.update109(db,this);
		up.update110(db,this);
		up.update111(db,this);
		up.update112(db,this);
		up.update113(db,this);
		up.update114(db,this);
		up.update115(db,this);
		up.update116(db,this);
		up.update117(db,this);
		up.update118(db,this);
		up.update119(db,this);
		up.update120(db,this);
		up.update121(db,this);
		up.update122(db,this);
		up.update123(db,this);
		up.update124(db,this);
		up.update125(db,this);
		up.update126(db,this);
		up.update127(db, this);
		up.update128(db, this);
		up.update129(db, this);
		up.update130(db, this);
		up.update131(db, this);
		up.update132(db, this);
		// update133 is the last step and matches the version 133 that the constructor passes to
		// super.
		up.update133(db, this);
	}
	

	/**
	 * Called when the stored version is below 133, inside a transaction that SQLiteOpenHelper
	 * opens. If a step throws, every step of this run is rolled back and the stored version stays
	 * at the old value, so the next open retries from the same oldVersion. The blocks are separate
	 * ifs, not else-ifs, so every block whose bound is at least oldVersion runs, in file order.
	 * Example: oldVersion 130 runs update131, update132 and update133.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Databases at version 1 get the three exercises that onCreate inserts without ids, plus a
		// TMP_REC change for set 9.
		if (oldVersion <= 1) {
			db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA,VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES('Lento Avanti con Manubri','7','DELP','lento_avanti_con_manubri',2,'3','1')");
			db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Affondi Laterali con Manubri','4','','affondi_laterali_con_manubri', 2,'3','1')");
			db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pectoral Machine','5','','pectoral_machine', 2.5,'2','1')");
			db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = '1.5' WHERE _id = 9");
		}

		// A version 1 database runs this same UPDATE again after the block above. Writing '1.5' a
		// second time leaves the value unchanged.
		if (oldVersion <= 2) {
			db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = '1.5' WHERE _id = 9");
		}

		// No block is tied to versions 3 or 4 alone, so a database at 3 or 4 starts with Update05.
		if (oldVersion <= 4) {
			Update05 upd05 = new Update05();
			upd05.update(db);
		}

		if (oldVersion <= 5) {
			// DROP VIEW has no IF EXISTS here, so if ESERCIZI_VIEW is not present at this point
			// the statement throws and the whole upgrade rolls back.
			db.execSQL("DROP VIEW ESERCIZI_VIEW");
			Update06 upd06 = new Update06();
			upd06.update(db);
		}

		if (oldVersion <= 6) {
			Update07 upd07 = new Update07();
			upd07.update(db);
		}

		if (oldVersion <= 7) {
			Update08 upd08 = new Update08();
			upd08.update(db);
		}

		if (oldVersion <= 8) {
			Update09 upd09 = new Update09();
			upd09.update(db);
		}

		if (oldVersion <= 9) {
			Update10 upd10 = new Update10();
			upd10.update(db);
		}

		if (oldVersion <= 10) {
			Update11 upd11 = new Update11();
			upd11.update(db);
		}

		if (oldVersion <= 11) {
			Update12 upd12 = new Update12();
			upd12.update(db);
		}

		if (oldVersion <= 12) {
			Update13 upd13 = new Update13();
			upd13.update(db);

			// Fills empty RISORSA values right after Update13 and before Update14, the same point
			// where onCreate calls it.
			risorsaAttrezzoInRisorsaVuota(db);
		}

		if (oldVersion <= 13) {
			Update14 upd14 = new Update14();
			upd14.update(db);
		}

		if (oldVersion <= 14) {
			Update15 upd15 = new Update15();
			upd15.update(db);

			// Second fill, after Update15; onCreate runs it at the same point.
			risorsaAttrezzoInRisorsaVuota(db);
		}

		if (oldVersion <= 15) {
			Update16 upd16 = new Update16();
			upd16.update(db);
		}

		if (oldVersion <= 16) {
			Update17 upd17 = new Update17();
			upd17.update(db);
		}

		if (oldVersion <= 17) {
			Update18 upd18 = new Update18();
			upd18.update(db);
		}

		if (oldVersion <= 18) {
			Update19 upd19 = new Update19();
			upd19.update(db);
		}

		if (oldVersion <= 19) {
			Update20 upd20 = new Update20();
			upd20.update(db);
		}

		if (oldVersion <= 20) {
			Update21 upd21 = new Update21();
			upd21.update(db);
		}

		if (oldVersion <= 21) {
			Update22 upd22 = new Update22();
			upd22.update(db);
		}

		if (oldVersion <= 22) {
			Update23 upd23 = new Update23();
			upd23.update(db);
		}

		if (oldVersion <= 23) {
			Update24 upd24 = new Update24();
			upd24.update(db);
		}

		if (oldVersion <= 24) {
			Update25 upd25 = new Update25();
			upd25.update(db);
		}

		if (oldVersion <= 25) {
			Update26 upd26 = new Update26();
			upd26.update(db);
		}

		if (oldVersion <= 26) {
			Update27 upd27 = new Update27();
			upd27.update(db);
		}

		if (oldVersion <= 27) {
			// Descriptions are rewritten before Update28, in the same order as in onCreate.
			rigeneraDescrizioniOriInLingua(db);

			Update28 upd28 = new Update28();
			// From here on most steps also take the helper. They run inside onUpgrade's
			// transaction on the same db handle.
			upd28.update(db, this);
		}

		if (oldVersion <= 28) {
			Update29 upd29 = new Update29();
			upd29.update(db, this);
		}

		if (oldVersion <= 29) {
			Update30 upd30 = new Update30();
			upd30.update(db, this);
		}

		if (oldVersion <= 30) {
			Update31 upd31 = new Update31();
			upd31.update(db, this);
		}

		if (oldVersion <= 31) {
			Update32 upd32 = new Update32();
			upd32.update(db, this);
		}

		if (oldVersion <= 32) {
			Update33 upd33 = new Update33();
			upd33.update(db);
		}

		if (oldVersion <= 33) {
			Update34 upd34 = new Update34();
			upd34.update(db, this);
		}

		if (oldVersion <= 34) {
			Update35 upd35 = new Update35();
			upd35.update(db, this);
		}

		if (oldVersion <= 35) {
			Update36 upd36 = new Update36();
			upd36.update(db, this);
		}

		if (oldVersion <= 36) {
			Update37 upd37 = new Update37();
			upd37.update(db, this);
		}

		if (oldVersion <= 37) {
			Update38 upd38 = new Update38();
			upd38.update(db, this);
		}

		if (oldVersion <= 38) {
			Update39 upd39 = new Update39();
			upd39.update(db, this);
		}

		if (oldVersion <= 39) {
			Update40 upd40 = new Update40();
			upd40.update(db, this);
		}

		if (oldVersion <= 40) {
			Update41 upd41 = new Update41();
			upd41.update(db, this);
		}

		if (oldVersion <= 41) {
			Update42 upd42 = new Update42();
			upd42.update(db, this);
		}

		if (oldVersion <= 42) {
			Update43 upd43 = new Update43();
			upd43.update(db, this);
		}

		if (oldVersion <= 43) {
			Update44 upd44 = new Update44();
			upd44.update(db, this);
		}
		if (oldVersion <= 44) {
			Update45 upd45 = new Update45();
			upd45.update(db, this);
		}
		if (oldVersion <= 45) {
			Update46 upd46 = new Update46();
			upd46.update(db, this);
		}
		if (oldVersion <= 46) {
			Update47 upd47 = new Update47();
			// Update47 needs a Context. onUpgrade has no Context parameter, so the field set by
			// the constructor is passed.
			upd47.update(db, this, ctx);
		}
		if (oldVersion <= 47) {
			Update48 upd48 = new Update48();
			upd48.update(db, this);
		}
		if (oldVersion <= 48) {
			Update49 upd49 = new Update49();
			upd49.update(db, this);
		}
		if (oldVersion <= 49) {
			Update50 upd50 = new Update50();
			upd50.update(db, this, ctx);
		}
		if (oldVersion <= 50) {
			Update51 upd51 = new Update51();
			upd51.update(db, this);
		}
		if (oldVersion <= 51) {
			Update52 upd52 = new Update52();
			upd52.update(db, this);
		}
		if (oldVersion <= 52) {
			Update53 upd53 = new Update53();
			upd53.update(db, this);
		}

		// The bound is 55 rather than 53, so versions 53, 54 and 55 all run Update56 next; there
		// is no step 54 or 55.
		if (oldVersion <= 55) {
			Update56 upd56 = new Update56();
			upd56.update(db, this);
		}
		if (oldVersion <= 56) {
			Update57 upd57 = new Update57();
			upd57.update(db, this, ctx);
		}
		if (oldVersion <= 57) {
			Update58 upd58 = new Update58();
			upd58.update(db, this);
		}
		if (oldVersion <= 58) {
			Update59 upd59 = new Update59();
			upd59.update(db, this, ctx);
		}
		// Built before the version checks, so it is created even when oldVersion is 59 or higher
		// and only later blocks run.
		Update upd = new Update(ctx);
		// From here each block with bound N runs updateN+1: oldVersion <= 59 runs update60, and so
		// on up to 132 and update133.
		if (oldVersion <= 59) {
			upd.update60(db, this);
		}
		if (oldVersion <= 60) {
			upd.update61(db, this);
		}
		if (oldVersion <= 61) {
			upd.update62(db, this);
		}
		if (oldVersion <= 62) {
			upd.update63(db, this);
		}
		if (oldVersion <= 63) {
			upd.update64(db, this);
		}
		if (oldVersion <= 64) {
			upd.update65(db, this);
		}
		if (oldVersion <= 65) {
			upd.update66(db, this);
		}
		if (oldVersion <= 66) {
			upd.update67(db, this);
		}
		if (oldVersion <= 67) {
			upd.update68(db, this);
		}
		if (oldVersion <= 68) {
			upd.update69(db, this);
		}
		if (oldVersion <= 69) {
			upd.update70(db, this);
		}
		if (oldVersion <= 70) {
			upd.update71(db, this);
		}
		if (oldVersion <= 71) {
			upd.update72(db, this);
		}
		if (oldVersion <= 72) {
			upd.update73(db, this);
		}
		if (oldVersion <= 73) {
			upd.update74(db, this);
		}
		if (oldVersion <= 74) {
			upd.update75(db, this);
		}
		if (oldVersion <= 75) {
			upd.update76(db, this);
		}
		if (oldVersion <= 76) {
			upd.update77(db, this);
		}
		if (oldVersion <= 77) {
			upd.update78(db, this);
		}
		if (oldVersion <= 78) {
			upd.update79(db, this);
		}
		if (oldVersion <= 79) {
			upd.update80(db, this);
		}
		if (oldVersion <= 80) {
			upd.update81(db, this);
		}
		if (oldVersion <= 81) {
			upd.update82(db, this);
		}
		if (oldVersion <= 82) {
			upd.update83(db, this);
		}
		if (oldVersion <= 83) {
			upd.update84(db, this);
		}
		if (oldVersion <= 84) {
			upd.update85(db, this);
		}
		if (oldVersion <= 85) {
			upd.update86(db, this);
		}
		if (oldVersion <= 86) {
			upd.update87(db, this);
		}
		if (oldVersion <= 87) {
			upd.update88(db, this);
		}
		if (oldVersion <= 88) {
			upd.update89(db, this);
		}
		if (oldVersion <= 89) {
			upd.update90(db, this);
		}
		if (oldVersion <= 90) {
			upd.update91(db, this);
		}
		if (oldVersion <= 91) {
			upd.update92(db, this);
		}
		if (oldVersion <= 92) {
			upd.update93(db, this);
		}
		if (oldVersion <= 93) {
			upd.update94(db, this);
		}
		if (oldVersion <= 94) {
			upd.update95(db, this);
		}
		if (oldVersion <= 95) {
			upd.update96(db, this);
		}
		if (oldVersion <= 96) {
			upd.update97(db, this);
		}
		if (oldVersion <= 97) {
			upd.update98(db, this);
		}
		if (oldVersion <= 98) {
			upd.update99(db, this);
		}
		if (oldVersion <= 99) {
			upd.update100(db, this);
		}
		if (oldVersion <= 100) {
			upd.update101(db, this);
		}
		if (oldVersion <= 101) {
			upd.update102(db, this);
		}
		if (oldVersion <= 102) {
			upd.update103(db, this);
		}
		if (oldVersion <= 103) {
			upd.update104(db, this);
		}
		if (oldVersion <= 104) {
			upd.update105(db, this);
		}
		if (oldVersion <= 105) {
			upd.update106(db, this);
		}
		if (oldVersion <= 106) {
			upd.update107(db, this);
		}
		if (oldVersion <= 107) {
			upd.update108(db, this);
		}
		if (oldVersion <= 108) {
			upd.update109(db, this);
		}
		if (oldVersion <= 109) {
			upd.update110(db, this);
		}
		if (oldVersion <= 110) {
			upd.update111(db, this);
		}
		if (oldVersion <= 111) {
			upd.update112(db, this);
		}
		if (oldVersion <= 112) {
			upd.update113(db, this);
		}
		if (oldVersion <= 113) {
			upd.update114(db, this);
		}
		if (oldVersion <= 114) {
			upd.update115(db, this);
		}
		if (oldVersion <= 115) {
			upd.update116(db, this);
		}
		if (oldVersion <= 116) {
			upd.update117(db, this);
		}
		if (oldVersion <= 117) {
			upd.update118(db, this);
		}
		if (oldVersion <= 118) {
			upd.update119(db, this);
		}
		if (oldVersion <= 119) {
			upd.update120(db, this);
		}
		if (oldVersion <= 120) {
			upd.update121(db, this);
		}
		if (oldVersion <= 121) {
			upd.update122(db, this);
		}
		if (oldVersion <= 122) {
			upd.update123(db, this);
		}
		if (oldVersion <= 123) {
			upd.update124(db, this);
		}
		if (oldVersion <= 124) {
			upd.update125(db, this);
		}
		if (oldVersion <= 125) {
			upd.update126(db, this);
		}
		if (oldVersion <= 126) {
			upd.update127(db, this);
		}
		if (oldVersion <= 127) {
			upd.update128(db, this);
		}
		if (oldVersion <= 128) {
			upd.update129(db, this);
		}
		if (oldVersion <= 129) {
			upd.update130(db, this);
		}
		if (oldVersion <= 130) {
			upd.update131(db, this);
		}
		if (oldVersion <= 131) {
			upd.update132(db, this);
		}
		// The last block. Its bound has to stay one below the version the constructor passes to
		// super.
		if (oldVersion <= 132) {
			upd.update133(db, this);
		}
	}

	/*
	 * Per gli esercizi senza RISORSA, copia in RISORSA il valore di
	 * RISORSA_ATTREZZO letto dalla vista ESERCIZI_VIEW.
	 */
	public void risorsaAttrezzoInRisorsaVuota(SQLiteDatabase db) {
		// Selects from ESERCIZI_VIEW the rows whose RISORSA is NULL or empty and writes each row's
		// RISORSA_ATTREZZO into ESERCIZI.RISORSA, matched by _id. It takes db as a parameter, so
		// onCreate and onUpgrade can call it on the handle they are building. Rows that already
		// have a RISORSA are not selected, so a second call touches only rows that are still
		// empty.
		Cursor esercizi = db.rawQuery(
				"SELECT * FROM ESERCIZI_VIEW WHERE RISORSA IS NULL OR RISORSA = ''", null);
		// With an empty result, moveToFirst and the loop are skipped and the cursor is simply
		// closed.
		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
			int count = esercizi.getCount();
			// Counts from 1 to the number of rows and calls moveToNext after each one, so each
			// selected row is visited once. The count is read before the loop starts.
			for (int i = 1; i <= count; i++) {
				// The value and the id go into the UPDATE as bound arguments rather than
				// concatenated text, so quotes in RISORSA_ATTREZZO are stored as they are.
				db.execSQL("UPDATE ESERCIZI SET RISORSA = ? WHERE _id = ?",
						new Object[] {
								String.valueOf(esercizi.getString(esercizi
										.getColumnIndex("RISORSA_ATTREZZO"))),
								esercizi.getInt(esercizi.getColumnIndex("_id")) });
				esercizi.moveToNext();
			}
		}
		esercizi.close();
	}

	/*
	 * Riscrive in lingua la descrizione di tutti gli esercizi standard.
	 */
	public void rigeneraDescrizioniOriInLingua(SQLiteDatabase db) {
		
		// Builds a DescrizioneEsercizio from ctx. For every ESERCIZI row with FLG_STANDARD '1', it
		// replaces DES_ESER with what descrizioneEsercizioInLingua returns for that row's RISORSA,
		// DES_ESER and FLG_STANDARD. Rows with any other flag are not selected and keep their
		// text. It takes db, so onCreate and onUpgrade can run it mid-build.
		DescrizioneEsercizio descrizione = new DescrizioneEsercizio(ctx);
		Cursor esercizi = db.rawQuery("SELECT _id, RISORSA, DES_ESER, FLG_STANDARD FROM ESERCIZI WHERE FLG_STANDARD = '1'", null);
		
		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
			int count = esercizi.getCount();
			for (int i = 1; i <= count; i++) {
				// String.valueOf wraps the returned description before it is bound as the new
				// DES_ESER. The row is addressed by the _id read from the same cursor position.
				db.execSQL("UPDATE ESERCIZI SET DES_ESER = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizione.descrizioneEsercizioInLingua( 
								esercizi.getString(esercizi.getColumnIndex("RISORSA")),
								esercizi.getString(esercizi.getColumnIndex("DES_ESER")),
								esercizi.getString(esercizi.getColumnIndex("FLG_STANDARD")))),
						esercizi.getInt(esercizi.getColumnIndex("_id")) });
				esercizi.moveToNext();
			}
		}
		esercizi.close();
	}

	/*
	 * Riscrive in lingua la descrizione degli esercizi con la risorsa indicata.
	 */
	public void desEsercizioInLingua(SQLiteDatabase db, String risorsaEsercizio) {

		// Same rewrite as rigeneraDescrizioniOriInLingua, but limited to rows whose RISORSA equals
		// risorsaEsercizio, which is passed as a bound argument. These rows are not filtered on
		// FLG_STANDARD, so each row's stored flag is handed to descrizioneEsercizioInLingua as it
		// is. If no row matches, nothing is updated.
		DescrizioneEsercizio descrizione = new DescrizioneEsercizio(ctx);
		Cursor esercizi = db.rawQuery("SELECT _id, RISORSA, DES_ESER, FLG_STANDARD FROM ESERCIZI WHERE RISORSA = ?",
				new String[] { String.valueOf(risorsaEsercizio) });

		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
			int count = esercizi.getCount();
			for (int i = 1; i <= count; i++) {
				// Each matching row is rewritten separately by its _id, so several catalogue rows
				// that share one RISORSA each get a description computed from their own DES_ESER
				// and flag.
				db.execSQL("UPDATE ESERCIZI SET DES_ESER = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizione.descrizioneEsercizioInLingua( 
								esercizi.getString(esercizi.getColumnIndex("RISORSA")),
								esercizi.getString(esercizi.getColumnIndex("DES_ESER")),
								esercizi.getString(esercizi.getColumnIndex("FLG_STANDARD")))),
						esercizi.getInt(esercizi.getColumnIndex("_id")) });
				esercizi.moveToNext();
			}
		}
		esercizi.close();
	}

	/*
	 * Riscrive in lingua le descrizioni dei gruppi muscolari e dei tipi di
	 * attrezzo non custom.
	 */
	public void desGruppoAttrezzoInLingua(SQLiteDatabase db) {
		
		// Rewrites group and equipment descriptions in two passes that share one DesGruppoAttrezzo
		// built from ctx and the same desGruppoDaRisorsa lookup, keyed only by each row's RISORSA.
		// Rows whose RISORSA is gruppi_custom or attrezzi_custom are skipped. Rows with a NULL
		// RISORSA are skipped too, because a <> comparison with NULL is not true in SQL.
		Cursor c;
		int count;

		DesGruppoAttrezzo descrizioneGruppo = new DesGruppoAttrezzo(ctx);
		
		//Aggiornamento dei gruppi muscolari
		c = db.rawQuery("SELECT _id, COD_GRUPPO, DES_GRUPPO, RISORSA FROM GRUPPI_MUSCOLARI WHERE RISORSA <> 'gruppi_custom'", null);
		// count is reused by the second pass, which assigns it again from its own cursor before
		// checking it.
		count = c.getCount();
		if (count > 0) {
			c.moveToFirst();
			for (int i = 1; i <= count; i++) {
				db.execSQL("UPDATE GRUPPI_MUSCOLARI SET DES_GRUPPO = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizioneGruppo.desGruppoDaRisorsa(
								c.getString(c.getColumnIndex("RISORSA")))),
						c.getInt(c.getColumnIndex("_id")) });
				c.moveToNext();
			}
		}
		c.close();

		//Aggiornamento dei tipi attrezzo
		c = db.rawQuery("SELECT * FROM TIPI_ATTREZZO WHERE RISORSA <> 'attrezzi_custom'", null);
		// SELECT * is used here, although the loop reads only _id and RISORSA.
		count = c.getCount();
		if (count > 0) {
			c.moveToFirst();
			for (int i = 1; i <= count; i++) {
				// Writes DES_TIPOATTREZZO using the same lookup as for groups. For the seeds it
				// receives RISORSA values such as attrezzi_manubri.
				db.execSQL("UPDATE TIPI_ATTREZZO SET DES_TIPOATTREZZO = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizioneGruppo.desGruppoDaRisorsa(
								c.getString(c.getColumnIndex("RISORSA")))),
						c.getInt(c.getColumnIndex("_id")) });
				c.moveToNext();
			}
		}
		
		c.close();
	}
	
	// PROGRESSIVI
	
	public int prossimoPrgScheda(int idAllenamento) {
		// Returns the next sheet number for a plan as max(PRG_SCHEDA) + 1 over its sheets, matched
		// by _id_all. Example: sheets 1, 2 and 3 give 4. With no sheets, max is NULL and so is
		// NULL + 1; getInt reads that as 0, the != 0 test fails and the default 1 is kept. It uses
		// getWritableDatabase, so it cannot be called from onCreate or onUpgrade.
		int prossimoPrg = 1;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT max(PRG_SCHEDA) + 1 as ULTIMO_PRG_SCHEDA FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + idAllenamento, null);
		// An aggregate without GROUP BY yields exactly one row, so moveToFirst succeeds even for a
		// plan with no sheets.
		c.moveToFirst();
		if (c.getInt(c.getColumnIndex("ULTIMO_PRG_SCHEDA")) != 0) {
			prossimoPrg = c.getInt(c.getColumnIndex("ULTIMO_PRG_SCHEDA"));
		}
		c.close();
		return prossimoPrg;
	}
	
	/**
	 * Same max + 1 scheme for the sets of one exercise, matched by _id_esercizio. An exercise with
	 * sets 1 to 4 gets 5, and one with no sets gets 1. While the numbers are contiguous, which the
	 * delete trigger preserves, the result is the set count plus one.
	 */
	public int prossimoPrgSerie(int idEsercizio) {
		int prossimoPrg = 1;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT max(PRG_SERIE) + 1 as ULTIMO_PRG_SERIE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " + idEsercizio, null);
		c.moveToFirst();
		if (c.getInt(c.getColumnIndex("ULTIMO_PRG_SERIE")) != 0) {
			prossimoPrg = c.getInt(c.getColumnIndex("ULTIMO_PRG_SERIE"));
		}
		c.close();
		return prossimoPrg;
	}

	// Restituisce il prossimo progressivo da assegnare ad un esercizio per la scheda identificata da idScheda.
	public int prossimoPrgEsercizio(int idScheda){
		// Next PRG_ESER within a sheet, matched by _id_scheda, with the same fallback from NULL to
		// 1. The int id is concatenated into the SQL, so no quoting is involved.
		int prossimoProgressivoEsercizio = 1;
		Cursor c = this.getWritableDatabase().rawQuery("SELECT max(PRG_ESER) + 1 as ULTIMO_PRG_ESERCIZIO "
				+"FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + idScheda, null);
		c.moveToFirst();
		if(c.getInt(c.getColumnIndex("ULTIMO_PRG_ESERCIZIO"))!=0){
			prossimoProgressivoEsercizio = c.getInt(c.getColumnIndex("ULTIMO_PRG_ESERCIZIO"));
		}
		c.close();
		return prossimoProgressivoEsercizio;
	}

	// Restituisce l'id dell'esercizio copiato
	public int recuperaIdEsercizioCopiato(int idSchedaCopiata, int progressivoEsercizioCopiato){
		// Finds the exercise at a given position in a given sheet, by (_id_scheda, PRG_ESER). A
		// matching row has to exist: with an empty result, the read after moveToFirst throws
		// instead of returning a default. If several rows share the position, the first row the
		// query returns is used.
		Cursor c = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI "
				+"WHERE _id_scheda = "+idSchedaCopiata +" AND PRG_ESER = " +progressivoEsercizioCopiato, null);
		c.moveToFirst();
		int idEsercizio = c.getInt(c.getColumnIndex("_id"));
		c.close();
		return idEsercizio;
	}

	// Restituisce l'id della scheda copiata
	public int recuperaIdSchedaCopiata(int idAllenamento, int progressivoScheda){
		// Looks up a plan's sheet by (_id_all, PRG_SCHEDA), with the same requirement that the row
		// exist. Paired with prossimoPrgScheda, it can recover the _id of a sheet inserted under a
		// known number.
		Cursor c = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_SCHEDE "
				+"WHERE _id_all = "+idAllenamento +" AND PRG_SCHEDA = " + progressivoScheda, null);
		c.moveToFirst();
		int idScheda = c.getInt(c.getColumnIndex("_id"));
		c.close();
		return idScheda;
	}

	// Restituisce l'id dell'allenamento dato il suo progressivo
	public int recuperaIdAllenamento(String progressivoAllenamento){
		// Maps a PRG_ALL string back to the plan's _id, passing it as a bound argument because
		// PRG_ALL is text. The plan has to exist, since an empty cursor makes the read throw. With
		// the seeds, '527' gives 6.
		Cursor c = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI "
				+"WHERE PRG_ALL = ?", new String[]{String.valueOf(progressivoAllenamento)});
		c.moveToFirst();
		int idAllenamento = c.getInt(c.getColumnIndex("_id"));
		c.close();
		return idAllenamento;
	}

	// Restituisce il progressivo dell'allenamento dato il suo id, stringa vuota se non trovato
	public String recuperaPrgAllenamento(int idAllenamento){
		// Reverse of recuperaIdAllenamento, but it checks getCount before reading, so an unknown
		// id falls back to the initial value instead of throwing. Example: id 6 gives '527'.
		String prgAll = "";
		Cursor c = this.getWritableDatabase().rawQuery("SELECT PRG_ALL FROM ALLENAMENTI "
				+"WHERE _id ="+ idAllenamento, null);
		if(c.getCount()>0){
			c.moveToFirst();
			prgAll = c.getString(c.getColumnIndex("PRG_ALL"));
		}
		c.close();
		return prgAll;
	}

	// Elimina la scheda avendo come chiave il suo ID
	public void eliminaScheda(int idScheda){
		// A single delete by _id. CANCELLA_ESERCIZI_DI_SCHEDE then removes the sheet's exercises,
		// and through them their sets, and closes the gap in PRG_SCHEDA for the later sheets of
		// the same plan.
		this.getWritableDatabase().delete("ALLENAMENTI_SCHEDE", "_id="+idScheda, null);
	}



	/**
	 * Moves an exercise one place up in its sheet by swapping PRG_ESER with its predecessor in
	 * three updates, and returns the number it ends up with. Example: the exercise at 3 is parked
	 * at 999, the one at 2 moves to 3, and the first is then set to 2; the method returns 2. Each
	 * update fires ALLENAMENTI_ESERCIZI_REORDER. The 999 step keeps two exercises of the sheet
	 * from sharing a number while their sets are moved by number.
	 */
	public int riordinaEsercizioSu(Esercizio DatiEsercizio){
		int progressivoFinale;
		// Position 1 is the top of the sheet, so there is no predecessor to swap with.
		if(DatiEsercizio.getPRG_ESER()>1) {
			int progressivoIniziale = DatiEsercizio.getPRG_ESER();
			progressivoFinale = DatiEsercizio.getPRG_ESER() - 1;
			// Valore temporaneo per liberare il progressivo dell'esercizio da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
					" SET PRG_ESER = 999" +
					" WHERE _id = " + DatiEsercizio.get_id());
			// Finds the neighbour by number within the same _id_scheda, and
			// ALLENAMENTI_ESERCIZI_REORDER moves its sets from progressivoFinale to
			// progressivoIniziale. If no exercise holds progressivoFinale, this update changes
			// nothing, but the next step still assigns that number.
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
					" SET PRG_ESER = " + progressivoIniziale +
					" WHERE PRG_ESER = " + progressivoFinale +
					" AND _id_scheda = " + DatiEsercizio.get_id_scheda());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
					" SET PRG_ESER = " + progressivoFinale +
					" WHERE _id = " + DatiEsercizio.get_id());
		}else{
			// The unchanged number is returned, so the caller gets the final position whichever
			// branch ran.
			progressivoFinale = DatiEsercizio.getPRG_ESER();
		}
		return progressivoFinale;
	}
	/**
	 * Moves an exercise one place down with the same 999 swap. The bottom is found by comparing
	 * the number with the count of exercises in the sheet, which assumes the numbers run from 1 to
	 * that count. With four exercises, the one at 4 stays and 4 is returned, while the one at 2
	 * swaps with 3 and 3 is returned.
	 */
	public int riordinaEsercizioGiu(Esercizio DatiEsercizio){
			int progressivoIniziale = DatiEsercizio.getPRG_ESER();
			int progressivoFinale = DatiEsercizio.getPRG_ESER() + 1;
			// Only getCount of this cursor is used, and the cursor is closed at the end on both
			// branches.
			Cursor eserciziRow = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + DatiEsercizio.get_id_scheda(), null);
			eserciziRow.getCount();
			if(progressivoIniziale < eserciziRow.getCount()){
				// Valore temporaneo per liberare il progressivo dell'esercizio da spostare
				this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
						" SET PRG_ESER = 999" +
						" WHERE _id = " + DatiEsercizio.get_id());
				this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
						" SET PRG_ESER = " + progressivoIniziale +
						" WHERE PRG_ESER = " + progressivoFinale +
						" AND _id_scheda = " + DatiEsercizio.get_id_scheda());
				// Assegnazione finale
				this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_ESERCIZI" +
						" SET PRG_ESER = " + progressivoFinale +
						" WHERE _id = " + DatiEsercizio.get_id());
			}else{
				progressivoFinale = progressivoIniziale;
			}
		eserciziRow.close();
		return progressivoFinale;
	}
	/**
	 * Same three-step swap for the sheets of one plan (_id_all), returning the final PRG_SCHEDA.
	 * Example: moving the sheet at 3 up, ALLENAMENTI_SCHEDE_REORDER moves its exercises from 3 to
	 * 999, the neighbour's from 2 to 3, then from 999 to 2. Without the 999 step, both sheets
	 * would sit at 3 at once, and the last update would take every exercise at 3 to 2.
	 */
	public int riordinaSchedaSu(Scheda DatiScheda){
		int progressivoFinale;
		if(DatiScheda.getPRG_SCHEDA()>1) {
			int progressivoIniziale = DatiScheda.getPRG_SCHEDA();
			progressivoFinale = DatiScheda.getPRG_SCHEDA() - 1;
			// Valore temporaneo per liberare il progressivo della scheda da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = 999" +
					" WHERE _id = " + DatiScheda.get_id());
			// The neighbour is found by number within the same plan, and the trigger moves its
			// exercises along with it to progressivoIniziale.
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoIniziale +
					" WHERE PRG_SCHEDA = " + progressivoFinale +
					" AND _id_all = " + DatiScheda.get_id_all());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoFinale +
					" WHERE _id = " + DatiScheda.get_id());
		}else{
			progressivoFinale = DatiScheda.getPRG_SCHEDA();
		}
		return progressivoFinale;
	}
	/**
	 * Moves a sheet one place down. At the last position, where the number is not below the plan's
	 * sheet count, nothing changes and the same number is returned. Example: with three sheets,
	 * the one at 1 swaps with 2 and returns 2, while the one at 3 stays at 3.
	 */
	public int riordinaSchedaGiu(Scheda DatiScheda){
		int progressivoIniziale = DatiScheda.getPRG_SCHEDA();
		int progressivoFinale = DatiScheda.getPRG_SCHEDA() + 1;
		Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + DatiScheda.get_id_all(), null);
		c.getCount();
		if(progressivoIniziale < c.getCount()){
			// Valore temporaneo per liberare il progressivo della scheda da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = 999" +
					" WHERE _id = " + DatiScheda.get_id());
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoIniziale +
					" WHERE PRG_SCHEDA = " + progressivoFinale +
					" AND _id_all = " + DatiScheda.get_id_all());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SCHEDE" +
					" SET PRG_SCHEDA = " + progressivoFinale +
					" WHERE _id = " + DatiScheda.get_id());
		}else{
			progressivoFinale = progressivoIniziale;
		}
		c.close();
		return  progressivoFinale;
	}
	/**
	 * Moves a set one place up within its exercise (_id_esercizio), using the same 999 swap.
	 * Unlike the exercise and sheet versions it returns nothing. No trigger moves rows below a
	 * set, but each of the three updates fires KCAL_ESERCIZIO.
	 */
	public void riordinaSerieSu (Serie DatiSerie){
		if (DatiSerie.getPRG_SERIE() >1){
			int progressivoIniziale = DatiSerie.getPRG_SERIE();
			int progressivoFinale = DatiSerie.getPRG_SERIE() - 1;
			// Valore temporaneo per liberare il progressivo della serie da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = 999" +
					" WHERE _id = " + DatiSerie.get_id());
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoIniziale +
					" WHERE PRG_SERIE = " + progressivoFinale +
					" AND _id_esercizio = " + DatiSerie.get_id_esercizio());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoFinale +
					" WHERE _id = " + DatiSerie.get_id());
		}
	}
	/**
	 * Moves a set down one place, bounded by the exercise's set count. With sets 1 to 3, the set
	 * at 3 stays where it is and the set at 1 swaps with 2.
	 */
	public void riordinaSerieGiu (Serie DatiSerie){
		int progressivoIniziale = DatiSerie.getPRG_SERIE();
		int progressivoFinale = DatiSerie.getPRG_SERIE() + 1;
		Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " + DatiSerie.get_id_esercizio(), null);
		c.getCount();
		if(progressivoIniziale < c.getCount()){
			// Valore temporaneo per liberare il progressivo della serie da spostare
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = 999" +
					" WHERE _id = " + DatiSerie.get_id());
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoIniziale +
					" WHERE PRG_SERIE = " + progressivoFinale +
					" AND _id_esercizio = " + DatiSerie.get_id_esercizio());
			// Assegnazione finale
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI_SERIE" +
					" SET PRG_SERIE = " + progressivoFinale +
					" WHERE _id = " + DatiSerie.get_id());
		}
		c.close();
	}
	// Va a leggere i dati nella tabella delle serie
	public Cursor recuperaCursoreSerie(int idSerie){
		// Returns the set row already positioned on its first row, and the caller owns the cursor
		// and has to close it. For an unknown id the cursor comes back empty, and the false result
		// of moveToFirst is not checked here.
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id = "+idSerie, null);
		serieRow.moveToFirst();
		return serieRow;
	}
	// Cambia il flag "FLG_ATTIVO" nella tabella degli "ALLENAMENTI"
	public void attivaAllenamento(int idAllenamento){
			// Disattivo tutti gli altri allenamenti
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI SET FLG_ATTIVO = 0");
			// Attivo l'allenamento selezionato il tutto con un'unica query di update e setto i valori di default.
			this.getWritableDatabase().execSQL("UPDATE ALLENAMENTI SET FLG_ATTIVO = 1, NUM_FREQ = 3, NUM_CICLI_TOT = 0, "
					+"NUM_CICLO_ATT = 0, NUM_SETT_ATT = 0 WHERE _id ="+idAllenamento);
	}

	// Restituisce l'id della serie con progressivo -1 relativamente all'esercizio selezionato
	public int recuperaSeriePrecedente(int idEsercizio, int progressivoSerieAttuale){
		// Looks up the set numbered one below progressivoSerieAttuale in the same exercise. That
		// row has to exist, so for set 1, which looks for 0, the read throws. With the seeds,
		// exercise 1 and current set 3 give _id 2.
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "+idEsercizio + " AND PRG_SERIE = " + (progressivoSerieAttuale - 1), null);
		serieRow.moveToFirst();
		int idSeriePrecedente = serieRow.getInt(serieRow.getColumnIndex("_id"));
		serieRow.close();
		return idSeriePrecedente;
	}
	// Restituisce l'id della serie con progressivo +1 relativamente all'esercizio selezionato
	public int recuperaSerieSuccessiva(int idEsercizio, int progressivoSerieAttuale){
		// Counterpart that looks for number + 1. On the last set of an exercise no such row exists
		// and the read throws. With the seeds, exercise 1 and set 7 give _id 8.
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "+idEsercizio + " AND PRG_SERIE = " + (progressivoSerieAttuale + 1), null);
		serieRow.moveToFirst();
		int idSerieSuccessiva = serieRow.getInt(serieRow.getColumnIndex("_id"));
		serieRow.close();
		return idSerieSuccessiva;
	}

	/**
	 * Returns TMP_REC of the lowest-numbered set of the exercise that still has FLG_DONE 0. It
	 * returns the initial '0' when every set is done or the exercise has no sets. Example: with
	 * sets 1 and 2 done, set 3's TMP_REC is returned. Calling moveToFirst before the count check
	 * does no harm on an empty cursor.
	 */
	public String tempoRecSerieDaFare(int idEsercizio){
		String tempoRecupero = "0";
		Cursor serieRow = this.getWritableDatabase().rawQuery("SELECT TMP_REC FROM ALLENAMENTI_SERIE WHERE _id_esercizio = "+idEsercizio + " AND FLG_DONE = 0 ORDER BY PRG_SERIE", null);
		serieRow.moveToFirst();
		if (serieRow.getCount()>0){
			tempoRecupero = serieRow.getString(serieRow.getColumnIndex("TMP_REC"));
		}
		serieRow.close();
		return tempoRecupero;
	}

	/**
	 * Reads PRG_ESER of a diary exercise by its _id. The row has to exist, otherwise the read from
	 * the empty cursor throws.
	 */
	public int recuperaPrgEsercizioDiario(int idEsercizioDiario){
		Cursor esercizioDiario = this.getWritableDatabase().rawQuery("SELECT PRG_ESER FROM DIARIO_ESERCIZI WHERE _id = " + idEsercizioDiario, null);
		esercizioDiario.moveToFirst();
		int prgEsercizioDiario = esercizioDiario.getInt(esercizioDiario.getColumnIndex("PRG_ESER"));
		esercizioDiario.close();
		return prgEsercizioDiario;
	}

	/**
	 * Writes the five editable fields of a set, by _id, through ContentValues, leaving its
	 * numbers, links and FLG_DONE unchanged. As an UPDATE on ALLENAMENTI_SERIE it fires
	 * KCAL_ESERCIZIO and then KCAL_SCHEDA, so a new KCAL_SERIE rolls up without further calls.
	 * Example: raising one of exercise 1's sets from 2.21 to 2.50 takes the exercise total from
	 * 16.6 to 16.89.
	 */
	public void salvaModificheSerie(Serie datiSerie){
		ContentValues recordDatiSerie = new ContentValues();
		recordDatiSerie.put("PESO_KG", datiSerie.getPESO_KG());
		recordDatiSerie.put("NUM_RIP", datiSerie.getNUM_RIP());
		recordDatiSerie.put("TMP_REC", datiSerie.getTMP_REC());
		recordDatiSerie.put("IND_VAR", datiSerie.getIND_VAR());
		recordDatiSerie.put("KCAL_SERIE", datiSerie.getKCAL_SERIE());
		this.getWritableDatabase().update("ALLENAMENTI_SERIE", recordDatiSerie, "_id = "+datiSerie.get_id(), null);
	}

	/**
	 * Finds an equipment type's RISORSA by its text code, passed as a bound argument; with the
	 * seeds, '3' gives attrezzi_manubri. An unknown code leaves the cursor empty and the read
	 * throws.
	 */
	public String recuperaRisorsaAttrezzo(String codiceAttrezzo){
		Cursor esercizio = this.getWritableDatabase().rawQuery("SELECT RISORSA FROM TIPI_ATTREZZO WHERE IND_TIPOATTREZZO = ?", new String[]{String.valueOf(codiceAttrezzo)});
		esercizio.moveToFirst();
		String risorsa = esercizio.getString(esercizio.getColumnIndex("RISORSA"));
		esercizio.close();
		return risorsa;
	}

	/**
	 * Same lookup by numeric _id. In the seven seed rows _id and IND_TIPOATTREZZO coincide, so 3
	 * and '3' return the same value; for any row where they differ, the two overloads return
	 * different results.
	 */
	public String recuperaRisorsaAttrezzo(int idAttrezzo){
		Cursor esercizio = this.getWritableDatabase().rawQuery("SELECT RISORSA FROM TIPI_ATTREZZO WHERE _id = "+idAttrezzo, null);
		esercizio.moveToFirst();
		String risorsa = esercizio.getString(esercizio.getColumnIndex("RISORSA"));
		esercizio.close();
		return risorsa;
	}

	// Restituisce true in caso sia possibile attivare l'allenamento
	public boolean allenamentoAttivabile(int idAllenamento){
		// A plan can be activated when none of its sheets is empty. The LEFT JOIN counts exercises
		// per sheet, with Count skipping the NULLs of sheets that have none, and HAVING keeps only
		// this plan's sheets with a count of 0. An empty result means true. Example: sheets with
		// 4, 0 and 6 exercises give one row and false. A plan with no sheets also gives no rows,
		// so it counts as activatable.
		boolean attivabile = false;
		Cursor contaEserciziInSchede = this.getWritableDatabase().rawQuery(
				"SELECT ALLENAMENTI_SCHEDE._id, ALLENAMENTI_SCHEDE.DES_SCHEDA, Count(ALLENAMENTI_ESERCIZI.PRG_ESER) AS ConteggioDiPRG_ESER"
				+" FROM ALLENAMENTI_SCHEDE LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_SCHEDE._id = ALLENAMENTI_ESERCIZI._id_scheda"
				+" GROUP BY ALLENAMENTI_SCHEDE._id, ALLENAMENTI_SCHEDE.DES_SCHEDA"
				+" HAVING Count(ALLENAMENTI_ESERCIZI.PRG_ESER)=0 AND ALLENAMENTI_SCHEDE._id_all = "+ idAllenamento,
				null);
		if (contaEserciziInSchede.getCount()==0){
			attivabile = true;
		}
		contaEserciziInSchede.close();
		return attivabile;
	}

	// Azzera tutti gli aiuti di fine sessione
	public void ripristinaAiutiFineSessione(){
		// Deletes every WIZARD row whose VALORE is 0. Rows with other values stay.
		this.getWritableDatabase().execSQL("DELETE FROM WIZARD WHERE VALORE ='0'");
	}

	/**
	 * Deletes one catalogue exercise by _id. onCreate attaches no trigger to ESERCIZI, so the plan
	 * and diary rows keep their own copied name and RISORSA.
	 */
	public void eliminaAnagraficaEsercizio(int idAnagraficaEsercizio){
		this.getWritableDatabase().delete("ESERCIZI", "_id="+idAnagraficaEsercizio, null);
	}

	// Restituisce il numero di esercizi di un dato gruppo
	public int numeroEserciziDelGruppo(int idGruppo, boolean preferiti){
		// Counts catalogue exercises whose COD_GRUPPO equals idGruppo as text, optionally only
		// those with PREFERITO '1'. The int becomes the code, so 7 counts exercises under '7',
		// Spalle. The preferiti branch needs ESERCIZI to have a PREFERITO column, which onCreate's
		// CREATE TABLE does not declare.
		String codicegruppo = String.valueOf(idGruppo);
		String queryPreferiti;
		if (preferiti){
			queryPreferiti = " AND PREFERITO = '1'";
		}else{
			queryPreferiti = "";
		}
		// The code is quoted by hand because COD_GRUPPO is a text column. The filter part is
		// either empty or starts with its own leading space and AND.
		Cursor esercizi = this.getWritableDatabase().rawQuery("SELECT _id FROM ESERCIZI WHERE COD_GRUPPO = '"+codicegruppo+"'"+ queryPreferiti, null);
		int numeroEsercizi = esercizi.getCount();
		esercizi.close();
		return numeroEsercizi;
	}

	// Restituisce il numero di esercizi di una data scheda
	public String numeroEserciziScheda(int idScheda){
		// Gives the same count as the NUM_ESERCIZI column of the ALLENAMENTI_SCHEDEC view, but
		// looked up by _id_scheda and returned as text; seeded sheet 6 gives '6'.
		Cursor esercizi = this.getWritableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = "+idScheda, null);
		String numeroEsercizi = String.valueOf(esercizi.getCount());
		esercizi.close();
		return numeroEsercizi;
	}

	/**
	 * Predicts the next catalogue _id as max(_id) + 1, for example 128 when 127 is the largest id.
	 * Unlike the PRG helpers, its fallback for an empty table is 0.
	 */
	public int prossimoIdEsercizio(){
		int prossimoId = 0;
		Cursor prossimoIdEsercizioRow = this.getWritableDatabase().rawQuery("SELECT max(_id) + 1 as ULTIMO_PRG_ESERCIZIO FROM ESERCIZI", null);
		prossimoIdEsercizioRow.moveToFirst();
		if(prossimoIdEsercizioRow.getInt(prossimoIdEsercizioRow.getColumnIndex("ULTIMO_PRG_ESERCIZIO"))!=0){
			prossimoId = prossimoIdEsercizioRow.getInt(prossimoIdEsercizioRow.getColumnIndex("ULTIMO_PRG_ESERCIZIO"));
		}
		prossimoIdEsercizioRow.close();
		return prossimoId;
	}

	// Restituisce true in caso l'esercizio del diario sia di tipo cardio
	public boolean cardioDiario(int idEserDiario){
		// Returns true when the diary exercise's IND_TIPOATTREZZO is the text '6', the cardio code
		// that the constant cardio also holds in quoted form. The row has to exist. A NULL value
		// comes back as a null String, and the equals call on it throws; the column's default is
		// '3'.
		boolean cardio = false;
		Cursor c = this.getWritableDatabase().rawQuery("SELECT IND_TIPOATTREZZO FROM DIARIO_ESERCIZI WHERE _id = " + idEserDiario, null);
		c.moveToFirst();
		if(c.getString(c.getColumnIndex("IND_TIPOATTREZZO")).equals("6")){
			cardio = true;
		}
		c.close();
		return cardio;
	}
}
