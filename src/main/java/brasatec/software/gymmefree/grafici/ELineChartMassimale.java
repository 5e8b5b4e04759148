/*
 * Shows a landscape line chart of the highest MASSIMALE recorded on each date for one exercise
 * (the intent's risorsa) within a chosen period, with the exercise's TARGET marked as a labelled
 * value on the Y axis. onCreate reads the intent extras, then configures the shared renderers,
 * then adds the target label, in that order. onResume builds the chart view once and fills the
 * series through estraiDati, which in turn calls yLimiti to size the Y axis. Saved instance state
 * carries the dataset and renderers across recreation, so a restored activity skips the database
 * read. The share menu item exports the chart layout through Util.condividi.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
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

public class ELineChartMassimale extends Activity  {

	public static final String TYPE = "type";

	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	private LinearLayout chart;

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private View llTitolo;

	/**
	 * desEser starts empty but bundle always overwrites it with the intent extra, which may be
	 * null.
	 */
	private String risorsa,desEser = "";
	private String periodo,desPeriodo,filtroPeriodo;
	private String formatoData;

	/**
	 * Axis bounds for the chart; xMin is never changed here, so the X axis always starts at 0.
	 */
	private double xMin=0,xMax=0,yMin=0,yMax=0;

	private LinearLayout grafico;
	private Opzioni opzioni;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.xy_chart_light_immagine);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);					 
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(this);	
		// bundle must run before init, which uses desEser and desPeriodo. target must run after
		// init, because init replaces rendererM and a goal label added earlier would be lost.
		bundle();
		init();
		target();
	}

	private void bundle(){		
		// Assumes the intent carries extras; getExtras() returning null would throw here.
		periodo = getIntent().getExtras().getString("periodo");
		risorsa = getIntent().getExtras().getString("risorsa");
		desEser = getIntent().getExtras().getString("desEser");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		filtroPeriodo=GraficiUtil.filtraPeriodo(periodo);
	}

	private void init() {
		// Replaces the renderer created at field initialisation, so only settings made after this
		// line reach the chart.
		rendererM = GraficiUtil.rendererMBar(this);	
		rendererM.setShowLegend(false);												//elimina la legenda della serie
	
		//AGGIUNGO SERIE AL DATASET
		serieDati = new XYSeries(null);
	
		// The only series in the dataset; it pairs with rendererS by index 0.
		dataset.addSeries(serieDati);
		
		//AGGIUNGO SERIE AL RENDERER
		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
	
		//visibilita' valori, spessore linea, riempi linea, colore, dimensione testo labels
		rendererS.setDisplayChartValues(true);
		rendererS.setLineWidth(3);
		rendererS.setFillBelowLine(true);
		rendererS.setFillBelowLineColor(getResources().getColor(R.color.mosto));
		rendererS.setColor(getResources().getColor(R.color.grigio_label_grafico));
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		
		//MOSTRO LE LABELS ANZICHE' I NUMERI AUTOMATICI
		rendererM.setXLabels(0);
		// With no automatic Y labels, the only Y text shown is the goal label added by target.
		rendererM.setYLabels(0);
		//SPOSTO LE LABELS TASTO Y SULLA SINISTRA
		rendererM.setYLabelsAlign(Paint.Align.LEFT);
		
		//ETICHETTA ASSE Y
		rendererM.setYTitle(getString(R.string.peso)+"("+opzioni.umPeso()+")");
		
		setTitle(desEser);
		getActionBar().setSubtitle(getString(R.string.periodo_temporale)+": "+desPeriodo);
		llTitolo.setVisibility(View.GONE);
	}

	private void target(){
		//CARICO VALORE TARGET 
		Cursor c= db.rawQuery("SELECT TARGET FROM ESERCIZI WHERE RISORSA = ?", new String[] { String.valueOf(risorsa) });
		if(c.getCount()>0){
			c.moveToFirst();
			// The label sits at y = TARGET; for TARGET 100 it reads the goal string, a space,
			// "100.0" and then the weight unit from the options.
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("TARGET")), getString(R.string.goal)+" "+c.getDouble(c.getColumnIndex("TARGET"))+opzioni.umPeso());
		}
		c.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view is built once per activity instance; later resumes only repaint it.
		if (graficoView == null) {
			graficoView = ChartFactory.getLineChartView(this, dataset, rendererM);
			rendererM.setClickEnabled(true);
			// Widens the area around each point that counts as a hit when a point is selected.
			rendererM.setSelectableBuffer(100);		
			graficoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			//il long click viene consumato solo se e' stato selezionato un punto
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {          

				@Override
				public boolean onLongClick(View v) {

					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					// Returning true consumes the long press only when a point lies under the
					// touch; otherwise it passes on.
					return seriesSelection != null;
				}
			});
			chart.addView(graficoView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			// After a restore the series already holds its points, so extracting again would
			// append duplicates.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}												

	private void estraiDati() {		
		
		//CARICO I DATI

		Cursor c = db.rawQuery("SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, max(MASSIMALE) AS MASSIMALE FROM DIARIO_SERIE "
				+ "LEFT JOIN DIARIO_SCHEDA " +
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI " +
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO"
				+ " AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER ) "
				+filtroPeriodo+"AND DIARIO_ESERCIZI.RISORSA = ? "
				+ "GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA", new String[] { String.valueOf(risorsa) });
		// With no rows the series stays empty and all four axis bounds remain 0.
		if (c.getCount() > 0) {
			// Caps the initial X range: 5 dates give xMax 5, while 20 dates give 12.5, leaving
			// points past index 12 outside the first view.
			xMax = c.getCount();		
			if(xMax>12){
				xMax=12.5;
			}	

			c.moveToFirst();
			while (!c.isAfterLast()) {
				// X is the row position, so dates are spaced evenly whatever the gap between them.
				double x = c.getPosition();
				double y = c.getDouble(c.getColumnIndex("MASSIMALE"));
				serieDati.add(x,y);
				
				//DATE DA TRONCARE PERCHE' TROPPO LUNGHE
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}	
			// Y bounds come from a second query, not from the loop above.
			yLimiti();

		}
		c.close();
		if (graficoView != null) {
			graficoView.repaint();
		}
		// The bounds are set after the repaint and apply from the next draw.
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);	
	}

	private void yLimiti(){
		// Wraps the same per-date grouping in an outer query, so MAX and MIN range across the
		// per-date maxima.
		Cursor limiti = db.rawQuery("SELECT max(MASSIMALE) AS MAX, min(MASSIMALE) AS MIN FROM (SELECT DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA, max(MASSIMALE) AS MASSIMALE FROM DIARIO_SERIE LEFT JOIN DIARIO_SCHEDA "
				+" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_ESERCIZI " +
				" ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO " +
				"AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER ) "
				+filtroPeriodo+"AND DIARIO_ESERCIZI.RISORSA = ? " +
				"GROUP BY DIARIO_SCHEDA.DATA, DIARIO_ESERCIZI.RISORSA)", new String[] { String.valueOf(risorsa) });
		limiti.moveToFirst();
		// Adds 10% headroom above and 5% below: maxima of 100 and 60 give a Y axis from 57 to 110.
		yMax=limiti.getDouble(limiti.getColumnIndex("MAX"))*1.10;
		yMin=limiti.getDouble(limiti.getColumnIndex("MIN"))*0.95;
		limiti.close();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// save the current data, for instance when changing screen orientation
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
		// restore the current data, for instance when changing the screen
		// orientation
		dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		serieDati = (XYSeries) savedState.getSerializable("current_series");
		rendererS = (XYSeriesRenderer) savedState.getSerializable("current_renderer");
		formatoData = savedState.getString("date_format");
	}	


	private void condividi(){
		// The file name is built from the charts directory, the chart title string, the exercise
		// and the period description.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.massimale_una_rip), desEser, desPeriodo);
		Intent i = Util.condividi(grafico, this, path); 		
		// A null intent means nothing is shared.
		if(i!=null){ 
			startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
		}
	}
	//MENU

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.screenshot_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the share item is handled here; every other item goes to the default handling.
		switch (item.getItemId()) {
		case R.id.condividi:
			condividi();
			return true;
		default:			
			return super.onMenuItemSelected(featureId, item);
		}
	}	
}
