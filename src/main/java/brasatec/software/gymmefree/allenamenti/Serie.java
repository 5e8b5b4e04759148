/*
 * Holds one set, a row of ALLENAMENTI_SERIE, as plain fields, along with a writable database
 * opened in the constructor that is used both to load the set and to update rows. val(int) selects
 * the row by id and passes the cursor to val(Cursor), which copies each column into the fields.
 * segnaFatto, annullaFatto and invertiEsaurimento then act on the loaded _id, _id_esercizio,
 * _id_scheda and PRG_SERIE. The database fields are transient, so after deserialization they are
 * null and no database method can run; chiudiDb ends database use.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

public class Serie implements Serializable{
	
	private static final long serialVersionUID = 1;
	
	private transient GymmeDB sqliteHelper;
	private transient SQLiteDatabase db;
	
	private int _id;
	private int _id_all;
	private int _id_scheda;
	private int _id_esercizio;
	private String PRG_ALL;
	private int PRG_SCHEDA;
	private int PRG_ESER;
	private int PRG_SERIE;
	private double PESO_KG;
	private String NUM_RIP;
	private String NUM_RIP_ORI;
	private String TMP_REC; // tempo recupero programmato
	private String IND_VAR;
	private String VAL_PASSO;
	private double KCAL_SERIE;
	private String IND_TIPOATTREZZO;
	/**
	 * Mirrors the row's done flag: segnaFatto writes 1 and annullaFatto writes 0 in the database.
	 */
	private int FLG_DONE;
	/**
	 * Rows with value 1 are deleted together by eliminaTemporanee.
	 */
	private int FLG_TEMP;
	private String TIPO_GESTIONE;
	/**
	 * Kept as the string "0" or "1"; adEsaurimento compares against "1".
	 */
	private String FLG_ESAURIMENTO;    
    private int BAR1;
    private int BAR2;
    private int BAR3;
    private int BAR4;
    private int BAR5;
    private int CHECK1;
    private int CHECK2;
    private int CHECK3;
    private int NUM_INT1;
    private int NUM_INT2;
    private int NUM_INT3;
    private double NUM_DOUBLE1;
    private double NUM_DOUBLE2;
    private double NUM_DOUBLE3;    
    private String NOTA1;
    private String NOTA2;
    private String NOTA3;    
    private int TMP_ESECUZIONE; // tempo misurato di esecuzione
    
    private String UM1VAL;
    private String UM2VAL;
    private String UM3VAL;
	
	/**
	 * Opens the database and sets defaults: numbers to 0, IND_VAR, notes and unit values to empty
	 * strings, FLG_ESAURIMENTO to "0" so adEsaurimento has a non-null string to compare, and the
	 * remaining strings to null.
	 */
	public Serie(Context ctx){
		
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		
		_id = 0;
		_id_all = 0;
		_id_scheda = 0;
		_id_esercizio = 0;
		PRG_ALL = null;
		PRG_SCHEDA = 0;
		PRG_ESER = 0;
		PRG_SERIE = 0;
		PESO_KG = 0;
		NUM_RIP = null;
		NUM_RIP_ORI = null;
		TMP_REC = null; // tempo recupero programmato
		IND_VAR = "";
		VAL_PASSO = null;
		KCAL_SERIE = 0;
		IND_TIPOATTREZZO = null;
		FLG_DONE = 0;
		FLG_TEMP = 0;
		TIPO_GESTIONE = null;
		FLG_ESAURIMENTO = "0";
		BAR1 = 0;
	    BAR2 = 0;
	    BAR3 = 0;
	    BAR4 = 0;
	    BAR5 = 0;
	    CHECK1 = 0;
	    CHECK2 = 0;
	    CHECK3 = 0;
	    NUM_INT1 = 0;
	    NUM_INT2 = 0;
	    NUM_INT3 = 0;
	    NUM_DOUBLE1 = 0;
	    NUM_DOUBLE2 = 0;
	    NUM_DOUBLE3 = 0;	    
	    NOTA1 = "";
	    NOTA2 = "";
	    NOTA3 = "";
	    TMP_ESECUZIONE = 0;
	    
	    UM1VAL = "";
	    UM2VAL = "";
	    UM3VAL = "";
		
		
	}
	
	public void set_id(int idSerie){_id = idSerie;}
	public int get_id(){return _id;}
	
	public void set_id_all(int idAllenamento){_id_all = idAllenamento;}
	public int get_id_all(){return _id_all;}

	public void set_id_scheda(int idScheda){_id_scheda = idScheda;}
	public int get_id_scheda(){return _id_scheda;}

	public void set_id_esercizio(int idEsercizio){_id_esercizio = idEsercizio;}
	public int get_id_esercizio(){return _id_esercizio;}
	
	public void setPRG_ALL(String progressivoAllenamento){PRG_ALL = progressivoAllenamento;}
	public String getPRG_ALL(){return PRG_ALL;}

	public void setPRG_SCHEDA(int progressivoScheda){PRG_SCHEDA = progressivoScheda;}
	public int getPRG_SCHEDA(){return PRG_SCHEDA;}

	public void setPRG_ESER(int progressivoEsercizio){PRG_ESER = progressivoEsercizio;}
	public int getPRG_ESER(){return PRG_ESER;}
	
	public void setPRG_SERIE(int progressivoSerie){PRG_SERIE = progressivoSerie;}
	public int getPRG_SERIE(){return PRG_SERIE;}

	public void setPESO_KG(double pesoKG){PESO_KG = pesoKG;}
	public double getPESO_KG(){return PESO_KG;}
	
	public void setNUM_RIP(String numeroRipetizioni){NUM_RIP = numeroRipetizioni;}
	public String getNUM_RIP(){return NUM_RIP;}
	
	public void setTMP_REC(String s){TMP_REC = s;}
	
	/**
	 * Reads NUM_RIP of the row with id_serie from the database, not from this object's field, and
	 * returns repetitions times Opzioni.secondiMediPerRipetizione() plus 5. For example, "10" with
	 * a value of 3 gives 35. Returns 0 when no row matches. NUM_RIP must be a plain integer string
	 * or Integer.parseInt throws; the finally block still closes the cursor.
	 */
	public int getWORK_TIME(int id_serie){
		int wt = 0;
		
		Cursor c = db.rawQuery("SELECT NUM_RIP FROM ALLENAMENTI_SERIE WHERE _id = " + id_serie,null);
		
		try{
		if(c.getCount() > 0){
			
			c.moveToFirst();
			
			wt = Integer.parseInt(c.getString(c.getColumnIndex("NUM_RIP"))) * Opzioni.secondiMediPerRipetizione() + 5;
			
		}
		}finally{
		c.close();
		}
		
		return wt;
	}
	
	public String getTMP_REC(){return TMP_REC;}
	
	public void setIND_VAR(String memo){IND_VAR = memo;}
	public String getIND_VAR(){return IND_VAR;}
	
	public void setVAL_PASSO(String passoPeso){VAL_PASSO = passoPeso;}
	public String getVAL_PASSO(){return VAL_PASSO;}
	
	public void setKCAL_SERIE(double kcalSerie){KCAL_SERIE = kcalSerie;}
	public double getKCAL_SERIE(){return KCAL_SERIE;}
	
	public void setIND_TIPOATTREZZO(String tipoAttrezzo){IND_TIPOATTREZZO = tipoAttrezzo;}
	public String getIND_TIPOATTREZZO(){return IND_TIPOATTREZZO;}
	
	public void setFLG_DONE(int fatto){FLG_DONE = fatto;}
	public int getFLG_DONE(){return FLG_DONE;}

	public void setTIPO_GESTIONE(String tipoGestione){TIPO_GESTIONE = tipoGestione;}
	public String getTIPO_GESTIONE(){return TIPO_GESTIONE;}

	public void setNUM_RIP_ORI(String ripOri){NUM_RIP_ORI = ripOri;}
	public String getNUM_RIP_ORI(){return NUM_RIP_ORI;}
	
    public void setFLG_TEMP(int temp){FLG_TEMP = temp;}
    public int getFLG_TEMP(){return FLG_TEMP;}
	
	public void setFLG_ESAURIMENTO(String s){FLG_ESAURIMENTO = s;}
	public String getFLG_ESAURIMENTO(){return FLG_ESAURIMENTO;}
	
	public void setBAR1(int i){BAR1 = i;}
	public int getBAR1(){return BAR1;}
    
	public void setBAR2(int i){BAR2 = i;}
	public int getBAR2(){return BAR2;}
    
	public void setBAR3(int i){BAR3 = i;}
	public int getBAR3(){return BAR3;}
    
	public void setBAR4(int i){BAR4 = i;}
	public int getBAR4(){return BAR4;}
    
	public void setBAR5(int i){BAR5 = i;}
	public int getBAR5(){return BAR5;}
    
	public void setCHECK1(int i){CHECK1 = i;}
	public int getCHECK1(){return CHECK1;}
    
	public void setCHECK2(int i){CHECK2 = i;}
	public int getCHECK2(){return CHECK2;}
	
	public void setCHECK3(int i){CHECK3 = i;}
	public int getCHECK3(){return CHECK3;}
    
	public void setNUM_INT1(int i){NUM_INT1 = i;}
	public int getNUM_INT1(){return NUM_INT1;}
    
	public void setNUM_INT2(int i){NUM_INT2 = i;}
	public int getNUM_INT2(){return NUM_INT2;}
    
	public void setNUM_INT3(int i){NUM_INT3 = i;}
	public int getNUM_INT3(){return NUM_INT3;}
    
	public void setNUM_DOUBLE1(double d){NUM_DOUBLE1 = d;}
	public double getNUM_DOUBLE1(){return NUM_DOUBLE1;}
    
	public void setNUM_DOUBLE2(double d){NUM_DOUBLE2 = d;}
	public double getNUM_DOUBLE2(){return NUM_DOUBLE2;}
    
	public void setNUM_DOUBLE3(double d){NUM_DOUBLE3 = d;}
	public double getNUM_DOUBLE3(){return NUM_DOUBLE3;}
    
	public void setNOTA1(String s){NOTA1 = s;}
	public String getNOTA1(){return NOTA1;}
    
	public void setNOTA2(String s){NOTA2 = s;}
	public String getNOTA2(){return NOTA2;}
    
	public void setNOTA3(String s){NOTA3 = s;}
	public String getNOTA3(){return NOTA3;}
	
	public void setTMP_ESECUZIONE(int i){TMP_ESECUZIONE = i;}
	public int getTMP_ESECUZIONE(){return TMP_ESECUZIONE;}
	
	public void setUM1VAL(String s){UM1VAL = s;}
	public String getUM1VAL(){return UM1VAL;}
	
	public void setUM2VAL(String s){UM2VAL = s;}
	public String getUM2VAL(){return UM2VAL;}
	
	public void setUM3VAL(String s){UM3VAL = s;}
	public String getUM3VAL(){return UM3VAL;}
    
	
	/**
	 * Copies every column of the cursor's current row into the fields, so the cursor must already
	 * be on a row and include all these columns. It neither moves nor closes the cursor, so the
	 * caller keeps ownership. TIPO_GESTIONE is not read here and keeps its previous value.
	 */
	public void val(Cursor c){
		
		_id = c.getInt(c.getColumnIndex("_id"));
		_id_scheda = c.getInt(c.getColumnIndex("_id_scheda"));
		_id_all = c.getInt(c.getColumnIndex("_id_all"));
		_id_esercizio = c.getInt(c.getColumnIndex("_id_esercizio"));
		PRG_ALL = c.getString(c.getColumnIndex("PRG_ALL"));
		PRG_SCHEDA = c.getInt(c.getColumnIndex("PRG_SCHEDA"));
		PRG_ESER = c.getInt(c.getColumnIndex("PRG_ESER"));
		PRG_SERIE = c.getInt(c.getColumnIndex("PRG_SERIE"));
		PESO_KG = c.getDouble(c.getColumnIndex("PESO_KG"));
		NUM_RIP = c.getString(c.getColumnIndex("NUM_RIP"));
		TMP_REC = c.getString(c.getColumnIndex("TMP_REC"));
		IND_VAR = c.getString(c.getColumnIndex("IND_VAR"));
		VAL_PASSO = c.getString(c.getColumnIndex("VAL_PASSO"));
		KCAL_SERIE = c.getDouble(c.getColumnIndex("KCAL_SERIE"));
		IND_TIPOATTREZZO = c.getString(c.getColumnIndex("IND_TIPOATTREZZO"));
		FLG_DONE = c.getInt(c.getColumnIndex("FLG_DONE"));
		NUM_RIP_ORI = c.getString(c.getColumnIndex("NUM_RIP_ORI"));
		FLG_TEMP = c.getInt(c.getColumnIndex("FLG_TEMP"));
		FLG_ESAURIMENTO = c.getString(c.getColumnIndex("FLG_ESAURIMENTO"));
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
	    TMP_ESECUZIONE = c.getInt(c.getColumnIndex("TMP_ESECUZIONE"));	    
	    UM1VAL = c.getString(c.getColumnIndex("UM1VAL"));
	    UM2VAL = c.getString(c.getColumnIndex("UM2VAL"));
	    UM3VAL = c.getString(c.getColumnIndex("UM3VAL"));
		
	}
	
	/**
	 * Loads the row with that _id. When none exists the fields are left unchanged and the caller
	 * gets no signal.
	 */
	public void val(int id_serie){
		
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id = " + id_serie,null);
		
		if(c.getCount() > 0){
			
			c.moveToFirst();
			
			val(c);
			
		}
		
		c.close();
		
	}
	
	/**
	 * Deletes by the given id, independent of the row loaded into this object.
	 */
	public void elimina(int id_serie){
		
		db.delete("ALLENAMENTI_SERIE","_id="+ id_serie,null);
		
	}
	
	/**
	 * Removes every row flagged FLG_TEMP = 1 across all workouts, not only those of the loaded
	 * set.
	 */
	public void eliminaTemporanee(){
		
		db.delete("ALLENAMENTI_SERIE","FLG_TEMP=1",null);
		
	}
	
	/**
	 * True only when the exercise has exactly one set row; zero or several give false. COUNT
	 * always yields one row, so moveToFirst needs no check.
	 */
	public boolean unicaSerie(int id_esercizio){
		
		boolean unaSerieRimasta = false;
		
		Cursor serie = db.rawQuery("SELECT COUNT(_id) AS NUM_SERIE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " + id_esercizio,null);
		serie.moveToFirst();
		
		if(serie.getInt(serie.getColumnIndex("NUM_SERIE")) == 1)
			unaSerieRimasta = true;
		
		serie.close();
		
		return unaSerieRimasta;
		
	}
	
	/**
	 * Marks the loaded set done. With an empty sset only this row is updated, by _id. Otherwise
	 * sset is matched against SUPERSET_WNEXT, and every set in this scheda with the same PRG_SERIE
	 * under any exercise of that superset is marked. For example, PRG_SERIE 2 in superset "3"
	 * marks set 2 of each exercise tagged "3". The FLG_DONE = 0 condition leaves rows already done
	 * untouched; sset must not be null.
	 */
	public void segnaFatto(String sset){
		
		if(sset.equals("")){// SERIE NON SUPERSET
			
	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 1 WHERE _id =" + _id +" AND FLG_DONE = 0");
	        
	      }else{// SERIE APPARTENENTE A UN SUPERSET
	      
	        // segna fatta la serie con lo stesso progressivo in tutti gli esercizi del superset
	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 1 WHERE PRG_SERIE = " + PRG_SERIE + " AND FLG_DONE = 0" +
	        		" AND EXISTS " +
	        		" (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE SUPERSET_WNEXT = ? AND _id = ALLENAMENTI_SERIE._id_esercizio) AND _id_scheda = " + _id_scheda,
	        		new Object[]{sset});
	        
	      }
	}
	
	
	/**
	 * Undoes the most recently done set of the loaded exercise rather than necessarily this row.
	 * Without a superset, the done set with the highest PRG_SERIE is reset by its id. With a
	 * superset, that PRG_SERIE is reset across the superset's exercises in this scheda. When
	 * nothing is done, both helpers return 0, so the update targets id 0 or PRG_SERIE 0.
	 */
	public void annullaFatto(String sset){
		
		if(sset.equals("")){// SERIE NON SUPERSET
			
	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 0 WHERE _id =" + idUltimaSerieFatta()); 
	        
	      }else{// SERIE APPARTENENTE A UN SUPERSET
	      
	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 0 WHERE PRG_SERIE = " + prgUltimaSerieFatta() + " AND FLG_DONE = 1" +
	        		" AND EXISTS " +
	        		" (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE SUPERSET_WNEXT = ? AND _id = ALLENAMENTI_SERIE._id_esercizio) AND _id_scheda = " + _id_scheda,
	        		new Object[]{sset});
	        
	      }

	}
	
	/**
	 * Returns the _id of the first row among the done sets of _id_esercizio, ordered by PRG_SERIE
	 * descending, which is the highest-numbered done set, or 0 when there is none. On an empty
	 * cursor moveToFirst only returns false, so the count check guards the read.
	 */
	private int idUltimaSerieFatta(){
		
		int i = 0;

		Cursor c = db.rawQuery("SELECT _id, PRG_SERIE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " +
				_id_esercizio +
				" AND FLG_DONE = 1 ORDER BY PRG_SERIE DESC",
				null);
		
		c.moveToFirst();
		
		if(c.getCount() > 0){
			
			i = c.getInt(c.getColumnIndex("_id"));
			
		}
		
		c.close();
		
		return i;
		
	}
	
	/**
	 * Uses the same query as idUltimaSerieFatta but returns PRG_SERIE instead. For example, with
	 * sets 1 and 2 done it gives 2, and with none done it gives 0.
	 */
	private int prgUltimaSerieFatta(){
		
		int i = 0;

		Cursor c = db.rawQuery("SELECT _id, PRG_SERIE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " +
				_id_esercizio +
				" AND FLG_DONE = 1 ORDER BY PRG_SERIE DESC",
				null);
		
		c.moveToFirst();
		
		if(c.getCount() > 0){
			
			i = c.getInt(c.getColumnIndex("PRG_SERIE"));
			
		}
		
		c.close();
		
		return i;
		
	}
	
	/**
	 * After this call every method that queries or updates the database fails, so it must come
	 * after all other database use.
	 */
	public void chiudiDb(){
		
		db.close();
		sqliteHelper.close();
		
	}
	
	/**
	 * True only for the exact string "1"; any other value, including "0", gives false.
	 */
	public boolean adEsaurimento(){ 
		
		boolean b = false;
		
		if(FLG_ESAURIMENTO.equals("1"))
			b = true;
		
		return b;
		
	}  
  
  	/**
  	 * Toggles using the caller's es and idSerie, not the loaded state: "0" writes '1' and any
  	 * other value writes '0'. The in-memory flag is set to the same value even when idSerie
  	 * differs from _id.
  	 */
  	public void invertiEsaurimento(int idSerie, String es){ 
  		
  		if(es.equals("0")){
  	        
  	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_ESAURIMENTO = '1' WHERE _id = " + idSerie); 
  	        FLG_ESAURIMENTO = "1";
  	        
  	      }else{
  	        
  	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_ESAURIMENTO = '0' WHERE _id = " + idSerie); 
  	        FLG_ESAURIMENTO = "0";
  	      }    	
  	}
  	
  	/**
  	 * Toggles the loaded row by _id, deciding from the in-memory flag, and writes the same value
  	 * to both the database and the field so they stay in step.
  	 */
  	public void invertiEsaurimento(){ 

  		if(adEsaurimento()){
  	        
  	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_ESAURIMENTO = '0' WHERE _id = " + _id); 
  	        FLG_ESAURIMENTO = "0";
  	        
  	      }else{
  	        
  	        db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_ESAURIMENTO = '1' WHERE _id = " + _id); 
  	        FLG_ESAURIMENTO = "1";
  	      }    	
  	}
	
}
