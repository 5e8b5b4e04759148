/*
 * Runs the benchmark screen under Robolectric against data written straight into the app database.
 * A bench-press session, a benchmark diary row for 80 kg body weight and an exercise target of 50
 * are all stored before the activity is built. Each pager page is then selected in turn and its
 * list rows are read. pagina switches the page, posizione finds a row by exercise and riga renders
 * one row.
 */
package brasatec.software.gymmefree.diari.intensita;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformanceTest;

@RunWith(RobolectricTestRunner.class)
public class TabBenchMarkTest {

	/**
	 * Opened when the test instance is created, so it is ready before the test body runs. The
	 * session, the diary row and the target written through it are the values the pages later
	 * show.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
	private TabBenchMark t;

	/** Benchmark dopo 2 serie da 5 x 40 di panca (1RM 45, peso corporeo 80): IFMR, diario e CSV, obiettivi. */
	@Test
	public void benchmark() throws Exception {
		// The session goes in first, so the diary save on the next line has the two 5 x 40 sets to
		// work from.
		TabPerformanceTest.sessionePanca(db);
		// fine allenamento: la media IFMR va nel diario dei benchmark
		BenchMark.salvaDiarioBenchMark(db, 80, "2024-03-05");
		// Set before the activity is built, so page 2 can show this 50 against the 45 record as
		// "50/\n45".
		db.execSQL("UPDATE ESERCIZI SET TARGET = 50 WHERE RISORSA = 'panca_piana_con_bilanciere'");
		// setup() runs create, start and resume, so the pager and its first page exist before
		// pagina(0) is called.
		t = Robolectric.buildActivity(TabBenchMark.class).setup().get();

		ListFragment f = pagina(0);
		assertEquals("IFMR 0.56", ((TextView) f.getView().findViewById(R.id.tvIfmrMedia)).getText().toString());
		// The panca row is found by its RISORSA value, not by a fixed index, so other exercises in
		// the list don't shift the check.
		int panca = posizione(f.getListView(), "panca_piana_con_bilanciere");
		assertEquals("0.56", riga(f, panca, R.id.tvIfmr));

		// diario: CSV dei nuovi, marcati esportati
		DiariBenchMarkF d = (DiariBenchMarkF) pagina(1);
		assertEquals("0.56", riga(d, 0, R.id.tvIfmr));
		d.onOptionsItemSelected(new RoboMenuItem(R.id.export));
		// Idling lets the export dialog that the menu item opened be shown before the latest
		// dialog is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.llSalva).performClick();
		// csv[0] assumes the export folder holds only the file just written.
		File[] csv = new File(Environment.getExternalStorageDirectory(), "Gymme/LOGS_EXPORT").listFiles();
		assertEquals(Arrays.asList("Data;IFMR", "2024-03-05;0.56"), Files.readAllLines(csv[0].toPath()));
		// A 1 in IND_STATO_EXPORT is how the row is marked as exported after the CSV is saved.
		assertEquals("1", valore(db, "SELECT IND_STATO_EXPORT FROM DIARIO_BENCHMARK"));

		// obiettivi 1RM: 50 da raggiungere col record 45
		f = pagina(2);
		assertEquals("50/\n45", riga(f, 0, R.id.tv1rmTarget));
	}

	/**
	 * Selects the action-bar tab and idles the main looper so the pager attaches that page. It
	 * then fetches the fragment by the "android:switcher:" + pager id + ":" + position tag that
	 * FragmentPagerAdapter gives its pages. If the page isn't attached, the result is null.
	 */
	private ListFragment pagina(int pos) {
		t.getActionBar().setSelectedNavigationItem(pos);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListFragment) t.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos);
	}

	/**
	 * Each list item is a Cursor, and the scan returns the first index whose RISORSA equals the
	 * given value. When no row matches, it fails the test rather than returning -1.
	 */
	private static int posizione(ListView lv, String risorsa) {
		for (int i = 0; i < lv.getCount(); i++)
			if (risorsa.equals(((Cursor) lv.getItemAtPosition(i)).getString(((Cursor) lv.getItemAtPosition(i)).getColumnIndex("RISORSA"))))
				return i;
		throw new AssertionError("riga assente " + risorsa);
	}

	/**
	 * Asks the adapter for a fresh row view with no view to recycle. The text then comes from the
	 * bound data even for rows that are not on screen.
	 */
	private static String riga(ListFragment f, int pos, int id) {
		ListView lv = f.getListView();
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
	}

}
