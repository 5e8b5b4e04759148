/*
 * Fills each bilanciamento_gruppi_riga row for a muscle group with its 1-based position, name,
 * average max and percentage deviation of PESO_UNIT from PESO_UNIT_MED. The row is coloured by
 * comparing that deviation with the public range, which the caller sets before rows bind. A result
 * of range or more is azure, minus range or less is red, and anything strictly between is green
 * with an OK mark.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.Locale;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class BilanciamentoGruppiAdapter extends CursorAdapter {
    private LayoutInflater mLayoutInflater;
    private Context ctx;
    /**
     * bindView reads this constructor cursor rather than its parameter; CursorAdapter positions it
     * on each row as long as it is still the adapter's cursor.
     */
    private Cursor cur;
    private Opzioni opzioni;

    private double risultato;
    /**
     * Percentage threshold; it defaults to 0, and values exactly at plus or minus range count as
     * outside the band.
     */
    public int range;

    public BilanciamentoGruppiAdapter(Context context, Cursor c) {
        super(context, c);
        ctx = context;
        mLayoutInflater = LayoutInflater.from(ctx);
        cur = c;
        opzioni = new Opzioni(ctx);
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        TextView tvPrg = (TextView) v.findViewById(R.id.tvPrg);
        // The cursor position is 0-based, so 1 is added for display.
        tvPrg.setText(String.valueOf(cur.getPosition() + 1));

        TextView tvGruppo = (TextView) v.findViewById(R.id.tvGruppo);
        tvGruppo.setText(cur.getString(cur.getColumnIndex("DES_GRUPPO")));

        TextView tvRecord = (TextView) v.findViewById(R.id.tvRecord);
        tvRecord.setText(ctx.getString(R.string.massimale_medio) + ": " + cur.getString(cur.getColumnIndex("MASSIMALE")) + opzioni.umPeso());

        differenzaConMedia();
        TextView tvRapportoPerc = (TextView) v.findViewById(R.id.tvRapportoPerc);

        View llItem = v.findViewById(R.id.llItem);

        // Locale.ENGLISH forces a dot decimal and an explicit sign, for example +10.0%.
        String s = String.format(Locale.ENGLISH, "%+.1f", risultato) + "%";
        // With range 15, a result of 10 gets the OK text; with range 5 it does not.
        if(!(risultato >= range || risultato <= -range)) s += ctx.getString(R.string.ok_fisso) + "!";

        if(risultato >= range) llItem.setBackgroundColor(ctx.getResources().getColor(R.color.azzurro_pastello));
        if(risultato <= -range) llItem.setBackgroundColor(ctx.getResources().getColor(R.color.rosso_pastello));
        // With range 0, a result of exactly 0 matches both earlier checks and ends red, because
        // the second colour is set last.
        if(risultato < range && risultato > -range) llItem.setBackgroundColor(ctx.getResources().getColor(R.color.verde_pastello));

        tvRapportoPerc.setText(s);
    }

    private void differenzaConMedia() {
        double pesoUnit = cur.getDouble(cur.getColumnIndex("PESO_UNIT"));
        double pesoUnitMedio = cur.getDouble(cur.getColumnIndex("PESO_UNIT_MED"));

        // PESO_UNIT 110 and PESO_UNIT_MED 100 give 110/100*100-100 = +10. A zero average yields
        // Infinity or NaN in double arithmetic rather than an exception.
        risultato = (pesoUnit / pesoUnitMedio) *100 - 100;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mLayoutInflater.inflate(R.layout.bilanciamento_gruppi_riga, parent, false);

        Util.impostaFont(context, v, Util.fontRobotoCond(context));

        return v;
    }
}
