/*
 * Keeps one diary exercise and its series consistent in the local SQLite database. It loads a
 * DIARIO_ESERCIZI row into the fields, writes it back, and rebuilds the matching DIARIO_SERIE
 * rows. Saving runs a fixed chain: write the exercise row, regenerate one series row per
 * NUM_SERIE, and recompute each series' total weight, calories and MASSIMALE. It then sums
 * calories up to the exercise and to the diary in DIARIO_SCHEDA, and copies INOL values. Every
 * series query is keyed on PRG_DIARIO and PRG_ESER, so both must be set before any save or series
 * call.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Locale;

import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.CaricoLavoro;

// Classe utilizzata per la gestione della memorizzazione/modifica/cancellazione nel database locale dei dati relativi agli esercizi del diario
public class EsercizioDiario implements Serializable {
	/**
	 * Fixed so that serialized instances passed between components stay readable as long as the
	 * field layout does not change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Values for TIPO_GESTIONE: salvaTestata updates the row by _id for EDIT and inserts for NEW;
	 * any other value writes neither.
	 */
	public static final int
			NEW = 0,
			EDIT = 1;
	/**
	 * Divisor in the non-cardio calorie formula of ricalcoloKcalPesoTotSerie.
	 */
	private final int RAPPORTO_KJ_KC = 4188;
	/**
	 * Multiplier in the cardio calorie formula, applied per minute of TMP_REC.
	 */
	private final double KM_AL_MINUTO = 0.132;

	private int 	_id;
	private String 	PRG_DIARIO;
	private int		PRG_ESER;
	private String	DES_ESER;
	private int 	NUM_SERIE;
	private String 	NUM_RIP;
	private String 	TMP_REC;
	private String	COD_GRUPPO;
	private String 	COD_SUBGRUPPO;
	private String 	VAL_PASSO;
	private String  RISORSA;
	private String 	IND_TIPOATTREZZO;
	private double 	KCAL_ESER;
	private int 	TIPO_GESTIONE;
	private String 	VAL_MOLT_PESO;
	private String 	VAL_PESO_ASTA;
	private String 	VAL_MASSA_AGGIUNTIVA;
	/**
	 * PESO_KG, DES_GRUPPO, DES_TIPOATTREZZO, PESO_TOT and KCAL_SERIE are not part of get_cv or
	 * val(Cursor); they only travel into series rows or come from lookups.
	 */
	private double 	PESO_KG;
	private String	DES_GRUPPO;
	private String	DES_TIPOATTREZZO;
	/**
	 * Overwritten once per series by ricalcoloKcalPesoTotSerie, so after a save it holds the value
	 * computed for the last series row.
	 */
	private double 	PESO_TOT;
	private double	KCAL_SERIE;

	private String	SUPERSET_WNEXT;
	private int 	BAR1;
	private int 	BAR2;
	private int 	BAR3;
	private int 	BAR4;
	private int 	BAR5;
	private int 	CHECK1;
	private int 	CHECK2;
	private int 	CHECK3;
	private int 	NUM_INT1;
	private int 	NUM_INT2;
	private int 	NUM_INT3;
	private double	NUM_DOUBLE1;
	private double	NUM_DOUBLE2;
	private double	NUM_DOUBLE3;
	private String 	NOTA1;
	private String 	NOTA2;
	private String 	NOTA3;
	private int 	FLG_A_TEMPO;
	private int 	TMP_ESECUZIONE;

	/**
	 * Filled only by valDatiEsterni and never written to the database.
	 */
	private boolean AGGIUNGI_MASSA;
	private boolean CARDIO;
	private double	PERC_CORPO;
	private double 	ULT_PESO_CORPO;
	private double 	QUOTA_CORPO;
	private int 	MOLT_RIP;

	// Costruttore
	public EsercizioDiario() {
		// Numeric settings are kept as strings, and VAL_MOLT_PESO, VAL_PESO_ASTA,
		// VAL_MASSA_AGGIUNTIVA and TMP_REC go through Double.parseDouble when calories are
		// recomputed. They must therefore stay parsable; an empty string would throw
		// NumberFormatException.
		this._id 					= 0;
		this.PRG_DIARIO 			= "";
		this.PRG_ESER 				= 0;
		this.DES_ESER				= "";
		// With these defaults, a save creates three series of "8" repetitions with "60" in
		// TMP_REC.
		this.NUM_SERIE				= 3;
		this.NUM_RIP 				= "8";
		this.TMP_REC 				= "60";
		this.COD_GRUPPO 			= "";
		this.COD_SUBGRUPPO 			= "";
		this.VAL_PASSO 				= "2";
		this.RISORSA 				= "";
		this.IND_TIPOATTREZZO		= "";
		this.KCAL_ESER 				= 0D;
		this.TIPO_GESTIONE 			= 0;
		// A multiplier of "1" leaves the series weight unchanged in the PESO_TOT formula.
		this.VAL_MOLT_PESO 			= "1";
		this.VAL_PESO_ASTA 			= "0";
		this.VAL_MASSA_AGGIUNTIVA 	= "0";
		this.PESO_KG 				= 0D;
		this.DES_GRUPPO 			= "";
		this.DES_TIPOATTREZZO 		= "";
		this.PESO_TOT 				= 0D;
		this.KCAL_SERIE 			= 0D;

		this.SUPERSET_WNEXT 		= "";
		this.BAR1 					= 0;
		this.BAR2 					= 0;
		this.BAR3 					= 0;
		this.BAR4 					= 0;
		this.BAR5 					= 0;
		this.CHECK1 				= 0;
		this.CHECK2 				= 0;
		this.CHECK3 				= 0;
		this.NUM_INT1 				= 0;
		this.NUM_INT2 				= 0;
		this.NUM_INT3 				= 0;
		this.NUM_DOUBLE1 			= 0D;
		this.NUM_DOUBLE2 			= 0D;
		this.NUM_DOUBLE3 			= 0D;
		this.NOTA1 					= "";
		this.NOTA2 					= "";
		this.NOTA3 					= "";
		this.FLG_A_TEMPO 			= 0;
		this.TMP_ESECUZIONE 		= 0;

		this.AGGIUNGI_MASSA			= false;
		this.CARDIO 				= false;
		this.PERC_CORPO 			= 0D;
		this.ULT_PESO_CORPO 		= 0D;
		this.QUOTA_CORPO 			= 0D;
		this.MOLT_RIP				= 1;
	}


	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// SET / GET
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public void set_id(int _id) 				        { this._id = _id; }
	public int get_id() 						        { return this._id; }
	public void setPRG_DIARIO(String PRG_DIARIO) 		{ this.PRG_DIARIO = PRG_DIARIO; }
	public String getPRG_DIARIO() 				        { return PRG_DIARIO; }
	public void setPRG_ESER(int PRG_ESER) 		  		{ this.PRG_ESER = PRG_ESER; }
	public int getPRG_ESER() 					        { return PRG_ESER; }
	public void setDES_ESER(String DES_ESER)			{ this.DES_ESER = DES_ESER; }
	public String getDES_ESER()							{ return DES_ESER; }
	public void setNUM_SERIE(int NUM_SERIE)				{ this.NUM_SERIE = NUM_SERIE; }
	public int getNUM_SERIE()							{ return NUM_SERIE; }
	public void setNUM_RIP(String NUM_RIP) 		  		{ this.NUM_RIP = NUM_RIP; }
	public String getNUM_RIP() 					        { return NUM_RIP; }
	public void setTMP_REC(String TMP_REC) 		  		{ this.TMP_REC = TMP_REC; }
	public String getTMP_REC() 					        { return TMP_REC; }
    /**
     * Looks up the group description before storing the code. If no GRUPPI_MUSCOLARI row matches,
     * DES_GRUPPO keeps whatever value it had before.
     */
    public void setCOD_GRUPPO(SQLiteDatabase db, String COD_GRUPPO) {
        Cursor c = db.rawQuery("SELECT DES_GRUPPO FROM GRUPPI_MUSCOLARI "
                + "WHERE COD_GRUPPO=?", new String[] { COD_GRUPPO });
        if (c.getCount() > 0) {
            c.moveToFirst();
            this.DES_GRUPPO = c.getString(c.getColumnIndex("DES_GRUPPO"));
        }
        c.close();

        this.COD_GRUPPO = COD_GRUPPO;
    }
    /**
     * Same lookup as setCOD_GRUPPO, but uses the code already held, for example after val() has
     * loaded it without a description.
     */
    public void setDES_GRUPPO(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT DES_GRUPPO FROM GRUPPI_MUSCOLARI "
                + "WHERE COD_GRUPPO=?", new String[] { COD_GRUPPO });
        if (c.getCount() > 0) {
            c.moveToFirst();
            this.DES_GRUPPO = c.getString(c.getColumnIndex("DES_GRUPPO"));
        }
        c.close();
    }
    public String getCOD_GRUPPO() 						{ return COD_GRUPPO; }
	public String getDES_GRUPPO() 						{ return DES_GRUPPO; }
	public void setCOD_SUBGRUPPO(String COD_SUBGRUPPO)  { this.COD_SUBGRUPPO = COD_SUBGRUPPO; }
	public String getCOD_SUBGRUPPO()  			        { return COD_SUBGRUPPO; }
	public void setSUPERSET_WNEXT(String SUPERSET_WNEXT){ this.SUPERSET_WNEXT = SUPERSET_WNEXT; }
	public String getSUPERSET_WNEXT(){ return SUPERSET_WNEXT; }
    public void setVAL_PASSO(String VAL_PASSO) 		 	{ this.VAL_PASSO = VAL_PASSO; }
	public String getVAL_PASSO() 					    { return VAL_PASSO; }
	public void setRISORSA(String RISORSA)				{ this.RISORSA = RISORSA; }
	public String getRISORSA()							{ return RISORSA; }
	/**
	 * Refreshes DES_TIPOATTREZZO from TIPI_ATTREZZO and keeps the old description when the code is
	 * not found; the code itself is stored either way.
	 */
	public void setIND_TIPOATTREZZO(SQLiteDatabase db, String IND_TIPOATTREZZO) {
		Cursor cAtt = db.rawQuery("SELECT DES_TIPOATTREZZO FROM TIPI_ATTREZZO "
				+ "WHERE IND_TIPOATTREZZO = ?", new String[] { IND_TIPOATTREZZO });
		if (cAtt.getCount() > 0) {
			cAtt.moveToFirst();
			this.DES_TIPOATTREZZO = cAtt.getString(cAtt.getColumnIndex("DES_TIPOATTREZZO"));
		}
		cAtt.close();

		this.IND_TIPOATTREZZO = IND_TIPOATTREZZO;
	}
	public String getIND_TIPOATTREZZO() 				{ return IND_TIPOATTREZZO; }
	public String getDES_TIPOATTREZZO()					{ return DES_TIPOATTREZZO; }
	public void setKCAL_ESER(double KCAL_ESER) 			{ this.KCAL_ESER = KCAL_ESER; }
	public double getKCAL_ESER() 						{ return KCAL_ESER; }
	public void setTIPO_GESTIONE(int TIPO_GESTIONE)     { this.TIPO_GESTIONE = TIPO_GESTIONE; }
	public int getTIPO_GESTIONE() 					    { return TIPO_GESTIONE; }
	/**
	 * Queries the database on every call rather than using the CARDIO field. It returns true only
	 * when a TIPI_ATTREZZO row exists for IND_TIPOATTREZZO and its CARDIO column equals 1.
	 */
	public boolean cardio(SQLiteDatabase db) {
		boolean bCardio = false;

		Cursor cursor = db.rawQuery("SELECT CARDIO FROM TIPI_ATTREZZO "
				+ "WHERE IND_TIPOATTREZZO = ?", new String[] { IND_TIPOATTREZZO });
		if ((cursor.moveToFirst()) && (cursor.getInt(cursor.getColumnIndex("CARDIO"))==1)) {
			bCardio = true;
		}
		cursor.close();

		return bCardio;
	}
	public void setVAL_MOLT_PESO(String VAL_MOLT_PESO)   { this.VAL_MOLT_PESO = VAL_MOLT_PESO; }
	public String getVAL_MOLT_PESO() 					{ return VAL_MOLT_PESO;	}
	public void setVAL_PESO_ASTA(String VAL_PESO_ASTA)   { this.VAL_PESO_ASTA = VAL_PESO_ASTA; }
	public String getVAL_PESO_ASTA() 					{ return VAL_PESO_ASTA;	}
	public void setVAL_MASSA_AGGIUNTIVA(String VAL_MASSA_AGGIUNTIVA)   { this.VAL_MASSA_AGGIUNTIVA = VAL_MASSA_AGGIUNTIVA; }
	public String getVAL_MASSA_AGGIUNTIVA() 			{ return VAL_MASSA_AGGIUNTIVA;	}
	public void setPESO_KG(double PESO_KG) 				{ this.PESO_KG = PESO_KG; }
	public double getPESO_KG() 							{ return PESO_KG; }
	public void setPESO_TOT(double PESO_TOT) 			{ this.PESO_TOT = PESO_TOT; }
	public double getPESO_TOT() 						{ return PESO_TOT; }
	public void setBAR1(int BAR1)                       { this.BAR1 = BAR1;	}
	public int getBAR1() 							    { return BAR1; }
	public void setBAR2(int BAR2)                       { this.BAR2 = BAR2;	}
	public int getBAR2() 							    { return BAR2; }
	public void setBAR3(int BAR3)                       { this.BAR3 = BAR3;	}
	public int getBAR3() 							    { return BAR3; }
	public void setBAR4(int BAR4)                       { this.BAR4 = BAR4;	}
	public int getBAR4() 							    { return BAR4; }
	public void setBAR5(int BAR5)                       { this.BAR5 = BAR5;	}
	public int getBAR5() 							    { return BAR5; }
	public void setCHECK1(int CHECK1)                   { this.CHECK1 = CHECK1;	}
	public int getCHECK1() 						        { return CHECK1; }
	public void setCHECK2(int CHECK2)                   { this.CHECK2 = CHECK2;	}
	public int getCHECK2() 						        { return CHECK2; }
	public void setCHECK3(int CHECK3)                   { this.CHECK3 = CHECK3;	}
	public int getCHECK3() 						        { return CHECK3; }
	public void setNUM_INT1(int NUM_INT1)               { this.NUM_INT1 = NUM_INT1; }
	public int getNUM_INT1() 						    { return NUM_INT1; }
	public void setNUM_INT2(int NUM_INT2)               { this.NUM_INT2 = NUM_INT2; }
	public int getNUM_INT2() 						    { return NUM_INT2; }
	public void setNUM_INT3(int NUM_INT3)               { this.NUM_INT3 = NUM_INT3; }
	public int getNUM_INT3() 						    { return NUM_INT3; }
	public void setNUM_DOUBLE1(double NUM_DOUBLE1)      { this.NUM_DOUBLE1 = NUM_DOUBLE1; }
	public double getNUM_DOUBLE1() 						{ return NUM_DOUBLE1; }
	public void setNUM_DOUBLE2(double NUM_DOUBLE2)      { this.NUM_DOUBLE2 = NUM_DOUBLE2; }
	public double getNUM_DOUBLE2() 					  	{ return NUM_DOUBLE2; }
	public void setNUM_DOUBLE3(double NUM_DOUBLE3)      { this.NUM_DOUBLE3 = NUM_DOUBLE3; }
	public double getNUM_DOUBLE3() 					  	{ return NUM_DOUBLE3; }
	public void setNOTA1(String NOTA1)                  { this.NOTA1 = NOTA1; }
	public String getNOTA1() 						    { return NOTA1; }
	public void setNOTA2(String NOTA2)                  { this.NOTA2 = NOTA2; }
	public String getNOTA2() 						    { return NOTA2; }
	public void setNOTA3(String NOTA3)                  { this.NOTA3 = NOTA3; }
	public String getNOTA3() 						    { return NOTA3; }
	public void setFLG_A_TEMPO(int FLG_A_TEMPO)               { this.FLG_A_TEMPO = FLG_A_TEMPO; }
	public int getFLG_A_TEMPO() 				                 { return FLG_A_TEMPO; }
	public void setTMP_ESECUZIONE(int TMP_ESECUZIONE)               { this.TMP_ESECUZIONE = TMP_ESECUZIONE; }
	public int getTMP_ESECUZIONE() 				        { return TMP_ESECUZIONE; }

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Valorizzazione da database o dati passati a metodo
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public void val(Cursor cr) {
		// Reads the row the cursor is already positioned on, so the caller must move it first. It
		// reads the same columns get_cv writes, which lets a row round-trip unchanged.
		this._id = cr.getInt(cr.getColumnIndex("_id"));
		this.PRG_DIARIO = cr.getString(cr.getColumnIndex("PRG_DIARIO"));
		this.PRG_ESER = cr.getInt(cr.getColumnIndex("PRG_ESER"));
		this.DES_ESER = cr.getString(cr.getColumnIndex("DES_ESER"));
		this.NUM_SERIE = cr.getInt(cr.getColumnIndex("NUM_SERIE"));
		this.NUM_RIP = cr.getString(cr.getColumnIndex("NUM_RIP"));
		this.TMP_REC = cr.getString(cr.getColumnIndex("TMP_REC"));
		this.COD_GRUPPO = cr.getString(cr.getColumnIndex("COD_GRUPPO"));
		this.COD_SUBGRUPPO = cr.getString(cr.getColumnIndex("COD_SUBGRUPPO"));
		this.VAL_PASSO = cr.getString(cr.getColumnIndex("VAL_PASSO"));
		this.RISORSA = cr.getString(cr.getColumnIndex("RISORSA"));
		this.IND_TIPOATTREZZO = cr.getString(cr.getColumnIndex("IND_TIPOATTREZZO"));
		this.KCAL_ESER = cr.getDouble(cr.getColumnIndex("KCAL_ESER"));
		this.VAL_PESO_ASTA = cr.getString(cr.getColumnIndex("VAL_PESO_ASTA"));
		this.VAL_MASSA_AGGIUNTIVA = cr.getString(cr.getColumnIndex("VAL_MASSA_AGGIUNTIVA"));
		this.VAL_MOLT_PESO = cr.getString(cr.getColumnIndex("VAL_MOLT_PESO"));
		this.SUPERSET_WNEXT = cr.getString(cr.getColumnIndex("SUPERSET_WNEXT"));
		this.BAR1 = cr.getInt(cr.getColumnIndex("BAR1"));
		this.BAR2 = cr.getInt(cr.getColumnIndex("BAR2"));
		this.BAR3 = cr.getInt(cr.getColumnIndex("BAR3"));
		this.BAR4 = cr.getInt(cr.getColumnIndex("BAR4"));
		this.BAR5 = cr.getInt(cr.getColumnIndex("BAR5"));
		this.CHECK1 = cr.getInt(cr.getColumnIndex("CHECK1"));
		this.CHECK2 = cr.getInt(cr.getColumnIndex("CHECK2"));
		this.CHECK3 = cr.getInt(cr.getColumnIndex("CHECK3"));
		this.NUM_INT1 = cr.getInt(cr.getColumnIndex("NUM_INT1"));
		this.NUM_INT2 = cr.getInt(cr.getColumnIndex("NUM_INT2"));
		this.NUM_INT3 = cr.getInt(cr.getColumnIndex("NUM_INT3"));
		this.NUM_DOUBLE1 = cr.getDouble(cr.getColumnIndex("NUM_DOUBLE1"));
		this.NUM_DOUBLE2 = cr.getDouble(cr.getColumnIndex("NUM_DOUBLE2"));
		this.NUM_DOUBLE3 = cr.getDouble(cr.getColumnIndex("NUM_DOUBLE3"));
		this.NOTA1 = cr.getString(cr.getColumnIndex("NOTA1"));
		this.NOTA2 = cr.getString(cr.getColumnIndex("NOTA2"));
		this.NOTA3 = cr.getString(cr.getColumnIndex("NOTA3"));
		this.FLG_A_TEMPO = cr.getInt(cr.getColumnIndex("FLG_A_TEMPO"));
		this.TMP_ESECUZIONE = cr.getInt(cr.getColumnIndex("TMP_ESECUZIONE"));
	}

	/**
	 * The id is concatenated into the SQL as an int. When no row matches, every field keeps its
	 * current value.
	 */
	public void val(int intId, SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT * FROM DIARIO_ESERCIZI "
				+ "WHERE _id = " + intId, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			this.val(cursor);
		}

		cursor.close();
	}
	/**
	 * Reloads this object from the row whose _id it already holds.
	 */
	public void val(SQLiteDatabase db) { this.val(_id,db); }

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	/*
		Routine per il reperimento dell'id PROSSIMO_ESER da inserire nel diario, da assegnare come PRG_ESER
	*/
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public void prossimoEser(SQLiteDatabase db) {
		// Starting value when the diary has no exercises yet. max() then yields NULL, the null
		// check below fails, and PRG_ESER becomes 1.
		int ID_ESER = 1;

		// The aggregate always returns one row, so moveToFirst succeeds. Example: a diary holding
		// PRG_ESER 1, 2 and 3 yields 4.
		Cursor cursor = db.rawQuery("SELECT max(PRG_ESER) + 1 as PROSSIMO "
				+ "FROM DIARIO_ESERCIZI WHERE PRG_DIARIO = ?", new String[] { this.PRG_DIARIO });
		cursor.moveToFirst();

		if (cursor.getString(cursor.getColumnIndex("PROSSIMO")) != null) {
			ID_ESER = cursor.getInt(cursor.getColumnIndex("PROSSIMO"));
		}
		cursor.close();

		this.PRG_ESER = ID_ESER;

		// Reset so the _id fallback does not inherit the PRG_ESER result.
		ID_ESER = 1;

		// Unlike PRG_ESER, the next _id is taken over the whole table, not per diary. It is meant
		// to be set before a NEW save, since get_cv writes _id explicitly.
		cursor = db.rawQuery("SELECT max(_id) + 1 as PROSSIMO FROM DIARIO_ESERCIZI", null);
		cursor.moveToFirst();

		if (cursor.getString(cursor.getColumnIndex("PROSSIMO")) != null) {
			ID_ESER = cursor.getInt(cursor.getColumnIndex("PROSSIMO"));
		}

		cursor.close();

		this._id = ID_ESER;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Salvataggio esercizio
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public void salva(SQLiteDatabase db, Context context) {

		// Order matters: series calories must exist before ricalcoloKcalEser sums them, and
		// exercise totals must exist before ricalcoloKcalDiario sums those. salvaTestata already
		// recomputes series, but rigeneraSerie then deletes and recreates them without KCAL_SERIE,
		// so the recomputation has to run again.
		this.salvaTestata(db, context);

		// Rigenerazione serie
		this.rigeneraSerie(db);

		// Ricalcolo Kcal per ogni serie
		this.ricalcoloKcalPesoTotSerie(db);

		// Ricalcolo Kcal complessive per esercizio
		this.ricalcoloKcalEser(db);

		// Ricalcolo Kcal complessive diario
		this.ricalcoloKcalDiario(db);

		// Inserimento valori inol riferiti ad esercizio
		this.inserisciInol(db);
	}

	/**
	 * Writes the exercise row, then pushes the shared equipment and weight settings down to the
	 * existing series and recalculates them. It does not touch exercise or diary totals.
	 */
	public void salvaTestata(SQLiteDatabase db, Context context) {

		if (this.TIPO_GESTIONE == EsercizioDiario.EDIT) {
			db.update("DIARIO_ESERCIZI", this.get_cv(), "_id"+" = "+ this.get_id(), null);
		}
		if (this.TIPO_GESTIONE == EsercizioDiario.NEW) {
			db.insert("DIARIO_ESERCIZI", null, this.get_cv());
		}

		this.aggiornaSerie(db);

		this.ricalcoloKcalPesoTotSerie(db);

	}

	/**
	 * Copies equipment type, bar weight, added mass and VAL_PASSO onto every series of this
	 * exercise. PRG_ESER is concatenated, while PRG_DIARIO is bound.
	 */
	private void aggiornaSerie(SQLiteDatabase db) {
		String SQL = "UPDATE DIARIO_SERIE SET IND_TIPOATTREZZO = ? , "
				+ "VAL_PESO_ASTA = ? , "
				+ "VAL_MASSA_AGGIUNTIVA = ? , "
				+ "VAL_PASSO = ? "
				+ "WHERE PRG_DIARIO = ? AND PRG_ESER =" + this.PRG_ESER;
		db.execSQL(SQL, new Object[] { this.IND_TIPOATTREZZO, this.VAL_PESO_ASTA,
				this.VAL_MASSA_AGGIUNTIVA, this.VAL_PASSO, this.PRG_DIARIO });
	}

	/**
	 * Builds the DIARIO_ESERCIZI row from exactly the columns val(Cursor) reads. _id is included,
	 * so an insert uses the id already held, for example from prossimoEser.
	 */
	public ContentValues get_cv()
	{
		ContentValues tmp = new ContentValues();

		tmp.put("_id", this._id);
		tmp.put("PRG_DIARIO", this.PRG_DIARIO);
		tmp.put("PRG_ESER", this.PRG_ESER);
		tmp.put("DES_ESER",this.DES_ESER);
		tmp.put("NUM_SERIE", this.NUM_SERIE);
		tmp.put("NUM_RIP", this.NUM_RIP);
		tmp.put("TMP_REC", this.TMP_REC);
		tmp.put("COD_GRUPPO", this.COD_GRUPPO);
		tmp.put("COD_SUBGRUPPO", this.COD_SUBGRUPPO);
		tmp.put("VAL_PASSO", this.VAL_PASSO);
		tmp.put("RISORSA", this.RISORSA);
		tmp.put("IND_TIPOATTREZZO", this.IND_TIPOATTREZZO);
		tmp.put("KCAL_ESER", this.KCAL_ESER);
		tmp.put("VAL_PESO_ASTA", this.VAL_PESO_ASTA);
		tmp.put("VAL_MASSA_AGGIUNTIVA", this.VAL_MASSA_AGGIUNTIVA);
		tmp.put("VAL_MOLT_PESO", this.VAL_MOLT_PESO);
		tmp.put("SUPERSET_WNEXT", this.SUPERSET_WNEXT);
		tmp.put("BAR1",this.BAR1);
		tmp.put("BAR2",this.BAR2);
		tmp.put("BAR3",this.BAR3);
		tmp.put("BAR4",this.BAR4);
		tmp.put("BAR5",this.BAR5);
		tmp.put("CHECK1",this.CHECK1);
		tmp.put("CHECK2",this.CHECK2);
		tmp.put("CHECK3",this.CHECK3);
		tmp.put("NUM_INT1",this.NUM_INT1);
		tmp.put("NUM_INT2",this.NUM_INT2);
		tmp.put("NUM_INT3",this.NUM_INT3);
		tmp.put("NUM_DOUBLE1",this.NUM_DOUBLE1);
		tmp.put("NUM_DOUBLE2",this.NUM_DOUBLE2);
		tmp.put("NUM_DOUBLE3",this.NUM_DOUBLE3);
		tmp.put("NOTA1", this.NOTA1);
		tmp.put("NOTA2", this.NOTA2);
		tmp.put("NOTA3", this.NOTA3);
		tmp.put("FLG_A_TEMPO", this.FLG_A_TEMPO);
		tmp.put("TMP_ESECUZIONE", this.TMP_ESECUZIONE);

		return tmp;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Routine per il reperimento del numero di serie dell'esercizio, per generazione record sulle singole serie
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	private void rigeneraSerie(SQLiteDatabase db) {

		// Cancellazione serie preesistente esercizio
		db.delete("DIARIO_SERIE", "PRG_DIARIO = ? AND PRG_ESER = ?", new String[] { this.PRG_DIARIO, String.valueOf(this.PRG_ESER) });

		// Insert nuova serie
		ContentValues cv = new ContentValues();
		// One ContentValues is reused for every series. Only PRG_SERIE changes inside the loop, so
		// all new series share the same weight, repetitions and rest. KCAL_SERIE is left out and
		// filled by the later recalculation.
		cv.put("PRG_DIARIO", this.PRG_DIARIO);
		cv.put("PRG_ESER", this.PRG_ESER);
		cv.put("PESO_KG", this.PESO_KG);
		cv.put("NUM_RIP", this.NUM_RIP);
		// NUM_RIP_TOT starts equal to NUM_RIP.
		cv.put("NUM_RIP_TOT", this.NUM_RIP);
		cv.put("TMP_REC", this.TMP_REC);
		cv.put("VAL_PASSO", this.VAL_PASSO);
		cv.put("IND_TIPOATTREZZO", this.IND_TIPOATTREZZO);
		cv.put("IND_VAR", "");
		cv.put("VAL_PESO_ASTA", this.VAL_PESO_ASTA);
		cv.put("VAL_MASSA_AGGIUNTIVA", this.VAL_MASSA_AGGIUNTIVA);
		cv.put("PESO_TOT", this.PESO_TOT);
		cv.put("TMP_ESECUZIONE", this.TMP_ESECUZIONE);

		int contatoreSerie = 1;
		// Creates PRG_SERIE 1..NUM_SERIE. If NUM_SERIE is 0 or negative, the old series are still
		// deleted and none are inserted.
		while (contatoreSerie <= this.NUM_SERIE) {
			cv.put("PRG_SERIE", contatoreSerie);
			db.insert("DIARIO_SERIE", null, cv);
			contatoreSerie++;
		}

	}

	/**
	 * Appends one series after the current last one without rebuilding the others. It then updates
	 * exercise and diary totals, but runs no per-series recalculation, because the copied
	 * KCAL_SERIE is reused.
	 */
	public void aggiungiSerie(SQLiteDatabase db) {

		int ID_SERIE = 1;

		// max(PRG_SERIE)+1 for this exercise; with no series it stays 1. Example: series 1..3 give
		// PRG_SERIE 4.
		Cursor cursor = db.rawQuery("SELECT max(PRG_SERIE) + 1 as PROSSIMO "
				+ "FROM DIARIO_SERIE WHERE PRG_DIARIO = ?"
				+ " AND PRG_ESER = ?", new String[] { this.PRG_DIARIO, String.valueOf(this.PRG_ESER) });
		cursor.moveToFirst();

		if (cursor.getString(cursor.getColumnIndex("PROSSIMO")) != null) {
			ID_SERIE = cursor.getInt(cursor.getColumnIndex("PROSSIMO"));
		}
		cursor.close();

		// Takes the highest-numbered series as a template. Its weight, bar, added mass, total and
		// calories overwrite this object's fields. With no series, the object's own values are
		// used instead.
		cursor = db.rawQuery("SELECT * FROM DIARIO_SERIE WHERE PRG_DIARIO=?"
		 	+ " AND PRG_ESER = ?"
		 	+ " ORDER BY PRG_SERIE DESC LIMIT 1", new String[] { this.PRG_DIARIO, String.valueOf(this.PRG_ESER) });
		if (cursor.getCount()>0) {
			cursor.moveToFirst();
			this.PESO_KG = cursor.getDouble(cursor.getColumnIndex("PESO_KG"));
			this.VAL_PESO_ASTA = cursor.getString(cursor.getColumnIndex("VAL_PESO_ASTA"));
			this.VAL_MASSA_AGGIUNTIVA = cursor.getString(cursor.getColumnIndex("VAL_MASSA_AGGIUNTIVA"));
			this.PESO_TOT = cursor.getDouble(cursor.getColumnIndex("PESO_TOT"));
			this.KCAL_SERIE = cursor.getDouble(cursor.getColumnIndex("KCAL_SERIE"));
		}
		cursor.close();

		// Insert nuova serie
		ContentValues cv = new ContentValues();
		cv.put("PRG_DIARIO", this.PRG_DIARIO);
		cv.put("PRG_ESER", this.PRG_ESER);
		cv.put("PESO_KG", this.PESO_KG);
		cv.put("NUM_RIP", this.NUM_RIP);
		cv.put("NUM_RIP_TOT", this.NUM_RIP);
		cv.put("TMP_REC", this.TMP_REC);
		cv.put("VAL_PASSO", this.VAL_PASSO);
		cv.put("IND_TIPOATTREZZO", this.IND_TIPOATTREZZO);
		cv.put("IND_VAR", "");
		cv.put("VAL_PESO_ASTA", this.VAL_PESO_ASTA);
		cv.put("VAL_MASSA_AGGIUNTIVA", this.VAL_MASSA_AGGIUNTIVA);
		cv.put("PESO_TOT", this.PESO_TOT);
		cv.put("KCAL_SERIE", this.KCAL_SERIE);
		// TMP_ESECUZIONE is not put here, unlike in rigeneraSerie.
		cv.put("PRG_SERIE", ID_SERIE);
		db.insert("DIARIO_SERIE", null, cv);

		this.ricalcoloKcalEser(db);
		this.ricalcoloKcalDiario(db);
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Ricalcolo KCAL e peso totale
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	private void ricalcoloKcalPesoTotSerie(SQLiteDatabase db) {
		// Divides the mechanical energy of non-cardio sets, which raises the calorie figure. For
		// example, dividing by 0.7 turns 1.638 into 2.340.
		double EFFICIENZA_NON_CARDIO = 0.7;

		// The LEFT JOIN brings in the equipment's AGGIUNGI_MASSA flag next to each series row;
		// ordering by PRG_SERIE walks the series in sequence.
		Cursor c = db.rawQuery("SELECT DIARIO_SERIE.*, TIPI_ATTREZZO.AGGIUNGI_MASSA FROM DIARIO_SERIE "
				+ " LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = DIARIO_SERIE.IND_TIPOATTREZZO"
				+ " WHERE PRG_DIARIO = ?"
				+ " AND PRG_ESER = ?"
				+ " ORDER BY PRG_SERIE", new String[] { this.PRG_DIARIO, String.valueOf(this.PRG_ESER) });

		int contatoreSerie = 1;
		while (contatoreSerie <= c.getCount()) {

			// Positions are 0-based while the counter starts at 1.
			c.moveToPosition(contatoreSerie-1);

			double kcalSerie;

			// PESO_TOT contiene il peso della bilanciera oppure il peso totale dell'esercizio, se tipologia attrezzo non gestita da bilanciera
			this.PESO_TOT = c.getDouble(c.getColumnIndex("PESO_KG")) * Double.parseDouble(this.VAL_MOLT_PESO) // (da rivedere per superserie?)
					+ Double.parseDouble(this.VAL_PESO_ASTA)
					+ Double.parseDouble(this.VAL_MASSA_AGGIUNTIVA);

			// cardio() and spostamentoGruppo() run a query for each series row.
			if (cardio(db)) {

				// Assumendo 8Km/h
				kcalSerie = ((Double.parseDouble(this.TMP_REC))/60) * this.KM_AL_MINUTO * pesoCorporeoPerKcalCardio(db);

			} else {
				// Ricalcolo Kcal serie con relativo peso
				kcalSerie = ((PESO_TOT * c.getInt(c.getColumnIndex("NUM_RIP")) * 2 *  spostamentoGruppo(db) * 9.8) / RAPPORTO_KJ_KC) / EFFICIENZA_NON_CARDIO;
			}

			// When the equipment does not add mass, the added mass is removed from the stored
			// total only after calories were computed with it included. Example: 70 with "10"
			// added becomes 60.
			if (c.getInt(c.getColumnIndex("AGGIUNGI_MASSA"))==0) {
				PESO_TOT-=Double.parseDouble(this.VAL_MASSA_AGGIUNTIVA);
			}

			String sql = "UPDATE DIARIO_SERIE SET "
					+ "PESO_TOT = " + this.PESO_TOT + " , "
					+ "KCAL_SERIE = " + Double.parseDouble(String.format(Locale.ENGLISH, "%.1f", kcalSerie)) + ", "
					+ "MASSIMALE = " + Double.parseDouble(CaricoLavoro.massimaleIndiretto(this.PESO_TOT, c.getInt(c.getColumnIndex("NUM_RIP")))) + " "
					+ "WHERE _id =" + c.getInt(c.getColumnIndex("_id"));
			db.execSQL(sql);

			contatoreSerie++;
		}
		c.close();
	}

	private void ricalcoloKcalEser(SQLiteDatabase db) {

		// Ricalcolo totale Kcal consumate serie
		Cursor cursor = db.rawQuery("SELECT round(sum(KCAL_SERIE),1) AS KCAL_ESER "
				+ "FROM DIARIO_SERIE WHERE PRG_DIARIO =?"
				+ " AND PRG_ESER =?", new String[] { this.PRG_DIARIO, String.valueOf(this.PRG_ESER) });

		double KCAL = 0;

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			KCAL = cursor.getDouble(cursor.getColumnIndex("KCAL_ESER"));
		}

		// The total is concatenated into the SQL, while the keys are bound as strings.
		db.execSQL("UPDATE DIARIO_ESERCIZI SET KCAL_ESER = " + KCAL
				+ " WHERE PRG_DIARIO =? AND PRG_ESER =?", new Object[] { this.PRG_DIARIO, String.valueOf(this.PRG_ESER) });

		cursor.close();
	}

	// Ricalcolo KcalDiario
	private void ricalcoloKcalDiario(SQLiteDatabase db) {

		// Sums the already rounded exercise totals of the whole diary, so ricalcoloKcalEser must
		// run first.
		Cursor cursor = db.rawQuery("SELECT round(sum(KCAL_ESER),1) AS KCAL_DIARIO FROM DIARIO_ESERCIZI " +
				"WHERE PRG_DIARIO =?", new String[] { this.PRG_DIARIO });

		double KCAL = 0;

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			KCAL = cursor.getDouble(cursor.getColumnIndex("KCAL_DIARIO"));
		}

		db.execSQL("UPDATE DIARIO_SCHEDA SET KCAL_SCHEDA = " + KCAL
				+ " WHERE PRG_DIARIO =?", new Object[] { this.PRG_DIARIO });

		cursor.close();
	}

	// Routine per reperimento spostamento gruppo muscolare di appartenenza
	private double spostamentoGruppo(SQLiteDatabase db) {

		// Default used when COD_GRUPPO has no GRUPPI_MUSCOLARI row.
		double SPOSTAMENTO = 0.5; // Assumo 50% sollecitazione muscolare da parte di un esercizio

		Cursor cursorGruppo = db.rawQuery("SELECT SPOSTAMENTO FROM GRUPPI_MUSCOLARI "
				+ "WHERE COD_GRUPPO = ?", new String[] { this.COD_GRUPPO });

		if (cursorGruppo.getCount() > 0) {
			cursorGruppo.moveToFirst();
			SPOSTAMENTO = cursorGruppo.getDouble(cursorGruppo.getColumnIndex("SPOSTAMENTO"));
		}

		cursorGruppo.close();

		return SPOSTAMENTO;
	}

	// Reperimento peso corporeo per calcolo kcal per cardio

	private double pesoCorporeoPerKcalCardio(SQLiteDatabase db) {
		// Fallback weight when neither source gives a positive value.
		double PESO_CORPOREO = 60;

		// Se tabella peso corporeo valorizzata
		Cursor cPeso = db.rawQuery("SELECT PESO FROM DIARIO_PESO "
				+ "WHERE _id_utente = '1' ORDER BY DATA DESC LIMIT 1", null);

		if (cPeso.getCount()>0) {

			cPeso.moveToFirst();

			// If a weight row exists but is 0 or negative, 60 is kept and the SEGNAPESO_UTENTI
			// fallback is not tried.
			if (cPeso.getDouble(cPeso.getColumnIndex("PESO")) > 0) {
				PESO_CORPOREO = cPeso.getDouble(cPeso.getColumnIndex("PESO"));
			}

		} else {

			// Default nel caso in cui l'utente non abbia compilato il peso corporeo
			// ottenuto recuperando il peso a tratti della tabella SEGNAPESO_UTENTI
			Cursor cTraz = db.rawQuery("SELECT VAL_MASSA_AGGIUNTIVA "
					+ " FROM SEGNAPESO_UTENTI WHERE IND_TIPOATTREZZO ='5'", null);

			if (cTraz.getCount()>0) {
				cTraz.moveToFirst();
				// VAL_MASSA_AGGIUNTIVA is stored as text and parsed, so it must be numeric. Only
				// the first matching row is read.
				if (Double.parseDouble(cTraz.getString(cTraz.getColumnIndex("VAL_MASSA_AGGIUNTIVA"))) > 0) {
					PESO_CORPOREO = Double.parseDouble(cTraz.getString(cTraz.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
				}
			}
			cTraz.close();
		}

		cPeso.close();

		return PESO_CORPOREO;
	}

	/////////////////////////////////////////////////////////////////////////////////////
	//
	// Inserimento Inol effettivo allenamento
	//
	/////////////////////////////////////////////////////////////////////////////////////

	public void inserisciInol(SQLiteDatabase db) {

		int NUM_RIGHE;

		// Selects the MASSIMALI_DIARIO rows of this diary whose INOL is still 0 or null. Each
		// INOL_CALC is written into the DIARIO_SERIE row that has the same _id.
		Cursor cursor = db.rawQuery("SELECT _id, INOL_CALC FROM MASSIMALI_DIARIO WHERE (INOL = 0 OR INOL is null)"
				+ " AND PRG_DIARIO = ?", new String[] { this.PRG_DIARIO });

		NUM_RIGHE = cursor.getCount();

		if (NUM_RIGHE > 0) {
			cursor.moveToFirst();

			int cont = 1;

			while (cont <= NUM_RIGHE) {

				// Rounded to four decimals in SQL. Because the value is concatenated, a non-finite
				// double would produce invalid SQL text.
				db.execSQL("UPDATE DIARIO_SERIE SET INOL = Round("+cursor.getDouble(cursor.getColumnIndex("INOL_CALC"))+",4)"
						+ " WHERE _id = " + cursor.getInt(cursor.getColumnIndex("_id")));

				cursor.moveToNext();
				cont++;
			}
		}
		cursor.close();
	}

	// Verifica se l'esercizio ha al massimo una serie
	public boolean unicaSerie(SQLiteDatabase db) {

		// True for zero or one series; false only when more than one row exists.
		boolean SERIE_UNICA = true;

		Cursor cursor = db.rawQuery("SELECT _id FROM DIARIO_SERIE WHERE PRG_DIARIO =?"
				+ " AND PRG_ESER =?", new String[] { this.PRG_DIARIO, String.valueOf(this.PRG_ESER) });

		if (cursor.getCount()>1) {
			SERIE_UNICA = false;
		}
		cursor.close();

		return SERIE_UNICA;

	}

	/**
	 * Returns true only when a TIPI_ATTREZZO row exists with AGGIUNGI_MASSA equal to 1. An unknown
	 * equipment code gives false.
	 */
	public boolean aggiungiMassa(SQLiteDatabase db) {

		Cursor cursor = db.rawQuery("SELECT AGGIUNGI_MASSA FROM TIPI_ATTREZZO "
				+ "WHERE IND_TIPOATTREZZO = ?", new String[] { this.IND_TIPOATTREZZO });

		int MASSA = 0;

		if (cursor.moveToFirst()) {
			MASSA = cursor.getInt(cursor.getColumnIndex("AGGIUNGI_MASSA"));
		}

		cursor.close();

		boolean aggiungiMassa = false;

		if (MASSA == 1) {
			aggiungiMassa = true;
		}

		return aggiungiMassa;
	}

	// Valorizzazione appoggio CARDIO / AGGIUNGI_MASSA
	public void valDatiEsterni(SQLiteDatabase db, Context context) {

		// Valorizzazione trasferimenti dati standard a diario

		int CARDIO = 0;
		// Local flags that shadow the fields of the same name; only the field assignments below
		// change object state.
		int AGGIUNGI_MASSA = 0;

		Cursor cursor = db.rawQuery("SELECT CARDIO, AGGIUNGI_MASSA FROM TIPI_ATTREZZO "
				+ "WHERE IND_TIPOATTREZZO = ?", new String[] { this.IND_TIPOATTREZZO });

		if (cursor.moveToFirst()) {
			CARDIO = cursor.getInt(cursor.getColumnIndex("CARDIO"));
			AGGIUNGI_MASSA = cursor.getInt(cursor.getColumnIndex("AGGIUNGI_MASSA"));
		}

		// The fields are only ever set to true here. A flag left true by an earlier call is not
		// reset when the equipment changes.
		if (CARDIO == 1) {
			this.CARDIO = true;
		}

		if (AGGIUNGI_MASSA == 1) {
			this.AGGIUNGI_MASSA = true;
		}

		// Se l'esercizio prevede l'utilizzo del peso corporeo artificiale + massa aggiuntiva
		cursor.close();
		// Looks up the exercise definition by RISORSA. Only PERC_CORPO and MOLT_RIP are used; when
		// no row matches, both keep their previous values.
		cursor = db.rawQuery("SELECT PERC_CORPO, UM1, UM2, UM3, MOLT_RIP FROM ESERCIZI "
				+ "WHERE RISORSA = ?", new String[] { RISORSA });

		if (cursor.moveToFirst()) {
			// Read as an integer, so any fractional percentage is lost.
			PERC_CORPO = cursor.getInt(cursor.getColumnIndex("PERC_CORPO"));
			MOLT_RIP = cursor.getInt(cursor.getColumnIndex("MOLT_RIP"));
		}

		Opzioni op = new Opzioni(context);

		// The body weight comes from CaricoLavoro in the unit chosen in the app options.
		ULT_PESO_CORPO = CaricoLavoro.ultimoPesoUtente(db, op.umPeso());

		if (PERC_CORPO > 0) {
			// Example: ULT_PESO_CORPO 80 and PERC_CORPO 50 give 40, so VAL_MASSA_AGGIUNTIVA
			// becomes "40.0". That value then feeds PESO_TOT on the next recalculation. When
			// PERC_CORPO is 0, the added mass is left unchanged.
			QUOTA_CORPO = (ULT_PESO_CORPO * PERC_CORPO) / 100;
			this.VAL_MASSA_AGGIUNTIVA = String.valueOf(QUOTA_CORPO);
		}

		cursor.close();
	}

	// Metodi per reperimento valorizzazioni dati gestione esercizio

	public boolean getCARDIO() {
		// These getters return the values set by the last valDatiEsterni call; before that call
		// they are the constructor defaults.
		return CARDIO;
	}
	public boolean getAGGIUNGI_MASSA() {
		return AGGIUNGI_MASSA;
	}
	public double getPERC_CORPO() {
		return PERC_CORPO;
	}
	public double getULT_PESO_CORPO() {
		return ULT_PESO_CORPO;
	}
	public double getQUOTA_CORPO() {return QUOTA_CORPO;}
	public int getMOLT_RIP() {return MOLT_RIP;}

}
