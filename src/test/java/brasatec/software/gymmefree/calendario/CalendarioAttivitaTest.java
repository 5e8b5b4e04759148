/*
 * Tests the monthly activity calendar under Robolectric using weight rows seeded straight into
 * DIARIO_PESO. The calendar activity marks each day that has data; clicking a day starts
 * CalendarioAttivitaLista for that date, and its "new" dialog starts the editor for each diary
 * type with that date. The first test follows that chain and then deletes the seeded weight; the
 * second checks that marks, lists and new entries follow the idUtente extra when two users share a
 * day. Activities are chained by building each one from the intent the previous one started, and
 * the looper is idled so that posted and delayed work finishes before the reads.
 */
package brasatec.software.gymmefree.calendario;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTabTest;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.attivita.DiarioAttivitaEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioMassaEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioMisureEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioPesoEdit;
import brasatec.software.gymmefree.esecuzioneallenamento.SchedeListaEsecuzione;

@RunWith(RobolectricTestRunner.class)
public class CalendarioAttivitaTest {

	/**
	 * Same database as the calendar screens, so the seeded weight rows are the rows they display.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Marzo 2024 con un peso il 10: il segno sul giorno, l'elenco del giorno, i nuovi diari, l'eliminazione. */
	@Test
	public void calendario() {
		// One weight row, which gives the only marked day and the only list entry.
		db.execSQL("INSERT INTO DIARIO_PESO (_id_utente, DATA, PESO, TARGET) VALUES (1, '2024-03-10', '80', '0')");
		// The date extra names a month one lower than the seeded row's month; the later check on
		// the opened day shows the grid still shows the seeded month.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CalendarioAttivita.class).putExtra("date", "2024-2-15").putExtra("idUtente", 1);
		CalendarioAttivita c = Robolectric.buildActivity(CalendarioAttivita.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView g = (GridView) c.findViewById(R.id.gridview);
		// adapter.days holds each grid cell's label; posizione returns the first cell labelled
		// "10".
		int dieci = posizione(c.adapter.days, "10");
		assertEquals(View.VISIBLE, g.getAdapter().getView(dieci, null, g).findViewById(R.id.ivImmagine1).getVisibility());
		// The next day has no data, so its mark is INVISIBLE and keeps its space, rather than
		// GONE.
		assertEquals(View.INVISIBLE, g.getAdapter().getView(dieci + 1, null, g).findViewById(R.id.ivImmagine1).getVisibility());

		// il giorno apre il suo elenco
		g.performItemClick(g.getAdapter().getView(dieci, null, g), dieci, 0);
		Intent giorno = shadowOf(c).getNextStartedActivity();
		// The day is passed as a zero-padded year-month-day string in the "data" extra.
		assertEquals("2024-03-10", giorno.getStringExtra("data"));
		CalendarioAttivitaLista l = Robolectric.buildActivity(CalendarioAttivitaLista.class, giorno).setup().get();
		ListView lv = l.getListView();
		assertEquals(1, lv.getAdapter().getCount());
		// Used here only to get the list rows laid out; the delete confirmation is dismissed so
		// the row stays.
		EserciziTabTest.voce(lv, 0, R.id.elimina); // dispone anche le righe
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// getChildAt(0) exists only after that layout; the idle then lets delayed work start the
		// editor before its intent is read.
		lv.performItemClick(lv.getChildAt(0), 0, lv.getAdapter().getItemId(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent peso = shadowOf(l).getNextStartedActivity();
		assertEquals(DiarioPesoEdit.class.getName(), peso.getComponent().getClassName());
		// The existing entry opens its editor in "EDIT" mode.
		assertEquals("EDIT", peso.getStringExtra("tipoGestione"));

		// nuovi diari per quel giorno
		assertEquals(DiarioPesoEdit.class, nuovo(l, R.id.btNuovoPeso));
		assertEquals(DiarioMisureEdit.class, nuovo(l, R.id.btNuovoMisure));
		assertEquals(DiarioMassaEdit.class, nuovo(l, R.id.btNuovoPliche));
		assertEquals(DiarioAttivitaEdit.class, nuovo(l, R.id.btNuovaAttivitaGenerica));
		// The blank training diary also inserts a DIARIO_SCHEDA row dated with the chosen day,
		// which the newest-row query checks.
		assertEquals(DiarioAllenamentoTab.class, nuovo(l, R.id.btDiarioVuoto));
		assertEquals("2024-03-10", valore(db, "SELECT DATA FROM DIARIO_SCHEDA ORDER BY _id DESC LIMIT 1"));
		l.findViewById(R.id.tvNuovo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btDiarioDaScheda).performClick();
		SchedeListaEsecuzione s = Robolectric.buildActivity(SchedeListaEsecuzione.class, shadowOf(l).getNextStartedActivity()).setup().get();
		// Runs AsyncTasks on the calling thread, so the work started by btInizia finishes within
		// the click and the idle that follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		s.findViewById(R.id.btInizia).performClick(); // il diario della scheda, per quel giorno
		shadowOf(Looper.getMainLooper()).idle();
		// The _id_all filter separates the diary started from a workout session from the blank one
		// made above.
		assertEquals("2024-03-10", valore(db, "SELECT DATA FROM DIARIO_SCHEDA WHERE _id_all <> -1 ORDER BY _id DESC LIMIT 1"));

		// elimina il peso
		EserciziTabTest.voce(lv, 0, R.id.elimina);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The seeded row was the only weight, so the table ends up empty.
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_PESO"));
	}

	/** Due utenti pesati lo stesso giorno: il segno, l'elenco e il nuovo peso dell'utente 2. */
	@Test
	public void dueUtenti() {
		db.execSQL("INSERT INTO DIARIO_PESO (_id_utente, DATA, PESO, TARGET) VALUES (1, '2024-02-10', '80', '0')");
		db.execSQL("INSERT INTO DIARIO_PESO (_id_utente, DATA, PESO, TARGET) VALUES (2, '2024-02-10', '70', '0')");
		// The calendar is opened for user 2, while user 1 has a row on the same day.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CalendarioAttivita.class).putExtra("date", "2024-1-15").putExtra("idUtente", 2);
		CalendarioAttivita c = Robolectric.buildActivity(CalendarioAttivita.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView g = (GridView) c.findViewById(R.id.gridview);
		int dieci = posizione(c.adapter.days, "10");
		assertEquals(View.VISIBLE, g.getAdapter().getView(dieci, null, g).findViewById(R.id.ivImmagine1).getVisibility());

		g.performItemClick(g.getAdapter().getView(dieci, null, g), dieci, 0);
		CalendarioAttivitaLista l = Robolectric.buildActivity(CalendarioAttivitaLista.class, shadowOf(c).getNextStartedActivity()).setup().get();
		// Only user 2's entry is listed even though both users have a row that day.
		assertEquals(1, l.getListView().getAdapter().getCount());
		l.findViewById(R.id.tvNuovo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btNuovoPeso).performClick();
		// The new-weight editor is started for the user the calendar was opened with.
		assertEquals(2, shadowOf(l).getNextStartedActivity().getIntExtra("idUtente", 0));
	}

	/**
	 * Opens the "new" dialog, presses the given button and returns the class of the activity it
	 * started.
	 */
	private static Class<?> nuovo(CalendarioAttivitaLista l, int pulsante) {
		l.findViewById(R.id.tvNuovo).performClick();
		ShadowDialog.getLatestDialog().findViewById(pulsante).performClick();
		try {
			return Class.forName(shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// Wraps the checked exception so a wrong class name fails as an assertion.
			throw new AssertionError(e);
		}
	}

	/**
	 * Linear search; a missing label fails with the label as the message.
	 */
	private static int posizione(String[] giorni, String giorno) {
		for (int p = 0; p < giorni.length; p++)
			if (giorni[p].equals(giorno))
				return p;
		throw new AssertionError(giorno);
	}

}
