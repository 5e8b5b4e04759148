/*
 * Maps a numeric superset string to one of six colour resources, cycling every six values.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Context;

import brasatec.software.gymmefree.R;

public class SuperSet {
	
	public static int sfondoSset(String sset, Context ctx){
		int c = ctx.getResources().getColor(R.color.grigio_chiarissimo);
		
		// For example, "8" gives 2, which picks mosto. A negative number gives a negative
		// remainder and keeps the light grey default, and a non-numeric sset makes parseInt throw.
		int idColore = Integer.parseInt(sset) % 6;
		
		if(idColore == 0)
			c = ctx.getResources().getColor(R.color.label_prugna);
		
		if(idColore == 1)
			c = ctx.getResources().getColor(R.color.label_verde);
		
		if(idColore == 2)
			c = ctx.getResources().getColor(R.color.mosto);
		
		if(idColore == 3)
			c = ctx.getResources().getColor(R.color.label_arancio_chiaro);
		
		if(idColore == 4)
			c = ctx.getResources().getColor(R.color.colore_grafico_3);
		
		if(idColore == 5)
			c = ctx.getResources().getColor(R.color.verde_android_standard);
		
		
		return c;
		
	}
	
	

}
