/*
 * Edits one weight diary entry and shows the body figures derived from it. onCreate binds the
 * views and reads the intent extras. initVal then either loads the DIARIO_PESO row (EDIT) or fills
 * in defaults for a passed date or today (NEW). After that, the user's target and the derived
 * figures are refreshed. The weight TextView is the hub: every change to its text, whether from
 * loading or from the +/- buttons, reruns the target percentage and the completeness check that
 * gates BMI, ideal weight, basal metabolism and body type. The user and target are changed in
 * child activities started for a result, and the OK item inserts or updates the row before
 * finishing.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.Calendar;
import java.util.Locale;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.utente.AnUtenteEdit;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.utente.Utente;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

/**
 * The db and opzioni members used throughout are not declared here, so they come from
 * GymmeActivity; the fields below hold the state of the current entry and are shared by every
 * method.
 */
public class DiarioPesoEdit extends GymmeActivity {

	// VISTE

	private View schermata;
	/**
	 * llTarget is shown only when the user has a target row; llUtente is shown only when
	 * opzioni.ptMode() is on.
	 */
	private View llTarget, llUtente;

	/**
	 * tvPeso holds the weight as text in the unit from opzioni.umPeso(); that text is the only
	 * weight source for saving and for every calculation.
	 */
	private TextView tvPeso, tvPeso_label;
	private TextView tvTarget, tvPesoIdeale, tvTipoFisico;
	private TextView utente;
	private TextView tvAltezza, tvEta, tvImc;
	// LIVELLI DI PESO

	private TextView tvSottopeso, tvSottopesoIndice, tvSovrappeso,
			tvSovrappesoIndice, tvObesitaMedia, tvObesitaElevata, tvAvvisi,
			tvObesitaMediaIndice, tvObesitaElevataIndice, tvPesoNormale,
			tvPesoNormaleIndice;

	private TextView tvKcalMetabBasale;

	// CONTROLLA ALLENAMENTO INCORSO
	public boolean allenamentoAttivo;
	private TextView tvRicercaUtente, tvModifica;

	// TIPO DI GESTIONE: NEW / EDIT
	private String tipoGestione;

	// PESO TARGET
	private double pesoTarget = 0;

	// VALORI UTENTE
	private Calendar data;
	/**
	 * SQL-formatted form of data, written to the DATA column on save; each place that changes data
	 * recomputes it right after.
	 */
	private String dataNf;
	/**
	 * _id of the row being edited; NEW mode reads it the same way but loads no row with it.
	 */
	private int idDiarioPeso;
	/**
	 * Owner of the entry; 0 means none was passed, and both datiNuovoDiario and dialogoTarget fall
	 * back to user 1 in that case.
	 */
	private int idUtente = 0;
	/**
	 * Filled by valorizzaDati whenever idUtente changes; its height, wrist, birth date and sex
	 * feed every derived figure.
	 */
	private Utente datiUtente = new Utente();
	/**
	 * BMI from the last calcolaBMI run, in kg per square metre.
	 */
	private double imc;

	// DATI DEL DIARIO ATTUALE
	private ContentValues datiDiarioPeso;
	/**
	 * Held as a field, and onDestroy closes it as well if it was ever opened.
	 */
	private Cursor cPeso;

	// CODICI DI RICHIESTA ATTIVITA'
	private static final int SCEGLI_UTENTE = 1;
	/**
	 * Request codes that onActivityResult matches to decide what to reload: user choice, user
	 * edit, or target change.
	 */
	private static final int MODIFICA_UTENTE = 2;
	private static final int CAMBIA_TARGET = 3;

	/*******************************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diario_peso_edit);

		// init must run first, because it binds every view and reads the extras that initVal
		// branches on.
		init();
		initVal();

		// Runs after initVal so the target query uses the idUtente taken from the row or the NEW
		// default.
		mostraTarget();

		// The watcher calls made while initVal set the weight text ran before valorizzaDati loaded
		// the user, so the figures are recomputed here with the full user data.
		verificaDatiUtente();

	}

	/*******************************************************************************************************/

	private void init() {

		setTitle(getString(R.string.peso));

		schermata = findViewById(R.id.llMaschera);

		// The icon font is set on the two icon buttons after this call, so they end up with the
		// icon font rather than the condensed one.
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		// VALORI ESTERNI
		idDiarioPeso = getIntent().getExtras().getInt("idDiarioPeso");
		// tipoGestione must be NEW or EDIT; initVal, salva and the menu compare against these
		// strings, and any other value loads nothing and saves nothing.
		tipoGestione = getIntent().getExtras().getString("tipoGestione");
		// Bundle.getInt returns 0 for a missing key, which the rest of the code treats as no user
		// given.
		idUtente = getIntent().getExtras().getInt("idUtente");

		// PULSANTE E CASELLA MODIFICA UTENTE
		tvModifica = (TextView) findViewById(R.id.tvModifica);
		tvModifica.setTypeface(Util.fontIcone(this));
		tvRicercaUtente = (TextView) findViewById(R.id.tvRicercaUtente);
		tvRicercaUtente.setTypeface(Util.fontIcone(this));

		// ID TESTI
		tvPeso = (TextView) findViewById(R.id.tvPeso);
		tvPeso_label = (TextView) findViewById(R.id.tvPeso_label);

		tvTarget = (TextView) findViewById(R.id.tvTarget);
		llTarget = findViewById(R.id.llTarget);
		utente = (TextView) findViewById(R.id.utente);
		llUtente = findViewById(R.id.llUtente);

		// The user row can be seen and changed only in PT mode; otherwise the entry stays with the
		// user passed in or the default one.
		if (opzioni.ptMode()) {
			llUtente.setVisibility(View.VISIBLE);
		} else {
			llUtente.setVisibility(View.GONE);
		}

		tvEta = (TextView) findViewById(R.id.tvEtaAnni);
		tvAltezza = (TextView) findViewById(R.id.tvAltezza);

		tvKcalMetabBasale = (TextView) findViewById(R.id.tvKcalMetabBasale);

		tvImc = (TextView) findViewById(R.id.tvImc);
		tvPesoIdeale = (TextView) findViewById(R.id.tvPesoIdeale);
		tvTipoFisico = (TextView) findViewById(R.id.tvTipoFisico);

		tvSottopesoIndice = ((TextView) findViewById(R.id.tvSottopesoIndice));
		tvPesoNormaleIndice = ((TextView) findViewById(R.id.tvPesoNormaleIndice));
		tvSovrappesoIndice = ((TextView) findViewById(R.id.tvSovrappesoIndice));
		tvObesitaMediaIndice = ((TextView) findViewById(R.id.tvObesitaMediaIndice));
		tvObesitaElevataIndice = ((TextView) findViewById(R.id.tvObesitaElevataIndice));

		tvSottopeso = ((TextView) findViewById(R.id.tvSottopeso));
		tvPesoNormale = ((TextView) findViewById(R.id.tvPesoNormale));
		tvSovrappeso = ((TextView) findViewById(R.id.tvSovrappeso));
		tvObesitaMedia = ((TextView) findViewById(R.id.tvObesitaMedia));
		tvObesitaElevata = ((TextView) findViewById(R.id.tvObesitaElevata));
		tvAvvisi = (TextView) findViewById(R.id.tvAvvisi);
		// Stays hidden until verificaDatiUtente finds the height or wrist missing.
		tvAvvisi.setVisibility(View.GONE);

		// AL CAMBIO DI PESO AGGIORNA LA PERCENTUALE RISPETTO AL TARGET
		tvPeso.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The target is 0 when no target row exists, so this guard keeps calcolaTarget
				// from dividing by zero. BMI is recomputed on every weight edit.
				if (pesoTarget > 0) {
					calcolaTarget();
				}
				verificaDatiUtente();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/*******************************************************************************************************/

	private void initVal() {
		// The label carries the weight unit, and the digits in tvPeso are read in that unit
		// everywhere.
		tvPeso_label.setText(getString(R.string.peso) + " (" + opzioni.umPeso()
				+ ")");

		// Starts as now so EDIT has a calendar to overwrite field by field; NEW replaces it with
		// the passed date.
		data = Calendar.getInstance();

		// The two modes are separate ifs; for a valid mode exactly one of them runs.
		if (tipoGestione.equals("EDIT")) {
			recuperaDiarioPeso();
		}
		if (tipoGestione.equals("NEW")) {
			datiNuovoDiario();
			// Only NEW calls this here. EDIT calls it from recuperaDiarioPeso once the row's user
			// is known, so an EDIT id with no row leaves the age and height labels as the layout
			// set them.
			impostazioniUtente();
		}

	}

	/*******************************************************************************************************/

	// solo diario pesi
	private void mostraTarget() {
		// Takes the row marked TARGET='1' for the current user; if several are marked, the first
		// one returned is used.
		Cursor c = db
				.rawQuery(
						"SELECT * FROM DIARIO_PESO WHERE TARGET ='1' AND _id_utente = "
								+ idUtente, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			llTarget.setVisibility(View.VISIBLE);
			// The target must be stored before calcolaTarget runs, because the percentage divides
			// by it.
			pesoTarget = c.getDouble(c.getColumnIndex("PESO"));
			calcolaTarget();
		} else {
			// Without a target the row is hidden and the target value is reset.
			pesoTarget = 0;
			llTarget.setVisibility(View.GONE);
		}
		c.close();
	}

	// solo diario pesi
	private void calcolaTarget() {
		// A weight of 0 or an empty text leaves tvTarget with its previous text.
		double peso = Util.nullDoubleToZero(tvPeso.getText().toString());
		if (peso > 0) {
			// Locale.ENGLISH forces a dot decimal separator so Double.parseDouble can read the
			// value back; the result is the distance from the target rounded to one decimal.
			// Example: weight 82 against target 80 gives |82/80 - 1| * 100 = 2.5.
			double percentuale = Double.parseDouble(String.format(
					Locale.ENGLISH, "%.1f", Math.abs(((peso / pesoTarget) - 1)
							* 100)));
			String segno = "";
			// Only a weight above the target gets an explicit plus sign; 76 against 80 shows 5.0,
			// not -5.0, because of the abs above.
			if (peso > pesoTarget)
				segno = "+";
			// pesoTarget is appended as a raw double, so a target of 80 appears as 80.0 followed
			// by the unit.
			tvTarget.setText(segno + String.valueOf(percentuale)
					+ getString(R.string.perc) + " (" + pesoTarget
					+ opzioni.umPeso() + ")");
			tvTarget.startAnimation(Util.animEvidenzaTesto(this));
		}
	}

	/*******************************************************************************************************/

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 1 is the only dialog built here, and it is the id the date menu item passes to
		// showDialog.
		switch (id) {
		// APRE IL CALENDARIO PER SCEGLIERE LA DATA
		case 1:
			dialog = showDatePicker();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/*******************************************************************************************************/

	private DatePickerDialog showDatePicker() {
		// The picker opens on the date currently held in data, so in EDIT it starts on the stored
		// entry date.
		DatePickerDialog datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Calendar months are zero-based like monthOfYear, so the value is stored
						// unchanged.
						data.set(Calendar.YEAR, year);
						data.set(Calendar.MONTH, monthOfYear);
						data.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						// Without this step dataNf would keep the old date, and the save would
						// write that old date.
						aggiornaData();
					}
				}, data.get(Calendar.YEAR), data.get(Calendar.MONTH),
				data.get(Calendar.DAY_OF_MONTH));
		return datePicker;
	}

	/*******************************************************************************************************/

	private void aggiornaData() {
		// Rebuilds the stored form from data and shows the localized form as the action bar
		// subtitle; every place that changes data performs the same two steps.
		dataNf = DataFormattata.dataSQL(data, DiarioPesoEdit.this);
		getActionBar().setSubtitle(
				DataFormattata.dataLocale(dataNf, DiarioPesoEdit.this));

	}

	/*******************************************************************************************************/

	private void datiNuovoDiario() {

		// A missing extra makes getSerializable return null, which is handled below; an exception
		// such as a failed cast falls back to now.
		try {
			// tenta di recuperare la data passata dal calendario. Se non
			// esiste, imposta la data attuale
			data = (Calendar) getIntent().getExtras().getSerializable("data");
		} catch (Exception e) {
			data = Calendar.getInstance();
		}
		if (data == null) {
			data = Calendar.getInstance();
		}
		dataNf = DataFormattata.dataSQL(data, DiarioPesoEdit.this);
		getActionBar().setSubtitle(
				DataFormattata.dataLocale(dataNf, DiarioPesoEdit.this));
		// Starting at 0 lets the +/- buttons parse the text from the first tap; setting it also
		// fires the watcher before the user is loaded.
		tvPeso.setText("0");

		// se non è stato passato un utente usa quello predefinito
		if (idUtente == 0) {
			// User 1 is the default owner when no user was passed.
			idUtente = 1;
		}

		datiUtente.valorizzaDati(idUtente, this);
		utente.setText(opzioni.nomeUtente(idUtente));
	}

	/*******************************************************************************************************/

	private void recuperaDiarioPeso() {
		// Looks the row up by _id; when none exists, the date, weight and user keep the values set
		// by init and initVal.
		cPeso = db.rawQuery("SELECT * FROM DIARIO_PESO WHERE _id = "
				+ idDiarioPeso, null);
		if (cPeso.getCount() > 0) {
			cPeso.moveToFirst();

			Date dataDiarioPeso;
			try {
				// Date.valueOf accepts only the yyyy-mm-dd form and throws otherwise, in which
				// case a fixed fallback date is used.
				dataDiarioPeso = Date.valueOf(cPeso.getString(cPeso
						.getColumnIndex("DATA")));
			} catch (Exception e) {
				dataDiarioPeso = Date.valueOf("2013-01-01");
			}
			// java.sql.Date counts years from 1900 and months from 0, so the year is shifted and
			// the month is copied as it is.
			data.set(Calendar.YEAR, dataDiarioPeso.getYear() + 1900);
			data.set(Calendar.MONTH, dataDiarioPeso.getMonth());
			data.set(Calendar.DAY_OF_MONTH, dataDiarioPeso.getDate());
			dataNf = DataFormattata.dataSQL(data, DiarioPesoEdit.this);
			getActionBar().setSubtitle(
					DataFormattata.dataLocale(dataNf, DiarioPesoEdit.this));
			// Setting the text fires the watcher; pesoTarget is still 0 here on the first load, so
			// only the completeness check runs.
			tvPeso.setText(String.valueOf(cPeso.getDouble(cPeso
					.getColumnIndex("PESO"))));

			// The row's user replaces the idUtente from the extras, so the target and figures
			// follow the entry's owner.
			idUtente = (cPeso.getInt(cPeso.getColumnIndex("_id_utente")));
			if (opzioni.ptMode()) {
				// The name is filled in only in PT mode, where its row is visible.
				utente.setText(opzioni.nomeUtente(idUtente, db));
			}
			datiUtente.valorizzaDati(idUtente, this);
			impostazioniUtente();

		}
		cPeso.close();

	}

	/*******************************************************************************************************/

	private void impostazioniUtente() {

		// Age in years, derived by Utente.etaAnni from the stored birth date.
		tvEta.setText(String.valueOf(Utente.etaAnni(datiUtente
				.getDATA_NASCITA())));

		// The height label follows the length unit: cm shows ALTEZZA, any other unit shows
		// ALTEZZA_FT and ALTEZZA_IN, and an empty stored value shows n_c in red.
		if (opzioni.umLunghezza().equals("cm")) {
			if (datiUtente.getALTEZZA().equals("")) {
				// nessuna altezza impostata
				tvAltezza.setTextColor(getResources().getColor(R.color.rosso));
				tvAltezza.setText(getString(R.string.n_c));
			} else {
				tvAltezza.setTextColor(getResources().getColor(
						R.color.grigio_medio));
				tvAltezza.setText(datiUtente.getALTEZZA()
						+ opzioni.umLunghezzaPiedi());
			}
		} else {
			if (datiUtente.getALTEZZA_FT().equals("")) {
				// nessuna altezza impostata
				tvAltezza.setTextColor(getResources().getColor(R.color.rosso));
				tvAltezza.setText(getString(R.string.n_c));
			} else {
				tvAltezza
						.setTextColor(getResources().getColor(
								R.color.grigio_medio));
				tvAltezza.setText(datiUtente.getALTEZZA_FT()
						+ opzioni.umLunghezzaPiedi() + ","
						+ datiUtente.getALTEZZA_IN() + opzioni.umLunghezza());
			}
		}

	}

	/*******************************************************************************************************/

	private void salva() {

		// The values are built first, so both branches write the same DATA, PESO and _id_utente
		// columns.
		valContent();

		// effettua il salvataggio in base al tipo di gestione
		if (tipoGestione.equals("EDIT")) {
			salvaModifiche();
		}

		if (tipoGestione.equals("NEW")) {
			salvaNuovo();
		}

	}

	/*******************************************************************************************************/

	private void valContent() {

		// A fresh ContentValues is built on every save, so no column from an earlier attempt is
		// carried over.
		datiDiarioPeso = new ContentValues();

		datiDiarioPeso.put("DATA", dataNf);
		// PESO is stored as the displayed text, in the unit chosen in opzioni, without any
		// conversion to kg.
		datiDiarioPeso.put("PESO", tvPeso.getText().toString());
		datiDiarioPeso.put("_id_utente", idUtente);

	}

	/*******************************************************************************************************/

	private void salvaModifiche() {

		// Shows the confirmation, updates only the row with this _id, then closes the screen.
		Toast.makeText(this, getString(R.string.modifiche_salvate),
				Toast.LENGTH_LONG).show();

		db.update("DIARIO_PESO", datiDiarioPeso, "_id = " + idDiarioPeso, null);

		finish();

	}


	/*******************************************************************************************************/

	private void salvaNuovo() {

		Toast.makeText(this, getString(R.string.modifiche_salvate),
				Toast.LENGTH_LONG).show();

		// insert assigns a new _id; the screen finishes without reading that id back.
		db.insert("DIARIO_PESO", null, datiDiarioPeso);

		finish();

	}

	/*******************************************************************************************************/

	public void annulla(View v) {

		// Leaves without writing anything; nothing reaches the database unless salva runs.
		finish();
	}

	/*******************************************************************************************************/

	public void apriDialogoInfoWizard() {
		// Shows an information dialog with one OK button that only dismisses it;
		// setCancelable(false) stops the back key from closing it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.wiz_testata_allenamento))
				.setTitle(R.string.inserimento_nuovo_allenamento)
				.setIcon(R.drawable.icona_wizard).setCancelable(false)
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		builder.create().show();
	}

	/*******************************************************************************************************/

	public void aumentaPeso10(View v) {
		// Each step goes through the text, so setText fires the watcher and every figure updates;
		// text that is not a number makes parseDouble throw.
		tvPeso.setText(String.valueOf(Double.parseDouble(tvPeso.getText()
				.toString()) + 10));
	}

	/*******************************************************************************************************/

	public void diminuisciPeso10(View v) {
		// Decrements only while the result stays at or above 0. Example: 7 cannot drop by 10,
		// while 12 becomes 2.0.
		if (Double.parseDouble(tvPeso.getText().toString()) >= 10) {
			tvPeso.setText(String.valueOf(Double.parseDouble(tvPeso.getText()
					.toString()) - 10));
		}
	}

	/*******************************************************************************************************/

	public void aumentaPeso1(View v) {
		tvPeso.setText(String.valueOf(Double.parseDouble(tvPeso.getText()
				.toString()) + 1));
	}

	/*******************************************************************************************************/

	public void diminuisciPeso1(View v) {
		// Same zero floor for the 1-unit step: 0.5 stays at 0.5.
		if (Double.parseDouble(tvPeso.getText().toString()) >= 1) {
			tvPeso.setText(String.valueOf(Double.parseDouble(tvPeso.getText()
					.toString()) - 1));
		}
	}

	/*******************************************************************************************************/

	private void dialogoTarget() {

		// Falls back to user 1 like datiNuovoDiario, so the target screen never receives 0.
		int ute = idUtente;
		if (ute == 0)
			ute = 1;

		Intent i = new Intent(this, DiarioPesoTarget.class);
		i.putExtra("idUtente", ute);
		// CAMBIA_TARGET makes onActivityResult reload the target when this screen is reached
		// again.
		startActivityForResult(i, CAMBIA_TARGET);

	}

	/*******************************************************************************************************/

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cPeso is set only in EDIT mode, so it can be null here.
		if (cPeso != null) {
			cPeso.close();
		}
	}

	/*******************************************************************************************************/

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the target each time the screen comes back to the foreground; on a first start
		// this repeats the call made in onCreate.
		mostraTarget();
	}

	/*******************************************************************************************************/

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart is followed by onResume, so a restart reloads the target twice.
		mostraTarget();
	}

	/*******************************************************************************************************/

	public void cercaUtente(View v) {
		Intent i = new Intent(this, AnUtentiLista.class);
		// The list is opened with tipoGestione PICK, and its reply is handled under SCEGLI_UTENTE.
		i.putExtra("tipoGestione", "PICK");
		startActivityForResult(i, SCEGLI_UTENTE);
	}

	/*******************************************************************************************************/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cases branch only on the request code and read the returned Intent's extras;
		// resultCode is not consulted.
		switch (requestCode) {
		case SCEGLI_UTENTE:
			// recupera il nome
			String s = data.getExtras().getString("nomeUtente");
			// An empty name keeps the current label.
			if (!s.equals(""))
				utente.setText(s);

			int id = data.getExtras().getInt("idUtente");
			// An id of 0 keeps the current user. Otherwise the user data, figures and target are
			// all reloaded, since the target row belongs to a user.
			if (id != 0) {
				idUtente = id;
				datiUtente.valorizzaDati(idUtente, this);
				impostazioniUtente();
				verificaDatiUtente();
				mostraTarget();
			}
			break;

		case MODIFICA_UTENTE:
			// Height or wrist may have changed in the editor, so the user data are reloaded and
			// the figures recomputed.
			int idUte = data.getExtras().getInt("idUtente");
			if (idUte != 0) {
				idUtente = idUte;
				datiUtente.valorizzaDati(idUtente, this);
				impostazioniUtente();
				verificaDatiUtente();
			}
			break;

		case CAMBIA_TARGET:
			// Reloads the target row and its percentage after the target screen.
			mostraTarget();
			break;
		}
	}

	/*******************************************************************************************************/

	private void calcolaBMI() {

		// Runs only from verificaDatiUtente after height and wrist were found nonzero, so the
		// divisions by height and wrist below never divide by zero.
		double altezza;
		double circPolso;
		double indCostituzione;
		double peso;
		String costituzione = "";
		double pmin = 0, pmax = 0, ptipo = 0;
		int anni;

		// ALTEZZA is in cm for every length unit. In feet mode only the wrist is converted from
		// inches. This keeps every formula below in cm.
		altezza = Util.nullDoubleToZero(datiUtente.getALTEZZA());
		if (opzioni.umLunghezzaPiedi().equals("ft")) {
			circPolso = opzioni.convertiInCmDaPollici(Util
					.nullDoubleToZero(datiUtente.getCIRC_POLSO()));
		} else {
			circPolso = Util.nullDoubleToZero(datiUtente.getCIRC_POLSO());
		}

		// Height over wrist, both in cm, gives the body-frame index for the Devoto tables below.
		// Example: 180 / 17.5 = 10.29.
		indCostituzione = altezza / circPolso;

		anni = Utente.etaAnni(datiUtente.getDATA_NASCITA());
		datiUtente.getIND_LIV_ATT_FISICA();

		// The diary weight may be in pounds, so it is converted and every formula below works in
		// kg.
		if (opzioni.umPeso().equals("Kg"))
			peso = Util.nullDoubleToZero(tvPeso.getText().toString());
		else
			peso = opzioni.convertiInKgDaLb(Util.nullDoubleToZero(tvPeso
					.getText().toString()));

		// CALCOLA IL BMI (INDICE DI MASSA CORPOREA )
		imc = peso / (Math.pow((altezza / 100), 2));

		// BMI is kg / m². Example: 80 kg at 180 cm gives 80 / 3.24 = 24.69, which the male table
		// marks as normal.
		livelloImc(imc, datiUtente.getSESSO());

		double pesrcmin;
		double pesrcmax;

		// SESSO "1" selects the male table; any other value, including empty, selects the female
		// one.
		if (datiUtente.getSESSO().equals("1")) {
			// UOMO - criterio di Devoto
			if (indCostituzione < 9.6) {
				// The three ranges are separate ifs whose bounds meet without a gap: below 9.6,
				// 9.6 to 10.4 inclusive, above 10.4. Example: 10.29 is normolineo.
				costituzione = getString(R.string.brevilineo);
				pmin = 0.942;
				pmax = 1.058;
				ptipo = 1.075;
			}
			if ((indCostituzione >= 9.6) && (indCostituzione <= 10.4)) {
				costituzione = getString(R.string.normolineo);
				pmin = 0.952;
				pmax = 1.048;
				ptipo = 1;
			}
			if (indCostituzione > 10.4) {
				costituzione = getString(R.string.longilineo);
				pmin = 0.967;
				pmax = 1.033;
				ptipo = 0.941;
			}

			// Male reference weight with the body-type factor. Example: 180 cm, normolineo: (80 -
			// 30/4) / 1.0122 = 72.5 / 1.0122 = 71.63 kg.
			double pesorc = ((altezza - 100) - ((altezza - 150) / 4)) / 1.0122
					* ptipo;

			// The min and max factors bracket the reference weight, and the displayed ideal weight
			// is their midpoint; for normolineo men 0.952 + 1.048 = 2, so the midpoint is 71.63 kg
			// itself.
			pesrcmin = (pesorc * pmin);
			pesrcmax = (pesorc * pmax);

		} else {
			// DONNA - criterio di Devoto
			if (indCostituzione < 9.9) {
				// BREVILINEO
				costituzione = getString(R.string.brevilineo);
				pmin = 0.936;
				pmax = 1.063;
				ptipo = 1.082;
			}
			// Same layout for women, with bounds at 9.9 and 10.9, both inclusive in the middle
			// range.
			if ((indCostituzione >= 9.9) && (indCostituzione <= 10.9)) {
				// NORMOLINEO
				costituzione = getString(R.string.normolineo);
				pmin = 0.945;
				pmax = 1.054;
				ptipo = 1;
			}
			if (indCostituzione > 10.9) {
				// LONGILINEO
				costituzione = getString(R.string.longilineo);
				pmin = 0.963;
				pmax = 1.036;
				ptipo = 0.937;
			}

			// The female divisor shrinks as height grows. Example: 165 cm gives 1.057 - 17 *
			// 0.0025 = 1.0145.
			double i = (1.057 - ((altezza - 148) * 0.0025));

			// Continuing the example: (65 - 15/2) / 1.0145 = 57.5 / 1.0145 = 56.68 kg for
			// normolineo.
			double pesorc = ((altezza - 100) - ((altezza - 150) / 2)) / i
					* ptipo;

			pesrcmin = (pesorc * pmin);
			pesrcmax = (pesorc * pmax);

		}

		// Basal metabolism in kcal from weight, height and age, scaled by 1.2, with the same
		// coefficients for both sexes. Example: 80 kg, 180 cm, 30 years gives (1100 + 900 - 202.8
		// + 66.47) * 1.2 = 2236.4, shown as 2236.
		double mb = ((13.75 * peso) + (5 * altezza) - (anni * 6.76) + 66.47)
				* 1.2;
		// Uses the default locale, unlike calcolaTarget, because this text is only displayed and
		// never parsed back.
		String kcalmetabbasale = String.format("%.0f", mb);

		tvKcalMetabBasale.setText(kcalmetabbasale);
		tvKcalMetabBasale.startAnimation(Util.animEvidenzaTesto(this));

		tvImc.setText(String.format("%.1f", imc));
		tvImc.startAnimation(Util.animEvidenzaTesto(this));
		// The ideal weight is computed in kg and converted to pounds only for display when the
		// unit is not Kg.
		if (opzioni.umPeso().equals("Kg")) {
			tvPesoIdeale.setText(String.format("%.1f",
					((pesrcmin + pesrcmax) / 2))
					+ opzioni.umPeso());
		} else {
			tvPesoIdeale.setText(String.format("%.1f",
					(opzioni.convertiInLbDaKg(((pesrcmin + pesrcmax) / 2))))
					+ opzioni.umPeso());
		}
		tvPesoIdeale.startAnimation(Util.animEvidenzaTesto(this));
		tvTipoFisico.setText(costituzione);
		tvTipoFisico.startAnimation(Util.animEvidenzaTesto(this));

	}

	/*******************************************************************************************************/

	private void livelloImc(double valImc, String sesso) {

		// Resets all ten band labels to grey so that only the band matched below ends up orange;
		// this clears any highlight from an earlier call.
		tvSottopeso.setTextColor(getResources().getColor(R.color.grigio_medio));
		tvSottopesoIndice
				.setTextColor(getResources().getColor(R.color.grigio_medio));
		tvPesoNormale.setTextColor(getResources()
				.getColor(R.color.grigio_medio));
		tvPesoNormaleIndice.setTextColor(getResources().getColor(
				R.color.grigio_medio));
		tvSovrappeso
				.setTextColor(getResources().getColor(R.color.grigio_medio));
		tvSovrappesoIndice.setTextColor(getResources().getColor(
				R.color.grigio_medio));
		tvObesitaMedia.setTextColor(getResources()
				.getColor(R.color.grigio_medio));
		tvObesitaMediaIndice.setTextColor(getResources().getColor(
				R.color.grigio_medio));
		tvObesitaElevata.setTextColor(getResources().getColor(
				R.color.grigio_medio));
		tvObesitaElevataIndice.setTextColor(getResources().getColor(
				R.color.grigio_medio));

		// Sets the band limits shown for the sex, then highlights the band that holds valImc.
		// Bounds include the lower limit and exclude the upper one, so 25.0 counts as overweight
		// for men.
		if (sesso.equals("1")) {
			// TABELLA UOMINE MASCHI
			tvSottopesoIndice.setText("< 20");
			tvPesoNormaleIndice.setText("20-25");
			tvSovrappesoIndice.setText("25-30");
			tvObesitaMediaIndice.setText("30-40");
			tvObesitaElevataIndice.setText("> 40");

			// The check valImc > 0 excludes the 0 passed when data are incomplete, so that call
			// leaves every band grey.
			if (valImc > 0 && valImc < 20) {
				tvSottopeso.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSottopeso.startAnimation(Util.animEvidenzaTesto(this));
				tvSottopesoIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSottopesoIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 20 && valImc < 25) {
				tvPesoNormale.setTextColor(getResources().getColor(
						R.color.arancione));
				tvPesoNormale.startAnimation(Util.animEvidenzaTesto(this));
				tvPesoNormaleIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvPesoNormaleIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 25 && valImc < 30) {
				tvSovrappeso.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSovrappeso.startAnimation(Util.animEvidenzaTesto(this));
				tvSovrappesoIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSovrappesoIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 30 && valImc < 40) {
				tvObesitaMedia.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaMedia.startAnimation(Util.animEvidenzaTesto(this));
				tvObesitaMediaIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaMediaIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 40) {
				tvObesitaElevata.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaElevata.startAnimation(Util.animEvidenzaTesto(this));
				tvObesitaElevataIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaElevataIndice.startAnimation(Util.animEvidenzaTesto(this));
			}

		} else {
			// TABELLA DONNE FEMMINE
			tvSottopesoIndice.setText("< 18.7");
			tvPesoNormaleIndice.setText("18.7-23.9");
			tvSovrappesoIndice.setText("23.9-28.7");
			tvObesitaMediaIndice.setText("28.7-40");
			tvObesitaElevataIndice.setText("> 40");

			// Same pattern with the female limits; a BMI of 0 again matches no band.
			if (valImc > 0 && valImc < 18.7) {
				tvSottopeso.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSottopeso.startAnimation(Util.animEvidenzaTesto(this));
				tvSottopesoIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSottopesoIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 18.7 && imc < 23.9) {
				tvPesoNormale.setTextColor(getResources().getColor(
						R.color.arancione));
				tvPesoNormale.startAnimation(Util.animEvidenzaTesto(this));
				tvPesoNormaleIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvPesoNormaleIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 23.9 && imc < 28.7) {
				tvSovrappeso.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSovrappeso.startAnimation(Util.animEvidenzaTesto(this));
				tvSovrappesoIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvSovrappesoIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 28.7 && imc < 40) {
				tvObesitaMedia.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaMedia.startAnimation(Util.animEvidenzaTesto(this));
				tvObesitaMediaIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaMediaIndice.startAnimation(Util.animEvidenzaTesto(this));
			}
			if (valImc >= 40) {
				tvObesitaElevata.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaElevata.startAnimation(Util.animEvidenzaTesto(this));
				tvObesitaElevataIndice.setTextColor(getResources().getColor(
						R.color.arancione));
				tvObesitaElevataIndice.startAnimation(Util.animEvidenzaTesto(this));
			}

		}

	}

	/*******************************************************************************************************/

	private void verificaDatiUtente() {
		// Only height and wrist are required here; birth date and sex are not checked.
		boolean datiCompleti = true;

		// A zero height makes the BMI and reference weight meaningless, and a zero wrist would
		// make the frame index infinite.
		if (Util.nullDoubleToZero(datiUtente.getALTEZZA()) == 0)
			datiCompleti = false;
		if (Util.nullDoubleToZero(datiUtente.getCIRC_POLSO()) == 0)
			datiCompleti = false;

		if (datiCompleti) {
			tvAvvisi.setVisibility(View.GONE);
			tvImc.setTextColor(getResources().getColor(R.color.grigio_medio));
			tvPesoIdeale.setTextColor(getResources().getColor(
					R.color.grigio_medio));
			tvKcalMetabBasale.setTextColor(getResources().getColor(
					R.color.grigio_medio));
			tvTipoFisico.setTextColor(getResources().getColor(
					R.color.grigio_medio));

			// The colors are reset to grey before calcolaBMI overwrites the texts, which undoes
			// the red set by an earlier incomplete pass.
			calcolaBMI();
		} else {
			tvAvvisi.setVisibility(View.VISIBLE);
			tvImc.setText(getString(R.string.n_c));
			tvImc.setTextColor(getResources().getColor(R.color.rosso));
			tvPesoIdeale.setText(getString(R.string.n_c));
			tvPesoIdeale.setTextColor(getResources().getColor(R.color.rosso));
			tvKcalMetabBasale.setText(getString(R.string.n_c));
			tvKcalMetabBasale.setTextColor(getResources()
					.getColor(R.color.rosso));
			tvTipoFisico.setText(getString(R.string.n_c));
			tvTipoFisico.setTextColor(getResources().getColor(R.color.rosso));

			// Passing 0 clears every band highlight while still filling in the limits for the
			// user's sex.
			livelloImc(0, datiUtente.getSESSO());
		}

	}

	/*******************************************************************************************************/

	public void modificaUtente(View v) {

		// Opens the user editor in EDIT mode for the loaded user; on return, MODIFICA_UTENTE
		// recomputes the figures.
		Intent i = new Intent(this, AnUtenteEdit.class);
		i.putExtra("idUtente", datiUtente.get_id());
		i.putExtra("tipoGestione", "EDIT");
		startActivityForResult(i, MODIFICA_UTENTE);

	}

	/*******************************************************************************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.data_ab, menu);
		// The free-fields item is added only outside NEW mode, because campiLiberi keys its screen
		// by idDiarioPeso and a new entry has no saved row yet.
		if (!tipoGestione.equals("NEW"))
			mi.inflate(R.menu.campi_liberi_ab, menu);
		mi.inflate(R.menu.target_ab, menu);
		mi.inflate(R.menu.ok_ab, menu);
		return true;
	}

	/*******************************************************************************************************/

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Returns true for every item handled here; any other item goes to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.data:
				// Id 1 is built by onCreateDialog as the date picker.
				showDialog(1);
				break;
			case R.id.obiettivo:
				dialogoTarget();
				break;
			case R.id.campi_liberi:
				campiLiberi();
				break;
			case R.id.invia_screenshot:
				Util.condividiScreenshot(schermata, this.getClass().toString(), DiarioPesoEdit.this);
				break;
			case R.id.ok:
				// OK saves and closes the screen; leaving in any other way discards the edits.
				salva();
				break;

			default:
				result = super.onMenuItemSelected(featureId, item);
		}

		return result;
	}

	/*******************************************************************************************************/

	private void campiLiberi() {
		// Opens the free-value screen for this entry type and row without asking for a result, so
		// nothing here is refreshed afterwards.
		Intent n = new Intent(DiarioPesoEdit.this, CampiLiberiVal.class);
		n.putExtra("tipo", "DIARIO_PESO");
		n.putExtra("id", idDiarioPeso);
		startActivity(n);
	}

	/*******************************************************************************************************/

}
