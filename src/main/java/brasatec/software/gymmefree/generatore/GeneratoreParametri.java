/*
 * Holds the generation parameters for one combination of sheets, time, goal and level, loaded from
 * the GENERATOR table by valorizza. The constructor leaves every field empty, so callers must run
 * valorizza with a filled AllenamentoDTO before reading values. Each database connection is opened
 * and closed inside that one call. SERIE is not read from the table; it is derived from the level,
 * and no setter exists for it.
 */
package brasatec.software.gymmefree.generatore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.db.GymmeDB;

/**
 * valori per il generatore di allenamento
 */
public class GeneratoreParametri implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient fields are skipped by serialization, so a deserialized instance has a null context
	 * and must not call valorizza.
	 */
	private transient SQLiteDatabase db;
	private transient GymmeDB sqliteHelper;
	private transient Context mContext;

    private int _id;
	private String IND_SCHEDE;
	private String IND_DURATA;
	private String IND_OBBIETTIVO;
	private String IND_LIVELLO;
	private int GRP_X_SCHEDA;
	private int ESER_X_GRP;
	private int RIP;
	private int SERIE;
	private String REC;

    /**
     * Every value stays null or 0 until valorizza fills it.
     */
    public GeneratoreParametri(Context c) {
    	mContext = c;
    	_id = 0;
    	
        IND_SCHEDE = null; 
        IND_DURATA = null;
        IND_OBBIETTIVO = null;
        IND_LIVELLO = null;
        GRP_X_SCHEDA = 0;
        ESER_X_GRP = 0;
        RIP = 0;
        SERIE = 0;
        REC = null;
    }

	public void set_id(int _id) {
		this._id = _id;
	}

	public int get_id() {
    	return _id;
    }
    
    // set/get
    
	public void setIND_SCHEDE(String iND_SCHEDE) {
		IND_SCHEDE = iND_SCHEDE;
	}
	public String getIND_SCHEDE() {
		return IND_SCHEDE;
	}
	public void setIND_DURATA(String iND_DURATA) {
		IND_DURATA = iND_DURATA;
	}
	public String getIND_DURATA() {
		return IND_DURATA;
	}
	public void setIND_OBBIETTIVO(String iND_OBBIETTIVO) {
		IND_OBBIETTIVO = iND_OBBIETTIVO;
	}
	public String getIND_OBBIETTIVO() {
		return IND_OBBIETTIVO;
	}
	public void setIND_LIVELLO(String iND_LIVELLO) {
		IND_LIVELLO = iND_LIVELLO;
	}
	public String getIND_LIVELLO() {
		return IND_LIVELLO;
	}
	public void setGRP_X_SCHEDA(int gRP_X_SCHEDA) {
		GRP_X_SCHEDA = gRP_X_SCHEDA;
	}
	public int getGRP_X_SCHEDA() {
		return GRP_X_SCHEDA;
	}
	public void setESER_X_GRP(int eSER_X_GRP) {
		ESER_X_GRP = eSER_X_GRP;
	}
	public int getESER_X_GRP() {
		return ESER_X_GRP;
	}
	public int getSERIE() {
		return SERIE;
	}
	public void setRIP(int rIP) {
		RIP = rIP;
	}
	public int getRIP() {
		return RIP;
	}
	public void setREC(String rEC) {
		REC = rEC;
	}
	public String getREC() {
		return REC;
	}

	/**
	 * legge dalla tabella GENERATOR i parametri che corrispondono alle scelte dell'allenamento
	 * @param gentore
	 */
    public void valorizza (AllenamentoDTO gentore) {

    	// A new helper and readable database are opened for each call and closed at the end.
    	sqliteHelper = new GymmeDB(mContext);
		db = sqliteHelper.getReadableDatabase();
		
		Cursor parametriGenerazione;
		// For three sheets, time id 1, goal id 0 and level id 1, the filter becomes IND_SCHEDE='3'
		// AND IND_DURATA='1' AND IND_OBBIETTIVO='0' AND IND_LIVELLO='1'. All four values are
		// compared as quoted strings.
		parametriGenerazione = db.rawQuery(
				"SELECT * FROM GENERATOR WHERE IND_SCHEDE = '"
						+ String.valueOf(gentore.getGEN_SCHEDE())
						+ "' AND " + "IND_DURATA = '"
						+ String.valueOf(gentore.getGEN_TEMPODISPONIBILE())
						+ "' AND " + "IND_OBBIETTIVO = '"
						+ String.valueOf(gentore.getGEN_OBBIETTIVO())
						+ "' AND " + "IND_LIVELLO = '"
						+ String.valueOf(gentore.getGEN_LIVELLO()) + "'", null);

		// Only the first matching row is read; any further matches are ignored.
		parametriGenerazione.moveToFirst();

		_id = parametriGenerazione.getInt(parametriGenerazione
				.getColumnIndex("_id"));
		IND_SCHEDE = parametriGenerazione.getString(parametriGenerazione
				.getColumnIndex("IND_SCHEDE"));
		IND_DURATA = parametriGenerazione.getString(parametriGenerazione
				.getColumnIndex("IND_DURATA"));
		IND_OBBIETTIVO = parametriGenerazione.getString(parametriGenerazione
				.getColumnIndex("IND_OBBIETTIVO"));
		IND_LIVELLO = parametriGenerazione.getString(parametriGenerazione
				.getColumnIndex("IND_LIVELLO"));
		GRP_X_SCHEDA = parametriGenerazione.getInt(parametriGenerazione
				.getColumnIndex("GRP_X_SCHEDA"));
		ESER_X_GRP = parametriGenerazione.getInt(parametriGenerazione
				.getColumnIndex("ESER_X_GRP"));
		RIP = parametriGenerazione.getInt(parametriGenerazione
				.getColumnIndex("RIP"));
		REC = parametriGenerazione.getString(parametriGenerazione
				.getColumnIndex("REC"));

		// Runs before closing, but it depends only on the DTO, not on the cursor.
		eccezioniSerie(gentore);
		
		parametriGenerazione.close();
		db.close();
		sqliteHelper.close();
    }
    
    /**
     * numero di serie in base al livello scelto
     * @param all10
     */
    private void eccezioniSerie(AllenamentoDTO all10){
    	// Level id 0 gives 2 series, and any other level gives 3. For example, level 1 yields
    	// SERIE 3.
    	if(all10.getGEN_LIVELLO() == 0){
    		SERIE = 2;
    	} else {
    		SERIE = 3;
    	}
    }
    
}
