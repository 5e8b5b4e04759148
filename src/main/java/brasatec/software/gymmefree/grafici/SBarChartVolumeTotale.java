/*
 * Shows a landscape bar chart of total training volume per session date, over the period named by
 * the launching intent's "periodo" extra. onCreate turns that extra into a period description and
 * an SQL filter, then sets up the renderers. onResume builds the chart view once and, unless saved
 * state was restored, fills the single series through estraiDati, which calls yLimiti for the y
 * range. The dataset and renderers are fields shared by these steps, and they are carried across
 * recreation through the saved-state bundle. The options menu shares a capture of the chart
 * layout.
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

public class SBarChartVolumeTotale extends Activity {

	// TIPOLOGIA DI GRAFICO DA VISUALIZZARE
	public static final String TYPE = "type";

	// CONNESSIONE AL DB
	private GymmeDB sqliteHelper;
	/**
	 * Opened writable in onCreate and closed in onDestroy together with its helper; both queries
	 * of this activity go through it.
	 */
	private SQLiteDatabase db;
	/**
	 * Supplies the weight unit shown in the y-axis title.
	 */
	private Opzioni opzioni;

	// CONTENITORI DI DATI E RENDERER PER IL GRAFICO
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	/**
	 * This initial instance is replaced in init by the shared bar renderer, and again by the saved
	 * copy in onRestoreInstanceState.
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
	 * SQL fragment appended straight after the joins in both queries, ahead of GROUP BY.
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
		opzioni = new Opzioni(this);

		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);

		// bundle must run before init, which puts desPeriodo in the subtitle. The views must be
		// looked up first because init hides llTitolo.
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

		// The shared renderer replaces the field's instance, so every setting below must follow
		// this call.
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

		// Zero numeric x labels leaves only the text labels that estraiDati adds for each bar.
		rendererM.setXLabels(0);
		// The query divides VOLUME by 1000, hence the x1000 in the title.
		rendererM.setYTitle(getString(R.string.volumi) + " " + "(" + opzioni.umPeso() + " x1000)");

		setTitle(getString(R.string.SBARChart_VolumeSessioni));
		getActionBar().setSubtitle(
				getString(R.string.periodo_temporale) + ": " + desPeriodo);

		// NASCONDO IL TITOLO
		llTitolo.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The view is built once per instance, and later resumes only repaint it.
		// onRestoreInstanceState runs before onResume, so after recreation the view is built on
		// the restored dataset and renderer.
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

			// Consumes the long click only when a bar lies under the touch, within the selectable
			// buffer set above; otherwise it returns false and the event passes on.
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
			// estraiDati appends to serieDati, so running it on a restored series would add every
			// bar a second time.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	/**
	 * Each row is one session date. Its volume is the sum over that date's sets of PESO_TOT ×
	 * NUM_RIP × SPOSTAMENTO, divided by 1000 and rounded to two decimals. Rows become bars at x =
	 * 0, 1, 2… in date order, each labelled with characters 5 to 9 of DATA.
	 */
	private void estraiDati() {
		final String query = "SELECT DIARIO_SCHEDA.DATA, Round(sum((DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO)/1000),2) AS VOLUME FROM DIARIO_SERIE LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " + filtroPeriodo + " GROUP BY DIARIO_SCHEDA.DATA  ORDER BY DATA";

		Cursor c = db.rawQuery(query, null);

		// With no rows yLimiti is not called, so the y range stays at its default of 0 to 0.
		if (c.getCount() > 0) {

			// LIMITO IL MASSIMO DELLE X AL FINE DI VISUALIZZARE AL PIU' 12 RECORDS
			xMax = c.getCount();

			// Three rows give an x range of -0.5 to 3, while twenty rows are cut to -0.5 to 12.5.
			if (xMax > 12) {
				xMax = 12.5;
			}

			c.moveToFirst();

			while (!c.isAfterLast()) {
				double x = c.getPosition();
				double y = c.getDouble(c.getColumnIndex("VOLUME"));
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

		// The half-unit shift keeps the bar at x = 0 from being cut by the left edge.
		rendererM.setXAxisMin(xMin - 0.5);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}

	private void yLimiti() {
		// Uses the same joins and filter to find the date with the largest unrounded total, then
		// reads that date's rounded VOLUME. The top of the axis gets 10% headroom, so a peak of
		// 4.5 gives yMax 4.95. It is only called after estraiDati found rows, so there is a row to
		// read.
		final String query = "SELECT DIARIO_SCHEDA.DATA, Round(sum((DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO)/1000),2) AS VOLUME FROM DIARIO_SERIE LEFT JOIN DIARIO_SCHEDA ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) "
				+ filtroPeriodo
				+ "GROUP BY DIARIO_SCHEDA.DATA ORDER BY Round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO),0) DESC LIMIT 1";

		Cursor limiti = db.rawQuery(query, null);

		limiti.moveToFirst();
		yMax = limiti.getDouble(limiti.getColumnIndex("VOLUME")) * 1.1;
		yMin = 0;

		limiti.close();

	}

	/**
	 * Serializes the dataset, the renderers and the series, so a recreated activity can redraw the
	 * chart without querying again.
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
		// Set here so onResume skips estraiDati on the restored series.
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
		// Closes the connection opened in onCreate; no query may run after this point.
		db.close();
		sqliteHelper.close();
	}

	// METODO PER LA CONDIVISIONE DELL'IMMAGINE (SCREENSHOT)
	private void condividi() {
		// The file path is built from the chart directory, the chart title and the period
		// description. Util.condividi captures grafico, the layout around the chart, and a null
		// result means no chooser is shown.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(),
				getString(R.string.SBARChart_VolumeSessioni), "", desPeriodo);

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
		// The share item returns true so the selection counts as handled; every other item goes to
		// the default handling.
		case R.id.condividi:
			condividi();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}

}
