/*
 * Builds the main settings screen from XML and wires several entries to sub-screens (database
 * backup, workout execution, timers, body measures, performance) through intents that start those
 * activities when tapped. It keeps the summaries and titles in step with the stored values.
 * onResume fills them all from the default SharedPreferences and then registers this class as a
 * listener. onSharedPreferenceChanged updates only the entry whose key changed, and onPause
 * unregisters the listener. The licence check hides the PT mode option behind a notice, and the
 * alarm sound picker's ringtone type follows the volume setting.
 */
package brasatec.software.gymmefree.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;

public class Preferences extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private CheckBoxPreference noStandby;
	private CheckBoxPreference attivaAiuti;
	private CheckBoxPreference ptMode;
	private ListPreference orientamentoSchermo;
	private ListPreference dimensionePulsanti;
	/**
	 * Queried in onCreate, onSharedPreferenceChanged and onResume to decide whether PT mode can be
	 * used.
	 */
	private Licenza licenza = new Licenza();
	private Preference backup;
	private Preference linkManualePdf;
	private Opzioni opzioni;
	private Preference cronometri;
	private Preference esecuzioneAllenamento;
	private Preference performance;
	private Preference misure;
	private ListPreference volume;
	private RingtonePreference suonoAllarme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// opzioni
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		// carica il file delle preferenze
		addPreferencesFromResource(R.xml.preferences);

		// Entries are looked up by their key string resources, and each cast assumes the XML
		// declares the preference with that type.
		noStandby = (CheckBoxPreference) getPreferenceScreen()
				.findPreference(getString(R.string.pref_FLG_NOSTANDBY_key));

		attivaAiuti = (CheckBoxPreference) getPreferenceScreen()
				.findPreference(getString(R.string.pref_FLG_HELP_key));

		ptMode = (CheckBoxPreference) getPreferenceScreen().findPreference(
				getString(R.string.pref_PTMODE_key));

		orientamentoSchermo = (ListPreference) getPreferenceScreen()
				.findPreference(getString(R.string.pref_ORIENTAMENTO_key));

		dimensionePulsanti = (ListPreference) getPreferenceScreen()
				.findPreference(getString(R.string.pref_DIM_PULSANTI_key));

		// backup e restore database
		backup = getPreferenceScreen().findPreference(
				getString(R.string.pref_BACKUP_key));
		// setIntent makes a tap on the entry start this activity, with no click handler needed.
		Intent intentBackup = new Intent(this, PreferencesDb.class);
		backup.setIntent(intentBackup);

		// link al manuale dell'utente
		linkManualePdf = getPreferenceScreen().findPreference(
				getString(R.string.pref_MANUALE_PDF_key));
		// nasconde il link al manuale dell'utente
		getPreferenceScreen().removePreference(linkManualePdf);
		// The link is removed from the screen before this branch and again in onResume, so it is
		// not shown in either case. The Italian branch only enables it and gives it a view intent.
		if (opzioni.italiano(Preferences.this)) {
			linkManualePdf.setEnabled(true);
			String url = "https://gymapp.example/faqs/Manuale.pdf?attredirects=0&d=1";
			Intent link = new Intent(Intent.ACTION_VIEW);
			link.setData(Uri.parse(url));
			linkManualePdf.setIntent(link);
		}else{
			getPreferenceScreen().removePreference(linkManualePdf);
			linkManualePdf.setEnabled(false);
		}

		// esecuzione allenamento
		esecuzioneAllenamento = getPreferenceScreen()
				.findPreference(getString(R.string.pref_ESECALL_key));
		Intent intentEsecAll = new Intent(this, PreferencesEsecAll.class);
		esecuzioneAllenamento.setIntent(intentEsecAll);

		// comportamenti cronometri
		cronometri = getPreferenceScreen().findPreference(
				getString(R.string.pref_CRONOLIBERI_key));
		Intent intentCrono = new Intent(this, PreferencesCrono.class);
		cronometri.setIntent(intentCrono);

		// volume recupero
		volume = (ListPreference) getPreferenceScreen().findPreference(
				getString(R.string.pref_VOLUME_key));
		// suono allarme recupero
		suonoAllarme = (RingtonePreference) getPreferenceScreen()
				.findPreference(getString(R.string.pref_ALARM_SOUND_key));
		// Three separate checks, at most one of which can match; any other value leaves the
		// ringtone type declared in the XML.
		if (opzioni.volumeAllarme().equals("NOTIFICHE"))
			suonoAllarme.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
		if (opzioni.volumeAllarme().equals("ALLARMI"))
			suonoAllarme.setRingtoneType(RingtoneManager.TYPE_ALARM);
		if (opzioni.volumeAllarme().equals("CHIAMATE"))
			suonoAllarme.setRingtoneType(RingtoneManager.TYPE_RINGTONE);

		// Misure corporee
		misure = getPreferenceScreen().findPreference(
				getString(R.string.pref_MISURE_key));
		Intent intentMisure = new Intent(this, PreferencesMisure.class);
		misure.setIntent(intentMisure);

		// Performance
		performance = getPreferenceScreen().findPreference(
				getString(R.string.pref_PERFORMANCE_key));
		Intent intentPerformance = new Intent(this,
				PreferencesPerformance.class);
		performance.setIntent(intentPerformance);

		// se versione Free
		if (licenza.getGYMME_FREE()) {
			// In the free version the option shows a pro-only notice and cannot be tapped, so its
			// stored value cannot be toggled from here.
			ptMode.setSummary(getString(R.string.licenza_funzione_dispo_in_pro));
			ptMode.setSelectable(false);
		}

	}

	/**
	 * Called only between onResume and onPause while the listener is registered. Each block tests
	 * the key, so one change refreshes only its own entry.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// FLG_NOSTANDBY
		if (key.equals(getString(R.string.pref_FLG_NOSTANDBY_key))) {
			// For example, true gives the NOSTANDBY summary followed by " (" and the "abilitato"
			// string and ")".
			noStandby.setSummary((sharedPreferences.getBoolean(key, false)) ? getString(R.string.pref_FLG_NOSTANDBY_summary)
					+ " ("
					+ getString(R.string.abilitato)
					+ ")"
					: getString(R.string.pref_FLG_NOSTANDBY_summary)
							+ " ("
							+ getString(R.string.disabilitato)
							+ ")");
		}

		// FLG_HELP
		if (key.equals(getString(R.string.pref_FLG_HELP_key))) {
			// The help flag is shown in the title, as " (si)" or " (no)", rather than in the
			// summary.
			attivaAiuti.setTitle((sharedPreferences.getBoolean(key, false)) ? getString(R.string.pref_FLG_HELP_title)
					+ " (" + getString(R.string.si) + ")"
					: getString(R.string.pref_FLG_HELP_title) + " ("
							+ getString(R.string.no) + ")");
		}

		// PTMODE
		if (key.equals(getString(R.string.pref_PTMODE_key))) {
			// In the free version the summary is always replaced by the pro-only notice, whatever
			// value was stored.
			if (!licenza.getGYMME_FREE()) {
				ptMode.setSummary((sharedPreferences.getBoolean(key, false)) ? getString(R.string.pref_PTMODE_summary)
						+ " ("
						+ getString(R.string.abilitato)
						+ ")"
						: getString(R.string.pref_PTMODE_summary)
								+ " ("
								+ getString(R.string.disabilitato)
								+ ")");

			} else {
				ptMode.setSummary(getString(R.string.licenza_funzione_dispo_in_pro));
			}

		}

		// ORIENTAMENTO SCHERMO
		if (key.equals(getString(R.string.pref_ORIENTAMENTO_key))) {
			// Any value other than "VERTICALE", including the empty default, is shown as
			// horizontal.
			if (sharedPreferences.getString(key, "").equals("VERTICALE"))
				orientamentoSchermo.setSummary("("
						+ getString(R.string.ORIENTAMENTO_Verticale) + ")");
			else
				orientamentoSchermo
						.setSummary("("
								+ getString(R.string.ORIENTAMENTO_Orizzontale)
								+ ")");

		}

		// DIM PULSANTI
		if (key.equals(getString(R.string.pref_DIM_PULSANTI_key))) {
			// Any value other than "NORMALI", including the empty default, is shown as large.
			if (sharedPreferences.getString(key, "").equals("NORMALI"))
				dimensionePulsanti.setSummary("("
						+ getString(R.string.DIM_PULSANTI_Normali) + ")");
			else
				dimensionePulsanti.setSummary("("
						+ getString(R.string.DIM_PULSANTI_Grandi) + ")");

		}

		// Volume
		if (key.equals(getString(R.string.pref_VOLUME_key))) {
			// The label is taken by position from the VOLUME array: "NOTIFICHE" is index 0,
			// "ALLARMI" 1 and "CHIAMATE" 2. The ringtone type changes with it, so the sound picker
			// lists sounds of the matching kind.
			if (sharedPreferences.getString(key, "").equals("NOTIFICHE")) {
				volume.setSummary("("
						+ getResources().getStringArray(R.array.VOLUME)[0] + ")");
				suonoAllarme
						.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
			}
			if (sharedPreferences.getString(key, "").equals("ALLARMI")) {
				volume.setSummary("("
						+ getResources().getStringArray(R.array.VOLUME)[1] + ")");
				suonoAllarme.setRingtoneType(RingtoneManager.TYPE_ALARM);
			}
			if (sharedPreferences.getString(key, "").equals("CHIAMATE")) {
				volume.setSummary("("
						+ getResources().getStringArray(R.array.VOLUME)[2] + ")");
				suonoAllarme.setRingtoneType(RingtoneManager.TYPE_RINGTONE);
			}
		}

	}

	/**
	 * Refreshes every entry from storage, because changes made while the listener was unregistered
	 * were never delivered. The listener is registered only at the end, so this refresh does not
	 * depend on callbacks.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// aggiorna i sommari
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		noStandby.setSummary((sharedPreferences.getBoolean(
				getString(R.string.pref_FLG_NOSTANDBY_key), false)) ? getString(R.string.pref_FLG_NOSTANDBY_summary)
				+ " (" + getString(R.string.abilitato) + ")"
				: getString(R.string.pref_FLG_NOSTANDBY_summary) + " ("
						+ getString(R.string.disabilitato) + ")");
		noStandby.setChecked(sharedPreferences.getBoolean(
				getString(R.string.pref_FLG_NOSTANDBY_key), false));
		attivaAiuti.setTitle((sharedPreferences.getBoolean(
				getString(R.string.pref_FLG_HELP_key), false)) ? getString(R.string.pref_FLG_HELP_title)
				+ " (" + getString(R.string.si) + ")"
				: getString(R.string.pref_FLG_HELP_title) + " ("
						+ getString(R.string.no) + ")");

		attivaAiuti.setChecked(sharedPreferences.getBoolean(
				getString(R.string.pref_FLG_HELP_key), false));
		// The free version shows the base summary plus the pro-only notice, and the checkbox state
		// is not synced.
		if (licenza.getGYMME_FREE()) {
			ptMode.setSummary(getString(R.string.pref_PTMODE_summary) + " "
					+ getString(R.string.licenza_funzione_dispo_in_pro));
		} else {
			ptMode.setSummary((sharedPreferences.getBoolean(
					getString(R.string.pref_PTMODE_key), false)) ? getString(R.string.pref_PTMODE_summary)
					+ " (" + getString(R.string.abilitato) + ")"
					: getString(R.string.pref_PTMODE_summary) + " ("
							+ getString(R.string.disabilitato) + ")");

			ptMode.setChecked(sharedPreferences.getBoolean(
					getString(R.string.pref_PTMODE_key), false));
		}
		// ORIENTAMENTO SCHERMO
		if (sharedPreferences.getString(
				getString(R.string.pref_ORIENTAMENTO_key), "").equals(
				"VERTICALE"))
			orientamentoSchermo.setSummary("("
					+ getString(R.string.ORIENTAMENTO_Verticale) + ")");
		else
			orientamentoSchermo.setSummary("("
					+ getString(R.string.ORIENTAMENTO_Orizzontale) + ")");

		// DIM PULSANTI
		if (sharedPreferences.getString(
				getString(R.string.pref_DIM_PULSANTI_key), "").equals("NORMALI"))
			dimensionePulsanti.setSummary("("
					+ getString(R.string.DIM_PULSANTI_Normali) + ")");
		else
			dimensionePulsanti.setSummary("("
					+ getString(R.string.DIM_PULSANTI_Grandi) + ")");

		// Volume
		if (sharedPreferences.getString(getString(R.string.pref_VOLUME_key), "")
				.equals("NOTIFICHE")) {
			// The same index mapping into the VOLUME array as in onSharedPreferenceChanged.
			volume.setSummary("("
					+ getResources().getStringArray(R.array.VOLUME)[0] + ")");
			suonoAllarme.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
		}
		if (sharedPreferences.getString(getString(R.string.pref_VOLUME_key), "")
				.equals("ALLARMI")) {
			volume.setSummary("("
					+ getResources().getStringArray(R.array.VOLUME)[1] + ")");
			suonoAllarme.setRingtoneType(RingtoneManager.TYPE_ALARM);
		}
		if (sharedPreferences.getString(getString(R.string.pref_VOLUME_key), "")
				.equals("CHIAMATE")) {
			volume.setSummary("("
					+ getResources().getStringArray(R.array.VOLUME)[2] + ")");
			suonoAllarme.setRingtoneType(RingtoneManager.TYPE_RINGTONE);
		}

		// nasconde il link al manuale
		getPreferenceScreen().removePreference(linkManualePdf);

		// Paired with the unregister call in onPause, so summaries are updated live only while the
		// screen is in the foreground.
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
