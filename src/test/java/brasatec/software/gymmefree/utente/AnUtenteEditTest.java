/*
 * Drives the user edit screen. The first test fills in personal data, presses the buttons that
 * open other screens or send the data by e-mail, and saves. It then edits a second user's maxes
 * from the user list and checks that PT mode is pro only. The second test switches to inches and
 * pounds, checks the figures in the e-mail, and checks how feet and inches become stored
 * centimetres. Saved values are read back with Dati.valore.
 */
package brasatec.software.gymmefree.utente;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentiLista;
import brasatec.software.gymmefree.calendario.CalendarioAttivita;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiariTab;
import brasatec.software.gymmefree.preferences.Preferences;

@RunWith(RobolectricTestRunner.class)
public class AnUtenteEditTest {

	/**
	 * JUnit makes a new instance for each test method, so each test opens its own database handle
	 * here.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Dati dell'utente e i suoi pulsanti; l'elenco utenti e i massimali di un altro utente; PT mode solo pro. */
	@Test
	public void datiUtente() {
		// The contact id is set beforehand; the save must keep it, as the last field of the check
		// shows.
		db.execSQL("UPDATE UTENTI SET ID_CONTATTO_RUBRICA = '42' WHERE _id = 1");
		// A recorded weight gives the e-mail what it needs to compute the body mass index checked
		// below.
		db.execSQL("INSERT INTO DIARIO_PESO (_id_utente, DATA, PESO) VALUES (1, '2024-03-05', '80')");
		AnUtenteEdit u = Robolectric.buildActivity(AnUtenteEdit.class).setup().get();
		((TextView) u.findViewById(R.id.nome)).setText("Mario");
		((TextView) u.findViewById(R.id.email)).setText("mario@esempio.it");
		u.findViewById(R.id.btDataDiNascita).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 4 is May, stored as 05.
		d.updateDate(1985, 4, 20);
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Runs the date-set callback that the positive button posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		((TextView) u.findViewById(R.id.altezza)).setText("180");
		((TextView) u.findViewById(R.id.circPolso)).setText("17");
		// Choosing male is stored as SESSO 2 in the check below.
		u.findViewById(R.id.llUomo).performClick();
		((Spinner) u.findViewById(R.id.spLivelloAttivita)).setSelection(2);

		// pulsanti: allenamenti, diari, calendario, zone cardio, e-mail con i dati
		assertEquals(AllenamentiLista.class.getName(), premi(u, R.id.btAllenamenti).getComponent().getClassName());
		assertEquals(DiariTab.class.getName(), premi(u, R.id.btPeso).getComponent().getClassName());
		assertEquals(CalendarioAttivita.class.getName(), premi(u, R.id.btCalendario).getComponent().getClassName());
		// le zone cardio (la schermata batte senza fine: qui basta l'utente che riceve)
		Intent cardio = premi(u, R.id.btCardioFreq);
		assertEquals(AnUtenteCardioFreq.class.getName(), cardio.getComponent().getClassName());
		// The cardio zones screen must receive the Utente of row 1.
		assertEquals(1, ((Utente) cardio.getSerializableExtra("utente")).get_id());
		// The e-mail button starts a chooser; the mail itself is its EXTRA_INTENT.
		Intent mail = premi(u, R.id.btEmail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(u.getString(R.string.imc) + "="));

		// The ok menu item saves the form into UTENTI row 1.
		u.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		// Fields in order: name, e-mail, birth date, height, sex, activity level from spinner
		// position 2, contact id.
		assertEquals("Mario|mario@esempio.it|1985-05-20|180|2|2|42", valore(db, "SELECT DES_NOME || '|' || EMAIL || '|' || DATA_NASCITA || '|' || ALTEZZA"
				+ " || '|' || SESSO || '|' || IND_LIV_ATT_FISICA || '|' || ID_CONTATTO_RUBRICA FROM UTENTI WHERE _id = 1"));

		// un secondo utente dall'elenco: i suoi massimali
		db.execSQL("INSERT INTO UTENTI (_id, DES_NOME, ALTEZZA, SESSO, IND_LIV_ATT_FISICA) VALUES (2, 'Luca', 170, '1', '1')");
		// EDIT mode makes a click on a row open the user editor.
		AnUtentiLista l = Robolectric.buildActivity(AnUtentiLista.class, new Intent().putExtra("tipoGestione", "EDIT")).setup().get();
		ListView lv = l.getListView();
		assertEquals(2, lv.getAdapter().getCount());
		// Position 1 with id 2 is the user inserted just above.
		lv.performItemClick(null, 1, 2);
		u = Robolectric.buildActivity(AnUtenteEdit.class, shadowOf(l).getNextStartedActivity()).setup().get();
		AnUtenteMassimali m = Robolectric.buildActivity(AnUtenteMassimali.class, premi(u, R.id.btMassimali)).setup().get();
		lv = m.getListView();
		// Clicking the first max row opens an edit dialog; llSalva stores the weight typed into
		// it.
		lv.performItemClick(null, 0, lv.getAdapter().getItemId(0));
		Dialog dm = ShadowDialog.getLatestDialog();
		((TextView) dm.findViewById(R.id.tvPeso)).setText("100");
		dm.findViewById(R.id.llSalva).performClick();
		// The weight comes back as "100.0".
		assertEquals("100.0", valore(db, "SELECT PESO FROM UTENTI_MASSIMALI WHERE _id = " + lv.getAdapter().getItemId(0)));

		// la PT mode, che apre l'elenco utenti, e' della versione pro
		Preferences p = Robolectric.buildActivity(Preferences.class).setup().get();
		// The PT mode key is read from resources, not written inline.
		Preference pt = p.findPreference(p.getString(R.string.pref_PTMODE_key));
		// The summary must contain the pro-only message.
		assertTrue(pt.getSummary().toString().contains(p.getString(R.string.licenza_funzione_dispo_in_pro)));
		assertFalse(pt.isSelectable());
	}

	/**
	 * Altezza in piedi e pollici: 5 ft 10 in sono 177 cm; l'e-mail dei dati legge ALTEZZA in cm, il polso in
	 * pollici e il peso in libbre.
	 */
	@Test
	public void altezzaInPiedi() {
		// Inches and pounds are committed before the screen is built, so the screen works in
		// imperial units from the start.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(RuntimeEnvironment.getApplication().getString(R.string.pref_UM_LUNG_key), "in.")
				.putString(RuntimeEnvironment.getApplication().getString(R.string.pref_UM_PESO_key), "lbs").commit();
		// 176.4 lbs is the 80 kg the existing comment below works from.
		db.execSQL("INSERT INTO DIARIO_PESO (_id_utente, DATA, PESO) VALUES (1, '2024-03-05', '176.4')");
		db.execSQL("UPDATE UTENTI SET CIRC_POLSO = '7' WHERE _id = 1");
		AnUtenteEdit u = Robolectric.buildActivity(AnUtenteEdit.class).setup().get();
		// 80 kg (176.4 lbs) a 170 cm, polso di 7 pollici: IMC 27.7, peso ideale 69 kg (152.2 lbs)
		Intent mail = premi(u, R.id.btEmail).getParcelableExtra(Intent.EXTRA_INTENT);
		String testo = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// Height in the e-mail stays in cm even though lengths are set to inches.
		assertTrue(testo, testo.contains(u.getString(R.string.altezza) + ":170cm") && testo.contains(u.getString(R.string.imc) + "=27.7 ")
				&& testo.contains(u.getString(R.string.peso_ideale) + "=152.2lbs"));
		((TextView) u.findViewById(R.id.altezzaFt)).setText("5");
		((TextView) u.findViewById(R.id.altezzaIn)).setText("10");
		// 5 ft 10 in is 70 in x 2.54 = 177.8 cm, stored as 177.
		u.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		assertEquals("177", valore(db, "SELECT ALTEZZA FROM UTENTI WHERE _id = 1"));

		// un nuovo utente salvato con l'altezza proposta: 175 cm sono 5 ft 9 in, cioe' 174 cm
		u = Robolectric.buildActivity(AnUtenteEdit.class, new Intent().putExtra("tipoGestione", "NEW")).setup().get();
		((TextView) u.findViewById(R.id.nome)).setText("Luca");
		// The new user is saved without touching the proposed height fields.
		u.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		assertEquals("174", valore(db, "SELECT ALTEZZA FROM UTENTI WHERE DES_NOME = 'Luca'"));
	}

	/** Preme il pulsante e, finita la sua animazione, rende la schermata avviata. */
	private static Intent premi(AnUtenteEdit u, int id) {
		// The click starts the button's animation; the screen is launched only after it.
		u.findViewById(id).performClick();
		// Runs the main-looper work due in the next 3 seconds, so the animation ends and the
		// activity is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The intent the button started, or null if nothing was started.
		return shadowOf(u).getNextStartedActivity();
	}

}
