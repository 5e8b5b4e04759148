/*
 * Shows a month grid of the user's recorded activities and lets the user page between months or
 * open one day. The month shown lives in the shared Calendar mese: onNewIntent sets it from the
 * launching Intent, and the previous/next buttons move it. Each change goes through
 * refreshCalendar, which rebuilds the adapter's days and posts calendarUpdater. calendarUpdater
 * runs datiDiari to fill the day lists and count map from the CAL_ATTIVITA table, then hands them
 * to the adapter.
 */
package brasatec.software.gymmefree.calendario;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class CalendarioAttivita extends Activity {
	
	private Opzioni opzioni;
	private View schermata;
	private GymmeDB sqliteHelper;
	/**
	 * Month being displayed; every query and the "MMMM yyyy" header read it, so it must be set
	 * before the adapter is built.
	 */
	public Calendar mese;
	public Handler handler;
	public ArrayList<String> dateConElementi;
	public ArrayList<String> dateAttivita;
	/**
	 * Maps a two-digit day string such as "05" to that day's activity count from numAttivita, for
	 * the adapter.
	 */
	private ContentValues cvDati;
	public AdapterCalendarioAttivita adapter;
	private SQLiteDatabase db;
	private TextView lun;
	private TextView mar;
	private TextView mer;
	private TextView gio;
	private TextView ven;
	private TextView sab;
	private TextView dom;
	private DatiCalendarioAttivita datiCalendarioAttivita;
	/**
	 * Starts at 1 and is replaced by the Intent's idUtente extra, with 1 as the fallback.
	 */
	private int idUtente = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		setContentView(R.layout.calendario_attivita);
		schermata = findViewById(R.id.llMaschera);
		sqliteHelper = new GymmeDB(this);
		// One writable connection is held for the activity's lifetime and closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();
		mese = Calendar.getInstance();
		// Must follow the creation of mese, because onNewIntent writes into it, and must come
		// before the adapter, which is built from it.
		onNewIntent(getIntent());
		dateConElementi = new ArrayList<String>();
		dateAttivita = new ArrayList<String>();
		cvDati = new ContentValues();
		datiCalendarioAttivita = new DatiCalendarioAttivita(this, idUtente);
		adapter = new AdapterCalendarioAttivita(this, mese, idUtente);
		GridView grigliaMese = (GridView) findViewById(R.id.gridview);
		grigliaMese.setAdapter(adapter);
		handler = new Handler();
		// The Handler is created on the UI thread, so the posted updater runs there after onCreate
		// returns, once the grid has its adapter.
		handler.post(calendarUpdater);
		giorniSettimana();
		TextView tvMeseVisualizzato = (TextView) findViewById(R.id.tvMeseVisualizzato);
		tvMeseVisualizzato.setText(DateFormat.format("MMMM yyyy", mese));
		TextView previous = (TextView) findViewById(R.id.previous);
		previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the shown month is January, it wraps to December of the previous year on
				// day 1, e.g. January 2024 becomes December 2023.
				if (mese.get(Calendar.MONTH) == mese.getActualMinimum(Calendar.MONTH)) {
					mese.set((mese.get(Calendar.YEAR) - 1), mese.getActualMaximum(Calendar.MONTH), 1);
				} else {
					mese.set(Calendar.MONTH, mese.get(Calendar.MONTH) - 1);
				}
				refreshCalendar();
			}
		});
		TextView next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the shown month is December, it wraps to January of the next year on day 1;
				// otherwise only the month field moves forward.
				if (mese.get(Calendar.MONTH) == mese.getActualMaximum(Calendar.MONTH)) {
					mese.set((mese.get(Calendar.YEAR) + 1), mese.getActualMinimum(Calendar.MONTH), 1);
				} else {
					mese.set(Calendar.MONTH, mese.get(Calendar.MONTH) + 1);
				}
				refreshCalendar();
			}
		});
		grigliaMese.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				TextView data = (TextView) v.findViewById(R.id.date);
				// Cells whose date text is empty are skipped, so only cells that show a day number
				// open the day list.
				if (data instanceof TextView && !data.getText().equals("")) {
					String giorno = data.getText().toString();
					// The day is padded to two digits so the extra matches the yyyy-mm-dd form in
					// DATA, e.g. year 2024, month "03" and "5" give "2024-03-05".
					if (giorno.length() == 1) {
						giorno = "0" + giorno;
					}
					Intent i = new Intent(CalendarioAttivita.this, CalendarioAttivitaLista.class);
					i.putExtra("idUtente", idUtente);
					i.putExtra("data", mese.get(Calendar.YEAR) + "-" + mese() + "-"	+ giorno);
					startActivity(i);
				}
			}
		});
	}

	// mostra nella colonna dei nomi il giorno corrispondente
	private void giorniSettimana() {
		lun = (TextView) findViewById(R.id.lun);
		mar = (TextView) findViewById(R.id.mar);
		mer = (TextView) findViewById(R.id.mer);
		gio = (TextView) findViewById(R.id.gio);
		ven = (TextView) findViewById(R.id.ven);
		sab = (TextView) findViewById(R.id.sab);
		dom = (TextView) findViewById(R.id.dom);
		lun.setText(DataFormattata.giornoDellaSettimana(0, this));
		mar.setText(DataFormattata.giornoDellaSettimana(1, this));
		mer.setText(DataFormattata.giornoDellaSettimana(2, this));
		gio.setText(DataFormattata.giornoDellaSettimana(3, this));
		ven.setText(DataFormattata.giornoDellaSettimana(4, this));
		sab.setText(DataFormattata.giornoDellaSettimana(5, this));
		dom.setText(DataFormattata.giornoDellaSettimana(6, this));
	}

	// ricarica i giorni con attività del mese e aggiorna la griglia
	public Runnable calendarUpdater = new Runnable() {
		@Override
		public void run() {
			// All three collections are emptied first, so days from the previously shown month
			// don't stay in the adapter.
			dateAttivita.clear();
			dateConElementi.clear();
			cvDati.clear();
			datiDiari();
			adapter.setItems(dateConElementi);
			adapter.setDatiAtt(cvDati);
			adapter.notifyDataSetChanged();
		}
	};

	public void refreshCalendar() {
		TextView tvMeseVisualizzato = (TextView) findViewById(R.id.tvMeseVisualizzato);
		// The day cells are rebuilt right away for the new month; the activity data arrives
		// afterwards, when the posted updater runs.
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		handler.post(calendarUpdater);
		tvMeseVisualizzato.setText(DateFormat.format("MMMM yyyy", mese));
	}

	@Override
	public void onNewIntent(Intent intent) {
		// The "date" extra is split on "-" into year, month and day, and the three numbers are
		// written straight into mese with set(year, month, day).
		String date = intent.getStringExtra("date");
		idUtente = intent.getIntExtra("idUtente", 1);
		String[] dateArr = date.split("-"); // date format is yyyy-mm-dd
		mese.set(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]),
				Integer.parseInt(dateArr[2]));
	}
	
	/**
	 * Dati di ogni giorno in cui l'utente ha svolto dell'attività: raccoglie i
	 * giorni del mese visualizzato e il numero di attività di ciascuno.
	 */
	private void datiDiari() {
		// DATA is read as yyyy-mm-dd: characters 1-4 are the year, 6-7 the month and 9-10 the day.
		// WHERE keeps only the user's rows, GROUP BY gives one row per date, and the HAVING clause
		// keeps only dates of the shown month.
		String query = "SELECT DATA, Substr(DATA,9,2) AS GIORNO FROM CAL_ATTIVITA WHERE _id_utente = "
				+ idUtente
				+ " GROUP BY DATA "
				+ "HAVING Substr(DATA,1,4)='"
				+ mese.get(Calendar.YEAR)
				+ "' AND Substr(DATA,6,2) = '"
				+ mese()
				+ "'";
		Cursor cursor = db.rawQuery(query, null);
		// One row comes back per distinct date, so this count equals the number of days in the
		// shown month that have activities.
		int dateConAttivita = cursor.getCount();
		if (dateConAttivita > 0) {
			cursor.moveToFirst();
			// The loop advances the cursor once per counted row, reading the day for the grid and
			// the full date for numAttivita.
			for (int contatore = 1; contatore <= dateConAttivita; contatore++) {
				dateConElementi.add(cursor.getString(cursor
						.getColumnIndex("GIORNO")));
				cvDati.put(cursor.getString(cursor .getColumnIndex("GIORNO")), 
						datiCalendarioAttivita.numAttivita(cursor.getString(cursor.getColumnIndex("DATA")))
						);
				cursor.moveToNext();
			}
		}
		cursor.close();
	}
	
	private String mese() {
		// Calendar.MONTH is zero-based, so one is added and the result padded, e.g. MONTH 2 gives
		// "3", then "03", matching Substr(DATA,6,2).
		String numMese = String.valueOf(mese.get(Calendar.MONTH) + 1);
		if (numMese.length() == 1) {
			numMese = "0" + numMese;
		}
		return numMese;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed before the helper that opened it.
		db.close();
		sqliteHelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshCalendar runs on every return to this screen, so counts changed in the day list
		// show up when the user comes back.
		refreshCalendar();
	}

	// menu di opzioni
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.condividi, menu);
		return true;
	}

	// azioni alla selezione di una voce del menù
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ritorno;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			// A screenshot is taken of the root layout found in onCreate, with the class name
			// string passed to Util.condividiScreenshot.
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			ritorno = true;
			break;
		default:
			ritorno = super.onMenuItemSelected(featureId, item);
		}
		return ritorno;
	}
}
