/*
 * Binds each cursor row of the user's equipment weight settings into an inflated row layout.
 * newView inflates the row and applies the condensed Roboto font once for each view it creates.
 * bindView fills the five text fields from named cursor columns whenever a row is shown or
 * recycled.
 */
package brasatec.software.gymmefree.utente;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class AdapterUteAttrezziPesi extends CursorAdapter {

    private LayoutInflater mLayoutInflater; //carica layout della riga

    public AdapterUteAttrezziPesi(Context context, Cursor c, SQLiteDatabase dbase) {
        super(context, c);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false so the list, not the inflater, adds the row to parent; the font is
        // applied here, so recycled rows keep it without bindView redoing it.
        View v = mLayoutInflater.inflate(R.layout.an_ute_attrezzi_riga, parent, false);
        Util.impostaFont(context,v, Util.fontRobotoCond(context));
        return v;
    }

    public void bindView(View v, Context context, Cursor c) {
        /*Ottieni i riferimenti agli oggetti all'interno della riga*/
        TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
        // Columns are looked up by name on every bind, so the cursor must expose DESCRIZIONE,
        // VAL_MOLT_PESO, VAL_MASSA_AGGIUNTIVA, VAL_PESO_ASTA and VAL_PASSO; for a missing column
        // getColumnIndex returns -1.
        tvDescrizione.setText(c.getString(c.getColumnIndex("DESCRIZIONE")));

        TextView tvMoltiplicatore = (TextView) v.findViewById(R.id.tvMoltiplicatore);
        tvMoltiplicatore.setText(c.getString(c.getColumnIndex("VAL_MOLT_PESO")));

        TextView tvMassa = (TextView) v.findViewById(R.id.tvMassa);
        tvMassa.setText(c.getString(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));

        TextView tvAsta = (TextView) v.findViewById(R.id.tvAsta);
        tvAsta.setText(c.getString(c.getColumnIndex("VAL_PESO_ASTA")));

        TextView tvPasso = (TextView) v.findViewById(R.id.tvPasso);
        tvPasso.setText(c.getString(c.getColumnIndex("VAL_PASSO")));
    }

}
