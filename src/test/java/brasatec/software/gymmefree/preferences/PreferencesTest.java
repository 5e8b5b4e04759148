/*
 * Opens the general preferences from the start screen, checks a checkbox summary and the locked PT
 * mode item, and checks that five items open their screens. It then sets a timer length and a
 * weight unit in their screens and checks that the stopwatch screen and Opzioni read them back.
 */
package brasatec.software.gymmefree.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brasatec.software.gymmefree.Cronometri;
import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * Le opzioni generali aggiornano il loro sommario, le voci aprono le schermate; nei cronometri e
	 * nell'esecuzione un valore scelto arriva a chi lo legge.
	 */
	@Test
	public void opzioniGeneraliEVoci() {
		MascheraAvvio avvio = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		// Drops the intents started while the start screen was set up, so the next started one
		// comes from openPreferences.
		shadowOf(avvio).clearNextStartedActivities();
		avvio.openPreferences(null);
		Preferences p = Robolectric.buildActivity(Preferences.class, shadowOf(avvio).getNextStartedActivity()).setup().get();
		CheckBoxPreference standby = (CheckBoxPreference) p.findPreference("FLG_NOSTANDBY");
		standby.setChecked(true);
		// Once checked, the summary must end with the enabled label in parentheses.
		assertTrue(standby.getSummary().toString().endsWith("(" + p.getString(R.string.abilitato) + ")"));
		// In this version the PT mode item cannot be selected.
		assertEquals(false, p.findPreference("PTMODE").isSelectable());
		String[] voci = { "CRONOLIBERI", "ESECALL", "PERFORMANCE", "MISURE", "BACKUP" };
		String[] schermate = { "PreferencesCrono", "PreferencesEsecAll", "PreferencesPerformance", "PreferencesMisure", "PreferencesDb" };
		// voci and schermate are parallel arrays: the i-th key must open the i-th class of the
		// preferences package.
		for (int i = 0; i < voci.length; i++) {
			p.findPreference(voci[i]).performClick(p.getPreferenceScreen());
			assertEquals(Preferences.class.getPackage().getName() + "." + schermate[i],
					shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		}

		PreferencesCrono crono = Robolectric.buildActivity(PreferencesCrono.class).setup().get();
		((ListPreference) crono.findPreference("TIMER1")).setValue("1.5");
		// The chosen minutes are appended to the summary.
		assertEquals(crono.getString(R.string.pref_TIMER1_summary) + " (1.5 min)", crono.findPreference("TIMER1").getSummary());
		Cronometri c = Robolectric.buildActivity(Cronometri.class).setup().get();
		// 1.5 minutes is 90 seconds, shown as 01:30 on the first stopwatch button.
		assertEquals("01:30", ((TextView) c.findViewById(R.id.btCrono1)).getText().toString());

		PreferenceActivity esec = Robolectric.buildActivity(PreferencesEsecAll.class).setup().get();
		((ListPreference) esec.findPreference("UM_PESO")).setValue("lbs");
		// The chosen unit is appended to the title, and Opzioni.umPeso must return it.
		assertEquals(esec.getString(R.string.pref_UM_PESO_title) + " (lbs)", esec.findPreference("UM_PESO").getTitle());
		assertEquals("lbs", new Opzioni(esec).umPeso());
	}
}
