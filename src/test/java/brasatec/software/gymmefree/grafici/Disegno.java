package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.achartengine.GraphicalView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Aiuti dei test dei grafici: aprono un grafico dal pulsante del suo menu, lo disegnano e
 * controllano che mostri i dati.
 */
final class Disegno {

	static final int LARGO = 800, ALTO = 480;

	// Oggi come lo scrive SQLite (CURRENT_DATE è in UTC)
	static String oggi() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	static void inserisci(SQLiteDatabase db, String tabella, Object... campiValori) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < campiValori.length; i += 2) {
			v.put((String) campiValori[i], String.valueOf(campiValori[i + 1]));
		}
		db.insertOrThrow(tabella, null, v);
	}

	// Dalla schermata principale apre i grafici e poi la voce del menu (llSessione, llEsercizi...)
	static Activity menu(int voce) throws Exception {
		Activity avvio = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		while (shadowOf(avvio).getNextStartedActivity() != null);
		((MascheraAvvio) avvio).apriGrafici(null);
		ShadowDialog.getLatestDialog().findViewById(voce).performClick();
		return avvia(shadowOf(avvio).getNextStartedActivity());
	}

	// Preme il pulsante del menu con quel testo e torna l'intent che il menu avvia
	static Intent premi(Activity menu, int testo) {
		Button b = pulsante(menu.getWindow().getDecorView(), menu.getString(testo));
		assertNotNull(menu.getString(testo), b);
		b.performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	// Avvia il grafico che il pulsante del menu apre
	static Activity apri(Activity menu, int testo) throws Exception {
		return avvia(premi(menu, testo));
	}

	private static Activity avvia(Intent i) throws Exception {
		Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
				.asSubclass(Activity.class), i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static Button pulsante(View v, String testo) {
		if (v instanceof Button && testo.equals(((Button) v).getText().toString()))
			return (Button) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = pulsante(((ViewGroup) v).getChildAt(i), testo);
			if (b != null)
				return b;
		}
		return null;
	}

	static GraphicalView vista(Activity grafico) {
		return (GraphicalView) ((ViewGroup) grafico.findViewById(R.id.chart)).getChildAt(0);
	}

	// Disegna la vista e torna i testi scritti, ciascuno con l'ultimo punto in cui è scritto
	static Map<String, PointF> testi(View v) {
		final Map<String, PointF> testi = new HashMap<String, PointF>();
		v.measure(View.MeasureSpec.makeMeasureSpec(LARGO, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(ALTO, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, LARGO, ALTO);
		v.draw(new Canvas(Bitmap.createBitmap(LARGO, ALTO, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String testo, float x, float y, Paint p) {
				testi.put(testo, new PointF(x, y));
				super.drawText(testo, x, y, p);
			}
		});
		return testi;
	}

	// Il grafico scrive ogni testo dentro la vista
	static Map<String, PointF> mostra(Activity grafico, String... attesi) {
		Map<String, PointF> testi = testi(vista(grafico));
		for (String t : attesi) {
			PointF p = testi.get(t);
			assertNotNull(grafico.getClass().getSimpleName() + " non scrive " + t + " in " + testi.keySet(), p);
			assertTrue(grafico.getClass().getSimpleName() + ": " + t + " fuori dalla vista in " + p,
					p.x >= 0 && p.x <= LARGO && p.y >= 0 && p.y <= ALTO);
		}
		return testi;
	}

	// Come mostra(); poi tocca il primo testo, il valore scritto su una barra o un punto
	static Map<String, PointF> seleziona(Activity grafico, String... testi) {
		Map<String, PointF> scritti = mostra(grafico, testi);
		PointF p = scritti.get(testi[0]);
		GraphicalView v = vista(grafico);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		assertNotNull(grafico.getClass().getSimpleName() + ": nessuna barra o punto su " + testi[0],
				v.getCurrentSeriesAndPoint());
		return scritti;
	}
}
