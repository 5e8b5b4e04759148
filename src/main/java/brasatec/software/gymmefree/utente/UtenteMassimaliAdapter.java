/*
 * Fills list rows of a user's maximum-lift records from a cursor. newView inflates the row layout
 * and applies the condensed font. bindView writes the exercise name, the weight and the weight
 * unit from Opzioni. Each row shows the exercise picture, or, when none is found for the RISORSA
 * value, an icon-font glyph for the equipment type.
 */
package brasatec.software.gymmefree.utente;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class UtenteMassimaliAdapter extends CursorAdapter {
	
	private LayoutInflater mLayoutInflater;
	private Attrezzo attrezzo = new Attrezzo();
	private ImmagineEsercizio imgEsercizio;
	private Opzioni opzioni;
	private Context ctx;
	/**
	 * Icon font loaded once in the constructor and reused by every bindView call.
	 */
	private Typeface fontIcone;
	
	public UtenteMassimaliAdapter(Context context, Cursor c) {
		super(context,c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(ctx);
		imgEsercizio = new ImmagineEsercizio(ctx);
		opzioni = new Opzioni(ctx);
		fontIcone = Util.fontIcone(ctx);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		//impostazione del layout riga di dettaglio
		View v = mLayoutInflater.inflate(R.layout.an_utente_massimali_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}
	
	@Override
	public void bindView(View v, Context context, Cursor c) {
		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
		// The cursor must provide DES_ESER, RISORSA, IND_TIPOATTREZZO and PESO columns.
		tvDescrizione.setText(Util.nullToString(c.getString(c.getColumnIndex("DES_ESER"))));
		
		ImageView immagine = (ImageView) v.findViewById(R.id.immagine);
		TextView iconaTtf = (TextView) v.findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);
		// rileva l'immagine dell'esercizio
		Drawable img = imgEsercizio.immagineEsercizio(c.getString(c.getColumnIndex("RISORSA")));
		// Both visibilities are set on every bind because recycled rows may carry the other state;
		// INVISIBLE keeps the image's space in the layout, while GONE drops the glyph's.
		if (img == null) {
			//setta icona attrezzo
			iconaTtf.setVisibility(View.VISIBLE);
			immagine.setVisibility(View.INVISIBLE);
			// The glyph is chosen by the equipment-type code of the row.
			iconaTtf.setText(attrezzo.iconaTtf(ctx, c.getString(c.getColumnIndex("IND_TIPOATTREZZO"))));
		} else {
			//setta immagine
			iconaTtf.setVisibility(View.GONE);
			immagine.setVisibility(View.VISIBLE);
			immagine.setImageDrawable(img);
		}
		TextView tvPeso = (TextView) v.findViewById(R.id.tvPeso);
		tvPeso.setText(Util.nullToString(c.getString(c.getColumnIndex("PESO"))));
		TextView tvUmPeso = (TextView) v.findViewById(R.id.tvUmPeso);
		tvUmPeso.setText(opzioni.umPeso());
	}
}
