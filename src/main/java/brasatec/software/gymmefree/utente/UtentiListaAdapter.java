/*
 * Binds rows of the user list: each row shows the name, the birth date in local format, the age
 * computed from that date, and the height with the unit from Opzioni. The row with _id 1 is marked
 * in red with a personal-trainer suffix. newView records the layout's default name colors so that
 * bindView can restore them when a recycled row shows another user.
 */
package brasatec.software.gymmefree.utente;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class UtentiListaAdapter extends CursorAdapter {
	
	private LayoutInflater mLayoutInflater;
	private Opzioni opzioni;
	private Context mContext;
	/**
	 * Default name colors, captured from a freshly inflated row before any bind can turn it red.
	 */
	private ColorStateList coloreDescrizione;
	
	public UtentiListaAdapter(Context context, Cursor c) {
		super(context,c);
		this.mContext= context;
		mLayoutInflater = LayoutInflater.from(context);
		opzioni = new Opzioni(mContext);
	} 
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		//impostazione del layout riga di dettaglio
		View v = mLayoutInflater.inflate(R.layout.utenti_lista_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));  
		// Read right after inflation so the stored colors are the layout's own.
		coloreDescrizione = ((TextView) v.findViewById(R.id.tvDescrizione)).getTextColors();
		return v;
	}
	
	@Override
	public void bindView(View v, Context context, Cursor c) {
		String descrizione, dataNascita, eta, altezza;
		descrizione= Util.nullToString(c.getString(c.getColumnIndex("DES_NOME")));
		dataNascita= Util.nullToString(c.getString(c.getColumnIndex("DATA_NASCITA")));
		// Age shows "0" when there is no birth date.
		eta="0";
		if (!dataNascita.equals("")) {
			// Age is computed from the stored date before dataNascita is replaced by its display
			// form.
			eta= String.valueOf(Utente.etaAnni(dataNascita));
			dataNascita= DataFormattata.dataLocale(dataNascita, mContext);
		}
		altezza= Util.nullToString(c.getString(c.getColumnIndex("ALTEZZA")));
	    // The unit is appended even when the height is empty, so the row then shows only the unit.
	    altezza= altezza+" "+opzioni.umLunghezzaPiedi();	
		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);		
		tvDescrizione.setText(descrizione);
		// Color is set in both branches because a recycled view may still be red from the _id 1
		// row.
		if (c.getInt(c.getColumnIndex("_id")) == 1) {
			tvDescrizione.setTextColor(mContext.getResources().getColor(R.color.rosso));
			tvDescrizione.setText(descrizione + " (" + mContext.getString(R.string.personal_trainer) + ")");
		} else if (coloreDescrizione != null) {
			tvDescrizione.setTextColor(coloreDescrizione);
		}
		TextView tvData = (TextView) v.findViewById(R.id.tvData);	
		if (dataNascita != null) { tvData.setText(dataNascita); }
		TextView tvAltezza = (TextView) v.findViewById(R.id.tvAltezza);		
		tvAltezza.setText(altezza);	
		TextView tEta = (TextView) v.findViewById(R.id.eta);		
		tEta.setText(eta);	
	}
}
