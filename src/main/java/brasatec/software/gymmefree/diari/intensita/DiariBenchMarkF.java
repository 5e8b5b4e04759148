/*
 * Lists DIARIO_BENCHMARK rows newest first and lets the user mark them exported or not, delete one
 * row or all exported rows, export to CSV, open a chart or share a screenshot. The list is loaded
 * in onResume. Context menu actions act on idRigaSelezionata, which onCreateContextMenu and
 * onListItemClick set, and each update or delete is followed by a requery of cursorDiari so the
 * list shows the change. Deletions go through confirmation dialog fragments that call back into
 * this fragment via getTargetFragment, and onDestroy closes the cursor and database.
 */
package brasatec.software.gymmefree.diari.intensita;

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
import android.widget.ListView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DialogoExportCsvF;
import brasatec.software.gymmefree.grafici.SBarChartBenchMark;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

public class DiariBenchMarkF extends ListFragment {

	private Context ctx;
	private View schermata;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private DiariBenchMarkAdapter listaDiari;
	private Cursor cursorDiari;
	/**
	 * Row _id that the context menu actions, the delete animation and the confirmation dialogs
	 * operate on; a list click or the opening of the context menu sets it.
	 */
	private int idRigaSelezionata;
	/**
	 * Animation played on the pressed row before a single delete; its end listener performs the
	 * actual deletion.
	 */
	private Animation itemDelete;
	/**
	 * Row view captured when the context menu opened, used as the target of the delete animation.
	 */
	private View item;
	
	/**
	 * Shared by list clicks, which store the position, and by exportCsv, which adds the SQL and
	 * the type and hands this same bundle to the export dialog as its arguments.
	 */
	private Bundle bundle = new Bundle();
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.lista, container, false);
		
		bundle();
		init(v);
		
		return v;
		
	}

	private void bundle(){
		
	}
	
	private void init(View v){
		
		// Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
		setHasOptionsMenu(true);
				
		ctx = getActivity().getApplicationContext();
		
		schermata = v.findViewById(R.id.llMaschera);
		
		sqliteHelper = new GymmeDB(ctx);
	    db = sqliteHelper.getWritableDatabase();
	    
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
				// The delete waits for the animation to end and uses idRigaSelezionata as it
				// stands at that moment.
				eliminaVoceDiario(idRigaSelezionata);					
			}
		});

	}
	
	private void caricaDiari(){
		
		// The old cursor is kept until the new adapter is set, so the list never holds a closed
		// cursor; only then is it closed.
		Cursor cursorPrecedente = cursorDiari;
		cursorDiari = db.rawQuery("SELECT * FROM DIARIO_BENCHMARK ORDER BY DATA DESC ", null);
		listaDiari = new DiariBenchMarkAdapter(ctx, cursorDiari);
		setListAdapter(listaDiari);
		if (cursorPrecedente != null) {
			cursorPrecedente.close();
		}
		
		// Long-pressing a row then opens the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		bundle.putInt("posizione", position);
		// The list's row id is the cursor's _id column, cast to int for the SQL the actions build.
		idRigaSelezionata = (int)id;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.esportato_pesoc:
			marcaEsportato();
			return true;
		case R.id.non_esportato_pesoc:
			marcaNonEsportato();
			return true;
		case R.id.elimina_pesoc:
			confermaEliminazione();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), ctx);
			return true;
		case R.id.export:
			exportCsv();
			return true;
		case R.id.tutti_export:
			marcaTuttiEsportati();
			return true;
		case R.id.tutti_non_export:
			marcaTuttiNonEsportati();
			return true;
		case R.id.eliminaEsportati:
			confermaEliminazioneEsportati();
			return true;
		case R.id.statistiche:
			grafico();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		
	}
	
	private void grafico(){
		
		Intent i = new Intent(ctx, SBarChartBenchMark.class);
    	i.putExtra("periodo", "TUTTO");
		startActivity(i);
		
	}
	
	private void confermaEliminazioneEsportati(){
		// The dialog is a nested class and reaches eliminaDiariEsportati through its target fragment.
		DialogFragment d = new ConfermaEliminaTutti().newInstance();
		d.setTargetFragment(this, 0);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "ELIMINA");
	}
	
	public static class ConfermaEliminaTutti extends DialogFragment {
		
		public ConfermaEliminaTutti newInstance() {
	        return new ConfermaEliminaTutti();
	    }
		
		@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
	        
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.warning_elimina_diari_esportati))
			.setTitle(getString(R.string.elimina))
			.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					((DiariBenchMarkF) getTargetFragment()).eliminaDiariEsportati();
				}
			}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {	
				}
			});
			return builder.create();
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		
		getActivity().getMenuInflater().inflate(R.menu.diari_peso, menu);    
	    
		// The cast holds because the menu is registered on the list view, whose context menu info
		// is an AdapterContextMenuInfo.
		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    menu.setHeaderTitle(getString(R.string.benchmark));
		idRigaSelezionata = (int)rigaSelezionata.id;
	    
		item = rigaSelezionata.targetView; 
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.statgen_ab, menu);
	    inflater.inflate(R.menu.diari_ab, menu);
	    inflater.inflate(R.menu.condividi, menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		cursorDiari.close();
		db.close();
		sqliteHelper.close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		caricaDiari();
	}
	
	private void marcaEsportato(){
		String sql = "UPDATE DIARIO_BENCHMARK SET IND_STATO_EXPORT ='1' WHERE _id =" + idRigaSelezionata;
		db.execSQL(sql);
		// requery re-runs the cursor's query in place, so the adapter keeps the same cursor
		// object, and notifyDataSetChanged then redraws the rows.
		cursorDiari.requery();
		listaDiari.notifyDataSetChanged();
	}

	private void marcaNonEsportato(){
		String sql = "UPDATE DIARIO_BENCHMARK SET IND_STATO_EXPORT ='0' WHERE _id =" + idRigaSelezionata;
		db.execSQL(sql);
		cursorDiari.requery();
		listaDiari.notifyDataSetChanged();
	}
	
	private void marcaTuttiEsportati(){
		String sql = "UPDATE DIARIO_BENCHMARK SET IND_STATO_EXPORT ='1'";
		db.execSQL(sql);
		cursorDiari.requery();
		listaDiari.notifyDataSetChanged();
	}

	private void marcaTuttiNonEsportati(){
		String sql = "UPDATE DIARIO_BENCHMARK SET IND_STATO_EXPORT ='0'";
		db.execSQL(sql);
		cursorDiari.requery();
		listaDiari.notifyDataSetChanged();
	}
	
	private void confermaEliminazione(){
		DialogFragment d = new ConfermaElimina().newInstance();
		Bundle args = new Bundle();
		// The id travels in the dialog's arguments, so the confirmed delete targets the row chosen
		// when the dialog opened, even if idRigaSelezionata changes meanwhile.
		args.putInt("idRiga", idRigaSelezionata);
		d.setArguments(args);
		d.setTargetFragment(this, 0);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "ELIMINA");
	}
	
	public static class ConfermaElimina extends DialogFragment {

		public ConfermaElimina newInstance() {
			return new ConfermaElimina();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.warning_elimina_diario))
			.setTitle(getString(R.string.elimina))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					DiariBenchMarkF f = (DiariBenchMarkF) getTargetFragment();
					f.idRigaSelezionata = getArguments().getInt("idRiga");
					// With a captured row view, the deletion runs from the animation's end
					// listener; without one, it happens at once.
					if (f.item != null) {
						f.item.startAnimation(f.itemDelete);
					} else {
						f.eliminaVoceDiario(f.idRigaSelezionata);
					}
				}
			})
			.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			return builder.create();
		}
	}
	
	private void eliminaVoceDiario(int idVoceDiario){
		// Deletes by primary key; an id with no matching row deletes nothing.
		db.delete("DIARIO_BENCHMARK", "_id=" + idVoceDiario, null);
		cursorDiari.requery();
	}
		
	private void eliminaDiariEsportati(){
		// Removes every row whose IND_STATO_EXPORT is '1', the value the mark-exported actions
		// write.
		db.delete("DIARIO_BENCHMARK", "IND_STATO_EXPORT = '1'", null);			
		cursorDiari.requery();
	}
	
	private void exportCsv(){
		
		String filtroEsportati = "";
		
		// campi and alias are semicolon-separated in the same order, DATA then IFMR, and
		// colonneInLingua receives them with the select to apply the localized column titles; the
		// WHERE and ORDER BY clauses are appended only after that call.
		String selectDiari = "SELECT DATA , IFMR FROM DIARIO_BENCHMARK";
		String campi = " DATA ; IFMR ";
		String alias = " DATA as ["+getString(R.string.data)+"] ; IFMR as [" + getString(R.string.ifmr) + "] ";
		
		ExportCsv csv = new ExportCsv(ctx);
		selectDiari = csv.colonneInLingua(selectDiari, campi, alias);
		
		// Rows with a null DATA are left out, and the rest are exported oldest first.
		selectDiari = selectDiari + filtroEsportati + " WHERE DATA NOT NULL ORDER BY DATA";
	
		DialogoExportCsvF d = new DialogoExportCsvF().newInstance();
		bundle.putString("selectSql", selectDiari);
		// The dialog gets the query and the type "IFMR", together with any posizione already
		// stored in the shared bundle.
		bundle.putString("TIPO", "IFMR");
		d.setArguments(bundle);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "CSV");
		
	}
				
	public static DiariBenchMarkF newInstance() {
		DiariBenchMarkF f = new DiariBenchMarkF();
		return f;
	}
	
}
