/*
 * Binds one muscle group per row, showing two progress bars with captions: its recovery days
 * (GG_RECUPERO) and the days since it was last trained (GG). It also shows the GG_DIFF value with
 * a sign and a color. The caller supplies a cursor with these columns and the maximum shared by
 * every bar.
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
import brasatec.software.gymmefree.util.Util;

public class RecuperoGruppiAdapter extends CursorAdapter {
	private Context ctx;
	private LayoutInflater mLayoutInflater;
	/**
	 * Using one maximum for both bars on every row keeps bar lengths comparable; a value above it
	 * simply fills the bar.
	 */
	private int progressMax = 0;

	public RecuperoGruppiAdapter(Context context, Cursor c, int maxGg) {
		super(context, c);
		this.ctx = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.progressMax = maxGg;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.recupero_gruppi_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));

		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
		int ggRecupero = c.getInt(c.getColumnIndex("GG_RECUPERO"));
		int ggDaUltimoAllenamento = c.getInt(c.getColumnIndex("GG"));
		String desGruppo = c.getString(c.getColumnIndex("DES_GRUPPO"));

		TextView tvDesGruppo = (TextView) v.findViewById(R.id.tvDesGruppo);
		tvDesGruppo.setText(desGruppo);

		ProgressBar pbRecupero = (ProgressBar) v.findViewById(R.id.pbRecupero);
		pbRecupero.setMax(progressMax);
		pbRecupero.setProgress(ggRecupero);

		ProgressBar pbGiorniUltimoAllenamento = (ProgressBar) v.findViewById(R.id.pbGiorniUltimoAllenamento);
		pbGiorniUltimoAllenamento.setMax(progressMax);
		pbGiorniUltimoAllenamento.setProgress(ggDaUltimoAllenamento);

		TextView tvGgRecupero = (TextView) v.findViewById(R.id.tvGgRecupero);
		// The caption is the number, a space, then the localized label, e.g. 4 followed by the
		// gg_di_recupero text.
		String desGgRecupero = new StringBuilder().append(ggRecupero).append(" ").append(ctx.getString(R.string.gg_di_recupero)).toString();
		tvGgRecupero.setText(desGgRecupero);

		TextView tvGgDaUltimo = (TextView) v.findViewById(R.id.tvGgDaUltimo);
		String desGgDaUltimo = new StringBuilder().append(ggDaUltimoAllenamento).append(" ").append(ctx.getString(R.string.giorni_da_ultimo_allenamento)).toString();
		tvGgDaUltimo.setText(desGgDaUltimo);
		
		TextView tvDifferenza = (TextView) v.findViewById(R.id.tvDifferenza);
		String differenza;
		int diff = c.getInt(c.getColumnIndex("GG_DIFF"));
		// Positive values get an explicit plus sign and red, so 3 shows as +3 in red. Zero and
		// negative values print as they are in green, so -2 shows as -2.
		if(diff > 0){
			differenza = "+"+diff;
			tvDifferenza.setTextColor(ctx.getResources().getColor(R.color.rosso));
		}else{
			differenza = String.valueOf(diff);
			tvDifferenza.setTextColor(ctx.getResources().getColor(R.color.verde_android_standard));
		}
		tvDifferenza.setText(differenza);
	}
}
