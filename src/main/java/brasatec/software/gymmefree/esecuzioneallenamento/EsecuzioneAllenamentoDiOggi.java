/*
 * Runs one training-plan session on screen. It loads the plan's exercises into a cursor, folding
 * the members of each superset into one row, and loads the series of the current exercise or
 * superset into the list. Previous/next buttons and horizontal swipes move between exercises. A
 * single countdown button alternates an execution phase and a recovery phase; starting a recovery
 * marks the active series done in the database, advances the progress bar and, if the option is
 * on, moves to the next exercise. Chronometers track work time, total work time and total session
 * time, and the session time is checked against an optional time limit. Ending the session either
 * saves a diary in a background task or clears the done flags and deletes trainings whose IND_SYNC
 * is '0'.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.ActionMenu;
import brasatec.software.gymmefree.Aiuti;
import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.allenamenti.Serie;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.diari.intensita.BenchMark;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformance;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.preferences.Preferences;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

/**
 * Maschera di esecuzione dell'allenamento di oggi.
 */

public class EsecuzioneAllenamentoDiOggi extends ListActivity {
	
	/**
	 * Writable database opened in onCreate and used by every query here. It is closed in
	 * onDestroy, and also by the No answer of the end-of-training dialog.
	 */
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;

	private Opzioni opzioni;
	private Ringtone suonoAllarme;
	private Selettori selettori;
	private Licenza licenza = new Licenza();
	/**
	 * Plan exercises with superset members grouped into one row. The cursor position is the
	 * current exercise, so the navigation methods move it before reloading the esercizio DTO.
	 */
	private Cursor esercizi;
	/**
	 * Series of the current exercise or superset. caricaSerie rebuilds it, and it is requeried
	 * after every change to a done flag so the list redraws.
	 */
	private Cursor serie;
	private Dialog dialogoEdit;
	private TextView tvAsta;
	private TextView tvRecupero;
	
	private TextView tvDescrizioneEsercizio;
    private TextView tvDescrizioneEsercizioPrecedente;
    private TextView tvDescrizioneEsercizioSuccessivo;
	private TextView tvInfo2;
	private TextView tvRegolazioni;
	private TextView tvInfo1_a;
	private TextView tvInfo1_b;
	private TextView tvInfo3;
	private Chronometer tvInfo4;
	private TextView iconaTtf;
	private ImageView btSuperSet;
	private ImageView btPopUp;
	
	private Chronometer workTime;
	private Chronometer tvWorkTimeTot;
	
	private ImageView ivImmagineEsercizio;
	private Button ivEsercizioPrecedente;
	private Button ivEsercizioSuccessivo;
	private Button btStartCronometro;
	private ProgressBar barraCountdown;
    
    private TextView conteggioFinale;
	private Animation dissolvenza;
	private Animation pulseAnimation;
    private Vibrator vibrator;
	/**
	 * Row id of the series picked in the list, or of the first series still to do as found by
	 * caricaSerie.
	 */
	int idSerieSelezionata;
	
	private ProgressBar pbAvanzamento;
	private Calendar oraInizio;
	private Calendar oraFine;
	private SimpleDateFormat formattaData;
	/**
	 * Pattern for the start and expected-end times in the header. FORMATO_DATA below is the date
	 * pattern written to ALLENAMENTI_SCHEDE.DATA.
	 */
	private String FORMATO_ORA = "HH:mm";
	private String FORMATO_DATA = "yyyy-MM-dd";
	private AdapterListaSerie listaSerie; //l'adapter utilizzato per la lista di esecuzione
	private ImmagineEsercizio imgEsercizio;
	private TextView tvPercAvanzamento;
	/**
	 * Total series of the plan. It is the progress bar maximum and the divisor of the completion
	 * percentage, and infoTestata recomputes it on each call.
	 */
	private int serieTotali;
	private int numeroEsercizi;
	/**
	 * Cursor position saved by onPause and later by the jump methods. It stays -1 until then, so
	 * onResume repositions only when a position has really been stored.
	 */
	private int posizioneCursoreEsercizi = -1;
	
	/**
	 * Countdown of the running phase, set to null when the phase ends or is cancelled.
	 * cronoRecupero uses null versus non-null to tell a start click from a cancel click.
	 */
	private GymmeTimer contoAllaRovescia;
	
	private String notaDiario = "";
	private Kcal ricalcoloKcal;
	
	//Variabili swipe
	private static final int SWIPE_MIN_DISTANCE = 160;
	/**
	 * Swipe thresholds in dp, converted to pixels by dp2px. Horizontal travel must exceed 160 and
	 * horizontal speed must exceed 50, while vertical drift must not exceed 400.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 400;
	private static final int SWIPE_THRESHOLD_VELOCITY = 50;
	private GestureDetector gestureDetector;
	
	//Altre DTO
	private Scheda scheda = new Scheda();
	private Esercizio esercizio = new Esercizio();
	private Serie serieAttiva;
	private AllenamentoDTO all;
	
	//Flag
	private boolean passoModificato = false;
	/**
	 * Set by the buttons and text watcher of the edit dialog. On Save they decide which values are
	 * written back to the database, so untouched fields are left as they are.
	 */
	private boolean recuperoModificato = false;
	private boolean astaModificata = false;
	private boolean riposoModificato = false;
	
	//Campi liberi
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private Attrezzo attrezzo = new Attrezzo();
	
	//Parametri bundle
	private String tipo = "";
	/**
	 * tipo holds the TIPO extra: NORMALE for a stored plan, FREE for a session started empty, and
	 * FREE_2 once an exercise has been added to a free session. riposo holds the last series' rest
	 * in seconds, as a decimal string, for the edit dialog.
	 */
	private String riposo = "0";
	
	//Variabili Work Time
	private long tempoFermoWt = 0;
	
	//Variabili MenuPrincipale
	private static final int REGOLAZIONI = 1;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. Adding an exercise
	 * uses the literal 3000 instead of a constant.
	 */
	private static final int SOSTITUISCI_ESERCIZIO = 2;
	private static final int MODIFICA_ESER = 3;
	private static final int SOSTITUISCI_ESER = 4;
	private static final int MENU_PRINCIPALE = 5;
	private static final int AVANZAMENTO = 6;
	
	//Flag
	private boolean wtRunning = false;
	/**
	 * elapsedRealtime instant at which the plan's time limit runs out. 0 means no limit is being
	 * watched, and avvisoTimeLimit then does nothing.
	 */
	private long tempoBaseLimite = 0;
	/**
	 * Phase flag for cardio and timed exercises. false means the next click starts execution, true
	 * means it starts recovery. Loading any exercise through valorizzaDTOEsercizio resets it to
	 * false.
	 */
	private boolean tmpEsecuzioneFatto = false;
	
	//DTO utility
	private View schermata;
	
	/**
	 * Last recorded body weight in the user's unit. It is written as a literal into the series
	 * query to add a percentage of body mass to the load.
	 */
	private double pesoCorporeo = 0;
	
	private Typeface fontIcone;
	private Typeface fontCrono;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
          opzioni = new Opzioni(this);
          setRequestedOrientation(opzioni.orientamentoLayoutParametro());
   		  requestWindowFeature(Window.FEATURE_NO_TITLE);
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
          		  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  getWindow().getAttributes().windowAnimations = R.style.animMaschere;
          setContentView(R.layout.esecuzione_allenamento);  
          
          schermata = findViewById(R.id.llMaschera);
          
          //Allineo il font
          Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
          
          // The database must be open before the DTO helpers and the body-weight lookup below, all
          // of which query it.
          sqliteHelper = new GymmeDB(this);
          db = sqliteHelper.getWritableDatabase();

          serieAttiva = new Serie(this);
          imgEsercizio = new ImmagineEsercizio(this);
          
          oraInizio = Calendar.getInstance();
          
          ricalcoloKcal = new Kcal(this);
          
          selettori = new Selettori(this);

          all = new AllenamentoDTO();
          
          // Read before caricaSerie because the series SQL embeds this number. A later change has
          // no effect until the next caricaSerie.
          pesoCorporeo = CaricoLavoro.ultimoPesoUtente(db, opzioni.umPeso());
          
          // bundle must run before init because init reads tipo to decide how the superset button
          // behaves. caricaEsercizi must run before caricaSerie because the series filter is built
          // from the exercise it loads.
          bundle();
          
          init();
          
          preferenze();
          
          caricaEsercizi(); // carico il cursore degli esercizi collegati alla scheda
          
  	      caricaSerie();   // carico il cursore con le serie dell'esercizio corrente
  	      
  	      if (tipo.equals("NORMALE")) {
  	    	  // caricaSerie leaves the series cursor on its first row, so this reads the first
  	    	  // series of the first exercise.
  	    	  valorizzaDTOSerie(serie); //prendo il record della prima serie
  	          btStartCronometro.setText(etiCronometro());
  	          infoTestata();
  	          // mostro il nome dell'esercizio attuale
  	          initEsercizioCorrente();
  	          pesoCorporeo();
  	          timeLimit();
  	      }
  	      
  	      if (tipo.equals("FREE")) {
  	    	 // A free session starts with no exercises, so the exercise picker opens at once. Its
  	    	 // result, request code 3000, is handled by vaiAultimoEsercizio.
  	    	 aggiungiEsercizio();
  	      }

  		  Aiuti aiuti = new Aiuti(this);
  		  
  		  if (aiuti.aiutoAttivoMascheraAttuale()) {
  			  aiuti.dialogoAiuto().show();
  		  }
    }
    
    private void bundle() {
		// All three extras are read without checks, so this activity expects to be started with
		// DatiScheda, DatiAllenamento and TIPO.
		Bundle extras = getIntent().getExtras(); 
  		scheda = (Scheda) extras.getSerializable("DatiScheda"); 
  		all = (AllenamentoDTO) extras.getSerializable("DatiAllenamento"); 
    	tipo = getIntent().getExtras().getString("TIPO");
    }
 
    private void init() {  
        
        fontIcone = Util.fontIcone(this);
        fontCrono = Util.fontCrono(this);
        
        // Fed by onTouchEvent. SwipeEsercizi turns horizontal flings into previous/next exercise
        // moves.
        gestureDetector = new GestureDetector(new SwipeEsercizi());

        conteggioFinale = (TextView)findViewById(R.id.conteggioFinale);
        conteggioFinale.setText(" ");
        conteggioFinale.setVisibility(View.INVISIBLE);
        tvInfo1_a = (TextView) findViewById(R.id.tvInfo1_a);
        tvInfo1_b = (TextView) findViewById(R.id.tvInfo1_b);
        tvInfo2 = (TextView) findViewById(R.id.tvInfo2);
        tvInfo3 = (TextView) findViewById(R.id.tvInfo3);
        tvInfo4 = (Chronometer) findViewById(R.id.tvInfo4);
        ivEsercizioPrecedente = (Button) findViewById(R.id.ivEsercizioPrecedente);
        ivEsercizioSuccessivo = (Button) findViewById(R.id.ivEsercizioSuccessivo);
        ivImmagineEsercizio = (ImageView) findViewById(R.id.ivImmagineEsercizio);
        this.tvDescrizioneEsercizio = (TextView) findViewById(R.id.tvDescrizioneEsercizio);
        this.tvDescrizioneEsercizioPrecedente = (TextView) findViewById(R.id.tvDescrizioneEsercizioPrecedente);
        this.tvDescrizioneEsercizioSuccessivo = (TextView) findViewById(R.id.tvDescrizioneEsercizioSuccessivo); 
        
        btStartCronometro = (Button) findViewById(R.id.btStartCronometro);
        iconaTtf = (TextView) findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);
        barraCountdown = (ProgressBar) findViewById(R.id.barraCountdown);
        btStartCronometro.setTypeface(fontCrono);
        barraCountdown.setMax(100);
        barraCountdown.setProgress(100);
        tvRegolazioni = (TextView) findViewById(R.id.tvRegolazioni);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.crono_pulse);
        
        //Per il progress bar
        pbAvanzamento = (ProgressBar) findViewById(R.id.pbAvanzamento);
    	pbAvanzamento.setProgress(0); //valore 0 alla creazione di questa schermata
        //Testo per la percentuale di avanzamento
        tvPercAvanzamento = (TextView) findViewById(R.id.tvPercAvanzamento);
        tvPercAvanzamento.setText("0%");
        
        //dissolvenza immagine esercizio
        dissolvenza = AnimationUtils.loadAnimation(this, R.anim.esec_dissolvenza_immagine_eser);
        btSuperSet = (ImageView) findViewById(R.id.btSuperSet);
        // In free modes the superset button becomes an add-exercise button. Its listener opens the
        // same picker as the popup's ADD_ESER entry.
        if (tipo.equals("FREE") || tipo.equals("FREE_2")) {
            btSuperSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.fb));
            btSuperSet.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_new));
            btSuperSet.setOnClickListener(new View.OnClickListener() {
        	@Override
				public void onClick(View view) {
        			// chiamo la maschera con la lista degli esercizi
        			aggiungiEsercizio();
				}
			});
        }
        btPopUp = (ImageView) findViewById(R.id.btPopUp);
        btPopUp.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
                // Popup offset so it opens slightly above its anchor.
                final PopupActionMenu qa = new PopupActionMenu(view);
                qa.showLikeQuickAction(0,-30);
			}
		});
        ivImmagineEsercizio.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
                // The image and the icon both anchor the popup on btPopUp, so it appears in the
                // same place whichever one is tapped.
                final PopupActionMenu qa = new PopupActionMenu(btPopUp);
                qa.showLikeQuickAction(0,-30);
			}
		});
        iconaTtf.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
                final PopupActionMenu qa = new PopupActionMenu(btPopUp);
                qa.showLikeQuickAction(0,-30);
			}
		});
        
        //Inizializzo il work time
        workTime = (Chronometer) findViewById(R.id.tvWorkTime);
        workTime.setTypeface(fontCrono);
        tvWorkTimeTot = (Chronometer) findViewById(R.id.tvWorkTimeTot);
        tvWorkTimeTot.setTypeface(fontCrono);
        // Looked up before initWorktime, which needs it to set the background and click behaviour.
        llWorkTime = findViewById(R.id.llWorkTime);
        initWorktime();
    }
    
    private void initWorktime() {
    	//Devo stoppare il worktime se sto effettuando un cardio o un esercizio a tempo e l'esecuzione
    	//è in corso.
        if (!esercizio.getCARDIO() && !esercizio.getFLG_A_TEMPO_b() || tmpEsecuzioneFatto) {
        	// In automatic mode the panel is inert and time starts now. In manual mode the panel
        	// becomes a start/stop toggle driven by wtRunning.
        	if (opzioni.worktimeAutomatico()) {
        		llWorkTime.setBackgroundColor(getResources().getColor(R.color.trasparente));
        		llWorkTime.setClickable(false);
        		startWorkTime();
        	} else {
        		llWorkTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.p_trasparente));
        		llWorkTime.setClickable(true);
        		llWorkTime.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (wtRunning) stopWorkTime();
						else startWorkTime();
					}
				});
        	}
        } else {
        	stopWorkTime();
        }
    }
    
    private void preferenze() { 
     	//Mantengo la schermata accesa se richiesto
    	if (opzioni.impedisciStandby()) {
    		// Keep-screen-on is set on two visible views. The screen stays awake while either of
    		// them is shown.
    		tvDescrizioneEsercizio.setKeepScreenOn(true);
    		ivImmagineEsercizio.setKeepScreenOn(true);
    	}
        //Valorizzo il suono di allarme
    	  Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
          // suonoAllarme is created only when a sound name is stored, otherwise it stays null.
          // Each alarm use below checks for null, so no sound plays in that case.
          if(opzioni.nomeSuonoAllarme() != null && !opzioni.nomeSuonoAllarme().equals("")) {          
              notification = Uri.parse(opzioni.nomeSuonoAllarme());
              suonoAllarme = RingtoneManager.getRingtone(getApplicationContext(), notification);
              suonoAllarme.setStreamType(opzioni.streamVolumeAllarme());
          }
      	//Setto il controller per il volume
          this.setVolumeControlStream(opzioni.streamVolumeAllarme());
    }
 
    
	// Inizializzo la grafica della maschera
    private void initEsercizioCorrente() {
		// Inizializzo le immagini dei pulsanti avanti indietro
		if (esercizio.getPRG_ESER() > 1) {
			// PRG_ESER counts from 1, so going back is allowed from the second exercise on. This
			// block only ever enables the next button.
			ivEsercizioPrecedente.setClickable(true);
		} else {
			ivEsercizioPrecedente.setClickable(false);
			tvDescrizioneEsercizioPrecedente.setText("");
		}
		// controllo il flag che indica che sono sull'ultimo esercizio della
		// scheda
		if (!esercizio.ultimoEserScheda(db, this)) {
			// abilito la possibilita di passare all'eser successivo
			ivEsercizioSuccessivo.setClickable(true);
		}
		// The new image and name are swapped in when the fade ends, inside the animation listener.
		dissolvenzaEsercizio();
		// With the free licence the selector and note label is not refreshed here.
		if (!licenza.getGYMME_FREE()) {
			tvRegolazioni.setText(selettori.desSelettoriNote(esercizio) + " "
					+ esercizio.getNOTA());
		}
		// inizializzo il bottone del cronometro
		btStartCronometro.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btStartCronometro.setText(etiCronometro());
    }
    
    private void dissolvenzaEsercizio () {
    	// A new listener is attached on each call and replaces the old one, so only the latest
    	// exercise is drawn when the fade ends.
    	dissolvenza.setRepeatMode(Animation.REVERSE);
		dissolvenza.setRepeatCount(0);
		// aggiungo l'animazione all'immagine
		dissolvenza.reset();
		ivImmagineEsercizio.startAnimation(dissolvenza);
		tvDescrizioneEsercizio.startAnimation(dissolvenza);
		dissolvenza.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				//assegnare qui il nome dell'esercizio
				Drawable drw = imgEsercizio.immagineEsercizio(esercizio.getRISORSA());
				// With no picture for the exercise's resource, a font icon for its equipment type
				// is shown in its place.
				if (drw == null) {
					iconaTtf.setVisibility(View.VISIBLE);
					ivImmagineEsercizio.setVisibility(View.INVISIBLE);
					iconaTtf.setText(attrezzo.iconaTtf(EsecuzioneAllenamentoDiOggi.this, esercizio.getIND_TIPOATTREZZO()));
				} else {
					iconaTtf.setVisibility(View.GONE);
					ivImmagineEsercizio.setVisibility(View.VISIBLE);
					ivImmagineEsercizio.setImageDrawable(drw);
				} 
				// Only in NORMALE mode does the button follow the superset state; in free modes it
				// stays an add button.
				if (tipo.equals("NORMALE")) {
					if (!esercizio.getSUPERSET_WNEXT().equals("")) {
						btSuperSet.setVisibility(View.VISIBLE);
					} else {
						btSuperSet.setVisibility(View.GONE);
					}
				}
				tvDescrizioneEsercizio.setText(serieEser() + esercizio.getDES_ESER());
					
			}
			
			// Prefix with the series count of a plain, non-cardio exercise, so 4 series show as 4x
			// followed by the name. Supersets and cardio get no prefix.
			private String serieEser() {
				String s = "";
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
					if (!esercizio.cardio(db))
						s = String.valueOf(listaSerie.getCount())  + "x ";
				}
				return s;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
    }
    
    private void animaDescrizioniEsercizi() {
		// Both neighbour labels are set when their animation ends. Callers switch esercizio right
		// after this call, so the labels then show the new exercise's neighbours.
		Animation spostaEserPrecedente = AnimationUtils.loadAnimation(this, R.anim.esec_animsucc_des_precedente);
		spostaEserPrecedente.setRepeatMode(Animation.REVERSE);
		spostaEserPrecedente.setRepeatCount(0);
		spostaEserPrecedente.reset();
		tvDescrizioneEsercizioPrecedente.startAnimation(spostaEserPrecedente);
		spostaEserPrecedente.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {	
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				tvDescrizioneEsercizioPrecedente.setText(esercizio.desEserPrecedente(db, EsecuzioneAllenamentoDiOggi.this));
			}
		});
		
		Animation spostaEserSuccessivo = AnimationUtils.loadAnimation(this, R.anim.esec_animsucc_des_successivo);
		spostaEserSuccessivo.setRepeatMode(Animation.REVERSE);
		spostaEserSuccessivo.setRepeatCount(0);
		spostaEserSuccessivo.reset();
		tvDescrizioneEsercizioSuccessivo.startAnimation(spostaEserSuccessivo);
		spostaEserSuccessivo.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {	
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				tvDescrizioneEsercizioSuccessivo.setText(esercizio.desEserSuccessivo(db, EsecuzioneAllenamentoDiOggi.this));
			}
		});
    }
    
    private void pesoCorporeo() {
   	  // If body weight is requested, the dialog receives the chronometers. Otherwise they start
   	  // here, and only in automatic work-time mode.
   	  if (opzioni.richiediPeso()) {		  
   		DialogoPesoCorporeo dialogoPesoCorporeo = new DialogoPesoCorporeo(this, workTime, tvWorkTimeTot);
		dialogoPesoCorporeo.dialogoRichiestaPeso().show();
   	  } else {
     	  if (opzioni.worktimeAutomatico()) {
      		  workTime.start();
      		  tvWorkTimeTot.start();
     	  }
   	  }
    }
    
    private void timeLimit() {
    	if (opzioni.avvisoTimeLimit()) {
    		// Example: a 45-minute limit puts the deadline 45 × 60 × 1000 = 2,700,000 ms after the
    		// base of the session chronometer.
    		if (scheda.getTIME_LIMIT() > 0) {
    			tempoBaseLimite = tvInfo4.getBase() + scheda.getTIME_LIMIT() * 60 * 1000;
    		}
    	}
    }
    
    private void infoTestata() {
    	attrezzo.val(sqliteHelper, esercizio.getIND_TIPOATTREZZO());
		// Expected end time is now plus the planned remaining seconds. At 18:10 with 3600 s left,
		// the header shows 19:10. The navigation methods refresh TMP_DURATA_PREV_SEC before
		// calling this, so the estimate is recomputed from the current time.
		oraFine = Calendar.getInstance();
		oraFine.add(Calendar.SECOND, scheda.getTMP_DURATA_PREV_SEC());
		//Recupero la descrizione del gruppo muscolare
		gruppo.val(sqliteHelper, esercizio.getCOD_GRUPPO());
		formattaData = new SimpleDateFormat(FORMATO_ORA);
		tvInfo1_a.setText(getString(R.string.inizio) + ":" + formattaData.format(oraInizio.getTime()).toString() + ">");
		tvInfo1_b.setText(">" + getString(R.string.fine) + ":" + formattaData.format(oraFine.getTime()).toString());
		// Shows the position as PRG_ESER over numeroEsercizi, for example 3/8, then the muscle
		// group and the equipment. COD_GRUPPO goes through Integer.parseInt, so it must be numeric
		// text.
		tvInfo2.setText(getString(R.string.esercizio) + " " + String.valueOf(esercizio.getPRG_ESER()) + "/" + numeroEsercizi + " -" + GruppoMuscolare.descrizioneGruppoPrimSec(Integer.parseInt(esercizio.getCOD_GRUPPO()), esercizio.getCOD_SUBGRUPPO(), db) + " -" + attrezzo.getDES_TIPOATTREZZO());
		tvInfo3.setText(ricalcoloKcal.kcalAttuali(scheda.get_id()));
		//Trovo il numero totale di serie da effettuare per la scheda
		serieTotali = EsecuzioneUtil.serieTotaliScheda(db, scheda.get_id());
		pbAvanzamento.setMax(serieTotali);
		iconaNote();
    }
    
    
    /**
     * Carica il cursore con gli esercizi della scheda
     */
    private void caricaEsercizi() { 
  	  // Rows with an empty SUPERSET_WNEXT are grouped by their own _id, so each stays alone. Rows
  	  // sharing a superset key collapse into one row with the lowest PRG_ESER, the distinct names
  	  // joined by group_concat, and every resource joined with '-PIPE-' in RISORSA_SSET. The
  	  // remaining columns come from a single row of the group.
  	  esercizi = db.rawQuery( 
  			   "SELECT  _id, _id_scheda, _id_all, PRG_ALL, PRG_SCHEDA, min(PRG_ESER) as PRG_ESER, " +
  			   			 "group_concat(DISTINCT DES_ESER) AS DES_ESER, " +
  			   			 "group_concat(RISORSA,'-PIPE-') AS RISORSA_SSET, " +
  			   			 "TMP_REC, TMP_RIP, COD_GRUPPO, DES_GRUPPO, VAL_PASSO, " +
  			   			 "RISORSA, IND_TIPOATTREZZO, KCAL_ESER, VAL_MOLT_PESO, " +
  			   			 "VAL_PESO_ASTA, VAL_MASSA_AGGIUNTIVA, PESO_KG, FLG_DONE, " +
  			   			 "NUM_SERIE, NUM_RIP, NOTA, REG1, REG2, REG3, DES_REG1, " +
  			   			 "DES_REG2, DES_REG3, FLG_TEMP, COD_SUBGRUPPO, SUPERSET_WNEXT , FLG_ESAURIMENTO, " +
  			   			 "BAR1,  BAR2, BAR3, BAR4, BAR5, CHECK1, CHECK2, CHECK3, " +
  			   			 "NUM_INT1, NUM_INT2, NUM_INT3, NUM_DOUBLE1, NUM_DOUBLE2, NUM_DOUBLE3, " +
  			   			 "NOTA1, NOTA2, NOTA3, FLG_A_TEMPO, TMP_ESECUZIONE " +
  			   			 "FROM ALLENAMENTI_ESERCIZI " +
  			   			 "WHERE _id_scheda = " + scheda.get_id() + " " +
  			   			 "GROUP BY (CASE WHEN SUPERSET_WNEXT = '' THEN _id ELSE SUPERSET_WNEXT END) " +
  					 	 "ORDER BY ALLENAMENTI_ESERCIZI.PRG_ESER"
  			   			 , null);
 	  if (esercizi.getCount() > 0) {
 	      // The exercise count comes from a separate scheda query, not from this cursor, where
 	      // each superset counts as one row.
 	      numeroEsercizi = scheda.numeroEserciziDellaScheda(db);
 		  esercizi.moveToFirst();
  	      valorizzaDTOEsercizio(esercizi);
 	  }
  	  // With no exercises the DTO keeps its defaults, so the previous button is disabled.
  	  if (esercizio.getPRG_ESER() > 1) {
  		  ivEsercizioPrecedente.setClickable(true);
  	  } else {
  		  ivEsercizioPrecedente.setClickable(false);
  		  tvDescrizioneEsercizioPrecedente.setText("");
  	  }
  	  if (esercizio.ultimoEserScheda(db, this)) {
  		  //Sono sull'ultimo eser
    	  tvDescrizioneEsercizioSuccessivo.setText(getString(R.string.fine));
  	  } else {
  		  //abilito la possibilita di passare all'exer successivo
  		  ivEsercizioSuccessivo.setClickable(true);
    	  // The label shows the next exercise's name, or the fine string on the last exercise.
    	  tvDescrizioneEsercizioSuccessivo.setText(esercizio.desEserSuccessivo(db, this));
  	  }
  	  //Attivo il timer del tempo totale workout
  	  tvInfo4.start();
    }
    
    private void iconaNote() {
	   tvRegolazioni.setText(selettori.desSelettoriNote(esercizio) + " " + esercizio.getNOTA());
    }
    
    
    private void valorizzaDTOSerie(Cursor serieEsercizio) {
    	serieAttiva.val(serieEsercizio);
    }
 
    //Valorizzo l'esercizio in esecuzione
    private void valorizzaDTOEsercizio(Cursor eserciziScheda) {
    	esercizio.val(eserciziScheda);
     	// valDatiEsterni completes the DTO from other tables, so the DTO is complete only after
     	// both calls.
     	esercizio.valDatiEsterni(db, this);
     	// ogni esercizio caricato riparte dalla fase di esecuzione
     	tmpEsecuzioneFatto = false;
    }
     
    /**
     * Carica il cursore con le serie dell'esercizio (o del superset) corrente
     * e lo collega alla lista di esecuzione.
     */
    private void caricaSerie() {
  	  // WORK_TIME estimates seconds as reps × MOLT_RIP × the average seconds per rep, plus 5.
  	  // PESO_TOT is VAL_MOLT_PESO × PESO_KG + bar weight, and when AGGIUNGI_MASSA is '1' it also
  	  // adds PERC_CORPO percent of body weight. Example: multiplier 2, 20 kg, 10 kg bar, 50% of 80
  	  // kg gives 40 + 10 + 40 = 90.
  	  serie = db.rawQuery( "SELECT ALLENAMENTI_SERIE.*, " +
  			  				  "ESERCIZI.UM1 AS UM1, ESERCIZI.UM2 AS UM2, ESERCIZI.UM3 AS UM3, ESERCIZI.MOLT_RIP AS MOLT_RIP, " +
  			  				  "((ALLENAMENTI_SERIE.NUM_RIP * ESERCIZI.MOLT_RIP * " + Opzioni.secondiMediPerRipetizione()  + ")+5) AS WORK_TIME, " + 
  			                  "ALLENAMENTI_ESERCIZI.DES_ESER, SUPERSET_WNEXT, ALLENAMENTI_ESERCIZI.VAL_PASSO, " +
  			                  "CASE WHEN TIPI_ATTREZZO.AGGIUNGI_MASSA = '1' THEN " +
  			                  "(ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO * ALLENAMENTI_SERIE.PESO_KG) + ALLENAMENTI_ESERCIZI.VAL_PESO_ASTA + round(ESERCIZI.PERC_CORPO * " + pesoCorporeo + " /100,2) " +
  			                  "ELSE (ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO * ALLENAMENTI_SERIE.PESO_KG) + ALLENAMENTI_ESERCIZI.VAL_PESO_ASTA " +
  			                  "END " +
  			                  "AS PESO_TOT, TIPI_ATTREZZO.CARDIO, TIPI_ATTREZZO.AGGIUNGI_MASSA, MASSIMALI_RECORD.RECORD_MASSIMALE AS RECORD, " +
  			                  "CASE WHEN TIPI_ATTREZZO.AGGIUNGI_MASSA = '1' THEN " +
  			                  "round(((ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO * ALLENAMENTI_SERIE.PESO_KG) + ALLENAMENTI_ESERCIZI.VAL_PESO_ASTA + " +
  			                  "round(ESERCIZI.PERC_CORPO * " + pesoCorporeo + " /100,2)) / (1.0278 - (0.0278 * ALLENAMENTI_SERIE.NUM_RIP)),2) " +
  			                  "ELSE round(((ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO * ALLENAMENTI_SERIE.PESO_KG) + ALLENAMENTI_ESERCIZI.VAL_PESO_ASTA) / " +
  			                  "(1.0278 - (0.0278 * ALLENAMENTI_SERIE.NUM_RIP)),2) " +
  			                  "END AS ONE_RM," +
  			                  "CASE WHEN RECORD_MASSIMALE IS NULL THEN '--' " + 
  			                  "ELSE round((((ALLENAMENTI_ESERCIZI.VAL_MOLT_PESO * ALLENAMENTI_SERIE.PESO_KG) + ALLENAMENTI_ESERCIZI.VAL_PESO_ASTA) / RECORD_MASSIMALE * 100),1)||'%' END AS PERC " +
  			                  "FROM ALLENAMENTI_SERIE " + 
  			                  "LEFT JOIN ALLENAMENTI_ESERCIZI ON ALLENAMENTI_SERIE._id_esercizio = ALLENAMENTI_ESERCIZI._id " + 
  			                  "LEFT JOIN ESERCIZI ON ESERCIZI.RISORSA = ALLENAMENTI_ESERCIZI.RISORSA " + 
  			                  "LEFT JOIN MASSIMALI_RECORD ON ALLENAMENTI_ESERCIZI.RISORSA = MASSIMALI_RECORD.RISORSA " +
  			                  "LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO " +
  			                  "WHERE ALLENAMENTI_SERIE._id_scheda = " + esercizio.get_id_scheda() + serieSuperset() + " " +
  			                  "ORDER BY SUPERSET_WNEXT, ALLENAMENTI_SERIE.PRG_SERIE, ALLENAMENTI_ESERCIZI.PRG_ESER", null);
  	  // ONE_RM divides the load by 1.0278 − 0.0278 × reps, so 100 kg at 10 reps gives 100 / 0.7498
  	  // ≈ 133.37. PERC is the load over RECORD_MASSIMALE as a percentage with one decimal, or '--'
  	  // when there is no record. Sorting by superset key, then series number, then exercise order
  	  // interleaves a superset: A1, B1, A2, B2.
  	  startManagingCursor(serie);
  	  if (serie.moveToFirst()) {
  		  // Se ho una serie in scheda che ha il flag a 0 significa che non l'ho fatta
  		  if (esercizio.idSerieDaFare(db) != 0) { 
  			  // lavoro sulla prima serie dove lo corrisponde
  			  serieAttiva.setTMP_REC(sqliteHelper.tempoRecSerieDaFare(esercizio.get_id()));
  		  	  idSerieSelezionata = esercizio.idSerieDaFare(db); // seleziono la riga della prima serie ancora da fare	
  		  }
  		// The recovery time of the next series to do is set again outside the check above, so
  		// serieAttiva always gets a value here.
  		serieAttiva.setTMP_REC(sqliteHelper.tempoRecSerieDaFare(esercizio.get_id()));
  		this.startManagingCursor(serie);
   		    // A new adapter is built on each reload. It receives tvInfo3 together with the cursor
   		    // and the exercise.
   		    listaSerie = new AdapterListaSerie(this, serie, esercizio, tvInfo3);
  		    setListAdapter(listaSerie); 
		    registerForContextMenu(getListView());
  	  }
    }
    
    private String serieSuperset() {
    	String ris;
    	// A plain exercise filters by its own id. A superset filters by its quoted key, which
    	// pulls the series of all its members.
    	if (esercizio.getSUPERSET_WNEXT().equals("")) {
    		ris = " AND _id_esercizio = " + esercizio.get_id();
    	} else {
    		ris = " AND SUPERSET_WNEXT = '" + esercizio.getSUPERSET_WNEXT() + "'";
    	}
    	return ris;
    }
        
    
	/**
	 * Public because the layout's next button calls it. Swipes, automatic advance and marking a
	 * whole exercise done call it too.
	 */
	public void esercizioSuccessivo(View view) {
    	animaPulsante(view);
    	// On the last exercise, moving forward asks to end the training instead.
    	if (esercizio.ultimoEserScheda(db, this)) { 
				dialogoFineAllenamento();
			} else {
				animaDescrizioniEsercizi();
				// Kcal are recalculated for the exercise being left, before the cursor moves.
				ricalcoloKcal.ricalcolo(esercizio.get_id(), esercizio.getCOD_GRUPPO());
				esercizi.moveToNext();
			    valorizzaDTOEsercizio(esercizi);
			    initEsercizioCorrente();
  	  	  	    caricaSerie();	
  	  	  	    // The remaining planned duration is recomputed for the new exercise, so that
  	  	  	    // infoTestata can project the end time from it.
  	  	  	    scheda.setTMP_DURATA_PREV_SEC(EsecuzioneUtil.durataResiduaPrevista(db, this, esercizio));
  	  	  	    infoTestata();
			}
	}

	public void esercizioPrecedente(View view) {
    	animaPulsante(view);
    	// On the first exercise nothing happens, not even the button animation's follow-up.
    	if (esercizio.getPRG_ESER() > 1) {
    		animaDescrizioniEsercizi();
    		ricalcoloKcal.ricalcolo(esercizio.get_id(), esercizio.getCOD_GRUPPO());
			esercizi.moveToPrevious();
		    valorizzaDTOEsercizio(esercizi);
		    initEsercizioCorrente();
	  	    caricaSerie();
	  	    scheda.setTMP_DURATA_PREV_SEC(EsecuzioneUtil.durataResiduaPrevista(db, this, esercizio));
	  	    infoTestata();
    	}
	}

	
	public void animaPulsante (View view){
		Animation animazionePulsante = AnimationUtils.loadAnimation(this, R.anim.animazione_pulsanti_menu);
		animazionePulsante.setRepeatMode(-1);  
		// A repeat count of -1 is Animation.INFINITE, so the button keeps animating until its
		// animation is replaced.
		animazionePulsante.setRepeatCount(-1); 
		animazionePulsante.setZAdjustment(Animation.ZORDER_TOP);
		animazionePulsante.reset();
		view.startAnimation(animazionePulsante);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The alarm, cursors and countdown are released before the series DTO's own database and
		// the activity's database are closed.
		if ((suonoAllarme != null) && (suonoAllarme.isPlaying())) suonoAllarme.stop();
		listaSerie.chiudiDb();
		if (esercizi != null) esercizi.close();
		if (serie != null) serie.close();
		if (contoAllaRovescia != null) contoAllaRovescia.cancel();
		serieAttiva.eliminaTemporanee();
		serieAttiva.chiudiDb();
		db.close();
		sqliteHelper.close();
	}
	
	// funzione eseguita al click sul bottone del cronometro
	public void startCronometro(View view) {
		cronoRecupero();
		avvisoTimeLimit();
	}
	
	private void cronoRecupero() {
		// A click while a phase runs cancels it and undoes the done flag set when the recovery
		// started, so a mistaken click can be taken back.
		if (contoAllaRovescia != null) {
			//Se clicco mentre il timer è in corso ripristino tutto
			//e annullo il fatto sulla serie.
			annullaFattoSullaSerie();
			contoAllaRovescia.cancel();
			contoAllaRovescia = null;
			btStartCronometro.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			btStartCronometro.setText(etiCronometro());
			//Il work time si stoppa o faccio partire, a seconda
			//della tipologia di esercizio (a tempo oppure no).
     		if (opzioni.worktimeAutomatico()) {
     			if (esercizio.getCARDIO() || esercizio.getFLG_A_TEMPO_b()) {
     				if (tmpEsecuzioneFatto) {
     					startWorkTime();
     				} else {
     					stopWorkTime();
     				}
     			} else {
     				startWorkTime();
     			}
     		}
		} else {
			//Recupero il tempo di recupero (o di esecuzione se esercizio a tempo)
			//e far partire il conteggio.
			serieAttiva.val(esercizio.idSerieDaFare(db));
			String secondi;
			// La fase si legge qui: segnaFattoSullaSerie può già caricare l'esercizio successivo.
			boolean esecuzione = false;
			if (esercizio.getCARDIO() || esercizio.getFLG_A_TEMPO_b()) {
				if (!tmpEsecuzioneFatto) {
					//Modalità esecuzione
					esecuzione = true;
					secondi = String.valueOf(serieAttiva.getTMP_ESECUZIONE());
					//Far partire il work time.
					startWorkTime();
				} else {
					//Modalità recupero
					secondi = String.valueOf(Double.parseDouble(serieAttiva.getTMP_REC()));
			    	// The recovery time is parsed as a double and cut at the decimal point, so
			    	// "90" becomes "90.0" and then "90", and "90.5" becomes "90".
			    	secondi = secondi.substring(0,String.valueOf(secondi).indexOf("."));
					// Starting recovery counts the series as done. Through posizionaSuSerieDaFare
					// this may already load the next exercise.
					segnaFattoSullaSerie();
					//Stoppare il work time.
					stopWorkTime();
				}		  
		  } else {
			    // tempo di recupero
		    	secondi = String.valueOf(Double.parseDouble(serieAttiva.getTMP_REC()));
		    	secondi = secondi.substring(0,String.valueOf(secondi).indexOf("."));
				segnaFattoSullaSerie();
				stopWorkTime();
		  }
			// conversione dei secondi
			int secondiContoAllaRovescia = Integer.parseInt(secondi); // tempo in secondi
			// The bar runs in whole seconds, from full down to 0.
			barraCountdown.setMax(secondiContoAllaRovescia);
			barraCountdown.setProgress(secondiContoAllaRovescia);
			// The phase flag travels with the timer, so onFinish can set tmpEsecuzioneFatto for
			// the correct phase even if the exercise has changed meanwhile.
			contoAllaRovescia = new GymmeTimer(secondiContoAllaRovescia * 1000, 1000, esecuzione); // conteggio
			contoAllaRovescia.start();
		}
	}
	
	
	/**
	 * Phase countdown that updates the button text, the bar, the pre-alarm sound and vibration,
	 * and the final-count pulse on every one-second tick.
	 */
	public class GymmeTimer extends CountDownTimer {

		long secTotaliAllaFine; 
		long minAllaFine; 
		long secAllaFine;
		boolean esecuzione;

		public GymmeTimer(long millisInFuture, long countDownInterval, boolean esecuzione) {
			super(millisInFuture, countDownInterval);
			this.esecuzione = esecuzione;
			// The time-limit colour is checked again whenever a phase starts.
			avvisoTimeLimit();
		}

		@Override
		public void onFinish() {
			// The end of an execution phase leads to recovery, the end of a recovery back to
			// execution, also when the recovery of the last series has already loaded the next
			// exercise.
			tmpEsecuzioneFatto = esecuzione;
			// Cancels and clears the shared field, so the next click on the button starts a new
			// phase instead of cancelling.
			contoAllaRovescia.cancel();
			contoAllaRovescia = null;
			btStartCronometro.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			btStartCronometro.setText(etiCronometro());
			barraCountdown.setProgress(0);
			pulseConteggio("0");
			if ((suonoAllarme != null) && (suonoAllarme.isPlaying())) {
				suonoAllarme.stop();
			}
     		// Work time restarts automatically only for plain exercises; for cardio and timed ones
     		// it is handled by the next click.
     		if (opzioni.worktimeAutomatico()) {
     			if (!esercizio.getCARDIO() && !esercizio.getFLG_A_TEMPO_b()) startWorkTime();
     		}
     		avvisoTimeLimit();
		}

		@Override
		public void onTick(long millisecAllaFine) {
			// conversioni
			secTotaliAllaFine = millisecAllaFine / 1000; 
			minAllaFine = secTotaliAllaFine / 60; 
			secAllaFine = secTotaliAllaFine - (60 * (secTotaliAllaFine / 60));
			//Antepongo lo 0 ai secondi se minori di 10
			if (String.valueOf(secAllaFine).length() == 2) {
				btStartCronometro.setText(minAllaFine + ":" + secAllaFine);
			} else {
				btStartCronometro.setText(minAllaFine + ":" + "0" + secAllaFine);
			}
			// The countdown uses a larger text than the idle label, which is set back to 18 dip on
			// finish or cancel.
			btStartCronometro.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29);
			barraCountdown.setProgress((int)secTotaliAllaFine);
			if (suonoAllarme != null) {
				// With 3 seconds of advance the alarm starts at 4 s left and is stopped at 1 s.
				// From 3 s down, each tick also pulses the remaining count.
				if ((secTotaliAllaFine == opzioni.secondiAnticipoAllarme() + 1) && (!suonoAllarme.isPlaying())) {
					suonoAllarme.play();
					if (opzioni.vibrazione()) vibrator.vibrate(1000);
				}
				if (secTotaliAllaFine <= 1) { 
					suonoAllarme.stop();
					if (opzioni.vibrazione()) vibrator.cancel();
				}
				if (secTotaliAllaFine < opzioni.secondiAnticipoAllarme() + 1) {
					pulseConteggio(String.valueOf(secTotaliAllaFine));
				}
			}
		}
	}
	
	/**
	 * Countdown that only writes m:ss on the button. When it finishes it clears the shared
	 * countdown field and restores the idle label.
	 */
	public class GymmeTimerWt extends CountDownTimer {

		long secTotaliAllaFine; 	// durata in secondi al termine del conteggio
		long minAllaFine; 		// durata in minuti al termine del conteggio
		long secAllaFine; 		// secondi residui oltre il minuto al termine del conteggio

		public GymmeTimerWt(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			contoAllaRovescia.cancel();
			contoAllaRovescia = null;
			btStartCronometro.setText(etiCronometro());
		}

		@Override
		public void onTick(long millisecAllaFine) {
			// conversioni
			
			secTotaliAllaFine = millisecAllaFine / 1000; // millisecondi in secondi
			minAllaFine = secTotaliAllaFine / 60; // totale minuti al termine
			// The same minute and second split as GymmeTimer, so 65 s shows as 1:05.
			secAllaFine = secTotaliAllaFine - (60 * (secTotaliAllaFine / 60));
			//Antepongo lo 0 ai secondi se minori di 10
			if (String.valueOf(secAllaFine).length() == 2) {
				btStartCronometro.setText(minAllaFine + ":" + secAllaFine);
			} else {
				btStartCronometro.setText(minAllaFine + ":" + "0" +  secAllaFine);
			}
		}
	}
	
	private void avvisoTimeLimit() {
		if (tempoBaseLimite > 0) {
			// Example: 2 minutes before the deadline, diff is 120,000 ms, below 180,000, so the
			// session timer turns dark orange. Past the deadline it turns red. The colour only
			// changes when this method is called.
			long diff = tempoBaseLimite - SystemClock.elapsedRealtime();
			//Avviso se mancano meno di 3 minuti rispetto al time limit impostato.
			if (diff > 0 && diff < (3 * 60 * 1000L)) {
				tvInfo4.setBackgroundColor(getResources().getColor(R.color.arancione_scuro));
			}
			if (diff <= 0) {
				tvInfo4.setBackgroundColor(getResources().getColor(R.color.rosso));
			}
		}
	}
	
	/**
	 * Returns a string resource id. Cardio and timed exercises show the start-exercise label until
	 * their execution is done; everything else shows start-recovery.
	 */
	private int etiCronometro() {
		int risEti;
		if (esercizio.getCARDIO() || esercizio.getFLG_A_TEMPO_b()) {
			if (!tmpEsecuzioneFatto) {
				risEti = R.string.inizia_esercizio;
			} else {
				risEti = R.string.inizia_recupero;
			}
		} else {
			risEti = R.string.inizia_recupero;
		}
		return risEti;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The id is the row id the list adapter reports for the tapped series.
		this.idSerieSelezionata = (int) id; // seleziono l'id della serie selezionata dall'utente
		super.onListItemClick(l, v, position, id);
	}
	
	private void dialogoFineAllenamento(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so the user must choose. Annulla only closes it and
		// leaves the session running.
		if (licenza.getGYMME_FREE()) {
			builder.setMessage(getString(R.string.salva_dati_fine_allenamento_free));
		} else {
			builder.setMessage(getString(R.string.salva_dati_fine_allenamento));			
		}
		builder.setTitle(R.string.fine_allenamento).setIcon(R.drawable.icona_wizard).setCancelable(false)
		       .setNeutralButton(getString(R.string.annulla), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       })
		       .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
   	           public void onClick(DialogInterface dialog, int id) {
   	        	   // No: done flags are cleared and resources released before finish(), so nothing
   	        	   // of this session is saved.
   	        	   resettaFlagFatto();
   	        	   if (esercizi != null) esercizi.close();
   	        	   if (serie != null) serie.close();
   	        	   eliminaAllLibero();
   	        	   db.close();
   	        	   sqliteHelper.close();
   	           	   if (contoAllaRovescia != null) contoAllaRovescia.cancel();
   	        	   finish();
   	           }
		       })
		       .setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		        	  //Prima di salvare il diario mi chiedo se vuole aggiungere una nota.
		        	  if (opzioni.notaDiarioAuto()) {
		        		dialogoNotaDiario();
		        	  } else {
		        		  fineAllenamento();
		        		  if (contoAllaRovescia != null) contoAllaRovescia.cancel();
		        	  }
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();  
	}
	
	private void eliminaAllLibero() {
		//Elimino l'allenamento libero (se scheda libera)
		db.delete("ALLENAMENTI", "IND_SYNC='0'", null);
	}
	
	protected void dialogoNotaDiario() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.diario_nota_edit);
		dialog.setTitle(getString(R.string.note_diario));
		final TextView tvNote = (TextView) dialog.findViewById(R.id.note);
		final TextView tvIconaOk = (TextView) dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));
		final TextView tvIconaAnnulla = (TextView) dialog.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(this));
		final CheckBox cbRichiediNota = (CheckBox) dialog.findViewById(R.id.cbRichiediNota); 
		// The checkbox writes the auto-note option as soon as it changes, independently of which
		// button closes the dialog.
		cbRichiediNota.setChecked(opzioni.notaDiarioAuto());
		cbRichiediNota.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				opzioni.set_notaDiarioAuto(arg1);	
			}
		});
		View llSalva = dialog.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons store the typed note and save the training. The saving task reads
				// notaDiario, so it must be set before fineAllenamento.
				notaDiario = tvNote.getText().toString();
				fineAllenamento();
				if (esercizi != null) esercizi.close();
          	   	if (serie != null) serie.close();
          	   	dialog.dismiss();
				
			}
		});
		View llAnnulla = dialog.findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notaDiario = tvNote.getText().toString();
				fineAllenamento();
				if (esercizi != null) esercizi.close();
          	   	if (serie != null) serie.close();
          	   	dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void fineAllenamento() {
		SalvaScheda salva = new SalvaScheda();
		// The delete on the next line runs on the UI thread right after the task is started; it
		// does not wait for the task.
		salva.execute(all.get_id());
		eliminaAllLibero();
		}

	/**
	 * Saves the finished session off the UI thread behind a non-cancellable progress dialog, then
	 * closes the activity in onPostExecute.
	 */
	private class SalvaScheda extends AsyncTask<Object, Boolean, String> {
		  private ProgressDialog pd;

		  public SalvaScheda() {
		  }
	
		  @Override
		  protected String doInBackground(Object... arg0) {
			ricalcoloKcal.ricalcolo(esercizio.get_id(), esercizio.getCOD_GRUPPO());
			// The plan's DATA and worked time are updated before SalvaDiario is built, because it
			// receives the same scheda object.
			aggiornaAnagraficaScheda();
			SalvaDiario salvaDiario = new SalvaDiario(EsecuzioneAllenamentoDiOggi.this, all, scheda, oraInizio, notaDiario, pesoCorporeo);
			salvaDiario.aggiornaSettimana();
	        int id = salvaDiario.inserisceDiarioScheda();
	        salvaDiario.esercizi();
	        salvaDiario.serie();
	        salvaDiario.datiPerformance();
	        salvaDiario.inol();
	        salvaDiario.eliminaEserciziTemp();
	        //Salvo il benchmark con la data di fine allenamento.
	        Calendar data = Calendar.getInstance();
	        String dataNf = DataFormattata.dataSQL(data, EsecuzioneAllenamentoDiOggi.this);
			BenchMark.salvaDiarioBenchMark(db, pesoCorporeo, dataNf);
	        licenza.eliminaDiariFree(EsecuzioneAllenamentoDiOggi.this);
	        salvaDiario.chiudi();
	        // Done flags are cleared only after the diary has copied the session, then the current
	        // plan is marked as the last one performed.
	        resettaFlagFatto();
	        flagFattoSuProssimaScheda();
	        if (opzioni.apriDiarioAuto()) {
	        	// A negative id skips opening the diary. Otherwise the saved row is reloaded and
	        	// passed to the diary screen.
	        	if (id > -1) {
	        		Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = " + id, null);
			        SchedaDiario datiSchedaDiario = new SchedaDiario();
					if (c.getCount() > 0) {
						c.moveToFirst(); 
						datiSchedaDiario.val(c);
						Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DiarioAllenamentoTab.class);
					    // Passo i dati della scheda del diario appena salvata.
					    i.putExtra("datiSchedaDiario", datiSchedaDiario);
				 	    startActivity(i);
			  	    }
					c.close();
	        	}
	        }
			return "";
		  }
		  @Override
		  protected void onPreExecute() {
		    pd = ProgressDialog.show(EsecuzioneAllenamentoDiOggi.this, null, getString(R.string.attendere), false, false);
		    super.onPreExecute();
		  }
		  @Override
		  protected void onPostExecute(String result) {
		    // finish() runs after the dialog is dismissed, so the screen closes only when saving
		    // is complete.
		    pd.dismiss();
		    finish();
		    super.onPostExecute(result);
		  }
    }
	
	/**
	 * Opens the settings screen for the current exercise. The REGOLAZIONI result replaces the DTO
	 * with the edited copy.
	 */
	public void regolazioniEsercizio(View view) {
		Intent i = new Intent(this, EsecuzioneEsercizioRegolazioni.class); 
		i.putExtra("DatiEsercizio", esercizio); 
		i.putExtra("tipo", 1);
	    startActivityForResult(i, REGOLAZIONI);
	}
	
	/**
	 * Work-time panel found in init. In manual mode it acts as a start/stop toggle.
	 */
	private View llWorkTime;
	
	private void stopWorkTime() {
		workTime.stop();
		// Stores the total as a negative offset. If the total reads 5:00, tempoFermoWt becomes
		// −300,000 ms.
		tempoFermoWt = tvWorkTimeTot.getBase() - SystemClock.elapsedRealtime();
		tvWorkTimeTot.stop();
		wtRunning = false;
	}
	
	private void startWorkTime() {
		// The per-phase timer restarts from zero. The total resumes where it stopped because its
		// base is set to now plus the stored negative offset.
		workTime.setBase(SystemClock.elapsedRealtime());
		workTime.start();
		tvWorkTimeTot.setBase(SystemClock.elapsedRealtime() + tempoFermoWt);
		tvWorkTimeTot.start();
		wtRunning = true;
	}
	
	private void pulseConteggio(String secDes) {
		pulseAnimation.setZAdjustment(Animation.ZORDER_TOP);
		// The animation starts before the text changes, and the new count is shown during it.
		conteggioFinale.startAnimation(pulseAnimation);
		conteggioFinale.setText(secDes);
	}
	
	private void annullaFattoSullaSerie() {
		// Clears the done flag for the exercise or superset, requeries the list and selects the
		// first series still to do.
		serieAttiva.annullaFatto(esercizio.getSUPERSET_WNEXT());
		serie.requery();
		posizionaSuSerieDaFare();
	}
	
	private void segnaFattoSullaSerie() {
		// Order matters: the series flag is set, the list refreshed, the exercise flagged, then
		// the next series is chosen (which may change exercise), and finally the list scrolls.
		serieAttiva.segnaFatto(esercizio.getSUPERSET_WNEXT());
		serie.requery();
		segnaFattoSuEsercizio();
		posizionaSuSerieDaFare();
		posizionatiSuSerieFatta();
	}
	
	private void posizionaSuSerieDaFare() {
		// controllo se ci sono ancora serie da fare per questo esercizio
		int i = esercizio.idSerieDaFareFlagZero(db);
		if (i != 0) {
			// se ci sono serie da fare seleziono la prossima in ordine di tempo
			serieAttiva.val(i);
		} else if (opzioni.avanzamentoEserciziAuto()) {
			// altrimenti passo all'esercizio successivo
			esercizioSuccessivo(ivEsercizioSuccessivo);
		}
		progressBarSerie();
	}
	
	private void progressBarSerie() {
		// calcolo la percentuale di avanzamento sulle serie totali
		int s = EsecuzioneUtil.serieFatteScheda(db, scheda.get_id());
		double s2 = Double.parseDouble(String.valueOf(s));
		int sPerc = (int)((s2 / serieTotali) * 100);
		pbAvanzamento.setProgress(s);
		tvPercAvanzamento.setText(String.valueOf(sPerc) + getString(R.string.perc));
		// forzo il ricalcolo delle kcal in real time
		tvInfo3.setText(ricalcoloKcal.kcalAttuali(scheda.get_id()));
	}
	
	/**
	 * Marks the exercise done; for a superset, every member with the same key in this plan.
	 */
	private void segnaFattoSuEsercizio() {
  		// se sono su un esercizio semplice
		if (esercizio.getSUPERSET_WNEXT().equals("")) {
			db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET FLG_DONE = '1' WHERE _id =" + esercizio.get_id());
		} else {
			db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET FLG_DONE = '1' WHERE _id_scheda = " + esercizio.get_id_scheda() + " " +
  				       "AND SUPERSET_WNEXT ='" + esercizio.getSUPERSET_WNEXT() + "'");
		}
	}
	
	/**
	 * Forces all remaining series of the exercise or superset to done, then advances. The EXISTS
	 * clause limits superset updates to series whose exercise carries the same key.
	 */
	private void segnaFattoSuTuttoEsercizio() {
		//Segna le serie come fatte a prescindere e dopo richiede di andare sul prossimo esercizio.
		segnaFattoSuEsercizio();
		if (esercizio.getSUPERSET_WNEXT().equals("")) {
			db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = '1' WHERE _id_esercizio = " + esercizio.get_id() + " " +
					   "AND FLG_DONE = '0'");
		} else {
			db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = '1' " +
					   "WHERE FLG_DONE = '0' " +
	  					 "AND EXISTS (SELECT _id FROM ALLENAMENTI_ESERCIZI " +
	  					             "WHERE SUPERSET_WNEXT = '" + esercizio.getSUPERSET_WNEXT() + "' " +
                                     "AND _id = ALLENAMENTI_SERIE._id_esercizio) " +
	  					 "AND _id_scheda = " + esercizio.get_id_scheda());
		}
		serie.requery();
		esercizioSuccessivo(ivEsercizioSuccessivo);
		progressBarSerie();
	}
	
	private void aggiornaAnagraficaScheda() {
		this.formattaData = new SimpleDateFormat(FORMATO_DATA);
	    Calendar oraAttuale = Calendar.getInstance();
	    long millisOraAttuale = oraAttuale.getTimeInMillis();
	    long millisOraInizio = oraInizio.getTimeInMillis();
	    // Elapsed time split into h, m and s. 3,725,000 ms gives 1h2m5s; under an hour the h part
	    // is left out, giving for example 2m5s.
	    long differenza = millisOraAttuale - millisOraInizio;
	    long differenzaOre = differenza / (60L * 60 * 1000);
	    long differenzaMinuti = (differenza / (60 * 1000)) - (60 * differenzaOre);
	    long differenzaSecondi = (differenza / 1000) - (60 * differenzaMinuti) - (3600 * differenzaOre);
	    String durataEffettiva = differenzaSecondi + "s";
	    durataEffettiva = differenzaMinuti + "m" + durataEffettiva;
	    if (differenzaOre > 0L) durataEffettiva = differenzaOre + "h" + durataEffettiva;
	    scheda.setTMP_DURATA_EFFETTIVA_DES(durataEffettiva);
	    scheda.setDATA(formattaData.format(oraInizio.getTime()).toString());
	    db.execSQL("UPDATE ALLENAMENTI_SCHEDE SET DATA = '" + scheda.getDATA() + "', " +
  		   		   "TMP_DURATA_EFFETTIVA_DES = '" + scheda.getTMP_DURATA_EFFETTIVA_DES() + "' " +
  		   		   "WHERE _id =" + esercizio.get_id_scheda());
	    // The worked seconds are parsed from the text the total chronometer currently shows.
	    scheda.setWORKTIME(FormattaMinuti.secTotWorkTime(tvWorkTimeTot.getText().toString()));
	}
	
	//Rimuovo i flag temporanei all_esercizi
	private void resettaFlagFatto() {
		//Resetto i flag fatto di tutti i piani di allenamento (schede)  
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET FLG_DONE = 0" + " " + 
				   "WHERE FLG_DONE = 1 AND _id_all = " + all.get_id());
		// With the statement above, clears the done flags on every exercise and series of the
		// whole training, not only this plan.
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET FLG_DONE = 0" + " " + 
				   "WHERE FLG_DONE = 1 AND _id_all = " + all.get_id());
	}
	
	private void flagFattoSuProssimaScheda() {
		//Elimino sempre il flag fatto su tutte le schede.
		db.execSQL("UPDATE ALLENAMENTI_SCHEDE SET FLG_DONE = 0" + " " + 
				   "WHERE FLG_DONE = 1 AND _id_all = " + all.get_id());
		Cursor numeroSchede = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE " +
										  "WHERE _id_all = " + all.get_id(), 
										  null);
		if (numeroSchede.getCount() > 0) {
			//Setto il flag sulla scheda appena eseguita
			db.execSQL("UPDATE ALLENAMENTI_SCHEDE SET FLG_DONE = 1" + " " + 
					   "WHERE _id = " + scheda.get_id());
		}
		numeroSchede.close();
	}
	
	/******************************************************************
	 * Overriding dei metodi di creazione e selezione del menu opzioni
	 ******************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    // The options menu holds the screenshot-share and preferences entries handled below.
	    inflater.inflate(R.menu.menu_esecuzione_all, menu);
	    return true;
	}
	
	@Override  
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.invia_screenshot:
		    // Shares a screenshot of the root layout view.
		    Util.condividiScreenshot(schermata, this.getClass().toString(), this);
		break;
	
		case R.id.opzioni:
			Intent n = new Intent(this, Preferences.class);
			startActivity(n);
			break;
			
		default:
            return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}
	
	//*************************DIALOGHI ESECUZIONE**********************
		

	private void sostituisciEsercizio() {
		Intent b = new Intent(this, EserciziTab.class);		
		b.putExtra("TIPO_GESTIONE", EserciziTab.SOSTITUISCI_IN_ESECUZIONE);
		// Both DTOs go out in EDIT mode. The SOSTITUISCI_ESERCIZIO result re-reads the row by the
		// same exercise id.
		esercizio.setTIPO_GESTIONE("EDIT");
		scheda.setTIPO_GESTIONE("EDIT");
		b.putExtra("all", all); 
		b.putExtra("eser", esercizio); 
		b.putExtra("scheda", scheda); 
		startActivityForResult(b, SOSTITUISCI_ESERCIZIO);
	}
	
	
	//************************END DIALOGHI**********************************
	
	@Override
	public void onBackPressed() { 
		// Back never leaves directly; it always goes through the end-of-training dialog.
		dialogoFineAllenamento();
	}
	
	@Override
	protected void onPause() {
		// The position is saved so onResume can put the cursor back after other screens have
		// requeried it.
		posizioneCursoreEsercizi = esercizi.getPosition();
		super.onPause(); 
	}
	
	@Override 
	protected void onRestart() {
	    //Spengo la sveglia altrimenti mi suona fino all'uscita dalla maschera.
		if ((suonoAllarme != null) && (suonoAllarme.isPlaying())) suonoAllarme.stop();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Plain FREE mode skips the refresh because no exercise has been loaded yet.
		if (tipo.equals("NORMALE") || tipo.equals("FREE_2")) {
		    if (posizioneCursoreEsercizi > -1) {
		    	esercizi.moveToPosition(posizioneCursoreEsercizi);
		    	// The exercise count is refreshed too, since other screens may have added
		    	// exercises.
		    	numeroEsercizi = scheda.numeroEserciziDellaScheda(db);
		    }
		    //Spengo la sveglia altrimenti mi suona fino all'uscita dalla maschera.
			if ((suonoAllarme != null) && (suonoAllarme.isPlaying())) suonoAllarme.stop();
			animaDescrizioniEsercizi();
	    	preferenze();
	    	infoTestata();
	    	iconaNote();
	        // Requeried to show series changes made in the screens just left.
	        serie.requery();   
		} 
  	    if (tipo.equals("FREE") || tipo.equals("FREE_2")) {
	    	// In free modes the add button stays visible whatever dissolvenzaEsercizio set.
	    	btSuperSet.setVisibility(View.VISIBLE);
  	    }
		super.onResume();
	}
	 
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // The platform delivers results before onResume, so changes made here, such as tipo
         // becoming FREE_2, are already in place when onResume runs.
         super.onActivityResult(requestCode, resultCode, data);
         Cursor c;
         switch (requestCode) { 
         case REGOLAZIONI:
    	     // REGOLAZIONI reads data without a null check, so the settings screen must return its
    	     // extras.
    	     esercizio = (Esercizio)data.getExtras().getSerializable("DatiEsercizio"); 
	         tvRegolazioni.setText(this.selettori.desSelettoriNote(esercizio));
    	     break;
         case SOSTITUISCI_ESERCIZIO:
        	 // After a replacement the exercise row is read again, so the DTO and the series list
        	 // reflect the new exercise.
        	 c = db.rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id = " + esercizio.get_id(), null);
        	 c.moveToFirst();
        	 valorizzaDTOEsercizio(c);
        	 dissolvenzaEsercizio();
        	 caricaSerie();  
        	 esercizi.requery();
        	 c.close();
   		     break;
         case AVANZAMENTO:
        	 if (resultCode == RESULT_OK){ 
       			// pos is a row position in the grouped exercise cursor, not a PRG_ESER.
       			int pos = data.getExtras().getInt("pos");
       			vaiAesercizio(pos);
       		 }
      		break;
    	  // 3000 is the request code from aggiungiEsercizio.
    	  case 3000:
    		  vaiAultimoEsercizio();
        	  break; 
  	      case MODIFICA_ESER:
  		    	if (resultCode == RESULT_OK){          
  		    		// For a superset, the member chosen in the details screen becomes esercizio
  		    		// and is edited.
  		    		esercizio = (Esercizio) data.getExtras().getSerializable("eser"); 
  		   		    dialogoEditEsercizio();
  		    	}                 
  		    	break; 
  	      case SOSTITUISCI_ESER:
		    	if (resultCode == RESULT_OK){          
		    		esercizio = (Esercizio) data.getExtras().getSerializable("eser"); 
		    		sostituisciEsercizio();
		    	}                 
		    	break; 
  	      case MENU_PRINCIPALE:
  			// Requeried because the main menu may have changed exercise data.
  			esercizi.requery();
  		    break;
         }
       }

	/**
	 * Si posiziona sull'ultimo esercizio della scheda (dopo l'aggiunta di un esercizio).
	 */
	private void vaiAultimoEsercizio() {
		// Requeried first so that the newly added exercise is part of the cursor.
		esercizi.requery();
		// Senza esercizi (uscito dalla scelta senza aggiungerne) l'allenamento libero vuoto si
		// chiude come con il No di fine allenamento, prima che tipo diventi FREE_2.
		if (!esercizi.moveToLast()) {
			eliminaAllLibero();
			finish();
			return;
		}
		if (tipo.equals("FREE")) {
			//Forzo l'ingresso nell'onResume al termine dell'aggiunta del nuovo esercizio
			tipo = "FREE_2";
		}
		// Storing the position lets onResume, which follows this result, keep the cursor on the
		// new exercise.
		posizioneCursoreEsercizi = esercizi.getPosition();
  	    valorizzaDTOEsercizio(esercizi);
  	    initEsercizioCorrente();
  	    caricaSerie();	
  	    scheda.setTMP_DURATA_PREV_SEC(EsecuzioneUtil.durataResiduaPrevista(db, this, esercizio));
  	    infoTestata();
	}
	
	private void vaiAesercizio(int pos) {
		// A position outside the cursor is ignored and the current exercise stays.
		if (esercizi.moveToPosition(pos)) {
			posizioneCursoreEsercizi = esercizi.getPosition();
  		    valorizzaDTOEsercizio(esercizi);
  		    initEsercizioCorrente();
  		    caricaSerie();	
  		    scheda.setTMP_DURATA_PREV_SEC(EsecuzioneUtil.durataResiduaPrevista(db, this, esercizio));
  		    infoTestata();	
		}
	}
	
	
	//*************************DIALOGHI ESECUZIONE**********************

	
	/**
	 * Dialogo per la modifica esercizio nella fase di esecuzione	
	 */
	private void dialogoEditEsercizio() {
		// Builds the exercise edit dialog. Each +/- button changes only the dialog and the flags;
		// Salva writes the flagged values to the database and reloads the series.
		dialogoEdit= new Dialog(this);
		dialogoEdit.setContentView(R.layout.dialogo_modifica_esercizio_in_esecuzione);
		dialogoEdit.setTitle(getString(R.string.modifica_esercizio));
		TextView tvIconaOk = (TextView) dialogoEdit.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));
		TextView tvIconaAnnulla = (TextView) dialogoEdit.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(this));
		TextView tvPrgEsercizio = (TextView) dialogoEdit.findViewById(R.id.tvPrgEsercizio);
		tvPrgEsercizio.setText(String.valueOf(esercizio.getPRG_ESER()));
		TextView tvPasso_label = (TextView) dialogoEdit.findViewById(R.id.tvPasso_label);
		tvPasso_label.setText(getString(R.string.piu_meno_peso)+ " " + opzioni.umPeso());
		TextView tvMassa_label = (TextView) dialogoEdit.findViewById(R.id.tvMassa_label);
		tvMassa_label.setText(" +" + esercizio.getPERC_CORPO() +"% " + getString(R.string.peso_corporeo));
		TextView tvMassaAggiuntiva = (TextView) dialogoEdit.findViewById(R.id.tvMassaAggiuntiva);
		tvMassaAggiuntiva.setText(String.valueOf(esercizio.getQUOTA_CORPO()) + opzioni.umPeso());		
		tvAsta = (TextView) dialogoEdit.findViewById(R.id.tvAsta);
		final TextView tvPasso = (TextView) dialogoEdit.findViewById(R.id.tvPasso);
		final TextView tvRecuperoUltima = (TextView) dialogoEdit.findViewById(R.id.tvRecuperoUltima);
		// Kept so Annulla can restore the recovery time that the recovery buttons change in the
		// DTO immediately.
		final String recNonModificato = esercizio.getTMP_REC();
		View llSalva = dialogoEdit.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener () {
		public void onClick(View view) {
			//SALVA SU DB I SETTAGGI RELATIVI ALL'ESERCIZIO PER LE ESECUZIONI FUTURE
			//MODIFICATI DALL'UTENTE ALL'INTERNO DI DIALOGO_MODIFICA_ESERCIZIO_IN_ESECUZIONE
			//FLAG passo modificato
			if (passoModificato) {
				esercizio.setVAL_PASSO(tvPasso.getText().toString());
				EsecuzioneUtil.updatePassoEsercizioInEsecuzione(db, esercizio.get_id(), esercizio.getVAL_PASSO());
			}
			// A recovery change updates both the exercise and the last series' rest.
			if (recuperoModificato) {
				//Resetto sia il recupero dell'esercizio sia quello della serie.
				EsecuzioneUtil.updateRecuperoEsercizioInEsecuzione(db, esercizio.get_id(), esercizio.getTMP_REC());
				EsecuzioneUtil.updateRecUltimaSerie(db, esercizio.get_id(), riposo);
			}
			if (astaModificata) {
				//Se non mi restituisce vuoto prendo il valore di tvAsta altrimenti setto il
				//valore dell'asta direttamente a 0.
				if (!tvAsta.getText().toString().equals("")) {
					esercizio.setVAL_PESO_ASTA(tvAsta.getText().toString());
				} else {
					esercizio.setVAL_PESO_ASTA("0");
				}
				EsecuzioneUtil.updateAstaEsercizioInEsecuzione(db, esercizio.get_id(), esercizio.getVAL_PESO_ASTA());
			}
			if (riposoModificato) {
				EsecuzioneUtil.updateRecUltimaSerie(db, esercizio.get_id(), riposo);
			}
			//Aggiorno la lista per visualizzare i cambiamenti
			caricaSerie();
			dialogoEdit.dismiss();
		}
		});
		View llAnnulla = dialogoEdit.findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener () {
		public void onClick(View view) {
            //RIPRISTINO IL RECUPERO, SE MODIFICATO SENZA CONFERMARE
            esercizio.setTMP_REC(recNonModificato);
			dialogoEdit.dismiss();
		}
		});
		//Recupero il riposo dell'ultima serie
		riposo = EsecuzioneUtil.recuperoUltimaSerie(db, esercizio.get_id());
		tvRecuperoUltima.setText(EsecuzioneUtil.formattaMinutiRecupero(riposo));
		Button btPiuRecuperoUltima = (Button) dialogoEdit.findViewById(R.id.btPiuRecuperoUltima);
		btPiuRecuperoUltima.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
	  		    //Limito a circa 1 ora
	  		    if (Double.parseDouble(riposo) < 3540) {
		  		    // The cap is checked before adding, so one step can end above 3540. With 3530
		  		    // and a 60-second step, the result is 3590.
		  		    String tmpModificato = String.valueOf(Double.parseDouble(riposo) + opzioni.variazMaggioreTempi());
		  		    riposo = tmpModificato;
		  		    tvRecuperoUltima.setText(EsecuzioneUtil.formattaMinutiRecupero(tmpModificato));
		  		    riposoModificato = true;
	  		    }
			}
		});
		Button btMenoRecuperoUltima = (Button) dialogoEdit.findViewById(R.id.btMenoRecuperoUltima);
		btMenoRecuperoUltima.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	
		  	    String tmpModificato;
	  		    // A value below the large step drops to 0.
	  		    if (Double.parseDouble(riposo) >= opzioni.variazMaggioreTempi()) {
		  	    tmpModificato = String.valueOf(Double.parseDouble(riposo) - opzioni.variazMaggioreTempi());
	  		    } else {
	  		    tmpModificato = "0";
	  		    }
	  		    riposoModificato = true;
		  	    riposo = tmpModificato;
		  	    tvRecuperoUltima.setText(EsecuzioneUtil.formattaMinutiRecupero(tmpModificato));
			}
		});
		
		Button btPiuRecuperoUltimaSec = (Button) dialogoEdit.findViewById(R.id.btPiuRecuperoUltimaSec);
		btPiuRecuperoUltimaSec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
	  		    //Limito a circa 1 ora
	  		    if (Double.parseDouble(riposo) < 3540) {
		  		    String tmpModificato = String.valueOf(Double.parseDouble(riposo) + opzioni.variazMinoreTempi());
		  		    riposo = tmpModificato;
		  		    tvRecuperoUltima.setText(EsecuzioneUtil.formattaMinutiRecupero(tmpModificato));
		  		    riposoModificato = true;
	  		    }
			}
		});
		Button btMenoRecuperoUltimaSec = (Button) dialogoEdit.findViewById(R.id.btMenoRecuperoUltimaSec);
		btMenoRecuperoUltimaSec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		  	    String tmpModificato;
	  		    // Below the small step this button leaves the value unchanged.
	  		    if (Double.parseDouble(riposo) >= opzioni.variazMinoreTempi()) {
		  	    tmpModificato = String.valueOf(Double.parseDouble(riposo) - opzioni.variazMinoreTempi());
		  	    riposo = tmpModificato;
		  	    tvRecuperoUltima.setText(EsecuzioneUtil.formattaMinutiRecupero(tmpModificato));
		  	    riposoModificato = true;
	  		    }
			}
		});
		
		tvAsta.setText(esercizio.getVAL_PESO_ASTA());		
		// The watcher is attached after the initial setText, so filling the field does not mark it
		// as modified.
		tvAsta.addTextChangedListener(new TextWatcher() {
		      public void afterTextChanged(Editable s) {
		      }
		      public void beforeTextChanged(CharSequence s, int start,
		          int count, int after) {
		      }
		      public void onTextChanged(CharSequence s, int start,
		          int before, int count) {
		    	  astaModificata = true;
		      }
		  });
		Button btPiuAsta = (Button) dialogoEdit.findViewById(R.id.btPiuAsta);
		btPiuAsta.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
  		    double asta = Util.nullDoubleToZero(tvAsta.getText().toString());
  			// Bar weight steps by 0.25: 10 becomes 10.25.
  			tvAsta.setText(String.valueOf(0.25 + asta));
  			astaModificata = true;
  		}
  		});
		Button btMenoAsta = (Button) dialogoEdit.findViewById(R.id.btMenoAsta);
		btMenoAsta.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
		double asta = Util.nullDoubleToZero(tvAsta.getText().toString());
		if (asta > 0) {
			tvAsta.setText(String.valueOf(asta - 0.25));
			astaModificata = true;
		}
		}
		});
		tvPasso.setText(esercizio.getVAL_PASSO());
		Button btPiuPasso = (Button) dialogoEdit.findViewById(R.id.btPiuPasso);
		btPiuPasso.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			// The step field must hold a number; it is parsed directly.
			double passo = Double.parseDouble(tvPasso.getText().toString());
			tvPasso.setText(String.valueOf(0.25 + passo));
			passoModificato = true;
		}
		});
		Button btMenoPasso = (Button) dialogoEdit.findViewById(R.id.btMenoPasso);
		btMenoPasso.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			double passo = Double.parseDouble(tvPasso.getText().toString());
			if (passo > 0) {
				tvPasso.setText(String.valueOf(passo - 0.25));
				passoModificato = true;
			}
		}
		});
		tvRecupero = (TextView) dialogoEdit.findViewById(R.id.tvRecupero);
		//Mostro i minuti e non più i secondi.
		tvRecupero.setText(EsecuzioneUtil.formattaMinutiRecupero(esercizio.getTMP_REC()));
		Button btPiuRecupero = (Button) dialogoEdit.findViewById(R.id.btPiuRecupero);
		btPiuRecupero.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
	  		    //Limito a circa 1 ora
	  		    if (Double.parseDouble(esercizio.getTMP_REC()) < 3540) {
		  		    // The cap works as for the last series' rest. refreshRecuperoEdit updates the
		  		    // DTO and the label and sets the flag.
		  		    String tmpModificato = String.valueOf(Double.parseDouble(esercizio.getTMP_REC()) + opzioni.variazMaggioreTempi());
		  		    refreshRecuperoEdit(tmpModificato);
	  		    }
			}
		});
		Button btMenoRecupero = (Button) dialogoEdit.findViewById(R.id.btMenoRecupero);
		btMenoRecupero.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
	  		    String tmpModificato;
	  		    if (Double.parseDouble(esercizio.getTMP_REC()) >= opzioni.variazMaggioreTempi()) {
		  		    tmpModificato = String.valueOf(Double.parseDouble(esercizio.getTMP_REC()) - opzioni.variazMaggioreTempi());
	  		    } else {
	  		    tmpModificato = "0";
	  		    }
	  		    refreshRecuperoEdit(tmpModificato);
			}
		});
		Button btPiuRecuperoSec = (Button) dialogoEdit.findViewById(R.id.btPiuRecuperoSec);
		btPiuRecuperoSec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
	  		    //Limito a circa 1 ora
	  		    if (Double.parseDouble(esercizio.getTMP_REC()) < 3540) {
		  		    String tmpModificato = String.valueOf(Double.parseDouble(esercizio.getTMP_REC()) + opzioni.variazMinoreTempi());
		  		    refreshRecuperoEdit(tmpModificato);
	  		    }
			}
		});
		Button btMenoRecuperoSec = (Button) dialogoEdit.findViewById(R.id.btMenoRecuperoSec);
		btMenoRecuperoSec.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		  	    String tmpModificato;
		  	    if (Double.parseDouble(esercizio.getTMP_REC()) >= opzioni.variazMinoreTempi()) {
		  	    tmpModificato = String.valueOf(Double.parseDouble(esercizio.getTMP_REC()) - opzioni.variazMinoreTempi());
		  	    refreshRecuperoEdit(tmpModificato);
	  		    }
			}
		});
				dialogoEdit.show();
	}
	
	private void refreshRecuperoEdit(String tmpModificato) {
	    // Changes the DTO immediately, which is why Annulla restores recNonModificato.
	    esercizio.setTMP_REC(tmpModificato);
  	    tvRecupero.setText(EsecuzioneUtil.formattaMinutiRecupero(tmpModificato));
  	    recuperoModificato = true;
	}
	private void aggiungiEsercizio() {
    			new Esercizio();
    			Esercizio eser = new Esercizio();
    			// The new exercise is temporary and gets the next exercise number of the plan, so
    			// it is appended at the end.
    			eser.setFLG_TEMP(1);
    			eser.setTIPO_GESTIONE("NEW");
    			eser.setPRG_ESER(sqliteHelper.prossimoPrgEsercizio(scheda.get_id()));
    			scheda.setTIPO_GESTIONE("NEW");
	   			Intent c = new Intent(this, EserciziTab.class);		
		   	    c.putExtra("TIPO_GESTIONE", EserciziTab.AGGIUNGI_IN_ESECUZIONE);
	            c.putExtra("all", all);
	            c.putExtra("eser", eser); // passo il POJO esercizio alla nuova maschera dell'anagrafica per l'inserimento
	            c.putExtra("scheda", scheda); // passo il POJO scheda alla nuova maschera dell'anagrafica per l'inserimento                                 	
	            // The result comes back as 3000 and leads to vaiAultimoEsercizio.
	            startActivityForResult(c, 3000);
	}
	
    /**
     * Detects left and right swipes across a view.
     */
    
    @Override
    public boolean onTouchEvent(MotionEvent me) {
      // Passes activity touches to the swipe detector.
      return gestureDetector.onTouchEvent(me); 
    }
    
    /**
     * This is the main method that processes the gestures.
     */
    class SwipeEsercizi extends GestureDetector.SimpleOnGestureListener {
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
          float velocityY) {
    	// Any exception during the check, for example from a missing start event, is ignored and
    	// the fling counts as unhandled.
    	try {
          // Ignoro gli swipe con uno spostamento verticale eccessivo
          if (!(Math.abs(e1.getY() - e2.getY()) > dp2px(SWIPE_MAX_OFF_PATH))) {
	          // right to left swipe
	          if (e1.getX() - e2.getX() > dp2px(SWIPE_MIN_DISTANCE)
	              && Math.abs(velocityX) > dp2px(SWIPE_THRESHOLD_VELOCITY)) {
	        	  	// A right-to-left swipe goes to the next exercise, and a left-to-right swipe
	        	  	// to the previous one.
	        	  	esercizioSuccessivo(ivEsercizioSuccessivo);
	          } else if (e2.getX() - e1.getX() > dp2px(SWIPE_MIN_DISTANCE)
	              && Math.abs(velocityX) > dp2px(SWIPE_THRESHOLD_VELOCITY) ) {
	        	  	esercizioPrecedente(ivEsercizioPrecedente);
	          }
	       }
    	} catch (Exception e) {
          // nothing
        }
    	// Returns false even after a move, so the event is not marked as consumed.
    	return false;
      }
    }
    
	/**
	 * Converte i DIP in pixel
	 * @param dip
	 * @return pixels
	 */
	public float dp2px(int dip) {
		 // Get the screen's density scale
		 final float scale = getResources().getDisplayMetrics().density;
		 // Convert the dps to pixels, based on density scale
		 return (dip * scale + 0.5f);
	}

	/**
	 * Opens the superset details screen for browsing, with TIPO_GESTIONE set to DIARI.
	 */
	public void dettagliSuperset(View view) {
        Intent i = new Intent(this, DettagliSuperset.class);
        i.putExtra("esercizio", esercizio);
        i.putExtra("TIPO_GESTIONE", "DIARI");
	    startActivity(i);
	}
	
	/**
	 * Opens the plan progress screen. Its AVANZAMENTO result jumps to the chosen exercise
	 * position.
	 */
	public void avanzamenti(View view) {   		 
        Intent i = new Intent(this, AvanzamentoAllenamento.class);
        i.putExtra("_id_scheda", esercizio.get_id_scheda());
	    startActivityForResult(i, AVANZAMENTO);
	}
	
	private void posizionatiSuSerieFatta() {
		// Posted so the scroll runs after the list has redrawn. PRG_SERIE counts from 1, so it is
		// lowered by one to get a list position.
		getListView().post(new Runnable() {
			@Override
			public void run() {
				getListView().smoothScrollToPosition(serieAttiva.getPRG_SERIE() - 1);
			}
		});
	}
	
	/**
	 * Popup of exercise actions. onCreate shows the entries whose tags are listed, and onClick
	 * dispatches on the tapped entry's tag and then closes the popup.
	 */
	private class PopupActionMenu extends ActionMenu implements View.OnClickListener {

		public PopupActionMenu(View anchor) {
                super(anchor, 2);
		}

		@Override
		protected void onCreate() {
	        // Inflates the action grid and gives its icon labels the icon font.
	        LayoutInflater inflater = (LayoutInflater)anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.popup_action_menu, null);
		    TextView tvSelettoriNote = (TextView) root.findViewById(R.id.tvSelettoriNote);
			tvSelettoriNote.setTypeface(fontIcone);
			TextView tvYoutube = (TextView) root.findViewById(R.id.tvYoutube);
			tvYoutube.setTypeface(fontIcone);
		    TextView tvYoutube_sfondo = (TextView) root.findViewById(R.id.tvYoutube_sfondo);
			tvYoutube_sfondo.setTypeface(fontIcone);
			TextView tvConversione = (TextView) root.findViewById(R.id.tvConversione);
			tvConversione.setTypeface(fontIcone);
			TextView tvUltimiDiari = (TextView) root.findViewById(R.id.tvUltimiDiari);
			tvUltimiDiari.setTypeface(fontIcone);
			TextView tvCampiLiberi = (TextView) root.findViewById(R.id.tvCampiLiberi);
			tvCampiLiberi.setTypeface(fontIcone);
			TextView tvMassimali = (TextView) root.findViewById(R.id.tvMassimali);
			tvMassimali.setTypeface(fontIcone);
			TextView tvMenuPrincipale = (TextView) root.findViewById(R.id.tvMenuPrincipale);
			tvMenuPrincipale.setTypeface(fontIcone);
			TextView tvModificaEser = (TextView) root.findViewById(R.id.tvModificaEser);
			tvModificaEser.setTypeface(fontIcone);
			TextView tvSostituisciEser = (TextView) root.findViewById(R.id.tvSostituisciEser);
			tvSostituisciEser.setTypeface(fontIcone);
			TextView tvFattoEser = (TextView) root.findViewById(R.id.tvFattoEser);
			tvFattoEser.setTypeface(fontIcone);
			
	        // Walks the TableRows of the grid. RelativeLayout cells get this popup as their click
	        // listener and are shown if their tag is listed; LinearLayout cells are hidden. Every
	        // RelativeLayout cell needs a tag, since getTag is dereferenced.
	        int icount = root.getChildCount();
	        for(int i=0; i<icount; i++) {
	            View v = root.getChildAt(i);
	            if (v instanceof TableRow) {
	               TableRow row = (TableRow)v;
	               int jcount = row.getChildCount();
	               for(int j=0; j<jcount; j++) {
	            	  View item = row.getChildAt(j);
	            	  if (item instanceof RelativeLayout) {
	                     RelativeLayout b = (RelativeLayout)item;
	                     b.setOnClickListener(this);
	                     
	                     if (b.getTag().toString().equals("SELETTORI") ||
	                    	 b.getTag().toString().equals("YOUTUBE") ||	
	                    	 b.getTag().toString().equals("DIARI") ||	
	                    	 b.getTag().toString().equals("CAMPI_LIBERI") ||
	                    	 b.getTag().toString().equals("CONVERSIONE") ||	
	                    	 b.getTag().toString().equals("ADDSERIE") ||
	                    	 b.getTag().toString().equals("MENU_PRINCIPALE") ||	
	                    	 b.getTag().toString().equals("UNA_RIP") ||
	                    	 b.getTag().toString().equals("MODIFICA_ESER") ||	
	                    	 b.getTag().toString().equals("ADD_ESER") ||
	                    	 b.getTag().toString().equals("SOST_ESER") ||
	                    	 b.getTag().toString().equals("FATTO_ESER")
	                    	 ) {
	                    	 	b.setVisibility(View.VISIBLE);
	                      } else {
	                    	  b.setVisibility(View.GONE);
	                      }
	                  }
	            	  if (item instanceof LinearLayout) {
	                	 LinearLayout b = (LinearLayout)item;
	                     b.setVisibility(View.GONE);
	                  }   
	               }   
	            }   
	        }  
	        this.setContentView(root);
		}

		@Override
		public void onClick(View v) {
			// Only RelativeLayout cells have this listener, so the cast holds. For supersets, most
			// actions go through the details screen so the member can be chosen first.
			RelativeLayout b = (RelativeLayout)v;
			Cursor datiSeriePerMassimali;
			if (b.getTag().toString().equals("SOST_ESER")) {
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
					sostituisciEsercizio();
				} else {
                    Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DettagliSuperset.class);
                    i.putExtra("esercizio", esercizio);
                    i.putExtra("TIPO_GESTIONE", "SOSTITUISCI_ESER");
    	   			startActivityForResult(i,SOSTITUISCI_ESER);
				}
			}	
			if (b.getTag().toString().equals("ADD_ESER")) {
				aggiungiEsercizio();
			}
			if (b.getTag().toString().equals("MODIFICA_ESER")) {
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
					// Cardio exercises have nothing to edit, so a toast is shown instead of the
					// dialog.
					if (esercizio.cardio(db)) {
						Toast.makeText(EsecuzioneAllenamentoDiOggi.this, getString(R.string.nulla_da_modificare_in_cardio), Toast.LENGTH_SHORT).show();
					} else {
						dialogoEditEsercizio();
					}
				} else {
                     Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DettagliSuperset.class);
                     i.putExtra("esercizio", esercizio);
                     i.putExtra("TIPO_GESTIONE", "MODIFICA_ESER");
    	   			 startActivityForResult(i,MODIFICA_ESER);
				}
			}
			if (b.getTag().toString().equals("FATTO_ESER")) {
				segnaFattoSuTuttoEsercizio();
			}
			if (b.getTag().toString().equals("UNA_RIP")) {
				if (licenza.getGYMME_FREE()) {
					licenza.dialogoPro(EsecuzioneAllenamentoDiOggi.this, getString(R.string.licenza_massimali)).show();
				} else {
	  		    	Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, UnaRipetizione.class);
	  		    	// Reads reps and weight of the active series and passes them, with multiplier,
	  		    	// bar weight and extra mass, to the one-rep calculation screen.
	  		    	datiSeriePerMassimali = db.rawQuery("SELECT NUM_RIP, PESO_KG FROM ALLENAMENTI_SERIE WHERE _id = " + serieAttiva.get_id(), null);
					datiSeriePerMassimali.moveToFirst();
	  		    	i.putExtra("ripetizioni", datiSeriePerMassimali.getString(datiSeriePerMassimali.getColumnIndex("NUM_RIP")));
	  		    	i.putExtra("peso", datiSeriePerMassimali.getDouble(datiSeriePerMassimali.getColumnIndex("PESO_KG")));
			        i.putExtra("moltiplicatore", esercizio.getVAL_MOLT_PESO());
			        i.putExtra("asta", esercizio.getVAL_PESO_ASTA());
			        i.putExtra("massa", esercizio.getVAL_MASSA_AGGIUNTIVA());
			        i.putExtra("posizioneCursoreEsercizi", esercizi.getPosition());
					datiSeriePerMassimali.close();
			    	startActivity(i);
				}
			}
			if (b.getTag().toString().equals("MENU_PRINCIPALE")) {
				Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, MascheraAvvio.class);
				// The main menu is opened in its from-execution mode. Its result requeries the
				// exercises.
				i.putExtra("TIPO_GESTIONE", MascheraAvvio.DA_ESECUZIONE);
				startActivityForResult(i, MENU_PRINCIPALE);
			}
			if (b.getTag().toString().equals("SELETTORI")) {
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
                     Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, EsecuzioneEsercizioRegolazioni.class);
			  		 i.putExtra("DatiEsercizio", esercizio);
			  		 i.putExtra("tipo", 1);
			         startActivityForResult(i, REGOLAZIONI);
				} else {
                     Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DettagliSuperset.class);
                     i.putExtra("esercizio", esercizio);
                     i.putExtra("TIPO_GESTIONE", "SELETTORI");
                     startActivity(i);
				}
		     }
			if (b.getTag().toString().equals("YOUTUBE")) {
				// Plain exercises open a browser search with the encoded name; supersets first go
				// through the details screen.
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
					// The description is percent-encoded so it can be used as the search query.
					String desEser = Uri.encode(esercizio.getDES_ESER());
					String url = "http://m.youtube.com/results?q=" + desEser + "&sm=1";
					Intent link = new Intent(Intent.ACTION_VIEW);
					link.setData(Uri.parse(url));
					startActivity(link);
				} else {
                    Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DettagliSuperset.class);
                    i.putExtra("esercizio", esercizio);
                    i.putExtra("TIPO_GESTIONE", "YOUTUBE");
    	   			startActivity(i);
				}
			}
			if (b.getTag().toString().equals("DIARI")) {
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
					Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, TabPerformance.class);
					i.putExtra("esercizio", esercizio);
					startActivity(i);
				} else {
                    Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DettagliSuperset.class);
                    i.putExtra("esercizio", esercizio);
                    i.putExtra("TIPO_GESTIONE", "DIARI");
    	   			startActivity(i);
				}
			}
			if (b.getTag().toString().equals("CAMPI_LIBERI")) {
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
					Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, CampiLiberiVal.class);
					i.putExtra("tipo", "ALLENAMENTI_ESERCIZI");
					i.putExtra("id",esercizio.get_id());
					startActivity(i);
				} else {
                    Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DettagliSuperset.class);
                    i.putExtra("esercizio", esercizio);
                    i.putExtra("TIPO_GESTIONE", "CAMPI_LIBERI");
    	   			startActivity(i);
				}
			} 
	    	if (b.getTag().toString().equals("CONVERSIONE")) {
	    		Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, Convertitore.class); 
	    		startActivity(i);
	    	} 
			if (b.getTag().toString().equals("ADDSERIE")) {
				if (esercizio.getSUPERSET_WNEXT().equals("")) {
					// dati della nuova serie presi dall'esercizio
					ContentValues cv = new ContentValues();
					// The new series copies the exercise's defaults and takes the next series
					// number. It is marked temporary with FLG_TEMP 1.
					cv.put("_id_esercizio", esercizio.get_id());
					cv.put("_id_scheda", esercizio.get_id_scheda());
					cv.put("_id_all", esercizio.get_id_all());
					cv.put("PRG_ALL", esercizio.getPRG_ALL());
					cv.put("PRG_SCHEDA", esercizio.getPRG_SCHEDA());
					cv.put("PRG_ESER", esercizio.getPRG_ESER());
					cv.put("PRG_SERIE", sqliteHelper.prossimoPrgSerie(esercizio.get_id()));
					cv.put("PESO_KG", esercizio.getPESO_KG());
					cv.put("NUM_RIP", esercizio.getNUM_RIP());
					cv.put("NUM_RIP_ORI", esercizio.getNUM_RIP());
					cv.put("TMP_REC", esercizio.getTMP_REC());
					cv.put("IND_VAR", "");
					cv.put("VAL_PASSO", esercizio.getVAL_PASSO());
					cv.put("IND_TIPOATTREZZO", esercizio.getIND_TIPOATTREZZO());
					cv.put("FLG_TEMP", 1);
					db.insert("ALLENAMENTI_SERIE", null, cv);
					// The requery shows the new series in the list. serieTotali is refreshed only
					// by the next infoTestata.
					serie.requery();
				} else {
                     Intent i = new Intent(EsecuzioneAllenamentoDiOggi.this, DettagliSuperset.class);
                     i.putExtra("esercizio", esercizio);
                     i.putExtra("TIPO_GESTIONE", "ADDSERIE");
     			     startActivity(i);
				}
			}
			
			// The popup closes after every action.
			this.dismiss();
		}

}

}
