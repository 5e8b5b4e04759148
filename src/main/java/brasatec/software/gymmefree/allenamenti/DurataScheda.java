package brasatec.software.gymmefree.allenamenti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.db.GymmeDB;

/**
 * Holds a writable database from construction until the caller invokes chiudi.
 */
public class DurataScheda {
	
	private Context ctx;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	
	/*costruttore*/
	public DurataScheda(Context context) {
		
		ctx = context;
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		
	}
	
	/*ricalcolo la durata di una scheda*/
	public void ricalcola(int idScheda) {
		
	    /*sommo durate e ripetizioni delle serie della scheda*/
		Cursor cursor = db.rawQuery("SELECT sum(DURATA) AS DURATA, sum(RIP) AS RIP FROM ( SELECT ALLENAMENTI_SERIE._id_scheda, " 
			+ "CASE WHEN TIPI_ATTREZZO.CARDIO=1 OR ALLENAMENTI_ESERCIZI.FLG_A_TEMPO=1 THEN ALLENAMENTI_SERIE.TMP_REC+ALLENAMENTI_SERIE.TMP_ESECUZIONE ELSE ALLENAMENTI_SERIE.TMP_REC END AS DURATA, " 
		    + "CASE WHEN TIPI_ATTREZZO.CARDIO=1 OR ALLENAMENTI_ESERCIZI.FLG_A_TEMPO=1 THEN 1 ELSE 0 END AS A_TEMPO, "  
			+ "CASE WHEN TIPI_ATTREZZO.CARDIO=1 OR ALLENAMENTI_ESERCIZI.FLG_A_TEMPO=1 THEN 0 ELSE (ALLENAMENTI_SERIE.NUM_RIP * ESERCIZI.MOLT_RIP) END AS RIP " 
			+ "FROM ALLENAMENTI_SERIE " 
		    + "LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_ESERCIZI._id = ALLENAMENTI_SERIE._id_esercizio " 
			+ "LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO " 
		    + "LEFT JOIN ESERCIZI ON ESERCIZI.RISORSA = ALLENAMENTI_ESERCIZI.RISORSA " 
		    + "WHERE ALLENAMENTI_SERIE._id_scheda = " + idScheda + ") GROUP BY _id_scheda", null);
		
		// With no series for the scheda the grouped query returns no row, so the stored duration
		// is left unchanged. Each counted repetition is worth 3 seconds; timed or cardio series
		// add recovery plus execution time and no repetitions. Both sums are read as text and
		// parsed with parseInt, so they must come back as whole numbers and not NULL.
		if (cursor.moveToFirst()) {
			
			/*valore da attribuire alla ripetizione in secondi*/
			int secondiRipetizione = 3;
			
			/*variabile di appoggio per la somma dei recuperi*/
			int sommaRecuperi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("DURATA")));
			
			/*converto le ripetizioni in secondi*/
			int sommaRipetizioniInSecondi = Integer.parseInt(cursor.getString(cursor.getColumnIndex("RIP")))*secondiRipetizione;
			
			/*calcolo la durata totale della scheda in secondi*/
			int DurataSchedaInSecondi = sommaRecuperi + 0 + sommaRipetizioniInSecondi;
			
			/*determino la durata totale nel formato hhmmss*/
			int DurataPrevistaHH = DurataSchedaInSecondi/3600;
			// Example: 3725 s gives 1 h, 62 - 60 = 2 m and 3725 - 3600 - 120 = 5 s, stored as
			// "1h2m5s".
			int DurataPrevistaMM = (DurataSchedaInSecondi / 60) - (DurataPrevistaHH*60);
			int DurataPrevistaSS = DurataSchedaInSecondi - (DurataPrevistaHH*3600) - (DurataPrevistaMM*60);
			
			String DurataPrevistaHHMMSS = DurataPrevistaHH + "h" + DurataPrevistaMM + "m" + DurataPrevistaSS + "s";
				
			ContentValues recordScheda = new ContentValues();
			// Seconds and text are written together so the two header columns always describe the
			// same total.
			recordScheda.put("TMP_DURATA_PREV_SEC", DurataSchedaInSecondi);
			recordScheda.put("TMP_DURATA_PREV_DES", DurataPrevistaHHMMSS);
			
			/*aggiorno il record di testa*/
			db.update("ALLENAMENTI_SCHEDE", recordScheda, "_id = " + idScheda, null);
			
		}
		
		cursor.close();
		
	}
	
	/*chiudo*/
	public void chiudi() {
		
		/*closes database*/
		db.close();
		
		/*close sqlitehelper*/
		sqliteHelper.close();
		
	}

}
