/*
 * Robolectric test of the style screen opened from an exercise's style menu. It checks the help
 * popup of one label. It then shows that saving a pyramid style and a stripping style rewrites the
 * ALLENAMENTI_SERIE rows of exercise 14. The screen is rebuilt between the two styles, so the
 * second run starts from what the first one saved.
 */
package brasatec.software.gymmefree.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class AllenamentoEsercizioStileTest {

	/**
	 * Shared handle for seeding times and reading back series rows.
	 */
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Dal menu stile dell'esercizio: il fumetto d'aiuto di un'etichetta; piramidale e stripping rifanno le serie. */
	@Test
	public void stiliRifannoLeSerie() {
		// Recovery is 90 and rest is 120, so the series rows show which rows get the recovery and
		// which get the rest.
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_REC = 90, TMP_RIP = 120 WHERE _id = 14");
		AllenamentoEsercizioStile stile = stile();
		// The label is found by its tag inside llRipPir, and its popup text is the string resource
		// with the same name as that tag.
		View etichetta = stile.findViewById(R.id.llRipPir).findViewWithTag("wob_t_rippir");
		etichetta.performClick();
		View fumetto = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(stile.getString(R.string.wob_t_rippir), ((TextView) fumetto.findViewById(R.id.tvTesto)).getText().toString());

		// piramidale: 4 serie con passo 2 partono da 8
		assertEquals("8+6+4+2", ((TextView) stile.findViewById(R.id.tvPreviewSerie_label)).getText().toString());
		stile.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
		// Each pyramid series gets the 90-second recovery except the last one, which gets the
		// 120-second rest.
		assertEquals("8,6,4,2|90.0,90.0,90.0,120.0", serie());

		// Rebuilt so that the screen loads the series the pyramid just saved.
		stile = stile();
		((Spinner) stile.findViewById(R.id.spStile)).setSelection(2); // stripping
		// One decrease takes the four series shown by the pyramid down to three.
		stile.diminuisciSerie(null); // 3 serie
		stile.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
		// 3 serie da 3 micro serie: recupero solo a fine serie, riposo sull'ultima
		assertEquals("0,0,90.0,0,0,90.0,0,0,120.0", serie().split("\\|")[1]);
		// NUM_SERIE counts micro series: 3 series × 3 = 9.
		assertEquals("9", valore(db, "SELECT NUM_SERIE FROM ALLENAMENTI_ESERCIZI WHERE _id = 14"));
	}

	// come il menu stile di AllenamentoEsercizioEdit
	private AllenamentoEsercizioStile stile() {
		Esercizio eser = new Esercizio();
		eser.setTIPO_GESTIONE("EDIT");
		eser.val(14, RuntimeEnvironment.getApplication());
		AllenamentoEsercizioEdit edit = Robolectric.buildActivity(AllenamentoEsercizioEdit.class,
				new Intent().putExtra("DatiEsercizio", eser)).setup().get();
		// The style item starts AllenamentoEsercizioStile, which is built from the recorded
		// intent.
		edit.onMenuItemSelected(0, new RoboMenuItem(R.id.stile));
		return Robolectric.buildActivity(AllenamentoEsercizioStile.class, shadowOf(edit).getNextStartedActivity()).setup().get();
	}

	private String serie() {
		// Gives "reps list|recovery list" for exercise 14. The rows are sorted by PRG_SERIE in a
		// subquery so that group_concat lists them in series order.
		return valore(db, "SELECT group_concat(NUM_RIP)||'|'||group_concat(TMP_REC) FROM (SELECT * FROM ALLENAMENTI_SERIE WHERE _id_esercizio = 14 ORDER BY PRG_SERIE)");
	}

}
