/*
 * Robolectric test of the edit screen for one exercise inside a training, using exercise 14 from
 * the seeded data. It changes counters, weight, the two time dialogs, body-weight percentage,
 * flags and the %1RM dialog, then saves through the ok menu. The saved exercise row and the
 * rebuilt ALLENAMENTI_SERIE rows are checked. Step order matters: the 80% row tap overrides the
 * repetitions set earlier, and the save reads whatever the fields hold at that moment.
 */
package brasatec.software.gymmefree.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class AllenamentoEsercizioEditTest {

	/**
	 * Shared handle used to seed times before the screen loads and to read the saved rows.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Serie, ripetizioni, peso, tempi, % peso corporeo, esaurimento, a tempo, calcolo %1RM; il salvataggio rifà le serie. */
	@Test
	public void modificaESalvaLEsercizio() {
		// Known times for recovery (120) and rest (150), so that the dialog arithmetic below has
		// fixed inputs.
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_REC = 120, TMP_RIP = 150 WHERE _id = 14");
		Esercizio eser = new Esercizio();
		eser.setTIPO_GESTIONE("EDIT");
		// val gets row 14 and the application context, and the resulting Esercizio is passed as
		// the "DatiEsercizio" extra.
		eser.val(14, RuntimeEnvironment.getApplication());
		AllenamentoEsercizioEdit edit = Robolectric.buildActivity(AllenamentoEsercizioEdit.class,
				new Intent().putExtra("DatiEsercizio", eser)).setup().get();
		assertEquals("Panca piana", testo(edit, R.id.tvDescrizioneEsercizio));
		edit.onMenuItemSelected(0, new RoboMenuItem(R.id.invia_screenshot));
		// The screenshot item sends a chooser intent rather than a direct share.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(edit).getNextStartedActivity().getAction());

		edit.diminuisciSerie(null);
		edit.diminuisciSerie(null); // 4 -> 2
		((TextView) edit.findViewById(R.id.tvNumeroSerie)).setText("3"); // scritto a mano
		// The 9 does not survive, because the 80% row tapped later sets the repetitions to 8.
		edit.aumentaRipetizioni(null); // 8 -> 9
		edit.aumentaPeso(null); // 25 + 1.25
		assertEquals("26.25", testo(edit, R.id.tvPesoIniziale));
		edit.findViewById(R.id.btRecupero).performClick();
		Dialog tempo = ShadowDialog.getLatestDialog();
		// One tap adds 30 seconds, so 120 + 30 = 150, shown as 02:30.
		tempo.findViewById(R.id.btPiuMaggiore).performClick(); // 120 + 30
		tempo.findViewById(R.id.btOk).performClick();
		assertEquals("02:30", ((TextView) edit.findViewById(R.id.btRecupero)).getText().toString());
		((SeekBar) edit.findViewById(R.id.pbPercPeso)).setProgress(2); // 10% del peso corporeo
		((CheckBox) edit.findViewById(R.id.cbEsaurimento)).setChecked(true);
		((CheckBox) edit.findViewById(R.id.cbATempo)).setChecked(true);
		edit.findViewById(R.id.btEsecuzione).performClick();
		tempo = ShadowDialog.getLatestDialog();
		// One tap from the execution dialog's start gives the saved TMP_ESECUZIONE of 30.
		tempo.findViewById(R.id.btPiuMaggiore).performClick();
		tempo.findViewById(R.id.btOk).performClick();

		// %1RM: 1RM 100, la riga 80% (8 rip) dà 80 totali
		edit.percentualiPeso(null);
		Dialog perc = ShadowDialog.getLatestDialog();
		((TextView) perc.findViewById(R.id.tvMassimale)).setText("100");
		perc.findViewById(R.id.btCalcola).performClick();
		// With a 1RM of 100, the 80% row shows 100 × 0.8 = 80.0 Kg.
		assertEquals("80.0 Kg", ((TextView) perc.findViewById(R.id.tv80)).getText().toString());
		((TextView) edit.findViewById(R.id.tvBarra)).setText("20");
		// Tapping the row copies its repetitions, 8, and its load into the screen. The bar value
		// typed above is used in the weight split that the saved series show.
		perc.findViewById(R.id.tv80).performClick();
		assertEquals("8", testo(edit, R.id.tvNumeroRipetizioni));

		edit.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		// Menu ok opens a confirmation dialog, and only llSalva writes the rows.
		ShadowDialog.getLatestDialog().findViewById(R.id.llSalva).performClick();
		// Recovery and rest are both 150, and FLG_ESAURIMENTO and FLG_A_TEMPO are both set.
		assertEquals("3|8|150|150|1|1|30", valore(db, "SELECT NUM_SERIE||'|'||NUM_RIP||'|'||TMP_REC||'|'||TMP_RIP||'|'||FLG_ESAURIMENTO||'|'||FLG_A_TEMPO||'|'||TMP_ESECUZIONE"
				+ " FROM ALLENAMENTI_ESERCIZI WHERE _id = 14"));
		// tre serie da 8 a 25 ((80 - 10 di peso corporeo - 20 di bilanciere scritto) / 2 per il moltiplicatore), recupero dell'ultima = riposo
		assertEquals("1:25.0:8:150.0:1:30,2:25.0:8:150.0:1:30,3:25.0:8:150.0:1:30", valore(db, "SELECT group_concat(PRG_SERIE||':'||PESO_KG||':'||NUM_RIP||':'||TMP_REC||':'||FLG_ESAURIMENTO||':'||TMP_ESECUZIONE)"
				+ " FROM (SELECT * FROM ALLENAMENTI_SERIE WHERE _id_esercizio = 14 ORDER BY PRG_SERIE)"));
		// The body-weight percentage is written to the ESERCIZI catalogue row matched by RISORSA,
		// not only to the training exercise.
		assertEquals("10", valore(db, "SELECT PERC_CORPO FROM ESERCIZI WHERE RISORSA = 'panca_piana_con_bilanciere'"));
	}

	private static String testo(AllenamentoEsercizioEdit a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

}
