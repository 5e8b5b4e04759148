/*
 * Builds each row of an exercise list straight from a database cursor, overriding getView instead
 * of going through newView and bindView. For a position it moves the cursor there and fills a
 * recycled row through a ViewHolder: name and use count, muscle groups and equipment, a picture or
 * an equipment glyph, three indicator badges and a favourite star. Tapping the star writes the
 * favourite flag through AnagEsercizio, using the database handle passed in. It then requeries the
 * same cursor so the list redraws with the new state. The cursor is shared with the caller and
 * must contain every column read here.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class EserciziAdapter extends CursorAdapter {

	private LayoutInflater mLayoutInflater;
	private ImmagineEsercizio imgEsercizio;
	/**
	 * Same cursor the superclass was given; getView positions it directly and the star click
	 * requeries it.
	 */
	private Cursor cur;
	private Attrezzo attrezzo = new Attrezzo();
	private Typeface fontIcone;
	/**
	 * Used only by the star click to write the favourite flag.
	 */
	private SQLiteDatabase db;
	private Context ctx;
	
	public EserciziAdapter(Context context, Cursor c, SQLiteDatabase dbGymme) {
		super(context, c);		
		mLayoutInflater = LayoutInflater.from(context);
		imgEsercizio = new ImmagineEsercizio(context);
		cur = c;
		fontIcone = Util.fontIcone(context);
		db = dbGymme;
		ctx = context;
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		public TextView tvDescrizione;	
		public TextView tvGruppoAttrezzo;
		public ImageView immagine;
		public TextView iconaTtf;
		public TextView iconaTtfPreferito;
		public TextView tvBase;
		public TextView tvBase_label;
		public TextView tvMultiarticolare;
		public TextView tvMultiarticolare_label;
		public TextView tvAvanzato;
		public TextView tvAvanzato_label;
		public View llIndicatori;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {				
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		
		// A new row is inflated with no parent and gets the condensed font on all its text. The
		// icon typeface is set after that, so the glyph views keep the icon font. A recycled row
		// already has all this and only needs its holder back from the tag.
		if (convertView == null) { 
			convertView = mLayoutInflater.inflate(R.layout.esercizi_lista_riga,
					null);
			Util.impostaFont(ctx, convertView, Util.fontRobotoCond(ctx));

			viewHolder = new ViewHolder();
			viewHolder.tvDescrizione = (TextView) convertView
					.findViewById(R.id.tvDescrizione);
			viewHolder.tvGruppoAttrezzo = (TextView) convertView
					.findViewById(R.id.tvGruppoAttrezzo);
			viewHolder.immagine = (ImageView) convertView.findViewById(R.id.immagine);					
			viewHolder.tvBase = (TextView) convertView.findViewById(R.id.tvBase);
			viewHolder.tvBase_label = (TextView) convertView.findViewById(R.id.tvBase_label);
			viewHolder.tvBase.setTypeface(fontIcone);
			viewHolder.tvMultiarticolare = (TextView) convertView.findViewById(R.id.tvMultiarticolare);
			viewHolder.tvMultiarticolare_label = (TextView) convertView.findViewById(R.id.tvMultiarticolare_label);
			viewHolder.tvMultiarticolare.setTypeface(fontIcone);
			viewHolder.tvAvanzato = (TextView) convertView.findViewById(R.id.tvAvanzato);
			viewHolder.tvAvanzato_label = (TextView) convertView.findViewById(R.id.tvAvanzato_label);
			viewHolder.tvAvanzato.setTypeface(fontIcone);
			viewHolder.iconaTtf = (TextView) convertView.findViewById(R.id.iconaTtf);
			viewHolder.iconaTtf.setTypeface(fontIcone);
			viewHolder.iconaTtfPreferito = (TextView) convertView.findViewById(R.id.iconaTtfPreferito);
			viewHolder.iconaTtfPreferito.setTypeface(fontIcone);
			viewHolder.llIndicatori = convertView.findViewById(R.id.llIndicatori);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every column read below comes from this row, so the move has to happen first.
		cur.moveToPosition(position);

		// Example: NUM "4" appends " (4 " plus the lowercased R.string.volte text plus ")"; NUM
		// "0" leaves the name bare.
		String conteggio = "";
		if (!cur.getString(cur.getColumnIndex("NUM")).equals("0")) {
			conteggio = " (" + cur.getString(cur.getColumnIndex("NUM")) + " "+ctx.getString(R.string.volte).toLowerCase()+")";
		}
		
		viewHolder.tvDescrizione.setText(cur.getString(cur.getColumnIndex("DES_ESER")) + conteggio);

		// Reads as "GRUPPO/GRUPPO_SEC - DES_TIPOATTREZZO"; a null column is concatenated as the
		// text "null".
		String s = cur.getString(cur.getColumnIndex("GRUPPO")) + "/"
				+ cur.getString(cur.getColumnIndex("GRUPPO_SEC")) + " - "
				+ cur.getString(cur.getColumnIndex("DES_TIPOATTREZZO"));
		viewHolder.tvGruppoAttrezzo.setText(s);
		
		Drawable img = imgEsercizio.immagineEsercizio(cur.getString(cur.getColumnIndex("RISORSA")));
		viewHolder.immagine.setImageDrawable(img);
		
		preferito(cur.getString(cur.getColumnIndex("PREFERITO")), viewHolder);		
		// Id and favourite value are captured at bind time, so the click acts on this row's state
		// as shown; each getView call sets a fresh listener on recycled rows.
		final int id = cur.getInt(cur.getColumnIndex("_id"));
		final String pref = cur.getString(cur.getColumnIndex("PREFERITO"));
		viewHolder.iconaTtfPreferito.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pref.equals("1")){
					AnagEsercizio.togliDaPreferiti(db, id);
				}
				else{
					AnagEsercizio.segnaComePreferito(db, id);
			    }
				// Reloading the adapter's own cursor makes the list rebuild its rows, so the star
				// and the captured pref value pick up the change.
				cur.requery();
			}
		});
		
		
		// Each badge pair is set both ways because a recycled row keeps the visibility of the row
		// it last showed.
		int base = cur.getInt(cur.getColumnIndex("WOG_BASE"));
		if (base == 1){
			viewHolder.tvBase.setVisibility(View.VISIBLE);
			viewHolder.tvBase_label.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvBase.setVisibility(View.GONE);
			viewHolder.tvBase_label.setVisibility(View.GONE);
		}
				
		int daLivello = cur.getInt(cur.getColumnIndex("WOG_DA_LIVELLO"));
		if (daLivello == 1){
			viewHolder.tvAvanzato.setVisibility(View.VISIBLE);
			viewHolder.tvAvanzato_label.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvAvanzato.setVisibility(View.GONE);
			viewHolder.tvAvanzato_label.setVisibility(View.GONE);
		}
		
		int multiArticolare = cur.getInt(cur.getColumnIndex("WOG_MULTIARTICOLARE"));
		if (multiArticolare == 1){
			viewHolder.tvMultiarticolare.setVisibility(View.VISIBLE);
			viewHolder.tvMultiarticolare_label.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvMultiarticolare.setVisibility(View.GONE);
			viewHolder.tvMultiarticolare_label.setVisibility(View.GONE);
		}
		
		// Example: flags 0,0,0 hide the whole strip; 0,1,0 show it with only the advanced badge.
		if (base + daLivello + multiArticolare == 0 ){
			viewHolder.llIndicatori.setVisibility(View.GONE);
		}else{
			viewHolder.llIndicatori.setVisibility(View.VISIBLE);
		}
		
		
		// The glyph stands in when there is no resource name or no drawable could be made.
		// INVISIBLE keeps the picture's space, while the other branch removes the glyph entirely.
		if (cur.getString(cur.getColumnIndex("RISORSA")) == null || cur.getString(cur.getColumnIndex("RISORSA")).equals("") || img == null) {
			viewHolder.iconaTtf.setVisibility(View.VISIBLE);
			viewHolder.immagine.setVisibility(View.INVISIBLE);
			viewHolder.iconaTtf.setText(attrezzo.iconaTtf(ctx,cur.getString(cur.getColumnIndex("IND_TIPOATTREZZO"))));
		} else {
			viewHolder.iconaTtf.setVisibility(View.GONE);
			viewHolder.immagine.setVisibility(View.VISIBLE);
		}
				
		return convertView;
	}
	
	/**
	 * Value "1" gives a filled star in label_arancio_chiaro; any other value gives an empty star
	 * in trasparente_chiaro.
	 */
	private void preferito(String valore, ViewHolder viewHolder){
		if (valore.equals("1")){
			viewHolder.iconaTtfPreferito.setText(ctx.getResources().getString(R.string.icona_stella));
			viewHolder.iconaTtfPreferito.setTextColor(ctx.getResources().getColor(R.color.label_arancio_chiaro));
		    }else{
		    	viewHolder.iconaTtfPreferito.setText(ctx.getResources().getString(R.string.icona_stella_vuota));
		    	viewHolder.iconaTtfPreferito.setTextColor(ctx.getResources().getColor(R.color.trasparente_chiaro));
		}
	}


}
