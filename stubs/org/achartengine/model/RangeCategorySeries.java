// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RangeCategorySeries implements Serializable {
	private final String titolo;
	private final List<double[]> intervalli = new ArrayList<double[]>();

	public RangeCategorySeries(String titolo) { this.titolo = titolo; }
	public void add(double min, double max) { intervalli.add(new double[] { min, max }); }

	// La categoria k (da 1) diventa i due punti (k, min) e (k, max), disegnati come una barra
	public XYSeries toXYSeries() {
		XYSeries s = new XYSeries(titolo);
		for (int k = 0; k < intervalli.size(); k++) {
			s.add(k + 1, intervalli.get(k)[0]);
			s.add(k + 1, intervalli.get(k)[1]);
		}
		return s;
	}
}
