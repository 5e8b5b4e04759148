/*
 * Binds each exercise row from the cursor built by DiarioAllenamentoEserciziF.caricaLista, so it
 * reads that query's column aliases. For each exercise it shows the intensity level from the
 * summed INOL, the load volume, the series/repetition summary, kcal, an image or equipment icon,
 * and a superset marker. The fragment calls setIdSelezionato, and the row with that _id gets the
 * highlight colour.
 */
package brasatec.software.gymmefree.diari.allenamenti;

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
import brasatec.software.gymmefree.allenamenti.SuperSet;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

/**
 * Adapter utilizzato nella vista degli esercizi di una sessione del diario
 */
public class DiarioEserciziAdapter extends CursorAdapter {
	
	private Context ctx;
	private LayoutInflater mLayoutInflater;
	/**
	 * -1 matches no row, so nothing is highlighted until the fragment picks a selection.
	 */
	private int idSelezionato = -1;
	private ImmagineEsercizio imgEsercizio;
	private Attrezzo attrezzo = new Attrezzo();
	private Typeface fontIcone;
	private Opzioni opzioni;
	/**
	 * Turns the scaled INOL value into a short intensity label.
	 */
	private Inol inol;

	public DiarioEserciziAdapter(Context context, Cursor c) {
		super(context, c);
		this.ctx = context;
		this.mLayoutInflater = LayoutInflater.from(ctx);
		this.imgEsercizio = new ImmagineEsercizio(ctx);
		this.opzioni = new Opzioni(ctx);
		this.fontIcone = Util.fontIcone(ctx);
		this.inol = new Inol(ctx);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.diario_esercizi_riga, parent, false);
		Util.impostaFont(context,v,Util.fontRobotoCond(context));
		
		return v;
	}
	
	@Override
	public void bindView(View v, Context context, Cursor c) {
		int idEser = c.getInt(c.getColumnIndex("_id"));
		String prgDiario = c.getString(c.getColumnIndex("PRG_DIARIO"));
		String prgEser = c.getString(c.getColumnIndex("PRG_ESER"));
		String desEsercizio = c.getString(c.getColumnIndex("DES_ESER"));
		
		//inol esercizio
		int inolValore = (int) Math.round(c.getDouble(c.getColumnIndex("INOL_ESER")) * 100);
		TextView tvIntensita = (TextView) v.findViewById(R.id.tvIntensita);
		tvIntensita.setText(inol.livelloIntensitaDesBreve(inolValore));
		
		//volume esercizio
		int volume = VolumiDurata.volumeEserDiario(idEser, context);
		TextView tvVolume = (TextView) v.findViewById(R.id.tvVolume);
		tvVolume.setText("V=" +String.valueOf(volume)+" "+ opzioni.umPeso());
		
		TextView numEsercizio = (TextView) v.findViewById(R.id.numEsercizio);
		numEsercizio.setText(prgEser);

		TextView tvDescrizioneEsercizio = (TextView) v.findViewById(R.id.tvDescrizioneEsercizio);
		String s = "";
		// Cardio equipment gets no series/repetition summary, only the exercise name.
		if(c.getInt(c.getColumnIndex("CARDIO"))==0){
			s = Esercizio.desSerieRipDiario(ctx, prgDiario,prgEser);
		}
		
		tvDescrizioneEsercizio.setText(desEsercizio + " " + s);

		String kcal = c.getString(c.getColumnIndex("KCAL_ESER"));
		TextView tvKcal = (TextView) v.findViewById(R.id.tvKcal);
		// KCAL_ESER can be NULL, and then the label is cleared instead of showing a blank value
		// after the prefix.
		if(kcal!=null)
			tvKcal.setText(ctx.getString(R.string.kcal) + ":" + kcal);
		else
			tvKcal.setText("");
		
		//IMMAGINE esercizio
		Drawable img = imgEsercizio.immagineEsercizio(c.getString(c.getColumnIndex("RISORSA")));
		ImageView immagineEsercizio = (ImageView)v.findViewById(R.id.immagine);
		TextView iconaTtf = (TextView) v.findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);
		//se l'esercizio non ha immagine utilizzo la icona dell'attrezzo
		if(img==null){
			iconaTtf.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the image's space in the layout so the glyph sits where the image
			// would be, while GONE on the glyph removes it entirely when a picture exists.
			immagineEsercizio.setVisibility(View.INVISIBLE);
			String i = c.getString(c.getColumnIndex("IND_TIPOATTREZZO"));
			iconaTtf.setText(attrezzo.iconaTtf(ctx, i));
		}else{
			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(img);
		}
		
		//colorazione riga esercizio selezionato
		View llItem = v.findViewById(R.id.llItem);
		// Both branches set a colour, because rows are recycled and would otherwise keep the
		// previous row's highlight.
		if (idSelezionato==idEser) {
			llItem.setBackgroundColor(ctx.getResources().getColor(R.color.azzurro_pastello));
		} else {
			llItem.setBackgroundColor(ctx.getResources().getColor(R.color.grigio_chiarissimo));
		}
		
		//colorazione superset
		TextView tvSuperset = (TextView) v.findViewById(R.id.tvSuperset);
		String sset = c.getString(c.getColumnIndex("SUPERSET_WNEXT"));
		// An empty SUPERSET_WNEXT hides the marker; any other value chooses its background colour.
		if(sset.equals("")){
			tvSuperset.setVisibility(View.GONE);
		}else{
			tvSuperset.setVisibility(View.VISIBLE);
			tvSuperset.setBackgroundColor(SuperSet.sfondoSset(sset,ctx));
		}

	}
	
	/**
	 * Despite the parameter name, this takes an exercise _id, not a list position;
	 * notifyDataSetChanged rebinds the visible rows so the highlight moves at once.
	 */
	public void setIdSelezionato(int pos) {
		this.idSelezionato = pos;
		this.notifyDataSetChanged();
	}
	
	public int getIdSelezionato() {
		return idSelezionato;
	}
	
	
}
