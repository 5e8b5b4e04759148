/*
 * A CursorAdapter over ALLENAMENTI_SCHEDE rows that shows each sheet's progressive number,
 * description, planned duration, optional weekday and exercise count. It marks the row whose _id
 * equals the SCHEDA id stored in Selezioni. newView only inflates and applies the font, and
 * bindView fills every field, so recycled views are always refilled. The string and int fields are
 * scratch values, overwritten on each bindView call.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.Context;
import android.database.Cursor;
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

public class SchedeListaEsecuzioneAdapter extends CursorAdapter {

	private LayoutInflater mLayoutInflater;
	private String descrizione;
	private String durataPrevista;
	private String numeroEsercizi;
	private String progressivo;
	private int idScheda;
	private GymmeDB sqliteHelper;
	private Selezioni selezioni;

	public SchedeListaEsecuzioneAdapter(Context context, Cursor c) {
		super(context, c);

		mLayoutInflater = LayoutInflater.from(context);
		// The selection is read on every bind, so a requery after it changes repaints the
		// highlight.
		selezioni = new Selezioni(context);

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.allenamento_schede_lista_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context ctx, Cursor c) {

		// read scheda values
		idScheda = c.getInt(c.getColumnIndex("_id"));
		progressivo = c.getString(c.getColumnIndex("PRG_SCHEDA"));
		descrizione = c.getString(c.getColumnIndex("DES_SCHEDA"));
		durataPrevista = c.getString(c.getColumnIndex("TMP_DURATA_PREV_DES"));
		// GIORNO_ALL is 1-based, the day index is 0-based
		int numGiorno = c.getInt(c.getColumnIndex("GIORNO_ALL")) - 1;
		final TextView tvGiorno = (TextView) v.findViewById(R.id.tvGiorno);

		// GIORNO_ALL 1 gives index 0 and shows that weekday's long name; GIORNO_ALL 0 gives -1 and
		// hides the view.
		if (numGiorno >= 0) {
			tvGiorno.setText(DataFormattata.giornoDellaSettimanaLungo(numGiorno, ctx));
			tvGiorno.setVisibility(View.VISIBLE);
		} else {
			tvGiorno.setVisibility(View.GONE);
		}

		// Each bind opens a helper just for the exercise count of this row's _id, then closes it.
		sqliteHelper = new GymmeDB(ctx);

		numeroEsercizi = sqliteHelper.numeroEserciziScheda(c.getInt(c.getColumnIndex("_id")));
		sqliteHelper.close();

		// SCHEDA DESCRIZIONE
		final TextView etDescrizioneScheda = (TextView) v.findViewById(R.id.etDescrizioneScheda);
		// With a null descrizione the TextView is cleared.
		if (descrizione != null) {
			etDescrizioneScheda.setText(descrizione);
		} else {
			etDescrizioneScheda.setText("");
		}

		// SCHEDA DURATA PREVISTA
		final TextView tvDurataPrevista = (TextView) v.findViewById(R.id.tvDurataPrevista);
		tvDurataPrevista.setText(durataPrevista);

		// SCHEDA NUMERO DI ESERCIZI PRESENTI ALL'INTERNO DELLA SCHEDA
		final TextView tvNumEsercizi = (TextView) v.findViewById(R.id.tvNumEsercizi);
		tvNumEsercizi.setText(numeroEsercizi);

		// SCHEDA NUMERO
		final TextView numScheda = (TextView) v.findViewById(R.id.numScheda);
		numScheda.setText(progressivo);

		// Both branches set the background, text colour and shadow, so a recycled row never keeps
		// the previous row's style.
		if (idScheda == selezioni.idSelezionato("SCHEDA")) {
			numScheda.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_medio));
			numScheda.setTextColor(ctx.getResources().getColor(R.color.bianco));
			numScheda.setShadowLayer(1.5f, -3, 3, ctx.getResources().getColor(R.color.trasparenteGrigio));
		} else {
			numScheda.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_chiaro));
			numScheda.setTextColor(ctx.getResources().getColor(R.color.grigio));
			numScheda.setShadowLayer(0f, 0, 0, 0x00000000);
		}
	}
}
