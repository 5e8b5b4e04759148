/*
 * Binds each row of a body-fat diary cursor to a list row. It shows the formatted date, a fat-mass
 * percentage line, one summary line built from fat and lean mass, and an export badge. The user
 * name appears only when ptMode is on. The cursor must carry DATA, PER_MASSA_GRASSA, MASSA_GRASSA,
 * PER_MASSA_MAGRA, MASSA_MAGRA, _id_utente and IND_STATO_EXPORT.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiariMassaGrassaAdapter extends CursorAdapter {

    private Context ctx;
    private LayoutInflater mLayoutInflater;
    private Opzioni opzioni;

    public DiariMassaGrassaAdapter(Context context, Cursor c) {
        super(context, c);
        ctx = context;
        mLayoutInflater = LayoutInflater.from(ctx);
		opzioni = new Opzioni(context);
    }

    /**
     * Only inflates and sets the font; all per-row data is filled in bindView, so recycled views
     * get rebound each time.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mLayoutInflater.inflate(R.layout.diario_massa_grassa_lista_riga, parent, false);
        Util.impostaFont(context, v, Util.fontRobotoCond(context));
        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {

		int colIndexID = c.getColumnIndex("DATA");
		String data = c.getString(colIndexID);
		data = DataFormattata.dataLocale(data, ctx);
        colIndexID = c.getColumnIndex("PER_MASSA_GRASSA");
        String perMassaGrassa = c.getString(colIndexID);
        colIndexID = c.getColumnIndex("MASSA_GRASSA");
        String massaGrassa = c.getString(colIndexID);
        colIndexID = c.getColumnIndex("PER_MASSA_MAGRA");
        String perMassaMagra = c.getString(colIndexID);
        colIndexID = c.getColumnIndex("MASSA_MAGRA");
        String massaMagra = c.getString(colIndexID);

		// UTENTE
		colIndexID = c.getColumnIndex("_id_utente");
		int idUtente = c.getInt(colIndexID);
		String utente = opzioni.nomeUtente(idUtente);
		TextView nomeUtente = (TextView) v.findViewById(R.id.nomeUtente);
		// Both branches set visibility because row views are reused, and GONE also frees the row's
		// space when names are hidden.
		if (opzioni.ptMode()) {
			nomeUtente.setVisibility(View.VISIBLE);
			nomeUtente.setText(utente);
		} else {
			nomeUtente.setVisibility(View.GONE);
		}

        // Starts empty, so a row with neither mass value shows a blank summary line.
        String misureCompleto = "";

        // Each part is added only when its mass string is non-empty, and the fat part ends with "
        // - " ready for the lean part. With fat 12.5, lean 60 at 83% and unit kg, the line reads
        // "<massa_grassa label>:12.5kg - <lbm label>:83% (60kg)".
        if (!massaGrassa.equals("")) {
            misureCompleto = ctx.getString(R.string.massa_grassa) + ":" + massaGrassa + opzioni.umPeso() + " - ";
        }
        if (!massaMagra.equals("")) {
            misureCompleto += ctx.getString(R.string.lbm) + ":" + perMassaMagra + "% (" + massaMagra + opzioni.umPeso() + ")";
        }

        TextView tvDatiMassaGrassa = (TextView) v.findViewById(R.id.tvDatiMassaGrassa);
        tvDatiMassaGrassa.setText(misureCompleto);

        TextView tvData = (TextView) v.findViewById(R.id.tvData);
        tvData.setText(data);

        TextView tvPercGrasso = (TextView) v.findViewById(R.id.tvPercGrasso);
        tvPercGrasso.setText(ctx.getString(R.string.massa_grassa) + " " + perMassaGrassa + "%");

		// ESPORTATO
        TextView tvEsportato = (TextView) v.findViewById(R.id.tvEsportato);
        String exp = c.getString(c.getColumnIndex("IND_STATO_EXPORT"));
        // Only the exact text "0" counts as not exported (green, "N"); any other value gets the
        // "E" badge in the mandarino colour.
        if (exp.equals("0")) {
            tvEsportato.setBackgroundColor(ctx.getResources().getColor(R.color.label_verde));
            tvEsportato.setText("N");
        } else {
            tvEsportato.setBackgroundColor(ctx.getResources().getColor(R.color.mandarino));
            tvEsportato.setText("E");
        }
	}
}
