package brasatec.software.gymmefree.builder;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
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

import brasatec.software.gymmefree.Dati;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.All1Schede;
import brasatec.software.gymmefree.allenamenti.AllenamentoSchedaEdit;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class WobTest {

	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/**
	 * Dal menu nuovo allenamento: quattro passi, poi una scheda per gruppi muscolari con esercizi e serie;
	 * il menu a comparsa della scheda la modifica e la elimina; una seconda scheda è della versione pro;
	 * uscendo con sì l'allenamento resta.
	 */
	@Test
	public void costruisceUnAllenamento() {
		// campi liberi dell'anagrafica, copiati negli esercizi generati
		db.execSQL("UPDATE ESERCIZI SET NUM_DOUBLE2 = 2, NUM_DOUBLE3 = 3 WHERE COD_GRUPPO = '5'");
		WobSchede schede = schede("Forza");
		assertEquals(1, schede.schede.getCount());
		// una scheda "Petto" con 3 esercizi da 3 serie, ciascuno con i suoi campi liberi
		assertEquals("Petto|3|9|3.0", valore(db, "SELECT DES_SCHEDA||'|'||(SELECT count(*) FROM ALLENAMENTI_ESERCIZI e WHERE e._id_scheda = s._id)"
				+ "||'|'||(SELECT count(*) FROM ALLENAMENTI_SERIE r WHERE r._id_scheda = s._id)"
				+ "||'|'||(SELECT group_concat(DISTINCT NUM_DOUBLE3) FROM ALLENAMENTI_ESERCIZI e WHERE e._id_scheda = s._id)"
				+ " FROM ALLENAMENTI_SCHEDE s WHERE _id_all = (SELECT _id FROM ALLENAMENTI WHERE DES_ALL = 'Forza')"));

		voce(schede, "MODIFICA");
		Intent modifica = shadowOf(schede).getNextStartedActivity();
		assertEquals(AllenamentoSchedaEdit.class.getName(), modifica.getComponent().getClassName());

		schede.findViewById(R.id.btAggScheda).performClick();
		assertEquals(schede.getString(R.string.licenza_aggiunta_schede),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoLicenza)).getText().toString());

		schede.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(All1Schede.class.getName(), shadowOf(schede).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", valore(db, "SELECT count(*) FROM ALLENAMENTI WHERE DES_ALL = 'Forza'"));

		voce(schede, "ELIMINA");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", valore(db, "SELECT count(*) FROM ALLENAMENTI_SCHEDE WHERE _id_all = (SELECT _id FROM ALLENAMENTI WHERE DES_ALL = 'Forza')"));
	}

	/** Uscendo con no l'allenamento appena costruito è eliminato. */
	@Test
	public void esceSenzaTenere() {
		WobSchede schede = schede("Prova");
		schede.esci(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", valore(db, "SELECT count(*) FROM ALLENAMENTI WHERE DES_ALL = 'Prova'"));
	}

	// testata in quattro passi dal menu nuovo allenamento, poi una scheda per il petto
	private WobSchede schede(String descrizione) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		WobTestata testata = Robolectric.buildActivity(WobTestata.class, Dati.nuovoAllenamento(R.id.llWob)).setup().get();
		avanti(testata); // senza descrizione resta al primo passo
		assertEquals(View.VISIBLE, testata.findViewById(R.id.step1).getVisibility());
		((TextView) testata.findViewById(R.id.tvDescrizione)).setText(descrizione);
		for (int passo = 1; passo <= 4; passo++)
			avanti(testata);
		assertTrue(testata.isFinishing());

		WobSchede schede = Robolectric.buildActivity(WobSchede.class, shadowOf(testata).getNextStartedActivity()).setup().get();
		schede.findViewById(R.id.btAggScheda).performClick();
		ContentValues gruppi = new ContentValues();
		gruppi.put("1", 5); // petto
		shadowOf(schede).receiveResult(shadowOf(schede).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("cvGruppi", gruppi));
		shadowOf(Looper.getMainLooper()).idle();
		return schede;
	}

	// un tocco ad avanti, poi si lascia finire l'animazione della barra dei passi
	private static void avanti(WobTestata testata) {
		testata.findViewById(R.id.btAvanti).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	// tocca la prima scheda e poi la voce del suo menu a comparsa (ActionMenu)
	private static void voce(WobSchede schede, String tag) {
		schede.schede.requery();
		ListView lv = (ListView) schede.findViewById(R.id.lista);
		shadowOf(Looper.getMainLooper()).idle();
		lv.performItemClick(lv.getChildAt(0), 0, lv.getAdapter().getItemId(0));
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewWithTag(tag).performClick();
	}

}
