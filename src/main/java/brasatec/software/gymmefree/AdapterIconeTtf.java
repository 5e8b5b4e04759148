/*
 * Shows each entry of a list as a row holding a text description and an icon glyph drawn from a
 * bundled icon font. The list and the icon array are parallel: the same position gives the text
 * and its glyph. getView and getDropDownView both hand off to getCustomView, so a spinner's closed
 * row and its drop-down rows look the same.
 */
package brasatec.software.gymmefree;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import brasatec.software.gymmefree.util.Util;

public class AdapterIconeTtf extends ArrayAdapter<String>{
	
	/**
	 * lista and icone are read by the same position, so icone must be at least as long as lista,
	 * or getCustomView throws an index error.
	 */
	private String[] lista , icone;
	private Context ctx;
	/**
	 * Holds a color resource id, not a color value; getCustomView resolves it through the
	 * resources on every row.
	 */
	private int coloreIconaTtf;
	private Typeface fontIcone;

	public AdapterIconeTtf(Context context, int textViewResourceId,String[] val , String[] ico) {
		super(context, textViewResourceId, val);
		lista = val;
		icone = ico;
		ctx = context;
		fontIcone = Typeface.createFromAsset(ctx.getAssets(), "fonts/icone_mpz.ttf");
		// Without an explicit color argument, icons use this default color resource.
		coloreIconaTtf = R.color.arancione_scuro;
	}
	
	public AdapterIconeTtf(Context context, int textViewResourceId,String[] val , String[] ico , int coloreIcone) {
		super(context, textViewResourceId, val);
		lista = val;
		icone = ico;
		ctx = context;
		fontIcone = Typeface.createFromAsset(ctx.getAssets(), "fonts/icone_mpz.ttf");
		coloreIconaTtf = coloreIcone;
	}
	
	@Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
	
	public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View row = (LayoutInflater.from(ctx)).inflate(R.layout.spinner_ttf_lista_riga, parent, false);    
        
		Util.impostaFont(ctx, row, Util.fontRobotoCond(ctx));
        
        //descrizione
        TextView descrizione = (TextView)row.findViewById(R.id.descrizione);
        descrizione.setText(lista[position]);
        
        TextView icona = (TextView)row.findViewById(R.id.icona);
		icona.setTypeface(fontIcone);
		icona.setText(icone[position]);
		icona.setTextColor(ctx.getResources().getColor(coloreIconaTtf));
       
        return row;
    }

}
