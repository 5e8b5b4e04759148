/*
 * Robolectric tests that drive the training edit screen the way a user reaches it and then check
 * what lands in the SQLite tables. One test starts from the list wizard and inserts a new
 * training. The other two start from the schede screen's modify menu and change fields, the user,
 * the active flag, the translation and the free fields. Robolectric does not launch activities, so
 * every screen that another one starts is rebuilt by hand from the intent recorded on the caller.
 * Results are read back with valore on the shared db handle.
 */
package brasatec.software.gymmefree.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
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

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

@RunWith(RobolectricTestRunner.class)
public class AllenamentoEditTest {

	/**
	 * Writable handle opened through GymmeDB on the test application. It is used both to seed rows
	 * before a screen is built and to read back what the screen saved.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Nuovo allenamento guidato dal menu della lista: "avanti" lo inserisce con la sua scheda e apre le schede. */
	@Test
	public void nuovoConWizard() {
		AllenamentoDTO filtro = new AllenamentoDTO();
		// With TIPO_GESTIONE set to "EDIT", the DTO reaches the list as the "DatiAllenamento"
		// extra.
		filtro.setTIPO_GESTIONE("EDIT");
		AllenamentiLista lista = Robolectric.buildActivity(AllenamentiLista.class,
				new Intent().putExtra("DatiAllenamento", filtro)).setup().get();
		ListView lv = lista.getListView();
		// The row click opens a dialog, and each later getLatestDialog call picks up the dialog
		// opened by the click before it. The order btNuovo, then llNuovoAllenamento, is therefore
		// required.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, lv.getAdapter().getItemId(0));
		ShadowDialog.getLatestDialog().findViewById(R.id.btNuovo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llNuovoAllenamento).performClick();

		// Rebuilds the edit screen from the intent the list recorded as started.
		AllenamentoEdit edit = Robolectric.buildActivity(AllenamentoEdit.class, shadowOf(lista).getNextStartedActivity()).setup().get();
		testo(edit, R.id.tvDescrizioneAllenamento).setText("Forza");
		// The buttons' handlers take a View and ignore it here, so null is passed. The saved row's
		// 5 weeks and frequency 2 come from this +1 and the -1 below, applied to the screen's
		// starting values.
		edit.aumentaSettimane(null);
		edit.diminuisciFrequenza(null);
		testo(edit, R.id.note).setText("tre giorni");
		// The refused increase leaves the count of ALLENAMENTI_SCHEDE rows at 1 in the check
		// below, and the licence string appears as the latest toast.
		edit.aumentaSchede(null); // la versione free tiene una scheda
		assertEquals(edit.getString(R.string.licenza_aumenta_schede), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.btAvanti).performClick();

		// Joins each field with '|' and appends the number of schede linked through _id_all. The
		// expected FLG_ATTIVO is 0, so a new training is saved as inactive.
		assertEquals("Forza|5|2|tre giorni|0|1", valore(db, "SELECT DES_ALL||'|'||NUM_SETT||'|'||NUM_FREQ||'|'||NOTE_ALL||'|'||FLG_ATTIVO||'|'"
				+ "||(SELECT count(*) FROM ALLENAMENTI_SCHEDE s WHERE s._id_all = a._id) FROM ALLENAMENTI a WHERE DES_ALL = 'Forza'"));
		// "avanti" starts All1Schede with the saved DTO and finishes the edit screen.
		Intent schede = shadowOf(edit).getNextStartedActivity();
		assertEquals(All1Schede.class.getName(), schede.getComponent().getClassName());
		assertEquals("Forza", ((AllenamentoDTO) schede.getSerializableExtra("DatiAllenamento")).getDES_ALL());
		assertEquals(true, edit.isFinishing());
	}

	/** Modifica dalle schede: campi e utente (modo PT) salvati dal dialogo all'uscita. */
	@Test
	public void modificaESalvaUscendo() {
		// PT mode is switched on before the screen is built, and the test then picks a user for
		// the training.
		new Opzioni(RuntimeEnvironment.getApplication()).set_ptMode(true);
		// User 5 must exist, because the picker result below returns that id and name.
		db.execSQL("INSERT INTO UTENTI (_id, DES_NOME) VALUES (5, 'Anna Verdi')");
		AllenamentoEdit edit = daSchede();
		assertEquals("4 X 8", testo(edit, R.id.tvDescrizioneAllenamento).getText().toString());
		testo(edit, R.id.tvDescrizioneAllenamento).setText("4 X 10");
		edit.aumentaFrequenza(null);
		edit.cercaUtente(null);
		// Delivers the picker's answer as if the started activity had returned RESULT_OK with
		// "nomeUtente" and "idUtente".
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("nomeUtente", "Anna Verdi").putExtra("idUtente", 5));
		assertEquals("Anna Verdi", testo(edit, R.id.utente).getText().toString());
		edit.findViewById(R.id.flAllenamentoAttivo).performClick(); // attivazione annullata
		// Cancelling the activation dialog leaves FLG_ATTIVO at 0 in the saved row.
		ShadowDialog.getLatestDialog().findViewById(R.id.llAnnulla).performClick();

		edit.onBackPressed();
		// The exit alert's positive button saves. The main looper is then idled so that posted
		// work runs before the row is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 4 X 10 is the typed description, 4 is the frequency after one increase, 5 is the picked
		// user and 0 means not active.
		assertEquals("4 X 10|4|5|0", valore(db, "SELECT DES_ALL||'|'||NUM_FREQ||'|'||ID_UTENTE||'|'||FLG_ATTIVO FROM ALLENAMENTI WHERE _id = 7"));
		assertEquals(true, edit.isFinishing());
	}

	/** La casella attivo attiva l'allenamento; traduci rinomina gli esercizi; il menu apre i campi liberi. */
	@Test
	public void attivaTraduciCampiLiberi() {
		// Gives exercise 14 a resource name, so that the translation has something to rename;
		// afterwards it reads "Bilanciere".
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET RISORSA = 'attrezzi_bilanciere' WHERE _id = 14");
		AllenamentoEdit edit = daSchede();
		edit.findViewById(R.id.flAllenamentoAttivo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llSalva).performClick();
		// After the dialog's llSalva, training 7 is the only row with FLG_ATTIVO = 1.
		assertEquals("7", valore(db, "SELECT group_concat(_id) FROM ALLENAMENTI WHERE FLG_ATTIVO = 1"));

		// Runs AsyncTask work inline on the calling thread, so the translation finishes within the
		// button click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		edit.findViewById(R.id.tvTraduci).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bilanciere", valore(db, "SELECT DES_ESER FROM ALLENAMENTI_ESERCIZI WHERE _id = 14"));

		edit.onMenuItemSelected(0, new RoboMenuItem(R.id.campi_liberi));
		Intent campi = shadowOf(edit).getNextStartedActivity();
		// The free-fields screen receives the table name as "tipo" and the training id as "id".
		assertEquals("ALLENAMENTI 7", campi.getStringExtra("tipo") + " " + campi.getIntExtra("id", 0));
	}

	// come All1Schede: menu modifica
	private AllenamentoEdit daSchede() {
		AllenamentoDTO all = new AllenamentoDTO();
		all.set_id(7);
		all.setTIPO_GESTIONE("EDIT");
		All1Schede schede = Robolectric.buildActivity(All1Schede.class, new Intent().putExtra("DatiAllenamento", all)).setup().get();
		// The modifica item makes All1Schede start the edit screen, and its recorded intent is
		// replayed into a new AllenamentoEdit.
		schede.onMenuItemSelected(0, new RoboMenuItem(R.id.modifica));
		return Robolectric.buildActivity(AllenamentoEdit.class, shadowOf(schede).getNextStartedActivity()).setup().get();
	}

	private static TextView testo(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

}
