/*
 * Looks up the body weight recorded for one date in DIARIO_PESO. It returns that weight with the
 * options' weight unit appended, or an empty string when no row matches.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

public class DatiCalendarioPeso {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Context mContext;
	private Opzioni opzioni;
	
	public DatiCalendarioPeso(Context context) {
		mContext = context;
		sqliteHelper = new GymmeDB(mContext);
		db = sqliteHelper.getReadableDatabase();
		opzioni = new Opzioni(context);
	}
	
	/**
	 * The date is matched exactly as text, and LIMIT 1 keeps only the first row when a date has
	 * several.
	 */
	public String pesoCorporeo(String data) {
		String sql, peso = "";
		sql = "SELECT PESO FROM DIARIO_PESO WHERE DATA = ? LIMIT 1";
		Cursor scheda = db.rawQuery(sql, new String[] { String.valueOf(data) });
		if (scheda.getCount() > 0) {
			scheda.moveToFirst();
			peso = scheda.getString(scheda.getColumnIndex("PESO")) + opzioni.umPeso();
		}
		scheda.close();
		// Closing here ends the connection the constructor opened, so each instance supports
		// exactly one pesoCorporeo call.
		chiudi();
		return peso;
	}
	
	private void chiudi(){
		db.close();
		sqliteHelper.close();
	}

}
