/*
 * Edits one body-mass diary entry with the Navy formula. The entry arrives as a serialized
 * DiarioMassa extra, and the user's sex and height are read from the UTENTI table. Typed waist,
 * neck and hip measures go into calcola, which shows a fat percentage and stores it on the entry.
 * Confirming copies the fields back onto the entry and returns it with RESULT_OK. Back returns it
 * with RESULT_CANCELED. The height editor is launched for a result, and on return height and sex
 * are reloaded.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.utente.AnUtenteEdit;
import brasatec.software.gymmefree.util.Util;

/**
 * Classe NavyFormula 
 */

public class DiarioMassaNavyFormula extends GymmeActivity {
	
	/**
	 * Replaced in bundle() by the entry from the launching Intent, so the default instance is only
	 * a placeholder until onCreate runs.
	 */
	private DiarioMassa diarioMassa = new DiarioMassa();
	
	private TextView tvAltezza, tvPeso;
	private TextView tvIconaSfondo;
	private TextView tvSesso;
	private TextView tvVita, tvCollo, tvAnche;
	private TextView tvPercMassaGrassa;
	private TextView tvModificaAltezza;
	
	/**
	 * Height in centimetres, whichever unit is displayed; calcola treats 0 as missing data.
	 */
	private double altezzaCm = 0.0;
	
	private LinearLayout llAnche;

	/**
	 * Request code for the user editor, matched in onActivityResult.
	 */
	private final int UTENTE = 1;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opzioni = new Opzioni(this);
        setRequestedOrientation(opzioni.orientamentoLayoutParametro());
        setContentView(R.layout.diario_massa_navy_formula);
        
        // Must run before initVal, which reads the entry's management type and user id;
        // getExtras() must be non-null.
        bundle();
        
        init();
        
        initVal();
        
        // Tastiera nascosta all'apertura
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
    }

    private void bundle() {
    	diarioMassa = (DiarioMassa) getIntent().getExtras().getSerializable("diarioMassa");
    }
    
    private void init() {

    	setTitle(getString(R.string.navy_formula));
    	
    	// View servizio: Gestione schermata
    	schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
    	
    	tvAltezza = (TextView) findViewById(R.id.tvAltezza);
    	tvPeso = (TextView) findViewById(R.id.tvPeso);
    	
    	tvIconaSfondo = (TextView) findViewById(R.id.tvIconaSfondo);
    	tvIconaSfondo.setTypeface(fontIcone);
		
    	tvSesso = (TextView) findViewById(R.id.tvSesso);
    	
    	tvVita = (TextView) findViewById(R.id.tvVita);
    	// Each hint carries the unit from preferences, so typed values are read in that unit and
    	// converted in calcola.
    	tvVita.setHint(getString(R.string.vita) + " (" + opzioni.umLunghezza() + ")");
    	tvCollo = (TextView) findViewById(R.id.tvCollo);
    	tvCollo.setHint(getString(R.string.collo) + " (" + opzioni.umLunghezza() + ")");
    	tvAnche = (TextView) findViewById(R.id.tvAnche);
    	tvAnche.setHint(getString(R.string.anche) + " (" + opzioni.umLunghezza() + ")");
    	
    	tvPercMassaGrassa = (TextView) findViewById(R.id.tvPercMassaGrassa);

    	llAnche = (LinearLayout) findViewById(R.id.llAnche);
    	
    	tvModificaAltezza = (TextView) findViewById(R.id.tvModificaAltezza);
    	tvModificaAltezza.setTypeface(fontIcone);
    	
    }
	
	private void initVal() {
		
		// Runs before the EDIT branch and sets IND_SESSO from the user record, overriding any sex
		// stored on the entry.
		recuperaDatiUtente();
		
		// zeroToVoid leaves a field blank instead of showing 0.0 when a measure was never entered.
		if (diarioMassa.getTIPO_GESTIONE().equals("EDIT")) {
			tvPeso.setText(String.valueOf(diarioMassa.getPESO()));
			tvVita.setText(zeroToVoid(String.valueOf(diarioMassa.getVITA())));
			tvCollo.setText(zeroToVoid(String.valueOf(diarioMassa.getCOLLO())));
			tvAnche.setText(zeroToVoid(String.valueOf(diarioMassa.getANCHE())));
		}

		// A new entry only gets a body weight from DiarioMassa.pesoCorporeo(db); the girth fields
		// stay empty.
		if (diarioMassa.getTIPO_GESTIONE().equals("NEW")) { 
			tvPeso.setText(String.valueOf(diarioMassa.pesoCorporeo(db)));
		}
		
		tvPercMassaGrassa.setText(String.valueOf(diarioMassa.getPER_MASSA_GRASSA()) + "%");
		
		valSesso();
    }
    
	@Override
    protected void onDestroy() {
    	super.onDestroy();

    	db.close();
    	sqliteHelper.close();
    }
 
    @Override
	public void onBackPressed() {
    	// The cancel result is set before the superclass handles back. The entry still carries any
    	// in-memory changes such as a toggled sex or a calculated percentage.
    	annulla();
    	super.onBackPressed();
	}
    
    private void annulla() {
    	Intent data = new Intent();
    	data.putExtra("diarioMassa", diarioMassa);
    	setResult(RESULT_CANCELED, data);
		finish();
    }
    
    private void ritornoDati() {

    	// Blank fields become 0. The percentage is not recalculated here, so the stored value is
    	// whatever calcola last set.
    	diarioMassa.setPESO(Util.nullDoubleToZero(tvPeso.getText().toString()));

    	diarioMassa.setVITA(Util.nullDoubleToZero(tvVita.getText().toString()));
    	diarioMassa.setCOLLO(Util.nullDoubleToZero(tvCollo.getText().toString()));
    	diarioMassa.setANCHE(Util.nullDoubleToZero(tvAnche.getText().toString()));

		Intent data = new Intent();
		data.putExtra("diarioMassa", diarioMassa);
		setResult(RESULT_OK, data);
    }
	
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //										  Menu
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.ok_ab, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			
			break;
		case R.id.ok:
			salva();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * ritornoDati sets RESULT_OK before finish so the caller receives the updated entry.
	 */
	private void salva() {
		
		ritornoDati();
		finish();
	}

	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //								Interfaccia utente
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
	
	public void cambiaSesso(View view) {
		
		// Toggles between 1 (man) and 2 (woman). Any other value becomes 1.
		if (diarioMassa.getIND_SESSO() == 1) {
			diarioMassa.setIND_SESSO(2);
		} else {
			diarioMassa.setIND_SESSO(1);
		}

		valSesso();
	}
	
	/**
	 * Hips are only used in the woman formula, so their row is hidden for value 1.
	 */
	private void valSesso () {
		if (diarioMassa.getIND_SESSO() == 1) {
			tvSesso.setText(getString(R.string.uomo));
			llAnche.setVisibility(View.GONE);
		} else {
			tvSesso.setText(getString(R.string.donna));
			llAnche.setVisibility(View.VISIBLE);
		}
	}
		
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //									Recupero dati
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
	
	private void recuperaDatiUtente() {

		// The id is concatenated into the SQL. No matching row leaves the height, altezzaCm and
		// sex unchanged.
		Cursor c = db.rawQuery("SELECT * FROM UTENTI WHERE _id = " + diarioMassa.get_id_utente(), null);
		if (c.getCount() > 0) {
			c.moveToFirst();
		
			diarioMassa.setIND_SESSO(c.getInt(c.getColumnIndex("SESSO")));
			valSesso();
			
			// For cm the stored ALTEZZA is used directly. Otherwise the display shows feet and
			// inches, and altezzaCm is the sum of both parts converted.
			if (opzioni.umLunghezza().equals("cm")) {
				tvAltezza.setText(c.getString(c.getColumnIndex("ALTEZZA")) + opzioni.umLunghezza());
				altezzaCm = c.getDouble(c.getColumnIndex("ALTEZZA"));
			} else {
				tvAltezza.setText(c.getString(c.getColumnIndex("ALTEZZA_FT")) + opzioni.umLunghezzaPiedi() + ", " +
						c.getString(c.getColumnIndex("ALTEZZA_IN")) + opzioni.umLunghezza());
				altezzaCm = opzioni.convertiInCmDaPiedi(c.getDouble(c.getColumnIndex("ALTEZZA_FT"))) + opzioni.convertiInCmDaPollici(c.getDouble(c.getColumnIndex("ALTEZZA_IN")));
			}
			
		}
		c.close();
	}
	
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //									   Calcola
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

	public void calcola(View view) {
		
		String percentuale = null;
    	
    	double vita = Util.nullDoubleToZero(tvVita.getText().toString());						
    	double collo = Util.nullDoubleToZero(tvCollo.getText().toString());

    	double anche = Util.nullDoubleToZero(tvAnche.getText().toString());

    	// Formulas expect centimetres, so with a non-cm unit each typed measure is treated as
    	// inches and converted.
    	if (!opzioni.umLunghezza().equals("cm")) {
			vita = opzioni.convertiInCmDaPollici(vita);
			collo = opzioni.convertiInCmDaPollici(collo);
			anche = opzioni.convertiInCmDaPollici(anche);
		}
    	
    	if (diarioMassa.getIND_SESSO() == 1) {
	    	if (vita != 0 && collo != 0 && altezzaCm != 0) {
		    	// Example for a man with waist 90, neck 40, height 180: log10(50)=1.69897 and
		    	// log10(180)=2.25527. The denominator is 1.0324-0.32411+0.34857=1.05686.
		    	// 495/1.05686 is about 468.37, and minus 450 gives 18.37, formatted as 18.4.
		    	// Locale.ENGLISH keeps the dot decimal so parseDouble below can read it.
		    	percentuale = String.format(Locale.ENGLISH, "%.1f", (495 / (1.0324 -
	    				0.19077 * Math.log10(vita - collo) +
	    				0.15456 * Math.log10(altezzaCm)) - 450));
		    	
		    	tvPercMassaGrassa.setText(percentuale + "%");
	    	} else {
	    		// With any required measure at zero, the stored percentage becomes 0.0 and the
	    		// label shows it.
	    		percentuale = "0.0";
	    		tvPercMassaGrassa.setText(percentuale + "%");
	    		Toast.makeText(this, getString(R.string.dati_incompleti), Toast.LENGTH_SHORT).show();
	    	}
    	} else {
	    	// The woman formula adds hips to the waist before subtracting the neck, and needs all
	    	// four values non-zero.
	    	if (vita != 0 && collo != 0 && anche != 0 && altezzaCm != 0) {
				percentuale = String.format(Locale.ENGLISH, "%.1f", (495 / (1.29579 -
		    				0.35004 * Math.log10(vita + anche - collo) +
		    				0.22100 * Math.log10(altezzaCm)) - 450));
		    	
		    	tvPercMassaGrassa.setText(percentuale + "%");
	    	} else {
	    		percentuale = "0.0";
	    		tvPercMassaGrassa.setText(percentuale + "%");
	    		Toast.makeText(this, getString(R.string.dati_incompleti), Toast.LENGTH_SHORT).show();
	    	}
		}

    	// Every branch assigns percentuale, so it is never null here; the value is saved on the
    	// entry for ritornoDati to return.
    	diarioMassa.setPER_MASSA_GRASSA(Double.parseDouble(percentuale));

	}

	/**
	 * Compares text only: "0" and "0.0" become empty, while "0.00" or any non-zero text is kept.
	 */
	private String zeroToVoid(String valore) {
		String res = "";
		if (!valore.equals("0") && !valore.equals("0.0")) {
			res = valore;
		}
		return res;
	}
	
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //										 Utente
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

	/**
	 * Gestion delle modifiche utente.
	 * @param view
	 */
	public void modificaAltezza(View view) {
		// The user is opened in EDIT mode by id. The result code is ignored on return, since the
		// user row is reloaded either way.
		Intent intent = new Intent(this, AnUtenteEdit.class);
		intent.putExtra("idUtente", diarioMassa.get_id_utente());
		intent.putExtra("tipoGestione", "EDIT");
		startActivityForResult(intent, UTENTE);
	}
	
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------
    //										Ritorno
	//-------------------------------------------------------------------------
    //-------------------------------------------------------------------------

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case UTENTE:
			// Reloading also resets IND_SESSO from the database, discarding a sex toggled on this
			// screen.
			recuperaDatiUtente();
			break;
		}
	}

	
}
