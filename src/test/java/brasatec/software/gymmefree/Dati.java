package brasatec.software.gymmefree;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Per i test: la prima colonna della prima riga di una query, null se non ci sono righe. */
public class Dati {

	public static String valore(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}
}
