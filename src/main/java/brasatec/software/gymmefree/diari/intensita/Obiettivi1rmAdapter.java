/*
 * Binds each exercise-goal row: the exercise name, its target over its best record, and the weight
 * unit from preferences. The figures are colored by whether the record has reached the target.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class Obiettivi1rmAdapter extends CursorAdapter {
	private Context ctx;
	private LayoutInflater mLayoutInflater;
	private Typeface robotoThin;
	private Opzioni opzioni;

	public Obiettivi1rmAdapter(Context context, Cursor c) {
		super(context, c);
		this.ctx = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		// The thin font and the preferences are loaded once here rather than once per row.
		this.robotoThin = Util.fontRobotoThin(ctx);
		this.opzioni = new Opzioni(ctx);

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.obiettivi1rm_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		TextView tvDesc = (TextView) v.findViewById(R.id.tvDesc);
		tvDesc.setText(c.getString(c.getColumnIndex("DES_ESER")));
		TextView tv1rmTarget = (TextView) v.findViewById(R.id.tv1rmTarget);
		tv1rmTarget.setTypeface(robotoThin);
		tv1rmTarget.setText(c.getString(c.getColumnIndex("TARGET")) + "/\n" + c.getString(c.getColumnIndex("RECORD_MASSIMALE")));
		// target not reached yet: red, otherwise green
		if(c.getDouble(c.getColumnIndex("TARGET")) > c.getDouble(c.getColumnIndex("RECORD_MASSIMALE"))){
			tv1rmTarget.setTextColor(ctx.getResources().getColor(R.color.rosso));
		}else{
			tv1rmTarget.setTextColor(ctx.getResources().getColor(R.color.verde));
		}
		TextView tvUmPeso = (TextView) v.findViewById(R.id.tvUmPeso);
		tvUmPeso.setText(opzioni.umPeso());
	}
}
