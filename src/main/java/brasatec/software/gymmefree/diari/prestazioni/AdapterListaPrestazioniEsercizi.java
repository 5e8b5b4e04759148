/*
 * Binds each row of a database cursor to a list row that shows its position, an optional marker,
 * the description, an image chosen by the RISORSA value, and RECORD_MASSIMALE with the weight
 * unit. newView only inflates the row and sets fonts. bindView fills every field, so recycled
 * views are fully rewritten each time. The cursor must provide the DES_ESER, WOG_BASE, RISORSA and
 * RECORD_MASSIMALE columns.
 */
package brasatec.software.gymmefree.diari.prestazioni;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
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

public class AdapterListaPrestazioniEsercizi extends CursorAdapter
{
    private LayoutInflater mLayoutInflater;
    private ImmagineEsercizio imgEsercizio;
    private Context ctx;
    private Opzioni opzioni;
    private Typeface fontIcone;

    /**
     * The image loader, icon font and options are created once here and shared by every bound row.
     */
    public AdapterListaPrestazioniEsercizi(Context context, Cursor c)
    {
        super(context, c);
        ctx = context;
        mLayoutInflater = LayoutInflater.from(context);
        imgEsercizio = new ImmagineEsercizio(context);
        fontIcone = Util.fontIcone(ctx);
        opzioni = new Opzioni(ctx);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        View v = mLayoutInflater.inflate(R.layout.esercizi_prestazioni_lista_riga, parent, false);
        Util.impostaFont(context, v, Util.fontRobotoCond(context));
        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor c)
    {
        // Numbering comes from the cursor position, so the first row shows "1" and the numbers
        // follow the query's order.
        String progressivoEsercizio = String.valueOf(c.getPosition() + 1);
        String descrizioneEsercizio = c.getString(c.getColumnIndex("DES_ESER"));
        String base = c.getString(c.getColumnIndex("WOG_BASE"));
        String risorsa = c.getString(c.getColumnIndex("RISORSA"));
        // The RISORSA value is stored as the view's tag, so code holding the row view can read it
        // back with getTag.
        v.setTag(risorsa);

        TextView tvProgressivoEsercizio = (TextView) v.findViewById(R.id.tvProgressivoEsercizio);
        if (null != progressivoEsercizio)
            tvProgressivoEsercizio.setText(progressivoEsercizio);

        TextView tvBase = (TextView) v.findViewById(R.id.tvBase);
        TextView tvBase_label = (TextView) v.findViewById(R.id.tvBase_label);
        tvBase.setTypeface(fontIcone);
        // Only the exact string "1" shows the marker and its label. Any other value hides both
        // with GONE, so they take no space in the row.
        if (base.equals("1"))
        {
            tvBase.setVisibility(View.VISIBLE);
            tvBase_label.setVisibility(View.VISIBLE);
        } else
        {
            tvBase.setVisibility(View.GONE);
            tvBase_label.setVisibility(View.GONE);
        }

        TextView tvDescrizioneEsercizio = (TextView) v.findViewById(R.id.tvDescrizioneEsercizio);
        if (null != descrizioneEsercizio)
            tvDescrizioneEsercizio.setText(descrizioneEsercizio);

        ImageView immagineEsercizio = (ImageView) v.findViewById(R.id.immagine);
        immagineEsercizio.setImageDrawable(imgEsercizio.immagineEsercizio(risorsa));

        TextView tvMassimale = (TextView) v.findViewById(R.id.tvMassimale);
        tvMassimale.setText(c.getString(c.getColumnIndex("RECORD_MASSIMALE")) + " " + opzioni.umPeso());
    }
}
