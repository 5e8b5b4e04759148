/*
 * Test of the activity diary on page 4 of DiariTab. From the activity editor it creates two
 * activity types, then records an activity with a description, a start time and a duration. It
 * reopens the activity and saves it unchanged, then exports the list to CSV. Saved rows are
 * checked through riga, which joins one database row with "|" and requires exactly one row. The
 * helper nuovoTipo goes from the editor to the type editor and back, and resumes the editor so its
 * type spinner reloads.
 */
package brasatec.software.gymmefree.diari.attivita;

import brasatec.software.gymmefree.Dati;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiariTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiariAttivitaFTest {

	/**
	 * Due tipi di attività creati dal diario, un'attività del secondo tipo con orario e durata,
	 * riaperta e salvata senza cambiare il tipo, export CSV.
	 */
	@Test
	public void attivitaConTipiEExport() throws Exception {
		// The diary is opened for user id 0.
		ActivityController<DiariTab> tab = Robolectric.buildActivity(DiariTab.class,
				new Intent().putExtra("idUtente", 0)).setup();
		// Selecting navigation item 4 switches the pager to the activity page; idling lets it
		// attach before its fragment is looked up.
		tab.get().getActionBar().setSelectedNavigationItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		DiariAttivitaF lista = (DiariAttivitaF) tab.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":4");
		lista.getView().findViewById(R.id.btNuovo).performClick();
		// The controller is kept so nuovoTipo can pause and resume the editor after each new type.
		ActivityController<DiarioAttivitaEdit> nuova = Robolectric.buildActivity(DiarioAttivitaEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup();
		nuovoTipo(nuova, "Nuoto", R.id.icona7);
		nuovoTipo(nuova, "Bici", R.id.icona8);
		Spinner tipi = (Spinner) nuova.get().findViewById(R.id.spTipo);
		// Both new types must appear in the spinner, so no others exist at start.
		assertEquals(2, tipi.getCount());
		tipi.setSelection(1);
		((TextView) nuova.get().findViewById(R.id.tvDescrizione)).setText("in piscina");

		// dalle 18:30 per 1h15
		nuova.get().modificaDurata(null);
		Dialog durata = ShadowDialog.getLatestDialog();
		TimePicker inizio = (TimePicker) durata.findViewById(R.id.tpOraInizio);
		inizio.setCurrentHour(18);
		inizio.setCurrentMinute(30);
		TimePicker quanto = (TimePicker) durata.findViewById(R.id.tpDurata);
		quanto.setCurrentHour(1);
		quanto.setCurrentMinute(15);
		durata.findViewById(R.id.llSalva).performClick();
		// Start 18:30 plus 1:15 gives an end of 19:45 on the editor.
		assertEquals("19:45", ((TextView) nuova.get().findViewById(R.id.btOraFine)).getText().toString());
		shadowOf(nuova.get()).clickMenuItem(R.id.ok);

		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getReadableDatabase();
		String sql = "SELECT IND_TIPO_ATT, ID_ICONA, ORA_INIZIO, ORA_FINE, TMP_DURATA_DES, DES FROM DIARIO_ATTIVITA";
		// Expected type Nuoto, icon 7, times, the duration label and the description, in the
		// query's column order.
		assertEquals("Nuoto|7|18:30|19:45|01h15m|in piscina", riga(db, sql));

		// riaperta e salvata così com'è, resta del suo tipo
		tab.pause().resume();
		// Reopens row 0 through the list's own click handler, which starts the editor on that row.
		lista.onListItemClick(lista.getListView(), null, 0, lista.getListAdapter().getItemId(0));
		Activity aperta = Robolectric.buildActivity(DiarioAttivitaEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		// Saving without changes must keep the same single row with the same type.
		shadowOf(aperta).clickMenuItem(R.id.ok);
		assertEquals("Nuoto|7|18:30|19:45|01h15m|in piscina", riga(db, sql));

		// export CSV
		tab.pause().resume();
		// The test reads only the first exported file and looks for the activity's fields,
		// separated by semicolons.
		File[] file = Dati.esportaCsv(tab.get(), lista);
		String righe = new String(Files.readAllBytes(file[0].toPath()));
		assertTrue(righe, righe.contains(";18:30;19:45;Nuoto;in piscina;01h15m"));
	}

	/** Dal diario apre un tipo nuovo, lo salva e torna al diario. */
	private static void nuovoTipo(ActivityController<DiarioAttivitaEdit> diario, String nome, int icona) {
		// Called with a null view; it starts the type editor, built on the next line.
		diario.get().tipiAttivita(null);
		Activity tipo = Robolectric.buildActivity(TipoAttivitaEdit.class,
				shadowOf(diario.get()).getNextStartedActivity()).setup().get();
		((TextView) tipo.findViewById(R.id.descrizione)).setText(nome);
		tipo.findViewById(icona).performClick();
		shadowOf(tipo).clickMenuItem(R.id.ok);
		// Pause and resume bring the editor back so it reloads the list of types.
		diario.pause().resume();
	}

	private static String riga(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		// Fails unless the query returns exactly one row, so a duplicate save would be caught.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Starts from column 0 and adds each later column after a "|".
		StringBuilder s = new StringBuilder(c.getString(0));
		for (int i = 1; i < c.getColumnCount(); i++)
			s.append('|').append(c.getString(i));
		c.close();
		return s.toString();
	}
}
