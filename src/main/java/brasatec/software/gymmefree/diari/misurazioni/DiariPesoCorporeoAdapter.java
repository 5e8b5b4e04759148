/*
 * Binds each row of a body-weight cursor to a list row showing the weight, a localized date, the
 * weight unit from the options and a badge for export state. The user's name is shown only when
 * the options report pt mode. newView inflates and sets the font once per view, and bindView
 * refills every field each time a view is reused.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class DiariPesoCorporeoAdapter extends CursorAdapter{
	
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private String umPeso;
	private Opzioni opzioni;

	public DiariPesoCorporeoAdapter(Context context, Cursor c){
		super(context, c);
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		opzioni = new Opzioni(mContext);
		// The unit is read once when the adapter is built, so a changed option shows up only with
		// a new adapter.
		umPeso = opzioni.umPeso();
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mLayoutInflater.inflate(R.layout.diario_pesi_lista_riga, parent, false);
		// The font is set only at inflation, and recycled views keep it.
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		String peso = c.getString(c.getColumnIndex("PESO"));
		String data = c.getString(c.getColumnIndex("DATA"));
		data = DataFormattata.dataLocale(data, mContext);
		String exp = c.getString(c.getColumnIndex("IND_STATO_EXPORT"));
		// The name is looked up for every row, even when pt mode hides the field.
		String utente = opzioni.nomeUtente(c.getInt(c.getColumnIndex("_id_utente")));
		
		TextView nomeUtente = (TextView)v.findViewById(R.id.nomeUtente);
		if (opzioni.ptMode()){
			nomeUtente.setVisibility(View.VISIBLE);
			nomeUtente.setText(utente);
		}
		else {
			nomeUtente.setVisibility(View.GONE);
		}
		
		TextView tvPesoCorporeo = (TextView)v.findViewById(R.id.tvPesoCorporeo);
		// A null value clears the view's text, since on a recycled row it belongs to another
		// entry.
		if(peso!=null){
			tvPesoCorporeo.setText(peso);
		} else {
			tvPesoCorporeo.setText("");
		}
		
		TextView tvData = (TextView)v.findViewById(R.id.tvData);
		if(data!=null){
			tvData.setText(data);
		} else {
			tvData.setText("");
		}
		
		TextView tvUmPeso =(TextView)v.findViewById(R.id.tvUmPeso);
		tvUmPeso.setText(umPeso);
		
		TextView tvEsportato = (TextView)v.findViewById(R.id.tvEsportato);
		// "0" shows the green "new" label. Any other value, including "1", shows the plum
		// "exported" label.
		if(exp.equals("0"))
		{
			tvEsportato.setBackgroundColor(mContext.getResources().getColor(R.color.label_verde));
			tvEsportato.setText(R.string.nuovo);
		}
		else
		{
			tvEsportato.setBackgroundColor(mContext.getResources().getColor(R.color.label_prugna));
			tvEsportato.setText(R.string.esportato);
		}

	}
}
