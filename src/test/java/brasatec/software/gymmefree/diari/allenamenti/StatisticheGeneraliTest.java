/*
 * Opens the general statistics screen and checks that it shows the licence dialog with the
 * pro-only text while the volume and tvIfm figures stay at "0".
 */
package brasatec.software.gymmefree.diari.allenamenti;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.R;

@RunWith(RobolectricTestRunner.class)
public class StatisticheGeneraliTest {

	/** Versione free: le statistiche mostrano il dialogo pro e restano a zero. */
	@Test
	public void statistiche() {
		// setup runs the full start-up, so the licence dialog is already showing when it is
		// fetched.
		StatisticheGenerali s = Robolectric.buildActivity(StatisticheGenerali.class).setup().get();
		Dialog pro = ShadowDialog.getLatestDialog();
		assertEquals(s.getString(R.string.licenza_funzione_dispo_in_pro), ((TextView) pro.findViewById(R.id.tvTestoLicenza)).getText().toString());
		assertEquals("0", ((TextView) s.findViewById(R.id.tvVolTot)).getText().toString());
		assertEquals("0", ((TextView) s.findViewById(R.id.tvIfm)).getText().toString());
	}
}
