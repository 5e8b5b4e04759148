/*
 * Robolectric tests for the series list of one exercise. A @Before step writes a card, an exercise
 * and three series with ids from 50000 on. The tests add and delete series and check the
 * renumbering, add the first series to an empty exercise, and edit one series on its own pager
 * page with the + and − buttons, then check the stored values and the list row after a pause and
 * resume.
 */
package brasatec.software.gymmefree.allenamenti;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class All3SerieTest {

	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	// una scheda con un esercizio di tre serie, con _id lontani dai dati di esempio
	@Before
	public void esercizio() {
		// The card goes into workout 7 at PRG_SCHEDA 4, and the exercise uses a 2.5 kg step and 20
		// kg weight.
		db.execSQL("INSERT INTO ALLENAMENTI_SCHEDE (_id, _id_all, PRG_ALL, PRG_SCHEDA, DES_SCHEDA) VALUES (50000, 7, 'p', 4, 'Prova')");
		db.execSQL("INSERT INTO ALLENAMENTI_ESERCIZI (_id, _id_scheda, _id_all, PRG_ALL, PRG_SCHEDA, PRG_ESER, DES_ESER, NUM_SERIE, NUM_RIP,"
				+ " TMP_REC, TMP_RIP, COD_GRUPPO, VAL_PASSO, RISORSA, IND_TIPOATTREZZO, PESO_KG) VALUES"
				+ " (50000, 50000, 7, 'p', 4, 1, 'Panca piana', 3, '10', '90', '120', '5', '2.5', 'panca_piana_con_bilanciere', '1', 20)");
		// The series get ids 50001 to 50003 and PRG_SERIE 1 to 3, each with 20 kg, 10 reps and 90
		// s recovery.
		for (int i = 1; i <= 3; i++)
			db.execSQL("INSERT INTO ALLENAMENTI_SERIE (_id, _id_esercizio, _id_scheda, _id_all, PRG_ALL, PRG_SCHEDA, PRG_ESER, PRG_SERIE,"
					+ " PESO_KG, NUM_RIP, NUM_RIP_ORI, TMP_REC, VAL_PASSO, IND_TIPOATTREZZO) VALUES (?, 50000, 50000, 7, 'p', 4, 1, ?, 20, '10', '10', '90', '2.5', '1')",
					new Object[] { 50000 + i, i });
	}

	/** Aggiunge una serie, ne elimina una, apre i campi liberi di una serie. */
	@Test
	public void aggiungeEliminaCampiLiberi() {
		All3Serie serie = apri().get();
		// A new series is numbered after the last one, so the numbers go from 1,2,3 to 1,2,3,4.
		serie.nuovo(null);
		assertEquals(serie.getString(R.string.serie_aggiunta), ShadowToast.getTextOfLatestToast());
		assertEquals("1,2,3,4", valore(db, "SELECT group_concat(PRG_SERIE) FROM (SELECT PRG_SERIE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = 50000 ORDER BY PRG_SERIE)"));

		ListView lv = serie.getListView();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting row 0 removes series 50001 at once, without a dialog, and closes the gap: 2,3,4
		// become 1,2,3.
		lv.getChildAt(0).findViewById(R.id.ivElimina).performClick();
		// tolta la prima, le altre rinumerate
		assertEquals("0 1,2,3", valore(db, "SELECT (SELECT count(*) FROM ALLENAMENTI_SERIE WHERE _id = 50001)||' '||group_concat(PRG_SERIE)"
				+ " FROM (SELECT PRG_SERIE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = 50000 ORDER BY PRG_SERIE)"));
		// Idling refreshes the list so that child 0 is now series 50002, whose free fields are
		// opened next.
		shadowOf(Looper.getMainLooper()).idle();

		lv.getChildAt(0).findViewById(R.id.ivCampiLiberi).performClick();
		Intent campi = shadowOf(serie).getNextStartedActivity();
		assertEquals("ALLENAMENTI_SERIE 50002", campi.getStringExtra("tipo") + " " + campi.getIntExtra("id", 0));
	}

	/** Un esercizio senza serie: la prima aggiunta compare nell'elenco. */
	@Test
	public void aggiungeLaPrimaSerie() {
		// Emptying the exercise checks that the first add also shows up in a list that started
		// with no rows.
		db.execSQL("DELETE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = 50000");
		All3Serie serie = apri().get();
		serie.nuovo(null);
		assertEquals("1", valore(db, "SELECT count(*) FROM ALLENAMENTI_SERIE WHERE _id_esercizio = 50000"));
		assertEquals(1, serie.getListView().getCount());
	}

	/** Tocca la seconda serie, cambia peso e ripetizioni nella sua pagina: salvati e mostrati nell'elenco. */
	@Test
	public void modificaUnaSerieNellaSuaPagina() {
		// Series 50003 is set to 1 kg, below one 2.5 kg step, for the floor check further down.
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET PESO_KG = 1 WHERE _id = 50003");
		ActivityController<All3Serie> controller = apri();
		All3Serie serie = controller.get();
		ListView lv = serie.getListView();
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, lv.getAdapter().getItemId(1));

		All3SerieTab tab = Robolectric.buildActivity(All3SerieTab.class, shadowOf(serie).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Pager position 1 holds the second series, shown as "2/3".
		Fragment pagina = tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		View v = pagina.getView();
		assertEquals("2/3", ((TextView) v.findViewById(R.id.tvPrg)).getText().toString());
		v.findViewById(R.id.btPiuPeso).performClick();
		v.findViewById(R.id.btPiuPeso).performClick();
		v.findViewById(R.id.btMenoRipetizioni).performClick();
		// Two + presses give 20 + 2 × 2.5 = 25.0 kg; one − on reps gives 10 − 1 = 9, and
		// NUM_RIP_ORI follows to 9 as well.
		assertEquals("25.0", ((TextView) v.findViewById(R.id.tvPeso)).getText().toString());
		assertEquals("25.0|9|9", valore(db, "SELECT PESO_KG||'|'||NUM_RIP||'|'||NUM_RIP_ORI FROM ALLENAMENTI_SERIE WHERE _id = 50002"));
		assertEquals("20.0|10", valore(db, "SELECT PESO_KG||'|'||NUM_RIP FROM ALLENAMENTI_SERIE WHERE _id = 50001"));
		// la terza pesa meno di un passo: meno peso la porta a 0, non sotto
		View terza = tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
		// 1 − 2.5 would be −1.5 kg; the stored weight is clamped to 0 instead.
		terza.findViewById(R.id.btMenoPeso).performClick();
		assertEquals("0", valore(db, "SELECT PESO_KG FROM ALLENAMENTI_SERIE WHERE _id = 50003"));

		// Pausing and resuming makes the list read the database again, so row 1 then shows the
		// weight as 25 and the reps as 9.
		controller.pause().resume();
		View riga = lv.getAdapter().getView(1, null, lv);
		assertEquals("25 9", ((TextView) riga.findViewById(R.id.tvPeso)).getText() + " " + ((TextView) riga.findViewById(R.id.tvRipetizioni)).getText());
	}

	// come la riga dell'esercizio in All2Esercizi
	private ActivityController<All3Serie> apri() {
		// The controller is returned instead of the activity so a test can drive its lifecycle.
		Esercizio eser = new Esercizio();
		eser.setTIPO_GESTIONE("EDIT");
		eser.val(50000, RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(All3Serie.class, new Intent().putExtra("DatiEsercizio", eser)).setup();
	}

}
