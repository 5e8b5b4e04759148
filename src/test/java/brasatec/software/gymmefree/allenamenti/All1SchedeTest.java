/*
 * Robolectric tests for the list of cards of one workout. The first test moves, deletes and
 * refuses to delete cards, and checks that the pro features answer with the licence dialog. The
 * second applies equal rest times to one card and checks the stored times. Helpers open the list
 * in EDIT mode, tap a row, confirm the latest alert while running AsyncTasks inline, and read the
 * licence text.
 */
package brasatec.software.gymmefree.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class All1SchedeTest {

	/**
	 * Each test gets a fresh database from the Robolectric application, so card ids 6, 7 and 8 of
	 * workout 7 come from the app's initial data.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Sposta su e giù, elimina (non l'ultima); nuova, copia, sposta, variazione % sono della versione pro. */
	@Test
	public void gestisceLeSchede() {
		All1Schede schede = apri(7);
		tocca(schede, 1); // Dorsali / Tricipiti
		// With row 1 (card 7) selected, the start order 6,7,8 becomes 7,6,8 after su; two giu
		// calls then give 6,7,8 and 6,8,7.
		schede.su(null);
		assertEquals("7,6,8", valore(db, "SELECT group_concat(_id) FROM (SELECT _id FROM ALLENAMENTI_SCHEDE WHERE _id_all = 7 ORDER BY PRG_SCHEDA)"));
		schede.giu(null);
		schede.giu(null);
		assertEquals("6,8,7", valore(db, "SELECT group_concat(_id) FROM (SELECT _id FROM ALLENAMENTI_SCHEDE WHERE _id_all = 7 ORDER BY PRG_SCHEDA)"));
		// The selected card 7 is removed once the confirmation is accepted, which leaves 6,8.
		schede.elimina(null);
		si();
		assertEquals("6,8", valore(db, "SELECT group_concat(_id) FROM (SELECT _id FROM ALLENAMENTI_SCHEDE WHERE _id_all = 7 ORDER BY PRG_SCHEDA)"));
		// senza toccare righe elimina la prima scheda, e l'elenco non la mostra più
		All1Schede prima = apri(7);
		// A freshly opened list with no row tapped deletes its first card, 6, and the list must
		// then show a single row.
		prima.elimina(null);
		si();
		assertEquals("8", valore(db, "SELECT group_concat(_id) FROM ALLENAMENTI_SCHEDE WHERE _id_all = 7"));
		assertEquals(1, prima.getListView().getCount());

		pro(schede, R.string.licenza_aggiunta_schede, null);
		pro(schede, R.string.licenza_copia_scheda, R.id.copia);
		pro(schede, R.string.licenza_sposta_scheda, R.id.sposta);
		// Variazione % shows the generic pro-only text instead of a feature-specific one.
		schede.variazionePerc(null);
		assertEquals(schede.getString(R.string.licenza_funzione_dispo_in_pro), testoPro());

		// Workout 1000 holds one card; deleting it is refused with a toast and the row count stays
		// 1.
		All1Schede unica = apri(1000);
		unica.elimina(null);
		si();
		assertEquals(unica.getString(R.string.ultima_scheda), ShadowToast.getTextOfLatestToast());
		assertEquals("1", valore(db, "SELECT count(*) FROM ALLENAMENTI_SCHEDE WHERE _id_all = 1000"));
	}

	/** Tempi uguali sulla scheda scelta: recupero alle serie, riposo all'ultima serie di ogni esercizio. */
	@Test
	public void tempiUgualiSullaSchedaScelta() {
		// Card 6 is captured first so the end of the test can prove it was left untouched.
		String scheda6 = valore(db, "SELECT group_concat(TMP_REC) FROM ALLENAMENTI_SERIE WHERE _id_scheda = 6");
		All1Schede schede = apri(7);
		tocca(schede, 1); // scheda 7
		schede.onMenuItemSelected(0, new RoboMenuItem(R.id.tempi_uguali));
		AllenamentoTempiUguali tempi = Robolectric.buildActivity(AllenamentoTempiUguali.class, shadowOf(schede).getNextStartedActivity()).setup().get();
		// Recovery starts at 2:00; one step adds 30 s, giving 02:30, that is 150 s, and
		// diminuisciRiposo takes rest from 2:00 down to 90 s.
		tempi.aumentaRecupero(null); // 2:00 + 30s
		assertEquals("02:30", ((TextView) tempi.findViewById(R.id.tvRecuperoMinuti)).getText().toString());
		tempi.diminuisciRiposo(null); // 2:00 - 30s
		tempi.salva(null);
		si();
		// TMP_REC is compared as text here, so min is '150' and max is '90' ('1' sorts before
		// '9'), which shows that both values were written.
		assertEquals("150|90", valore(db, "SELECT min(TMP_REC)||'|'||max(TMP_REC) FROM ALLENAMENTI_SERIE WHERE _id_scheda = 7 AND TMP_REC <> '0'"));
		assertEquals("150", valore(db, "SELECT group_concat(DISTINCT TMP_REC) FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = 7"));
		// l'ultima serie dell'ultimo esercizio resta a 0, quella prima ha il recupero
		assertEquals("150,0", valore(db, "SELECT group_concat(TMP_REC) FROM (SELECT TMP_REC FROM ALLENAMENTI_SERIE WHERE _id_esercizio = 25 ORDER BY PRG_SERIE)"));
		assertEquals(scheda6, valore(db, "SELECT group_concat(TMP_REC) FROM ALLENAMENTI_SERIE WHERE _id_scheda = 6"));
	}

	private All1Schede apri(int idAll) {
		AllenamentoDTO all = new AllenamentoDTO();
		all.set_id(idAll);
		all.setTIPO_GESTIONE("EDIT");
		// The workout travels to the activity as the "DatiAllenamento" extra; only its id and EDIT
		// mode are set.
		return Robolectric.buildActivity(All1Schede.class, new Intent().putExtra("DatiAllenamento", all)).setup().get();
	}

	private static void tocca(All1Schede schede, int riga) {
		ListView lv = schede.getListView();
		// A row view is built from the adapter and clicked with the adapter's own id, as a real
		// tap would pass it.
		lv.performItemClick(lv.getAdapter().getView(riga, null, lv), riga, lv.getAdapter().getItemId(riga));
	}

	private static void si() {
		// Running AsyncTask work on the calling thread makes the confirmed action finish before
		// the idle returns and the assertions run.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pro(All1Schede schede, int testo, Integer voce) {
		// A null menu id means the "new card" button rather than a menu entry.
		if (voce != null)
			schede.onMenuItemSelected(0, new RoboMenuItem(voce));
		else
			schede.nuovo(null);
		assertEquals(schede.getString(testo), testoPro());
	}

	private static String testoPro() {
		// The latest dialog is expected to be the licence dialog, whose text view tvTestoLicenza
		// is returned.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoLicenza)).getText().toString();
	}

}
