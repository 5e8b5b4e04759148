/*
 * Settings screen for exercise-run options. It loads the preference layout from XML, keeps a
 * reference to each preference it relabels, and writes each summary or title from the stored value
 * so the current state shows without opening the entry. onResume builds every label from the
 * default shared preferences and then registers this activity as a change listener.
 * onSharedPreferenceChanged rebuilds only the label whose key changed. onPause removes the
 * listener, so labels are only updated live while the screen is in the foreground.
 */
package brasatec.software.gymmefree.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;

public class PreferencesEsecAll extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Built in onCreate and used there only to choose the screen orientation.
	 */
	private Opzioni opzioni;
	
	/**
	 * Handles to preferences declared in R.xml.preferences_esecall. They are null until onCreate
	 * has run, and stay null for any key the XML lacks.
	 */
	private CheckBoxPreference notaDiarioAuto;
	private CheckBoxPreference richiestaPeso;
	private CheckBoxPreference avanzamentoAuto;
	private CheckBoxPreference editEsecPulsanti;
	private CheckBoxPreference worktimeAutomatico;
	private ListPreference anticipoAllarme;
	private CheckBoxPreference vibrazione;
	private ListPreference umPeso;
	private ListPreference umLunghezza;
	private CheckBoxPreference apriDiario;
	private CheckBoxPreference avvisoTimeLimit;
	private ListPreference restMinore;
	private ListPreference restMaggiore;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Orientation is requested before the preferences are inflated, using the value Opzioni
		// reads for this activity.
		opzioni = new Opzioni(this);    	
    	setRequestedOrientation(opzioni.orientamentoLayoutParametro());
    	
    		    	
    	// The XML must be loaded before the lookups below, or findPreference finds nothing. Each
    	// cast must match the element type in the XML, or a ClassCastException is thrown here.
    	addPreferencesFromResource(R.xml.preferences_esecall);
    	notaDiarioAuto = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_NOTADIARIO_key));
    	richiestaPeso = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_FLG_PESO_AUTO_key));
    	avanzamentoAuto = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_AVAUTO_key));
    	editEsecPulsanti = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_INS_DIRETTO_key));
    	worktimeAutomatico = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_WT_AUTO_key));
    	anticipoAllarme = (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_TMP_ALARM_key));
    	vibrazione = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_VIBRAZIONE_key));
    	umPeso = (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_UM_PESO_key));
    	umLunghezza = (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_UM_LUNG_key));
    	apriDiario = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_APRI_DIARIO_key));
    	avvisoTimeLimit = (CheckBoxPreference) getPreferenceScreen().findPreference(getString(R.string.pref_TIME_LIMIT_key));
    	restMinore = (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_REST_MINORE_key));
    	restMaggiore = (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_REST_MAGGIORE_key));
    		    	
    	
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String chiave) {
		
		if (chiave.equals(getString(R.string.pref_NOTADIARIO_key))) {
			
			// Toggle labels are the fixed summary text plus the state word, e.g. the summary
			// followed by " (" + enabled text + ")".
			Boolean si = sharedPreferences.getBoolean(chiave, false);
			if (si) {
				notaDiarioAuto.setSummary(getString(R.string.pref_NOTADIARIO_summary) + " (" 
			+ getString(R.string.abilitato) + ")");}
						
			else {
				notaDiarioAuto.setSummary(getString(R.string.pref_NOTADIARIO_summary) + " (" 
						+ getString(R.string.disabilitato) + ")");
			}
		
		}
		
		if (chiave.equals(getString(R.string.pref_FLG_PESO_AUTO_key))) {
			
			Boolean si = sharedPreferences.getBoolean(chiave, false);
			if (si) {
				richiestaPeso.setSummary(getString(R.string.pref_FLG_PESO_AUTO_summary) + " (" 
			+ getString(R.string.abilitato) + ")");}
						
			else {
				richiestaPeso.setSummary(getString(R.string.pref_FLG_PESO_AUTO_summary) + " (" 
						+ getString(R.string.disabilitato) + ")");
			}
		
		}
		
		if (chiave.equals(getString(R.string.pref_AVAUTO_key))) {
			
			Boolean si = sharedPreferences.getBoolean(chiave, false);
			if (si) {
				avanzamentoAuto.setSummary(getString(R.string.pref_AVAUTO_summary) + " (" 
			+ getString(R.string.abilitato) + ")");}
						
			else {
				avanzamentoAuto.setSummary(getString(R.string.pref_AVAUTO_summary) + " (" 
						+ getString(R.string.disabilitato) + ")");
			}
		
		}
		
		if (chiave.equals(getString(R.string.pref_INS_DIRETTO_key))) {
			
			Boolean si = sharedPreferences.getBoolean(chiave, false);
			if (si) {
				// Unlike the other toggles, this one and WT_AUTO replace the whole summary with a
				// different string for each state instead of appending a state word.
				editEsecPulsanti.setSummary(getString(R.string.pref_INS_DIRETTO_summary));}
						
			else {
				editEsecPulsanti.setSummary(getString(R.string.pref_INS_DIRETTO_no));
			}
		
		}
		
		if (chiave.equals(getString(R.string.pref_WT_AUTO_key))) {
			
			Boolean si = sharedPreferences.getBoolean(chiave, false);
			if (si) {
				worktimeAutomatico.setSummary(getString(R.string.pref_WT_AUTO_summary));}
						
			else {
				worktimeAutomatico.setSummary(getString(R.string.pref_WT_AUTO_no));
			}
		
		}
		
			
		if (chiave.equals(getString(R.string.pref_TMP_ALARM_key))) {
			// The stored string is shown raw with " sec" appended. A missing value gives an empty
			// number, i.e. " ( sec)".
			anticipoAllarme.setSummary(getString(R.string.pref_TMP_ALARM_summary)
					+ " (" + sharedPreferences.getString(chiave, "") + " sec)");
		}
	
		if (chiave.equals(getString(R.string.pref_VIBRAZIONE_key))) {
				
			// The vibration toggle is the only boolean that falls back to true when unset, the
			// same default used in onResume.
			Boolean si = sharedPreferences.getBoolean(chiave, true);
			if (si) {
				vibrazione.setSummary(getString(R.string.pref_VIBRAZIONE_summary) + " (" 
			+ getString(R.string.abilitato) + ")");}
						
			else {
				vibrazione.setSummary(getString(R.string.pref_VIBRAZIONE_summary) + " (" 
						+ getString(R.string.disabilitato) + ")");
			}
		
		}
		
		if (chiave.equals(getString(R.string.pref_UM_PESO_key))) {
			// The unit preferences put the chosen value in the title rather than the summary, e.g.
			// "title (kg)" if the stored entry is "kg".
			umPeso.setTitle(getString(R.string.pref_UM_PESO_title) + " (" + sharedPreferences.getString(chiave, "") + ")");
		}
		
		if (chiave.equals(getString(R.string.pref_UM_LUNG_key))) {
			umLunghezza.setTitle(getString(R.string.pref_UM_LUNG_title) + " (" + sharedPreferences.getString(chiave, "") + ")");
		}
		
		if (chiave.equals(getString(R.string.pref_APRI_DIARIO_key))) {
			
			Boolean si = sharedPreferences.getBoolean(chiave, false);
			if (si) {
				apriDiario.setSummary(getString(R.string.pref_APRI_DIARIO_summary) + " (" 
			+ getString(R.string.abilitato) + ")");}
						
			else {
				apriDiario.setSummary(getString(R.string.pref_APRI_DIARIO_summary) + " (" 
						+ getString(R.string.disabilitato) + ")");
			}
		}
		
		if (chiave.equals(getString(R.string.pref_TIME_LIMIT_key))) {
			
			Boolean si = sharedPreferences.getBoolean(chiave, false);
			if (si) {
				avvisoTimeLimit.setSummary(getString(R.string.pref_TIME_LIMIT_summary) + " (" 
			+ getString(R.string.abilitato) + ")");}
						
			else {
				avvisoTimeLimit.setSummary(getString(R.string.pref_TIME_LIMIT_summary) + " (" 
						+ getString(R.string.disabilitato) + ")");
			}
		}
		
		if (chiave.equals(getString(R.string.pref_REST_MINORE_key))) {
			
			// The stored list value is a string and is parsed to an int. The fallback is "15" if
			// the key is unset. Integer.parseInt throws NumberFormatException if the stored text
			// is not a whole number.
			int secondi = Integer.parseInt(sharedPreferences.getString(chiave,"15"));
						
			// The count picks the plural form of R.plurals.secondi, and the same number is passed
			// as the format argument. For a stored "15", the "other" form is formatted with 15.
			String sec = getResources().getQuantityString(R.plurals.secondi, secondi, Integer.parseInt(sharedPreferences.getString(chiave, "15")));			
						
			// The summary is only the parenthesised duration, with no descriptive text in front.
			restMinore.setSummary(" (" + sec + ")");
		}
		
		
		if (chiave.equals(getString(R.string.pref_REST_MAGGIORE_key))) {
			
			// Same as the shorter rest, but the fallback when unset is "30".
			int secondi = Integer.parseInt(sharedPreferences.getString(chiave,"30"));
					
			String sec = getResources().getQuantityString(R.plurals.secondi, secondi, Integer.parseInt(sharedPreferences.getString(chiave, "30")));			
						
			restMaggiore.setSummary(" (" + sec + ")");
		}
		
				
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		Boolean si = preferences.getBoolean(getString(R.string.pref_NOTADIARIO_key), false);
		if (si) {
			notaDiarioAuto.setSummary(getString(R.string.pref_NOTADIARIO_summary) + " (" 
		+ getString(R.string.abilitato) + ")");}
					
		else {
			notaDiarioAuto.setSummary(getString(R.string.pref_NOTADIARIO_summary) + " (" 
					+ getString(R.string.disabilitato) + ")");
		}
		
		si = preferences.getBoolean(getString(R.string.pref_AVAUTO_key), false);
		if (si) {
			avanzamentoAuto.setSummary(getString(R.string.pref_AVAUTO_summary) + " (" 
		+ getString(R.string.abilitato) + ")");}
					
		else {
			avanzamentoAuto.setSummary(getString(R.string.pref_AVAUTO_summary) + " (" 
					+ getString(R.string.disabilitato) + ")");
		}
		
		si = preferences.getBoolean(getString(R.string.pref_INS_DIRETTO_key), false);
		if (si) {
			editEsecPulsanti.setSummary(getString(R.string.pref_INS_DIRETTO_summary));}
					
		else {
			editEsecPulsanti.setSummary(getString(R.string.pref_INS_DIRETTO_no));
		}
		
		si = preferences.getBoolean(getString(R.string.pref_WT_AUTO_key), false);
		if (si) {
			worktimeAutomatico.setSummary(getString(R.string.pref_WT_AUTO_summary));}
					
		else {
			worktimeAutomatico.setSummary(getString(R.string.pref_WT_AUTO_no));
		}
		
		si = preferences.getBoolean(getString(R.string.pref_FLG_PESO_AUTO_key), false);
		if (si) {
			richiestaPeso.setSummary(getString(R.string.pref_FLG_PESO_AUTO_summary) + " (" 
		+ getString(R.string.abilitato) + ")");}
					
		else {
			richiestaPeso.setSummary(getString(R.string.pref_FLG_PESO_AUTO_summary) + " (" 
					+ getString(R.string.disabilitato) + ")");
		}
		
		// With no stored alarm value this shows " ( sec)", as the listener does.
		anticipoAllarme.setSummary(getString(R.string.pref_TMP_ALARM_summary)
					+ " (" + preferences.getString(getString(R.string.pref_TMP_ALARM_key), "") + " sec)");
		
		si = preferences.getBoolean(getString(R.string.pref_VIBRAZIONE_key), true);
		if (si) {
			vibrazione.setSummary(getString(R.string.pref_VIBRAZIONE_summary) + " (" 
		+ getString(R.string.abilitato) + ")");}
					
		else {
			vibrazione.setSummary(getString(R.string.pref_VIBRAZIONE_summary) + " (" 
					+ getString(R.string.disabilitato) + ")");
		}
		
		umPeso.setTitle(getString(R.string.pref_UM_PESO_title) + " (" 
		+ preferences.getString(getString(R.string.pref_UM_PESO_key), "") + ")");
		
		umLunghezza.setTitle(getString(R.string.pref_UM_LUNG_title) + " (" 
		+ preferences.getString(getString(R.string.pref_UM_LUNG_key), "") + ")");
		
		si = preferences.getBoolean(getString(R.string.pref_APRI_DIARIO_key), false);
		if (si) {
			apriDiario.setSummary(getString(R.string.pref_APRI_DIARIO_summary) + " (" 
		+ getString(R.string.abilitato) + ")");}
					
		else {
			apriDiario.setSummary(getString(R.string.pref_APRI_DIARIO_summary) + " (" 
					+ getString(R.string.disabilitato) + ")");
		}
		
		si = preferences.getBoolean(getString(R.string.pref_TIME_LIMIT_key), false);
		if (si) {
			avvisoTimeLimit.setSummary(getString(R.string.pref_TIME_LIMIT_summary) + " (" 
		+ getString(R.string.abilitato) + ")");}
					
		else {
			avvisoTimeLimit.setSummary(getString(R.string.pref_TIME_LIMIT_summary) + " (" 
					+ getString(R.string.disabilitato) + ")");
		}
		
		// Parses the same key twice, once to choose the plural form and once for the format
		// argument. Both use the default "15".
		int secondi = Integer.parseInt(preferences.getString(getString(R.string.pref_REST_MINORE_key), "15"));
		
		String sec = getResources().getQuantityString(R.plurals.secondi, secondi, Integer.parseInt(preferences.getString(getString(R.string.pref_REST_MINORE_key), "15")));			
					
		restMinore.setSummary(" (" + sec + ")");
		
		// A separate variable holds the longer rest, whose default is "30".
		int secondi2 = Integer.parseInt(preferences.getString(getString(R.string.pref_REST_MAGGIORE_key), "30"));
		
		String sec2 = getResources().getQuantityString(R.plurals.secondi, secondi2, Integer.parseInt(preferences.getString(getString(R.string.pref_REST_MAGGIORE_key), "30")));			
					
		restMaggiore.setSummary(" (" + sec2 + ")");
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Registering happens after the labels are set, so every later change passes through
		// onSharedPreferenceChanged.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}
		

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Matches the register call in onResume. Without it, changes would keep calling back into
		// an activity that is not visible.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

}
