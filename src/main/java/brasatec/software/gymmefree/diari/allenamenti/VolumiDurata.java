/*
 * Computes daily training volume and session duration from the diary tables in SQLite, and grades
 * each into levels. Volume is the sum of PESO_TOT × NUM_RIP × the muscle group's SPOSTAMENTO over
 * a day's series. The constructor first finds the largest daily volume and stores four thresholds
 * in the public fields. livelloVolumeSessione and livVolSessMensili then write those thresholds
 * into their SQL CASE, so their levels reflect the data as it was at construction. Duration levels
 * use fixed minute bounds of 30, 45 and 70. The instance methods use the database passed in, which
 * this class never closes, while volumeEserDiario opens and closes its own.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

public class VolumiDurata {
	/**
	 * Upper bounds of volume levels 1 to 4, in rising order. They stay 0 when the diary has no
	 * series at construction.
	 */
	public double livello_1v = 0;
	public double livello_2v = 0;
	public double livello_3v = 0;
	public double livello_4v = 0;
	private SQLiteDatabase db;
	
	public VolumiDurata(SQLiteDatabase dbGymme) {
		this.db = dbGymme;
		// Must run before any level query, because those queries copy these fields into their SQL
		// text when they are built.
		this.livelliVolume();
	}
	
	/**
	 * Returns {rounded volume, level} for a date that must equal DIARIO_SCHEDA.DATA exactly, or
	 * {0, 0} when no row matches. With thresholds 200/400/600/800, a volume of 450 passes the ">
	 * 400 and <= 600" branch and gets level 3. With all thresholds 0, a zero sum gets level 1 and
	 * any positive sum gets level 5.
	 */
	public int[] livelloVolumeSessione(String data) {
		int[] res = new int[2];
		String qryDataDiario = 
"SELECT DIARIO_SCHEDA._id, DIARIO_SCHEDA.DATA, " +
"round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO),0)" +
" AS VOLUME, CASE " +
"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
livello_1v + " THEN 1 " +
"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
livello_1v + " AND sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
livello_2v + " THEN 2 " +
"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
livello_2v + " AND sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
livello_3v + " THEN 3 " +
"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
livello_3v + " AND sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
livello_4v + " THEN 4 " +
"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
livello_4v + " THEN 5 " +
"ELSE 0 END AS LIVELLO " +
"FROM DIARIO_SERIE " +
"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND " +
"(DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
"LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
"LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
"GROUP BY DIARIO_SCHEDA.DATA " +
"HAVING DIARIO_SCHEDA.DATA = ? " +
"ORDER BY DIARIO_SCHEDA.DATA DESC";
		Cursor c = db.rawQuery(qryDataDiario , new String[] { String.valueOf(data) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			// VOLUME is read as text, converted with Util.nullDoubleToZero, then truncated to int.
			int d = (int) Util.nullDoubleToZero(c.getString(c.getColumnIndex("VOLUME")));
			int liv = c.getInt(c.getColumnIndex("LIVELLO"));
			res[0] = d;
			res[1] = liv;
		}
		c.close();
		return res;
	}
	
	// The highest daily volume is split into five equal bands
	private void livelliVolume() {
		// Groups series by date and orders by the unrounded daily sum, descending, so LIMIT 1
		// keeps only the heaviest day.
		String qryVolMax = "SELECT  round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * " +
"GRUPPI_MUSCOLARI.SPOSTAMENTO),0) AS VOLUME " +
"FROM DIARIO_SERIE " +
"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND " +
"(DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
"LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
"LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
"GROUP BY DIARIO_SCHEDA.DATA " +
"ORDER BY sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) DESC LIMIT 1";
		Cursor c = db.rawQuery(qryVolMax , null);
		// With no rows the four thresholds keep their previous values, which are 0 on first
		// construction.
		if (c.getCount() > 0) {
			c.moveToFirst();
			double livMax = Util.nullDoubleToZero(c.getString(c.getColumnIndex("VOLUME")));
			// Each threshold is a whole multiple of a fifth of the maximum. For example, livMax
			// 1000 gives 200, 400, 600 and 800, and the top day falls in level 5 only if its sum
			// exceeds 800.
			livello_1v = livMax/5;
			livello_2v = (livMax/5)*2;
			livello_3v = (livMax/5)*3;
			livello_4v = (livMax/5)*4;
		}
		c.close();
	}
	
	/**
	 * Groups by the first seven characters of DATA, so one row covers a month. The HAVING clause
	 * keeps the group whose DATA starts with the given prefix. Returns "" when nothing matches,
	 * and otherwise the rounded total as the database returns it.
	 */
	public String volumeTotMese(String mese) {
		String s = "";
		String qryDatiMese = "SELECT round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * " +
"GRUPPI_MUSCOLARI.SPOSTAMENTO),0) AS VOLUME " +
"FROM DIARIO_SERIE " +
"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND " +
"(DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
"LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
"LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
"GROUP BY substr(DIARIO_SCHEDA.DATA,1,7)  HAVING DIARIO_SCHEDA.DATA LIKE ? || '%'";
		Cursor c = db.rawQuery(qryDatiMese , new String[] { String.valueOf(mese) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			s = c.getString(c.getColumnIndex("VOLUME"));
		}		
		c.close();
		return s;
	}
	
	/**
	 * Sums PESO_TOT × NUM_RIP for one DIARIO_ESERCIZI row, without the SPOSTAMENTO factor used
	 * elsewhere. The id is concatenated into the SQL and the total is truncated to int. Returns 0
	 * when the exercise has no series.
	 */
	public static int volumeEserDiario(int idEser, Context context) {
		GymmeDB sqliteHelper = new GymmeDB(context);
		SQLiteDatabase db = sqliteHelper.getWritableDatabase();
		int volume = 0;
		String qryVolume = "SELECT DIARIO_ESERCIZI._id AS _id, "+
"sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP) AS VOLUME " +
"FROM DIARIO_SERIE " +
"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND " +
"(DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
"WHERE DIARIO_ESERCIZI._id = " + idEser + " " +
"GROUP BY DIARIO_ESERCIZI._id";
		Cursor volumeEser = db.rawQuery(qryVolume, null);
		if (volumeEser.getCount() > 0) {
			volumeEser.moveToFirst();
			volume = (int) volumeEser.getDouble(volumeEser.getColumnIndex("VOLUME"));
		}
		volumeEser.close();
		// Closes the database and the helper created above, since this static method owns both.
		db.close();
		sqliteHelper.close();
		return volume;
	}
	
	/**
	 * For each DIARIO_SCHEDA row of the date, computes the minutes from ORA_INIZIO to ORA_FINE
	 * (":00" is appended to make full times), then sums them. Adding 1440 and taking % 1440 wraps
	 * sessions past midnight: 23:30 to 00:15 gives (-1395 + 1440) % 1440 = 45. Levels are 1 up to
	 * 30, 2 up to 45, 3 up to 70, and 4 above. Returns {0, 0} when the date has no rows.
	 */
	public int[] livelliDurataSessione(String data) {
		int[] res = new int[2];
		String qryDurate = 
"SELECT  sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) AS DURATA , " +
"CASE WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) <= 30 THEN 1 " +
"WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) > 30 " +
"AND sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) <= 45 THEN 2 " +
"WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) > 45 " +
"AND sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) <= 70 THEN 3 " +
"WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) > 70 THEN 4 " +
"ELSE 0 END AS LIVELLO " +
"FROM DIARIO_SCHEDA " +
"GROUP BY DATA HAVING DATA = ?";
		Cursor c = db.rawQuery(qryDurate , new String[] { String.valueOf(data) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			// The summed minutes are read as text and converted like VOLUME above, so a missing
			// value becomes an int.
			int d = (int) Util.nullDoubleToZero(c.getString(c.getColumnIndex("DURATA")));
			int liv = c.getInt(c.getColumnIndex("LIVELLO"));
			res[0] = d;
			res[1] = liv;
		}
		c.close();
		return res;
	}

	// Maps each day of the month to "livello;volume;livDurata;durata"
	public ContentValues livVolSessMensili(Calendar mese) {
		ContentValues cv = new ContentValues();
		String qryDataDiario = 
				"SELECT DIARIO_SCHEDA._id, DIARIO_SCHEDA.DATA, " +
				"Substr(DIARIO_SCHEDA.DATA,9,2) AS GIORNO, " +
				"round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO),0)" +
				" AS VOLUME, CASE " +
				"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > 0 " +
				"AND sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
				livello_1v + " THEN 1 " +
				"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
				livello_1v + " AND sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
				livello_2v + " THEN 2 " +
				"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
				livello_2v + " AND sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
				livello_3v + " THEN 3 " +
				"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
				livello_3v + " AND sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) <= " +
				livello_4v + " THEN 4 " +
				"WHEN sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO) > " +
				livello_4v + " THEN 5 " +
				"ELSE 0 END AS LIVELLO " +
				"FROM DIARIO_SERIE " +
				"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND " +
				"(DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
				"LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
				"LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
				"GROUP BY DIARIO_SCHEDA.DATA " +
				"HAVING Substr(DIARIO_SCHEDA.DATA,1,4) = '" + mese.get(Calendar.YEAR) + "' " +
				"AND Substr(DIARIO_SCHEDA.DATA,6,2) = '" + mese(mese) + "' " +
				"ORDER BY DIARIO_SCHEDA.DATA";
		Cursor c1 = db.rawQuery(qryDataDiario , null);
		int dateConVolumi = c1.getCount();
		int contatore;
		if (dateConVolumi > 0) {
			c1.moveToFirst();
			// Walks exactly getCount() rows. Each row stores "LIVELLO;VOLUME" under its two-digit
			// day from GIORNO, such as "07". Repeated keys would overwrite earlier ones.
			for (contatore=1; contatore<=dateConVolumi; contatore++) {
				cv.put(c1.getString(c1.getColumnIndex("GIORNO")), 
						c1.getString(c1.getColumnIndex("LIVELLO")) + ";" +
						c1.getString(c1.getColumnIndex("VOLUME")));
				c1.moveToNext();
			}
		}
		c1.close();
		// Uses the same midnight-wrapping duration sum as livelliDurataSessione, grouped by the
		// days of the month. LIV_DURATA is 0 for a day whose minutes sum to zero.
		String qryDurate = 
				"SELECT  Substr(DATA,9,2) AS GIORNO, sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) AS DURATA , " +
				"CASE WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) > 0 " +
				"AND sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) <= 30 THEN 1 " +
				"WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) > 30 " +
				"AND sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) <= 45 THEN 2 " +
				"WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) > 45 " +
				"AND sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) <= 70 THEN 3 " +
				"WHEN sum(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) > 70 THEN 4 " +
				"ELSE 0 END AS LIV_DURATA " +
				"FROM DIARIO_SCHEDA GROUP BY DATA HAVING Substr(DATA,1,4)='" + mese.get(Calendar.YEAR) + "' " +
				"AND Substr(DATA,6,2) = '" + mese(mese) + "' ORDER BY DATA";		
		Cursor c2 = db.rawQuery(qryDurate , null);
		int dateConDurate = c2.getCount();
		// A day found only by the volume pass keeps its two-field "livello;volume" value, because
		// this loop touches only days that have DIARIO_SCHEDA rows.
		if (dateConDurate > 0) {
			c2.moveToFirst();
			for (contatore=1; contatore<=dateConDurate; contatore++) {
				// Appends to the "livello;volume" value that the first pass stored under the same
				// two-digit day key, giving all four fields; a day without series gets "0;0".
				cv.put(c2.getString(c2.getColumnIndex("GIORNO")), 
						(cv.containsKey(c2.getString(c2.getColumnIndex("GIORNO"))) ? cv.getAsString(c2.getString(c2.getColumnIndex("GIORNO"))) : "0;0") + ";" +
						c2.getString(c2.getColumnIndex("LIV_DURATA")) + ";" +
						c2.getString(c2.getColumnIndex("DURATA")));
				c2.moveToNext();
			}
		}
		c2.close();
		return cv;
	}
	
	/**
	 * Calendar.MONTH is zero-based, so 1 is added and the result is zero-padded. For example, 2
	 * becomes "3", which becomes "03".
	 */
	private String mese(Calendar cal) {
		String numMese = String.valueOf(cal.get(Calendar.MONTH) + 1);
		if (numMese.length() == 1) numMese = "0" + numMese;
		return numMese;
	}
}
