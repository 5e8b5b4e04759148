/*
 * Binds each calendar-activity row from a cursor to a row view whose texts and icon depend on the
 * TIPO column. bindView first copies DATA and INFO1 to INFO6 into fields. The private description
 * and icon helpers then read those fields, so their output belongs to the current row only after
 * that copy. Each helper compares tipo against SESSIONE, RECORD, MISURE, PESO, PLICHE and
 * ATTIVITA. An unknown type yields empty texts and a null icon. Units come from Opzioni and labels
 * from string resources.
 */
package brasatec.software.gymmefree.calendario;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

/**
 * Adapter che collega i dati della get (cursor) alla vista nella lista delle
 * attività del calendario. Si appoggia su
 * R.layout.calendario_attivita_lista_riga.
 */

public class AdapterListaAttivita extends CursorAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Scratch copies of the current row's columns, overwritten on every bindView and read by the
     * helpers below.
     */
    String data;
    String info1;
    String info2;
    String info3;
    String info4;
    String info5;
    String info6;

    private Opzioni opzioni;

    public AdapterListaAttivita(Context context, Cursor c) {

        super(context, c);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        opzioni = new Opzioni(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without attaching to the parent; the typeface from Util.fontRobotoCond is
        // applied to the whole row through Util.impostaFont.
        final View v = mLayoutInflater.inflate(R.layout.calendario_attivita_lista_riga, parent, false);
        Typeface roboto = Util.fontRobotoCond(context);
        Util.impostaFont(context, v, roboto);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // tipo must not be null, since every helper calls tipo.equals on it.
        String tipo = cursor.getString(cursor.getColumnIndex("TIPO"));
        final int id = cursor.getInt(cursor.getColumnIndex("_id"));

        data = cursor.getString(cursor.getColumnIndex("DATA"));
        info1 = cursor.getString(cursor.getColumnIndex("INFO1"));
        info2 = cursor.getString(cursor.getColumnIndex("INFO2"));
        info3 = cursor.getString(cursor.getColumnIndex("INFO3"));
        info4 = cursor.getString(cursor.getColumnIndex("INFO4"));
        info5 = cursor.getString(cursor.getColumnIndex("INFO5"));
        info6 = cursor.getString(cursor.getColumnIndex("INFO6"));

        // The tag on the row layout carries the row's _id and TIPO, so code that receives the
        // layout can tell which activity and which kind it shows without the cursor.
        final ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("TIPO", tipo);

        // id e tipo dell'attività associati alla riga
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        rl.setTag(cv);

        TextView tvInfo1 = (TextView) view.findViewById(R.id.tvInfo1);
        tvInfo1.setText(desInfo1(tipo));

        TextView tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
        tvInfo2.setText(desInfo2(tipo));

        TextView tvInfo3 = (TextView) view.findViewById(R.id.tvInfo3);
        tvInfo3.setText(desInfo3(tipo));

        TextView tvTipo = (TextView) view.findViewById(R.id.tvTipo);
        tvTipo.setText(desTipo(tipo));

        // icona tipo
        ImageView ivTipo = (ImageView) view.findViewById(R.id.ivTipo);
        ivTipo.setImageDrawable(iconaTipo(tipo));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // TIPO attività
    // ----------------------------------------------------------------------------------------------------------------

    // descrizione del tipo di attività
    private String desTipo(String tipo) {
        String des = "";

        // The checks are separate ifs on distinct literals, so at most one matches, and "" remains
        // for any other type.
        if (tipo.equals("SESSIONE")) {
            des = mContext.getString(R.string.allenamento);
        }
        if (tipo.equals("RECORD")) {
            des = mContext.getString(R.string.record);
        }
        if (tipo.equals("MISURE")) {
            des = mContext.getString(R.string.misure);
        }
        if (tipo.equals("PESO")) {
            des = mContext.getString(R.string.peso_corporeo);
        }
        if (tipo.equals("PLICHE")) {
            des = mContext.getString(R.string.plicometria);
        }
        if (tipo.equals("ATTIVITA")) {
            des = mContext.getString(R.string.attivita);
        }
        return des;
    }

    // --------------------------------------------------------------------------------------------------------------------
    // INFO 1
    // --------------------------------------------------------------------------------------------------------------------

    private String desInfo1(String tipo) {
        String des = "";

        // SESSIONE
        if (tipo.equals("SESSIONE")) {
            des = info1 + " (" +
                    info2 + ")";
        }

        // RECORD
        if (tipo.equals("RECORD")) {
            // A record reads as INFO2, a colon, then INFO1 with the weight unit joined with no
            // space; INFO2 "Squat" and INFO1 "100" give "Squat: 100" followed directly by umPeso's
            // text.
            des = info2 + ": " + info1 + opzioni.umPeso();

        }

        // MISURE
        if (tipo.equals("MISURE")) {
            des = misure1();
        }

        // PESO CORPOREO
        if (tipo.equals("PESO")) {
            des = info1 + " " + opzioni.umPeso();
        }

        // PLICOMETRIA
        if (tipo.equals("PLICHE")) {
            // Fat mass from INFO1 and optimum level from INFO2 are both shown as percentages.
            des = mContext.getString(R.string.massa_grassa) + ":" + info1 + "%" + " - " +
                    mContext.getString(R.string.livello_ottimo) + "(" + info2 + "%" + ")";
        }

        // AGGIUNTA MANUALE
        if (tipo.equals("ATTIVITA")) {
            des = info1 + " -" + info2;
        }
        return des;
    }

    /**
     * Builds the sizes from INFO1 to INFO3, each as " -label value unit", and skips values that
     * are null, "" or "0". INFO1 "98", INFO2 "0", INFO3 "36" give " -R.string.petto 98<unit>
     * -R.string.bicipite_contratto 36<unit>". The result starts with " -", or is "" when all three
     * are skipped.
     */
    private String misure1() {
        String des = "";

        if (info1 != null && !info1.equals("") && !info1.equals("0")) {
            des = " -" + mContext.getString(R.string.petto) + " " + info1 + opzioni.umLunghezza();
        }
        if (info2 != null && !info2.equals("") && !info2.equals("0")) {
            des = des + " -" + mContext.getString(R.string.spalle) + " " + info2
                    + opzioni.umLunghezza();
        }
        if (info3 != null && !info3.equals("") && !info3.equals("0")) {
            des = des + " -" + mContext.getString(R.string.bicipite_contratto) + " " + info3
                    + opzioni.umLunghezza();
        }
        return des;
    }

    /**
     * Applies the same filter to INFO4 to INFO6 with " - " between parts; only INFO4 is added
     * without a separator, so INFO4 "0" and INFO5 "55" give text that starts with " - " and then
     * the coscia label.
     */
    private String misure2() {
        String des = "";
        if (info4 != null && !info4.equals("") && !info4.equals("0")) {
            des = mContext.getString(R.string.vita) + " " + info4
                    + opzioni.umLunghezza();
        }
        if (info5 != null && !info5.equals("") && !info5.equals("0")) {
            des = des + " - " + mContext.getString(R.string.coscia) + " " + info5
                    + opzioni.umLunghezza();
        }
        if (info6 != null && !info6.equals("") && !info6.equals("0")) {
            des = des + " - " + mContext.getString(R.string.polpaccio) + " " + info6
                    + opzioni.umLunghezza();
        }
        return des;
    }


    // --------------------------------------------------------------------------------------------------------------------
    // INFO 2
    // --------------------------------------------------------------------------------------------------------------------

    private String desInfo2(String tipo) {
        String des = "";

        // SESSIONE
        if (tipo.equals("SESSIONE")) {
            // For sessions INFO5 is the duration and INFO6 the kcal figure, placed in parentheses
            // just before the kcal label.
            des = mContext.getString(R.string.durata) + ": " + info5 + " (" + info6 + mContext.getString(R.string.kcal) + ")";
        }

        // RECORD
        if (tipo.equals("RECORD")) {
            // Records, and PESO and PLICHE, which match no branch here, leave the second line
            // empty.
            des = "";
        }

        // MISURE
        if (tipo.equals("MISURE")) {
            des = misure2();
        }

        // AGGIUNTA MANUALE
        if (tipo.equals("ATTIVITA")) {
            // Manual activities show INFO3 as the start time and INFO4 as the end time.
            des = mContext.getString(R.string.ora_inizio) + ": " + info3 + " >> " + mContext.getString(R.string.ora_fine) + ": " + info4;
        }

        return des;
    }

    // --------------------------------------------------------------------------------------------------------------------
    // INFO 3
    // --------------------------------------------------------------------------------------------------------------------

    private String desInfo3(String tipo) {
        String des = "";

        // SESSIONE
        if (tipo.equals("SESSIONE")) {
            // Sessions join INFO3 and INFO4 with " >"; RECORD, PESO, PLICHE and MISURE all end up
            // with "".
            des = info3 + " >" + info4;
        }

        // MISURE
        if (tipo.equals("MISURE")) {
            des = "";
        }

        // AGGIUNTA MANUALE
        if (tipo.equals("ATTIVITA")) {
            // Manual activities show the duration from INFO5 on this line.
            des = mContext.getString(R.string.durata) + ": " + info5;
        }

        return des;
    }

    // --------------------------------------------------------------------------------------------------------------------
    // ICONA DI ATTIVITA'
    // --------------------------------------------------------------------------------------------------------------------

    private Drawable iconaTipo(String tipo) {
        // Stays null for any type not listed below.
        Drawable icona = null;

        if (tipo.equals("SESSIONE")) {
            icona = mContext.getResources().getDrawable(R.drawable.cal_att_sessione);
        }

        if (tipo.equals("RECORD")) {
            icona = mContext.getResources().getDrawable(R.drawable.cal_att_record);
        }

        if (tipo.equals("MISURE")) {
            icona = mContext.getResources().getDrawable(R.drawable.cal_att_misure);
        }

        if (tipo.equals("PESO")) {
            icona = mContext.getResources().getDrawable(R.drawable.cal_att_pesocorporeo);
        }

        if (tipo.equals("PLICHE")) {
            icona = mContext.getResources().getDrawable(R.drawable.cal_att_pliche);
        }

        // AGGIUNTA MANUALE
        if (tipo.equals("ATTIVITA")) {
            // For manual activities INFO6 must hold an integer type code; Integer.parseInt throws
            // NumberFormatException when it is null or not an integer.
            icona = Util.iconaTipoAttivita(Integer.parseInt(info6), mContext);
        }
        return icona;
    }
}
