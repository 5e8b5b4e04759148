// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset implements Serializable {
	private final List<XYSeries> serie = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) { serie.add(s); }
	public int numero() { return serie.size(); }
	public XYSeries serie(int i) { return serie.get(i); }
}
