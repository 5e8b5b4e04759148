/*
 * Binds each row of the ALLENAMENTI_SCHEDE cursor to a list row showing the progressive number,
 * description, planned duration, weekday, exercise count and time limit. The row whose _id matches
 * the card id stored in Selezioni gets the highlighted colours, so a requery after a selection
 * change moves the highlight. The exercise count needs a separate GymmeDB query for each bound
 * row. Tapping a row's edit area opens All2Esercizi for that card.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class All1SchedeAdapter extends CursorAdapter {
	private LayoutInflater mLayoutInflater;
	private Context ctx;
	/**
	 * Reads the selection that All1Schede writes.
	 */
	private Selezioni selezioni;

	private String progressivo;
	private String descrizione;
	private String durataPrevista;
	private String numeroEsercizi;
	private GymmeDB sqliteHelper;
	
	public All1SchedeAdapter(Context context, Cursor c) {
		super(context, c);
		ctx = context;
		mLayoutInflater = LayoutInflater.from(ctx);
		selezioni = new Selezioni(ctx);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mLayoutInflater.inflate(R.layout.all1schede_riga, parent, false);
		Util.impostaFont(context, view, Util.fontRobotoCond(context));
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int idScheda = cursor.getInt(cursor.getColumnIndex("_id"));
		progressivo = cursor.getString(cursor.getColumnIndex("PRG_SCHEDA"));
		descrizione = cursor.getString(cursor.getColumnIndex("DES_SCHEDA"));
		durataPrevista = cursor.getString(cursor.getColumnIndex("TMP_DURATA_PREV_DES"));
		// GIORNO_ALL is 1-based, so a stored 3 gives index 2, while a stored 0 gives -1 and hides
		// the day.
		int numGiorno = cursor.getInt(cursor.getColumnIndex("GIORNO_ALL")) -1;
		TextView tvGiorno = (TextView)view.findViewById(R.id.tvGiorno);
		if (numGiorno >= 0) {
			tvGiorno.setText(DataFormattata.giornoDellaSettimanaLungo(numGiorno, context));
			tvGiorno.setVisibility(TextView.VISIBLE);
		} else {
			tvGiorno.setVisibility(TextView.GONE);
		}
		
		// recupero il numero di esercizi.
		sqliteHelper = new GymmeDB(context);
		// A helper is opened and closed for each bound row just to count its exercises.
		numeroEsercizi = sqliteHelper.numeroEserciziScheda(cursor.getInt(cursor.getColumnIndex("_id")));
		sqliteHelper.close();
		
		TextView etDescrizioneScheda = (TextView) view.findViewById(R.id.etDescrizioneScheda);
		// When DES_SCHEDA is null the text is cleared, so a recycled view does not keep what it
		// showed before.
		etDescrizioneScheda.setText(descrizione);
		TextView tvDurataPrevista = (TextView) view.findViewById(R.id.tvDurataPrevista);
		tvDurataPrevista.setText(durataPrevista);
		
		TextView tvNumEsercizi = (TextView) view.findViewById(R.id.tvNumEsercizi);
		tvNumEsercizi.setText(numeroEsercizi);
		
		TextView numScheda = (TextView)view.findViewById(R.id.numScheda);
		numScheda.setText(progressivo);
		// Both branches set background, text colour and shadow, so a recycled view never keeps the
		// other state.
		if(idScheda == selezioni.idSelezionato(Selezioni.SCHEDA)) {
			numScheda.setBackgroundColor(context.getResources().getColor(R.color.grigio_medio));
			numScheda.setTextColor(context.getResources().getColor(R.color.bianco));
			numScheda.setShadowLayer(1.5f, -3, 3, context.getResources().getColor(R.color.trasparenteGrigio));
		} else {
			numScheda.setBackgroundColor(context.getResources().getColor(R.color.grigio_chiaro));
			numScheda.setTextColor(context.getResources().getColor(R.color.grigio));
			numScheda.setShadowLayer(0f, 0, 0, 0);
		}
		String timeLimit;
		TextView tvTimeLimit = (TextView)view.findViewById(R.id.tvTimeLimit);
		timeLimit = cursor.getString(cursor.getColumnIndex("TIME_LIMIT"));
		// The value "0" hides the label; "20" shows the time-limit text followed by " 20m".
		if(timeLimit.equals("0")){
			tvTimeLimit.setVisibility(TextView.GONE);
		} else {
			tvTimeLimit.setText(ctx.getString(R.string.time_limit) + " " + timeLimit + "m");
			tvTimeLimit.setVisibility(TextView.VISIBLE);
		}
		// inserisco il font alle icone
		TextView tvEditEsercizi = (TextView)view.findViewById(R.id.tvEditEsercizi);
		tvEditEsercizi.setTypeface(Util.fontIcone(ctx));
		LinearLayout llEditEsercizi = (LinearLayout)view.findViewById(R.id.llEditEsercizi);
		llEditEsercizi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The card is reloaded by its id when clicked, so the editor gets current data.
				Scheda scheda = new Scheda();
				scheda.setTIPO_GESTIONE("EDIT");
				scheda.val(idScheda, ctx);
				Esercizio eser = new Esercizio();
				eser.setTIPO_GESTIONE("EDIT");
				
				Intent intent = new Intent(ctx, All2Esercizi.class); 
				intent.putExtra("DatiScheda", scheda);
				intent.putExtra("DatiEsercizio", eser);
				ctx.startActivity(intent);
			}
		});
	}
	
}
