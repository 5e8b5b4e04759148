/*
 * Shows a landscape line chart of the right and left forearm measurements that one user logged in
 * DIARIO_MISURE over a chosen period, drawn with AChartEngine. onCreate reads the user id and
 * period from the Intent, builds the multi-series renderer and the two series, and then adds
 * y-axis labels for the stored target row. onResume creates the chart view once and fills the
 * series from the database. The dataset and renderers are fields that every step shares. When the
 * activity is recreated they come back from the saved Bundle instead of from a new query. The
 * share menu item sends the chart layout through Util.condividi.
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

public class MLineChartMisureAvambraccio extends Activity {

	public static final String TYPE = "type";
	private String formatoData, periodo, desPeriodo, filtroPeriodo;
	private int idUtente = 1;
	private Opzioni opzioni;
	/**
	 * Opened in onCreate and closed in onDestroy, so every query in this activity shares one
	 * connection.
	 */
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private LinearLayout chart, grafico;
	private View llTitolo;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	/**
	 * init replaces this instance with GraficiUtil.rendererMBar before any chart is built, so only
	 * the replacement gets settings and labels.
	 */
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYSeries datiAvambraccioDX;
	private XYSeries datiAvambraccioSX;
	private XYSeriesRenderer rendererAvambraccioDX, rendererAvambraccioSX;
	/**
	 * xMin and yMin stay 0. xMax becomes the last row index and yMax the padded maximum only when
	 * estraiDati finds rows; otherwise both stay 0.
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
		// Order matters. bundle sets idUtente and filtroPeriodo before any query runs, and target
		// must come after init, because init replaces rendererM and would drop labels added
		// earlier.
		bundle();
		init();
		target();
	}

	private void target() {
		// Only the first row returned is used, and with no TARGET='1' row nothing is added. A
		// stored right target of 32 gives a label at y=32 that reads the obiettivo text, then
		// (32.0, the length unit and Dx, since the double prints with a decimal.
		Cursor c = db
				.rawQuery(
						"SELECT AVAMBRACCIO AS OB1, AVAMBRACCIO_SX AS OB2 FROM DIARIO_MISURE WHERE AVAMBRACCIO <> '' AND TARGET ='1' "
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
		// The launching Intent must carry extras. A missing idUtente key reads as 0 through
		// Bundle.getInt.
		idUtente = getIntent().getExtras().getInt("idUtente");
		periodo = getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The queries splice filtroPeriodo straight after the table name, so the text from
		// GraficiUtil.filtraPeriodo has to open the WHERE clause. filtroUtente ends with a space,
		// so later conditions can be appended directly.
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
		// AChartEngine reads the array as top, left, bottom, right. Each resource string must
		// parse as an integer, or parseInt throws NumberFormatException.
		rendererM.setMargins(new int[] { margineAlto, margineSx, margineBasso,
				margineDx });
		rendererM.setShowLegend(true);

		creaDataset();

		// With zero automatic x labels, only the date labels that estraiDati adds appear on the x
		// axis. The y axis gets about ten numeric labels.
		rendererM.setXLabels(0);
		rendererM.setYLabels(10);
		rendererM.setYTitle(getString(R.string.avambraccio) + " ("
				+ opzioni.umLunghezza() + ")");
		setTitle(getString(R.string.MLINEChart_Avambraccio));
		getActionBar().setSubtitle(
				getString(R.string.periodo_temporale) + ": " + desPeriodo);

		llTitolo.setVisibility(View.GONE);
	}

	private void creaDataset() {

		datiAvambraccioDX = new XYSeries(getString(R.string.avambraccio)
				+ " Dx");
		datiAvambraccioSX = new XYSeries(getString(R.string.avambraccio)
				+ " Sx");

		// AChartEngine pairs series and renderers by index, so right must be added first and left
		// second to both dataset and rendererM, or colors and value labels land on the wrong line.
		dataset.addSeries(datiAvambraccioDX);
		dataset.addSeries(datiAvambraccioSX);

		rendererAvambraccioDX = new XYSeriesRenderer();
		rendererAvambraccioSX = new XYSeriesRenderer();

		rendererAvambraccioDX.setLineWidth(4);
		rendererAvambraccioSX.setLineWidth(4);

		rendererM.addSeriesRenderer(rendererAvambraccioDX);
		rendererM.addSeriesRenderer(rendererAvambraccioSX);

		rendererAvambraccioDX.setColor(getResources().getColor(
				R.color.grigio_medio));
		rendererAvambraccioDX.setDisplayChartValues(true);
		rendererAvambraccioDX.setChartValuesTextSize(getResources()
				.getDimension(R.dimen.valori_grafici));
		rendererAvambraccioSX
				.setColor(getResources().getColor(R.color.mosto));
		rendererAvambraccioSX.setDisplayChartValues(true);
		rendererAvambraccioSX.setChartValuesTextSize(getResources()
				.getDimension(R.dimen.valori_grafici));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// graficoView is null only on the first onResume of this instance; later resumes just
		// repaint. onRestoreInstanceState runs before onResume, so after recreation the view is
		// built from the restored objects and the query is skipped.
		if (graficoView == null) {
			graficoView = ChartFactory.getLineChartView(this, dataset,
					rendererM);
			rendererM.setClickEnabled(true);
			// Widens the area around each point that counts as a hit for getCurrentSeriesAndPoint
			// in the long-click handler below.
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
		// Rows come in DATA order, and x is the cursor position, so points are one unit apart by
		// entry order, not by elapsed time. With three rows x runs 0, 1, 2 and xMax becomes 2.
		Cursor c = db
				.rawQuery(
						"SELECT DATA, AVAMBRACCIO, AVAMBRACCIO_SX FROM DIARIO_MISURE "
								+ filtroPeriodo
								+ " AND TARGET ='0' AND (AVAMBRACCIO > 0 OR AVAMBRACCIO_SX > 0) AND (AVAMBRACCIO <> '' OR AVAMBRACCIO_SX <> '') ORDER BY DATA",
						null);

		if (c.getCount() > 0) {

			xMax = c.getCount() - 1;

			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				double i = c.getPosition();

				double dx = c.getDouble(c.getColumnIndex("AVAMBRACCIO"));
				double sx = c.getDouble(c.getColumnIndex("AVAMBRACCIO_SX"));
				// A side that is zero in a row gets no point there. The row still gets its x
				// label, so that side's line skips the position.
				if (dx > 0)
					datiAvambraccioDX.add(i, dx);
				if (sx > 0)
					datiAvambraccioSX.add(i, sx);
				// DATA must be at least 10 characters long or substring throws. The label is the
				// characters at indexes 5 through 9.
				rendererM.addXTextLabel(c.getPosition(),
						c.getString(c.getColumnIndex("DATA")).substring(5, 10));
			}
			yLimiti();
		}
		c.close();
		if (graficoView != null) {
			graficoView.repaint();
		}
		// The limits are applied even when no rows matched, in which case all four are 0.
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}

	private void yLimiti() {
		// Each side's maximum ignores zero and empty values. yMin is not touched here, so the y
		// axis always starts at 0. The clause after filtroPeriodo relies on the trailing space
		// from filtroUtente.
		Cursor limiti = db
				.rawQuery(
						"SELECT max(CASE WHEN AVAMBRACCIO > 0 AND AVAMBRACCIO <> '' THEN AVAMBRACCIO END) as MAX, max(CASE WHEN AVAMBRACCIO_SX > 0 AND AVAMBRACCIO_SX <> '' THEN AVAMBRACCIO_SX END) as MAX_SX, min(CASE WHEN AVAMBRACCIO > 0 AND AVAMBRACCIO <> '' THEN AVAMBRACCIO END) as MIN FROM DIARIO_MISURE "
								+ filtroPeriodo
								+ "AND TARGET ='0' ",
						null);
		limiti.moveToFirst();
		// The larger of the two sides sets the top. It gets 10% headroom, e.g. a max of 30 gives
		// 33.
		yMax = Math.max(limiti.getDouble(limiti.getColumnIndex("MAX")),
				limiti.getDouble(limiti.getColumnIndex("MAX_SX"))) * 1.1;
		limiti.close();
	}

	// ===========================================
	// ========== GESTIONE ORIENTAMENTO ==========
	// ===========================================

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys written here must match the ones read back in onRestoreInstanceState.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series1", datiAvambraccioDX);
		outState.putSerializable("current_series2", datiAvambraccioSX);
		outState.putSerializable("current_renderer1", rendererAvambraccioDX);
		outState.putSerializable("current_renderer2", rendererAvambraccioSX);
		outState.putString("date_format", formatoData);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		ripristinato = true;
		// These restored objects replace the ones onCreate just built, including the target labels
		// saved inside the renderer.
		dataset = (XYMultipleSeriesDataset) savedState
				.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState
				.getSerializable("renderer");
		datiAvambraccioDX = (XYSeries) savedState
				.getSerializable("current_series1");
		datiAvambraccioSX = (XYSeries) savedState
				.getSerializable("current_series2");
		rendererAvambraccioDX = (XYSeriesRenderer) savedState
				.getSerializable("current_renderer1");
		rendererAvambraccioSX = (XYSeriesRenderer) savedState
				.getSerializable("current_renderer2");
		formatoData = savedState.getString("date_format");

	}

	// ============================================
	// ========== DESTROY ==========
	// ============================================

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database is closed before the helper that opened it.
		db.close();
		sqliteHelper.close();
	}

	// =============================================
	// ========== MENU CONDIVISIONE GRAFICO ==========
	// =============================================

	private void condividi() {
		// The path joins the graphics folder with the measures, forearm and period names.
		// Util.condividi shares the grafico layout, and the chooser opens only when it returns an
		// Intent.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(),
				getString(R.string.misure), getString(R.string.avambraccio),
				desPeriodo);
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
		// screenshot_ab supplies the condividi item handled in onMenuItemSelected.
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
			// Items other than condividi get the default handling.
			return super.onMenuItemSelected(featureId, item);
		}
	}
}
