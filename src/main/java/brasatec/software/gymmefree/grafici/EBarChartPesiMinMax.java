/*
 * Shows, in portrait, a range bar chart with one bar per diary date for one resource, spanning
 * that day's lowest to highest PESO_TOT across its sets. Unlike the intensity chart, the data is
 * loaded before the view is built, and the range series only joins the dataset, converted to an XY
 * series, at the end of estraiDati. yLimiti sets a padded Y range and a colour gradient from the
 * overall minimum and maximum weights. State saving, restoring and sharing follow the same steps
 * as the intensity chart.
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
import org.achartengine.model.RangeCategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class EBarChartPesiMinMax extends Activity {
	public static final String TYPE = "type";
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	/**
	 * Supplies the weight unit shown in the Y axis title.
	 */
	private Opzioni opzioni;

	private LinearLayout chart;
	private LinearLayout grafico;
	private View llTitolo;

	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	/**
	 * Min/max pairs per date; it is not drawn directly but copied into the dataset through
	 * toXYSeries.
	 */
	private RangeCategorySeries serieDati;
	private XYSeriesRenderer rendererS;
	/**
	 * Set from series renderer 0, which is rendererS, so settings made through either field affect
	 * the same bars.
	 */
	private SimpleSeriesRenderer rendererBarre;

	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;

	private String periodo;
	private String risorsa;
	private String desEser = "";
	private String desPeriodo;
	private String filtroPeriodo;
	private String formatoData;

	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.xy_chart_light_immagine);

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(this);

		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);

		bundle();
		init();
	}

	private void bundle() {
		periodo = getIntent().getExtras().getString("periodo");
		risorsa = getIntent().getExtras().getString("risorsa");
		desEser = getIntent().getExtras().getString("desEser");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
	}

	private void init() {
		rendererM.setApplyBackgroundColor(true);
		rendererM.setBackgroundColor(getResources().getColor(R.color.grigio_chiarissimo));
		rendererM.setAxesColor(getResources().getColor(R.color.grigio_chiarissimo));
		rendererM.setAxisTitleTextSize(getResources().getDimension(R.dimen.label_grafici));
		rendererM.setLabelsTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererM.setGridColor(getResources().getColor(R.color.grigio_griglia_grafico));
		rendererM.setLabelsColor(getResources().getColor(R.color.grigio_medio));
		rendererM.setShowGridX(true);
		rendererM.setShowLabels(true);
		rendererM.setMargins(new int[] { 20, 50, 40, 0 });
		rendererM.setZoomButtonsVisible(false);
		rendererM.setZoomRate(0.10f);
		// Panning and zooming are allowed along X only, so dates beyond the initial range can be
		// reached while the weight scale stays fixed.
		rendererM.setPanEnabled(true, false);
		rendererM.setZoomEnabled(true, false);
		rendererM.setShowLegend(false);

		// The title never appears because the legend is turned off above.
		serieDati = new RangeCategorySeries("Temperature");

		rendererS = new XYSeriesRenderer();
		rendererS.setColor(getResources().getColor(R.color.mosto));
		rendererS.setDisplayChartValues(true);
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererM.addSeriesRenderer(rendererS);

		rendererM.setYTitle(getString(R.string.peso)+"("+opzioni.umPeso()+")");

		rendererM.setBarSpacing(0.20);
		// Numeric X labels are hidden so only the date labels added in estraiDati are shown.
		rendererM.setXLabels(0);
		rendererM.setYLabels(20);
		rendererM.setYLabelsAlign(Align.RIGHT);
		rendererM.setMarginsColor(getResources().getColor(R.color.grigio_chiarissimo));
		rendererM.setXLabelsColor(getResources().getColor(R.color.grigio_medio));
		rendererM.setYLabelsColor(0, getResources().getColor(R.color.grigio_label_grafico));

		// rendererS is the only renderer added so far, so index 0 returns it.
		rendererBarre = rendererM.getSeriesRendererAt(0);
		rendererBarre.setDisplayChartValues(true);
		rendererBarre.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererBarre.setChartValuesSpacing(3);
		// The gradient colours are set later in yLimiti, once the weight limits are known.
		rendererBarre.setGradientEnabled(true);
		
		setTitle(desEser);
		getActionBar().setSubtitle(getString(R.string.periodo_temporale)+": "+desPeriodo);
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (graficoView == null) {
			// Loaded once, before the view is built, because the series joins the dataset only at
			// the end of estraiDati.
			if (!ripristinato)
				estraiDati();
			graficoView = ChartFactory.getRangeBarChartView(this, dataset, rendererM, BarChart.Type.DEFAULT);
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
		}
		else {
			graficoView.repaint();
		}
	}

	private void estraiDati() {
		// Gives one row per date. MASSIMALE, RIPTOT and SERIETOT are selected, but only MIN, MAX
		// and DATA are read below.
		String sql = "SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, max(MASSIMALE) AS MASSIMALE, " +
				"sum(DIARIO_SERIE.NUM_RIP) AS RIPTOT, " +
				"count(PRG_SERIE) AS SERIETOT, "+
				"max(PESO_TOT) AS MAX, "+
				"min(PESO_TOT) AS MIN "+
				"FROM DIARIO_SERIE "+
				"LEFT JOIN DIARIO_SCHEDA "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER )"+
				" "+filtroPeriodo+
				"AND DIARIO_ESERCIZI.RISORSA = ?"+
				" GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA";

		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(risorsa) });
		if (c.getCount()  > 0) {
			// Bars sit at x = 1..n, so 5 rows give an X range of 0.5 to 5.5; from 12 rows on, the
			// range stops at 12.5 and shows the first 12 dates.
			xMax = c.getCount() + 0.5;
			if(xMax > 12) {
				xMax = 12.5;
			}

			//estraggo i singoli punti
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				double min = c.getDouble(c.getColumnIndex("MIN"));
				double max = c.getDouble(c.getColumnIndex("MAX"));
				serieDati.add(min, max);
				// The position is shifted by one so each date label sits under its bar, which
				// starts at x = 1.
				rendererM.addXTextLabel(c.getPosition()+1, c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}
			yLimiti();	
		}
		c.close();

		// On the first load this is still null because onResume calls estraiDati before it creates
		// the view.
		if (graficoView != null) {
			graficoView.repaint();
		}

		// With xMin at 0 the axis starts at 0.5, half a unit before the first bar.
		rendererM.setXAxisMin(xMin+0.5);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
		// Copies the pairs into the dataset here, so points added after this line would not be
		// drawn.
		dataset.addSeries(serieDati.toXYSeries());
	}

	/**
	 * The inner query groups by resource only, so MAX and MIN are the highest and lowest weights
	 * over the whole period. The axis is padded by 3 on each side: weights from 60 to 100 give a Y
	 * range of 57 to 103.
	 */
	private void yLimiti() {
		String sql = "SELECT max(PESO_TOT_MAX) AS MAX, min(PESO_TOT_MIN) AS MIN"+
				" FROM (SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, max(PESO_TOT) AS PESO_TOT_MAX, min(PESO_TOT) AS PESO_TOT_MIN"+
				" FROM DIARIO_SERIE"+
				" LEFT JOIN DIARIO_SCHEDA "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI "+
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER )"+
				" "+filtroPeriodo+
				"AND DIARIO_ESERCIZI.RISORSA = ?"+
				" GROUP BY DIARIO_ESERCIZI.RISORSA)";

		Cursor limiti = db.rawQuery(sql, new String[] { String.valueOf(risorsa) });
		limiti.moveToFirst();
		yMax = limiti.getDouble(limiti.getColumnIndex("MAX"))+3;
		yMin = limiti.getDouble(limiti.getColumnIndex("MIN"))-3;

		// Bars shade from the light grey at the lowest weight to the mosto colour at the highest.
		rendererBarre.setGradientStop(limiti.getDouble(limiti.getColumnIndex("MAX")), getResources().getColor(R.color.mosto));
		rendererBarre.setGradientStart(limiti.getDouble(limiti.getColumnIndex("MIN")), getResources().getColor(R.color.grigio_chiarissimo));
		
		limiti.close();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		// serieDati is saved as well as the dataset that already holds its converted copy.
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// After a restore, onResume skips estraiDati, because the restored dataset already
		// contains the converted series.
		ripristinato = true;
		dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		serieDati = (RangeCategorySeries) savedState.getSerializable("current_series");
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
		// The shared file is named after the massimale title, the exercise and the period.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.massimale), desEser, desPeriodo);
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
