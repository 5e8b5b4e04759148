/*
 * Shows the equipment list of user 1 in a fragment, using one cursor over SEGNAPESO_UTENTI joined
 * with TIPI_ATTREZZO and fed to AdapterUteAttrezziPesi. Creating the view opens the database and
 * loads the list, onResume reloads it so changes made in AnUtenteAttrezzoEdit appear, and
 * onDestroy closes the cursor, the database and the helper. A row tap or the "new" action fills
 * the shared Attrezzo object, marks it EDIT or NEW, and passes it to AnUtenteAttrezzoEdit as an
 * Intent extra.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.utente.AdapterUteAttrezziPesi;
import brasatec.software.gymmefree.utente.AnUtenteAttrezzoEdit;
import brasatec.software.gymmefree.util.Util;

public class AttrezziF extends ListFragment {
	
	/**
	 * Opened once in init and kept until onDestroy; the adapter and every query in this class use
	 * this same handle.
	 */
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	/**
	 * Cursor the list currently shows; each reload replaces it.
	 */
	private Cursor c;
	private AdapterUteAttrezziPesi listaAttrezzi;
	/**
	 * One instance serves every tap and new entry; it is refilled just before each editor launch.
	 */
	private Attrezzo attrezzo = new Attrezzo();
	private Licenza licenza = new Licenza();
	
	private Animation itemDelete;
	private Context ctx;
	private View schermata;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista, container, false);
		init(v);
		caricaLista();
		
		return v;
	}
	
	/**************************************************************************************************/
	private void init(View v){	
		
		setHasOptionsMenu(true);
		ctx = getActivity().getApplicationContext();
		
		schermata = v.findViewById(R.id.llMaschera);
		Util.impostaFont(ctx, schermata, Util.fontRobotoCond(ctx));
		
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		
		itemDelete =  Util.animItemDelete(ctx);
		itemDelete.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		
	}

	/**************************************************************************************************/
	private void caricaLista(){
		// The previous cursor is kept so it can be closed only after the new adapter is in place;
		// closing it first would leave the list bound to a closed cursor.
		Cursor vecchio = c;
		// The LEFT JOIN keeps a user row even when no type matches, with RISORSA and DESCRIZIONE
		// null; rows are limited to user 1 and ordered by row id.
		c = db.rawQuery("SELECT SEGNAPESO_UTENTI._id, " +
				              "SEGNAPESO_UTENTI.IND_TIPOATTREZZO, " +
				              "SEGNAPESO_UTENTI.VAL_MOLT_PESO, " +
				              "SEGNAPESO_UTENTI.VAL_PESO_ASTA, " +
				              "SEGNAPESO_UTENTI.VAL_MASSA_AGGIUNTIVA, " +
				              "SEGNAPESO_UTENTI.VAL_PASSO, " +
				              "TIPI_ATTREZZO.RISORSA, " +
				              "TIPI_ATTREZZO.DES_TIPOATTREZZO AS DESCRIZIONE " + 
				         "FROM SEGNAPESO_UTENTI " +  
				         "LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO.IND_TIPOATTREZZO = SEGNAPESO_UTENTI.IND_TIPOATTREZZO " +
				         "WHERE _id_user = 1 " + 
				         "ORDER BY SEGNAPESO_UTENTI._id", null);
		listaAttrezzi = new AdapterUteAttrezziPesi(ctx, c, db);
		setListAdapter(listaAttrezzi);
		if (vecchio != null)
			vecchio.close();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id){
		super.onListItemClick(l, v, position, id);		
		
		Intent b = new Intent(ctx, AnUtenteAttrezzoEdit.class);	
		// id is the row id the list reports for the tapped position, narrowed to int; it selects
		// the SEGNAPESO_UTENTI row, and that row's type data is loaded too.
		attrezzo.valSegnaPeso(sqliteHelper, (int)id);
		attrezzo.setTIPO_GESTIONE("EDIT");
		b.putExtra("attrezzo", attrezzo);
		startActivity(b);
	}
		
	/**************************************************************************************************/
	private void nuovo(){
		
		// In the free edition, adding equipment shows the pro-licence dialog instead of opening
		// the editor.
		if (licenza.getGYMME_FREE()) {
			Licenza.DialogoProF d = Licenza.DialogoProF.newInstance(getString(R.string.impossibile_aggiugere_attrezzi));
			d.show(getFragmentManager(), "LIC_PRO");

		} else {
			Intent i = new Intent(ctx, AnUtenteAttrezzoEdit.class);
			// Resets the object to defaults and gives it the next free type key from
			// TIPI_ATTREZZO.
			attrezzo.nuovo(db);
			i.putExtra("attrezzo", attrezzo);
			startActivity(i);	
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (c != null)
			c.close();
			db.close();
			sqliteHelper.close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This also runs right after onCreateView, so the first display queries twice; this reload
		// refreshes the list when returning from the editor.
		caricaLista();
	}
	
	/** ACTION BAR **/
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.nuovo_ab, menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ok = true;
	
		switch (item.getItemId()) {
			case R.id.invia_screenshot:
				// Shares a screenshot of the root layout found in init.
				Util.condividiScreenshot(schermata, getClass().toString(), ctx);
				break;
			case R.id.nuovo:
				nuovo();
				break;
			default:
				ok = super.onOptionsItemSelected(item);
				break;
		}
		return ok;
	}

	public static AttrezziF newInstance() {
		AttrezziF f = new AttrezziF();
		return f;
	}
}
