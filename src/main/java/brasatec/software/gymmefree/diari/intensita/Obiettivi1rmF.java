/*
 * Shows every exercise with a positive target next to its best recorded maximal, using
 * Obiettivi1rmAdapter for the rows. The list loads when the view is created and again on each
 * resume, so returning from the target editor opened by a tap shows fresh values. The options menu
 * can share a screenshot of the screen.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.EsercizioTarget;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

public class Obiettivi1rmF extends ListFragment {
	private View schermata;
	private Context ctx;
	private SQLiteDatabase db;
	private Cursor c;
	private Obiettivi1rmAdapter lista;
	private TextView tvInfo;
	private GymmeDB sqliteHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista, container, false);
		init(v);
		initVal();
		caricaDiari();
		return v;
	}

	private void init(View v) {
		setHasOptionsMenu(true);
		ctx = getActivity().getApplicationContext();
		Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
		schermata = v.findViewById(R.id.llMaschera);
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		tvInfo = (TextView) v.findViewById(R.id.tvInfo);
	}

	private void initVal() {
		tvInfo.setGravity(Gravity.RIGHT);
		tvInfo.setVisibility(View.VISIBLE);
		tvInfo.setText(ctx.getString(R.string.obiettivo) + "/" + ctx.getString(R.string.record));
	}

	private void caricaDiari() {
		Cursor vecchio = c;
		// LEFT JOIN keeps exercises that have no record row, and ifnull gives them 0.0 so the
		// adapter can compare the two numerically.
		c = db.rawQuery("SELECT ESERCIZI._id AS _id, ESERCIZI.DES_ESER AS DES_ESER, ESERCIZI.RISORSA AS RISORSA, ESERCIZI.TARGET AS TARGET, ifnull(RECORD_MASSIMALE,0.0) AS RECORD_MASSIMALE "
						+ "FROM ESERCIZI "
						+ "LEFT JOIN MASSIMALI_RECORD ON MASSIMALI_RECORD.RISORSA = ESERCIZI.RISORSA WHERE TARGET > 0", null);
		lista = new Obiettivi1rmAdapter(ctx, c);
		setListAdapter(lista);
		// Closing after setListAdapter keeps the list from ever holding a closed cursor.
		if (vecchio != null) {
			vecchio.close();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (c != null) {
			c.close();
		}
		db.close();
		sqliteHelper.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs right after onCreateView, so the first display queries twice.
		caricaDiari();
	}

	public static Obiettivi1rmF newInstance() {
		Obiettivi1rmF f = new Obiettivi1rmF();
		return f;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(ctx, EsercizioTarget.class);
		// id is ESERCIZI._id from the list query. The editor starts only if that exercise is
		// found, and it receives the exercise's RISORSA rather than the id.
		Cursor es = db.rawQuery("SELECT RISORSA FROM ESERCIZI WHERE _id =" + id,null);
		if (es.moveToFirst()) {
			i.putExtra("RISORSA", es.getString(es.getColumnIndex("RISORSA")));
			startActivity(i);
		}
		es.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ritorna;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			// Captures the llMaschera view found in init, passing this class's name as a string.
			Util.condividiScreenshot(schermata, getClass().toString(), ctx);
			ritorna = true;
			break;

		default:
			ritorna = super.onOptionsItemSelected(item);
		}
		return ritorna;
	}
}
