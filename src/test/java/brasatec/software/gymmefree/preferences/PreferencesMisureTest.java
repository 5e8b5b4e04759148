/*
 * Turns off the neck measurement in the measurement preferences, then checks that the measurement
 * charts menu and a new measurement diary entry both hide the neck row and still show the chest
 * row. Both screens are built after the change.
 */
package brasatec.software.gymmefree.preferences;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.View;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.diari.misurazioni.DiarioMisureEdit;
import brasatec.software.gymmefree.grafici.GraficiMisureMenu;

@RunWith(RobolectricTestRunner.class)
public class PreferencesMisureTest {

	/** Tolta la misura del collo, il menu dei grafici e il diario delle misure non la mostrano più. */
	@Test
	public void misuraSpentaSparisceDaGraficiEDiario() {
		Robolectric.buildActivity(MascheraAvvio.class).setup();
		PreferencesMisure p = Robolectric.buildActivity(PreferencesMisure.class).setup().get();
		CheckBoxPreference collo = (CheckBoxPreference) p.findPreference("COLLO");
		// The neck starts checked, so unchecking it is a real change of the stored value.
		assertEquals(true, collo.isChecked());
		// setChecked stores the new value in the shared preferences; the screens built next must
		// reflect it.
		collo.setChecked(false);

		GraficiMisureMenu grafici = Robolectric.buildActivity(GraficiMisureMenu.class).setup().get();
		assertEquals(View.GONE, grafici.findViewById(R.id.llCollo).getVisibility());
		assertEquals(View.VISIBLE, grafici.findViewById(R.id.llPetto).getVisibility());
		// Extras for a new diary entry: id -1, mode NEW, today as a Calendar and user 1.
		Intent nuovo = new Intent(RuntimeEnvironment.getApplication(), DiarioMisureEdit.class).putExtra("idDiarioMisure", -1)
				.putExtra("tipoGestione", "NEW").putExtra("data", Calendar.getInstance()).putExtra("idUtente", 1);
		DiarioMisureEdit diario = Robolectric.buildActivity(DiarioMisureEdit.class, nuovo).setup().get();
		assertEquals(View.GONE, diario.findViewById(R.id.rlCollo).getVisibility());
		assertEquals(View.VISIBLE, diario.findViewById(R.id.rlPetto).getVisibility());
	}
}
