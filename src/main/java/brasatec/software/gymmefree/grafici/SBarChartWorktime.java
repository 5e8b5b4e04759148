/*
 * Shows a landscape bar chart of session duration in minutes for each date in the period named by
 * the launching intent's "periodo" extra. onCreate turns that extra into a period description and
 * an SQL filter, then configures the renderers. onResume builds the chart view once and, unless
 * onRestoreInstanceState put saved data back, loads one bar per DIARIO_SCHEDA row through
 * estraiDati, which then asks yLimiti for the y range. The dataset and renderers are fields shared
 * by these steps and survive recreation through the saved-state bundle. The share item in the
 * options menu sends a capture of the chart layout.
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

public class SBarChartWorktime extends Activity {

	// TIPOLOGIA DI GRAFICO DA VISUALIZZARE
	public static final String TYPE = "type";

	// CONNESSIONE AL DB
	private GymmeDB sqliteHelper;
	/**
	 * Opened writable in onCreate and closed in onDestroy; estraiDati and yLimiti both query
	 * through it.
	 */
	private SQLiteDatabase db;

	// CONTENITORI DI DATI E RENDERER PER IL GRAFICO
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	/**
	 * This initial instance is replaced in init by the shared bar renderer, and after recreation
	 * by the restored copy.
	 */
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();

	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;

	// INTERVALLI ASSI CARTESIANI (DEFAULT)
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;

	// PERIODICITA'
	private String periodo;
	private String desPeriodo;
	/**
	 * SQL fragment appended after the table name in both queries, and before ORDER BY in
	 * estraiDati.
	 */
	private String filtroPeriodo;

	private String formatoData;

	// VIEW CONTENENTE IL GRAFICO
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	private LinearLayout chart;

	// VIEW PER SCREENSHOT
	private LinearLayout grafico;
	private View llTitolo;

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

		// bundle runs first because init puts desPeriodo in the subtitle.
		bundle();
		init();
	}

	private void bundle() {
		Bundle b = this.getIntent().getExtras();
		periodo = b.getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
	}

	private void init() {

		// Every setting below must follow this call, since it replaces the renderer instance.
		rendererM = GraficiUtil.rendererMBar(this);

		rendererM.setShowLegend(false);

		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);

		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);

		rendererS.setDisplayChartValues(true);
		rendererS.setColor(getResources().getColor(R.color.mosto));
		rendererS.setChartValuesTextSize(getResources().getDimension(
				R.dimen.valori_grafici));

		// Hides numeric x labels, so only the date labels added per bar in estraiDati appear.
		rendererM.setXLabels(0);
		// Asks for about five numeric y labels, and the fixed text labels mark 5 to 25 with an m
		// suffix.
		rendererM.setYLabels(5);
		rendererM.addYTextLabel(5, "5m");
		rendererM.addYTextLabel(10, "10m");
		rendererM.addYTextLabel(15, "15m");
		rendererM.addYTextLabel(20, "20m");
		rendererM.addYTextLabel(25, "25m");
		// The queries divide WORKTIME by 60, matching the minutes in this title.
		rendererM.setYTitle(getString(R.string.durata) + " " + "(min)");

		setTitle(getString(R.string.SBARChart_WorktimeSessioni));
		getActionBar().setSubtitle(
				getString(R.string.periodo_temporale) + ": " + desPeriodo);

		// NASCONDO IL TITOLO
		llTitolo.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Built only on the first resume of this instance; after recreation the restored dataset
		// and renderer are already in the fields, because onRestoreInstanceState runs before
		// onResume.
		if (graficoView == null) {
			graficoView = ChartFactory.getBarChartView(this, dataset, rendererM,
					BarChart.Type.DEFAULT);
			rendererM.setClickEnabled(true);
			rendererM.setSelectableBuffer(100);

			graficoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Returns true, consuming the long click, only when a bar lies within the selectable
			// buffer of the touch.
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					SeriesSelection seriesSelection = graficoView
							.getCurrentSeriesAndPoint();
					if (seriesSelection == null) {
						return false;
					} else {
						return true;
					}
				}
			});

			chart.addView(graficoView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			// Skipped after a restore, because estraiDati appends bars and would double the
			// restored series.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	/**
	 * Bars come in date order at x = 0, 1, 2…, one for each session row in the period, and each is
	 * labelled with characters 5 to 9 of DATA.
	 */
	private void estraiDati() {
		final String query = "SELECT DATA, WORKTIME/60 as WORKTIME FROM DIARIO_SCHEDA "
				+ filtroPeriodo + " ORDER BY DATA";

		Cursor c = db.rawQuery(query, null);

		// When the period holds no sessions, yLimiti is not called and the y range stays at 0 to
		// 0.
		if (c.getCount() > 0) {

			// LIMITO IL MASSIMO DELLE X AL FINE DI VISUALIZZARE AL PIU' 12 RECORDS
			xMax = c.getCount();

			// Eight rows give an x range of -0.5 to 8, while fifteen rows are cut to -0.5 to 12.5.
			if (xMax > 12) {
				xMax = 12.5;
			}

			c.moveToFirst();

			while (!c.isAfterLast()) {
				double x = c.getPosition();
				double y = c.getDouble(c.getColumnIndex("WORKTIME"));
				serieDati.add(x, y);
				rendererM.addXTextLabel(c.getPosition(), c.getString(
						c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}
			yLimiti();
		}
		c.close();

		if (graficoView != null) {
			graficoView.repaint();
		}

		// The half-unit shift lets the first bar, at x = 0, show in full.
		rendererM.setXAxisMin(xMin - 0.5);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}

	/**
	 * A single aggregate query over the same filtered rows reads both the longest and the shortest
	 * duration. It runs only after estraiDati found rows.
	 */
	private void yLimiti() {
		final String query = "SELECT max(WORKTIME/60) AS MAX, min(WORKTIME/60) AS MIN FROM DIARIO_SCHEDA "
				+ filtroPeriodo;

		Cursor limiti = db.rawQuery(query, null);

		limiti.moveToFirst();
		// The axis floor is 0 unless the shortest session is below it. For example, a minimum of
		// 30 and a maximum of 60 give a y range of 0 to 66.
		yMax = limiti.getDouble(limiti.getColumnIndex("MAX")) * 1.1;
		yMin = Math.min(0, limiti.getDouble(limiti.getColumnIndex("MIN")));

		limiti.close();

	}

	/**
	 * Serializes the chart data and renderers so the restored activity can draw them without a new
	 * query.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// SAVE CURRENT DATA
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Tells onResume that the series is already filled.
		ripristinato = true;
		// RESTORE DATA
		dataset = (XYMultipleSeriesDataset) savedState
				.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState
				.getSerializable("renderer");
		serieDati = (XYSeries) savedState.getSerializable("current_series");
		rendererS = (XYSeriesRenderer) savedState
				.getSerializable("current_renderer");
		formatoData = savedState.getString("date_format");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the connection opened in onCreate.
		db.close();
		sqliteHelper.close();
	}

	// METODO PER LA CONDIVISIONE DELL'IMMAGINE (SCREENSHOT)
	private void condividi() {

		// The path combines the chart directory, the chart title and the period description. When
		// Util.condividi returns null, no chooser opens.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(),
				getString(R.string.SBARChart_WorktimeSessioni), "", desPeriodo);

		final Intent i = Util.condividi(grafico, this, path);

		if (i != null)
			startActivity(Intent.createChooser(i,
					getString(R.string.condividi_grafico)));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.screenshot_ab, menu);
		return true;

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;

		// Handle item selection
		switch (item.getItemId()) {
		// Returning true marks the share item as handled, and other items fall through to the
		// default handling.
		case R.id.condividi:
			condividi();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}

}
