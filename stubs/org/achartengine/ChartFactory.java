// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
// Crea le viste dei grafici; nessuno zoom né spostamento.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, GraphicalView.LINEE, dataset, renderer);
	}

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type tipo) {
		return new GraphicalView(context, GraphicalView.BARRE, dataset, renderer);
	}

	// Ogni serie porta coppie di punti (x, min) e (x, max), come da RangeCategorySeries.toXYSeries()
	public static GraphicalView getRangeBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type tipo) {
		return new GraphicalView(context, GraphicalView.INTERVALLI, dataset, renderer);
	}

	public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		return new GraphicalView(context, GraphicalView.TORTA, dataset, renderer);
	}

	public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries dataset,
			DefaultRenderer renderer) {
		return new GraphicalView(context, GraphicalView.CIAMBELLA, dataset, renderer);
	}
}
