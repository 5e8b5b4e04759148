/*
 * Holds the seventeen free-field values of one row (five BAR ints, three CHECK ints, three NUM_INT
 * ints, three doubles and three notes) and moves them between that row and callers. TIPO names the
 * table and id the row. val loads the row, fills the fields and builds a display title through
 * setTITOLO from the same cursor. salva writes caller-supplied values back to the row chosen by
 * TIPO and id, so val, or setTIPO and set_id, must run first. Each method opens and closes its own
 * GymmeDB connection.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;

public class CampiLiberiHelper implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * TIPO does two jobs: it selects the title rule in setTITOLO, and it is the table name used in
	 * the SQL of val and salva. It stays empty until setTIPO or val sets it.
	 */
	private String TIPO = "";
	private String TITOLO = "";
	/**
	 * -1 means no row has been chosen yet; salva called in this state targets rows with _id = -1.
	 */
	private int id = -1;
	
	/**
	 * These defaults stay in place until val finds a row; when val finds none, the fields keep
	 * whatever values they already had.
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
	
	public CampiLiberiHelper() { }
	
	public String getTIPO() {
		return TIPO;
	}

	public void setTIPO(String tabella) {
		TIPO = tabella;
	}

	public String getTITOLO() {
		return TITOLO;
	}

	/**
	 * The cursor must already sit on a row that has the columns this TIPO reads. The checks are
	 * separate ifs rather than else-ifs, but the TIPO strings differ, so at most one assignment
	 * runs. An unknown TIPO leaves TITOLO unchanged. For example, ESERCIZI sets TITOLO to that
	 * row's DES_ESER value.
	 */
	public void setTITOLO(Context ctx, Cursor cur) {
		if(this.TIPO.equals("DIARIO_SCHEDA")) TITOLO = ctx.getString(R.string.diario) + " " + DataFormattata.dataLocale(cur.getString(cur.getColumnIndex("DATA")), ctx);
		if(this.TIPO.equals("UTENTI")) TITOLO = ctx.getString(R.string.utente) + " " + cur.getString(cur.getColumnIndex("DES_NOME"));
		if(this.TIPO.equals("ESERCIZI")) TITOLO = cur.getString(cur.getColumnIndex("DES_ESER"));
		if(this.TIPO.equals("GRUPPI_MUSCOLARI")) TITOLO = cur.getString(cur.getColumnIndex("DES_GRUPPO"));
		if(this.TIPO.equals("SEGNAPESO_UTENTI")) {
			// This opens a second connection to map the row's IND_TIPOATTREZZO to its description;
			// the moveToFirst result is not checked, so a matching TIPI_ATTREZZO row is assumed to
			// exist.
			GymmeDB sqliteHelper = new GymmeDB(ctx);
			SQLiteDatabase db = sqliteHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT DES_TIPOATTREZZO FROM TIPI_ATTREZZO WHERE IND_TIPOATTREZZO = ?", new String[] { String.valueOf(cur.getString(cur.getColumnIndex("IND_TIPOATTREZZO"))) });
			cursor.moveToFirst();
			TITOLO = cursor.getString(cursor.getColumnIndex("DES_TIPOATTREZZO"));
			cursor.close();
			db.close();
			sqliteHelper.close();
		}
		if(this.TIPO.equals("DIARIO_ATTIVITA")) TITOLO = ctx.getString(R.string.diario) + " " + DataFormattata.dataLocale(cur.getString(cur.getColumnIndex("DATA")), ctx);
		if(this.TIPO.equals("DIARIO_PESO")) TITOLO = ctx.getString(R.string.diario) + " " + DataFormattata.dataLocale(cur.getString(cur.getColumnIndex("DATA")), ctx);
		if(this.TIPO.equals("DIARIO_MISURE")) TITOLO = ctx.getString(R.string.diario) + " " + DataFormattata.dataLocale(cur.getString(cur.getColumnIndex("DATA")), ctx);
		if(this.TIPO.equals("DIARIO_PLICHE")) TITOLO = ctx.getString(R.string.diario) + " " + DataFormattata.dataLocale(cur.getString(cur.getColumnIndex("DATA")), ctx);
		// With PRG_ESER "2" and DES_ESER "Squat", the title becomes "2 - Squat".
		if(this.TIPO.equals("DIARIO_ESERCIZI")) TITOLO = cur.getString(cur.getColumnIndex("PRG_ESER")) + " - " + cur.getString(cur.getColumnIndex("DES_ESER"));
		// No space is inserted after the serie string. With PRG_ESER "2" and PRG_SERIE "3", the
		// title is the esercizio text, then " 2 - ", then the serie text followed directly by "3".
		if(this.TIPO.equals("DIARIO_SERIE")) TITOLO = ctx.getString(R.string.esercizio) + " " + cur.getString(cur.getColumnIndex("PRG_ESER")) + " - " + ctx.getString(R.string.serie) + cur.getString(cur.getColumnIndex("PRG_SERIE"));
		if(this.TIPO.equals("ALLENAMENTI")) TITOLO = cur.getString(cur.getColumnIndex("DES_ALL"));
		if(this.TIPO.equals("ALLENAMENTI_SCHEDE")) TITOLO = cur.getString(cur.getColumnIndex("PRG_SCHEDA")) + " - " + cur.getString(cur.getColumnIndex("DES_SCHEDA"));
		if(this.TIPO.equals("ALLENAMENTI_ESERCIZI")) TITOLO = cur.getString(cur.getColumnIndex("PRG_ESER")) + " - " + cur.getString(cur.getColumnIndex("DES_ESER"));
		if(this.TIPO.equals("ALLENAMENTI_SERIE")) TITOLO = ctx.getString(R.string.esercizio) + " " + cur.getString(cur.getColumnIndex("PRG_ESER")) + " - " + ctx.getString(R.string.serie) + cur.getString(cur.getColumnIndex("PRG_SERIE"));
	}

	public void set_id(int _id) {
		this.id = _id;
	}
	
	public int get_id() {
		return id;
	}

	public void setBAR1(int bar1) {
		this.BAR1 = bar1;
	}

	public int getBAR1() {
		return this.BAR1;
	}
	
	public void setBAR2(int bar2) {
		this.BAR2 = bar2;
	}

	public int getBAR2() {
		return this.BAR2;
	}
	
	public void setBAR3(int bar3) {
		this.BAR3 = bar3;
	}

	public int getBAR3() {
		return this.BAR3;
	}
	
	public void setBAR4(int bar4) {
		this.BAR4 = bar4;
	}

	public int getBAR4() {
		return this.BAR4;
	}
	
	public void setBAR5(int bar5) {
		this.BAR5 = bar5;
	}

	public int getBAR5() {
		return this.BAR5;
	}
	
	public void setCHECK1(int check1) {
		this.CHECK1 = check1;
	}

	public int getCHECK1() {
		return this.CHECK1;
	}
	
	public void setCHECK2(int check2) {
		this.CHECK2 = check2;
	}
	
	public int getCHECK2() {
		return this.CHECK2;
	}
	
	public void setCHECK3(int check3) {
		this.CHECK3 = check3;
	}

	public int getCHECK3() {
		return this.CHECK3;
	}
	
	public void setNUM_INT1(int int1) {
		this.NUM_INT1 = int1;
	}

	public int getNUM_INT1() {
		return this.NUM_INT1;
	}
	
	public void setNUM_INT2(int int2) {
		this.NUM_INT2 = int2;
	}

	public int getNUM_INT2() {
		return this.NUM_INT2;
	}
	
	public void setNUM_INT3(int int3) {
		this.NUM_INT3 = int3;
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
	
	public void setNOTA1(String label) {
		this.NOTA1 = label;
	}
	
	public String getNOTA1() {
		return this.NOTA1;
	}
	
	public void setNOTA2(String label) {
		this.NOTA2 = label;
	}
	
	public String getNOTA2() {
		return this.NOTA2;
	}
	
	public void setNOTA3(String label) {
		this.NOTA3 = label;
	}
	
	public String getNOTA3() {
		return this.NOTA3;
	}

	/**
	 * Returns true only when CAMPI_LIBERI has a row for TIPO and the SQL concatenation of its
	 * seventeen label columns is non-empty. If the labels are all "" except NOTA1_LABEL "Mood",
	 * ATTIVI is "Mood", its length is 4, and the result is true. If there is no row, moveToFirst
	 * fails and the result stays false.
	 */
	public static boolean campiLiberiAbilitati(String TIPO, Context ctx) {
		boolean result = false;
		
		GymmeDB sqliteHelper = new GymmeDB(ctx);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		// free fields are enabled when at least one label is set
		Cursor cursor = db.rawQuery("SELECT BAR1_LABEL||BAR2_LABEL||BAR3_LABEL||BAR4_LABEL||BAR5_LABEL||CHECK1_LABEL||CHECK2_LABEL||CHECK3_LABEL||NUM_INT1_LABEL||NUM_INT2_LABEL||NUM_INT3_LABEL||NUM_DOUBLE1_LABEL||NUM_DOUBLE2_LABEL||NUM_DOUBLE3_LABEL||NOTA1_LABEL||NOTA2_LABEL||NOTA3_LABEL AS ATTIVI" +
				" FROM CAMPI_LIBERI WHERE TIPO = ?", new String[] { String.valueOf(TIPO) });
		
		if(cursor.moveToFirst()) {
			if(cursor.getString(cursor.getColumnIndex("ATTIVI")).length() > 0)
				result = true;
		}
		
		cursor.close();
		db.close();
		sqliteHelper.close();
		
		return result;
	}
	
	/**
	 * TIPO and id are stored before the query runs, so they change even when no row is found. TIPO
	 * is quoted straight into the SQL as a table name, while id is appended as a number.
	 */
	public void val(String TIPO, int id, Context ctx) {
		this.TIPO = TIPO;
		this.id = id;
		GymmeDB sqliteHelper = new GymmeDB(ctx);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM '" + TIPO + "' WHERE _id = " + id, null);
		// The title is built before the free fields are read, from the same cursor position, so
		// this table's row must also carry the columns that setTITOLO expects for this TIPO.
		if(cursor.getCount() > 0) {
			cursor.moveToFirst();
			this.setTITOLO(ctx, cursor);
			this.BAR1 = cursor.getInt(cursor.getColumnIndex("BAR1"));
			this.BAR2 = cursor.getInt(cursor.getColumnIndex("BAR2"));
			this.BAR3 = cursor.getInt(cursor.getColumnIndex("BAR3"));
			this.BAR4 = cursor.getInt(cursor.getColumnIndex("BAR4"));
			this.BAR5 = cursor.getInt(cursor.getColumnIndex("BAR5"));
			this.CHECK1 = cursor.getInt(cursor.getColumnIndex("CHECK1"));
			this.CHECK2 = cursor.getInt(cursor.getColumnIndex("CHECK2"));
			this.CHECK3 = cursor.getInt(cursor.getColumnIndex("CHECK3"));
			this.NUM_INT1 = cursor.getInt(cursor.getColumnIndex("NUM_INT1"));
			this.NUM_INT2 = cursor.getInt(cursor.getColumnIndex("NUM_INT2"));
			this.NUM_INT3 = cursor.getInt(cursor.getColumnIndex("NUM_INT3"));
			this.NUM_DOUBLE1 = cursor.getDouble(cursor.getColumnIndex("NUM_DOUBLE1"));
			this.NUM_DOUBLE2 = cursor.getDouble(cursor.getColumnIndex("NUM_DOUBLE2"));
			this.NUM_DOUBLE3 = cursor.getDouble(cursor.getColumnIndex("NUM_DOUBLE3"));
			// Note columns are copied as getString returns them and are not replaced with "" here.
			this.NOTA1 = cursor.getString(cursor.getColumnIndex("NOTA1"));
			this.NOTA2 = cursor.getString(cursor.getColumnIndex("NOTA2"));
			this.NOTA3 = cursor.getString(cursor.getColumnIndex("NOTA3"));
		}
		cursor.close();
		db.close();
		sqliteHelper.close();
	}
	
	/**
	 * This updates only the columns present in newTaskValue, on the row whose _id equals this.id
	 * in table TIPO. It neither refreshes this object's fields nor reports how many rows changed,
	 * so the caller must keep the two in step.
	 */
	public void salva(Context ctx, ContentValues newTaskValue) {
		GymmeDB sqliteHelper = new GymmeDB(ctx);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		db.update(this.TIPO, newTaskValue, "_id = " + this.id, null);
		db.close();
		sqliteHelper.close();
	}
}
