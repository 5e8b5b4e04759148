/*
 * Draws a landscape bar chart of one user's fat and lean percentages from DIARIO_PLICHE over a
 * chosen period, with one pair of bars per record in date order. onCreate opens the database,
 * turns the "idUtente" and "periodo" extras into an SQL filter, and configures two series with
 * their renderers. onResume builds the chart view once, then fills the series with estraiDati,
 * which sets the axis limits with help from yLimiti. After a recreation the saved-state bundle
 * restores the series and renderers instead, so the query is skipped.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MBarChartMassaGrassaTotale extends Activity {

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	/**
	 * Series order matters: index 0 is fat and index 1 is lean, matching rendererS and rendererS2
	 * as added in init.
	 */
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private LinearLayout chart;
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;
	private XYSeries serieDati2;
	private XYSeriesRenderer rendererS2;
	private LinearLayout grafico;
	private View llTitolo;
	/**
	 * Axis bounds set by estraiDati and yLimiti; they stay 0 when the query returns no rows.
	 */
	private double xMin = 0.0;
	private double xMax = 0.0;
	private double yMin = 0.0;
	private double yMax = 0.0;
	private String periodo;
	private String desPeriodo;
	private String filtroPeriodo;
	private String formatoData;
	/**
	 * bundle() replaces this default with the extra, and Bundle.getInt returns 0 if the extra is
	 * missing.
	 */
	private int idUtente = 1;
	public static final String TYPE = "type";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xy_chart_light_immagine);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);
		bundle();
		init();
	}

	private void bundle() {
		// The launching intent must carry extras, or getExtras() is null and this throws.
		// "periodo" must be present too, because the GraficiUtil helpers call equals on it.
		idUtente = this.getIntent().getExtras().getInt("idUtente");
		periodo = this.getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The filter ends with "AND _id_utente = n ", so the queries below can append another
		// "AND" condition directly.
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente();
	}
	
	@SuppressWarnings("deprecation")
	private void init() {
		// Replaces the renderer built with the field so the shared GraficiUtil style applies.
		rendererM = GraficiUtil.rendererMBar(this);
		rendererM.setShowLegend(false);

		serieDati = new XYSeries(null);
		serieDati2 = new XYSeries(null);
		dataset.addSeries(serieDati);
		dataset.addSeries(serieDati2);
		
		rendererS = new XYSeriesRenderer();
		rendererS2 = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		rendererM.addSeriesRenderer(rendererS2);
		
		rendererS.setDisplayChartValues(true);
		rendererS2.setDisplayChartValues(true);
		
		rendererS.setColor(getResources().getColor(R.color.mosto));
		rendererS2.setColor(getResources().getColor(R.color.label_verde));
		
		rendererS.setChartValuesTextSize(getResources().getDimension(
					R.dimen.label_media_lista));
		rendererS2.setChartValuesTextSize(getResources().getDimension(
				R.dimen.label_media_lista));
		
		// No automatic X labels; estraiDati adds one text label per bar.
		rendererM.setXLabels(0);
		rendererM.setYTitle(getString(R.string.grasso) + "%/" + getString(R.string.lbm) + "%");
		setTitle(getString(R.string.massa_grassa_magra));
		getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The chart view is created on the first resume only. After a recreation
		// onRestoreInstanceState has already run, so the view uses the restored dataset and
		// renderer.
		if (graficoView == null) {
			graficoView = ChartFactory.getBarChartView(this, dataset, rendererM, BarChart.Type.DEFAULT);
			rendererM.setClickEnabled(true);
			rendererM.setSelectableBuffer(100);
			graficoView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {}
			});
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				// Consumes the long press only when a bar lies under the touch.
				public boolean onLongClick(View v) {
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					return seriesSelection != null;
				}
			});
			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}
	
	/**
	 * Rows with an empty or '0' fat percentage are skipped. Each remaining row's cursor position
	 * becomes its X value, so bars sit at 0, 1, 2 whatever the date gaps.
	 */
	private void estraiDati() {
		// % GRASSA, % LEAN, DATA
		Cursor c = db.rawQuery("SELECT PER_MASSA_GRASSA, PER_MASSA_MAGRA, DATA FROM DIARIO_PLICHE " + filtroPeriodo + 
				"AND PER_MASSA_GRASSA <> '' AND PER_MASSA_GRASSA <> '0' " +
				"ORDER BY DATA", null);
		if (c.getCount() > 0) {
			// With 5 rows the axis runs from -0.5 to 5, covering bars 0-4. With 20 rows it stops
			// at 12.5, and the rest are reached by panning.
			xMax = c.getCount();
			if (xMax > 12) {
				xMax = 12.5;
			}
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				double x = c.getPosition();
				double y = c.getDouble(c.getColumnIndex("PER_MASSA_GRASSA"));
				double z = c.getDouble(c.getColumnIndex("PER_MASSA_MAGRA"));
				serieDati.add(x, y);
				serieDati2.add(x, z);
				// Characters 5-9 of DATA give the month-day part of a yyyy-MM-dd string.
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}
			yLimiti();
		}
		c.close();
		if (graficoView != null) {
			graficoView.repaint();
		}
		// The half-unit offset keeps the first bar, at X 0, fully inside the plot.
		rendererM.setXAxisMin(xMin - 0.5);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}
	
	private String filtroUtente() {
		return "AND _id_utente = " + idUtente + " ";
	}
	
	/**
	 * The top comes from the highest lean value and the bottom from the lowest fat value under the
	 * same filter, padded outwards: a lean maximum of 80 gives 88 and a fat minimum of 20 gives
	 * 19.
	 */
	private void yLimiti() {
		Cursor c = db.rawQuery("SELECT max(PER_MASSA_MAGRA) as MAX, min(PER_MASSA_GRASSA) as MIN FROM " + 
				"DIARIO_PLICHE " + filtroPeriodo + "AND PER_MASSA_GRASSA <> '' AND PER_MASSA_GRASSA <> '0'", null);
		c.moveToFirst();
		yMax = c.getDouble(c.getColumnIndex("MAX")) * 1.1;
		yMin = c.getDouble(c.getColumnIndex("MIN")) * 0.95;
		c.close();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets a recreated activity redraw from these objects without querying again.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_series2", serieDati2);
		outState.putSerializable("current_renderer", rendererS);
		outState.putSerializable("current_renderer2", rendererS2);
		outState.putString("date_format", formatoData);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// onResume checks this flag to skip estraiDati, because the restored dataset already holds
		// the points.
		ripristinato = true;
		dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		serieDati = (XYSeries) savedState.getSerializable("current_series");
		serieDati2 = (XYSeries) savedState.getSerializable("current_series2");
		rendererS = (XYSeriesRenderer) savedState.getSerializable("current_renderer");
		rendererS2 = (XYSeriesRenderer) savedState.getSerializable("current_renderer2");
		formatoData = savedState.getString("date_format");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
				db.close();
				sqliteHelper.close();
	}

	private void condividi() {
		// The path combines the charts directory, the chart title and the period caption; nothing
		// starts when Util.condividi returns null.
		String file = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.massa_grassa_magra), "", desPeriodo);
		Intent intent = Util.condividi(grafico, this, file);
		if (intent != null) {
			startActivity(Intent.createChooser(intent,
					getString(R.string.condividi_grafico)));
		}
	}
	
	/* BOTTONI MENÙ */
    @Override
  	public boolean onCreateOptionsMenu(Menu menu){
  		super.onCreateOptionsMenu(menu);
  	  	MenuInflater mi = getMenuInflater();
  	  	mi.inflate(R.menu.screenshot_ab, menu);
  	  	return true;
  	}
    
  	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item){
	   	switch (item.getItemId()){
	   	case R.id.condividi:
	   		condividi();
	   		return true;
	   	default:
	   		return super.onMenuItemSelected(featureId, item);
	   }
	}
}
