/*
 * Computes training statistics from the diary tables once, at construction, and keeps them as
 * display-ready strings. calcola runs the private queries in order: distinct training dates, days
 * and weeks since the earliest sheet, repetitions, volume and a bench-press-to-bodyweight ratio.
 * It then derives averages and percentages, and runs the duration and worktime queries only inside
 * its guard. When there are no sheets, or the earliest one is dated today, the fields stay null
 * and every getter returns null.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

public class Stat {

	/**
	 * Every field stays null unless the guarded branch in calcola runs.
	 */
	private String FREQ_SETT;
	private String FREQ_GG;
	private String DURATA_TOT;
	private String SESSIONE_MAX;
	private String WT_TOT;
	private String WT_MEDIO;
	private String IFMR;
	private String DURATA_MEDIA;
	
	private String RIP_TOT;
	private String VOL_TOT;

	private String GG_TOT;
	private String GG_ALL;
	private String GG_ALL_PERC;
	private String RIP_MEDIE;
	private String VOL_MEDIO;

	/**
	 * All queries run synchronously on the given database inside the constructor.
	 */
	public Stat(SQLiteDatabase db, Context context) {
		
		this.calcola(db, context);
	}

	public String frequenzaGiorni() {
		return FREQ_GG;
	}
	
	public String frequenzaSettimanale() {
		return FREQ_SETT;
	}
	
	public String ripMediePerSessione() {
		return RIP_MEDIE;		
	}
	
	public String volumeMedioPerSessione() {
		return VOL_MEDIO;
	}

	public String ripetizioniTotali() {
		return RIP_TOT;
	}
	
	public String volumeTotale() {
		return VOL_TOT;
	}

	public String giorniTotali() {
		return GG_TOT;
	}

	public String giorniAllenamento() {
		return GG_ALL;
	}

	public String giorniAllenamentoPerc() {
		return GG_ALL_PERC;
	}

	public String durataTotale() {
		return DURATA_TOT;
	}

	public String durataMedia() {
		return DURATA_MEDIA;
	}

	public String wtTotale() {
		return WT_TOT;
	}

	public String wtMedio() {
		return WT_MEDIO;
	}

	public String sessionePiuLunga() {
		return SESSIONE_MAX;
	}

	public String ifmr() {
		return IFMR;
	}

	private void calcola(SQLiteDatabase db, Context context) {

		String schede 			= this.schedeTotali( db );
		String ggTotali 		= this.giorniTotali( db );
		String settimane 		= this.settimaneTotali( db );
		String ripTotali 		= this.ripTotali( db );
		String volTotale 		= this.volumeTotale(db );
		String ifmr 			= this.ifmr(db, context);

		// ggTotali is "0" when DIARIO_SCHEDA is empty and 0.0 when its earliest date is today;
		// either case skips all derived values.
		if(Double.valueOf(ggTotali) != 0 && !schede.equals("0")){
			// This gives the mean days between training dates. For example, 30 days and 10
			// distinct dates give 3.0, weeks of 30/7≈4.29 give 10/4.29≈2.3 per week, and the
			// percentage is 10/30*100 = 33.33.
			double f = Double.valueOf(ggTotali)/Double.valueOf(schede);
			double f_sett = Double.valueOf(schede)/Double.valueOf(settimane);
			double ripMedie = Util.nullDoubleToZero( ripTotali )/Double.valueOf(schede);
			double volMedio = Util.nullDoubleToZero( volTotale )/Double.valueOf(schede);

			double percGg = (Double.valueOf(schede)/Double.valueOf(ggTotali))*100.0;

			// String.format uses the default locale, so the decimal separator follows the device
			// settings.
			this.FREQ_GG 			= String.format("%.1f", f);
			this.FREQ_SETT 			= String.format("%.1f", f_sett);
			this.RIP_MEDIE			= String.format("%.0f", ripMedie);
			this.VOL_MEDIO         	= String.format("%.1f", volMedio);

			this.RIP_TOT 			= ripTotali;
			this.VOL_TOT 			= String.format("%.1f", Util.nullDoubleToZero( volTotale ));

			this.GG_TOT 			= ggTotali;
			this.GG_ALL 			= schede;
			this.GG_ALL_PERC 		= String.format("%.2f", percGg);

			this.DURATA_TOT			= this.durataTotale( db );
			this.DURATA_MEDIA 		= this.durataMedia( db );

			this.WT_TOT 			= this.worktimeTotale( db );
			this.WT_MEDIO 			= this.worktimeMedio( db );

			this.SESSIONE_MAX = this.sessioneMax( db );
			// sessioneMax returns seconds as text; "m" is appended after FormattaMinuti.durataHms
			// formats it.
			this.SESSIONE_MAX = FormattaMinuti.durataHms(this.SESSIONE_MAX) + "m";

			this.IFMR = ifmr;
		}
	}

	private String schedeTotali(SQLiteDatabase db) {
		
		String result = "0";
		
		// Counts distinct DATA values, so two sheets on the same day count as one training day.
		Cursor c = db.rawQuery("SELECT count() AS SCHEDE"
			+ " FROM ("
				+ "SELECT DISTINCT DATA AS SCHEDE FROM DIARIO_SCHEDA)", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("SCHEDE"));
		}
		c.close();
		
		return result;
	}
	
	private String giorniTotali(SQLiteDatabase db) {
		
		String result = "0";
		
		// Takes only the earliest-dated row; the JULIANDAY difference is a real number of days,
		// for example 30.0.
		Cursor c = db.rawQuery("SELECT JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG, (JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))/7 AS SETTIMANE"
				+ " FROM DIARIO_SCHEDA"
				+ " ORDER BY DATA LIMIT 1", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("GG"));
		}
		c.close();
		
		return result;
	}

	private String settimaneTotali(SQLiteDatabase db) {
		
		String result = "0";
		
		// Runs the same query as giorniTotali but reads SETTIMANE, which is the day count divided
		// by 7.
		Cursor c = db.rawQuery("SELECT JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG, (JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))/7 AS SETTIMANE"
				+ " FROM DIARIO_SCHEDA"
				+ " ORDER BY DATA LIMIT 1", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("SETTIMANE"));
		}
		c.close();
		
		return result;
	}

	private String ripTotali(SQLiteDatabase db) {
		
		String result = "0";
		
		// Rows with an empty NUM_RIP are excluded. With no matching rows, sum yields NULL and
		// getString returns null, which calcola passes through Util.nullDoubleToZero.
		Cursor c = db.rawQuery("SELECT sum(NUM_RIP) AS RIP_TOT FROM DIARIO_SERIE WHERE NUM_RIP <> ''", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("RIP_TOT"));
		}
		c.close();
		
		return result;
	}
	
	private String ifmr(SQLiteDatabase db, Context context) {
		
		String result = "--";
		
		double recordMassimale = 0.0;
		// Only the first matching record is used.
		Cursor massimali = db.rawQuery("SELECT RECORD_MASSIMALE FROM MASSIMALI_RECORD WHERE RISORSA = 'panca_piana_con_bilanciere'", null);
		if (massimali.moveToFirst()) {
			recordMassimale = massimali.getDouble(massimali.getColumnIndex("RECORD_MASSIMALE"));
		}
		massimali.close();
		
		Opzioni opzioni = new Opzioni(context);
		
		double pesoUtente = CaricoLavoro.ultimoPesoUtente( db, opzioni.umPeso() );
		
		// The ratio is shown only when both values are positive; for example, 100 / 80 gives
		// "1.25", and otherwise "--" is returned.
		if(recordMassimale > 0 && pesoUtente > 0){
			result = String.format("%.2f", recordMassimale/pesoUtente); 
		}
	    
		return result;
	}

	private String volumeTotale(SQLiteDatabase db) {
		
		String result = "0";
		
		// Multiplies repetitions by PESO_TOT for each set and divides the total by 1000; for
		// example, 10 × 100 gives 1.0.
		Cursor c = db.rawQuery("SELECT sum(NUM_RIP * PESO_TOT)/1000 AS VOLUME_TOT FROM DIARIO_SERIE WHERE NUM_RIP <> ''", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("VOLUME_TOT"));
		}
		c.close();
		
		return result;
	}

	private String worktimeTotale(SQLiteDatabase db) {

		String result = "0";

		// Sums WORKTIME over all sheets and converts to hours with one decimal; for example, 5400
		// gives "1.5h".
		Cursor c = db.rawQuery("SELECT round(sum(WORKTIME)/3600.0 ,1) AS WT_TOT FROM DIARIO_SCHEDA", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("WT_TOT")) + "h";
		}
		c.close();

		return result;
	}

	private String worktimeMedio(SQLiteDatabase db) {

		String result = "0";

		// Averages WORKTIME and converts to minutes with one decimal; for example, 2700 gives
		// "45.0m".
		Cursor c = db.rawQuery("SELECT round(avg(WORKTIME)/60.0 ,1) AS WT_MEDIO FROM DIARIO_SCHEDA", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("WT_MEDIO")) + "m";
		}
		c.close();

		return result;
	}

	private String durataTotale(SQLiteDatabase db) {
		
		String result = "0";

		// The per-sheet minutes use integer division by 60, and adding 1440 then taking % 1440
		// wraps sessions that pass midnight. For example, 23:00 to 00:30 gives -81000/60 = -1350,
		// then +1440 = 90 minutes; the sum is divided by 60.0 to get hours.
		Cursor c = db.rawQuery("SELECT round((sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440))/60.0 ,1) AS DURATA_TOT"
				+ " FROM DIARIO_SCHEDA", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("DURATA_TOT")) + "h";
		}
		c.close();
		
		return result;
	}
	
	private String durataMedia(SQLiteDatabase db) {
		
		String result = "0";

		// Uses the same per-sheet minute formula as durataTotale, averaged over all sheets and
		// rounded to one decimal.
		Cursor c = db.rawQuery("SELECT round(avg(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440),1) AS DURATA_MEDIA"
				+ " FROM DIARIO_SCHEDA", null);

		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("DURATA_MEDIA")) + "m";
		}
		c.close();
		
		return result;
	}
	
	private String sessioneMax(SQLiteDatabase db) {
		
		String result = "0";

		// Start and end use the same DATA; a session past midnight is wrapped by adding a day in
		// seconds.
		Cursor c = db.rawQuery("SELECT ((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) + 86400) % 86400 AS SESSIONE_MAX"
				+ " FROM DIARIO_SCHEDA"
				+ " ORDER BY ((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) + 86400) % 86400 DESC LIMIT 1", null);

		// The value is in seconds, and DESC LIMIT 1 keeps the longest; for example, 18:00 to 19:30
		// gives 5400.
		if (c.moveToFirst()) {
			result 			= c.getString(c.getColumnIndex("SESSIONE_MAX"));
		}
		c.close();
		
		return result;
	}

}
