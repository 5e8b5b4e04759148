/*
 * Sets the performance validity to 3 months and runs the regenerate action on two diaries, one
 * from today and one from a year ago. Each diary has one bench press set of 10 repetitions at 60
 * kg, with worktime, max, total weight and INOL all at zero. The final query checks what the
 * regeneration filled in for each diary.
 */
package brasatec.software.gymmefree.preferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.ListPreference;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class PreferencesPerformanceTest {

	/**
	 * Validità di 3 mesi e "ricalcola prestazioni": worktime, massimale, peso totale e INOL riempiti;
	 * il massimale di un diario più vecchio della validità torna a 0.
	 */
	@Test
	public void ricalcoloDellePrestazioni() throws Exception {
		Robolectric.buildActivity(MascheraAvvio.class).setup();
		// The activity is only built, not created; it serves as the Context to open the database
		// before the rows are added.
		SQLiteDatabase db = new GymmeDB(Robolectric.buildActivity(PreferencesPerformance.class).get()).getWritableDatabase();
		for (String[] d : new String[][] { { "nuovo", "date('now')" }, { "vecchio", "date('now', '-1 year')" } }) {
			// The date is spliced in as an SQLite date() expression, so one diary is today and one
			// is a year back.
			db.execSQL("INSERT INTO DIARIO_SCHEDA (PRG_DIARIO, DATA, WORKTIME) VALUES (?, " + d[1] + ", '0')", new Object[] { d[0] });
			db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER, RISORSA, IND_TIPOATTREZZO) SELECT ?, 1, RISORSA, "
					+ "IND_TIPOATTREZZO FROM ESERCIZI WHERE RISORSA = 'panca_piana_con_bilanciere'", new Object[] { d[0] });
			db.execSQL("INSERT INTO DIARIO_SERIE (PRG_DIARIO, PRG_ESER, PRG_SERIE, NUM_RIP, PESO_KG, MASSIMALE, PESO_TOT, INOL) "
					+ "VALUES (?, 1, 1, 10, 60, 0, 0, 0)", new Object[] { d[0] });
		}
		// The screen is built after the rows exist.
		PreferencesPerformance p = Robolectric.buildActivity(PreferencesPerformance.class).setup().get();
		((ListPreference) p.findPreference("LIMITA_VALIDITA")).setValue("3");
		// Changing the validity opens a dialog saying performances must be regenerated.
		assertEquals(p.getString(R.string.devi_rigenerare_prestazioni), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ExecutorService sfondo = Executors.newSingleThreadExecutor();
		// Same wait as clic() in PreferencesDbTest: the override comes before the click so the
		// task runs on this executor.
		ShadowPausedAsyncTask.overrideExecutor(sfondo);
		p.findPreference("RIGPRES").performClick(p.getPreferenceScreen());
		sfondo.shutdown();
		// Waits up to 60 seconds for the regeneration; the idle below then shows its toast.
		sfondo.awaitTermination(60, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(p.getString(R.string.prestazioni_rigenerate), ShadowToast.getTextOfLatestToast());
		// Each row reads diary, worktime, then 1 or 0 for MASSIMALE > 0, PESO_TOT > 0 and INOL >
		// 0: both diaries get worktime 30, total weight and INOL, but only today's diary, inside
		// the 3 months, gets a max.
		assertEquals("nuovo 30 1 1 1|vecchio 30 0 1 1", DatabaseUtils.stringForQuery(db, "SELECT group_concat(R, '|') FROM (SELECT S.PRG_DIARIO || ' ' "
				+ "|| WORKTIME || ' ' || (MASSIMALE > 0) || ' ' || (PESO_TOT > 0) || ' ' || (INOL > 0) AS R FROM DIARIO_SERIE S "
				+ "JOIN DIARIO_SCHEDA D ON D.PRG_DIARIO = S.PRG_DIARIO "
				+ "WHERE S.PRG_DIARIO IN ('nuovo', 'vecchio') ORDER BY S.PRG_DIARIO)", null));
	}
}
