package brasatec.software.gymmefree.preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import brasatec.software.gymmefree.R;

/**
 * Impostazioni delle misure corporee: una casella per misura, letta da Opzioni.mis_*.
 */
public class PreferencesMisure extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// opzioni
		Opzioni opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		// carica il file delle preferenze
		addPreferencesFromResource(R.xml.preferences_misure);
	}
}
