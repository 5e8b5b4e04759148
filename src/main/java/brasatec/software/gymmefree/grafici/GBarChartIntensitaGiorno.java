/*
 * Shows a landscape bar chart of the summed INOL per training date for one muscle group within a
 * chosen period. An option decides whether exercises that count the group as secondary also
 * contribute, weighted by their percentage. onCreate reads the period and the serialized group
 * from the intent, then sets up the renderers. onResume builds the bar view once and fills it
 * through estraiDati, which runs the query chosen by selectSql and derives the axis bounds from
 * the rows. Instance state carries the chart objects across recreation, onDestroy closes the
 * database, and the menu's share item exports the chart layout.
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

public class GBarChartIntensitaGiorno extends Activity  {
	
	public static final String TYPE = "type";

	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;

	private LinearLayout grafico;
	private LinearLayout chart;
	private View llTitolo;	

	private String desPeriodo;
	private String filtroPeriodo;
	private String formatoData;
	private String periodo;

	/**
	 * yMin stays 0, so bars always start from zero. yMax becomes the running maximum of the bar
	 * values before headroom is added.
	 */
	private double xMin=0,xMax=0,yMin=0,yMax=0;	

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;		

	private GruppoMuscolare gruppoMuscolare;
	private Opzioni opzioni;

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
		// bundle must precede init, which needs gruppoMuscolare and desPeriodo for the title and
		// subtitle.
		bundle();
		init();
	}	

	private void bundle(){
		periodo = getIntent().getExtras().getString("periodo");
		// A missing group extra leaves this null, and init would then throw when building the
		// title.
		gruppoMuscolare = (GruppoMuscolare) getIntent().getExtras().getSerializable("gruppoMuscolare");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		filtroPeriodo=GraficiUtil.filtraPeriodo(periodo);
	}

	private void init() {
		
		// Replaces the field-initialised renderer; only settings made from here on reach the
		// chart.
		rendererM = GraficiUtil.rendererMBar(this);	
		rendererM.setShowLegend(false);

		//AGGIUNGO SERIE AL DATASET
		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);
		//AGGIUNGO SERIE AL RENDERER
		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		
		//colore, dimensione testo labels
		rendererS.setColor(getResources().getColor(R.color.mosto));
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererS.setDisplayChartValues(true);

		//MOSTRO LE LABELS ANZICHE' I NUMERI AUTOMATICI
		rendererM.setXLabels(0);
		// Unlike the X axis, which shows only the date text labels, the Y axis keeps 8 automatic
		// numeric labels.
		rendererM.setYLabels(8);	

		//ETICHETTA ASSE Y
		rendererM.setYTitle(getString(R.string.intensita)+" (INOL)");		

		setTitle(getString(R.string.intensita)+" - "+gruppoMuscolare.getDES_GRUPPO());
		getActionBar().setSubtitle(getString(R.string.periodo_temporale)+": "+desPeriodo);
		llTitolo.setVisibility(View.GONE);
	}	

	@Override
	protected void onResume() {
		super.onResume();
		// Built once per instance; later resumes only repaint.
		if (graficoView == null) {
			graficoView = ChartFactory.getBarChartView(this, dataset, rendererM, BarChart.Type.DEFAULT);			
			rendererM.setClickEnabled(true);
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
					// Consumes the long press only when a bar is under the touch.
					return seriesSelection != null;
				}
			});
			chart.addView(graficoView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			// Restored state already holds the bars; extracting again would duplicate them.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}		

	private void estraiDati() {		

		// The group code is bound as a string parameter to the single "?" in either query.
		Cursor  c= db.rawQuery(selectSql(), new String[] { String.valueOf(gruppoMuscolare.getCOD_GRUPPO()) });
		if (c.getCount() > 0) {
			
			// Limits the first view: 20 dates give an X maximum of 12.5, 4 dates give 4.
			xMax = c.getCount();
			
			if(xMax>12){
				xMax=12.5;
			}			
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				double x = c.getPosition();
				// INOL is read as text and parsed, so a null or non-numeric value would throw
				// here.
				double y = Double.parseDouble(c.getString(c.getColumnIndex("INOL")));
				serieDati.add(x,y);
				
				// Keeps characters 5 to 9 of DATA as the bar label, the month and day for
				// year-month-day text.
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
								
				
				// Because yMax starts at 0, negative values never lower it.
				if(y>yMax){
					yMax = y;
				}
				
			
				
				c.moveToNext();
			}
			// Adds 10% headroom: a tallest bar of 2.5 gives a Y maximum of 2.75. With no rows this
			// line is skipped and yMax stays 0.
			yMax = yMax*1.1;
		}
		c.close();
		if (graficoView != null) {
			graficoView.repaint();
		}
		// Starting at -1 keeps the first bar, at x = 0, clear of the left edge; 5 dates give an X
		// axis from -1 to 5.
		rendererM.setXAxisMin(xMin-1);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}



	private String selectSql(){
		String selectSql;
		// Picks between the two queries on each call, using the current option value.
		if(opzioni.consideraGruppoSecondario()){
			//CON I MUSCOLI SECONDARI
			selectSql="SELECT DIARIO_SCHEDA.DATA," +
					" round(sum(DIARIO_SERIE.INOL* ESERCIZI_GRUPPI.PERC),2) AS INOL," +
					" ESERCIZI_GRUPPI.COD_GRUPPO," +
							" GRUPPI_MUSCOLARI.DES_GRUPPO" +
							" FROM DIARIO_SCHEDA LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO)" +
							" LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER)" +
							" LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA )" +
							" LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO)" +
									" "+filtroPeriodo+" "+
									" AND INOL <> ''"+
									" AND ESERCIZI_GRUPPI.COD_GRUPPO = ?"+
									" GROUP BY DIARIO_SCHEDA.DATA, ESERCIZI_GRUPPI.COD_GRUPPO" +									
									" ORDER BY DIARIO_SCHEDA.DATA";
		}else{
			//SENZA I MUSCOLI SECONDARI
			selectSql="SELECT DIARIO_SCHEDA.DATA, Round(Sum(DIARIO_SERIE.INOL),2) AS INOL," +
					" GRUPPI_MUSCOLARI.COD_GRUPPO,"+
							" GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO" +
							" FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO)" +
							" LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO)" +
							" LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO)" +
							" "+filtroPeriodo+							
							"AND GRUPPI_MUSCOLARI.COD_GRUPPO=?"+      
							" GROUP BY DIARIO_ESERCIZI.COD_GRUPPO,DIARIO_SCHEDA.DATA" +                           
							" ORDER BY DATA";
		}
		return selectSql;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in onCreate, then the helper that created it.
		db.close();
		sqliteHelper.close();
	}


	private void condividi(){
		// The file name combines the charts directory, the intensity title, the group description
		// and the period description.
		String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.intensita), gruppoMuscolare.getDES_GRUPPO(), desPeriodo);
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
		switch (item.getItemId()) {
		case R.id.condividi:
			condividi();
			return true;
		default:			
			return super.onMenuItemSelected(featureId, item);
		}
	}
}
