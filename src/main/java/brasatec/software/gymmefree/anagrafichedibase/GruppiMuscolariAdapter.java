/*
 * Fills one list row for each muscle group in the cursor. Each row shows the description, the
 * recovery days, an image looked up by the RISORSA name, and a widget label that is green or red
 * according to FLG_WARNING. newView inflates and styles a row layout; bindView fills that view
 * from the cursor's current row each time the list shows it, using the one GruppoMuscolare held by
 * the adapter as scratch space.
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

public class GruppiMuscolariAdapter extends CursorAdapter {


	private LayoutInflater  mLayoutInflater;
	private Context mContext;
	/**
	 * Every bindView call overwrites it, so it only holds the row that was bound last and is not
	 * tied to any one view.
	 */
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private ImmagineGruppoAttrezzo imgGruppo;

	public GruppiMuscolariAdapter(Context context, Cursor c) {
		super(context, c);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.imgGruppo = new ImmagineGruppoAttrezzo(context);

	}
	
	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View v =  mLayoutInflater.inflate( R.layout.gruppi_muscolari_lista_riga, parent, false);
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		
        return v;
    }

	
	@Override
	public void bindView(View v, Context context, Cursor c) {
		String nomeImmagine = c.getString(c.getColumnIndex("RISORSA"));
		gruppo.setRISORSA(nomeImmagine);
		gruppo.setCOD_GRUPPO(c.getString(c.getColumnIndex("COD_GRUPPO")));
		gruppo.setGG_RECUPERO(c.getInt(c.getColumnIndex("GG_RECUPERO")));
		String descrizione = c.getString(c.getColumnIndex("DES_GRUPPO"));
		gruppo.setDES_GRUPPO(descrizione);
		int widget = c.getInt(c.getColumnIndex("FLG_WARNING"));

		final TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
		tvDescrizione.setText(descrizione);

		final TextView tvGiorniRec = (TextView) v.findViewById(R.id.tvGiorniRec);
		// The days are read back from gruppo, which was set from GG_RECUPERO just above; a value
		// of 7 gives the label text followed by ": 7".
		tvGiorniRec.setText(mContext.getString(R.string.giorni_di_recupero) + ": " + gruppo.getGG_RECUPERO());

		final ImageView immagine = (ImageView) v.findViewById(R.id.immagine);
		immagine.setImageDrawable(this.imgGruppo.immagine(nomeImmagine));

		TextView tvWidget = (TextView) v.findViewById(R.id.tvWidget);
		// Only the value 1 shows the green "on" text; 0 or any other value falls into the red
		// "off" branch.
		if(widget == 1){
			tvWidget.setTextColor(context.getResources().getColor(R.color.verde));
			tvWidget.setText(context.getString(R.string.widget_on));
		}else{
			tvWidget.setTextColor(context.getResources().getColor(R.color.rosso));
			tvWidget.setText(context.getString(R.string.widget_off));
		}
	}




}
