/*
 * Robolectric tests of the exercise catalogue. EserciziTab is opened on its all, favourites and
 * frequent pages, which are found as pager fragments by tag. They cover the group spinner and
 * search, the favourite star, the pro dialog and the context menu actions. A second test checks
 * that EserciziLista keeps an advanced filter returned while it was stopped. Each new EserciziTab
 * is built to reload from the database after earlier changes.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class EserciziTabTest {

	/**
	 * Shared handle used to seed diary rows and compute expected counts.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Esercizi: gruppi con conteggio, ricerca, stella, preferiti, menu contestuale, nuovo (pro). */
	@Test
	public void esercizi() {
		// due volte nel diario: primo tra i piu' usati
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, RISORSA) VALUES ('d1', 1, 'squat'), ('d2', 1, 'squat')");
		// apri idles the looper so the pages are loaded before they are read.
		EserciziTab a = apri();
		EserciziF tutti = pagina(a, 0);
		Spinner sp = (Spinner) tutti.getView().findViewById(R.id.spinnerGruppoMuscolare);
		// Expected spinner text is "DES_GRUPPO (count)" for the selected group id.
		String gruppo = valore(db, "SELECT DES_GRUPPO || ' (' || (SELECT count(*) FROM ESERCIZI WHERE COD_GRUPPO = '" + sp.getSelectedItemId()
				+ "') || ')' FROM GRUPPI_MUSCOLARI WHERE _id = " + sp.getSelectedItemId());
		assertEquals(gruppo, ((TextView) sp.getSelectedView().findViewById(R.id.descrizione)).getText().toString());
		assertEquals(valore(db, "SELECT count(*) FROM ESERCIZI WHERE COD_GRUPPO = '" + sp.getSelectedItemId() + "'"),
				String.valueOf(tutti.getListAdapter().getCount()));

		// ricerca da due lettere; la stella della prima riga la segna preferita
		tutti.onQueryTextChange("pa");
		ListView lv = tutti.getListView();
		// A two-letter query matches DES_ESER containing "pa" anywhere.
		assertEquals(valore(db, "SELECT count(*) FROM ESERCIZI WHERE DES_ESER LIKE '%pa%'"), String.valueOf(lv.getAdapter().getCount()));
		long id = lv.getAdapter().getItemId(0);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.iconaTtfPreferito).performClick();
		// The star on the first row sets PREFERITO to 1 for that row's id.
		assertEquals("1", valore(db, "SELECT PREFERITO FROM ESERCIZI WHERE _id = " + id));

		// nuovo: la versione free mostra il dialogo pro
		tutti.onOptionsItemSelected(new RoboMenuItem(R.id.nuovo));
		shadowOf(Looper.getMainLooper()).idle();
		// On the free version, "nuovo" shows a fragment tagged "SOST" instead of opening a new
		// exercise.
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag("SOST"));

		// pagina preferiti: la pressione lunga agisce sulla riga premuta
		a = apri();
		a.getActionBar().setSelectedNavigationItem(EserciziTab.PREFERITI);
		shadowOf(Looper.getMainLooper()).idle();
		EserciziF preferiti = pagina(a, EserciziTab.PREFERITI);
		lv = preferiti.getListView();
		int pos = posizione(lv, id);
		voce(lv, pos, R.id.escludi_wog);
		assertEquals("1", valore(db, "SELECT ESCLUDI_GEN FROM ESERCIZI WHERE _id = " + id));
		voce(lv, pos, R.id.includi_wog);
		assertEquals("0", valore(db, "SELECT ESCLUDI_GEN FROM ESERCIZI WHERE _id = " + id));
		// The delete is refused while the row is standard. Once FLG_STANDARD is '0', the same
		// action removes it, even with a diary row added for it.
		voce(lv, pos, R.id.elimina);
		assertEquals(a.getString(R.string.impossibile_cancellare_esercizio), ShadowToast.getTextOfLatestToast());
		db.execSQL("UPDATE ESERCIZI SET FLG_STANDARD = '0' WHERE _id = " + id);
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, RISORSA) SELECT 'd3', 1, RISORSA FROM ESERCIZI WHERE _id = " + id);
		voce(lv, pos, R.id.elimina);
		assertEquals("0", valore(db, "SELECT count(*) FROM ESERCIZI WHERE _id = " + id));

		a = apri();
		a.getActionBar().setSelectedNavigationItem(EserciziTab.FREQUENTI);
		shadowOf(Looper.getMainLooper()).idle();
		lv = pagina(a, EserciziTab.FREQUENTI).getListView();
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000); // disegna tutte le righe: nessuna dell'esercizio eliminato
		// squat has two diary rows, so it comes first, with the lowercase "times" string in
		// brackets.
		assertEquals(valore(db, "SELECT DES_ESER FROM ESERCIZI WHERE RISORSA = 'squat'") + " (2 " + a.getString(R.string.volte).toLowerCase() + ")",
				((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvDescrizione)).getText().toString());
		assertNotNull(((ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.immagine)).getDrawable());
	}

	/**
	 * Lista esercizi: il filtro avanzato scelto resta nella lista quando lo schermo torna attivo.
	 * Senza visible(): le righe delle sue liste non hanno le colonne che EserciziAdapter legge.
	 */
	@Test
	public void filtroAvanzatoLista() {
		// Stops at resume, without visible(), as the test's own comment explains.
		ActivityController<EserciziLista> c = Robolectric.buildActivity(EserciziLista.class).create().start().postCreate(null).resume();
		EserciziLista l = c.get();
		l.filtro(null);
		Intent richiesta = shadowOf(l).getNextStartedActivity();
		EserciziFiltroAvanzato f = Robolectric.buildActivity(EserciziFiltroAvanzato.class, richiesta).setup().get();
		((Spinner) f.findViewById(R.id.spBase)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		f.findViewById(R.id.ivFiltra).performClick();
		// Pause and stop before the result arrives, then restart, as when returning from the
		// filter screen. The list must still show the filter's rows.
		c.pause().stop();
		shadowOf(l).receiveResult(richiesta, Activity.RESULT_OK, shadowOf(f).getResultIntent());
		c.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(String.valueOf(db.rawQuery(shadowOf(f).getResultIntent().getStringExtra("filtroEsercizi"), null).getCount()),
				String.valueOf(l.getListAdapter().getCount()));
	}

	private EserciziTab apri() {
		// Opens the catalogue in ANAGRAFICHE mode and idles until its pages are loaded.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EserciziTab.class).putExtra("TIPO_GESTIONE", EserciziTab.ANAGRAFICHE);
		EserciziTab a = Robolectric.buildActivity(EserciziTab.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static EserciziF pagina(EserciziTab a, int pos) {
		// "android:switcher:<pager id>:<position>" is the tag a FragmentPagerAdapter gives its
		// fragments.
		return (EserciziF) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos);
	}

	private static int posizione(ListView lv, long id) {
		// Searches by adapter position, not visible child, so it finds rows that are not drawn.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItemId(i) == id)
				return i;
		throw new AssertionError("riga assente " + id);
	}

	/** Pressione lunga sulla riga e scelta della voce dal menu contestuale. */
	public static void voce(ListView lv, int pos, int idVoce) {
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
		// The child index is the position minus the first visible one, which needs the layout just
		// done.
		lv.showContextMenuForChild(lv.getChildAt(pos - lv.getFirstVisiblePosition()));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Robolectric shows the context menu as an alert listing MenuItem entries, so the entry is
		// found by id. A missing id fails the test.
		for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
			if (((MenuItem) d.getListView().getAdapter().getItem(i)).getItemId() == idVoce) {
				shadowOf(d).clickOnItem(i);
				return;
			}
		throw new AssertionError("voce assente");
	}

}
