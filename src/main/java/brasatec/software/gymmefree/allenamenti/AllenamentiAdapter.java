/*
 * Binds each training-plan row of a cursor to a list card showing description, weeks, number of
 * workout cards, frequency, localized start date, an active marker and, in PT mode, the user's
 * name. The cursor must expose all the columns read in bindView. Tapping the edit area opens
 * All1Schede with an AllenamentoDTO carrying only the plan id and the EDIT mode.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class AllenamentiAdapter extends CursorAdapter {

    private LayoutInflater mLayoutInflater;
    private Context ctx;
    private Opzioni opzioni;

    public AllenamentiAdapter(Context context, Cursor c) {
        super(context, c);
        ctx = context;
        mLayoutInflater = LayoutInflater.from(context);
        opzioni = new Opzioni(ctx);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mLayoutInflater.inflate(R.layout.allenamenti_lista_riga, parent, false);
        Util.impostaFont(context, v, Util.fontRobotoCond(context));
        return v;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {

        // getColumnIndex returns -1 for a missing column, so each of these reads requires the
        // query to select that column.
        final int idAll = c.getInt(c.getColumnIndex("_id"));                         // id allenamento dal DB
        final String des = c.getString(c.getColumnIndex("DES_ALL"));             // descrizione dal DB.
        String durataSettimane = c.getString(c.getColumnIndex("NUM_SETT"));
        String flagAttivo = c.getString(c.getColumnIndex("FLG_ATTIVO"));
        String data = c.getString(c.getColumnIndex("DATA_INIZ"));
        // The stored start date is converted to the device's local format before display.
        data = DataFormattata.dataLocale(data, ctx);
        // These two counts are read with getInt, so a NULL value is shown as "0".
        String numeroSchede = String.valueOf(c.getInt(c.getColumnIndex("NUMERO_SCHEDE")));
        String frequenza = String.valueOf(c.getInt(c.getColumnIndex("NUM_FREQ")));
        String utente = opzioni.nomeUtente(c.getInt(c.getColumnIndex("ID_UTENTE")));

        TextView nomeUtente = (TextView) v.findViewById(R.id.nomeUtente);
        // The user's name is shown only when PT mode is on; otherwise its view is removed from the
        // layout.
        if (opzioni.ptMode()) {
            nomeUtente.setVisibility(View.VISIBLE);
            nomeUtente.setText(utente);
        } else {
            nomeUtente.setVisibility(View.GONE);
        }
        TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizioneAllenamento);
        // Description, weeks and date are set only when the column is not null; for null, the
        // view's text is left as it is.
        if (des != null) {
            tvDescrizione.setText(des);
        }
        TextView tvSettimane = (TextView) v.findViewById(R.id.tvSettimane);
        if (durataSettimane != null) {
            tvSettimane.setText(durataSettimane);
        }
        TextView tvNumeroSchede = (TextView) v.findViewById(R.id.numSchede);
        tvNumeroSchede.setText(numeroSchede);
        TextView tvFrequenza = (TextView) v.findViewById(R.id.tvFrequenza);
        tvFrequenza.setText(frequenza);
        TextView tvDataCreazione = (TextView) v.findViewById(R.id.tvDataCreazione);
        if (data != null) {
            tvDataCreazione.setText(data);
        }
        ImageView attivo = (ImageView) v.findViewById(R.id.attivo);
        TextView tvAttivo = (TextView) v.findViewById(R.id.tvAttivo);
        // Only "1" marks a plan active: it gets the medium grey background and its label. Any
        // other value gets the light grey background, and INVISIBLE keeps the label's space.
        if (flagAttivo.equals("1")) {
            attivo.setBackgroundColor(context.getResources().getColor(R.color.grigio_medio));
            tvAttivo.setVisibility(View.VISIBLE);
        } else {
            attivo.setBackgroundColor(context.getResources().getColor(R.color.grigio_chiaro));
            tvAttivo.setVisibility(View.INVISIBLE);
        }

        TextView tvModifica = (TextView) v.findViewById(R.id.tvModifica);
        // Switches the edit label to the icon font, so its text is drawn as an icon.
        tvModifica.setTypeface(Util.fontIcone(ctx));

        LinearLayout llEditAllenamento = (LinearLayout) v.findViewById(R.id.llEditAllenamento);
        llEditAllenamento.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // idAll is captured as final at bind time, so each row's listener opens the plan
                // it was bound for.
                AllenamentoDTO all = new AllenamentoDTO();
                all.set_id(idAll);
                all.setTIPO_GESTIONE("EDIT");
                Intent b = new Intent(ctx, All1Schede.class);
                b.putExtra("DatiAllenamento", all);
                ctx.startActivity(b);
            }
        });
    }
}
