/*
 * Binds the top-record rows queried by RecordF into record_riga views: rank, one-rep maximum,
 * weight unit, and a line with reps, weight and extended date. The unit is read from preferences
 * once in the constructor, so a changed setting shows only in a new adapter.
 */
package brasatec.software.gymmefree.diari.prestazioni;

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

public class RecordAdapter extends CursorAdapter {

	private Context ctx;
	
	private LayoutInflater mLayoutInflater;

	private String um;
	private Opzioni opzioni;

	public RecordAdapter(Context context, Cursor c) {
		super(context, c);

		ctx = context;
		
		mLayoutInflater = LayoutInflater.from(context);
		
		opzioni = new Opzioni(ctx);
		um = opzioni.umPeso();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		//Inizio creo la riga
		View v = mLayoutInflater.inflate(R.layout.record_riga, parent, false);
		//Poi modifico il font interno
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
			
			TextView tvNum = (TextView) v.findViewById(R.id.tvNum);
			// Rank comes from the cursor position and follows the query's MASSIMALE DESC ordering:
			// position 0 shows 1.
			tvNum.setText(String.valueOf(c.getPosition() + 1));
			
			TextView tvRm = (TextView) v.findViewById(R.id.tvRm);
			tvRm.setText(c.getString(c.getColumnIndex("MASSIMALE")));
			
			TextView tvUm = (TextView) v.findViewById(R.id.tvUm);
			tvUm.setText(um);
			
			TextView tvDatiReali = (TextView) v.findViewById(R.id.tvDatiReali);
			// Builds text such as "5 <rip> x 80kg <date>"; PESO_KG and the unit are joined with no
			// space between them.
			String s = c.getString(c.getColumnIndex("NUM_RIP")) + " " + ctx.getString(R.string.rip) + " x " + c.getString(c.getColumnIndex("PESO_KG")) + um + " " + DataFormattata.dataEstesa(c.getString(c.getColumnIndex("DATA")), ctx);
			
			tvDatiReali.setText(s);
	}

}
