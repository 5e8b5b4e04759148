/*
 * Shows a landscape line chart of neck measurements from the DIARIO_MISURE rows of one user within
 * a chosen period, filled below the line, with the target value as a Y-axis label, and lets the
 * chart be shared from the action bar. onCreate reads the user and period from the intent extras,
 * sets up the renderer and the single series, then adds the target label. onResume builds the
 * chart view once and loads the points. Saved instance state carries the dataset and renderers, so
 * a recreated screen skips the query.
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

public class MLineChartMisureCollo extends Activity {

	/**
	 * Handed to the chart view in onResume; onRestoreInstanceState swaps in the saved copy before
	 * that happens.
	 */
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYSeries serieDati;
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYSeriesRenderer rendererS;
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
	 * With no rows all four stay 0; otherwise xMax comes from the row count and yMin and yMax come
	 * from yLimiti.
	 */
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;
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

		// bundle runs first because init and target use its period text and filters; target runs
		// after init, which replaces rendererM, so its label lands on the renderer that is drawn.
		bundle();
		init();
		target();
	}

	/**
	 * Uses the first of the user's target rows (TARGET '1') with a non-empty COLLO and marks its
	 * value on the Y axis; with no such row nothing is added.
	 */
	private void target() {
		// Recupero gli obiettivi
		Cursor c = db
				.rawQuery(
						"SELECT COLLO AS OB FROM DIARIO_MISURE WHERE COLLO <> '' AND TARGET =" + "'" + 1+ "' "+ filtroUtente(), 
						null);

		if (c.getCount() > 0) {

			c.moveToFirst();

			rendererM.addYTextLabel(
					c.getDouble(c.getColumnIndex("OB")),
					getString(R.string.obiettivo) + " ("
					+ c.getDouble(c.getColumnIndex("OB"))
					+ opzioni.umLunghezza() + ")");
		}
		c.close();
	}

	private void bundle() {

		idUtente = getIntent().getExtras().getInt("idUtente");
		periodo = getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo)+filtroUtente();
	}

	/**
	 * The leading AND and trailing space let it follow an existing condition and be followed by
	 * more SQL.
	 */
	private String filtroUtente() {

		return "AND _id_utente = " + idUtente + " ";
	}

	private void init() {

		// Crea il Renderer
		rendererM = GraficiUtil.rendererMBar(this);

		rendererM.setShowLegend(false); // Nasconde legenda

		// A null title leaves the only series unnamed; the legend is hidden anyway.
		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);

		rendererS = new XYSeriesRenderer();
		// Series and renderers are paired by index, so this single renderer styles serieDati.
		rendererM.addSeriesRenderer(rendererS);

		rendererS.setFillBelowLine(true);
		rendererS.setFillBelowLineColor(getResources().getColor(R.color.mosto));
		rendererS.setColor(getResources().getColor(
				R.color.grigio_label_grafico));

		// Ingrandisce il font dei Valori
		rendererS.setChartValuesTextSize(getResources().getDimension(
				R.dimen.valori_grafici));
		rendererS.setDisplayChartValues(true);

		// No numeric X labels are drawn, only the date labels added per row in estraiDati.
		rendererM.setXLabels(0);
		rendererM.setYLabels(10);
		rendererM.setYTitle(getString(R.string.collo) + " ("
				+ opzioni.umLunghezza() + ")");

		// Titolo
		setTitle(getString(R.string.MLINEChart_Collo));

		// Sottotitolo
		getActionBar().setSubtitle(
				getString(R.string.periodo_temporale) + ": " + desPeriodo);
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Built once; onRestoreInstanceState has already run by now, so a restored dataset is what
		// the view draws.
		if (graficoView == null) {

			graficoView = ChartFactory.getLineChartView(this, dataset,
					rendererM);

			// Abilita la selezione dei punti del grafico
			rendererM.setClickEnabled(true);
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
					// Consumes the long press only when it lands on a point.
					SeriesSelection seriesSelection = graficoView
							.getCurrentSeriesAndPoint();
					return seriesSelection != null;
				}
			});

			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// After a restore the series already hold the points; extracting again would duplicate
			// points and labels.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	/**
	 * Loads measurement rows (TARGET '0') with a non-empty COLLO in date order; X is the row
	 * index, so 3 rows give X 0, 1, 2 and xMax 2, evenly spaced whatever the dates.
	 */
	private void estraiDati() {

		// Recupero i dati
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_MISURE " 
				+ filtroPeriodo
				+ "AND COLLO <> '' AND TARGET =" + "'"+0 + "' ORDER BY DATA", null);

		if (c.getCount() > 0) {
			
			xMax = c.getCount()-1;
			c.moveToFirst();

			while (c.isAfterLast() == false) {

				double x = c.getPosition();
				double y = c.getDouble(c.getColumnIndex("COLLO"));
				serieDati.add(x, y);

				// The label is characters 5 to 9 of DATA, which must be at least ten characters
				// long.
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}
			yLimiti();
		}
		c.close();

		if (graficoView != null)
			graficoView.repaint();

		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);

	}

	/**
	 * Reads the largest and smallest positive COLLO under the same filters and pads them: a max of
	 * 40 and a min of 36 give yMax 44 and yMin 34.2.
	 */
	private void yLimiti() {
		
		Cursor c = db
				.rawQuery(
						"SELECT max(COLLO) as MAX, min(COLLO) as MIN FROM DIARIO_MISURE "
								+ filtroPeriodo
								+ "AND TARGET ="
								+ "'"
								+0
								+"'"
								+" AND COLLO > 0 AND COLLO <> ''",null);
		c.moveToFirst();

		// Setta un margine del 10% sul top e del 5% sul bottom del grafico
		yMax = c.getDouble(c.getColumnIndex("MAX")) * 1.10;
		yMin = c.getDouble(c.getColumnIndex("MIN")) * 0.95;
		c.close();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		
		super.onRestoreInstanceState(savedState);
		// Tells onResume not to query again.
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
		// Releases the database and helper opened in onCreate.
		db.close();
		sqliteHelper.close();
	}

	private void condividi() {
		
		// The share path combines the charts directory, the category, the measurement name and the
		// period text; the chooser opens only if Util.condividi returns an intent.
		String path = Util.pathFile(
				Opzioni.dirGymmeGrafici(), 
				getString(R.string.misure),
				getString(R.string.collo), 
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

		// Share is the only item handled; other ids go to the superclass.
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
