/*
 * Robolectric test that drives the home-screen widget from first drawing to later updates. It
 * writes a training session into the app database and creates one widget instance. It confirms the
 * widget through the configuration activity and checks the group texts drawn on it. It then writes
 * a second session, fires the scheduled alarm to redraw with the new data, and checks that a tap
 * broadcasts an update request. The shared application and database fields feed both helpers, and
 * the order matters: the alarm is looked up only after configuration, and the second session is
 * written before that alarm fires.
 */
package brasatec.software.gymmefree;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import brasatec.software.gymmefree.db.GymmeDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetBroadcastTest {

	/**
	 * Robolectric gives each test a fresh application, so the database opened from it through
	 * GymmeDB starts from the app's own initial data.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SQLiteDatabase db = new GymmeDB(app).getWritableDatabase();

	// Una sessione di 5 giorni fa sul primo gruppo con avviso; restituisce il nome del gruppo.
	private String allena(int gruppo, String diario) {
		// OFFSET picks the group at that zero-based position among groups with FLG_WARNING = 1,
		// ordered by _id, so calls with 0 and 1 touch two different groups; the moveToFirst result
		// is not checked, so an offset past the last row makes getString fail.
		Cursor c = db.rawQuery("SELECT COD_GRUPPO, DES_GRUPPO FROM GRUPPI_MUSCOLARI WHERE FLG_WARNING = 1 ORDER BY _id LIMIT 1 OFFSET " + gruppo, null);
		c.moveToFirst();
		String cod = c.getString(0), des = c.getString(1);
		c.close();
		ContentValues v = new ContentValues();
		v.put("PRG_DIARIO", diario);
		// Five days back is now minus 5 × 86400000 ms; formatting with Locale.US keeps the
		// yyyy-MM-dd digits ASCII whatever the default locale.
		v.put("DATA", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 5 * 86400000L)));
		db.insert("DIARIO_SCHEDA", null, v);
		// The exercise and series rows reuse the same PRG_DIARIO and PRG_ESER 1, which ties the
		// muscle group and one series to the session row inserted above.
		v = new ContentValues();
		v.put("PRG_DIARIO", diario);
		v.put("PRG_ESER", 1);
		v.put("COD_GRUPPO", cod);
		db.insert("DIARIO_ESERCIZI", null, v);
		v = new ContentValues();
		v.put("PRG_DIARIO", diario);
		v.put("PRG_ESER", 1);
		v.put("INOL", 2);
		db.insert("DIARIO_SERIE", null, v);
		return des;
	}

	private String testo(int widgetId, int id) {
		View w = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	@Test
	public void configuraDisegnaAggiornaConAllarmeETocco() throws Exception {
		String gruppo1 = allena(0, "W1");
		// createWidgets returns the ids of the instances it made; asking for one, the test takes
		// element 0.
		int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(WidgetBroadcast.class, R.layout.widget_layout, 1)[0];

		Activity config = Robolectric.buildActivity(SiteMonitorConfigure.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
		config.findViewById(R.id.btOk).performClick();
		// Draining the main looper runs the posted work, so the widget's views are drawn before
		// the assertions read them.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertEquals(widgetId, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		// The first group slot must show the group trained five days ago, and its companion text
		// must not be empty.
		assertEquals(gruppo1, testo(widgetId, R.id.tvGruppo1));
		assertTrue(testo(widgetId, R.id.tvGruppo1Rec).length() > 0);

		// L'allarme ridisegna il widget con i dati nuovi
		ShadowAlarmManager.ScheduledAlarm allarme = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertNotNull(allarme);
		String gruppo2 = allena(1, "W2");
		// Sending the alarm's PendingIntent by hand stands for the alarm going off.
		allarme.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// Either slot is accepted because the test does not fix which group the widget lists first
		// once two sessions exist.
		assertTrue(testo(widgetId, R.id.tvGruppo1).equals(gruppo2) || testo(widgetId, R.id.tvGruppo2).equals(gruppo2));

		// Un tocco sul widget chiede un aggiornamento
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.rlWidget).performClick();
		// Every broadcast sent so far is scanned, and any ACTION_APPWIDGET_UPDATE among them
		// counts as the requested refresh.
		boolean richiesto = false;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			richiesto |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction());
		assertTrue(richiesto);
	}
}
