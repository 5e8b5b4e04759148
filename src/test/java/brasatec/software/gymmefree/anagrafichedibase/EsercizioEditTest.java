/*
 * Drives the exercise editor end to end under Robolectric against the app's own database, checking
 * the ESERCIZI row after each step. The test first makes the stock bench-press exercise personal
 * and seeds one diary series that carries a max. It then opens the exercise from the filtered list
 * and walks, in order, through the secondary-group, max, target, menu-entry and image screens, and
 * finally edits the main fields and saves. Each child activity is built from the intent its parent
 * has just started, so every click must be followed by reading that intent before the next click.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformance;
import brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneEsercizioRegolazioni;
import brasatec.software.gymmefree.grafici.ELineChartMassimale;

@RunWith(RobolectricTestRunner.class)
public class EsercizioEditTest {

	/**
	 * Opened through the same helper the activities use, so the rows written here are the rows the
	 * screens read, and each assertion reads back what they saved.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Un esercizio personale dall'elenco: gruppi secondari, massimale, obiettivo, immagine, campi e menu. */
	@Test
	public void modificaEsercizio() {
		// Clearing FLG_STANDARD turns the stock exercise into a personal one, which is the kind of
		// exercise this method covers.
		db.execSQL("UPDATE ESERCIZI SET FLG_STANDARD = '0' WHERE RISORSA = 'panca_piana_con_bilanciere'");
		// valore returns the query's single value as text; the id is kept as a string so it can be
		// appended to later WHERE clauses and compared with the int extra at the end.
		String id = valore(db, "SELECT _id FROM ESERCIZI WHERE RISORSA = 'panca_piana_con_bilanciere'");
		// un record nel diario per il massimale
		db.execSQL("INSERT INTO DIARIO_SCHEDA (PRG_DIARIO, DATA) VALUES ('d1', '2024-03-05')");
		// The diary exercise and its series are tied together by PRG_DIARIO 'd1' and PRG_ESER 1,
		// so the series' MASSIMALE of 95 belongs to this exercise's resource.
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, RISORSA) VALUES ('d1', 1, 'panca_piana_con_bilanciere')");
		db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, MASSIMALE) VALUES ('d1', 1, 95)");

		// ANAGRAFICHE is the mode in which clicking a list row starts EsercizioEdit, and the
		// following steps depend on that.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EserciziTab.class).putExtra("TIPO_GESTIONE", EserciziTab.ANAGRAFICHE);
		EserciziTab tab = Robolectric.buildActivity(EserciziTab.class, i).setup().get();
		// Pager pages are found by the tag the pager adapter gives them, "android:switcher:" plus
		// the pager id and the position, here page 0.
		EserciziF f = (EserciziF) tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// Filtering narrows the list so the wanted exercise sits at position 0; the click then
		// passes its real row id.
		f.onQueryTextChange("Panca piana con bil");
		ListView lv = f.getListView();
		lv.performItemClick(null, 0, Long.parseLong(id));
		// setup() runs the create, start and resume steps, so the views exist before they are
		// clicked.
		EsercizioEdit e = Robolectric.buildActivity(EsercizioEdit.class, shadowOf(tab).getNextStartedActivity()).setup().get();

		// gruppi secondari: Dorso al 40%
		e.findViewById(R.id.btSecondari).performClick();
		EsercizioGruppiSecondari g = Robolectric.buildActivity(EsercizioGruppiSecondari.class, shadowOf(e).getNextStartedActivity()).setup().get();
		Spinner sp = (Spinner) g.findViewById(R.id.spGruppo1);
		// Selects by item id rather than by a fixed position, so the asserted COD_SUBGRUPPO of 3
		// does not depend on the order of the spinner entries.
		for (int p = 0; p < sp.getCount(); p++)
			if (sp.getItemIdAtPosition(p) == 3)
				sp.setSelection(p);
		((SeekBar) g.findViewById(R.id.pbPerc1)).setProgress(40);
		g.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
		assertEquals("3|40", valore(db, "SELECT COD_SUBGRUPPO || '|' || PERC_SUBGRUPPO FROM ESERCIZI WHERE _id = " + id));

		// massimale preso dal diario, poi +1
		e.onMenuItemSelected(0, new RoboMenuItem(R.id.massimale));
		Intent richiesta = shadowOf(e).getNextStartedActivity();
		EsercizioMassimaleEdit m = Robolectric.buildActivity(EsercizioMassimaleEdit.class, richiesta).setup().get();
		m.recuperaMassimaleDaDiario(null);
		m.aumentaPeso1(null);
		m.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		assertEquals("96.0", valore(db, "SELECT MASSIMALE FROM ESERCIZI WHERE _id = " + id));
		// Returns the max screen's result to the editor as a RESULT_OK reply, which keeps the
		// editor in step with the row before its final save.
		shadowOf(e).receiveResult(richiesta, Activity.RESULT_OK, shadowOf(m).getResultIntent());

		// obiettivo
		e.findViewById(R.id.btTarget).performClick();
		EsercizioTarget t = Robolectric.buildActivity(EsercizioTarget.class, shadowOf(e).getNextStartedActivity()).setup().get();
		((TextView) t.findViewById(R.id.tvPeso)).setText("120");
		t.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
		assertEquals("120", valore(db, "SELECT TARGET FROM ESERCIZI WHERE _id = " + id));

		// voci del menu
		assertEquals(ELineChartMassimale.class.getName(), avvia(e, R.id.grafico).getComponent().getClassName());
		assertEquals(TabPerformance.class.getName(), avvia(e, R.id.performance).getComponent().getClassName());
		// avvia consumes each started intent in turn, so every menu entry is checked against the
		// intent it started itself.
		assertEquals(EsecuzioneEsercizioRegolazioni.class.getName(), avvia(e, R.id.selettori_e_note).getComponent().getClassName());
		Intent campi = avvia(e, R.id.campi_liberi);
		assertEquals(CampiLiberiVal.class.getName(), campi.getComponent().getClassName());
		// The free-fields screen receives the exercise id as an int extra named "id".
		assertEquals(id, String.valueOf(campi.getIntExtra("id", 0)));

		// immagine: il popup la toglie
		e.findViewById(R.id.immagineEsercizio).performClick();
		// Robolectric records the most recent PopupWindow on the application shadow; that popup is
		// the image menu.
		android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pw.getContentView().findViewWithTag("PULISCI").performClick();
		assertEquals("", valore(db, "SELECT RISORSA FROM ESERCIZI WHERE _id = " + id));

		// campi: passo +0.25, poi Macchine col suo passo 2.5, 20% del peso corporeo, ripetizioni per lato, base, misura
		String passo = valore(db, "SELECT '2|2.5|20|2|' || (1 - WOG_BASE) FROM ESERCIZI WHERE _id = " + id);
		// The step is raised first, but the later equipment change replaces it, so the expected
		// VAL_PASSO is 2.5 and not the old step plus the increment.
		e.findViewById(R.id.btPiuValPasso).performClick();
		sp = (Spinner) e.findViewById(R.id.spinnerAttrezzo);
		for (int p = 0; p < sp.getCount(); p++)
			if (sp.getItemIdAtPosition(p) == 2)
				sp.setSelection(p);
		// Lets the spinner's posted selection callback run, which loads the new equipment's step
		// before the other fields change.
		shadowOf(Looper.getMainLooper()).idle();
		((SeekBar) e.findViewById(R.id.pbPercPeso)).setProgress(4);
		// Sets reps per side, which is saved as MOLT_RIP 2.
		e.findViewById(R.id.llMoltRip).performClick();
		((TextView) e.findViewById(R.id.tvDescrizioneEsercizio)).setText("Panca mia");
		((TextView) e.findViewById(R.id.cbBase)).performClick();
		((TextView) e.findViewById(R.id.tvUm1)).setText("cm");
		e.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		assertEquals("Panca mia|" + passo + "|cm", valore(db, 
				"SELECT DES_ESER || '|' || IND_TIPOATTREZZO || '|' || VAL_PASSO || '|' || PERC_CORPO || '|' || MOLT_RIP || '|' || WOG_BASE || '|' || UM1 FROM ESERCIZI WHERE _id = " + id));
	}

	/**
	 * Selects the menu entry and returns the intent it started, removing that intent from the
	 * shadow's queue.
	 */
	private static Intent avvia(EsercizioEdit e, int voce) {
		e.onMenuItemSelected(0, new RoboMenuItem(voce));
		return shadowOf(e).getNextStartedActivity();
	}

}
