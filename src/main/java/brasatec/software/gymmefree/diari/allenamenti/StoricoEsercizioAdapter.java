/*
 * Binds the exercise-history cursor to list rows. newView inflates a storico_esercizio_riga view
 * and applies the condensed font, and bindView writes the localised DATA value and the SERIE text
 * into that view.
 */
package brasatec.software.gymmefree.diari.allenamenti;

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

public class StoricoEsercizioAdapter extends CursorAdapter {

	private Context ctx;
	private LayoutInflater li;

	public StoricoEsercizioAdapter(Context ctx, Cursor c) {
		super(ctx, c);
		this.ctx = ctx;
		li = LayoutInflater.from(ctx);
	}

	@Override
	public View newView(Context ctx, Cursor c, ViewGroup parent) {
		View v = li.inflate(R.layout.storico_esercizio_riga, parent, false);
		Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));
		return v;
	}

	@Override
	public void bindView(View v, Context ctx, Cursor c) {

		TextView tvTemp;

		String data = c.getString(c.getColumnIndex("DATA"));
		data = DataFormattata.dataLocale(data, this.ctx);
		tvTemp = (TextView) v.findViewById(R.id.tvData);
		// Sets empty text when formatting gives null, so a recycled row never keeps the date of an
		// older row.
		if (data != null) {
			tvTemp.setText(data);
		} else {
			tvTemp.setText("");
		}

		tvTemp = (TextView) v.findViewById(R.id.tvSerie);
		tvTemp.setText(c.getString(c.getColumnIndex("SERIE")));
	}

}
