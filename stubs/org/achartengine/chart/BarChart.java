// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
package org.achartengine.chart;

public class BarChart {
	// Si usa solo il tipo normale: più serie hanno le barre affiancate
	public enum Type { DEFAULT }
}
