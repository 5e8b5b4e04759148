/*
 * Shows the history of one exercise, one row per date, each summarizing that day's series, and
 * opens the diary of a tapped date. The exercise comes from the "esercizio" argument. The tapped
 * position is stored in the argument bundle. After a return, onResume scrolls back to it, and so
 * does onCreateView on recreation, each through a posted call that waits until the list has been
 * laid out.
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
import brasatec.software.gymmefree.diari.allenamenti.StoricoEsercizioAdapter;
import brasatec.software.gymmefree.util.Util;

public class StoricoEsercizioF extends ListFragment {
	
	private Context ctx;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private StoricoEsercizioAdapter lista;
	
	private Cursor esecuzioniEsercizio;
	private SchedaDiario datiSchedaDiario = new SchedaDiario();
	
	private Esercizio esercizio = new Esercizio();
	private Bundle bundle = new Bundle();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.storico_esercizio_f, container, false);
		
		init(v);
		bundle();
		
		caricaDiari();
		
		//Mi serve per spostarmi alla posizione esatta dopo il rientro da DiarioAllenamentoTab
		if (savedInstanceState != null){
			final ListView lv = (ListView) v.findViewById(android.R.id.list);
			// Only on recreation with saved state; the position comes from the arguments bundle
			// that onListItemClick wrote to.
			lv.post(new Runnable(){
				@Override
				public void run() {
					// getInt returns 0 when no position was stored, which scrolls to the top.
					lv.setSelection(bundle.getInt("posizione"));
				}
			});
		}
		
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
		// Grouping by RISORSA and DATA makes each date one row. SERIE joins NUM_SERIE with each
		// series as reps (kg): 3 series of 10, 8 and 6 reps at 60, 65 and 70 give "3x 10 (60) - 8
		// (65) - 6 (70)". _id is the DIARIO_SCHEDA id, which onListItemClick uses directly.
		esecuzioniEsercizio = db.rawQuery("SELECT DIARIO_SCHEDA._id AS _id, DATA, ESERCIZI.DES_ESER AS DES_ESER, DIARIO_ESERCIZI.RISORSA, DIARIO_ESERCIZI.NUM_SERIE||'x '||group_concat(DIARIO_SERIE.NUM_RIP||' ('||DIARIO_SERIE.PESO_KG||')',' - ') AS SERIE FROM DIARIO_ESERCIZI LEFT JOIN DIARIO_SCHEDA ON DIARIO_SCHEDA.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO LEFT JOIN ESERCIZI ON ESERCIZI.RISORSA = DIARIO_ESERCIZI.RISORSA LEFT JOIN DIARIO_SERIE ON DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER WHERE DIARIO_ESERCIZI.RISORSA = ? GROUP BY DIARIO_ESERCIZI.RISORSA, DATA ORDER BY DATA DESC, PRG_SERIE", new String[]{String.valueOf(esercizio.getRISORSA())});
		lista = new StoricoEsercizioAdapter(ctx, esecuzioniEsercizio);    	       
        setListAdapter(lista);	
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		//Salvo la posizione...
		bundle.putInt("posizione", position);

		//Carico la scheda del diario selezionata
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = "+(int) id, null);
		// If no schedule matches, datiSchedaDiario keeps its previous content and the activity
		// still opens.
		if (c.getCount() > 0){
			c.moveToFirst();
				datiSchedaDiario.val(c);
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
	    if (esecuzioniEsercizio != null)
	    	esecuzioniEsercizio.close();
	    
	    db.close();	    
		sqliteHelper.close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every return to the fragment, including first display, when no position is
		// stored yet and 0 is used.
		getListView().post(new Runnable(){
			@Override
			public void run() {
				getListView().setSelection(bundle.getInt("posizione"));
			}
		});
	}
	
	public static StoricoEsercizioF newInstance() {
	    StoricoEsercizioF f = new StoricoEsercizioF();
	    return f;
	}

}
