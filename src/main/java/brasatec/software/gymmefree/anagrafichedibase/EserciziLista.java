/*
 * Lists exercises from the ESERCIZI table and narrows them by muscle group (spinner), free text
 * (search view), favourites only, or a SQL filter returned by the advanced filter screen. onCreate
 * runs init first, which opens the database and the groups cursor that the spinner listener and
 * the first text-search load rely on. Every load replaces cursorEsercizi and sets a new
 * EserciziAdapter over it. filtroRicevuto links onActivityResult, onResume and the spinner
 * listener so a received advanced filter is not overwritten at once. anagEsercizio holds the last
 * row loaded by a tap or long press and is what the editor and the context actions work on.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.Aiuti;
import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class EserciziLista extends ListActivity implements
		SearchView.OnQueryTextListener {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Cursor cursorEsercizi;
	private Cursor gruppi;
	private EserciziAdapter listaEsercizi;
	private Spinner spGruppoMuscolare;
	private TextView tvDesFiltro;
	private TextView tvFiltro;
	private SearchView mSearchView;
	private Opzioni opzioni;
	private View schermata;
	private AnagEsercizio anagEsercizio = new AnagEsercizio();
	/**
	 * Text from the search view used in the LIKE pattern; empty gives "%%", which matches every
	 * non-null description.
	 */
	private String filtroRicerca = "";
	/**
	 * When true, group loads add PREFERITO = '1'; read from Opzioni in init and saved back when
	 * toggled.
	 */
	boolean preferiti = false;
	private String queryRicerca = "";
	private String queryPreferiti = "";
	private Licenza licenza = new Licenza();

	private final int FILTRO_AVANZATO = 1;
	/**
	 * 0 means no filter pending, 1 means an advanced filter was just applied, 2 means one spinner
	 * callback has already been skipped.
	 */
	private int filtroRicevuto = 0;

	private String filtroSql= "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		setContentView(R.layout.esercizi_lista_anagrafica);
		// init must come first: it opens db and the groups cursor that inizializzaRicerca and
		// every load use.
		init();
		inizializzaRicerca();
		caricaEserciziFiltrati();
	}

	private void init() {
		this.setTitle(getString(R.string.esercizi));

		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();

		Aiuti aiuti = new Aiuti(this);
		if (aiuti.aiutoAttivoMascheraAttuale()) {
			aiuti.dialogoAiuto().show();
		}

		tvDesFiltro = (TextView) findViewById(R.id.tvDesFiltro);
		tvDesFiltro.setVisibility(View.GONE);

		spGruppoMuscolare = (Spinner) findViewById(R.id.spinnerGruppoMuscolare);
		listaGruppi();
		// Built while preferiti is still false; inizializzaRicerca sets a fresh adapter after
		// preferiti is read below.
		spGruppoMuscolare.setAdapter(new AdapterGruppiMuscolariSpinner(this,
				gruppi, preferiti));
		
		tvFiltro = (TextView) findViewById(R.id.tvFiltro);
		tvFiltro.setTypeface(Util.fontIcone(this));
		
		preferiti = opzioni.preferiti();

	}

	private void listaGruppi() {
		// Ordered by _id; the spinner's selected item id is later passed on as COD_GRUPPO.
		gruppi = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI ORDER BY _id",
				null);
		gruppi.moveToFirst();
	}

	private void inizializzaRicerca() {

		spGruppoMuscolare.setAdapter(new AdapterGruppiMuscolariSpinner(this,
				gruppi, preferiti));

		spGruppoMuscolare
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {

						// With 0 the selected group is loaded; 1 becomes 2 and 2 becomes 0 without
						// loading. Because 2 is tested before 1 is changed, a received filter
						// survives two callbacks: 1 to 2 on the first, 2 to 0 on the second, and
						// the third loads a group again.
						if (filtroRicevuto == 0) {
							eserciziGruppoSelezionato(spGruppoMuscolare
									.getSelectedItemId());
						}
						if (filtroRicevuto == 2) {
							filtroRicevuto = 0;
						}
						if (filtroRicevuto == 1) {
							filtroRicevuto = 2;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});

	}

	private void eserciziGruppoSelezionato(long idGruppo) {

		String codiceGruppoEsercizi = String.valueOf(idGruppo);

		if (preferiti){
			queryPreferiti = " AND PREFERITO = '1'";
		}else{
			queryPreferiti = "";
		}
		
		// Example: group id 3 with preferiti on gives "SELECT * FROM ESERCIZI WHERE COD_GRUPPO =
		// '3' AND PREFERITO = '1' ORDER BY DES_ESER".
		queryRicerca = "SELECT * FROM ESERCIZI WHERE COD_GRUPPO = '"
						+ codiceGruppoEsercizi
						+ "'" 
						+ queryPreferiti 
						+ " ORDER BY DES_ESER";

		cursorEsercizi = db.rawQuery(queryRicerca, null);

		// The activity then deactivates and requeries this cursor along with its own lifecycle.
		startManagingCursor(cursorEsercizi);
		listaEsercizi = new EserciziAdapter(this, cursorEsercizi, db);
		setListAdapter(listaEsercizi);
	}

	public void caricaEserciziGruppoSelezionato(View view) {
		// The group code comes from the tapped view's tag, and this load ignores the favourites
		// filter.
		String codiceGruppoEsercizi = view.getTag().toString();
		cursorEsercizi = db.rawQuery("SELECT * FROM ESERCIZI WHERE COD_GRUPPO = '"
				+ codiceGruppoEsercizi
				+ "' ORDER BY DES_ESER", null);
		
		cursorEsercizi.moveToFirst();

		startManagingCursor(cursorEsercizi);
		listaEsercizi = new EserciziAdapter(this, cursorEsercizi, db);
		setListAdapter(listaEsercizi);
	}

	public void caricaEserciziFiltrati() {
		// The search text is a bound argument wrapped in %, so "pan" becomes "%pan%". onResume
		// also calls this, so coming back to the screen shows the text-search list instead of a
		// group list; after an advanced filter onResume keeps the filtered list.
		cursorEsercizi = db.rawQuery("SELECT * FROM ESERCIZI" +
									" WHERE DES_ESER LIKE ?"+
									" ORDER BY DES_ESER", new String[] { "%" + filtroRicerca + "%" });
		
		listaEsercizi = new EserciziAdapter(this, cursorEsercizi, db);
		setListAdapter(listaEsercizi);
		registerForContextMenu(getListView());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(this, EsercizioEdit.class);
		impostaDatiPerEsercizioSelezionato((int) id);
		anagEsercizio.setTIPO_GESTIONE("EDIT");
		i.putExtra("DatiAnagraficaEsercizio", anagEsercizio);
		startActivity(i);
	}

	public void impostaDatiPerEsercizioSelezionato(int idAnagraficaEsercizio) {
		Cursor esercizoSelezionato = db
				.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + idAnagraficaEsercizio, null);
		esercizoSelezionato.moveToFirst();
		anagEsercizio.val(esercizoSelezionato);
		esercizoSelezionato.close();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_elimina_wog, menu);

		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Loading the long-pressed row here makes anagEsercizio the target of the delete and
		// generator actions handled in onMenuItemSelected.
		impostaDatiPerEsercizioSelezionato((int) rigaSelezionata.id);
		menu.setHeaderTitle(getString(R.string.esercizi));		
		
		// Only one of exclude and include stays: an exercise with ESCLUDI_GEN "1" can only be
		// included again, and any other value can only be excluded.
		if (anagEsercizio.getESCLUDI_GEN().equals("1")) {
			menu.removeItem(R.id.escludi_wog);
		} else {
			menu.removeItem(R.id.includi_wog);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.cerca_ab, menu);

		// The favourites icon follows the saved option; invalidateOptionsMenu after a toggle makes
		// this run again to swap it.
		if (opzioni.preferiti()) {
			mi.inflate(R.menu.preferiti_on_ab, menu);
		} else {
			mi.inflate(R.menu.preferiti_off_ab, menu);
		}

		mi.inflate(R.menu.nuovo_ab, menu);
		mi.inflate(R.menu.condividi, menu);

		MenuItem searchItem = menu.findItem(R.id.cerca);
		mSearchView = (SearchView) searchItem.getActionView();
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setQueryHint(   getString(R.string.scrivi_per_cercare) +
				                " "+
				                "..." );
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {

		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			break;

		case R.id.elimina:
			// Only exercises with FLG_STANDARD "0" are deleted; requery then refreshes the list on
			// screen.
			if (anagEsercizio.getFLG_STANDARD().equals("0")){
				sqliteHelper.eliminaAnagraficaEsercizio(anagEsercizio.get_id());
				Toast.makeText(this, getString(R.string.esercizio_eliminato),
						Toast.LENGTH_SHORT).show();
				cursorEsercizi.requery();
			}else{
				Toast.makeText(this, getString(R.string.impossibile_cancellare_esercizio),
						Toast.LENGTH_LONG).show();					
			}		
			break;

		case R.id.escludi_wog:
			AnagEsercizio.escludiDaGenerator(db, anagEsercizio.get_id());
			break;

		case R.id.includi_wog:
			AnagEsercizio.includiInGenerator(db, anagEsercizio.get_id());
			break;

		case R.id.nuovo:
			creaNuovoEsercizio();
			break;

		case R.id.preferiti:
			// The new spinner adapter carries the new flag, and the value is saved to Opzioni so
			// init reads it on the next start.
			preferiti = !preferiti;
			spGruppoMuscolare
					.setAdapter(new AdapterGruppiMuscolariSpinner(this,
							gruppi, preferiti));
			opzioni.set_preferiti(preferiti);
			invalidateOptionsMenu();
			break;
		default:
			consumed = super.onMenuItemSelected(featureId, item);
			break;
		}

		return consumed;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submit only stores the text without reloading; returning false leaves the SearchView's
		// default handling in place.
		filtroRicerca = query;
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// One-character texts are ignored: "p" keeps the current list while "pa" reloads. Clearing
		// the box to empty also leaves the list unchanged.
		if (newText.length() > 1) {
			filtroRicerca = newText;
			caricaEserciziFiltrati();
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursorEsercizi != null) {
			cursorEsercizi.close();
		}
		// Cursors are closed before the database, and the database before its helper.
		gruppi.close();
		db.close();
		sqliteHelper.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from the advanced filter keeps the filtered list.
		if (filtroRicevuto != 1)
			caricaEserciziFiltrati();
	}

	public void creaNuovoEsercizio() {
		// The free edition only shows the upgrade dialog; otherwise nuovo prepares anagEsercizio
		// and it is opened in the editor.
		if (licenza.getGYMME_FREE()) {
			licenza.dialogoPro(
					EserciziLista.this,
					getString(R.string.licenza_dupplica_esercizio)).show();
		} else {
			anagEsercizio.nuovo(db);

			Intent i = new Intent(this, EsercizioEdit.class);
			i.putExtra("DatiAnagraficaEsercizio", anagEsercizio);
			startActivity(i);
		}
	}

	public void filtro(View view) {

		Intent i = new Intent(this, EserciziFiltroAvanzato.class);
		i.putExtra("tipoGestione", "ESERCIZI");
		// The request code lets onActivityResult recognise this screen's reply.
		startActivityForResult(i, FILTRO_AVANZATO);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FILTRO_AVANZATO:
			if (resultCode == RESULT_OK) {
				// Setting 1 makes onResume keep this list and the spinner listener skip reloading
				// until the value has cycled back to 0.
				filtroRicevuto = 1;
				filtroSql = data.getExtras().getString("filtroEsercizi");
				tvDesFiltro.setText(data.getExtras().getString("desFiltro"));
				tvDesFiltro.setVisibility(View.VISIBLE);
				spGruppoMuscolare.setVisibility(View.GONE);
				// The returned SQL is run unchanged. The description shows which filter is on, and
				// the spinner stays hidden while it is.
				cursorEsercizi = db.rawQuery(filtroSql, null);
				listaEsercizi = new EserciziAdapter(this, cursorEsercizi, db);
				setListAdapter(listaEsercizi);
			}
			break;
		default:
			break;
		}
	}

	public void nascondiFiltro(View view) {
		// Only visibility changes here; filtroRicevuto and the filtered list stay as they are
		// until another load.
		tvDesFiltro.setVisibility(View.GONE);
		spGruppoMuscolare.setVisibility(View.VISIBLE);		
	}

}
