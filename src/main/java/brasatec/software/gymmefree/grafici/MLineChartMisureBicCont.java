/*
 * Plots, in landscape, one user's right and left contracted-biceps measurements from DIARIO_MISURE
 * over a chosen period as two AChartEngine line series. onCreate takes the user and period from
 * the Intent, builds the renderer and series, and then marks the stored targets on the y axis.
 * onResume builds the chart view and loads the points, unless the model came back from the saved
 * Bundle. The series are named with the bicipite string, while the axis title and the shared file
 * name use bicipite_contratto. The top of the y axis gets 5% headroom.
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

public class MLineChartMisureBicCont extends Activity {

	public static final String TYPE = "type";
	private String formatoData, periodo, desPeriodo, filtroPeriodo;
	private int idUtente = 1;
	private Opzioni opzioni;
	/**
	 * A single writable connection, opened in onCreate and closed in onDestroy, serves every query
	 * here.
	 */
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private LinearLayout chart, grafico;
	private View llTitolo;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	/**
	 * Discarded in init, which assigns GraficiUtil.rendererMBar; all labels, margins and series
	 * renderers go to that replacement.
	 */
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYSeries datiBicContDX;
	private XYSeries datiBicContSX;
	private XYSeriesRenderer rendererBicContDX, rendererBicContSX;
	/**
	 * Only xMax and yMax ever change, and only when rows are found. The chart axes otherwise run
	 * from 0 to 0.
	 */
	private double xMin = 0, xMax = 0, yMin = 0, yMax = 0;

	// ====================================
	// ========== CREATE ==========
	// ====================================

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
		// bundle must run first so the filters hold the user and period. target must run after
		// init, since init swaps rendererM and earlier labels would be lost.
		bundle();
		init();
		target();
	}

	/**
	 * Reads the user's TARGET='1' row and labels its right and left values on the y axis. Only the
	 * first row returned counts; with none, no label is drawn. A left target of 35 reads as 35.0,
	 * the unit and Sx.
	 */
	private void target() {
		Cursor c = db
				.rawQuery(
						"SELECT BICIPITE_CONT AS OB1, BICIPITE_CONT_SX AS OB2 FROM DIARIO_MISURE WHERE BICIPITE_CONT <> '' AND TARGET ='1' "
								+ filtroUtente(), null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			rendererM.addYTextLabel(
					c.getDouble(c.getColumnIndex("OB1")),
					getString(R.string.obiettivo) + " ("
							+ c.getDouble(c.getColumnIndex("OB1"))
							+ opzioni.umLunghezza() + " Dx)");
			rendererM.addYTextLabel(
					c.getDouble(c.getColumnIndex("OB2")),
					getString(R.string.obiettivo) + " ("
							+ c.getDouble(c.getColumnIndex("OB2"))
							+ opzioni.umLunghezza() + " Sx)");
		}
		c.close();
	}

	private void bundle() {
		// getExtras must be non-null; an absent idUtente becomes 0.
		idUtente = getIntent().getExtras().getInt("idUtente");
		periodo = getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The filter is placed directly after the table name, so GraficiUtil.filtraPeriodo must
		// open the WHERE clause that the user clause and later conditions extend.
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente();
	}

	private String filtroUtente() {
		return "AND _id_utente = " + idUtente + " ";
	}

	private void init() {
		rendererM = GraficiUtil.rendererMBar(this);

		int margineAlto = Integer.parseInt(getResources().getString(
				R.string.margine_alto_grafici));
		int margineBasso = Integer.parseInt(getResources().getString(
				R.string.margine_basso_grafici_con_legenda));
		int margineSx = Integer.parseInt(getResources().getString(
				R.string.margine_sx_grafici));
		int margineDx = Integer.parseInt(getResources().getString(
				R.string.margine_dx_grafici));
		// Margins go top, left, bottom, right; the strings must parse as integers.
		rendererM.setMargins(new int[] { margineAlto, margineSx, margineBasso,
				margineDx });
		rendererM.setShowLegend(true);

		creaDataset();

		// Disabling automatic x labels leaves only the date labels added per row.
		rendererM.setXLabels(0);
		rendererM.setYLabels(10);
		rendererM.setYTitle(getString(R.string.bicipite_contratto) + " ("
				+ opzioni.umLunghezza() + ")");
		setTitle(getString(R.string.MLINEChart_BicCont));
		getActionBar().setSubtitle(
				getString(R.string.periodo_temporale) + ": " + desPeriodo);

		llTitolo.setVisibility(View.GONE);
	}

	private void creaDataset() {

		datiBicContDX = new XYSeries(getString(R.string.bicipite) + " Dx");
		datiBicContSX = new XYSeries(getString(R.string.bicipite) + " Sx");

		// Index order links each series to its renderer, so right comes first and left second in
		// both lists.
		dataset.addSeries(datiBicContDX);
		dataset.addSeries(datiBicContSX);

		rendererBicContDX = new XYSeriesRenderer();
		rendererBicContSX = new XYSeriesRenderer();

		rendererBicContDX.setLineWidth(4);
		rendererBicContSX.setLineWidth(4);

		rendererM.addSeriesRenderer(rendererBicContDX);
		rendererM.addSeriesRenderer(rendererBicContSX);

		rendererBicContDX.setColor(getResources().getColor(
				R.color.grigio_medio));
		rendererBicContDX.setDisplayChartValues(true);
		rendererBicContDX.setChartValuesTextSize(getResources().getDimension(
				R.dimen.valori_grafici));
		rendererBicContSX.setColor(getResources().getColor(R.color.mosto));
		rendererBicContSX.setDisplayChartValues(true);
		rendererBicContSX.setChartValuesTextSize(getResources().getDimension(
				R.dimen.valori_grafici));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the view is created and added to the chart layout. On later resumes
		// it is only repainted. After onRestoreInstanceState, which precedes onResume, the
		// restored model is drawn without a new query.
		if (graficoView == null) {
			graficoView = ChartFactory.getLineChartView(this, dataset,
					rendererM);
			rendererM.setClickEnabled(true);
			// Enlarges the touch area around points that getCurrentSeriesAndPoint checks on long
			// press.
			rendererM.setSelectableBuffer(100);

			/* Cliccando non succede nulla */
			graficoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			/* Tenendo premuto l'evento viene consumato solo se si è su un punto */
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					SeriesSelection seriesSelection = graficoView
							.getCurrentSeriesAndPoint();
					return (seriesSelection != null);
				}
			});
			chart.addView(graficoView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	// ====================================
	// ========= ESTRAI DATI A NOI =========
	// ====================================

	private void estraiDati() {
		// Ordered by DATA, with the cursor position as x, so entries are evenly spaced whatever
		// their dates. Five rows give x from 0 to 4 and xMax 4.
		Cursor c = db
				.rawQuery(
						"SELECT DATA, BICIPITE_CONT, BICIPITE_CONT_SX FROM DIARIO_MISURE "
								+ filtroPeriodo
								+ " AND TARGET ='0' AND (BICIPITE_CONT > 0 OR BICIPITE_CONT_SX > 0) AND (BICIPITE_CONT <> '' OR BICIPITE_CONT_SX <> '') ORDER BY DATA",
						null);

		if (c.getCount() > 0) {

			xMax = c.getCount() - 1;

			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				double i = c.getPosition();

				// A row counts toward a side only where that side is above zero. The x label is
				// still added, so a missing side leaves a gap in its line.
				if (c.getDouble(c.getColumnIndex("BICIPITE_CONT")) > 0)
					datiBicContDX.add(i, c.getDouble(c
							.getColumnIndex("BICIPITE_CONT")));
				if (c.getDouble(c.getColumnIndex("BICIPITE_CONT_SX")) > 0)
					datiBicContSX.add(i, c.getDouble(c
							.getColumnIndex("BICIPITE_CONT_SX")));
				// DATA must have at least 10 characters; the label is taken from indexes 5 to 9.
				rendererM.addXTextLabel(c.getPosition(),
						c.getString(c.getColumnIndex("DATA")).substring(5, 10));
			}
			yLimiti();
		}
		c.close();
		if (graficoView != null) {
			graficoView.repaint();
		}
		// Applied even when no rows matched, leaving every limit at 0.
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}

	private void yLimiti() {
		// Zero and empty values are excluded from both maximums, and yMin stays 0. The trailing
		// space from filtroUtente keeps the appended AND TARGET clause valid.
		Cursor limiti = db
				.rawQuery(
						"SELECT max(CASE WHEN BICIPITE_CONT > 0 AND BICIPITE_CONT <> '' THEN BICIPITE_CONT END) as MAX, max(CASE WHEN BICIPITE_CONT_SX > 0 AND BICIPITE_CONT_SX <> '' THEN BICIPITE_CONT_SX END) as MAXSX, min(BICIPITE_CONT) as MIN FROM DIARIO_MISURE "
								+ filtroPeriodo
								+ "AND TARGET ='0' ",
						null);
		limiti.moveToFirst();
		// 5% headroom over the larger of the right and left maximums, e.g. 40 gives 42.
		yMax = Math.max(limiti.getDouble(limiti.getColumnIndex("MAX")),
				limiti.getDouble(limiti.getColumnIndex("MAXSX"))) * 1.05;
		limiti.close();
	}

	// ===========================================
	// ========== GESTIONE ORIENTAMENTO ==========
	// ===========================================

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read in onRestoreInstanceState.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series1", datiBicContDX);
		outState.putSerializable("current_series2", datiBicContSX);
		outState.putSerializable("current_renderer1", rendererBicContDX);
		outState.putSerializable("current_renderer2", rendererBicContSX);
		outState.putString("date_format", formatoData);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		ripristinato = true;
		// The restored model replaces the one onCreate built, target labels included, since they
		// live in the saved renderer.
		dataset = (XYMultipleSeriesDataset) savedState
				.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState
				.getSerializable("renderer");
		datiBicContDX = (XYSeries) savedState
				.getSerializable("current_series1");
		datiBicContSX = (XYSeries) savedState
				.getSerializable("current_series2");
		rendererBicContDX = (XYSeriesRenderer) savedState
				.getSerializable("current_renderer1");
		rendererBicContSX = (XYSeriesRenderer) savedState
				.getSerializable("current_renderer2");
		formatoData = savedState.getString("date_format");

	}

	// ============================================
	// ========== DESTROY ==========
	// ============================================

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The connection is closed before its helper.
		db.close();
		sqliteHelper.close();
	}

	// =============================================
	// ========== MENU CONDIVISIONE GRAFICO ==========
	// =============================================

	private void condividi() {
		// The file name uses the bicipite_contratto string and the period. The chooser opens only
		// when Util.condividi returns an Intent for the captured grafico layout.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(),
				getString(R.string.misure),
				getString(R.string.bicipite_contratto), desPeriodo);
		Intent i = Util.condividi(grafico, this, path);
		if (i != null) {
			startActivity(Intent.createChooser(i,
					getString(R.string.condividi_grafico)));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// The inflated menu supplies the condividi item handled below.
		inflater.inflate(R.menu.screenshot_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.condividi:
			condividi();
			return true;
		default:
			// Any other item falls through to the default handling.
			return super.onMenuItemSelected(featureId, item);
		}
	}
}
