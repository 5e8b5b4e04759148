/*
 * Exercises the timers reached from the start screen's utility menu. It first checks that the
 * one-rep-max entry shows the licence text. It then sets an alarm sound and opens the timers.
 * Timer 2 is run through start, pause, resume and the end on the paused main looper, with the
 * displayed text, the wheel's arc and the final vibration checked along the way.
 */
package brasatec.software.gymmefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CronometriTest {

	/**
	 * Dal menu utility: il secondo cronometro (2 minuti) con +5 secondi conta alla rovescia in mm:ss con
	 * la ruota che lo segue, si ferma e riparte, fino alla fine con l'allarme che vibra; la tabella dei massimali è pro.
	 */
	@Test
	public void cronometroContaAllaRovesciaConLaRuota() {
		MascheraAvvio avvio = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		shadowOf(avvio).clearNextStartedActivities();
		avvio.utility(null);
		Dialog menu = ShadowDialog.getLatestDialog();
		// This entry shows the licence dialog rather than starting a screen, so its text is read
		// from the latest dialog.
		menu.findViewById(R.id.llUnaRip).performClick();
		assertEquals(avvio.getString(R.string.licenza_massimali),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTestoLicenza)).getText().toString());
		// The menu is opened again because its dialog was replaced by the licence one.
		avvio.utility(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.llCronometri).performClick();
		// un suono d'allarme scelto nelle opzioni
		Uri suono = Uri.parse("file:///allarme.ogg");
		// Gives the shadow player media info for this source, 1000 ms long and with no preparation
		// delay, so the alarm can load it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(avvio, suono), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Written before Cronometri is built, so the preference is already there when the screen
		// starts.
		PreferenceManager.getDefaultSharedPreferences(avvio).edit().putString(avvio.getString(R.string.pref_ALARM_SOUND_key), suono.toString()).commit();
		Cronometri c = Robolectric.buildActivity(Cronometri.class, shadowOf(avvio).getNextStartedActivity()).setup().get();

		TextView crono = c.findViewById(R.id.tvCronometro);
		assertEquals("02:00", ((TextView) c.findViewById(R.id.btCrono2)).getText().toString());
		c.findViewById(R.id.btPiuCrono2).performClick();
		// The button shows mm:ss with a leading zero, while the main display uses m:ss.
		assertEquals("02:05", ((TextView) c.findViewById(R.id.btCrono2)).getText().toString());
		c.findViewById(R.id.btCrono2).performClick();
		assertEquals("2:05", crono.getText().toString());

		c.findViewById(R.id.btStart).performClick();
		// Advancing the paused looper by 5 seconds runs the timer's posted ticks, so 125 seconds
		// becomes 120.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("2:00", crono.getText().toString());
		// The expected sweep is 360*120/125 = 345.6 degrees, the share of time left, within 1
		// degree.
		assertEquals(360f * 120 / 125, arco(c), 1f);
		// A second press pauses the timer and restores the start label.
		c.findViewById(R.id.btStart).performClick();
		assertEquals(c.getString(R.string.start), ((TextView) c.findViewById(R.id.btStart)).getText().toString());
		// During the 10 paused seconds no tick changes the display.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("2:00", crono.getText().toString());

		c.findViewById(R.id.btStart).performClick();
		// 125 seconds is more than the 120 left, so the countdown reaches its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
		assertEquals(c.getString(R.string.finito), crono.getText().toString());
		// alla fine l'allarme ha fatto vibrare il telefono
		assertEquals(1000, shadowOf((Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	// gradi dell'arco che la ruota disegna
	private static float arco(Cronometri c) {
		// The wheel is drawn onto its own 100x100 canvas, so the measured arc does not depend on
		// layout. Index 0 is the first arc recorded, and ProgressWheel's onDraw draws one arc and
		// a circle.
		ProgressWheel ruota = c.findViewById(R.id.circularProgress1);
		Canvas tela = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		ruota.draw(tela);
		return shadowOf(tela).getDrawnArc(0).sweepAngle;
	}
}
