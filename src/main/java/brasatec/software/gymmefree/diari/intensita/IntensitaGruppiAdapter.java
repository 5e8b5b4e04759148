/*
 * Binds per-group rows into intesita_gruppi_riga views. Each row shows the date, the group name,
 * an INOL value with a level description and PESO_TOT_SERIE with the configured weight unit, plus
 * two progress bars. The cursor must provide the DATA, INOL, DES_GRUPPO and PESO_TOT_SERIE
 * columns, and one Inol and one Opzioni instance, created with the adapter, serve every row.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.diari.allenamenti.Inol;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class IntensitaGruppiAdapter extends CursorAdapter {

	private Context ctx;
	private LayoutInflater mLayoutInflater;
	private Inol inol;
	private Opzioni opzioni;
	
	public IntensitaGruppiAdapter(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(context);
		inol = new Inol(ctx);
		opzioni = new Opzioni(ctx);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.intesita_gruppi_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, final Cursor c) {

		String data = c.getString(c.getColumnIndex("DATA"));
		data = DataFormattata.dataLocale(data, ctx);
		
		// INOL is scaled by 100 and rounded for the progress bar and the level lookup. For
		// example, 0.29 becomes 29.
		int inolTot = (int) Math.round(c.getDouble(c.getColumnIndex("INOL"))*100);
		String desGruppo = c.getString(c.getColumnIndex("DES_GRUPPO"));
		
		TextView tvDataDiario = (TextView)v.findViewById(R.id.tvDataDiario);
		tvDataDiario.setText(data);

		ProgressBar pbInol = (ProgressBar)v.findViewById(R.id.pbInol);
		pbInol.setProgress(inolTot);

		// The cast truncates toward zero, so 1234.9 shows as 1234 in both the bar and the text.
		int pesoTotSerie = (int) (c.getDouble(c.getColumnIndex("PESO_TOT_SERIE")));

		ProgressBar pbVolume = (ProgressBar)v.findViewById(R.id.pbVolume);
		pbVolume.setProgress(pesoTotSerie);

		TextView tvIntensita = (TextView)v.findViewById(R.id.tvIntensita);
		// The number shown is the column's own text, not the rounded inolTot, while the
		// description is looked up from the scaled value.
		tvIntensita.setText(c.getString(c.getColumnIndex("INOL")) + " " +
				inol.livelloIntensitaGruppoDes(inolTot));

		TextView tvDesGruppo = (TextView)v.findViewById(R.id.tvDesGruppo);
		tvDesGruppo.setText(desGruppo);

		TextView tvVolume = (TextView)v.findViewById(R.id.tvVolume);
		// The unit text is read from opzioni.umPeso() on every bind.
		tvVolume.setText(String.valueOf(pesoTotSerie) + " " + opzioni.umPeso());
		
	}
}
