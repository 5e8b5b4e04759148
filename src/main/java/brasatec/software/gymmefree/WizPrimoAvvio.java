/*
 * A four-step first-run setup wizard. The forward and back buttons move the step counter between 1
 * and 4, show only that step's block, animate it and sweep the progress bar for 500 ms with a
 * CountDownTimer. The unit choice starts from Opzioni.nazioneMetrico and can be changed by tapping
 * the metric or imperial row. Both menuPrincipale and builder call salva, which stores the user
 * name, today's weight, the unit preferences and a default height. builder then fills a new
 * workout header and passes it to WobTestata.
 */
package brasatec.software.gymmefree;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.UUID;

import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.builder.WobTestata;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.preferences.Preferences;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class WizPrimoAvvio extends GymmeActivity {

	private View schermata;
	private View step1;
	private View step2;
	private View step3;
	private View step4;

	private TextView tvNomeUtente;
	private TextView tvPeso;
	private TextView tvUmMetricheIco;
	private TextView tvUmImperialiIco;
	private TextView tvIconaOk;
	private TextView tvIconaAnnulla;
	private TextView tvIconaBuilder;
	private TextView tvCampana;
	private TextView tvStep;
	private Button btAvanti;
	private Button btIndietro;
	private ProgressBar pbStep;
	private LinearLayout llImperiali;
	private LinearLayout llMetriche;

	/**
	 * Current wizard step, kept between 1 and 4 by the button handlers and read by initVis, titolo
	 * and the progress sweep.
	 */
	private int step = 1;
	private final int totStep = 4;

	private Animation animazioneBlocchi;
	private Animation animazionePulsante;

	private GymmeTimer animBarraStep;
	/**
	 * A 500 ms sweep with 10 ms ticks gives about 50 progress updates per step change.
	 */
	private final int tick = 10, durata = 500;
	/**
	 * progresso is where the current sweep starts, and avanti says whether the sweep counts up or
	 * down from it.
	 */
	private int progresso = 0;
	private boolean avanti = true;

	/**
	 * Holds METRICHE or IMPERIALI. initVal sets it from the device setting, the row taps overwrite
	 * it, and salva reads it.
	 */
	private int TIPO_UM;
	private final int METRICHE = 1, IMPERIALI = 2;

	private AllenamentoDTO all;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_primo_avvio);

		// init must run first, because initVal, listener and initVis all use the views it looks
		// up.
		this.init();
		this.initVal();
		this.listener();
		this.initVis();

		this.animaBlocchi(step1);
	}

	private void init() {

		this.setTitle(getString(R.string.opzioni));
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		all = new AllenamentoDTO();

		// ICONE
		tvIconaOk = (TextView) findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(fontIcone);
		tvIconaAnnulla = (TextView) findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(fontIcone);
		tvIconaBuilder = (TextView) findViewById(R.id.tvIconaBuilder);
		tvIconaBuilder.setTypeface(fontIcone);

		tvNomeUtente = (TextView) findViewById(R.id.tvNomeUtente);
		tvPeso = (TextView) findViewById(R.id.tvPeso);

		llImperiali = (LinearLayout) findViewById(R.id.llImperiali);
		llMetriche = (LinearLayout) findViewById(R.id.llMetriche);
		tvUmMetricheIco = (TextView) findViewById(R.id.tvUmMetricheIco);
		tvUmMetricheIco.setTypeface(fontIcone);
		tvUmImperialiIco = (TextView) findViewById(R.id.tvUmImperialiIco);
		tvUmImperialiIco.setTypeface(fontIcone);
		tvCampana = (TextView) findViewById(R.id.tvCampana);
		tvCampana.setTypeface(fontIcone);

		// statico
		schermata = this.findViewById(R.id.llMaschera);
		step1 = this.findViewById(R.id.step1);
		step2 = this.findViewById(R.id.step2);
		step3 = this.findViewById(R.id.step3);
		step4 = this.findViewById(R.id.step4);
		btAvanti = (Button) findViewById(R.id.btAvanti);
		btIndietro = (Button) findViewById(R.id.btIndietro);
		pbStep = (ProgressBar) this.findViewById(R.id.pbStep);
		tvStep = (TextView) findViewById(R.id.tvStep);

		// ANIMAZIONI
		animazioneBlocchi = Util.animPulsanti(this);
		animazionePulsante = AnimationUtils.loadAnimation(this, R.anim.animazione_pulsanti_menu);

	}

	private void listener() {

		// Tapping the step-three block opens the full Preferences screen on top of the wizard.
		step3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(WizPrimoAvvio.this, Preferences.class);
				startActivity(i);
			}
		});

		llImperiali.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvUmMetricheIco.setText(getString(R.string.icona_vuoto));
				tvUmImperialiIco.setText(getString(R.string.icona_base));
				TIPO_UM = IMPERIALI;

			}
		});

		llMetriche.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvUmMetricheIco.setText(getString(R.string.icona_base));
				tvUmImperialiIco.setText(getString(R.string.icona_vuoto));
				TIPO_UM = METRICHE;
			}
		});

		btAvanti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animaPulsante(v);

				// The checks run from 3 down to 1 so that one click moves forward only one step.
				// In ascending order a click at step 1 would fall through to step 4. At step 4 no
				// branch matches and step stays 4.
				if (step == 3) {
					step++;
					animaBlocchi(step4);
				}

				if (step == 2) {
					step++;
					animaBlocchi(step3);
				}

				if (step == 1) {
					step++;
					animaBlocchi(step2);
				}

				avanti = true;
				if (step != 5) {
					titolo();
					initVis();
					animaBarra();
				}
			}
		});

		btIndietro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				animaPulsante(v);

				// Ascending order here moves back exactly one step per click, for the same reason
				// as the forward handler. At step 1 no branch matches.
				if (step == 2) {
					step--;
					animaBlocchi(step1);
				}

				if (step == 3) {
					step--;
					animaBlocchi(step2);
				}

				if (step == 4) {
					step--;
					animaBlocchi(step3);
				}

				avanti = false;
				titolo();
				initVis();
				animaBarra();
			}
		});

	}

	private void creaDatiTestata() {

		// id per l'allenamento
		UUID uuidAllenamento = UUID.randomUUID();
		// A random UUID string serves as the new workout's id.
		all.setPRG_ALL(uuidAllenamento.toString()); // id dell'allenamento

		// The header is created inactive and with an empty name, with fixed values 4 and 3 and
		// management type WIZARD.
		all.setFLG_ATTIVO(0); // allenamento non attivo
		all.setDES_ALL(""); // si crea senza alcun nome

		all.setNUM_SETT(4);
		all.setNUM_FREQ(3);
		all.setTIPO_GESTIONE("WIZARD");

	}

	private void initVal() {

		this.titolo();

		if (Opzioni.nazioneMetrico(this)) {
			tvUmMetricheIco.setText(getString(R.string.icona_base));
			tvUmImperialiIco.setText(getString(R.string.icona_vuoto));
			TIPO_UM = METRICHE;
		} else {
			tvUmMetricheIco.setText(getString(R.string.icona_vuoto));
			tvUmImperialiIco.setText(getString(R.string.icona_base));
			TIPO_UM = IMPERIALI;
		}

		// Each step owns 100 units of a 400-unit bar, so step 2 fills up to 200.
		pbStep.setMax(400);
		pbStep.setProgress(step * 100);

		this.animaBarra();

	}

	private void initVis() {

		step1.setVisibility(View.GONE);
		step2.setVisibility(View.GONE);
		step3.setVisibility(View.GONE);
		step4.setVisibility(View.GONE);

		btAvanti.setVisibility(View.VISIBLE);
		btIndietro.setVisibility(View.VISIBLE);

		if (step == 1) {
			step1.setVisibility(View.VISIBLE);
			btIndietro.setVisibility(View.INVISIBLE);
		}

		if (step == 2) {
			step2.setVisibility(View.VISIBLE);
		}

		if (step == 3) {
			step3.setVisibility(View.VISIBLE);
		}

		if (step == 4) {
			step4.setVisibility(View.VISIBLE);
			btAvanti.setVisibility(View.INVISIBLE);
		}

	}

	private void titolo() {
		// Builds a label such as "Step 2/4" from the step string resource.
		tvStep.setText(getString(R.string.step) + " " + step + "/" + totStep);
		pbStep.setProgress(step);
	}

	private void salva() {

		// nome utente
		if (!tvNomeUtente.getText().toString().equals("") && tvNomeUtente.getText().toString() != null) {
			// The update has no WHERE clause, so it sets DES_NOME on every UTENTI row. It runs
			// only when the name field is not empty.
			db.execSQL("UPDATE UTENTI SET DES_NOME = ?", new Object[] { tvNomeUtente.getText().toString() });
		}

		// A weight row is added only if the field, after nullStringToZero, is not "0". The row is
		// dated today and linked to user 1.
		if (!Util.nullStringToZero(tvPeso.getText().toString()).equals("0")) {
			String dataNf = DataFormattata.dataSQL(Calendar.getInstance(), this);
			ContentValues cv = new ContentValues();
			cv.put("DATA", dataNf);
			cv.put("PESO", tvPeso.getText().toString());
			cv.put("_id_utente", 1);
			db.insert("DIARIO_PESO", null, cv);
		}

		// imposto le preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit(); // Apri l'editor

		// Any value other than METRICHE stores the imperial units.
		if (TIPO_UM == METRICHE) {
			editor.putString(getString(R.string.pref_UM_LUNG_key), "cm");
			editor.putString(getString(R.string.pref_UM_PESO_key), "Kg");
		} else {
			editor.putString(getString(R.string.pref_UM_LUNG_key), "in.");
			editor.putString(getString(R.string.pref_UM_PESO_key), "lbs");
		}

		// commit writes the unit preferences synchronously before the wizard moves on.
		editor.commit(); // Applica le modifiche

		// altezza di default per l'utente
		db.execSQL("UPDATE UTENTI SET ALTEZZA ='183', ALTEZZA_FT ='6', ALTEZZA_IN ='0' WHERE  _id=1");

	}

	private void animaPulsante(View view) {
		animazionePulsante.setRepeatMode(-1);
		// A repeat count of -1 is Animation.INFINITE. reset() rewinds the shared animation so that
		// each tap starts it from the beginning.
		animazionePulsante.setRepeatCount(-1);
		animazionePulsante.reset();
		view.startAnimation(animazionePulsante);
	}

	private void animaBlocchi(View view) {
		view.startAnimation(animazioneBlocchi);

	}

	public void menuPrincipale(View view) {
		salva();
		finish();
	}

	public void builder(View view) {
		// salva runs before the header is built, so the builder opens with the user's units and
		// profile already stored. finish() then takes the wizard off the back stack.
		salva();
		// proseguo per il builder con il nuovo allenamento

		this.creaDatiTestata();

		Intent i = new Intent(WizPrimoAvvio.this, WobTestata.class);
		i.putExtra("allenamento", all);
		startActivity(i);
		finish();
	}

	private void animaBarra() {

		// A new timer is created on every step change, and onDestroy and onFinish reach it through
		// animBarraStep.
		animBarraStep = new GymmeTimer(durata, tick);

		if (avanti) {
			// Example: moving forward to step 3 starts at 200 and the ticks raise it toward 300.
			// Moving back to step 2 starts at 300 and the ticks lower it toward 200.
			progresso = ((step * 100) - 100);
		} else {
			progresso = ((step * 100) + 100);
		}

		animBarraStep.start();

	}

	@Override
	protected void onDestroy() {
		// Cancelling a running sweep stops ticks from updating the bar after the activity is gone.
		if (animBarraStep != null) {
			animBarraStep.cancel();
		}
		super.onDestroy();
	}

	public class GymmeTimer extends CountDownTimer {
		public GymmeTimer(long mill, long intervallo) {
			super(mill, intervallo);
		}

		@Override
		public void onFinish() {
			animBarraStep.cancel();
			animBarraStep = null;
			// The ticks can stop short of the full 100-unit offset, so the bar is set to the exact
			// step value when the sweep ends.
			pbStep.setProgress(step * 100);
		}

		@Override
		public void onTick(long millisecondi) {
			if (avanti) {
				// The offset is (500 - millisecondi) * 100 / 500. With millisecondi at 500 it is 0,
				// and at 0 it is 100.
				pbStep.setProgress(progresso + (int) ((durata - millisecondi) * 100 / durata));
			} else {
				// This mirrors the forward case. With 250 ms left, the offset is 50, so moving
				// back from 300 shows 250.
				pbStep.setProgress(progresso - (int) ((durata - millisecondi) * 100 / durata));
			}

		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;

		// The invia_screenshot item passes the root layout and class name to
		// Util.condividiScreenshot. Every other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			ret = true;
			break;
		default:
			ret = super.onMenuItemSelected(featureId, item);
			break;
		}

		return ret;
	}

}
