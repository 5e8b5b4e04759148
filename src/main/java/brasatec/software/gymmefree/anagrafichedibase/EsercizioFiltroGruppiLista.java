/*
 * Lets the user tick muscle groups in a multiple-choice list and returns the choice as an activity
 * result, along the same path as the equipment filter. The tipo extra sets the mode. In BUILDER
 * mode the select-all and deselect-all controls are hidden, the exercise flags are cleared first
 * and the group with _id 9 is left out; other modes list every group. Groups are sorted by name,
 * salva maps the checked positions to group ids and names, and onBackPressed and onDestroy put the
 * names, the ids and cv into the result.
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

public class EsercizioFiltroGruppiLista extends ListActivity {

	private Opzioni opzioni;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Cursor c;
	/**
	 * Shared with AdapterGruppiFiltro and returned as cvGruppi; emptied on cancel.
	 */
	private ContentValues cv = new ContentValues();
	private AdapterGruppiFiltro listaGruppi;
	private String tipo;
	private TextView tvIconaOk;
	private TextView tvIconaAnnulla;
	private TextView tvSelTutti;
	private TextView tvDeselTutti;
	/**
	 * Built up by salva; if the user leaves without saving it stays empty and idGruppi stays null.
	 */
	private String desGruppi = "";
	private int[] idGruppi = null;
	private View llSelTutti;
	private View llDeselTutti;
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
		// initVis() and lista() both read tipo, so init() must run first.
		initVis();
		lista();
	}

	private void init() {
		llSelTutti = findViewById(R.id.llSelTutti);
		llDeselTutti = findViewById(R.id.llDeselTutti);
		tvIconaOk = (TextView) findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));
		tvIconaAnnulla = (TextView) findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(this));
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		tipo = getIntent().getExtras().getString("tipo").toString();

		tvSelTutti = (TextView) findViewById(R.id.tvSelTutti);
		tvSelTutti.setTypeface(Util.fontIcone(this));
		tvDeselTutti = (TextView) findViewById(R.id.tvDeselTutti);
		tvDeselTutti.setTypeface(Util.fontIcone(this));
	}

	private void initVis() {
		// Only an exact match on BUILDER hides the two controls; any other tipo shows them.
		if (tipo.equals("BUILDER")) {
			llSelTutti.setVisibility(View.GONE);
			llDeselTutti.setVisibility(View.GONE);
		} else {
			llSelTutti.setVisibility(View.VISIBLE);
			llDeselTutti.setVisibility(View.VISIBLE);
		}
	}

	public void lista() {

		// Each BUILDER opening first clears the exercise flags in the database, then lists every
		// group except the one with _id 9.
		if (tipo.equals("BUILDER")) {
			GruppoMuscolare.deselezionaTuttiEser(db);

			c = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI WHERE _id <> 9 ORDER BY DES_GRUPPO", null);
		} else {
			// Because rows are ordered by DES_GRUPPO, a list position is not the group's _id, so
			// salva looks up ids by position.
			c = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI  ORDER BY DES_GRUPPO", null);
		}

		startManagingCursor(c);
		listaGruppi = new AdapterGruppiFiltro(this, c, cv, db, tipo);
		setListAdapter(listaGruppi);
		listaGruppi.notifyDataSetChanged();

		// Posted so the scroll runs after the adapter is attached; the row count scrolls the list
		// to its end.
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

	public void annulla(View view) {
		// Cancelling still returns RESULT_OK, but with cv emptied.
		cv.clear();
		onBackPressed();
		finish();
	}

	public void salva(View view) {
		SparseBooleanArray spArray = getListView().getCheckedItemPositions();
		// The array holds every position the list has recorded, checked or not. Slots for
		// unchecked ones stay 0, for example positions {2: true, 5: false} give {_id of row 2, 0}.
		int size = spArray.size();
		idGruppi = new int[size];
		for (int i = 0; i < size; i++) {
			int key = spArray.keyAt(i);
			if (spArray.get(key)) {
				if (desGruppi.length() > 0)
					desGruppi = desGruppi + ", ";
				// key is a list position; the row's _id is the group id
				int id = (int) getListView().getItemIdAtPosition(key);
				desGruppi = desGruppi + GruppoMuscolare.descrizioneGruppo(id, db);
				idGruppi[i] = id;
			}
		}
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		intentRitornoDati();
		// The cursor is closed before the database it reads from.
		if (c != null)
			c.close();
		db.close();
		sqliteHelper.close();
	}

	private void intentRitornoDati() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("gruppi_scelti", desGruppi);
		returnIntent.putExtra("id_gruppi_scelti", idGruppi);
		returnIntent.putExtra("cvGruppi", cv);
		setResult(RESULT_OK, returnIntent);
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed() finishes the activity, or the caller
		// would not receive it.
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
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	public void selezionaTutti(View view) {
		// Only ESERCIZI uses the exercise flag set; every other tipo uses the Wog set. requery()
		// then redraws the list.
		if (tipo.equals("ESERCIZI"))
			GruppoMuscolare.selezionaTuttiEser(db);
		else
			GruppoMuscolare.selezionaTuttiWog(db);
		c.requery();
		getListView().smoothScrollToPosition(c.getCount());
	}

	public void deselezionaTutti(View view) {
		if (tipo.equals("ESERCIZI"))
			GruppoMuscolare.deselezionaTuttiEser(db);
		else
			GruppoMuscolare.deselezionaTuttiWog(db);
		// Besides clearing the database flags, this resets the adapter's ordinamento to 1 and
		// clears the adapter's cv before reloading.
		listaGruppi.ordinamento = 1;
		listaGruppi.cv.clear();
		c.requery();
	}
}
