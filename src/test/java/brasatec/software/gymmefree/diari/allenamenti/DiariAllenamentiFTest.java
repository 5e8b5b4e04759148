/*
 * Covers the training-diary list fragment inside DiariTab under Robolectric, in one long sequence
 * that shares the controller, the fragment and the rows created along the way. It creates two
 * manual diaries, moves one to an older date and checks the list order, opening, and export
 * marking through the long-press menu. It then deletes diaries, exports a CSV, changes marks in
 * bulk, and opens the gallery, the monthly calendar and a session-based new diary. Every menu
 * action goes through the fragment's onOptionsItemSelected followed by an idle, and every started
 * activity is read from the shadow queue right after the step that started it.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.esecuzioneallenamento.SchedeListaEsecuzione;

@RunWith(RobolectricTestRunner.class)
public class DiariAllenamentiFTest {

	/**
	 * Shared with the screens, so direct UPDATEs change what the fragment shows after it reloads.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
	/**
	 * The controller is kept so the activity can be paused and resumed to reload the list.
	 */
	private ActivityController<DiariTab> c;
	private DiariAllenamentiF f;

	/** Diari: nuovi, ordine, apertura, pressione lunga, CSV, marcature, eliminazioni, galleria, calendario. */
	@Test
	public void diari() throws Exception {
		c = Robolectric.buildActivity(DiariTab.class, new Intent().putExtra("idUtente", 0)).setup();
		f = (DiariAllenamentiF) c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// Each manual new diary creates a row and returns its id, so two rows exist before any
		// dates change.
		int oggi = nuovo(), vecchio = nuovo();
		db.execSQL("UPDATE DIARIO_SCHEDA SET DATA = '2024-03-20' WHERE _id = " + vecchio);
		// The pause and resume make the list reload and pick up the changed date.
		c.pause().resume();
		ListView lv = f.getListView();
		assertEquals(oggi, lv.getItemIdAtPosition(0));
		assertEquals(vecchio, lv.getItemIdAtPosition(1));
		// Newest date first, so the older diary comes second and an existing row with id 1000
		// follows.
		assertEquals(1000, lv.getItemIdAtPosition(2));

		// apre il diario toccato
		lv.performItemClick(null, 1, vecchio);
		// The opened diary arrives as a serialized SchedaDiario under "datiSchedaDiario".
		SchedaDiario aperto = (SchedaDiario) shadowOf(c.get()).getNextStartedActivity().getSerializableExtra("datiSchedaDiario");
		assertEquals("2024-03-20", aperto.getDATA());

		// pressione lunga: esportato, poi elimina con conferma
		voce(lv, 1, R.id.esportato);
		// Marking sets IND_STATO_EXPORT to '1'; the next entry sets it back to '0'.
		assertEquals("1", valore(db, "SELECT IND_STATO_EXPORT FROM DIARIO_SCHEDA WHERE _id = " + vecchio));
		voce(lv, 1, R.id.non_esportato);
		assertEquals("0", valore(db, "SELECT IND_STATO_EXPORT FROM DIARIO_SCHEDA WHERE _id = " + vecchio));
		voce(lv, 1, R.id.elimina);
		conferma();
		// The two-second idle lets delayed deletion work run before the count.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_SCHEDA WHERE _id = " + vecchio));

		// CSV dei soli nuovi, poi marcati esportati
		menu(R.id.export);
		ShadowDialog.getLatestDialog().findViewById(R.id.llSalva).performClick();
		// The save option writes the file under the export folder on external storage; csv[0]
		// relies on exactly one file being there.
		File[] csv = new File(Environment.getExternalStorageDirectory(), "Gymme/LOGS_EXPORT").listFiles();
		List<String> righe = Files.readAllLines(csv[0].toPath());
		assertEquals("Data;Allenamento;Scheda;Durata;Kcal;N;Esercizio;Serie;Rip;Peso;Recupero;Peso", righe.get(0));
		// One header line plus one line for each DIARIO_SERIE row, because every remaining diary
		// was unexported.
		assertEquals(valore(db, "SELECT count(*) + 1 FROM DIARIO_SERIE"), String.valueOf(righe.size()));
		// The first data row is the example diary, with its duration written in minutes and
		// seconds.
		assertTrue(righe.get(1).startsWith("2012-07-23;8 X 8;Chest (Example log);57m00s;"));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(c.get()).getNextStartedActivity().getAction());
		// After exporting, every row is marked as exported.
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_SCHEDA WHERE IND_STATO_EXPORT = '0'"));

		// tutti non esportati, uno esportato, eliminazione degli esportati
		menu(R.id.tutti_non_export);
		// With the older diary gone, position 1 is now the example diary, so only that row is
		// marked.
		voce(lv, 1, R.id.esportato);
		menu(R.id.eliminaEsportati);
		conferma();
		// Deleting the exported rows leaves only the first manual diary.
		assertEquals(String.valueOf(oggi), valore(db, "SELECT group_concat(_id) FROM DIARIO_SCHEDA"));
		menu(R.id.tutti_export);
		assertEquals("1", valore(db, "SELECT IND_STATO_EXPORT FROM DIARIO_SCHEDA"));

		// galleria delle foto
		db.execSQL("UPDATE DIARIO_SCHEDA SET FOTO_FRONTE = '/nessuna.jpg'");
		menu(R.id.galleria);
		DiariAllenamentiGalleria g = Robolectric.buildActivity(DiariAllenamentiGalleria.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		assertEquals(oggi, g.getListView().getItemIdAtPosition(0));

		// calendario del mese: il giorno del diario vuoto ha la fascia di durata (1h = 60 min)
		menu(R.id.calendario);
		CalendarioAllenamenti cal = Robolectric.buildActivity(CalendarioAllenamenti.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView griglia = (GridView) cal.findViewById(R.id.calendario);
		// Casting drops the leading zero, for example "05" becomes "5", so the value matches the
		// cell labels.
		String giorno = valore(db, "SELECT CAST(substr(DATA,9,2) AS INTEGER) FROM DIARIO_SCHEDA");
		String durata = null;
		// Every cell is scanned; if several match, the last match's duration is kept.
		for (int i = 0; i < griglia.getCount(); i++) {
			View casella = griglia.getAdapter().getView(i, null, griglia);
			if (((TextView) casella.findViewById(R.id.date)).getText().toString().equals(giorno))
				durata = ((TextView) casella.findViewById(R.id.tvDurata)).getText().toString();
		}
		// The manual diary lasts one hour, shown as "60 min".
		assertEquals("60 min", durata);
		assertTrue(((TextView) cal.findViewById(R.id.tvTotali)).getText().toString().startsWith("1 Diari = 3.3%"));

		// nuovo diario da una sessione dell'allenamento attivo: la versione free tiene solo quello
		menu(R.id.nuovo_diario_scheda);
		// AsyncTasks run synchronously from here on, so the diary made by btInizia exists when the
		// next intent is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SchedeListaEsecuzione scelta = Robolectric.buildActivity(SchedeListaEsecuzione.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		scelta.findViewById(R.id.btInizia).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SchedaDiario creato = (SchedaDiario) shadowOf(scelta).getNextStartedActivity().getSerializableExtra("datiSchedaDiario");
		assertTrue(creato.get_id() > oggi);
		// Only the new diary is left, and its id is larger than that of the earlier manual one.
		assertEquals(String.valueOf(creato.get_id()), valore(db, "SELECT group_concat(_id) FROM DIARIO_SCHEDA"));
	}

	/**
	 * Starts a manual diary from the menu and returns the id carried in the started intent.
	 */
	private int nuovo() {
		menu(R.id.nuovo_diario_manuale);
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(DiarioAllenamentoTab.class.getName(), i.getComponent().getClassName());
		return ((SchedaDiario) i.getSerializableExtra("datiSchedaDiario")).get_id();
	}

	private void menu(int id) {
		f.onOptionsItemSelected(new RoboMenuItem(id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void conferma() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pressione lunga sulla riga e scelta della voce dal menu contestuale. */
	static void voce(ListView lv, int pos, int idVoce) {
		// A fixed measure and layout make the ListView create row views, which performLongClick
		// needs.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
		// Child indexes count from the first visible row, hence the subtraction.
		lv.getChildAt(pos - lv.getFirstVisiblePosition()).performLongClick();
		// The context menu appears as an AlertDialog whose list items are the MenuItems.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
			if (((MenuItem) d.getListView().getAdapter().getItem(i)).getItemId() == idVoce) {
				shadowOf(d).clickOnItem(i);
				// Idling lets the chosen action's posted work finish before the caller checks the
				// database.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		// Fails when the context menu has no entry with that id.
		throw new AssertionError("voce assente");
	}

}
