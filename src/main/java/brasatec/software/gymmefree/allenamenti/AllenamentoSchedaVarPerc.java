/*
 * Lets the user scale the weights of a scheda's exercises by a percentage and shift their
 * repetitions by a fixed count, previewing the result before applying it. Each edit of either
 * field, each +/- button and onResume run preview, which builds a fresh SQL query from the two
 * field values and shows old and new weights and repetitions in the list. The OK menu item goes
 * through salva, which checks the fields with valida, and then a confirmation dialog. Only a yes
 * hands the field texts to VarPerc.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class AllenamentoSchedaVarPerc extends GymmeActivity {
	
	private EditText tvPerc;
	private EditText tvRip;
	private Scheda scheda;
	private ListView lista;
	private Cursor pesiEsercizi;
	private AllenamentoSchedaVarPercAdapter listaEser;
	/**
	 * Validation flags written by valida and read by salva; valida resets both to false each time
	 * it runs.
	 */
	private boolean percentualeValida = false;
	/**
	 * Multiplier derived from the percentage field; 1.1 matches the default field text "10", and
	 * each preview replaces it.
	 */
	private double percentuale = 1.1;
	private boolean numRipValide = false;
	private int numRip = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allenamento_scheda_var_perc);
		// bundle must run before initVal, which reads scheda for the title, and init must run
		// before initVal, which configures the fields.
		bundle();
		init();
		initVal();
	}
	
	/**
	 * recupera i riferimenti della scheda dall'Intent
	 */
	private void bundle() {
		Bundle extra = getIntent().getExtras();
		// The launching Intent must carry a Scheda under the key "scheda"; without extras or that
		// key, bundle or initVal fails.
		scheda = (Scheda) extra.getSerializable("scheda");
	}
	
	/**
	 * inizializza i riferimenti
	 */
	private void init() {
		tvPerc = (EditText) findViewById(R.id.tvPerc);
		lista = (ListView) findViewById(R.id.lista);
		tvRip =  (EditText) findViewById(R.id.tvRip);
	}
	
	/**
	 * valorizza le variabili
	 */
	private void initVal() {
		setTitle(scheda.getDES_SCHEDA());
		
		/* modifica il font */
		schermata = findViewById(R.id.llMaschera);
		// schermata is also the view captured by the screenshot menu item.
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		// The texts are set before the watchers are attached, so no query runs here; the first
		// preview comes from onResume. Select-all on focus makes typing replace the value.
		tvPerc.setText("10");
		tvPerc.setSelectAllOnFocus(true);
		
		tvRip.setText("0");
		tvRip.setSelectAllOnFocus(true);
		
		/* 
		 * definisce il comportamento dell'edittext "percentuale"
		 * quando ne viene cambiato il valore 
		 */
		tvPerc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				preview();
			}
		});
		
		/* 
		 * definisce il comportamento dell'edittext "num.rip."
		 * quando ne viene cambiato il valore 
		 */
		tvRip.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				preview();
			}
		});
	}
	
	/* mostra il riepilogo con i pesi modificati */
	private void preview() {
		percentuale = valorePercentualePerCalcoli();
		numRip = valoreModificaRipetizioni();
		
		/*
		 * recupera la lista degli esercizi della scheda, esclusi
		 * quelli con tipo attrezzo '6'
		 */
		Cursor vecchio = pesiEsercizi;
		// The percentage applies to the whole load, bar included, and the bar is then taken back
		// out: PESO_KG 20, VAL_MOLT_PESO 2 and VAL_PESO_ASTA 10 give a load of 50, times 1.1 is
		// 55, minus 10 is 45, divided by 2 is NEW 22.5. NEW_RIP never drops below 1: NUM_RIP 8
		// with a change of -10 gives -2, shown as 1. CursorAdapter needs the _id column.
		pesiEsercizi = db.rawQuery("SELECT _id, PRG_ESER, DES_ESER, PESO_KG AS OLD, round(((((PESO_KG * VAL_MOLT_PESO) + VAL_PESO_ASTA) * "
				+ percentuale
				+ ") - VAL_PESO_ASTA) / VAL_MOLT_PESO,2) AS NEW, NUM_RIP AS OLD_RIP, CASE WHEN (NUM_RIP + " + numRip
				+ ") > 0 THEN (NUM_RIP + " + numRip + ") WHEN (NUM_RIP + " + numRip
				+ ") <= 0 THEN 1 END AS NEW_RIP FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + scheda.get_id()
				+ " AND IND_TIPOATTREZZO <> '6' ORDER BY PRG_ESER", null);
		
		// A new adapter is built for each query, and the old cursor is closed only after the list
		// has switched to the new one, so the list never holds a closed cursor.
		listaEser = new AllenamentoSchedaVarPercAdapter(this, pesiEsercizi, true);
		lista.setAdapter(listaEser);
		if (vecchio != null) {
			vecchio.close();
		}
	}
	
	/* aumenta la percentuale di 5 punti */
	public void aumenta(View view) {
		int d = Util.nullIntToZero(tvPerc.getText().toString());
		
		d += 5;
		
		tvPerc.setText(String.valueOf(d));
		preview();
	}
	
	/* diminuisce la percentuale di 5 punti */
	public void diminuisci(View view) {
		int d = Util.nullIntToZero(tvPerc.getText().toString());
		
		// The buttons stop at -95, a multiplier of 0.05; lower values can only be typed, and salva
		// rejects them.
		if (d > -95) {
			d -= 5;
			
			tvPerc.setText(String.valueOf(d));
			preview();
		}
	}
	
	/* aumenta di 1 il numero di ripetizioni da modificare */
	public void aumentaRip(View view) {
		int d = Util.nullIntToZero(tvRip.getText().toString());
		
		d += 1;
		
		tvRip.setText(String.valueOf(d));
		preview();
	}
	
	public void diminuisciRip(View view) {
		int d = Util.nullIntToZero(tvRip.getText().toString());
		
		// No lower bound here: the query shows any non-positive total as 1 repetition.
		d -= 1;
		
		tvRip.setText(String.valueOf(d));
		preview();
		
	}
	
	/* salva la scheda con i pesi calcolati */
	private void salva() {
		valida();
		// The error shows when neither field passes or the percentage is below -95; otherwise a
		// valid change in either one is enough to go on to confirmation.
		if ((!percentualeValida && !numRipValide) || Util.nullIntToZero(tvPerc.getText().toString()) < -95) {
			/* errore di validazione della percentuale */
			Toast.makeText(this, getString(R.string.percentuale_non_valida), Toast.LENGTH_LONG).show();
		} else {
			conferma();
		}
	}
	
	/**
	 * A zero percentage means no change and is not valid, nor is one below -95; a zero repetition
	 * change is likewise not valid.
	 */
	private void valida() {
		percentualeValida = false;
		numRipValide = false;
		int peso;
		peso = Util.nullIntToZero(tvPerc.getText().toString());
		
		if (peso != 0 && peso >= -95) {
			percentualeValida = true;
		} 
		
		int rip;
		rip = Util.nullIntToZero(tvRip.getText().toString());
		
		if (rip != 0) {
			numRipValide = true;
		}
	}
	
	private void conferma() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.attenzione_cambio_percentuale))
			.setIcon(android.R.drawable.ic_menu_help)
			.setCancelable(true)
			.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {}
				
			})
			.setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					elaborazione();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void elaborazione() {
		// Passes the raw text of both fields, not the computed multiplier, with the scheda to
		// VarPerc and runs it.
		new VarPerc(this, this, tvPerc.getText().toString(), tvRip.getText().toString(), scheda).execute();
	}
	/**
	 * Restituisce il valore della percentuale per l'elaborazione
	 * 
	 * @return			<code>double</code> il moltiplicatore corrispondente alla percentuale
	 */
	private double valorePercentualePerCalcoli() {
		// "10" gives 110 / 100.0 = 1.1 and "-20" gives 0.8; dividing by 100.0 keeps the result
		// floating-point.
		return (100 + Util.nullIntToZero(tvPerc.getText().toString())) / 100.0;
	}
	
	private int valoreModificaRipetizioni() {
		int i = Util.nullIntToZero(tvRip.getText().toString());
		return i;
	}
	
	/* chiude l'activity */
	public void annulla(View view) {
		finish();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.ok_ab, menu);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        case R.id.invia_screenshot:
            Util.condividiScreenshot(schermata, getClass().toString(), this);
            return true;
            
        case R.id.ok:
        	salva();
        	return true;
        
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		preview();
	}
    
    @Override
	protected void onDestroy() {
		// Releases the cursor of the last preview, which preview otherwise closes only when it
		// replaces it.
		pesiEsercizi.close();
		super.onDestroy();
	}


}
