/*
 * Copies the sheets of a workout stored in a separate SQLite file into an existing workout of the
 * main database. importaSoloSchede drives the order: it opens the file and attaches it as
 * WO_IMPORT, rewrites the file's workout keys to the target workout, then appends each imported
 * sheet after the existing ones. For each copied sheet it copies that sheet's exercises, and for
 * each copied exercise that exercise's series. All inserts run on the main connection through
 * WO_IMPORT-qualified selects, so the attach must come first. chiudi closes both connections and
 * the helper, so an instance performs a single import.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.io.File;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.DbUtil;
import brasatec.software.gymmefree.db.GymmeDB;

//! Classe che gestisce l'importazione di un allenamento 
public class AllenamentoImportSchede {

	private SQLiteDatabase db;
	private SQLiteDatabase dbImport;
	private GymmeDB sqliteHelper;
	private Context mContext;
	private int idAllenamentoImportato;
	private File fileDbDaImportare;

	public AllenamentoImportSchede (Context ctx, File dbAllenamentoDaImportare, int idAllenamento) {
		//SQLite
		sqliteHelper =  new GymmeDB(ctx);
		// The main connection stays open until chiudi, because every copy step runs on it.
		db = sqliteHelper.getWritableDatabase();
		mContext = ctx;
		fileDbDaImportare = dbAllenamentoDaImportare;
		idAllenamentoImportato = idAllenamento;
	}

	private void chiudi() {
		// dbImport is only assigned in accediAFileImport, so chiudi must run after it.
		dbImport.close();
		db.close();
		sqliteHelper.close();
	}

	public void importaSoloSchede() {
		accediAFileImport();
		aggiornaDatiTestata(idAllenamentoImportato);
		// The returned value becomes the PRG_SCHEDA of the first appended sheet, so imported
		// sheets follow the ones already in the target workout.
		int schedeEsistenti = sqliteHelper.prossimoPrgScheda(idAllenamentoImportato);
		aggiungiSchede(schedeEsistenti);
		// The detach runs before chiudi closes db, while the main connection is still usable.
		db.execSQL("DETACH DATABASE WO_IMPORT");

		Toast.makeText(mContext, mContext.getString(R.string.schede_importate), Toast.LENGTH_LONG).show();

		chiudi();
	
	}

	private void aggiungiSchede(int prossimaScheda) {
		// Ordering by PRG_SCHEDA keeps the imported sheets in their original sequence when they
		// are renumbered.
		Cursor cursor = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_SCHEDE ORDER BY PRG_SCHEDA", null);
		cursor.moveToFirst();

		int conteggioSchede = cursor.getCount();
		// With prossimaScheda 4 and three imported sheets, ultimaNuovaScheda is 6, so the sheets
		// receive PRG_SCHEDA 4, 5 and 6; the cursor advances by one row per value of i.
		int ultimaNuovaScheda = prossimaScheda + conteggioSchede -1;

		if (conteggioSchede > 0) {
			for (int i = prossimaScheda; i<= ultimaNuovaScheda; i++) {
				db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE (_id_all , PRG_ALL , PRG_SCHEDA , DES_SCHEDA , DATA , KCAL_SCHEDA , FLG_DONE , TMP_DURATA_PREV_SEC , TMP_DURATA_PREV_DES, GIORNO_ALL, TIME_LIMIT, " + DbUtil.campiAggiuntiviScheda() + ") " 
					    + "SELECT " + idAllenamentoImportato + ", " 
						+ "PRG_ALL ," + i 
						+ " ,DES_SCHEDA ,DATA ,KCAL_SCHEDA, FLG_DONE, TMP_DURATA_PREV_SEC, TMP_DURATA_PREV_DES, GIORNO_ALL, TIME_LIMIT, " + DbUtil.campiAggiuntiviScheda() + " "
						+ "FROM WO_IMPORT.ALLENAMENTI_SCHEDE WHERE _id = " + cursor.getInt(cursor.getColumnIndex("_id")));
				
				// The source sheet id selects the exercises in WO_IMPORT, and the id that
				// sqliteHelper returns for this workout and number i selects the target sheet they
				// are attached to.
				duplicaEsercizi(cursor.getInt(cursor.getColumnIndex("_id")), sqliteHelper.recuperaIdSchedaCopiata(idAllenamentoImportato, i));

				cursor.moveToNext();
			}
		}
		
		cursor.close();
	}

	private void accediAFileImport() {
		//Apertura del file da importare e collegamento al database principale.
		dbImport = SQLiteDatabase.openDatabase(fileDbDaImportare.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The path is passed as a bound argument, so the main connection can read WO_IMPORT tables
		// by schema name.
		db.execSQL("ATTACH DATABASE ? AS WO_IMPORT", new Object[] { dbImport.getPath() });
	}

	private void aggiornaDatiTestata(int idAllenamento) {
		// idAllenamento must match a row in ALLENAMENTI, because the PRG_ALL of that row is read
		// after moveToFirst.
		Cursor cursor = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = " + idAllenamento, null);
		cursor.moveToFirst();

		String prgAll = cursor.getString(cursor.getColumnIndex("PRG_ALL"));

		// These updates change the import file itself, which was opened read-write, so all its
		// rows carry the target workout's PRG_ALL and id before copying.
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI SET PRG_ALL = '" + prgAll + "', _id = " + idAllenamento);
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_SCHEDE SET PRG_ALL = '" + prgAll + "', _id_all = " + idAllenamento);
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_ESERCIZI SET PRG_ALL = '" + prgAll + "', _id_all = " + idAllenamento);
		db.execSQL("UPDATE WO_IMPORT.ALLENAMENTI_SERIE SET PRG_ALL = '" + prgAll + "', _id_all = " + idAllenamento);

		cursor.close();
	}

	private void duplicaEsercizi(int idScheda, int idSchedaCopiata) {
		// Exercises are read in PRG_ESER order, and the position i passed on below follows that
		// order starting at 1.
		Cursor cursorEsercizi = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + idScheda + " ORDER BY PRG_ESER", null);
		cursorEsercizi.moveToFirst();

		int conteggioEsercizi = cursorEsercizi.getCount();

		for (int i = 1; i<= conteggioEsercizi; i++) {
			// The bound subquery reads the PRG_SCHEDA that the copied sheet received in main, so
			// exercises carry the new sheet number instead of the one in the file.
			db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI (_id_scheda, _id_all , PRG_ALL, PRG_SCHEDA, PRG_ESER , DES_ESER , NUM_SERIE , NUM_RIP , TMP_REC , TMP_RIP , DES_GRUPPO , COD_GRUPPO , VAL_PASSO , RISORSA , IND_TIPOATTREZZO , KCAL_ESER , VAL_MOLT_PESO , VAL_PESO_ASTA , VAL_MASSA_AGGIUNTIVA , PESO_KG , FLG_DONE , NOTA , REG1 , REG2 , REG3 , DES_REG1 , DES_REG2 , DES_REG3,  FLG_TEMP, COD_SUBGRUPPO, SUPERSET_WNEXT, FLG_ESAURIMENTO,  "+ DbUtil.campiAggiuntiviEsercizio() + ") "
					  + "SELECT " + idSchedaCopiata + " , " + idAllenamentoImportato + " ," 
					  + "PRG_ALL, (SELECT PRG_SCHEDA FROM main.ALLENAMENTI_SCHEDE WHERE _id = ?) , PRG_ESER , DES_ESER , NUM_SERIE , NUM_RIP , TMP_REC , TMP_RIP , DES_GRUPPO , COD_GRUPPO , VAL_PASSO , RISORSA , IND_TIPOATTREZZO , KCAL_ESER , VAL_MOLT_PESO , VAL_PESO_ASTA , VAL_MASSA_AGGIUNTIVA , PESO_KG , FLG_DONE , NOTA , REG1 , REG2 , REG3 , DES_REG1 , DES_REG2 , DES_REG3 ,  FLG_TEMP, COD_SUBGRUPPO, SUPERSET_WNEXT , FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviEsercizio() + " "
					  + "FROM WO_IMPORT.ALLENAMENTI_ESERCIZI WHERE _id = " + cursorEsercizi.getInt(cursorEsercizi.getColumnIndex("_id")), new Object[] { idSchedaCopiata });

			duplicaSerie(cursorEsercizi.getInt(cursorEsercizi.getColumnIndex("_id")), idSchedaCopiata, sqliteHelper.recuperaIdEsercizioCopiato(idSchedaCopiata, i));
			cursorEsercizi.moveToNext();
		}
		cursorEsercizi.close();
	}

	private void duplicaSerie(int idEsercizio, int idSchedaCopiata, int idEsercizioCopiato) {
		Cursor cursorSerie = db.rawQuery("SELECT * FROM WO_IMPORT.ALLENAMENTI_SERIE WHERE _id_esercizio = " + idEsercizio + " ORDER BY PRG_SERIE", null);
		cursorSerie.moveToFirst();

		int conteggioSerie = cursorSerie.getCount();

		// When conteggioSerie is zero, no insert runs and the cursor is just closed.
		if (conteggioSerie > 0) {
			for (int i = 1; i<= conteggioSerie; i++) {

				// Like exercises, each series takes the new sheet id, the copied exercise id, the
				// target workout id and the renumbered PRG_SCHEDA, while its own fields come from
				// WO_IMPORT.
				db.execSQL("INSERT INTO ALLENAMENTI_SERIE (_id_esercizio , _id_scheda , _id_all ,PRG_ALL, PRG_SCHEDA, PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE,  IND_TIPOATTREZZO, FLG_DONE, NUM_RIP_ORI, FLG_TEMP, FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviSerie() + ") "
					  + "SELECT " + idEsercizioCopiato + " , " + idSchedaCopiata + " , " + idAllenamentoImportato + " ,"
					  + "PRG_ALL, (SELECT PRG_SCHEDA FROM main.ALLENAMENTI_SCHEDE WHERE _id = ?), PRG_ESER, PRG_SERIE, PESO_KG, NUM_RIP, TMP_REC, IND_VAR, VAL_PASSO, KCAL_SERIE, IND_TIPOATTREZZO, FLG_DONE, NUM_RIP_ORI, FLG_TEMP, FLG_ESAURIMENTO, " + DbUtil.campiAggiuntiviSerie() 
					  + " FROM WO_IMPORT.ALLENAMENTI_SERIE WHERE _id = " + cursorSerie.getInt(cursorSerie.getColumnIndex("_id")), new Object[] { idSchedaCopiata });

				cursorSerie.moveToNext();
			}
		}
		cursorSerie.close();
	}

}
