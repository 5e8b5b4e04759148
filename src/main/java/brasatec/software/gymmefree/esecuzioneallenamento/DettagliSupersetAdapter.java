/*
 * Fills each superset row from the exercise cursor with three things: the description prefixed
 * with Esercizio.desSerieRip for the row's _id, a 1-based sequence number, and either the exercise
 * image from its RISORSA value or an equipment glyph chosen from IND_TIPOATTREZZO. newView
 * inflates dettaglio_superset_riga and sets its font once per view, and bindView refills recycled
 * views. bindView reads from the cursor kept in the constructor, which is the same object
 * CursorAdapter positions before each call as long as the adapter's cursor is never swapped.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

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
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class DettagliSupersetAdapter extends CursorAdapter{
	private Context ctx;
	private LayoutInflater mLayoutInflater;
	private ImmagineEsercizio imgEsercizio;
	private Typeface fontIcone;
	private Cursor cur;
	private Attrezzo attrezzo = new Attrezzo();

	
	public DettagliSupersetAdapter(Context context, Cursor c) {
		super(context, c);
	    ctx = context;
	    mLayoutInflater = LayoutInflater.from(ctx);
	    imgEsercizio = new ImmagineEsercizio(ctx);
	    cur = c;
	    fontIcone = Util.fontIcone(ctx);
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
        TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
        TextView prgEser = (TextView) v.findViewById(R.id.prgEser);
        ImageView immagineEsercizio = (ImageView) v.findViewById(R.id.immagineEsercizio);
        TextView iconaTtf = (TextView) v.findViewById(R.id.iconaTtf);
        iconaTtf.setTypeface(fontIcone);
        
        String des = Esercizio.desSerieRip(ctx, (cur.getInt(cur.getColumnIndex("_id"))))
        		+ " " + 
        		cur.getString(cur.getColumnIndex("DES_ESER"));
        
        tvDescrizione.setText(des); 
        // Positions are zero-based, so the third row shows "3".
        prgEser.setText(String.valueOf(c.getPosition() + 1));
        
		//immagine esercizio     
        Drawable img = imgEsercizio.immagineEsercizio(cur.getString(cur.getColumnIndex("RISORSA")));
        immagineEsercizio.setImageDrawable(img); 
        
        // Without an image the glyph is shown and the image is made INVISIBLE, which keeps its
        // space. With an image the glyph is GONE and takes no space.
        if(img == null){
        	iconaTtf.setVisibility(View.VISIBLE);
        	immagineEsercizio.setVisibility(View.INVISIBLE);
        	iconaTtf.setText(attrezzo.iconaTtf(ctx, cur.getString(cur.getColumnIndex("IND_TIPOATTREZZO"))));
        }
        else{
        	iconaTtf.setVisibility(View.GONE);
        	immagineEsercizio.setVisibility(View.VISIBLE);
        }         
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View v = mLayoutInflater.inflate(R.layout.dettaglio_superset_riga, parent, false);
		
        Util.impostaFont(context, v, Util.fontRobotoCond(context));
		
		return v;
	}

}
