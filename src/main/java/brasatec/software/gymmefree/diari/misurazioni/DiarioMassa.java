/*
 * Holds one row of the DIARIO_PLICHE table: eleven skinfold readings, body-composition
 * percentages, weight, circumferences and a set of generic extra columns. val(Cursor) fills the
 * fields from a positioned row, and val(db, _id) looks that row up by key. get_cv turns the fields
 * back into column values, and salva uses them to insert with the next free _id or to update by
 * _id, depending on TIPO_GESTIONE. Lean percentage, lean mass and fat mass are recomputed from
 * PESO and PER_MASSA_GRASSA each time their getters run, including inside get_cv, so both inputs
 * must be set first. pesoCorporeo can fill PESO from the weight diary before saving.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * Fields map one to one onto same-named columns, read in val(Cursor) and written in get_cv, except
 * TIPO_GESTIONE, which is never stored or loaded.
 */
public class DiarioMassa implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Primary key in DIARIO_PLICHE. It stays 0 on a new object until salvaNuovo assigns the value
	 * from prossimoIdGruppo.
	 */
	private int _id = 0;// UNIVOCO
	/**
	 * The default value is treated as unset by pesoCorporeo, which then searches from a far-future
	 * date instead.
	 */
	private String DATA = "2000-01-01";// [O] DATA DELLA MISURA
	private int P1_PETTORALE = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P2_ADDOMINALE = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P3_COSCIA = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P4_TRICIPITE = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P5_SOPRAILIACA = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P6_SUBSCAPOLARE = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P7_ASCELLA = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P8_LOMBARE = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P9_BICIPITE = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P10_COSCIAPOST = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private int P11_POLPACCIO = 0;// [O] NUMERO DI MM MISURATI CON PLICOMETRO
	private double PERC_LIV1 = 0;
	/**
	 * Separate from _id_utente. salva and pesoCorporeo only look at _id_utente, while this column
	 * is copied as it is.
	 */
	private int ID_UTENTE = 1;
	private String IND_STATO_EXPORT = "0";// [O] 0 DA ESPORTARE 1 GIÁ ESPORTATO
	private double PER_MASSA_GRASSA = 0;
	private double PER_H2O = 0;
	private int IND_SESSO = 1;
	private int ANNI = 30;
	/**
	 * The user key used to filter DIARIO_PESO in pesoCorporeo. salva turns a 0 into 1 before
	 * writing.
	 */
	private int _id_utente = 1;
	/**
	 * These three derived fields are overwritten whenever their getters run, so values loaded by
	 * val(Cursor) are replaced at the next get_cv.
	 */
	private double PER_MASSA_MAGRA = 0;
	private double MASSA_MAGRA = 0;
	private double MASSA_GRASSA = 0;
	private double PESO = 0;// [O] PESO
	private double VITA = 0;
	private double ANCHE = 0;
	private double COLLO = 0;
	/**
	 * salva acts only on the exact values "EDIT" and "NEW". val does not change this field, so a
	 * record loaded from the table still says NEW until a caller sets EDIT.
	 */
	private String TIPO_GESTIONE = "NEW";// [O] X USO INTERNO
	/**
	 * The BAR, CHECK, NUM_INT, NUM_DOUBLE and NOTA fields are only stored and loaded here. No code
	 * in this class computes with them.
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
	private double NUM_DOUBLE1 = 0;
	private double NUM_DOUBLE2 = 0;
	private double NUM_DOUBLE3 = 0;
	private String NOTA1 = "";
	private String NOTA2 = "";
	private String NOTA3 = "";

	public void set_id(int i) {
		this._id = i;
	}

	public int get_id() {
		return this._id;
	}

	// ---
	public void setDATA(String DATA) {
		this.DATA = DATA;
	}

	public String getDATA() {
		return this.DATA;
	}

	// ---
	public void setP1_PETTORALE(int PM) {
		this.P1_PETTORALE = PM;
	}

	public int getP1_PETTORALE() {
		return this.P1_PETTORALE;
	}

	// ---
	public void setP2_ADDOMINALE(int PM) {
		this.P2_ADDOMINALE = PM;
	}

	public int getP2_ADDOMINALE() {
		return this.P2_ADDOMINALE;
	}

	// ---
	public void setP3_COSCIA(int PM) {
		this.P3_COSCIA = PM;
	}

	public int getP3_COSCIA() {
		return this.P3_COSCIA;
	}

	// ---
	public void setP4_TRICIPITE(int PM) {
		this.P4_TRICIPITE = PM;
	}

	public int getP4_TRICIPITE() {
		return this.P4_TRICIPITE;
	}

	// ---
	public void setP5_SOPRAILIACA(int PM) {
		this.P5_SOPRAILIACA = PM;
	}

	public int getP5_SOPRAILIACA() {
		return this.P5_SOPRAILIACA;
	}

	// ---
	public void setP6_SUBSCAPOLARE(int PM) {
		this.P6_SUBSCAPOLARE = PM;
	}

	public int getP6_SUBSCAPOLARE() {
		return this.P6_SUBSCAPOLARE;
	}

	// ---
	public void setP7_ASCELLA(int PM) {
		this.P7_ASCELLA = PM;
	}

	public int getP7_ASCELLA() {
		return this.P7_ASCELLA;
	}

	// ---
	public void setP8_LOMBARE(int PM) {
		this.P8_LOMBARE = PM;
	}

	public int getP8_LOMBARE() {
		return this.P8_LOMBARE;
	}

	// ---
	public void setP9_BICIPITE(int PM) {
		this.P9_BICIPITE = PM;
	}

	public int getP9_BICIPITE() {
		return this.P9_BICIPITE;
	}

	// ---
	public void setP10_COSCIAPOST(int PM) {
		this.P10_COSCIAPOST = PM;
	}

	public int getP10_COSCIAPOST() {
		return this.P10_COSCIAPOST;
	}

	// ---
	public int getP11_POLPACCIO() {
		return this.P11_POLPACCIO;
	}

	public void setP11_POLPACCIO(int PM) {
		this.P11_POLPACCIO = PM;
	}

	// ---
	public void setPERC_LIV1(double PERC_LIV1) {
		this.PERC_LIV1 = PERC_LIV1;
	}

	public double getPERC_LIV1() {
		return this.PERC_LIV1;
	}

	// ---
	public void setID_UTENTE(int ID_UTENTE) {
		this.ID_UTENTE = ID_UTENTE;
	}

	public int getID_UTENTE() {
		return this.ID_UTENTE;
	}

	// ---
	public void setIND_STATO_EXPORT(String IND_STATO_EXPORT) {
		this.IND_STATO_EXPORT = IND_STATO_EXPORT;
	}

	public String getIND_STATO_EXPORT() {
		return this.IND_STATO_EXPORT;
	}

	// ---
	public void setPER_MASSA_GRASSA(double PER_MASSA_GRASSA) {
		this.PER_MASSA_GRASSA = PER_MASSA_GRASSA;
	}

	public double getPER_MASSA_GRASSA() {
		return this.PER_MASSA_GRASSA;
	}

	// ---
	public void setPER_H2O(double PER_H2O) {
		this.PER_H2O = PER_H2O;
	}

	public double getPER_H2O() {
		return this.PER_H2O;
	}

	// ---
	public void setIND_SESSO(int IND_SESSO) {
		this.IND_SESSO = IND_SESSO;
	}

	public int getIND_SESSO() {
		return this.IND_SESSO;
	}

	// ---
	public void setANNI(int ANNI) {
		this.ANNI = ANNI;
	}

	public int getANNI() {
		return this.ANNI;
	}

	// ---
	public void set_id_utente(int _id_utente) {
		this._id_utente = _id_utente;
	}

	public int get_id_utente() {
		return this._id_utente;
	}

	// ---
	public void setPER_MASSA_MAGRA(double PER_MASSA_MAGRA) {
		this.PER_MASSA_MAGRA = PER_MASSA_MAGRA;
	}

	/**
	 * Recomputes and stores the lean percentage on every call. Example: PER_MASSA_GRASSA 18 gives
	 * 100 - 18 = 82.
	 */
	public double getPER_MASSA_MAGRA() {
		this.PER_MASSA_MAGRA = 100 - this.PER_MASSA_GRASSA;
		return this.PER_MASSA_MAGRA;
	}

	public double getMASSA_MAGRA() {
		// Also stores the result in MASSA_MAGRA. get_cv calls this getter, so the column matches
		// PESO. Example: PESO 80 at 18 percent fat gives 80
		// * 0.82 = 65.6.
		this.MASSA_MAGRA = this.PESO * (this.getPER_MASSA_MAGRA() / 100);
		return this.MASSA_MAGRA;
	}

	public double getMASSA_GRASSA() {
		// Also stores the result in MASSA_GRASSA, and get_cv likewise calls this getter.
		// Example: PESO 80 at 18 percent fat gives 80 * 0.18 = 14.4.
		this.MASSA_GRASSA = this.PESO * (this.getPER_MASSA_GRASSA() / 100);
		return this.MASSA_GRASSA;
	}

	// ---
	public void setPESO(double PESO) {
		this.PESO = PESO;
	}

	public double getPESO() {
		return this.PESO;
	}

	// ---
	public void setVITA(double VITA) {
		this.VITA = VITA;
	}

	public double getVITA() {
		return this.VITA;
	}

	// ---
	public void setANCHE(double ANCHE) {
		this.ANCHE = ANCHE;
	}

	public double getANCHE() {
		return this.ANCHE;
	}

	// ---
	public void setCOLLO(double COLLO) {
		this.COLLO = COLLO;
	}

	public double getCOLLO() {
		return this.COLLO;
	}

	// ---
	public void setTIPO_GESTIONE(String TIPO_GESTIONE) {
		this.TIPO_GESTIONE = TIPO_GESTIONE;
	}

	public String getTIPO_GESTIONE() {
		return this.TIPO_GESTIONE;
	}

	// ---
	public void setBAR1(int BAR1) {
		this.BAR1 = BAR1;
	}

	public int getBAR1() {
		return this.BAR1;
	}

	public void setBAR2(int BAR2) {
		this.BAR2 = BAR2;
	}

	public int getBAR2() {
		return this.BAR2;
	}

	public void setBAR3(int BAR3) {
		this.BAR3 = BAR3;
	}

	public int getBAR3() {
		return this.BAR3;
	}

	public void setBAR4(int BAR4) {
		this.BAR4 = BAR4;
	}

	public int getBAR4() {
		return this.BAR4;
	}

	public void setBAR5(int BAR5) {
		this.BAR5 = BAR5;
	}

	public int getBAR5() {
		return this.BAR5;
	}

	// ---
	public void setCHECK1(int CHECK1) {
		this.CHECK1 = CHECK1;
	}

	public int getCHECK1() {
		return this.CHECK1;
	}

	public void setCHECK2(int CHECK2) {
		this.CHECK2 = CHECK2;
	}

	public int getCHECK2() {
		return this.CHECK2;
	}

	public void setCHECK3(int CHECK3) {
		this.CHECK3 = CHECK3;
	}

	public int getCHECK3() {
		return this.CHECK3;
	}

	// ---
	public void setNUM_INT1(int NUM_INT1) {
		this.NUM_INT1 = NUM_INT1;
	}

	public int getNUM_INT1() {
		return this.NUM_INT1;
	}

	public void setNUM_INT2(int NUM_INT2) {
		this.NUM_INT2 = NUM_INT2;
	}

	public int getNUM_INT2() {
		return this.NUM_INT2;
	}

	public void setNUM_INT3(int NUM_INT3) {
		this.NUM_INT3 = NUM_INT3;
	}

	public int getNUM_INT3() {
		return this.NUM_INT3;
	}

	// ---
	public void setNUM_DOUBLE1(double NUM_DOUBLE1) {
		this.NUM_DOUBLE1 = NUM_DOUBLE1;
	}

	public double getNUM_DOUBLE1() {
		return this.NUM_DOUBLE1;
	}

	public void setNUM_DOUBLE2(double NUM_DOUBLE2) {
		this.NUM_DOUBLE2 = NUM_DOUBLE2;
	}

	public double getNUM_DOUBLE2() {
		return this.NUM_DOUBLE2;
	}

	public void setNUM_DOUBLE3(double NUM_DOUBLE3) {
		this.NUM_DOUBLE3 = NUM_DOUBLE3;
	}

	public double getNUM_DOUBLE3() {
		return this.NUM_DOUBLE3;
	}

	// ---
	public void setNOTA1(String NOTA1) {
		this.NOTA1 = NOTA1;
	}

	public String getNOTA1() {
		return this.NOTA1;
	}

	public void setNOTA2(String NOTA2) {
		this.NOTA2 = NOTA2;
	}

	public String getNOTA2() {
		return this.NOTA2;
	}

	public void setNOTA3(String NOTA3) {
		this.NOTA3 = NOTA3;
	}

	public String getNOTA3() {
		return this.NOTA3;
	}

	// -----------------------------------------------------------------
	public void val(Cursor C) {
		this._id = C.getInt(C.getColumnIndex("_id"));
		this.DATA = C.getString(C.getColumnIndex("DATA"));
		this.P1_PETTORALE = C.getInt(C.getColumnIndex("P1_PETTORALE"));
		this.P2_ADDOMINALE = C.getInt(C.getColumnIndex("P2_ADDOMINALE"));
		this.P3_COSCIA = C.getInt(C.getColumnIndex("P3_COSCIA"));
		this.P4_TRICIPITE = C.getInt(C.getColumnIndex("P4_TRICIPITE"));
		this.P5_SOPRAILIACA = C.getInt(C.getColumnIndex("P5_SOPRAILIACA"));
		this.P6_SUBSCAPOLARE = C.getInt(C.getColumnIndex("P6_SUBSCAPOLARE"));
		this.P7_ASCELLA = C.getInt(C.getColumnIndex("P7_ASCELLA"));
		this.P8_LOMBARE = C.getInt(C.getColumnIndex("P8_LOMBARE"));
		this.P9_BICIPITE = C.getInt(C.getColumnIndex("P9_BICIPITE"));
		this.P10_COSCIAPOST = C.getInt(C.getColumnIndex("P10_COSCIAPOST"));
		this.P11_POLPACCIO = C.getInt(C.getColumnIndex("P11_POLPACCIO"));
		this.PERC_LIV1 = C.getDouble(C.getColumnIndex("PERC_LIV1"));
		this.ID_UTENTE = C.getInt(C.getColumnIndex("ID_UTENTE"));
		this.IND_STATO_EXPORT = C.getString(C.getColumnIndex("IND_STATO_EXPORT"));
		this.PER_MASSA_GRASSA = C.getDouble(C.getColumnIndex("PER_MASSA_GRASSA"));
		this.PER_H2O = C.getDouble(C.getColumnIndex("PER_H2O"));
		this.IND_SESSO = C.getInt(C.getColumnIndex("IND_SESSO"));
		this.ANNI = C.getInt(C.getColumnIndex("ANNI"));
		this._id_utente = C.getInt(C.getColumnIndex("_id_utente"));
		this.PER_MASSA_MAGRA = C.getDouble(C.getColumnIndex("PER_MASSA_MAGRA"));
		this.MASSA_MAGRA = C.getDouble(C.getColumnIndex("MASSA_MAGRA"));
		this.MASSA_GRASSA = C.getDouble(C.getColumnIndex("MASSA_GRASSA"));
		this.PESO = C.getDouble(C.getColumnIndex("PESO"));
		this.VITA = C.getDouble(C.getColumnIndex("VITA"));
		this.ANCHE = C.getDouble(C.getColumnIndex("ANCHE"));
		this.COLLO = C.getDouble(C.getColumnIndex("COLLO"));
		this.BAR1 = C.getInt(C.getColumnIndex("BAR1"));
		this.BAR2 = C.getInt(C.getColumnIndex("BAR2"));
		this.BAR3 = C.getInt(C.getColumnIndex("BAR3"));
		this.BAR4 = C.getInt(C.getColumnIndex("BAR4"));
		this.BAR5 = C.getInt(C.getColumnIndex("BAR5"));
		this.CHECK1 = C.getInt(C.getColumnIndex("CHECK1"));
		this.CHECK2 = C.getInt(C.getColumnIndex("CHECK2"));
		this.CHECK3 = C.getInt(C.getColumnIndex("CHECK3"));
		this.NUM_INT1 = C.getInt(C.getColumnIndex("NUM_INT1"));
		this.NUM_INT2 = C.getInt(C.getColumnIndex("NUM_INT2"));
		this.NUM_INT3 = C.getInt(C.getColumnIndex("NUM_INT3"));
		this.NUM_DOUBLE1 = C.getDouble(C.getColumnIndex("NUM_DOUBLE1"));
		this.NUM_DOUBLE2 = C.getDouble(C.getColumnIndex("NUM_DOUBLE2"));
		this.NUM_DOUBLE3 = C.getDouble(C.getColumnIndex("NUM_DOUBLE3"));
		this.NOTA1 = C.getString(C.getColumnIndex("NOTA1"));
		this.NOTA2 = C.getString(C.getColumnIndex("NOTA2"));
		this.NOTA3 = C.getString(C.getColumnIndex("NOTA3"));
	}

	// -----------------------------------------------------------------
	public void val(SQLiteDatabase db, int _id) {
		String sql;
		// The key is an int joined into the SQL text, so only digits reach the query.
		sql = "SELECT * FROM DIARIO_PLICHE WHERE _id = " + _id;
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			this.val(c);
		}
		c.close();
	}

	// -----------------------------------------
	public int prossimoIdGruppo(SQLiteDatabase db) {
		String sql;
		sql = "SELECT max(_id) + 1 as ULTIMO_PRG FROM DIARIO_PLICHE";
		Cursor c = db.rawQuery(sql, null);
		int gid = 0;
		c.moveToFirst();
		// A value read as 0 leaves gid at its initial 0, so a table with no rows yields 0.
		if (c.getInt(c.getColumnIndex("ULTIMO_PRG")) != 0)
			gid = c.getInt(c.getColumnIndex("ULTIMO_PRG"));
		c.close();
		return gid;
	}

	// ------------------------------------------
	public ContentValues get_cv() {
		ContentValues ET = new ContentValues();
		ET.put("_id", this._id);
		ET.put("DATA", this.DATA);
		ET.put("P1_PETTORALE", this.P1_PETTORALE);
		ET.put("P2_ADDOMINALE", this.P2_ADDOMINALE);
		ET.put("P3_COSCIA", this.P3_COSCIA);
		ET.put("P4_TRICIPITE", this.P4_TRICIPITE);
		ET.put("P5_SOPRAILIACA", this.P5_SOPRAILIACA);
		ET.put("P6_SUBSCAPOLARE", this.P6_SUBSCAPOLARE);
		ET.put("P7_ASCELLA", this.P7_ASCELLA);
		ET.put("P8_LOMBARE", this.P8_LOMBARE);
		ET.put("P9_BICIPITE", this.P9_BICIPITE);
		ET.put("P10_COSCIAPOST", this.P10_COSCIAPOST);
		ET.put("P11_POLPACCIO", this.P11_POLPACCIO);
		ET.put("PERC_LIV1", this.PERC_LIV1);
		ET.put("ID_UTENTE", this.ID_UTENTE);
		ET.put("IND_STATO_EXPORT", this.IND_STATO_EXPORT);
		ET.put("PER_MASSA_GRASSA", this.PER_MASSA_GRASSA);
		ET.put("PER_H2O", this.PER_H2O);
		ET.put("IND_SESSO", this.IND_SESSO);
		ET.put("ANNI", this.ANNI);
		ET.put("_id_utente", this._id_utente);
		// Computed through the getter, not from the stored field, so the saved lean percentage
		// always equals 100 minus the saved fat percentage.
		ET.put("PER_MASSA_MAGRA", this.getPER_MASSA_MAGRA());
		ET.put("MASSA_MAGRA", this.getMASSA_MAGRA());
		ET.put("MASSA_GRASSA", this.getMASSA_GRASSA());
		ET.put("PESO", this.PESO);
		ET.put("VITA", this.VITA);
		ET.put("ANCHE", this.ANCHE);
		ET.put("COLLO", this.COLLO);
		ET.put("BAR1", this.BAR1);
		ET.put("BAR2", this.BAR2);
		ET.put("BAR3", this.BAR3);
		ET.put("BAR4", this.BAR4);
		ET.put("BAR5", this.BAR5);
		ET.put("CHECK1", this.CHECK1);
		ET.put("CHECK2", this.CHECK2);
		ET.put("CHECK3", this.CHECK3);
		ET.put("NUM_INT1", this.NUM_INT1);
		ET.put("NUM_INT2", this.NUM_INT2);
		ET.put("NUM_INT3", this.NUM_INT3);
		ET.put("NUM_DOUBLE1", this.NUM_DOUBLE1);
		ET.put("NUM_DOUBLE2", this.NUM_DOUBLE2);
		ET.put("NUM_DOUBLE3", this.NUM_DOUBLE3);
		ET.put("NOTA1", this.NOTA1);
		ET.put("NOTA2", this.NOTA2);
		ET.put("NOTA3", this.NOTA3);
		return ET;
	}

	/**
	 * Copies into PESO the weight from DIARIO_PESO whose date is closest to DATA, and returns it.
	 * With the default DATA, the far-future date makes the latest-dated row the closest. Example:
	 * rows 3 days before and 5 days after DATA pick the 3-day one.
	 */
	public double pesoCorporeo(SQLiteDatabase db) {
		double peso = 0;
		// Used as the search date only while DATA still holds its default.
		String data_misura = "3000-12-31";
		if (!this.DATA.equals("2000-01-01"))
			data_misura = this.DATA;
		// Only rows with TARGET '0' for this user count. Rows are ranked by the distance in days
		// between the dates, and the closest one is taken.
		Cursor c = db.rawQuery("SELECT PESO FROM DIARIO_PESO WHERE _id_utente = " + this._id_utente
				+ " AND TARGET = '0' ORDER BY abs(julianday(DATA) - julianday(?)) LIMIT 1",
				new String[] { data_misura });
		if (c.getCount() > 0) {
			c.moveToFirst();
			// Only a positive weight is taken. No match or a non-positive value leaves peso at 0.
			if (c.getDouble(c.getColumnIndex("PESO")) > 0)
				peso = c.getDouble(c.getColumnIndex("PESO"));
		}
		c.close();
		// Overwrites any PESO set earlier, including with 0, so the derived masses computed later
		// by get_cv follow this value.
		this.PESO = peso;
		return peso;
	}

	/******************************************
	 * FUNZIONI DI SISTEMA
	 *****************************************/
	public void salva(SQLiteDatabase db) {
		// A 0 user key is replaced by 1 before the values are built, so the saved row never has
		// user 0.
		if (this._id_utente == 0)
			this._id_utente = 1;
		if (this.TIPO_GESTIONE.equals("EDIT"))
			this.salvaModifiche(db);
		if (this.TIPO_GESTIONE.equals("NEW"))
			this.salvaNuovo(db);
	}

	/**
	 * The new _id must be set before get_cv so the inserted row carries it. TIPO_GESTIONE stays
	 * NEW afterwards, so a second salva inserts another row with the next _id.
	 */
	private void salvaNuovo(SQLiteDatabase db) {
		this.set_id(this.prossimoIdGruppo(db));
		db.insert("DIARIO_PLICHE", null, this.get_cv());
	}

	/**
	 * Rewrites every column of the row whose _id matches. If none matches, no row changes.
	 */
	private void salvaModifiche(SQLiteDatabase db) {
		db.update("DIARIO_PLICHE", this.get_cv(), " _id = " + this.get_id(), null);
	}

}
