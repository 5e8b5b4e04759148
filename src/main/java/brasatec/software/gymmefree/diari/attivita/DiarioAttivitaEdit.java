/*
 * Edits one activity-diary entry: either a saved DIARIO_ATTIVITA row (mode EDIT) or a new one
 * (mode NEW), as chosen by the intent extras that bundle() reads. onCreate runs bundle, init and
 * initVal in that order, because the views and the type spinner must exist before the
 * mode-specific loaders fill them. Start time, end time and duration are held as text on three
 * buttons, and the duration dialog recomputes all three. When saving, valContent copies those
 * button texts, the date string dataNf and the spinner's type into datiAtt. The OK menu item then
 * updates or inserts that content and closes the screen, and onResume rebuilds the type spinner
 * each time the screen returns.
 */
package brasatec.software.gymmefree.diari.attivita;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.SpinnerGymme;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiarioAttivitaEdit extends GymmeActivity {

	/**
	 * Row _id to update in EDIT mode, and the key passed to the free-field screen; it is read from
	 * the extras and not used for an insert.
	 */
	private int idDiarioAttivita;

	private View schermata;
	private String tipoGestione;
	private Cursor cAtt;
	private Cursor cTipi;

	/**
	 * Entry date: replaced by the extras' Calendar in NEW mode, set from the DATA column in EDIT
	 * mode, and changed by the date picker.
	 */
	private Calendar data;

	/**
	 * Reused across saves: valContent puts the same eight keys each time, so later values
	 * overwrite earlier ones.
	 */
	private ContentValues datiAtt = new ContentValues();

	private Button btOraInizio;
	private Button btOraFine;
	private Button btDurata;
	private TextView tvDescrizione;
	private ImageView ivTipo;
	private Spinner spTipo;

	/**
	 * The date as formatted by DataFormattata.dataSQL, which is what valContent stores in DATA; it
	 * is refreshed at each point that sets data.
	 */
	private String dataNf;

	private Dialog dialogoEdit;

	private SimpleDateFormat formattaData;

	/**
	 * Scratch calendars filled by the duration dialog; only their hour and minute fields reach the
	 * HH:mm formatting in aggiornaDurataMoficata.
	 */
	private Calendar oraInizioSessione = Calendar.getInstance();
	private Calendar oraFineSessione = Calendar.getInstance();
	private Calendar durataSessione = Calendar.getInstance();

	private final String FORMATO_ORA = "HH:mm";
	/**
	 * Quoted letters are literal, so one hour thirty minutes formats as 01h30m, the shape that
	 * modificaDurata parses back.
	 */
	private final String FORMATO_ORA_DES = "HH'h'mm'm'";

	/**
	 * Icon of the type last reported by the spinner listener; it is saved as ID_ICONA.
	 */
	private int idIcona = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.diario_attivita_edit);

		bundle();
		init();
		initVal();
	}

	private void bundle() {
		// getExtras() must be non-null, so callers have to pass both extras; tipoGestione is
		// compared with EDIT and NEW, and any other value loads and saves nothing.
		idDiarioAttivita = getIntent().getExtras().getInt("idDiarioAttivita");
		tipoGestione = getIntent().getExtras().getString("tipoGestione");
	}

	private void init() {
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		btOraInizio = (Button) findViewById(R.id.btOraInizio);
		btOraFine = (Button) findViewById(R.id.btOraFine);
		btDurata = (Button) findViewById(R.id.btDurata);
		ivTipo = (ImageView) findViewById(R.id.ivTipo);
		tvDescrizione = (TextView) findViewById(R.id.tvDescrizione);
		spTipo = (Spinner) findViewById(R.id.spTipo);
		listaTipiAttivita();
	}

	private void listaTipiAttivita() {
		// The new cursor is bound to the spinner before the old one is closed, so the spinner
		// never holds a closed cursor; on the first call there is no old cursor.
		Cursor vecchio = cTipi;
		cTipi = tipiAttivita();
		spTipo.setAdapter(new SpinnerGymme(this, cTipi, "DES"));
		if (vecchio != null) {
			vecchio.close();
		}
		spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Looks up the chosen type by the row id the spinner reports, to show its icon and
				// keep ID_ICONA for saving; if no row matches, the previous icon stays.
				Cursor c = db.rawQuery("SELECT * FROM TIPI_ATTIVITA WHERE _id = " + id, null);
				if (c.moveToFirst()) {
					idIcona = c.getInt(c.getColumnIndex("ID_ICONA"));
					ivTipo.setImageDrawable(Util.iconaTipoAttivita(idIcona, DiarioAttivitaEdit.this));
				}
				c.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private Cursor tipiAttivita() {
		// Ordered by DES; selezioneTipo runs this same query so that its positions match the
		// spinner's rows.
		Cursor c = db.rawQuery("SELECT * FROM TIPI_ATTIVITA ORDER BY DES", null);
		return c;
	}

	private void initVal() {
		formattaData = new SimpleDateFormat(getString(R.string.FormatData));

		data = Calendar.getInstance();

		// Sets the title and dataNf from today first; the mode branches below then overwrite them.
		aggiornaData();
		if (tipoGestione.equals("EDIT")) {
			recuperaDiario();
		}
		if (tipoGestione.equals("NEW")) {
			datiNuovoDiario();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch (id) {
		// Managed dialog for showDialog(1): the Activity builds it on the first request and reuses
		// it afterwards, so its starting date is the value of data at that first request.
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

		DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
				data.set(Calendar.YEAR, year);
				data.set(Calendar.MONTH, monthOfYear);
				data.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				aggiornaData();
			}

		}, data.get(Calendar.YEAR), data.get(Calendar.MONTH), data.get(Calendar.DATE));
		return datePicker;
	}

	private void aggiornaData() {
		setTitle(DataFormattata.dataLocale(DataFormattata.dataSQL(data, this), this));
		dataNf = DataFormattata.dataSQL(data, this);
	}

	private void datiNuovoDiario() {
		// The caller's Calendar replaces the one from initVal; the defaults below give a one-hour
		// slot, and 01h00m matches FORMATO_ORA_DES.
		data = (Calendar) getIntent().getExtras().getSerializable("data");
		dataNf = DataFormattata.dataSQL(data, this);
		setTitle(DataFormattata.dataLocale(DataFormattata.dataSQL(data, this), this));

		btOraInizio.setText("12:00");
		btOraFine.setText("13:00");
		btDurata.setText("01h00m");
	}

	@SuppressWarnings("deprecation")
	private void recuperaDiario() {
		cAtt = db.rawQuery("SELECT * FROM DIARIO_ATTIVITA WHERE _id = " + idDiarioAttivita, null);
		if (cAtt.getCount() > 0) {
			cAtt.moveToFirst();

			// Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
			// otherwise, so DATA must be stored in that form.
			Date dataDiario = Date.valueOf(cAtt.getString(cAtt.getColumnIndex("DATA")));

			// The deprecated getYear counts years from 1900, hence the +1900; getMonth is
			// zero-based like Calendar.MONTH.
			data.set(Calendar.YEAR, dataDiario.getYear() + 1900);
			data.set(Calendar.MONTH, dataDiario.getMonth());
			data.set(Calendar.DAY_OF_MONTH, dataDiario.getDate());
			dataNf = DataFormattata.dataSQL(data, this);
			setTitle(DataFormattata.dataLocale(DataFormattata.dataSQL(data, this), this));

			btOraInizio.setText(cAtt.getString(cAtt.getColumnIndex("ORA_INIZIO")));
			btOraFine.setText(cAtt.getString(cAtt.getColumnIndex("ORA_FINE")));
			btDurata.setText(cAtt.getString(cAtt.getColumnIndex("TMP_DURATA_DES")));
			tvDescrizione.setText(cAtt.getString(cAtt.getColumnIndex("DES")));
			ivTipo.setImageDrawable(Util.iconaTipoAttivita(cAtt.getInt(cAtt.getColumnIndex("ID_ICONA")), DiarioAttivitaEdit.this));
			// Points the spinner at the saved type; the icon set just above may be replaced when
			// the spinner's listener fires.
			selezioneTipo(cAtt.getInt(cAtt.getColumnIndex("_id_tipo_att")));
		}
		cAtt.close();
	}

	private void selezioneTipo(int idTipoAtt) {
		Cursor c = tipiAttivita();
		// Linear scan of a fresh cursor with the spinner's own ordering; if no row has idTipoAtt,
		// the selection is left as it was.
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			int id = c.getInt(c.getColumnIndex("_id"));
			if (id == idTipoAtt) {
				spTipo.setSelection(i);
			}
		}
		c.close();
	}

	private void salva() {
		// The two checks are independent; a mode other than EDIT or NEW saves nothing but still
		// closes the screen.
		if (tipoGestione.equals("EDIT")) {
			salvaModifiche();
		}
		if (tipoGestione.equals("NEW")) {
			salvaNuovo();
		}
		finish();
	}

	// Salvataggio modifiche del diario
	public void salvaModifiche() {
		valContent();
		Toast.makeText(this, getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
		// Updates only the row with the stored _id; the toast above is shown before the write.
		db.update("DIARIO_ATTIVITA", datiAtt, "_id = " + idDiarioAttivita, null);
	}

	// Salvataggio nuovo diario
	public void salvaNuovo() {
		valContent();
		Toast.makeText(this, getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
		// Insert lets the database assign the new row's _id; idDiarioAttivita is not updated with
		// it.
		db.insert("DIARIO_ATTIVITA", null, datiAtt);
	}

	private void valContent() {
		datiAtt.put("DATA", dataNf);
		datiAtt.put("ORA_INIZIO", btOraInizio.getText().toString());
		datiAtt.put("ORA_FINE", btOraFine.getText().toString());
		datiAtt.put("DES", tvDescrizione.getText().toString());
		datiAtt.put("TMP_DURATA_DES", btDurata.getText().toString());
		datiAtt.put("ID_ICONA", idIcona);
		// Stores the type's description alongside its id; the cast narrows the long id to int, and
		// desTipoAtt returns an empty string when no TIPI_ATTIVITA row has that id.
		datiAtt.put("IND_TIPO_ATT", desTipoAtt((int) spTipo.getSelectedItemId()));
		datiAtt.put("_id_tipo_att", spTipo.getSelectedItemId());

	}

	private String desTipoAtt(int id) {
		String s = "";
		Cursor c = db.rawQuery("SELECT * FROM TIPI_ATTIVITA WHERE _id = " + id, null);
		if (c.moveToFirst()) {
			s = c.getString(c.getColumnIndex("DES"));
		}
		c.close();
		return s;
	}

	/*
	 * Dialogo informazioni
	 */
	public void apriDialogoInfoWizard() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so only OK closes it, and the OK handler does nothing beyond dismissing.
		builder.setMessage(getString(R.string.wiz_testata_allenamento)).setTitle(R.string.inserimento_nuovo_allenamento)
				.setIcon(R.drawable.icona_wizard).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void modificaDurata(View view) {

		dialogoEdit = new Dialog(this);
		dialogoEdit.setContentView(R.layout.dialogo_durata_diario_edit);

		final TimePicker tpOraInizio = (TimePicker) dialogoEdit.findViewById(R.id.tpOraInizio);
		tpOraInizio.setIs24HourView(true);

		// The button text must be digits around a colon, such as 12:00 or a value read from
		// ORA_INIZIO; anything else makes parseInt throw.
		String[] oraIni = btOraInizio.getText().toString().split(":");
		tpOraInizio.setCurrentHour(Integer.parseInt(oraIni[0]));
		tpOraInizio.setCurrentMinute(Integer.parseInt(oraIni[1]));

		final TimePicker tpDurata = (TimePicker) dialogoEdit.findViewById(R.id.tpDurata);
		tpDurata.setIs24HourView(true);

		// Parses the duration text: 01h30m splits on h into 01 and 30m, then 30m splits on m into
		// 30; a text with no h, such as 45m, is read as minutes only.
		String[] dur = btDurata.getText().toString().split("h");

		if (dur.length == 1) {
			dur = btDurata.getText().toString().split("m");
			tpDurata.setCurrentHour(0);
			tpDurata.setCurrentMinute(Integer.parseInt(dur[0]));
		} else {
			tpDurata.setCurrentHour(Integer.parseInt(dur[0]));
			dur = dur[1].split("m");
			tpDurata.setCurrentMinute(Integer.parseInt(dur[0]));
		}

		LinearLayout llSalva = (LinearLayout) dialogoEdit.findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				oraInizioSessione.set(Calendar.HOUR_OF_DAY, tpOraInizio.getCurrentHour());
				oraInizioSessione.set(Calendar.MINUTE, tpOraInizio.getCurrentMinute());

				// The sums can exceed the field ranges, and a lenient Calendar normalises them: a
				// 10:50 start with a 00:30 duration sets minute 80, which reads back as 11:20, and
				// a 23:00 start with 02:00 shows 01:00.
				oraFineSessione.set(Calendar.HOUR_OF_DAY, tpOraInizio.getCurrentHour() + tpDurata.getCurrentHour());
				oraFineSessione.set(Calendar.MINUTE, tpOraInizio.getCurrentMinute() + tpDurata.getCurrentMinute());

				durataSessione.set(Calendar.HOUR_OF_DAY, tpDurata.getCurrentHour());
				durataSessione.set(Calendar.MINUTE, tpDurata.getCurrentMinute());

				// The end button has no picker of its own; it changes only here or when an entry
				// is loaded.
				aggiornaDurataMoficata(oraInizioSessione, oraFineSessione, durataSessione);

				dialogoEdit.dismiss();
			}
		});

		LinearLayout llAnnulla = (LinearLayout) dialogoEdit.findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogoEdit.dismiss();
			}
		});

		TextView tvIconaOk = (TextView) dialogoEdit.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));

		TextView tvIconaAnnulla = (TextView) dialogoEdit.findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(this));

		dialogoEdit.show();
	}

	private void aggiornaDurataMoficata(Calendar ini, Calendar fine, Calendar durata) {
		// Replaces the date format created in initVal with the time format.
		formattaData = new SimpleDateFormat(FORMATO_ORA);

		SimpleDateFormat formattaOraDes = new SimpleDateFormat(FORMATO_ORA_DES);
		btOraInizio.setText(formattaData.format(ini.getTime()).toString());
		btOraFine.setText(formattaData.format(fine.getTime()).toString());
		btDurata.setText(formattaOraDes.format(durata.getTime()).toString());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilds the spinner so types created in TipoAttivitaEdit show up on return, keeping
		// the type already chosen.
		long tipo = spTipo.getSelectedItemId();
		listaTipiAttivita();
		selezioneTipo((int) tipo);
	}

	@Override
	protected void onDestroy() {
		// This is the spinner's current cursor; the one-off lookups close their own cursors as
		// they go.
		if (cTipi != null) {
			cTipi.close();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.data_ab, menu);

		// The free-field menu appears only outside NEW mode, since campiLiberi sends
		// idDiarioAttivita, which names a saved row only when editing.
		if (!tipoGestione.equals("NEW")) {
			inflater.inflate(R.menu.campi_liberi_ab, menu);
		}
		inflater.inflate(R.menu.ok_ab, menu);
		inflater.inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.campi_liberi:
			campiLiberi();
			break;
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			break;
		case R.id.data:
			// Opens the managed date picker built in onCreateDialog case 1.
			showDialog(1);
			break;
		case R.id.ok:
			// salva finishes the activity after writing.
			salva();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void campiLiberi() {
		Intent intent = new Intent(this, CampiLiberiVal.class);
		// The free-field screen is keyed by table name and the entry's _id.
		intent.putExtra("tipo", "DIARIO_ATTIVITA");
		intent.putExtra("id", idDiarioAttivita);
		startActivity(intent);
	}

	public void tipiAttivita(View view) {
		Intent intent = new Intent(this, TipoAttivitaEdit.class);
		// -1 is the id that TipiAttivitaF.nuovo also sends to open TipoAttivitaEdit for a new
		// type; onResume reloads the spinner on return.
		intent.putExtra("id", -1);
		startActivity(intent);
	}

}
