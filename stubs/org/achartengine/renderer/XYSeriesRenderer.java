// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
package org.achartengine.renderer;

import android.graphics.Paint;

/**
 * There is no setPointStyle, unlike AChartEngine, and the view draws every point as a filled
 * circle.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private Paint.Align allineaValori = Paint.Align.CENTER;
	private boolean riempiSotto;
	private int coloreRiempi;
	private float spessore = 1;

	public void setChartValuesTextAlign(Paint.Align a) { allineaValori = a; }
	public void setFillBelowLine(boolean r) { riempiSotto = r; }
	public void setFillBelowLineColor(int colore) { coloreRiempi = colore; }
	public void setLineWidth(float s) { spessore = s; }

	public Paint.Align allineaValori() { return allineaValori; }
	public boolean riempiSotto() { return riempiSotto; }
	public int coloreRiempi() { return coloreRiempi; }
	public float spessore() { return spessore; }
}
