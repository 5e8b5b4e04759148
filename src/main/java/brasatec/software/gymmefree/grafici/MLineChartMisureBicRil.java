/*
 * Shows a landscape line chart of relaxed biceps measurements, with the right and left arm as two
 * series, from the DIARIO_MISURE rows of one user within a chosen period, and lets the chart be
 * shared from the action bar. onCreate reads the user and period from the intent extras, builds
 * the renderer and series, then adds the target values as Y-axis labels. onResume creates the
 * chart view once and fills the series from the database. Dataset and renderers are serialized on
 * save and put back on restore, so a recreated screen redraws the stored points without querying
 * again.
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
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MLineChartMisureBicRil extends Activity {

	/**
	 * Handed to the chart view in onResume; onRestoreInstanceState can replace it because that
	 * callback runs before onResume creates the view.
	 */
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYSeries datiBicRilDX;
	private XYSeries datiBicRilSX;
	/**
	 * init replaces this with GraficiUtil.rendererMBar, so anything set on it before init would be
	 * lost; the target labels and axis limits go on the replacing object.
	 */
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYSeriesRenderer rendererBicRilDX;
	private XYSeriesRenderer rendererBicRilSX;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	public static final String TYPE = "type";
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Opzioni opzioni;
	private String periodo;
	private String desPeriodo;
	private View llTitolo;
	private String filtroPeriodo;
	private String formatoData;
	private LinearLayout grafico;
	private LinearLayout chart;
	/**
	 * Written to the renderer at the end of estraiDati; with no rows they stay 0, and in this
	 * chart yMin is never changed, so the Y axis starts at zero.
	 */
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;
	/**
	 * Overwritten from the intent extra in bundle before any query uses it.
	 */
	private int idUtente = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.xy_chart_light_immagine);
		// La schermata parte immediatamente orizzontale
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(this);

		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);

		// Order matters: bundle sets the period text and filters that init and target use, and
		// target must follow init because init swaps rendererM for a new object that would drop
		// earlier labels.
		bundle();
		init();
		target();
	}

	/**
	 * Reads the user's target row (TARGET '1') and marks its right and left values as labels on
	 * the Y axis; if several rows match, only the first is used, and with none no label is added.
	 */
	private void target() {
		// Recupero gli obiettivi
		Cursor c = db
				.rawQuery(
						"SELECT BICIPITE_RIL AS OB1, BICIPITE_RIL_SX AS OB2 FROM DIARIO_MISURE WHERE BICIPITE_RIL <> '' AND TARGET =" + "'" + 1+ "' "+ filtroUtente(), 
						null);

		if (c.getCount() > 0) {

			c.moveToFirst();

			rendererM.addYTextLabel(
					c.getDouble(c.getColumnIndex("OB1")),
					(getString(R.string.obiettivo) + " (")+c.getDouble(c.getColumnIndex("OB1"))+opzioni.umLunghezza()+" Dx)");
			
			rendererM.addYTextLabel(
					c.getDouble(c.getColumnIndex("OB2")),
					(getString(R.string.obiettivo) + " (")+c.getDouble(c.getColumnIndex("OB2"))+opzioni.umLunghezza()+" Sx)");
		}
		c.close();
	}

	/**
	 * Needs the launching intent to carry extras with idUtente and periodo.
	 */
	private void bundle() {

		idUtente = getIntent().getExtras().getInt("idUtente");
		periodo = getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The data queries put filtroPeriodo right after the table name and follow it with more
		// AND conditions, so the user filter is appended to whatever GraficiUtil.filtraPeriodo
		// returns.
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo)+filtroUtente();
	}

	/**
	 * Starts with AND and ends with a space so it can follow an existing condition and be followed
	 * by more SQL.
	 */
	private String filtroUtente() {

		return "AND _id_utente = " + idUtente + " ";
	}

	private void init() {

		// Crea il Renderer
		rendererM = GraficiUtil.rendererMBar(this);

		// Margins come from string resources and are parsed, so each must hold a plain integer or
		// parseInt throws NumberFormatException.
		int margineAlto = Integer.parseInt(getResources().getString(
				R.string.margine_alto_grafici));
		int margineBasso = Integer.parseInt(getResources().getString(
				R.string.margine_basso_grafici_con_legenda));
		int margineSx = Integer.parseInt(getResources().getString(
				R.string.margine_sx_grafici));
		int margineDx = Integer.parseInt(getResources().getString(
				R.string.margine_dx_grafici));

		// achartengine takes margins in top, left, bottom, right order, which is the order of this
		// array.
		rendererM.setMargins(new int[] { margineAlto, margineSx, margineBasso,
				margineDx });

		rendererM.setShowLegend(true); // Visualizza legenda

		creaDataset();

		// Zero numeric X labels leaves only the date text labels added in estraiDati.
		rendererM.setXLabels(0);
		rendererM.setYLabels(10);
		rendererM.setYTitle(getString(R.string.bicipite_rilassato)
				+ " (" + opzioni.umLunghezza() + ")");

		// Titolo
		setTitle(getString(R.string.MLINEChart_BicRil));
		// Sottotitolo
		getActionBar().setSubtitle(
				getString(R.string.periodo_temporale) + ": " + desPeriodo);
		llTitolo.setVisibility(View.GONE);

	}

	/**
	 * The right series and renderer are added first and the left ones second, because the multiple
	 * renderer pairs the series at index i with the renderer at index i.
	 */
	private void creaDataset() {

		datiBicRilDX = new XYSeries(getString(R.string.bicipite)+" Dx");
		datiBicRilSX = new XYSeries(getString(R.string.bicipite)+" Sx");
		
		dataset.addSeries(datiBicRilDX);
		dataset.addSeries(datiBicRilSX);

		rendererBicRilDX = new XYSeriesRenderer();
		rendererBicRilSX = new XYSeriesRenderer();
		
		rendererBicRilDX.setLineWidth(4f);
		rendererBicRilSX.setLineWidth(4f);

		rendererM.addSeriesRenderer(rendererBicRilDX);
		rendererM.addSeriesRenderer(rendererBicRilSX);

		rendererBicRilDX.setColor(getResources().getColor(R.color.grigio_medio));
		rendererBicRilDX.setDisplayChartValues(true);
		// Ingrandisce il font dei Valori
		rendererBicRilDX
				.setChartValuesTextSize(getResources().getDimension(
					R.dimen.valori_grafici));
		
		rendererBicRilSX.setColor(getResources().getColor(R.color.mosto));
		rendererBicRilSX.setDisplayChartValues(true);
		// Ingrandisce il font dei Valori
		rendererBicRilSX
				.setChartValuesTextSize(getResources().getDimension(
					R.dimen.valori_grafici));

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Only on the first resume is the view built, from the current dataset and renderer
		// fields, which may already hold restored data; later resumes just repaint.
		if (graficoView == null) {

			graficoView = ChartFactory.getLineChartView(this, dataset,
					rendererM);

			// Abilita la selezione dei punti del grafico
			rendererM.setClickEnabled(true);
			// Sets the buffer around each point within which a touch counts as selecting that
			// point.
			rendererM.setSelectableBuffer(100);

			graficoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			// Il long click e' gestito solo se tocca un punto del grafico
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Returns true, consuming the long press, only when the touch lands on a
					// series point.
					SeriesSelection seriesSelection = graficoView
							.getCurrentSeriesAndPoint();
					return seriesSelection != null;
				}
			});

			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Skipped after a restore, because the restored series already hold the points and a
			// second extraction would add each point and date label again.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	/**
	 * Plots measurement rows (TARGET '0') in date order where at least one arm is positive, using
	 * the row index as X, so points are evenly spaced whatever the gap between dates.
	 */
	private void estraiDati() {

		// Recupero i dati
		Cursor c = db
				.rawQuery(
						"SELECT DATA, BICIPITE_RIL, BICIPITE_RIL_SX FROM DIARIO_MISURE "
								+ filtroPeriodo
								+ " AND TARGET =" + "'"+0 + "' AND (BICIPITE_RIL > 0 OR BICIPITE_RIL_SX > 0) AND (BICIPITE_RIL <> '' OR BICIPITE_RIL_SX <> '') "
								+ "ORDER BY DATA", null);

		if (c.getCount() > 0) {
			
			// X runs from 0 to count-1: with 5 rows the points sit at 0 to 4 and xMax is 4.
			xMax = c.getCount()-1;
			c.moveToFirst();

			while (c.isAfterLast() == false) {

				double x = c.getPosition();
				double y1 = c.getDouble(c.getColumnIndex("BICIPITE_RIL"));
				double y2 = c.getDouble(c.getColumnIndex("BICIPITE_RIL_SX"));
				
				// A zero side is left out of its own series only; the date label is still added at
				// that X, so the other arm's point keeps its position.
				if (y1 > 0)
					datiBicRilDX.add(x, y1);
				if (y2 > 0)
					datiBicRilSX.add(x, y2);

				// The label is characters 5 to 9 of DATA, so DATA must be at least ten characters
				// long.
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}
			yLimiti();
		}
		c.close();

		if (graficoView != null)
			graficoView.repaint();

		// Written even when no rows matched, leaving both axes at 0.
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);

	}

	/**
	 * Takes the largest positive right and left values under the same period and user filter and
	 * sets yMax to the larger one plus 5%: with 35 and 34, yMax = 35 * 1.05 = 36.75.
	 */
	private void yLimiti() {
		
		Cursor c = db
				.rawQuery(
						"SELECT max(CASE WHEN BICIPITE_RIL > 0 AND BICIPITE_RIL <> '' THEN BICIPITE_RIL END) as MAX, "
								+ "max(CASE WHEN BICIPITE_RIL_SX > 0 AND BICIPITE_RIL_SX <> '' THEN BICIPITE_RIL_SX END) as MAX_SX, "
								+ "min(BICIPITE_RIL) as MIN FROM DIARIO_MISURE "
								+ filtroPeriodo
								+ "AND TARGET ="
								+ "'"
								+0
								+"'"
								+" AND (BICIPITE_RIL > 0 OR BICIPITE_RIL_SX > 0) ",null);
		c.moveToFirst();

		// Setta un margine del 5% sul top del grafico
		yMax = Math.max(c.getDouble(c.getColumnIndex("MAX")),
				c.getDouble(c.getColumnIndex("MAX_SX"))) * 1.05;
		c.close();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// Each object is stored under a key that onRestoreInstanceState reads back, so the keys on
		// both sides must change together.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series1", datiBicRilDX);
		outState.putSerializable("current_series2", datiBicRilSX);
		outState.putSerializable("current_renderer1", rendererBicRilDX);
		outState.putSerializable("current_renderer2", rendererBicRilSX);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {

		super.onRestoreInstanceState(savedState);
		// Set before onResume runs, so estraiDati is skipped for the restored screen.
		ripristinato = true;
		dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		datiBicRilDX = (XYSeries) savedState.getSerializable("current_series1");
		datiBicRilSX = (XYSeries) savedState.getSerializable("current_series2");
		
		rendererBicRilDX = (XYSeriesRenderer) savedState.getSerializable("current_renderer1");
		rendererBicRilSX = (XYSeriesRenderer) savedState.getSerializable("current_renderer2");
		formatoData = savedState.getString("date_format");
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The database and helper opened in onCreate are released here.
		db.close();
		sqliteHelper.close();
	}

	private void condividi() {

		// Builds the output path from the charts directory, the category, the measurement name and
		// the period text, and passes the grafico layout to Util.condividi; the chooser opens only
		// when an intent comes back.
		String path = Util.pathFile(
				Opzioni.dirGymmeGrafici(),
				getString(R.string.misure),
				getString(R.string.bicipite_rilassato),
				desPeriodo);

		Intent i = Util.condividi(grafico, this, path);
		if (i != null) {
			startActivity(Intent.createChooser(i,
					getString(R.string.condividi_grafico)));
		}
	}

	// GESTIONE MENU ACTION BAR
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.screenshot_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean risultato;
		switch (item.getItemId()) {

		// Only the share item is handled here; any other id goes to the superclass.
		case R.id.condividi:
			condividi();
			risultato = true;
			break;

		default:
			risultato = super.onMenuItemSelected(featureId, item);
		}
		return risultato;
	}

}
