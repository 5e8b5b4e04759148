/*
 * Computes how far a training sheet has progressed, reading the ALLENAMENTI_ESERCIZI and
 * ALLENAMENTI_SERIE tables for one _id_scheda. The constructor runs the five sheet-wide measures
 * (exercises, series, repetitions, estimated time, volume) at once, and stores each as a formatted
 * percentage, an int for progress bars and a "done/total" text. serieTotali is separate and is
 * called once per list row. It overwrites shared fields, so callers must read them right after
 * each call.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Avanzamenti {

	private int idScheda;
	private SQLiteDatabase db;
	
	/**
	 * Each measure keeps three fields: a "done/total" text from Rapporto, a one-decimal percentage
	 * string, and the percentage truncated to int for a progress bar.
	 */
	public String rapportoEsercizi = "";
	public String avEsercizi = "0";
	public int avEserciziVal = 0;
	
	public String rapportoSerie = "";
	public String avSerie = "0";
	public int avSerieVal = 0;	
	
	public String rapportoRipetizioni = "";
	public String avRipetizioni = "0";
	public int avRipetizioniVal = 0;
	
	public String rapportoTempo = "";
	public String avTempo = "0";
	public int avTempoVal = 0;

	public String rapportoVolume = "";
	public String avVolume = "0";
	public int avVolumeVal = 0;
	
	/**
	 * Set only by serieTotali and overwritten on every call, so they describe the last exercise or
	 * superset queried.
	 */
	public String serieFatteEser = "0";	
	public String serieAvanzEser = "0";
	public int seriePrg = 0;
	
	public Avanzamenti(SQLiteDatabase db, int idScheda) {
		this.db = db;
		this.idScheda = idScheda;
		
		// Every measure is computed in the constructor, so the public fields are ready once the
		// object exists.
		calcola();
	}

	private void calcola(){
		avanzamentoEsercizi();
		avanzamentoSerie();
		avanzamentoRipetizioni();
		avanzamentoTempo();
		avanzamentoPeso();
	}	
	
	// =========================================================================
	// Percentuale di completamento degli esercizi
	public void avanzamentoEsercizi() {
		// TOT counts the sheet's exercises and FATTO sums FLG_DONE, so each completed exercise
		// adds 1.
		Cursor c = db.rawQuery("SELECT CASE WHEN count(_id) > 0 THEN count(_id) ELSE 0 END AS TOT, sum(FLG_DONE) AS FATTO FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = "
				+ idScheda, null);

		c.moveToFirst();
		double fatto = c.getDouble(c.getColumnIndex("FATTO"));
		double tot = c.getDouble(c.getColumnIndex("TOT"));
		c.close();

		// String.format uses the default locale, so the separator may be a comma. Example: 3 done
		// of 8 gives 37.5, avEserciziVal 37, rapporto "3/8".
		avEsercizi = String.format("%.1f", tot > 0 ? (fatto * 100) / (tot) : 0.0);
		// With no guard here, tot 0 makes the double division give NaN or Infinity. The int cast
		// turns NaN into 0.
		avEserciziVal = (int) ((fatto * 100) / (tot));
		
		rapportoEsercizi = Rapporto(fatto, tot);
	}
	
	// =========================================================================
	// Percentuale di completamento delle serie totali
	public void avanzamentoSerie() {
		// Same computation as the exercises, counted over single series rows instead of exercises.
		Cursor c = db.rawQuery("SELECT CASE WHEN count(_id) > 0 THEN count(_id) ELSE 0 END AS TOT, sum(FLG_DONE) AS FATTO FROM ALLENAMENTI_SERIE WHERE _id_scheda = " + idScheda, null);

		c.moveToFirst();
		double fatto = c.getDouble(c.getColumnIndex("FATTO"));
		double tot = c.getDouble(c.getColumnIndex("TOT"));
		c.close();

		avSerie = String.format("%.1f", tot > 0 ? (fatto * 100) / (tot) : 0.0);
		avSerieVal = (int) ((fatto * 100) / (tot));

		rapportoSerie = Rapporto(fatto, tot);
	}
	
	// =========================================================================
	// Percentuale di completamento delle ripetizioni totali
	public void avanzamentoRipetizioni() {
		// Each series is weighted by its NUM_RIP. A done 10-rep series and an open 8-rep series
		// give FATTO 10, TOT 18, so 55.6%.
		Cursor c = db.rawQuery("SELECT CASE WHEN sum(NUM_RIP) > 0 THEN sum(NUM_RIP) ELSE 0 END AS TOT, sum(NUM_RIP * FLG_DONE) AS FATTO FROM ALLENAMENTI_SERIE WHERE _id_scheda = "
				+ idScheda, null);

		c.moveToFirst();
		double fatto = c.getDouble(c.getColumnIndex("FATTO"));
		double tot = c.getDouble(c.getColumnIndex("TOT"));
		c.close();

		avRipetizioni = String.format("%.1f", tot > 0 ? (fatto * 100) / (tot) : 0.0);
		avRipetizioniVal = (int) ((fatto * 100) / (tot));

		rapportoRipetizioni = Rapporto(fatto, tot);
	}	
	
	// =========================================================================
	// Percentuale di completamento del tempo stimato (recupero + 3 secondi per ripetizione)
	public void avanzamentoTempo() {
		// Estimated seconds per series are TMP_REC plus 3 per repetition. A series with 60 s
		// recovery and 10 reps counts as 90 s, added to FATTO only when FLG_DONE is 1.
		Cursor c = db.rawQuery("SELECT CASE WHEN sum(TMP_REC)+ sum(NUM_RIP * 3) > 0 THEN sum(TMP_REC)+ sum(NUM_RIP * 3) ELSE 0 END AS TOT, "
				+ "sum(TMP_REC*FLG_DONE) + sum(NUM_RIP * 3 * FLG_DONE)   AS FATTO FROM ALLENAMENTI_SERIE WHERE _id_scheda = "
				+ idScheda, null);

		c.moveToFirst();
		double fatto = c.getDouble(c.getColumnIndex("FATTO"));
		double tot = c.getDouble(c.getColumnIndex("TOT"));
		c.close();

		avTempo = String.format("%.1f", tot > 0 ? (fatto * 100) / (tot) : 0.0);
		avTempoVal = (int) ((fatto * 100) / (tot));

		// Seconds become minutes before Rapporto truncates them, so 90 s done of 150 s shows
		// "1/2".
		rapportoTempo = Rapporto(fatto/60, tot/60);
	}
	
	// =========================================================================
	// Percentuale di completamento del volume (peso) totale
	public void avanzamentoPeso() {
		// Per-series load is PESO_KG times the exercise's VAL_MOLT_PESO plus bar weight and added
		// mass. The LEFT JOIN keeps series without a matching exercise, but their NULL term adds
		// nothing to sum().
		Cursor c = db
				.rawQuery(
						"SELECT sum(ALLENAMENTI_SERIE.PESO_KG *ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO + VAL_PESO_ASTA + VAL_MASSA_AGGIUNTIVA) AS TOT, "
								+ "sum((ALLENAMENTI_SERIE.PESO_KG *ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO + VAL_PESO_ASTA + VAL_MASSA_AGGIUNTIVA) * ALLENAMENTI_SERIE.FLG_DONE) AS FATTO "
								+ "FROM ALLENAMENTI_SERIE "
								+ "LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_SERIE._id_esercizio = ALLENAMENTI_ESERCIZI._id "
								+ "WHERE ALLENAMENTI_SERIE._id_scheda = "+ idScheda, null);

		c.moveToFirst();

		double fatto = c.getDouble(c.getColumnIndex("FATTO"));
		double tot = c.getDouble(c.getColumnIndex("TOT"));

		c.close();

		avVolume = String.format("%.1f", tot > 0 ? (fatto * 100) / (tot) : 0.0);
		avVolumeVal = (int) ((fatto * 100) / (tot));

		rapportoVolume = Rapporto(fatto, tot);

	}	
	
	
	// =========================================================================
	// Rapporto con formato
	public String Rapporto(double fatto, double tot) {

		// The int casts truncate rather than round, so 2.9 shows as 2.
		return String.valueOf( (int)fatto) + "/"+ String.valueOf( (int)tot);
	}	
	
	
	// =========================================================================
	// Serie totali e eseguite
	public void serieTotali(int idEser, String sset) {
		Cursor c;

		// An empty sset means a single exercise, filtered by idEser. Otherwise every exercise
		// sharing that superset key in the sheet is pooled.
		if (sset.equals(""))
			c = db.rawQuery(
					"SELECT CASE WHEN sum(FLG_DONE) = count(_id) THEN 1 ELSE 0 END AS SERIE_FINITE FROM ALLENAMENTI_SERIE WHERE ALLENAMENTI_SERIE._id_esercizio = "
							+ idEser, null);
		else
			c = db
					.rawQuery(
							"SELECT CASE WHEN sum(ALLENAMENTI_SERIE.FLG_DONE) = count(ALLENAMENTI_SERIE._id) THEN 1 ELSE 0 END AS SERIE_FINITE FROM ALLENAMENTI_SERIE LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_ESERCIZI._id = ALLENAMENTI_SERIE._id_esercizio WHERE ALLENAMENTI_ESERCIZI.SUPERSET_WNEXT = ?"
									+ " AND ALLENAMENTI_SERIE._id_scheda = "
									+ idScheda, new String[] { sset });
		if (c.moveToFirst()) {
			// SERIE_FINITE is "1" only when the done count equals the series count, and "0"
			// otherwise.
			serieFatteEser = c.getString(c.getColumnIndex("SERIE_FINITE"));
		}
		c.close();

		if (sset.equals(""))
			c = db
					.rawQuery(
							"SELECT sum(ALLENAMENTI_SERIE.FLG_DONE)||'/'||count(ALLENAMENTI_SERIE._id)  AS SERIE_DES, "
									+ "round((sum(ALLENAMENTI_SERIE.FLG_DONE)*1.0/count(ALLENAMENTI_SERIE._id)*1.0)*100,0) AS PRG "
									+ "FROM ALLENAMENTI_SERIE WHERE ALLENAMENTI_SERIE._id_esercizio = "
									+ idEser, null);
		else
			c = db
					.rawQuery(
							"SELECT sum(ALLENAMENTI_SERIE.FLG_DONE)||'/'||count(ALLENAMENTI_SERIE._id)  AS SERIE_DES, "
									+ "round((sum(ALLENAMENTI_SERIE.FLG_DONE)*1.0/count(ALLENAMENTI_SERIE._id)*1.0)*100,0) AS PRG "
									+ "FROM ALLENAMENTI_SERIE "
									+ "LEFT JOIN ALLENAMENTI_ESERCIZI ON  ALLENAMENTI_ESERCIZI._id = ALLENAMENTI_SERIE._id_esercizio "
									+ "WHERE ALLENAMENTI_ESERCIZI.SUPERSET_WNEXT = ?"
									+ " AND ALLENAMENTI_ESERCIZI._id_scheda = "
									+ idScheda, new String[] { sset });

		// Reset so that, if no row is read, a value from the previous exercise is not carried over
		// to this one.
		seriePrg = 0;

		if (c.moveToFirst()) {
			serieAvanzEser = c.getString(c.getColumnIndex("SERIE_DES"));
			seriePrg = c.getInt(c.getColumnIndex("PRG"));
		}

		c.close();
	}	
}
