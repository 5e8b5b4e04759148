/*
 * Holds one GRUPPI_MUSCOLARI row as a Serializable bean, so a screen can pass it on as an Intent
 * extra; it also carries the SQL helpers for that table. val(Cursor) copies every column of the
 * cursor's current row into the fields, and val(helper, code) first looks the row up by
 * COD_GRUPPO. gruppoCancellabile combines the custom flag with usage counts from three exercise
 * tables before a delete. The static helpers rewrite PRG_ORD or PRG_ORD_WOG for all rows at once,
 * or turn group ids into descriptions.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.db.GymmeDB;

public class GruppoMuscolare implements Serializable {
	/**
	 * Java serialization checks this value, so Intent extras are read back with the same class
	 * layout.
	 */
	private static final long serialVersionUID = 1L;
	private int _id = 0;
	private String COD_GRUPPO = null;
	private String DES_GRUPPO = null;
	private int ID_COLORE = 0;
	private int PRG_ORD = 0;
	private String RISORSA = null;
	/**
	 * This value is not fixed: getCUSTOM recomputes it from RISORSA on every call.
	 */
	private boolean CUSTOM = true;
	private int GG_RECUPERO = 7;
	private int FLG_WARNING = 0;
	private double SPOSTAMENTO = 0.5;
	private int RAPPORTO = 50;
	/**
	 * GruppiMuscolariF sets it to "EDIT" or "NEW"; val never reads it from a column, so it
	 * survives loading a row.
	 */
	private String TIPO_GESTIONE = null;
	/**
	 * Generic number, flag and note slots; val(Cursor) fills each one from the column of the same
	 * name.
	 */
	private int BAR1 = 0;
	private int BAR2= 0;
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


	public GruppoMuscolare() {
	 
	}

	public void set_id(int _id) {
		this._id = _id;
	}
 
	public int get_id() {
		return _id;
	}
	
	public void setCOD_GRUPPO(String cOD_GRUPPO) {
		COD_GRUPPO = cOD_GRUPPO;
	}

	public String getCOD_GRUPPO() {
		return COD_GRUPPO;
	}

	public void setDES_GRUPPO(String descr) {
		DES_GRUPPO = descr;
	}

	public String getDES_GRUPPO() {
		return DES_GRUPPO;
	}

	public void setRISORSA(String nomeImmagine) {
		RISORSA = nomeImmagine;
	}

	public String getRISORSA() {
		return RISORSA;
	}

	public void setID_COLORE(int idColore) {
		ID_COLORE = idColore;
	}


	public int getPRG_ORD() {
		return PRG_ORD;
	}
	public void setPRG_ORD(int prg) {
		PRG_ORD = prg;
	}
	public int getID_COLORE() {
		return ID_COLORE;
	}


	public void setTIPO_GESTIONE(String tipoGestione) {
		TIPO_GESTIONE = tipoGestione;
	}

	public String getTIPO_GESTIONE() {
		return TIPO_GESTIONE;
	}

	public void setCUSTOM(boolean custom) {
		CUSTOM = custom;
	}

	public boolean getCUSTOM() {

		// CUSTOM is overwritten from RISORSA, so setCUSTOM lasts only until the next call here;
		// RISORSA "gruppi_custom" gives true and any other name gives false. RISORSA must not be
		// null here, since equals is called on it.
		if (this.getRISORSA().equals("gruppi_custom")){
			this.CUSTOM = true;
		}else{
			this.CUSTOM = false;
		}          
		return CUSTOM;
	}

	public void setGG_RECUPERO(int ggRecupero) {
		GG_RECUPERO = ggRecupero;
	}

	public int getGG_RECUPERO(){
		return GG_RECUPERO;
	}

	public void setFLG_WARNING(int flgWarning) {
		FLG_WARNING = flgWarning;
	}

	public int getFLG_WARNING() {
		return FLG_WARNING;
	}

	public boolean getBooleanFLG_WARNING() {
		boolean flgWarning = false;
		// Only the exact value 1 gives true; 0 and any other value give false.
		if (this.FLG_WARNING == 1){
			flgWarning = true;
		}

		return flgWarning;
	}

	public void setSPOSTAMENTO(double spostamento) {
		SPOSTAMENTO = spostamento;
	}

	public double getSPOSTAMENTO(){
		return SPOSTAMENTO;
	}
	
	public void setRAPPORTO(int rapporto) {
		RAPPORTO = rapporto;
	}

	public int getRAPPORTO(){
		return RAPPORTO;
	}


	public void setBAR1(int bar1) {
		BAR1 = bar1;

	}
	public int getBAR1(){
		return BAR1;

	}

	public void setBAR2(int bar2) {
		BAR2 = bar2;

	}
	public int getBAR2(){
		return BAR2;

	}
	public void setBAR3(int bar3) {
		BAR3 = bar3;

	}
	public int getBAR3(){
		return BAR3;

	}

	public void setBAR4(int bar4) {
		BAR4 = bar4;

	}

	public int getBAR4(){
		return BAR4;
	}

	public void setBAR5(int bar5) {
		BAR5 = bar5;

	}
	public int getBAR5(){
		return BAR5;

	}
	
	public void setCHECK1(int check1) {
		CHECK1 = check1;
	}
	public int getCHECK1() {
		return CHECK1;
	}
	
	
	public void setCHECK2(int check2) {
		CHECK2 = check2;
	}
	public int getCHECK2() {
		return CHECK2;
	}
	
	public void setCHECK3(int check3) {
		CHECK3 = check3;
	}
	public int getCHECK3() {
		return CHECK3;
	}
	
	
	public void setNUM_INT1(int num_INT1) {
		NUM_INT1 = num_INT1;
	}
	public int getNUM_INT1() {
		return NUM_INT1;
	}
	
	public void setNUM_INT2(int num_INT2) {
		NUM_INT2 = num_INT2;
	}
	public int getNUM_INT2() {
		return NUM_INT2;
	}
	
	public void setNUM_INT3(int num_INT3) {
		NUM_INT3 = num_INT3;
	}
	public int getNUM_INT3() {
		return NUM_INT3;
	}
	
	
	
	
	public void setNUM_DOUBLE1(double num_DOUBLE1) {
		NUM_DOUBLE1 = num_DOUBLE1;
	}

	public double getNUM_DOUBLE1() {
		return NUM_DOUBLE1;
	}

	public void setNUM_DOUBLE2(double num_DOUBLE2) {
		NUM_DOUBLE2 = num_DOUBLE2;
	}

	public double getNUM_DOUBLE2() {
		return NUM_DOUBLE2;
	}

	public void setNUM_DOUBLE3(double num_DOUBLE3) {
		NUM_DOUBLE3 = num_DOUBLE3;
	}
	
	public double getNUM_DOUBLE3() {
		return NUM_DOUBLE3;
	}

	
	public void setNOTA1(String nota1) {
		NOTA1 = nota1;
	}

	public String getNOTA1() {
		return NOTA1;
	}
	
	public void setNOTA2(String nota2) {
		NOTA2 = nota2;
	}

	public String getNOTA2() {
		return NOTA2;
	}
	

	public void setNOTA3(String nota3) {
		NOTA3 = nota3;
	}

	public String getNOTA3() {
		return NOTA3;
	}

	public int prossimoIdGruppo(GymmeDB sqliteHelper){
		int prossimoID = 0;
		Cursor prossimoIdRow;
		SQLiteDatabase db =  sqliteHelper.getWritableDatabase();
		// One past the highest id; ids 1 to 12 give 13.
		prossimoIdRow = db.rawQuery("SELECT max(_id) + 1 as ULTIMO_PRG FROM GRUPPI_MUSCOLARI",null);
		prossimoIdRow.moveToFirst();
		// If the column reads as 0, prossimoID keeps its initial 0, so the method returns 0.
		if (prossimoIdRow.getInt(prossimoIdRow.getColumnIndex("ULTIMO_PRG")) != 0){
			prossimoID = prossimoIdRow.getInt(prossimoIdRow.getColumnIndex("ULTIMO_PRG"));
		}
		prossimoIdRow.close();
		
		return prossimoID;
	}
	
	public boolean esistonoEserDelGruppo(GymmeDB sqliteHelper){
		
		boolean esistonoEser = true;
		Cursor prossimoIdRow;
		SQLiteDatabase db =  sqliteHelper.getWritableDatabase();
		prossimoIdRow = db.rawQuery("SELECT max(_id) + 1 as ULTIMO_PRG FROM GRUPPI_MUSCOLARI",null);
		prossimoIdRow.getCount();
		
	
		prossimoIdRow.close();
		
		return esistonoEser;
	}

	public void eliminaGruppo(SQLiteDatabase db, int idGruppo){
		// Deletes by _id; an id with no matching row deletes nothing.
		db.delete("GRUPPI_MUSCOLARI", "_id=" + idGruppo, null);

	}

	public boolean gruppoCancellabile(GymmeDB sqliteHelper, int idGruppo){
		// The result starts from the custom flag, so a non-custom group stays not deletable; each
		// query below can only turn it to false.
		boolean cancellabile = true;
		cancellabile = getCUSTOM();
		SQLiteDatabase db =  sqliteHelper.getReadableDatabase();
		// The id is compared as quoted text with both COD_GRUPPO and COD_SUBGRUPPO, so a group
		// counts as used whether an exercise has it as primary or secondary group.
		Cursor eserGruppo = db.rawQuery("SELECT _id FROM ESERCIZI WHERE COD_GRUPPO ='" +  idGruppo + "' OR COD_SUBGRUPPO = '" + idGruppo + "'",null);
		if (eserGruppo.getCount() > 0){
			cancellabile = false;
		}
		eserGruppo.close();
		
		// The same test is run on the exercises stored in workouts.
		Cursor eserAllGruppo = db.rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE COD_GRUPPO ='" +  idGruppo + "' OR COD_SUBGRUPPO = '" + idGruppo + "'",null);
		if (eserAllGruppo.getCount() > 0){
			cancellabile = false;
		}
		eserAllGruppo.close();

		// And once more on the diary's exercise entries; any match in any of the three tables
		// blocks deletion.
		Cursor eserDiarioGruppo = db.rawQuery("SELECT _id FROM DIARIO_ESERCIZI WHERE COD_GRUPPO ='" +  idGruppo + "' OR COD_SUBGRUPPO = '" + idGruppo + "'",null);
		if (eserDiarioGruppo.getCount() > 0){
			cancellabile = false;
		}
		eserDiarioGruppo.close();
		
		return cancellabile;


	}


	/**
	 * Reads the row at the cursor's current position, so the caller must move the cursor to a row
	 * first; getColumnIndex gives -1 for a missing column, so every column named here must be in
	 * the result set. TIPO_GESTIONE and CUSTOM keep their current values.
	 */
	public void val(Cursor gruppoSelezionato){

		this.set_id(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("_id")));
		this.setCOD_GRUPPO(gruppoSelezionato.getString(gruppoSelezionato.getColumnIndex("COD_GRUPPO")));
		this.setDES_GRUPPO(gruppoSelezionato.getString(gruppoSelezionato.getColumnIndex("DES_GRUPPO")));
		this.setRISORSA(gruppoSelezionato.getString(gruppoSelezionato.getColumnIndex("RISORSA")));
		this.setID_COLORE(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("ID_COLORE")));
		this.setPRG_ORD(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("PRG_ORD")));
		this.setGG_RECUPERO(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("GG_RECUPERO")));
		this.setFLG_WARNING(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("FLG_WARNING")));
		this.setSPOSTAMENTO(gruppoSelezionato.getDouble(gruppoSelezionato.getColumnIndex("SPOSTAMENTO")));
		this.setRAPPORTO(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("RAPPORTO")));
		this.setBAR1(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("BAR1")));
		this.setBAR2(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("BAR2")));
		this.setBAR3(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("BAR3")));
		this.setBAR4(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("BAR4")));
		this.setBAR5(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("BAR5")));
		this.setCHECK1(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("CHECK1")));
		this.setCHECK2(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("CHECK2")));
		this.setCHECK3(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("CHECK3")));
		this.setNUM_INT1(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("NUM_INT1")));
		this.setNUM_INT2(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("NUM_INT2")));
		this.setNUM_INT3(gruppoSelezionato.getInt(gruppoSelezionato.getColumnIndex("NUM_INT3")));
		this.setNUM_DOUBLE1(gruppoSelezionato.getDouble(gruppoSelezionato.getColumnIndex("NUM_DOUBLE1")));
		this.setNUM_DOUBLE2(gruppoSelezionato.getDouble(gruppoSelezionato.getColumnIndex("NUM_DOUBLE2")));
		this.setNUM_DOUBLE3(gruppoSelezionato.getDouble(gruppoSelezionato.getColumnIndex("NUM_DOUBLE3")));	
		this.setNOTA1(gruppoSelezionato.getString(gruppoSelezionato.getColumnIndex("NOTA1")));
		this.setNOTA2(gruppoSelezionato.getString(gruppoSelezionato.getColumnIndex("NOTA2")));
		this.setNOTA3(gruppoSelezionato.getString(gruppoSelezionato.getColumnIndex("NOTA3")));
	}

	public void val(GymmeDB sqliteHelper, String codGruppo){
		Cursor gruppo;
		SQLiteDatabase db =  sqliteHelper.getReadableDatabase();
		// When no row has this code, val is not called and every field keeps its previous value.
		gruppo = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI WHERE COD_GRUPPO=?", new String[]{String.valueOf(codGruppo)});
		if(gruppo.getCount() >0){
			gruppo.moveToFirst();
			val(gruppo);
		}
		gruppo.close();
	}


	public static void deselezionaTuttiEser(SQLiteDatabase db){
		// This changes every row, since there is no WHERE clause.
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET PRG_ORD ='0'");
	}


	public static void deselezionaTuttiWog(SQLiteDatabase db){
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET PRG_ORD_WOG ='0'");
	}

	public static void selezionaTuttiEser(SQLiteDatabase db){
		// Each row gets its id plus one; _id 4 gets PRG_ORD 5, so rows with positive ids end up
		// non-zero, unlike after deselezionaTuttiEser.
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET PRG_ORD = _id+1");
	}

	public static void selezionaTuttiWog(SQLiteDatabase db){
		// Same scheme as selezionaTuttiEser, applied to PRG_ORD_WOG.
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET PRG_ORD_WOG = _id+1");
	}
	
	public static String descrizioneGruppo(int id, SQLiteDatabase db){
		// Stays empty when no row has this id.
		String s = "";
		Cursor c = db.rawQuery("SELECT DES_GRUPPO FROM GRUPPI_MUSCOLARI WHERE _id = " + id, null);
		if(c.getCount() > 0){
			c.moveToFirst();
			s = c.getString(c.getColumnIndex("DES_GRUPPO"));
		}
		c.close();
		return s;
	}
	
	public static String descrizioneGruppoPrimSec(int idPrim, String idSec, SQLiteDatabase db){
		String s = descrizioneGruppo(idPrim, db);
		// An empty idSec means there is no secondary group; any other value must parse as an int.
		// If id 3 has description A and id 5 has B, then idPrim 3 with idSec "5" gives "A/B".
		if(!idSec.equals("")){
			s += "/" + descrizioneGruppo(Integer.parseInt(idSec), db);
		}
		return s;
	}
}
