/*
 * Draws each exercise row of a card from the cursor that All2Esercizi builds, reading columns by
 * the aliases of that query. getView does all the work: it reuses rows through a ViewHolder tag,
 * moves the shared cursor to the row's position and fills text, picture or equipment icon,
 * superset marker and selection highlight. Since getView is overridden, CursorAdapter does not
 * reach the empty bindView and newView through it.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.content.Intent;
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

/**
 * Adapter per la lista degli esercizi presenti nella scheda
 *
 */
public class All2EserciziAdapter extends CursorAdapter {

	private LayoutInflater mLayoutInflater;
	private Context ctx;
	private ImmagineEsercizio imgEsercizio;
	private Attrezzo attrezzo = new Attrezzo();
	private Selezioni selezioni;
	/**
	 * The same cursor given to the superclass. All2Esercizi requeries it, and the next getView
	 * calls read the refreshed rows.
	 */
	private Cursor cur;
	private Typeface fontIcone;

	public All2EserciziAdapter(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(ctx);
		imgEsercizio = new ImmagineEsercizio(ctx);
		selezioni = new Selezioni(ctx);
		cur = c;
		fontIcone = Util.fontIcone(ctx);
	}

	private class ViewHolder {
		public TextView etDescrizioneEsercizio, numEsercizio, tvAttrezzoGruppo, tvEditSerie, iconaTtf, tvSuperset;
		public LinearLayout llEditSerie;
		public ImageView immagineEsercizio;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder; // view lookup cache stored in tag

		// Views are inflated and looked up only for new rows. Recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {

			convertView = mLayoutInflater.inflate(R.layout.all2esercizi_riga, null);

			Util.impostaFont(ctx, convertView, Util.fontRobotoCond(ctx));

			viewHolder = new ViewHolder();
			viewHolder.etDescrizioneEsercizio = (TextView) convertView.findViewById(R.id.etDescrizioneEsercizio);

			viewHolder.numEsercizio = (TextView) convertView.findViewById(R.id.numEsercizio);
			viewHolder.tvAttrezzoGruppo = (TextView) convertView.findViewById(R.id.tvAttrezzoGruppo);
			viewHolder.immagineEsercizio = (ImageView) convertView.findViewById(R.id.immagineEsercizio);
			viewHolder.llEditSerie = (LinearLayout) convertView.findViewById(R.id.llEditSerie);
			viewHolder.tvEditSerie = (TextView) convertView.findViewById(R.id.tvEditSerie);
			viewHolder.iconaTtf = (TextView) convertView.findViewById(R.id.iconaTtf);
			viewHolder.iconaTtf.setTypeface(fontIcone);
			viewHolder.tvSuperset = (TextView) convertView.findViewById(R.id.tvSuperset);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cursor is shared by all rows, so it must be positioned before any column is read.
		cur.moveToPosition(position);

		final int idEsercizio = cur.getInt(cur.getColumnIndex("_id"));
		String des;
		// Cardio rows show their execution time, and the others show a sets-and-reps description
		// built from the exercise id.
		if (cur.getString(cur.getColumnIndex("CARDIO")).equals("1")) {
			des = cur.getString(cur.getColumnIndex("DES_ESER")) + " "
					+ FormattaMinuti.durataDes(cur.getString(cur.getColumnIndex("TMP_ESECUZIONE")));
		} else {
			des = cur.getString(cur.getColumnIndex("DES_ESER")) + " "
					+ Esercizio.desSerieRip(ctx, idEsercizio);
		}
		viewHolder.etDescrizioneEsercizio.setText(des);
		viewHolder.numEsercizio.setText(cur.getString(cur.getColumnIndex("PRG_ESER")));

		viewHolder.tvAttrezzoGruppo.setText(cur.getString(cur.getColumnIndex("GRUPPO")) + " ("
				+ cur.getString(cur.getColumnIndex("ATTREZZO")) + ")");

		Drawable img = imgEsercizio.immagineEsercizio(cur.getString(cur.getColumnIndex("RISORSA")));
		viewHolder.immagineEsercizio.setImageDrawable(img);

		// The row whose id matches the selection set by the activity gets the dark number badge.
		// Every other row is reset explicitly because recycled views keep old colours.
		if (idEsercizio == selezioni.idSelezionato(Selezioni.ESERCIZIO)) {
			viewHolder.numEsercizio.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_medio));
			viewHolder.numEsercizio.setTextColor(ctx.getResources().getColor(R.color.bianco));
			viewHolder.numEsercizio.setShadowLayer(1.5f, -3, 3, ctx.getResources().getColor(R.color.trasparenteGrigio));
		} else {
			viewHolder.numEsercizio.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_chiaro));
			viewHolder.numEsercizio.setTextColor(ctx.getResources().getColor(R.color.grigio));
			viewHolder.numEsercizio.setShadowLayer(0, 0, 0, 0);
		}

		// GESTIONE CLICK BOTTONI EDIT
		viewHolder.llEditSerie.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Esercizio eser = new Esercizio();
				eser.setTIPO_GESTIONE("EDIT");
				eser.val(idEsercizio, ctx);

				Intent b = new Intent(ctx, All3Serie.class);
				b.putExtra("DatiEsercizio", eser);
				ctx.startActivity(b);
			}
		});

		// Font-icons
		viewHolder.tvEditSerie.setTypeface(Util.fontIcone(ctx));

		// With no picture, the equipment type's font icon is shown. INVISIBLE keeps the image's
		// space in the layout, while GONE on the icon removes it.
		if (img == null) {
			viewHolder.iconaTtf.setVisibility(View.VISIBLE);
			viewHolder.immagineEsercizio.setVisibility(View.INVISIBLE);
			viewHolder.iconaTtf.setText(attrezzo.iconaTtf(ctx,
					cur.getString(cur.getColumnIndex("IND_TIPOATTREZZO"))));
		} else {
			viewHolder.iconaTtf.setVisibility(View.GONE);
			viewHolder.immagineEsercizio.setVisibility(View.VISIBLE);
		}

		// Superset
		String sset = cur.getString(cur.getColumnIndex("SUPERSET_WNEXT"));
		// An empty SUPERSET_WNEXT means the exercise is not linked to the next one. Otherwise the
		// marker takes the colour that SuperSet.sfondoSset picks for that value.
		if (sset.equals("")) {
			viewHolder.tvSuperset.setVisibility(View.GONE);
		} else {
			viewHolder.tvSuperset.setVisibility(View.VISIBLE);
			viewHolder.tvSuperset.setBackgroundColor(SuperSet.sfondoSset(sset, ctx));
		}
		return convertView;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}
}
