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

/**
 * Landscape line chart of the PETTO measurements of one user over the period chosen by the calling
 * activity. The user's target is shown as a Y label, and the menu can share the chart as an image.
 */
public class MLineChartMisurePetto extends Activity{
	
	public static final String TYPE = "type";
	private LinearLayout chart;
	private LinearLayout grafico;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;		// DB:		Contiene il database
	
	private View llTitolo;
	
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;
	
	private String periodo;			// parametro RECUPERATO DALL'ACTIVITY  CHIAMANTE, contiene l'intervallo di tempo su cui generare il grafico
	private String desPeriodo;
	private String filtroPeriodo;	// CLAUSOLA WHERE: Filtra l'intervallo su cui estrarre i dati.
	private String formatoData;
		
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;
	
	private Opzioni opzioni;		//	opzioni: 	Contiene le opzioni dell'utente per le abilitazioni
	private int idUtente = 1;		// 	idUtente:	contiene il valore dell'id dell'utente per filtrare l'archivio
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.xy_chart_light_immagine);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    
	    sqliteHelper = new GymmeDB(this);  									// Helper del database
	    db = sqliteHelper.getWritableDatabase(); 							// Apre il database in scrittura
	    opzioni = new Opzioni(this);										// Recupera le opzioni utente
	    
	    grafico = (LinearLayout) findViewById(R.id.grafico);
	    chart = (LinearLayout) findViewById(R.id.chart);
	    llTitolo = findViewById(R.id.llTitolo);
	    // bundle() must run first because target() and the period filter both read idUtente, which
	    // is only set there.
	    bundle(); 
	    init();
	    target();
	  }
	
	private void target (){
		// Obiettivo: seleziona l'obiettivo impostato dall'utente
	    String sql = ("SELECT PETTO AS OB FROM DIARIO_MISURE WHERE PETTO <> '' AND TARGET ='1' " + filtroUtente());
		Cursor c = db.rawQuery(sql, null);
		// Only the first TARGET='1' row is read. When there is no target row, no label is added.
		if (c.getCount()>0){
			c.moveToFirst();
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("OB")), getString(R.string.obiettivo) + " (" + c.getDouble(c.getColumnIndex("OB")) + opzioni.umLunghezza() + ")" );
		}
		c.close();
	}
	
	/**
	 * The starting intent must carry extras. A missing "idUtente" reads as 0 and replaces the
	 * default 1.
	 */
	private void bundle(){
		idUtente = getIntent().getExtras().getInt("idUtente");
		periodo = getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		// The queries paste this right after the table name, so the period part has to open the
		// WHERE clause and the user part follows it as an AND.
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente();
	}
	
	/**
	 * Starts with AND and ends with a space so it can be appended to an existing condition. For
	 * idUtente 3 it yields "AND _id_utente = 3 ".
	 */
	private String filtroUtente(){
		return ("AND _id_utente = " + idUtente + " " );
	}
	
	private void init() {
	    // Costruisce il grafico utilizzando il metodo statico di utilità disponibile per costruire un grafico a barre
	    // con il set minimale di operazione necessarie.
	    rendererM = GraficiUtil.rendererMBar(this);
	    rendererM.setShowLegend(false);
	    
		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);    	
		rendererS = new XYSeriesRenderer();
	    rendererM.addSeriesRenderer(rendererS);	// aggiunge l'elemento XYSeriesRenderer al rendererM generale
	    rendererS.setFillBelowLine(true);
	    rendererS.setFillBelowLineColor(getResources().getColor(R.color.mosto));
	    rendererS.setColor(getResources().getColor(R.color.grigio_label_grafico));
	    rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
	    rendererS.setDisplayChartValues(true);
	    // With 0 numeric X labels, the axis shows only the date text labels added in estraiDati().
	    rendererM.setXLabels(0);
	    rendererM.setYLabels(10);
	    rendererM.setYTitle(getString(R.string.petto) + " (" + opzioni.umLunghezza() +")");
	    this.setTitle(getString(R.string.MLINEChart_Petto));
	    getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
	    llTitolo.setVisibility(View.GONE);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The view is built only once and keeps references to dataset and rendererM, so later
		// changes to them appear on repaint.
		if (graficoView == null) {
	      graficoView = ChartFactory.getLineChartView(this, dataset, rendererM);
	      // gestisce i click sul grafico e sui singoli elementi
	      rendererM.setClickEnabled(true);
	      // Touch tolerance around each point, used by getCurrentSeriesAndPoint().
	      rendererM.setSelectableBuffer(100);
	      graficoView.setOnClickListener(new View.OnClickListener() { // gestisce il click sul grafico
	        public void onClick(View v) { }
	      });
	      graficoView.setOnLongClickListener(new View.OnLongClickListener() { // gestisce il click prolungato sui singoli punti
			public boolean onLongClick(View v) {
	          SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
	            // Consumes the long click only when it lands on a point. Otherwise the view
	            // handles it.
	            return seriesSelection != null;
	          }
	        }
	      );
	      chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	          ViewGroup.LayoutParams.FILL_PARENT));
	      if (!ripristinato)
	          estraiDati();
	    } else {
	      graficoView.repaint();
	    }
	}

	private void estraiDati (){		
		// Estrae i dati dalla query
		String sql = ("SELECT * FROM DIARIO_MISURE " + this.filtroPeriodo + "AND PETTO <> '' AND TARGET ='0'" + " ORDER BY DATA");
		Cursor c = db.rawQuery(sql, null);
			if (c.getCount()>0){
				// X runs from 0 to count-1. With a single row, xMin and xMax are both 0.
				xMax = c.getCount()-1;
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					double x = c.getPosition(); 						// asse delle X
					double y = c.getDouble(c.getColumnIndex("PETTO"));	// Asse delle Y
					serieDati.add(x, y);
					// DATA must be at least 10 characters long. Characters 5 to 9 become the
					// label.
					rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10)); // aggiunge l'asse X come stringa
					c.moveToNext();
				}
				// Skipped when there are no rows. The axes then keep their previous limits, which
				// start at 0.
				yLimiti();
			}
	  	  c.close();
	  	  if(graficoView != null){
	  		graficoView.repaint();
	  	  }
	  	  rendererM.setXAxisMin(xMin);
	  	  rendererM.setXAxisMax(xMax);
	  	  rendererM.setYAxisMin(yMin);
	  	  rendererM.setYAxisMax(yMax);
	}
	
	private void yLimiti(){
		String sql;	
		sql = ("SELECT max(PETTO) as MAX, min(PETTO) as MIN FROM DIARIO_MISURE " + filtroPeriodo + "AND TARGET ='0' AND PETTO > 0 AND PETTO <> ''");
		Cursor limiti = db.rawQuery(sql, null);
		limiti.moveToFirst();
		// Leaves 10% headroom above the highest value and 5% below the lowest. A max of 100 and a
		// min of 80 give an axis from 76 to 110.
		yMax = limiti.getDouble(limiti.getColumnIndex("MAX")) * 1.1;
		yMin = limiti.getDouble(limiti.getColumnIndex("MIN")) * 0.95;
		limiti.close();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The chart model and renderers are serializable and are saved whole.
		outState.putSerializable("dataset", dataset);
	    outState.putSerializable("renderer", rendererM);
	    outState.putSerializable("current_series", serieDati);
	    outState.putSerializable("current_renderer", rendererS);
	    outState.putString("date_format", formatoData);
	  }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		// Called after onCreate and before onResume, so the view built in onResume uses these
		// restored objects instead of the ones from init().
		super.onRestoreInstanceState(savedState);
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
		// Closes the database opened in onCreate.
		db.close();
		sqliteHelper.close();
	}
	
	// Metodo per la funzione di condivisione del grafico
	private void condividi(){
		String fileName = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.misure), getString(R.string.petto), desPeriodo);  // crea il path completo corrente per il file immagine 
		// Shares the whole grafico layout. A null intent means no chooser is shown.
		Intent i = Util.condividi(grafico, this, fileName);				// scrive su disco il file e attiva il menu di condivisione
		if(i!=null){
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
		case (R.id.condividi):
			condividi();
			return true;
		}
		// Any other item goes to the default handling.
		return super.onMenuItemSelected(featureId, item);
	}
}
