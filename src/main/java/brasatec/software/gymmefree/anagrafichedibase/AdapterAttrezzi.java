/*
 * Supplies spinner rows for equipment types from a cursor. newView inflates the shared spinner row
 * and applies the condensed Roboto font. bindView fills the row from the cursor's current record,
 * tagging the view with its _id, showing DES_TIPOATTREZZO and drawing an icon glyph in the icon
 * font.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class AdapterAttrezzi extends CursorAdapter {

	private LayoutInflater mLayoutInflater;

	/**
	 * One Attrezzo instance serves every row as the source of icon glyphs.
	 */
	private Attrezzo attrezzo = new Attrezzo();

	private Typeface fontIcone;

	@SuppressWarnings("deprecation")
	public AdapterAttrezzi(Context context, Cursor c) {
		super(context, c);
		mLayoutInflater = LayoutInflater.from(context);
		fontIcone = Util.fontIcone(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View v = mLayoutInflater.inflate(R.layout.spinner_ttf_lista_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));

		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		int idAttrezzo = c.getInt(c.getColumnIndex("_id"));

		v.setTag(idAttrezzo);

		TextView descrizione = (TextView) v.findViewById(R.id.descrizione);
		descrizione.setText(c.getString(c.getColumnIndex("DES_TIPOATTREZZO")));
		TextView icona = (TextView) v.findViewById(R.id.icona);
		// The glyph is looked up from the row's _id converted to text.
		icona.setText(attrezzo.iconaTtf(context, String.valueOf(idAttrezzo)));
		icona.setTypeface(fontIcone);

	}

}
