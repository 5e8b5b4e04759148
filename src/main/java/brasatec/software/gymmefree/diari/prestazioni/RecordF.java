/*
 * Lists the ten best series of one exercise by MASSIMALE, descending, and opens the matching
 * training diary when a row is tapped. The exercise comes from the "esercizio" argument, so
 * arguments must be set before the view is created. The query runs in onCreateView and again in
 * every onResume, each time replacing the adapter and closing the old cursor. onDestroy closes the
 * last cursor and the database.
 */
package brasatec.software.gymmefree.diari.prestazioni;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.util.Util;

public class RecordF extends ListFragment {
	
	private Context ctx;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private RecordAdapter listaDiari;
	
	private Cursor cursorDiari;
	
	private Esercizio esercizio = new Esercizio();
	private Bundle bundle = new Bundle();
	private SchedaDiario datiSchedaDiario = new SchedaDiario();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.record_lista, container, false);

		init(v);
		bundle();
		caricaDiari();
		
		return v;
	}
	
	private void init(View v){
		ctx = getActivity().getApplicationContext();
		Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
		
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
	}
	
	private void bundle(){
		bundle = getArguments();
		esercizio = (Esercizio) bundle.getSerializable("esercizio");
	}
	    
	private void caricaDiari(){		
		Cursor cursorPrecedente = cursorDiari;
		// The WHERE on DIARIO_ESERCIZI.RISORSA keeps only series whose exercise row exists despite
		// the LEFT JOIN, and LIMIT 10 caps the list.
		cursorDiari = db.rawQuery("SELECT DIARIO_SERIE._id, DIARIO_SCHEDA.DATA, MASSIMALE, DIARIO_SERIE.NUM_RIP, DIARIO_SERIE.PESO_KG, RISORSA FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO AND DIARIO_ESERCIZI.PRG_ESER = DIARIO_SERIE.PRG_ESER) LEFT JOIN DIARIO_SCHEDA ON DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO WHERE DIARIO_ESERCIZI.RISORSA = ? ORDER BY MASSIMALE DESC LIMIT 10", new String[]{String.valueOf(esercizio.getRISORSA())});		
        listaDiari = new RecordAdapter(ctx, cursorDiari); 	       
        setListAdapter(listaDiari);
        // The old cursor is closed only after the new adapter is set, so the list never binds from
        // a closed cursor.
        if (cursorPrecedente != null)
        	cursorPrecedente.close();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
				
		//Salvo la posizione...
		bundle.putInt("posizione", position);
		
		//Mi serve il valore di prgDiario
		Cursor c = db.rawQuery("SELECT PRG_DIARIO FROM DIARIO_SERIE WHERE _id = "+(int) id, null);
		// id is the DIARIO_SERIE._id from the list query, and its PRG_DIARIO leads to the
		// DIARIO_SCHEDA row loaded into datiSchedaDiario. If either lookup finds nothing,
		// datiSchedaDiario keeps its previous content and the activity still starts with it.
		if (c.moveToFirst()) {
			String s = c.getString(c.getColumnIndex("PRG_DIARIO"));
			Cursor sc = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE PRG_DIARIO = ?", new String[]{String.valueOf(s)});
			if (sc.moveToFirst()){
				datiSchedaDiario.val(sc);
			}
			sc.close();					
		}
		c.close();
		
	    Intent i;
		i = new Intent(ctx, DiarioAllenamentoTab.class);
		i.putExtra("datiSchedaDiario", datiSchedaDiario);
		startActivity(i);
	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//close any open database object

	    if (cursorDiari != null)
	    	cursorDiari.close();

	    db.close();	    
		sqliteHelper.close();
	} 
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Re-runs the query so the list reflects changes made while the fragment was paused; on
		// first display this follows the query already run in onCreateView.
		caricaDiari();
	}
	
	public static RecordF newInstance() {
	    RecordF f = new RecordF();
	    return f;
	}

}
