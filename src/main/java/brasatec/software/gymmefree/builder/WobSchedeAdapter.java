/*
 * Binds each cursor row of a list of schede to a row view. newView inflates the row layout and
 * applies a typeface. bindView fills the row from its columns, adds an exercise count queried from
 * GymmeDB for that row's _id, and highlights the row whose _id equals the id that Selezioni holds
 * under SCHEDA. Selezioni is built in the constructor, so it exists before any bindView call. The
 * id and string fields are scratch values overwritten on every bind.
 */
package brasatec.software.gymmefree.builder;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Selezioni;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

/**
 * Adapter che collega i dati della get (cursor) alla vista nella lista delle
 * schede. Si appoggia su R.layout.allenamento_schede_lista_riga.
 */

public class WobSchedeAdapter extends CursorAdapter {

    private LayoutInflater mLayoutInflater;
    private int idScheda;
    private String progressivo;
    private String descrizione;
    private String numeroEsercizi;
    private String durataPrevista;
    private GymmeDB sqliteHelper;

    private Selezioni selezioni;

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        //legge i dati del cursore e imposta i valori
        idScheda = cursor.getInt(cursor.getColumnIndex("_id"));
        progressivo = cursor.getString(cursor.getColumnIndex("PRG_SCHEDA"));
        descrizione = cursor.getString(cursor.getColumnIndex("DES_SCHEDA"));
        durataPrevista = cursor.getString(cursor.getColumnIndex("TMP_DURATA_PREV_DES"));

        // GIORNO_ALL is shifted down by one before use: a stored 3 passes index 2 to
        // giornoDellaSettimanaLungo, while a stored 0 gives -1 and hides the day label.
        int giornoAll = cursor.getInt(cursor.getColumnIndex("GIORNO_ALL")) -1;
        TextView tvGiorno = (TextView) view.findViewById(R.id.tvGiorno);
        if (giornoAll >= 0) {
            tvGiorno.setText(DataFormattata.giornoDellaSettimanaLungo(giornoAll, context));
            tvGiorno.setVisibility(View.VISIBLE);
        } else {
            tvGiorno.setVisibility(View.GONE);
        }

        // A new helper is opened for every bound row and closed as soon as the count is read, so
        // no connection outlives the call.
        sqliteHelper = new GymmeDB(context);
        numeroEsercizi = sqliteHelper.numeroEserciziScheda(cursor.getInt(cursor.getColumnIndex("_id")));
        sqliteHelper.close();

        TextView etDescrizioneScheda = (TextView) view.findViewById(R.id.etDescrizioneScheda);
        // A null description is written as empty text, so a recycled row does not keep the
        // previous row's description.
        if (this.descrizione != null) {
            etDescrizioneScheda.setText(this.descrizione);
        } else {
            etDescrizioneScheda.setText("");
        }
        TextView tvDurataPrevista = (TextView) view.findViewById(R.id.tvDurataPrevista);
        tvDurataPrevista.setText(durataPrevista);
        TextView tvNumEsercizi = (TextView) view.findViewById(R.id.tvNumEsercizi);
        tvNumEsercizi.setText(numeroEsercizi);
        TextView numScheda = (TextView) view.findViewById(R.id.numScheda);
        numScheda.setText(this.progressivo);

        //stile del riquadro con il progressivo numerico
        if (idScheda == selezioni.idSelezionato(Selezioni.SCHEDA)) {
            numScheda.setBackgroundColor(context.getResources().getColor(R.color.grigio_medio));
            numScheda.setTextColor(context.getResources().getColor(R.color.bianco));
            numScheda.setShadowLayer(1.5f, -3, 3, context.getResources().getColor(R.color.trasparenteGrigio));

        } else {
            numScheda.setBackgroundColor(context.getResources().getColor(R.color.grigio_chiaro));
            numScheda.setTextColor(context.getResources().getColor(R.color.grigio));
            numScheda.setShadowLayer(0, 0, 0, 0);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The parent supplies layout parameters, but the row is not attached here; the list
        // attaches the returned view itself.
        final View v = mLayoutInflater.inflate(R.layout.allenamento_schede_lista_riga, parent, false);
        Typeface roboto = Util.fontRobotoCond(context);
        Util.impostaFont(context, v, roboto);
        return v;
    }

    /**
     * Costruttore
     *
     * @param context contesto chiamante
     * @param c       Cursor
     */
    public WobSchedeAdapter(Context context, Cursor c) {
        super(context, c);
        mLayoutInflater = LayoutInflater.from(context);
        // bindView reads the selected id from this object for every row, so it must exist before
        // the first bind.
        selezioni = new Selezioni(context);
    }
}
