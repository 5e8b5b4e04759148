/*
 * Checks that in this edition the manual diary menu item opens the pro dialog, and that its pro
 * panel starts an ACTION_VIEW intent for the store page in STORE.
 */
package brasatec.software.gymmefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenzaTest {

	private static final String STORE = "market://details?id=brasatec.software.gymme";

	/** Il dialogo pro apre la pagina dello store. */
	@Test
	public void dialogoProApreLoStore() {
		MascheraAvvio avvio = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		// Clears whatever the start screen launched during setup, so the next started activity is
		// the one from the pro panel.
		shadowOf(avvio).clearNextStartedActivities();
		shadowOf(avvio).clickMenuItem(R.id.nuovo_diario_manuale);
		ShadowDialog.getLatestDialog().findViewById(R.id.rlGymmePro).performClick();
		Intent store = shadowOf(avvio).getNextStartedActivity();
		// Action and data are compared as one string, so a failure shows both.
		assertEquals(Intent.ACTION_VIEW + " " + STORE, store.getAction() + " " + store.getDataString());
	}
}
