/*
 * Holds one row of the UTENTI table as a serializable user record, filled either from a cursor
 * already on a row or by its own query on _id. Each getter and setter maps to the column of the
 * same name, and valorizzaDati(Cursor) is the one place that copies every column into the fields.
 * The static helpers emailUtente and etaAnni(int, Context) each open their own GymmeDB helper, run
 * one query by _id, read one column, and close cursor, database and helper before returning, so
 * callers need no open connection. Age is derived from the stored birth-date string through
 * DataFormattata.dataStringToCalendar.
 */
package brasatec.software.gymmefree.utente;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

/**
 * Instances carry only copied values and no database handle, so they stay usable after the cursor
 * or database they were filled from is closed.
 */
public class Utente implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Row key in UTENTI; it stays 0 until valorizzaDati loads a row, and the static helpers take
	 * the same key as idUte.
	 */
	private int _id = 0;
	// dati anagrafici
	private String DES_NOME = null;
	/**
	 * Birth date kept as the stored text; etaAnni() parses it with DataFormattata, so its format
	 * must match what dataStringToCalendar expects.
	 */
	private String DATA_NASCITA = null;
	private String ALTEZZA = null;
	private String ALTEZZA_FT = null;
	private String ALTEZZA_IN = null;
	/**
	 * Sex code as text; getSESSOdes maps only "1" to R.string.uomo and every other value to
	 * R.string.donna, and "1" is also what getSESSO falls back to.
	 */
	private String SESSO = null;
	private String CIRC_POLSO = null;
	private int FLG_SYNC = 0;
	private int FLG_ATTIVO = 0;
	private String EMAIL = null;
	private String IND_STATO_EXPORT = null;
	/**
	 * Physical-activity level; getIND_LIV_ATT_FISICAdes reads the livello_attivita array at this
	 * value plus one, so it must be at least -1 and below the array length minus one.
	 */
	private int IND_LIV_ATT_FISICA = 0;
	private String ID_CONTATTO_RUBRICA = null;

	/**
	 * Generic integer, flag, number and note slots, each copied from the UTENTI column of the same
	 * name by valorizzaDati(Cursor).
	 */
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

	private double NUM_DOUBLE1 = 0d;
	private double NUM_DOUBLE2 = 0d;
	private double NUM_DOUBLE3 = 0d;

	/**
	 * Notes start as empty strings, but valorizzaDati(Cursor) overwrites them with whatever the
	 * cursor returns, which can be null for a NULL column.
	 */
	private String NOTA1 = "";
	private String NOTA2 = "";
	private String NOTA3 = "";
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getDES_NOME() {
		return DES_NOME;
	}
	public void setDES_NOME(String dES_NOME) {
		DES_NOME = dES_NOME;
	}
	public String getDATA_NASCITA() {
		return DATA_NASCITA;
	}
	public void setDATA_NASCITA(String dATA_NASCITA) {
		DATA_NASCITA = dATA_NASCITA;
	}
	public String getALTEZZA() {
		return ALTEZZA;
	}
	public void setALTEZZA(String aLTEZZA) {
		ALTEZZA = aLTEZZA;
	}
	public String getALTEZZA_FT() {
		return ALTEZZA_FT;
	}
	public void setALTEZZA_FT(String aLTEZZA_FT) {
		ALTEZZA_FT = aLTEZZA_FT;
	}
	public String getALTEZZA_IN() {
		return ALTEZZA_IN;
	}
	public void setALTEZZA_IN(String aLTEZZA_IN) {
		ALTEZZA_IN = aLTEZZA_IN;
	}
	public String getSESSO() {
		// Falls back to "1" when the stored value is empty after Util.nullToString, so callers get
		// a code even when none is stored; example: SESSO "" returns "1", SESSO "2" returns "2".
		String r = "1";
		if (!Util.nullToString(SESSO).equals("")) r = SESSO;
		return r;
	}
	public void setSESSO(String sESSO) {
		SESSO = sESSO;
	}
	public String getSESSOdes(Context context) {
		String r = "";
		// Tests the raw field rather than getSESSO(), so an empty SESSO selects R.string.donna
		// even though getSESSO() reports "1"; putting the literal first keeps a null field from
		// throwing.
		if ("1".equals(SESSO)) {
			r = context.getResources().getString(R.string.uomo);
		}else{
			r = context.getResources().getString(R.string.donna);
		}
		return r;
	}
	public String getCIRC_POLSO() {
		return CIRC_POLSO;
	}
	public void setCIRC_POLSO(String cIRC_POLSO) {
		CIRC_POLSO = cIRC_POLSO;
	}
	public int getFLG_SYNC() {
		return FLG_SYNC;
	}
	public void setFLG_SYNC(int fLG_SYNC) {
		FLG_SYNC = fLG_SYNC;
	}
	public int getFLG_ATTIVO() {
		return FLG_ATTIVO;
	}
	public void setFLG_ATTIVO(int fLG_ATTIVO) {
		FLG_ATTIVO = fLG_ATTIVO;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public static String emailUtente(int idUte, Context mContext) {
		// crea db nel caso non esista
		GymmeDB sqliteHelper = new GymmeDB(mContext);
		// Opens its own helper and database, so this static method works without a loaded
		// instance; all three are closed before returning.
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		String email = "";
		String sqlUte = "SELECT * FROM UTENTI WHERE _id = "+idUte; 
		Cursor cursorUte = db.rawQuery(sqlUte, null);
		// Returns an empty string when no row has this _id; otherwise reads EMAIL from the first
		// row and passes it through Util.nullToString.
		if (cursorUte.getCount() > 0) {
			cursorUte.moveToFirst();
			email = Util.nullToString(cursorUte.getString(cursorUte.getColumnIndex("EMAIL")));
		}			
		cursorUte.close();
		db.close();
		sqliteHelper.close();
		return email; 
	}
	public String getIND_STATO_EXPORT() {
		return IND_STATO_EXPORT;
	}
	public void setIND_STATO_EXPORT(String iND_STATO_EXPORT) {
		IND_STATO_EXPORT = iND_STATO_EXPORT;
	}
	public int getIND_LIV_ATT_FISICA() {
		return IND_LIV_ATT_FISICA;
	}
	public String getIND_LIV_ATT_FISICAdes(Context context) {
		String[] livelli = context.getResources().getStringArray(R.array.livello_attivita);
		// Example: a level of 0 reads livelli[1], and a level of -1 reads livelli[0].
		return livelli[IND_LIV_ATT_FISICA+1]; // c'è un valore eccedente nell'inzio dellarray xche i 1° valore è -1
	}
	public void setIND_LIV_ATT_FISICA(int iND_LIV_ATT_FISICA) {
		IND_LIV_ATT_FISICA = iND_LIV_ATT_FISICA;
	}
	
	
	public String getID_CONTATTO_RUBRICA() {
		return ID_CONTATTO_RUBRICA;
	}
	public void setID_CONTATTO_RUBRICA(String iD_CONTATTO_RUBRICA) {
		ID_CONTATTO_RUBRICA = iD_CONTATTO_RUBRICA;
	}
	/**
	 * ritornare l'età dell'utente in base alla data di nascita
	 * @return age
	 */
	public int etaAnni(){
		int age;

	    // Works on the instance birth date; the logic matches etaAnni(String) except for the
	    // lower-bound fallback below.
	    Calendar cal = DataFormattata.dataStringToCalendar(DATA_NASCITA);
	    Calendar today = Calendar.getInstance();
	    // Starts from the difference in calendar years and subtracts one if this year's birthday
	    // is still ahead; example: year difference 34, same month, birth day 15 and today 10 gives
	    // 33.
	    age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

	    if(today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
	      age--;  
	    } else if(today.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
	              today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
	      age--;  
	    }
	    // Any result below 2, such as a birth date in the current year or later, is replaced with
	    // 20, so this method never returns 0, 1 or a negative age.
	    if (age<2) age = 20;
	    return age;
	}
	/**
	 * ritornare l'età in base alla data di nascita di riferimento
	 * @return age
	 */
	public static int etaAnni(String dataDiNascita){
		int age;

	    Calendar cal = DataFormattata.dataStringToCalendar(dataDiNascita);
	    Calendar today = Calendar.getInstance();
	    // Same year-then-birthday adjustment as the instance method but without the fallback, so a
	    // future birth date yields zero or a negative age.
	    age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

	    if(today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
	      age--;  
	    } else if(today.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
	              today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
	      age--;  
	    }
	    return age;
	}
	public static int etaAnni(int idUte, Context context) {
		int eta = 0;
		GymmeDB sqliteHelper = new GymmeDB(context);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
	      
        String sqlUte = "SELECT * FROM UTENTI WHERE _id = "+idUte;
        Cursor cursorUtente = db.rawQuery(sqlUte, null);
        // Returns 0 when no row matches idUte, which a caller cannot tell apart from a computed
        // age of 0.
        if (cursorUtente!=null && cursorUtente.moveToFirst()) {
        	// The age is computed from the full birth date, the same way etaAnni(String) does.
        	eta = etaAnni(cursorUtente.getString(cursorUtente.getColumnIndex("DATA_NASCITA")));
        }
        cursorUtente.close();
        db.close();
        sqliteHelper.close();
        return eta;
    }
	
	public void setBAR1(int bAR1) {
		BAR1 = bAR1;
	}
	public int getBAR1() {
		return BAR1;
	}
	public void setBAR2(int bAR2) {
		BAR2 = bAR2;
	}
	public int getBAR2() {
		return BAR2;
	}
	public void setBAR3(int bAR3) {
		BAR3 = bAR3;
	}
	public int getBAR3() {
		return BAR3;
	}
	public void setBAR4(int bAR4) {
		BAR4 = bAR4;
	}
	public int getBAR4() {
		return BAR4;
	}

	public void setBAR5(int bAR5) {
		BAR5 = bAR5;
	}
	public int getBAR5() {
		return BAR5;
	}
	
	public void setCHECK1(int cHECK1) {
		CHECK1 = cHECK1;
	}
	public int getCHECK1() {
		return CHECK1;
	}
	public void setCHECK2(int cHECK2) {
		CHECK2 = cHECK2;
	}
	public int getCHECK2() {
		return CHECK2;
	}
	public void setCHECK3(int cHECK3) {
		CHECK3 = cHECK3;
	}
	public int getCHECK3() {
		return CHECK3;
	}
	
	public void setNUM_INT1(int nUM_INT1) {
		NUM_INT1 = nUM_INT1;
	}
	public int getNUM_INT1() {
		return NUM_INT1;
	}
	public void setNUM_INT2(int nUM_INT2) {
		NUM_INT2 = nUM_INT2;
	}
	public int getNUM_INT2() {
		return NUM_INT2;
	}
	public void setNUM_INT3(int nUM_INT3) {
		NUM_INT3 = nUM_INT3;
	}
	public int getNUM_INT3() {
		return NUM_INT3;
	}
	
	public void setNUM_DOUBLE1(double nUM_DOUBLE1) {
		NUM_DOUBLE1 = nUM_DOUBLE1;
	}
	public double getNUM_DOUBLE1() {
		return NUM_DOUBLE1;
	}
	public void setNUM_DOUBLE2(double nUM_DOUBLE2) {
		NUM_DOUBLE2 = nUM_DOUBLE2;
	}
	public double getNUM_DOUBLE2() {
		return NUM_DOUBLE2;
	}
	public void setNUM_DOUBLE3(double nUM_DOUBLE3) {
		NUM_DOUBLE3 = nUM_DOUBLE3;
	}
	public double getNUM_DOUBLE3() {
		return NUM_DOUBLE3;
	}
	
	public void setNOTA1(String nOTA1) {
		NOTA1 = nOTA1;
	}
	public String getNOTA1() {
		return NOTA1;
	}
	public void setNOTA2(String nOTA2) {
		NOTA2= nOTA2;
	}
	public String getNOTA2() {
		return NOTA2;
	}
	public void setNOTA3(String nOTA3) {
		NOTA3= nOTA3;
	}
	public String getNOTA3() {
		return NOTA3;
	}
	/**
	 * valorizza i dati dell'utente in base al cursore passato
	 * @param cursor
	 */
	public void valorizzaDati(Cursor cursor) {
		// Reads from the cursor's current row, so the caller must have moved it onto a row first;
		// each named column must exist in the result, because getColumnIndex returns -1 for an
		// absent one.
		_id = cursor.getInt(cursor.getColumnIndex("_id"));
		DES_NOME = cursor.getString(cursor.getColumnIndex("DES_NOME"));
		DATA_NASCITA = cursor.getString(cursor.getColumnIndex("DATA_NASCITA"));
		ALTEZZA = cursor.getString(cursor.getColumnIndex("ALTEZZA"));
		ALTEZZA_FT = cursor.getString(cursor.getColumnIndex("ALTEZZA_FT"));
		ALTEZZA_IN = cursor.getString(cursor.getColumnIndex("ALTEZZA_IN"));
		SESSO = cursor.getString(cursor.getColumnIndex("SESSO"));
		CIRC_POLSO = cursor.getString(cursor.getColumnIndex("CIRC_POLSO"));
		FLG_SYNC = cursor.getInt(cursor.getColumnIndex("FLG_SYNC"));
		FLG_ATTIVO = cursor.getInt(cursor.getColumnIndex("FLG_ATTIVO"));
		EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
		IND_STATO_EXPORT = cursor.getString(cursor.getColumnIndex("IND_STATO_EXPORT"));
		IND_LIV_ATT_FISICA = cursor.getInt(cursor.getColumnIndex("IND_LIV_ATT_FISICA"));
		ID_CONTATTO_RUBRICA = cursor.getString(cursor.getColumnIndex("ID_CONTATTO_RUBRICA"));
		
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
	/**
	 * valorizza i dati dell'utente leggendoli dal db
	 * @param idUte
	 * @param context
	 */
	public void valorizzaDati(int idUte, Context context) {
		GymmeDB sqliteHelper = new GymmeDB(context);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		
	    String sqlUtente = "SELECT * FROM UTENTI WHERE _id = "+idUte;
	    Cursor cursorUtente = db.rawQuery(sqlUtente, null);
	    // When no row has idUte, the fields keep their previous values, so a reused instance is
	    // not reset.
	    if (cursorUtente.getCount() > 0) {
	    	cursorUtente.moveToFirst();
	    	valorizzaDati(cursorUtente);
	    }
		cursorUtente.close();
		db.close();
		sqliteHelper.close();
	}
}
