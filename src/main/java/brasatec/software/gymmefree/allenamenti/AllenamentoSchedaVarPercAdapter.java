/*
 * Binds each row of the preview cursor built by AllenamentoSchedaVarPerc to a row layout showing
 * the exercise's progressive number, description, old and new weight and old and new repetitions.
 * newView inflates a row and sets its font once. bindView only fills in the texts, because
 * CursorAdapter reuses inflated rows.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class AllenamentoSchedaVarPercAdapter extends CursorAdapter {

	private LayoutInflater mLayoutInflater;
	
	public AllenamentoSchedaVarPercAdapter(Context context, Cursor c, boolean cardio) {
		super(context, c);
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View v = mLayoutInflater.inflate(R.layout.esercizi_pesi_var, parent, false);
		
		/* modifica il font */
		Util.impostaFont(context, v, Util.fontRobotoCond(context));		
		
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		// Columns are looked up by the aliases the activity's query defines; for a missing alias
		// getColumnIndex returns -1, and getString then fails.
		TextView tvPrg = (TextView) v.findViewById(R.id.tvPrg);
		tvPrg.setText(c.getString(c.getColumnIndex("PRG_ESER")));
		
		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
		tvDescrizione.setText(c.getString(c.getColumnIndex("DES_ESER")));
		
		TextView tvPesoPrima = (TextView) v.findViewById(R.id.tvPesoPrima);
		tvPesoPrima.setText(c.getString(c.getColumnIndex("OLD")));
		
		TextView tvPesoDopo = (TextView) v.findViewById(R.id.tvPesoDopo);
		tvPesoDopo.setText(c.getString(c.getColumnIndex("NEW")));
		
		TextView tvRipPrima = (TextView) v.findViewById(R.id.tvRipPrima);
		tvRipPrima.setText(c.getString(c.getColumnIndex("OLD_RIP")));
		
		TextView tvRipDopo = (TextView) v.findViewById(R.id.tvRipDopo);
		tvRipDopo.setText(c.getString(c.getColumnIndex("NEW_RIP")));
	}
}
