package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.preferences.Opzioni;

/**
 * Static helpers over ALLENAMENTI_ESERCIZI and ALLENAMENTI_SERIE; callers pass an open database.
 */
public class EsecuzioneUtil {

	/**
	 * Formatta secondi in mm:ss 
	 * @param recuperoPrevisto
	 * @return
	 */
	public static  String formattaMinutiRecupero(String recuperoPrevisto)
	{
		Calendar calendarMinuti = Calendar.getInstance();
		SimpleDateFormat formattaMinuti = new SimpleDateFormat("mm:ss");

		// The input is seconds as a decimal string, and the fraction is dropped. For example,
		// "125.7" gives 2 minutes and 5 seconds, shown as "02:05". The pattern has no hour field,
		// so 3600 seconds or more wraps: "3725" also shows "02:05".
		int minuti = (int) (Double.parseDouble(recuperoPrevisto) / 60);
		int secondi = (int) (Double.parseDouble(recuperoPrevisto) % 60);

		calendarMinuti.set(Calendar.MINUTE, minuti);
		calendarMinuti.set(Calendar.SECOND, secondi);

		return  formattaMinuti.format(calendarMinuti.getTime());
	}

	/**
	 * Aggiorna il passo della corsa dell'esercizio in esecuzione e relative serie
	 * @param db 
	 * @param idEser
	 * @param paceEsecuzione
	 */
	public static void updatePassoEsercizioInEsecuzione(SQLiteDatabase db, int idEser, String paceEsecuzione)
	{
		//aggiorna il valore del passo sull'esercizio
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET VAL_PASSO = ? WHERE _id = " + idEser,
				new Object[] { paceEsecuzione });

		//aggiorna le serie
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET VAL_PASSO = ? WHERE _id_esercizio = " + idEser,
				new Object[] { paceEsecuzione });


	}

	/**
	 * Aggiorna il recuero per l'esercizio e tutte le serie
	 * @param db
	 * @param idEser
	 * @param recupero
	 */
	public static void updateRecuperoEsercizioInEsecuzione(SQLiteDatabase db, int idEser, String recupero)
	{
		//aggiorna il valore del recupero sull'esercizio
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_REC = ? WHERE _id = " + idEser,
				new Object[] { recupero });

		//aggiorna le serie
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = ? WHERE _id_esercizio = " + idEser,
				new Object[] { recupero });


	}

	/**
	 * Aggiorna il peso dell'asta per l'esercizio in esecuzione
	 * @param db
	 * @param idEser
	 * @param pesoAsta
	 */
	public static void updateAstaEsercizioInEsecuzione(SQLiteDatabase db, int idEser, String pesoAsta)
	{
		// Only the exercise row changes; its series keep their own value.
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET VAL_PESO_ASTA = ? WHERE _id = " + idEser,
				new Object[] { pesoAsta });
	}


	/**
	 * Aggiorna il peso della massa aggiuntiva per l'esercizio in esecuzione
	 * @param db
	 * @param idEser
	 * @param val_massa_aggiuntiva
	 */
	public static void updateMassaEsercizioInEsecuzione(SQLiteDatabase db, int idEser, String val_massa_aggiuntiva)
	{
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET VAL_MASSA_AGGIUNTIVA = ? WHERE _id = " + idEser,
				new Object[] { val_massa_aggiuntiva });
	}

	public static void segnaFattoSuEsercizio(SQLiteDatabase db,	int idEser) {
		// The FLG_DONE = 0 condition leaves rows that are already marked untouched, so repeated
		// calls change nothing further.
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET FLG_DONE = 1 " +
				"WHERE _id =" + idEser + " AND FLG_DONE = 0");
	}

	/**
	 * Segna fatto su tutto l'esercizio
	 * @param db
	 * @param idEser
	 */
	static public void segnaFattoSuTuttoEsercizio(SQLiteDatabase db, int idEser) {

		//segna fatto sull'esercizio
		segnaFattoSuEsercizio(db, idEser);

		//segna su tutte le serie
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 1 " +
				"WHERE _id_esercizio = " + idEser + " AND FLG_DONE = 0");

	}

	/**
	 * Ottiene la durata residua prevista per la scheda dell'esercizio espressa in secondi
	 * @param db
	 * @param ctx
	 * @param esercizio
	 * @return
	 */
	static public int durataResiduaPrevista(SQLiteDatabase db, Context ctx, Esercizio esercizio)
	{
		//considera solo le serie non ancora fatte (FLG_DONE = 0)
		
		int durataPrevistaSec = 0;

		// The query returns one row per _id_all and _id_scheda for this scheda's series not yet
		// done, and only the first row is read. Example, if each repetition counts 3 seconds: two
		// series with 60 s and 90 s recovery, 10 repetitions each and no execution time give 150 +
		// 60 + 0 = 210 s.
		String sql = "SELECT Sum(TMP_REC) AS SOMMA_RECUPERI, Sum(NUM_RIP) AS SOMMA_RIPETIZIONI, Sum(TMP_ESECUZIONE) AS SOMMA_ESECUZIONE FROM ALLENAMENTI_SERIE WHERE FLG_DONE = 0 GROUP BY "
				+ "_id_all, _id_scheda HAVING _id_scheda = "
				+ esercizio.get_id_scheda();

		Cursor c1 = db.rawQuery(sql,null);

		// With no matching series the estimate stays 0.
		if (c1.getCount() > 0)
		{
			c1.moveToFirst();
			int sommaRecuperiPrevistiSec = c1.getInt(c1.getColumnIndex("SOMMA_RECUPERI"));
			int valorePerTempoMedioRipetizioni = c1.getInt(c1.getColumnIndex("SOMMA_RIPETIZIONI")) * Opzioni.secondiMediPerRipetizione();
			int sommaEsecuzionePrevistaSec = c1.getInt(c1.getColumnIndex("SOMMA_ESECUZIONE"));

			durataPrevistaSec = sommaRecuperiPrevistiSec + valorePerTempoMedioRipetizioni + sommaEsecuzionePrevistaSec;
		}
		c1.close();
		return durataPrevistaSec;
	}

	/**
	 * Resetta i flag FATTO
	 * @param db
	 * @param _id_all
	 */
	static public void resettaFlagFatto(SQLiteDatabase db, int _id_all){

		//reset sull'esercizio
		String updateFattoEserciziStr = "UPDATE ALLENAMENTI_ESERCIZI SET FLG_DONE = 0 " +
				"WHERE FLG_DONE = 1 AND _id_all = " + _id_all;
		// Clears the done flags on the exercises and then on the series of the whole workout
		// _id_all. The FLG_DONE = 1 filter leaves rows holding any other value alone.
		db.execSQL(updateFattoEserciziStr);

		//reset sulle serie
		String updateFattoSerieStr = "UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 0 " +
				"WHERE FLG_DONE = 1 AND _id_all = " + _id_all;
		db.execSQL(updateFattoSerieStr);
	}

	/**
	 * Ottiene il recupero sull'ultima serie di un esercizio
	 * @param db
	 * @param idEser
	 * @return
	 */
	static public String recuperoUltimaSerie(SQLiteDatabase db, int idEser)
	{
		String recupero = "0";

		// The last series is the one with the highest PRG_SERIE. When the exercise has no series,
		// "0" is returned.
		String SQLstr = "SELECT TMP_REC FROM ALLENAMENTI_SERIE" + 
				" WHERE _id_esercizio = "+ idEser +	" ORDER BY PRG_SERIE DESC LIMIT 1";
		Cursor c = db.rawQuery(SQLstr, null);

		int righeTrovate = c.getCount();

		if(righeTrovate > 0){
			c.moveToFirst();
			recupero = c.getString(c.getColumnIndex("TMP_REC"));
		}

		c.close();

		return recupero;
	}

	static public void updateRecUltimaSerie(SQLiteDatabase db, int idEser, String recupero){
		// -1 marks that no series was found, in which case nothing is updated.
		int _idUltimaSerie = -1;

		//query per ottenere il _id dell'ultima serie
		String SQLstr = "SELECT _id FROM ALLENAMENTI_SERIE" + 
				" WHERE _id_esercizio = "+ idEser +	" ORDER BY PRG_SERIE DESC LIMIT 1";
		Cursor c = db.rawQuery(SQLstr, null);

		int righeTrovate = c.getCount();

		if(righeTrovate > 0){
			c.moveToFirst();
			_idUltimaSerie = c.getInt(c.getColumnIndex("_id"));
		}


		if(_idUltimaSerie > -1)
		{
			String sql = ("UPDATE ALLENAMENTI_SERIE" + 

					" SET TMP_REC = ?" + 
					" WHERE _id = "+ _idUltimaSerie);

			db.execSQL(sql, new Object[] { recupero });

		}

		c.close();

	}


	/**
	 * Returns the current clock time plus the estimated duration of the scheda, formatted as
	 * HH:mm.
	 */
	static public String oraFinePrevista(SQLiteDatabase db, Context ctx, int _idScheda)
	{
		String FORMATO_ORA = "HH:mm";

		int durataSec = 0;

		//query per le somme residue delle serie della scheda
		String SQLstr = "SELECT ALLENAMENTI_SERIE.PRG_ALL, " + 
				"ALLENAMENTI_SERIE.PRG_SCHEDA, " + 
				"Sum(ALLENAMENTI_SERIE.TMP_REC) AS SOMMA_RECUPERI, " + 
				"Sum(ALLENAMENTI_SERIE.NUM_RIP) AS SOMMA_RIPETIZIONI " + 
				" FROM ALLENAMENTI_SERIE " + 
				" WHERE ALLENAMENTI_SERIE.FLG_DONE = 0 " + 
				" GROUP BY _id_all, " + 
				"_id_scheda " + 
				" HAVING _id_scheda = " + _idScheda;

		// Only recovery and repetitions are summed; unlike durataResiduaPrevista, TMP_ESECUZIONE
		// is not added.
		Cursor c = db.rawQuery(SQLstr, null);

		int righeAggiornate = c.getCount();
		if(righeAggiornate > 0){

			//ottiene le somme del recupero previste e delle ripetizioni previste
			c.moveToFirst();
			int sommaRecuperiResiduiSec = c.getInt(c.getColumnIndex("SOMMA_RECUPERI"));
			int sommaRipetizioniResidue = c.getInt(c.getColumnIndex("SOMMA_RIPETIZIONI"))*Opzioni.secondiMediPerRipetizione();

			//calcola la durata complessiva dell'esercizio
			durataSec = sommaRecuperiResiduiSec + sommaRipetizioniResidue;
		}

		c.close();

		//ottiene la durata prevista
		Calendar oraFineCal = Calendar.getInstance();

		//aggiunge alla data odierna la durata dell'allenamento
		oraFineCal.add(Calendar.SECOND, durataSec);

		// The date is dropped, so crossing midnight wraps: 23:55 plus 600 s shows "00:05".
		SimpleDateFormat formattaData = new SimpleDateFormat(FORMATO_ORA);

		String oraPrevista = formattaData.format(oraFineCal.getTime()).toString();

		return oraPrevista;
	}
	
	
	/**
	 * Ottiene le seire totali della scheda
	 * @param db
	 * @param  m_idScheda
	 */
	static public int serieTotaliScheda(SQLiteDatabase db, int  m_idScheda)
	{
		//conta tutte le serie della scheda
		String count1 = "SELECT _ID" +
				" FROM ALLENAMENTI_SERIE" + 
				" WHERE _id_scheda = " + m_idScheda;

		Cursor mcount1 = db.rawQuery(count1,null);
		// The result is the cursor row count, one row per series of the scheda.
		int temp1 = mcount1.getCount();
		mcount1.close();
		
		return  temp1; 
	}
	
	/**
	 * Ottiene le seire fatte della scheda
	 * @param db
	 * @param  m_idScheda
	 */
	static public int serieFatteScheda(SQLiteDatabase db, int  m_idScheda)
	{
		//conta le serie fatte della scheda
		String count1 = "SELECT _ID" +
				" FROM ALLENAMENTI_SERIE" + 
				" WHERE FLG_DONE= '1' AND _id_scheda = " + m_idScheda;

		Cursor mcount1 = db.rawQuery(count1,null);
		int temp1 = mcount1.getCount();
		mcount1.close();
		
		return  temp1; 
	}
}
