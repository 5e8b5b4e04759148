/*
 * Fills each benchmark_riga row from a BenchMark.ifmrEsercizi cursor. A row shows the exercise
 * image looked up by RISORSA, the exercise name, a label of best max over body weight with the
 * weight unit, and the IFMR value in the thin font.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class BenchMarkAdapter extends CursorAdapter {
    private LayoutInflater mLayoutInflater;
    private Context ctx;
    private ImmagineEsercizio imgEsercizio;
    private Typeface robotoThin;
    private Opzioni opzioni;

    /**
     * The image helper, thin font and options are created once here, not on every bind.
     */
    public BenchMarkAdapter(Context context, Cursor c) {
        super(context, c);
        ctx = context;
        imgEsercizio = new ImmagineEsercizio(ctx);
        mLayoutInflater = LayoutInflater.from(context);
        robotoThin = Util.fontRobotoThin(ctx);
        opzioni = new Opzioni(ctx);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mLayoutInflater.inflate(R.layout.benchmark_riga, parent, false);

        // The condensed font is applied only when a row is inflated; recycled rows keep it.
        Util.impostaFont(context, v, Util.fontRobotoCond(context));

        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        ImageView ivImmagine = (ImageView) v.findViewById(R.id.ivImmagine);
        Drawable img = imgEsercizio.immagineEsercizio(c.getString(c.getColumnIndex("RISORSA")));
        ivImmagine.setImageDrawable(img);

        TextView tvDesc = (TextView) v.findViewById(R.id.tvDesc);
        tvDesc.setText(c.getString(c.getColumnIndex("DES_ESER")));

        TextView tvIfmr_label = (TextView) v.findViewById(R.id.tvIfmr_label);
        // MASSIMALE 100 and PESO_CORPO 80 give the resource text, a colon, 100, a slash, 80, and
        // then the weight unit from Opzioni. MASSIMALE may be '--' when the exercise has no
        // record.
        tvIfmr_label.setText(ctx.getString(R.string.una_rip) + ":"+ c.getString(c.getColumnIndex("MASSIMALE")) + "/"
                + c.getString(c.getColumnIndex("PESO_CORPO")) + opzioni.umPeso());

        TextView tvIfmr = (TextView) v.findViewById(R.id.tvIfmr);
        // Set on every bind so the IFMR value always uses the thin font, whatever the inflated row
        // applied.
        tvIfmr.setTypeface(robotoThin);
        tvIfmr.setText(c.getString(c.getColumnIndex("IFMR")));
    }
}
