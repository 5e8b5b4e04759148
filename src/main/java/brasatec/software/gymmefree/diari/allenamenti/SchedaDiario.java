/*
 * Holds one diary training sheet (a row of DIARIO_SCHEDA) in memory and can be serialized as a
 * whole. It is filled in one of two ways: nuovo inserts a new free-training row built from
 * defaults and the current field values, then keeps the generated id, while val copies every
 * column of a cursor's current row into the fields. All other methods are plain getters and
 * setters with no checks. Until nuovo, val or a setter runs, each field keeps its declared
 * default.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Calendar;
import java.util.UUID;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.DataFormattata;

public class SchedaDiario implements Serializable {

	/**
	 * Fixed so that serialized sheets stay readable as long as the field set does not change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Row id in DIARIO_SCHEDA. It is 0 until nuovo, val or set_id runs, and -1 after a failed
	 * insert in nuovo.
	 */
	private int _id = 0;
	/**
	 * Filled only by val or set_id; nuovo writes the column but leaves this field at its current
	 * value.
	 */
	private int _id_all = 0;
	/**
	 * nuovo stores a random UUID string here, so every new sheet gets its own diary reference.
	 */
	private String PRG_DIARIO = "";
	private int PRG_SCHEDA = 0;
	private String DES_ALL = "";
	private String DES_SCHEDA = "";
	/**
	 * Text duration; nuovo replaces this default with "1h00m" before inserting.
	 */
	private String TMP_DURATA_EFFETTIVA_DES = "0s";
	private double KCAL_SCHEDA = 0.0;
	private int IND_STATO_EXPORT = 0;
	private String DATA = "";
	/**
	 * Times are HH:mm text. Stat appends ":00" and parses them with strftime, so other formats
	 * would spoil its duration figures; the defaults 18:00 to 19:00 count as 60 minutes there.
	 */
	private String ORA_INIZIO = "18:00";
	private String ORA_FINE = "19:00";
	
	private int NUM_CICLO_ATT = 0;
	private int NUM_SETT_ATT = 0;
	private String NOTA = "";
	/**
	 * Photo paths default to null rather than "", and val may also leave them null when the column
	 * holds NULL.
	 */
	private String FOTO_FRONTE = null;
	private String FOTO_RETRO = null;
	/**
	 * Kept as text, but Stat sums and averages this column numerically, dividing by 3600.0 for
	 * hours and by 60.0 for minutes.
	 */
	private String WORKTIME = "0";

	/**
	 * The generic BAR, CHECK, NUM_INT, NUM_DOUBLE and NOTA slots below are only read by val and
	 * exposed through accessors; nuovo never writes them.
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
	
	private double NUM_DOUBLE1 = 0.0;
	private double NUM_DOUBLE2 = 0.0;
	private double NUM_DOUBLE3 = 0.0;
	
	private String NOTA1 = "";
	private String NOTA2 = "";
	private String NOTA3 = "";

	/**
	 * Calendar.getInstance gives the current moment in the default time zone, so the sheet is
	 * dated to the device's current day.
	 */
	public int nuovo(SQLiteDatabase db, Context context) {
		return nuovo(db, context, Calendar.getInstance()); // dated today
	}

	/**
	 * Inserts a free-training sheet dated data and returns the new row id. SQLiteDatabase.insert
	 * returns -1 on failure, so -1 means nothing was written. The long row id is cast to int.
	 */
	public int nuovo(SQLiteDatabase db, Context context, Calendar data) {
		//Riferimento al diario
		UUID uuidDiario = UUID.randomUUID();
		
		//Parametri di default
		this.DES_ALL = context.getString(R.string.allenamento_libero);
		// Both labels come from string resources, so the stored text follows the app language at
		// insert time.
		this.DES_SCHEDA = context.getString(R.string.scheda_libera);
		// Stat feeds DATA to JULIANDAY and strftime, so this SQL date text must stay in a form
		// SQLite can parse.
		this.DATA = DataFormattata.dataSQL(data, context);
		this.PRG_DIARIO = uuidDiario.toString();
		// A free sheet is always numbered 1 within its newly created diary reference.
		this.PRG_SCHEDA = 1;
		this.TMP_DURATA_EFFETTIVA_DES = "1h00m";
		
		ContentValues cv = new ContentValues();
		
		cv.put("_id_all", -1); //-1 -> allenamento libero
		cv.put("PRG_DIARIO", this.PRG_DIARIO);
		cv.put("PRG_SCHEDA", this.PRG_SCHEDA);
		cv.put("DES_ALL", this.DES_ALL);
		cv.put("DES_SCHEDA", this.DES_SCHEDA);
		cv.put("TMP_DURATA_EFFETTIVA_DES", this.TMP_DURATA_EFFETTIVA_DES);
		cv.put("DATA", this.DATA);
		cv.put("ORA_INIZIO", this.ORA_INIZIO);
		cv.put("ORA_FINE", this.ORA_FINE);
		// These values come from the current fields, so setters called before nuovo are saved;
		// KCAL, photo and extra-slot fields are not put and are left to the table.
		cv.put("IND_STATO_EXPORT", this.IND_STATO_EXPORT);
		cv.put("NUM_CICLO_ATT", this.NUM_CICLO_ATT);
		cv.put("NUM_SETT_ATT", this.NUM_SETT_ATT);
		cv.put("NOTA", this.NOTA);
		cv.put("WORKTIME", this.WORKTIME);
		
		// The id is stored before returning, so get_id agrees with the return value, including -1
		// on failure.
		this._id = (int)db.insert("DIARIO_SCHEDA", null, cv);
		
		return this._id;
	}
	
	public void set_id(int id_scheda) {
		this._id = id_scheda;
	}
	
	public int get_id() {
		return this._id;
	}
	
	public void set_id_all(int id_all) {
		this._id_all = id_all;
	}
	
	public int get_id_all() {
		return this._id_all;
	}
	
	public void setPRG_DIARIO(String prg_diario) {
		this.PRG_DIARIO = prg_diario;
	}
	
	public String getPRG_DIARIO() {
		return this.PRG_DIARIO;
	}

	public void setPRG_SCHEDA(int prg_scheda) {
		this.PRG_SCHEDA = prg_scheda;
	}
	
	public int getPRG_SCHEDA() {
		return this.PRG_SCHEDA;
	}

	public void setDES_ALL(String des) {
		this.DES_ALL = des;
	}
	
	public String getDES_ALL() {
		return this.DES_ALL;
	}
	
	public void setDES_SCHEDA(String des) {
		this.DES_SCHEDA = des;
	}
	
	public String getDES_SCHEDA() {
		return this.DES_SCHEDA;
	}
	
	public void setKCAL_SCHEDA(double kcal) {
		this.KCAL_SCHEDA = kcal;
	}
	
	public double getKCAL_SCHEDA() {
		return this.KCAL_SCHEDA;
	}

	public void setIND_STATO_EXPORT(int stato) {
		this.IND_STATO_EXPORT = stato;
	}
	
	public int getIND_STATO_EXPORT() {
		return this.IND_STATO_EXPORT;
	}
	
	public void setNUM_CICLO_ATT(int ciclo) {
		this.NUM_CICLO_ATT = ciclo;
	}
	
	public int getNUM_CICLO_ATT() {
		return this.NUM_CICLO_ATT;
	}
	
	public void setDATA(String data) {
		this.DATA = data;
	}
	
	public String getDATA() {
		return this.DATA;
	}

	public void setORA_INIZIO(String ora) {
		this.ORA_INIZIO = ora;
	}
	
	public String getORA_INIZIO() {
		return this.ORA_INIZIO;
	}

	public void setORA_FINE(String ora) {
		this.ORA_FINE = ora;
	}
	
	public String getORA_FINE() {
		return this.ORA_FINE;
	}

	public void setTMP_DURATA_EFFETTIVA_DES(String des) {
		this.TMP_DURATA_EFFETTIVA_DES = des;
	}
	
	public String getTMP_DURATA_EFFETTIVA_DES() {
		return this.TMP_DURATA_EFFETTIVA_DES;
	}
	
	public void setNUM_SETT_ATT(int sett_att) {
		this.NUM_SETT_ATT = sett_att;
	}
	
	public int getNUM_SETT_ATT() {
		return this.NUM_SETT_ATT;
	}
	
	public void setNOTA(String nota) {
		this.NOTA = nota;
	}
	
	public String getNOTA() {
		return this.NOTA;
	}

	public void setFOTO_FRONTE(String path) {
		this.FOTO_FRONTE = path;
	}
	
	public String getFOTO_FRONTE() {
		return this.FOTO_FRONTE;
	}

	public void setFOTO_RETRO(String path) {
		this.FOTO_RETRO = path;
	}
	
	public String getFOTO_RETRO() {
		return this.FOTO_RETRO;
	}
	
	public void setWORKTIME(String worktime) {
		this.WORKTIME = worktime;
	}
	
	public String getWORKTIME() {
		return this.WORKTIME;
	}
	
	public void setBAR1(int check) {
		this.BAR1 = check;
	}
	
	public int getBAR1() {
		return this.BAR1;
	}

	public void setBAR2(int check) {
		this.BAR2 = check;
	}
	
	public int getBAR2() {
		return this.BAR2;
	}

	public void setBAR3(int check) {
		this.BAR3 = check;
	}

	public int getBAR3() {
		return this.BAR3;
	}

	public void setBAR4(int check) {
		this.BAR4 = check;
	}

	public int getBAR4() {
		return this.BAR4;
	}

	public void setBAR5(int check) {
		this.BAR5 = check;
	}

	public int getBAR5() {
		return this.BAR5;
	}

	public void setCHECK1(int check) {
		this.CHECK1 = check;
	}

	public int getCHECK1() {
		return this.CHECK1;
	}

	public void setCHECK2(int check) {
		this.CHECK2 = check;
	}

	public int getCHECK2() {
		return this.CHECK2;
	}

	public void setCHECK3(int check) {
		this.CHECK3 = check;
	}

	public int getCHECK3() {
		return this.CHECK3;
	}

	public void setNUM_INT1(int num1) {
		this.NUM_INT1 = num1;
	}

	public int getNUM_INT1() {
		return this.NUM_INT1;
	}

	public void setNUM_INT2(int num2) {
		this.NUM_INT2 = num2;
	}

	public int getNUM_INT2() {
		return this.NUM_INT2;
	}

	public void setNUM_INT3(int num3) {
		this.NUM_INT3 = num3;
	}

	public int getNUM_INT3() {
		return this.NUM_INT3;
	}

	public void setNUM_DOUBLE1(double double1) {
		this.NUM_DOUBLE1 = double1;
	}

	public double getNUM_DOUBLE1() {
		return this.NUM_DOUBLE1;
	}

	public void setNUM_DOUBLE2(double double2) {
		this.NUM_DOUBLE2 = double2;
	}

	public double getNUM_DOUBLE2() {
		return this.NUM_DOUBLE2;
	}

	public void setNUM_DOUBLE3(double double3) {
		this.NUM_DOUBLE3 = double3;
	}

	public double getNUM_DOUBLE3() {
		return this.NUM_DOUBLE3;
	}

	public void setNOTA1(String text) {
		this.NOTA1 = text;
	}

	public String getNOTA1() {
		return this.NOTA1;
	}

	public void setNOTA2(String text) {
		this.NOTA2 = text;
	}

	public String getNOTA2() {
		return this.NOTA2;
	}

	public void setNOTA3(String text) {
		this.NOTA3 = text;
	}

	public String getNOTA3() {
		return this.NOTA3;
	}

	/**
	 * Valorizza la scheda con i dati della riga corrente del cursore.
	 * @param c
	 */
	public void val(Cursor c) {
		// The cursor must already sit on a row, for example after moveToFirst, and must include
		// every column named below, since each one is looked up by name.
		this._id = c.getInt(c.getColumnIndex("_id"));
		this._id_all = c.getInt(c.getColumnIndex("_id_all"));
		this.PRG_DIARIO = c.getString(c.getColumnIndex("PRG_DIARIO"));
		this.PRG_SCHEDA = c.getInt(c.getColumnIndex("PRG_SCHEDA"));
		this.DES_ALL = c.getString(c.getColumnIndex("DES_ALL"));
		this.DES_SCHEDA = c.getString(c.getColumnIndex("DES_SCHEDA"));
		this.KCAL_SCHEDA = c.getDouble(c.getColumnIndex("KCAL_SCHEDA"));
		this.IND_STATO_EXPORT = c.getInt(c.getColumnIndex("IND_STATO_EXPORT"));
		this.DATA = c.getString(c.getColumnIndex("DATA"));
		this.ORA_INIZIO = c.getString(c.getColumnIndex("ORA_INIZIO"));
		this.ORA_FINE = c.getString(c.getColumnIndex("ORA_FINE"));
		this.TMP_DURATA_EFFETTIVA_DES = c.getString(c.getColumnIndex("TMP_DURATA_EFFETTIVA_DES"));
		this.NUM_CICLO_ATT = c.getInt(c.getColumnIndex("NUM_CICLO_ATT"));
		this.NUM_SETT_ATT = c.getInt(c.getColumnIndex("NUM_SETT_ATT"));
		this.NOTA = c.getString(c.getColumnIndex("NOTA"));
		// getString returns null for a NULL column, so the photo paths and text fields can end up
		// null here even though most have "" defaults.
		this.FOTO_FRONTE = c.getString(c.getColumnIndex("FOTO_FRONTE"));
		this.FOTO_RETRO = c.getString(c.getColumnIndex("FOTO_RETRO"));
		this.WORKTIME = c.getString(c.getColumnIndex("WORKTIME"));
		// CHECK1-3 are read from the row like the other columns.
		this.CHECK1 = c.getInt(c.getColumnIndex("CHECK1"));
		this.CHECK2 = c.getInt(c.getColumnIndex("CHECK2"));
		this.CHECK3 = c.getInt(c.getColumnIndex("CHECK3"));
		this.BAR1 = c.getInt(c.getColumnIndex("BAR1"));
		this.BAR2 = c.getInt(c.getColumnIndex("BAR2"));
		this.BAR3 = c.getInt(c.getColumnIndex("BAR3"));
		this.BAR4 = c.getInt(c.getColumnIndex("BAR4"));
		this.BAR5 = c.getInt(c.getColumnIndex("BAR5"));
		this.NUM_INT1 = c.getInt(c.getColumnIndex("NUM_INT1"));
		this.NUM_INT2 = c.getInt(c.getColumnIndex("NUM_INT2"));
		this.NUM_INT3 = c.getInt(c.getColumnIndex("NUM_INT3"));
		this.NUM_DOUBLE1 = c.getDouble(c.getColumnIndex("NUM_DOUBLE1"));
		this.NUM_DOUBLE2 = c.getDouble(c.getColumnIndex("NUM_DOUBLE2"));
		this.NUM_DOUBLE3 = c.getDouble(c.getColumnIndex("NUM_DOUBLE3"));
		this.NOTA1 = c.getString(c.getColumnIndex("NOTA1"));
		this.NOTA2 = c.getString(c.getColumnIndex("NOTA2"));
		this.NOTA3 = c.getString(c.getColumnIndex("NOTA3"));
	}
}
