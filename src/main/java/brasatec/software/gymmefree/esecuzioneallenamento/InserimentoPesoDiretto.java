/*
 * Builds and runs a dialog for editing the weight, repetitions and up to three extra measurements
 * of one stored set. The constructor opens the database, loads the set's joined row into cursor c,
 * and reads the weight step and the body-mass flag from it. dialogo() must be called next: it
 * finds the views and wires the buttons and text watchers, so that every change to weight or reps
 * reruns datiMassimale. That method rebuilds the estimated one-rep max and compares it with the
 * reference record. Saving rounds the weight, writes the row through salva and requeries the
 * caller's cursor.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.Util;

//dialogo per l'inserimento diretto di peso, ripetizioni e misure aggiuntive di una serie
public class InserimentoPesoDiretto {

	 private Context ctx;
	 /**
	  * The single row of the selected set, shared by every method here; it is closed when either
	  * save or cancel is pressed.
	  */
	 private Cursor c;
	 private GymmeDB sqliteHelper;
	 private SQLiteDatabase db;
	 private Opzioni opzioni;
	 private TextView tvUm, tvRip,tvUm1, tvUm2, tvUm3, tvUm1Val, tvUm2Val, tvUm3Val;
	 private TextView tvPeso;
	 /**
	  * Cursor owned by the caller; it is only requeried after a save so the caller's view shows
	  * the new values.
	  */
	 private Cursor serie;
	 private View llMisura1, llMisura2, llMisura3;
	 /**
	  * Reference max read once in dialogo; datiMassimale compares each new estimate against it.
	  */
	 private double recordMassimale =0;
	 private TextView tv1RmEstesa;
	 private TextView tvRecordEstesa;
	 private TextView tv1rm, tvRecord_label, tv1rm_label, tvRecord,tvConfronto;
	 private Button btPiuPeso,btPiuRip,btMenoPeso, btMenoRip;
	 /**
	  * Increment applied by the plus and minus weight buttons, taken from the exercise's
	  * VAL_PASSO.
	  */
	 private double passo=0;
	 private boolean aggiungiPesoCorporeo=false;
	 /**
	  * Only added into the total load when aggiungiPesoCorporeo is set.
	  */
	 private double pesoCorporeo=0;

 
 public InserimentoPesoDiretto( Context context,int idSerie, Cursor serieCursor){
    ctx = context;
    sqliteHelper = new GymmeDB(ctx);
	db = sqliteHelper.getWritableDatabase();   
    opzioni = new Opzioni(ctx);
    serie=serieCursor; 
    // The reads below assume datiSerie found the row, because it moves c onto the first row only
    // when the count is above zero.
    datiSerie(idSerie);
    passo=c.getDouble(c.getColumnIndex("VAL_PASSO")); 
    //gestione massa corporea aggiunta
    if (c.getInt(c.getColumnIndex("AGGIUNGI_MASSA"))==1){
    	aggiungiPesoCorporeo=true;
    	// Body mass is read in the weight unit chosen in the options, the same unit shown next to
    	// the weight field.
    	pesoCorporeo=CaricoLavoro.ultimoPesoUtente(db,opzioni.umPeso());
    }
}  

 
  	public Dialog dialogo(){
 
		final Dialog dialog = new Dialog(ctx);
		dialog.setContentView(R.layout.esecuzione_inserimento_diretto_peso);
		// Closing the helper here runs however the dialog goes away, including back or an outside
		// tap, which skip the buttons.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				sqliteHelper.close();
			}
		});
		
		//titolo
        dialog.setTitle(ctx.getString(R.string.serie)+" "+c.getString(c.getColumnIndex("PRG_SERIE")));
        
        //annulla
		TextView tvIconaAnnulla=(TextView)dialog.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(ctx));

		//ok
		TextView tvIconaOk=(TextView)dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(ctx));
 
		//unita di misura del peso ------------------------------------------------------------------------------------------------------------------------------------------------------------------
		tvUm = (TextView)dialog.findViewById(R.id.tvUm);
		tvUm.setText(opzioni.umPeso());
		 
		//ripetizioni
		tvRip = (TextView)dialog.findViewById(R.id.tvRip);
		// The text is set before the watcher is added, so datiMassimale does not fire while tv1rm
		// and the other record views are still unassigned.
		tvRip.setText(c.getString(c.getColumnIndex("NUM_RIP")));
		tvRip.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                datiMassimale(); 
            }}); 
		
		//peso
		tvPeso = (TextView)dialog.findViewById(R.id.tvPeso);
		tvPeso.setText(c.getString(c.getColumnIndex("PESO_KG"))); 
		tvPeso.addTextChangedListener(new TextWatcher(){
		            @Override
		            public void onTextChanged(CharSequence s, int start, int before, int count) {}
		            @Override
		            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		            @Override
		            public void afterTextChanged(Editable s) {
		                datiMassimale(); 
		            }		        }); 
 
		//record ----------------------------------------------------------------------------------------------
		tv1rm=(TextView) dialog.findViewById(R.id.tv1rm);
		tv1rm_label=(TextView) dialog.findViewById(R.id.tv1rm_label);
		tvConfronto=(TextView) dialog.findViewById(R.id.tvConfronto);
		tvRecord_label=(TextView) dialog.findViewById(R.id.tvRecord_label);

		tvRecord=(TextView) dialog.findViewById(R.id.tvRecord);
		// Record for the exercise resource, used as the threshold for the green or red colouring.
		recordMassimale=CaricoLavoro.massimaleDiRiferimento (c.getString(c.getColumnIndex("RISORSA")), ctx);
		tvRecord.setText(String.valueOf(recordMassimale));
		 
		//campi liberi ------------------------------------------------------------------------------
		ImageView ivCampiLiberi = (ImageView)dialog.findViewById(R.id.ivCampiLiberi);
		ivCampiLiberi.setOnClickListener(new View.OnClickListener(){
 
		      public void onClick(View v) {

		        Intent intent = new Intent(ctx,CampiLiberiVal.class);
		        intent.putExtra("tipo", "ALLENAMENTI_SERIE");
		        // Passes this set's _id with the ALLENAMENTI_SERIE type, so the free-fields screen
		        // edits values for this set only.
		        intent.putExtra("id", c.getInt(c.getColumnIndex("_id")));
		        ctx.startActivity(intent);
		      }});
		
		//salva --------------------------------------------------------------------------------------------------------------------
		View llSalva=dialog.findViewById(R.id.llSalva);  
        llSalva.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		 
        		// An empty repetitions field is saved as 1 rep.
        		int rep=1; 
        		if (!tvRip.getText().toString().equals("")){
            		rep=Integer.parseInt(tvRip.getText().toString());
            	}
        		
        		//salvo peso e ripetizioni segnati
        		if (!tvPeso.getText().toString().equals("")){
            		 
            		//arrotondo a 2 decimali
        			double d=   Double.parseDouble(tvPeso.getText().toString());
            		// Locale.ENGLISH forces a dot separator so parseDouble accepts the string; for
            		// example 72.456 becomes "72.46" and then 72.46.
            		String stringDouble=String.format(Locale.ENGLISH, "%.2f", d);//con separatore . 
        			double rounded=Double.parseDouble(stringDouble);   
            		
            		salva(rounded,rep);
            	}
        		 
        		//chiudo
        		c.close();              
    			dialog.dismiss(); 
        	}
        });
        
        //esci ----------------------------------------------------------------------------------------------------
		View llAnnulla=dialog.findViewById(R.id.llAnnulla);  
        llAnnulla.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) { 
        		c.close();              
    			dialog.dismiss();  
        	}
        });

        //piu peso-------------------------------------------------
		btPiuPeso=(Button) dialog.findViewById(R.id.btPiuPeso);
		btPiuPeso.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) { 
	    		double peso = Util.nullDoubleToZero(tvPeso.getText().toString()); 
	    		// For example 20 with a step of 2.5 gives 22.5; setting the text also triggers the
	    		// weight watcher.
	    		peso=peso+passo;
	    		tvPeso.setText(String.valueOf(peso));  
	    		datiMassimale();
	    	}
	    });
 		
        //meno peso-------------------------------------------------
		btMenoPeso=(Button) dialog.findViewById(R.id.btMenoPeso);
		
		btMenoPeso.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) { 
	    		double peso = Util.nullDoubleToZero(tvPeso.getText().toString());
	    		// Weight never goes negative: 1.0 with a step of 2.5 drops to 0 instead of -1.5.
	    		if (peso>0 && peso>=passo){
	    			peso=peso-passo;
	    		}else{
	    			peso=0;
	    		}
	    		tvPeso.setText(String.valueOf(peso));
	    		datiMassimale();
	    	}
	    });

 
		//piu ripetizioni-------------------------------------------------
		btPiuRip=(Button) dialog.findViewById(R.id.btPiuRip);
		btPiuRip.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) { 
	    		int ripetizioni = Util.nullIntToZero(tvRip.getText().toString()); 
	    		ripetizioni++; 
	    		tvRip.setText(String.valueOf(ripetizioni)); 
	    		datiMassimale();
	    	}
	    });
 		
        //meno ripetizioni-------------------------------------------------
		btMenoRip=(Button) dialog.findViewById(R.id.btMenoRip);
		
		btMenoRip.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) { 
	    		int ripetizioni = Util.nullIntToZero(tvRip.getText().toString());
	    		// Reps have a floor of 1, so a value of 1 or less becomes 1.
	    		if (ripetizioni>1){ 
	    			ripetizioni--;  
	    		}
	    		else{
	    			ripetizioni=1;
	    		}
	    		tvRip.setText(String.valueOf(ripetizioni));
	    		datiMassimale();
	    	}
	    });
		
		
		//massimale espanso
		tv1RmEstesa=(TextView)dialog.findViewById(R.id.tv1RmEstesa);
		tvRecordEstesa=(TextView)dialog.findViewById(R.id.tvRecordEstesa);
		tvRecordEstesa.setText(CaricoLavoro.massimaleDiRiferimentoEsteso(c.getString(c.getColumnIndex("RISORSA")), ctx));
		
        // First estimate, run only after tv1RmEstesa and tvRecordEstesa are found, since
        // datiMassimale writes to both.
        datiMassimale();
 		
		/////////////////////////////////////////////////////////////////////////////// unita aggiuntive  ///
        umAggiuntive(dialog);
	    
		//////////////////////////////////////////////////////////////////////////////
	    return dialog;
	}


  	/**
  	 * Each of the three extra rows is hidden when its unit label from ESERCIZI is null or empty.
  	 * The label and the input hint come from UMx, and the current value comes from UMxVAL. Hidden
  	 * rows keep their views, so salva still reads and writes their values.
  	 */
  	private void umAggiuntive( final Dialog dialog){
   	    
 		//um1 ------------------------------------------------------------------------------------------------------------------------------------------------------------------
		llMisura1 = dialog.findViewById(R.id.llMisura1);
		if (c.isNull(c.getColumnIndex("UM1")) || c.getString(c.getColumnIndex("UM1")).equals("") ) llMisura1.setVisibility(llMisura1.GONE);
 
		tvUm1 = (TextView)dialog.findViewById(R.id.tvUm1); 
		tvUm1.setText(c.getString(c.getColumnIndex("UM1")));
		 tvUm1Val = (TextView)dialog.findViewById(R.id.tvUm1Val);
		 tvUm1Val.setHint(c.getString(c.getColumnIndex("UM1")));
		 tvUm1Val.setText(c.getString(c.getColumnIndex("UM1VAL")));
		 
		 //um2 ------------------------------------------------------------------------------------------------------------------------------------------------------------------
		 llMisura2 = dialog.findViewById(R.id.llMisura2);
			if (c.isNull(c.getColumnIndex("UM2")) || c.getString(c.getColumnIndex("UM2")).equals("")) llMisura2.setVisibility(llMisura2.GONE);

			tvUm2 = (TextView)dialog.findViewById(R.id.tvUm2); 
			tvUm2.setText(c.getString(c.getColumnIndex("UM2")));

			tvUm2Val = (TextView)dialog.findViewById(R.id.tvUm2Val); 
			tvUm2Val.setHint(c.getString(c.getColumnIndex("UM2")));
			tvUm2Val.setText(c.getString(c.getColumnIndex("UM2VAL")));
			 
			//um3 ------------------------------------------------------------------------------------------------------------------------------------------------------------------
			 llMisura3 = dialog.findViewById(R.id.llMisura3);
			 if (c.isNull(c.getColumnIndex("UM3")) || c.getString(c.getColumnIndex("UM3")).equals("")) llMisura3.setVisibility(llMisura3.GONE);

			 tvUm3 = (TextView)dialog.findViewById(R.id.tvUm3); 
			 tvUm3.setText(c.getString(c.getColumnIndex("UM3")));
 
			tvUm3Val = (TextView)dialog.findViewById(R.id.tvUm3Val); 
			tvUm3Val.setHint(c.getString(c.getColumnIndex("UM3")));
			tvUm3Val.setText(c.getString(c.getColumnIndex("UM3VAL")));
    }
	 
  	/**
  	 * The weight is concatenated as a quoted literal, while the three measurement values are bound
  	 * as parameters. Both the helper and the database are closed afterwards, so db cannot be used
  	 * again by this instance.
  	 */
  	private void  salva(double peso, int ripetizioni){
  		  
  		String um1 = Util.nullToString(tvUm1Val.getText().toString());
  		String um2 =  Util.nullToString(tvUm2Val.getText().toString());
  		String um3 =  Util.nullToString(tvUm3Val.getText().toString());
  		
		//salvo su ALLENAMENTI_SERIE questi valori
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET PESO_KG = '" + peso + "' , NUM_RIP = " + ripetizioni + ", UM1VAL = ?, UM2VAL = ?, UM3VAL = ? WHERE _id = "+ c.getInt(c.getColumnIndex("_id")), new Object[]{um1, um2, um3});//aggiorno peso e ripetizioni sulle serie	 
  		   
		sqliteHelper.close();
		db.close();
		
		// Refreshes the caller's cursor so it reflects the updated PESO_KG, NUM_RIP and UMxVAL.
		serie.requery();
	 }	
	 
 	/**
 	 * The left joins keep the set row even when there is no matching exercise or equipment type.
 	 * In that case the exercise columns such as VAL_PASSO come back null and read as 0.
 	 */
 	private void datiSerie(int idSerie){//estraggo i dati relativi alla serie selezionata in input 
		c= db.rawQuery("SELECT ALLENAMENTI_SERIE._id, PRG_SERIE, ALLENAMENTI_SERIE.PESO_KG AS PESO_KG, ALLENAMENTI_SERIE.NUM_RIP AS NUM_RIP, ALLENAMENTI_ESERCIZI.VAL_PASSO, ALLENAMENTI_SERIE.UM1VAL, ALLENAMENTI_SERIE.UM2VAL, ALLENAMENTI_SERIE.UM3VAL, ALLENAMENTI_ESERCIZI.RISORSA, ALLENAMENTI_ESERCIZI.VAL_MASSA_AGGIUNTIVA, ALLENAMENTI_ESERCIZI.VAL_PESO_ASTA, ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO, AGGIUNGI_MASSA, ESERCIZI.UM1, ESERCIZI.UM2, ESERCIZI.UM3 FROM ALLENAMENTI_SERIE LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_ESERCIZI._id =  ALLENAMENTI_SERIE._id_esercizio LEFT JOIN ESERCIZI ON ESERCIZI.RISORSA =  ALLENAMENTI_ESERCIZI.RISORSA LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO =  ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO WHERE ALLENAMENTI_SERIE._id = " + idSerie, null);
		if (c.getCount()>0) c.moveToFirst();
 	}
 

	/**
	 * Total load is the weight times VAL_MOLT_PESO, plus VAL_PESO_ASTA, plus body mass when the
	 * flag is set. For example, 20 × 2 + 10 = 50, or 120 with 70 of body mass. That total and the
	 * reps go to massimaleIndiretto. The multiplier is read as an integer, so a fractional value
	 * is truncated.
	 */
	private void datiMassimale(){
		//calcola il valore del massimale per ogni valore di rip-peso
		int rip=Util.nullIntToZero(tvRip.getText().toString());

		double pesoTot=0;
		if (aggiungiPesoCorporeo) pesoTot=  Util.nullDoubleToZero(tvPeso.getText().toString())* c.getInt(c.getColumnIndex("VAL_MOLT_PESO"))+c.getDouble(c.getColumnIndex("VAL_PESO_ASTA"))+pesoCorporeo;
		else pesoTot=  Util.nullDoubleToZero(tvPeso.getText().toString())* c.getInt(c.getColumnIndex("VAL_MOLT_PESO"))+c.getDouble(c.getColumnIndex("VAL_PESO_ASTA"));			
		String massimale=CaricoLavoro.massimaleIndiretto(pesoTot,rip); 
		
		tv1rm.setText(massimale);
		// Shows the raw entry as reps × weight, for example "8x20", not the computed total.
		tv1RmEstesa.setText(tvRip.getText().toString()+"x"+tvPeso.getText().toString());

		// Only a strictly higher estimate counts as beating the record; an equal one takes the red
		// branch. The method relies on massimaleIndiretto returning a string that parseDouble can
		// read.
		if (Double.parseDouble(massimale)>recordMassimale){ 
			tvConfronto.setText(">>");
			tvConfronto.setTextColor(ctx.getResources().getColor(R.color.verde_android_standard));  
			tv1rm.setTextColor(ctx.getResources().getColor(R.color.verde_android_standard));  
 			tv1rm_label.setTextColor(ctx.getResources().getColor(R.color.verde_android_standard));  
			tv1RmEstesa.setTextColor(ctx.getResources().getColor(R.color.verde_android_standard));  
 
			tvRecord.setTextColor(ctx.getResources().getColor(R.color.grigio_medio)); 
 			tvRecord_label.setTextColor(ctx.getResources().getColor(R.color.grigio_medio));  
 			tvRecordEstesa.setTextColor(ctx.getResources().getColor(R.color.grigio_medio));  

		}else{
			tvConfronto.setText("<<");
			tvConfronto.setTextColor(ctx.getResources().getColor(R.color.rosso));  
			tv1rm.setTextColor(ctx.getResources().getColor(R.color.grigio_medio));  
 			tv1rm_label.setTextColor(ctx.getResources().getColor(R.color.grigio_medio));  
			tv1RmEstesa.setTextColor(ctx.getResources().getColor(R.color.grigio_medio)); 
 			
 			tvRecord.setTextColor(ctx.getResources().getColor(R.color.rosso));  
 			tvRecord_label.setTextColor(ctx.getResources().getColor(R.color.rosso));  
 			tvRecordEstesa.setTextColor(ctx.getResources().getColor(R.color.rosso));  
 		}
	}

		
    
}
