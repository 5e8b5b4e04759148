/*
 * Supplies spinner rows for free-field types from a cursor. Each row is inflated with the
 * condensed Roboto font and tagged with its _id. It shows DES_TIPO beside a menu icon glyph that
 * is the same for every row.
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

public class AdapterCampiLiberiSpinner extends CursorAdapter {

	private Context ctx;
	private LayoutInflater mLayoutInflater;
	private Typeface fontIcone;

	@SuppressWarnings("deprecation")
	public AdapterCampiLiberiSpinner(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(context);
		// The icon font is loaded from the app's assets once per adapter instead of once per row.
		fontIcone = Typeface.createFromAsset(ctx.getAssets(), "fonts/icone_mpz.ttf");
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View v = mLayoutInflater.inflate(R.layout.spinner_ttf_lista_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));

		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		int idGruppo = c.getInt(c.getColumnIndex("_id"));

		v.setTag(idGruppo);

		TextView icona = (TextView) v.findViewById(R.id.icona);
		icona.setTypeface(fontIcone);

		// The icon text comes from a string resource, so it does not vary with the cursor row.
		icona.setText(ctx.getString(R.string.icona_menu_campi_liberi));
		TextView descrizione = (TextView) v.findViewById(R.id.descrizione);
		descrizione.setText(c.getString(c.getColumnIndex("DES_TIPO")));

	}

}
