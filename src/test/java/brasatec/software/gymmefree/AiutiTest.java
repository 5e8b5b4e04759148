/*
 * Checks the help dialog on a first visit to the workout list. The test takes the list's intent
 * from the start screen, opens the list and checks the dialog's title and text. It then ticks the
 * box that turns help off and closes the dialog. Finally it opens the list again and checks that
 * no new dialog appears.
 */
package brasatec.software.gymmefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.allenamenti.AllenamentiLista;

@RunWith(RobolectricTestRunner.class)
public class AiutiTest {

	/** La prima apertura della lista allenamenti mostra l'aiuto; spuntare la sua casella spegne gli aiuti. */
	@Test
	public void aiutoDellaSchermataEDisattivazione() {
		MascheraAvvio avvio = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		// Setup may already have started other screens, so the queue is cleared before reading the
		// intent for the list.
		shadowOf(avvio).clearNextStartedActivities();
		avvio.openWoAllenamenti(null);
		Intent lista = shadowOf(avvio).getNextStartedActivity();
		Robolectric.buildActivity(AllenamentiLista.class, lista).setup();
		Dialog aiuto = ShadowDialog.getLatestDialog();
		assertTrue(aiuto.isShowing());
		assertEquals(avvio.getString(R.string.help_cose_da_sapere), shadowOf(aiuto).getTitle());
		assertEquals(avvio.getString(R.string.AllenamentiLista), ((TextView) aiuto.findViewById(R.id.tvTestoHelp)).getText().toString());
		CheckBox casella = aiuto.findViewById(R.id.cbRimuoviHelp);
		casella.performClick();
		// The default here is true, so a key that was never written fails the test. The flag must
		// be written on the click itself, before the dialog closes.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(avvio).getBoolean("FLG_HELP", true));
		aiuto.findViewById(R.id.llSalva).performClick();
		assertFalse(aiuto.isShowing());

		// If the second list showed help, the latest dialog would be a new one. Getting the old
		// one back means no dialog was shown.
		Robolectric.buildActivity(AllenamentiLista.class, lista).setup();
		assertEquals(aiuto, ShadowDialog.getLatestDialog());
	}
}
