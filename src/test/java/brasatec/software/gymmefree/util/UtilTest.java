/*
 * Drives the start screen under Robolectric to check that sending a screenshot opens a chooser
 * around a JPEG send intent whose file is actually written to disk.
 */
package brasatec.software.gymmefree.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/** "Invia screenshot" dal menu di una schermata: un JPEG in Gymme/SCREEN_SHOTS e la scelta dell'app. */
	@Test
	public void screenshotDalMenuDiUnaSchermata() {
		MascheraAvvio c = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		// Activities started during setup are dropped, so the next started activity is the one the
		// menu click triggers.
		shadowOf(c).clearNextStartedActivities();
		shadowOf(c).clickMenuItem(R.id.invia_screenshot);
		Intent scelta = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		Intent invio = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", invio.getType());
		// The stream URI's path is used as a file path, so the folder and size checks below look
		// at the real file on disk.
		File jpeg = new File(((Uri) invio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Gymme/SCREEN_SHOTS"), jpeg.getParentFile());
		assertTrue(jpeg.length() > 0);
	}
}
