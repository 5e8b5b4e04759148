/*
 * Shows the stored workouts from ALLENAMENTI_VIEW as a searchable, sortable list, limited to one
 * user's rows or to every row with a positive user id, depending on the DTO received in the
 * launching intent. Tapping a row stores its id in the shared AllenamentoDTO and opens a menu
 * dialog whose buttons activate, share, mail a print, duplicate, create or delete a workout, each
 * acting on that stored id. Every reload goes through caricaLista, which swaps in a fresh cursor
 * and adapter and closes the previous cursor. onResume calls it, so the list is rebuilt each time
 * the screen comes back to the foreground. Deletion runs in a background task and ends with a row
 * animation whose end listener requeries the cursor and updates the title.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import brasatec.software.gymmefree.Aiuti;
import brasatec.software.gymmefree.DialoghiMenu;
import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class AllenamentiLista extends ListActivity implements SearchView.OnQueryTextListener{

	private Opzioni opzioni;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private  Cursor allenamenti;
	private AllenamentiAdapter listaAllenamenti;
	private View schermata;
	/**
	 * Shared workout DTO: bundle fills it from the intent, then each row tap overwrites its id and
	 * management type; the menu buttons and the delete task all read that id.
	 */
	private AllenamentoDTO all;
	/**
	 * Matched as LIKE %text% against DES_ALL; the empty default matches every non-null
	 * description.
	 */
	private String filtroRicerca = "";
	private Dialog d;
	/**
	 * SQL fragment ending in AND, set by bundle and placed before the description condition in
	 * caricaLista.
	 */
	private String filtroUtente = "";
	private Bundle bundleAllenamento;
	private Animation itemDelete;
	/**
	 * Row view last tapped; the delete task animates it after the record is removed.
	 */
	private View item;
	/**
	 * Either DESC (by description) or DATA (newest start date first); it picks the ORDER BY term
	 * and which sort toggle the options menu shows.
	 */
	private String tipoOrdinamento = "DESC";
	private SearchView mSearchView;
	private Licenza licenza = new Licenza();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		setContentView(R.layout.lista);
		Aiuti aiuti = new Aiuti(this);
		// The help dialog appears only when help is active for this screen.
		if(aiuti.aiutoAttivoMascheraAttuale())
			aiuti.dialogoAiuto().show();
		// init must run before bundle, because bundle replaces the DTO that init creates; the list
		// is loaded later, in onResume.
		init();
		bundle();
	}


	private void init(){
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata,Util.fontRobotoCond(this));
		all = new AllenamentoDTO();		
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		itemDelete = Util.animItemDelete(this);
		// The record is already deleted when the animation ends, so requerying refreshes the
		// cursor held by the adapter, and titolo updates the count.
		itemDelete.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				allenamenti.requery();
				titolo();
				Toast.makeText(AllenamentiLista.this,getString(R.string.allenamento_cancellato), Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void caricaLista(){
		
		Cursor vecchioCursore = allenamenti;
		// Example: user 5, search leg, sort DATA gives WHERE ID_UTENTE = 5 AND DES_ALL LIKE
		// '%leg%' ORDER BY FLG_ATTIVO DESC, DATA_INIZ DESC, so rows are grouped by FLG_ATTIVO in
		// descending order before the chosen sort.
		allenamenti = db.rawQuery("SELECT * FROM ALLENAMENTI_VIEW WHERE "+ this.filtroUtente +" DES_ALL LIKE ? ORDER BY FLG_ATTIVO DESC, "+ordinamento(), new String[]{"%"+filtroRicerca+"%"});				
		titolo();	
		listaAllenamenti = new AllenamentiAdapter(this, allenamenti);			  								
		setListAdapter(listaAllenamenti);
		// The old cursor is closed only after the new adapter is set, so the list never reads a
		// closed cursor.
		if(vecchioCursore != null)
			vecchioCursore.close();
		registerForContextMenu(getListView());
	}
	
	
	private void titolo(){
		// The title is the row count followed by the label, for example 3 and the workouts string.
		setTitle(allenamenti.getCount()+" "+ getString(R.string.allenamenti));
	}


	private String ordinamento(){
		String orderBy = "";
		if(tipoOrdinamento.equals("DESC"))
		orderBy = "DES_ALL";
		if(tipoOrdinamento.equals("DATA"))
		orderBy = "DATA_INIZ DESC";		
		return orderBy;
	}	
	
	/**
	 * Requires the extras to hold a serialized AllenamentoDTO under DatiAllenamento; a user id of
	 * 0 selects every row with ID_UTENTE > 0.
	 */
	private void bundle(){
		bundleAllenamento = getIntent().getExtras();
		all = (AllenamentoDTO) bundleAllenamento.getSerializable("DatiAllenamento");
		if(all.getID_UTENTE() != 0)
		this.filtroUtente = "ID_UTENTE = "+all.getID_UTENTE()+" AND ";
		else
			this.filtroUtente = "ID_UTENTE > 0 AND "; 			
	}
	
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The adapter row id becomes the workout id that every action in the menu dialog uses.
		all.set_id((int) id);
		all.setTIPO_GESTIONE("EDIT");
		this.item = v;
		v.startAnimation(Util.animItemSelected(v.getContext()));			
		dialogoMenu();
	}
	
	
	/**
	 * Each button closes the dialog after starting its action.
	 */
	private void dialogoMenu(){
		d = new Dialog(this);
		d.getWindow().getAttributes().windowAnimations = R.style.animDialogoDaSx;
		d.setContentView(R.layout.allenamenti_lista_menu);
		d.setTitle(getString(R.string.allenamenti));	
		View llMaschera = d.findViewById(R.id.v);
		Util.impostaFont(this, llMaschera, Util.fontRobotoCond(this));  
		Button btAttiva = (Button)d.findViewById(R.id.btAttiva);
		btAttiva.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AttivaAllenamento al = new AttivaAllenamento(AllenamentiLista.this,all.get_id(),allenamenti);
				// Activation is offered only when the check passes; otherwise a warning toast is
				// shown instead.
				if(al.allenamentoAttivabile())
					al.dialogoAttivaAll().show();
				else
				Toast.makeText(AllenamentiLista.this,getString(R.string.warning_schede_vuote), Toast.LENGTH_LONG).show();
				d.dismiss();
			}
		});
		Button btCondividi = (Button)d.findViewById(R.id.btCondividi);
		btCondividi.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AllenamentoInvia export = new AllenamentoInvia(AllenamentiLista.this);
				export.inviaMailAllenamento(all.get_id());
				d.dismiss();
			}
		});
		Button btStampaAll = (Button)d.findViewById(R.id.btStampaAll);
		btStampaAll.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogoInvioAllMail invioStampaInMail = new DialogoInvioAllMail(AllenamentiLista.this,all.get_id());
				invioStampaInMail.dialogoInviaMail().show();
				d.dismiss();
			}
		});
		Button btDuplica = (Button)d.findViewById(R.id.btDuplica);
		btDuplica.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {										
				duplicaAllenamento(all.get_id());				
				d.dismiss();
				
			}
		});
		Button btNuovo = (Button)d.findViewById(R.id.btNuovo);
		btNuovo.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				DialoghiMenu nuovoAll = new DialoghiMenu(AllenamentiLista.this);
				nuovoAll.menuNuovoAll(db).show();
				d.dismiss();
			}
		});
		Button btElimina = (Button)d.findViewById(R.id.btElimina);
		btElimina.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				confermaEliminazione();
				d.dismiss();
			}
		});
		d.show();
	}
	
	
	@Override
	protected void onDestroy() {
		// Closes the cursor first, then the database, then the helper that opened it.
		allenamenti.close();
		db.close();
		sqliteHelper.close();																
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Rebuilding here makes changes made in other screens appear on return.
		caricaLista();			 
		super.onResume();
	}	
	
	
	public void confermaEliminazione(){
		// Inside this method the builder named db hides the database field.
		AlertDialog.Builder db = new AlertDialog.Builder(this);
		db.setMessage(getString(R.string.warning_elimina_allenamento)).setTitle(R.string.elimina)
		.setIcon(android.R.drawable.ic_menu_help)
		.setCancelable(true)
		.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener(){			
			public void onClick(final DialogInterface dialog, final int id){				
			}
		})
		.setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener(){			
			public void onClick(final DialogInterface dialog, final int id){
				// The task ignores the id passed to it and deletes through the shared DTO, whose
				// id was set by the last tap.
				EliminaAllenamento elimina = new EliminaAllenamento();
				elimina.execute(all.get_id());
			}
		});
		AlertDialog alert = db.create();
		alert.show();
	}
	
	
	/**
	 * Esegue la duplicazione dell'allenamento; nella versione free mostra l'invito alla versione pro
	 * @param idAllenamento 
	 */
	public void duplicaAllenamento(int idAllenamento){
		if(licenza.getGYMME_FREE()){
			licenza.dialogoPro(this, getString(R.string.licenza_dupplica_allenamento)).show();
		}else{
		DuplicaAllenamento dupplica = new DuplicaAllenamento(this,idAllenamento,allenamenti);
		dupplica.execute(idAllenamento);
		}
	}		
	
	
	@Override	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);			    
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.cerca_ab, menu);
		// Only the opposite sort option is inflated: DATA shows the description-sort toggle, DESC
		// the date-sort toggle.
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
		// Returning false leaves the SearchView's default submit handling in place.
		return false;
	}

	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing alone does not filter; only clearing the box resets the filter and reloads, so a
		// search is applied on submit.
		if(newText.equals("")){
			this.filtroRicerca = newText;
			caricaLista();
		}			
		return false;
	}	
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.invia_screenshot:			
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);				
			break;		
		case R.id.ordina_data:
			tipoOrdinamento = "DATA";
			// Rebuilding the options menu flips the toggle to the other sort.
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
	
	
	/********************************************************/
	/* 
	 * TASK PER ELIMINARE L'ALLENAMENTO SELEZIONATO
	 */	
	private class EliminaAllenamento extends AsyncTask<Object,Boolean,String>{		
		private ProgressDialog pd;	

		@Override
		protected String doInBackground(Object... params) {			
			all.delete(AllenamentiLista.this);
			return "";
		}
		
		@Override
		protected void onPreExecute() {
			// The progress dialog cannot be cancelled by touch or back while the delete runs.
			pd = ProgressDialog.show(AllenamentiLista.this,null,getString(R.string.attendere),false,false);
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// The end listener of this animation refreshes the list and the title.
			item.startAnimation(itemDelete);			
			super.onPostExecute(result);
		}

	}
	/********************************************************/

}
