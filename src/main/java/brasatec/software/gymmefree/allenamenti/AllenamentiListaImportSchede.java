/*
 * Lists workouts from ALLENAMENTI_VIEW, without any user filter, so the user can pick the workout
 * that will receive the cards of a file passed in the launching intent. Tapping a row imports only
 * the cards of that file into the chosen workout and closes the screen. caricaLista reloads the
 * list on creation, when a search is submitted or cleared, and when the sort changes, each time
 * replacing the cursor and adapter and closing the old cursor.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import java.io.File;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class AllenamentiListaImportSchede extends ListActivity implements SearchView.OnQueryTextListener{

	private Opzioni opzioni;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private  Cursor allenamenti;
	private AllenamentiAdapter listaAllenamenti;
	private View schermata;
	/**
	 * DESC sorts by description, DATA by newest start date; it also picks which sort toggle the
	 * menu shows.
	 */
	private String tipoOrdinamento = "DESC";
	private String filtroRicerca = "";
	/**
	 * File read from the extras under allImport; a row tap passes it to the import.
	 */
	private File allImport;
	private SearchView mSearchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		setContentView(R.layout.lista);	
		init();
		bundle();
		caricaLista();
		titolo();
	}

	
	private void titolo(){
		setTitle(allenamenti.getCount()+" "+ getString(R.string.allenamenti));
	}
	
	
	private void init(){
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata,Util.fontRobotoCond(this));		
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
	}
		
	
	private void caricaLista(){
		
		Cursor vecchio = allenamenti;
		// Rows are filtered only by description and ordered only by the chosen sort; an empty
		// filter gives LIKE '%%', which matches every non-null description.
		allenamenti = db.rawQuery("SELECT * FROM ALLENAMENTI_VIEW WHERE DES_ALL LIKE ? ORDER BY "+ordinamento(), new String[]{"%"+filtroRicerca+"%"});				
		titolo();	
		listaAllenamenti = new AllenamentiAdapter(this, allenamenti);			  								
		setListAdapter(listaAllenamenti);
		// The old cursor is closed after the new adapter takes over, so the list never reads a
		// closed cursor.
		if(vecchio != null)
			vecchio.close();
		registerForContextMenu(getListView());
	}
	
	
	private String ordinamento(){
		String orderBy = "";
		if(tipoOrdinamento.equals("DESC"))
		orderBy = "DES_ALL";
		if(tipoOrdinamento.equals("DATA"))
		orderBy = "DATA_INIZ DESC";		
		return orderBy;
	}	
	
	private void bundle(){
		Bundle bundleAllenamento = getIntent().getExtras();
		allImport = (File) bundleAllenamento.getSerializable("allImport");			
	}
	
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);		
		// The row id identifies the target workout for the imported cards.
		AllenamentoImportSchede importazione = new AllenamentoImportSchede(this,allImport,(int) id);
		importazione.importaSoloSchede();
		// The screen closes right after the import, returning to the caller.
		finish();
	}
	
	
	@Override
	protected void onDestroy() {
		// Closes the cursor before the database and its helper.
		allenamenti.close();
		db.close();
		sqliteHelper.close();																
		super.onDestroy();
	}
	
	
	@Override	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);			    
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.cerca_ab, menu);
		// Only the toggle for the sort not in use is inflated.
		if(tipoOrdinamento.equals("DATA"))
		mi.inflate(R.menu.ordina_desc_ab, menu);
		if(tipoOrdinamento.equals("DESC"))
			mi.inflate(R.menu.ordina_data_ab, menu);
		mi.inflate(R.menu.condividi, menu);		
		MenuItem searchItem = menu.findItem(R.id.cerca);	    			
		mSearchView = (SearchView) searchItem.getActionView();
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setQueryHint(getString(R.string.scrivi_per_cercare)+" "+"...");
	    return true;
	}
	
		
	@Override
	public boolean onQueryTextSubmit(String query) {
		this.filtroRicerca = query;
		caricaLista();
		return false;
	}

	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Only clearing the search box resets the filter; other text waits for submit.
		if(newText.equals("")){
			this.filtroRicerca = newText;
			caricaLista();
		}			
		return false;
	}	
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:			
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);				
			break;	
		case R.id.ordina_data:
			tipoOrdinamento = "DATA";
			// Rebuilding the menu swaps the toggle to the other sort.
			invalidateOptionsMenu();
			caricaLista();				
			break;
		case R.id.ordina_alfabetico:
			tipoOrdinamento = "DESC";
			caricaLista();
			invalidateOptionsMenu();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;			
	}
	
}
