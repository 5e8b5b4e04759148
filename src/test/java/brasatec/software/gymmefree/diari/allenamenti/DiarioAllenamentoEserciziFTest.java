/*
 * Robolectric test that drives the exercise page of a new diary session from start to finish. It
 * creates an empty session and opens the tabbed activity on it. It then adds an exercise through
 * the exercise picker and the new-exercise screen, replaces it with another, opens the free
 * fields, and deletes it from the long-press menu across a recreate. Each UI step is checked by
 * SQL read back through Dati.valore from the database the activities write to. The helper scegli
 * runs the picker that the fragment launches and returns the chosen row id for later queries.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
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
import brasatec.software.gymmefree.anagrafichedibase.EserciziF;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class DiarioAllenamentoEserciziFTest {

	/**
	 * The database is opened on the same Robolectric application the activities use, so rows they
	 * write are visible to the queries here.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Esercizi della sessione: aggiunta con serie, peso e tabella %1RM, sostituzione, eliminazioni, campi liberi. */
	@Test
	public void esercizi() {
		// Counted before the new session exists, so it covers only other diaries' series; the
		// check after saving compares against it to prove the save touched only this session.
		String serieEsempio = valore(db, "SELECT count(*) FROM DIARIO_SERIE");
		SchedaDiario scheda = new SchedaDiario();
		// nuovo creates and stores a fresh session; its PRG_DIARIO keys every row this test
		// inspects.
		scheda.nuovo(db, RuntimeEnvironment.getApplication());
		// SQL tail that restricts a query to this session, with PRG_DIARIO quoted as text.
		String diario = " WHERE PRG_DIARIO = '" + scheda.getPRG_DIARIO() + "'";
		// setup runs create, start and resume, so the pager fragments already exist when they are
		// looked up by tag.
		ActivityController<DiarioAllenamentoTab> c = Robolectric.buildActivity(DiarioAllenamentoTab.class,
				new Intent().putExtra("datiSchedaDiario", scheda)).setup();
		// The tag follows the FragmentPagerAdapter pattern for page 1 of the pager R.id.pager; any
		// other index or pager id returns null.
		DiarioAllenamentoEserciziF f = (DiarioAllenamentoEserciziF) c.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":1");

		// nuovo: scelta dall'elenco esercizi, 4 serie, peso +2 passi, poi 90% del massimale
		f.getView().findViewById(R.id.llNuovo).performClick();
		// The click only fires the picker intent; scegli runs it and picks row 0, and the fragment
		// then starts the new-exercise screen read on the next line.
		long scelto = scegli(shadowOf(c.get()).getNextStartedActivity(), 0);
		EsercizioDiarioNuovo n = Robolectric.buildActivity(EsercizioDiarioNuovo.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		// Opening the screen shows a help dialog carrying the screen's own help string.
		assertEquals(n.getString(R.string.EsercizioDiarioNuovo), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoHelp)).getText().toString());
		// One extra series gives 4; the two weight steps below bring the total to 30.0.
		n.findViewById(R.id.btPiuSerie).performClick();
		n.findViewById(R.id.btPiuPeso).performClick();
		n.findViewById(R.id.btPiuPeso).performClick();
		assertEquals("tot:30.0", testo(n, R.id.tvPesoTotale));
		// With no data to go on, the intensity label shows the not-computable text.
		assertEquals(n.getString(R.string.intensita_non_calcolabile), testo(n, R.id.tvIntensita));
		// Called directly with a null view, as a button handler would be.
		n.percentualiPeso(null);
		Dialog perc = ShadowDialog.getLatestDialog();
		// The %1RM table takes the current total of 30.0 as its maximum, so the 90% row reads 27.0
		// Kg.
		assertEquals("30.0", ((TextView) perc.findViewById(R.id.tvMassimale)).getText().toString());
		assertEquals("27.0 Kg", ((TextView) perc.findViewById(R.id.tv90)).getText().toString());
		perc.findViewById(R.id.tv90).performClick();
		// After choosing the 90% row, the screen shows a starting weight of 25.0 with 4
		// repetitions.
		assertEquals("25.0", testo(n, R.id.tvPesoIniziale));
		assertEquals("4", testo(n, R.id.tvNumeroRipetizioni));
		// Menu OK saves; the expected "4x4" means 4 series of 4 repetitions under the picked
		// exercise's description.
		n.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		assertEquals(valore(db, "SELECT DES_ESER FROM ESERCIZI_VIEW WHERE _id = " + scelto) + " 4x4",
				valore(db, "SELECT DES_ESER||' '||NUM_SERIE||'x'||NUM_RIP FROM DIARIO_ESERCIZI" + diario));
		// Four identical series of 4 reps at 25.0 kg, each stored with the 1RM estimate 27.3.
		assertEquals("4x25.0 1RM 27.3,4x25.0 1RM 27.3,4x25.0 1RM 27.3,4x25.0 1RM 27.3",
				valore(db, "SELECT group_concat(NUM_RIP||'x'||PESO_KG||' 1RM '||MASSIMALE) FROM DIARIO_SERIE" + diario));
		// The session kcal must equal the sum of its series kcal, rounded to one decimal.
		assertEquals(valore(db, "SELECT round(sum(KCAL_SERIE),1) FROM DIARIO_SERIE" + diario), valore(db, "SELECT KCAL_SCHEDA FROM DIARIO_SCHEDA" + diario));
		// le serie degli altri diari restano
		assertEquals(serieEsempio, valore(db, "SELECT count(*) FROM DIARIO_SERIE WHERE PRG_DIARIO <> '" + scheda.getPRG_DIARIO() + "'"));

		// sostituisci l'esercizio selezionato con il secondo dell'elenco
		c.pause().resume();
		// The list is read again after pause/resume; position 0 is the only exercise in this
		// session.
		ListView lv = f.getListView();
		// Selecting the row is needed so that Replace acts on it.
		lv.performItemClick(null, 0, lv.getItemIdAtPosition(0));
		f.getView().findViewById(R.id.llSostituisci).performClick();
		// Picks the second row of the picker and keeps its id for the description check.
		long altro = scegli(shadowOf(c.get()).getNextStartedActivity(), 1);
		// Confirms the replacement; idling the main looper runs the posted work before the
		// database is queried.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The diary row now carries the description of the newly picked exercise.
		assertEquals(valore(db, "SELECT DES_ESER FROM ESERCIZI_VIEW WHERE _id = " + altro), valore(db, "SELECT DES_ESER FROM DIARIO_ESERCIZI" + diario));
		// serie proposte dal nuovo esercizio (passo 5: 50 kg) e ricalcolate: peso totale, 1RM, kcal
		assertEquals("4x50.0 50.0 1RM 54.5 kcal 0.7", valore(db, "SELECT group_concat(DISTINCT NUM_RIP||'x'||PESO_KG||' '||PESO_TOT||' 1RM '||MASSIMALE||' kcal '||KCAL_SERIE) FROM DIARIO_SERIE" + diario));

		// campi liberi della sessione
		f.onOptionsItemSelected(new RoboMenuItem(R.id.campi_liberi));
		// The free-fields entry starts an activity whose "tipo" extra names the session table.
		assertEquals("DIARIO_SCHEDA", shadowOf(c.get()).getNextStartedActivity().getStringExtra("tipo"));

		// elimina dalla pressione lunga: la domanda resta dopo la rotazione e risponde ancora
		c.pause().resume();
		lv = f.getListView();
		// Chooses the delete entry of row 0's long-press menu through the shared helper in
		// DiariAllenamentiFTest.
		DiariAllenamentiFTest.voce(lv, 0, R.id.elimina);
		shadowOf(Looper.getMainLooper()).idle();
		// recreate rebuilds the activity, so the question must be found again as the fragment
		// tagged ELIMINA; the old dialog reference would be dead.
		c.recreate();
		DialogFragment domanda = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("ELIMINA");
		((AlertDialog) domanda.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting the exercise must also remove its series, so both counts drop to zero.
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_ESERCIZI" + diario));
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_SERIE" + diario));
	}

	/** Sceglie la riga pos dell'elenco esercizi aperto con l'intent dato. */
	private static long scegli(Intent i, int pos) {
		// Runs the picker on the intent the fragment fired; idling lets its list load before it is
		// read.
		EserciziTab et = Robolectric.buildActivity(EserciziTab.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The list of exercises sits on page 0 of the picker's pager.
		ListView lv = ((EserciziF) et.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")).getListView();
		// The id is read before clicking so the caller can look up the exercise in ESERCIZI_VIEW.
		long id = lv.getItemIdAtPosition(pos);
		// With a null view, the list's click listener still receives the position and id, which is
		// all the picker uses here.
		lv.performItemClick(null, pos, id);
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}

	/**
	 * Reads the displayed text of a TextView on the new-exercise screen.
	 */
	private static String testo(EsercizioDiarioNuovo n, int id) {
		return ((TextView) n.findViewById(id)).getText().toString();
	}

}
