/*
 * Shows a landscape line chart of one user's shoulder measurements from DIARIO_MISURE over a
 * chosen period, with the user's target value drawn as a y-axis label, and lets the chart be
 * shared from the action bar. onCreate reads the user id and period from the intent, builds the
 * renderer and empty series, then adds the target label. onResume creates the chart view once and
 * fills the series through estraiDati, which calls yLimiti for the y bounds. Saved instance state
 * carries the dataset and renderers across recreation, so the query is skipped when they are
 * restored.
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

public class MLineChartMisureSpalle extends Activity {
	public static final String TYPE = "type";

	private LinearLayout chart;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	private XYSeries serieDati;
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYSeriesRenderer rendererS;
	private LinearLayout grafico;
	private View llTitolo;
	private String desPeriodo, periodo, filtroPeriodo, formatoData;
	/**
	 * xMin always stays 0; the other bounds stay 0 when the period has no rows.
	 */
	private double xMin = 0, xMax = 0, yMin = 0, yMax = 0;

	private Opzioni opzioni;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private int idUtente = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xy_chart_light_immagine);
		// blocca l'orientamento a Landscape
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(this);
		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);
		// bundle must run first because init uses desPeriodo and target uses idUtente; target must
		// follow init because init replaces rendererM.
		bundle();
		init();
		target();
	}
	
	private void target() {
		// Reads the rows marked TARGET='1' for this user; with no ORDER BY, only the first row
		// returned becomes the label, and with none no label is added.
		Cursor c = db.rawQuery("SELECT SPALLE AS OB FROM DIARIO_MISURE " +
							"WHERE SPALLE <> '' " +
							"AND TARGET ='1' " + filtroUtente(), null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("OB")), 
					getString(R.string.obiettivo) + " (" + c.getDouble(c.getColumnIndex("OB")) + opzioni.umLunghezza() + ")");
		}
		c.close();
	}

	private void bundle() {
		// The launching intent must carry the extras "idUtente" and "periodo".
		idUtente = getIntent().getExtras().getInt("idUtente");
		periodo = getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The queries place this right after the table name and follow it with AND conditions, so
		// the period clause has to open the WHERE clause and the user clause closes it.
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente();
	}

	private String filtroUtente() {
		// The trailing space keeps the next concatenated condition apart.
		return "AND _id_utente = " + idUtente + " ";
	}

	private void init() {
		// Discards the renderer from the field initializer, so every later setting and label must
		// go on this one.
		rendererM = GraficiUtil.rendererMBar(this);
		rendererM.setShowLegend(false);
		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);
		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		rendererS.setFillBelowLine(true);
		rendererS.setFillBelowLineColor(this.getResources().getColor(R.color.mosto));
		rendererS.setColor(this.getResources().getColor(R.color.grigio_label_grafico));
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererS.setDisplayChartValues(true);
		// Zero numeric x labels leaves only the date text labels added in estraiDati.
		rendererM.setXLabels(0);
		rendererM.setYLabels(10);
		rendererM.setYTitle(getString(R.string.spalle) + " (" + opzioni.umLunghezza() + ")");
		setTitle(getString(R.string.MLINEChart_Spalle));
		getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view is built only on the first resume; later resumes just repaint.
		if (graficoView == null) {
			graficoView = ChartFactory.getLineChartView(this, dataset, rendererM);
			rendererM.setClickEnabled(true);
			// getCurrentSeriesAndPoint matches a touch to a point within this many pixels.
			rendererM.setSelectableBuffer(100);
			graficoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					// The long press is consumed only when it lands on a point.
					return (seriesSelection != null);
				}
			});
			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// After a restore the dataset already holds the points, and extracting again would add
			// them twice.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	private void estraiDati() {
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_MISURE " +
							   filtroPeriodo +
							   "AND SPALLE <> '' "  +
							   "AND TARGET ='0' "  +
							   "ORDER BY DATA", null);
		if (c.getCount() > 0) {
			// Points are placed by row position, not by date, so they are evenly spaced; with 4
			// rows x runs 0..3 and xMax is 3.
			xMax = c.getCount()-1;
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					double x = c.getPosition();
					double y = c.getDouble(c.getColumnIndex("SPALLE"));
					serieDati.add(x, y);
					// Characters 5 to 9 of DATA, which for a yyyy-MM-dd string is the month-day
					// part; DATA must be at least 10 characters long.
					rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
			}
			// The y bounds are computed only when rows exist.
			yLimiti();
		}
		c.close();
		if(graficoView != null)
			graficoView.repaint();
		// setto i nuovi valori
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}
	
	/**
	 * Pads the range so the line is not drawn on the edges: MAX 110 and MIN 100 give yMax 121 and
	 * yMin 95. Unlike estraiDati, values not above 0 are left out of the bounds.
	 */
	private void yLimiti() {
		Cursor c = db.rawQuery("SELECT max(SPALLE) as MAX, min(SPALLE) as MIN " +
							   "FROM DIARIO_MISURE " +
							   filtroPeriodo +
							   "AND TARGET ='0' "    +
							   "AND SPALLE > 0 "     +
							   "AND SPALLE <> ''", null);
		c.moveToFirst();
		yMax = c.getDouble(c.getColumnIndex("MAX")) * 1.10;
		yMin = c.getDouble(c.getColumnIndex("MIN")) * 0.95;
		c.close();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are read back in onRestoreInstanceState; the chart objects are stored as
		// Serializable.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Read by onResume to skip estraiDati.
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
		db.close();
		sqliteHelper.close();
	}
	
	private void condividi() {
		// The file path is built from the charts directory, the measurement and body-part names
		// and the period description; a null intent means nothing is shared.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.misure), getString(R.string.spalle), desPeriodo);
		Intent imageShare = Util.condividi(grafico, this, path);
		if (imageShare != null) {
			startActivity(Intent.createChooser(imageShare, getString(R.string.condividi_grafico)));
		}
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
			switch (item.getItemId()) {
				case R.id.condividi:
					condividi();	
				return true;
			default:
			return super.onMenuItemSelected(featureId, item);
			}
		}
}
