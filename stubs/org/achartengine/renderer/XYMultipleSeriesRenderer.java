// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
// Aspetto di un grafico a linee o a barre: assi, etichette, legenda; un renderer per serie.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private final TreeMap<Double, String> etichetteX = new TreeMap<Double, String>();
	private final TreeMap<Double, String> etichetteY = new TreeMap<Double, String>();
	private int numEtichetteX = 5;
	private int numEtichetteY = 5;
	// xMin, xMax, yMin, yMax
	private final double[] limiti = { 0, 1, 0, 1 };
	private String titoloY = "";
	private float dimTitoli = 12;
	private int altezzaLegenda;
	private float dimLegenda = 12;
	private int coloreAssi = Color.LTGRAY;
	private int coloreGriglia = Color.argb(75, 200, 200, 200);
	private int coloreEtichetteX = Color.LTGRAY;
	private int coloreEtichetteY = Color.LTGRAY;
	private int coloreMargini;
	private boolean grigliaX;
	private boolean mostraEtichette = true;
	private Paint.Align allineaY = Paint.Align.CENTER;
	private float zoom = 1.5f;
	private final boolean[] pan = { true, true };
	private final boolean[] zoomAbilitato = { true, true };
	private double spaziaturaBarre;

	public void addXTextLabel(double x, String testo) { etichetteX.put(x, testo); }
	public void addYTextLabel(double y, String testo) { etichetteY.put(y, testo); }
	public void setXLabels(int n) { numEtichetteX = n; }
	public void setYLabels(int n) { numEtichetteY = n; }
	public void setXAxisMin(double v) { limiti[0] = v; }
	public void setXAxisMax(double v) { limiti[1] = v; }
	public void setYAxisMin(double v) { limiti[2] = v; }
	public void setYAxisMax(double v) { limiti[3] = v; }
	public void setYTitle(String titolo) { titoloY = titolo; }
	public void setAxisTitleTextSize(float dim) { dimTitoli = dim; }
	public void setLegendHeight(int altezza) { altezzaLegenda = altezza; }
	public void setLegendTextSize(float dim) { dimLegenda = dim; }
	public void setAxesColor(int colore) { coloreAssi = colore; }
	public void setGridColor(int colore) { coloreGriglia = colore; }
	public void setXLabelsColor(int colore) { coloreEtichetteX = colore; }
	// C'è un solo asse Y: l'indice non conta
	public void setYLabelsColor(int asse, int colore) { coloreEtichetteY = colore; }
	public void setMarginsColor(int colore) { coloreMargini = colore; }
	public void setShowGridX(boolean g) { grigliaX = g; }
	public void setShowLabels(boolean m) { mostraEtichette = m; }
	public void setYLabelsAlign(Paint.Align a) { allineaY = a; }
	/**
	 * The zoom rate and the pan and zoom flags are stored but never read, unlike AChartEngine,
	 * where they control touch panning and zooming.
	 */
	public void setZoomRate(float z) { zoom = z; }
	public void setPanEnabled(boolean x, boolean y) { pan[0] = x; pan[1] = y; }
	public void setZoomEnabled(boolean x, boolean y) { zoomAbilitato[0] = x; zoomAbilitato[1] = y; }
	public void setBarSpacing(double s) { spaziaturaBarre = s; }

	public TreeMap<Double, String> etichetteX() { return etichetteX; }
	public TreeMap<Double, String> etichetteY() { return etichetteY; }
	public int numEtichetteX() { return numEtichetteX; }
	public int numEtichetteY() { return numEtichetteY; }
	public double[] limiti() { return limiti; }
	public String titoloY() { return titoloY; }
	public float dimTitoli() { return dimTitoli; }
	public int altezzaLegenda() { return altezzaLegenda; }
	public float dimLegenda() { return dimLegenda; }
	public int coloreAssi() { return coloreAssi; }
	public int coloreGriglia() { return coloreGriglia; }
	public int coloreEtichetteX() { return coloreEtichetteX; }
	public int coloreEtichetteY() { return coloreEtichetteY; }
	public int coloreMargini() { return coloreMargini; }
	public boolean grigliaX() { return grigliaX; }
	public boolean mostraEtichette() { return mostraEtichette; }
	public Paint.Align allineaY() { return allineaY; }
	public double spaziaturaBarre() { return spaziaturaBarre; }
}
