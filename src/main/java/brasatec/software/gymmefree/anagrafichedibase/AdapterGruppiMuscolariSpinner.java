/*
 * Fills a spinner from a cursor of muscle groups. Each row shows an icon and the group's
 * description followed by an exercise count, which GymmeDB works out from the row's _id and the
 * favourites flag given to the constructor.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

public class AdapterGruppiMuscolariSpinner extends CursorAdapter {
	
	Context mContext;
	private LayoutInflater mLayoutInflater;
	ImmagineGruppoAttrezzo imgGruppo;
	/**
	 * One GruppoMuscolare is reused by every bindView call, so it only ever holds the row bound
	 * last.
	 */
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private GymmeDB sqliteHelper;
	/**
	 * Passed to numeroEserciziDelGruppo on each bind, so the count depends on it.
	 */
	private boolean preferiti = false;
	
	 
	public AdapterGruppiMuscolariSpinner(Context context, Cursor c, boolean prefer) {
        super(context, c);
        
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        imgGruppo = new ImmagineGruppoAttrezzo(context);
    	sqliteHelper = new GymmeDB(context);
    	preferiti = prefer;
    }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.spinner_gymme_ico, parent, false);
		// The font is set only when a view is inflated, and recycled views keep it.
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}
	
	@Override
	public void bindView(View v, Context context, Cursor c) {
		// The cursor must have the columns _id, RISORSA, DES_GRUPPO and COD_GRUPPO.
		int idGruppo = c.getInt(c.getColumnIndex("_id"));
		String nomeImmagine = c.getString(c.getColumnIndex("RISORSA"));
		gruppo.setRISORSA(nomeImmagine);
		gruppo.setDES_GRUPPO(c.getString(c.getColumnIndex("DES_GRUPPO")));
		gruppo.setCOD_GRUPPO(c.getString(c.getColumnIndex("COD_GRUPPO")));
		
		String descrizioneGruppo = gruppo.getDES_GRUPPO();
		
		// setto il tag all'id del gruppo
		v.setTag(Integer.valueOf(idGruppo));
		
		// setto la descrizione con il valore trovato
		TextView descrizione = (TextView) v.findViewById(R.id.descrizione);
		// When the description is null, the text view is left as it was.
		if (descrizioneGruppo != null) {
		// A description of "Petto" with a count of 12 shows "Petto (12)". The count is queried
		// from the database on every bind.
		descrizione.setText(descrizioneGruppo + " (" + sqliteHelper.numeroEserciziDelGruppo(idGruppo,preferiti) + ")");
		}
        ImageView icona = (ImageView) v.findViewById(R.id.icona);
		// The icon is chosen by the RISORSA name read from the same row.
		icona.setImageDrawable(imgGruppo.immagine(nomeImmagine));
	}
}
