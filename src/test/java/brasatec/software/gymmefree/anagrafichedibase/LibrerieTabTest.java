/*
 * Exercises the archive tabs of LibrerieTab under Robolectric: muscle groups, then equipment, then
 * activity types, moving between them with the action bar. On the groups page it edits one group's
 * recovery, tries to delete a stock group and a custom unused one, and checks that "new" only
 * shows the pro-license dialog. On the equipment page it edits the type-1 equipment and checks
 * that its bar weight and step are copied to the exercises. Each page's fragment is fetched by its
 * pager tag only after the main looper has been idled, so the fragment is attached before it is
 * used.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.utente.AnUtenteAttrezzoEdit;

@RunWith(RobolectricTestRunner.class)
public class LibrerieTabTest {

	/**
	 * Same database as the activities, so the seeded group and the saved edits are visible to
	 * both.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Archivi: gruppi (recupero, avviso, elimina un gruppo personale), attrezzi, tipi di attivita'; nuovi solo pro. */
	@Test
	public void archivi() {
		// A custom group with _id 12 and no exercises pointing at it, so deleting it later is
		// expected to succeed.
		db.execSQL("INSERT INTO GRUPPI_MUSCOLARI (_id, COD_GRUPPO, DES_GRUPPO, RISORSA, PRG_ORD, GG_RECUPERO, FLG_WARNING) VALUES (12, '12', 'Collo', 'gruppi_custom', 0, 7, 0)");
		LibrerieTab a = Robolectric.buildActivity(LibrerieTab.class, new Intent().putExtra("idUtente", 0)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListFragment gruppi = pagina(a, 0);
		ListView lv = gruppi.getListView();
		// The adapter has exactly one row for every group row, including the one inserted above.
		assertEquals(valore(db, "SELECT count(*) FROM GRUPPI_MUSCOLARI"), String.valueOf(lv.getAdapter().getCount()));

		// Petto: 3 giorni di recupero e avviso
		lv.performItemClick(null, 5, 5);
		GruppoMuscolareEdit g = Robolectric.buildActivity(GruppoMuscolareEdit.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((Spinner) g.findViewById(R.id.spinnerGiorniRecupero)).setSelection(2);
		// Lets the posted selection callback run before the checkbox changes and the save.
		shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) g.findViewById(R.id.cbWarningRecupero)).setChecked(true);
		g.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
		assertEquals("3|1", valore(db, "SELECT GG_RECUPERO || '|' || FLG_WARNING FROM GRUPPI_MUSCOLARI WHERE _id = 5"));

		// pressione lunga: un gruppo di base resta, quello personale e non usato si elimina
		EserciziTabTest.voce(lv, 5, R.id.elimina);
		// A stock group is refused with a toast and stays in the table.
		assertEquals(a.getString(R.string.impossibile_cancellare_gruppo), ShadowToast.getTextOfLatestToast());
		EserciziTabTest.voce(lv, 12, R.id.elimina);
		EserciziFiltroAvanzatoTest.fineAnimazione();
		// The custom group is counted only after EserciziFiltroAvanzatoTest.fineAnimazione has
		// run.
		assertEquals("0", valore(db, "SELECT count(*) FROM GRUPPI_MUSCOLARI WHERE _id = 12"));

		gruppi.onOptionsItemSelected(new RoboMenuItem(R.id.nuovo));
		shadowOf(Looper.getMainLooper()).idle();
		// In this build "new" opens a dialog fragment tagged LIC_PRO instead of an editor; its pro
		// row starts a view intent to the store listing.
		android.support.v4.app.DialogFragment pro = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LIC_PRO");
		pro.getDialog().findViewById(R.id.rlGymmePro).performClick();
		assertEquals("market://details?id=brasatec.software.gymme", shadowOf(a).getNextStartedActivity().getDataString());

		// attrezzi: bilanciere con barra 20, passo 2.5, copiato negli esercizi
		a.getActionBar().setSelectedNavigationItem(1);
		// Idling lets the pager attach page 1 before pagina looks it up.
		shadowOf(Looper.getMainLooper()).idle();
		ListFragment attrezzi = pagina(a, 1);
		lv = attrezzi.getListView();
		// The adapter item is the page's cursor; the loop counts rows until one has
		// IND_TIPOATTREZZO "1", and if none does the cursor runs past its end and the read throws.
		Cursor c = (Cursor) lv.getAdapter().getItem(0);
		int pos = 0;
		for (c.moveToFirst(); !c.getString(c.getColumnIndex("IND_TIPOATTREZZO")).equals("1"); c.moveToNext())
			pos++;
		lv.performItemClick(null, pos, lv.getAdapter().getItemId(pos));
		AnUtenteAttrezzoEdit e = Robolectric.buildActivity(AnUtenteAttrezzoEdit.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((TextView) e.findViewById(R.id.tvAsta)).setText("20");
		((TextView) e.findViewById(R.id.tvPasso)).setText("2.5");
		// Saving asks for confirmation; only the positive button applies the change, and idling
		// lets any posted work finish before the checks.
		e.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20|2.5", valore(db, "SELECT VAL_PESO_ASTA || '|' || VAL_PASSO FROM SEGNAPESO_UTENTI WHERE IND_TIPOATTREZZO = '1'"));
		// Every type-1 exercise must now have step 2.5; the cast makes the comparison textual, so
		// 2.5 stored as a number matches.
		assertEquals("0", valore(db, "SELECT count(*) FROM ESERCIZI WHERE IND_TIPOATTREZZO = '1' AND CAST(VAL_PASSO AS TEXT) <> '2.5'"));
		attrezzi.onOptionsItemSelected(new RoboMenuItem(R.id.nuovo));
		shadowOf(Looper.getMainLooper()).idle();
		// Adding equipment is also limited to the pro dialog.
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag("LIC_PRO"));

		// tipi di attivita'
		a.getActionBar().setSelectedNavigationItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// The activity-type page lists one row per TIPI_ATTIVITA row.
		assertEquals(valore(db, "SELECT count(*) FROM TIPI_ATTIVITA"), String.valueOf(pagina(a, 2).getListAdapter().getCount()));
	}

	/**
	 * Returns null, which then fails the caller, if the pager has not attached that page.
	 */
	private static ListFragment pagina(LibrerieTab a, int pos) {
		return (ListFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos);
	}

}
