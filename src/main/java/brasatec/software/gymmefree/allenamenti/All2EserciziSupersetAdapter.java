/*
 * Builds the rows of a list used to group exercises into supersets. newView inflates a row layout
 * and sets its font, and bindView fills the row from the current cursor record: description, order
 * number, muscle group and equipment, an image or a fallback icon glyph, and the superset badge. A
 * row is highlighted when its _id, as a string, is a key in the ContentValues passed in by the
 * caller, which shares that object. setIdSelezionato stores an id and asks every visible row to
 * bind again.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class All2EserciziSupersetAdapter extends CursorAdapter {

	private Attrezzo attrezzo = new Attrezzo();

	private Context ctx;

	private LayoutInflater mLayoutInflater;

	private ImmagineEsercizio imgEsercizio;

	private Cursor cur;

	/**
	 * Same ContentValues object the caller passed in, not a copy, so keys added or removed
	 * elsewhere show up at the next bind.
	 */
	public ContentValues cv;

	private Typeface fontIcone;

	// item selezionato
	private int idSelezionato = -1;

	public All2EserciziSupersetAdapter(Context context, Cursor c, ContentValues contV) {

		super(context, c);

		this.ctx = context;

		this.mLayoutInflater = LayoutInflater.from(this.ctx);

		this.imgEsercizio = new ImmagineEsercizio(this.ctx);

		this.cur = c;

		fontIcone = Util.fontIcone(this.ctx);

		cv = contV;

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View v = mLayoutInflater.inflate(R.layout.all2esercizi_riga_superset, parent, false);

		Util.impostaFont(context, v, Util.fontRobotoCond(context));

		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
		TextView prgEser = (TextView) v.findViewById(R.id.prgEser);
		TextView tvAttrezzoGruppo = (TextView) v.findViewById(R.id.tvAttrezzoGruppo);
		ImageView immagineEsercizio = (ImageView) v
				.findViewById(R.id.immagineEsercizio);
		TextView tvGruppoSuperset = (TextView) v
				.findViewById(R.id.tvGruppoSuperset);
		TextView iconaTtf = (TextView) v.findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);
		LinearLayout llItem = (LinearLayout)v.findViewById(R.id.llItem);
		View llGruppoSuperset = v.findViewById(R.id.llGruppoSuperset);

		// _id
		final int id = cur.getInt(cur.getColumnIndex("_id"));

		// descrizione ed eventuale tempo
		String des;

		// For equipment type "6" the text after the name is the formatted TMP_REC. Every other
		// type gets the sets and reps text from Esercizio.
		if (cur.getString(cur.getColumnIndex("IND_TIPOATTREZZO")).equals("6")) {

			des = cur.getString(cur.getColumnIndex("DES_ESER")) + " "
					+ FormattaMinuti.durataDes(cur.getString(cur.getColumnIndex("TMP_REC")));

		} else {

			des = cur.getString(cur.getColumnIndex("DES_ESER")) + " "
					+ Esercizio.desSerieRip(ctx, id);

		}

		// descrizione
		tvDescrizione.setText(des);

		// progressivo
		prgEser.setText(cur.getString(cur.getColumnIndex("PRG_ESER")));
		prgEser.setTag(cur.getInt(cur.getColumnIndex("_id")));

		// gruppo attrezzo
		tvAttrezzoGruppo.setText(cur.getString(cur.getColumnIndex("GRUPPO"))
				+ " (" + cur.getString(cur.getColumnIndex("ATTREZZO")) + ")");

		// impostazione immagine esercizio
		Drawable img = imgEsercizio.immagineEsercizio(cur.getString(cur
				.getColumnIndex("RISORSA")));
		immagineEsercizio.setImageDrawable(img);

		// imposta il  gruppo superset
		String sset = cur.getString(cur.getColumnIndex("SUPERSET_WNEXT"));
		// An empty SUPERSET_WNEXT means the exercise is in no group, so the badge is removed from
		// the layout.
		if (sset.equals(""))
			llGruppoSuperset.setVisibility(View.GONE);
		else {
			llGruppoSuperset.setVisibility(View.VISIBLE);
			tvGruppoSuperset.setText(sset);
		}

		// se la risorsa richiesta non viene trovata viene impostata l'icona ttf
		if (img == null) {

			iconaTtf.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the image's space, so the icon glyph stays in the
			// same place.
			immagineEsercizio.setVisibility(View.INVISIBLE);

			// icona ttf
			iconaTtf.setText(attrezzo.iconaTtf(ctx, cur.getString(cur
					.getColumnIndex("IND_TIPOATTREZZO"))));

		} else {

			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);

		}

		// Rows are reused, so both branches set every style, shadow included. Otherwise a reused
		// row would keep the selected look.
		if(cv.containsKey(String.valueOf(id))) {
			
			llItem.setBackgroundColor(ctx.getResources().getColor(R.color.pavone));
			prgEser.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_medio));
			prgEser.setTextColor(ctx.getResources().getColor(R.color.bianco));
			prgEser.setShadowLayer(1.5f, -3, 3, ctx.getResources().getColor(R.color.trasparenteGrigio));
			
		} else {
			
			llItem.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_chiarissimo));
			prgEser.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_chiaro));
			prgEser.setTextColor(ctx.getResources().getColor(R.color.grigio));
			prgEser.setShadowLayer(0, 0, 0, 0);
			
		}
		
		// colora il gruppo superset
		if(!sset.equals("")) {
			
			// Runs after the selection colours, so a grouped row always shows its group's
			// background even when its id is in cv.
			llItem.setBackgroundColor(SuperSet.sfondoSset(sset, ctx));
			
		}
		
	}

	/** Item selezionato */
	public void setIdSelezionato(int pos) {
		idSelezionato = pos;
		// Rebinding lets the rows pick up changes in cv.
		notifyDataSetChanged();
	}

	/**
	 * Restituisce l'id selezionato.
	 */
	public int getIdSelezionato() {
		return idSelezionato;
	}

}
