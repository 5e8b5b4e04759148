// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
// La vista disegna il grafico dai dati e dal renderer ogni volta che si ridisegna.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws the chart again from its data and renderer on every onDraw. Each draw first clears the
 * list of hit areas, then paints the background. It then draws either the pie or doughnut rings,
 * or the XY chart. The XY chart maps values to pixels through px and py, using the margins and
 * axis limits it set up during that draw. Every point or bar drawn inside the X range adds its
 * rectangle to the hit areas. onTouchEvent stores the last touch, and getCurrentSeriesAndPoint
 * checks that touch against the areas from the latest draw.
 */
public class GraphicalView extends View {
	static final int LINEE = 0, BARRE = 1, INTERVALLI = 2, TORTA = 3, CIAMBELLA = 4;
	private final int tipo;
	private final Object dati;
	private final DefaultRenderer renderer;
	private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Punti e barre disegnati, e ultimo tocco
	private final List<RectF> zone = new ArrayList<RectF>();
	private float toccoX = Float.NaN, toccoY = Float.NaN;
	// Area del grafico e scala degli assi
	private float sin, des, basso, kx, ky;
	private double x0, y0;

	GraphicalView(Context context, int tipo, Object dati, DefaultRenderer renderer) {
		super(context);
		this.tipo = tipo;
		this.dati = dati;
		this.renderer = renderer;
	}

	public void repaint() {
		invalidate();
	}

	// Non nullo se l'ultimo tocco è entro il buffer del renderer da un punto o una barra disegnati
	public SeriesSelection getCurrentSeriesAndPoint() {
		int b = renderer.buffer();
		for (RectF z : zone) {
			if (renderer.click() && toccoX >= z.left - b && toccoX <= z.right + b
					&& toccoY >= z.top - b && toccoY <= z.bottom + b) {
				// Unlike AChartEngine, whose SeriesSelection gives the series index, point index
				// and x and y values, this stub returns an empty selection, so callers can only
				// tell that a point or bar was hit.
				return new SeriesSelection();
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		toccoX = e.getX();
		toccoY = e.getY();
		return super.onTouchEvent(e);
	}

	@Override
	protected void onDraw(Canvas c) {
		zone.clear();
		p.setShader(null);
		p.setStyle(Paint.Style.FILL);
		if (renderer.applicaSfondo()) {
			c.drawColor(renderer.coloreSfondo());
		}
		if (tipo >= TORTA) {
			disegnaTorta(c);
		} else {
			disegnaXY(c);
		}
	}

	private float px(double x) {
		return sin + (float) ((x - x0) * kx);
	}

	private float py(double y) {
		return basso - (float) ((y - y0) * ky);
	}

	private void disegnaXY(Canvas c) {
		XYMultipleSeriesRenderer r = (XYMultipleSeriesRenderer) renderer;
		XYMultipleSeriesDataset d = (XYMultipleSeriesDataset) dati;
		int[] m = r.margini();
		double[] lim = r.limiti();
		float legenda = r.legenda() ? Math.max(r.altezzaLegenda(), r.dimLegenda() * 2) : 0;
		float alto = m[0];
		sin = m[1];
		des = getWidth() - m[3];
		basso = getHeight() - m[2] - legenda;
		// Senza dati i massimi possono non superare i minimi: l'asse resta lungo 1
		x0 = lim[0];
		y0 = lim[2];
		double x1 = lim[1] > x0 ? lim[1] : x0 + 1, y1 = lim[3] > y0 ? lim[3] : y0 + 1;
		kx = (des - sin) / (float) (x1 - x0);
		ky = (basso - alto) / (float) (y1 - y0);
		if (r.coloreMargini() != 0) {
			c.drawColor(r.coloreMargini());
			p.setColor(r.coloreSfondo());
			if (r.applicaSfondo()) {
				c.drawRect(sin, alto, des, basso, p);
			}
		}
		// Etichette Y con la griglia, etichette X, assi e titolo Y
		p.setTextSize(r.dimEtichette());
		for (Map.Entry<Double, String> e : etichette(r.etichetteY(), r.numEtichetteY(), y0, y1).entrySet()) {
			float y = py(e.getKey());
			p.setColor(r.coloreGriglia());
			if (r.grigliaX()) {
				c.drawLine(sin, y, des, y, p);
			}
			p.setColor(r.coloreEtichetteY());
			p.setTextAlign(r.allineaY());
			if (r.mostraEtichette()) {
				c.drawText(e.getValue(), sin - 4, y + p.getTextSize() / 3, p);
			}
		}
		p.setColor(r.coloreEtichetteX());
		p.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> e : etichette(r.etichetteX(), r.numEtichetteX(), x0, x1).entrySet()) {
			if (r.mostraEtichette()) {
				c.drawText(e.getValue(), px(e.getKey()), basso + p.getTextSize() + 4, p);
			}
		}
		p.setColor(r.coloreAssi());
		c.drawLine(sin, alto, sin, basso, p);
		c.drawLine(sin, basso, des, basso, p);
		p.setTextSize(r.dimTitoli());
		p.setColor(r.coloreEtichette());
		c.save();
		c.rotate(-90, p.getTextSize(), (alto + basso) / 2);
		c.drawText(r.titoloY(), p.getTextSize(), (alto + basso) / 2, p);
		c.restore();
		// Serie, tagliate ai lati dell'asse X
		c.save();
		c.clipRect(sin, 0, des, getHeight());
		float gruppo = kx / (1 + (float) r.spaziaturaBarre());
		float larga = tipo == BARRE ? gruppo / d.numero() : gruppo;
		float base = Math.min(basso, py(0));
		for (int s = 0; s < d.numero(); s++) {
			XYSeriesRenderer sr = (XYSeriesRenderer) r.getSeriesRendererAt(s);
			if (tipo == LINEE) {
				linea(c, d.serie(s), sr, base);
			} else {
				barre(c, d.serie(s), sr, s, larga, gruppo, base);
			}
		}
		c.restore();
		// Legenda in basso: un quadratino del colore della serie e il titolo
		float x = sin, t = r.dimLegenda(), y = getHeight() - legenda / 2;
		p.setTextSize(t);
		p.setTextAlign(Paint.Align.LEFT);
		for (int s = 0; r.legenda() && s < d.numero(); s++) {
			String titolo = d.serie(s).titolo();
			if (titolo != null) {
				p.setColor(r.getSeriesRendererAt(s).colore());
				c.drawRect(x, y - t / 2, x + t, y + t / 2, p);
				p.setColor(r.coloreEtichette());
				c.drawText(titolo, x + t * 1.5f, y + t / 3, p);
				x += t * 3 + p.measureText(titolo);
			}
		}
	}

	private void linea(Canvas c, XYSeries s, XYSeriesRenderer sr, float base) {
		Path linea = new Path(), area = new Path();
		for (int i = 0; i < s.numero(); i++) {
			float x = px(s.x(i)), y = py(s.y(i));
			if (i == 0) {
				linea.moveTo(x, y);
				area.moveTo(x, base);
			} else {
				linea.lineTo(x, y);
			}
			area.lineTo(x, y);
			if (i == s.numero() - 1) {
				area.lineTo(x, base);
			}
		}
		if (sr.riempiSotto()) {
			p.setColor(sr.coloreRiempi());
			c.drawPath(area, p);
		}
		p.setColor(sr.colore());
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(sr.spessore());
		c.drawPath(linea, p);
		p.setStyle(Paint.Style.FILL);
		for (int i = 0; i < s.numero(); i++) {
			float x = px(s.x(i)), y = py(s.y(i));
			p.setColor(sr.colore());
			c.drawCircle(x, y, sr.spessore() + 2, p);
			zona(x, y, x, y);
			valore(c, sr, s.y(i), x, y - sr.spazioValori());
		}
	}

	// Barre affiancate per serie; negli intervalli ogni coppia di punti è una barra da min a max
	private void barre(Canvas c, XYSeries s, XYSeriesRenderer sr, int k, float larga, float gruppo, float base) {
		Shader sfumatura = !sr.gradiente() ? null : new LinearGradient(0, py(sr.gradValori()[0]), 0,
				py(sr.gradValori()[1]), sr.gradColori()[0], sr.gradColori()[1], Shader.TileMode.CLAMP);
		int passo = tipo == INTERVALLI ? 2 : 1;
		for (int i = 0; i + passo <= s.numero(); i += passo) {
			float x = px(s.x(i)) - gruppo / 2 + (tipo == BARRE ? k * larga : 0);
			float y = py(s.y(i + passo - 1)), fondo = tipo == INTERVALLI ? py(s.y(i)) : base;
			p.setColor(sr.colore());
			p.setShader(sfumatura);
			c.drawRect(x, Math.min(y, fondo), x + larga, Math.max(y, fondo), p);
			p.setShader(null);
			zona(x, Math.min(y, fondo), x + larga, Math.max(y, fondo));
			valore(c, sr, s.y(i + passo - 1), x + larga / 2, y - sr.spazioValori());
			if (tipo == INTERVALLI) {
				valore(c, sr, s.y(i), x + larga / 2, fondo + sr.spazioValori() + sr.dimValori());
			}
		}
	}

	private void zona(float l, float t, float r, float b) {
		if (r >= sin && l <= des) {
			zone.add(new RectF(l, t, r, b));
		}
	}

	private void valore(Canvas c, XYSeriesRenderer sr, double v, float x, float y) {
		if (sr.valoriVisibili()) {
			p.setColor(sr.colore());
			p.setTextSize(sr.dimValori());
			p.setTextAlign(sr.allineaValori());
			c.drawText(testo(v), x, y, p);
		}
	}

	// n valori a passo tondo tra min e max, più le etichette di testo in quell'intervallo
	private static TreeMap<Double, String> etichette(TreeMap<Double, String> testi, int n, double min, double max) {
		TreeMap<Double, String> e = new TreeMap<Double, String>();
		if (n > 0) {
			double passo = Math.pow(10, Math.floor(Math.log10((max - min) / n)));
			for (int f : new int[] { 1, 2, 5, 10 }) {
				if ((max - min) / (passo * f) <= n) {
					passo *= f;
					break;
				}
			}
			for (long i = (long) Math.ceil(min / passo); i * passo <= max + passo / 1e6; i++) {
				e.put(i * passo, testo(i * passo));
			}
		}
		e.putAll(testi.subMap(min, true, max, true));
		return e;
	}

	private static String testo(double v) {
		double t = Math.round(v * 100) / 100.0;
		return t == (long) t ? String.valueOf((long) t) : String.valueOf(t);
	}

	private void disegnaTorta(Canvas c) {
		int[] m = renderer.margini();
		float cx = (m[1] + getWidth() - m[3]) / 2f, cy = (m[0] + getHeight() - m[2]) / 2f;
		float raggio = Math.min(getWidth() - m[1] - m[3], getHeight() - m[0] - m[2]) * 0.35f;
		if (tipo == TORTA) {
			CategorySeries s = (CategorySeries) dati;
			String[] titoli = new String[s.getItemCount()];
			double[] valori = new double[titoli.length];
			for (int i = 0; i < titoli.length; i++) {
				titoli[i] = s.categoria(i);
				valori[i] = s.valore(i);
			}
			anello(c, titoli, valori, cx, cy, raggio, 0);
		} else {
			// Il primo anello è quello esterno
			MultipleCategorySeries s = (MultipleCategorySeries) dati;
			float spessore = raggio * 0.7f / s.anelli();
			for (int k = 0; k < s.anelli(); k++) {
				anello(c, s.titoli(k), s.valori(k), cx, cy, raggio - k * spessore, spessore);
			}
		}
	}

	// Fette nei colori dei renderer; spessore 0 è la torta piena, con le etichette fuori
	private void anello(Canvas c, String[] titoli, double[] valori, float cx, float cy, float esterno, float spessore) {
		double totale = 0;
		for (double v : valori) {
			totale += v;
		}
		float angolo = renderer.angoloInizio(), medio = esterno - spessore / 2;
		RectF ovale = new RectF(cx - medio, cy - medio, cx + medio, cy + medio);
		p.setTextSize(renderer.dimEtichette());
		for (int i = 0; i < valori.length; i++) {
			float ampiezza = (float) (valori[i] / totale * 360);
			double mezzo = Math.toRadians(angolo + ampiezza / 2);
			float cos = (float) Math.cos(mezzo), sen = (float) Math.sin(mezzo);
			float re = spessore > 0 ? medio : esterno * 1.1f, rv = spessore > 0 ? medio : esterno * 0.6f;
			p.setColor(renderer.getSeriesRendererAt(i).colore());
			p.setStyle(spessore > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
			p.setStrokeWidth(spessore);
			c.drawArc(ovale, angolo, ampiezza, spessore == 0, p);
			p.setStyle(Paint.Style.FILL);
			p.setColor(renderer.coloreEtichette());
			p.setTextAlign(spessore > 0 ? Paint.Align.CENTER : cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
			c.drawText(titoli[i], cx + cos * re, cy + sen * re, p);
			if (renderer.valori()) {
				p.setTextAlign(Paint.Align.CENTER);
				c.drawText(testo(valori[i]), cx + cos * rv, cy + sen * rv + (spessore > 0 ? p.getTextSize() : 0), p);
			}
			angolo += ampiezza;
		}
		p.setStrokeWidth(0);
	}
}
