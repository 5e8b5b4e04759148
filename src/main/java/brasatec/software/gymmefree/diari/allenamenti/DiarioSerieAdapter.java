/*
 * Binds rows of a cursor of diary series to the diario_serie_riga layout. Each row shows
 * repetitions, weight and its unit, total weight, one-rep max, a hint with calories, an exhaustion
 * marker and up to three extra measurement pairs. The cardio flag given at construction switches
 * every row to a duration or recovery text and hides the strength fields. The weight unit is read
 * from Opzioni once in the constructor, so rows show the unit set at that moment.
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
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

public class DiarioSerieAdapter extends CursorAdapter {

	private LayoutInflater mLayoutInflater;
	private String um;
	private Opzioni opzioni;
	Context ctx;
	/**
	 * Fixed for the adapter's lifetime; bindView uses it to choose between cardio timing and
	 * strength data.
	 */
	private boolean esCardio;
	private FormattaMinuti formattaMinuti;

	public DiarioSerieAdapter(Context context, Cursor c, boolean cardio) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(context);
		esCardio = cardio;
		opzioni = new Opzioni(ctx);
		// Read once here, not on each row.
		um = opzioni.umPeso();
		formattaMinuti = new FormattaMinuti();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Passing false for attachToRoot leaves attaching the row to the list.
		View v = mLayoutInflater.inflate(R.layout.diario_serie_riga, parent,
				false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		// Setta il testo corretto
		String progressivoSerie = c.getString(c.getColumnIndex("PRG_SERIE"));
		String pesoKg = c.getString(c.getColumnIndex("PESO_KG"));
		// The kcal text is the localized label, a colon and the stored value; it is appended to
		// the hint further down.
		String kcal = context.getString(R.string.kcal) + ":"
				+ c.getString(c.getColumnIndex("KCAL_SERIE"));
		String suggerimento = c.getString(c.getColumnIndex("IND_VAR"));
		String pesoTot = c.getString(c.getColumnIndex("PESO_TOT"));
		String durataCardio = c.getString(c.getColumnIndex("TMP_ESECUZIONE"));

		// Progressivo serie
		TextView tvProgressivoSerie = (TextView) v
				.findViewById(R.id.tvProgressivoSerie);
		tvProgressivoSerie.setText(progressivoSerie);

		// Numero di ripetizioni
		TextView tvRipetizioni = (TextView) v
				.findViewById(R.id.tvRipetizioni);
		tvRipetizioni.setText(c.getString(c.getColumnIndex("NUM_RIP")));

		// Peso
		TextView tvPeso = (TextView) v.findViewById(R.id.tvPeso);
		tvPeso.setText(pesoKg);

		// Unita' di misura peso
		TextView tvUm = (TextView) v.findViewById(R.id.tvUm);
		tvUm.setText(um);

		// Peso Totale
		TextView tvPesoTot = (TextView) v.findViewById(R.id.tvPesoTot);
		tvPesoTot.setText(pesoTot);

		// Unita' di misura peso totale
		TextView tvPesoTot_label = (TextView) v.findViewById(R.id.tvPesoTot_label);
		tvPesoTot_label.setText(um + " Tot");

		// 1 rm
		TextView tv1Rm = (TextView) v.findViewById(R.id.tv1Rm);
		tv1Rm.setText(c.getString(c.getColumnIndex("MASSIMALE")));

		// 1 Rm in label
		TextView tv1Rm_label = (TextView) v.findViewById(R.id.tv1Rm_label);
		tv1Rm_label.setText(context.getString(R.string.una_rip));

		// Suggerimento e kcal
		TextView tvSuggerimento = (TextView) v
				.findViewById(R.id.tvSuggerimento);
		tvSuggerimento.setText(suggerimento + " " + kcal);

		// Esaurimento
		TextView tvEsaurimento = (TextView) v
				.findViewById(R.id.tvEsaurimento);
		// The marker shows for any flag value other than "0".
		if (c.getString(c.getColumnIndex("FLG_ESAURIMENTO")).equals("0")) {
			tvEsaurimento.setVisibility(View.GONE);
		} else {
			tvEsaurimento.setVisibility(View.VISIBLE);
		}

		// Etichetta ripetizioni (per lato se MOLT_RIP diverso da 1)
		int mr = c.getInt(c.getColumnIndex("MOLT_RIP"));
		TextView tvRip_label = (TextView) v.findViewById(R.id.tvRip_label);
		if (mr == 1) {
			tvRip_label.setText(ctx.getString(R.string.rip));
		} else {
			tvRip_label.setText(ctx.getString(R.string.rip_per_lato_acapo));
		}

		// unita' di misure secondarie
		View llumSecondarie = v.findViewById(R.id.llumSecondarie);

		// Each extra unit pair is hidden when its name, after Util.nullToString, is empty;
		// otherwise it shows the name and its matching UMnVAL column.
		String um1 = Util.nullToString(c.getString(c.getColumnIndex("UM1")));
		String um2 = Util.nullToString(c.getString(c.getColumnIndex("UM2")));
		String um3 = Util.nullToString(c.getString(c.getColumnIndex("UM3")));

		TextView tvUm1 = (TextView) v.findViewById(R.id.tvUm1);
		TextView tvUm1val = (TextView) v.findViewById(R.id.tvUm1val);
		if (um1.equals("")) {
			tvUm1.setVisibility(View.GONE);
			tvUm1val.setVisibility(View.GONE);
		} else {
			tvUm1.setVisibility(View.VISIBLE);
			tvUm1val.setVisibility(View.VISIBLE);
			tvUm1.setText(um1);
			tvUm1val.setText(c.getString(c.getColumnIndex("UM1VAL")));
		}

		TextView tvUm2 = (TextView) v.findViewById(R.id.tvUm2);
		TextView tvUm2val = (TextView) v.findViewById(R.id.tvUm2val);
		if (um2.equals("")) {
			tvUm2.setVisibility(View.GONE);
			tvUm2val.setVisibility(View.GONE);
		} else {
			tvUm2.setVisibility(View.VISIBLE);
			tvUm2val.setVisibility(View.VISIBLE);
			tvUm2.setText(um2);
			tvUm2val.setText(c.getString(c.getColumnIndex("UM2VAL")));
		}

		TextView tvUm3 = (TextView) v.findViewById(R.id.tvUm3);
		TextView tvUm3val = (TextView) v.findViewById(R.id.tvUm3val);
		if (um3.equals("")) {
			tvUm3.setVisibility(View.GONE);
			tvUm3val.setVisibility(View.GONE);
		} else {
			tvUm3.setVisibility(View.VISIBLE);
			tvUm3val.setVisibility(View.VISIBLE);
			tvUm3.setText(um3);
			tvUm3val.setText(c.getString(c.getColumnIndex("UM3VAL")));
		}

		// Setta durata e recupero del cardio
		if (esCardio) {
			// On the first series, the formatted duration is put in front of the hint and kcal
			// text. On later series, the hint is replaced by the recovery time alone, so their
			// kcal is not shown.
			if (progressivoSerie.equals("1")) {
				tvSuggerimento.setText(context.getString(R.string.durata)
						+ " "
						+ formattaMinuti.formattaMinutiSerie(durataCardio)
						+ " " + tvSuggerimento.getText());
			} else {
				tvSuggerimento.setText(context.getString(R.string.recupero)
						+ " "
						+ formattaMinuti.formattaMinutiSerie(durataCardio));
			}

			// INVISIBLE keeps the strength fields' space in the row, while the extra units block
			// is removed with GONE.
			tvRipetizioni.setVisibility(View.INVISIBLE);
			tvPeso.setVisibility(View.INVISIBLE);
			tvUm.setVisibility(View.INVISIBLE);
			tvRip_label.setVisibility(View.INVISIBLE);
			tvPesoTot.setVisibility(View.INVISIBLE);
			tvPesoTot_label.setVisibility(View.INVISIBLE);
			tv1Rm.setVisibility(View.INVISIBLE);
			tv1Rm_label.setVisibility(View.INVISIBLE);
			llumSecondarie.setVisibility(View.GONE);

		} else {
			tvRipetizioni.setVisibility(View.VISIBLE);
			tvPeso.setVisibility(View.VISIBLE);
			tvUm.setVisibility(View.VISIBLE);
			tvRip_label.setVisibility(View.VISIBLE);
			tvPesoTot.setVisibility(View.VISIBLE);
			tvPesoTot_label.setVisibility(View.VISIBLE);
			tv1Rm.setVisibility(View.VISIBLE);
			tv1Rm_label.setVisibility(View.VISIBLE);
			llumSecondarie.setVisibility(View.VISIBLE);
		}
	}
}
