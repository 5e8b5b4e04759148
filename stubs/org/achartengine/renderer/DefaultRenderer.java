// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
// Aspetto del grafico; per la torta, un renderer di serie per ogni fetta.
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {
	private boolean applicaSfondo;
	private int coloreSfondo = Color.BLACK;
	private float dimEtichette = 10;
	private int coloreEtichette = Color.LTGRAY;
	// Alto, sinistra, basso, destra
	private int[] margini = { 20, 30, 10, 20 };
	private boolean pulsantiZoom;
	private float angoloInizio;
	private boolean legenda = true;
	private boolean valori;
	private boolean click;
	private int buffer = 15;
	private final List<SimpleSeriesRenderer> serie = new ArrayList<SimpleSeriesRenderer>();

	public void setApplyBackgroundColor(boolean a) { applicaSfondo = a; }
	public void setBackgroundColor(int colore) { coloreSfondo = colore; }
	public void setLabelsTextSize(float dim) { dimEtichette = dim; }
	public void setLabelsColor(int colore) { coloreEtichette = colore; }
	public void setMargins(int[] margini) { this.margini = margini; }
	/**
	 * The flag is stored but never read, so no zoom buttons appear, unlike AChartEngine, which
	 * shows them when it is true.
	 */
	public void setZoomButtonsVisible(boolean v) { pulsantiZoom = v; }
	public void setStartAngle(float angolo) { angoloInizio = angolo; }
	public void setShowLegend(boolean l) { legenda = l; }
	public void setDisplayValues(boolean v) { valori = v; }
	public void setClickEnabled(boolean c) { click = c; }
	public void setSelectableBuffer(int b) { buffer = b; }
	public void addSeriesRenderer(SimpleSeriesRenderer r) { serie.add(r); }
	public SimpleSeriesRenderer getSeriesRendererAt(int i) { return serie.get(i); }

	public boolean applicaSfondo() { return applicaSfondo; }
	public int coloreSfondo() { return coloreSfondo; }
	public float dimEtichette() { return dimEtichette; }
	public int coloreEtichette() { return coloreEtichette; }
	public int[] margini() { return margini; }
	public float angoloInizio() { return angoloInizio; }
	public boolean legenda() { return legenda; }
	public boolean valori() { return valori; }
	public boolean click() { return click; }
	public int buffer() { return buffer; }
}
