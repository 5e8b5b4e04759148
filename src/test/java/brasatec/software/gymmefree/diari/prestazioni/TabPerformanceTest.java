/*
 * Tests the four pages of the exercise performance screen after one bench-press session of two 5 x
 * 40 sets: sets, 1-12RM, history by date and records. sessionePanca writes that session through
 * the same model objects the app saves with. It is public and static, and TabBenchMarkTest calls
 * it with its own database. The activity receives the exercise as the "esercizio" extra; pagina
 * switches pages and riga renders one row of a page.
 */
package brasatec.software.gymmefree.diari.prestazioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.EsercizioDiario;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;

@RunWith(RobolectricTestRunner.class)
public class TabPerformanceTest {

	/**
	 * Set by the test before pagina is called, because pagina reads the action bar and fragment
	 * manager from it.
	 */
	private TabPerformance t;

	/** Prestazioni della panca dopo una sessione di 2 serie da 5 x 40: serie, 1-12RM, storico, record. */
	@Test
	public void prestazioni() {
		// The returned sheet is kept so its PRG_DIARIO can be compared with the one opened from
		// the records page.
		SchedaDiario s = sessionePanca(new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase());
		Esercizio es = new Esercizio();
		es.setDES_ESER("Panca piana");
		es.setRISORSA("panca_piana_con_bilanciere");
		// Only DES_ESER and RISORSA are set on the exercise; the title check shows DES_ESER
		// becomes the action-bar title.
		t = Robolectric.buildActivity(TabPerformance.class, new Intent().putExtra("esercizio", es)).setup().get();
		assertEquals("Panca piana", t.getActionBar().getTitle().toString());

		// serie: la migliore (1RM 45 da 40) in cima con la stella
		ListFragment f = pagina(0);
		assertEquals("Migliore 1RM 45(40)", testo(f.getView(), R.id.tvMigliore));
		// Row 0 is the best set, marked with the star icon.
		assertEquals(f.getString(R.string.icona_stella), riga(f, 0, R.id.iconaTtf));
		assertEquals("5", riga(f, 0, R.id.tvNumRip));

		// 1-12RM: stima dal record e peso reale fatto a 5 ripetizioni
		f = pagina(1);
		// Row i holds the (i + 1)RM. Row 0 is the 1RM of 45 estimated from the record, and row 4
		// is the 5RM, where the estimate of 40.0 matches the 40 actually lifted.
		assertEquals("45.0", riga(f, 0, R.id.tvRmCalc));
		assertEquals("40.0", riga(f, 4, R.id.tvRmCalc));
		assertEquals("40", riga(f, 4, R.id.tvRmReale));
		// No set was done at 6 reps, so row 5 has no real weight and shows "--".
		assertEquals("--", riga(f, 5, R.id.tvRmReale));
		// Clicking the 5RM row opens the list of sets, checked by class name.
		f.getListView().performItemClick(null, 4, 4);
		assertTrue(shadowOf(t).getNextStartedActivity().getComponent().getClassName().endsWith(".DiarioSerieLista"));

		// storico per data e record
		f = pagina(2);
		assertEquals("2x 5 (40.0) - 5 (40.0)", riga(f, 0, R.id.tvSerie));
		f = pagina(3);
		assertEquals("45", riga(f, 0, R.id.tvRm));
		assertTrue(riga(f, 0, R.id.tvDatiReali).startsWith("5 Rip x 40Kg"));
		// The record row's own item id is passed, and the sheet opened must be the one the session
		// created.
		f.getListView().performItemClick(null, 0, f.getListView().getItemIdAtPosition(0));
		SchedaDiario aperta = (SchedaDiario) shadowOf(t).getNextStartedActivity().getSerializableExtra("datiSchedaDiario");
		assertEquals(s.getPRG_DIARIO(), aperta.getPRG_DIARIO());
	}

	/** Una sessione di oggi con 2 serie da 5 ripetizioni a 40 di panca piana, salvata come dall'app. */
	public static SchedaDiario sessionePanca(SQLiteDatabase db) {
		SchedaDiario s = new SchedaDiario();
		// The sheet gets its PRG_DIARIO here; the exercise copies it on the next lines, so this
		// call must come first.
		s.nuovo(db, RuntimeEnvironment.getApplication());
		EsercizioDiario e = new EsercizioDiario();
		e.setPRG_DIARIO(s.getPRG_DIARIO());
		e.prossimoEser(db);
		e.setRISORSA("panca_piana_con_bilanciere");
		e.setIND_TIPOATTREZZO(db, "1");
		e.setCOD_GRUPPO(db, "5");
		// Two sets of 5 reps at 40 kg are the figures behind every expected value in this class
		// and in TabBenchMarkTest. Examples are the 1RM of 45 and the history line "2x 5 (40.0) -
		// 5 (40.0)".
		e.setNUM_SERIE(2);
		e.setNUM_RIP("5");
		e.setPESO_KG(40);
		e.salva(db, RuntimeEnvironment.getApplication());
		return s;
	}

	/**
	 * Selects the tab and idles the looper so the pager attaches the page, then finds it by the
	 * FragmentPagerAdapter switcher tag.
	 */
	private ListFragment pagina(int pos) {
		t.getActionBar().setSelectedNavigationItem(pos);
		shadowOf(Looper.getMainLooper()).idle();
		return (ListFragment) t.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos);
	}

	/**
	 * Renders a fresh row view with no recycled view, so rows off screen can be read too.
	 */
	private static String riga(ListFragment f, int pos, int id) {
		ListView lv = f.getListView();
		return testo(lv.getAdapter().getView(pos, null, lv), id);
	}

	private static String testo(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
