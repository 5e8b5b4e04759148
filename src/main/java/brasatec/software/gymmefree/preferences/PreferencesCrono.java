/*
 * Settings screen for four timer durations, loaded from XML. Each entry's summary shows the stored
 * value in minutes. The summaries are filled in onResume and then kept current by
 * onSharedPreferenceChanged while the listener is registered between onResume and onPause.
 */
package brasatec.software.gymmefree.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;

public class PreferencesCrono extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Opzioni opzioni;
	/**
	 * Looked up once in onCreate and reused by both summary-refresh methods.
	 */
	private ListPreference timer1;
	private ListPreference timer2;
	private ListPreference timer3;
	private ListPreference timer4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// opzioni
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		// carica il file delle preferenze
		addPreferencesFromResource(R.xml.preferences_crono);
		timer1 = (ListPreference) getPreferenceScreen().findPreference(
				getString(R.string.pref_TIMER1_key));
		timer2 = (ListPreference) getPreferenceScreen().findPreference(
				getString(R.string.pref_TIMER2_key));
		timer3 = (ListPreference) getPreferenceScreen().findPreference(
				getString(R.string.pref_TIMER3_key));
		timer4 = (ListPreference) getPreferenceScreen().findPreference(
				getString(R.string.pref_TIMER4_key));

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Only timer 1 prefixes its descriptive summary text; the other timers show just the
		// value, for example "3" gives "(3 min)".
		if (key.equals(getString(R.string.pref_TIMER1_key))) {
			timer1.setSummary(getString(R.string.pref_TIMER1_summary) + " ("
					+ sharedPreferences.getString(key, "") + " min)");
		}
		if (key.equals(getString(R.string.pref_TIMER2_key))) {
			timer2.setSummary("(" + sharedPreferences.getString(key, "")
					+ " min)");
		}
		if (key.equals(getString(R.string.pref_TIMER3_key))) {
			timer3.setSummary("(" + sharedPreferences.getString(key, "")
					+ " min)");
		}
		if (key.equals(getString(R.string.pref_TIMER4_key))) {
			timer4.setSummary("(" + sharedPreferences.getString(key, "")
					+ " min)");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// aggiorna i sommari
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A key that was never stored reads as the empty default and shows as "( min)".
		timer1.setSummary(getString(R.string.pref_TIMER1_summary) + " ("
				+ sharedPreferences.getString(getString(R.string.pref_TIMER1_key), "")
				+ " min)");
		timer2.setSummary("("
				+ sharedPreferences.getString(getString(R.string.pref_TIMER2_key), "")
				+ " min)");
		timer3.setSummary("("
				+ sharedPreferences.getString(getString(R.string.pref_TIMER3_key), "")
				+ " min)");
		timer4.setSummary("("
				+ sharedPreferences.getString(getString(R.string.pref_TIMER4_key), "")
				+ " min)");

		// Registered after the summaries are set and unregistered in onPause, so callbacks arrive
		// only while the screen is visible.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
	}

}
