/*
 * Holds one ALLENAMENTI_SCHEDE row as a Serializable bean, filled through setters or from a cursor
 * by valorizzaDati. The two val overloads select the row by id: one opens and closes its own
 * database, the other reads the current _id through a database the caller supplies and leaves
 * open. pulisciSequenzeSset, numeroEserciziDellaScheda and prossimo_id also run on the caller's
 * database. Every query except prossimo_id uses the current _id, so _id must be set or loaded
 * first. delete removes the series, then the exercises, then the header row of that _id.
 * pulisciSequenzeSset sets recovery times of 0 to 90 for exercises with a SUPERSET_WNEXT value and
 * their series, then clears SUPERSET_WNEXT for the whole sheet.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.db.GymmeDB;

/*scheda dettaglio allenamento*/

public class Scheda implements Serializable {
	
	/**
	 * Fixed stream version for Java serialization, so a serialized instance stays readable after
	 * changes that Java treats as compatible, such as added fields.
	 */
	private static final long serialVersionUID = 1L;
	
	/*dichiaro le variabili*/
	private int _id = 0;
    /**
     * Key that DuplicaScheda passes to prossimoPrgScheda and recuperaIdSchedaCopiata; it is also
     * written as _id_all into copied series rows.
     */
    private int _id_all = 0;
	/**
	 * Kept as a String; DuplicaScheda inserts it in quotes into the copied series rows.
	 */
	private String PRG_ALL = null;
	/**
	 * For a copy, DuplicaScheda sets this from prossimoPrgScheda before the header row is
	 * inserted.
	 */
	private int PRG_SCHEDA = 0;
	private String DES_SCHEDA = null;
	private String DATA = null;
	private double KCAL_SCHEDA = 0;
	private int FLG_DONE = 0;
	/**
	 * DurataScheda writes this column and TMP_DURATA_PREV_DES together; for example, 3725 seconds
	 * gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds, stored as "1h2m5s".
	 */
	private int TMP_DURATA_PREV_SEC = 0;
	private String TMP_DURATA_PREV_DES = null;
	private String TMP_DURATA_EFFETTIVA_DES = null;
	private int GIORNO_ALL = 0;
	
	/*nuovi campi*/
	private String WORKTIME = null;
	/**
	 * TIPO_GESTIONE, like WORKTIME above, is not read by valorizzaDati, so only its setter changes
	 * it and a val call leaves it unchanged.
	 */
	private String TIPO_GESTIONE = null;
	/**
	 * DuplicaScheda lists this column explicitly in the header copy; the BAR, CHECK, NUM and NOTA
	 * fields that follow are loaded by valorizzaDati by column name.
	 */
	private int TIME_LIMIT = 0;
	private int BAR1 = 0;
	private int BAR2 = 0;
	private int BAR3 = 0;
	private int BAR4 = 0;
	private int BAR5 = 0;
	private int CHECK1 = 0;
	private int CHECK2 = 0;
	private int CHECK3 = 0;
	private int NUM_INT1 = 0;
	private int NUM_INT2 = 0;
	private int NUM_INT3 = 0;
	private double NUM_DOUBLE1 = 0;
	private double NUM_DOUBLE2 = 0;
	private double NUM_DOUBLE3 = 0;
	/**
	 * The empty-string defaults hold only until valorizzaDati runs, since Cursor.getString returns
	 * null for an SQL NULL column.
	 */
	private String NOTA1 = "";
	private String NOTA2 = "";
	private String NOTA3 = "";
	
	/*cancella*/
	public void delete(Context ctx) {
		
		/*db*/
		GymmeDB sqliteHelper = new GymmeDB(ctx);
		// Series and exercises of the sheet are removed before the header row. Each delete runs as
		// its own statement, with no transaction grouping them.
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		
		/*elimina le serie*/
		db.delete("ALLENAMENTI_SERIE", "_id_scheda=" + _id, null);
		
		/*elimina gli esercizi*/
		db.delete("ALLENAMENTI_ESERCIZI", "_id_scheda=" + _id, null);
		
		/*elimina la scheda vera e propria*/
		db.delete("ALLENAMENTI_SCHEDE", "_id=" + _id, null);
		
		/*closes database*/
		db.close();
		
		/*close sqlitehelper*/
		sqliteHelper.close();
	}
	
	/*SETTER/GETTER*/
	
	public void set_id(int idScheda) {
		_id = idScheda;
	}

	public int get_id() {
		return _id;
	}
	
	public void set_id_all(int idAllenamento) {
		_id_all = idAllenamento;
	}

	public int get_id_all() {
		return _id_all;
	}
	
	public void setPRG_ALL(String progressivoAllenamento) {
		PRG_ALL = progressivoAllenamento;
	}

	public String getPRG_ALL() {
		return PRG_ALL;
	}
	
	public void setPRG_SCHEDA(int progressivoScheda) {
		PRG_SCHEDA = progressivoScheda;
	}

	public int getPRG_SCHEDA() {
		return PRG_SCHEDA;
	}
	
	public void setDES_SCHEDA(String descrizioneScheda) {
		DES_SCHEDA = descrizioneScheda;
	}

	public String getDES_SCHEDA() {
		return DES_SCHEDA;
	}
	
	public void setDATA(String data) {
		DATA = data;
	}

	public String getDATA() {
		return DATA;
	}
	
	public void setKCAL_SCHEDA(double kiloCalorieScheda) {
		KCAL_SCHEDA = kiloCalorieScheda;
	}

	public double getKCAL_SCHEDA() {
		return KCAL_SCHEDA;
	}
	
	public void setFLG_DONE(int fatta) {
		FLG_DONE = fatta;
	}

	public int getFLG_DONE() {
		return FLG_DONE;
	}
	
	public void setTMP_DURATA_PREV_SEC(int durataPrevistaInSecondi) {
		TMP_DURATA_PREV_SEC = durataPrevistaInSecondi;
	}

	public int getTMP_DURATA_PREV_SEC() {
		return TMP_DURATA_PREV_SEC;
	}
	
	public void setTMP_DURATA_PREV_DES(String durataPrevistaDescrittivo) {
		TMP_DURATA_PREV_DES = durataPrevistaDescrittivo;
	}

	public String getTMP_DURATA_PREV_DES() {
		return TMP_DURATA_PREV_DES;
	}
	
	public void setTMP_DURATA_EFFETTIVA_DES(String durataEffettivaDescrittivo) {
		TMP_DURATA_EFFETTIVA_DES = durataEffettivaDescrittivo;
	}

	public String getTMP_DURATA_EFFETTIVA_DES() {
		return TMP_DURATA_EFFETTIVA_DES;
	}
	
	public void setTIPO_GESTIONE(String tipoGestione) {
		TIPO_GESTIONE = tipoGestione;
	}
	
	public void setGIORNO_ALL(int giornoAllenamento) {
		GIORNO_ALL = giornoAllenamento;
	}

	public int getGIORNO_ALL() {
		return GIORNO_ALL;
	}
	
	public String getTIPO_GESTIONE() {
		return TIPO_GESTIONE;
	}
	
	/*worktime*/
	public void setWORKTIME(String valore) {
		WORKTIME = valore;
	}

	public String getWORKTIME() {
		return WORKTIME;
	}
	
	/*timelimit*/
	public void setTIME_LIMIT(int valore) {
		TIME_LIMIT = valore;
	}

	public int getTIME_LIMIT() {
		return TIME_LIMIT;
	}
	
	/*bar 1*/
	public void setBAR1(int valore) {
		BAR1 = valore;
	}

	public int getBAR1() {
		return BAR1;
	}
	
	/*bar 2*/
	public void setBAR2(int valore) {
		BAR2 = valore;
	}

	public int getBAR2() {
		return BAR2;
	}
	
	/*bar 3*/
	public void setBAR3(int valore) {
		BAR3 = valore;
	}

	public int getBAR3() {
		return BAR3;
	}
	
	/*bar 4*/
	public void setBAR4(int valore) {
		BAR4 = valore;
	}

	public int getBAR4() {
		return BAR4;
	}
	
	/*bar 5*/
	public void setBAR5(int valore) {
		BAR5 = valore;
	}

	public int getBAR5() {
		return BAR5;
	}
	
	/*check 1*/
	public void setCHECK1(int valore) {
		CHECK1 = valore;
	}

	public int getCHECK1() {
		return CHECK1;
	}
	
	/*check 2*/
	public void setCHECK2(int valore) {
		CHECK2 = valore;
	}

	public int getCHECK2() {
		return CHECK2;
	}
	
	/*check 3*/
	public void setCHECK3(int valore) {
		CHECK3 = valore;
	}

	public int getCHECK3() {
		return CHECK3;
	}
	
	/*NUM_INT1*/
	public void setNUM_INT1(int valore) {
		NUM_INT1 = valore;
	}

	public int getNUM_INT1() {
		return NUM_INT1;
	}
	
	/*NUM_INT2*/
	public void setNUM_INT2(int valore) {
		NUM_INT2 = valore;
	}

	public int getNUM_INT2() {
		return NUM_INT2;
	}
	
	/*NUM_INT3*/
	public void setNUM_INT3(int valore) {
		NUM_INT3 = valore;
	}

	public int getNUM_INT3() {
		return NUM_INT3;
	}
	
	/*NUM_DOUBLE1*/
	public void setNUM_DOUBLE1(double valore) {
		NUM_DOUBLE1 = valore;
	}

	public double getNUM_DOUBLE1() {
		return NUM_DOUBLE1;
	}
	
	/*NUM_DOUBLE2*/
	public void setNUM_DOUBLE2(double valore) {
		NUM_DOUBLE2 = valore;
	}

	public double getNUM_DOUBLE2() {
		return NUM_DOUBLE2;
	}
	
	/*NUM_DOUBLE3*/
	public void setNUM_DOUBLE3(double valore) {
		NUM_DOUBLE3 = valore;
	}

	public double getNUM_DOUBLE3() {
		return NUM_DOUBLE3;
	}
	
	/*NOTA1*/
	public void setNOTA1(String valore) {
		NOTA1 = valore;
	}

	public String getNOTA1() {
		return NOTA1;
	}
	
	/*NOTA2*/
	public void setNOTA2(String valore) {
		NOTA2 = valore;
	}

	public String getNOTA2() {
		return NOTA2;
	}
	
	/*NOTA3*/
	public void setNOTA3(String valore) {
		NOTA3 = valore;
	}

	public String getNOTA3() {
		return NOTA3;
	}
	
	/*valorizzo i dati*/
	public void valorizzaDati(Cursor cursor) {
		
		// The cursor must be on a row and must include every column named here, as SELECT * on
		// ALLENAMENTI_SCHEDE does; getColumnIndex returns -1 for a missing column, and reading at
		// -1 throws.
		_id = cursor.getInt(cursor.getColumnIndex("_id"));
		_id_all = cursor.getInt(cursor.getColumnIndex("_id_all"));
		PRG_ALL = cursor.getString(cursor.getColumnIndex("PRG_ALL"));
		PRG_SCHEDA = cursor.getInt(cursor.getColumnIndex("PRG_SCHEDA"));
		DES_SCHEDA = cursor.getString(cursor.getColumnIndex("DES_SCHEDA"));
		DATA = cursor.getString(cursor.getColumnIndex("DATA"));
		KCAL_SCHEDA = cursor.getDouble(cursor.getColumnIndex("KCAL_SCHEDA"));
		FLG_DONE = cursor.getInt(cursor.getColumnIndex("FLG_DONE"));
		TMP_DURATA_PREV_SEC = cursor.getInt(cursor.getColumnIndex("TMP_DURATA_PREV_SEC"));
		TMP_DURATA_PREV_DES = cursor.getString(cursor.getColumnIndex("TMP_DURATA_PREV_DES"));
		TMP_DURATA_EFFETTIVA_DES = cursor.getString(cursor.getColumnIndex("TMP_DURATA_EFFETTIVA_DES"));
		GIORNO_ALL = cursor.getInt(cursor.getColumnIndex("GIORNO_ALL"));
		TIME_LIMIT = cursor.getInt(cursor.getColumnIndex("TIME_LIMIT"));
		BAR1 = cursor.getInt(cursor.getColumnIndex("BAR1"));
		BAR2 = cursor.getInt(cursor.getColumnIndex("BAR2"));
		BAR3 = cursor.getInt(cursor.getColumnIndex("BAR3"));
		BAR4 = cursor.getInt(cursor.getColumnIndex("BAR4"));
		BAR5 = cursor.getInt(cursor.getColumnIndex("BAR5"));
		CHECK1 = cursor.getInt(cursor.getColumnIndex("CHECK1"));
		CHECK2 = cursor.getInt(cursor.getColumnIndex("CHECK2"));
		CHECK3 = cursor.getInt(cursor.getColumnIndex("CHECK3"));
		NUM_INT1 = cursor.getInt(cursor.getColumnIndex("NUM_INT1"));
		NUM_INT2 = cursor.getInt(cursor.getColumnIndex("NUM_INT2"));
		NUM_INT3 = cursor.getInt(cursor.getColumnIndex("NUM_INT3"));
		NUM_DOUBLE1 = cursor.getDouble(cursor.getColumnIndex("NUM_DOUBLE1"));
		NUM_DOUBLE2 = cursor.getDouble(cursor.getColumnIndex("NUM_DOUBLE2"));
		NUM_DOUBLE3 = cursor.getDouble(cursor.getColumnIndex("NUM_DOUBLE3"));
		NOTA1 = cursor.getString(cursor.getColumnIndex("NOTA1"));
		NOTA2 = cursor.getString(cursor.getColumnIndex("NOTA2"));
		NOTA3 = cursor.getString(cursor.getColumnIndex("NOTA3"));
		
	}
	
	/*leggo la riga*/
	public void val(int idScheda, Context ctx) {
		
			/*db*/
		GymmeDB sqliteHelper = new GymmeDB(ctx);
		// Opens its own helper and database and closes both before returning, so the caller needs
		// no open connection.
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		
		 /*effettuo la selezione*/
		 Cursor cursor = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE" +
		                             " WHERE _id = " + idScheda, null);
		   
		 /*lettura del rigo*/
		 if (cursor.getCount() > 0) {
			 
			 // Only the first matching row is read; if none matches, every field keeps its
			 // previous value.
			 cursor.moveToFirst();
		     
			 /*valorizzo i campi della scheda*/
			 this.valorizzaDati(cursor);
		   
		 }
		 
		 /*closes cursor*/
		 cursor.close();
		
		 /*closes database*/
		 db.close();
			
		 /*close sqlitehelper*/
		 sqliteHelper.close();
		   
	}
	
	/*read riga passando db*/
	public void val(SQLiteDatabase db) {
		
		 /*effettuo la selezione*/
		 Cursor cursor = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE" +
		                             " WHERE _id = " + _id, null);
		   
		 /*lettura del rigo*/
		 if (cursor.getCount() > 0) {
			 
			 // Same read as the other val overload, but keyed on the current _id; the caller's
			 // database is left open.
			 cursor.moveToFirst();
		     
			 /*valorizzo i campi della scheda*/
			 this.valorizzaDati(cursor);
		   
		 }
		 
		 /*closes cursor*/
		 cursor.close();
		
	}
	
	
    /*pulisci sequenze sseries*/
    public void pulisciSequenzeSset(SQLiteDatabase db) {
	
    /*valorizzo a 90 TMP_REC e TMP_RIP degli esercizi in super set con recupero a 0*/
    db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_REC = '90', TMP_RIP = '90' WHERE SUPERSET_WNEXT <> '' AND CAST(TMP_REC as real)=0.0 AND _id_scheda = " + _id);
    
	/*serie degli esercizi in super set per cui il tmp_rec e' 0*/
	db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = 90.0 " + 
	"WHERE CAST(TMP_REC as real) = 0.0 " +
	"AND EXISTS  (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE SUPERSET_WNEXT <> '' AND _id = ALLENAMENTI_SERIE._id_esercizio) AND _id_scheda = " + _id);
	      	    
    /*rimuovo le sequenze sulla tabella esercizi*/
 	db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET SUPERSET_WNEXT = '' WHERE _id_scheda = " + _id);
    
	  
   }
	
	/*numero esercizi della scheda*/
	public int numeroEserciziDellaScheda(SQLiteDatabase db) {
		
		 /*numero base di esercizi*/
		 int numero=0;
		
		 /*effettuo la selezione*/
		 Cursor cursor = db.rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI" +
		                             " WHERE _id_scheda = " + _id, null);
		   
		 /*lettura del rigo*/
		 if (cursor.getCount() > 0) {
			 
			 // Number of exercise rows whose _id_scheda equals this sheet's _id, or 0 when there
			 // are none.
			 numero=cursor.getCount();
		   
		 }
		 
		 /*closes cursor*/
		 cursor.close();
	
		
		 /*restituisco il valore*/
		 return numero;
		 
	}
	
	/*recupero il prossimo _id*/
	public int prossimo_id(SQLiteDatabase db) {
		
		/*valore di base prossimo id*/
		int id = 1;
		
		 /*effettuo la selezione*/
		 Cursor cursor = db.rawQuery("SELECT CASE WHEN max(_id) IS NULL THEN 1 ELSE max(_id)+1 END as ID FROM ALLENAMENTI_SCHEDE", null);
		   
		 /*lettura del rigo*/
		 if (cursor.getCount() > 0) {
			 
			 // An aggregate query returns one row even on an empty table, so this branch always
			 // runs: the result is 1 for an empty table, otherwise max(_id) + 1, e.g. 42 when the
			 // highest _id is 41.
			 cursor.moveToFirst();
		     
			 id = cursor.getInt(cursor.getColumnIndex("ID"));
		   
		 }
		 
		 /*closes cursor*/
		 cursor.close();
				 
		 /*restituisco il valore*/
		 return id;
		
	}
		
}
