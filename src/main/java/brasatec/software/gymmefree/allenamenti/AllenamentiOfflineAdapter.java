/*
 * Turns each row of a workout cursor into a list row. newView inflates the row layout and applies
 * the condensed font, and bindView fills the row from the DES, DATA, FLG_DOWNLOAD and NUOVO
 * columns. The two flag columns are compared with 1, and the result picks the indicator colour,
 * whether the added label shows and whether the new badge shows.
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
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class AllenamentiOfflineAdapter extends CursorAdapter {

	/**
	 * Kept so bindView can load the icon font for the download indicator.
	 */
	Context ctx;
	private LayoutInflater mLayoutInflater;

	public AllenamentiOfflineAdapter(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View v = mLayoutInflater.inflate(R.layout.allenamenti_offline_lista_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));

		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		String descrizione = c.getString(c.getColumnIndex("DES"));
		int flagDownload = c.getInt(c.getColumnIndex("FLG_DOWNLOAD"));
		int nuovo = c.getInt(c.getColumnIndex("NUOVO"));
		// DATA is read as text and reformatted for the device locale before it is shown.
		String data = DataFormattata.dataLocale(c.getString(c.getColumnIndex("DATA")), context);

		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizioneAllenamento);
		tvDescrizione.setText(descrizione);

		TextView tvData = (TextView) v.findViewById(R.id.tvData);
		tvData.setText(data);
		
		TextView indicatoreDl = (TextView) v.findViewById(R.id.indicatoreDl);
		TextView tvAggiunto = (TextView) v.findViewById(R.id.tvAggiunto);
		indicatoreDl.setTypeface(Util.fontIcone(ctx));

		// Both branches set visibility and colour because CursorAdapter reuses row views, and a
		// skipped branch would leave the previous row's state on screen.
		if (flagDownload == 1) {
			tvAggiunto.setVisibility(View.VISIBLE);
			indicatoreDl.setTextColor(context.getResources().getColor(R.color.label_prugna));
		} else {
			// INVISIBLE still takes up the label's space in the layout, whereas the badge below
			// uses GONE and collapses.
			tvAggiunto.setVisibility(View.INVISIBLE);
			indicatoreDl.setTextColor(context.getResources().getColor(R.color.bianco));
		}
		
		TextView tvNew = (TextView) v.findViewById(R.id.tvNew);
		if (nuovo == 1) {
			tvNew.setVisibility(View.VISIBLE);
		} else {
			tvNew.setVisibility(View.GONE);
		}
	}
}
