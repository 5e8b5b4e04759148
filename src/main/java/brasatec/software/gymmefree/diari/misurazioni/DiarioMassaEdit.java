/*
 * Edits one body-composition diary record held in a DiarioMassa object, either loading an existing
 * DIARIO_PLICHE row ("EDIT") or starting a new one dated by the incoming Intent ("NEW"). Fat and
 * lean values are not typed here: the manual-insert, Navy-formula and skinfold screens each
 * receive the current DiarioMassa as a serializable extra and send back a copy, which replaces the
 * field and is shown by compilaRisultati. The water percentage lives on the SeekBar in tenths of a
 * percent and is copied into the object only in salva. onCreate must run bundle, init, initVal in
 * that order, because initVal reads the mode set by bundle and writes to views that init looks up.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.Calendar;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.utente.AnUtenteEdit;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiarioMassaEdit extends GymmeActivity {

	private View schermata;

	private TextView utente;

	private TextView tvRicercaUtente;
	private TextView tvModifica;

	private TextView tvPliche;

	private View llUtente;

	private TextView tvInsert;

	// campo Massa Magra
	private TextView tvLbmPerc;
	private TextView tvLbm;
	private TextView tvLbm_label;

	// campo Massa Grassa
	private TextView tvGrassoPerc;
	private TextView tvGrasso;
	private TextView tvGrasso_label;

	private TextView tvNavy;

	private TextView tvPerH2O;
	private SeekBar pbPerH2O;

	/**
	 * Single model shared with the child screens; after any child returns, this field is the
	 * returned copy, so user id and date come from whatever that copy carries.
	 */
	private DiarioMassa diarioMassa = new DiarioMassa();

	// data
	private Calendar data;

	// cursore
	private Cursor cur;

	// id delle attività esterne
	private final int UTENTE = 1;
	private final int INSERT = 2;
	private final int NAVY_FORMULA = 3;
	private final int PLICHE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diario_massa_edit);
		bundle();
		init();
		initVal();
	}

	private void bundle() {
		// The Intent must carry extras; the id defaults to -1 when "idDiarioPliche" is missing.
		diarioMassa.val(db, getIntent().getExtras().getInt("idDiarioPliche", -1));
		diarioMassa.setTIPO_GESTIONE(getIntent().getExtras().getString(
				"tipoGestione"));
		// getInt without a default gives 0 when the extra is absent; initVal then falls back to
		// user 1.
		diarioMassa.set_id_utente(getIntent().getExtras().getInt("idUtente"));
	}

	private void init() {
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(DiarioMassaEdit.this));

		tvNavy = (TextView) findViewById(R.id.tvNavy);
		tvNavy.setTypeface(fontIcone);

		tvPliche = (TextView) findViewById(R.id.tvPliche);
		tvPliche.setTypeface(fontIcone);

		tvInsert = (TextView) findViewById(R.id.tvInsert);
		tvInsert.setTypeface(fontIcone);

		tvModifica = (TextView) findViewById(R.id.tvModifica);
		tvModifica.setTypeface(fontIcone);

		tvRicercaUtente = (TextView) findViewById(R.id.tvRicercaUtente);
		tvRicercaUtente.setTypeface(fontIcone);

		// massa grassa
		tvGrassoPerc = (TextView) findViewById(R.id.tvGrassoPerc);
		// Placeholders stay until a stored row is loaded or a child screen returns results.
		tvGrassoPerc.setText("-");
		tvLbmPerc = (TextView) findViewById(R.id.tvLbmPerc);
		tvLbmPerc.setText("-");
		tvGrasso = (TextView) findViewById(R.id.tvGrasso);
		tvGrasso.setText("-");
		tvGrasso_label = (TextView) findViewById(R.id.tvGrasso_label);
		// The label carries the weight unit from the options.
		tvGrasso_label.setText(getString(R.string.grasso) + "("
				+ opzioni.umPeso() + ")");
		tvLbm = (TextView) findViewById(R.id.tvLbm);
		tvLbm.setText("-");
		tvLbm_label = (TextView) findViewById(R.id.tvLbm_label);
		tvLbm_label.setText(getString(R.string.lbm) + "(" + opzioni.umPeso()
				+ ")");

		// utente
		utente = (TextView) findViewById(R.id.utente);
		llUtente = findViewById(R.id.llUtente);

		// The user row is shown only in pt mode.
		if (opzioni.ptMode()) {
			llUtente.setVisibility(View.VISIBLE);
		} else {
			llUtente.setVisibility(View.GONE);
		}

		// per H2O
		tvPerH2O = (TextView) findViewById(R.id.tvPerH2O);
		pbPerH2O = (SeekBar) findViewById(R.id.pbPerH2O);
		pbPerH2O.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress is tenths of a percent: progress 455 displays "45.5%".
				tvPerH2O.setText(String.valueOf((double) pbPerH2O.getProgress() / 10) + "%");
			}
		});
	}

	private void initVal() {

		// 0 means no user was received, so user 1 is used.
		if (diarioMassa.get_id_utente() == 0) {
			diarioMassa.set_id_utente(1);
		}

		// Set to now before the EDIT branch, because recuperaDiarioMassa replaces only the date
		// fields; a mode other than EDIT or NEW leaves today's date and the placeholders.
		data = Calendar.getInstance();
		if (diarioMassa.getTIPO_GESTIONE().equals("EDIT")) {
			recuperaDiarioMassa();
		}
		if (diarioMassa.getTIPO_GESTIONE().equals("NEW")) {
			datiNuovoDiario();
		}

		if (diarioMassa.getPESO() == 0) {
			diarioMassa.pesoCorporeo(db);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Id 1 matches showDialog(1) from the date menu item.
		case 1:
			dialog = showDatePicker();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private DatePickerDialog showDatePicker() {
		// The picker opens on the current date; Calendar.MONTH and DatePicker months are both
		// zero-based, so the month passes through unchanged.
		DatePickerDialog datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						data.set(Calendar.YEAR, year);
						data.set(Calendar.MONTH, monthOfYear);
						data.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						aggiornaData();
					}
				}, data.get(Calendar.YEAR), data.get(Calendar.MONTH),
				data.get(Calendar.DAY_OF_MONTH));
		return datePicker;
	}

	private void aggiornaData() {
		// Title and stored DATA are both derived from the same SQL date string.
		setTitle(DataFormattata.dataLocale(
				DataFormattata.dataSQL(data, DiarioMassaEdit.this),
				DiarioMassaEdit.this));
		diarioMassa.setDATA(DataFormattata.dataSQL(data, DiarioMassaEdit.this));
	}

	private void datiNuovoDiario() {
		// NEW requires a "data" extra holding a Calendar.
		data = (Calendar) getIntent().getExtras().getSerializable("data");
		diarioMassa.setDATA(DataFormattata.dataSQL(data, DiarioMassaEdit.this));
		setTitle(DataFormattata.dataLocale(
				DataFormattata.dataSQL(data, DiarioMassaEdit.this),
				DiarioMassaEdit.this));
		utente.setText(opzioni.nomeUtente(diarioMassa.get_id_utente()));
		// A new record starts at 0% water.
		pbPerH2O.setProgress(0);
		tvPerH2O.setText("0%");
	}

	private void recuperaDiarioMassa() {
		cur = db.rawQuery("SELECT * FROM DIARIO_PLICHE WHERE _id = "
				+ diarioMassa.get_id(), null);
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			// Date.valueOf needs the yyyy-mm-dd form; getYear counts years since 1900, hence the
			// +1900, and getMonth is zero-based like Calendar.MONTH.
			Date dataDiario = Date.valueOf(cur.getString(cur
					.getColumnIndex("DATA")));
			data.set(Calendar.YEAR, dataDiario.getYear() + 1900);
			data.set(Calendar.MONTH, dataDiario.getMonth());
			data.set(Calendar.DAY_OF_MONTH, dataDiario.getDate());
			diarioMassa.setDATA(DataFormattata.dataSQL(data,
					DiarioMassaEdit.this));
			setTitle(DataFormattata.dataLocale(
					DataFormattata.dataSQL(data, DiarioMassaEdit.this),
					DiarioMassaEdit.this));
			// Stored values are shown as raw strings, without the "%" and one-decimal formatting
			// compilaRisultati applies.
			tvGrassoPerc.setText(cur.getString(cur
					.getColumnIndex("PER_MASSA_GRASSA")));
			tvLbmPerc.setText(cur.getString(cur
					.getColumnIndex("PER_MASSA_MAGRA")));
			tvGrasso.setText(cur.getString(cur.getColumnIndex("MASSA_GRASSA")));
			tvLbm.setText(cur.getString(cur.getColumnIndex("MASSA_MAGRA")));

			// Water comes from diarioMassa, not the cursor; the cast truncates, so 45.55 gives
			// progress 455.
			pbPerH2O.setProgress((int) (10 * diarioMassa.getPER_H2O()));
			tvPerH2O.setText(String.valueOf(diarioMassa.getPER_H2O()) + "%");

			// The stored user is applied only in pt mode; otherwise the id from the Intent is
			// kept.
			if (opzioni.ptMode()) {
				diarioMassa.set_id_utente(cur.getInt(cur
						.getColumnIndex("_id_utente")));
				utente.setText(opzioni.nomeUtente(diarioMassa.get_id_utente(),
						db));
			}
		}
		// Closed whether or not a row was found; onDestroy closes it again if set.
		cur.close();
	}

	private void salva() {
		// The slider is read only here: progress 455 stores 45.5.
		diarioMassa.setPER_H2O((double) pbPerH2O.getProgress() / 10);
		diarioMassa.salva(db);
		Toast.makeText(DiarioMassaEdit.this,
				getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
		// No result is set for the caller; the screen just closes after saving.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db and sqliteHelper are the inherited database handles, closed when the screen is
		// destroyed.
		db.close();
		sqliteHelper.close();

		if (cur != null) {
			cur.close();
		}
	}

	public void cercaUtente(View view) {
		Intent i = new Intent(DiarioMassaEdit.this, AnUtentiLista.class);
		i.putExtra("tipoGestione", "PICK");
		startActivityForResult(i, UTENTE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case UTENTE:
			// An empty name leaves the label unchanged, and id 0 leaves the current user.
			String s = intent.getExtras().getString("nomeUtente");
			if (!s.equals("")) {
				utente.setText(s);
			}
			int id = intent.getExtras().getInt("idUtente");
			if (id != 0) {
				diarioMassa.set_id_utente(id);
				// Weight is looked up again for the newly picked user.
				diarioMassa.pesoCorporeo(db);
			}
			break;
		case INSERT:
			// resultCode is not checked; DiarioMassaInsert sends the object back on both OK and
			// Back, so a cancel returns it unchanged.
			diarioMassa = (DiarioMassa) intent.getExtras().getSerializable(
					"diarioMassa");
			compilaRisultati();
			break;
		case NAVY_FORMULA:
			diarioMassa = (DiarioMassa) intent.getExtras().getSerializable(
					"diarioMassa");
			compilaRisultati();
			break;
		case PLICHE:
			diarioMassa = (DiarioMassa) intent.getExtras().getSerializable(
					"diarioMassa");
			compilaRisultati();
			break;
		default:
			break;
		}
	}

	// compila i campi dei risultati con i valori presenti nell'oggetto
	// DiarioMassa
	private void compilaRisultati() {
		tvGrassoPerc.setText(String.valueOf(diarioMassa.getPER_MASSA_GRASSA())
				+ "%");
		tvLbmPerc.setText(String.valueOf(diarioMassa.getPER_MASSA_MAGRA())
				+ "%");
		// String.format uses the default locale, so the decimal separator may be a comma.
		tvGrasso.setText(String.format("%.1f", diarioMassa.getMASSA_GRASSA()));
		tvLbm.setText(String.format("%.1f", diarioMassa.getMASSA_MAGRA()));
	}

	public void modificaUtente(View v) {
		Intent i = new Intent(DiarioMassaEdit.this, AnUtenteEdit.class);
		i.putExtra("idUtente", diarioMassa.get_id_utente());
		i.putExtra("tipoGestione", "EDIT");
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.data_ab, menu);
		// Free fields are not offered for NEW records; campiLiberi passes the record's id.
		if (!diarioMassa.getTIPO_GESTIONE().equals("NEW")) {
			mi.inflate(R.menu.campi_liberi_ab, menu);
		}
		mi.inflate(R.menu.ok_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(),
					DiarioMassaEdit.this);
			break;
		case R.id.data:
			// Opens the date picker built in onCreateDialog for id 1.
			showDialog(1);
			break;
		case R.id.ok:
			salva();
			break;
		case R.id.campi_liberi:
			campiLiberi();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	public void pliche(View view) {
		Intent i = new Intent(DiarioMassaEdit.this, DiarioPlicheEdit.class);
		// The child gets the current object and returns its copy under the same "diarioMassa" key.
		i.putExtra("diarioMassa", diarioMassa);
		startActivityForResult(i, PLICHE);
	}

	public void insertManuale(View view) {
		Intent i = new Intent(DiarioMassaEdit.this, DiarioMassaInsert.class);
		i.putExtra("diarioMassa", diarioMassa);
		startActivityForResult(i, INSERT);
	}

	public void navyFormula(View view) {
		Intent i = new Intent(DiarioMassaEdit.this, DiarioMassaNavyFormula.class);
		i.putExtra("diarioMassa", diarioMassa);
		startActivityForResult(i, NAVY_FORMULA);
	}

	private void campiLiberi() {
		Intent n = new Intent(DiarioMassaEdit.this, CampiLiberiVal.class);
		// The type string matches the table this screen reads.
		n.putExtra("tipo", "DIARIO_PLICHE");
		n.putExtra("id", diarioMassa.get_id());
		startActivity(n);
	}
}
