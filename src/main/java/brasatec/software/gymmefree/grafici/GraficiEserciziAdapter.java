/*
 * Binds exercise rows from a cursor to the spinner item layout. newView inflates the layout and
 * applies the condensed font, and bindView then fills in the row number, the name, the image and
 * the base-exercise icon. The cursor must provide DES_ESER, WOG_BASE and RISORSA, plus the _id
 * column that any CursorAdapter requires.
 */
package brasatec.software.gymmefree.grafici;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class GraficiEserciziAdapter extends CursorAdapter {
	private LayoutInflater mLayoutInflater;
	private ImmagineEsercizio imgEsercizio;
    private Typeface fontIcone;
	private Context ctx;
	
	public GraficiEserciziAdapter(Context context, Cursor c) {
	    super(context, c);
	    ctx = context;
	    mLayoutInflater = LayoutInflater.from(context);
	    imgEsercizio = new ImmagineEsercizio(context);
	    fontIcone = Util.fontIcone(ctx);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.esercizi_prestazioni_spinner, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
	    // The row number is the cursor position plus one, so the first row shows 1.
	    String progressivoEsercizio = String.valueOf(c.getPosition()+1);
	    String descrizioneEsercizio = c.getString(c.getColumnIndex("DES_ESER"));
	    String base = c.getString(c.getColumnIndex("WOG_BASE"));
	    String nomeImmagine = c.getString(c.getColumnIndex("RISORSA"));
	    // The image resource name is kept as the view tag, so it can be read back from a selected
	    // view.
	    v.setTag(nomeImmagine);
	    TextView tvProgressivoEsercizio = (TextView) v.findViewById(R.id.tvProgressivoEsercizio);
	    if (progressivoEsercizio != null) {
	        tvProgressivoEsercizio.setText(progressivoEsercizio);	   
	    }
	    TextView tvBase = (TextView) v.findViewById(R.id.tvBase);
	    TextView tvBase_label = (TextView) v.findViewById(R.id.tvBase_label);
	    tvBase.setTypeface(fontIcone);
	    // Only the exact string "1" marks a base exercise. In that case the icon and its label are
	    // shown; otherwise both are removed from the layout.
	    if (base.equals("1")) {
	    	tvBase.setVisibility(View.VISIBLE);
	    	tvBase_label.setVisibility(View.VISIBLE);
	    } else {
	    	tvBase.setVisibility(View.GONE);
	    	tvBase_label.setVisibility(View.GONE);
	    }
	    TextView tvDescrizioneEsercizio = (TextView) v.findViewById(R.id.tvDescrizioneEsercizio);
	    if (descrizioneEsercizio != null) {
	        tvDescrizioneEsercizio.setText(descrizioneEsercizio);
	    }
	    ImageView immagineEsercizio = (ImageView) v.findViewById(R.id.immagine);
	    // The image is looked up on every bind because a recycled view may have shown a different
	    // exercise before.
	    immagineEsercizio.setImageDrawable(imgEsercizio.immagineEsercizio(nomeImmagine));
	}    
}
