/*
 * Edits an exercise's maximum weight and the date it was set, writing both to the exercise's
 * ESERCIZI row. onCreate reads the exercise from the intent, then initVal starts from today's date
 * and either loads the stored maximum and its date, when the stored value is above zero, or starts
 * with an empty weight. The date lives in the Calendar field data, mirrored as an SQL-format
 * string in dataNonFormattata and as the title, while the weight lives only in tvPeso's text.
 * Saving copies both into the row and into the exercise object, which onBackPressed hands back to
 * the caller.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.Calendar;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class EsercizioMassimaleEdit extends GymmeActivity {
	private View schermata;
	/**
	 * Replaced in init by the instance from the intent; this is the object returned to the caller.
	 */
	private AnagEsercizio anagraficaEsercizio = new AnagEsercizio();
	private ContentValues dati;
	private Calendar data;
	/**
	 * SQL-form date written to MASSIMALE_DATA; every method that changes data also refreshes it.
	 */
	private String dataNonFormattata;
	private TextView tvMassimaleDiario;
	private Button btMenoPeso1;
	private Button btMenoPeso10;
	private Button btPiuPeso10;
	private Button btPiuPeso1;
	private TextView tvPeso_label;
	private TextView tvPeso;		
	/**
	 * Dialog id passed to showDialog to open the date picker.
	 */
	private static final int SCEGLI_UTENTE = 1;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esercizio_massimale_edit);
		
		init();
		initVal();
	}

	private void init() {
		schermata = findViewById(R.id.llMaschera);

		// gestisco il bundle
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Throws if the intent has no extras; the caller must pass the exercise under this key.
		anagraficaEsercizio = (AnagEsercizio) extras.getSerializable("anagraficaEsercizio");

		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		tvPeso = (TextView) findViewById(R.id.tvPeso);
		tvPeso_label = (TextView) findViewById(R.id.tvPeso_label);
		tvMassimaleDiario = (TextView) findViewById(R.id.tvMassimaleDiario);
		// setText also fires this watcher, so both labels flash on the initial load and on every
		// weight button press, not only on typing.
		tvPeso.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						tvPeso.startAnimation(Util.animEvidenzaTesto(tvPeso.getContext()));
						tvMassimaleDiario.startAnimation(Util.animEvidenzaTesto(tvMassimaleDiario.getContext()));
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		
		btMenoPeso1 = (Button) findViewById(R.id.btMenoPeso1);
		btMenoPeso1.setTypeface(Util.fontRobotoThin(this));
		btMenoPeso1.setText("-1");
		btMenoPeso10 = (Button) findViewById(R.id.btMenoPeso10);
		btMenoPeso10.setTypeface(Util.fontRobotoThin(this));
		btMenoPeso10.setText("-10");
		btPiuPeso10 = (Button) findViewById(R.id.btPiuPeso10);
		btPiuPeso10.setTypeface(Util.fontRobotoThin(this));
		btPiuPeso10.setText("+10");
		btPiuPeso1 = (Button) findViewById(R.id.btPiuPeso1);
		btPiuPeso1.setTypeface(Util.fontRobotoThin(this));
		btPiuPeso1.setText("+1");
	}

	private void initVal() {
		tvPeso_label.setText(getString(R.string.peso)
				+ " ("+ opzioni.umPeso()+ ")");
		
		data = Calendar.getInstance();

		// A null or zero maximum counts as none yet, so the screen starts at today's date with an
		// empty weight.
		if (Util.nullDoubleToZero(anagraficaEsercizio.getMASSIMALE()) > 0) {
			recuperaMassimale();
		} else {
			datiNuovoMassimale();
		}

		tvMassimaleDiario.setText(anagraficaEsercizio.massimaleDiarioData(db, this));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case SCEGLI_UTENTE:
			// With managed dialogs, onCreateDialog runs once per id and later showDialog calls
			// reuse that dialog, so the picker reads its start date from data only the first time.
			dialog = showDatePicker();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	private DatePickerDialog showDatePicker() {
		DatePickerDialog datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The picker's month is zero-based like Calendar.MONTH, so it is stored
						// unchanged.
						data.set(Calendar.YEAR, year);
						data.set(Calendar.MONTH, monthOfYear);
						data.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						aggiornaData();

					}

				}, data.get(Calendar.YEAR), data.get(Calendar.MONTH), data.get(Calendar.DAY_OF_MONTH));

		return datePicker;
	}
	
	@SuppressWarnings({ "deprecation" })
	private void aggiornaData() {
		this.setTitle(DataFormattata.dataLocale(DataFormattata.dataSQL(data, this), this));
		dataNonFormattata = DataFormattata.dataSQL(data, this);
	}

	private void datiNuovoMassimale() {
		dataNonFormattata = DataFormattata.dataSQL(data, this);
		
		this.setTitle(DataFormattata.dataLocale(DataFormattata.dataSQL(data, this), this));
		tvPeso.setText("");
	}

	@SuppressWarnings("deprecation")
	private void recuperaMassimale() {
		// Date.valueOf needs the yyyy-[m]m-[d]d form and throws IllegalArgumentException
		// otherwise; getYear counts from 1900, hence the added 1900, while getMonth is already
		// zero-based.
		Date dataDiarioPeso = Date.valueOf(anagraficaEsercizio.getMASSIMALE_DATA());

		data.set(Calendar.YEAR, dataDiarioPeso.getYear() + 1900);
		data.set(Calendar.MONTH, dataDiarioPeso.getMonth());
		data.set(Calendar.DAY_OF_MONTH, dataDiarioPeso.getDate());
		dataNonFormattata = DataFormattata.dataSQL(data, this);
		
		this.setTitle(DataFormattata.dataLocale(DataFormattata.dataSQL(data, this), this));
		tvPeso.setText(anagraficaEsercizio.getMASSIMALE());
	}

	private void salva() {
		valContent();

		// The update count is not checked: if no row has this _id nothing is written, yet the
		// toast still shows and the edited object is still returned.
		db.update("ESERCIZI", dati,
				"_id = " + anagraficaEsercizio.get_id(), null);

		Toast.makeText(this, this.getString(R.string.modifiche_salvate),
				Toast.LENGTH_LONG).show();
		// Leaving through onBackPressed returns the updated object to the caller as RESULT_OK.
		onBackPressed();
	}

	private void valContent() {
		dati = new ContentValues();
		dati.put("MASSIMALE_DATA", dataNonFormattata);
		// The database column gets the number from nullDoubleToZero, while the object keeps the
		// weight as text.
		dati.put("MASSIMALE", Util.nullDoubleToZero(tvPeso.getText().toString()));
		
		anagraficaEsercizio.setMASSIMALE_DATA(dataNonFormattata);
		anagraficaEsercizio.setMASSIMALE(Util.nullToString(tvPeso.getText().toString()));
	}

	/**
	 * Non-cancellable info dialog whose only OK button just closes it.
	 */
	public void apriDialogoInfoWizard() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getString(R.string.wiz_testata_allenamento))
				.setTitle(R.string.inserimento_nuovo_allenamento)
				.setIcon(R.drawable.icona_wizard).setCancelable(false)
				.setPositiveButton(this.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void aumentaPeso10(View view) {
		tvPeso.setText(String.valueOf(Util.nullDoubleToZero(tvPeso.getText().toString()) + 10));
	}
	
	public void diminuisciPeso10(View view) {
		// Decreases only when the weight is at least the step, so it never goes below zero; with
		// 7, the -10 button does nothing and -1 gives 6.
		if (Util.nullDoubleToZero(tvPeso.getText().toString()) >= 10) {
			tvPeso.setText(String.valueOf(Util.nullDoubleToZero(tvPeso.getText().toString()) - 10));
		}
	}
	
	public void aumentaPeso1(View view) {
		tvPeso.setText(String.valueOf(Util.nullDoubleToZero(tvPeso.getText().toString()) + 1));
	}
	
	public void diminuisciPeso1(View view) {
		if (Util.nullDoubleToZero(tvPeso.getText().toString()) >= 1) {
			tvPeso.setText(String.valueOf(Util.nullDoubleToZero(tvPeso.getText().toString()) - 1));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database and its helper after the base teardown.
		db.close();
		sqliteHelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			break;
		}
	}
	
	@Override
    public void onBackPressed() {
      // Also runs for the system back key, so the caller gets RESULT_OK and the exercise even when
      // nothing was saved; the object carries new values only after salva.
      Intent data = new Intent();
      data.putExtra("anagraficaEsercizio", anagraficaEsercizio);
      setResult(RESULT_OK, data);
      super.onBackPressed();
    }
	
	public void recuperaMassimaleDaDiario(View view) {
		// Replaces the weight with the value taken from the diary; it is written only when the OK
		// action saves.
		tvPeso.setText(anagraficaEsercizio.massimaleDiario(db, this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.data_ab, menu);
		mi.inflate(R.menu.ok_ab, menu);
			
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ritorno = true;
		switch (item.getItemId()) {
		// Opens the date picker through the managed-dialog id handled in onCreateDialog.
		case R.id.data:
			showDialog(SCEGLI_UTENTE);
			break;
		case R.id.ok:
			salva();
			break;
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			break;
		default:
			ritorno = super.onMenuItemSelected(featureId, item);
		}
		return ritorno;
	}
}
