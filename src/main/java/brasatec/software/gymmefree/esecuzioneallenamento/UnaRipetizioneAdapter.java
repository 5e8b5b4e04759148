/*
 * Renders each UnaRipScaglione as a row showing the rep count, the percentage and the weight with
 * the unit appended. Inflated rows are reused through a ViewHolder kept in the view tag, so
 * findViewById and font setup run only when a new row is created.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class UnaRipetizioneAdapter extends ArrayAdapter<UnaRipScaglione> {

	private Opzioni opzioni;
	private String umPeso;
	private Context ctx;

	public UnaRipetizioneAdapter(Context context, int textViewResourceId, List<UnaRipScaglione> objects) {
		super(context, textViewResourceId, objects);

		opzioni = new Opzioni(context);

		// Built once per adapter with a leading space, so a weight of "62.1" shows as "62.1"
		// followed by a space and the unit from Opzioni.
		umPeso = " " + opzioni.umPeso();
		
		ctx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;

		// A null convertView means no recycled row is available. Only then is a row inflated,
		// given the font, and tagged with its holder.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.una_ripetizione_lista_riga, null);
			
			Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));

			holder = new ViewHolder();

			holder.tvRipPrevista = (TextView) v.findViewById(R.id.tvRipPrevista);

			holder.tvPerc = (TextView) v.findViewById(R.id.tvPerc);

			holder.tvPesoPrevisto = (TextView) v.findViewById(R.id.tvPesoPrevisto);

			v.setTag(holder);
		} else {
			// Recycled rows already carry their holder and font, so only the texts below change.
			holder = (ViewHolder) v.getTag();
		}

		UnaRipScaglione c = getItem(position);

		holder.tvRipPrevista.setText(c.getRip());
		holder.tvPerc.setText(c.getPerc());
		holder.tvPesoPrevisto.setText(c.getPeso() + umPeso);

		return v;
	}

	private class ViewHolder {
		public TextView tvRipPrevista, tvPerc, tvPesoPrevisto;
	}

}
