/*
 * Copies a workout stored in a separate SQLite file into the app database by attaching that file
 * under the alias WO_IMPORT and running INSERT … SELECT statements level by level: workout header,
 * sheets, exercises, then sets. As an AsyncTask, onPreExecute shows a progress dialog,
 * doInBackground runs importaAllenamento, and onPostExecute removes a failed import, shows
 * warnings and closes the database. importaSoloSchede is a synchronous variant that appends the
 * file's sheets to an existing workout instead of creating a new one. The steps share the open
 * connection, the id of the target workout, the sheet counters shown in the progress message and
 * the VECCHIO_DB flag. The file must be attached before any query on WO_IMPORT and detached at the
 * end.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.UUID;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.DbUtil;
import brasatec.software.gymmefree.db.GymmeDB;

/**
 * Result type is Integer, but doInBackground returns null; the id that matters is passed to super
 * in onPostExecute.
 */
public class AllenamentoImport extends AsyncTask<Void, Integer, Integer> {
	// Importa un allenamento da un file db
	
	private int prgScheda = 1 ;
	/**
	 * Together with prgScheda this forms the "n/m" counter in the progress message. duplicaSchede
	 * sets it to the sheet count of the import file, while aggiungiSchede uses a local of the same
	 * name, so this field stays 1 there.
	 */
	private int numeroSchede = 1 ;
	/**
	 * _id of the workout row in the app database that receives the copied rows. testata sets it
	 * from the new UUID, importaSoloSchede takes it as a parameter, and onPostExecute deletes that
	 * workout when VECCHIO_DB is set.
	 */
	private int idAllenamentoImportato ;
	private GymmeDB sqliteHelper ;
	/**
	 * db stays open for the whole import and runs every statement, including those on WO_IMPORT;
	 * dbImport is opened only briefly to obtain the path for ATTACH.
	 */
	private SQLiteDatabase db , dbImport ;
	private Licenza licenza = new Licenza() ;
	private Context ctx ;
	private File fileDbDaImportare ;
	private UUID nuovoUUID ;
	private ProgressDialog pd;
	/**
	 * Set when copying an exercise throws; onPostExecute and importaSoloSchede read it to discard
	 * the result.
	 */
	private boolean VECCHIO_DB = false ;
	private boolean troppeSchede = false ; // rifiutato dalla licenza free, avvisato in onPostExecute
	/**
	 * Chosen by the caller: when true the imported workout is activated after copying.
	 */
	boolean attivo ;
	
	/**
	 * The writable database is opened here, before execute, and is released only by chiudi in
	 * onPostExecute.
	 */
	public AllenamentoImport(Context context , File dbAllenamentoDaImportare , boolean att) {
		sqliteHelper = new GymmeDB(context) ;
		db = sqliteHelper.getWritableDatabase() ;
		ctx = context ;
		fileDbDaImportare = dbAllenamentoDaImportare ;
		attivo = att ;
	}
	

	@Override
	protected Integer doInBackground(Void... arg0) {
		importaAllenamento();
		return null;
	}
	
    @Override
    protected void onPreExecute() {
		// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
		pd = ProgressDialog.show(ctx, null, ctx.getString(R.string.importazione), false, false);
		super.onPreExecute();
	}
    
    @Override
    protected void onPostExecute(Integer result) {
    	// The partial workout is deleted on the UI thread after all copying has ended, using the
    	// id set in testata.
    	if(VECCHIO_DB) {
    		AllenamentoDTO all = new AllenamentoDTO() ;
    		all.set_id(idAllenamentoImportato);
    		all.delete(ctx);
    		// Messaggio di avviso
    		Toast.makeText(ctx.getApplicationContext(), ctx.getString(R.string.allenamento_da_versione_precedente), Toast.LENGTH_LONG).show() ;
    	}
    	if(troppeSchede) Toast.makeText(ctx, ctx.getString(R.string.licenza_import_una_scheda), Toast.LENGTH_LONG).show() ;
    	pd.dismiss();
    	chiudi();
		super.onPostExecute(idAllenamentoImportato);
    }
    
    @Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if(pd == null) return ;
		if(progress[1] == 1) {
			pd.setMessage(ctx.getString(R.string.importazione) + "... (" + prgScheda + "/" + numeroSchede + " " + progress[0] + "%)") ;
		}else {
			pd.setMessage(ctx.getString(R.string.traduci) + "...") ;
		}
	}
    
    private void chiudi() {
    	db.close() ;
        sqliteHelper.close() ;
    }

	
	/**
	 * Attach, licence check, new UUID, copy, activation, detach. When the licence refuses, nothing
	 * is copied and only troppeSchede is set for onPostExecute.
	 */
	public void importaAllenamento() {
		accediAFileImport() ;
		if(testLicenzaNumeroSchede()) {
			rigeneraUUID() ;
			testata() ; // Recupera i dati dell'allenamento ed esegue duplicaSchede
			attivaAllenamento(attivo) ;
		}else {
			troppeSchede = true ;
		}
		// Runs on both branches, so the WO_IMPORT alias is released whether or not anything was
		// copied.
		db.execSQL("DETACH DATABASE WO_IMPORT") ;
	}
	
	/**
	 * Appends the file's sheets to the existing workout idAllenamento on the caller's thread, with
	 * no dialog. It opens its own helper and connection, rewrites the attached rows to belong to
	 * that workout, and numbers the new sheets from prossimoPrgScheda onward.
	 */
	public void importaSoloSchede(Context context , File dbAllenamentoDaImportare, int idAllenamento) {
		sqliteHelper = new GymmeDB(context) ;
		db = sqliteHelper.getWritableDatabase() ;
		ctx = context ;
		fileDbDaImportare = dbAllenamentoDaImportare ;
		idAllenamentoImportato = idAllenamento ;
		accediAFileImport() ;
		aggiornaDatiTestata(idAllenamento) ;
		int schedaSuccessiva = sqliteHelper.prossimoPrgScheda(idAllenamento) ;
		// Attached databases share the connection's transaction, so the UPDATEs on WO_IMPORT made
		// by aggiungiSchede are also undone when the commit is skipped.
		db.beginTransaction() ;
		try {
			aggiungiSchede(schedaSuccessiva) ;
			if(!VECCHIO_DB) db.setTransactionSuccessful() ;
		} finally {
			db.endTransaction() ;
		}
		db.execSQL("DETACH DATABASE WO_IMPORT") ;
		chiudi() ;
	}
	
	/**
	 * Renumbers the imported sheets after the existing ones, in source PRG_SCHEDA order. With
	 * prossimaScheda 4 and 3 sheets, they get 4, 5 and 6, and recuperaIdSchedaCopiata finds each
	 * copy by workout id and that number.
	 */
	private void aggiungiSchede(int prossimaScheda) {
		Cursor schede = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_SCHEDE ORDER BY PRG_SCHEDA" , null) ;
		schede.moveToFirst() ;
		int numeroSchede = schede.getCount() ;
		int prgFinaleSchede = prossimaScheda + numeroSchede -1 ;
		// An empty file yields a count of 0, so no row is read from the empty cursor.
		if(numeroSchede > 0) {
			for(int contatore = prossimaScheda; contatore <= prgFinaleSchede; contatore++) {
				// Aggiungi schede
				db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE (_id_all , PRG_ALL , PRG_SCHEDA , DES_SCHEDA , DATA , KCAL_SCHEDA , FLG_DONE , TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES, NOTE_ALL, GIORNO_ALL, " + DbUtil.campiAggiuntiviScheda() +
						") SELECT " + idAllenamentoImportato + ", PRG_ALL ," + contatore + " , DES_SCHEDA , DATA , KCAL_SCHEDA, FLG_DONE , TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES, NOTE_ALL, GIORNO_ALL, " + DbUtil.campiAggiuntiviScheda() + " FROM WO_IMPORT.ALLENAMENTI_SCHEDE WHERE _id = " + schede.getInt(schede.getColumnIndex("_id"))) ;
				// Before copying, PRG_SCHEDA of the source sets and exercises of this sheet is
				// rewritten to the new number, so duplicaEsercizi and duplicaSerie carry it into
				// the copies.
				db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_SERIE SET PRG_SCHEDA = ? WHERE _id_esercizio IN (SELECT _id FROM WO_IMPORT.ALLENAMENTI_ESERCIZI WHERE _id_scheda = ?)" , new Object[] { contatore , schede.getInt(schede.getColumnIndex("_id")) }) ;
				db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_ESERCIZI SET PRG_SCHEDA = ? WHERE _id_scheda = ?" , new Object[] { contatore , schede.getInt(schede.getColumnIndex("_id")) }) ;
				// Duplica esercizi
				duplicaEsercizi(schede.getInt(schede.getColumnIndex("_id")) , sqliteHelper.recuperaIdSchedaCopiata(idAllenamentoImportato, contatore)) ;
				schede.moveToNext() ;
				prgScheda = contatore + 1 ;
			}
		}
		schede.close() ;
	}
	
	/**
	 * ATTACH receives the path as a bound argument. From here on, every read of the import file
	 * goes through db with the WO_IMPORT prefix.
	 */
	private void accediAFileImport() {
		dbImport = SQLiteDatabase.openDatabase(fileDbDaImportare.getPath(), null, SQLiteDatabase.OPEN_READWRITE) ;
		db.execSQL("ATTACH DATABASE ? AS WO_IMPORT" , new Object[] { dbImport.getPath() }) ;
		dbImport.close() ;
	}
	
	/**
	 * Under the free licence, unless the user is special, a file with more than one sheet is
	 * refused; zero or one sheet is accepted. Any other licence accepts every file.
	 */
	private boolean testLicenzaNumeroSchede() {
		boolean allenamentoImportabile = false ;
		if(licenza.getGYMME_FREE() && !licenza.getUTENTE_SPECIALE(ctx)) {
			Cursor numeroSchede = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_SCHEDE", null) ;
			if(numeroSchede.getCount()>1) {
				allenamentoImportabile = false ;
			}else{allenamentoImportabile = true ;}
		}else{allenamentoImportabile = true ;}
		return allenamentoImportabile ;
	}
	
	/**
	 * The new PRG_ALL is written into all four attached tables, so the copy does not share the
	 * identifier of any workout already present. testata then finds the inserted header by this
	 * value, so this must run first.
	 */
	private void rigeneraUUID() {
		// Generazione di un nuovo identificativo (UUID) per l'allenamento da importare
		nuovoUUID = UUID.randomUUID() ;
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI SET PRG_ALL = '" + nuovoUUID.toString() + "'") ;
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_SCHEDE SET PRG_ALL = '" + nuovoUUID.toString() + "'") ;
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_ESERCIZI SET PRG_ALL = '" + nuovoUUID.toString() + "'") ;
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_SERIE SET PRG_ALL = '" + nuovoUUID.toString() + "'") ;
	}
	
	/**
	 * Reads PRG_ALL of the existing workout and writes it, with the workout id, into every
	 * attached table, so that the copied sheets, exercises and sets join that workout. The row
	 * must exist: on an empty cursor getString throws.
	 */
	private void aggiornaDatiTestata(int idAllenamento) {
		// Aggiorna i dati di testata (sulla tabella attach)
		Cursor allenamento = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = " + idAllenamento,  null) ;
		allenamento.moveToFirst() ;
		String prgAll = allenamento.getString(allenamento.getColumnIndex("PRG_ALL")) ;
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI SET PRG_ALL = '" + prgAll + "', _id = " + idAllenamento) ;
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_SCHEDE SET PRG_ALL = '" + prgAll + "', _id_all = " + idAllenamento) ;
    	db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_ESERCIZI SET PRG_ALL = '" + prgAll + "', _id_all = " + idAllenamento) ;
    	db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_SERIE SET PRG_ALL = '" + prgAll + "', _id_all = " + idAllenamento) ;
    	allenamento.close() ;
	}
	
	/**
	 * Only runs when the file has header rows. The header is copied with FLG_ATTIVO, FLG_INSMOB,
	 * NUM_CICLO_ATT and NUM_SETT_ATT set to 0 and IND_SYNC and ID_UTENTE set to 1. Sheets are then
	 * copied, the source file is deleted, and the translation phase is reported with progress
	 * (0,2).
	 */
	private void testata() {
		// Recupera i dati di testata
		Cursor c = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI" , null) ;
		if(c.getCount() > 0) {
			c.close() ;
			// Aggiungi testata
			db.execSQL("INSERT INTO ALLENAMENTI (PRG_ALL , DES_ALL , FLG_ATTIVO , FLG_INSMOB , DATA_INIZ , DATA_FINE , NUM_SETT , NUM_FREQ , NUM_CICLI_TOT , NUM_CICLO_ATT, NUM_SETT_ATT , NOTE_ALL , IND_SYNC, ID_UTENTE, " + DbUtil.campiAggiuntiviAllenamento() + ") " +
		               "SELECT PRG_ALL, DES_ALL, 0, 0, DATA_INIZ, DATA_FINE, NUM_SETT, NUM_FREQ, NUM_CICLI_TOT, 0, 0, NOTE_ALL, 1, 1, " + DbUtil.campiAggiuntiviAllenamento() + " FROM WO_IMPORT.ALLENAMENTI");
			// Recupera l'id dell'allenamento importato
			idAllenamentoImportato = sqliteHelper.recuperaIdAllenamento(nuovoUUID.toString()) ;
			// Duplica le schede
			duplicaSchede() ;
			// Rimuovi il file di importazione che non serve più
			fileDbDaImportare.delete() ;
			// Traduci gli esercizi dell'allenamento importato
			AllenamentoDTO all = new AllenamentoDTO() ;
			all.set_id(idAllenamentoImportato);
			publishProgress(0,2) ;
			all.traduciEsercizi(ctx) ;
		}
		c.close() ;
	}
	
	/**
	 * Source PRG_SCHEDA values are kept, but each copy is looked up by the loop counter 1..n. The
	 * lookup therefore matches only when the source sheets are numbered 1 to n in order.
	 */
	private void duplicaSchede() {
		// Recupera i dati delle schede di allenamento dal db da importare
		Cursor schede = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_SCHEDE ORDER BY PRG_SCHEDA", null) ;
		schede.moveToFirst() ;
		numeroSchede = schede.getCount() ;
		if(numeroSchede>0) {
			// Inserisci le schede nel db
			for(int contatore = 1; contatore <= numeroSchede; contatore++) {
				// Aggiungi scheda
				db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE (_id_all , PRG_ALL , PRG_SCHEDA , DES_SCHEDA , DATA , KCAL_SCHEDA , FLG_DONE , TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES, GIORNO_ALL, TIME_LIMIT, " + DbUtil.campiAggiuntiviScheda() + ") " +
						   "SELECT " + idAllenamentoImportato + ", PRG_ALL , PRG_SCHEDA , DES_SCHEDA , DATA , KCAL_SCHEDA, FLG_DONE , TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES, GIORNO_ALL, TIME_LIMIT, " + DbUtil.campiAggiuntiviScheda() + " FROM WO_IMPORT.ALLENAMENTI_SCHEDE WHERE _id = " + schede.getInt(schede.getColumnIndex("_id"))) ;
				// Duplica esercizi
				duplicaEsercizi(schede.getInt(schede.getColumnIndex("_id")) , sqliteHelper.recuperaIdSchedaCopiata(idAllenamentoImportato, contatore)) ;
				schede.moveToNext() ;
				prgScheda = contatore + 1 ;
			}
		}
		schede.close() ;
	}
	
	/**
	 * Exercises are copied in PRG_ESER order, and each copy is found by its position via
	 * recuperaIdEsercizioCopiato. Progress is contatore/numeroEsercizi as a percentage: with 4
	 * exercises it reports 25, 50, 75 and 100. A failure is caught per exercise, so the remaining
	 * ones are still attempted.
	 */
	private void duplicaEsercizi(int idScheda , int idSchedaCopiata) {
		// Recupera esercizi dal db sqlite
		Cursor esercizi = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + idScheda + " ORDER BY PRG_ESER" , null) ;
		esercizi.moveToFirst() ;
		int numeroEsercizi = esercizi.getCount() ;
		for(int contatore = 1; contatore <= numeroEsercizi; contatore++) {
			try {
				// Salva esercizi nel db
				db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI (_id_scheda, _id_all , PRG_ALL, PRG_SCHEDA, PRG_ESER , DES_ESER , NUM_SERIE , NUM_RIP , TMP_REC , TMP_RIP , DES_GRUPPO, COD_GRUPPO , VAL_PASSO , RISORSA , IND_TIPOATTREZZO , KCAL_ESER, VAL_MOLT_PESO, VAL_PESO_ASTA, VAL_MASSA_AGGIUNTIVA , PESO_KG, FLG_DONE, NOTA, REG1, REG2, REG3, DES_REG1 , DES_REG2, DES_REG3 , FLG_TEMP , COD_SUBGRUPPO, SUPERSET_WNEXT, FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviEsercizio() + ") " +
			               "SELECT " + idSchedaCopiata + " , " + idAllenamentoImportato + " ,PRG_ALL, PRG_SCHEDA , PRG_ESER , DES_ESER , NUM_SERIE , NUM_RIP , TMP_REC , TMP_RIP ," +
			               "DES_GRUPPO , COD_GRUPPO , VAL_PASSO , RISORSA , IND_TIPOATTREZZO, KCAL_ESER , VAL_MOLT_PESO , VAL_PESO_ASTA , VAL_MASSA_AGGIUNTIVA, PESO_KG , FLG_DONE , NOTA , REG1 , REG2 , REG3 , DES_REG1, DES_REG2 , DES_REG3  , FLG_TEMP , " +
			               "COD_SUBGRUPPO , SUPERSET_WNEXT , FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviEsercizio() + " FROM WO_IMPORT.ALLENAMENTI_ESERCIZI WHERE _id = " + esercizi.getInt(esercizi.getColumnIndex("_id"))) ;
				// Duplica le serie
				duplicaSerie(esercizi.getInt(esercizi.getColumnIndex("_id")) , idSchedaCopiata , sqliteHelper.recuperaIdEsercizioCopiato(idSchedaCopiata, contatore)) ;
				esercizi.moveToNext() ;
				publishProgress((int)(((double)contatore/(double)numeroEsercizi)*100) , 1) ;
			}catch(java.lang.RuntimeException e) {
				// Un errore indica un db di una versione precedente: l'allenamento importato
				// verrà eliminato al termine dell'importazione.
				e.printStackTrace() ;
				// The loop continues after the error. onPostExecute removes the partial import,
				// and importaSoloSchede rolls its sheets back.
				VECCHIO_DB = true ;		
			}
			
		}
		esercizi.close() ;
	}
	
	/**
	 * Every set of the source exercise is inserted under the copied exercise, sheet and workout
	 * ids; PRG_ALL, PRG_SCHEDA, PRG_ESER and PRG_SERIE come from the source row.
	 */
	private void duplicaSerie(int idEsercizio , int idSchedaCopiata , int idEsercizioCopiato) {
		// Recupera serie del singolo esercizio
		Cursor serie = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_SERIE WHERE _id_esercizio = " + idEsercizio + " ORDER BY PRG_SERIE", null) ;
		serie.moveToFirst() ;
		int numeroSerie = serie.getCount() ;
		// Inserisci le serie nel db
		if(numeroSerie>0) {
			for(int contatore = 1; contatore <= numeroSerie; contatore++) {
				db.execSQL("INSERT INTO ALLENAMENTI_SERIE (_id_esercizio , _id_scheda , _id_all , PRG_ALL , PRG_SCHEDA , PRG_ESER , PRG_SERIE , PESO_KG , NUM_RIP , TMP_REC , IND_VAR , VAL_PASSO , KCAL_SERIE ,  " +
											              "IND_TIPOATTREZZO , FLG_DONE , NUM_RIP_ORI , FLG_TEMP , FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviSerie() + ") " +
								       "SELECT " + idEsercizioCopiato + " , " + idSchedaCopiata + " , " + idAllenamentoImportato + " ,PRG_ALL, PRG_SCHEDA , PRG_ESER , PRG_SERIE , " +
									   "PESO_KG , NUM_RIP , TMP_REC, IND_VAR , VAL_PASSO , KCAL_SERIE , IND_TIPOATTREZZO , FLG_DONE , NUM_RIP_ORI , FLG_TEMP , FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviSerie() +
								       " FROM WO_IMPORT.ALLENAMENTI_SERIE WHERE _id = " + serie.getInt(serie.getColumnIndex("_id"))) ;
				serie.moveToNext() ;
			}
		}
		serie.close() ;
	}
	
	/**
	 * Activation is delegated to the helper and is skipped entirely when the flag is false.
	 */
	private void attivaAllenamento(boolean attivo) {
		if(attivo) {sqliteHelper.attivaAllenamento(idAllenamentoImportato) ;}
	}
	
	

}
