// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYSeries implements Serializable {
	private final String titolo;
	private final List<Double> xs = new ArrayList<Double>();
	private final List<Double> ys = new ArrayList<Double>();

	public XYSeries(String titolo) { this.titolo = titolo; }
	/**
	 * No minimum or maximum is tracked, unlike AChartEngine's getMinX and getMaxY.
	 */
	public void add(double x, double y) { xs.add(x); ys.add(y); }
	public String titolo() { return titolo; }
	public int numero() { return xs.size(); }
	public double x(int i) { return xs.get(i); }
	public double y(int i) { return ys.get(i); }
}
