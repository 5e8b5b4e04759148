/*
 * Spinner adapter that shows each option for the number of plans next to an icon glyph drawn in a
 * bundled icon font. The closed view and the dropdown rows share getCustomView.
 */
package brasatec.software.gymmefree.generatore;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;

public class AdapterNumSchede extends ArrayAdapter<String> {

	private Context ctx;
	private String[] numSchede;
	/**
	 * Matched to labels by position, so the labels array must have no more than four entries or
	 * getCustomView goes out of bounds.
	 */
	private String[] icone = { "I", "J", "K", "L" };

	private Typeface fontIcone;

	public AdapterNumSchede(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.numSchede = objects;
		this.ctx = context;
		// The typeface is loaded once per adapter and reused for every row.
		fontIcone = Typeface.createFromAsset(ctx.getAssets(), "fonts/icone_mpz.ttf");
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getCustomView(position, cnvtView, prnt);
	}

	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt);
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so rows are never recycled.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(ctx);

		View mySpinner = inflater.inflate(R.layout.spinner_ttf_lista_riga, parent, false);

		TextView descrizione = (TextView) mySpinner.findViewById(R.id.descrizione);
		descrizione.setText(numSchede[position]);

		TextView icona = (TextView) mySpinner.findViewById(R.id.icona);
		icona.setTypeface(fontIcone);
		icona.setText(icone[position]);
		
		return mySpinner;
	}

}
