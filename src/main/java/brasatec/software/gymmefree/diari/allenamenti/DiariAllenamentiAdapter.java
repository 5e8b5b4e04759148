/*
 * Shows each row of a diary cursor as one list row. newView inflates the row layout and sets the
 * font on it, and bindView reads the columns by name and fills the row's text views. The export
 * state gets a coloured "N" or "E" label, and the date is reformatted with the stored context.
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
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiariAllenamentiAdapter extends CursorAdapter {

	/**
	 * Kept from the constructor; bindView uses it rather than its own context argument for date
	 * formatting, colours and the kcal suffix.
	 */
	private Context ctx;

	private LayoutInflater li;


	public DiariAllenamentiAdapter(Context context, Cursor c) {
		super(context, c);
		ctx               = context;
		li 	              = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = li.inflate(R.layout.diario_allenamenti_lista_riga, parent, false);

		//imposta il font sulla tutta la maschera
		Util.impostaFont(context, v, Util.fontRobotoCond(context));

		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		String allenamento  = c.getString(c.getColumnIndex("DES_ALL"));
		String scheda       = c.getString(c.getColumnIndex("DES_SCHEDA"));
		String data         = c.getString(c.getColumnIndex("DATA"));
		// dataLocale may give null here, which is why tvData falls back to an empty string below.
		data                = DataFormattata.dataLocale(data, ctx);
		String oraInizio    = c.getString(c.getColumnIndex("ORA_INIZIO"));
		String oraFine      = c.getString(c.getColumnIndex("ORA_FINE"));
		String durata       = c.getString(c.getColumnIndex("TMP_DURATA_EFFETTIVA_DES"));
		String kcal         = c.getString(c.getColumnIndex("KCAL_SCHEDA"));


		TextView tvDescrizioneAllenamento = (TextView) v.findViewById(R.id.tvDescrizioneAllenamento);
		tvDescrizioneAllenamento.setText(allenamento);

		TextView tvDescrizioneScheda = (TextView) v.findViewById(R.id.tvDescrizioneScheda);
		tvDescrizioneScheda.setText(scheda);

		TextView tvEsportato = (TextView) v.findViewById(R.id.tvEsportato);

		//stato di esportazione del diario: "0" = non esportato
		String stato = c.getString(c.getColumnIndex("IND_STATO_EXPORT"));

		// Only the exact string "0" counts as not exported. Any other value, such as "1", shows
		// the label "E".
		if(stato.equals("0")){
			tvEsportato.setBackgroundColor(ctx.getResources().getColor(R.color.label_verde));
			tvEsportato.setText("N");
		}else{
			tvEsportato.setBackgroundColor(ctx.getResources().getColor(R.color.mandarino));
			tvEsportato.setText("E");
		}

		TextView tvData = (TextView) v.findViewById(R.id.tvData);
		if(data != null){
			tvData.setText(data);
		}else{
			tvData.setText("");
		}

		TextView tvDurata = (TextView) v.findViewById(R.id.tvDurata);
		// With oraInizio "18:00", oraFine "19:10" and durata "1h10" this shows "18:00>19:10
		// (1h10)"; a null column appears as "null" through string concatenation.
		tvDurata.setText(oraInizio+">"+oraFine+" ("+durata+")");


		TextView tvKcal = (TextView) v.findViewById(R.id.tvKcal);
		// The kcal text is turned into a number by Util.nullDoubleToZero, and the kcal string
		// resource is appended after it.
		tvKcal.setText(String.valueOf(Util.nullDoubleToZero(kcal))+ctx.getString(R.string.kcal));

	}
}
