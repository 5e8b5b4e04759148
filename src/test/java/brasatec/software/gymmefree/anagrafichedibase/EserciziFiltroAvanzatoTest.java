/*
 * Robolectric test of the advanced exercise filter. Groups and equipment are picked in child list
 * screens whose results are fed back by hand. The exercise count in the title follows each change.
 * A named filter is saved, run as SQL, restored as the last filter, loaded from the saved-filters
 * list and deleted. Several screens are rebuilt in turn, so the order of steps carries state from
 * one to the next through the database.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class EserciziFiltroAvanzatoTest {

	/**
	 * Shared handle used to compute expected counts and inspect saved filters.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/**
	 * Filtro avanzato: un gruppo scelto, solo esercizi base; il conteggio segue, il filtro si salva,
	 * filtra la lista, torna come ultimo filtro e si ricarica dall'elenco, dove si elimina.
	 */
	@Test
	public void filtroAvanzato() {
		ActivityController<EserciziFiltroAvanzato> c = apri();
		EserciziFiltroAvanzato f = c.get();
		// The initial title counts every exercise whose equipment type exists in TIPI_ATTREZZO.
		assertEquals(valore(db, "SELECT count(*) FROM ESERCIZI WHERE IND_TIPOATTREZZO IN (SELECT _id FROM TIPI_ATTREZZO)") + " " + f.getString(R.string.esercizi), f.getTitle().toString());

		// sceglie il solo gruppo 2 nell'elenco dei gruppi
		f.findViewById(R.id.llGruppi).performClick();
		Intent richiesta = shadowOf(f).getNextStartedActivity();
		EsercizioFiltroGruppiLista g = Robolectric.buildActivity(EsercizioFiltroGruppiLista.class, richiesta).setup().get();
		g.deselezionaTutti(null);
		tocca(g.getListView(), 2);
		// salva returns the chosen groups' descriptions as "gruppi_scelti". With only group 2
		// chosen, that is its DES_GRUPPO.
		g.salva(null);
		assertEquals(valore(db, "SELECT DES_GRUPPO FROM GRUPPI_MUSCOLARI WHERE _id = 2"), shadowOf(g).getResultIntent().getStringExtra("gruppi_scelti"));
		// Feeds the child screen's result back to the filter screen.
		shadowOf(f).receiveResult(richiesta, Activity.RESULT_OK, shadowOf(g).getResultIntent());
		assertEquals(valore(db, "SELECT DES_GRUPPO FROM GRUPPI_MUSCOLARI WHERE _id = 2"), ((TextView) f.findViewById(R.id.gruppi)).getText().toString());
		// e il solo bilanciere tra gli attrezzi
		f.attrezzi(null);
		richiesta = shadowOf(f).getNextStartedActivity();
		EsercizioFiltroAttrezziLista at = Robolectric.buildActivity(EsercizioFiltroAttrezziLista.class, richiesta).setup().get();
		at.deselezionaTutti(null);
		tocca(at.getListView(), 1);
		at.salva(null);
		assertEquals(valore(db, "SELECT DES_TIPOATTREZZO FROM TIPI_ATTREZZO WHERE _id = 1"), shadowOf(at).getResultIntent().getStringExtra("attrezzi_scelti"));
		shadowOf(f).receiveResult(richiesta, Activity.RESULT_OK, shadowOf(at).getResultIntent());
		((android.widget.Spinner) f.findViewById(R.id.spBase)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// With group 2, equipment 1 and base all required together, n is the expected title count.
		String n = valore(db, "SELECT count(*) FROM ESERCIZI WHERE COD_GRUPPO = '2' AND WOG_BASE = '1' AND IND_TIPOATTREZZO = '1'");
		assertEquals(n + " " + f.getString(R.string.esercizi), f.getTitle().toString());

		// salva con nome
		f.onMenuItemSelected(0, new RoboMenuItem(R.id.salva_filtro));
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.tvDescrizione)).setText("Petto base");
		d.findViewById(R.id.llSalva).performClick();
		// A named filter is stored with ULTIMO '0', which sets it apart from the automatic last
		// filter.
		assertEquals("1", valore(db, "SELECT count(*) FROM FILTRI_AVANZATI WHERE DES_FILTRO = 'Petto base' AND ULTIMO = '0'"));

		// filtra: la query resa da' gli esercizi contati
		f.findViewById(R.id.ivFiltra).performClick();
		// The "filtroEsercizi" extra is a SQL query, and running it returns the n counted rows.
		assertEquals(n, String.valueOf(db.rawQuery(shadowOf(f).getResultIntent().getStringExtra("filtroEsercizi"), null).getCount()));
		// Destroyed so the reopened screen must restore the filter from the database.
		c.destroy();

		// l'ultimo filtro torna, e gli elenchi mostrano scelti il gruppo 2 e il bilanciere
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET PRG_ORD = '0'");
		db.execSQL("UPDATE TIPI_ATTREZZO SET PRG_ORD = '0'");
		c = apri();
		f = c.get();
		assertEquals(n + " " + f.getString(R.string.esercizi), f.getTitle().toString());
		assertNotEquals("0", valore(db, "SELECT PRG_ORD FROM GRUPPI_MUSCOLARI WHERE _id = 2"));
		assertNotEquals("0", valore(db, "SELECT PRG_ORD FROM TIPI_ATTREZZO WHERE _id = 1"));

		// carica il filtro salvato dall'elenco, poi lo elimina
		f.findViewById(R.id.llGruppi).performClick();
		richiesta = shadowOf(f).getNextStartedActivity();
		g = Robolectric.buildActivity(EsercizioFiltroGruppiLista.class, richiesta).setup().get();
		g.selezionaTutti(null);
		// Lays out the rows before salva, because that list reads its choices from the drawn rows.
		disponi(g.getListView());
		g.salva(null);
		shadowOf(f).receiveResult(richiesta, Activity.RESULT_OK, shadowOf(g).getResultIntent());
		// Choosing every group changes the count, so the later match to n proves that the saved
		// filter was loaded.
		assertNotEquals(n + " " + f.getString(R.string.esercizi), f.getTitle().toString());
		f.onMenuItemSelected(0, new RoboMenuItem(R.id.carica_filtro));
		richiesta = shadowOf(f).getNextStartedActivity();
		FiltriEserciziLista l = Robolectric.buildActivity(FiltriEserciziLista.class, richiesta).setup().get();
		ListView lv = l.getListView();
		disponi(lv);
		// The first row is the filter saved as "Petto base", the only one with ULTIMO '0'. The row
		// animation has to end before the result is read.
		lv.performItemClick(lv.getChildAt(0), 0, lv.getAdapter().getItemId(0));
		fineAnimazione();
		shadowOf(f).receiveResult(richiesta, Activity.RESULT_OK, shadowOf(l).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(n + " " + f.getString(R.string.esercizi), f.getTitle().toString());

		l = Robolectric.buildActivity(FiltriEserciziLista.class, richiesta).setup().get();
		lv = l.getListView();
		// Deleted through the context menu of a freshly built list, then confirmed in the alert.
		EserciziTabTest.voce(lv, 0, R.id.elimina);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		fineAnimazione();
		assertEquals("0", valore(db, "SELECT count(*) FROM FILTRI_AVANZATI WHERE ULTIMO = '0'"));

		// con O la lista resa ha gli esercizi contati nel titolo, tutti del gruppo 2 col bilanciere
		f.findViewById(R.id.rbOr).performClick();
		for (int sp : new int[] { R.id.spPreferito, R.id.spMultiarticolare, R.id.spBase, R.id.spLivello })
			((android.widget.Spinner) f.findViewById(sp)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		f.findViewById(R.id.ivFiltra).performClick();
		String filtro = shadowOf(f).getResultIntent().getStringExtra("filtroEsercizi");
		assertEquals(f.getTitle().toString(), db.rawQuery(filtro, null).getCount() + " " + f.getString(R.string.esercizi));
		assertEquals("0", valore(db, "SELECT count(*) FROM (" + filtro + ") WHERE COD_GRUPPO <> '2' OR IND_TIPOATTREZZO <> '1'"));
	}

	/**
	 * Opens the filter for the exercises table and idles so that its loading finishes before the
	 * caller reads the title.
	 */
	private ActivityController<EserciziFiltroAvanzato> apri() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EserciziFiltroAvanzato.class).putExtra("tipoGestione", "ESERCIZI");
		ActivityController<EserciziFiltroAvanzato> c = Robolectric.buildActivity(EserciziFiltroAvanzato.class, i).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Tocco sulla casella della riga del gruppo con quell'_id; il tocco segna anche la riga nella lista. */
	private static void tocca(ListView lv, long id) {
		// Only rows that have views can be touched, so the list is laid out first. A row that is
		// not among the drawn children fails the test.
		disponi(lv);
		for (int i = 0; i < lv.getChildCount(); i++)
			if (lv.getAdapter().getItemId(lv.getFirstVisiblePosition() + i) == id) {
				// The touch down on the "sel" checkbox comes first, then the item click with the
				// absolute position and the row id.
				lv.getChildAt(i).findViewById(R.id.sel).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
				lv.performItemClick(lv.getChildAt(i), lv.getFirstVisiblePosition() + i, id);
				return;
			}
		throw new AssertionError("riga assente");
	}

	/** La lista disegna tutte le righe, come sullo schermo dopo il cambio. */
	static void disponi(ListView lv) {
		// A zero measure spec means unspecified. The 480×4000 layout gives views only to rows that
		// fit within 4000 pixels.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
	}

	/** Lascia scorrere l'animazione della riga fino al suo termine. */
	static void fineAnimazione() {
		// Advances the main looper clock by three seconds so that posted animation steps run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
	}

}
