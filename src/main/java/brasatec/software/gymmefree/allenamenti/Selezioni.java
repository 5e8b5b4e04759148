/*
 * Stores the currently selected group, scheda and exercise ids in the SELEZIONI table, one row per
 * ELEMENTO value, through a writable database opened in the constructor. Each setter updates its
 * matching row, idSelezionato reads a row back, and reset sets every row's ID to -1. chiudi closes
 * the database and its helper, so call it last.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.db.GymmeDB;

public class Selezioni {
	
	public static String SCHEDA = "SCHEDA";
    public static String ESERCIZIO = "ESERCIZIO";
    public static String SERIE = "SERIE";
    public static String GRUPPO = "GRUPPO";
	
	private Context mContext;
	
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	
	public Selezioni(Context ctx){
		
		mContext = ctx;
		
		sqliteHelper = new GymmeDB(mContext);
		db = sqliteHelper.getWritableDatabase();
		
	}
	
	public void setIdGruppo(int idGruppo){
		db.execSQL("UPDATE SELEZIONI SET ID = " + idGruppo + " WHERE ELEMENTO ='GRUPPO'");
	}

	public void setIdScheda(int idScheda){
		
		db.execSQL("UPDATE SELEZIONI SET ID = " + idScheda + " WHERE ELEMENTO ='SCHEDA'");
		
	}

	public void setIdEsercizio(int idEsercizio){
		
		db.execSQL("UPDATE SELEZIONI SET ID = " + idEsercizio + " WHERE ELEMENTO ='ESERCIZIO'");
		
	}
	
	/**
	 * Returns -1 both when no row has that ELEMENTO and after reset, so a caller cannot tell these
	 * cases apart; the setters only update rows that already exist.
	 */
	public int idSelezionato(String tipoElemento){
		int id = -1;
		
		Cursor selezione = db.rawQuery("SELECT * FROM SELEZIONI WHERE ELEMENTO = ?", new String[]{String.valueOf(tipoElemento)});

		if(selezione.getCount() > 0){
			
			selezione.moveToFirst();
			id = selezione.getInt(selezione.getColumnIndex("ID"));
			
		}
		
		selezione.close();
		
		return id;
	}
	
	public void reset(){
		db.execSQL("UPDATE SELEZIONI SET ID = -1");		
	}
	
	public void chiudi(){		
		db.close();
		sqliteHelper.close();		
	}
}
