package brasatec.software.gymmefree.diari.allenamenti;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.AnagEsercizio;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.esecuzioneallenamento.PesoTotSerie;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class EsercizioDiarioNuovo extends GymmeActivity {

	private TextView tvDescrizioneEsercizio;
	private TextView etProgressivoEsercizio;
	private TextView tvNumeroSerie;
	private TextView tvNumeroRipetizioni;
	private TextView tvPesoIniziale;
	
	private TextView tvGruppoMuscolare;
	private TextView tvAttrezzo;

	private ImageView immagineEsercizio;
	private TextView tvValPasso;
	
	private Button btPiuSerie;
	private Button btMenoSerie;
	private Button btPiuRipetizioni;
	private Button btMenoRipetizioni;
	private Button btPiuValPasso;
	private Button btMenoValPasso;
	private Button btPiuPeso;
	private Button tvMenoPeso;
	
	private Typeface fontIcone;
	private TextView iconaTtf;
	
	private TextView tvX;
	private TextView tvPesoTotale;
	
	private TextView tvValPasso_label;
	private TextView tvNumeroRipetizioni_label;
	private TextView tvDescrizioneEsercizio_label;	
	private TextView tvPesoIniziale_label;
	private TextView tvNumeroSerie_label;
	private View schermata;
	private ProgressBar pbInol;
	private TextView tvIntensita;
	private Inol inol;
	private RelativeLayout rlInol;
	private EsercizioDiario esercizioDiario = new EsercizioDiario();
	private ImmagineEsercizio imgEsercizio;
	private int inolValore=0;
	private FormattaMinuti formattaMinuti;
	private TextView tvRecuperoMinuti;
	private View llRecupero;
	private Attrezzo attrezzo =new Attrezzo();
	private TextView tvCaricoPerc;

	//variabili per la finestra di dialogo delle percentuali di peso
	private Dialog dialogoPesoPerc;
	private TextView tvMassimale;
	private double max100; //massimo peso per le ripetizioni richieste
	private double max95;
	private double max90;
	private double max85;
	private double max80;
	private double max75;
	private double max70;
	private double max65;
	private double max60;
	private double max55;
	private TextView tvMaxDa;
	
	private TextView tv100;
	private TextView tv95;
	private TextView tv90;
	private TextView tv85;
	private TextView tv80;

	private TextView tv75;
	private TextView tv70;
	private TextView tv65;
	private TextView tv60;
	private TextView tv55;
	

	
	
	

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are bound first, then the data is loaded, then the fields are
		// filled, and barraIntensita runs last because it parses the weight field.
		super.onCreate(savedInstanceState);
		init();
		bundle();
		initVal();
		barraIntensita();
	}
	
	private void init(){
		setTitle(getString(R.string.nuovo));
		setContentView(R.layout.esercizio_diario_nuovo);
		
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		imgEsercizio = new ImmagineEsercizio(this);
		
		inol = new Inol(this);
		formattaMinuti = new FormattaMinuti();
		
		// apre l'aiuto se richiesto
		if (aiuti.aiutoAttivoMascheraAttuale())
			aiuti.dialogoAiuto().show();
		
		fontIcone = Util.fontIcone(this);
		iconaTtf = (TextView) findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);
		
		//riferimenti maschera
		tvDescrizioneEsercizio = (TextView) findViewById(R.id.tvDescrizioneEsercizio);
	
		tvDescrizioneEsercizio_label = (TextView) findViewById(R.id.tvDescrizioneEsercizio_label);
		
		etProgressivoEsercizio = (TextView) findViewById(R.id.etProgressivoEsercizio);
		
		tvNumeroSerie = (TextView) findViewById(R.id.tvNumeroSerie);
		tvNumeroSerie_label = (TextView) findViewById(R.id.tvNumeroSerie_label);
		
		tvNumeroRipetizioni = (TextView) findViewById(R.id.tvNumeroRipetizioni);
		tvNumeroRipetizioni_label = (TextView) findViewById(R.id.tvNumeroRipetizioni_label);
		
		tvPesoIniziale = (TextView) findViewById(R.id.tvPesoIniziale);
		tvPesoIniziale_label = (TextView) findViewById(R.id.tvPesoIniziale_label);

		tvGruppoMuscolare = (TextView) findViewById(R.id.tvGruppoMuscolare);
		tvAttrezzo = (TextView) findViewById(R.id.tvAttrezzo);
		
		immagineEsercizio = (ImageView) findViewById(R.id.immagineEsercizio);
		
		
		tvValPasso = (TextView) findViewById(R.id.tvValPasso);
		tvValPasso_label = (TextView) findViewById(R.id.tvValPasso_label);
		

		
		btPiuSerie = (Button) findViewById(R.id.btPiuSerie);
		btMenoSerie = (Button) findViewById(R.id.btMenoSerie);
		
		btPiuRipetizioni = (Button) findViewById(R.id.btPiuRipetizioni);
		btMenoRipetizioni = (Button) findViewById(R.id.btMenoRipetizioni);

		btPiuValPasso = (Button) findViewById(R.id.btPiuValPasso);
		btMenoValPasso = (Button) findViewById(R.id.btMenoValPasso);

		btPiuPeso = (Button) findViewById(R.id.btPiuPeso);
		tvMenoPeso = (Button) findViewById(R.id.tvMenoPeso);


		tvX = (TextView) findViewById(R.id.tvX);
		tvPesoTotale = (TextView) findViewById(R.id.tvPesoTotale);
		tvCaricoPerc = (TextView) findViewById(R.id.tvCaricoPerc);
		// The free licence shows the description read-only and says so in the label.
		if(licenza.getGYMME_FREE()){
			tvDescrizioneEsercizio.setEnabled(false);
			tvDescrizioneEsercizio_label.setText(getString(R.string.descrizione_esercizio)+" ("+getString(R.string.editabile_in_pro)+")");

		}else{
			tvDescrizioneEsercizio.setEnabled(true);
			tvDescrizioneEsercizio_label.setText(getString(R.string.descrizione_esercizio));

		}
		
		pbInol = (ProgressBar) findViewById(R.id.pbInol);
		tvIntensita = (TextView) findViewById(R.id.tvIntensita);
		rlInol = (RelativeLayout) findViewById(R.id.rlInol);
		
		tvRecuperoMinuti = (TextView) findViewById(R.id.tvRecuperoMinuti);
		llRecupero = findViewById(R.id.llRecupero);
		
		
	}
	
	private void bundle() {
		// definisce il bundle e effettua il settaggio iniziale della maschera
		esercizioDiario = (EsercizioDiario) getIntent().getExtras().getSerializable("esercizioDiario");
		esercizioDiario.valDatiEsterni(db,this);
		// With TIPO_GESTIONE 1 the passed object is refreshed from the database using its id;
		// otherwise it is used as received.
		if (esercizioDiario.getTIPO_GESTIONE()==1) {
			// rilegge i dati dell'esercizio dal database tramite il suo id
			esercizioDiario.val(esercizioDiario.get_id(),db);
		}
	}
	
	private void initVal(){		
		tvDescrizioneEsercizio.setText(esercizioDiario.getDES_ESER());
		etProgressivoEsercizio.setText(String.valueOf(esercizioDiario.getPRG_ESER()));
		tvNumeroSerie.setText(String.valueOf(esercizioDiario.getNUM_SERIE()));
		tvNumeroRipetizioni.setText(esercizioDiario.getNUM_RIP());
		tvPesoIniziale.setText(String.valueOf(esercizioDiario.getPESO_KG()));
		tvGruppoMuscolare.setText(esercizioDiario.getDES_GRUPPO());
		tvAttrezzo.setText(esercizioDiario.getDES_TIPOATTREZZO());
	
		tvValPasso.setText(esercizioDiario.getVAL_PASSO());
		tvValPasso_label.setText(getString(R.string.piu_meno_peso)+" "+opzioni.umPeso());


		aggiornaImmagine();
		initVis();
		valorizzaCaricoLavoro();

		formattaMinutiRecupero();
		
	}
	
	
	private void aggiornaImmagine() {
		// With no drawable for the resource, the equipment-type icon font is shown instead. The
		// image is made INVISIBLE rather than GONE, so its space is kept.
		Drawable drw = imgEsercizio.immagineEsercizio(esercizioDiario.getRISORSA());
		if (drw==null){
			iconaTtf.setVisibility(View.VISIBLE);
			immagineEsercizio.setVisibility(View.INVISIBLE);
			iconaTtf.setText(attrezzo.iconaTtf(this,esercizioDiario.getIND_TIPOATTREZZO()));
		}else{
			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(drw);
		}
	}
	
	private void valorizzaCaricoLavoro() {
		//effettua il calcolo del carico totale
		ContentValues cv = new ContentValues();
		// The weight is passed as a String while the other values are passed as they come from the
		// model.
		cv.put("pesoSegnato", String.valueOf(esercizioDiario.getPESO_KG()));
		cv.put("moltiplicatore",esercizioDiario.getVAL_MOLT_PESO());
		cv.put("asta", esercizioDiario.getVAL_PESO_ASTA());
		cv.put("massa", esercizioDiario.getQUOTA_CORPO());
		cv.put("aggiungi_massa", esercizioDiario.getAGGIUNGI_MASSA());
		
		String pesoTot = PesoTotSerie.CalcolaPesoTotaleSerie(cv);
		tvPesoTotale.setText("tot:"+pesoTot);
		// The total must be a parseable number. It is stored in PESO_TOT so that a save includes
		// the current load.
		esercizioDiario.setPESO_TOT(Double.parseDouble(pesoTot));
		tvCaricoPerc.setText(CaricoLavoro.CaricoDiLavoro(esercizioDiario.getRISORSA(), Double.parseDouble(pesoTot), this));
	}
		
		

	
	private void initVis(){
		//in base alla scelta cardio visualizza o nasconde i controlli
		if(esercizioDiario.getCARDIO()){
			tvNumeroSerie.setText("1");
			tvNumeroSerie.setVisibility(View.GONE);
			tvNumeroSerie_label.setVisibility(View.GONE);
			esercizioDiario.setNUM_SERIE(1);
			tvNumeroRipetizioni.setVisibility(View.GONE);
			tvNumeroRipetizioni.setText("1");// un cardio e' sempre ripetuto una volta
			tvNumeroRipetizioni_label.setVisibility(View.GONE);
			tvPesoIniziale.setVisibility(View.GONE);
			tvPesoIniziale_label.setVisibility(View.GONE);
			tvPesoTotale.setVisibility(View.GONE);
			tvValPasso.setVisibility(View.GONE);
			tvValPasso_label.setVisibility(View.GONE);
			tvX.setVisibility(View.GONE);
			btPiuSerie.setVisibility(View.GONE);
			btMenoSerie.setVisibility(View.GONE);
			btPiuRipetizioni.setVisibility(View.GONE);
			btMenoRipetizioni.setVisibility(View.GONE);
			btPiuValPasso.setVisibility(View.GONE);
			btMenoValPasso.setVisibility(View.GONE);
			btPiuPeso.setVisibility(View.GONE);
			tvMenoPeso.setVisibility(View.GONE);
			llRecupero.setVisibility(View.VISIBLE);
			
		}else{//altrimenti li lascia visibili
			llRecupero.setVisibility(View.GONE);

		}
	}
	
	
	
	
	/** metodi di gestione dell'aumento o diminuzione delle quantita' */
	
	public void aumentaSerie(View view){
		// There is no upper bound. The displayed text is parsed back so the model always matches
		// what is shown.
		tvNumeroSerie.setText(String.valueOf(Integer.parseInt(tvNumeroSerie.getText().toString())+1));	
		esercizioDiario.setNUM_SERIE(Integer.parseInt(tvNumeroSerie.getText().toString()));
		barraIntensita();
	}
	
	public void diminuisciSerie(View view){
		//non scende sotto il valore uno
		if (Integer.parseInt(tvNumeroSerie.getText().toString())>1){
			tvNumeroSerie.setText(String.valueOf(Integer.parseInt(tvNumeroSerie.getText().toString())-1));
			esercizioDiario.setNUM_SERIE(Integer.parseInt(tvNumeroSerie.getText().toString()));
			barraIntensita();
		}
	}
	
	public void aumentaRipetizioni(View view){
		tvNumeroRipetizioni.setText(String.valueOf(Integer.parseInt(tvNumeroRipetizioni.getText().toString())+1));
		esercizioDiario.setNUM_RIP(tvNumeroRipetizioni.getText().toString());
		barraIntensita();
	}
	
	public void diminuisciRipetizioni(View view){
		//non scende sotto il valore uno
		if (Integer.parseInt(tvNumeroRipetizioni.getText().toString())>1){
			tvNumeroRipetizioni.setText(String.valueOf(Integer.parseInt(tvNumeroRipetizioni.getText().toString())-1));
			esercizioDiario.setNUM_RIP(tvNumeroRipetizioni.getText().toString());
			barraIntensita();
		}
	}
	
	public void aumentaPeso(View view){
		// The step comes from esercizioDiario and not from the step field; aumentaPasso and
		// diminuisciPasso keep the two in sync.
		tvPesoIniziale.setText(String.valueOf(Double.parseDouble(tvPesoIniziale.getText().toString())+Double.parseDouble(esercizioDiario.getVAL_PASSO())));
		esercizioDiario.setPESO_KG(Double.parseDouble(tvPesoIniziale.getText().toString()));
		barraIntensita();
		valorizzaCaricoLavoro();
	}
	
	public void diminuisciPeso(View view){
		// Decrements only while the weight is above zero.
		if (Double.parseDouble(tvPesoIniziale.getText().toString())>0){
			tvPesoIniziale.setText(String.valueOf(Math.max(0, Double.parseDouble(tvPesoIniziale.getText().toString())-Double.parseDouble(esercizioDiario.getVAL_PASSO()))));
			esercizioDiario.setPESO_KG(Double.parseDouble(tvPesoIniziale.getText().toString()));
			barraIntensita();
			valorizzaCaricoLavoro();
		}
	}
	
	public void aumentaPasso(View view){
			tvValPasso.setText(String.valueOf(Double.parseDouble(tvValPasso.getText().toString())+0.25));
			esercizioDiario.setVAL_PASSO(tvValPasso.getText().toString());
	}
	
	public void diminuisciPasso(View view){
		// The step changes by 0.25 and is lowered only while it is above zero, so starting from
		// 0.25 it stops at 0.0.
		if (Double.parseDouble(tvValPasso.getText().toString())>0){
			tvValPasso.setText(String.valueOf(Double.parseDouble(tvValPasso.getText().toString())-0.25));
			esercizioDiario.setVAL_PASSO(tvValPasso.getText().toString());
		}
	}

	
	/*+__________________ fine gestione controlli */

	public void percentualiPeso(View view){
		//al clic del tasto mostra la finestra di dialogo con i valori in percentuale
		dialogoPesoPerc = new Dialog(this);
		dialogoPesoPerc.setContentView(R.layout.dialogo_percentuali_peso);
		dialogoPesoPerc.setTitle(getString(R.string.perc_massimale));
		
		//valorizza campi
		
		//tvMassimale e' il peso che si puo' considerare massimale (in ordine di priorita': quello registrato nel diario,
		// quello impostato nell'esercizio e quello valorizzato nella maschera)
		tvMassimale = (TextView) dialogoPesoPerc.findViewById(R.id.tvMassimale);
		tvMaxDa = (TextView) dialogoPesoPerc.findViewById(R.id.tvMaxDa);
		tvMassimale.setText(massimale()); 


		
		

		
		//legge i textview contenenti le percentuali
		tv100 = (TextView) dialogoPesoPerc.findViewById(R.id.tv100);
		tv95 = (TextView) dialogoPesoPerc.findViewById(R.id.tv95);
		tv90 = (TextView) dialogoPesoPerc.findViewById(R.id.tv90);
		tv85 = (TextView) dialogoPesoPerc.findViewById(R.id.tv85);
		tv80 = (TextView) dialogoPesoPerc.findViewById(R.id.tv80);
		
		tv75 = (TextView) dialogoPesoPerc.findViewById(R.id.tv75);
		tv70 = (TextView) dialogoPesoPerc.findViewById(R.id.tv70);
		tv65 = (TextView) dialogoPesoPerc.findViewById(R.id.tv65);
		tv60 = (TextView) dialogoPesoPerc.findViewById(R.id.tv60);
		tv55 = (TextView) dialogoPesoPerc.findViewById(R.id.tv55);
		

		valorizzaMassimali(); //popola i valori dei controlli

		Button btCalcola = (Button) dialogoPesoPerc.findViewById(R.id.btCalcola);

		btCalcola.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// chiude la tastiera virtuale e calcola i valori
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				// Recalculates from the maximal currently typed in the dialog field.
				valorizzaMassimali();
						
			}
		});

		
		tv100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cells are empty when the maximal is not positive, so a click on them does
				// nothing.
				if (!tv100.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max100);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
				
					// The tag on each percentage cell is written as the repetition count, so it
					// must be a String or the cast throws.
					tvNumeroRipetizioni.setText((String)view.getTag());
					// barraIntensita copies the new weight into PESO_KG, and valorizzaCaricoLavoro
					// reads PESO_KG, so this order must be kept.
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv95.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv95.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max95);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
				
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv90.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv95.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max90);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv85.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv85.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max85);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv80.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv80.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max80);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv75.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv75.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max75);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv70.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv70.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max70);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv65.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv65.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max65);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv60.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv60.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max60);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});
		
		tv55.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!tv55.getText().equals("")){//se ha un valore scrive nel peso iniziale e nel numero di ripetizioni
					arrotondaAlValPasso(max55);//scrive il risultato arrotondato a multipli del valore passo sul campo del peso
					tvNumeroRipetizioni.setText((String)view.getTag());
					barraIntensita();
					valorizzaCaricoLavoro();
					dialogoPesoPerc.dismiss();
				}
				
			}
		});

	
		dialogoPesoPerc.show();
	}
	
	//fine della finestra di dialogo
	
	private void valorizzaMassimali(){
		
		double max;
		// The dialog field must hold a number or parseDouble throws. When the maximal is 0 or
		// less, no cell is filled and the stored maxNN values stay as they were.
		max = Double.parseDouble(tvMassimale.getText().toString());
		if(max>0){//effettua il calcolo solo se massimale > 0
			tv100.setText(arrotondaPesoPerc(max)+" "+opzioni.umPeso());
			// Each maxNN stores the rounded value shown in its cell, so the weight a click writes
			// matches what the user saw. Example: max 100 gives max95 = 95.0 and max55 = 55.0.
			max100 = Double.parseDouble(arrotondaPesoPerc(max));
			tv95.setText(arrotondaPesoPerc((max*0.95))+" "+opzioni.umPeso());
			max95 = Double.parseDouble(arrotondaPesoPerc(max*0.95));
			tv90.setText(arrotondaPesoPerc((max*0.90))+" "+opzioni.umPeso());
			max90 = Double.parseDouble(arrotondaPesoPerc(max*0.90));
			tv85.setText(arrotondaPesoPerc((max*0.85))+" "+opzioni.umPeso());
			max85 = Double.parseDouble(arrotondaPesoPerc(max*0.85));
			tv80.setText(arrotondaPesoPerc((max*0.80))+" "+opzioni.umPeso());
			max80 = Double.parseDouble(arrotondaPesoPerc(max*0.80));
			
			
			tv75.setText(arrotondaPesoPerc((max*0.75))+" "+opzioni.umPeso());
			max75 = Double.parseDouble(arrotondaPesoPerc(max*0.75));
			tv70.setText(arrotondaPesoPerc((max*0.70))+" "+opzioni.umPeso());
			max70 = Double.parseDouble(arrotondaPesoPerc(max*0.70));
			tv65.setText(arrotondaPesoPerc((max*0.65))+" "+opzioni.umPeso());
			max65 = Double.parseDouble(arrotondaPesoPerc(max*0.65));
			tv60.setText(arrotondaPesoPerc((max*0.60))+" "+opzioni.umPeso());
			max60 = Double.parseDouble(arrotondaPesoPerc(max*0.60));
			tv55.setText(arrotondaPesoPerc((max*0.55))+" "+opzioni.umPeso());
			max55 = Double.parseDouble(arrotondaPesoPerc(max*0.55));

		}
	}
	
	/**
	 * Converts a total load back into the weight to enter: it subtracts the extra mass and the bar
	 * weight, divides by the multiplier, then rounds down to a multiple of the step. Example: max
	 * 95, extra mass 0, bar 20, multiplier 2 and step 5 give (95-0-20)/2 = 37.5, and 37.5 % 5 =
	 * 2.5, so 35.0 is written.
	 */
	private void arrotondaAlValPasso(double max){//toglie dal massimale massa aggiuntiva e peso asta, divide per il moltiplicatore e arrotonda al multiplo del passo impostato
		max = (max-Double.parseDouble(esercizioDiario.getVAL_MASSA_AGGIUNTIVA())-Double.parseDouble(esercizioDiario.getVAL_PESO_ASTA()))/Double.parseDouble(esercizioDiario.getVAL_MOLT_PESO());
		double val_passo = Double.parseDouble(esercizioDiario.getVAL_PASSO());
		//la condizione fa in modo che i valori con decimali vengano comunque arrotondati
		if(max%val_passo>0){
			max = (val_passo*((max-max%val_passo)/val_passo));
			
		}
		// Only the text field is updated here; the weight reaches esercizioDiario when
		// barraIntensita runs next.
		tvPesoIniziale.setText(String.valueOf(max));
	}
	
	private String arrotondaPesoPerc(double pesoDaArrotondare) {
		//arrotonda il peso a un decimale
		return String.format(Locale.ENGLISH,"%.1f", pesoDaArrotondare);
	}
	
	//estrae il massimale dai valori disponibili
	private String massimale(){
		
		AnagEsercizio anagEsercizio = new AnagEsercizio();
		anagEsercizio.val(esercizioDiario.getRISORSA(),this);
		Double valMassimale;
		String massimale = "0";
		
		// imposta il massimale col peso del diario
		if(Double.parseDouble(tvPesoIniziale.getText().toString())>0){
			massimale = tvPesoIniziale.getText().toString() ;
			tvMaxDa.setVisibility(View.GONE);
		}
		// se l'esercizio ha un massimale impostato lo sovrascrive con questo
		valMassimale = Double.parseDouble(anagEsercizio.getMASSIMALE());
		if(valMassimale>0){
			massimale = String.valueOf(valMassimale);
			tvMaxDa.setVisibility(View.VISIBLE);
			tvMaxDa.setText(getString(R.string.da_esercizio));
		}
		// se il diario fornisce un massimale lo prende come massimale
		valMassimale = Double.parseDouble(anagEsercizio.massimaleDiario(db,this));
		if(valMassimale>0){
			massimale = String.valueOf(valMassimale);
			tvMaxDa.setVisibility(View.VISIBLE);
			tvMaxDa.setText(getString(R.string.da_diario));
		}
		
		return massimale;
		
	}

	
	@Override
	protected void onDestroy() {
		// The database is closed before its helper, and super is called last.
		db.close();
		sqliteHelper.close();
		super.onDestroy();  //sempre in fondo
	}
	

	
	private void barraIntensita(){	
		// Cardio exercises have no intensity value, so the whole box is hidden.
		if(esercizioDiario.getCARDIO()){
			//esercizio di tipo cardio non conteggia l'inol quindi nasconde il box
			rlInol.setVisibility(View.GONE);			
		}else{
			// The text field is the source of truth for the weight. It is copied into the model
			// before the intensity is calculated, so this must only run after the field has been
			// filled.
			esercizioDiario.setPESO_KG(Double.parseDouble(tvPesoIniziale.getText().toString()));
			// anche le ripetizioni scelte dalla tabella delle percentuali
			esercizioDiario.setNUM_RIP(tvNumeroRipetizioni.getText().toString());

			inolValore = inol.calcola(esercizioDiario);
			tvIntensita.setText(inol.livelloIntensitaDes(inolValore));
			pbInol.setProgress(inolValore);
		}
	}
	
	@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        super.onCreateOptionsMenu(menu);
	    	getMenuInflater().inflate(R.menu.ok_ab, menu);
	        return true;
	    }

	 
	    @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	        switch (item.getItemId()) {
	        
	        case R.id.ok:
	        	// Saves the current values and closes the screen; the load total was already
	        	// updated by valorizzaCaricoLavoro.
	        	esercizioDiario.salva(db,this);
	        	finish();
	            return true;
	        case R.id.invia_screenshot:
				Util.condividiScreenshot(schermata, getClass().toString(), this);
				return true;
	        	
	        }
	        return super.onMenuItemSelected(featureId, item);
	    }
	    
	    public void aumentaRecupero(View view){
			// Increments apply only while TMP_REC is below 3540, so a single step can still take
			// it past 3540.
			if (Double.parseDouble(esercizioDiario.getTMP_REC())<3540 ){
				esercizioDiario.setTMP_REC(String.valueOf(Double.parseDouble(esercizioDiario.getTMP_REC())+opzioni.variazMaggioreTempi()));
			formattaMinutiRecupero();
			}

		}
	    
	    public void aumentaRecuperoSec(View view){
			if (Double.parseDouble(esercizioDiario.getTMP_REC())<3540 ){
				esercizioDiario.setTMP_REC(String.valueOf(Double.parseDouble(esercizioDiario.getTMP_REC())+opzioni.variazMinoreTempi()));
			formattaMinutiRecupero();
			}

		}
		
		public void diminuisciRecupero(View view){
			
			// Subtracts a whole step when there is enough left, and otherwise clamps to "0", so
			// TMP_REC never goes negative. Example: 20 with a step of 30 becomes "0".
			if (Double.parseDouble(esercizioDiario.getTMP_REC())>=opzioni.variazMaggioreTempi()){
				esercizioDiario.setTMP_REC(String.valueOf(Double.parseDouble(esercizioDiario.getTMP_REC())-opzioni.variazMaggioreTempi()));
			}else if (Double.parseDouble(esercizioDiario.getTMP_REC())>0){
				esercizioDiario.setTMP_REC("0");
			}
		formattaMinutiRecupero();
		}
		
		public void diminuisciRecuperoSec(View view){
			
			if (Double.parseDouble(esercizioDiario.getTMP_REC())>=opzioni.variazMinoreTempi()){
				esercizioDiario.setTMP_REC(String.valueOf(Double.parseDouble(esercizioDiario.getTMP_REC())-opzioni.variazMinoreTempi()));
			}else if (Double.parseDouble(esercizioDiario.getTMP_REC())>0){
				esercizioDiario.setTMP_REC("0");
			}
			
		formattaMinutiRecupero();
		}
		
		private void formattaMinutiRecupero(){
			tvRecuperoMinuti.setText(formattaMinuti.formattaMinutiSerie(esercizioDiario.getTMP_REC()));
			
		}
	    
	}
