/*
 * Test of the series list of the first exercise in the example session with _id 1000. It opens the
 * list from the exercise page and edits one series. It adds and deletes a series, raises the bar
 * weight of every series through DiarioEsercizioEdit, and sets kcal by hand. It then checks which
 * screen each menu entry opens. The expected numbers come from the example rows GymmeDB provides,
 * read back from the three diary tables. conferma answers the latest confirmation dialog and
 * drains the main looper.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class DiarioSerieListaTest {

	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
	/**
	 * SQL tail for the series of exercise 1 in the example diary; callers put the selected columns
	 * in front.
	 */
	private static final String PANCA = " FROM DIARIO_SERIE WHERE PRG_ESER = 1 AND PRG_DIARIO = '62d3a832-7597-4fab-8c58-e2ef2e1b4cd1'";

	/** Serie di un esercizio del diario d'esempio: modifica, aggiunta, eliminazione, pesi, kcal, menu. */
	@Test
	public void serie() {
		SchedaDiario scheda = new SchedaDiario();
		// Loads the example session from its stored row through val, rather than creating a new
		// one.
		Cursor k = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = 1000", null);
		k.moveToFirst();
		scheda.val(k);
		k.close();
		DiarioAllenamentoTab tab = Robolectric.buildActivity(DiarioAllenamentoTab.class, new Intent().putExtra("datiSchedaDiario", scheda)).setup().get();
		DiarioAllenamentoEserciziF f = (DiarioAllenamentoEserciziF) tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		// Modify on the exercise page starts the series list, built next from that intent.
		f.getView().findViewById(R.id.llModifica).performClick();
		DiarioSerieLista s = Robolectric.buildActivity(DiarioSerieLista.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("Bench Press", ((TextView) s.findViewById(R.id.tvDescrizione)).getText().toString());
		ListView lv = s.getListView();
		// The example exercise starts with eight series.
		assertEquals(8, lv.getCount());

		// modifica della prima serie: +1 ripetizione, +1 passo di peso (1.25)
		long prima = lv.getItemIdAtPosition(0);
		lv.performItemClick(null, 0, prima);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btPiuRipetizioni).performClick();
		d.findViewById(R.id.btPiuPeso).performClick();
		// The dialog's total reflects one extra weight step of 1.25 on the first series.
		assertEquals("tot: 36.25", ((TextView) d.findViewById(R.id.tvPesoTotale)).getText().toString());
		d.findViewById(R.id.btOk).performClick();
		// After OK the row holds 9 reps, 36.25 kg, total 36.25, 1.3 kcal and a recomputed 1RM of
		// 46.6.
		assertEquals("9 36.25 36.25 1.3 46.6", valore(db, "SELECT NUM_RIP||' '||PESO_KG||' '||PESO_TOT||' '||KCAL_SERIE||' '||MASSIMALE FROM DIARIO_SERIE WHERE _id = " + prima));

		// nuova serie copiata dall'ultima; eliminazione della serie toccata
		s.onMenuItemSelected(0, new RoboMenuItem(R.id.nuovo));
		assertEquals(s.getString(R.string.serie_aggiunta), ShadowToast.getTextOfLatestToast());
		assertEquals("9 12.5", valore(db, "SELECT max(PRG_SERIE)||' '||PESO_KG" + PANCA + " AND PRG_SERIE = 9"));
		// Delete acts on the series touched last, the edited first one; after confirmation the
		// list is back to eight rows.
		s.onMenuItemSelected(0, new RoboMenuItem(R.id.elimina));
		conferma();
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_SERIE WHERE _id = " + prima));
		assertEquals(8, lv.getCount());

		// pesi dell'esercizio: +0.5 di barra su tutte le serie
		s.onMenuItemSelected(0, new RoboMenuItem(R.id.modifica));
		// The controller is kept so the test can drive the editor's lifecycle.
		ActivityController<DiarioEsercizioEdit> ce = Robolectric.buildActivity(DiarioEsercizioEdit.class, shadowOf(s).getNextStartedActivity()).setup();
		DiarioEsercizioEdit e = ce.get();
		// Called directly with a null view, as the button would; it adds 0.5 to the bar on every
		// series.
		e.aumentaBarra(null);
		// uscita e ritorno (es. condivisione dello screenshot): la modifica resta da salvare
		ce.pause().stop().restart().resume();
		e.onBackPressed();
		conferma();
		// Totals of the eight remaining series after the 0.5 bar increase.
		assertEquals("30.5,28.0,23.0,20.5,18.0,15.5,13.0,13.0", valore(db, "SELECT group_concat(PESO_TOT)" + PANCA));

		// kcal a mano: passano anche al totale della sessione
		s.findViewById(R.id.btKcalEdit).performClick();
		DiarioEsercizioKcalEdit kc = Robolectric.buildActivity(DiarioEsercizioKcalEdit.class, shadowOf(s).getNextStartedActivity()).setup().get();
		((EditText) kc.findViewById(R.id.tvKcal)).setText("50");
		// Back asks whether to save the typed kcal; conferma accepts.
		kc.onBackPressed();
		conferma();
		assertEquals("50", valore(db, "SELECT KCAL_ESER FROM DIARIO_ESERCIZI WHERE _id = 1"));
		// The session kcal is rebuilt as the sum of its exercises' kcal, including the hand-set
		// 50.
		assertEquals(valore(db, "SELECT sum(KCAL_ESER) FROM DIARIO_ESERCIZI WHERE PRG_DIARIO = '" + scheda.getPRG_DIARIO() + "'"), valore(db, "SELECT KCAL_SCHEDA FROM DIARIO_SCHEDA WHERE _id = 1000"));

		// grafico, prestazioni, obiettivo e gruppi secondari dell'esercizio
		int[] voci = { R.id.grafico, R.id.performance, R.id.obiettivo, R.id.secondari };
		String[] schermate = { "ELineChartMassimale", "TabPerformance", "EsercizioTarget", "EsercizioGruppiSecondari" };
		// Each menu entry is paired by index with the screen it must start; the leading dot stops
		// a longer class name with the same ending from matching.
		for (int i = 0; i < voci.length; i++) {
			s.onMenuItemSelected(0, new RoboMenuItem(voci[i]));
			assertTrue(shadowOf(s).getNextStartedActivity().getComponent().getClassName().endsWith("." + schermate[i]));
		}
	}

	private static void conferma() {
		// Presses the positive button of the newest alert dialog, then idles so its posted work
		// finishes before the next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

}
