/*
 * Android screen that turns one exercise into a styled set plan (pyramid, inverse pyramid,
 * stripping, negatives, 21s or rest pause) and rewrites its stored series to match. On creation it
 * reads the exercise from the intent. It then restores the last saved style row from
 * ALLENAMENTI_ESERCIZI_STILE, or falls back to the exercise's own values, and only after that
 * attaches the text watchers. The spinner listener shows the input rows for the chosen style, and
 * each field change redraws a text preview of one series through the des* methods. Pressing ok
 * runs salva, which updates the exercise, its ALLENAMENTI_SERIE rows and the saved style row in a
 * fixed order before closing.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import brasatec.software.gymmefree.ActionMenu;
import brasatec.software.gymmefree.AdapterIconeTtf;
import brasatec.software.gymmefree.Aiuti;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.PropostaPesoEsercizio;
import brasatec.software.gymmefree.util.Util;

/**
 * Relies on db, formattaMinuti, opzioni, fontCrono, schermata and aiuti, which are not declared
 * here and so come from GymmeActivity; the plus and minus handlers are public methods taking a
 * View, as used for click handlers.
 */
public class AllenamentoEsercizioStile extends GymmeActivity {
	
	// Costanti click stile allenamento
	private final int PIRAMIDALE = 0;
	/**
	 * Like PIRAMIDALE above, these values are compared with the spinner's selected item id and
	 * with the stored style index, so they must follow the order of the stile_esercizio array and
	 * of the icon list passed to the adapter.
	 */
	private final int PIRAMIDALE_INVERSO = 1;
	private final int STRIPPING = 2;
	private final int NEGATIVE = 3;
	private final int RIP21 = 4;
	private final int REST_PAUSE = 5;
	
	// Campi inseriti
	private TextView tvSerieXEser;
	private TextView tvRecupero;
	private TextView tvRiposo;
	// Piramidale
	private TextView tvRipPir_label;
	private TextView tvRipPir;
	private TextView tvPassoPir;
	// Stripping
	private TextView tvNumMicroSerie;
	private TextView tvRipMicroSerie;
	// Negative
	private TextView tvRipNegative;
	// Serie 21
	private TextView tvRip21;
	// Rest pause
	private TextView tvRipRestpause;
	// Negative (ripetizioni positive)
	private TextView tvRipPositive;
	
	// Campi calcolati
	private TextView tvPreviewSerie_label;
	
	// Spinner
	// Stile
	private Spinner spStile;
	/**
	 * Style labels, indexed by the saved style number when notaEsercizio builds the exercise note.
	 */
	private String[] stiliAllenamento;

	// Interfaccia
	private TextView tvHelpStile;
	// Campi per stile
	private View llNumMicroSerie;
	private View llRipMicroSerie;
	private View llPreviewSerie;
	private View llRipPositive;
	private View llRipNegative;
	private View llRipRestpause;
	private View llRip21;
	// Serie piramidali
	private View llRipPir;
	private View llPassoPir;
	
	// Dati generali
	private AllenamentoDTO all;
	/**
	 * Recomputes the duration of the whole schedule once the new series rows are written.
	 */
	private DurataScheda durataScheda;
	/**
	 * The exercise being edited, taken from the intent extras; salva updates it in place and
	 * stores it again.
	 */
	private Esercizio esercizio;
	// True while the spinner selection made when loading a saved style is still to be handled
	private boolean stileCaricato;
	
	// Tempi
	private String cronoRec;
	/**
	 * cronoRec and cronoRip hold the raw time values as text, because the TextViews only show the
	 * formatted form; the plus and minus handlers and datiGenerazione parse these strings, not the
	 * labels.
	 */
	private String cronoRip;
	
	// Testo popup aiuto
	private String testo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allenamento_esercizio_stile);
		// The order matters: init must find the views before initVal fills them, and listener runs
		// last, so the setText calls made while loading do not reach the watchers.
		bundle();
		init();
		initVal();
		listener();
		// Definizione della classe aiuti
		aiuti = new Aiuti(this);
		// Nasconde tastiera all'apertura della scheda
		nascondiTastiera();
	}
	
	/**
	 * Expects a Serializable extra named "esercizio"; every query and save below is keyed on its
	 * id.
	 */
	private void bundle() {
		Bundle b = getIntent().getExtras();
		esercizio = (Esercizio) b.getSerializable("esercizio");
	}

	 private void init() {
		// App bar
		setTitle(getString(R.string.creazione_guidata_serie));
		
		// Dati generali
		all = new AllenamentoDTO();
		durataScheda = new DurataScheda(this);
		
		// Interfaccia
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		tvHelpStile = (TextView) findViewById(R.id.tvHelpStile);
				
		// View campi per stile
		llRipPir = findViewById(R.id.llRipPir);
		llPassoPir = findViewById(R.id.llPassoPir);
		llNumMicroSerie = findViewById(R.id.llNumMicroSerie);
		llRipMicroSerie = findViewById(R.id.llRipMicroSerie);
		llPreviewSerie = findViewById(R.id.llPreviewSerie);
		llRipPositive = findViewById(R.id.llRipPositive);
		llRipNegative = findViewById(R.id.llRipNegative);
		llRipRestpause = findViewById(R.id.llRipRestpause);
		llRip21 = findViewById(R.id.llRip21);
		
		// Spinner
		spStile = (Spinner) findViewById(R.id.spStile);
		
		//Campi inseriti
		tvSerieXEser = (TextView) findViewById(R.id.tvSerieXEser);
		tvRecupero = (TextView) findViewById(R.id.tvRecupero);
		// Both time labels use the timer typeface, which this class does not set itself.
		tvRecupero.setTypeface(fontCrono);
		tvRiposo = (TextView) findViewById(R.id.tvRiposo);
		tvRiposo.setTypeface(fontCrono);
		tvRipPir = (TextView) findViewById(R.id.tvRipPir);
		tvRipPir_label = (TextView) findViewById(R.id.tvRipPir_label);
		tvPassoPir = (TextView) findViewById(R.id.tvPassoPir);
		tvNumMicroSerie = (TextView) findViewById(R.id.tvNumMicroSerie);
		tvRipMicroSerie = (TextView) findViewById(R.id.tvRipMicroSerie);
		tvPreviewSerie_label = (TextView) findViewById(R.id.tvPreviewSerie_label);
		tvRipPositive = (TextView) findViewById(R.id.tvRipPositive);
		tvRipNegative = (TextView) findViewById(R.id.tvRipNegative);
		tvRip21 = (TextView) findViewById(R.id.tvRip21);
		tvRipRestpause = (TextView) findViewById(R.id.tvRipRestpause);
		
		// Spinner stile
		stiliAllenamento=getResources().getStringArray(R.array.stile_esercizio);
		// The icon strings are paired with the labels by position, so adding a style means
		// extending both lists and the constants in the same order.
		spStile.setAdapter(new AdapterIconeTtf(this, 1, 
				stiliAllenamento,
				new String[] {
				getString(R.string.icona_all_piramidale), 
				getString(R.string.icona_all_piramidale_inverso), 
				getString(R.string.icona_all_stripping),
				getString(R.string.icona_all_negative),
				getString(R.string.icona_all_serie21),
				getString(R.string.icona_all_restpause)}));
		
		// Gestione campi in base al tipo di allenamento
		spStile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Nasconde tutti i campi specifici degli stili
				llRipPir.setVisibility(View.GONE);
				llPassoPir.setVisibility(View.GONE);
				llNumMicroSerie.setVisibility(View.GONE);
				llRipMicroSerie.setVisibility(View.GONE);
				// The preview row is shown for every style, while the input rows are hidden first
				// so that only those of the selected style end up visible.
				llPreviewSerie.setVisibility(View.VISIBLE);
				llRipPositive.setVisibility(View.GONE);
				llRipNegative.setVisibility(View.GONE);
				llRipRestpause.setVisibility(View.GONE);
				llRip21.setVisibility(View.GONE);
				tvPreviewSerie_label.setVisibility(View.VISIBLE);
				
				// Visualizza e crea intestazione campi per stile allenamento
				// Piramidale o piramidale inverso
				if (spStile.getSelectedItemId() == PIRAMIDALE || spStile.getSelectedItemId() == PIRAMIDALE_INVERSO) {
					llRipPir.setVisibility(View.VISIBLE);
					llPassoPir.setVisibility(View.VISIBLE);
					tvRipPir_label.setText(getString(R.string.rip_piramidali));
					desSeriePir();
				}	
				// Stripping
				if (spStile.getSelectedItemId() == STRIPPING) {
					llNumMicroSerie.setVisibility(View.VISIBLE);
					llRipMicroSerie.setVisibility(View.VISIBLE);
					desSerieStripping();
				}
				// Negative
				if (spStile.getSelectedItemId() == NEGATIVE) {
					llRipPositive.setVisibility(View.VISIBLE);
					llRipNegative.setVisibility(View.VISIBLE);
					desSerieNegative();
				}
				// Serie 21
				if (spStile.getSelectedItemId() == RIP21) {
					llRip21.setVisibility(View.VISIBLE);
					desSerie21();
				}
				// Rest pause
				if (spStile.getSelectedItemId() == REST_PAUSE) {
					llRipRestpause.setVisibility(View.VISIBLE);
					desSerieRestPause();
				}
				// Runs whenever pyramid is selected, except for the selection made while loading a
				// saved style. It replaces the initial repetitions with series × step. The change to tvRipPir
				// then redraws the preview through its watcher.
				if (spStile.getSelectedItemId() == PIRAMIDALE && !stileCaricato) aggiustaRipPir();
				// The flag is cleared after the first handled selection, so any later choice of
				// pyramid does recompute the initial repetitions.
				stileCaricato = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	 /**
	  * Returns the long description of the selected style for the help dialog; it falls back to an
	  * empty string if the id matches no constant.
	  */
	 private String desStile() {
		 String descrizione="";
		 if (spStile.getSelectedItemId() == PIRAMIDALE) {
			 descrizione = getString(R.string.des_piramidale);
		 }
		 
		 if (spStile.getSelectedItemId() == PIRAMIDALE_INVERSO) {
			 descrizione = getString(R.string.des_piramidale_inverso);
		 }
		 
		 if (spStile.getSelectedItemId() == STRIPPING) {
			 descrizione = getString(R.string.des_stripping);
		 }
 
		 if (spStile.getSelectedItemId() == NEGATIVE) {
			 descrizione = getString(R.string.des_negative);
		 }
		 
		 if (spStile.getSelectedItemId() == RIP21) {
			 descrizione = getString(R.string.des_rip21);
		 }
		 
		 if (spStile.getSelectedItemId() == REST_PAUSE) {
			 descrizione = getString(R.string.des_restpause);
		 }
		 return descrizione;
	}

	/**
	 * Loads the style screen for this exercise: a saved row wins, otherwise the exercise's series
	 * and recovery are used and the other counters come from the defaults of a fresh
	 * AllenamentoDTO.
	 */
	private void initVal() {
		// Cerca se è presente un allenamento di stile
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI_STILE WHERE _id_esercizio = " 
				+ esercizio.get_id(), null);
		// Se trova carica dati
		if (c.moveToFirst()) {
			// Each column read here is written by salvaDatiStile, so the two lists must be kept in
			// step.
			tvSerieXEser.setText(c.getString(c.getColumnIndex("NUM_SERIE")));
			tvRecupero.setText(formattaMinuti.formattaMinutiSerie(c.getString(c.getColumnIndex("SEC_RECUPERO"))));
			cronoRec = c.getString(c.getColumnIndex("SEC_RECUPERO"));
			tvRiposo.setText(formattaMinuti.formattaMinutiSerie(c.getString(c.getColumnIndex("SEC_RIPOSO"))));
			cronoRip = c.getString(c.getColumnIndex("SEC_RIPOSO"));
			// setStile is followed by stileCaricato = true, so the pending selection callback
			// leaves the saved pyramid repetitions untouched instead of replacing them with series
			// × step.
			spStile.setSelection(c.getInt(c.getColumnIndex("STILE")));
			stileCaricato = true;
			tvRipPir.setText(c.getString(c.getColumnIndex("RIP_PIR")));
			tvPassoPir.setText(c.getString(c.getColumnIndex("PASSO_PIR")));
			tvNumMicroSerie.setText(c.getString(c.getColumnIndex("NUM_MICROSERIE")));
			tvRipMicroSerie.setText(c.getString(c.getColumnIndex("RIP_MICROSERIE")));
			tvRipPositive.setText(c.getString(c.getColumnIndex("RIP_POSITIVE")));
			tvRipNegative.setText(c.getString(c.getColumnIndex("RIP_NEGATIVE")));
			tvRip21.setText(c.getString(c.getColumnIndex("RIP_21")));
			tvRipRestpause.setText(c.getString(c.getColumnIndex("RIP_RESTPAUSE")));
		} else {
			// Se non ci sono dati di salvati pone dati generali esercizio
			tvSerieXEser.setText(String.valueOf(esercizio.getNUM_SERIE()));
			tvRecupero.setText(formattaMinuti.formattaMinutiSerie(
							   String.valueOf(esercizio.getTMP_REC())));
			cronoRec = String.valueOf(esercizio.getTMP_REC());
			tvRiposo.setText(formattaMinuti.formattaMinutiSerie(String.valueOf(all.get_riposo())));
			cronoRip = String.valueOf(all.get_riposo());
			// Here the flag stays false, so selecting position 0 (pyramid) runs aggiustaRipPir;
			// for example, 4 series with step 2 start at 8 repetitions.
			spStile.setSelection(0);
			tvRipPir.setText(String.valueOf(all.get_ripPir()));
			tvPassoPir.setText(String.valueOf(all.get_passoPir()));
			tvNumMicroSerie.setText(String.valueOf(all.get_numMicroSerie()));
			tvRipMicroSerie.setText(String.valueOf(all.get_ripMicroSerie()));
			tvRipPositive.setText(String.valueOf(all.get_numRipPositive()));
			tvRipNegative.setText(String.valueOf(all.get_numRipNegative()));
			tvRip21.setText(String.valueOf(all.get_numRip21()));
			tvRipRestpause.setText(String.valueOf(all.get_numRipRestPause()));
		}
		c.close();
		// The help label shows only a question mark; tapping it is meant to open helpStile.
		tvHelpStile.setText("?");
	}
	
	private void listener() {
		// Every counter gets a watcher that redraws the preview of its own style, and tvSerieXEser
		// redraws whichever preview uses the series count.
		tvNumMicroSerie.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSerieStripping();
			}
		});
		tvRipMicroSerie.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSerieStripping();
			}
		});
		tvPassoPir.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSeriePir();
			}
		});
		tvRipPir.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSeriePir();
			}
		});
		tvSerieXEser.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Only the pyramid, stripping and rest pause previews depend on the series count here.
				if (spStile.getSelectedItemId() == PIRAMIDALE || spStile.getSelectedItemId() == PIRAMIDALE_INVERSO) desSeriePir();
				if (spStile.getSelectedItemId() == STRIPPING) desSerieStripping();
				if (spStile.getSelectedItemId() == REST_PAUSE) desSerieRestPause();
			}
		});
		tvRipPositive.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSerieNegative();
			}
		});
		tvRipNegative.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSerieNegative();
			}
		});
		tvRip21.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSerie21();
			}
		});
		tvRipRestpause.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				desSerieRestPause();
			}
		});
	}
	
	/**
	 * Builds the pyramid preview by starting from the initial repetitions and moving by the step
	 * after each series. Example: 10 repetitions, step 2, 4 series gives "10+8+6+4" for pyramid
	 * and "10+12+14+16" for inverse pyramid. Every field must hold integer text for the parse to
	 * succeed.
	 */
	private void desSeriePir() {
		String descrizione = "";
		int ripRimanenti = Integer.parseInt(tvRipPir.getText().toString());
		int serie = Integer.parseInt(tvSerieXEser.getText().toString());
		for (int i = 1; i <= serie; i++) {
			if (i < serie) {
				descrizione = descrizione + String.valueOf(ripRimanenti) + "+";
			} else
				descrizione = descrizione + String.valueOf(ripRimanenti);
			// The step is applied after the value is appended, so the first series always shows
			// the initial repetitions unchanged.
			if (spStile.getSelectedItemId() == PIRAMIDALE)
				ripRimanenti = ripRimanenti - Integer.parseInt(tvPassoPir.getText().toString());
			if (spStile.getSelectedItemId() == PIRAMIDALE_INVERSO) 
				ripRimanenti = ripRimanenti + Integer.parseInt(tvPassoPir.getText().toString());
		}
		tvPreviewSerie_label.setText(descrizione);
	}

	/**
	 * Splits the repetitions of one rest-pause series into blocks of 3, with the remainder as the
	 * last block, prefixed by the series count. Trace for 10 repetitions and 4 series: the loop
	 * appends "3+" three times, leaving remainder 1, so the result is "4 x 3+3+3+1"; for 9 the
	 * remainder is 3, giving "4 x 3+3+3".
	 */
	private void desSerieRestPause() {
		String descrizione = "";
		int totRipSerie = Integer.valueOf(tvRipRestpause.getText().toString()); 
		// Blocchi da 3 ripetizioni
		int prg = 3;
		int resto;
		do {
			if (prg == totRipSerie) { 
				descrizione = descrizione + String.valueOf(3);
			} else {
				descrizione = descrizione + String.valueOf(3) + "+";
			}

			resto = totRipSerie - prg;
			
			prg = prg + 3;
			
		} while (prg < totRipSerie);
		// The remainder is zero only when the total is exactly 3, where the loop writes a single
		// "3" with no trailing plus.
		if (resto>0) descrizione = tvSerieXEser.getText().toString() + " x " + descrizione + String.valueOf(resto);
		else
		descrizione = tvSerieXEser.getText().toString() + " x " + descrizione;
		// A total below 3 leaves a negative remainder, and this line replaces the block text with
		// the plain total, for example "4 x 2".
		if (resto < 0) descrizione = tvSerieXEser.getText().toString() + " x " + String.valueOf(totRipSerie);
		tvPreviewSerie_label.setText(descrizione);
	}
	
	/**
	 * The same count is shown three times, once each for the lower, upper and full range of
	 * motion, which is why save treats a 21s series as count × 3 repetitions.
	 */
	private void desSerie21() {
		String descrizione = tvRip21.getText().toString();
		descrizione = descrizione + getString(R.string.rom_inferiore) + " " + tvRip21.getText().toString() + getString(R.string.rom_superiore) + " " + tvRip21.getText().toString() + getString(R.string.rom_completo);
		tvPreviewSerie_label.setText(descrizione);
	}
	
	/**
	 * Shows positive and negative repetitions as two parts joined by a plus; save adds them to get
	 * the repetitions per series.
	 */
	private void desSerieNegative() {
		String descrizione = tvRipPositive.getText().toString() + getString(R.string.positive) + "+" + tvRipNegative.getText().toString() + getString(R.string.negative);
		tvPreviewSerie_label.setText(descrizione);
	}
	
	/**
	 * Repeats the micro-series repetitions once per micro series, joined by plus signs. Example: 3
	 * micro series of 8 with 4 series gives "4 x 8+8+8". This text is also stored as the stripping
	 * description and in the exercise note.
	 */
	private void desSerieStripping() {
		String descrizione = "";
		String n = tvRipMicroSerie.getText().toString();
		int n2 = Integer.valueOf(tvNumMicroSerie.getText().toString());
		for (int i = 1; i<=n2; i++) {
			if (i<n2) {
				descrizione = descrizione + n + "+";
			} else
				descrizione = descrizione + n;
		}
		descrizione = tvSerieXEser.getText().toString() + " x " + descrizione;
		tvPreviewSerie_label.setText(descrizione);
	}
	
	/**
	 * Sets the initial pyramid repetitions to series × step, for example 5 × 2 = 10, so the
	 * preview reaches step repetitions on the last series instead of zero; the change reaches
	 * desSeriePir through the tvRipPir watcher.
	 */
	private void aggiustaRipPir() {
		tvRipPir.setText(String.valueOf(Integer.parseInt(tvSerieXEser.getText().toString()) * Integer.parseInt(tvPassoPir.getText().toString())));
	}
	
	/**
	 * The new series count redraws the preview through its watcher first; verificaPostRipPir may
	 * then raise the initial repetitions so that the added series still has at least one
	 * repetition.
	 */
	public void aumentaSerie(View v) {
		tvSerieXEser.setText(String.valueOf(Integer.parseInt(tvSerieXEser.getText().toString()) + 1));
		verificaPostRipPir();
	}
	
	/**
	 * The series count never drops below 1; fewer series only raise the last pyramid value, so no
	 * check is needed here.
	 */
	public void diminuisciSerie(View v) {
		if (Integer.parseInt(tvSerieXEser.getText().toString()) > 1) 
			tvSerieXEser.setText(String.valueOf(Integer.parseInt(tvSerieXEser.getText().toString()) - 1));
	}
	
	/**
	 * Times move by the smaller step returned by opzioni.variazMinoreTempi, and the string is
	 * rebuilt from the double, so a value like "90" becomes "90.0" after the first change.
	 */
	public void aumentaRec(View v) {
		cronoRec = String.valueOf(Double.parseDouble(cronoRec) + opzioni.variazMinoreTempi());
		tvRecupero.setText(formattaMinuti.formattaMinutiSerie(cronoRec));
	}
	
	public void diminuisciRec(View v) {
		// A decrease is applied only when at least one whole step remains, so the time never goes
		// below zero.
		if (Double.parseDouble(cronoRec) >= opzioni.variazMinoreTempi()) {
			cronoRec = String.valueOf(Double.parseDouble(cronoRec) - opzioni.variazMinoreTempi());
			tvRecupero.setText(formattaMinuti.formattaMinutiSerie(cronoRec));
		}
	}
	
	public void aumentaRiposo(View v) {
		cronoRip = String.valueOf(Double.parseDouble(cronoRip) + opzioni.variazMinoreTempi());
		tvRiposo.setText(formattaMinuti.formattaMinutiSerie(cronoRip));
	}
	
	public void diminuisciRiposo(View v) {
		if (Double.parseDouble(cronoRip) >= opzioni.variazMinoreTempi()) {
			cronoRip = String.valueOf(Double.parseDouble(cronoRip) - opzioni.variazMinoreTempi());
			tvRiposo.setText(formattaMinuti.formattaMinutiSerie(cronoRip));
		}
	}
	
	/**
	 * Raising the initial repetitions can never make the last series reach zero, so no check
	 * follows.
	 */
	public void aumentaRipPir(View v) {
		tvRipPir.setText(String.valueOf(Integer.parseInt(tvRipPir.getText().toString()) + 1));
	}
	
	/**
	 * After lowering the initial repetitions the check may push them back up, so the displayed
	 * value can jump instead of dropping by one.
	 */
	public void diminuisciRipPir(View v) {
		if (Integer.parseInt(tvRipPir.getText().toString()) > 1) {
			tvRipPir.setText(String.valueOf(Integer.parseInt(tvRipPir.getText().toString()) - 1));
			verificaPostRipPir();
		}
	}
	
	/**
	 * A bigger step lowers the last pyramid value, so the same check runs after the increase.
	 */
	public void aumentaPassoPir(View v) {
		tvPassoPir.setText(String.valueOf(Integer.parseInt(tvPassoPir.getText().toString()) + 1));
		verificaPostRipPir();
	}
	
	/**
	 * A smaller step only raises the last value, so no check is needed.
	 */
	public void diminuisciPassoPir(View v) {
		if (Integer.parseInt(tvPassoPir.getText().toString()) > 1) {
			tvPassoPir.setText(String.valueOf(Integer.parseInt(tvPassoPir.getText().toString()) - 1));
		}
	}
	
	/**
	 * Every counter handler below follows one rule: increases are unbounded and decreases stop at
	 * 1, which also keeps the micro-series count out of the modulo in recuperoSerie at zero.
	 */
	public void aumentaMicroSerie(View v) {
		tvNumMicroSerie.setText(String.valueOf(Integer.parseInt(tvNumMicroSerie.getText().toString()) + 1));
	}
	
	public void diminuisciMicroSerie(View v) {
		if (Integer.parseInt(tvNumMicroSerie.getText().toString()) > 1) {
			tvNumMicroSerie.setText(String.valueOf(Integer.parseInt(tvNumMicroSerie.getText().toString()) - 1));
		}
	}
	
	public void aumentaRipMicroSerie(View v) {
		tvRipMicroSerie.setText(String.valueOf(Integer.parseInt(tvRipMicroSerie.getText().toString()) + 1));
	}
	
	public void diminuisciRipMicroSerie(View v) {
		if (Integer.parseInt(tvRipMicroSerie.getText().toString()) > 1) {
			tvRipMicroSerie.setText(String.valueOf(Integer.parseInt(tvRipMicroSerie.getText().toString()) - 1));
		}
	}
	
	public void aumentaRipPositive(View v) {
		tvRipPositive.setText(String.valueOf(Integer.parseInt(tvRipPositive.getText().toString()) + 1));
	}
	
	public void diminuisciRipPositive(View v) {
		if (Integer.parseInt(tvRipPositive.getText().toString()) > 1) {
			tvRipPositive.setText(String.valueOf(Integer.parseInt(tvRipPositive.getText().toString()) - 1));
		}
	}
	
	public void aumentaRipNegative(View v) {
		tvRipNegative.setText(String.valueOf(Integer.parseInt(tvRipNegative.getText().toString()) + 1));
	}
	
	public void diminuisciRipNegative(View v) {
		if (Integer.parseInt(tvRipNegative.getText().toString()) > 1) {
			tvRipNegative.setText(String.valueOf(Integer.parseInt(tvRipNegative.getText().toString()) - 1));
		}
	}

	public void aumentaRip21(View v) {
		tvRip21.setText(String.valueOf(Integer.parseInt(tvRip21.getText().toString()) + 1));
	}
	
	public void diminuisciRip21(View v) {
		if (Integer.parseInt(tvRip21.getText().toString()) > 1) {
			tvRip21.setText(String.valueOf(Integer.parseInt(tvRip21.getText().toString()) - 1));
		}
	}
	
	public void aumentaRipRestpause(View v) {
		tvRipRestpause.setText(String.valueOf(Integer.parseInt(tvRipRestpause.getText().toString()) + 1));
	}
	
	public void diminuisciRipRestpause(View v) {
		if (Integer.parseInt(tvRipRestpause.getText().toString()) > 1) {
			tvRipRestpause.setText(String.valueOf(Integer.parseInt(tvRipRestpause.getText().toString()) - 1));
		}
	}
	
	/**
	 * The view's tag selects the help text; it is kept in testo because PopupActionMenu reads it
	 * when the popup builds its content.
	 */
	public void help(View v) {
		String helpId = v.getTag().toString();
		testo = Aiuti.descrizioneHelpRichiesta(helpId, this);
		PopupActionMenu dw = new PopupActionMenu(v);
		dw.showLikePopDownMenu(0, 0);
	}
	
	/**
	 * Applies only to pyramid, where repetitions fall by the step each series. If the last series,
	 * initial − (series − 1) × step, would be zero or less, the initial value becomes (series − 1)
	 * × step + 1. Example: 4 series, step 3, initial 8 gives 8 − 9 = −1, so the initial value is
	 * set to 10 and the preview reads "10+7+4+1".
	 */
	private void verificaPostRipPir() {
		if (spStile.getSelectedItemId() == PIRAMIDALE) {
			int ripIniziali = Integer.parseInt(tvRipPir.getText().toString());
			int passoRip = Integer.parseInt(tvPassoPir.getText().toString());
			int numSerie = Integer.parseInt(tvSerieXEser.getText().toString());
			boolean verifica = ((ripIniziali - (numSerie - 1) * passoRip) > 0 ? true : false);
			if (!verifica) tvRipPir.setText(String.valueOf(((numSerie - 1) * passoRip) + 1));
		}
	}
	
	/**
	 * The order is needed: datiGenerazione fills all from the screen, aggiornaEsercizio writes the
	 * new totals into esercizio, the old series rows are deleted before new ones are built from
	 * those totals, and the schedule duration is recomputed only once the rows exist.
	 */
	private void salva() {
		datiGenerazione();
		aggiornaEsercizio();
		eliminaSerie();
		rigeneraSerie();
		durataScheda.ricalcola(esercizio.get_id_scheda());
		salvaDatiStile();
		finish();
	}
	
	/**
	 * The id is the exercise's training id, and the management type is always "EDIT".
	 */
	private void datiGenerazione() {
		all.set_id(esercizio.get_id_all());
		all.setTIPO_GESTIONE("EDIT");
		// The style is stored before ripetizioniTotaliEsercizio runs, because that method branches
		// on all.get_stile().
		all.set_stile(spStile.getSelectedItemPosition());
		all.set_serieXeser(Integer.parseInt(tvSerieXEser.getText().toString()));
		all.set_ripXserie(ripetizioniTotaliEsercizio());
		all.set_recupero(Double.parseDouble(cronoRec));
		all.set_riposo(Double.parseDouble(cronoRip));
		all.set_ripPir(Integer.parseInt(tvRipPir.getText().toString()));
		all.set_passoPir(Integer.parseInt(tvPassoPir.getText().toString()));
		all.set_numMicroSerie(Integer.parseInt(tvNumMicroSerie.getText().toString()));
		all.set_ripMicroSerie(Integer.parseInt(tvRipMicroSerie.getText().toString()));
		// The preview text is stored whatever the style is, not only for stripping.
		all.set_desEserStripping(tvPreviewSerie_label.getText().toString());
		all.set_numRipPositive(Integer.parseInt(tvRipPositive.getText().toString()));
		all.set_numRipNegative(Integer.parseInt(tvRipNegative.getText().toString()));
		all.set_numRip21(Integer.parseInt(tvRip21.getText().toString()));
		all.set_numRipRestPause(Integer.parseInt(tvRipRestpause.getText().toString()));
	}
	
	/**
	 * Returns the repetitions per series for the chosen style: the initial value for pyramid,
	 * count × 3 for 21s (7 gives 21), positive plus negative for negatives (4 + 3 = 7), and the
	 * single count for rest pause and stripping; 1 is the fallback.
	 */
	private int ripetizioniTotaliEsercizio() {
		int i = 1;
		if (all.get_stile() == PIRAMIDALE || all.get_stile() == PIRAMIDALE_INVERSO)
			i = Integer.parseInt(tvRipPir.getText().toString());
		if (all.get_stile() == RIP21)
			i = Integer.parseInt(tvRip21.getText().toString()) * 3;
		if (all.get_stile() == NEGATIVE)
			i = Integer.parseInt(tvRipPositive.getText().toString()) + Integer.parseInt(tvRipNegative.getText().toString());
		if (all.get_stile() == REST_PAUSE)
			i = Integer.parseInt(tvRipRestpause.getText().toString());
		if (all.get_stile() == STRIPPING)
			i = Integer.parseInt(tvRipMicroSerie.getText().toString());
		return i;
	}

	/**
	 * The exercise keeps the per-series repetitions, the expanded series count, both times and a
	 * note, and is written back through esercizio.salva before the series rows are rebuilt.
	 */
	private void aggiornaEsercizio() {
		esercizio.setNUM_RIP(String.valueOf(all.get_ripXserie()));
		// For stripping each micro series becomes its own row, so 4 series of 3 micro series store
		// 12 series.
		esercizio.setNUM_SERIE(numSerie());
		esercizio.setTMP_REC(String.valueOf(all.get_recupero()));
		esercizio.setTMP_RIP(String.valueOf(all.get_riposo()));
		esercizio.setNOTA(notaEsercizio());
		esercizio.salva(this);
	}

	/**
	 * Pyramid styles get an empty note, since their rows already carry different repetitions;
	 * every other style gets its label followed by the preview text.
	 */
	private String notaEsercizio() {
		String desEserNota = "";
		if (all.get_stile() != PIRAMIDALE && all.get_stile() != PIRAMIDALE_INVERSO) {
			desEserNota = stiliAllenamento[all.get_stile()] + " " + tvPreviewSerie_label.getText().toString();
		}
		return desEserNota;
	}
	
	/**
	 * All series rows of this exercise are removed, so rigeneraSerie starts from an empty set.
	 */
	private void eliminaSerie() {
		db.execSQL("DELETE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " 
				+ esercizio.get_id());
	}
	
	/**
	 * One ContentValues is reused for every row; each put overwrites the earlier value, so only
	 * fields set in every pass, or on purpose only in the last, differ from row to row.
	 */
	private void rigeneraSerie() {
		ContentValues cv = serieDatiComuni();
		for (int i = 1; i <= esercizio.getNUM_SERIE(); i++) {
			// Recovery is written first so that, on the last series, riposoSerie can replace it
			// with the rest time.
			recuperoSerie(cv, i);
			// Solo l'ultima serie ha un riposo
			if (i == esercizio.getNUM_SERIE()) {
				riposoSerie(cv, esercizio.getPRG_ESER());
			}
			// Style-specific repetitions and weight replace the common values last; for negatives
			// nothing is replaced, so every row keeps the exercise's total repetitions.
			serieSpeciale(cv, i, esercizio.getPRG_ESER());
			cv.put("PRG_SERIE", i);
			db.insert("ALLENAMENTI_SERIE", null, cv);
		}
	}
	
	/**
	 * Holds the fields shared by every series row, read after aggiornaEsercizio so that NUM_RIP
	 * already holds the new repetitions per series.
	 */
	private ContentValues serieDatiComuni() {
		ContentValues cv = new ContentValues();
		cv.put("_id_all", esercizio.get_id_all());
		cv.put("_id_scheda", esercizio.get_id_scheda());
		cv.put("_id_esercizio", esercizio.get_id());
		cv.put("PRG_ALL", esercizio.getPRG_ALL());
		cv.put("PRG_SCHEDA", esercizio.getPRG_SCHEDA());
		cv.put("PRG_ESER", esercizio.getPRG_ESER());
		cv.put("PESO_KG", esercizio.getPESO_KG());
		// NUM_RIP and NUM_RIP_ORI start equal; serieSpeciale keeps them equal when it changes the
		// repetitions.
		cv.put("NUM_RIP", esercizio.getNUM_RIP());
		cv.put("NUM_RIP_ORI", esercizio.getNUM_RIP());
		cv.put("VAL_PASSO", esercizio.getVAL_PASSO());
		cv.put("IND_TIPOATTREZZO", esercizio.getIND_TIPOATTREZZO());
		cv.put("IND_VAR", "");
		cv.put("FLG_TEMP", 0);
		return cv;
	}
	
	/**
	 * Pyramid, inverse pyramid, negatives, 21s and rest pause put the same recovery on every row.
	 * Stripping puts it only on rows that close a group of micro series: with 3 micro series, rows
	 * 3, 6, 9 and 12 get it and the others get 0.
	 */
	private void recuperoSerie(ContentValues cv, int numSerie) {
		double recupero = Double.parseDouble(esercizio.getTMP_REC());
		if (all.get_stile() <= PIRAMIDALE_INVERSO || all.get_stile() == NEGATIVE || all.get_stile() == RIP21 || all.get_stile() == REST_PAUSE) {
			cv.put("TMP_REC", recupero);
		}
		if (all.get_stile() == STRIPPING) {
			if (numSerie % all.get_numMicroSerie() == 0) {
				cv.put("TMP_REC", recupero);
			} else {
				cv.put("TMP_REC", 0);
			}
		}
	}
	
	// Modifica i campi rip e pesi per serie speciali
	private void serieSpeciale(ContentValues cv, int serie, int numEser) {
		// For pyramid each row gets its own repetition count, and the weight is proposed again
		// through PropostaPesoEsercizio for that count, the exercise's step value and its
		// resource.
		if (all.get_stile() == PIRAMIDALE || all.get_stile() == PIRAMIDALE_INVERSO) {
			cv.remove("NUM_RIP");
			cv.put("NUM_RIP", ripSerieSpeciale(serie));
			cv.remove("NUM_RIP_ORI");
			cv.put("NUM_RIP_ORI", ripSerieSpeciale(serie));
			cv.remove("PESO_KG");
			cv.put("PESO_KG", PropostaPesoEsercizio.recuperaPeso(db, 
							  esercizio.getVAL_PASSO(), 
							  String.valueOf(ripSerieSpeciale(serie)), 
							  esercizio.getRISORSA()));
		}
		if (all.get_stile() == STRIPPING) {
			cv.remove("NUM_RIP");
			cv.put("NUM_RIP", ripSerieSpeciale(serie));
			cv.remove("NUM_RIP_ORI");
			cv.put("NUM_RIP_ORI", ripSerieSpeciale(serie));
			cv.remove("PESO_KG");
			cv.put("PESO_KG", PropostaPesoEsercizio.recuperaPeso(
							  db, esercizio.getVAL_PASSO(), 
							  String.valueOf(ripSerieSpeciale(serie)), 
							  esercizio.getRISORSA()));
		}
		if (all.get_stile() == RIP21) {
		cv.remove("NUM_RIP");
		cv.put("NUM_RIP", ripSerieSpeciale(serie));
		cv.remove("NUM_RIP_ORI");
		cv.put("NUM_RIP_ORI", ripSerieSpeciale(serie));
		cv.remove("PESO_KG");
		cv.put("PESO_KG", PropostaPesoEsercizio.recuperaPeso(
						  db, esercizio.getVAL_PASSO(), 
						  String.valueOf(ripSerieSpeciale(serie)), 
						  esercizio.getRISORSA()));
		}
		if (all.get_stile() == REST_PAUSE) {
			cv.remove("NUM_RIP");
			cv.put("NUM_RIP", ripSerieSpeciale(serie));
			cv.remove("NUM_RIP_ORI");
			cv.put("NUM_RIP_ORI", ripSerieSpeciale(serie));
			cv.remove("PESO_KG");
			cv.put("PESO_KG", PropostaPesoEsercizio.recuperaPeso(
							  db, esercizio.getVAL_PASSO(), 
							  String.valueOf(ripSerieSpeciale(serie)), 
							  esercizio.getRISORSA()));
		}
	}
	
	/**
	 * Replaces the recovery of the row with the rest value from all.
	 */
	private void riposoSerie(ContentValues cv, int numEser) {
		cv.remove("TMP_REC");
		cv.put("TMP_REC", all.get_riposo());
	}
	
	/**
	 * Repetitions for one series row. Pyramid starts at the initial value and drops by the step
	 * per row (10, step 2, row 3 gives 6); inverse pyramid rises instead (row 3 gives 14).
	 * Stripping, 21s and rest pause give the same count on every row, and negatives give 0.
	 */
	private int ripSerieSpeciale(int PrgSerie) {
		int numRip = 0;
		if (all.get_stile() == PIRAMIDALE) 
			numRip = all.get_ripPir() - ((PrgSerie - 1) * all.get_passoPir());
		if (all.get_stile() == PIRAMIDALE_INVERSO) 
			numRip = all.get_ripPir() + ((PrgSerie - 1) * all.get_passoPir());
		if (all.get_stile() == STRIPPING) 
			numRip = all.get_ripMicroSerie();
		if (all.get_stile() == RIP21) 
			numRip = all.get_numRip21() * 3;
		if (all.get_stile() == REST_PAUSE) 
			numRip = all.get_numRipRestPause();
		return numRip;
	}
	
	/**
	 * Only stripping multiplies the series count, by the number of micro series.
	 */
	private int numSerie() {
		int i = all.get_serieXeser();
		if (all.get_stile() == STRIPPING) i = all.get_serieXeser() * all.get_numMicroSerie();
		return i;
	}
	
	/**
	 * Shows the description of the selected style in a cancelable dialog whose single button just
	 * closes it.
	 */
	public void helpStile(View v) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setMessage(desStile());
		dialogo.setCancelable(true);
		dialogo.setNeutralButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert11 = dialogo.create();
		alert11.show();
	}
	
	/**
	 * Keeps one style row per exercise by deleting before inserting; initVal reads it back on the
	 * next opening.
	 */
	private void salvaDatiStile() {
		db.execSQL("DELETE FROM ALLENAMENTI_ESERCIZI_STILE WHERE _id_esercizio = " 
						  + esercizio.get_id());
		ContentValues cv = new ContentValues();
		cv.put("_id_esercizio", esercizio.get_id());
		cv.put("STILE", all.get_stile());
		cv.put("SEC_RECUPERO", all.get_recupero());
		cv.put("SEC_RIPOSO", all.get_riposo());
		cv.put("RIP_PIR", all.get_ripPir());
		cv.put("PASSO_PIR", all.get_passoPir());
		cv.put("NUM_MICROSERIE", all.get_numMicroSerie());
		cv.put("RIP_MICROSERIE", all.get_ripMicroSerie());
		cv.put("RIP_POSITIVE", all.get_numRipPositive());
		cv.put("RIP_NEGATIVE", all.get_numRipNegative());
		cv.put("RIP_21", all.get_numRip21());
		cv.put("RIP_RESTPAUSE", all.get_numRipRestPause());
		// The series count entered by the user is stored, not the expanded stripping count written
		// to the exercise.
		cv.put("NUM_SERIE", all.get_serieXeser());
		db.insert("ALLENAMENTI_ESERCIZI_STILE", null, cv);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ok_ab, menu);
		return true;
	}
	
	/**
	 * The ok item triggers the full save and closes the screen; the other known item shares a
	 * screenshot of the root view.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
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

	/**
	 * Balloon popup anchored to the tapped help view; it shows the text kept in testo and closes
	 * when clicked.
	 */
	private class PopupActionMenu extends ActionMenu implements View.OnClickListener {

		public PopupActionMenu(View anchor) {
			super(anchor, 1);
		}

		@Override
		protected void onCreate() {
			LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.balloon, null);
			TextView tvTesto = (TextView) root.findViewById(R.id.tvTesto);
			// testo is set by help just before the popup is created, so it holds the text for the
			// tapped view.
			tvTesto.setText(testo);
			tvTesto.setBackgroundResource(R.drawable.balloon_alto);
			setContentView(root);
		}

		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
}
