/*
 * Builds one training session for today through sessione(), which the exercise and group chart
 * tests also use, and checks the session charts menu. It covers each chart's value on today's
 * label, the last-month period filter, a pie slice that stays put after recreate, and the share
 * action that sends a JPEG of the chart.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.view.Window;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

import static brasatec.software.gymmefree.grafici.Disegno.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraficiSessioniMenuTest {

	// Una sessione di oggi: 18:00-19:15, worktime 55 minuti, tre serie di panca piana
	static void sessione() {
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// 18:00 to 19:15 is 75 minutes; WORKTIME 3300 seconds is 55 minutes.
		inserisci(db, "DIARIO_SCHEDA", "PRG_DIARIO", "D1", "DATA", oggi(), "ORA_INIZIO", "18:00", "ORA_FINE", "19:15",
				"WORKTIME", 3300);
		// COD_GRUPPO "5" is the chest group that the group test selects at spinner position 5.
		inserisci(db, "DIARIO_ESERCIZI", "PRG_DIARIO", "D1", "PRG_ESER", 1, "DES_ESER", "Panca piana",
				"RISORSA", "panca_piana_con_bilanciere", "COD_GRUPPO", "5");
		// Each row holds total weight, repetitions, one-rep max and INOL; 112.5 is the highest
		// max, the one the exercise test expects.
		Object[][] serie = { { 72.5, 10, 96.7, 0.6 }, { 82.5, 10, 110, 0.7 }, { 82.5, 12, 112.5, 0.45 } };
		for (int i = 0; i < serie.length; i++) {
			inserisci(db, "DIARIO_SERIE", "PRG_DIARIO", "D1", "PRG_ESER", 1, "PRG_SERIE", i + 1, "TMP_REC", "90",
					"PESO_TOT", serie[i][0], "NUM_RIP", serie[i][1], "MASSIMALE", serie[i][2], "INOL", serie[i][3]);
		}
		// This benchmark row is the 1.25 shown by the benchmark chart.
		inserisci(db, "DIARIO_BENCHMARK", "DATA", oggi(), "IFMR", 1.25);
		db.close();
	}

	@Test
	public void apreOgniGraficoConLaSessione() throws Exception {
		sessione();
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// A session far in the past, with no worktime, used only to check that the last-month
		// period leaves it out.
		inserisci(db, "DIARIO_SCHEDA", "PRG_DIARIO", "D0", "DATA", "2000-01-15", "ORA_INIZIO", "18:00", "ORA_FINE", "19:00");
		db.close();
		Activity menu = menu(R.id.llSessione);
		// The llSessione entry must open GraficiSessioniMenu.
		assertEquals(GraficiSessioniMenu.class, menu.getClass());
		((Spinner) menu.findViewById(R.id.spPeriodo)).setSelection(0);
		((Spinner) menu.findViewById(R.id.spDiari)).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		String giorno = oggi().substring(5);

		// Durata di ogni esercizio: (3 recuperi da 90" + 32 rip x 3") / 60 = 6 minuti
		ActivityController<SPieChartDurataEser> torta = Robolectric.buildActivity(SPieChartDurataEser.class,
				premi(menu, R.string.SPIEChart_DurataEser)).setup();
		// mostra gives a map from label to position; the point of label "6" is kept to compare
		// after recreate.
		PointF fetta = mostra(torta.get(), "Panca piana 6.0min", "6").get("6");
		// dopo una pausa (la condivisione, lo schermo spento) e ricreata (lo schermo girato) la torta non ripete la fetta
		assertEquals(fetta, mostra(torta.pause().resume().recreate().get(), "6").get("6"));
		Activity durata = apri(menu, R.string.SBARChart_DurataSessioni);
		assertEquals(menu.getString(R.string.periodo_temporale) + ": " + menu.getString(R.string.ultimo_mese),
				durata.getActionBar().getSubtitle());
		// La sessione del 2000 resta fuori dall'ultimo mese
		assertFalse(seleziona(durata, "75", giorno).containsKey("01-15"));
		seleziona(apri(menu, R.string.SBARChart_WorktimeSessioni), "55", giorno);
		seleziona(apri(menu, R.string.benchmark), "1.25", giorno);
		// Volume: (72.5x10 + 82.5x10 + 82.5x12) x 0.6 (petto) / 1000
		seleziona(apri(menu, R.string.SBARChart_VolumeSessioni), "1.52", giorno);
	}

	@Test
	public void condivideLImmagineDelGrafico() throws Exception {
		sessione();
		Activity grafico = apri(menu(R.id.llSessione), R.string.SBARChart_DurataSessioni);
		// RoboMenu lets the chart inflate its own options menu, so the share item can be looked up
		// by id.
		RoboMenu voci = new RoboMenu(grafico);
		grafico.onCreateOptionsMenu(voci);
		// Selecting the share item must start a chooser that wraps the send intent.
		grafico.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, voci.findItem(R.id.condividi));

		Intent scelta = shadowOf(grafico).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		Intent invio = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", invio.getType());
		// The stream Uri points at the written image file; a length above zero means the chart was
		// saved as a picture.
		File immagine = new File(((Uri) invio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(immagine.getName(), immagine.length() > 0);
	}
}
