/*
 * Binds each row of a body-measurement diary cursor to a list row. The row shows two lines of
 * measurements, a localized date, an export badge and, when ptMode is on, the user name. Each
 * measurement appears only if its Opzioni flag is set, and each value gets the length unit read
 * once in the constructor.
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

public class DiariMisureAdapter extends CursorAdapter {

	private Context ctx;
	private LayoutInflater mLayoutInflater;
	private Opzioni opzioni;
	/**
	 * Read once per adapter, so a unit change in the options shows only in adapters created
	 * afterwards.
	 */
	private String umLung;

	public DiariMisureAdapter(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater	= LayoutInflater.from(ctx);
		opzioni = new Opzioni(ctx);
		umLung = opzioni.umLunghezza();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.diario_misure_lista_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		int colIndexID;

		// Every measurement column goes through Util.nullToString before being concatenated into
		// the summary lines.
		colIndexID = c.getColumnIndex("COLLO");
		String collo = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("PETTO");
		String petto = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("SPALLE");
		String spalle = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("BICIPITE_CONT");
		String bicCont = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("BICIPITE_RIL");
		String bicRil = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("AVAMBRACCIO");
		String avambraccio = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("VITA");
		String vita = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("GLUTEI");
		String glutei = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("COSCIA");
		String coscia = Util.nullToString(c.getString(colIndexID));
		colIndexID = c.getColumnIndex("POLPACCIO");
		String polpaccio = Util.nullToString(c.getString(colIndexID));

		colIndexID = c.getColumnIndex("DATA");
		String data = c.getString(colIndexID);
		data = DataFormattata.dataLocale(data, ctx);

		// UTENTE
		colIndexID = c.getColumnIndex("_id_utente");
		int idUtente = c.getInt(colIndexID);
		String utente = opzioni.nomeUtente(idUtente);
		TextView nomeUtente = (TextView) v.findViewById(R.id.nomeUtente);
		// Both branches set visibility because row views are reused with other users' rows.
		if (opzioni.ptMode()) {
			nomeUtente.setVisibility(View.VISIBLE);
			nomeUtente.setText(utente);
		} else {
			nomeUtente.setVisibility(View.GONE);
		}

		// The first line holds collo, petto and spalle, and every enabled item except spalle ends
		// with " - ". With unit cm and only collo 38 and petto 100 enabled, misure1 is "<collo
		// label> 38cm - <petto label> 100cm - ", ending in a separator.
		String misure1 = "";
		if (opzioni.mis_collo()) {
			misure1 = misure1 + ctx.getString(R.string.collo) + " " + collo + umLung + " - ";
		}
		if (opzioni.mis_petto()) {
			misure1 = misure1 + ctx.getString(R.string.petto) + " " + petto + umLung + " - ";
		}
		if (opzioni.mis_spalle()) {
			misure1 = misure1 + ctx.getString(R.string.spalle) + " " + spalle + umLung;
		}

		// Same pattern for the second line: polpaccio is the only item without a trailing
		// separator, so the line ends in " - " whenever polpaccio is off and another item is on.
		String misure2 = "";
		if (opzioni.mis_biccont()) {
			misure2 = misure2 + ctx.getString(R.string.bicipite_contratto) + " " + bicCont + umLung + " - ";
		}
		if (opzioni.mis_bicril()) {
			misure2 = misure2 + ctx.getString(R.string.bicipite_rilassato) + " " + bicRil + umLung + " - ";
		}
		if (opzioni.mis_avambraccio()) {
			misure2 = misure2 + ctx.getString(R.string.avambraccio) + " " + avambraccio + umLung + " - ";
		}
		if (opzioni.mis_vita()) {
			misure2 = misure2 + ctx.getString(R.string.vita) + " " + vita + umLung + " - ";
		}
		if (opzioni.mis_glutei()) {
			misure2 = misure2 + ctx.getString(R.string.glutei) + " " + glutei + umLung + " - ";
		}
		if (opzioni.mis_coscia()) {
			misure2 = misure2 + ctx.getString(R.string.coscia) + " " + coscia + umLung + " - ";
		}
		if (opzioni.mis_polpaccio()) {
			misure2 = misure2 + ctx.getString(R.string.polpaccio) + " " + polpaccio + umLung;
		}

		// Both lines are always set, even when empty, so a recycled view never keeps the previous
		// row's measurements.
		TextView tvMisure1 = (TextView) v.findViewById(R.id.tvMisure1);
		tvMisure1.setText(misure1);

		TextView tvMisure2 = (TextView) v.findViewById(R.id.tvMisure2);
		tvMisure2.setText(misure2);

		TextView tvData = (TextView) v.findViewById(R.id.tvData);
		// Rows are recycled, so a null date clears the text left from the row this view last showed.
		if (data != null)
			tvData.setText(data);
		else
			tvData.setText("");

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
