/*
 * Shows each set of one exercise during a workout session as a list row and lets the user edit
 * that set in place. The constructor reads the user options, opens a writable database and works
 * out once whether the exercise is cardio or timed. bindView fills each row from the cursor's
 * columns, shows or hides blocks based on those flags, and attaches click listeners. Each listener
 * reads a snapshot of the row stored as the view tag, then either runs an UPDATE or opens a
 * direct-entry dialog. After an UPDATE it requeries the shared cursor so the rows rebind with the
 * new values and colours.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.SuperSet;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

public class AdapterListaSerie extends CursorAdapter {
	
	/**
	 * These colours are static, so every instance shares them; each constructor call reloads them
	 * from the context's resources.
	 */
	private static int TRASPARENTE;
	private static int BIANCO;
	private static int AZZURRO;
	private static int VERDE;
	
	private LayoutInflater mLayoutInflater;
	private SQLiteDatabase db;
	private TextView tvInfo3;
	private Context ctx;
	private GymmeDB sqliteHelper;
	private FormattaMinuti formattaMinuti;
	private Opzioni opzioni;
	private Kcal ricalcoloKcal;
		
	
	private Esercizio datiEsercizio = new Esercizio();//Dati dell'esercizio a cui si riferiscono i valori caricati dal Cursore, necessario per controllare se si tratta di un esercizio cardio
	/**
	 * Taken from the options once per adapter: when true the plus/minus buttons are wired, when
	 * false they are hidden and tapping the edit area opens the direct-entry dialog instead.
	 */
	private boolean editBottoni = true;
	/**
	 * Computed once in the constructor and read for every row in bindView, so one adapter instance
	 * always renders one kind of exercise.
	 */
	private boolean cardio = false;
	private boolean aTempo = false;
	
	private String umPeso;
	
	/**
	 * Same cursor handed to the superclass; listeners call requery on it after writing, which
	 * makes the list rebind with fresh data.
	 */
	private Cursor righeAllenamento;
	
	public AdapterListaSerie(Context context, Cursor c, Esercizio esercizio, TextView textView) {
        super(context, c);

        mLayoutInflater = LayoutInflater.from(context);
        opzioni = new Opzioni(context);
        ricalcoloKcal = new Kcal(context);  
        // Weight column label built as the localized word followed by the unit in parentheses, for
        // example a word "Weight" and unit "kg" give "Weight(kg)".
        umPeso =new StringBuilder().append(context.getString(R.string.peso)).append("(").append(opzioni.umPeso()).append(")").toString();
        editBottoni = opzioni.editEsecPulsanti();
        
        righeAllenamento = c;
        sqliteHelper = new GymmeDB(context);
        // Writable connection kept open for the adapter's lifetime because the row listeners write
        // through it; chiudiDb closes it.
        db = sqliteHelper.getWritableDatabase();
        ctx = context;
        formattaMinuti = new FormattaMinuti();    	
    	datiEsercizio  = esercizio;
    	
    	// Must run after db is opened, since the cardio check queries the database.
    	cardio = datiEsercizio.cardio(db);
    	aTempo = datiEsercizio.getFLG_A_TEMPO_b();
    	
    	// Resolved here so bindView can colour text without repeated resource lookups.
    	AZZURRO = ctx.getResources().getColor(R.color.azzurro_standard);
    	BIANCO = ctx.getResources().getColor(R.color.bianco);
    	VERDE = ctx.getResources().getColor(R.color.verde);
    	TRASPARENTE = ctx.getResources().getColor(R.color.trasparente);
    	
    	tvInfo3 = textView;//Elemento da aggiornare grazie al ricalcolo continuo delle Kcal
      
    }
			
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
					
		// The large-button layout is used only when the button size option is not "NORMALI" and
		// edit buttons are enabled; otherwise the standard row layout is inflated.
		View v;
	    //Se è grandi
	    if(!opzioni.dimensionePulsanti().equals("NORMALI") && opzioni.editEsecPulsanti()) {
	    	v = mLayoutInflater.inflate(R.layout.esecuzione_allenamento_riga_pgrandi, parent, false);
	    }else{
	    	v = mLayoutInflater.inflate(R.layout.esecuzione_allenamento_riga, parent, false);
	    }
	    Util.impostaFont(context, v, Util.fontRobotoCond(context));//Imposta Roboto Condensed una volta che la view è stata creata
	    return v;
	}
	
	/**
	 * Called for each row with the cursor already on that row; views are recycled, so visibility
	 * and colours are set explicitly here rather than relying on the inflated defaults.
	 */
	@Override
	public void bindView(View v, Context context, Cursor c) {		
			
		/*DURATA cardio*/
		TextView tvDurataCardio = (TextView) v.findViewById(R.id.tvDurataCardio);
		tvDurataCardio.setTypeface(Util.fontRobotoThin(context));
		
		/*DURATA A TEMPO*/
		TextView tvTmpEsecuzione = (TextView) v.findViewById(R.id.tvTmpEsecuzione);
	
		/*Blocco ripetizioni, peso e memo*/
		View rlRip = v.findViewById(R.id.rlRip);
		View rlPeso = v.findViewById(R.id.rlPeso);
		View rlMemo = v.findViewById(R.id.rlMemo);
		View llSpeciali = v.findViewById(R.id.llSpeciali);
		
		//Se è un cardio elimino ripetizioni, memo e peso e inserisco la durata cardio
		if (cardio == true){
			// Cardio rows show only the duration, so reps, weight, memo, timed duration and
			// special markers are hidden.
			tvDurataCardio.setVisibility(View.VISIBLE);
			rlRip.setVisibility(View.GONE);
			rlPeso.setVisibility(View.GONE);
			rlMemo.setVisibility(View.GONE);
			tvTmpEsecuzione.setVisibility(View.GONE);
			llSpeciali.setVisibility(View.GONE);
		}else{
			tvDurataCardio.setVisibility(View.GONE);
			rlRip.setVisibility(View.VISIBLE);
			rlPeso.setVisibility(View.VISIBLE);
			rlMemo.setVisibility(View.VISIBLE);
			llSpeciali.setVisibility(View.VISIBLE);
		}
		
		// Durata esecuzione
		String TMP_ESECUZIONE = formattaMinuti.formattaMinutiEsecAll(c.getString(c.getColumnIndex("TMP_ESECUZIONE")));
		// Runs after the cardio block, so a timed exercise shows this label even where the cardio
		// branch hid it; the same formatted value also feeds the cardio duration below.
		if (aTempo == true){
			tvTmpEsecuzione.setVisibility(View.VISIBLE);
			tvTmpEsecuzione.setText(ctx.getString(R.string.durata) + " " +  TMP_ESECUZIONE);
		}else{
			tvTmpEsecuzione.setVisibility(View.GONE);
		}
		
		//Mostra durata cardio
		if (cardio == true){
			tvDurataCardio.setText(ctx.getString(R.string.durata) + " " +  TMP_ESECUZIONE);
		}	
				
		/* BLOCCO INFO TOP*/
		//Recupero
		TextView tvRecupero = (TextView) v.findViewById(R.id.tvRecupero);
		String TMP_REC = formattaMinuti.formattaMinutiEsecAll(c
				.getString(c.getColumnIndex("TMP_REC")));
		tvRecupero.setText(TMP_REC);
		
		//Superset
		String desEserSuperset = c.getString(c.getColumnIndex("DES_ESER"));
		TextView tvSuperset = (TextView) v.findViewById(R.id.tvSuperset);
		// An empty SUPERSET_WNEXT means the set is not linked to another exercise; a non-empty
		// value both shows the label and selects its background colour through
		// SuperSet.sfondoSset.
		if(c.getString(c.getColumnIndex("SUPERSET_WNEXT")).equals("")){
			tvSuperset.setVisibility(View.GONE);
		}else{
			tvSuperset.setVisibility(View.VISIBLE);
			tvSuperset.setText(ctx.getString(R.string.superset)+"> "+desEserSuperset);
			//Colora con i valori del superset
			tvSuperset.setBackgroundColor(SuperSet.sfondoSset(c.getString(c.getColumnIndex("SUPERSET_WNEXT")),ctx));
		}
		
		//Esaurimento
		TextView tvEsaurimento = (TextView) v.findViewById(R.id.tvEsaurimento);
		// Only the exact value "0" hides the failure marker; any other value shows it.
		if(c.getString(c.getColumnIndex("FLG_ESAURIMENTO")).equals("0")){
			tvEsaurimento.setVisibility(View.GONE);
		}else{
			tvEsaurimento.setVisibility(View.VISIBLE);
		} 
		
		/*ISTANZIO IL VALORE DEL TAG PER IL RECUPERO DEL DATABASE*/
		ContentValues mod = new ContentValues();
		// This ContentValues is a snapshot of the row at bind time and the same object is set as
		// the tag on several views, so listeners act on these values until the next requery
		// rebuilds it.
		mod.put("_id", c.getString(c.getColumnIndex("_id")));
		mod.put("_id_esercizio", c.getString(c.getColumnIndex("_id_esercizio")));
		mod.put("_id_scheda", c.getString(c.getColumnIndex("_id_scheda")));
		mod.put("PRG_SERIE", c.getString(c.getColumnIndex("PRG_SERIE")));
		mod.put("PESO_KG", c.getString(c.getColumnIndex("PESO_KG")));
		mod.put("IND_VAR", c.getString(c.getColumnIndex("IND_VAR")));
		mod.put("NUM_RIP", c.getString(c.getColumnIndex("NUM_RIP")));
		mod.put("FLG_DONE", c.getString(c.getColumnIndex("FLG_DONE")));
		mod.put("VAL_PASSO", c.getString(c.getColumnIndex("VAL_PASSO")));
		
		/* BLOCCO PRINCIPALE*/
		//Progressivo Serie
		TextView etProgressivoSerie = (TextView)v.findViewById(R.id.etProgressivoSerie);
		etProgressivoSerie.setTag(mod);
		String PRG_SERIE = c.getString(c.getColumnIndex("PRG_SERIE"));
		etProgressivoSerie.setText(PRG_SERIE);
		// Tapping the set number toggles its done state, recomputes the session calories for
		// _id_scheda into tvInfo3, then requeries so the row switches between the plain and
		// coloured style.
		etProgressivoSerie.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {	
				ContentValues valori = (ContentValues) view.getTag();
				//Toggle
				//Cambia il tag di fatto
				if (valori.getAsString("FLG_DONE").equals("1")){
					// The two checks read the same unchanged snapshot, so only one of them runs:
					// "1" becomes 0, "0" becomes 1, and any other value writes nothing.
					db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 0 WHERE _id = "+Integer.parseInt(valori.getAsString("_id")));
				}
				if (valori.getAsString("FLG_DONE").equals("0")){
					db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 1 WHERE _id = "+Integer.parseInt(valori.getAsString("_id")));
					// Marking a set done also marks its parent exercise done; un-marking a set
					// leaves the exercise flag as it is.
					db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET FLG_DONE = 1 WHERE _id = "+Integer.parseInt(valori.getAsString("_id_esercizio")));
				}
				
				//Aggiorna l'info in alto con le kcal
				tvInfo3.setText(ricalcoloKcal.kcalAttuali(Integer.parseInt(valori.getAsString("_id_scheda"))));
							
				//Ricarica il cursore per applicare le modifiche ottenendo l'effetto di cambiare colore
				righeAllenamento.requery();
			}
		});
		
		//Tv RIPETIZIONI
		TextView tvRipetizioni = (TextView) v.findViewById(R.id.tvRipetizioni);
		tvRipetizioni.setText(c.getString(c.getColumnIndex("NUM_RIP")));
		
		//Ripetizioni di rif
		TextView tvRipOri = (TextView) v.findViewById(R.id.tvRipOri);
		// Shows the planned repetition count next to the actual one, as the label, a colon and
		// NUM_RIP_ORI.
		tvRipOri.setText(ctx.getString(R.string.rip_previste)+":"+c.getString(c.getColumnIndex("NUM_RIP_ORI")));
		
		//Peso
		TextView tvPesoSuggerito = (TextView) v.findViewById(R.id.tvPesoSuggerito);		
		
		String PESO_KG = c.getString(c.getColumnIndex("PESO_KG"));
		tvPesoSuggerito.setText(PESO_KG);
		
		//Peso tot
		TextView tvPesoTot = (TextView) v.findViewById(R.id.tvPesoTot);
		// For example PESO_TOT "120" and PERC "80" produce "tot:120 (80)".
		tvPesoTot.setText("tot:"+c.getString(c.getColumnIndex("PESO_TOT"))+" ("+c.getString(c.getColumnIndex("PERC"))+")");
		
		//1RM
		TextView tv1rm = (TextView) v.findViewById(R.id.tv1rm);			
		tv1rm.setText("1RM "+c.getString(c.getColumnIndex("ONE_RM")));	
		
		
		//Memo
		TextView tvMemo = (TextView) v.findViewById(R.id.tvMemo);
		tvMemo.setText(c.getString(c.getColumnIndex("IND_VAR")));
		
		//WorkTime
		String WORK_TIME = FormattaMinuti.formattaWorktime(c.getString(c.getColumnIndex("WORK_TIME")));
		TextView tvWorktime = (TextView) v.findViewById(R.id.tvWorktime);
		tvWorktime.setText(WORK_TIME);
		
		/* BLOCCO LABEL*/
		//Ripetizioni label
		//Legge il moltiplicatore per vedere se le ripetizioni sono per lato
		int mr = c.getInt(c.getColumnIndex("MOLT_RIP"));
		TextView tvRipetizioni_label = (TextView) v.findViewById(R.id.tvRipetizioni_label);
		// A multiplier of exactly 1 means reps per set; any other value, such as 2, switches the
		// label to reps per side.
		if (mr == 1) {
			tvRipetizioni_label.setText(ctx.getString(R.string.rip));
		} else {
			tvRipetizioni_label.setText(ctx.getString(R.string.rip_per_lato));
		}
		
		// Peso label
		TextView tvPeso_label = (TextView) v.findViewById(R.id.tvPeso_label);
		tvPeso_label.setText(umPeso);
		
		// Memo label
		TextView tvMemo_label = (TextView) v.findViewById(R.id.tvMemo_label);
		
		// Recupero label
		TextView tvRecupero_label = (TextView) v.findViewById(R.id.tvRecupero_label);
		
		// WorkTime label
		TextView tvWorktime_label = (TextView) v.findViewById(R.id.tvWorktime_label);
		
		// Check
		ImageView fattoTrasparente = (ImageView) v.findViewById(R.id.fattoTrasparente);
		
		// BLocco dei tempi
		View llTempi = v.findViewById(R.id.llTempi);
		// The timing block gets the highlighted background as soon as any one of UM1, UM2 or UM3
		// is non-empty, and the transparent one only when all three are empty.
		if(c.getString(c.getColumnIndex("UM1")).equals("") && c.getString(c.getColumnIndex("UM2")).equals("") && c.getString(c.getColumnIndex("UM3")).equals("")){
			llTempi.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.p_trasparente));
		}else{
			llTempi.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.p_prugna));
		}
				
		/*Blocco riga*/	
		View bloccoRiga = v.findViewById(R.id.bloccoRiga);
		// RECORD is the previous best; the 1RM badge turns green only when ONE_RM beats it and a
		// record exists, e.g. ONE_RM 100 over RECORD 95 is green, while RECORD 0 never highlights.
		double d = c.getDouble(c.getColumnIndex("RECORD"));			
		
		//Mette uno sfondo spento alla riga se flg_done = 0, e uno colorato se flg_done = 1
		String fatto = c.getString(c.getColumnIndex("FLG_DONE"));
		// Pending sets use the light blue text on a transparent background with no check icon;
		// only the values "0" and "1" are handled.
		if (fatto.equals("0")){
			fattoTrasparente.setImageDrawable(null);
			tvRipetizioni.setTextColor(AZZURRO);
			tvPesoSuggerito.setTextColor(AZZURRO);
			tvMemo.setTextColor(AZZURRO);
			tvRecupero.setTextColor(AZZURRO);
			
			//Sfondo riga
			bloccoRiga.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p_trasparente));
			
			//Label
			tvRipetizioni_label.setTextColor(AZZURRO);
			tvPeso_label.setTextColor(AZZURRO);
			tvMemo_label.setTextColor(AZZURRO);
			tvRecupero_label.setTextColor(AZZURRO);	
			tvPesoTot.setTextColor(AZZURRO);
			tvRipOri.setTextColor(AZZURRO);	
			tvWorktime.setTextColor(AZZURRO);
			tvWorktime_label.setTextColor(AZZURRO);
			tvDurataCardio.setTextColor(AZZURRO);
			
			//Record del minimale
           if(c.getDouble(c.getColumnIndex("ONE_RM")) > d && d > 0){
        	   tv1rm.setTextColor(BIANCO);
        	   tv1rm.setBackgroundColor(VERDE);
           }else{
        	   tv1rm.setTextColor(AZZURRO);
        	   tv1rm.setBackgroundColor(TRASPARENTE);
           }
		}
		// Completed sets get the check icon, white text and the coloured row background; the 1RM
		// badge keeps white text and turns green only on a new record.
		if (fatto.equals("1")){
			fattoTrasparente.setImageResource(R.drawable.ic_action_accept);	
			tvRipetizioni.setTextColor(BIANCO);
			tvPesoSuggerito.setTextColor(BIANCO);
			tvMemo.setTextColor(BIANCO);
			tvRecupero.setTextColor(BIANCO);		
			
			//Sfondo riga
			bloccoRiga.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.p_pavone));
			
			//Label
			tvRipetizioni_label.setTextColor(BIANCO);
			tvPeso_label.setTextColor(BIANCO);
			tvMemo_label.setTextColor(BIANCO);
			tvRecupero_label.setTextColor(BIANCO);	
			tvPesoTot.setTextColor(BIANCO);	
			tvRipOri.setTextColor(BIANCO);
			tvWorktime.setTextColor(BIANCO);	
			tvWorktime_label.setTextColor(BIANCO);
			tvDurataCardio.setTextColor(BIANCO);
			
			//Record del minimale
           if(c.getDouble(c.getColumnIndex("ONE_RM")) > d && d > 0 ){
        	   tv1rm.setTextColor(BIANCO);
        	   tv1rm.setBackgroundColor(VERDE);
           }else{
        	   tv1rm.setTextColor(BIANCO);
        	   tv1rm.setBackgroundColor(TRASPARENTE);
           }
		}
		
		/*BOTTONI EDIT*/
		/**** BOTTONE: rip + ****/
            Button btPiuRipetizioni = (Button) v.findViewById(R.id.btPiuRipetizioni);
	        // Buttons are only hidden when editing is off and never set visible here, which works
	        // because editBottoni does not change for the adapter's lifetime.
	        if(editBottoni == true){
	        	btPiuRipetizioni.setTag(mod);  
	        	btPiuRipetizioni.setOnClickListener(new View.OnClickListener() {
	    	         @Override
	    	         public void onClick(View view) {
	    	        	 	ContentValues valori = (ContentValues) view.getTag();
	    	        	 	// Adds one repetition, e.g. 8 becomes 9, and clears the IND_VAR hint
	    	        	 	// because the set was adjusted manually.
	    	        	 	int ripModificate = Integer.parseInt(valori.getAsString("NUM_RIP")) + 1;		            
	    	        		db.execSQL("UPDATE ALLENAMENTI_SERIE SET NUM_RIP = '"+ripModificate+"', IND_VAR = '' WHERE _id ="+Integer.parseInt(valori.getAsString("_id")));
	    					righeAllenamento.requery();								
	    	         }});	        	
	        }else{
	        	btPiuRipetizioni.setVisibility(View.GONE);
	        }
     
		/**** BOTTONE: rip - ****/    
            Button btMenoRipetizioni = (Button) v.findViewById(R.id.btMenoRipetizioni);	         
		     if(editBottoni == true){
		    	btMenoRipetizioni.setTag(mod);
		    	btMenoRipetizioni.setOnClickListener(new View.OnClickListener() {
		 	         @Override
		 	         public void onClick(View view) {
		 	        	 	ContentValues valori = (ContentValues) view.getTag();
		 	        	 	// Repetitions never go below 1: at NUM_RIP 1 the click writes nothing
		 	        	 	// and does not requery.
		 	        	 	if(Integer.parseInt(valori.getAsString("NUM_RIP")) > 1){
			 	        	 	int ripModificate = Integer.parseInt(valori.getAsString("NUM_RIP")) - 1;		            
			 	        		db.execSQL("UPDATE ALLENAMENTI_SERIE SET NUM_RIP = '"+ripModificate+"', IND_VAR = '' WHERE _id ="+Integer.parseInt(valori.getAsString("_id")));
			 					righeAllenamento.requery();
		 	        	 	}								
		 	         }});	 
		     }else{
		    	 btMenoRipetizioni.setVisibility(View.GONE);
		     }	     
	     
		/**** BOTTONE: Peso + ****/  
		     Button btPiuPesoRiga = (Button) v.findViewById(R.id.btPiuPesoRiga);	
		     if(editBottoni == true){
		    	 btPiuPesoRiga.setTag(mod); 
		    	 btPiuPesoRiga.setOnClickListener(new View.OnClickListener() {
		 	         @Override
		 	         public void onClick(View view) {		 	   
		 	        	 	ContentValues valori = (ContentValues) view.getTag();
		 	        	 	
		 	        	 	//Incrementa il peso			 	        	 	
		 	        	 	double pesoModificato = Double.parseDouble(valori.getAsString("PESO_KG")) + valori.getAsDouble("VAL_PASSO");
		    	        	// Adds the step to the weight, e.g. 20 plus a VAL_PASSO of 2.5 stores
		    	        	// 22.5, and clears the IND_VAR hint.
		    	        	db.execSQL("UPDATE ALLENAMENTI_SERIE SET PESO_KG = '"+pesoModificato+"', IND_VAR = '' WHERE _id ="+Integer.parseInt(valori.getAsString("_id")));
		 					righeAllenamento.requery();								
		 	         }
		    	 });	 
		     }else{
		    	 btPiuPesoRiga.setVisibility(View.GONE);
		     } 
	     
		/**** BOTTONE: Peso - ****/     
		     Button btMenoPesoRiga = (Button) v.findViewById(R.id.btMenoPesoRiga);	
		     if(editBottoni == true){		    
		    	 btMenoPesoRiga.setTag(mod); 
		    	 btMenoPesoRiga.setOnClickListener(new View.OnClickListener() {
		    		 @Override
		 	         public void onClick(View view) {
		 	        	 	ContentValues valori = (ContentValues) view.getTag();
		 	        	 	
		 	        	 	// A weight already at 0 is left untouched, so no write or requery
		 	        	 	// happens.
		 	        	 	if(Double.parseDouble(valori.getAsString("PESO_KG")) > 0){
		 	        	 		
		 	        	 		//Decrementa il peso
		 	        	 		double pesoModificato = Double.parseDouble(valori.getAsString("PESO_KG")) - valori.getAsDouble("VAL_PASSO");
		 	        	 		// Clamps at zero when the step is larger than the weight, e.g. 1.0
		 	        	 		// minus 2.5 stores 0.0 instead of a negative value.
		 	        	 		if(pesoModificato < 0.00){
		 	        	 			pesoModificato = 0.00;
		 	        	 		}
		 	        	 		db.execSQL("UPDATE ALLENAMENTI_SERIE SET PESO_KG = '"+pesoModificato+"', IND_VAR = '' WHERE _id ="+Integer.parseInt(valori.getAsString("_id")));
			 					righeAllenamento.requery();
		 	        	 	}						
		 	         }});	
		     }else{
		    	 btMenoPesoRiga.setVisibility(View.GONE);
		     }	   
	     
		/**** BOTTONE: suggerimento ****/                 
		    Button btSuggerimentoRiga = (Button) v.findViewById(R.id.btSuggerimentoRiga);

		    btSuggerimentoRiga.setTag(mod);
		    btSuggerimentoRiga.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View view) {
		    	  	ContentValues valori = (ContentValues) view.getTag();

		            String suggerimentoPrima = valori.getAsString("IND_VAR");
		            String suggerimentoDopo = "";

		            // Cycles the hint from empty to "+" to "-" and back to empty; any other stored
		            // value also resets to empty because it is the starting default.
		            if (suggerimentoPrima.equals("")) { suggerimentoDopo = "+"; }
		            if (suggerimentoPrima.equals("+")) { suggerimentoDopo = "-"; }
		            if (suggerimentoPrima.equals("-")) { suggerimentoDopo = ""; }

		            db.execSQL("UPDATE ALLENAMENTI_SERIE SET IND_VAR = '"+suggerimentoDopo+"' WHERE _id ="+Integer.parseInt(valori.getAsString("_id")));
		            righeAllenamento.requery();
		      }});
		
		/**** INSERISCI DIRETTAMENTE TEMPI ****/ 
		    llTempi.setTag(mod);
		    llTempi.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View view) {
		    	  ContentValues valori = (ContentValues) view.getTag();	 
		    	  
		    	  // Cardio rows ignore the tap; other rows open the direct-entry dialog for this
		    	  // set's _id, passing the shared cursor.
		    	  if(cardio == false){
			    	  //Apre il dialogo di inserimento diretto                     	
		              InserimentoPesoDiretto inserimentoPesoDiretto = new InserimentoPesoDiretto(ctx, valori.getAsInteger("_id"), righeAllenamento);
		              inserimentoPesoDiretto.dialogo().show();
		    	  }    	    	  
		      }});
		
		///LLPULSANTI  
			View llPulsantiEdit = v.findViewById(R.id.llPulsantiEdit);
			
			// With edit buttons turned off this area becomes the way to change values, opening the
			// same dialog as the timing block for non-cardio sets.
			if(editBottoni == false){
			
			//ASCOLTATORE
			llPulsantiEdit.setTag(mod);
			llPulsantiEdit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ContentValues valori = (ContentValues) view.getTag();				
			        
			    	//Controlla se non è un cardio
					if(cardio == false){
						//Apre il dialogo di inserimento diretto                     	
			              InserimentoPesoDiretto inserimentoPesoDiretto = new InserimentoPesoDiretto(ctx, valori.getAsInteger("_id"), righeAllenamento);
			              inserimentoPesoDiretto.dialogo().show();
					}
					 
				}
			});
			}
		
		//Se è un cardio disabilita le scritte inutili
		if(cardio == true){
			// Cardio rows enlarge the rest time and hide the work time with INVISIBLE, which keeps
			// the row's spacing unlike GONE.
			tvRecupero.setTextSize(18);
			tvWorktime.setVisibility(View.INVISIBLE);
			tvWorktime_label.setVisibility(View.INVISIBLE);
		}
		
	}
	
    /**
     * Closes the helper opened in the constructor, which also closes the database that every edit
     * listener writes through, so the owner should call it only once the list no longer takes
     * taps.
     */
    public void chiudiDb(){
    	sqliteHelper.close();
    }

	
}
