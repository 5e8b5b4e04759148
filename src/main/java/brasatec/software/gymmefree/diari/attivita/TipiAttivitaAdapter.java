/*
 * Binds TIPI_ATTIVITA cursor rows to list rows for TipiAttivitaF. Each row shows the type's
 * description, an obsolete label when OBSOLETO is 1, and the icon that Util builds from ID_ICONA.
 */
package brasatec.software.gymmefree.diari.attivita;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

/*
 * Adapter per la lista dei tipi attività
 */
public class TipiAttivitaAdapter extends CursorAdapter {

	Context mContext;
	private LayoutInflater mLayoutInflater;

	public TipiAttivitaAdapter(Context context, Cursor c) {
		super(context, c);
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		// The font is applied once, when a row view is created; reused rows keep it, and bindView
		// only refills their content.
		View v = mLayoutInflater.inflate(R.layout.tipi_attivita_lista_riga, parent, false);

		Util.impostaFont(context, v, Util.fontRobotoCond(context));

		return v;
	}

	/*
	 * Valorizza le voci della lista
	 */
	@Override
	public void bindView(View v, Context context, Cursor c) {

		String descrizione = c.getString(c.getColumnIndex("DES"));
		int obsoleto = c.getInt(c.getColumnIndex("OBSOLETO"));
		int idIcona = c.getInt(c.getColumnIndex("ID_ICONA"));

		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
		tvDescrizione.setText(descrizione);
		TextView tvObsoleto = (TextView) v.findViewById(R.id.cbObsoleto);
		String obs;
		// Only the value 1 marks a type obsolete; any other value sets an empty label, so a reused
		// row does not keep an old one.
		if (obsoleto == 1) {
			obs = context.getString(R.string.obsoleto);
		} else {
			obs = "";
		}

		tvObsoleto.setText(obs);
		ImageView ivTipo = (ImageView) v.findViewById(R.id.ivTipo);
		ivTipo.setImageDrawable(Util.iconaTipoAttivita(idIcona, mContext));

	}
}
