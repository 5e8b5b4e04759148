/*
 * Shows, in landscape, a bar chart of the summed INOL value per diary date for one resource over
 * the period passed in the intent extras. onCreate opens the database, reads the extras and sets
 * up the renderers. onResume builds the chart view once and then fills the series through
 * estraiDati, which calls yLimiti for the Y range. Dataset and renderers go into the instance
 * state bundle, and after a restore the flag stops a second load. The share menu item exports the
 * chart layout.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class EBarChartIntensita extends Activity {
	public static final String TYPE = "type";
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;

	private LinearLayout chart;
	private LinearLayout grafico;
	private View llTitolo;

	/**
	 * Holds the single series that init adds; a restore replaces it with the saved copy.
	 */
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;

	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;

	private String periodo;
	private String risorsa;
	private String desEser = "";
	private String desPeriodo;
	private String filtroPeriodo;
	private String formatoData;

	/**
	 * Axis bounds applied at the end of estraiDati; xMin stays 0 and the Y bounds stay 0 when the
	 * query returns no rows.
	 */
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;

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

	/**
	 * Needs the "periodo", "risorsa" and "desEser" extras; an intent without extras makes
	 * getExtras() return null and this throws.
	 */
	private void bundle() {
		periodo = getIntent().getExtras().getString("periodo");
		risorsa = getIntent().getExtras().getString("risorsa");
		desEser = getIntent().getExtras().getString("desEser");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The returned fragment is pasted into both queries just before "AND
		// DIARIO_ESERCIZI.RISORSA = ?", so it has to open the WHERE clause.
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
	}

	private void init() {
		// Replaces the renderer built in the field initializer with the shared bar renderer from
		// GraficiUtil.
		rendererM = GraficiUtil.rendererMBar(this);
		rendererM.setShowLegend(false);

		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);

		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		rendererS.setColor(getResources().getColor(R.color.mosto));
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererS.setDisplayChartValues(true);
		rendererS.setChartValuesTextAlign(Align.LEFT);

		// No numeric X labels, so only the date text labels added in estraiDati appear under the
		// bars.
		rendererM.setXLabels(0);
		rendererM.setYLabels(5);
		// Fixed text labels at 0.5, 1 and 2 name the intensity bands beside the numeric Y labels.
		rendererM.addYTextLabel(0.5, "0.5 "+getString(R.string.mantenimento));
		rendererM.addYTextLabel(1.0, "1 "+getString(R.string.accumulo));
		rendererM.addYTextLabel(2.0, "2 "+getString(R.string.eccessiva));
		
		rendererM.setYTitle(getString(R.string.intensita));

		setTitle(desEser);
		getActionBar().setSubtitle(getString(R.string.periodo_temporale)+": "+desPeriodo);
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The view is created only on the first resume; later resumes just redraw it.
		if (graficoView == null) {
			graficoView = ChartFactory.getBarChartView(this, dataset, rendererM, BarChart.Type.DEFAULT);
			rendererM.setClickEnabled(true);
			rendererM.setSelectableBuffer(100);
			//listener
			graficoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					SeriesSelection selection = graficoView.getCurrentSeriesAndPoint();
					return selection != null;
				}
			});
			chart.addView(graficoView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// The series already sits in the dataset from init, so it can be filled after the view
			// exists; the repaint in estraiDati then shows the points.
			if (!ripristinato)
				estraiDati();
		}
		else {
			graficoView.repaint();
		}
	}

	/**
	 * Groups the sets by date and resource and sums INOL per date, rounded to two decimals. Row i
	 * becomes the bar at x = i, labelled with characters 5 to 9 of DATA; a DATA shorter than 10
	 * characters makes substring throw.
	 */
	private void estraiDati() {
		String sql = "SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, Round(Sum(DIARIO_SERIE.INOL),2) AS INOL"+
				" FROM DIARIO_SERIE"+
				" LEFT JOIN DIARIO_SCHEDA "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER )"+
				" "+filtroPeriodo+
				"AND DIARIO_ESERCIZI.RISORSA = ?"+
				" GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA";

		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(risorsa) });
		if (c.getCount()  > 0) {
			// One unit per date, capped so that at most about 13 bars fit the initial axis: 5 rows
			// give an X range of -0.5 to 5, 20 rows give -0.5 to 12.5.
			xMax = c.getCount();
			if(xMax > 12) {
				xMax = 12.5;
			}

			//estraggo i singoli punti
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				double x = c.getPosition();
				double y = c.getDouble(c.getColumnIndex("INOL"));
				serieDati.add(x, y);
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}
			yLimiti();	
		}
		c.close();

		if (graficoView != null) {
			graficoView.repaint();
		}

		// The first bar is centred on x = 0, so the extra half unit keeps it fully inside the
		// axis.
		rendererM.setXAxisMin(xMin-0.5);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}

	/**
	 * Runs the same grouped query as a subquery and takes the largest daily sum. It is called only
	 * when estraiDati found rows, so MAX is not null. The top gets 10% headroom: a maximum of 2.0
	 * gives an axis from 0 to 2.2.
	 */
	private void yLimiti() {
		String sql = "SELECT max(INOL) AS MAX, min(INOL) AS MIN"+
				" FROM (SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, Round(Sum(DIARIO_SERIE.INOL),2) AS INOL"+
				" FROM DIARIO_SERIE"+
				" LEFT JOIN DIARIO_SCHEDA "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER )"+
				" "+filtroPeriodo+
				"AND DIARIO_ESERCIZI.RISORSA = ?"+
				" GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA)";

		Cursor limiti = db.rawQuery(sql, new String[] { String.valueOf(risorsa) });
		limiti.moveToFirst();
		yMax = limiti.getDouble(limiti.getColumnIndex("MAX"))*1.10;
		yMin = 0;

		limiti.close();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onRestoreInstanceState.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Read in onResume, which runs after this, to skip estraiDati and keep the restored
		// points.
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

	//condividi
	private void condividi() {
		// The file name is built from the intensity title, the exercise and the period;
		// Util.condividi returning null means nothing is shared.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.intensita), desEser, desPeriodo);
		Intent i = Util.condividi(grafico, this, path);
		if(i != null) {
			startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
		}
	}
	//menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.screenshot_ab, menu);		
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureID, MenuItem item) {
		// Only the share item is handled here; all other items fall through to the default
		// handling.
		switch (item.getItemId()) {
		case R.id.condividi: {
			condividi();
			return true;
		}
		default: {
			return super.onMenuItemSelected(featureID, item);
		}
		}   
	}
}
