/*
 * Shows each muscle group with its description and icon in the spinner_gymme_ico row layout.
 * bindView tags every view with the row's _id, so a caller holding the selected view can get the
 * group id back without the cursor.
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
import brasatec.software.gymmefree.util.Util;

public class GruppiMuscolariAdapterSemplice extends CursorAdapter {

	private LayoutInflater  mLayoutInflater;
	Context ctx;
	ImmagineGruppoAttrezzo imgGruppo;

	private GruppoMuscolare gruppo = new GruppoMuscolare();

	public GruppiMuscolariAdapterSemplice(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.imgGruppo = new ImmagineGruppoAttrezzo(context);
	}
	
	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v =  mLayoutInflater.inflate( R.layout.spinner_gymme_ico, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
        return v;
    }
    
    @Override 
    public void bindView(View v, Context context, Cursor c){
    	// CursorAdapter needs the _id column anyway, so every cursor given to this adapter carries
    	// it.
    	int idGruppo = c.getInt(c.getColumnIndex("_id"));
		String nomeImmagine = c.getString(c.getColumnIndex("RISORSA"));
		gruppo.setRISORSA(nomeImmagine);
		gruppo.setDES_GRUPPO(c.getString(c.getColumnIndex("DES_GRUPPO")));
		gruppo.setCOD_GRUPPO(c.getString(c.getColumnIndex("COD_GRUPPO")));
		String descrizioneGruppo = gruppo.getDES_GRUPPO();

		// The tag is set from an int, so it is stored as a boxed Integer and must be cast back to
		// Integer, not Long.
		v.setTag(idGruppo);

		TextView descrizione = (TextView) v.findViewById(R.id.descrizione);
		// A null DES_GRUPPO leaves the text view as it is, so it keeps any text it already had.
		if (descrizioneGruppo != null){
			descrizione.setText(descrizioneGruppo);
		}

	
		ImageView icona = (ImageView) v.findViewById(R.id.icona);
		icona.setImageDrawable(this.imgGruppo.immagine(nomeImmagine));
	}

}
