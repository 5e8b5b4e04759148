/*
 * Tests the database preference screen: backups named by the chosen suffix, the free-version
 * restore message, sending the dated backup, regenerating exercise names and updating cardio
 * execution times. Each action starts background work, so clic() swaps the AsyncTask executor and
 * waits before the assertions read files, toasts or rows.
 */
package brasatec.software.gymmefree.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class PreferencesDbTest {

	/**
	 * Backup con il suffisso scelto, ripristino (free: il suo messaggio), invio del database,
	 * descrizioni rigenerate e cardio aggiornato nella stessa schermata dopo il backup.
	 */
	@Test
	public void backupRipristinoInvioEManutenzione() throws Exception {
		// The start screen is fully built before the preferences screen, as in the other
		// preference tests.
		Robolectric.buildActivity(MascheraAvvio.class).setup();
		PreferencesDb p = Robolectric.buildActivity(PreferencesDb.class).setup().get();
		((ListPreference) p.findPreference("EST_BACKUP")).setValue("NOME");
		clic(p, "BACKUPDB");
		// With suffix NOME the backup file name carries no date.
		File backup = new File(Environment.getExternalStorageDirectory(), "Gymme/GYMMEPPC.sqlite");
		assertTrue(backup.length() > 0);
		((ListPreference) p.findPreference("EST_BACKUP")).setValue("DATA");
		clic(p, "BACKUPDB");
		// With suffix DATA the name gains today's date in the yyyy-MM-dd form built here.
		String oggi = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(new File(backup.getParent(), "GYMMEPPC_" + oggi + ".sqlite").length() > 0);

		clic(p, "RESTOREDB");
		// In this version restore only shows the pro-only toast.
		assertEquals(p.getString(R.string.licenza_funzione_dispo_in_pro), ShadowToast.getTextOfLatestToast());
		clic(p, "DBAUTORE");
		// The send action starts a chooser whose EXTRA_INTENT carries the file; the expected one
		// is the dated backup made last.
		Intent invio = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(backup.getParent(), "GYMMEPPC_" + oggi + ".sqlite")), invio.getParcelableExtra(Intent.EXTRA_STREAM));

		SQLiteDatabase db = new GymmeDB(p).getWritableDatabase();
		// Both names are broken first so the check below can only pass if RIGDES rewrites them.
		db.execSQL("UPDATE ESERCIZI SET DES_ESER = 'nome sbagliato' WHERE RISORSA IN ('squat', 'sacco')");
		clic(p, "RIGDES");
		assertEquals(p.getString(R.string.descrizioni_esercizi_rigenerate), ShadowToast.getTextOfLatestToast());
		// The inner query sorts the two names, so group_concat joins them with a comma in
		// alphabetical order.
		assertEquals("Sacco,Squat", DatabaseUtils.stringForQuery(db, "SELECT group_concat(DES_ESER) FROM (SELECT DES_ESER FROM ESERCIZI WHERE RISORSA IN ('squat', 'sacco') ORDER BY 1)", null));
		// un esercizio cardio senza tempo di esecuzione
		String cardio = "(SELECT MIN(_id) FROM ALLENAMENTI_ESERCIZI)";
		// A cardio-type equipment row with TMP_ESECUZIONE 0 and TMP_REC 300; after CARDIO_UPD the
		// execution time must read 300.
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET TMP_ESECUZIONE = 0, TMP_REC = '300', IND_TIPOATTREZZO = "
				+ "(SELECT IND_TIPOATTREZZO FROM TIPI_ATTREZZO WHERE CARDIO = '1' LIMIT 1) WHERE _id = " + cardio);
		clic(p, "CARDIO_UPD");
		assertEquals("300", DatabaseUtils.stringForQuery(db, "SELECT TMP_ESECUZIONE FROM ALLENAMENTI_ESERCIZI WHERE _id = " + cardio, null));
	}

	// tocca la voce e aspetta il lavoro in background che avvia
	private static void clic(PreferencesDb p, String voce) throws InterruptedException {
		// A fresh single thread runs the background part of the task the click starts.
		ExecutorService sfondo = Executors.newSingleThreadExecutor();
		// Set before the click, or the task would not run on the executor this helper waits on.
		ShadowPausedAsyncTask.overrideExecutor(sfondo);
		p.findPreference(voce).performClick(p.getPreferenceScreen());
		// shutdown still lets the queued task finish; awaitTermination then waits for it, at most
		// 60 seconds.
		sfondo.shutdown();
		sfondo.awaitTermination(60, TimeUnit.SECONDS);
		// Runs what the task posted back to the main thread, such as its toast, before the caller
		// checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
