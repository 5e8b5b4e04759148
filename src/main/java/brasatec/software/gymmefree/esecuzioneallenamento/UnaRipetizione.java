/*
 * Estimates the load for each rep count from 1 to 12, based on one representative set of weight
 * and reps entered on screen. onCreate binds the views, reads the intent extras, seeds the two
 * input fields, and then calls calcola. Every call to calcola re-reads those two fields through
 * pesoPerRip and rebuilds the list. The plus and minus handlers, and loss of focus on the weight
 * field, change the inputs and then recompute. The fields are the only state that the buttons and
 * the formula share.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class UnaRipetizione extends GymmeActivity {

	/**
	 * Replaced with a new list on every calcola call, so it always holds exactly the twelve rows
	 * for the current inputs.
	 */
	private List<UnaRipScaglione> scaglioni;
	private ListView lista;
	/**
	 * Starts as the raw weight from the intent (0 when none is given). initVal then overwrites it
	 * with the total effective load.
	 */
	private double peso;
	/**
	 * These four extras are read only when peso is non-zero. They are parsed as numbers in
	 * initVal, so they must then be numeric strings.
	 */
	private String ripetizioni;
	private String moltiplicatore;
	private String asta;
	private String massa;
	private TextView tvSpazio;
	private TextView tvPesoRappresentativo;
	private TextView tvRipetizioniRappresentativa;
	private TextView tvPeso_label;
	private View schermata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.una_ripetizione);
		if (aiuti.aiutoAttivoMascheraAttuale())
			aiuti.dialogoAiuto().show();

		// The order matters: bundle and initVal write into views that init looks up, and calcola
		// reads the values initVal has put there.
		init();
		bundle();
		initVal();
		calcola();
	}

	private void init() {

		schermata = findViewById(R.id.llMaschera);

		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		setTitle(getString(R.string.quanto_peso_posso_mettere));

		tvSpazio = (TextView) findViewById(R.id.tvSpazio);
		tvSpazio.setText(" ");

		tvRipetizioniRappresentativa = (TextView) findViewById(R.id.tvRipetizioniRappresentativa);
		tvPesoRappresentativo = (TextView) findViewById(R.id.tvPesoRappresentativo);

		tvPeso_label = (TextView) findViewById(R.id.tvPeso_label);

		lista = (ListView) findViewById(R.id.lista);

		// Edits typed into the weight field are only applied when it loses focus, because no
		// listener reacts to each keystroke.
		tvPesoRappresentativo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					calcola();
				}
			}
		});
	}

	/**
	 * Each row pairs a rep count with a fixed percentage label. The weight shown comes from
	 * pesoPerRip, not from that label.
	 */
	private void calcola() {

		scaglioni = new LinkedList<UnaRipScaglione>();

		scaglioni.add(new UnaRipScaglione("1", "100%", pesoPerRip(1)));
		scaglioni.add(new UnaRipScaglione("2", "95%", pesoPerRip(2)));
		scaglioni.add(new UnaRipScaglione("3", "90%", pesoPerRip(3)));
		scaglioni.add(new UnaRipScaglione("4", "88%", pesoPerRip(4)));
		scaglioni.add(new UnaRipScaglione("5", "86%", pesoPerRip(5)));
		scaglioni.add(new UnaRipScaglione("6", "83%", pesoPerRip(6)));
		scaglioni.add(new UnaRipScaglione("7", "80%", pesoPerRip(7)));
		scaglioni.add(new UnaRipScaglione("8", "78%", pesoPerRip(8)));
		scaglioni.add(new UnaRipScaglione("9", "76%", pesoPerRip(9)));
		scaglioni.add(new UnaRipScaglione("10", "75%", pesoPerRip(10)));
		scaglioni.add(new UnaRipScaglione("11", "72%", pesoPerRip(11)));
		scaglioni.add(new UnaRipScaglione("12", "70%", pesoPerRip(12)));

		UnaRipetizioneAdapter adapter = new UnaRipetizioneAdapter(this, R.layout.una_ripetizione_lista_riga, scaglioni);

		lista.setAdapter(adapter);

		// The layout animation is set again on every recompute, so the rebuilt rows animate each
		// time the inputs change.
		LayoutAnimationController c = AnimationUtils.loadLayoutAnimation(this, R.anim.listlayout_controller);
		lista.setLayoutAnimation(c);
	}

	/**
	 * Extras must be present, because getExtras() is dereferenced straight away.
	 */
	private void bundle() {
		peso = getIntent().getExtras().getDouble("peso");

		if (peso != 0) {
			ripetizioni = getIntent().getExtras().getString("ripetizioni");
			moltiplicatore = getIntent().getExtras().getString("moltiplicatore");
			asta = getIntent().getExtras().getString("asta");
			massa = getIntent().getExtras().getString("massa");
		}
	}

	/**
	 * Example: peso 20, moltiplicatore 2, asta 10, massa 0 gives 20*2+10+0 = 50, which is shown
	 * with 8 reps taken from the extra. With no weight, the defaults are 8 reps at 50.
	 */
	private void initVal() {
		if (peso != 0) {
			peso = peso * Double.parseDouble(moltiplicatore) + Double.parseDouble(asta) + Double.parseDouble(massa);
			tvRipetizioniRappresentativa.setText(ripetizioni);
			tvPesoRappresentativo.setText(String.valueOf(peso));
		} else {
			tvRipetizioniRappresentativa.setText("8");
			tvPesoRappresentativo.setText("50");
		}

		tvPeso_label.setText(getString(R.string.peso) + " (" + opzioni.umPeso() + ")");
	}

	/**
	 * Back-calculates a maximum from the entered set and scales it for the requested reps.
	 * Example: 50 for 8 reps gives 50/(1.0278-0.2224) ≈ 62.08. For 1 rep that returns "62.1", and
	 * for 12 reps 62.08*0.6942 returns "43.1".
	 */
	private String pesoPerRip(int rip) {

		double pesoUtilizzato = Util.nullDoubleToZero(tvPesoRappresentativo.getText().toString());
		int ripEffettuate = Integer.parseInt(tvRipetizioniRappresentativa.getText().toString());

		// Ottengo un pseudo peso massimale
		double pesoMassimale = pesoUtilizzato / (1.0278 - ((ripEffettuate * 0.0278)));

		// Calcolo il peso per tale ripetizioni in base al peso massimale
		// ottenuto sopra
		double pesoSuggerito = pesoMassimale * (1.0278 - ((rip * 0.0278)));

		// Locale.ENGLISH keeps '.' as the decimal separator so parseDouble accepts the text. The
		// round trip yields one decimal, for example "45.0".
		String nSring = String.format(Locale.ENGLISH, "%.1f", pesoSuggerito);
		double d = Double.parseDouble(nSring);

		return String.valueOf(d);
	}

	/**
	 * Each of these handlers first turns an empty weight field into "0" so that the parse below it
	 * cannot fail on empty text.
	 */
	public void piuRipetizioniRappr(View view) {
		if (tvPesoRappresentativo.getText().toString().equals(""))
			tvPesoRappresentativo.setText("0");

		int ripetizioniSerieRappresentativa = Integer.parseInt(tvRipetizioniRappresentativa.getText().toString());

		ripetizioniSerieRappresentativa = ripetizioniSerieRappresentativa + 1;

		tvRipetizioniRappresentativa.setText(String.valueOf(ripetizioniSerieRappresentativa));

		calcola();
	}

	public void menoRipetizioniRappr(View view) {
		if (tvPesoRappresentativo.getText().toString().equals(""))
			tvPesoRappresentativo.setText("0");

		int ripetizioniSerieRappresentativa = Integer.parseInt(tvRipetizioniRappresentativa.getText().toString());

		// The rep count never drops below 1. At 1, the click does nothing and skips the recompute.
		if (ripetizioniSerieRappresentativa > 1) {
			ripetizioniSerieRappresentativa = ripetizioniSerieRappresentativa - 1;

			tvRipetizioniRappresentativa.setText(String.valueOf(ripetizioniSerieRappresentativa));

			calcola();
		}
	}

	public void piuPesoRappr(View view) {
		if (tvPesoRappresentativo.getText().toString().equals(""))
			tvPesoRappresentativo.setText("0");

		double peso = Double.parseDouble(tvPesoRappresentativo.getText().toString());

		// Steps of 5 in the current unit, kept as a double so fractional weights such as 7.5
		// survive.
		peso = peso + 5.0;

		tvPesoRappresentativo.setText(String.valueOf(peso));

		calcola();
	}

	public void menoPesoRappr(View view) {
		if (tvPesoRappresentativo.getText().toString().equals(""))
			tvPesoRappresentativo.setText("0");

		double peso = Double.parseDouble(tvPesoRappresentativo.getText().toString());

		// Decrements only from above 5, so 5 stays at 5 and 7.5 becomes 2.5, never zero or
		// negative.
		if (peso > 5.0) {
			peso = peso - 5.0;

			tvPesoRappresentativo.setText(String.valueOf(peso));

			calcola();
		}
	}

	/**
	 * Moves focus onto the weight field, then hides the soft keyboard for whatever view holds
	 * focus. It runs from onResume.
	 */
	private void chiudiSoftKey() {
		tvPesoRappresentativo.requestFocus();

		if (getCurrentFocus() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		chiudiSoftKey();
	}

	private void help() {
		final android.app.AlertDialog.Builder dialogo = new android.app.AlertDialog.Builder(this);
		dialogo.setTitle(getString(R.string.help));
		dialogo.setMessage(getString(R.string.una_rip_preparazione));

		dialogo.setCancelable(true);
		dialogo.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		android.app.AlertDialog alert11 = dialogo.create();
		alert11.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.help_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;

		// The screenshot item captures the whole llMaschera view. Unhandled items go to the
		// superclass.
		switch (item.getItemId()) {

		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			break;
		case R.id.help:
			help();
			break;

		default:
			result = super.onMenuItemSelected(featureId, item);

		}
		return result;
	}

}
