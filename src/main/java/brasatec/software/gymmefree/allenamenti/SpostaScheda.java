/*
 * Moves a scheda to the workout named by the passed Scheda's own _id_all and PRG_ALL. sposta takes
 * the next PRG_SCHEDA for that workout from prossimoPrgScheda and rewrites the scheda row. It then
 * copies _id_all and PRG_SCHEDA onto the scheda's exercise and set rows so all three tables agree.
 * sposta closes the database at its end, so each instance can move only once.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.db.GymmeDB;

public class SpostaScheda {
	
	private Context mContext;
	/**
	 * Replaced by the constructor argument before any use.
	 */
	private Scheda scheda = new Scheda();
	
	private int prgSchedaNuova;
	
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	
	public SpostaScheda(Context ctx, Scheda sc){
		
		mContext = ctx;
		
		sqliteHelper = new GymmeDB(mContext);
		db = sqliteHelper.getWritableDatabase();
		scheda = sc;
		
		
	}
	
	public void sposta(){
		
		prgSchedaNuova = sqliteHelper.prossimoPrgScheda(scheda.get_id_all());
			
		// SPOSTO SCHEDA
		db.execSQL("UPDATE ALLENAMENTI_SCHEDE SET _id_all = " + scheda.get_id_all() + ", PRG_ALL=?, PRG_SCHEDA = " + prgSchedaNuova + " WHERE _id = " + scheda.get_id(),
				new Object[]{String.valueOf(scheda.getPRG_ALL())});

        // ALLINEO ESERCIZI SCHEDA
        db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET _id_all = " + scheda.get_id_all() + ", PRG_SCHEDA = " + prgSchedaNuova + " WHERE _id_scheda = " + scheda.get_id());
        
        // ALLINEO SERIE SCHEDA
        db.execSQL("UPDATE ALLENAMENTI_SERIE  SET _id_all = " + scheda.get_id_all() + ", PRG_SCHEDA = " + prgSchedaNuova + " WHERE _id_scheda = " + scheda.get_id());                
        
        chiudi();		
		
	}
	
	private void chiudi(){
		
		db.close();
		sqliteHelper.close();
		
	}
	

}
