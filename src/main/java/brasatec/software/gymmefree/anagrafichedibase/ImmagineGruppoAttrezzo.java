/*
 * Looks up a drawable by resource name in the app's own package and returns null when the name is
 * null, empty or matches no drawable.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ImmagineGruppoAttrezzo {
	private Context ctx;
	String nomePackage;
	public ImmagineGruppoAttrezzo(Context context) {
		ctx = context;
		nomePackage = ctx.getPackageName().toString();
	}
	
	public Drawable immagine(String risorsa){
		Drawable img = null;
		int idResourceImg = 0;
		if (risorsa != null && !risorsa.equals(""))
			idResourceImg = ctx.getResources().getIdentifier(risorsa, "drawable", nomePackage);
		if (idResourceImg != 0){
			img = ctx.getResources().getDrawable(idResourceImg);
		}
		return img;
	}
}
