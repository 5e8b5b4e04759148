/*
 * Lists skinfold diary entries from DIARIO_PLICHE for one user or for all users. From the list,
 * entries can be opened, added, deleted, marked exported or not, and exported to CSV. onCreateView
 * turns the idUtente argument into a SQL filter and opens a writable database, and onResume
 * rebuilds the cursor and adapter each time the fragment returns. Row actions change the table
 * directly and then requery the shared cursor so the list refreshes. Deletes go through
 * confirmation dialogs that call back into this fragment as their target, and the connection is
 * closed in onDestroy.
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

public class DiariMassaGrassaF extends ListFragment {

	private Context ctx;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;

	private ImageView btNuovo;

	/**
	 * SQL text placed right after WHERE in caricaDiari; its trailing space separates it from ORDER
	 * BY.
	 */
	private String filtroUtente = ""; 
	/**
	 * 0 means no user filter; set from the arguments in bundle() and possibly changed to 1 by
	 * nuovo().
	 */
	private int idUtente = 0;
	
	private Cursor cursorDiari;
	private DiariMassaGrassaAdapter listaDiari;

	private View item;
	private View schermata;
	
	/**
	 * Database _id of the row last chosen by click or context menu; the delete animation callback
	 * reads it when the animation ends.
	 */
	private int idRigaSelezionata;
	
	private Animation itemDelete;

	// BUNDLE
	private Bundle bundle = new Bundle();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista_fb, container, false);
		bundle();
		init(v);
		return v;
	}

	private void bundle() {
		// Arguments must be set before the view is created; without an idUtente key getInt returns
		// 0, which lists every user's rows.
		idUtente = getArguments().getInt("idUtente");
		if (idUtente != 0) {
			// With idUtente 7 the filter becomes "_id_utente = 7 "; the other branch keeps every
			// row whose user id is positive.
			filtroUtente = "_id_utente = " + idUtente + " ";
		} else {
			filtroUtente = "_id_utente > 0 ";
		}
	}

	private void init(View v) {
		
		// Without this, onCreateOptionsMenu is not called and the export and share items never
		// appear.
		setHasOptionsMenu(true); 
		
		ctx = getActivity().getApplicationContext();

		schermata = v.findViewById(R.id.llMaschera);
		
		// Apro DB
		sqliteHelper = new GymmeDB(ctx);
		// Writable because this fragment updates and deletes rows; the one connection serves all
		// queries and stays open until onDestroy.
		db = sqliteHelper.getWritableDatabase();
	
		btNuovo = (ImageView) v.findViewById(R.id.btNuovo);
		btNuovo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nuovo();
			}
		});
		
		// Init animation
		itemDelete = Util.animItemDelete(ctx);
		// The row is deleted only when its animation ends, so it visibly goes before the cursor is
		// requeried.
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
	
	private void caricaDiari() {
		
		String sql = "";
		
		sql += "SELECT * FROM DIARIO_PLICHE WHERE " + filtroUtente ; 
		sql += "ORDER BY DATA DESC ";

		// Runs on every onResume, so the previous cursor is closed before a new one replaces it.
		if (cursorDiari != null) {
			cursorDiari.close();
		}
		cursorDiari = db.rawQuery(sql, null);
		// A fresh adapter is built on each reload; CursorAdapter uses the _id column, which SELECT
		// * includes, as the row id.
		listaDiari = new DiariMassaGrassaAdapter(ctx, cursorDiari);
		setListAdapter(listaDiari);
		// Long-pressing a row then opens the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());

	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The id is the row's _id, which the editor receives as idDiarioPliche.
		idRigaSelezionata = (int) id;
		Intent c = new Intent(ctx, DiarioMassaEdit.class);
		c.putExtra("idDiarioPliche", idRigaSelezionata);
		c.putExtra("tipoGestione", "EDIT");
		c.putExtra("idUtente", idUtente);
		startActivity(c);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		boolean voceSelezionata = true; 
		
		switch (item.getItemId()) {
		
		case R.id.elimina_massa:
			confermaEliminazione();
			break;		
		
		case R.id.esportato_massa:
			marcaEsportato();
			break;		

		case R.id.non_esportato_massa:
			marcaNonEsportato();
			break;		

		default:
			// Items not handled here go to the superclass, which decides the return value.
			voceSelezionata = super.onContextItemSelected(item);
			break;
		
		}
		
		return voceSelezionata;
		
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean voceSelezionata = true; 
		
		switch (item.getItemId()) {
		
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), ctx);
			break;		

		case R.id.export:
			exportCsv();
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
		
		default:
			voceSelezionata = super.onOptionsItemSelected(item);
			break;
		
		}
		
		return voceSelezionata;
		
	}
	
    private void confermaEliminazioneEsportati() {
    	// The target fragment lets the dialog call eliminaDiariEsportati on this instance.
    	ConfermaEliminaTutti d = new ConfermaEliminaTutti().newInstance();
		d.setTargetFragment(this, 0);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "ELIMINA");
    }
    
	public static class ConfermaEliminaTutti extends DialogFragment {
	    public ConfermaEliminaTutti newInstance() {
	    	ConfermaEliminaTutti frag = new ConfermaEliminaTutti();
	    	return frag;
	    }
	 
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // The target is read when the dialog is built, so the confirm button calls back into
	        // the fragment that set it.
	        final DiariMassaGrassaF f = (DiariMassaGrassaF) getTargetFragment();
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(getString(R.string.warning_elimina_diari_esportati))
					.setTitle(getString(R.string.elimina))
	               .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                		// Deletes every row marked exported across all users, not only the
	                		// rows in the filtered list.
	                		f.eliminaDiariEsportati();
	                   }
	               })
	               .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // niente, chiudo il dialogo
	                   }
	               });
	        return builder.create();
	    }
	}
    
    private void nuovo() {

		// With no user filter a new entry goes to user 1. idUtente then stays 1, so later edits
		// pass 1 while the list still shows every user.
		if (idUtente == 0) 
			idUtente = 1;

		Intent c = new Intent(ctx, DiarioMassaEdit.class);
		c.putExtra("tipoGestione", "NEW");
		c.putExtra("idUtente", idUtente);
		
		Calendar dataCal = Calendar.getInstance();
		// Calendar is Serializable, so the current date and time travel to the editor as an extra.
		c.putExtra("data", dataCal);
		
		startActivity(c);

    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    getActivity().getMenuInflater().inflate(R.menu.diari_massa_grassa, menu);
	    AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    menu.setHeaderTitle(getString(R.string.massa_grassa));
		
	    // Saved now because onContextItemSelected receives only the MenuItem; targetView is kept
	    // so the delete can animate that row.
	    idRigaSelezionata = (int) rigaSelezionata.id;
	    item = rigaSelezionata.targetView;

	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater); 
		inflater.inflate(R.menu.diari_ab, menu);
		inflater.inflate(R.menu.condividi, menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cursorDiari is created in onResume, so closing it assumes the fragment resumed at least
		// once.
		cursorDiari.close();
		db.close();
		sqliteHelper.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		caricaDiari();
	}
	
	private void marcaEsportato() {
		db.execSQL("UPDATE DIARIO_PLICHE" +
				" SET IND_STATO_EXPORT ='1'" +
				" WHERE _id =" + idRigaSelezionata); 
		// requery reruns the same query so the adapter shows the new export state.
		cursorDiari.requery();
	}

	private void marcaNonEsportato() {
		db.execSQL("UPDATE DIARIO_PLICHE" +
				" SET IND_STATO_EXPORT ='0'" +
				" WHERE _id =" + idRigaSelezionata); 
		cursorDiari.requery();
	}

	private void marcaTuttiEsportati() {
		// Has no WHERE clause, so it marks every row in the table whatever the user filter.
		db.execSQL("UPDATE DIARIO_PLICHE" +
						" SET IND_STATO_EXPORT ='1'");
		cursorDiari.requery();
	}

	private void marcaTuttiNonEsportati() {
		// Has no WHERE clause, so it clears the flag on every row whatever the user filter.
		db.execSQL("UPDATE DIARIO_PLICHE" +
						" SET IND_STATO_EXPORT ='0'");
		cursorDiari.requery();
	}

	/**
	 * OK only starts the row animation; the actual delete happens at the animation's end. A
	 * recreated fragment has no row view, so OK deletes at once.
	 */
	public static class ConfermaElimina extends DialogFragment {
	    public ConfermaElimina newInstance() {
	    	ConfermaElimina frag = new ConfermaElimina();
	    	return frag;
	    }
	 
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        final DiariMassaGrassaF f = (DiariMassaGrassaF) getTargetFragment();
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(getString(R.string.warning_elimina_diario))
				.setTitle(getString(R.string.elimina))
	               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // The id comes from the dialog arguments, which survive recreation,
	                	   // rather than from the fragment's field.
	                	   f.idRigaSelezionata = getArguments().getInt("idRigaSelezionata");
	                	   if (f.item != null) {
	                		   f.item.startAnimation(f.itemDelete);
	                	   } else {
	                		   f.eliminaVoceDiario(f.idRigaSelezionata);
	                	   }
	                   }
	               })
	               .setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // niente, chiudo il dialogo
	                   }
	               });
	        return builder.create();
	    }
	}
	
	private void confermaEliminazione() {
    	ConfermaElimina d = new ConfermaElimina().newInstance();
		Bundle args = new Bundle();
		// Passed in the arguments so the dialog still knows the row after it is recreated.
		args.putInt("idRigaSelezionata", idRigaSelezionata);
		d.setArguments(args);
		d.setTargetFragment(this, 0);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "ELIMINA");
    }
    
    private void eliminaVoceDiario(int idVoceDiario) {
	    // The id is an int, so building the clause by concatenation needs no quoting.
	    db.delete("DIARIO_PLICHE", "_id=" + idVoceDiario, null);
	    cursorDiari.requery();
    }

    private void eliminaDiariEsportati() {
	    db.delete("DIARIO_PLICHE", "IND_STATO_EXPORT = '1'", null);
	    cursorDiari.requery();
    }
    
	private void exportCsv() {

		String selectDiari	= "";
		String campi		= "";
		String alias		= "";
		// Stays empty, so the export includes exported and non-exported rows alike.
		String filtroEsportati = "";
		
		// DIARIO
		selectDiari	= "SELECT "
		        + "DATA"			+ " , "
		        + "IND_SESSO"		+ " , "
		        + "ANNI"			+ " , "
		        + "P1_PETTORALE"	+ " , "
		        + "P2_ADDOMINALE"	+ " , "
		        + "P3_COSCIA"		+ " , "
		        + "P4_TRICIPITE"	+ " , "
		        + "P5_SOPRAILIACA"	+ " , "
		        + "P6_SUBSCAPOLARE"	+ " , "
		        + "P7_ASCELLA"		+ " , "
		        + "PERC_LIV1"		+ " , "
		        + "PER_MASSA_GRASSA"
		        + " FROM DIARIO_PLICHE";

		// campi and alias list the same twelve columns in the same order, separated by semicolons.
		// colonneInLingua takes the query with both lists, and the WHERE clause is appended to its
		// result.
		campi = " "
		        + "DATA ; "
		        + "IND_SESSO ; "
		        + "ANNI ; "
				+ "P1_PETTORALE ; "
		        + "P2_ADDOMINALE ; "
		        + "P3_COSCIA ; "
		        + "P4_TRICIPITE ; "
		        + "P5_SOPRAILIACA ; "
		        + "P6_SUBSCAPOLARE ; "
		        + "P7_ASCELLA ; "
		        + "PERC_LIV1 ; "
		        + "PER_MASSA_GRASSA ";

		// Each localized header is wrapped in square brackets, SQLite's quoted-identifier form, so
		// labels with spaces stay valid column names.
		alias = " "
		        + "DATA as [" + getString(R.string.data) + "] ; "
		        + "IND_SESSO as [" + getString(R.string.sesso) + "] ;"
		        + "ANNI as [" + getString(R.string.eta) + "] ;"
		        + "P1_PETTORALE as [" + getString(R.string.pettorale1) + "] ;"
		        + "P2_ADDOMINALE as [" + getString(R.string.addominale2) + "] ;"
		        + "P3_COSCIA as [" + getString(R.string.coscia3) + "] ;"
		        + "P4_TRICIPITE as [" + getString(R.string.tricipite4) + "] ;"
		        + "P5_SOPRAILIACA as [" + getString(R.string.soprailiaca5) + "] ;"
		        + "P6_SUBSCAPOLARE as [" + getString(R.string.subscapolare6) + "] ;"
		        + "P7_ASCELLA as [" + getString(R.string.ascellare7) + "] ;"
		        + "PERC_LIV1 as [" + getString(R.string.livello_ottimo) + "] ;"
		        + "PER_MASSA_GRASSA as [" + getString(R.string.massa_grassa) + "] ;";

		ExportCsv csv = new ExportCsv(ctx);
		
		selectDiari = csv.colonneInLingua(selectDiari, campi, alias);
		selectDiari += filtroEsportati;
		// Rows without a date are left out and the rest sorted oldest first; unlike the list, no
		// user filter is applied.
		selectDiari += " WHERE DATA NOT NULL ORDER BY DATA";

		DialogoExportCsvF d = new DialogoExportCsvF().newInstance();
		
		// The bundle field is reused, so each export overwrites the same keys before the dialog
		// reads them.
		bundle.putString("selectSql", selectDiari);
		bundle.putString("TIPO", "PLICHE"); 
		d.setArguments(bundle);
		
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "CSV");
    	
	}
	
	/**
	 * Returns a fragment with no arguments; the caller must add an idUtente argument before the
	 * view is created, because bundle() reads it.
	 */
	public static DiariMassaGrassaF newInstance() {
		DiariMassaGrassaF f = new DiariMassaGrassaF();
		return f;
	}
	
}
