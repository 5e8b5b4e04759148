/*
 * Robolectric tests of the workout generator. The first test picks one schedule and 60 minutes,
 * generates a workout and checks the rows written to ALLENAMENTI, ALLENAMENTI_SCHEDE,
 * ALLENAMENTI_ESERCIZI and ALLENAMENTI_SERIE, then uses the generator's advanced filter. The
 * second deletes the exercises of groups 0 to 8 and checks that generation warns and writes
 * nothing. Both read the database the activity writes through a GymmeDB on the test application,
 * and treat rows with _id > 1000 as the generated ones.
 */
package brasatec.software.gymmefree.generatore;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import brasatec.software.gymmefree.Dati;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.EserciziFiltroAvanzato;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class GeneratoreAllenamentoTest {

	/**
	 * JUnit makes a new instance for each test, so each test opens its own handle.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Dal menu nuovo allenamento: più schede sono della versione pro; una scheda, 60 minuti, crescita, principiante genera l'allenamento. */
	@Test
	public void generaUnAllenamento() {
		// The generation task then runs inline, and its rows exist once the looper is idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GeneratoreAllenamento gen = Robolectric.buildActivity(GeneratoreAllenamento.class, Dati.nuovoAllenamento(R.id.llWog)).setup().get();

		Spinner schede = (Spinner) gen.findViewById(R.id.spNumeroSchede);
		// Position 2 asks for more schedules; the free version shows the licence dialog and sets
		// the spinner back to position 0, as the asserts check.
		schede.setSelection(2); // la scelta torna a una scheda
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gen.getString(R.string.licenza_funzione_dispo_in_pro),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoLicenza)).getText().toString());
		assertEquals(0, schede.getSelectedItemPosition());
		((Spinner) gen.findViewById(R.id.spDurata)).setSelection(1);
		// Duration position 1 is the 60 minutes found in the description below.
		gen.genera(null);
		shadowOf(Looper.getMainLooper()).idle();

		// un allenamento nuovo con una scheda di esercizi, ciascuno con le sue NUM_SERIE serie
		assertEquals("1 scheda/60 minuti/Crescita muscolare/Principiante|1", valore(db, "SELECT DES_ALL||'|'||(SELECT count(*) FROM ALLENAMENTI_SCHEDE s WHERE s._id_all = a._id)"
				+ " FROM ALLENAMENTI a WHERE _id > 1000"));
		// Counts the exercises whose NUM_SERIE differs from their number of series rows; "0" means
		// every exercise has exactly NUM_SERIE series.
		assertEquals("0", valore(db, "SELECT count(*) FROM ALLENAMENTI_ESERCIZI e WHERE _id_all > 1000"
				+ " AND NUM_SERIE <> (SELECT count(*) FROM ALLENAMENTI_SERIE r WHERE r._id_esercizio = e._id)"));
		// The generated schedule must hold at least four exercises.
		assertEquals(true, Integer.parseInt(valore(db, "SELECT count(*) FROM ALLENAMENTI_ESERCIZI WHERE _id_all > 1000")) >= 4);
		// recuperi in secondi (GENERATOR.REC 1.5 minuti = 90, 60 per i gruppi 0, 1 e 6)
		assertEquals("60.0,90.0", valore(db, "SELECT group_concat(DISTINCT CAST(TMP_REC AS REAL)) FROM (SELECT TMP_REC FROM ALLENAMENTI_SERIE WHERE _id_all > 1000 ORDER BY 1)"));

		// filtro del generatore con O: "includi solo" lascia inclusi i soli esercizi contati nel titolo
		gen.onOptionsItemSelected(new RoboMenuItem(R.id.filtro));
		// The filter is built from the Intent that the filter menu item started.
		EserciziFiltroAvanzato f = Robolectric.buildActivity(EserciziFiltroAvanzato.class, shadowOf(gen).getNextStartedActivity()).setup().get();
		f.findViewById(R.id.rbOr).performClick();
		// With rbOr clicked, the four criteria are each set to position 1 before "include only" is
		// applied.
		for (int sp : new int[] { R.id.spPreferito, R.id.spMultiarticolare, R.id.spBase, R.id.spLivello })
			((Spinner) f.findViewById(sp)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		f.includiSolo(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The title is the number of exercises that stay included (ESCLUDI_GEN = '0') followed by
		// the "exercises" word.
		assertEquals(f.getTitle().toString(), valore(db, "SELECT count(*) FROM ESERCIZI WHERE ESCLUDI_GEN = '0'") + " " + f.getString(R.string.esercizi));
	}

	/** Cancellati tutti gli esercizi dei gruppi 0-8 (lista esercizi), genera avvisa che non bastano e non crea nulla. */
	@Test
	public void senzaEserciziAvvisa() {
		// Deletes every exercise in groups 0 to 8 so that no group has enough exercises.
		db.delete("ESERCIZI", "COD_GRUPPO IN ('0','1','2','3','4','5','6','7','8')", null);
		GeneratoreAllenamento gen = Robolectric.buildActivity(GeneratoreAllenamento.class, Dati.nuovoAllenamento(R.id.llWog)).setup().get();
		gen.genera(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gen.getString(R.string.eser_insufficienti), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The message lists each short group with its count; here 'Addome' shows 0.
		assertEquals(true, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("'Addome' (0 "));
		// No workout above _id 1000 may be created after the warning.
		assertEquals("0", valore(db, "SELECT count(*) FROM ALLENAMENTI WHERE _id > 1000"));
	}

}
