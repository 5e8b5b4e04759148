/*
 * Shows and edits one row of the ALLENAMENTI_SCHEDE table: its description, progressive number and
 * weekday, with links to calendar appointments, free fields and a time limit. onCreate runs three
 * steps in order. init opens the writable database and wires the views, bundle reads the Scheda
 * and AllenamentoDTO from the intent extras, and initVal fills or hides fields by the scheda's
 * TIPO_GESTIONE (NEW, EDIT or WIZARD). User edits set the modificato flag, so Back either finishes
 * or offers salva, which inserts a NEW row or updates an EDIT or WIZARD row. The weekday spinner
 * also sets up the weekly recurring event that appuntamentiCalendario hands to the calendar.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import brasatec.software.gymmefree.AdapterIconeTtf;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class AllenamentoSchedaEdit extends Activity {

	private	GymmeDB			sqliteHelper;
	/**
	 * Opened in init and closed in onDestroy; the time-limit dialog writes through this same
	 * connection, so it must not be used after the activity is destroyed.
	 */
	private	SQLiteDatabase	db;
	/**
	 * The empty object made in init is replaced by the one from the intent in bundle; only the
	 * latter's DES_ALL and NUM_SETT are read.
	 */
	private	AllenamentoDTO	all;
	private	Scheda			scheda	= new Scheda();
    private	TextView 		tvTitolo;
    private	TextView 		tvDurata;
    private	TextView 		tvIconaSfondo;
    private	TextView 		tvDescrizioneScheda;
    private	TextView 		etProgressivoScheda;
    private View 			llAppuntamenti;
    private	TextView 		tvAppuntamenti;
	private	Spinner 		spGiornoAllenamento;
	/**
	 * Counts spinner callbacks so the first onItemSelected, fired by the initial selection rather
	 * than the user, does not mark the scheda as changed.
	 */
	private	int				mod				= 0;
	private	Opzioni			opzioni;
	private View			llCampiLiberi;
	private TextView		tvCampiLiberi;
	private View 			llTimeLimit;
	private TextView 		tvTimeLimit;
	private TextView		tvTimeLimit_label;
	private View			schermata;
	
	/**
	 * True once the description or the weekday has changed after initVal; onBackPressed reads it
	 * to decide whether to ask before leaving.
	 */
	private boolean 		modificato;
	/**
	 * Set only for NEW in initVal and written as PRG_SCHEDA on insert; the text in
	 * etProgressivoScheda is never read back.
	 */
	private int 			prossimoProgressivo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		opzioni								= new Opzioni(this);
		setRequestedOrientation
											(opzioni.orientamentoLayoutParametro());
		this.setContentView					(R.layout.allenamento_schede_edit);
		// Root view captured for the screenshot shared from the options menu.
		schermata = findViewById			(R.id.llMaschera);
		// init must run before bundle, because init creates a blank AllenamentoDTO that bundle
		// then overwrites; initVal needs both the views and the scheda.
		init();
		bundle();
		initVal();
	}

	private void bundle() {
		scheda 								= (Scheda) getIntent().getExtras().getSerializable("DatiScheda");
		all									= (AllenamentoDTO) getIntent().getExtras().getSerializable("allenamento");
	}

	private void init() {
		sqliteHelper						= new GymmeDB(this);
		db									= sqliteHelper.getWritableDatabase();
		all									= new AllenamentoDTO();
		tvTimeLimit_label					= (TextView) findViewById			   (R.id.tvTimeLimit_label);
		llCampiLiberi						= findViewById						   (R.id.llCampiLiberi);
		tvCampiLiberi 						= (TextView) findViewById 			   (R.id.tvCampiLiberi);
		tvCampiLiberi.setTypeface			(Util.fontIcone							(this));
		llTimeLimit							= findViewById						   (R.id.llTimeLimit);
		tvTimeLimit	 						= (TextView) findViewById              (R.id.tvTimeLimit);
		tvTimeLimit.setTypeface				(Util.fontIcone						   (this));
		tvDurata 							= (TextView) findViewById			   (R.id.tvDurata);
		tvTitolo   							= (TextView) findViewById 			   (R.id.tvTitolo);
		tvAppuntamenti 						= (TextView) findViewById 			   (R.id.tvAppuntamenti);
		tvAppuntamenti.setTypeface		   	(Util.fontIcone	 				 	   (this));
        tvIconaSfondo						= (TextView) findViewById 			   (R.id.tvIconaSfondo);
        tvIconaSfondo.setTypeface			(Util.fontIcone 					   (this));
        tvDescrizioneScheda 				= (TextView) findViewById 			   (R.id.tvDescrizioneScheda);
        tvDescrizioneScheda.setTypeface	    (Util.fontRobotoCond				   (this));
        // Fires on every text change, including the setText done in initVal, which is why initVal
        // clears modificato at its end.
        tvDescrizioneScheda.addTextChangedListener
			                                (new TextWatcher() {
	            public void onTextChanged	(CharSequence s, int start, int before, int count) {
	            }
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	            }
	            public void afterTextChanged(Editable s) {
	            	modificato 				= true;
	            }
	        });
        etProgressivoScheda 				= (TextView) findViewById			   (R.id.etProgressivoScheda);
        etProgressivoScheda.setTypeface     (Util.fontIcone						   (this));
        llAppuntamenti						= findViewById       			       (R.id.llAppuntamenti);
        spGiornoAllenamento   		        = (Spinner)               			   (findViewById(R.id.spGiornoAllenamento));
        spGiornoAllenamento.setAdapter		(new AdapterIconeTtf
			                                (this, 1,
			                                getResources()				.getStringArray(R.array.GIORNI_SETTIMANA),
			                                new String[]				{ 	getString(R.string.icona_cal_0),
										                                	getString(R.string.icona_cal_1),
										                                	getString(R.string.icona_cal_2),
										                                	getString(R.string.icona_cal_3),
										                                	getString(R.string.icona_cal_4),
										                                	getString(R.string.icona_cal_5),
										                                	getString(R.string.icona_cal_6),
										                                	getString(R.string.icona_cal_7),
										                                	getString(R.string.icona_cal_8)
										                                },
										                                R.color.mosto
			                                ));
        spGiornoAllenamento.			    setOnItemSelectedListener       (
				                      	new Spinner.OnItemSelectedListener(){
					                        @Override
					                        public void onItemSelected		(AdapterView<?> parent, View view, int id, long left) {
	                    	  	            	// Position 0 means no weekday: the appointments row
	                    	  	            	// is greyed and made unclickable, matching the guard
	                    	  	            	// in appuntamentiCalendario.
	                    	  	            	if (spGiornoAllenamento.getSelectedItemId() == 0) {
	                    	  	            		tvAppuntamenti.setTextColor	(getResources().getColor(R.color.grigio_chiaro));
	                    	  	            		llAppuntamenti.             setBackgroundDrawable(getResources().getDrawable(R.drawable.p_grigio_chiarissimo));
	                    	  	            		llAppuntamenti.				setClickable(false);
	                    	  	            	}else{
	                    	  	            		tvAppuntamenti.setTextColor(getResources().getColor(R.color.bianco));
	                    	  	            		llAppuntamenti.             setBackgroundDrawable(getResources().getDrawable(R.drawable.p_pavone));
	                    	  	            		llAppuntamenti.				setClickable(true);
	                    	  	            	}
	            	            				// The first call only moves mod to 1; every later
	            	            				// selection counts as a user edit.
	            	            				if (mod<1) {
	            	            					mod++;
	            	            				}else{
	            	            					modificato	 = true;
	            	            				}
					                        }
					                        @Override
					                        public void onNothingSelected	(AdapterView<?> parent) {
					                        }
				                      	}
        							  );
	}

	private void initVal() {
		// EDIT and WIZARD both load the stored values; WIZARD then overrides part of them below.
		if (scheda.getTIPO_GESTIONE().equals("EDIT") || scheda.getTIPO_GESTIONE().equals("WIZARD")){
	        tvDescrizioneScheda.    		setText(scheda.getDES_SCHEDA());
	        etProgressivoScheda.    		setText(String.valueOf(scheda.getPRG_SCHEDA()));
        	spGiornoAllenamento.			setSelection(scheda.getGIORNO_ALL());
        	// A limit of 45 gives the label "<time_limit> (45m)"; zero or less shows the bare
        	// text.
        	if (scheda.getTIME_LIMIT()>0) {
            	tvTimeLimit_label.setText	(getString(R.string.time_limit) + " (" + String.valueOf(scheda.getTIME_LIMIT()) + "m)");
        	}else{
        		tvTimeLimit_label.setText	(getString(R.string.time_limit));
        	}
        }
		
		// In WIZARD mode appointments, free fields and time limit are hidden and the weekday is
		// reset to none, even though a stored day was selected above.
		if (scheda.getTIPO_GESTIONE().equals("WIZARD")){
    		llAppuntamenti.setVisibility	(View.GONE);
    		spGiornoAllenamento.		    setSelection(0);
    		llCampiLiberi.					setVisibility(View.GONE);
    		llTimeLimit.					setVisibility(View.GONE);
        }
		
		if (scheda.getTIPO_GESTIONE().equals("NEW")){
	        // A NEW scheda has no row yet, so its progressive number is taken from the database
	        // for the parent _id_all and shown read-only.
	        prossimoProgressivo = sqliteHelper.prossimoPrgScheda(scheda.get_id_all());
	        etProgressivoScheda.    		setText(String.valueOf(prossimoProgressivo));
    		llAppuntamenti.setVisibility	(View.GONE);
    		spGiornoAllenamento.		    setSelection(0);
    		llCampiLiberi.					setVisibility(View.GONE);
    		llTimeLimit.					setVisibility(View.GONE);
		}
		// Cleared after all setText and setSelection calls so that filling the form does not count
		// as an edit.
		modificato 	= false;
		tvTitolo.               			 setText(all.getDES_ALL());
        tvDurata.               			 setText(scheda.getTMP_DURATA_PREV_DES());
	}

	private void salva() {
		// An empty description blocks saving and keeps the screen open.
		if (tvDescrizioneScheda.getText().toString().length()==0) {
			Toast.makeText					(this, getString(R.string.descrizione_vuota), Toast.LENGTH_LONG).show();
		}else{
			ContentValues cv				= new ContentValues();
            cv.put							("DES_SCHEDA", tvDescrizioneScheda.getText().toString());
            // Stores the spinner position, the same value initVal passes back to setSelection.
            cv.put							("GIORNO_ALL", spGiornoAllenamento.getSelectedItemPosition());
            if (scheda.getTIPO_GESTIONE()	.equals("NEW")) {
            	cv.put						("_id_all", 	scheda.get_id_all());
            	cv.put						("PRG_ALL", 	scheda.getPRG_ALL());
            	// Uses the number computed when the screen opened, not the field's current text.
            	cv.put						("PRG_SCHEDA", 	prossimoProgressivo);
	    		Toast.makeText				(this, getString(R.string.nuova_scheda_inserita), Toast.LENGTH_LONG).show();
	    		db							.insert("ALLENAMENTI_SCHEDE", null, cv);
            }
            if (scheda.getTIPO_GESTIONE().equals("WIZARD") || scheda.getTIPO_GESTIONE().equals("EDIT")) {
            	Toast.makeText				(this, getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
            	// The row is matched by the scheda's _id.
            	db.update					("ALLENAMENTI_SCHEDE", cv, "_id" + " = " + scheda.get_id(), null);
            }
    	    // Reached for every non-empty description; if TIPO_GESTIONE is none of the three
    	    // values, the screen closes without writing.
    	    finish							();
		}
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // The database is closed before its helper.
	    db										.close();
	    sqliteHelper							.close();
	}

	@Override
	protected void onResume() {
		super									.onResume();
	}
	
	public void appuntamentiCalendario 
									(View view) {
		// Does nothing when no weekday is chosen.
		if (spGiornoAllenamento.getSelectedItemId()!=0) {
		    Calendar beginTime 		= Calendar.getInstance();
		    // Every event starts at 12:30:00 local time on the chosen day.
		    beginTime				.set(Calendar.HOUR_OF_DAY, 12);
		    beginTime				.set(Calendar.MINUTE, 30);
		    beginTime				.set(Calendar.SECOND, 0);
		    Intent i 				= new Intent(Intent.ACTION_EDIT);
		    i.setType				("vnd.android.cursor.item/event");
		    // move to the next occurrence of the chosen weekday
		    int gg 					= giornoSettNum()-beginTime.get(Calendar.DAY_OF_WEEK);
		    // For today Wednesday (4) and target Monday (2), gg is -2, so the else branch adds
		    // 7-4+2 = 5 days; the same weekday as today gives gg 0 and moves a full week ahead.
		    if (gg>0){
		    	beginTime			.add(Calendar.DAY_OF_WEEK, gg );
		    }else{
			    int da		 		= 7-beginTime.get(Calendar.DAY_OF_WEEK);
		    	beginTime			.add(Calendar.DAY_OF_WEEK, (da + giornoSettNum()) );
		    }
		    i.putExtra				(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 	beginTime.getTimeInMillis());
		    // The end is the scheda's planned duration in seconds converted to milliseconds after
		    // the start.
		    i.putExtra				(CalendarContract.EXTRA_EVENT_END_TIME, 	beginTime.getTimeInMillis()+(scheda.getTMP_DURATA_PREV_SEC()*1000));
		    i.putExtra				(CalendarContract.EXTRA_EVENT_ALL_DAY, 		false);    
		    // iCalendar recurrence rule; for Tuesday and eight weeks it reads
		    // FREQ=WEEKLY;COUNT=8;WKST=TU;BYDAY=TU.
		    i.putExtra				(CalendarContract.Events.RRULE, 			"FREQ=WEEKLY;COUNT=" + all.getNUM_SETT() + ";WKST=" + giornoSett()+ ";BYDAY=" + giornoSett());
		    i.putExtra				(CalendarContract.Events.DURATION, 			"P7200S");
		    i.putExtra				(CalendarContract.Events.TITLE, 			scheda.getDES_SCHEDA());
		    i.putExtra				(CalendarContract.Events.EVENT_LOCATION, 	getString(R.string.palestra));
			startActivity			(i);
		}
	}

	/**
	 * Maps spinner ids 1 to 7 (Monday to Sunday) to iCalendar day codes; any other id gives an
	 * empty string.
	 */
	private String giornoSett() {
		String giorno = "";
		if (spGiornoAllenamento.getSelectedItemId() == 1) { giorno = "MO"; }
		if (spGiornoAllenamento.getSelectedItemId() == 2) { giorno = "TU"; }
		if (spGiornoAllenamento.getSelectedItemId() == 3) { giorno = "WE"; }
		if (spGiornoAllenamento.getSelectedItemId() == 4) { giorno = "TH"; }
		if (spGiornoAllenamento.getSelectedItemId() == 5) { giorno = "FR"; }
		if (spGiornoAllenamento.getSelectedItemId() == 6) { giorno = "SA"; }
		if (spGiornoAllenamento.getSelectedItemId() == 7) { giorno = "SU"; }
		return giorno;
	}

	/**
	 * Maps spinner ids 1 to 7 (Monday to Sunday) to java.util.Calendar DAY_OF_WEEK values, where
	 * Sunday is 1 and Monday 2; other ids give 0.
	 */
	private int giornoSettNum() {
		int giorno = 0;
		if (spGiornoAllenamento.getSelectedItemId() == 1) { giorno = 2; }
		if (spGiornoAllenamento.getSelectedItemId() == 2) { giorno = 3; }
		if (spGiornoAllenamento.getSelectedItemId() == 3) { giorno = 4; }
		if (spGiornoAllenamento.getSelectedItemId() == 4) { giorno = 5; }
		if (spGiornoAllenamento.getSelectedItemId() == 5) { giorno = 6; }
		if (spGiornoAllenamento.getSelectedItemId() == 6) { giorno = 7; }
		if (spGiornoAllenamento.getSelectedItemId() == 7) { giorno = 1; }
		return giorno;
	}
	
    @Override
    public boolean onCreateOptionsMenu	(Menu menu) {
        super.onCreateOptionsMenu		(menu);
        getMenuInflater().				inflate(R.menu.condividi, menu);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected	(int featureId, MenuItem item) {
    	switch(item.getItemId()) {
    		case R.id.invia_screenshot:    			
    			// The class name is passed with the captured root view.
    			Util					.condividiScreenshot(schermata, this.getClass().toString(),this);
                return					true;
        }
        return							super.onMenuItemSelected(featureId, item);
    }

	@Override
	public void onBackPressed() {
	    if (modificato) {
	    	dialogoSalvaModifiche();
		}else{
			finish();
		}
	}
	
    private void dialogoSalvaModifiche() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage			(getString(R.string.salvare_le_modifiche))
			   .setTitle			(R.string.salva)
	           .setIcon				(android.R.drawable.ic_menu_help)
	           .setCancelable		(true)
		       .setNegativeButton	(getString(R.string.annulla_maius), new DialogInterface.OnClickListener() {
		    	   public void onClick(	DialogInterface dialog, int id) {
		    		   				// Discards the edits and closes without saving.
		    		   				dialog.dismiss();
		    		   				finish();
		    	   }
		       })
		       .setPositiveButton	(getString(R.string.salva_maius), new DialogInterface.OnClickListener() {
		    	   public void onClick(	DialogInterface dialog, int id) {
		    		   				// salva() closes the screen itself, only once it has saved; an empty
		    		   				// description keeps it open with the edits.
		    		   				salva();
		    		   				dialog.dismiss();
		    	   }
		       });
		       builder.create().show();
    }

    public void campiLiberi 
    								(View 				view) {
		// Opens the free-field editor for this scheda's _id under the ALLENAMENTI_SCHEDE type; its
		// row is hidden for NEW and WIZARD.
		Intent intent				= new Intent		(this,CampiLiberiVal.class );
		intent						.putExtra			("tipo", "ALLENAMENTI_SCHEDE");
		intent						.putExtra			("id", scheda.get_id());
	    startActivity				(intent);
	}

    public void limiteDurata	    (View               view) {
	    // The dialog gets this activity's scheda, database and label, so a saved limit updates the
	    // label here at once.
	    AllenamentoSchedaTimelimit 	timeLimit 			= new AllenamentoSchedaTimelimit(this, scheda, db, tvTimeLimit_label);
	    timeLimit					.dialogo().show		  ();
	}	
}
