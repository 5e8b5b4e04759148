/*
 * Draws one user's body-fat percentages for a chosen period as a filled line chart, locked to
 * landscape. onCreate reads the user id and period from the intent and configures the renderer.
 * onResume builds the chart view once and fills its single series from DIARIO_PLICHE rows that
 * have a value. The chart state is serialized into the instance state. When it is restored, the
 * saved objects replace the fresh ones and the query is skipped. A menu item shares the chart
 * layout.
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

public class MLineChartPliche extends Activity {

  public static final String TYPE = "type";

  private GraphicalView graficoView;
  // Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
  private boolean ripristinato;
  private LinearLayout chart;
  private View llTitolo;
  private LinearLayout grafico;

  private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
  /**
   * init replaces this renderer, and onRestoreInstanceState can replace it and the dataset before
   * onResume builds the view from them.
   */
  private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();

  private XYSeries serieDati;
  private XYSeriesRenderer rendererS;

  private String periodo;
  private String filtroPeriodo;
  private String desPeriodo;
  private GymmeDB sqliteHelper;
  private SQLiteDatabase db;

  /**
   * Stay 0 when no rows match, so both axes get a 0 to 0 range.
   */
  private double x_Min = 0.0;
  private double x_Max = 0.0;
  private double y_Min = 0.0;
  private double y_Max = 0.0;
  private String formatoData;
  private int idUtente = 1;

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
    
    // bundle must run first, because init's subtitle uses desPeriodo and later queries use
    // filtroPeriodo.
    bundle();
    init();

  }
  

  private void bundle() {
	  // getExtras() is dereferenced directly, so the intent must carry extras; a missing idUtente
	  // key reads as 0.
	  idUtente = getIntent().getExtras().getInt("idUtente");	
	  periodo = getIntent().getExtras().getString("periodo");
	  desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
	  // Only AND conditions are appended, so the string from filtraPeriodo must open the WHERE
	  // clause.
	  filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente();
  }
  
  private String filtroUtente(){
	  return "AND _id_utente = " + idUtente + " ";	  
  }

  private void init(){
	  
	rendererM = GraficiUtil.rendererMBar(this);

    rendererM.setShowLegend(false);
    
    serieDati = new XYSeries(null);
    dataset.addSeries(serieDati);

    rendererS = new XYSeriesRenderer();
    rendererM.addSeriesRenderer(rendererS);

    rendererS.setFillBelowLine(true);
    rendererS.setFillBelowLineColor(getResources().getColor(R.color.mosto));
    rendererS.setColor(getResources().getColor(R.color.grigio_label_grafico));

    rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
    rendererS.setDisplayChartValues(true);

    rendererM.setXLabels(0);
    rendererM.setYLabels(10);    
    rendererM.setYTitle(getString(R.string.massa_grassa) + " (%)");

	setTitle(getString(R.string.MLINEChart_Pliche));
	getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
    llTitolo.setVisibility(View.GONE);

  }

  @Override
  protected void onResume() {
    super.onResume();

    // The view is built once per instance; later resumes only repaint it.
    if (graficoView == null) {

      graficoView = ChartFactory.getLineChartView(this, dataset, rendererM);
      rendererM.setClickEnabled(true);
      rendererM.setSelectableBuffer(100);

      graficoView.setOnClickListener(new View.OnClickListener() {

        public void onClick(View v) {
        }
      });

      graficoView.setOnLongClickListener(new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
          // The long press is consumed only when a point lies under the touch.
          SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();

          return seriesSelection != null;
        }
      });

      chart.addView(graficoView, new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT));

      // After a restore the saved series already holds the points, so querying again would add
      // them a second time.
      if (!ripristinato)
        estraiDati();
	  } else {
      graficoView.repaint();
    }
	
  }

  private void estraiDati(){
	  	  
	  Cursor c;
	  // Rows whose body-fat value is blank are left out of the plot.
	  String sql = "SELECT * FROM DIARIO_PLICHE " + filtroPeriodo + filtroUtente() + " AND PER_MASSA_GRASSA <> '' ORDER BY DATA";
	  c = db.rawQuery(sql, null);

	  if (c.getCount() > 0) {
		       
		  // Unlike the weight chart, every point fits: 5 readings at x 0 to 4 give an axis of 0 to
		  // 4, and a single reading gives 0 to 0.
		  x_Max = c.getCount()-1;	
		  
		  c.moveToFirst();
		  while (c.isAfterLast() == false) {	

			  // X is the row's position in date order, so points are evenly spaced whatever the
			  // gap between dates; the label uses characters 5 to 9 of DATA, so each DATA must be
			  // at least 10 characters long.
			  double x = c.getPosition();	        
			  double y = c.getDouble(c.getColumnIndex("PER_MASSA_GRASSA"));
			  serieDati.add(x, y);
			  rendererM.addXTextLabel(c.getPosition(),  c.getString(c.getColumnIndex("DATA")).substring(5, 10));
			  	           
			  c.moveToNext();	          
		  }
		  	  
		  yLimiti();
	  }
	  c.close();
	  if (graficoView != null) {
		  graficoView.repaint();
	  }
	  
	  rendererM.setXAxisMin(x_Min);
	  rendererM.setXAxisMax(x_Max);
	  
	  rendererM.setYAxisMin(y_Min);
	  rendererM.setYAxisMax(y_Max);
			        
  }

  private void yLimiti(){

	  Cursor c;
	  // This query also excludes values of 0 or less, which the plotting query keeps, so those
	  // points fall outside the limits computed here.
	  String sql = "SELECT max(PER_MASSA_GRASSA) as MAX, min(PER_MASSA_GRASSA) as MIN FROM DIARIO_PLICHE " + filtroPeriodo + "AND PER_MASSA_GRASSA > 0 AND PER_MASSA_GRASSA <> ''";
	  c = db.rawQuery(sql, null);
	  c.moveToFirst();        
	  y_Max = c.getDouble(c.getColumnIndex("MAX"))*1.05;
	  // Readings from 18 to 24 give a Y axis from 17.1 to 25.2.
	  y_Min = c.getDouble(c.getColumnIndex("MIN"))*0.95;
	  c.close();

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	  outState.putSerializable("dataset", dataset);
	  outState.putSerializable("renderer", rendererM);
	  outState.putSerializable("current_series", serieDati);
	  outState.putSerializable("current_renderer", rendererS);
	  outState.putString("date_format", formatoData);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedState) {
	  super.onRestoreInstanceState(savedState);
	  // This runs after onCreate and before onResume, so it overrides what init built and makes
	  // onResume skip estraiDati.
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

	private void condividi(){
		
		String path = Util.pathFile(Opzioni.dirGymmeGrafici() ,getString(R.string.MLINEChart_Pliche),"",desPeriodo);
		Intent i = Util.condividi(grafico, this, path);
		// When Util.condividi returns null, no chooser is shown.
		if (i != null){
			startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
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
		// Only the share item is handled here; every other item goes to the default handling.
		switch (item.getItemId()) {
    		case R.id.condividi:
    			condividi();
    			return true;
			
		}

		return super.onMenuItemSelected(featureId, item);
	}

}
