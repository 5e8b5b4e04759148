/*
 * Robolectric tests for the list of workouts: search and sort, activation, share and print,
 * duplicate and delete, and the offline catalogue. @Before opens the list for user 0 in EDIT mode
 * and keeps the activity and the database in fields. Most actions go through the menu helper,
 * which taps a row and then a button in the dialog the tap opens. Assertions read row texts
 * through descrizione or query the database with valore.
 */
package brasatec.software.gymmefree.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class AllenamentiListaTest {

	private SQLiteDatabase db;
	private AllenamentiLista lista;

	@Before
	public void apri() {
		// Each test gets a new database and a new list, so changes made in one test do not reach
		// the next.
		db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// come MascheraAvvio.openWoAllenamenti
		AllenamentoDTO all = new AllenamentoDTO();
		all.setTIPO_GESTIONE("EDIT");
		all.setID_UTENTE(0);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AllenamentiLista.class).putExtra("DatiAllenamento", all);
		lista = Robolectric.buildActivity(AllenamentiLista.class, i).setup().get();
	}

	/** Ricerca e ordinamento: il titolo conta le righe, l'attivo resta in cima. */
	@Test
	public void cercaEOrdina() {
		// The title counts the shown rows: five workouts in the initial data.
		assertEquals("5 Allenamenti", lista.getTitle().toString());
		assertEquals("8 X 8 (Advanced)", descrizione(0));
		assertEquals("4 X 8", descrizione(1));
		lista.onMenuItemSelected(0, new RoboMenuItem(R.id.ordina_data));
		// dopo l'attivo il più recente (Full body, 2014) e poi gli altri del 2012
		assertEquals("Full body (2d/w)", descrizione(1));
		// Submitting "strip" narrows the list to one match and the title count follows; an empty
		// query text brings back all five rows.
		lista.onQueryTextSubmit("strip");
		assertEquals("1 Allenamenti", lista.getTitle().toString());
		assertEquals("Stripping (beginner)", descrizione(0));
		lista.onQueryTextChange("");
		assertEquals(5, lista.getListView().getCount());
	}

	/** Attiva: rifiuta una scheda vuota; poi attiva e azzera il precedente come dicono le caselle. */
	@Test
	public void attiva() {
		// Card 9001 has no exercises, so activating row 4 is refused with the warning_schede_vuote
		// toast.
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE (_id, _id_all, PRG_ALL, PRG_SCHEDA, DES_SCHEDA) VALUES (9001, 8, 'x', 4, 'Vuota')");
		menu(4, R.id.btAttiva);
		assertEquals(lista.getString(R.string.warning_schede_vuote), ShadowToast.getTextOfLatestToast());

		// Workout 9 is given 2 active weeks and all its cards marked done, so the reset checkboxes
		// have something to clear.
		db.execSQL("UPDATE ALLENAMENTI SET NUM_SETT_ATT = 2 WHERE _id = 9");
		db.execSQL("UPDATE ALLENAMENTI_SCHEDE SET FLG_DONE = 1 WHERE _id_all = 9");
		menu(1, R.id.btAttiva);
		Dialog attiva = ShadowDialog.getLatestDialog();
		((CheckBox) attiva.findViewById(R.id.cbResetSettimane)).setChecked(false);
		attiva.findViewById(R.id.llSalva).performClick();
		assertEquals("7", valore(db, "SELECT group_concat(_id) FROM ALLENAMENTI WHERE FLG_ATTIVO = 1"));
		assertEquals("2", valore(db, "SELECT NUM_SETT_ATT FROM ALLENAMENTI WHERE _id = 9"));
		assertEquals("0", valore(db, "SELECT sum(FLG_DONE) FROM ALLENAMENTI_SCHEDE WHERE _id_all = 9"));
		// After activation, workout 7 is the one FLG_ATTIVO row and moves to the top of the list.
		assertEquals("4 X 8", descrizione(0));
	}

	/** Condividi scrive WOSHARE.gymme e lo manda; stampa manda il testo HTML delle schede. */
	@Test
	public void condividiEStampa() {
		menu(1, R.id.btCondividi);
		Intent scelta = shadowOf(lista).getNextStartedActivity();
		// The started activity is a chooser whose EXTRA_INTENT holds the actual ACTION_SEND
		// intent.
		Intent invio = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, invio.getAction());
		// il file d'esportazione ha l'allenamento con le sue schede
		SQLiteDatabase esportato = SQLiteDatabase.openDatabase(lista.getDatabasePath("WOSHARE.gymme").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = esportato.rawQuery("SELECT DES_ALL, (SELECT count(*) FROM ALLENAMENTI_SCHEDE) FROM ALLENAMENTI", null);
		c.moveToFirst();
		// The exported name gains the "(da Mario Rossi)" suffix, and the file holds the workout's
		// 3 cards.
		assertEquals("4 X 8 (da Mario Rossi) 3", c.getString(0) + " " + c.getInt(1));
		c.close();
		esportato.close();
		assertTrue(invio.getStringExtra(Intent.EXTRA_SUBJECT).contains("4 X 8"));
		// e la sua copia sulla memoria esterna è l'allegato
		assertTrue(new java.io.File(((android.net.Uri) invio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

		menu(1, R.id.btStampaAll);
		Dialog stampa = ShadowDialog.getLatestDialog();
		((CheckBox) stampa.findViewById(R.id.cbAllegaImmaginiEsercizi)).setChecked(true);
		stampa.findViewById(R.id.llSalva).performClick();
		invio = shadowOf(lista).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String testo = invio.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The printed text must name two cards and an exercise; the text itself is passed as the
		// failure message.
		assertTrue(testo, testo.contains("Pettorali / Bicipiti") && testo.contains("Gambe / Spalle") && testo.contains("Panca piana"));
		// allegata l'immagine di ciascun esercizio
		ArrayList<Uri> immagini = invio.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// One image is expected for each exercise of the workout in row 1, counted through that
		// row's adapter id.
		assertEquals(valore(db, "SELECT count(*) FROM ALLENAMENTI_ESERCIZI WHERE _id_all = " + lista.getListView().getAdapter().getItemId(1)), String.valueOf(immagini.size()));
		for (Uri u : immagini)
			assertEquals(u.toString(), 32, BitmapFactory.decodeFile(u.getPath()).getWidth());
	}

	/** Duplica è della versione pro; elimina toglie l'allenamento con schede, esercizi e serie. */
	@Test
	public void duplicaEElimina() {
		menu(1, R.id.btDuplica);
		TextView testo = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoLicenza);
		assertEquals(lista.getString(R.string.licenza_dupplica_allenamento), testo.getText().toString());

		// Running AsyncTasks inline makes the confirmed delete finish before the counts are
		// checked.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		menu(1, R.id.btElimina);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Adding the counts over the four tables gives 0 only if the workout, its cards, exercises
		// and series are all gone.
		assertEquals("0", valore(db, "SELECT (SELECT count(*) FROM ALLENAMENTI WHERE _id = 7) + (SELECT count(*) FROM ALLENAMENTI_SCHEDE WHERE _id_all = 7)"
				+ " + (SELECT count(*) FROM ALLENAMENTI_ESERCIZI WHERE _id_all = 7) + (SELECT count(*) FROM ALLENAMENTI_SERIE WHERE _id_all = 7)"));
	}

	/** Gli allenamenti scaricabili, dal menu nuovo allenamento, sono della versione pro. */
	@Test
	public void scaricabili() {
		menu(0, R.id.btNuovo);
		ShadowDialog.getLatestDialog().findViewById(R.id.llAllDownload).performClick();
		AllenamentiOfflineLista offline = Robolectric.buildActivity(AllenamentiOfflineLista.class, shadowOf(lista).getNextStartedActivity()).setup().get();
		ListView lv = offline.getListView();
		// The offline catalogue lists 23 workouts, and tapping the first opens the generic pro
		// licence dialog.
		assertEquals(23, lv.getCount());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, lv.getAdapter().getItemId(0));
		TextView testo = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoLicenza);
		assertEquals(offline.getString(R.string.licenza_funzione_dispo_in_pro), testo.getText().toString());
	}

	// tocca la riga e poi il pulsante del suo menu
	private void menu(int riga, int pulsante) {
		ListView lv = lista.getListView();
		lv.performItemClick(lv.getAdapter().getView(riga, null, lv), riga, lv.getAdapter().getItemId(riga));
		// The button is looked up in the dialog the row tap opened, so the tap must come first.
		ShadowDialog.getLatestDialog().findViewById(pulsante).performClick();
	}

	private String descrizione(int riga) {
		ListView lv = lista.getListView();
		return ((TextView) lv.getAdapter().getView(riga, null, lv).findViewById(R.id.tvDescrizioneAllenamento)).getText().toString();
	}

}
