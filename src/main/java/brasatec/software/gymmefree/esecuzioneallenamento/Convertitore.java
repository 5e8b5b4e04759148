/*
 * Screen that converts a weight between kilograms and pounds. Each of the two fields converts into
 * the other when the keyboard's Next or Done action is pressed. The conversion factors, the
 * database handles, the options object and fontIcone come from the GymmeActivity superclass. The
 * options menu opens the workout-execution preferences or shares a screenshot of the screen.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Locale;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.PreferencesEsecAll;
import brasatec.software.gymmefree.util.Util;

public class Convertitore extends GymmeActivity{

	private TextView tvIconaSfondo;
	
	private TextView tvPesoLbs;
	private TextView tvPesoKg;	
	
	// ======================================================================================
	// Ciclo di vita
	// ======================================================================================
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.convertitore_kg_lbs);

		init();
	}
	
	
	/**
	 * Inizializzazione
	 */
	private void init() {
		
		// schermata is an inherited field, and the screenshot menu action uses it too.
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));		

		setTitle(getString(R.string.conversione_lbs_kg_titolo));
		
		tvIconaSfondo = (TextView) findViewById(R.id.tvIconaSfondo);
		tvIconaSfondo.setTypeface(fontIcone);
		
		tvPesoLbs = (TextView) findViewById(R.id.tvPesoLbs);
		tvPesoKg = (TextView) findViewById(R.id.tvPesoKg);
		
		tvPesoKg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// IME_MASK_ACTION strips flag bits so that only the action code is compared.
				int result = actionId & EditorInfo.IME_MASK_ACTION;
				
				Double d;				
				
				switch(result) {
					// Next and Done do the same conversion. Any other action leaves both fields
					// unchanged.
					case EditorInfo.IME_ACTION_NEXT:
						
						// An empty field is skipped so parseDouble is not called on "".
						if (!tvPesoKg.getText().toString().equals("")){
							try {
								d = Double.parseDouble(tvPesoKg.getText().toString());
								d = opzioni.convertiInLbDaKg(d);
								
								// Locale.ENGLISH forces a dot, so the result can be parsed back by
								// parseDouble if converted again. For example, 22.046 is shown as
								// "22.0".
								tvPesoLbs.setText(String.format(Locale.ENGLISH,"%.1f",d ));
							} catch (NumberFormatException e) {
								// Incomplete input such as "." or "-" is left unconverted.
							}
						}
	
						break;
						
					case EditorInfo.IME_ACTION_DONE:
						
						if (!tvPesoKg.getText().toString().equals("")){
							try {
								d = Double.parseDouble(tvPesoKg.getText().toString());
								d = opzioni.convertiInLbDaKg(d);
								
								tvPesoLbs.setText(String.format(Locale.ENGLISH,"%.1f",d ));
							} catch (NumberFormatException e) {
								// Incomplete input such as "." or "-" is left unconverted.
							}
						}

						break;
					
					default:
						break;
				}
				
		        // Returning false leaves the key event unconsumed, so the editor's default
		        // handling of Next or Done still runs.
		        return false;
		   }

		});	
		
		// Mirror of the kilogram listener in the pound-to-kilogram direction, writing into
		// tvPesoKg.
		tvPesoLbs.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				int result = actionId & EditorInfo.IME_MASK_ACTION;
				
				Double d;
				
				switch(result) {
					case EditorInfo.IME_ACTION_NEXT:
						
						if (!tvPesoLbs.getText().toString().equals("")){
							try {
								d = Double.parseDouble(tvPesoLbs.getText().toString());
								d = opzioni.convertiInKgDaLb(d);
								
								tvPesoKg.setText(String.format(Locale.ENGLISH,"%.1f",d ));
							} catch (NumberFormatException e) {
								// Incomplete input such as "." or "-" is left unconverted.
							}
						}
	
						break;
						
					case EditorInfo.IME_ACTION_DONE:
						
						if (!tvPesoLbs.getText().toString().equals("")){
							try {
								d = Double.parseDouble(tvPesoLbs.getText().toString());
								d = opzioni.convertiInKgDaLb(d);
								
								tvPesoKg.setText(String.format(Locale.ENGLISH,"%.1f",d ));
							} catch (NumberFormatException e) {
								// Incomplete input such as "." or "-" is left unconverted.
							}
						}

						break;
					
					default:
						break;
				}
				
		        return false;
		   }

		});			
		
	}
	

	private void initVal() {
	
				
	}	
	
	//=======================================================================================
	//  Opzioni menù
	//=======================================================================================	
	
	private void opzioni(){

		// Opens the workout-execution preferences as a separate activity, without waiting for a
		// result.
		Intent i = new Intent(this, PreferencesEsecAll.class);
        startActivity(i);

	}
	
	/**
	 * Rilascio
	 */
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the database handles held by the superclass.
		db.close();
		sqliteHelper.close();
	}	
	
	/**
	 * On resume
	 */
	protected void onResume(){
		super.onResume();

		// Runs on every return to the foreground, including after the preferences screen.
		initVal();
	}	
	
	/*
	 * Inizializza il menu opzioni
	 */	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.settings_ab, menu);
	    return true;
	}
	
	/*
	 * Carica le informazioni di selezione menu opzioni
	 * @param item elemento scelto
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

	    // Handled items return true. Unknown ones fall through to the superclass result.
	    boolean esito = true;

	    switch (item.getItemId()) {
            case R.id.settings:
	        	opzioni();            	
                break;               

            case R.id.invia_screenshot:
            	// The screenshot is taken of the schermata view and labelled with this class's
            	// name.
            	Util.condividiScreenshot(schermata, getClass().toString(), this);	        	
                break;
                
            default:
	            esito =  super.onOptionsItemSelected(item);
	            break;
	    }

	    return esito;
	}	
}
