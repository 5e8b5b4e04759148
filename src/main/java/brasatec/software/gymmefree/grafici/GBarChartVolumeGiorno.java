/*
 * Shows, in landscape, a bar chart of the training volume logged on each date for one muscle group
 * within a chosen period. onCreate reads the period and group from the launching intent, opens the
 * database and builds the renderers; onResume creates the chart view once and fills it through
 * estraiDati, which runs the query from selectSql and adds one bar per row. The dataset and
 * renderers are saved in onSaveInstanceState and put back in onRestoreInstanceState, which Android
 * calls before onResume, so a recreated activity redraws the saved bars without querying again.
 * The share menu item exports the chart layout through Util.condividi.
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
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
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

public class GBarChartVolumeGiorno extends Activity {

	public static final String TYPE = "type";

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;

	private XYMultipleSeriesRenderer rendererM;
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;
	/**
	 * Axis bounds filled by estraiDati; they start at zero and yMax only grows while rows are
	 * read, so an empty result leaves the X axis at -1..0 and the Y axis at 0..0.
	 */
	private double xMin = 0, xMax = 0, yMin = 0, yMax = 0;

	private LinearLayout chart,grafico;
	private View llTitolo;

	private GruppoMuscolare gruppoMuscolare;
	private Opzioni opzioni;
	private String desPeriodo,formatoData,filtroPeriodo,periodo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rendererM = new XYMultipleSeriesRenderer();
		setContentView(R.layout.xy_chart_light_immagine);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		sqliteHelper = new GymmeDB(this);
		// The connection stays open for the activity's whole life and is closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(this);

		grafico = (LinearLayout)findViewById(R.id.grafico);
		chart = (LinearLayout)findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);

		// bundle must run before init, because init needs gruppoMuscolare and desPeriodo for the
		// title and subtitle.
		bundle();
		init();
	}
	private void bundle()
	{
		// Both extras are required: without an extras bundle this line throws, and without a group
		// init throws when it builds the title.
		periodo = getIntent().getExtras().getString("periodo");
		gruppoMuscolare = (GruppoMuscolare)getIntent().getExtras().getSerializable("gruppoMuscolare");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
	}
	private void init()
	{
		
		// Replaces the renderer made in onCreate with the shared bar style, then pairs one series
		// with one series renderer; AChartEngine matches them by their index, so both lists must
		// grow together.
		rendererM = GraficiUtil.rendererMBar(this);
		rendererM.setShowLegend(false);
		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);
		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		rendererS.setDisplayChartValues(true);
		rendererS.setColor(getResources().getColor(R.color.mosto));
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		// No numeric X labels, so only the text labels added in estraiDati appear under the bars.
		rendererM.setXLabels(0);
		rendererM.setYLabels(5);
		
		// The x1000 in the axis title matches the division by 1000 in both queries of selectSql.
		rendererM.setYTitle(getString(R.string.volumi)+" ("+opzioni.umPeso()+" x1000)");
		setTitle(getString(R.string.volumi)+" - "+gruppoMuscolare.getDES_GRUPPO());
		getActionBar().setSubtitle(getString(R.string.periodo_temporale)+": "+desPeriodo);
		llTitolo.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (graficoView == null) {

			// Built over the dataset and rendererM fields, which after a recreation already hold
			// the restored objects.
			graficoView = ChartFactory.getBarChartView(this, dataset, rendererM, BarChart.Type.DEFAULT);
			rendererM.setClickEnabled(true);
			rendererM.setSelectableBuffer(100);
			graficoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {}
			});
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					return seriesSelection != null;
				}
			});
			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Loaded once, after the view exists, so the repaint inside estraiDati shows it.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}
	private void estraiDati()
	{
		// The group code fills the only ? parameter; the period filter is already part of the SQL
		// text.
		Cursor c = db.rawQuery(selectSql(),new String[] { String.valueOf(gruppoMuscolare.getCOD_GRUPPO()) });
		if(c.getCount()>0)
		{
			// One bar per row at x = row index. With 3 rows the X axis runs from -1 to 3; with 20
			// rows it is capped at -1 to 12.5, so about thirteen bars fit in the first view.
			xMax = c.getCount();
			if(xMax>12)
				xMax = 12.5;
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

				double x = c.getPosition();
				// VOLUME is read as text; a null or non-numeric value makes parseDouble throw.
				double y = Double.parseDouble(c.getString(c.getColumnIndex("VOLUME")));
				serieDati.add(x,y);
				// The label keeps the characters at index 5 to 9 of DATA, so every DATA value must
				// be at least 10 characters long or substring throws.
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				if(y>yMax)
					yMax = y;
			}
			// Ten percent headroom keeps the value printed above the tallest bar inside the plot:
			// a peak of 4.2 gives a Y maximum of 4.62.
			yMax = yMax*1.10;
		}
		c.close();
		if (graficoView != null)
			graficoView.repaint();
		// The limits are stored in rendererM, so they are saved with it and survive a recreation.
		rendererM.setXAxisMin(xMin-1);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);

	}
	private String selectSql()
	{
		String s; 
		if(opzioni.consideraGruppoSecondario())
		{
			// With the secondary-group option, each exercise counts toward every group linked to
			// it in ESERCIZI_GRUPPI, scaled by that link's PERC, and sets with an empty PESO_TOT
			// are dropped. filtroPeriodo sits directly before AND, so it must supply the WHERE
			// clause and end with a space.
			s = "SELECT DIARIO_SCHEDA.DATA, round(sum((DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP)/1000 * ESERCIZI_GRUPPI.PERC),2) AS VOLUME, " +
					"ESERCIZI_GRUPPI.COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO FROM DIARIO_SCHEDA " +
					"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
					"LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
					"LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) " +
					"LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) " +
					filtroPeriodo + "AND ESERCIZI_GRUPPI.COD_GRUPPO = ? " +
							"AND DIARIO_SERIE.PESO_TOT <> '' GROUP BY DIARIO_SCHEDA.DATA, ESERCIZI_GRUPPI.COD_GRUPPO ORDER BY DIARIO_SCHEDA.DATA";
		}else
		{
			// Otherwise only the exercise's own COD_GRUPPO counts, and each set's weight times
			// reps is scaled by the group's SPOSTAMENTO. Ordering by date gives the bars their
			// left-to-right order.
			s = "SELECT DIARIO_SCHEDA.DATA AS DATA, " +
					"Round(sum((DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO)/1000),2) AS VOLUME, " +
					"GRUPPI_MUSCOLARI.COD_GRUPPO AS COD_GRUPPO, " +
					"GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO " +
					"FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI " +
					"ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
					"AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) LEFT JOIN DIARIO_SCHEDA " +
					"ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
					"LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
					filtroPeriodo+"AND GRUPPI_MUSCOLARI.COD_GRUPPO=? " +
					"GROUP BY DIARIO_ESERCIZI.COD_GRUPPO, DIARIO_SCHEDA.DATA " +
					"ORDER BY DATA";
		}
		return s;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putSerializable requires these chart objects to be Serializable; saving them lets a
		// recreation skip the query.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Runs after onCreate and before onResume, so the flag and the restored objects are in
		// place when the chart view is built.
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
	private void condividi()
	{
		
		// The export path is built from the charts directory, the chart name, the group
		// description and the period text.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(),getString(R.string.volumi),gruppoMuscolare.getDES_GRUPPO(),desPeriodo);
		// The grafico layout is what gets exported; a null intent skips the chooser.
		Intent i = Util.condividi(grafico,this,path);
		if(i!=null)
			startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
	}
	

	
	/**
	 * ActionBar condividi grafico
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// Adds the share item that onMenuItemSelected handles.
		inflater.inflate(R.menu.screenshot_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    // Only the share item is handled here; any other item goes to the default handling.
	    switch (item.getItemId()) {
	        case R.id.condividi:
	        	condividi();
	            return true;            
	    }
	    return  super.onMenuItemSelected(featureId, item);
	}
}
