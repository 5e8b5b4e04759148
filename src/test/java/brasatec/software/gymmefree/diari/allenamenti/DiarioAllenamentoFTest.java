/*
 * Test of the session detail page, page 0 of the diary tab. It checks the title and default times,
 * and that the date and duration dialogs survive a recreate and still answer. It also checks the
 * front photo path and scaling, clearing the photo, the free-fields launch, and that the note is
 * written when the activity is destroyed. Every change is checked by SQL on DIARIO_SCHEDA,
 * filtered by the new session's _id. The helper ruota recreates the activity and returns the
 * rebuilt fragment, because references taken before a recreate are dead.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class DiarioAllenamentoFTest {

	/**
	 * Opened on the same application as the activity, so its writes are readable here.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Sessione: data, ora di inizio e durata, foto fronte, campi liberi, nota salvata all'uscita. */
	@Test
	public void sessione() throws Exception {
		SchedaDiario scheda = new SchedaDiario();
		scheda.nuovo(db, RuntimeEnvironment.getApplication());
		// SQL tail that selects this session's row by _id; each query puts its column list in
		// front.
		String dove = " FROM DIARIO_SCHEDA WHERE _id = " + scheda.get_id();
		ActivityController<DiarioAllenamentoTab> c = Robolectric.buildActivity(DiarioAllenamentoTab.class,
				new Intent().putExtra("datiSchedaDiario", scheda)).setup();
		DiarioAllenamentoTab tab = c.get();
		// A session made by nuovo is titled with the free-plan string.
		assertEquals(tab.getString(R.string.scheda_libera), tab.getActionBar().getTitle().toString());
		DiarioAllenamentoF f = (DiarioAllenamentoF) tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// A session made by nuovo shows 18:00 to 19:00, a duration of 1h00m.
		assertEquals("18:00 > 19:00 - 1h00m", testo(f, R.id.tvDurata));

		// le domande di data e durata restano dopo la rotazione e rispondono ancora
		f.getView().findViewById(R.id.tvData).performClick();
		// Idling first ensures the dialog is showing before the rotation.
		shadowOf(Looper.getMainLooper()).idle();
		// f and tab are reassigned because recreate replaces both the activity and its fragments.
		f = ruota(c);
		tab = c.get();
		DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 2 is March, shown as 05/03/2024.
		data.updateDate(2024, 2, 5);
		data.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("05/03/2024", testo(f, R.id.tvData));
		// The date is stored as yyyy-MM-dd even though it is shown as dd/MM/yyyy.
		assertEquals("2024-03-05", valore(db, "SELECT DATA" + dove));

		f.getView().findViewById(R.id.btDurata).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		f = ruota(c);
		tab = c.get();
		Dialog durata = ShadowDialog.getLatestDialog();
		((TimePicker) durata.findViewById(R.id.tpOraInizio)).setCurrentHour(9);
		((TimePicker) durata.findViewById(R.id.tpOraInizio)).setCurrentMinute(30);
		((TimePicker) durata.findViewById(R.id.tpDurata)).setCurrentHour(1);
		((TimePicker) durata.findViewById(R.id.tpDurata)).setCurrentMinute(15);
		durata.findViewById(R.id.llSalva).performClick();
		// A start of 09:30 plus a duration of 1:15 gives an end of 10:45, stored with the label
		// 01h15m.
		assertEquals("09:30 10:45 01h15m", valore(db, "SELECT ORA_INIZIO||' '||ORA_FINE||' '||TMP_DURATA_EFFETTIVA_DES" + dove));
		// la data scelta dopo la durata resta una data
		f.getView().findViewById(R.id.tvData).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		data = (DatePickerDialog) ShadowDialog.getLatestDialog();
		data.updateDate(2024, 2, 5);
		data.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-03-05", valore(db, "SELECT DATA" + dove));

		// foto fronte dalla fotocamera: salvata col nome del diario e ridotta a 210 di larghezza
		f.getView().findViewById(R.id.fotoFronte).performClick();
		// The camera is started for a result; its EXTRA_OUTPUT uri is the file the app will read
		// back.
		Intent scatto = shadowOf(tab).getNextStartedActivityForResult().intent;
		Uri foto = scatto.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(foto.getPath());
		// The test writes what a camera would: a 420x560 JPEG at the given path.
		Bitmap.createBitmap(420, 560, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Delivering RESULT_OK for the same intent triggers the app's photo handling.
		shadowOf(tab).receiveResult(scatto, Activity.RESULT_OK, new Intent());
		assertEquals(foto.getPath(), valore(db, "SELECT FOTO_FRONTE" + dove));
		// The file name is built from the session date, its _id and the suffix _Fronte.jpg.
		assertEquals("2024-03-05_" + scheda.get_id() + "_Fronte.jpg", foto.getLastPathSegment());
		// Scaling the width from 420 to 210 keeps the aspect ratio, so the height halves from 560
		// to 280.
		assertEquals(280, BitmapFactory.decodeFile(foto.getPath()).getHeight());
		// Clearing the photo leaves an empty string in FOTO_FRONTE, not a null.
		f.getView().findViewById(R.id.tvCancella).performClick();
		assertEquals("", valore(db, "SELECT FOTO_FRONTE" + dove));

		f.onOptionsItemSelected(new RoboMenuItem(R.id.campi_liberi));
		Intent campi = shadowOf(tab).getNextStartedActivity();
		assertEquals("DIARIO_SCHEDA", campi.getStringExtra("tipo"));
		// The id extra carries the session _id; 0 would mean it was missing.
		assertEquals(scheda.get_id(), campi.getIntExtra("id", 0));

		((TextView) f.getView().findViewById(R.id.tvNota)).setText("Buona sessione");
		// The note is never saved by hand; tearing down the activity must write it to NOTA.
		c.pause().stop().destroy();
		assertEquals("Buona sessione", valore(db, "SELECT NOTA" + dove));
	}

	/**
	 * Recreates the activity, drains the looper so restored dialogs show, and returns the new
	 * page-0 fragment.
	 */
	private static DiarioAllenamentoF ruota(ActivityController<DiarioAllenamentoTab> c) {
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		return (DiarioAllenamentoF) c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
	}

	private static String testo(DiarioAllenamentoF f, int id) {
		// Reads the displayed text of a view on the session page.
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

}
