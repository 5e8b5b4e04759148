/*
 * Shows each activity diary row from a cursor as a list item. newView inflates the row layout and
 * applies a condensed font. bindView reads columns by name to fill the description, the date, an
 * export badge and a type icon.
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
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiariAttivitaAdapter extends CursorAdapter {

	private LayoutInflater mLayoutInflater;
	Context ctx;
	String umPeso;

	public DiariAttivitaAdapter(Context cx, Cursor c) {
		super(cx, c);
		this.ctx = cx;
		mLayoutInflater = LayoutInflater.from(cx);
	}

	@Override
	public View newView(Context contexto, Cursor c, ViewGroup parent) {

		View v = mLayoutInflater.inflate(R.layout.diario_attivita_lista_riga,
				parent, false);
		Util.impostaFont(contexto, v, Util.fontRobotoCond(contexto));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		String data = Util.nullToString(c.getString(c.getColumnIndex("DATA")));
		String tipo = Util.nullToString(c
				.getString(c.getColumnIndex("IND_TIPO_ATT")));
		String des = Util.nullToString(c.getString(c.getColumnIndex("DES")));
		// The date goes through the locale formatter only when it is non-empty, so a row with no
		// DATA shows an empty date instead of a formatted one.
		if (!data.equals("")) {
			data = DataFormattata.dataLocale(data, ctx);
		}

		String exp = c.getString(c.getColumnIndex("IND_STATO_EXPORT"));
		// The type and the description are joined with " - ": type "Corsa" and description "parco"
		// show "Corsa - parco". An empty description leaves just the type.
		if (!des.equals("")) {
			tipo = tipo + " - " + des;
		}
		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
		tvDescrizione.setText(tipo);

		TextView tvData = (TextView) v.findViewById(R.id.tvData);
		if (data != null) {
			tvData.setText(data);
		}

		TextView tvEsportato = (TextView) v.findViewById(R.id.tvEsportato);
		// Only the text "0" counts as not exported and gets the green "new" badge. Any other value
		// gets the plum "exported" badge. The fragment writes '0' and '1' into this column.
		if (exp.equals("0")) {
			tvEsportato.setBackgroundColor(ctx.getResources().getColor(
					R.color.label_verde));
			tvEsportato.setText(R.string.nuovo);
		} else {
			tvEsportato.setBackgroundColor(ctx.getResources().getColor(
					R.color.label_prugna));
			tvEsportato.setText(R.string.esportato);
		}

		ImageView ivTipo = (ImageView) v.findViewById(R.id.ivTipo);
		// The icon is picked from the integer in ID_ICONA, not from the type text.
		ivTipo.setImageDrawable(Util.iconaTipoAttivita(
				c.getInt(c.getColumnIndex("ID_ICONA")), ctx));

	}
}
