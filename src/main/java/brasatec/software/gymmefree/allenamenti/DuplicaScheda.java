/*
 * Copies one workout sheet row of ALLENAMENTI_SCHEDE into a new row, together with its rows in
 * ALLENAMENTI_ESERCIZI and ALLENAMENTI_SERIE, using INSERT ... SELECT statements. The constructor
 * opens a writable database that every method shares through fields. duplicaScheda copies the
 * header row with the next PRG_SCHEDA and a new description, then reads back the new sheet id.
 * duplicaEsercizi then copies each exercise and, for each one, calls duplicaSerie with the copied
 * exercise's id, so each id must exist before its children are inserted. The database is closed at
 * the end of duplicaScheda, so an instance handles a single duplication.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.db.DbUtil;
import brasatec.software.gymmefree.db.GymmeDB;

/*Duplica Scheda*/
 
public class DuplicaScheda{
	
	private Context mContext;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	/**
	 * Source sheet; the constructor replaces this initial empty instance with the caller's object,
	 * whose _id, _id_all and PRG_ALL drive every query.
	 */
	private Scheda scheda = new Scheda(); /*la scheda di partenza*/
	/**
	 * Receives only PRG_SCHEDA, DES_SCHEDA and _id of the copy, which are then written into the
	 * copied exercise and series rows.
	 */
	private Scheda schedaNuova = new Scheda(); /*la scheda copiata*/
	
	/*costruttore*/
	public DuplicaScheda(Context context, Scheda sc) {
		
		mContext = context;
		sqliteHelper = new GymmeDB(mContext);
		// Stays open until chiudi runs at the end of duplicaScheda.
		db = sqliteHelper.getWritableDatabase();
		scheda = sc;
		
	}
	
	/*duplica Scheda*/
	public void duplicaScheda() {
		
			/*scheda di partenza*/
			Cursor schedeRow = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id = " + scheda.get_id(),null);
			// Only the row count is used, to check that the source sheet exists; the column values
			// are copied by the INSERT ... SELECT rather than read from this cursor.
			int numeroSchede = schedeRow.getCount();
			/*prossimo progressivo scheda*/
			schedaNuova.setPRG_SCHEDA(sqliteHelper.prossimoPrgScheda(scheda.get_id_all()));

			// With no matching source row nothing is inserted, but PRG_SCHEDA has already been
			// computed and the database is still closed below.
			if (numeroSchede > 0) {
				
				/*descrizione scheda*/
				schedaNuova.setDES_SCHEDA(scheda.getDES_SCHEDA() + " 2");

				schedeRow.moveToFirst();
				
				/*copia della riga di testata con il nuovo progressivo e la nuova descrizione*/
				db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE (_id_all, PRG_ALL, PRG_SCHEDA, DES_SCHEDA, DATA, KCAL_SCHEDA, FLG_DONE, TMP_DURATA_PREV_SEC, TMP_DURATA_PREV_DES, GIORNO_ALL, TIME_LIMIT, " 
				+ DbUtil.campiAggiuntiviScheda()
				+ ") SELECT _id_all , PRG_ALL , " + schedaNuova.getPRG_SCHEDA() + ", '" + schedaNuova.getDES_SCHEDA().replace("'", "''") + "' , DATA , KCAL_SCHEDA , FLG_DONE , TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES , GIORNO_ALL, TIME_LIMIT, " 
				+ DbUtil.campiAggiuntiviScheda() + " FROM ALLENAMENTI_SCHEDE WHERE _id = " + scheda.get_id());
				
				/*recupero l'id della scheda appena inserita*/
				schedaNuova.set_id(sqliteHelper.recuperaIdSchedaCopiata(scheda.get_id_all(),schedaNuova.getPRG_SCHEDA()));
		        
		        /*duplica esercizi*/
				duplicaEsercizi(); 
				
			} 
			
			schedeRow.close();
			
			/*chiudi*/
			chiudi();
	}
	
	/*duplica esercizi*/
	private void duplicaEsercizi() {
		
			/*esercizi della scheda di partenza*/
			Cursor eserciziRow = db.rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + scheda.get_id() + " ORDER BY PRG_ESER",null);
			// Ordering by PRG_ESER makes contatore the 1-based position of the current exercise in
			// that order; that position and the new sheet id are passed to
			// recuperaIdEsercizioCopiato.
			int numeroEsercizi = eserciziRow.getCount();
			
			int contatore = 1;
			
			if (numeroEsercizi > 0) {
				
				eserciziRow.moveToFirst();
				
				// Runs exactly once per source exercise, moving the cursor forward each time; with
				// 3 exercises contatore takes the values 1, 2 and 3.
				while (contatore <= numeroEsercizi) {
					
					// Insert esercizio
					db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI (_id_scheda, _id_all , PRG_ALL, PRG_SCHEDA, PRG_ESER , DES_ESER , NUM_SERIE , NUM_RIP , TMP_REC , TMP_RIP , DES_GRUPPO , COD_GRUPPO , VAL_PASSO , RISORSA , IND_TIPOATTREZZO , KCAL_ESER , VAL_MOLT_PESO , VAL_PESO_ASTA , VAL_MASSA_AGGIUNTIVA , PESO_KG , FLG_DONE , NOTA , REG1 , REG2 , REG3 , DES_REG1 , DES_REG2 , DES_REG3 , FLG_TEMP , COD_SUBGRUPPO , SUPERSET_WNEXT, FLG_ESAURIMENTO, "
							      + DbUtil.campiAggiuntiviEsercizio() + ") SELECT " 
								  + schedaNuova.get_id() + " , _id_all , PRG_ALL , " + schedaNuova.getPRG_SCHEDA() + ",PRG_ESER, DES_ESER, NUM_SERIE, NUM_RIP, TMP_REC, TMP_RIP, DES_GRUPPO, COD_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, KCAL_ESER, VAL_MOLT_PESO, VAL_PESO_ASTA, VAL_MASSA_AGGIUNTIVA , PESO_KG, FLG_DONE, NOTA, REG1, REG2, REG3, DES_REG1, DES_REG2 , DES_REG3 , FLG_TEMP, COD_SUBGRUPPO, SUPERSET_WNEXT, FLG_ESAURIMENTO, " 
							      + DbUtil.campiAggiuntiviEsercizio() + " FROM ALLENAMENTI_ESERCIZI WHERE _id = " + eserciziRow.getInt(eserciziRow.getColumnIndex("_id")));
					
					/*duplica serie collegate*/
					duplicaSerie(eserciziRow.getInt(eserciziRow.getColumnIndex("_id")),schedaNuova.get_id(),sqliteHelper.recuperaIdEsercizioCopiato(schedaNuova.get_id(),contatore));
					
					contatore++;
					
					eserciziRow.moveToNext();
				}
				
			} 
			
			eserciziRow.close();
	}
	
	/*duplica serie*/
	private void duplicaSerie(int idEsercizio, int idSchedaCopiata, int idEsercizioCopiato) {
		
		/*serie associate all'esercizio della scheda di partenza*/
		Cursor serieRow = db.rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " + idEsercizio + " ORDER BY PRG_SERIE",null);
		// Each copied series row gets the copied exercise id, the new sheet id and PRG_SCHEDA,
		// plus _id_all and PRG_ALL from the source sheet object, with PRG_ALL written as a quoted
		// string.
		serieRow.moveToFirst();
		int numeroSerie = serieRow.getCount();
		int contatore = 1;
		
		// On an empty cursor moveToFirst has no row to move to, and this count check skips the
		// loop, so no column is read.
		if (numeroSerie > 0) {
			
			while (contatore <= numeroSerie) {
				
				// Insert serie
				db.execSQL("INSERT INTO ALLENAMENTI_SERIE (_id_esercizio , _id_scheda , _id_all , PRG_ALL , PRG_SCHEDA , PRG_ESER , PRG_SERIE , PESO_KG , NUM_RIP , TMP_REC , IND_VAR , VAL_PASSO , KCAL_SERIE ,  IND_TIPOATTREZZO , FLG_DONE , NUM_RIP_ORI , FLG_TEMP , FLG_ESAURIMENTO, " 
							     + DbUtil.campiAggiuntiviSerie() + ")  SELECT " 
						         + idEsercizioCopiato + " , " + schedaNuova.get_id() + " , " + scheda.get_id_all() + ", '" + scheda.getPRG_ALL() + "' , " + schedaNuova.getPRG_SCHEDA() + " , PRG_ESER , PRG_SERIE , PESO_KG , NUM_RIP , TMP_REC , IND_VAR , VAL_PASSO , KCAL_SERIE , IND_TIPOATTREZZO , FLG_DONE, NUM_RIP_ORI , FLG_TEMP , FLG_ESAURIMENTO, " 
							     + DbUtil.campiAggiuntiviSerie() + " FROM ALLENAMENTI_SERIE WHERE _id = " + serieRow.getInt(serieRow.getColumnIndex("_id")));

				contatore++;
				
				serieRow.moveToNext();
			}
			
		} 
		
		serieRow.close();
	}
	
	/*
	 * 
	 * Funzioni varie
	 * 
	 */
	
	/*chiusura db*/
	private void chiudi() {
		
		/*closes database*/
		db.close();
		
		/*close sqlitehelper*/
		sqliteHelper.close();
		
	}

}
