/*
 * Lets the user tick several equipment types in a multiple-choice list and hands the choice back
 * to the caller as an activity result. onCreate opens the database, sets up the views, reads the
 * tipo extra and loads every TIPI_ATTREZZO row into AdapterAttrezziFiltro, which also receives cv,
 * the database and tipo. salva turns the checked positions into a comma-separated description and
 * an id array. onBackPressed and onDestroy put the description, the ids and cv into the result
 * intent. Select-all and deselect-all change flags in the database through Attrezzo and requery
 * the cursor.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class EsercizioFiltroAttrezziLista extends ListActivity {

	private Opzioni opzioni;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Cursor c;
	/**
	 * Shared with the adapter and returned to the caller as cvAttrezzi; cleared when the user
	 * cancels.
	 */
	private ContentValues cv = new ContentValues();
	private AdapterAttrezziFiltro listaAttrezzi;
	private String tipo;
	private TextView tvIconaOk;
	private TextView tvIconaAnnulla;
	private TextView tvSelTutti;
	private TextView tvDeselTutti;
	/**
	 * Grows with each checked item in salva; if salva never runs it stays empty and idAttrezzi
	 * stays null.
	 */
	private String desAttrezzi = "";
	private int[] idAttrezzi = null;
	private View schermata;

	/** CALLED WHEN THE ACTIVITY IS FIRST CREATED. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.esercizi_filtro_gruppi_lista);

		schermata = findViewById(R.id.llMaschera);

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		init();
		lista();
	}

	private void init() {
		tvIconaOk = (TextView) findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));
		tvIconaAnnulla = (TextView) findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(this));
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// tipo decides which set of flags the select-all and deselect-all buttons change: ESERCIZI
		// or any other value.
		tipo = getIntent().getExtras().getString("tipo").toString();

		tvSelTutti = (TextView) findViewById(R.id.tvSelTutti);
		tvSelTutti.setTypeface(Util.fontIcone(this));
		tvDeselTutti = (TextView) findViewById(R.id.tvDeselTutti);
		tvDeselTutti.setTypeface(Util.fontIcone(this));
	}

	public void lista() {
		c = db.rawQuery("SELECT * FROM TIPI_ATTREZZO ORDER BY _id", null);
		// The activity manages the cursor's lifecycle, and the select-all handlers later requery()
		// it to show the changed flags.
		startManagingCursor(c);
		listaAttrezzi = new AdapterAttrezziFiltro(this, c, cv, db, tipo);
		setListAdapter(listaAttrezzi);
		listaAttrezzi.notifyDataSetChanged();

		// Posted so the scroll runs after the list has its adapter; scrolling to the row count
		// brings the last rows into view.
		getListView().post(new Runnable() {
			@Override
			public void run() {
				getListView().smoothScrollToPosition(c.getCount());
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Cancelling still returns RESULT_OK, with cv emptied and whatever description and ids are
	 * stored at that moment.
	 */
	public void annulla(View view) {
		cv.clear();
		onBackPressed();
		finish();
	}

	public void salva(View view) {
		SparseBooleanArray spArray = getListView().getCheckedItemPositions();
		// The array holds every position the list has recorded, checked or not. Slots for
		// unchecked ones stay 0, for example positions {2: true, 5: false} give {_id of row 2, 0}.
		int size = spArray.size();
		idAttrezzi = new int[size];
		for (int i = 0; i < size; i++) {
			int key = spArray.keyAt(i);
			if (spArray.get(key)) {
				if (desAttrezzi.length() > 0)
					desAttrezzi = desAttrezzi + ", ";
				// key is a list position; the row's _id is the equipment id
				int id = (int) getListView().getItemIdAtPosition(key);
				desAttrezzi = desAttrezzi
						+ Attrezzo.descrizioneAttrezzo(id, db);
				idAttrezzi[i] = id;
			}

		}
		// Leaves through onBackPressed, so the result is built from the values just collected.
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		intentRitornoDati();
		db.close();
		sqliteHelper.close();
	}

	private void intentRitornoDati() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("attrezzi_scelti", desAttrezzi);
		returnIntent.putExtra("id_attrezzi_scelti", idAttrezzi);
		returnIntent.putExtra("cvAttrezzi", cv);
		setResult(RESULT_OK, returnIntent);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed() finishes the activity, because a result
		// set after finishing does not reach the caller.
		intentRitornoDati();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.condividi, menu);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(),
					this);
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	public void selezionaTutti(View view) {
		// Any tipo other than ESERCIZI uses the Wog flag set.
		if (tipo.equals("ESERCIZI"))
			Attrezzo.selezionaTuttiEser(db);
		else
			Attrezzo.selezionaTuttiWog(db);
		c.requery();
		getListView().smoothScrollToPosition(c.getCount());
	}

	public void deselezionaTutti(View view) {
		if (tipo.equals("ESERCIZI"))
			Attrezzo.deselezionaTuttiEser(db);
		else
			Attrezzo.deselezionaTuttiWog(db);
		// Unlike selezionaTutti, this also resets the adapter's ordinamento to 1 and clears the
		// adapter's cv before the reload.
		listaAttrezzi.ordinamento = 1;
		listaAttrezzi.cv.clear();
		c.requery();
	}
}
