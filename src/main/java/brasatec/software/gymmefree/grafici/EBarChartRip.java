/*
 * Charts, as one bar per diary date, the total repetitions logged for one exercise resource within
 * a chosen period. onCreate opens the database, bundle reads the Intent extras and init sets up
 * the renderers and titles. The first onResume builds the chart view and, unless saved state was
 * restored, runs estraiDati, which fills the single series and calls yLimiti for the y range. The
 * dataset and renderers go into the instance Bundle, so a recreated activity redraws without
 * querying again, and the share menu item exports the chart container.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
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

public class EBarChartRip extends Activity {

	public static final String TYPE = "type";

	private LinearLayout grafico, chart;
	private View llTitolo;
	private String periodo;
	private String desPeriodo;
	private String filtroPeriodo;
	private String risorsa;
	/**
	 * Replaced in bundle by the "desEser" extra, which becomes the activity title in init.
	 */
	private String desEser = "";

	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;

	/**
	 * Both objects may be swapped for the instances restored from the Bundle, and rendererM is
	 * replaced in init by GraficiUtil.rendererMBar.
	 */
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private String formatoData;

	/**
	 * xMin stays 0, so the x axis always starts at -0.5; with no rows, xMax and yMax also stay 0.
	 */
	private double xMin = 0, xMax = 0, yMin = 0, yMax = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xy_chart_light_immagine);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		sqliteHelper = new GymmeDB(this);
		// The connection stays open for the activity's lifetime and is closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();

		grafico = ((LinearLayout) findViewById(R.id.grafico));
		chart = ((LinearLayout) findViewById(R.id.chart));
		llTitolo = findViewById(R.id.llTitolo);

		bundle();
		init();

	}

	private void bundle() {

		// The launching Intent must carry extras: getExtras() returns null otherwise and these
		// calls would throw.
		periodo = getIntent().getExtras().getString("periodo");
		risorsa = getIntent().getExtras().getString("risorsa");
		desEser = getIntent().getExtras().getString("desEser");

		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The filter text is spliced straight into the SQL in estraiDati and yLimiti, right before
		// their "AND" clause, so it must end where another condition can follow.
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
	}

	private void init() {

		rendererM = GraficiUtil.rendererMBar(this);
		rendererM.setShowLegend(false);

		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);

		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		rendererS.setDisplayChartValues(true);
		rendererS.setColor(getResources().getColor(R.color.mosto));
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

		// Zero numeric x labels leaves only the per-date text labels added in estraiDati.
		rendererM.setXLabels(0);
		rendererM.setYLabels(10);
		rendererM.setYTitle(getString(R.string.ripetizioni));

		setTitle(desEser);
		getActionBar().setSubtitle(new StringBuilder(getString(R.string.periodo_temporale)).append(": ").append(desPeriodo).toString());

		llTitolo.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view is built here rather than in onCreate because onRestoreInstanceState runs
		// between them, so the restored dataset and renderer are the objects passed to the chart.
		if (graficoView == null) {
			graficoView = ChartFactory.getBarChartView(this, dataset, rendererM, BarChart.Type.DEFAULT);
			rendererM.setClickEnabled(true);
			// Touches within this many pixels of a bar can select it.
			rendererM.setSelectableBuffer(100);

			graficoView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});

			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					// Consumes the long press only when a bar is under the touch; otherwise it
					// passes on.
					if (seriesSelection != null) {
						return true;
					}
					return false;
				}
			});

			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// A restored dataset already holds the bars, and querying again would append a
			// duplicate set of points.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}

	}

	private void estraiDati() {

		// Groups sets by date and resource; RIPTOT sums NUM_RIP, so sets of 10, 8 and 6 reps on
		// one date give a bar of 24. Only DATA and RIPTOT are read below.
		Cursor cur = db.rawQuery("SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, max(MASSIMALE) AS MASSIMALE, sum(DIARIO_SERIE.NUM_RIP) AS RIPTOT, count(PRG_SERIE) AS SERIETOT, max(PESO_TOT) AS MAX, min(PESO_TOT) AS MIN FROM DIARIO_SERIE LEFT JOIN DIARIO_SCHEDA "
				+ " ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI "
				+ " ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER ) "
				+ filtroPeriodo + "AND DIARIO_ESERCIZI.RISORSA = ? GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA", new String[] { String.valueOf(risorsa) });

		if (cur.getCount() > 0) {

			// at most 12 bars fit on the visible axis
			xMax = cur.getCount();
			if (xMax > 12)
				xMax = 12.5;

			cur.moveToFirst();

			while (!cur.isAfterLast()) {

				// The cursor position is the x value, so bars sit at 0, 1, 2… in query order, each
				// labelled with its date.
				double x = cur.getPosition();
				double y = cur.getDouble(cur.getColumnIndex("RIPTOT"));
				serieDati.add(x, y);
				// Characters at indices 5 to 9 of DATA become the label, so DATA must be at least
				// 10 characters long.
				rendererM.addXTextLabel(cur.getPosition(), cur.getString(cur.getColumnIndex("DATA")).substring(5, 10));
				cur.moveToNext();

			}

			// Runs only when rows exist, so the y range is set from real data.
			yLimiti();

		}

		cur.close();

		if (graficoView != null)
			graficoView.repaint();

		// The half unit of margin centres the first bar at x 0; with 5 rows the axis runs from
		// -0.5 to 5, with 20 rows from -0.5 to 12.5.
		rendererM.setXAxisMin(xMin - 0.5);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);

	}

	private void yLimiti() {

		Cursor cur = db.rawQuery("SELECT max(RIPTOT) AS MAX, min(RIPTOT) AS MIN FROM (SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, sum(DIARIO_SERIE.NUM_RIP) AS RIPTOT FROM DIARIO_SERIE LEFT JOIN DIARIO_SCHEDA "
				+ " ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI "
				+ " ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " + filtroPeriodo + "AND DIARIO_ESERCIZI.RISORSA = ?"
				+ " GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA)", new String[] { String.valueOf(risorsa) });

		cur.moveToFirst();

		// The 10% headroom keeps the tallest bar and its value below the top: a maximum of 80
		// gives an axis top of 88. Only MAX is read and the y axis always starts at 0.
		yMax = cur.getDouble(cur.getColumnIndex("MAX")) * 1.1;
		yMin = 0;

		cur.close();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read in onRestoreInstanceState.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Checked by onResume to skip estraiDati.
		ripristinato = true;
		dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		serieDati = (XYSeries) savedState.getSerializable("current_series");
		rendererS = (XYSeriesRenderer) savedState.getSerializable("current_renderer");
		formatoData = savedState.getString("date_format");
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The database is closed before its helper.
		db.close();
		sqliteHelper.close();
	}

	private void condividi() {

		// The shared file name combines the charts folder, the chart kind, the exercise and the
		// period description.
		String filename = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.ripetizioni), desEser, desPeriodo);
		Intent intentShare = Util.condividi(grafico, this, filename);
		// Util.condividi may return null, and then no chooser is shown.
		if (intentShare != null)
			startActivity(Intent.createChooser(intentShare, getString(R.string.condividi_grafico)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.screenshot_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {

		// Only the share item is handled here; any other item goes to the default handling.
		case (R.id.condividi):
			condividi();
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

}
