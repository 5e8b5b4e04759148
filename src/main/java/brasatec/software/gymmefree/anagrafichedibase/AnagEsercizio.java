/*
 * Holds one exercise as a serializable bean whose fields mirror the columns of ESERCIZI_VIEW, and
 * moves it between that bean and SQLite. A blank record is prepared with nuovo, which asks
 * prossimoId for the next key, while the val overloads fill every field from a cursor row, fetched
 * by numeric id or by RISORSA. The id and RISORSA loaded this way drive the follow-up queries:
 * cardio looks up the equipment type in TIPI_ATTREZZO, and the massimale methods read
 * MASSIMALI_RECORD. The static methods flip the PREFERITO and ESCLUDI_GEN flags straight in
 * ESERCIZI without touching any in-memory instance, so a caller must reload with val to see the
 * change.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;

public class AnagEsercizio implements Serializable
{
    /**
     * A fixed value keeps standard Java serialization of older instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    
    

    /**
     * Stays -1 until nuovo or one of the val overloads assigns an id, so -1 marks an instance that
     * was never prepared or loaded.
     */
    private int _id = -1;
    
    private String DES_ESER = null;
    /**
     * Flags and codes here are kept as text such as "0" and "1", matching the quoted values the
     * static update methods write.
     */
    private String COD_GRUPPO = "0";
    private String COD_SUBGRUPPO = "";
    private String RISORSA = null;
    private double VAL_PASSO = 0;
    private String IND_TIPOATTREZZO = null;
    private String FLG_STANDARD = null;
    
    private String RISORSA_ATTREZZO = null;
    private String RISORSA_DESCRIZIONE = null;
    
    private String NOTA = null;
    
    private String REG1 = null;
    private String REG2 = null;
    private String REG3 = null;
    
    private String DES_REG1 = null;
    private String DES_REG2 = null;
    private String DES_REG3 = null;

    /**
     * Defaults to "0" here, but nuovo sets it to "1", so a new exercise starts as a favourite only
     * when it goes through nuovo.
     */
    private String PREFERITO = "0";
    
    private String ESCLUDI_GEN = "0";
    
    private String FLG_BENCHMARK = "0";
    
    private String WOG_BASE = "0";
    private String WOG_DA_LIVELLO = "0";
    private String WOG_MULTIARTICOLARE = "0";
    
    /**
     * Never read as stored: getRISORSA_NOTA rebuilds it from RISORSA on every call, so a value
     * from the setter is lost at the next read.
     */
    private String RISORSA_NOTA;
    
    // massimali
    private String MASSIMALE = null;
    private String MASSIMALE_DATA = null;
    
    /**
     * Set to "NEW" only by nuovo or through the setter; no val overload reads or clears it, so a
     * loaded instance keeps whatever value it held before.
     */
    private String TIPO_GESTIONE = null;
    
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
    
    private String TARGET = "0";
    
    /**
     * Default share for the main subgroup; the three extra subgroups start at 0 with empty codes,
     * both here and after nuovo.
     */
    private int PERC_SUBGRUPPO = 50;
    
    private String COD_SUBGRUPPO2 = "";
    private int PERC_SUBGRUPPO2 = 0;
    
    private String COD_SUBGRUPPO3 = "";
    private int PERC_SUBGRUPPO3 = 0;
    
    private String COD_SUBGRUPPO4 = "";
    private int PERC_SUBGRUPPO4 = 0;
    
    private int PERC_CORPO = 0;
    
    private int BENCHMARK = 0;
    
    private String UM1 = "";
    private String UM2 = "";
    private String UM3 = "";

    /**
     * Starts at 1 rather than 0, and nuovo resets it to 1.
     */
    private int MOLT_RIP = 1;
    
    
    
    
    
    
    /**
     * Resets the instance for a new exercise and takes the next free id from the database. Nothing
     * is inserted, so the id is only computed, not reserved: it stays free until a row with it is
     * written. Fields not assigned below keep their current values, for example RISORSA_ATTREZZO,
     * NOTA, the REG and DES_REG fields, MASSIMALE, and the BAR, CHECK, NUM and NOTA1-3 fields.
     * Call it on a fresh instance if those must hold their declared defaults.
     */
    public void nuovo(SQLiteDatabase db)
    {
    	_id = prossimoId(db);
    	TIPO_GESTIONE = "NEW";
		this.RISORSA = "";
		this.FLG_STANDARD = "0";
		this.DES_ESER = "";
		// The step becomes 1, whereas the field's declared default is 0.
		this.VAL_PASSO = 1;
		this.IND_TIPOATTREZZO = "1";
		this.COD_GRUPPO = "0";
		this.COD_SUBGRUPPO = "";
		this.PREFERITO = "1";
		this.ESCLUDI_GEN = "0";
		this.WOG_BASE = "0";
		this.WOG_DA_LIVELLO = "0";
		this.FLG_BENCHMARK = "0";
		this.WOG_MULTIARTICOLARE = "0";
	    this.TARGET = "0";
	    this.PERC_SUBGRUPPO = 50;
	    this.COD_SUBGRUPPO2 = "";
	    this.PERC_SUBGRUPPO2 = 0;
	    this.COD_SUBGRUPPO3 = "";
	    this.PERC_SUBGRUPPO3 = 0;
	    this.COD_SUBGRUPPO4 = "";
	    this.PERC_SUBGRUPPO4 = 0;
	    this.PERC_CORPO = 0;
		this.BENCHMARK = 0;
		this.UM1 = "";
		this.UM2 = "";
		this.UM3 = "";
		this.MOLT_RIP = 1;
    }
    
    
    
    
    /**
     * Returns one more than the highest _id in ESERCIZI. Gaps are not reused: with ids 1, 2 and 7
     * the result is 8, not 3.
     */
    public int prossimoId(SQLiteDatabase db)
    {
    	int prossimoId = 1;
    	
    	// The aggregate always yields exactly one row, so moveToFirst succeeds even on an empty
    	// table.
    	Cursor c = db.rawQuery("SELECT max(_id) + 1 as ID FROM ESERCIZI", null);
	    c.moveToFirst();
		
	    // empty table: max(_id) is NULL, so keep 1
	    if (c.getInt(c.getColumnIndex("ID")) != 0)
	    {
	       // Read again only when non-zero, so a table whose max(_id)+1 evaluates to 0 also falls
	       // back to 1.
	       prossimoId = c.getInt(c.getColumnIndex("ID"));
	    }
	    // Only the cursor is closed; the database belongs to the caller and stays open.
	    c.close();
	    
	    return prossimoId;
    }
    
    
    
    
    
    public void set_id(int _id)
    {
        this._id = _id;
    }

    public int get_id()
    {
        return this._id;
    }

    public void setDES_ESER(String DES_ESER)
    {
        this.DES_ESER = DES_ESER;
    }

    public String getDES_ESER()
    {
        return this.DES_ESER;
    }

    public void setCOD_GRUPPO(String COD_GRUPPO)
    {
        this.COD_GRUPPO = COD_GRUPPO;
    }

    public String getCOD_GRUPPO()
    {
        return this.COD_GRUPPO;
    }
    
    public void setCOD_SUBGRUPPO(String COD_SUBGRUPPO)
    {
        this.COD_SUBGRUPPO = COD_SUBGRUPPO;
    }

    public String getCOD_SUBGRUPPO()
    {
        return this.COD_SUBGRUPPO;
    }

    public void setRISORSA(String RISORSA)
    {
        this.RISORSA = RISORSA;
    }

    public String getRISORSA()
    {
        return this.RISORSA;
    }
    
    public void setVAL_PASSO(double VAL_PASSO)
    {
        this.VAL_PASSO = VAL_PASSO;
    }

    public double getVAL_PASSO()
    {
        return this.VAL_PASSO;
    }
    
    public void setIND_TIPOATTREZZO(String IND_TIPOATTREZZO)
    {
        this.IND_TIPOATTREZZO = IND_TIPOATTREZZO;
    }

    public String getIND_TIPOATTREZZO()
    {
        return this.IND_TIPOATTREZZO;
    }

    public void setFLG_STANDARD(String FLG_STANDARD)
    {
        this.FLG_STANDARD = FLG_STANDARD;
    }

    public String getFLG_STANDARD()
    {
        return this.FLG_STANDARD;
    }

    public void setRISORSA_ATTREZZO(String RISORSA_ATTREZZO)
    {
        this.RISORSA_ATTREZZO = RISORSA_ATTREZZO;
    }

    public String getRISORSA_ATTREZZO()
    {
        return this.RISORSA_ATTREZZO;
    }
    
    public void setTIPO_GESTIONE(String TIPO_GESTIONE)
    {
        this.TIPO_GESTIONE = TIPO_GESTIONE;
    }

    public String getTIPO_GESTIONE()
    {
        return this.TIPO_GESTIONE;
    }
    
    public void setRISORSA_DESCRIZIONE(String RISORSA_DESCRIZIONE)
    {
        this.RISORSA_DESCRIZIONE = RISORSA_DESCRIZIONE;
    }

    public String getRISORSA_DESCRIZIONE()
    {
        return this.RISORSA_DESCRIZIONE;
    }
    
	public void setNOTA(String NOTA) 
	{
		this.NOTA = NOTA;
	}

	public String getNOTA() 
	{
		return this.NOTA;
	}
	
	public void setREG1(String REG1) 
	{
		this.REG1 = REG1;
	}

	public String getREG1() 
	{
		return this.REG1;
	}
    
	public void setREG2(String REG2) 
	{
		this.REG2 = REG2;
	}

	public String getREG2() 
	{
		return this.REG2;
	}
	
	public void setREG3(String REG3) 
	{
		this.REG3 = REG3;
	}

	public String getREG3() 
	{
		return this.REG3;
	}
    
	public void setDES_REG1(String DES_REG1) 
	{
		this.DES_REG1 = DES_REG1;
	}

	public String getDES_REG1() 
	{
		return this.DES_REG1;
	}
	
	public void setDES_REG2(String DES_REG2) 
	{
		this.DES_REG2 = DES_REG2;
	}

	public String getDES_REG2() 
	{
		return this.DES_REG2;
	}
	
	public void setDES_REG3(String DES_REG3) 
	{
		this.DES_REG3 = DES_REG3;
	}

	public String getDES_REG3() 
	{
		return this.DES_REG3;
	}
	
    public void setPREFERITO(String PREFERITO)
    {
        this.PREFERITO = PREFERITO;
    }

    public String getPREFERITO()
    {
        return this.PREFERITO;
    }
    
    public void setESCLUDI_GEN(String ESCLUDI_GEN)
    {
        this.ESCLUDI_GEN = ESCLUDI_GEN;
    }

    public String getESCLUDI_GEN()
    {
        return this.ESCLUDI_GEN;
    }

    public void setWOG_BASE(String WOG_BASE)
    {
        this.WOG_BASE = WOG_BASE;
    }

    public String getWOG_BASE()
    {
        return this.WOG_BASE;
    }
    
    public void setWOG_DA_LIVELLO(String WOG_DA_LIVELLO)
    {
        this.WOG_DA_LIVELLO = WOG_DA_LIVELLO;
    }

    public String getWOG_DA_LIVELLO()
    {
        return this.WOG_DA_LIVELLO;
    }
    
    public void setWOG_MULTIARTICOLARE(String WOG_MULTIARTICOLARE)
    {
        this.WOG_MULTIARTICOLARE = WOG_MULTIARTICOLARE;
    }

    public String getWOG_MULTIARTICOLARE()
    {
        return this.WOG_MULTIARTICOLARE;
    }
    
    public void setRISORSA_NOTA(String RISORSA_NOTA)
    {
        this.RISORSA_NOTA = RISORSA_NOTA;
    }

    public String getRISORSA_NOTA()
    {
        // Derived rather than stored: RISORSA "abc" gives "abc_nota", and a null RISORSA gives
        // "null_nota" through Java string concatenation.
        RISORSA_NOTA = RISORSA  + "_nota";
        return this.RISORSA_NOTA;
    }
    
    public void setFLG_BENCHMARK(String FLG_BENCHMARK)
    {
        this.FLG_BENCHMARK = FLG_BENCHMARK;
    }

    public String getFLG_BENCHMARK()
    {
        return this.FLG_BENCHMARK;
    }
    
    public void setMASSIMALE(String MASSIMALE)
    {
        this.MASSIMALE = MASSIMALE;
    }

    public String getMASSIMALE()
    {
        return this.MASSIMALE;
    }
    
    public void setMASSIMALE_DATA(String MASSIMALE_DATA)
    {
        this.MASSIMALE_DATA = MASSIMALE_DATA;
    }

    public String getMASSIMALE_DATA()
    {
        return this.MASSIMALE_DATA;
    }
    
    public void setBAR1(int BAR1) 
    {
        this.BAR1 = BAR1;
    }

    public int getBAR1() 
    {
        return this.BAR1;
    }
    
    public void setBAR2(int BAR2) 
    {
        this.BAR2 = BAR2;
    }

    public int getBAR2() 
    {
        return this.BAR2;
    }
    
    public void setBAR3(int BAR3) 
    {
        this.BAR3 = BAR3;
    }

    public int getBAR3() 
    {
        return this.BAR3;
    }

    public void setBAR4(int BAR4) 
    {
        this.BAR4 = BAR4;
    }

    public int getBAR4() 
    {
        return this.BAR4;
    }

    public void setBAR5(int BAR5) 
    {
        this.BAR5 = BAR5;
    }

    public int getBAR5() 
    {
        return this.BAR5;
    }
    
    public void setCHECK1(int CHECK1) 
    {
        this.CHECK1 = CHECK1;
    }

    public int getCHECK1() 
    {
        return this.CHECK1;
    }
    
    public void setCHECK2(int CHECK2) 
    {
        this.CHECK2 = CHECK2;
    }

    public int getCHECK2() 
    {
        return this.CHECK2;
    }
    
    public void setCHECK3(int CHECK3) 
    {
        this.CHECK3 = CHECK3;
    }

    public int getCHECK3() 
    {
        return this.CHECK3;
    }

    public void setNUM_INT1(int NUM_INT1) 
    {
        this.NUM_INT1 = NUM_INT1;
    }

    public int getNUM_INT1() 
    {
        return this.NUM_INT1;
    }
    
    public void setNUM_INT2(int NUM_INT2) 
    {
        this.NUM_INT2 = NUM_INT2;
    }

    public int getNUM_INT2() 
    {
        return this.NUM_INT2;
    }
    
    public void setNUM_INT3(int NUM_INT3) 
    {
        this.NUM_INT3 = NUM_INT3;
    }

    public int getNUM_INT3() 
    {
        return this.NUM_INT3;
    }
    
    public void setNUM_DOUBLE1(double NUM_DOUBLE1) 
    {
        this.NUM_DOUBLE1 = NUM_DOUBLE1;
    }

    public double getNUM_DOUBLE1() 
    {
        return this.NUM_DOUBLE1;
    }
    
    public void setNUM_DOUBLE2(double NUM_DOUBLE2) 
    {
        this.NUM_DOUBLE2 = NUM_DOUBLE2;
    }

    public double getNUM_DOUBLE2() 
    {
        return this.NUM_DOUBLE2;
    }
    
    public void setNUM_DOUBLE3(double NUM_DOUBLE3) 
    {
        this.NUM_DOUBLE3 = NUM_DOUBLE3;
    }

    public double getNUM_DOUBLE3() 
    {
        return this.NUM_DOUBLE3;
    }

    public void setNOTA1(String NOTA1) 
    {
        this.NOTA1 = NOTA1;
    }

    public String getNOTA1() 
    {
        return this.NOTA1;
    }
    
    public void setNOTA2(String NOTA2) 
    {
        this.NOTA2 = NOTA2;
    }

    public String getNOTA2() 
    {
        return this.NOTA2;
    }
    
    public void setNOTA3(String NOTA3) 
    {
        this.NOTA3 = NOTA3;
    }

    public String getNOTA3() 
    {
        return this.NOTA3;
    }
    
    public void setTARGET(String TARGET) 
    {
        this.TARGET = TARGET;
    }

    public String getTARGET() 
    {
        return this.TARGET;
    }
    
    /**
     * Parses the textual TARGET on every call: "12.5" gives 12.5 and the default "0" gives 0.0.
     * Text that is not a number throws NumberFormatException, and a null TARGET throws
     * NullPointerException.
     */
    public double getTARGET_d() 
    {
    	double TARGET_d = 0;
    	
    	TARGET_d = Double.parseDouble(this.TARGET);
    	
        return TARGET_d;
    }
    
    public void setPERC_SUBGRUPPO(int PERC_SUBGRUPPO) 
    {
        this.PERC_SUBGRUPPO = PERC_SUBGRUPPO;
    }

    public int getPERC_SUBGRUPPO() 
    {
        return this.PERC_SUBGRUPPO;
    }
    
    public void setCOD_SUBGRUPPO2(String COD_SUBGRUPPO2) 
    {
        this.COD_SUBGRUPPO2 = COD_SUBGRUPPO2;
    }

    public String getCOD_SUBGRUPPO2() 
    {
        return this.COD_SUBGRUPPO2;
    }
    
    public void setPERC_SUBGRUPPO2(int PERC_SUBGRUPPO2) 
    {
        this.PERC_SUBGRUPPO2 = PERC_SUBGRUPPO2;
    }

    public int getPERC_SUBGRUPPO2() 
    {
        return this.PERC_SUBGRUPPO2;
    }
    
    public void setCOD_SUBGRUPPO3(String COD_SUBGRUPPO3) 
    {
        this.COD_SUBGRUPPO3 = COD_SUBGRUPPO3;
    }

    public String getCOD_SUBGRUPPO3() 
    {
        return this.COD_SUBGRUPPO3;
    }
    
    public void setPERC_SUBGRUPPO3(int PERC_SUBGRUPPO3) 
    {
        this.PERC_SUBGRUPPO3 = PERC_SUBGRUPPO3;
    }

    public int getPERC_SUBGRUPPO3() 
    {
        return this.PERC_SUBGRUPPO3;
    }
    
    public void setCOD_SUBGRUPPO4(String COD_SUBGRUPPO4) 
    {
        this.COD_SUBGRUPPO4 = COD_SUBGRUPPO4;
    }

    public String getCOD_SUBGRUPPO4() 
    {
        return this.COD_SUBGRUPPO4;
    }
    
    public void setPERC_SUBGRUPPO4(int PERC_SUBGRUPPO4) 
    {
        this.PERC_SUBGRUPPO4 = PERC_SUBGRUPPO4;
    }

    public int getPERC_SUBGRUPPO4() 
    {
        return this.PERC_SUBGRUPPO4;
    }
    
    public void setPERC_CORPO(int PERC_CORPO) 
    {
        this.PERC_CORPO = PERC_CORPO;
    }

    public int getPERC_CORPO() 
    {
        return this.PERC_CORPO;
    }
    
    public void setBENCHMARK(int BENCHMARK) 
    {
        this.BENCHMARK = BENCHMARK;
    }

    public int getBENCHMARK() 
    {
        return this.BENCHMARK;
    }
    
    public void setUM1(String UM1) 
    {
        this.UM1 = UM1;
    }

    public String getUM1() 
    {
        return this.UM1;
    }
    
    public void setUM2(String UM2) 
    {
        this.UM2 = UM2;
    }

    public String getUM2() 
    {
        return this.UM2;
    }
    
    public void setUM3(String UM3) 
    {
        this.UM3 = UM3;
    }

    public String getUM3() 
    {
        return this.UM3;
    }

    public void setMOLT_RIP(int MOLT_RIP) 
    {
        this.MOLT_RIP = MOLT_RIP;
    }

    public int getMOLT_RIP() 
    {
        return this.MOLT_RIP;
    }

    
    
    
    
    
    
    /**
     * Reports whether this exercise's equipment type is marked as cardio in TIPI_ATTREZZO, using
     * IND_TIPOATTREZZO as the key, so that field must be set first.
     */
    public boolean cardio(SQLiteDatabase db)
    {
    	// The initial true is overridden unless CARDIO equals exactly 1.
    	boolean cardio = true;
    	int i_cardio;
    	
    	Cursor c = db.rawQuery("SELECT CARDIO FROM TIPI_ATTREZZO WHERE IND_TIPOATTREZZO = ?", new String[] { String.valueOf(this.IND_TIPOATTREZZO) });
    	
    	// With no matching type row, this stays 0 and the result is false. If several rows match,
    	// only the first is read.
    	i_cardio = 0;
    	
	    if (c.moveToFirst())
	    {
	       i_cardio = c.getInt(c.getColumnIndex("CARDIO"));
	    }

	    // The cursor is closed before the decision, and the caller's database is left open.
	    c.close();
	    
	    if (i_cardio != 1)
    	{
	    	cardio = false;
    	}
    		
    	return cardio;
    }
    
    
    
    
    
    /**
     * Copies every column of the cursor's current row into the fields. The caller must have
     * positioned the cursor on a row, and the row must contain all the columns named below. This
     * is why the other overloads query ESERCIZI_VIEW, which provides them all. TIPO_GESTIONE and
     * RISORSA_NOTA are not assigned here.
     */
    public void val(Cursor cEser)
    {
    	this._id = cEser.getInt(cEser.getColumnIndex("_id"));
    	this.DES_ESER = cEser.getString(cEser.getColumnIndex("DES_ESER"));
    	this.COD_GRUPPO = cEser.getString(cEser.getColumnIndex("COD_GRUPPO"));
    	this.COD_SUBGRUPPO = cEser.getString(cEser.getColumnIndex("COD_SUBGRUPPO"));
    	this.RISORSA = cEser.getString(cEser.getColumnIndex("RISORSA"));
    	this.VAL_PASSO = cEser.getDouble(cEser.getColumnIndex("VAL_PASSO"));
    	this.IND_TIPOATTREZZO = cEser.getString(cEser.getColumnIndex("IND_TIPOATTREZZO"));
    	this.FLG_STANDARD = cEser.getString(cEser.getColumnIndex("FLG_STANDARD"));
    	this.RISORSA_ATTREZZO = cEser.getString(cEser.getColumnIndex("RISORSA_ATTREZZO"));
    	this.NOTA = cEser.getString(cEser.getColumnIndex("NOTA"));
    	this.REG1 = cEser.getString(cEser.getColumnIndex("REG1"));
    	this.REG2 = cEser.getString(cEser.getColumnIndex("REG2"));
    	this.REG3 = cEser.getString(cEser.getColumnIndex("REG3"));
    	this.DES_REG1 = cEser.getString(cEser.getColumnIndex("DES_REG1"));
    	this.DES_REG2 = cEser.getString(cEser.getColumnIndex("DES_REG2"));
    	this.DES_REG3 = cEser.getString(cEser.getColumnIndex("DES_REG3"));
		this.PREFERITO = cEser.getString(cEser.getColumnIndex("PREFERITO"));
		this.ESCLUDI_GEN = cEser.getString(cEser.getColumnIndex("ESCLUDI_GEN"));
		this.WOG_BASE = cEser.getString(cEser.getColumnIndex("WOG_BASE"));
		this.WOG_DA_LIVELLO = cEser.getString(cEser.getColumnIndex("WOG_DA_LIVELLO"));
		this.FLG_BENCHMARK = cEser.getString(cEser.getColumnIndex("FLG_BENCHMARK"));
		this.WOG_MULTIARTICOLARE = cEser.getString(cEser.getColumnIndex("WOG_MULTIARTICOLARE"));
		this.MASSIMALE = cEser.getString(cEser.getColumnIndex("MASSIMALE"));
		this.MASSIMALE_DATA = cEser.getString(cEser.getColumnIndex("MASSIMALE_DATA"));
		this.BAR1 = cEser.getInt(cEser.getColumnIndex("BAR1"));
		this.BAR2 = cEser.getInt(cEser.getColumnIndex("BAR2"));
		this.BAR3 = cEser.getInt(cEser.getColumnIndex("BAR3"));
		this.BAR4 = cEser.getInt(cEser.getColumnIndex("BAR4"));
		this.BAR5 = cEser.getInt(cEser.getColumnIndex("BAR5"));
		this.CHECK1 = cEser.getInt(cEser.getColumnIndex("CHECK1"));
		this.CHECK2 = cEser.getInt(cEser.getColumnIndex("CHECK2"));
		this.CHECK3 = cEser.getInt(cEser.getColumnIndex("CHECK3"));
		this.NUM_INT1 = cEser.getInt(cEser.getColumnIndex("NUM_INT1"));
		this.NUM_INT2 = cEser.getInt(cEser.getColumnIndex("NUM_INT2"));
		this.NUM_INT3 = cEser.getInt(cEser.getColumnIndex("NUM_INT3"));
		this.NUM_DOUBLE1 = cEser.getDouble(cEser.getColumnIndex("NUM_DOUBLE1"));
		this.NUM_DOUBLE2 = cEser.getDouble(cEser.getColumnIndex("NUM_DOUBLE2"));
		this.NUM_DOUBLE3 = cEser.getDouble(cEser.getColumnIndex("NUM_DOUBLE3"));
		this.NOTA1 = cEser.getString(cEser.getColumnIndex("NOTA1"));
		this.NOTA2 = cEser.getString(cEser.getColumnIndex("NOTA2"));
		this.NOTA3 = cEser.getString(cEser.getColumnIndex("NOTA3"));
        this.TARGET = cEser.getString(cEser.getColumnIndex("TARGET"));
        this.PERC_SUBGRUPPO = cEser.getInt(cEser.getColumnIndex("PERC_SUBGRUPPO"));
        this.COD_SUBGRUPPO2 = cEser.getString(cEser.getColumnIndex("COD_SUBGRUPPO2"));
        this.PERC_SUBGRUPPO2 = cEser.getInt(cEser.getColumnIndex("PERC_SUBGRUPPO2"));
        this.COD_SUBGRUPPO3 = cEser.getString(cEser.getColumnIndex("COD_SUBGRUPPO3"));
        this.PERC_SUBGRUPPO3 = cEser.getInt(cEser.getColumnIndex("PERC_SUBGRUPPO3"));
        this.COD_SUBGRUPPO4 = cEser.getString(cEser.getColumnIndex("COD_SUBGRUPPO4"));
        this.PERC_SUBGRUPPO4 = cEser.getInt(cEser.getColumnIndex("PERC_SUBGRUPPO4"));
        this.PERC_CORPO = cEser.getInt(cEser.getColumnIndex("PERC_CORPO"));
        this.BENCHMARK = cEser.getInt(cEser.getColumnIndex("BENCHMARK"));
        this.UM1 = cEser.getString(cEser.getColumnIndex("UM1"));
        this.UM2 = cEser.getString(cEser.getColumnIndex("UM2"));
        this.UM3 = cEser.getString(cEser.getColumnIndex("UM3"));
        this.MOLT_RIP = cEser.getInt(cEser.getColumnIndex("MOLT_RIP"));
    }
    
    
    
    
    
    /**
     * Loads the exercise with the given id, opening and closing its own database connection, so it
     * needs no open database from the caller.
     */
    public void val(int id, Context context)
    {
    	GymmeDB dbHelper = new GymmeDB(context);
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	
	    // The int id is concatenated straight into the SQL. Only the first matching row is used.
	    Cursor cEser = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + id, null);
	    
	    // With no matching row, the instance keeps its previous values, including _id. Callers can
	    // compare get_id with the requested id to detect a miss.
	    if (cEser.getCount() > 0)
	    {
	    	cEser.moveToFirst();
	    	this.val(cEser);
	    }
	    
	    cEser.close();
	    
	    // The database is closed before the helper, so no cursor or connection from this call
	    // outlives it.
	    db.close();
	    dbHelper.close();
    }
    
    
    
    
    
    /**
     * Same as the id overload, but matches on RISORSA through a bound parameter. A null sRisorsa
     * is passed as the text "null" rather than an SQL NULL.
     */
    public void val(String sRisorsa, Context context)
    {
    	GymmeDB dbHelper = new GymmeDB(context);
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	
	    Cursor cEser = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE RISORSA = ?", new String[] { String.valueOf(sRisorsa) });
	    
	    if (cEser.getCount() > 0)
	    {
	    	cEser.moveToFirst();
	    	this.val(cEser);
	    }
	    
	    cEser.close();
	    
	    db.close();
	    dbHelper.close();
    }
    
    
    
    
    
    /**
     * Builds a display line for the recorded maximum of this exercise's RISORSA: the localized
     * date, " >> ", the value, a space, then the weight unit from Opzioni. A stored 100 appears as
     * "100.0" because of String.valueOf(double). With no record, it returns the
     * nessuna_performance string resource.
     */
    public String massimaleDiarioData(SQLiteDatabase db, Context context)
    {
        String sMassimale;
        String sDataMassimale;
        Opzioni opzioni = new Opzioni(context);

        // Keyed on RISORSA, not _id, so RISORSA must be loaded before the call. Only the first row
        // is read.
        Cursor cTemp = db.rawQuery("SELECT DATA, RECORD_MASSIMALE FROM MASSIMALI_RECORD WHERE RISORSA = ?", new String[] { String.valueOf(RISORSA) });

        if (cTemp.getCount() > 0)
        {
            cTemp.moveToFirst();
            sDataMassimale = DataFormattata.dataLocale(cTemp.getString(cTemp.getColumnIndex("DATA")), context);
            sMassimale = String.valueOf(cTemp.getDouble(cTemp.getColumnIndex("RECORD_MASSIMALE")));
            // The numeric text is replaced by the full line built from date, value and unit.
            sMassimale = sDataMassimale + " >> " + sMassimale + " " + opzioni.umPeso();
        }
        else
        {
            sMassimale = context.getString(R.string.nessuna_performance);
        }

        cTemp.close();

        return sMassimale;
    }

    /**
     * Returns only the recorded maximum of this RISORSA as text. A missing record gives "0", while
     * a stored zero gives "0.0", so the two cases can be told apart by the string.
     */
    public String massimaleDiario(SQLiteDatabase db, Context context)
    {
        String sMassimale = "0";

        // Same lookup as massimaleDiarioData: first row only, and the caller's database stays
        // open.
        Cursor cTemp = db.rawQuery("SELECT DATA, RECORD_MASSIMALE FROM MASSIMALI_RECORD WHERE RISORSA = ?", new String[] { String.valueOf(RISORSA) });

        if (cTemp.getCount() > 0)
        {
            cTemp.moveToFirst();
            sMassimale = String.valueOf(cTemp.getDouble(cTemp.getColumnIndex("RECORD_MASSIMALE")));
        }

        cTemp.close();

        return sMassimale;
    }

    
    
    
    
    
    /**
     * Sets ESCLUDI_GEN to '1' for the given id. An id with no row updates nothing and raises no
     * error, and no loaded AnagEsercizio is refreshed.
     */
    public static void escludiDaGenerator(SQLiteDatabase db, int id_eser)
    {
    	db.execSQL("UPDATE ESERCIZI SET ESCLUDI_GEN = '1' WHERE _id = " + id_eser);
    }

    
    
    
    
    /**
     * Reverses escludiDaGenerator by writing '0'. It follows the same rules on missing rows and
     * in-memory instances.
     */
    public static void includiInGenerator(SQLiteDatabase db, int id_eser)
    {
    	db.execSQL("UPDATE ESERCIZI SET ESCLUDI_GEN = '0' WHERE _id = " + id_eser);
    }
    
    
    
    
    /**
     * Writes PREFERITO '1' for the given id directly in ESERCIZI. Instances already loaded keep
     * their old PREFERITO until val is called again.
     */
    public static void segnaComePreferito(SQLiteDatabase db, int id_eser)
    {
    	db.execSQL("UPDATE ESERCIZI SET PREFERITO = '1' WHERE _id = " + id_eser);
    }
    
    
    
    
    /**
     * Writes PREFERITO '0', the counterpart of segnaComePreferito, with the same behaviour on
     * missing ids.
     */
    public static void togliDaPreferiti(SQLiteDatabase db, int id_eser)
    {
    	db.execSQL("UPDATE ESERCIZI SET PREFERITO = '0' WHERE _id = " + id_eser);
    }

    
    
    
    
}
