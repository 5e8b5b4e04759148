/*
 * Lets the user choose the destination workout for a card received in the launching intent.
 * Workouts from ALLENAMENTI_VIEW are filtered by description and sorted by description or start
 * date. Tapping a row gives the card that workout's id and progressive number, runs SpostaScheda
 * and closes the screen. Each reload replaces the cursor and adapter and closes the previous
 * cursor.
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

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

/**
 * Mostra la lista degli allenamenti esistenti
 * per spostare la scheda
 */
public class AllenamentiListaSpostaScheda extends ListActivity implements SearchView.OnQueryTextListener{
	
	private Opzioni opzioni;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private  Cursor allenamenti;
	private AllenamentiAdapter listaAllenamenti;
	private View schermata;
	/**
	 * The initial instance is replaced in bundle by the card from the extras under scheda.
	 */
	private Scheda scheda = new Scheda();
	private String filtroRicerca = "";
	private SearchView mSearchView;
	/**
	 * DESC sorts by description, DATA by newest start date; it also picks which sort toggle the
	 * menu shows.
	 */
	private String tipoOrdinamento = "DESC";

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
	
	
	private void init(){
		sqliteHelper = new GymmeDB(this);
		// The writable database stays open until onDestroy.
		db = sqliteHelper.getWritableDatabase();
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata,Util.fontRobotoCond(this));
	}
	
	private void bundle(){
		Bundle bundleScheda = getIntent().getExtras();
		scheda =  (Scheda) bundleScheda.getSerializable("scheda");			
	}
	

	/**
	 * Carica la lista degli allenamenti filtrata per descrizione
	 * e ordinata secondo il tipo di ordinamento scelto.
	 */
	private void caricaLista(){
		
		Cursor vecchio = allenamenti;
		// Example: search leg with sort DATA gives DES_ALL LIKE '%leg%' ORDER BY DATA_INIZ DESC;
		// an empty search gives '%%', matching every non-null description.
		allenamenti = db.rawQuery("SELECT * FROM ALLENAMENTI_VIEW WHERE DES_ALL LIKE ? ORDER BY "+ordinamento(), new String[]{"%"+filtroRicerca+"%"});				
		titolo();	
		listaAllenamenti = new AllenamentiAdapter(this, allenamenti);			  								
		setListAdapter(listaAllenamenti);
		// The previous cursor is closed only after the new adapter is set.
		if(vecchio != null) vecchio.close();
		registerForContextMenu(getListView());
	}
	
	
	private void titolo(){
		setTitle(allenamenti.getCount()+" "+ getString(R.string.allenamenti));
	}
		
	
	/**
	 * Maps the sort type to an ORDER BY term; any other value gives an empty string.
	 */
	private String ordinamento(){
		String orderBy = "";
		if(tipoOrdinamento.equals("DESC"))
		orderBy = "DES_ALL";
		if(tipoOrdinamento.equals("DATA"))
		orderBy = "DATA_INIZ DESC";		
		return orderBy;
	}	
	
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The card takes the target workout id, and the helper looks up that workout's progressive
		// number, before the move runs.
		scheda.set_id_all((int)  id);
		scheda.setPRG_ALL(sqliteHelper.recuperaPrgAllenamento((int) id));
		SpostaScheda spostaScheda = new SpostaScheda(this, scheda);
		spostaScheda.sposta();
		// The screen closes as soon as the move returns.
		finish();		
	}
	
	
	@Override
	protected void onDestroy() {
		// Closes the cursor before the database and the helper that opened it.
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
		// Only clearing the box resets the filter and reloads; other text is applied on submit.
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
			// Rebuilding the menu flips the toggle to the other sort.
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
