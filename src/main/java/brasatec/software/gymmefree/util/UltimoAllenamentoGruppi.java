package brasatec.software.gymmefree.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

/**
 * Classe che permette di leggere sul database l'ultimo allenamento eseguito per ogni gruppo muscolare
 * In base ai giorni di recupero previsti per ogni gruppo, avvisa
 * se in questo giorno il gruppo deve essere riallenato di nuovo.
 * 
 */
public class UltimoAllenamentoGruppi {

	private Context mContext;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;

	public UltimoAllenamentoGruppi(Context context) {
		mContext = context;
		sqliteHelper = new GymmeDB(mContext);
		// The database is opened here and closed again at the end of warningGruppi, so each
		// instance serves a single call.
		db = sqliteHelper.getWritableDatabase();

	}
	
	/**
	 * Restituisce una stringa con i gruppi muscolari
	 * per cui sono trascorsi i giorni di recupero; chiude poi il database
	 * @return Stringa con la lista dei gruppi muscolari, vuota se non ce ne sono
	 */
	public String warningGruppi() {
		String warning = "";
		// GG is the number of days since the group's latest DATA, because SQLite takes bare
		// columns from the row that holds the MAX. A group last trained 3 days ago with
		// GG_RECUPERO 2 is listed, since 3 >= 2, but only if FLG_WARNING is 1.
		Cursor cur = db.rawQuery("" +
				"SELECT ABS(RANDOM()) as _id," +
				"Max(DIARIO_SCHEDA.DATA) AS DATA " +
				"                       ,DIARIO_ESERCIZI.COD_GRUPPO" +
				"                       ,GRUPPI_MUSCOLARI.GG_RECUPERO" +
				"                       ,GRUPPI_MUSCOLARI.RISORSA " +
				"                       ,GRUPPI_MUSCOLARI.DES_GRUPPO " +
				"                       ,JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG" +
				"                  FROM DIARIO_ESERCIZI " +
				"             LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO)" +
				"             LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO)" +
				"              GROUP BY DIARIO_ESERCIZI.COD_GRUPPO, GRUPPI_MUSCOLARI.GG_RECUPERO" +
				"                HAVING JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) >= GRUPPI_MUSCOLARI.GG_RECUPERO" +
				"                   AND GRUPPI_MUSCOLARI.FLG_WARNING = 1" +
				"                 ORDER BY date(DIARIO_SCHEDA.DATA) DESC",
				null);
		int righe = cur.getCount();
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			for (int contatore = 1; contatore <= righe; contatore++) {
				warning += cur.getString(cur.getColumnIndex("DES_GRUPPO"));
				warning += " ("+ String.valueOf(cur.getInt(cur.getColumnIndex("GG")))+ mContext.getString(R.string.gg) +")";
				// The separator goes only between items, so two groups give "A (n…) - B (n…)".
				if (contatore < righe)
					warning += " - ";
				cur.moveToNext();
			}
			// The prefix is added only when at least one group is listed; otherwise the result
			// stays empty.
			warning = mContext.getString(R.string.devi_allenare) + ": " + warning;
		}
		cur.close();
		chiudi();
		return warning;
	}

	/**
	 * Chiude il database
	 */
	private void chiudi() {
		db.close();
		sqliteHelper.close();
	}
}
