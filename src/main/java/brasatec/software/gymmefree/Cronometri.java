/*
 * Activity offering four preset countdown timers with a large clock, a circular progress wheel, an
 * alarm sound and vibration. onCreate runs init first so the views exist, then tempiDefault turns
 * the minute presets from Opzioni into seconds, and initVal writes them onto the four preset
 * buttons. Pressing a preset runs valorizzaTimer, which cancels any running countdown, loads that
 * preset's seconds and redraws the clock. start toggles between avviaCrono and fermaCrono through
 * COUNTDOWN_STATE. Each second, GymmeTimer calls aggiornaTimer, which updates the clock text and
 * the wheel and fires the alarm and the final-seconds pulse.
 */
package brasatec.software.gymmefree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.preferences.PreferencesCrono;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

public class Cronometri extends GymmeActivity {

	private Opzioni opzioni;
	/**
	 * Despite their names, the croNinMin strings hold seconds: a preset of "1.5" minutes is stored
	 * as "90.0".
	 */
	private String crono1inMin, crono2inMin, crono3inMin, crono4inMin, cronoFormattato;
	Button btCrono1, btCrono2, btCrono3, btCrono4, btPiuCrono1, btPiuCrono2, btPiuCrono3, btPiuCrono4, btMenoCrono1, btMenoCrono2, btMenoCrono3, btMenoCrono4;
	private Button btStart;
	/**
	 * Remaining time split for display: total seconds, whole minutes, and leftover seconds.
	 */
	private long secAllaFine, minAllaFine, secTotaliAllaFine ; 
	private FormattaMinuti formattaMinuti = new FormattaMinuti();
	private TextView tvCronometro , conteggioFinale;
	private Typeface fontCrono;
	private Ringtone suonoAllarme;
	private double crono1inSec,crono2inSec, crono3inSec,crono4inSec;
	private GymmeTimer contoAllaRovescia;
	private View schermata;
	private Vibrator vibrator;
	private ProgressWheel circularProgress1;
	/**
	 * Whole seconds of the selected preset; every new GymmeTimer is built from this value.
	 */
	private int secondiContoAllaRovescia = 0;
	private Animation pulseAnimation;
	private TextView tvIconaSfondo;
	
	/**
	 * COUNTDOWN_STATE switches between these two values; start reads it to decide whether to start
	 * or stop.
	 */
	private final int COUNTDOWN_STOPPED = 0, COUNTDOWN_STARTED = 1;
	private int COUNTDOWN_STATE = COUNTDOWN_STOPPED;
	
	/**
	 * Degrees of the wheel per remaining second; it is set in valorizzaTimer and read by
	 * aggiornaTimer.
	 */
	private double progressSecCircular = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cronometri);

		opzioni = new Opzioni(this);
		
		init();
		tempiDefault();
		initVal();
		
		// The alarm tone is read only here; when it is null, aggiornaTimer skips the sound, the
		// vibration and the pulse.
		suonoAllarme = opzioni.suonoAllarme();
		
		if ( opzioni.impedisciStandby() ){
			tvCronometro.setKeepScreenOn(true);
		}
		
		// Selects the first preset at startup, so that progressSecCircular is set and the clock
		// shows the first preset's time before any tap.
		valorizzaTimer(btCrono1);
	}
	
	private void init(){
		setTitle(getString(R.string.cronometri));
		
		//Creo la view
		schermata = findViewById(R.id.llCronometri);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		circularProgress1 = (ProgressWheel) findViewById(R.id.circularProgress1);
		
		//Assegno i valori ai pulsanti
		btStart = (Button) findViewById(R.id.btStart);
		
		btCrono1 = (Button) findViewById(R.id.btCrono1);
		btCrono2 = (Button) findViewById(R.id.btCrono2);
		btCrono3 = (Button) findViewById(R.id.btCrono3);
		btCrono4 = (Button) findViewById(R.id.btCrono4);
		
		btPiuCrono1 = (Button) findViewById(R.id.btPiuCrono1);
		btPiuCrono2 = (Button) findViewById(R.id.btPiuCrono2);
		btPiuCrono3 = (Button) findViewById(R.id.btPiuCrono3);
		btPiuCrono4 = (Button) findViewById(R.id.btPiuCrono4);
		
		btMenoCrono1 = (Button) findViewById(R.id.btMenoCrono1);
		btMenoCrono2 = (Button) findViewById(R.id.btMenoCrono2);
		btMenoCrono3 = (Button) findViewById(R.id.btMenoCrono3);
		btMenoCrono4 = (Button) findViewById(R.id.btMenoCrono4);
		
		
		
		tvCronometro = (TextView) findViewById(R.id.tvCronometro);
		fontCrono = Util.fontCrono(this);
		tvCronometro.setTypeface(fontCrono); 
		
		btCrono1.setTypeface(fontCrono);
		btCrono2.setTypeface(fontCrono);
		btCrono3.setTypeface(fontCrono);
		btCrono4.setTypeface(fontCrono);
		
		tvIconaSfondo = (TextView) findViewById(R.id.tvIconaSfondo);
		tvIconaSfondo.setTypeface(Util.fontIcone(this));
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		conteggioFinale = (TextView) findViewById(R.id.conteggioFinale);
		conteggioFinale.setText(" ");
		conteggioFinale.setVisibility(View.INVISIBLE);
		pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.crono_pulse);
		
	}
	
	private void pulseConteggio(String secDes){
		pulseAnimation.setZAdjustment(Animation.ZORDER_TOP);
		conteggioFinale.startAnimation(pulseAnimation);
		conteggioFinale.setText(secDes);
	}

	private void tempiDefault(){
		//crono 1
		crono1inMin = String.valueOf(Double.parseDouble(opzioni.crono1()) * 60);
		// The double is parsed back so the preset can later be cut down to whole seconds.
		crono1inSec = Double.parseDouble(crono1inMin);
		//crono 2
		crono2inMin = String.valueOf(Double.parseDouble(opzioni.crono2()) * 60);
		crono2inSec = Double.parseDouble(crono2inMin);
		//crono 3
		crono3inMin = String.valueOf(Double.parseDouble(opzioni.crono3()) * 60);
		crono3inSec = Double.parseDouble(crono3inMin);
		//crono 4
		crono4inMin = String.valueOf(Double.parseDouble(opzioni.crono4()) * 60);
		crono4inSec = Double.parseDouble(crono4inMin);
		// Taking the text before the "." drops the fractional part, so "90.0" becomes 90.
		secondiContoAllaRovescia = Integer.parseInt(String.valueOf(crono1inSec).substring(0, String.valueOf(crono1inSec).indexOf(".") ));
	}
	
	private void initVal(){
		//formatta il tempo del crono
		cronoFormattato = formattaMinuti.formattaMinutiSerie(crono1inMin);
		btCrono1.setText(cronoFormattato);
		//formatta il tempo del crono
		cronoFormattato = formattaMinuti.formattaMinutiSerie(crono2inMin);
		btCrono2.setText(cronoFormattato);
		//formatta il tempo del crono
		cronoFormattato = formattaMinuti.formattaMinutiSerie(crono3inMin);
		btCrono3.setText(cronoFormattato);
		//formatta il tempo del crono
		cronoFormattato = formattaMinuti.formattaMinutiSerie(crono4inMin);
		btCrono4.setText(cronoFormattato);
		
	}

	/**
	 * Cancelling first stops ticks from the old countdown from overwriting the newly loaded time.
	 */
	private void valorizzaTimer(View v){
		if(contoAllaRovescia != null){
			contoAllaRovescia.cancel();
			contoAllaRovescia = null;
		}
		//prendo i secondi del crono selezionato
		if(v.getId() == R.id.btCrono1){
			secondiContoAllaRovescia = Integer.parseInt(String.valueOf(crono1inSec).substring(0, String.valueOf(crono1inSec).indexOf(".") ));
		}
		if(v.getId() == R.id.btCrono2){
			secondiContoAllaRovescia = Integer.parseInt(String.valueOf(crono2inSec).substring(0, String.valueOf(crono2inSec).indexOf(".") ));
		}
		if(v.getId() == R.id.btCrono3){
			secondiContoAllaRovescia = Integer.parseInt(String.valueOf(crono3inSec).substring(0, String.valueOf(crono3inSec).indexOf(".") ));
		}
		if(v.getId() == R.id.btCrono4){
			secondiContoAllaRovescia = Integer.parseInt(String.valueOf(crono4inSec).substring(0, String.valueOf(crono4inSec).indexOf(".") ));
		}
		
		//gradi del progress circolare per ogni secondo
		progressSecCircular = 360.0/secondiContoAllaRovescia;
		
		// Draws the full preset time with the wheel at 360 degrees before the countdown starts.
		aggiornaTimer(secondiContoAllaRovescia*1000);
		//serve per resettare il crono in esecuzione
		if (COUNTDOWN_STATE == COUNTDOWN_STARTED)  {
			// The timer was already cancelled above; this call resets the state flag and the
			// button label back to start.
			fermaCrono();
		}
	}
	
	/**
	 * Example: 125000 ms gives 125 s, 2 minutes and 5 leftover seconds, shown as "2:05".
	 */
	private void aggiornaTimer(long millisecAllaFine){
		
		//Serve per azzerare i miliSec
		secTotaliAllaFine = millisecAllaFine / 1000;
		minAllaFine = secTotaliAllaFine / 60;
		secAllaFine = ( secTotaliAllaFine - ( (secTotaliAllaFine / 60 ) * 60 ) );
		
		// With a 90 s preset, each second is worth 4.0 degrees, so at 45 s left the wheel is at
		// 180.
		circularProgress1.setProgress((int)(progressSecCircular*secTotaliAllaFine));
		
		//aggiunge una cifra al secondo se è minore di 10
		if (String.valueOf(secAllaFine).length() == 2)  {
			// A two-character value means 10 to 59 seconds; anything shorter gets a leading zero.
			tvCronometro.setText(String.valueOf(minAllaFine)+":"+String.valueOf(secAllaFine) );
		}else {
			tvCronometro.setText(String.valueOf(minAllaFine)+":"+"0"+String.valueOf(secAllaFine) );
		}
		
		//controllo se sono agli ultimi secondi.
		if (suonoAllarme != null) {
			//quando mancano i secondi di anticipo impostati parte l'allarme
			if (	secTotaliAllaFine ==  opzioni.secondiAnticipoAllarme() + 1  
					&& !suonoAllarme.isPlaying()  ){
				// With a lead of 5 seconds, the alarm starts when 6 seconds remain; the isPlaying
				// check keeps it from restarting.
				suonoAllarme.play();
				vibrator.vibrate(1000);
			}
			//quando siamo al termine del conteggio si deve spegnere
			if ( secTotaliAllaFine <= 1){
				// At one second or less, the sound and the vibration are stopped.
				suonoAllarme.stop();
				vibrator.cancel();
			}
			//quando i sec sono minori di quelli del preavviso x 
	        if (secTotaliAllaFine < opzioni.secondiAnticipoAllarme() + 1){
	        	// With a 5-second lead, the pulse shows 5, 4, 3, 2, 1, and onFinish adds "0".
	        	pulseConteggio(String.valueOf(secTotaliAllaFine));
	        } 
		}
	}
	
	/**
	 * Click handler for the preset buttons; the view's id picks which preset is loaded.
	 */
	public void animaPulsante(View view) {
		
		valorizzaTimer(view);

	}
	
	public void start(View view){
		animPulsante(view);
		if (COUNTDOWN_STATE == COUNTDOWN_STOPPED) {
			avviaCrono();
		} else {
			fermaCrono();
		}
	}
	
	private void fermaCrono(){
		if(contoAllaRovescia != null){
			contoAllaRovescia.cancel();
			contoAllaRovescia = null;
		}
		COUNTDOWN_STATE = COUNTDOWN_STOPPED;
		btStart.setText(getText(R.string.start));
	}
	private void avviaCrono(){
		// Counts down from the selected preset's milliseconds and ticks every 1000 ms.
		contoAllaRovescia = new GymmeTimer(secondiContoAllaRovescia*1000, 1000); 
		contoAllaRovescia.start();
		COUNTDOWN_STATE = COUNTDOWN_STARTED;
		btStart.setText(getText(R.string.stop));
	}
	/**
	 * An inner class, so its callbacks can update this activity's views directly.
	 */
	public class GymmeTimer extends CountDownTimer{

		public GymmeTimer(long PlayinFuture, long countDownInterval) {
			super(PlayinFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvCronometro.setText(R.string.finito);
			pulseConteggio("0");
		}

		@Override
		public void onTick(long millisecAllaFine) {
			aggiornaTimer(millisecAllaFine);
		}
		
	}
	
	public void piuCrono1(View view){
		animPulsante(view);
		// The step is added straight to the stored seconds value. It changes the label and
		// crono1inSec only; the running time changes only when the preset button is pressed again.
		crono1inMin = String.valueOf( Double.parseDouble(crono1inMin) + opzioni.variazMinoreTempi() );
		crono1inSec = Double.parseDouble(crono1inMin);
		//aggiorno i valori
		initVal();
	}

	public void menoCrono1(View view){
		animPulsante(view);
		// A step is subtracted only while the value is larger than the step, so the preset stays
		// above zero.
		if ( Double.parseDouble(crono1inMin) > opzioni.variazMinoreTempi()){
			crono1inMin = String.valueOf( Double.parseDouble(crono1inMin) - opzioni.variazMinoreTempi() );
			crono1inSec = Double.parseDouble(crono1inMin);
			//aggiorno i valori
			initVal();
		}
	}
	
	public void piuCrono2(View view){
		animPulsante(view);
		crono2inMin = String.valueOf( Double.parseDouble(crono2inMin) + opzioni.variazMinoreTempi() );
		crono2inSec = Double.parseDouble(crono2inMin);
		//aggiorno i valori
		initVal();
	}
	
	public void menoCrono2(View view){
		animPulsante(view);
		if ( Double.parseDouble(crono2inMin) > opzioni.variazMinoreTempi()){
			crono2inMin = String.valueOf( Double.parseDouble(crono2inMin) - opzioni.variazMinoreTempi() );
			crono2inSec = Double.parseDouble(crono2inMin);
			//aggiorno i valori
			initVal();
		}
	}
	
	public void piuCrono3(View view){
		animPulsante(view);
		crono3inMin = String.valueOf( Double.parseDouble(crono3inMin) + opzioni.variazMinoreTempi());
		crono3inSec = Double.parseDouble(crono3inMin);
		//aggiorno i valori
		initVal();		
	}
	
	public void menoCrono3(View view){
		animPulsante(view);
		if ( Double.parseDouble(crono3inMin) > opzioni.variazMinoreTempi()){
			crono3inMin = String.valueOf( Double.parseDouble(crono3inMin) - opzioni.variazMinoreTempi() );
			crono3inSec = Double.parseDouble(crono3inMin);
			//aggiorno i valori
			initVal();
		}
	}
	
	public void piuCrono4(View view){
		animPulsante(view);
		crono4inMin = String.valueOf( Double.parseDouble(crono4inMin) + opzioni.variazMinoreTempi());
		crono4inSec = Double.parseDouble(crono4inMin);
		//aggiorno i valori
		initVal();		
	}
	
	public void menoCrono4(View view){
		animPulsante(view);
		if ( Double.parseDouble(crono4inMin) > opzioni.variazMinoreTempi()){
			crono4inMin = String.valueOf( Double.parseDouble(crono4inMin) - opzioni.variazMinoreTempi() );
			crono4inSec = Double.parseDouble(crono4inMin);
			//aggiorno i valori
			initVal();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops ticks from reaching the views after the activity is destroyed.
		if(contoAllaRovescia != null){
			contoAllaRovescia.cancel();
			contoAllaRovescia = null;
		}
		if (suonoAllarme != null){
			if (suonoAllarme.isPlaying()){
				suonoAllarme.stop();
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if (suonoAllarme != null){
			if (suonoAllarme.isPlaying()){
				suonoAllarme.stop();
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Only the alarm is silenced; a running countdown keeps ticking while the activity is
		// paused.
		super.onPause();
		if (suonoAllarme != null){
			if (suonoAllarme.isPlaying()){
				suonoAllarme.stop();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//aggiungo il menu ************************************************************************
	/** Inizializzo il menu azioni */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_ab, menu);
        return true;
    }
    /** Le operazioni vengono gestite secondo l'ID dell'oggetto */
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean rc = true;
		switch (item.getItemId()) {
		case R.id.settings:
			opzioni();
			break;
		case R.id.invia_screenshot:
			// Shares a screenshot of the root layout, using the class name as the label.
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			break;
		default:
			rc = super.onMenuItemSelected(featureId, item);
			break;
		}
		return rc;
	}
    
    /** richiama la maschera delle opzioni */
    private void opzioni(){
    	// Presets and the alarm tone are read only in onCreate, so changes made in these options
    	// take effect the next time the activity is created.
    	Intent i = new Intent(this, PreferencesCrono.class);
    	startActivity(i);
    }
    
    /**
	 * Esegue un'animazione con il pulsante selezionato.
	 * @param View selezionata (pulsante)
	 */
	private void animPulsante(View v) {
		//setto l'animazione sul pulsante
		v.startAnimation(Util.animPulsanti(this));
	}
}
