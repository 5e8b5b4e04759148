// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
// Aspetto di una serie, o di una fetta della torta.
package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {
	private int colore = Color.BLUE;
	private boolean valoriVisibili;
	private float dimValori = 10;
	private float spazioValori = 5;
	private boolean gradiente;
	// Valori e colori di inizio e fine della sfumatura
	private final double[] gradValori = new double[2];
	private final int[] gradColori = new int[2];

	public void setColor(int colore) { this.colore = colore; }
	public void setDisplayChartValues(boolean v) { valoriVisibili = v; }
	public void setChartValuesTextSize(float dim) { dimValori = dim; }
	public void setChartValuesSpacing(float spazio) { spazioValori = spazio; }
	public void setGradientEnabled(boolean g) { gradiente = g; }
	public void setGradientStart(double valore, int colore) { gradValori[0] = valore; gradColori[0] = colore; }
	public void setGradientStop(double valore, int colore) { gradValori[1] = valore; gradColori[1] = colore; }

	public int colore() { return colore; }
	public boolean valoriVisibili() { return valoriVisibili; }
	public float dimValori() { return dimValori; }
	public float spazioValori() { return spazioValori; }
	public boolean gradiente() { return gradiente; }
	public double[] gradValori() { return gradValori; }
	public int[] gradColori() { return gradColori; }
}
