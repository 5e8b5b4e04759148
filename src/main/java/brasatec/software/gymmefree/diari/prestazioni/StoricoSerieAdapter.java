/*
 * Binds one row per series of an exercise's history into ultime_esec_lista_riga views. Rows are
 * expected in session order with PRG_SERIE restarting at 1, because the date is shown only on the
 * first series of each session. In strength mode a row shows reps, weight with personal-record and
 * added-mass marks, estimated 1RM, a colored status icon, a memo and up to three secondary unit
 * pairs. In cardio mode, fixed in the constructor, reps, memo and secondary units are hidden, and
 * the weight field shows a duration or recovery time.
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

public class StoricoSerieAdapter extends CursorAdapter {

	private Context ctx;
	
	private LayoutInflater mLayoutInflater;

	/**
	 * Weight unit read once from preferences at construction and appended after every weight.
	 */
	private String um;
	private Opzioni opzioni;
	
	private boolean cardio;

	public StoricoSerieAdapter(Context context, Cursor c, boolean cardio) {
		super(context, c);

		ctx = context;
		
		mLayoutInflater = LayoutInflater.from(context);
		
		opzioni = new Opzioni(ctx);
		um = opzioni.umPeso();
		
		this.cardio = cardio;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		//Inizio creo la riga
		View v = mLayoutInflater.inflate(R.layout.ultime_esec_lista_riga, parent, false);
		//Poi modifico il font interno
		Util.impostaFont(context, v, Util.fontRobotoCond(context));
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {
			
			int prgSerie = c.getInt(c.getColumnIndex("PRG_SERIE"));
		
			TextView tvData = (TextView) v.findViewById(R.id.tvData);
			tvData.setText(DataFormattata.dataLocale(c.getString(c.getColumnIndex("DATA")), ctx));
			
			TextView tvPrgSerie = (TextView) v.findViewById(R.id.tvPrgSerie);
			tvPrgSerie.setText(c.getString(c.getColumnIndex("PRG_SERIE")));
			
			TextView tvNumRip = (TextView) v.findViewById(R.id.tvNumRip);
			tvNumRip.setText(c.getString(c.getColumnIndex("NUM_RIP")));
			
			TextView tvPeso = (TextView) v.findViewById(R.id.tvPeso);
			String pr = "";
			if (c.getDouble(c.getColumnIndex("PR")) == c.getDouble(c.getColumnIndex("PESO_KG")))
				pr="PR ";
			String pesoCorpo = "";
			if (c.getInt(c.getColumnIndex("AGGIUNGI_MASSA")) == 1)
				pesoCorpo = "(" + c.getString(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")) + ")";
			// With PR 80, PESO_KG 80, added mass 75, MASSIMALE 93.3 and unit kg, this reads "PR
			// 80(75)kg  1RM:93.3".
			tvPeso.setText(pr + c.getString(c.getColumnIndex("PESO_KG")) + pesoCorpo + um +"  1RM:"+c.getString(c.getColumnIndex("MASSIMALE")));
			
			// Views are recycled, so the date visibility is set in both branches; only PRG_SERIE 1
			// shows it, heading its session.
			if (prgSerie == 1){
				tvData.setVisibility(View.VISIBLE);
			} else {
				tvData.setVisibility(View.GONE);
			}
			
			TextView iconaTtf = (TextView)v.findViewById(R.id.iconaTtf);
			iconaTtf.setTypeface(Util.fontIcone(ctx));
			String s = c.getString(c.getColumnIndex("ICONA"));
			iconaTtf.setText(s);
			// Any other icon letter leaves the text color the view already had.
			if (s.equals("S"))
				iconaTtf.setTextColor(ctx.getResources().getColor(R.color.arancione));
			if (s.equals("b"))
				iconaTtf.setTextColor(ctx.getResources().getColor(R.color.verde));
			if (s.equals("c"))
				iconaTtf.setTextColor(ctx.getResources().getColor(R.color.rosso));
			
			TextView tvMemo = (TextView) v.findViewById(R.id.tvMemo);
			tvMemo.setText(c.getString(c.getColumnIndex("IND_VAR")));

			View llumSecondarie = v.findViewById(R.id.llumSecondarie);
			String um1 = Util.nullToString(c.getString(c.getColumnIndex("UM1")));
			String um2 = Util.nullToString(c.getString(c.getColumnIndex("UM2")));
			String um3 = Util.nullToString(c.getString(c.getColumnIndex("UM3")));
			String um1val = Util.nullToString(c.getString(c.getColumnIndex("UM1VAL")));
			String um2val = Util.nullToString(c.getString(c.getColumnIndex("UM2VAL")));
			String um3val = Util.nullToString(c.getString(c.getColumnIndex("UM3VAL")));
			
			TextView tvUm1 = (TextView) v.findViewById(R.id.tvUm1);
			TextView tvUm1val = (TextView) v.findViewById(R.id.tvUm1val);
			// Each secondary unit pair is hidden when its value is empty, whatever its label
			// holds.
			if (um1val.equals("")){
				tvUm1.setVisibility(View.GONE);
				tvUm1val.setVisibility(View.GONE);
			} else {
				tvUm1.setVisibility(View.VISIBLE);
				tvUm1val.setVisibility(View.VISIBLE);
				tvUm1.setText(um1);
				tvUm1val.setText(um1val);
			}
			
			TextView tvUm2 = (TextView) v.findViewById(R.id.tvUm2);
			TextView tvUm2val = (TextView) v.findViewById(R.id.tvUm2val);
			if (um2val.equals("")){
				tvUm2.setVisibility(View.GONE);
				tvUm2val.setVisibility(View.GONE);
			} else {
				tvUm2.setVisibility(View.VISIBLE);
				tvUm2val.setVisibility(View.VISIBLE);
				tvUm2.setText(um2);
				tvUm2val.setText(um2val);
			}
			
			TextView tvUm3 = (TextView) v.findViewById(R.id.tvUm3);
			TextView tvUm3val = (TextView) v.findViewById(R.id.tvUm3val);
			if (um3val.equals("")){
				tvUm3.setVisibility(View.GONE);
				tvUm3val.setVisibility(View.GONE);
			} else {
				tvUm3.setVisibility(View.VISIBLE);
				tvUm3val.setVisibility(View.VISIBLE);
				tvUm3.setText(um3);
				tvUm3val.setText(um3val);
			}
			
			//Mi tocca alla fine
			TextView tvRip_label = (TextView) v.findViewById(R.id.tvRip_label);
			if (cardio){
				tvRip_label.setVisibility(View.GONE);
				tvNumRip.setVisibility(View.GONE);				
				tvMemo.setVisibility(View.GONE);
				llumSecondarie.setVisibility(View.GONE);
				
				// TMP_REC is treated as seconds: the first series shows it as the duration, and
				// later series show it as recovery.
				double rec = c.getDouble(c.getColumnIndex("TMP_REC"));
				if (c.getInt(c.getColumnIndex("PRG_SERIE")) == 1){
					tvPeso.setText(ctx.getResources().getString(R.string.durata) + "  " +formattaMinuti(rec));
				}
				else {
					tvPeso.setText(ctx.getResources().getString(R.string.recupero) + "  " + formattaMinuti(rec));
				}
			}
			else 
			{
				// llumSecondarie must be reset to visible here, because the check below may have
				// hidden it when this view was last bound to a row without secondary values.
				tvRip_label.setVisibility(View.VISIBLE);
				tvNumRip.setVisibility(View.VISIBLE);				
				tvMemo.setVisibility(View.VISIBLE);
				tvPeso.setVisibility(View.VISIBLE);
				llumSecondarie.setVisibility(View.VISIBLE);
			}
			
			// Placed after both branches so it overrides the visible state just set for strength
			// rows.
			if (um1val.equals("") && um2val.equals("") && um3val.equals("")){
				llumSecondarie.setVisibility(View.GONE);
			}
	}
	
	private String formattaMinuti(double rec){
		// The cast applies to rec before dividing: 125.7 gives 125 / 60 = 2 minutes, and 125.7 %
		// 60 = 5.7 is cast to 5 seconds, giving "02:05". Values of 100 minutes or more print with
		// extra digits.
		int minuti = (int) rec / 60;
	    int secondi = (int) (rec % 60);
		return String.format("%02d:%02d", minuti, secondi);
	}
	
}
