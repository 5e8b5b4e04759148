package brasatec.software.gymmefree.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;

/**
 * Classe che contiene delle funzioni pubbliche comuni
 *
 */
public class Util {

	/**
	 * Funzione che mi trasforma una stringa in un'altra con testo vuoto se nulla
	 * nullToString
	 * @param st stringa d'origine
	 * @return Stringa con testo
	 */
	public static String nullToString(String st) {
		String retString = "";
		if (st != null)
			retString = st;
		return retString;
	}

	/**
	 * Funzione che mi trasforma una stringa, con valore numerico,
	 * in un numero. Se la stringa è vuota o nulla, mi mette a 0
	 * nullIntToZero
	 * @param st stringa d'origine
	 * @return Valore
	 */
	public static int nullIntToZero(String st) {
		// Null and "" give 0; any other non-numeric text, spaces included, throws
		// NumberFormatException.
		int ret = 0;
		if ((st != null) && (!st.equals("")))
			ret = Integer.parseInt(st);
		return ret;
	}

	/**
	 * Funzione che partendo da un numero ne restituisce una stringa con
	 * il valore numerico. Se lo zero lo mette vuoto.
	 * zeroIntToVoid
	 * @param d
	 * @return Valore
	 */
	public static String zeroIntToVoid(int d) {
		// This is the counterpart of nullIntToZero: 0 is shown as an empty field, so the round
		// trip "" -> 0 -> "" holds.
		String s = "";
		if (d != 0)
			s = String.valueOf(d);
		return s;
	}

	/**
	 * Funzione che mi trasforma una stringa, con valore numerico,
	 * in un numero. Se la stringa è vuota o nulla, mi mette a 0
	 * nullDoubleToZero
	 * @param st stringa d'origine
	 * @return Valore
	 */
	public static double nullDoubleToZero(String st) {
		double ret = 0;
		if ((st != null) && (!st.equals("")))
			ret = Double.parseDouble(st);
		return ret;
	}

	/**
	 * Funzione che partendo da un numero ne restituisce una stringa con
	 * il valore numerico. Se lo zero lo mette vuoto.
	 * zeroDoubleToVoid
	 * @param d
	 * @return Valore
	 */
	public static String zeroDoubleToVoid(double d) {
		// Negative zero compares equal to 0 and also gives "". Whole values keep the decimal: 3
		// gives "3.0".
		String s = "";
		if (d != 0)
			s = String.valueOf(d);
		return s;
	}

	/**
	 * Funzione che mi trasforma una stringa in un'altra con valore numerico
	 * nullStringToZero
	 * @param st stringa d'origine
	 * @return Valore
	 */
	public static String nullStringToZero(String st) {
		// Non-empty text is returned as is, without checking that it is numeric.
		String ret = "0";
		if ((st != null) && (!st.equals("")))
			ret = st;
		return ret;
	}

	/**
	 * Ritorna una drawable con l'icona del tipo attività
	 * iconaTipoAttivita
	 * @param idIcona
	 * @param ctx
	 * @return
	 */
	public static Drawable iconaTipoAttivita(int idIcona, Context ctx) {
		// Ids outside 1..8 return null.
		Drawable icona = null;
		if (idIcona == 1)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_attgeneriche);
		if (idIcona == 2)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_sport_palla);
		if (idIcona == 3)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_sport_vari);
		if (idIcona == 4)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_sport_arrampicata);
		if (idIcona == 5)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_sport_neve);
		if (idIcona == 6)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_sport_arco);
		if (idIcona == 7)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_sport_acqua);
		if (idIcona == 8)
			icona = ctx.getResources().getDrawable(R.drawable.cal_att_sport_bici);
		return icona;
	}

	/**
	 * Funzione in grado di creare uno screenshot del layout corrente
	 * screenShot
	 * @param view
	 * @return
	 */
	public static Bitmap screenShot(View view) {
		// The bitmap takes the view's current size, so the view must already be laid out. A
		// 1080x1920 view at 4 bytes per pixel needs about 8.3 MB.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Funzione che salva lo screenshot della view come JPEG nel path indicato
	 * e prepara l'intent per condividerlo
	 * condividi
	 * @param view
	 * @param ctx
	 * @param path
	 * @return Intent di condivisione, null se la SD non è accessibile
	 */
	public static Intent condividi(View view, Context ctx, String path) {
		Intent share = null;
		// Both directories are created here; the path must point into one of them. If mkdirs
		// fails, the failure shows up later as FileNotFoundException when the stream is opened.
		File directoryGymme = new File(Environment.getExternalStorageDirectory(), Opzioni.dirGymmeGrafici());
		try {
			directoryGymme.mkdirs();
			File directoryGymmeScreenshots = new File(Environment.getExternalStorageDirectory(), Opzioni.dirGymmeScreenshots());
			directoryGymmeScreenshots.mkdirs();
			Bitmap bitmap = screenShot(view);
			File imageFile = new File(path);

			OutputStream fout = new FileOutputStream(imageFile);
			// JPEG quality is 90 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
			share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/jpeg");
			Uri uri = Uri.fromFile(new File(path));
			share.putExtra(Intent.EXTRA_STREAM, uri);

		} catch (FileNotFoundException e) {
			Toast.makeText(ctx, ctx.getString(R.string.sd_non_accessibile), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(ctx, ctx.getString(R.string.sd_non_accessibile), Toast.LENGTH_LONG).show();
		}
		return share;
	}

	/**
	 * Ritorna il path del file
	 * pathFile
	 * @param dir
	 * @param s1
	 * @param s2
	 * @param s3
	 * @return
	 */
	public static String pathFile(String dir, String s1, String s2, String s3) {
		// Spaces become underscores, s1 is upper case and s2 and s3 are lower case. For example,
		// dir "G" with s1 "panca piana", s2 "Peso" and s3 "2 Mesi" gives
		// <sd>/G/PANCA_PIANA_peso-2_mesi.jpeg.
		return Environment.getExternalStorageDirectory().toString()+ "/"+ dir + "/"+ s1.replace(" ", "_").toUpperCase()+ "_"+ s2.replace(" ", "_").toLowerCase()+ "-"+ s3.replace(" ", "_").toLowerCase()+ ".jpeg";
	}

	/**
	 * Copia tutto il file da nel file a, dall'offset 0 per da.length() byte. I canali si chiudono
	 * anche quando la copia fallisce.
	 */
	public static void copiaFile(File da, File a) throws IOException {
		FileChannel src = new FileInputStream(da).getChannel();
		try {
			FileChannel dst = new FileOutputStream(a).getChannel();
			try {
				dst.transferFrom(src, 0, src.size());
			} finally {
				dst.close();
			}
		} finally {
			src.close();
		}
	}

	/**
	 * Ritorna il path del file screenshot
	 * pathFileScreenshot
	 * @param dir
	 * @param s1
	 * @return
	 */
	public static String pathFileScreenshot(String dir, String s1) {
		// Only the literal text "class brasatec.software.gymmefree." is removed; the rest of s1
		// becomes the file name unchanged.
		return Environment.getExternalStorageDirectory().toString()+ "/"+ dir + "/"+ s1.replace("class brasatec.software.gymmefree.", "")+ ".jpeg";
	}

	/**
	 * Funzione che visualizza all'utente il form di scelta dell'app per inviare
	 * il file screenshot
	 * condividiScreenshot
	 * @param schermata
	 * @param nomeMaschera
	 * @param ctx
	 */
	public static void condividiScreenshot(View schermata, String nomeMaschera, Context ctx) {
		String path = pathFileScreenshot(Opzioni.dirGymmeScreenshots(),nomeMaschera);
		Intent intent = Util.condividi(schermata, ctx,path);
		if (intent != null) {
			intent = Intent.createChooser(intent, ctx.getString(R.string.invia_screenshot));
			// NEW_TASK lets the chooser start even when ctx is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	public static Animation animItemSelected(Context context) {
		Animation animazione = AnimationUtils.loadAnimation(context, R.anim.item_sel_bell);
		return animazione;
	}

	public static Animation animItemEdit(Context context) {
		Animation animazione = AnimationUtils.loadAnimation(context, R.anim.item_edit_zoom);
		return animazione;
	}

	public static Animation animItemDelete(Context context) {
		Animation animazione = AnimationUtils.loadAnimation(context, R.anim.item_delete_vanish);
		return animazione;
	}

	public static Animation animTestoWizard(Context context) {
		Animation animazione = AnimationUtils.loadAnimation(context, R.anim.animazione_testo_wizard);
		return animazione;
	}

	public static Animation animPulsanti(Context context) {
		Animation animazione = AnimationUtils.loadAnimation(context, R.anim.animazione_pulsanti_menu);
		return animazione;
	}

	public static Animation animEvidenzaTesto(Context context) {
		Animation animazione = AnimationUtils.loadAnimation(context, R.anim.evidenza_testo);
		return animazione;
	}

	public static Animation animPulsazioni(Context context) {
		Animation animazione = AnimationUtils.loadAnimation(context, R.anim.pulse);
		return animazione;
	}

	public static void gradTestoArancione(TextView v) {
		int[] colori = new int[] { v.getContext().getResources().getColor(R.color.arancione_scuro), v.getContext().getResources().getColor(R.color.ini_grad_titoli) };
		float[] position = new float[] { 0, 1 };
		Shader.TileMode tile_mode = Shader.TileMode.MIRROR; // or REPEAT
		// The gradient runs vertically over one text height; MIRROR reflects it beyond that
		// height.
		LinearGradient lin_grad = new LinearGradient(0, 0, 0, v.getPaint().getTextSize(), colori, position, tile_mode);
		Shader textShader = lin_grad;
		v.getPaint().setShader(textShader);
	}

	public static Typeface fontRobotoCond(Context ctx) {
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		return font;
	}

	public static Typeface fontRobotoThin(Context ctx) {
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Thin.ttf");
		return font;
	}

	public static Typeface fontGymme(Context ctx) {
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/SHOWG.TTF");
		return font;
	}

	public static Typeface fontCrono(Context ctx) {
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/digital-clock.ttf");
		return font;
	}

	public static Typeface fontIcone(Context ctx) {
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/icone_mpz.ttf");
		return font;
	}

	public static void testoLarghezzaOttimale(TextView textView, int desiredWidth) {
		// The size is measured on a separate Paint with the view's typeface, so the view changes
		// only once, with the final size.
		Paint paint = new Paint();
		Rect bounds = new Rect();
		paint.setTypeface(textView.getTypeface());
		float textSize = textView.getTextSize();
		paint.setTextSize(textSize);
		String text = textView.getText().toString();
		paint.getTextBounds(text, 0, text.length(), bounds);

		// riduce la dimensione finché il testo non sta nella larghezza voluta
		while (bounds.width() > desiredWidth) {
			textSize--;
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), bounds);
		}

		// getTextSize returns pixels, so the unit must be PX; the plain setTextSize(float) would
		// read the value as sp and scale it again.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public static void impostaFont(Context context, View v, Typeface tf) {
			// Any exception ends the walk silently, so views after the failing one keep their old
			// typeface.
			try {
				if (v instanceof ViewGroup) {
					ViewGroup vg = (ViewGroup) v;
					for (int i = 0; i < vg.getChildCount(); i++) {
						View child = vg.getChildAt(i);

						// The recursion reaches every nested ViewGroup; views that are neither a
						// ViewGroup nor a TextView are left alone.
						impostaFont(context, child, tf);
					}
				} else if (v instanceof TextView)
					((TextView) v).setTypeface(tf);
			} catch (Exception e) {
			}

	}
}
