/*
 * Builds the dialog that sets a scheda's time limit in minutes and writes it straight to
 * ALLENAMENTI_SCHEDE. The constructor keeps the scheda, the caller's open database and the
 * caller's label. dialogo then builds a new Dialog on each call, prefilled with the current limit.
 * Saving runs salva, which updates the row, calls scheda.val(db) and rewrites the label. The
 * warning checkbox writes its preference on every toggle, whether the dialog is later saved or
 * cancelled.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class AllenamentoSchedaTimelimit {

    private	EditText 		tvMinuti;
    private Button 			btAzzera;
    private Context			ctx;
    private Opzioni			opzioni;
    private	Scheda			scheda;
    private	SQLiteDatabase	db;
    private	TextView		tvTimeLimit_label;

    public AllenamentoSchedaTimelimit(Context context, Scheda scheda, SQLiteDatabase db, TextView tvTimeLimit_label) {
		ctx 	=  			context;
		opzioni 		= 		new Opzioni(ctx);
		this.scheda		= 		scheda;
		this.db			= 		db;
		this.tvTimeLimit_label = tvTimeLimit_label;
	}

	public Dialog dialogo() {
    	final Dialog dialog 				= new Dialog(ctx);
    	dialog.setContentView 		  		(R.layout.allenamento_scheda_timelimit);
    	dialog.setTitle 			  		(ctx.getString(R.string.time_limit));
    	tvMinuti							= (EditText) dialog.findViewById	(R.id.tvMinuti);
    	// Shows the current limit, with 0 meaning none.
    	tvMinuti    						.setText(String.valueOf(scheda.getTIME_LIMIT()));
        tvMinuti  							.setOnFocusChangeListener(new View.OnFocusChangeListener() {
 	           @Override
 	           public void onFocusChange(	View view, boolean hasFocus) {
 	               if(hasFocus) {
 	                   ((EditText)view)		.selectAll();
 	               }
 	            }
        });
        // The dialog window asks for the keyboard, so it goes away with the dialog
        // however the dialog is closed.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Selecting all on focus lets a new number replace the old one in a single keystroke.
        tvMinuti    						.setSelectAllOnFocus(true);
        btAzzera							= (Button) dialog.findViewById	(R.id.btAzzera);
        btAzzera							.setTypeface(Util.fontIcone 	(ctx));
        btAzzera			    			.setOnClickListener(  
        					    				new View.OnClickListener() {  
        					        @Override  
        					        public void onClick(View view) {  
        					        	// Only clears the field; nothing is stored until the save
        					        	// area is pressed.
        					        	tvMinuti.setText("0");  
        					        }
        					    		}
        );   
        CheckBox cbTimeLimit 		  		= (CheckBox) dialog.findViewById(R.id.cbTimeLimit);
        cbTimeLimit		  					.setChecked(opzioni.avvisoTimeLimit());
        cbTimeLimit		  					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
    			     			                @Override
    			     			                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			     			                	// Saved immediately, independent of the save and
    			     			                	// cancel buttons.
    			     			                	opzioni.set_avvisoTimeLimit(isChecked);
    			     			                }
    		     			                }
        );
        TextView tvIconaOk					= (TextView) dialog.findViewById(R.id.tvIconaOk);
        tvIconaOk            				.setTypeface(Util.fontIcone 	(ctx));        
        View llSalva             			= dialog.findViewById(R.id.llSalva);
        llSalva.    			            	        		setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick				(View v) {
            				int min			= 0;
            				// Empty text or "0" clears the limit. Text that is not a valid int
            				// saves nothing and leaves the dialog open.
            				if (tvMinuti.getText().toString().equals("") || tvMinuti.getText().toString().equals("0")) { 
            					min			= 0;
            				}else{
            					try {
            						// A negative number parses and is stored as typed; the label
            						// then shows no minutes suffix.
            						min		= Integer.parseInt(tvMinuti.getText().toString());
            					} catch (NumberFormatException e) {
            						return;
            					}
            				}
        					// The row is written before the dialog is dismissed.
        					salva			(min);
            				dialog			.dismiss();
                            chiudiTastiera	();
            }
        });
        TextView tvIconaAnnulla				= (TextView) dialog.findViewById(R.id.tvIconaAnnulla);
        tvIconaAnnulla            			.setTypeface(Util.fontIcone 	(ctx));
        View llAnnulla             			= dialog.findViewById(R.id.llAnnulla);
        llAnnulla.    			            			        		setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick				(View v) {
            				// Cancelling leaves the database and label unchanged.
            				dialog			.dismiss();
                            chiudiTastiera	();
            }
        });

    	return 								dialog;
    }

	private void chiudiTastiera			() {
		InputMethodManager imm 			= (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow		(tvMinuti.getWindowToken(), 0);
	}

	private void salva(int min) {
		// Both values are ints, so the statement only ever holds digits and an optional minus
		// sign.
		db.execSQL		("UPDATE ALLENAMENTI_SCHEDE SET TIME_LIMIT = " + min + " WHERE _id = " + scheda.get_id());
		scheda			.val(db);
    	// The label is rebuilt from the scheda after val(db), in the same format the edit screen
    	// uses when it opens.
    	if (scheda.getTIME_LIMIT()>0) {
        	tvTimeLimit_label.setText(ctx.getString(R.string.time_limit) + " (" + String.valueOf(scheda.getTIME_LIMIT()) + "m)");
    	}else{
    		tvTimeLimit_label.setText(ctx.getString(R.string.time_limit));
    	}
	}

}
