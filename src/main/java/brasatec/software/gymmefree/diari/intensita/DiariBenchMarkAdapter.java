/*
 * Binds rows of a benchmark diary cursor into diario_benchmark_riga views: newView inflates the
 * row and applies the condensed font, and bindView fills the date, the IFMR value and the export
 * label from the DATA, IFMR and IND_STATO_EXPORT columns.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiariBenchMarkAdapter extends CursorAdapter {

	private Context ctx;
	private LayoutInflater mLayoutInflater;

	public DiariBenchMarkAdapter(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.diario_benchmark_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		// DATA is converted to the local date format; when the conversion yields null, the date
		// text is left unset.
		String data = c.getString(c.getColumnIndex("DATA"));
		data = DataFormattata.dataLocale(data, ctx);

		TextView tvData = (TextView)v.findViewById(R.id.tvData);
		if (data != null){
			tvData.setText(data);
		}

		TextView tvIfmr = (TextView)v.findViewById(R.id.tvIfmr);
		tvIfmr.setText(c.getString(c.getColumnIndex("IFMR")));

		String exp =c.getString(c.getColumnIndex("IND_STATO_EXPORT"));
		TextView tvEsportato = (TextView)v.findViewById(R.id.tvEsportato);
		// Only the exact string "0" counts as not exported and gets the green nuovo label; any
		// other value shows the plum esportato label.
		if (exp.equals("0")){
			tvEsportato.setBackgroundColor(ctx.getResources().getColor(R.color.label_verde));
			tvEsportato.setText(R.string.nuovo);
		}else{
			tvEsportato.setBackgroundColor(ctx.getResources().getColor(R.color.label_prugna));
			tvEsportato.setText(R.string.esportato);
		}

	}
}
