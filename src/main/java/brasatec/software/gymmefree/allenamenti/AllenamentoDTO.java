/*
 * Models one training program stored in the ALLENAMENTI table, together with in-memory generator
 * settings and a set of generic extra columns, and groups the SQLite helpers that act on that
 * program. val(Cursor) copies one row into the fields, and the two query overloads find a row by
 * id and then hand it to it; delete, traduciEsercizi, numeroSchede and trasferisciTempoEsecuzione
 * all work from the _id field. Methods that take a Context open and close their own GymmeDB, while
 * methods that take an SQLiteDatabase use the caller's connection and leave it open. The cardio
 * helpers fill TMP_ESECUZIONE from TMP_REC with '.0' removed. trasferisciTempoEsecuzione does this
 * synchronously for one program, and the inner AsyncTask does it for every program and diary
 * behind a progress dialog.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.Serializable;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DescrizioneEsercizio;

public class AllenamentoDTO implements Serializable{
	
	/**
	 * Java serialization compares this value when reading objects back, so changing it makes older
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
															/* -- ALLENAMENTI ----------------------- */
	private String PRG_ALL      	= null;
	private String DES_ALL 			= null;
	private int FLG_ATTIVO			= 0;
	private int FLG_INSMOB      	= 0;
	private String DATA_INIZ    	= null;
	private String DATA_FINE    	= null;
	private int NUM_SETT        	= 0;
	private int NUM_FREQ        	= 0;
	private int NUM_CICLI_TOT   	= 0;
	private int NUM_CICLO_ATT   	= 0;
	private int NUM_SETT_ATT    	= 0;
	private String NOTE_ALL			= null;
	private int IND_SYNC        	= 0;
	/**
	 * Has no initializer, so it starts at 0; val(Cursor) does not load it and numeroSchede does
	 * not store into it, so only setNUM_SCHEDE changes it.
	 */
	private int NUM_SCHEDE;
	/**
	 * Row key that val(SQLiteDatabase), delete, traduciEsercizi, numeroSchede and
	 * trasferisciTempoEsecuzione filter on; it stays 0 until set_id or a val overload assigns it.
	 */
	private int _id             	= 0;
	private int GEN_TEMPODISPONIBILE = 0;
	private int GEN_OBBIETTIVO		 = 0;
	private int GEN_LIVELLO			 = 0;
	private int GEN_SCHEDE			 = 0;
	private String GEN_DES_TEMPODISPONIBILE = null;
	private String GEN_DES_OBBIETTIVO = null;
	private String GEN_DES_LIVELLO = null;
	private String GEN_DES_SCHEDE = null;
	private String TIPO_GESTIONE = null;
	/**
	 * Starts at 1, and val(Cursor) writes 1 back instead of reading a column, so a loaded row
	 * always reports 1 here.
	 */
	private int ID_UTENTE = 1;
	
	public void setDES_ALL(String DES_ALL) {
		this.DES_ALL = DES_ALL;
	}
	public void setFLG_ATTIVO(int FLG_ATTIVO) {
		this.FLG_ATTIVO = FLG_ATTIVO;
	}
	public void setFLG_INSMOB(int FLG_INSMOB) {
		this.FLG_INSMOB = FLG_INSMOB;
	}
	public void setDATA_INIZ(String DATA_INIZ) {
		this.DATA_INIZ = DATA_INIZ;
	}
	public void setDATA_FINE(String DATA_FINE) {
		this.DATA_FINE = DATA_FINE;
	}
	public void setNUM_SETT(int NUM_SETT) {
		this.NUM_SETT = NUM_SETT;
	}
	public void setNUM_FREQ(int NUM_FREQ) {
		this.NUM_FREQ = NUM_FREQ;
	}
	public void setNUM_CICLI_TOT(int NUM_CICLI_TOT) {
		this.NUM_CICLI_TOT = NUM_CICLI_TOT;
	}
	public void setNUM_CICLO_ATT(int NUM_CICLO_ATT) {
		this.NUM_CICLO_ATT = NUM_CICLO_ATT;
	}
	public void setNUM_SETT_ATT(int NUM_SETT_ATT) {
		this.NUM_SETT_ATT = NUM_SETT_ATT;
	}
	public void setNOTE_ALL(String NOTE_ALL) {
		this.NOTE_ALL = NOTE_ALL;
	}
	public void setIND_SYNC(int IND_SYNC) {
		this.IND_SYNC = IND_SYNC;
	}
	public String getPRG_ALL() {
		return PRG_ALL;
	}
	public void setPRG_ALL(String PRG_ALL) {
		this.PRG_ALL = PRG_ALL;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int get_id() {
		return _id;
	}
	/**
	 * Looks the key up by PRG_ALL in a database it opens and closes itself, and returns it without
	 * storing it in the _id field. A matching row is expected: with none, moveToFirst leaves the
	 * cursor off any row and the getInt read fails. String.valueOf turns a null PRG_ALL into the
	 * text "null", which is what gets matched.
	 */
	public int get_id(String PRG_ALL, Context ctx) {
		GymmeDB sqliteAllenamentiHelper	= new GymmeDB(ctx);
		SQLiteDatabase db				= sqliteAllenamentiHelper.getWritableDatabase();
		int _id							= 0;
		
		Cursor c = db.rawQuery("SELECT _id FROM ALLENAMENTI WHERE PRG_ALL = ?", new String[]{String.valueOf(PRG_ALL)});
		c.moveToFirst();
		_id	= c.getInt(c.getColumnIndex("_id"));
		c.close();
		db.close();
		sqliteAllenamentiHelper.close();
		return _id;
	}
	public void setNUM_SCHEDE(int NUM_SCHEDE) {
		this.NUM_SCHEDE = NUM_SCHEDE;
	}
	public String getDES_ALL() {
		return DES_ALL;
	}
	public int getFLG_ATTIVO() {
		return FLG_ATTIVO;
	}
	public int getFLG_INSMOB() {
		return FLG_INSMOB;
	}
	public String getDATA_INIZ() {
		return DATA_INIZ;
	}
	public String getDATA_FINE() {
		return DATA_FINE;
	}
	public int getNUM_SETT() {
		return NUM_SETT;
	}
	public int getNUM_FREQ() {
		return NUM_FREQ;
	}
	public int getNUM_CICLI_TOT() {
		return NUM_CICLI_TOT;
	}
	public int getNUM_CICLO_ATT() {
		return NUM_CICLO_ATT;
	}
	public int getNUM_SETT_ATT() {
		return NUM_SETT_ATT;
	}
	public String getNOTE_ALL() {
		return NOTE_ALL;
	}
	public int getIND_SYNC() {
		return IND_SYNC;
	}
	public int getNUM_SCHEDE() {
		return NUM_SCHEDE;
	}
	public void setTIPO_GESTIONE(String TIPO_GESTIONE) {
		this.TIPO_GESTIONE = TIPO_GESTIONE;
	}
	public String getTIPO_GESTIONE() {
		return TIPO_GESTIONE;
	}
	public void setGEN_TEMPODISPONIBILE(int GEN_TEMPODISPONIBILE) {
		this.GEN_TEMPODISPONIBILE = GEN_TEMPODISPONIBILE;
	}
	public int getGEN_TEMPODISPONIBILE() {
		return GEN_TEMPODISPONIBILE;
	}
	public void setGEN_OBBIETTIVO(int GEN_OBBIETTIVO) {
		this.GEN_OBBIETTIVO = GEN_OBBIETTIVO;
	}
	public int getGEN_OBBIETTIVO() {
		return GEN_OBBIETTIVO;
	}
	public void setGEN_LIVELLO(int GEN_LIVELLO) {
		this.GEN_LIVELLO = GEN_LIVELLO;
	}
	public int getGEN_LIVELLO() {
		return GEN_LIVELLO;
	}
	public void setGEN_SCHEDE(int GEN_SCHEDE) {
		this.GEN_SCHEDE = GEN_SCHEDE;
	}
	public int getGEN_SCHEDE() {
		return GEN_SCHEDE;
	}
	public void setGEN_DES_SCHEDE(String GEN_DES_SCHEDE) {
		this.GEN_DES_SCHEDE = GEN_DES_SCHEDE;
	}
	public String getGEN_DES_SCHEDE() {
		return GEN_DES_SCHEDE;
	}
	public void setGEN_DES_TEMPODISPONIBILE(String GEN_DES_TEMPODISPONIBILE) {
		this.GEN_DES_TEMPODISPONIBILE = GEN_DES_TEMPODISPONIBILE;
	}
	public String getGEN_DES_TEMPODISPONIBILE() {
		return GEN_DES_TEMPODISPONIBILE;
	}
	public void setGEN_DES_OBBIETTIVO(String GEN_DES_OBBIETTIVO) {
		this.GEN_DES_OBBIETTIVO = GEN_DES_OBBIETTIVO;
	}
	public String getGEN_DES_OBBIETTIVO() {
		return GEN_DES_OBBIETTIVO;
	}
	public void setGEN_DES_LIVELLO(String GEN_DES_LIVELLO) {
		this.GEN_DES_LIVELLO = GEN_DES_LIVELLO;
	}
	public String getGEN_DES_LIVELLO() {
		return GEN_DES_LIVELLO;
	}
	public void setID_UTENTE(int ID_UTENTE) {
		this.ID_UTENTE = ID_UTENTE;
	}
	public int getID_UTENTE() {
		return ID_UTENTE;
	}
																/* -- PERSONAL TRAINER I GENERA -------- */
	private int eserXgruppo      = 3;
	private int serieXeser       = 3;
	private int ripXserie        = 8;
	private double recupero		 = 120;
	private double riposo		 = 120;
	private int stile 			 = 0;
	private boolean base 		 = true;

																/* -- PERSONAL TRAINER II GENERA ------- */
	
	private int ripPir 			= 8;
	private int passoPir 		= 2;
	private boolean primoSpeciale = true;
	
																/* -- PERSONAL TRAINER II STRIPPING GENERA  */
	private int numMicroSerie 	= 3;
	private int ripMicroSerie 	= 4;
	private String desEserStripping = "";
																/* -- PERSONAL TRAINER II PIRAMIDALE GENERA */
	private int numRipPositive = 6;
	private int numRipNegative = 2;
																/* -- PERSONAL TRAINER II 21 GENERA		*/
	private int numRip21 		= 7;
																/* -- PERSONAL TRAINER II REST PAUSE GENERA*/
	private int numRipRestPause = 10;
	
	/**
	 * Generic persisted columns that val(Cursor) fills. The strings start as "" but become null
	 * when the row holds NULL, because Cursor.getString returns null for NULL values.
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
	
	public void setBAR1(int BAR1) {
		this.BAR1 = BAR1;
	}
	public int getBAR1() {
		return BAR1;
	}
	public void setBAR2(int BAR2) {
		this.BAR2 = BAR2;
	}
	public int getBAR2() {
		return BAR2;
	}
	public void setBAR3(int BAR3) {
		this.BAR3 = BAR3;
	}
	public int getBAR3() {
		return BAR3;
	}
	public void setBAR4(int BAR4) {
		this.BAR4 = BAR4;
	}
	public int getBAR4() {
		return BAR4;
	}
	public void setBAR5(int BAR5) {
		this.BAR5 = BAR5;
	}
	public int getBAR5() {
		return BAR5;
	}
	public void setCHECK1(int CHECK1) {
		this.CHECK1 = CHECK1;
	}
	public int getCHECK1() {
		return CHECK1;
	}
	public void setCHECK2(int CHECK2) {
		this.CHECK2 = CHECK2;
	}
	public int getCHECK2() {
		return CHECK2;
	}
	public void setCHECK3(int CHECK3) {
		this.CHECK3 = CHECK3;
	}
	public int getCHECK3() {
		return CHECK3;
	}
	public void setNUM_INT1(int NUM_INT1) {
		this.NUM_INT1 = NUM_INT1;
	}
	public int getNUM_INT1() {
		return NUM_INT1;
	}
	public void setNUM_INT2(int NUM_INT2) {
		this.NUM_INT2 = NUM_INT2;
	}
	public int getNUM_INT2() {
		return NUM_INT2;
	}
	public void setNUM_INT3(int NUM_INT3) {
		this.NUM_INT3 = NUM_INT3;
	}
	public int getNUM_INT3() {
		return NUM_INT3;
	}
	public void setNUM_DOUBLE1(double NUM_DOUBLE1) {
		this.NUM_DOUBLE1 = NUM_DOUBLE1;
	}
	public double getNUM_DOUBLE1() {
		return NUM_DOUBLE1;
	}
	public void setNUM_DOUBLE2(double NUM_DOUBLE2) {
		this.NUM_DOUBLE2 = NUM_DOUBLE2;
	}
	public double getNUM_DOUBLE2() {
		return NUM_DOUBLE2;
	}
	public void setNUM_DOUBLE3(double NUM_DOUBLE3) {
		this.NUM_DOUBLE3 = NUM_DOUBLE3;
	}
	public double getNUM_DOUBLE3() {
		return NUM_DOUBLE3;
	}
	public void setNOTA1(String NOTA1) {
		this.NOTA1 = NOTA1;
	}
	public String getNOTA1() {
		return NOTA1;
	}
	public void setNOTA2(String NOTA2) {
		this.NOTA2 = NOTA2;
	}
	public String getNOTA2() {
		return NOTA2;
	}
	public void setNOTA3(String NOTA3) {
		this.NOTA3 = NOTA3;
	}
	public String getNOTA3() {
		return NOTA3;
	}
	/**
	 * Reads whichever row the cursor is on, so the caller must have positioned it first. Every
	 * column named here has to be in the result; getColumnIndex returns -1 for a missing name, and
	 * reading at -1 fails. Generator settings and NUM_SCHEDE are not touched.
	 */
	public void val(Cursor c)
	{
		_id		      		= c.getInt(c.getColumnIndex("_id"));
		PRG_ALL	      		= c.getString(c.getColumnIndex("PRG_ALL"));
		DES_ALL 	  		= c.getString(c.getColumnIndex("DES_ALL"));
		FLG_ATTIVO	  		= c.getInt(c.getColumnIndex("FLG_ATTIVO"));
		FLG_INSMOB    		= c.getInt(c.getColumnIndex("FLG_INSMOB"));
		DATA_INIZ	  		= c.getString(c.getColumnIndex("DATA_INIZ"));
		DATA_FINE	  		= c.getString(c.getColumnIndex("DATA_FINE"));
		NUM_SETT	  		= c.getInt(c.getColumnIndex("NUM_SETT"));
		NUM_FREQ	  		= c.getInt(c.getColumnIndex("NUM_FREQ"));
		NUM_CICLI_TOT 		= c.getInt(c.getColumnIndex("NUM_CICLI_TOT"));
		NUM_CICLO_ATT		= c.getInt(c.getColumnIndex("NUM_CICLO_ATT"));
		NUM_SETT_ATT 		= c.getInt(c.getColumnIndex("NUM_SETT_ATT"));
		NOTE_ALL	 		= c.getString(c.getColumnIndex("NOTE_ALL"));
		IND_SYNC     		= c.getInt(c.getColumnIndex("IND_SYNC"));
		ID_UTENTE				= 1;
		BAR1				= c.getInt(c.getColumnIndex("BAR1"));
		BAR2				= c.getInt(c.getColumnIndex("BAR2"));
		BAR3				= c.getInt(c.getColumnIndex("BAR3"));
		BAR4				= c.getInt(c.getColumnIndex("BAR4"));
		BAR5				= c.getInt(c.getColumnIndex("BAR5"));
		CHECK1				= c.getInt(c.getColumnIndex("CHECK1"));
		CHECK2				= c.getInt(c.getColumnIndex("CHECK2"));
		CHECK3				= c.getInt(c.getColumnIndex("CHECK3"));
		NUM_INT1			= c.getInt(c.getColumnIndex("NUM_INT1"));
		NUM_INT2			= c.getInt(c.getColumnIndex("NUM_INT2"));
		NUM_INT3			= c.getInt(c.getColumnIndex("NUM_INT3"));
		NUM_DOUBLE1			= c.getDouble(c.getColumnIndex("NUM_DOUBLE1"));
		NUM_DOUBLE2			= c.getDouble(c.getColumnIndex("NUM_DOUBLE2"));
		NUM_DOUBLE3			= c.getDouble(c.getColumnIndex("NUM_DOUBLE3"));
		NOTA1				= c.getString(c.getColumnIndex("NOTA1"));		
		NOTA2				= c.getString(c.getColumnIndex("NOTA2"));		
		NOTA3				= c.getString(c.getColumnIndex("NOTA3"));		
	}
	/**
	 * The id is concatenated into the SQL. When nothing matches, the fields keep their previous
	 * values, so a reused instance can still show an older program. The caller's db stays open.
	 */
	public void val(int _idAll, SQLiteDatabase db)
	{
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = "+_idAll, null);
		if(c.getCount()>0)
		{
			c.moveToFirst();
			this.val(c);
		}
		c.close();
	}
	/**
	 * Same as the overload above but keyed on the current _id; for example, after set_id(5) it
	 * reloads row 5, and with _id still 0 it normally finds nothing and changes nothing.
	 */
	public void val(SQLiteDatabase db)
	{
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = "+_id, null);
		if(c.getCount()>0)
		{
			c.moveToFirst();
			this.val(c);
		}
		c.close();
	}
	/**
	 * For each ALLENAMENTI_ESERCIZI row of this program, replaces DES_ESER with what
	 * DescrizioneEsercizio returns for that row's RISORSA and current DES_ESER. It opens and
	 * closes its own connection.
	 */
	public void traduciEsercizi(Context ctx)
	{
		GymmeDB                sqliteAllenamentiHelper	= new GymmeDB(ctx);
		SQLiteDatabase         db						= sqliteAllenamentiHelper.getWritableDatabase();
		DescrizioneEsercizio   des						= new DescrizioneEsercizio(ctx);
				
		Cursor c = db.rawQuery("SELECT _id, RISORSA, DES_ESER FROM ALLENAMENTI_ESERCIZI WHERE _id_all = "+_id, null);
		if(c.getCount()>0)
		{
			c.moveToFirst();
			// Walks exactly getCount rows, moving to the next row after each update, so every
			// exercise selected by the initial query is visited once.
			for(int contatore = 1; contatore<=c.getCount(); contatore++)
			{
				// The translated text is passed as a bound argument, so quotes in a description do
				// not break the statement; the row id is a cursor integer concatenated into the
				// SQL.
				db.execSQL("UPDATE ALLENAMENTI_ESERCIZI " +
	               	"SET DES_ESER = ? "+
	               	"WHERE _id = "+c.getInt(c.getColumnIndex("_id")),
	               	new Object[]{des.descrizioneEsercizioInLingua(c.getString(c.getColumnIndex("RISORSA")),c.getString(c.getColumnIndex("DES_ESER")))});
				c.moveToNext();
			}
		}
		
		c.close();
		db.close();
		sqliteAllenamentiHelper.close();
	}
	/**
	 * Reads SQLite's AUTOINCREMENT counter for ALLENAMENTI and adds one; a stored seq of 7 returns
	 * 8. With no counter row yet, for example before any insert, it returns 1.
	 */
	public int prossimoIdAll(SQLiteDatabase db)
	{
		int result = 1;
		Cursor c = db.rawQuery("SELECT seq FROM sqlite_sequence WHERE name = 'ALLENAMENTI'", null);
		if(c.getCount()>0)
		{
			c.moveToFirst();	
			result = c.getInt(c.getColumnIndex("seq"))+1;			
		}
		c.close();
		return result;
	}
	/**
	 * Removes the program's dependent rows first (series, then exercises, then sheets) and the
	 * ALLENAMENTI row last, matching them on _id_all and _id. The four deletes are separate calls
	 * with no enclosing transaction.
	 */
	public void delete(Context ctx)
	{
		GymmeDB sqliteAllenamentiHelper = new GymmeDB(ctx);
		SQLiteDatabase db			    = sqliteAllenamentiHelper.getWritableDatabase();

		db.delete("ALLENAMENTI_SERIE",    "_id_all="+this._id, null);
		db.delete("ALLENAMENTI_ESERCIZI", "_id_all="+this._id, null);
		db.delete("ALLENAMENTI_SCHEDE",   "_id_all="+this._id, null);
		db.delete("ALLENAMENTI",          "_id="+this._id, null);
		
		db.close();
		sqliteAllenamentiHelper.close();
	}
	public void set_eserXgruppo(int eserXgruppo) {
		this.eserXgruppo = eserXgruppo;
	}
	public int get_eserXgruppo() {
		return eserXgruppo;
	}
	public void set_serieXeser(int serieXeser) {
		this.serieXeser = serieXeser;
	}
	public int get_serieXeser() {
		return serieXeser;
	}
	public void set_ripXserie(int ripXserie) {
		this.ripXserie = ripXserie;
	}
	public int get_ripXserie() {
		return ripXserie;
	}
	public void set_recupero(double recupero) {
		this.recupero = recupero;
	}
	public double get_recupero() {
		return recupero;
	}
	public void set_riposo(double riposo) {
		this.riposo = riposo;
	}
	public double get_riposo() {
		return riposo;
	}
	public void set_stile(int stile) {
		this.stile = stile;
	}
	public int get_stile() {
		return stile;
	}
	public void set_base(boolean base) {
		this.base = base;
	}
	public boolean get_base() {
		return base;
	}
	public void set_ripPir(int ripPir) {
		this.ripPir = ripPir;
	}
	public int get_ripPir() {
		return ripPir;
	}
	public void set_passoPir(int passoPir) {
		this.passoPir = passoPir;
	}
	public int get_passoPir() {
		return passoPir;
	}
	public void set_primoSpeciale(boolean primoSpeciale) {
		this.primoSpeciale = primoSpeciale;
	}
	public boolean get_primoSpeciale() {
		return primoSpeciale;
	}
	public void set_numMicroSerie(int numMicroSerie) {
		this.numMicroSerie = numMicroSerie;
	}
	public int get_numMicroSerie() {
		return numMicroSerie;
	}
	public void set_ripMicroSerie(int ripMicroSerie) {
		this.ripMicroSerie = ripMicroSerie;
	}
	public int get_ripMicroSerie() {
		return ripMicroSerie;
	}
	public void set_desEserStripping(String desEserStripping) {
		this.desEserStripping = desEserStripping;
	}
	public String get_desEserStripping() {
		return desEserStripping;
	}
	public void set_numRipPositive(int numRipPositive) {
		this.numRipPositive = numRipPositive;
	}
	public int get_numRipPositive() {
		return numRipPositive;
	}
	public void set_numRipNegative(int numRipNegative) {
		this.numRipNegative = numRipNegative;
	}
	public int get_numRipNegative() {
		return numRipNegative;
	}
	public void set_numRip21(int numRip21) {
		this.numRip21 = numRip21;
	}
	public int get_numRip21() {
		return numRip21;
	}
	public void set_numRipRestPause(int numRipRestPause) {
		this.numRipRestPause = numRipRestPause;
	}
	public int get_numRipRestPause() {
		return numRipRestPause;
	}
	/**
	 * Reads NUMERO_SCHEDE for this _id from ALLENAMENTI_VIEW and returns 0 when the view has no
	 * row for it. The result is not stored in NUM_SCHEDE.
	 */
	public int numeroSchede(Context ctx)
	{
		int numeroSchede					= 0;
		GymmeDB 	sqliteAllenamentiHelper = new GymmeDB(ctx);
		SQLiteDatabase db 					= sqliteAllenamentiHelper.getWritableDatabase();
		
		Cursor numSchede					= db.rawQuery("SELECT * FROM ALLENAMENTI_VIEW WHERE _id = "+this._id, null);
		
		if (numSchede.getCount() > 0) {
			numSchede.moveToFirst();
			numeroSchede = numSchede.getInt(numSchede.getColumnIndex("NUMERO_SCHEDE"));
		}
		
		numSchede.close();
		db.close();
		sqliteAllenamentiHelper.close();
		return numeroSchede;
	}
	/**
	 * For this program's cardio exercises whose TMP_ESECUZIONE is 0 and differs from TMP_REC,
	 * writes TMP_REC with '.0' removed into the exercise and into its series; a TMP_REC of "90.0"
	 * becomes "90". The caller's db is left open.
	 */
	public void trasferisciTempoEsecuzione(SQLiteDatabase db)
	{
		// The LEFT JOIN still excludes exercises with no TIPI_ATTREZZO match, because their CARDIO
		// is NULL and fails the CARDIO = '1' test.
		Cursor eser = db.rawQuery("SELECT ALLENAMENTI_ESERCIZI._id, ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO, TIPI_ATTREZZO.CARDIO " +
                "FROM ALLENAMENTI_ESERCIZI LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO " +
                "WHERE CARDIO = '1' " +
                "AND TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
                "AND TMP_ESECUZIONE = 0 " +
                "AND _id_all = "+this._id, null);
		if(eser.moveToFirst())
		{
			for(int contatore=1; contatore<=eser.getCount(); contatore++)
			{
				// The WHERE repeats the selection conditions, so a row that no longer qualifies is
				// left alone. The series update is checked row by row against each series' own
				// TMP_ESECUZIONE and TMP_REC, not against the exercise's values.
				db.execSQL("UPDATE ALLENAMENTI_ESERCIZI " +
	                    "SET TMP_ESECUZIONE = replace(TMP_REC,'.0','') " +
	                    "WHERE TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
	                    "AND TMP_ESECUZIONE = 0 " +
	                    "AND _id = "+eser.getInt(eser.getColumnIndex("_id")));
				
				db.execSQL("UPDATE ALLENAMENTI_SERIE " +
	                    "SET TMP_ESECUZIONE = replace(TMP_REC,'.0','') " +
	                    "WHERE TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
	                    "AND TMP_ESECUZIONE = 0 " +
	                    "AND _id_esercizio = "+eser.getInt(eser.getColumnIndex("_id")));
				eser.moveToNext();
			}
		}
		eser.close();		
	}
	/**
	 * Starts the background update and returns at once. The db handed over is used later on the
	 * worker thread and again in onPostExecute, so the caller must keep it open until the task
	 * ends. ctx is used to show a ProgressDialog, so it has to be able to host a dialog.
	 */
	public void AggiornaCardio(SQLiteDatabase db, Context ctx)
	{
		AggiornaCardio agg = new AggiornaCardio(db,ctx);
		agg.execute(new Void[0]);	
	}
	/**
	 * Flow: onPreExecute shows a non-cancelable dialog, doInBackground runs esercizi and then
	 * diari, each processed row triggers a progress message, and onPostExecute inserts a marker
	 * row and dismisses the dialog.
	 */
	private class AggiornaCardio extends AsyncTask <Void, Integer, Void>
	{
		private SQLiteDatabase db;
		private Context ctx;
		private ProgressDialog pd;
		/**
		 * Set on the worker thread before the first publishProgress of each phase and read on the
		 * UI thread to build the "n/total" message; archivio names the table group shown in that
		 * message.
		 */
		private int totEsercizi;
		private String archivio = "";
		
		public AggiornaCardio(SQLiteDatabase db, Context ctx)
		{
			this.db 	= db;
			this.ctx	= ctx;
		}
		@Override
		protected Void doInBackground(Void... parametri) 
		{
			esercizi();
			diari();
			return null;
		}
		private void esercizi()
		{
			// Unlike trasferisciTempoEsecuzione, this query has no _id_all filter, so it covers
			// cardio exercises of every program.
			Cursor c = db.rawQuery("SELECT ALLENAMENTI_ESERCIZI._id, ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO, TIPI_ATTREZZO.CARDIO " +
					               "FROM ALLENAMENTI_ESERCIZI LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO " +
					               "WHERE CARDIO = '1' " +
					               "AND TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
					               "AND TMP_ESECUZIONE = 0 ", null);
			int contatore = 1;
			if(c.moveToFirst())
			{
				// The label and total are set only when at least one row exists, so an empty phase
				// publishes no progress and leaves the message as it was.
				this.archivio = ctx.getString(R.string.esercizi);
				totEsercizi   = c.getCount();
				while (contatore<=totEsercizi)
				{
					// Progress is published before the updates, so while the third of ten rows is
					// processed the dialog shows 3/10.
					publishProgress(contatore);
					db.execSQL("UPDATE ALLENAMENTI_ESERCIZI " +
		                         	"SET TMP_ESECUZIONE = replace(TMP_REC,'.0','') " +
		                         	"WHERE TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
		                         	"AND TMP_ESECUZIONE = 0 " +
		                         	"AND _id = "+c.getInt(c.getColumnIndex("_id")));

					db.execSQL("UPDATE ALLENAMENTI_SERIE " +
		                         	"SET TMP_ESECUZIONE = replace(TMP_REC,'.0','') " +
		                         	"WHERE TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
		                         	"AND TMP_ESECUZIONE = 0 " +
		                         	"AND _id_esercizio = "+c.getInt(c.getColumnIndex("_id")));
					c.moveToNext();
					contatore++;
				}
			}
			c.close();				
		}
		private void diari()
		{
			// Applies the same cardio rule to diary exercises. Their series are matched by the
			// PRG_DIARIO and PRG_ESER strings, which are quoted and concatenated into the SQL,
			// rather than by a numeric id.
			String sql = "SELECT DIARIO_ESERCIZI._id, DIARIO_ESERCIZI.PRG_DIARIO, DIARIO_ESERCIZI.IND_TIPOATTREZZO, DIARIO_ESERCIZI.PRG_ESER, TIPI_ATTREZZO.CARDIO, DIARIO_ESERCIZI.TMP_REC, DIARIO_ESERCIZI.TMP_ESECUZIONE "+
		               "FROM DIARIO_ESERCIZI LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = DIARIO_ESERCIZI.IND_TIPOATTREZZO " +
		               "WHERE CARDIO = '1' "+
		               "AND TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
		               "AND TMP_ESECUZIONE = 0";
			Cursor c = db.rawQuery(sql, null);
			int contatore = 1;
			if(c.moveToFirst())
			{
				this.archivio = ctx.getString(R.string.diari);
				totEsercizi   = c.getCount();
				while (contatore<=totEsercizi)
				{
					publishProgress(contatore);
					db.execSQL("UPDATE DIARIO_ESERCIZI " +
		                         	"SET TMP_ESECUZIONE = replace(TMP_REC,'.0','') " +
		                         	"WHERE TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
		                         	"AND TMP_ESECUZIONE = 0 " +
		                         	"AND _id = "+c.getInt(c.getColumnIndex("_id")));

					db.execSQL("UPDATE DIARIO_SERIE " +
		                         	"SET TMP_ESECUZIONE = replace(TMP_REC,'.0','') " +
		                         	"WHERE TMP_ESECUZIONE <> replace(TMP_REC,'.0','') " +
		                         	"AND TMP_ESECUZIONE = 0 " +
		                         	"AND PRG_DIARIO = '"+c.getString(c.getColumnIndex("PRG_DIARIO"))+"' " +
		                         	"AND PRG_ESER = '"+c.getString(c.getColumnIndex("PRG_ESER"))+"'");
					c.moveToNext();
					contatore++;
				}
			}
			c.close();				
		}
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
			super.onProgressUpdate(progress);
			// Builds text such as the update label followed by "... (" plus the archivio label and
			// " 3/10)", using the total for the phase currently running.
			pd.setMessage(ctx.getString(R.string.aggiornamento_gestione_cardio)+"... ("+this.archivio+" "+progress[0]+"/"+totEsercizi+")");
		}
		@Override
		protected void onPreExecute() 
		{
			// Shown on the UI thread before background work starts; the last two arguments make
			// the dialog determinate-off and not cancelable, so the user cannot dismiss it while
			// rows are being updated.
			pd = ProgressDialog.show(ctx, null, ctx.getString(R.string.aggiornamento_gestione_cardio),false,false);
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			
			// Runs on the UI thread after both phases and inserts a SELEZIONI row with ELEMENTO
			// 'UPDATE_CARDIO', ID -1 and VALORE '0'. It is inserted on every run, whether or not
			// any rows were updated.
			db.execSQL("INSERT INTO SELEZIONI (ELEMENTO, ID, VALORE) VALUES ('UPDATE_CARDIO',-1,'0')");
			pd.dismiss();
			super.onPostExecute(result);
		}
	}
	
}
