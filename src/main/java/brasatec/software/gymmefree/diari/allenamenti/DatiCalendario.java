/*
 * Looks up the workout plan description shown for a diary date. The constructor opens a readable
 * database, and desSchedaPerCalendario closes it through chiudi after its single query, so each
 * instance serves one lookup.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.db.GymmeDB;

public class DatiCalendario {

	private Context mContext;

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;

	// ----------------------------------------------------------------------
	public DatiCalendario(Context context) {
		mContext = context;

		sqliteHelper = new GymmeDB(mContext);
		db = sqliteHelper.getReadableDatabase();
	}

	// ---------------------------------------------------------------------
	// Recupera la descrizione della scheda da utilizzare su calendario
	// ---------------------------------------------------------------------

	public String desSchedaPerCalendario(String dataDiario, int lunghezza) {
		String des = "";

		// NELLA QUERY SI PRENDE LE DES SCHEDE PIU' VECCHIE PER MOSTRARLE PER
		// PRIME
		Cursor scheda = db.rawQuery(
				"SELECT _id, DES_SCHEDA FROM DIARIO_SCHEDA WHERE DATA = '"
						+ dataDiario + "' ORDER BY _id LIMIT 1", null);

		if (scheda.getCount() > 0) {
			scheda.moveToFirst();

			des = scheda.getString(scheda.getColumnIndex("DES_SCHEDA"));

			if (lunghezza < des.length()) {
				des = des.substring(0, lunghezza);
			}
		}

		scheda.close();

		chiudi();

		return des;
	}

	// ---------------------------------------------------------------------
	// restituisce sempre una stringa vuota
	// ---------------------------------------------------------------------

	public String volume(String dataDiario) {
		String volume = "";

		return volume;
	}

	// ---------------------------------------------------------------------
	private void chiudi() {

		// Closes both database and helper; any later query on this instance fails.
		db.close();
		sqliteHelper.close();
	}

}
