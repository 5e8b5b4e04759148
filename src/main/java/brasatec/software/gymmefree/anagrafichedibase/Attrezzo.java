/*
 * Holds one piece of gym equipment: its type record from TIPI_ATTREZZO and the per-user weight
 * settings from SEGNAPESO_UTENTI, carried between screens as a Serializable Intent extra. The
 * loaders val and valSegnaPeso fill fields from cursors, nuovo resets them to defaults for a new
 * custom type, and static helpers run bulk updates or lookups on a database the caller passes in.
 * The database handles are transient, so only field values travel through serialization, and
 * callers supply a database or helper to each method.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.db.GymmeDB;

public class Attrezzo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so serialization skips them; only iconaTtf(Context, String) sets them, and it
	 * opens its own helper.
	 */
	private transient GymmeDB sqliteHelper;
    private transient SQLiteDatabase db;
    
	private int _id = 0;
	private int _id_user = 1;
	/**
	 * The type key is kept as text; eliminaAttrezzo parses it as an integer, so it must hold
	 * digits before a delete.
	 */
	private String IND_TIPOATTREZZO = "";
	private String DES_TIPOATTREZZO = "";
	private int PRG_ORD=0;
	/**
	 * The default marks a user-made type; getCUSTOM derives its flag from this value, and iconaTtf
	 * builds the icon resource name from it.
	 */
	private String RISORSA="attrezzi_custom";
	
	private String VAL_MOLT_PESO = "1";
	private String VAL_PESO_ASTA = "0";
	private String VAL_MASSA_AGGIUNTIVA = "0";
	private Double VAL_PASSO = 1.0;
	
	private boolean CUSTOM=true;
	private String icona="";
	/**
	 * Holds NEW or EDIT; nuovo sets it, and the list fragment sets it before opening the editor.
	 */
	private String TIPO_GESTIONE="NEW";
	
	private int BAR1=0;
	private int BAR2=0;
	private int BAR3=0;
	private int BAR4=0;
	private int BAR5=0;
	
	private int CHECK1=0;
	private int CHECK2=0;
	private int CHECK3=0;
	
	private int NUM_INT1=0;
	private int NUM_INT2=0;
	private int NUM_INT3=0;
	
	private double NUM_DOUBLE1=0;
	private double NUM_DOUBLE2=0;
	private double NUM_DOUBLE3=0;
	
	private String NOTA1="";
	private String NOTA2="";
	private String NOTA3="";
		
	private int CARDIO=0;
	
	private int AGGIUNGI_MASSA = 0;
	
	/************************************************************************************/
	public Attrezzo(){}
	
	public void set_id(int _id) {
		this._id = _id;
	}
	public int get_id() {
		return _id;
	}
	
	/**
	 * Looks up the type row by RISORSA; -1 means no row matched, and a matching row whose _id is 0
	 * also gives -1.
	 */
	public static int get_id(String RISORSA, SQLiteDatabase db) {
		int id = -1;		
		Cursor c = db.rawQuery("SELECT _id FROM TIPI_ATTREZZO " +
            "WHERE RISORSA = ?", new String[] { String.valueOf(RISORSA) });
		c.moveToFirst();

		if (c.getCount() > 0 && c.getInt(c.getColumnIndex("_id")) != 0) {
			id = c.getInt(c.getColumnIndex("_id"));
		}
		c.close();		
		
		return id;
	}
	
	
	public void set_id_user(int _id_user) {
		this._id_user = _id_user;
	}
	public int get_id_user() {
		return _id_user;
	}
	
	public void setVAL_PASSO(Double VAL_PASSO) {
		this.VAL_PASSO = VAL_PASSO;
	}
	public Double getVAL_PASSO() {
		return VAL_PASSO;
	}
	
	public void setVAL_MASSA_AGGIUNTIVA(String VAL_MASSA_AGGIUNTIVA) {
		this.VAL_MASSA_AGGIUNTIVA = VAL_MASSA_AGGIUNTIVA;
	}
	public String getVAL_MASSA_AGGIUNTIVA() {
		return VAL_MASSA_AGGIUNTIVA;
	}
	
	public void setVAL_PESO_ASTA(String VAL_PESO_ASTA) {
		this.VAL_PESO_ASTA = VAL_PESO_ASTA;
	}
	public String getVAL_PESO_ASTA() {
		return VAL_PESO_ASTA;
	}
	
	public void setVAL_MOLT_PESO(String VAL_MOLT_PESO) {
		this.VAL_MOLT_PESO = VAL_MOLT_PESO;
	}
	public String getVAL_MOLT_PESO() {
		return VAL_MOLT_PESO;
	}	
	
	public void setIND_TIPOATTREZZO(String IND_TIPOATTREZZO){
		this.IND_TIPOATTREZZO = IND_TIPOATTREZZO;
	}
	public String getIND_TIPOATTREZZO(){
		return IND_TIPOATTREZZO;
	}
	public void setDES_TIPOATTREZZO(String DES_TIPOATTREZZO){
		this.DES_TIPOATTREZZO = DES_TIPOATTREZZO;
	}
	public String getDES_TIPOATTREZZO(){
		return DES_TIPOATTREZZO;
	}
	public void setRISORSA(String RISORSA){
		this.RISORSA = RISORSA;
	}
	public String getRISORSA(){
		return RISORSA;
	}
	
	public int getPRG_ORD() {
		return PRG_ORD;
	}
	public void setPRG_ORD(int pRG_ORD) {
		PRG_ORD = pRG_ORD;
	}
	
	public void setTIPO_GESTIONE(String tIPO_GESTIONE) {
		TIPO_GESTIONE = tIPO_GESTIONE;
	}
	public String getTIPO_GESTIONE() {
		return TIPO_GESTIONE;
	} 
	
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
	
	public void setCUSTOM(boolean CUSTOM) {
		this.CUSTOM = CUSTOM;
	}
	public boolean getCUSTOM() {
		// The stored flag is overwritten each call: a type is custom exactly when RISORSA is
		// attrezzi_custom, so after nuovo this returns true.
		if (this.getRISORSA().equals("attrezzi_custom")){
			CUSTOM=true;
		}else{
			CUSTOM=false;
		}
		return CUSTOM;
	}

	public void setCARDIO(int CARDIO) {
		this.CARDIO = CARDIO;
	}
	public int getCARDIO() {
		return CARDIO;
	}	
	/**
	 * CARDIO and AGGIUNGI_MASSA are stored as the integers 1 or 0; these helpers convert to and
	 * from boolean, and any stored value other than 1 reads as false.
	 */
	public void set_cardio(boolean CARDIO) {
		if (CARDIO) {
			this.CARDIO = 1;					
		} else {
			this.CARDIO = 0;					
		}
	}
	public boolean cardio(){
		boolean c = false;
		if(CARDIO == 1){
			c = true;
		}
		return c;
	}
	
	public void setAGGIUNGI_MASSA(int AGGIUNGI_MASSA) {
		this.AGGIUNGI_MASSA = AGGIUNGI_MASSA;
	}
	public int getAGGIUNGI_MASSA() {
		return AGGIUNGI_MASSA;
	}	
	public void set_aggiungiMassa(boolean AGGIUNGI_MASSA) {
		if (AGGIUNGI_MASSA) {
			this.AGGIUNGI_MASSA = 1;					
		} else {
			this.AGGIUNGI_MASSA = 0;					
		}
	}
	public boolean aggiungiMassa() {
		boolean AM = false;
		if(AGGIUNGI_MASSA == 1) {
			AM = true;
		}
		return AM;
	}
	
	/************************************************************************************/
	public int prossimoId(SQLiteDatabase db){
		
		int id = 1;		
		// max(_id)+1 gives the next key; on an empty table max is NULL, so the sum is NULL, getInt
		// reads it as 0, and the method keeps 1. With a highest _id of 7 it returns 8.
		Cursor c = db.rawQuery("SELECT max(_id) + 1 as ID FROM TIPI_ATTREZZO", null);
		c.moveToFirst();

		if (c.getInt(c.getColumnIndex("ID")) != 0) {
			id = c.getInt(c.getColumnIndex("ID"));
		}
		c.close();
		
		return id;
	}
	
    public int prossimoIdSegna(SQLiteDatabase db){
		
		int ss = 1;
		// Same next-key scheme as prossimoId, applied to SEGNAPESO_UTENTI row ids.
		Cursor c = db.rawQuery("SELECT max(_id) + 1 as ID FROM SEGNAPESO_UTENTI", null);
		c.moveToFirst();

		if (c.getInt(c.getColumnIndex("ID")) != 0) {
			ss = c.getInt(c.getColumnIndex("ID"));
		}		
		c.close();
		
		return ss;
	}
    
	/************************************************************************************/
	public boolean esistonoEserAttrezzo(GymmeDB sqliteHelper){		
		    
	boolean esistonoEser = true;

	String sql = "SELECT max(_id) + 1 as ULTIMO_PRG FROM TIPI_ATTREZZO";
	Cursor prossimoIdRow = sqliteHelper.getWritableDatabase().rawQuery(sql, null);
	prossimoIdRow.getCount();
	prossimoIdRow.close();

	return esistonoEser;
}
	private int idAttrezzo(){
		// Integer.parseInt throws NumberFormatException when the text is empty or not a number,
		// which includes the initial empty value.
		return Integer.parseInt(IND_TIPOATTREZZO);
	}
	
	/**
	 * Removes the type row whose _id equals the parsed IND_TIPOATTREZZO, then every user-setting
	 * row that points to that type.
	 */
	public void eliminaAttrezzo(SQLiteDatabase db) {
		db.delete("TIPI_ATTREZZO", "_id =" + idAttrezzo(), null);
		db.delete("SEGNAPESO_UTENTI", "IND_TIPOATTREZZO ='" + String.valueOf(idAttrezzo()) + "'", null);
	}
	
	/************************************************************************************/
	public boolean attrezzoCancellabile(GymmeDB sqliteHelper, int id_attr) {

		boolean cancellabile = false;

		// Starts from the custom flag and clears it if any exercise or workout exercise refers to
		// the type, so only an unreferenced custom type is deletable; the id is compared as quoted
		// text.
		cancellabile = getCUSTOM();
		Cursor c = sqliteHelper.getReadableDatabase().rawQuery("SELECT _id FROM ESERCIZI WHERE IND_TIPOATTREZZO ='" + id_attr + "'", null);

		if(c.getCount() > 0){
			cancellabile = false;
		}
		c.close();

		c = sqliteHelper.getReadableDatabase().rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE IND_TIPOATTREZZO ='" + id_attr + "'", null);

		if(c.getCount() > 0){
			cancellabile = false;
		}
		c.close();

		return cancellabile;
	}
	
	/************************************************************************************/
	public void val(Cursor c) {
		
		// Expects a cursor already on a TIPI_ATTREZZO row that has every column read here;
		// getColumnIndex returns -1 for a missing column, and the getter then fails.
		IND_TIPOATTREZZO = c.getString(c.getColumnIndex("IND_TIPOATTREZZO"));
		DES_TIPOATTREZZO = c.getString(c.getColumnIndex("DES_TIPOATTREZZO"));
		RISORSA = c.getString(c.getColumnIndex("RISORSA"));
		PRG_ORD = c.getInt(c.getColumnIndex("PRG_ORD"));
		
		BAR1 = c.getInt(c.getColumnIndex("BAR1"));
		BAR2 = c.getInt(c.getColumnIndex("BAR2"));
		BAR3 = c.getInt(c.getColumnIndex("BAR3"));
		BAR4 = c.getInt(c.getColumnIndex("BAR4"));
		BAR5 = c.getInt(c.getColumnIndex("BAR5"));
		
		CHECK1 = c.getInt(c.getColumnIndex("CHECK1"));
		CHECK2 = c.getInt(c.getColumnIndex("CHECK2"));
		CHECK3 = c.getInt(c.getColumnIndex("CHECK3"));
		
		NUM_INT1 = c.getInt(c.getColumnIndex("NUM_INT1"));
		NUM_INT2 = c.getInt(c.getColumnIndex("NUM_INT2"));
		NUM_INT3 = c.getInt(c.getColumnIndex("NUM_INT3"));
		
		NUM_DOUBLE1 = c.getDouble(c.getColumnIndex("NUM_DOUBLE1"));
		NUM_DOUBLE2 = c.getDouble(c.getColumnIndex("NUM_DOUBLE2"));
		NUM_DOUBLE3 = c.getDouble(c.getColumnIndex("NUM_DOUBLE3"));
		
		NOTA1 = c.getString(c.getColumnIndex("NOTA1"));
		NOTA2 = c.getString(c.getColumnIndex("NOTA2"));
		NOTA3 = c.getString(c.getColumnIndex("NOTA3"));
		
		CARDIO = c.getInt(c.getColumnIndex("CARDIO"));
		
		AGGIUNGI_MASSA = c.getInt(c.getColumnIndex("AGGIUNGI_MASSA"));
		
	}
	
	public void val(GymmeDB sqliteHelper, String IND_TIPOATTREZZO){

		// Matches on the IND_TIPOATTREZZO column; when no row matches, all fields keep their
		// previous values.
		Cursor c  = sqliteHelper.getReadableDatabase().rawQuery("SELECT * FROM TIPI_ATTREZZO WHERE IND_TIPOATTREZZO = ?", new String[] { String.valueOf(IND_TIPOATTREZZO) });
		if(c.getCount()>0){
			c.moveToFirst();
			val(c);
		}
		c.close();
	}
	
	public static void deselezionaTuttiEser(SQLiteDatabase db) {
		// PRG_ORD set to 0 marks a type as not selected; the select variants set it to _id+1 so
		// every row gets a nonzero value, for example _id 0 becomes 1. The Wog pair does the same
		// on PRG_ORD_WOG.
		db.execSQL("UPDATE TIPI_ATTREZZO SET PRG_ORD ='0'");
	}
	
	public static void deselezionaTuttiWog(SQLiteDatabase db) {
		db.execSQL("UPDATE TIPI_ATTREZZO SET PRG_ORD_WOG ='0'");
	}
	
	public static void selezionaTuttiEser(SQLiteDatabase db) {
		db.execSQL("UPDATE TIPI_ATTREZZO SET PRG_ORD =_id+1");
	}
	
	public static void selezionaTuttiWog(SQLiteDatabase db) {
		db.execSQL("UPDATE TIPI_ATTREZZO SET PRG_ORD_WOG =_id+1");
	}
	
	public static String descrizioneAttrezzo(int IND_TIPOATTREZZO, SQLiteDatabase db) {

		// Returns an empty string when no type has that _id.
		String descrizione = "";

		Cursor c = db.rawQuery("SELECT DES_TIPOATTREZZO FROM TIPI_ATTREZZO " + 
				"WHERE _id = " + IND_TIPOATTREZZO, null);

		if(c.getCount() > 0){
			c.moveToFirst();
			descrizione = c.getString(c.getColumnIndex("DES_TIPOATTREZZO"));
		}
		c.close();

		return descrizione;
	}
	
	public void valSegnapeso(Cursor attrezzo) {
			// Reads only the user-setting columns plus the type key and description; the other
			// type fields stay as they were.
			_id = attrezzo.getInt(attrezzo.getColumnIndex("_id"));
			_id_user = attrezzo.getInt(attrezzo.getColumnIndex("_id_user"));
			IND_TIPOATTREZZO = attrezzo.getString(attrezzo.getColumnIndex("IND_TIPOATTREZZO"));
			DES_TIPOATTREZZO = attrezzo.getString(attrezzo.getColumnIndex("DES_TIPOATTREZZO"));
			VAL_MOLT_PESO = attrezzo.getString(attrezzo.getColumnIndex("VAL_MOLT_PESO"));
			VAL_PESO_ASTA = attrezzo.getString(attrezzo.getColumnIndex("VAL_PESO_ASTA"));
			VAL_MASSA_AGGIUNTIVA = attrezzo.getString(attrezzo.getColumnIndex("VAL_MASSA_AGGIUNTIVA"));
			VAL_PASSO = attrezzo.getDouble(attrezzo.getColumnIndex("VAL_PASSO"));
		}
	
	public void valSegnaPeso(GymmeDB sqliteHelper, int _id){
		
		// The order matters: the setting row supplies IND_TIPOATTREZZO, which the next call uses
		// to fetch the matching type row.
		Cursor cursorSegnaPeso  = sqliteHelper.getReadableDatabase().rawQuery("SELECT * FROM SEGNAPESO_UTENTI WHERE _id =" + _id, null);
		if(cursorSegnaPeso.getCount()>0){
			cursorSegnaPeso.moveToFirst();		
			valSegnapeso(cursorSegnaPeso);
			val(sqliteHelper, IND_TIPOATTREZZO);	
		}
		cursorSegnaPeso.close();
	}	
	
	public void nuovo(SQLiteDatabase db){
		// Resets only the fields listed here; the BAR, CHECK, NUM and NOTA fields and icona keep
		// any values from an earlier load.
		_id = 0;
		_id_user = 1;
		// The new type takes the next TIPI_ATTREZZO key, for example "8" when the highest _id is
		// 7.
		IND_TIPOATTREZZO = String.valueOf(prossimoId(db));
		DES_TIPOATTREZZO = "";
		PRG_ORD=0;
		RISORSA="attrezzi_custom";
		VAL_MOLT_PESO = "1";
		VAL_PESO_ASTA = "0";
		VAL_MASSA_AGGIUNTIVA = "0";
		VAL_PASSO = 1.0;
		CUSTOM=true;
		TIPO_GESTIONE="NEW";
		CARDIO=0;
		
		AGGIUNGI_MASSA = 0;
	}

	public String iconaTtf(Context ctx, String IND_TIPOATTREZZO){
		// Opens a private helper only to fetch RISORSA for the given id and closes it, then
		// resolves the icon from the updated RISORSA.
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		risorsaIconaTtf(IND_TIPOATTREZZO, db);
		sqliteHelper.close();
		return iconaTtf(ctx);
	}
	
	// Loads RISORSA for the given equipment id; the returned string is always empty
	private String risorsaIconaTtf(String IND_TIPOATTREZZO, SQLiteDatabase db){
		
		String ICONA = "";
		Cursor c = db.rawQuery("SELECT RISORSA FROM TIPI_ATTREZZO WHERE _id = ?", new String[] { String.valueOf(IND_TIPOATTREZZO) });		
		if(c.getCount() > 0){
		c.moveToFirst();		
			RISORSA = c.getString(c.getColumnIndex("RISORSA"));	
		}
		c.close();
		
		return ICONA;
	}
	
	public String iconaTtf(Context ctx){
		// Builds a string-resource name, for example icona_attrezzi_custom for the default
		// RISORSA; an unknown name gives identifier 0, and getString then throws
		// Resources.NotFoundException.
		icona = "icona_" + RISORSA;
		int id = ctx.getResources().getIdentifier(icona, "string", ctx.getPackageName() .toString());
		return ctx.getResources().getString(id);
	}

}
