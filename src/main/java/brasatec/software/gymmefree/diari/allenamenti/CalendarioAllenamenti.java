/*
 * Shows one month of workout diaries as a grid and lets the user page through months, open a day's
 * diary and share a screenshot. The Calendar mese is shared with the adapter: the arrows move it,
 * and refreshCalendar rebuilds the cells and totals. calendarUpdater, posted to the Handler,
 * reloads diary days and per-day volume and duration values into the adapter. The database opened
 * in onCreate is closed in onDestroy.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class CalendarioAllenamenti extends Activity {

	private TextView tvTotali;
	private View schermata;

	private TextView lun;
	private TextView mar;
	private TextView mer;
	private TextView gio;
	private TextView ven;
	private TextView sab;
	private TextView dom;

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;

	private VolumiDurata volumiDurata;

	public AdapterCalendarioAllenamenti adapter;
	public Calendar mese;
	public Handler handler;
	public ArrayList<String> dateConElementi;
	public ArrayList<String> dateSchede;
	private ContentValues cvDati; // Contiene i dati rilevati raggruppati dalle
									// date

	private SchedaDiario datiSchedaDiario = new SchedaDiario();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendario_mensile_all);

		schermata = findViewById(R.id.llMaschera);

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();

		// mese must exist before onNewIntent, which needs a "date" extra of three '-'-separated
		// integers and passes them to Calendar.set as year, month and day.
		mese = Calendar.getInstance();

		onNewIntent(getIntent());

		dateConElementi = new ArrayList<String>();
		dateSchede = new ArrayList<String>();
		cvDati = new ContentValues();

		volumiDurata = new VolumiDurata(db);

		// Built after onNewIntent, so the adapter's highlighted day and its reset to day 1 start
		// from the intent's date.
		adapter = new AdapterCalendarioAllenamenti(this, mese);

		GridView grigliaMese = (GridView) findViewById(R.id.calendario);
		grigliaMese.setAdapter(adapter);

		tvTotali = (TextView) findViewById(R.id.tvTotali);

		handler = new Handler();
		// Posted rather than run directly, so diary days load after onCreate returns; the lists
		// and cvDati must already exist.
		handler.post(calendarUpdater);

		giorniSettimana();

		TextView tvMeseVisualizzato = (TextView) findViewById(R.id.tvMeseVisualizzato);
		tvMeseVisualizzato.setText(DateFormat.format("MMMM yyyy", mese));

		TextView previous = (TextView) findViewById(R.id.previous);
		previous.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// In January it jumps to December of the previous year, day 1; otherwise it steps
				// back one month.
				if (mese.get(Calendar.MONTH) == mese
						.getActualMinimum(Calendar.MONTH)) {
					mese.set((mese.get(Calendar.YEAR) - 1),
							mese.getActualMaximum(Calendar.MONTH), 1);
				} else {
					mese.set(Calendar.MONTH, mese.get(Calendar.MONTH) - 1);
				}
				refreshCalendar();
			}
		});

		TextView next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// In December it rolls to January of the next year; otherwise it steps forward one
				// month.
				if (mese.get(Calendar.MONTH) == mese
						.getActualMaximum(Calendar.MONTH)) {
					mese.set((mese.get(Calendar.YEAR) + 1),
							mese.getActualMinimum(Calendar.MONTH), 1);
				} else {
					mese.set(Calendar.MONTH, mese.get(Calendar.MONTH) + 1);
				}
				refreshCalendar();
			}
		});

		grigliaMese.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				TextView data = ((TextView) v.findViewById(R.id.date));
				// Leading blank cells have empty text and open nothing; a day cell's padded day
				// completes a yyyy-MM-dd key, e.g. day 5 of month 03 gives yyyy-03-05.
				if (data instanceof TextView && !data.getText().equals("")) {

					String giorno = data.getText().toString();
					if (giorno.length() == 1) {
						giorno = "0" + giorno;
					}
					Cursor c = db
							.rawQuery(
									"SELECT * " + "FROM DIARIO_SCHEDA "
											+ "WHERE DATA = '"
											+ DateFormat.format("yyyy-MM",
													mese) + "-" + giorno + "'",
									null);

					if (c.getCount() > 0) {
						c.moveToFirst();
						// Only the first matching row is used; the same SchedaDiario object is
						// refilled on each tap and sent as the "datiSchedaDiario" extra.
						datiSchedaDiario.val(c);

						Intent i = new Intent(CalendarioAllenamenti.this,
								DiarioAllenamentoTab.class);
						i.putExtra("datiSchedaDiario", datiSchedaDiario);
						startActivity(i);
					}

					c.close();

				}
			}
		});

		totali();
	}

	public void refreshCalendar() {

		TextView tvMeseVisualizzato = (TextView) findViewById(R.id.tvMeseVisualizzato);

		// refreshDays empties the adapter's day list, so the posted calendarUpdater is what
		// restores the diary markers.
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		handler.post(calendarUpdater); // generate some calendar items

		tvMeseVisualizzato.setText(DateFormat.format("MMMM yyyy", mese));

		totali();
	}

	/**
	 * Counts diaries whose DATA starts with the month's yyyy-MM and rates them against a fixed 30
	 * days: 12 diaries give 12/30*100 = 40.0%. The percentage follows the default locale's number
	 * format.
	 */
	private void totali() {

		Cursor c = db.rawQuery("SELECT * " + "FROM DIARIO_SCHEDA "
				+ "WHERE DATA LIKE '" + DateFormat.format("yyyy-MM", mese)
				+ "%'", null);

		int numSchede = c.getCount();
		c.close();

		tvTotali.setText(String.valueOf(numSchede) + " "
				+ getString(R.string.diari) + " = "
				+ String.format("%.1f", (numSchede * 1.0 / 30) * 100) + "%  "
				+ getString(R.string.volume) + " = "
				+ volumiDurata.volumeTotMese(DateFormat.format("yyyy-MM", mese).toString()));
	}

	// ----------------------------------------------------------------------------------
	public void onNewIntent(Intent intent) {
		String[] dateArr = intent.getStringExtra("date").split("-");
		mese.set(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]),
				Integer.parseInt(dateArr[2]));
	}

	// ----------------------------------------------------------------------------------
	// When the month navigation buttons are clicked it updates the calendar
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {

			// Emptied before datiDiari refills them, or days from the previous month would stay
			// marked.
			dateSchede.clear();
			dateConElementi.clear();
			cvDati.clear();

			datiDiari();

			adapter.setItems(dateConElementi);
			adapter.setVolumiDurate(cvDati);
			adapter.notifyDataSetChanged();
		}
	};

	// ----------------------------------------------------------------------------------
	private void datiDiari() {

		// Replaces cvDati with a new map; the adapter looks these values up by two-digit day.
		cvDati = volumiDurata.livVolSessMensili(mese);

		// QUERY PER COMPILARE LA HASHMAP E AVERE I GIORNI IN CUI SI SONO
		// REGISTRATI DIARI
		Cursor c3 = db
				.rawQuery(
						"SELECT _id , DATA , Substr(DATA,9,2) AS GIORNO , Substr(DATA,6,2) AS MESE , Substr(DATA,1,4) AS ANNO "
								+ "FROM DIARIO_SCHEDA "
								+ "WHERE Substr(DATA,1,4)='"
								+ mese.get(Calendar.YEAR)
								+ "'"
								+ " AND Substr(DATA,6,2) = '"
								+ mese()
								+ "' "
								+ "ORDER BY DATA DESC", null);

		final int dateConDiari = c3.getCount();

		if (dateConDiari > 0) {
			int contatore = 1;
			c3.moveToFirst();

			while (contatore <= dateConDiari) {

				dateConElementi.add(c3.getString(c3.getColumnIndex("GIORNO")));

				c3.moveToNext();
				contatore++;
			}
		}

		c3.close();
	}

	/**
	 * Calendar.MONTH is zero-based, so March (2) becomes "03".
	 */
	private String mese() {
		String numMese = String.valueOf(mese.get(Calendar.MONTH) + 1);

		if (numMese.length() == 1) {
			numMese = "0" + numMese;
		}

		return numMese;
	}

	// ----------------------------------------------------------------------------------
	private void giorniSettimana() {

		// Labels are filled Monday to Sunday with indexes 0 to 6, matching the adapter's
		// Monday-first grid.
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

	// ----------------------------------------------------------------------
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// volumiDurata uses this same connection, so nothing may query after this.
		db.close();
		sqliteHelper.close();
	}

	// ----------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.condividi, menu);

		return true;
	}

	// ----------------------------------------------------------------------------
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean left = false;

		switch (item.getItemId()) {

		// ---------------------------------------Invia screenshot
		case R.id.invia_screenshot:
			// Shares a screenshot of the llMaschera layout, passing this class name.
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			left = true;
			break;

		default:
			left = super.onMenuItemSelected(featureId, item);
			break;
		}

		return left;

	}

}
