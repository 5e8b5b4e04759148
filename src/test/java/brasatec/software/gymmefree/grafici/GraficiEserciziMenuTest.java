/*
 * Opens every chart of the exercise charts menu over the session that
 * GraficiSessioniMenuTest.sessione() writes, after giving bench press a target of 120, and checks
 * each chart's values on today's label. The weight chart is also taken through pause, resume and
 * recreate before its bars are read, so its values must survive a rebuilt activity.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

import static brasatec.software.gymmefree.grafici.Disegno.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GraficiEserciziMenuTest {

	@Test
	public void apreOgniGraficoDellEsercizio() throws Exception {
		GraficiSessioniMenuTest.sessione();
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// This target comes back as the goal label of the one-rep-max chart, checked at the end of
		// the test.
		db.execSQL("UPDATE ESERCIZI SET TARGET = 120 WHERE RISORSA = 'panca_piana_con_bilanciere'");
		db.close();
		Activity menu = menu(R.id.llEsercizi);
		// Drops the first five characters of today's date, leaving the month-day part the charts
		// use as a day label.
		String giorno = oggi().substring(5);

		// Pesi da 72.5 a 82.5 in una barra, anche dopo una pausa e ricreato (lo schermo girato)
		Activity pesi = Robolectric.buildActivity(EBarChartPesiMinMax.class, premi(menu, R.string.peso)).setup().pause().resume()
				.recreate().get();
		assertEquals("Panca piana", pesi.getTitle());
		seleziona(pesi, "82.5", "72.5", giorno);
		// The three sets have 10 + 10 + 12 repetitions, so the bar for today is 32.
		seleziona(apri(menu, R.string.ripetizioni), "32", giorno);
		// (72.5 x 10 + 82.5 x 10 + 82.5 x 12) = 2540 kg, times 0.6 and divided by 1000, gives
		// 1.524, shown as 1.52.
		seleziona(apri(menu, R.string.volume), "1.52", giorno);
		// INOL of the three sets: 0.6 + 0.7 + 0.45 = 1.75.
		seleziona(apri(menu, R.string.intensita), "1.75", giorno);
		// Massimale con l'obiettivo dell'esercizio
		seleziona(apri(menu, R.string.massimale_una_rip), "112.5", giorno,
				menu.getString(R.string.goal) + " 120.0" + new Opzioni(menu).umPeso());
	}
}
