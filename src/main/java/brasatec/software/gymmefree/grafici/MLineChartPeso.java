/*
 * Draws one user's weight readings for a chosen period as a filled line chart, locked to
 * landscape. onCreate reads the user id and period from the intent, builds the SQL filter,
 * configures the renderer and adds the target-weight label. onResume then builds the chart view
 * once and fills its single series from DIARIO_PESO. The dataset and renderers are serialized into
 * the instance state. When they are restored, the saved objects replace the fresh ones and the
 * query is skipped.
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

public class MLineChartPeso extends Activity {

  public static final String TYPE = "type";

  private GraphicalView unused;

  private GraphicalView graficoView;
  // Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
  private boolean ripristinato;
  private LinearLayout chart;
  private View llTitolo;
  private LinearLayout grafico;
  private Opzioni opzioni;
  /**
   * Replaced twice before onResume uses them: init swaps rendererM for a new one, and
   * onRestoreInstanceState can replace all of them.
   */
  private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
  private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();

  private XYSeries serieDati;
  private XYSeriesRenderer rendererS;

  private String periodo;
  private String filtroPeriodo;
  private String desPeriodo;
  private GymmeDB sqliteHelper;
  private SQLiteDatabase db;

  /**
   * Stay 0 when the period has no readings, so both axes get a 0 to 0 range.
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
	opzioni = new Opzioni(this);
    chart = (LinearLayout) findViewById(R.id.chart);
    llTitolo = findViewById(R.id.llTitolo);

    // Order matters: bundle sets idUtente and filtroPeriodo for the queries, and target must
    // follow init because init replaces rendererM, which would drop an earlier label.
    bundle();
    init();
	target();

  }

  private void bundle() {
	  
	  // getExtras() is dereferenced directly, so the intent must carry extras; a missing idUtente
	  // key reads as 0.
	  idUtente = getIntent().getExtras().getInt("idUtente");	
	  
	  periodo = getIntent().getExtras().getString("periodo");
	  desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
	  
	  // Only AND conditions follow the period filter, so the string from filtraPeriodo must open
	  // the WHERE clause.
	  filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente();
  }
  
  private void target(){
	  
	  Cursor c;
	  c = db.rawQuery("SELECT * FROM DIARIO_PESO WHERE TARGET ='1' " + filtroUtente(), null);
	  // Only the first target row is used; its weight becomes a Y-axis tick, e.g. 70.0 is labelled
	  // with the goal text followed by "(70.0)".
	  if (c.getCount() > 0){
		  c.moveToFirst();
		  rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("PESO")), getString(R.string.obiettivo_di_peso) + " (" + c.getDouble(c.getColumnIndex("PESO")) + ")"); 
	  }
	  c.close();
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
    rendererM.setYLabels(5);    
    rendererM.setYLabelsAlign(Paint.Align.LEFT);
    rendererM.setYTitle(getString(R.string.peso_corporeo) + " (" + opzioni.umPeso() +")");

	setTitle(getString(R.string.MLINEChart_Peso));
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
	  c = db.rawQuery("SELECT * FROM DIARIO_PESO " + filtroPeriodo + "AND TARGET ='0' ORDER BY DATA", null);
	  if (c.getCount() > 0) {
		  
		  // with many readings only the first ones fit the initial view
		  if (c.getCount() > 10){
			  // For example, 15 readings plotted at x 0 to 14 give an initial axis of 0 to 10.5,
			  // showing points 0 to 10; 4 readings give 0 to 4.
			  x_Max = 10.5;
		  } else {
			  x_Max = c.getCount();  
		  }
		  		  
		  c.moveToFirst();
		  while (c.isAfterLast() == false) {	
			  
			  // X is the row's position in date order, so points are evenly spaced whatever the
			  // gap between dates; the label uses characters 5 to 9 of DATA, so each DATA must be
			  // at least 10 characters long.
			  double x = c.getPosition();	        
			  double y = c.getDouble(c.getColumnIndex("PESO"));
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
	  c = db.rawQuery("SELECT max(PESO) as MAX, min(PESO) as MIN FROM DIARIO_PESO " + filtroPeriodo + "AND TARGET ='0' ORDER BY DATA", null);
	  c.moveToFirst();        
	  // Readings from 60 to 80 give a Y axis from 48 to 84.
	  y_Max = c.getDouble(c.getColumnIndex("MAX"))*1.05;
	  y_Min = c.getDouble(c.getColumnIndex("MIN"))*0.8;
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
		
		String path = Util.pathFile(Opzioni.dirGymmeGrafici() ,getString(R.string.MLINEChart_Peso),"",desPeriodo);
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
		switch (item.getItemId()) {
    		case R.id.condividi:
    			condividi();
    			return true;
			
		}

		return super.onMenuItemSelected(featureId, item);
	}

}
