/*
 * Robolectric test of editing a scheda reached from the schede list of training 7. A blank
 * description blocks the exit save. The time limit is written at once from its own dialog. The
 * appointment and free-field intents carry the expected extras. The description and weekday are
 * only saved by the exit dialog.
 */
package brasatec.software.gymmefree.allenamenti;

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
import android.provider.CalendarContract;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class AllenamentoSchedaEditTest {

	/**
	 * Shared handle for reading what the screen wrote.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Modifica della seconda scheda: descrizione, giorno, limite di tempo, appuntamento, campi liberi; salvata uscendo. */
	@Test
	public void modificaLaScheda() {
		AllenamentoDTO all = new AllenamentoDTO();
		all.set_id(7);
		all.setTIPO_GESTIONE("EDIT");
		All1Schede schede = Robolectric.buildActivity(All1Schede.class, new Intent().putExtra("DatiAllenamento", all)).setup().get();
		ListView lv = schede.getListView();
		// Row 1 is the second scheda of training 7, whose _id is 7 in the seeded data, and
		// modifica then opens it.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, lv.getAdapter().getItemId(1));
		schede.modifica(null);
		AllenamentoSchedaEdit edit = Robolectric.buildActivity(AllenamentoSchedaEdit.class, shadowOf(schede).getNextStartedActivity()).setup().get();
		TextView descrizione = (TextView) edit.findViewById(R.id.tvDescrizioneScheda);
		assertEquals("Dorsali / Tricipiti", descrizione.getText().toString());

		// descrizione vuota: Salva non salva e la scheda resta aperta
		descrizione.setText("");
		edit.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With an empty description the positive button neither saves nor closes the screen.
		assertEquals(false, edit.isFinishing());

		descrizione.setText("Dorso");
		((Spinner) edit.findViewById(R.id.spGiornoAllenamento)).setSelection(2); // martedì

		// The time-limit dialog writes TIME_LIMIT immediately, without waiting for the exit save.
		edit.findViewById(R.id.llTimeLimit).performClick();
		Dialog limite = ShadowDialog.getLatestDialog();
		((TextView) limite.findViewById(R.id.tvMinuti)).setText("45");
		limite.findViewById(R.id.llSalva).performClick();
		assertEquals("45", valore(db, "SELECT TIME_LIMIT FROM ALLENAMENTI_SCHEDE WHERE _id = 7"));
		// The label appends the minutes in brackets, as in " (45m)".
		assertEquals(edit.getString(R.string.time_limit) + " (45m)", ((TextView) edit.findViewById(R.id.tvTimeLimit_label)).getText().toString());

		edit.findViewById(R.id.llAppuntamenti).performClick();
		Intent evento = shadowOf(edit).getNextStartedActivity();
		// A weekly rule with four occurrences on Tuesday, the weekday just chosen. The title is
		// still the stored description, not the "Dorso" typed but not yet saved.
		assertEquals("FREQ=WEEKLY;COUNT=4;WKST=TU;BYDAY=TU", evento.getStringExtra(CalendarContract.Events.RRULE));
		assertEquals("Dorsali / Tricipiti", evento.getStringExtra(CalendarContract.Events.TITLE));

		edit.findViewById(R.id.llCampiLiberi).performClick();
		Intent campi = shadowOf(edit).getNextStartedActivity();
		// The free-fields screen gets table ALLENAMENTI_SCHEDE and id 7.
		assertEquals("ALLENAMENTI_SCHEDE 7", campi.getStringExtra("tipo") + " " + campi.getIntExtra("id", 0));

		edit.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// GIORNO_ALL stores the spinner position, 2.
		assertEquals("Dorso|2", valore(db, "SELECT DES_SCHEDA||'|'||GIORNO_ALL FROM ALLENAMENTI_SCHEDE WHERE _id = 7"));
		assertTrue(edit.isFinishing());
	}

}
