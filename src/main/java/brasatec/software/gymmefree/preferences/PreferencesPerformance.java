/*
 * Settings screen for performance data. It shows the stored limit in months for maximum values and
 * a clickable entry that starts a recalculation. When the limit changes while the screen is
 * active, the summary is refreshed and a dialog says the performance data must be regenerated. The
 * listener is registered in onResume and removed in onPause.
 */
package brasatec.software.gymmefree.preferences;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.RicalcoloPrestazioni;

public class PreferencesPerformance extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

	private Opzioni opzioni;
	
	private ListPreference limiteMesiMassimale;
	private Preference rigeneraDatiPrestazioni;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		opzioni = new Opzioni(this);    	
    	setRequestedOrientation(opzioni.orientamentoLayoutParametro());
    	
    		    	
    	addPreferencesFromResource(R.xml.preferences_performance);
    	limiteMesiMassimale = (ListPreference) getPreferenceScreen().findPreference(getString(R.string.pref_LIMITA_VALIDITA_key));
    	rigeneraDatiPrestazioni = getPreferenceScreen().findPreference(getString(R.string.pref_RIGPRES_key));
    	
    		    	   	    	
    	// A click starts a new RicalcoloPrestazioni each time with this activity as context.
    	// Returning true marks the click as handled.
    	rigeneraDatiPrestazioni.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				
				RicalcoloPrestazioni ricalcolo = new RicalcoloPrestazioni(PreferencesPerformance.this);
				ricalcolo.execute();
							
				return true;
			}
		});
    	
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String chiave) {
		
		if (chiave.equals(getString(R.string.pref_LIMITA_VALIDITA_key))) {
			
			// The stored value is shown inside parentheses. A missing value shows "()" here, but
			// "(0)" in onResume, because the defaults differ.
			limiteMesiMassimale.setSummary(getString(R.string.pref_LIMITA_VALIDITA_summary) + " (" 
		+ sharedPreferences.getString(chiave, "") + ")");
			
			// Changing the limit only triggers this notice. The recalculation runs only when the
			// regenerate entry is clicked.
			avvisoRigenera();
		
		}
	
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		limiteMesiMassimale.setSummary(getString(R.string.pref_LIMITA_VALIDITA_summary) + " (" 
				+ preferences.getString(getString(R.string.pref_LIMITA_VALIDITA_key), "0") + ")");
					
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	/**
	 * The dialog can be dismissed with OK or cancelled, and it has no other action. Neither choice
	 * starts a recalculation.
	 */
	private void avvisoRigenera() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.devi_rigenerare_prestazioni))
		       .setTitle(R.string.help)
		       .setIcon(android.R.drawable.ic_menu_help)
		       .setCancelable(true)
		       .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.dismiss();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
						
	}

}
