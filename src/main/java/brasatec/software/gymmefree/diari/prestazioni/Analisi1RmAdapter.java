/*
 * Turns a list of Analisi1RmLista rows into list items using the ViewHolder pattern. A new row is
 * inflated and its seven text views are looked up once; the holder is then stored as the view's
 * tag and reused when the list recycles the view. Each call fills the repetition label, the
 * calculated and actual values with their dates, and the weight unit next to both values.
 */
package brasatec.software.gymmefree.diari.prestazioni;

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

public class Analisi1RmAdapter extends ArrayAdapter<Analisi1RmLista>
{
    private Opzioni opzioni;
    private String umPeso;
    private Context ctx;

    public Analisi1RmAdapter(Context context, int textViewResourceId, List<Analisi1RmLista> objects)
    {
        super(context, textViewResourceId, objects);

        this.opzioni = new Opzioni(context);
        // The unit is read once at construction, so a changed option appears only in a newly
        // created adapter.
        this.umPeso = opzioni.umPeso();
        this.ctx = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder viewHolder;

        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.analisi_1rm_riga, null);
            viewHolder = new ViewHolder();
            viewHolder.tvRip = (TextView) v.findViewById(R.id.tvRip);
            viewHolder.tvRmCalc = (TextView) v.findViewById(R.id.tvRmCalc);
            viewHolder.tvRmCalcData = (TextView) v.findViewById(R.id.tvRmCalcData);
            viewHolder.tvUm1 = (TextView) v.findViewById(R.id.tvUm1);
            viewHolder.tvRmReale = (TextView) v.findViewById(R.id.tvRmReale);
            viewHolder.tvUm2 = (TextView) v.findViewById(R.id.tvUm2);
            viewHolder.tvRmRealeData = (TextView) v.findViewById(R.id.tvRmRealeData);
            v.setTag(viewHolder);
        } else
        {
            // A recycled view already has its holder in the tag, so no lookups are repeated.
            viewHolder = (ViewHolder) v.getTag();
        }

        // Fonts are applied on every call, recycled views included.
        Util.impostaFont(ctx, v, Util.fontRobotoCond(ctx));

        Analisi1RmLista c = getItem(position);
        viewHolder.tvRip.setText(c.getRip());
        viewHolder.tvRmCalc.setText(c.getRmCalc());
        viewHolder.tvRmCalcData.setText(c.getRmCalcData());
        viewHolder.tvUm1.setText(umPeso);
        viewHolder.tvRmReale.setText(c.getRmReale());
        viewHolder.tvRmRealeData.setText(c.getRmRealeData());
        viewHolder.tvUm2.setText(umPeso);

        return v;
    }

    /**
     * Keeps the looked-up views so that recycled rows skip findViewById.
     */
    private class ViewHolder
    {
        public TextView tvRip, tvUm1, tvUm2;
        public TextView tvRmCalc, tvRmCalcData;
        public TextView tvRmReale, tvRmRealeData;
    }
}
