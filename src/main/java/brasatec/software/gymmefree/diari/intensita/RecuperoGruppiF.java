/*
 * Shows each muscle group's days since its last training against its recovery days, as a list.
 * When the view is created, init reads the options and opens the database, then caricaDiari runs
 * the query from selectSql and intensitaMinima. It takes the first row's GG through
 * recuperaMassimo and hands that value and the cursor to RecuperoGruppiAdapter. Cursor, database
 * and helper stay open for the fragment's life and are closed in onDestroy.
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

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class RecuperoGruppiF extends ListFragment {
	
	/**
	 * GG of the first result row, passed to the adapter; it stays 0 when the query returns no
	 * rows.
	 */
	private int ggMaxRecupero = 0;
	private Context ctx;
	private Opzioni opzioni;
	private RecuperoGruppiAdapter listaRecuperi;
	private Cursor c;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	
//	============================================================================================================
//	Fragment
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista, container, false);
		// init must run before caricaDiari, which uses the ctx, opzioni and db that init sets.
		init(v);
		caricaDiari();
		return v;
	}
	
	private void init(View v){
		ctx = getActivity().getApplicationContext();
		Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
		opzioni = new Opzioni(ctx);
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
	}
	
	private void caricaDiari(){
		// The cursor is kept in a field so that recuperaMassimo can read it and onDestroy can
		// close it.
		c = db.rawQuery(selectSql(), null);
		ggMaxRecupero = recuperaMassimo();
		listaRecuperi= new RecuperoGruppiAdapter(ctx, c, ggMaxRecupero);
		
		setListAdapter(listaRecuperi);
	}
	
	/**
	 * Richiedo il recupero DA seguire per allenare il gruppo muscolare
	 * (in tal caso inserisco prima la colonna con i gg calcolati da data corrente verso data esecuzione)
	 */
	private String selectSql(){
		String sql = "";
		// With the option on, an exercise counts toward every group listed for it in
		// ESERCIZI_GRUPPI, with INOL weighted by PERC. Otherwise only the exercise's own
		// COD_GRUPPO counts, and only sessions from the last 60 days are read. Example:
		// GG_RECUPERO 2 and a last session 5 days ago give GG 5 and GG_DIFF 3.
		if(opzioni.consideraGruppoSecondario()){
			// ABS(RANDOM()) supplies an _id column, as Android cursor adapters require. The inner
			// query yields one row per group and date. The outer one keeps, per group, the row
			// with the latest DATA, because SQLite takes bare columns from the row holding max().
			// Since the intensity filter runs before that grouping, the row shown is the latest
			// session that passes it.
			sql = "SELECT ABS(RANDOM()) as _id, max(DATA) AS DATA, INOL, COD_GRUPPO, DES_GRUPPO, GG, GG_DIFF, GG_RECUPERO, FLG_WARNING " +
					"FROM ( " +
					"SELECT max(DIARIO_SCHEDA.DATA) AS DATA, round(sum(DIARIO_SERIE.INOL * ESERCIZI_GRUPPI.PERC) ,2) AS INOL, ESERCIZI_GRUPPI.COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO, " +
					"JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG, (JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))-GRUPPI_MUSCOLARI.GG_RECUPERO AS GG_DIFF, GG_RECUPERO, FLG_WARNING " +
					"FROM DIARIO_SCHEDA " +
					"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
					"LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
					"LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) " +
					"LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) " +
					"WHERE " +
					"JULIANDAY(CURRENT_DATE)-JULIANDAY(DATA) >=0" +
					" AND ESERCIZI_GRUPPI.COD_GRUPPO <> ''" +
					" GROUP BY ESERCIZI_GRUPPI.COD_GRUPPO, DIARIO_SCHEDA.DATA " +
					") WHERE " + intensitaMinima() +
					"GROUP BY COD_GRUPPO " +
					"ORDER BY GG_DIFF DESC";
		}else{
			sql = 
					"SELECT ABS(RANDOM()) as _id, MAX(DATA) AS DATA, COD_GRUPPO, DES_GRUPPO, INOL, GG, GG_DIFF, GG_RECUPERO, FLG_WARNING " +
					"FROM ( " +
					"SELECT DIARIO_SCHEDA.DATA AS DATA, DIARIO_ESERCIZI.COD_GRUPPO AS COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO, GRUPPI_MUSCOLARI.GG_RECUPERO, " +
					"round(sum(DIARIO_SERIE.INOL),2) AS INOL, GRUPPI_MUSCOLARI.FLG_WARNING, JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG, " +
					"(JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))-GRUPPI_MUSCOLARI.GG_RECUPERO AS GG_DIFF " +
					"FROM DIARIO_SERIE " +
					"LEFT JOIN DIARIO_ESERCIZI ON DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO AND DIARIO_ESERCIZI.PRG_ESER = DIARIO_SERIE.PRG_ESER " +
					"LEFT JOIN DIARIO_SCHEDA ON DIARIO_SCHEDA.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO " +
					"LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = DIARIO_ESERCIZI.COD_GRUPPO " +
					"WHERE DIARIO_ESERCIZI.COD_GRUPPO <> '' " +
					"AND JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) < 60 " +
					"GROUP BY DIARIO_ESERCIZI.COD_GRUPPO, DIARIO_SCHEDA.DATA " +
					"ORDER BY DIARIO_SCHEDA.DATA DESC " +
					") " +
					"WHERE " + intensitaMinima() +
					"GROUP BY COD_GRUPPO " +
					"ORDER BY GG_DIFF DESC";
		}
		
		return sql;
	}
	
	private int recuperaMassimo(){
		int gg = 0;
		// After ORDER BY GG_DIFF DESC, the first row is the group with the largest GG_DIFF; an
		// empty cursor leaves 0.
		if(c.getCount()>0){
			c.moveToFirst();
			gg = c.getInt(c.getColumnIndex("GG"));
		}
		return gg;
	}
	
	private String intensitaMinima(){
		Opzioni opzioni = new Opzioni(ctx);
		String intens = "";
		if(opzioni.limita_intensita()){
			// Both strings keep leading and trailing spaces because they are concatenated between
			// WHERE and GROUP BY; 1=1 lets every row through.
			intens = " INOL >=1.6 ";
		} else{
			intens = " 1=1 ";
		}
		return intens;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// c is only set once caricaDiari has run, hence the null check; it is closed before the
		// database it reads from.
		if(c!=null){
			c.close();
		}
		db.close();
		sqliteHelper.close();
	}
	
	public static RecuperoGruppiF newInstance() {
		RecuperoGruppiF obj = new RecuperoGruppiF();
		return obj;
	}
	
}
