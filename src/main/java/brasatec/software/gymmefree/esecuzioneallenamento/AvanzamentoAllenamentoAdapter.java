/*
 * Binds the exercise rows of the progress screen, one per standalone exercise or grouped superset.
 * For each row it shows the name, a 1-based number and a colour swatch for supersets. It then
 * calls serieTotali on the shared Avanzamenti and immediately reads the series progress that call
 * leaves in its public fields. Because those fields are overwritten each time, the read must
 * follow the call for the same row.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.SuperSet;
import brasatec.software.gymmefree.util.Util;

public class AvanzamentoAllenamentoAdapter extends CursorAdapter{

	private Context ctx;
	private LayoutInflater mLayoutInflater; 
	private Cursor cur;
	private Avanzamenti avanzamenti;
		
	public AvanzamentoAllenamentoAdapter(Context context, Cursor c, Avanzamenti av) {
		super(context, c);
		
		this.ctx = context;
		this.mLayoutInflater = LayoutInflater.from(ctx);		
		// Kept so bindView can read columns from it. CursorAdapter moves this same cursor to the
		// row being bound, as long as it is not swapped.
		this.cur = c;
		this.avanzamenti = av;
	}
	
	/**
	 * Riempimento del layout
	 */
	public void bindView(View v, Context context, Cursor c) {

		// Descrizione
		TextView tvDescrizione = (TextView) v.findViewById(R.id.tvDescrizione);
		tvDescrizione.setText(cur.getString(cur.getColumnIndex("DES_ESER")));
		
		// Progressivo
		TextView prgEser = (TextView) v.findViewById(R.id.prgEser);
		// The row number comes from the cursor position, so it follows display order rather than
		// any stored progressive.
		prgEser.setText(String.valueOf(cur.getPosition()+1));
		
		// Superset
		String sset = cur.getString(cur.getColumnIndex("SUPERSET_WNEXT"));
		TextView tvSuperset = (TextView) v.findViewById(R.id.tvSuperset);
		
		// An empty SUPERSET_WNEXT means no superset, so the badge is hidden. Otherwise it becomes
		// a blank swatch coloured for that superset key.
		if (sset.equals(""))
			tvSuperset.setVisibility(View.GONE);
		else{
			tvSuperset.setVisibility(View.VISIBLE);
			tvSuperset.setText("     ");
			tvSuperset.setBackgroundColor(SuperSet.sfondoSset(sset, ctx));				
		}
		
		// Serie eseguite
		avanzamenti.serieTotali(cur.getInt(cur.getColumnIndex("_id")), sset);		
		
		ProgressBar pbSerie = (ProgressBar) v.findViewById(R.id.pbSerie);
		pbSerie.setProgress(avanzamenti.seriePrg);
		
		// Descrizione stato avanzamento serie eseguite
		TextView tvDesSerie = (TextView) v.findViewById(R.id.tvDesSerie);
		tvDesSerie.setText(avanzamenti.serieAvanzEser);		
	}	
	
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
        View v = mLayoutInflater.inflate(R.layout.avanzamento_allenamento_riga, parent, false);
		
		// Fonts are set once when a row view is inflated. Recycled views keep them, and bindView
		// only changes content.
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
        
        return v;
    }
}
