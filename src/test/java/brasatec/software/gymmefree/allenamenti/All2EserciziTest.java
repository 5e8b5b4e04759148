/*
 * Robolectric test for the exercises of one card. It adds an exercise picked from the exercise
 * catalogue and checks where it lands and its series count. It moves an exercise up, replaces it
 * with another catalogue entry, checks that superset is a pro feature, and finally deletes it.
 * Helpers open the card with its exercise extra, build the catalogue's first page and tap a
 * catalogue row while returning its RISORSA.
 */
package brasatec.software.gymmefree.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class All2EserciziTest {

	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Aggiunge un esercizio dall'elenco, ne sostituisce uno, lo sposta, lo elimina; il superset è pro. */
	@Test
	public void gestisceGliEsercizi() {
		All2Esercizi esercizi = apri(6);
		// nuovo starts the catalogue; its first page is built from that started intent, and the
		// tapped row in turn starts the edit activity.
		esercizi.nuovo(null);
		ListFragment elenco = primaPagina(shadowOf(esercizi).getNextStartedActivity());
		String scelto = tocca(elenco.getListView(), 0);
		AllenamentoEsercizioEdit nuovo = Robolectric.buildActivity(AllenamentoEsercizioEdit.class,
				shadowOf(elenco.getActivity()).getNextStartedActivity()).setup().get();
		nuovo.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		// Saving goes through the ok menu entry and then the llSalva view of the dialog it opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.llSalva).performClick();
		// nuovo esercizio in coda alla scheda, con tante serie quante NUM_SERIE
		assertEquals(scelto + "|7|1", valore(db, "SELECT RISORSA||'|'||PRG_ESER||'|'||(NUM_SERIE = (SELECT count(*) FROM ALLENAMENTI_SERIE s WHERE s._id_esercizio = e._id))"
				+ " FROM ALLENAMENTI_ESERCIZI e WHERE _id_scheda = 6 ORDER BY PRG_ESER DESC LIMIT 1"));

		esercizi = apri(6);
		// Row 1 is exercise 15; after su the first two in order are 15,14.
		tocca(esercizi.getListView(), 1); // esercizio 15
		esercizi.su(null);
		assertEquals("15,14", valore(db, "SELECT group_concat(_id) FROM (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = 6 ORDER BY PRG_ESER LIMIT 2)"));

		esercizi.sostituisci(null);
		elenco = primaPagina(shadowOf(esercizi).getNextStartedActivity());
		scelto = tocca(elenco.getListView(), 2);
		// Idling lets the replace confirmation be posted before its positive button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The replacement keeps exercise id 15 and swaps only its RISORSA for the one picked at
		// catalogue row 2.
		assertEquals(scelto, valore(db, "SELECT RISORSA FROM ALLENAMENTI_ESERCIZI WHERE _id = 15"));

		esercizi.superset(null);
		assertEquals(esercizi.getString(R.string.licenza_funzione_dispo_in_pro),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoLicenza)).getText().toString());

		esercizi = apri(6);
		// getChildAt needs laid-out list children, which only exist after the looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = esercizi.getListView();
		lv.performItemClick(lv.getChildAt(0), 0, lv.getAdapter().getItemId(0));
		esercizi.elimina(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Advancing the clock by three seconds lets delayed work after the confirmation run before
		// row 15 is checked as gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("0", valore(db, "SELECT count(*) FROM ALLENAMENTI_ESERCIZI WHERE _id = 15"));
	}

	private All2Esercizi apri(int idScheda) {
		Scheda scheda = new Scheda();
		scheda.setTIPO_GESTIONE("EDIT");
		// val loads card data for the given id into the Scheda; the Esercizio extra is sent empty
		// apart from its EDIT mode.
		scheda.val(idScheda, RuntimeEnvironment.getApplication());
		Esercizio eser = new Esercizio();
		eser.setTIPO_GESTIONE("EDIT");
		return Robolectric.buildActivity(All2Esercizi.class,
				new Intent().putExtra("DatiScheda", scheda).putExtra("DatiEsercizio", eser)).setup().get();
	}

	// la prima pagina (tutti gli esercizi) di EserciziTab
	private static ListFragment primaPagina(Intent i) {
		FragmentActivity tab = Robolectric.buildActivity(EserciziTab.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
		// position 0 is the page listing every exercise.
		return (ListFragment) tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
	}

	// tocca la riga e ne rende la risorsa dell'anagrafica
	private static String tocca(ListView lv, int riga) {
		// The adapter item is a Cursor moved to that row, so RISORSA is read before the click
		// changes anything.
		Cursor c = (Cursor) lv.getAdapter().getItem(riga);
		String risorsa = c.getString(c.getColumnIndex("RISORSA"));
		lv.performItemClick(lv.getAdapter().getView(riga, null, lv), riga, lv.getAdapter().getItemId(riga));
		return risorsa;
	}

}
