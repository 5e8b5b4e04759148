package brasatec.software.gymmefree.allenamenti;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Controlli sugli allenamenti scaricabili (tabella ALLENAMENTI_DOWNLOAD).
 */
public class AllenamentiOfflineHelper {

	// vero se almeno un allenamento scaricabile è ancora segnato come nuovo
	public static boolean esisteNuovo(SQLiteDatabase db) {
		return DatabaseUtils.queryNumEntries(db, "ALLENAMENTI_DOWNLOAD", "NUOVO = ?",
				new String[] { "1" }) > 0;
	}
}
