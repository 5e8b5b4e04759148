/*
 * Presents a menu of body-measurement charts for one user and opens the chosen chart activity.
 * Each chart handler passes the period selected in the spinner and the current idUtente. In PT
 * mode the user row is shown and cercaUtente opens the user list in pick mode; onActivityResult
 * then updates the shown name and idUtente. initVis shows or hides each measurement row according
 * to the options, and it runs on create and again on every resume, so settings changed in
 * PreferencesMisure take effect when the user comes back.
 */
package brasatec.software.gymmefree.grafici;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.PreferencesMisure;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.util.Util;

public class GraficiMisureMenu extends GymmeActivity {

	private TextView tvMassaGrassa;
	private TextView tvPolpaccio;
	private TextView tvCoscia;
	private TextView tvAvambraccio;
	private TextView tvMisure;
	private TextView tvCollo;
	private TextView tvBicRil;
	private TextView tvBicCont;
	private TextView tvVita;
	private TextView tvGlutei;
	private TextView tvSpalle;
	private TextView tvPetto;
	private TextView tvPliche;
	private String periodo;
	private Spinner spPeriodo;
	private TextView tvPeso;
	private TextView tvRicercaUtente;
	private View llUtente;
	private TextView utente;
	private View schermata;
	/**
	 * Starts as user 1 and is replaced only by a non-zero id returned from the user picker.
	 */
	private int idUtente = 1;
	private View llCollo;
	private View llPetto;
	private View llSpalle;
	private View llVita;
	private View llGlutei;
	private View llBicCont;
	private View llBicRil;
	private View llAvambraccio;
	private View llCoscia;
	private View llPolpaccio;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_grafici_misure);
		init();
		// onResume calls initVis again straight after this, and later whenever the activity
		// returns to the foreground.
		initVis();
	}

	private void init() {

		setTitle(getString(R.string.grafici_misure));
		
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		// periodo() overwrites this as soon as any chart is opened; the value survives only if the
		// spinner reports an id outside 0 to 3.
		periodo = "ANNO";

		tvMassaGrassa = (TextView) findViewById(R.id.tvMassaGrassa);
		tvMassaGrassa.setTypeface(Util.fontIcone(this));
		
		tvPolpaccio = (TextView) findViewById(R.id.tvPolpaccio);
		tvPolpaccio.setTypeface(Util.fontIcone(this));
		
		tvCoscia = (TextView) findViewById(R.id.tvCoscia);
		tvCoscia.setTypeface(Util.fontIcone(this));
		
		tvAvambraccio = (TextView) findViewById(R.id.tvAvambraccio);
		tvAvambraccio.setTypeface(Util.fontIcone(this));
		
		tvBicRil = (TextView) findViewById(R.id.tvBicRil);
		tvBicRil.setTypeface(Util.fontIcone(this));
		
		tvBicCont = (TextView) findViewById(R.id.tvBicCont);
		tvBicCont.setTypeface(Util.fontIcone(this));
		
		tvVita = (TextView) findViewById(R.id.tvVita);
		tvVita.setTypeface(Util.fontIcone(this));
		
		tvGlutei = (TextView) findViewById(R.id.tvGlutei);
		tvGlutei.setTypeface(Util.fontIcone(this));
		
		tvSpalle = (TextView) findViewById(R.id.tvSpalle);
		tvSpalle.setTypeface(Util.fontIcone(this));
		
		tvPetto = (TextView) findViewById(R.id.tvPetto);
		tvPetto.setTypeface(Util.fontIcone(this));
		
		llCollo = findViewById(R.id.llCollo);
		llPetto = findViewById(R.id.llPetto);
		llSpalle = findViewById(R.id.llSpalle);
		llVita = findViewById(R.id.llVita);
		llGlutei = findViewById(R.id.llGlutei);
		llBicCont = findViewById(R.id.llBicCont);
		llBicRil = findViewById(R.id.llBicRil);
		llAvambraccio = findViewById(R.id.llAvambraccio);
		llCoscia = findViewById(R.id.llCoscia);
		llPolpaccio = findViewById(R.id.llPolpaccio);
		
		tvMisure = (TextView) findViewById(R.id.tvMisure1);
		tvMisure.setTypeface(Util.fontIcone(this));
		
		tvCollo = (TextView) findViewById(R.id.tvCollo);
		tvCollo.setTypeface(Util.fontIcone(this));
		
		tvPeso = (TextView) findViewById(R.id.tvPeso);
		tvPeso.setTypeface(Util.fontIcone(this));
		
		tvPliche = (TextView) findViewById(R.id.tvPliche);
		tvPliche.setTypeface(Util.fontIcone(this));
		
		tvRicercaUtente = (TextView) findViewById(R.id.tvRicercaUtente);
		tvRicercaUtente.setTypeface(Util.fontIcone(this));

		spPeriodo = (Spinner) findViewById(R.id.spPeriodo);
		// Item 1 maps to "TREMESI" in periodo(), so three months is the period used until the user
		// picks another.
		spPeriodo.setSelection(1);

		utente = (TextView) findViewById(R.id.utente);
		
		llUtente = findViewById(R.id.llUtente);
		
		
		// When PT mode is off, the user row and its search button are hidden, so idUtente stays at
		// 1 for every chart.
		if (opzioni.ptMode())
			llUtente.setVisibility(View.VISIBLE);
		else
			llUtente.setVisibility(View.GONE);

		// Shows the name for the default user, since no pick has happened yet at this point.
		utente.setText(opzioni.nomeUtente(idUtente));

	}
	
	/**
	 * This and every handler below call periodo() at click time, so a spinner change made just
	 * before the tap is honoured.
	 */
	public void massaGrassaBar(View v) {
		Intent i = new Intent(this, MBarChartMassaGrassaTotale.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void PlicheLine(View v) {
		Intent i = new Intent(this, MLineChartPliche.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void PesoLine(View v) {
		Intent i = new Intent(this, MLineChartPeso.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureLine(View v) {
		Intent i = new Intent(this, MLineChartMisure.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisurePettoLine(View v) {
		Intent i = new Intent(this, MLineChartMisurePetto.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureColloLine(View v) {
		Intent i = new Intent(this, MLineChartMisureCollo.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	

	public void MisureSpalleLine(View v) {
		Intent i = new Intent(this, MLineChartMisureSpalle.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureVitaLine(View v) {
		Intent i = new Intent(this, MLineChartMisureVita.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureGluteiLine(View v) {
		Intent i = new Intent(this, MLineChartMisureGlutei.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureBicContLine(View v) {
		Intent i = new Intent(this, MLineChartMisureBicCont.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureBicRilLine(View v) {
		Intent i = new Intent(this, MLineChartMisureBicRil.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureAvambraccioLine(View v) {
		Intent i = new Intent(this, MLineChartMisureAvambraccio.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisureCosciaLine(View v) {
		Intent i = new Intent(this, MLineChartMisureCoscia.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	public void MisurePolpaccioLine(View v) {
		Intent i = new Intent(this, MLineChartMisurePolpaccio.class);
		i.putExtra("periodo", periodo());
		i.putExtra("idUtente", idUtente);
		startActivity(i);
	}
	
	/**
	 * Maps the spinner's item id to a period key: 0 gives "MESE", 1 "TREMESI", 2 "ANNO", 3
	 * "TUTTO". Any other id returns the last stored value unchanged.
	 */
	private String periodo() {
		if (spPeriodo.getSelectedItemId() == 0)
			periodo = "MESE";
		if (spPeriodo.getSelectedItemId() == 1)
			periodo = "TREMESI";
		if (spPeriodo.getSelectedItemId() == 2)
			periodo = "ANNO";
		if (spPeriodo.getSelectedItemId() == 3)
			periodo = "TUTTO";
		return periodo;
	}
	
	public void cercaUtente(View v) {
		Intent i = new Intent(this, AnUtentiLista.class);
		// The "PICK" mode asks the list to return a selection, and request code 1 is the only one
		// onActivityResult handles.
		i.putExtra("tipoGestione", "PICK");
		startActivityForResult(i, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case (1) : {
			// Nessun risultato se la scelta dell'utente viene annullata
			if (data == null || data.getExtras() == null) {
				break;
			}
			// Name and id are applied independently: a missing or empty name keeps the current
			// label, and a missing id gives getInt's default 0, which keeps the current user. For
			// example, a result holding only idUtente=3 switches the charts to user 3 but leaves
			// the old name shown.
			String s = data.getExtras().getString("nomeUtente");
			if (s != null && !s.equals("")) {
				utente.setText(s);
			}
			int id = data.getExtras().getInt("idUtente");
			if (id != 0) {
				idUtente = id;
			}
			break;
		}
		default:
			break;
		} 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    // The inflated menu supplies the settings and screenshot items handled in
	    // onMenuItemSelected.
	    inflater.inflate(R.menu.settings_ab, menu);
	    return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			break;
		case R.id.settings:
			// Opens PreferencesMisure. When it closes, onResume reapplies the row visibility from
			// the updated options.
			opzioni();
			break;
		default:
			// Any other menu item is left to the superclass, whose result is returned.
			ret = super.onMenuItemSelected(featureId, item);
			break;
		}
		return ret;
	}
	
	private void opzioni() {
			Intent i = new Intent(this, PreferencesMisure.class);
			startActivity(i);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    	// Rerunning initVis here is what makes measurement toggles changed in PreferencesMisure
    	// appear without recreating the activity.
    	initVis();
	}
	
	/**
	 * Each of the ten measurement rows is shown only when its option is true. GONE also removes
	 * the row's space from the layout, so the visible rows close up with no gaps.
	 */
	private void initVis() {
		if (opzioni.mis_collo())
			llCollo.setVisibility(View.VISIBLE);
    	else
    		llCollo.setVisibility(View.GONE);

		if (opzioni.mis_petto())
			llPetto.setVisibility(View.VISIBLE);
    	else
    		llPetto.setVisibility(View.GONE);

		if (opzioni.mis_spalle())
			llSpalle.setVisibility(View.VISIBLE);
    	else
    		llSpalle.setVisibility(View.GONE);

		if (opzioni.mis_vita())
			llVita.setVisibility(View.VISIBLE);
    	else
    		llVita.setVisibility(View.GONE);

		if (opzioni.mis_glutei())
			llGlutei.setVisibility(View.VISIBLE);
    	else
    		llGlutei.setVisibility(View.GONE);
		
		if (opzioni.mis_biccont())
			llBicCont.setVisibility(View.VISIBLE);
    	else
    		llBicCont.setVisibility(View.GONE);

		if (opzioni.mis_bicril())
			llBicRil.setVisibility(View.VISIBLE);
    	else
    		llBicRil.setVisibility(View.GONE);

		if (opzioni.mis_avambraccio())
			llAvambraccio.setVisibility(View.VISIBLE);
    	else
    		llAvambraccio.setVisibility(View.GONE);

		if (opzioni.mis_coscia())
			llCoscia.setVisibility(View.VISIBLE);
    	else
    		llCoscia.setVisibility(View.GONE);

		if (opzioni.mis_polpaccio())
			llPolpaccio.setVisibility(View.VISIBLE);
    	else
    		llPolpaccio.setVisibility(View.GONE);

	}

}
