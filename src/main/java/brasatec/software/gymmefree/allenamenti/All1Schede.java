/*
 * Shows the cards (schede) of one training read from ALLENAMENTI_SCHEDE in PRG_SCHEDA order, and
 * lets the user select, reorder, delete, add, edit, copy or move them. onCreate needs its order:
 * init opens the database and Selezioni, bundle then uses that database to refresh the training
 * DTO, and the last steps fill the first-card selection and the list. The selected card id lives
 * in idScheda and is mirrored into Selezioni, which All1SchedeAdapter reads to highlight the
 * selected row. Before each action that uses it, the shared scheda DTO is reloaded from the
 * database, and the managed cursor schede is requeried after changes so the list redraws.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class All1Schede extends ListActivity {
	private Animation itemDelete;
	private View item;
	private All1SchedeAdapter listaSchede;
	private AllenamentoDTO all;
	private Cursor schede;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	/**
	 * Id of the selected card; it stays 0 while the training has no card, and every change is
	 * copied into Selezioni for the adapter.
	 */
	private int idScheda;
	private Selezioni selezioni;
	/**
	 * A single reused card DTO, refilled by valorizzaCampiDaCursore and sent to other activities
	 * through intent extras.
	 */
	private Scheda scheda = new Scheda();
	private TextView tvElimina;
	private TextView tvSpostaSu;
	private TextView tvSpostaGiu;
	private TextView tvVariazionePerc;
	private TextView tvTestoWizard;
	private View schermata;
	private View rlPulsantiEdit;
	private Opzioni opzioni;
	private Licenza licenza = new Licenza();
	/**
	 * Extras of the launching intent; onSaveInstanceState writes the list position into it and
	 * onResume reads it back.
	 */
	private Bundle bundle;
	private TextView tvModifica;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    opzioni = new Opzioni(this);
	    // The orientation comes from the user options and is applied before the layout is
	    // inflated.
	    setRequestedOrientation(opzioni.orientamentoLayoutParametro());
	    setContentView(R.layout.all1schede);
		init();
		bundle();
		initVis();
		caricaLista();
		selzionaPrimaScheda();
	}
	
	private void init() {
		all = new AllenamentoDTO();
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		sqliteHelper = new GymmeDB(this);
		// One writable connection serves every query in the activity and is closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();
		selezioni = new Selezioni(this);
		tvTestoWizard = (TextView) findViewById(R.id.tvTestoWizard);
		tvModifica = (TextView) findViewById(R.id.tvModifica);
		tvModifica.setTypeface(Util.fontIcone(this));
		tvElimina = (TextView) findViewById(R.id.tvElimina);
		tvElimina.setTypeface(Util.fontIcone(this));
		tvSpostaSu = (TextView) findViewById(R.id.tvSpostaSu);
		tvSpostaSu.setTypeface(Util.fontIcone(this));
		tvSpostaGiu = (TextView) findViewById(R.id.tvSpostaGiu);
		tvSpostaGiu.setTypeface(Util.fontIcone(this));
		tvVariazionePerc = (TextView) findViewById(R.id.tvVariazionePerc);
		tvVariazionePerc.setTypeface(Util.fontIcone(this));
		rlPulsantiEdit = findViewById(R.id.rlPulsantiEdit);
		itemDelete = Util.animItemDelete(this);
	    // The requery and the toast wait for the delete animation to end, so the row vanishes only
	    // after it has played.
	    itemDelete.setAnimationListener(new Animation.AnimationListener() {
		    @Override public void onAnimationStart(Animation animation) {}
		    @Override public void onAnimationRepeat(Animation animation) {}
		    @Override public void onAnimationEnd(Animation animation) {
	    		schede.requery();
 	    		Toast.makeText(All1Schede.this, All1Schede.this.getString(R.string.scheda_eliminata), Toast.LENGTH_SHORT).show();
		    }
	    }); 
	}
	
	private void bundle() {
		bundle = getIntent().getExtras();
		// The launching intent must carry a serialized AllenamentoDTO under DatiAllenamento, and
		// its id selects the row to reload.
		all = (AllenamentoDTO)bundle.getSerializable("DatiAllenamento");
		Cursor cursor = db.rawQuery("SELECT * " +
									"FROM ALLENAMENTI " +
									"WHERE _id = " + all.get_id(), null);
		// When the row exists the DTO takes the stored values; otherwise it keeps the serialized
		// ones.
		if (cursor.moveToFirst()) {
			all.val(cursor);
		}
		cursor.close();
	}

	private void initVis() {
		// EDIT or NEW shows the edit buttons and hides the hint, WIZARD shows the animated hint,
		// and any other value keeps the layout defaults.
		if (all.getTIPO_GESTIONE().equals("EDIT") || all.getTIPO_GESTIONE().equals("NEW")) {
			rlPulsantiEdit.setVisibility(View.VISIBLE);
			tvTestoWizard.setVisibility(TextView.GONE);
		}
		if (all.getTIPO_GESTIONE().equals("WIZARD")) {
			tvTestoWizard.setText(getString(R.string.wiz_schede_allenamento));
			animaWizardText();
		}
		// recupero la prima idScheda
		Cursor cursor = db.rawQuery("SELECT _id " +
									"FROM ALLENAMENTI_SCHEDE " +
									"WHERE _id_all = " + all.get_id() +	" " +
									"ORDER BY PRG_SCHEDA", null);
		// With no card, idScheda keeps its earlier value, which is 0 at creation.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst(); 
			idScheda = cursor.getInt(cursor.getColumnIndex("_id")); 
		}
		cursor.close();
		selezioni.setIdScheda(idScheda);
		valorizzaCampiDaCursore(idScheda);
	}
	
	/**
	 * Effettua l'inizializzazione dei valori visualizzando l'oggetto parametrizzato.
	 */
	private void initVal() {
		setTitle(all.getDES_ALL());
		// The subtitle is set only for an active training and is never cleared here.
		if(all.getFLG_ATTIVO() == 1) getActionBar().setSubtitle(getString(R.string.attivo));
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
		item = v;
		item.startAnimation(Util.animItemSelected(v.getContext()));
		// Under a CursorAdapter the row id is the cursor's _id, so this is the card id; the
		// requery makes the adapter move the highlight.
		idScheda = (int) id;
		selezioni.setIdScheda(idScheda);
		schede.requery();
    }
	
	/*
	 * Valorizza i campi visivi partendo dai dati
	 */
	private void valorizzaCampiDaCursore(int id) {
		Cursor SchedaRow = db.rawQuery("SELECT * " +
									   "FROM ALLENAMENTI_SCHEDE " +
									   "WHERE _id = " + id , null);
		// With no matching row, scheda keeps its previous contents.
		if (SchedaRow.getCount() > 0) {
			SchedaRow.moveToFirst();
			scheda.valorizzaDati(SchedaRow);
		}
		SchedaRow.close();
	}
	
	/*
	 * Carica l'elenco delle schede dell'allenamento.
	 */
	private void caricaLista() {
		schede = db.rawQuery("SELECT * " +
							"FROM ALLENAMENTI_SCHEDE " +
							"WHERE _id_all = " + all.get_id() + " " +
							"ORDER BY PRG_SCHEDA", null); 
		// Managing the cursor ties it to the activity lifecycle; the adapter reads rows straight
		// from it.
		startManagingCursor(schede);
		// imposto l'adapter alla listview
		listaSchede = new All1SchedeAdapter(this, schede);
		setListAdapter(listaSchede);
		// animo gli elementi della lista
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation( this, R.anim.listlayout_controller ); 
		getListView().setLayoutAnimation( controller );
	}
	
	private void selzionaPrimaScheda() {
		// This selects the first card by PRG_SCHEDA and reloads scheda but leaves Selezioni alone;
		// EliminaScheda.onPostExecute updates it afterwards.
		Cursor cursor = db.rawQuery("SELECT _id " +
									"FROM ALLENAMENTI_SCHEDE " +
									"WHERE _id_all = " + all.get_id() + " " +
									"ORDER BY PRG_SCHEDA LIMIT 1" , null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst(); 
			idScheda = cursor.getInt(cursor.getColumnIndex("_id"));
			valorizzaCampiDaCursore(idScheda);
		}
		cursor.close();
	}
	
	/**
	 * Sposta di un'unita' in piu' il progressivo della scheda.
	 */
	private void spostaGiuScheda() {
		// Reloading first gives riordinaSchedaGiu the stored PRG_SCHEDA, and the returned
		// progressive is kept in the DTO.
		valorizzaCampiDaCursore(idScheda);
		scheda.setPRG_SCHEDA(sqliteHelper.riordinaSchedaGiu(scheda));
		schede.requery();
	}
	
	/**
	 * Sposta di un'unita' in meno il progressivo della scheda.
	 */
	private void spostaSuScheda() {
		valorizzaCampiDaCursore(idScheda);
		scheda.setPRG_SCHEDA(sqliteHelper.riordinaSchedaSu(scheda));
		schede.requery();
	}

	/**
	 * Attende la conferma di eliminazione della scheda selezionata.
	 */
	public void confermaEliminazione() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warning_elimina_scheda))
		       .setTitle(R.string.elimina)
		       .setIcon(android.R.drawable.ic_menu_help)
		       .setCancelable(true)
		       .setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       })
		       .setPositiveButton(getString(R.string.si),new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int id) {
		        		// Deletion runs only when the training has more than one card, so its last
		        		// card cannot be removed.
		        		if (nonUltimaScheda()) {
				      		EliminaScheda elimina = new EliminaScheda();
				      		// The task deletes the card held in idScheda, not the passed training
				      		// id.
				      		elimina.execute(all.get_id());
				      		
				      	} else {
		        			Toast.makeText(All1Schede.this, All1Schede.this.getString(R.string.ultima_scheda), Toast.LENGTH_SHORT).show();
					}
		       }
	       });
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/*
	 * Verifica se la scheda non e' l'unica rimasta.
	 */
	private boolean nonUltimaScheda() {
		boolean nonUltimaScheda = false;
		Cursor schede = db.rawQuery("SELECT _id " +
									"FROM ALLENAMENTI_SCHEDE " +
									"WHERE _id_all = " + all.get_id(), null);
		// A count above 1 means at least one card remains after the delete.
		if (schede.getCount() > 1) nonUltimaScheda = true;
		schede.close();
		return nonUltimaScheda;
	}
	
	/*
	 * Attività asincrona per eliminare una scheda.
	 */
	private class EliminaScheda extends AsyncTask<Object, Boolean, String> {
		private ProgressDialog pd;

		@Override
		protected String doInBackground(Object... allenamentoId) {
			// Runs off the UI thread; the selection is set to -1 so no row is highlighted until
			// onPostExecute picks the first remaining card.
			sqliteHelper.eliminaScheda(idScheda);
			selezioni.setIdScheda(-1);
			return "";
		}
		@Override
		protected void onPreExecute() {
			// Neither indeterminate nor cancelable, the dialog blocks input until onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(All1Schede.this, null, All1Schede.this.getString(R.string.attendere), false, false);
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// The first remaining card becomes the selected one.
			selzionaPrimaScheda();
			selezioni.setIdScheda(idScheda);
			// item is set only by a row click. Without a clicked row no animation starts, so the
			// requery and toast run here directly.
			if (item !=null) {
				item.startAnimation(itemDelete);
			} else {
				schede.requery();
				Toast.makeText(All1Schede.this, All1Schede.this.getString(R.string.scheda_eliminata), Toast.LENGTH_SHORT).show();
			}
			item = null;
			super.onPostExecute(result);
		}
	}
	
	private void nuovaScheda(){
		// The free licence caps cards per training: with a cap of 3 and 3 cards already present,
		// the upgrade dialog opens instead of the editor.
		if (licenza.getGYMME_FREE() && all.numeroSchede(All1Schede.this) >= licenza.getSCHEDE_MASSIME_X_ALLENAMENTO()) {
			licenza.dialogoPro(All1Schede.this, getString(R.string.licenza_aggiunta_schede)).show();;
		} else {
			Intent intent = new Intent(this, AllenamentoSchedaEdit.class);
			// Id 0 with NEW tells the editor to create a card for this training, starting from a
			// zero planned duration.
			scheda.set_id(0);
			scheda.setTIPO_GESTIONE("NEW");
			scheda.set_id_all(all.get_id());
			scheda.setPRG_ALL(all.getPRG_ALL()); 
			scheda.setTMP_DURATA_PREV_DES("0m0s");
			scheda.setTMP_DURATA_PREV_SEC(0);
			intent.putExtra("DatiScheda", scheda);
			intent.putExtra("allenamento", all);
			startActivity(intent);
			// This requery runs straight after startActivity, before editing ends; onResume
			// requeries again on return.
			schede.requery();
		}
	}
	
	/*
	 * Richiama l'activity per modificare la scheda.
	 */
	private void modificaScheda() {
		valorizzaCampiDaCursore(idScheda);
		Intent i = new Intent(this, AllenamentoSchedaEdit.class);
		scheda.setTIPO_GESTIONE("EDIT");
		i.putExtra("DatiScheda", scheda);
		i.putExtra("allenamento", all);
		startActivity(i);
	}

	/**
	 *  Nel caso di differenza di id tra quello selezionato e quello parametrizzato, sostitusce il parametrizzato con quello selezionato.
	 */
	private void verificaIdeValorizzaDTOseDiverso() {
		// Reloads scheda only when a real card (non-zero id) is selected that differs from the one
		// already loaded.
		if(idScheda != scheda.get_id() && idScheda != 0) valorizzaCampiDaCursore(idScheda);
	}
	
	/*
	 * Crea il menu action bar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// richiamo gli elementi che appariranno nei voci di menu.
		inflater.inflate(R.menu.modifica_ab, menu);
		inflater.inflate(R.menu.schede_ab, menu);
		inflater.inflate(R.menu.condividi, menu);
		return true;
	}
	
	/*
	 * Imposta le actions per ogni voce di menu
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled = true;
		Intent i;
	    // Unmatched ids go to the superclass, whose result is returned.
	    switch (item.getItemId()) {
	    	case R.id.invia_screenshot: 
				Util.condividiScreenshot(schermata, getClass().toString(), this);
				break;
	    	case R.id.modifica: 
	    		modificaAllenamento();
	    		break;
	    	case R.id.copia: 
	    		copiaScheda();
	    		break;
	    	case R.id.sposta: 
	    		spostaScheda();
	    		break;
	    	case R.id.tempi_uguali: 
    			valorizzaCampiDaCursore(idScheda);
    			i = new Intent(this, AllenamentoTempiUguali.class);
    			i.putExtra("scheda", scheda);
    			startActivity(i);
    			break;
	        default: 
				handled = super.onMenuItemSelected(featureId, item);
				break;
	    }
	    return handled;
	}
	
	/*
	 * Sposta la scheda in un nuovo allenamento
	 */
	private void spostaScheda() {
		if (licenza.getGYMME_FREE()) {
			licenza.dialogoPro(this, getString(R.string.licenza_sposta_scheda)).show();
		} else {
			valorizzaCampiDaCursore(idScheda);
			Intent i = new Intent(this, AllenamentiListaSpostaScheda.class);
			i.putExtra("scheda", scheda);
			startActivity(i);
			// caricaLista builds a fresh cursor and adapter instead of requerying the old cursor.
			caricaLista();
		}
	}
	
	/*
	 * Duplica la scheda.
	 */
	private void copiaScheda() {
		if (licenza.getGYMME_FREE()) { 
			licenza.dialogoPro(this, getString(R.string.licenza_copia_scheda)).show();
		} else {
			valorizzaCampiDaCursore(idScheda);
			DuplicaScheda copiaScheda = new DuplicaScheda(this, scheda);
			copiaScheda.duplicaScheda();
			// Rebuilding the list makes the duplicated card appear.
			caricaLista();
		}
	}
	
	public void modifica(View view) {
		modificaScheda();
	}
	
	public void nuovo(View view) {
		nuovaScheda();
	}

	public void elimina(View view) {
		confermaEliminazione();
	}
	
	public void su(View view){
		spostaSuScheda();
	}
	
	public void giu(View view){
		spostaGiuScheda();
	}

	private void modificaAllenamento() {
		all.setTIPO_GESTIONE("EDIT");
		Intent intent = new Intent(this, AllenamentoEdit.class);
		intent.putExtra("DatiAllenamento", all);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		selezioni.chiudi();
		// The cursor is closed before the database connection and its helper.
		schede.close();
		db.close();
		sqliteHelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The training is reread on each resume, so changes made in AllenamentoEdit show in the
		// title.
		all.val(db);
		initVal();
		schede.requery();
		// riposiziono la lista nel punto da cui e' stata chiamata.
		getListView().smoothScrollToPosition (bundle.getInt("posizione"));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// verifico che l'id selezionato non sia diverso dallo scheda parametrizzato
		verificaIdeValorizzaDTOseDiverso();
	}
	
	public void variazionePerc(View view) {
		if (licenza.getGYMME_FREE()) {
			licenza.dialogoPro(this, getString(R.string.licenza_funzione_dispo_in_pro)).show();
		} else {
			valorizzaCampiDaCursore(idScheda);
			Intent intent = new Intent(this, AllenamentoSchedaVarPerc.class);
			intent.putExtra("scheda", scheda);
			startActivity(intent);
		}
	}

	/*
	 * Applica l'animazione al testo della dialog wizard
	 */
	private void animaWizardText() {
		Animation animazioneTestoWizard = AnimationUtils.loadAnimation(this, R.anim.animazione_testo_wizard);
		// Five repeats make the hint animation play six times in all.
		animazioneTestoWizard.setRepeatCount(5);
		tvTestoWizard.startAnimation(animazioneTestoWizard);
	}

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		// The position goes into the intent extras rather than icicle, because onResume reads it
		// from there; nothing checked gives ListView.INVALID_POSITION.
		bundle.putInt("posizione", getListView().getCheckedItemPosition());
	}

	
}
