/*
 * Lists body-measurement diary rows of the DIARIO_MISURE table for one user, or for every user
 * when no user id is given, leaving out rows whose TARGET is not '0', and offers per-row and
 * whole-list actions through a context menu and an options menu. onCreateView reads the arguments
 * and opens the database, and onResume reloads the shared cursor through caricaDiari. Each mark or
 * delete action runs SQL on the same database handle and then requeries that cursor so the list
 * redraws. A single-row delete goes through the ConfermaElimina dialog, the row's fade animation
 * and finally eliminaVoceDiario, while ConfermaEliminaTutti removes every exported row. Creating,
 * editing and target screens are separate activities that receive idUtente, and the CSV export
 * passes a localized SELECT to a dialog.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DialogoExportCsvF;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

public class DiariMisureF extends ListFragment {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Animation itemDelete;
	private DiariMisureAdapter listaDiari;
	private Cursor cursorDiari;
	/**
	 * Row id last chosen by a list click or a context menu. The mark and delete methods and the
	 * animation end listener all read it.
	 */
	private int idRigaSelezionata;
	/**
	 * Row view of the last context menu. The delete dialog animates it before the row is removed.
	 */
	private View item, schermata;
	private Context ctx;
	/**
	 * One bundle shared by the whole fragment: onListItemClick stores "posizione" in it, and
	 * exportCsv adds the SQL and type before passing it as the dialog's arguments, so earlier keys
	 * travel along.
	 */
	private Bundle bundle = new Bundle();
	private ImageView btNuovo;
	private String filtroUtente = "";
	/**
	 * A value of 0 means every user is listed. nuovo and target overwrite 0 with 1 in this field,
	 * but filtroUtente is not rebuilt, so the list stays unfiltered.
	 */
	private int idUtente = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista_fb, container, false);
		// bundle() runs before the fragment reaches onResume, so filtroUtente is already set when
		// caricaDiari builds its query.
		bundle();
		init(v);
		return v;
    }
    
    /**
     * Builds the user clause that caricaDiari puts before the TARGET test, so it always ends in "
     * AND ". For idUtente 3 this gives "_id_utente = 3 AND ". A missing "idUtente" argument reads
     * as 0, which lists every user.
     */
    private void bundle(){
		idUtente = getArguments().getInt("idUtente");
		if (idUtente != 0){
			filtroUtente = "_id_utente = " + idUtente + " AND ";
		}
		else {
			filtroUtente = "_id_utente > 0 AND ";
		}
    }
    
	private void init(View v){
		
		// Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked for
		// this fragment.
		setHasOptionsMenu(true);
		
		ctx = getActivity().getApplicationContext();
		schermata = v.findViewById(R.id.llMaschera);
		
		sqliteHelper = new GymmeDB(ctx);
		// A writable handle is needed because the mark and delete methods write through this same
		// db.
		db = sqliteHelper.getWritableDatabase();
		
		btNuovo = (ImageView)v.findViewById(R.id.btNuovo);
		btNuovo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nuovo();
			}
		});
		// The deletion itself happens in the end listener, so a row disappears only after its
		// animation finishes.
		itemDelete = Util.animItemDelete(ctx);
		itemDelete.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				eliminaVoceDiario(idRigaSelezionata);
					
			}
		});
		
	}
    
    
	/**
	 * Builds a new cursor and adapter on every resume. For idUtente 3 the query is "SELECT * FROM
	 * DIARIO_MISURE WHERE _id_utente = 3 AND  TARGET = '0' ORDER BY DATA DESC", which puts the
	 * newest entries first. The previous cursor is closed only after the new adapter is attached,
	 * so the list is never bound to a closed cursor.
	 */
	private void caricaDiari(){

		Cursor cursorPrecedente = cursorDiari;
		cursorDiari = db.rawQuery("SELECT * FROM DIARIO_MISURE" + 
				" WHERE "+ filtroUtente + " TARGET = '0'"+ 
				" ORDER BY DATA DESC ", null);
		listaDiari = new DiariMisureAdapter(ctx, cursorDiari);
		
		setListAdapter(listaDiari);
		if (cursorPrecedente != null) {
			cursorPrecedente.close();
		}
		// Registration is repeated on each reload. It is what routes long presses to
		// onCreateContextMenu.
		registerForContextMenu(getListView());
	}
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	super.onListItemClick(l, v, position, id);   		
   		bundle.putInt("posizione", position);
        // The id comes from the cursor's _id column, which CursorAdapter uses as the row id. It is
        // narrowed to int because the editor receives an int extra.
        idRigaSelezionata = (int) id;
       	Intent i = new Intent(ctx, DiarioMisureEdit.class);
    	i.putExtra("idDiarioMisure", idRigaSelezionata);
    	i.putExtra("tipoGestione", "EDIT");
    	i.putExtra("idUtente",idUtente);
    	startActivity(i);
    	
    }
    
   
    @Override
   public boolean onContextItemSelected(MenuItem item) {
        // Handled items return true. Any other item falls through to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
			case R.id.esportato_misure:
				marcaEsportato();
				break;

			case R.id.non_esportato_misure:
				marcaNonEsportato();
				break;
	
	        case R.id.elimina_misure:
				confermaEliminazione();
	        	break;

	        default:
	            result = super.onContextItemSelected(item);
	    }

	    return result;
    }
    
   
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
			
			case R.id.invia_screenshot:
				Util.condividiScreenshot(schermata,getClass().toString(), ctx);
				break;

			case R.id.tutti_export:
				marcaTuttiEsportati();
				break;
	
			case R.id.tutti_non_export:
					marcaTuttiNonEsportati();
					break;
				
	        case R.id.eliminaEsportati:
				confermaEliminazioneEsportati();
	        	break;
	        	
			case R.id.export:
				exportCsv();
				break;
	
			case R.id.obiettivo:
					target();
				break;
	
	        default:
	            result = super.onOptionsItemSelected(item);
	    }

	    return result;
    }
    
    
    
	private void confermaEliminazioneEsportati() {
		// newInstance is called on a throwaway instance and returns a second new one. The target
		// fragment lets the dialog call back eliminaDiariEsportati.
		ConfermaEliminaTutti d = new ConfermaEliminaTutti().newInstance();
		d.setTargetFragment(this, 0);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "ELIMINA");
	}
	
	
    private void nuovo(){
    	// A new entry needs a concrete user, so "all users" (0) becomes user 1. The field keeps
    	// that value for later intents.
    	if (idUtente == 0){
    		idUtente = 1;
    	}
    	Intent c = new Intent(ctx, DiarioMisureEdit.class);
    	Calendar dataCal = Calendar.getInstance();
    	// The row id -1 together with "NEW" asks the editor for a fresh entry, and the current
    	// time is passed as its date.
    	c.putExtra("idDiarioMisure", -1);
    	c.putExtra("tipoGestione", "NEW");
    	c.putExtra("data", dataCal);
    	c.putExtra("idUtente",idUtente);
    	startActivity(c);
    	
    }
    
    private void target(){
    	Intent i = new Intent(ctx, DiarioMisureTarget.class);
    	if (idUtente == 0){
    		idUtente = 1;
    	}
    	i.putExtra("idUtente",idUtente);
    	startActivity(i);	
    }
   
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo); 
        getActivity().getMenuInflater().inflate(R.menu.diari_misure, menu);
        // The info is an AdapterContextMenuInfo because the menu is registered on the ListView.
        AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle(getString(R.string.diari_misurazioni));
        // The id and the row view are kept for the later menu choice and for the delete animation.
        idRigaSelezionata = (int) rigaSelezionata.id;
        item = rigaSelezionata.targetView;
    }
    
    
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Three menu resources are merged into the action bar: target, diary actions and share.
		inflater.inflate(R.menu.target_ab, menu);
		inflater.inflate(R.menu.diari_ab, menu);
		inflater.inflate(R.menu.condividi, menu);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cursorDiari is first assigned in onResume. Cursor, database and helper are closed in
		// that order.
		cursorDiari.close();
		db.close();
		sqliteHelper.close();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		caricaDiari();
	}
	
    
    private void marcaEsportato(){
    	// Only the row chosen in the context menu is updated. The requery makes the adapter redraw
    	// its export badge.
    	db.execSQL("UPDATE DIARIO_MISURE SET IND_STATO_EXPORT ='1' WHERE _id ="+ idRigaSelezionata);
    	cursorDiari.requery();
    }
    
    
    private void marcaNonEsportato(){
    	db.execSQL("UPDATE DIARIO_MISURE SET IND_STATO_EXPORT ='0' WHERE _id ="+ idRigaSelezionata);
    	cursorDiari.requery();
    }

    private void marcaTuttiEsportati(){
    	// This statement has no WHERE clause, so it marks every row in the table, whatever the
    	// user filter or TARGET value.
    	db.execSQL("UPDATE DIARIO_MISURE SET IND_STATO_EXPORT ='1'");
    	cursorDiari.requery();
    }
    
    private void marcaTuttiNonEsportati(){
    	db.execSQL("UPDATE DIARIO_MISURE SET IND_STATO_EXPORT ='0'");
    	cursorDiari.requery();
    }
	
	    /** 
	     * 
	     * Classe interna per la gestione del dialog di conferma per 
	     * l'eliminazione di un record del diario.
	     */
		public static class ConfermaElimina extends DialogFragment {
		    
			public ConfermaElimina  newInstance() {
		    	ConfermaElimina  f = new ConfermaElimina ();

		        return f;
		    }

		    @Override
		    public Dialog onCreateDialog(Bundle savedInstanceState) {
		        // This is the list fragment set through setTargetFragment in confermaEliminazione.
		        // The click handler writes its fields directly.
		        final DiariMisureF padre = (DiariMisureF) getTargetFragment();
		        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		        builder.setMessage(getActivity().getString(R.string.warning_elimina_diario))
		        .setTitle(getActivity().getString(R.string.elimina))
		               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                   @Override
		                   public void onClick(DialogInterface dialog, int id) {
		                       // Only starts the animation; its end listener performs the delete.
		                       // A recreated fragment has no row view, so it deletes at once.
		                       padre.idRigaSelezionata = getArguments().getInt("idRigaSelezionata");
		                       if (padre.item != null) {
		                           padre.item.startAnimation(padre.itemDelete);
		                       } else {
		                           padre.eliminaVoceDiario(padre.idRigaSelezionata);
		                       }
		                       }
		               })
		               .setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
		                   @Override
		                   public void onClick(DialogInterface dialog, int id) {
		                       // non fare nulla
		                   }
		               });
		        return builder.create();
		    }
		}
	
	
	
    /** 
     * 
     * Classe interna per la gestione del dialog di conferma per 
     * l'eliminazione di tutti i records esportati.
     */
	public static class ConfermaEliminaTutti extends DialogFragment {
	    
		public ConfermaEliminaTutti  newInstance() {
	    	ConfermaEliminaTutti  f = new ConfermaEliminaTutti ();

	        return f;
	    }

	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // The positive button calls back the fragment set as target by
	        // confermaEliminazioneEsportati. The negative button only closes the dialog.
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(getString(R.string.warning_elimina_diari_esportati))
	        .setTitle(getString(R.string.elimina))
	               .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(DialogInterface dialog, int id) {
	                       ((DiariMisureF) getTargetFragment()).eliminaDiariEsportati();
	                       }
	               })
	               .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	                   @Override
	                   public void onClick(DialogInterface dialog, int id) {
	                       // non fare nulla
	                   }
	               });
	        return builder.create();
	    }
	}
	
    private void confermaEliminazione(){
    	ConfermaElimina d = new ConfermaElimina().newInstance();
    	Bundle args = new Bundle();
    	// The row id goes into the dialog's arguments so that it survives recreation.
    	// ConfermaElimina copies it back into idRigaSelezionata before deleting.
    	args.putInt("idRigaSelezionata", idRigaSelezionata);
    	d.setArguments(args);
    	d.setTargetFragment(this, 0);
    	d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
    	d.show(getFragmentManager(), "ELIMINA");
    }
    
    
    private void eliminaVoceDiario(int idVoceDiario){
		// The row is deleted by its _id, and the requery removes it from the list.
		db.delete("DIARIO_MISURE", "_id=" + idVoceDiario, null);
		cursorDiari.requery();
	}
	
    
    private void eliminaDiariEsportati(){
    	// Every row marked exported is deleted across all users, TARGET rows included, since the
    	// condition tests only IND_STATO_EXPORT.
    	db.delete("DIARIO_MISURE", "IND_STATO_EXPORT = '1'",null);
    	cursorDiari.requery();
    }
    
    private void exportCsv(){		
		// selectDiari, campi and alias name the same sixteen columns in the same order. campi and
		// alias separate them with ';', so any column added to one string has to be added to the
		// others as well.
		String selectDiari = "SELECT DATA , PETTO , SPALLE , BICIPITE_CONT , BICIPITE_CONT_SX , BICIPITE_RIL , BICIPITE_RIL_SX , " 
				+ "AVAMBRACCIO , AVAMBRACCIO_SX , VITA , COSCIA , COSCIA_SX , POLPACCIO , POLPACCIO_SX , COLLO , GLUTEI FROM DIARIO_MISURE";
		
		String campi = " DATA ; PETTO ; SPALLE ; BICIPITE_CONT ; BICIPITE_CONT_SX ; BICIPITE_RIL ; BICIPITE_RIL_SX ; " 
				+ "AVAMBRACCIO ; AVAMBRACCIO_SX ; VITA ; COSCIA ; COSCIA_SX ; POLPACCIO ; POLPACCIO_SX ; COLLO ; GLUTEI ";
		
		// Each bracketed alias is a localized label, and left-side columns reuse their label with
		// "SX" appended. The brackets let SQLite accept labels that contain spaces.
		String alias = " DATA as [" + getString(R.string.data) + "] ; PETTO as ["+getString(R.string.petto)+"] ;"+
				"SPALLE as ["+getString(R.string.spalle)+"] ;"+
				"BICIPITE_CONT as ["+getString(R.string.bicipite_contratto)+"] ;"+
				"BICIPITE_CONT_SX as ["+getString(R.string.bicipite_contratto)+"SX] ;"+
				"BICIPITE_RIL as ["+getString(R.string.bicipite_rilassato)+"] ;"+
				"BICIPITE_RIL_SX as ["+getString(R.string.bicipite_rilassato)+"SX] ;"+
				"AVAMBRACCIO as ["+getString(R.string.avambraccio)+"] ;"+
				"AVAMBRACCIO_SX as ["+getString(R.string.avambraccio)+"SX] ;"+
				"VITA as ["+getString(R.string.vita)+"] ;"+
				"COSCIA as ["+getString(R.string.coscia)+"] ;"+
				"COSCIA_SX as ["+getString(R.string.coscia)+"SX] ;"+
				"POLPACCIO as ["+getString(R.string.polpaccio)+"] ;"+
				"POLPACCIO_SX as ["+getString(R.string.polpaccio)+"SX] ;"+
				"COLLO as ["+getString(R.string.collo)+"] ;"+
				"GLUTEI as ["+getString(R.string.glutei)+"] ";
		String filtroEsportati = "";
		ExportCsv csv = new ExportCsv(ctx);	
		// The final query has no user or TARGET condition. It exports every row that has a date,
		// oldest first.
		selectDiari = csv.colonneInLingua(selectDiari, campi, alias) + filtroEsportati + " WHERE DATA NOT NULL ORDER BY DATA";
		DialogoExportCsvF d = new DialogoExportCsvF().newInstance();
		bundle.putString("selectSql", selectDiari);
    	bundle.putString("TIPO", "MISURE");
		d.setArguments(bundle);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "CSV");
	}

	/**
	 * No arguments are set here, yet bundle() calls getArguments().getInt, so the caller must
	 * attach an arguments bundle before the view is created.
	 */
	public static DiariMisureF newInstance() {
		DiariMisureF f = new DiariMisureF();
		return f;
	}


	
}
