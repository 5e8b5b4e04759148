/*
 * Lists every muscle group and handles the user's actions on them. init opens a writable database,
 * which is kept together with the current cursor until onDestroy. Tapping a row loads that group
 * into the shared gruppo field and opens GruppoMuscolareEdit in EDIT mode. The "new" option opens
 * the same screen in NEW mode with default values, unless the free licence blocks it. A long press
 * loads the pressed row into gruppo and keeps its view, so the delete item can check
 * gruppoCancellabile, animate that view, and delete the row when the animation ends.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

public class GruppiMuscolariF extends ListFragment {

	private GruppiMuscolariAdapter listaGruppi;
	private Cursor gruppi;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Context ctx;
	private View schermata;
	/**
	 * The click, context-menu and delete paths all share this field, so the handler that ran last
	 * decides which group gets edited or deleted.
	 */
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private Licenza licenza = new Licenza();
	/**
	 * The row view saved by the last onCreateContextMenu, used as the target of the delete
	 * animation.
	 */
	private View item;
	private Animation itemDelete;

	public GruppiMuscolariF() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista, container, false);
		init(v); 
		caricaLista();
		return v;
	}

	private void init(View v){
		setHasOptionsMenu(true);

		ctx = this.getActivity().getApplicationContext();
		schermata = v.findViewById(R.id.llMaschera);
		Util.impostaFont(ctx, schermata, Util.fontRobotoCond(ctx));
		registerForContextMenu(v.findViewById(android.R.id.list));

		sqliteHelper = new GymmeDB(ctx);
		db =  sqliteHelper.getWritableDatabase();

		itemDelete = Util.animItemDelete(ctx);
		itemDelete.setAnimationListener(new Animation.AnimationListener(){
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			// The row is deleted only after the animation finishes, so it stays on screen while it
			// animates; requery then reloads the adapter's cursor so the list drops the row.
			@Override public void onAnimationEnd(Animation animation) {
				gruppo.eliminaGruppo(db, gruppo.get_id());
				Toast.makeText(ctx, getString(R.string.gruppo_eliminato), Toast.LENGTH_SHORT).show();
				gruppi.requery();				
			}
		});
	}

	private void caricaLista(){
		// The old cursor is kept so it can be closed after the new adapter is set; onResume also
		// comes through here.
		Cursor vecchio = gruppi;
		gruppi = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI ORDER BY _id",null);
		
		listaGruppi = new GruppiMuscolariAdapter(ctx,gruppi);
		setListAdapter(listaGruppi);
		if(vecchio != null){
			vecchio.close();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// CursorAdapter takes item ids from the _id column, so id here is the group's _id.
		val((int)id);
		gruppo.setTIPO_GESTIONE("EDIT");
		Intent i = new Intent(ctx,GruppoMuscolareEdit.class);
		i.putExtra("gruppo", gruppo);
		startActivity(i);
	}

	private void val(int gruppoSel){
		Cursor gruppoSelezionato;
		gruppoSelezionato = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI WHERE _id = " + gruppoSel, null);
		gruppoSelezionato.moveToFirst();
		gruppo.val(gruppoSelezionato);
		gruppoSelezionato.close();
	}

	private void nuovo(){
		// When getGYMME_FREE is true, only the upgrade dialog is shown and nothing is created.
		if (licenza.getGYMME_FREE()){
			Licenza.DialogoProF d = Licenza.DialogoProF.newInstance(getString(R.string.impossibile_aggiugere_gruppi));
			d.show(getFragmentManager(), "LIC_PRO");
		}else{
			// The defaults match the field defaults of GruppoMuscolare; RISORSA "gruppi_custom"
			// makes getCUSTOM return true, so the new group counts as custom.
			gruppo.setTIPO_GESTIONE("NEW");
			gruppo.setPRG_ORD(1);
			gruppo.setDES_GRUPPO("");
			gruppo.setGG_RECUPERO(7);
			gruppo.setFLG_WARNING(0);
			gruppo.setRISORSA("gruppi_custom");
			gruppo.setSPOSTAMENTO(0.5);
			Intent i = new Intent(ctx,GruppoMuscolareEdit.class);
			i.putExtra("gruppo", gruppo);
			startActivity(i);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(gruppi !=null){
			gruppi.close();
		}
		// Closed after the cursor, which reads from this database.
		db.close();
		sqliteHelper.close();
	}


	@Override
	public void onResume() {
		super.onResume();
		caricaLista();
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu,inflater);
		inflater.inflate(R.menu.nuovo_ab, menu);		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch(id){
		case R.id.invia_screenshot: 
			Util.condividiScreenshot(schermata,this.getClass().toString(),ctx);
			return true;
		case R.id.elimina:
			// gruppo and this.item were set by onCreateContextMenu for the pressed row; the check
			// refuses non-custom groups and groups used in ESERCIZI, ALLENAMENTI_ESERCIZI or
			// DIARIO_ESERCIZI.
			if(gruppo.gruppoCancellabile(sqliteHelper, gruppo.get_id())){
				this.item.startAnimation(itemDelete);
			}else{
				Toast.makeText(ctx, getString(R.string.impossibile_cancellare_gruppo), Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.nuovo:
			nuovo();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.menu_elimina, menu);

		AdapterView.AdapterContextMenuInfo idRiga = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The row is loaded here, before any item is picked, so gruppo already holds the pressed
		// group when the delete item arrives.
		val((int)idRiga.id);

		this.item = idRiga.targetView;
	}


	// la voce elimina del menu contestuale, per la pagina visibile
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Because of the short-circuit, onOptionsItemSelected is not called when the fragment is
		// hidden, and returning false lets another fragment handle the item.
		return getUserVisibleHint() && onOptionsItemSelected(item);
	}

	/**
	 * Takes no arguments; all state is built later in onCreateView.
	 */
	public static GruppiMuscolariF newInstance() {
		GruppiMuscolariF f = new GruppiMuscolariF();
		return f;
	}
}
