/*
 * Shows a list of per-group averages read from MASSIMALI_DIARIO for a fixed set of muscle group
 * codes, with a tolerance percentage the user adjusts with two buttons. onCreateView runs init,
 * initVal and lista in that order. init wires the views and the database, initVal loads the saved
 * percentage into percRif, and lista runs the query and installs BilanciamentoGruppiAdapter with
 * that percentage as its range. The buttons change percRif and push it into the adapter without
 * re-querying, and onDestroy saves it through Opzioni and closes the cursor and database.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class BilanciamentoGruppiF extends ListFragment {

	private Context ctx;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private BilanciamentoGruppiAdapter lista;
	private Cursor cursore;
	private TextView tvPercRif;
	private Button btMenoPerc;
	private Button btPiuPerc;
	
	/**
	 * Tolerance in percent, shared by the label, the adapter's range field and the saved option;
	 * the minus button keeps it at 1 or above.
	 */
	private int percRif;
	
	private Opzioni opzioni;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.bilanciamento_gruppi, container, false);
		init(v);
		initVal();
		
		lista();
		
		return v;
		
	}

	private void init(View v){

		ctx = getActivity().getApplicationContext();
		Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
		
		sqliteHelper = new GymmeDB(ctx);
	    db = sqliteHelper.getWritableDatabase();
	    
	    opzioni = new Opzioni(ctx);
	    
	    tvPercRif = (TextView)v.findViewById(R.id.tvPercRif);
	    
	    btMenoPerc = (Button)v.findViewById(R.id.btMenoPerc);
	    btMenoPerc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Decrementing is refused at 1, so 2 becomes 1 and further clicks do nothing.
				if (percRif > 1){
					percRif = percRif - 1;
					aggiornaPercRif();					
					// Only the adapter's range changes, so notifyDataSetChanged rebinds the rows
					// from the same cursor instead of running the query again.
					lista.range = percRif;
					lista.notifyDataSetChanged();
				}
			}
		});
	    
	    btPiuPerc = (Button)v.findViewById(R.id.btPiuPerc);
	    btPiuPerc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				percRif = percRif + 1;
				aggiornaPercRif();
				lista.range = percRif;
				lista.notifyDataSetChanged();
			}
		});
		
	}
	
	private void initVal(){
		
		percRif = opzioni.percentualeScostamento();
		aggiornaPercRif();
		
	}
	
	private void aggiornaPercRif(){
		tvPercRif.setText("+\\- " + String.valueOf(percRif) + "%");
	}
	
	private void lista(){
		
		// Rows are grouped per group code with PESO_UNIT = avg(MASSIMALE / RAPPORTO) * 100.
		// PESO_UNIT_MED, the same on every row, is sum(MASSIMALE) / sum(RAPPORTO) * 100 over all
		// filtered rows, so with rows 100/1 and 60/0.5 it is 10666.7, not the 11000 average of
		// 10000 and 12000. Rows come out in ascending PESO_UNIT.
		String sql = "SELECT GRUPPI_MUSCOLARI._id AS _id, " +
				"GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO, " +
				"round(avg(MASSIMALI_DIARIO.MASSIMALE),1) AS MASSIMALE , "+
				"RAPPORTO , "+
				"round(avg((MASSIMALI_DIARIO.MASSIMALE) / RAPPORTO)*100,1) AS PESO_UNIT," +
				" (SELECT round((sum(MASSIMALI_DIARIO.MASSIMALE) / sum(RAPPORTO))*100,1) " +
				"FROM MASSIMALI_DIARIO " +
				"LEFT JOIN ESERCIZI ON (MASSIMALI_DIARIO.RISORSA = ESERCIZI.RISORSA) " +
				"LEFT JOIN GRUPPI_MUSCOLARI ON (ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
				"WHERE (ESERCIZI.COD_GRUPPO = '2' " +
				"OR ESERCIZI.COD_GRUPPO = '3' " +
				"OR ESERCIZI.COD_GRUPPO = '4'  " +
				"OR ESERCIZI.COD_GRUPPO =  '5'  " +
				"OR ESERCIZI.COD_GRUPPO =  '7'  " +
				"OR ESERCIZI.COD_GRUPPO =  '8') " +
				"AND ESERCIZI.IND_TIPOATTREZZO <> '5') AS PESO_UNIT_MED " +
				"FROM MASSIMALI_DIARIO " +
				"LEFT JOIN ESERCIZI ON (MASSIMALI_DIARIO.RISORSA = ESERCIZI.RISORSA) " +
				"LEFT JOIN GRUPPI_MUSCOLARI ON (ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
				"WHERE (ESERCIZI.COD_GRUPPO = '2' " +
				"OR ESERCIZI.COD_GRUPPO = '3' " +
				"OR ESERCIZI.COD_GRUPPO = '4'  " +
				"OR ESERCIZI.COD_GRUPPO =  '5'  " +
				"OR ESERCIZI.COD_GRUPPO =  '7'  " +
				"OR ESERCIZI.COD_GRUPPO =  '8')" +
				"AND ESERCIZI.IND_TIPOATTREZZO <> '5' " +
				" GROUP BY ESERCIZI.COD_GRUPPO " +
				"ORDER BY round(avg((MASSIMALI_DIARIO.MASSIMALE) / RAPPORTO)*100,1)";
		
		// The previous cursor is closed before the new query, so repeated calls don't leave
		// cursors open.
		if (cursore != null) cursore.close();
		Cursor c = db.rawQuery(sql, null);
		cursore = c;
		lista = new BilanciamentoGruppiAdapter(ctx, c);
		
		lista.range = percRif;
		setListAdapter(lista);

	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();

		opzioni.set_percentualeScostamento(String.valueOf(percRif));
		
		if (cursore != null) cursore.close();
		db.close();
		sqliteHelper.close();

	}
	
		
	public static BilanciamentoGruppiF newInstance() {
		BilanciamentoGruppiF f = new BilanciamentoGruppiF();
		return f;
	}
	
}
