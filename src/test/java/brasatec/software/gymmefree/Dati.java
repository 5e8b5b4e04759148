package brasatec.software.gymmefree;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

import brasatec.software.gymmefree.preferences.Opzioni;

import static org.robolectric.Shadows.shadowOf;

/** Per i test: letture dal database e dai file che l'app scrive. */
public class Dati {

	/** La prima colonna della prima riga di una query, null se non ci sono righe. */
	public static String valore(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	/** Export CSV dal menu di una lista dei diari, confermato nel suo dialogo: i file scritti. */
	public static File[] esportaCsv(FragmentActivity tab, Fragment lista) {
		lista.onOptionsItemSelected(new RoboMenuItem(R.id.export));
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment csv = (DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("CSV");
		csv.getView().findViewById(R.id.llSalva).performClick();
		return new File(Environment.getExternalStorageDirectory(), Opzioni.dirGymmeExportCsv()).listFiles();
	}
}
