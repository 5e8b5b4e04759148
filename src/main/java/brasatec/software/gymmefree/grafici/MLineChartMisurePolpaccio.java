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
 * Landscape line chart of the right (POLPACCIO) and left (POLPACCIO_SX) calf measurements of one
 * user over the caller's period. A legend tells the two lines apart.
 */
public class MLineChartMisurePolpaccio extends Activity{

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
	private XYSeries datiPolpaccioDX, datiPolpaccioSX;
	private XYSeriesRenderer rendererPolpaccioDX, rendererPolpaccioSX;

	private String periodo;			// parametro RECUPERATO DALL'ACTIVITY  CHIAMANTE, contiene l'intervallo di tempo su cui generare il grafico
	private String desPeriodo;		// Stringa che descrive il periodo temporale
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
	    
		// bundle() must run before target() because the target query filters on idUtente, which is
		// only set there.
		bundle();
		init();
		target();
	}

	private void target (){
		// Obiettivo: seleziona l'obiettivo impostato dall'utente
		String sql = ("SELECT POLPACCIO AS OB1, POLPACCIO_SX AS OB2 FROM DIARIO_MISURE WHERE POLPACCIO <> '' AND TARGET ='1' " + filtroUtente());
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount()>0){
			c.moveToFirst();
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("OB1")), getString(R.string.obiettivo) + " (" + c.getDouble(c.getColumnIndex("OB1")) + opzioni.umLunghezza() + " Dx)" );
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("OB2")), getString(R.string.obiettivo) + " (" + c.getDouble(c.getColumnIndex("OB2")) + opzioni.umLunghezza() + " Sx)" );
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
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente(); 		// recupera la stringa con la clausola complessiva per il filtro della data e dell'utente
	}
	
	/**
	 * Starts with AND and ends with a space so it can follow the period condition. For idUtente 3
	 * it yields "AND _id_utente = 3 ".
	 */
	private String filtroUtente(){
		return ("AND _id_utente = " + idUtente + " " );
	}
	
	private void init() {
		// Costruisce il grafico utilizzando il metodo statico di utilità disponibile per costruire un grafico a barre
		// con il set minimale di operazione necessarie.
		rendererM = GraficiUtil.rendererMBar(this);
		
		// These string resources must hold plain integers, or parseInt throws
		// NumberFormatException.
		int margineAlto = Integer.parseInt(getResources().getString(R.string.margine_alto_grafici));
		// Uses the bottom margin sized for a legend, since the legend is shown.
		int margineBasso = Integer.parseInt(getResources().getString(R.string.margine_basso_grafici_con_legenda));
		int margineSx = Integer.parseInt(getResources().getString(R.string.margine_sx_grafici));
		int margineDx = Integer.parseInt(getResources().getString(R.string.margine_dx_grafici));
		// setMargins expects the order top, left, bottom, right.
		int[] margins = new int[] {margineAlto, margineSx, margineBasso, margineDx };
		rendererM.setMargins(margins);
		
		rendererM.setShowLegend(true);
	    // Runs after rendererM is replaced above, so the series renderers attach to the renderer
	    // the chart actually uses.
	    creaDataset();
	    rendererM.setXLabels(0);
	    rendererM.setYLabels(10);
	    rendererM.setYTitle(getString(R.string.polpaccio) + " (" + opzioni.umLunghezza() +")");
	    this.setTitle(getString(R.string.MLINEChart_Polpaccio));
	    getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
	    llTitolo.setVisibility(View.GONE);
	}
	
	/**
	 * Series and renderers are matched by index. Dx is added first to both dataset and rendererM,
	 * and Sx second, so keep the two orders aligned.
	 */
	private void creaDataset(){
		// questa serie di dati contiene i due dati del polpaccio, sinistra e destra
		datiPolpaccioDX = new XYSeries(getString(R.string.polpaccio) + " Dx");
		datiPolpaccioSX = new XYSeries(getString(R.string.polpaccio) + " Sx");
		dataset.addSeries(datiPolpaccioDX);
		dataset.addSeries(datiPolpaccioSX);
	
		// Creo due oggetti XySeriesRender(), uno per ogni dataset e li inserisco nel renderer multiplo rendererM
		rendererPolpaccioDX = new XYSeriesRenderer(); //dx
		rendererPolpaccioSX = new XYSeriesRenderer(); //sx
		
		rendererPolpaccioDX.setLineWidth(4);
		rendererPolpaccioSX.setLineWidth(4);
		
		rendererM.addSeriesRenderer(rendererPolpaccioDX);
		rendererM.addSeriesRenderer(rendererPolpaccioSX);
		
		rendererPolpaccioDX.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererPolpaccioDX.setColor(getResources().getColor(R.color.grigio_medio));
		rendererPolpaccioDX.setDisplayChartValues(true);
		
		rendererPolpaccioSX.setColor(getResources().getColor(R.color.mosto));
		rendererPolpaccioSX.setDisplayChartValues(true);
		rendererPolpaccioSX.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The view is built only once and keeps references to dataset and rendererM, so data added
		// later appears on repaint.
		if (graficoView == null) {
			graficoView = ChartFactory.getLineChartView(this, dataset, rendererM);
			// gestisce i click sul grafico e sui singoli elementi
			rendererM.setClickEnabled(true);
			rendererM.setSelectableBuffer(100);
			graficoView.setOnClickListener(new View.OnClickListener() { // gestisce il click sul grafico
				public void onClick(View v) { }
			});
			graficoView.setOnLongClickListener(new View.OnLongClickListener() { // gestisce il click prolungato sui singoli punti
				public boolean onLongClick(View v) {
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					// Consumes the long click only when it lands on a point.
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
		String sql = ("SELECT DATA, POLPACCIO, POLPACCIO_SX FROM DIARIO_MISURE " + filtroPeriodo + " AND TARGET ='0' AND (POLPACCIO > 0 OR POLPACCIO_SX > 0) AND (POLPACCIO <> '' OR POLPACCIO_SX <> '') ORDER BY DATA");
		Cursor c = db.rawQuery(sql, null);
		if (c.getCount()>0){
			// X runs from 0 to count-1 over the rows in DATA order, evenly spaced whatever the
			// date gaps.
			xMax = c.getCount()-1;
			c.moveToFirst();
			while(c.isAfterLast() == false) {
				double x = c.getPosition();
				if (c.getDouble(c.getColumnIndex("POLPACCIO")) > 0)
					datiPolpaccioDX.add(x, c.getDouble(c.getColumnIndex("POLPACCIO")));
				if (c.getDouble(c.getColumnIndex("POLPACCIO_SX")) > 0)
					datiPolpaccioSX.add(x, c.getDouble(c.getColumnIndex("POLPACCIO_SX")));
				// DATA must be at least 10 characters long. Characters 5 to 9 become the label.
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10)); // aggiunge l'asse X come stringa
				c.moveToNext();
			}
			// Skipped when there are no rows. The axes then keep their earlier limits, which start
			// at 0.
			yLimiti();
		}
		c.close();
		if (graficoView != null){
			graficoView.repaint();
		}
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}
	
	private void yLimiti(){
		String sql;	
		// Both the right (POLPACCIO) and left (POLPACCIO_SX) columns set the upper limit.
		sql = ("SELECT max(CASE WHEN POLPACCIO > 0 AND POLPACCIO <> '' THEN POLPACCIO END) as MAX, max(CASE WHEN POLPACCIO_SX > 0 AND POLPACCIO_SX <> '' THEN POLPACCIO_SX END) as MAX_SX FROM DIARIO_MISURE " + filtroPeriodo + "AND TARGET ='0'");
		Cursor limiti = db.rawQuery(sql, null);
		limiti.moveToFirst();
		// Leaves 5% headroom, so a highest value of 40 gives an axis top of 42. yMin is not set
		// here and stays 0, so the axis starts from zero.
		yMax = Math.max(limiti.getDouble(limiti.getColumnIndex("MAX")), limiti.getDouble(limiti.getColumnIndex("MAX_SX"))) * 1.05;
		limiti.close();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
	    // Each series and renderer has its own numbered key, and restore reads the same keys.
	    outState.putSerializable("current_series1", datiPolpaccioDX);
	    outState.putSerializable("current_series2", datiPolpaccioSX);
	    outState.putSerializable("current_renderer1", rendererPolpaccioDX);
	    outState.putSerializable("current_renderer2", rendererPolpaccioSX);
	    outState.putString("date_format", formatoData);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		// Runs after onCreate and before onResume, so the view built in onResume uses these
		// restored objects.
		super.onRestoreInstanceState(savedState);
		ripristinato = true;
		dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
	    rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
	    datiPolpaccioDX = (XYSeries) savedState.getSerializable("current_series1");
	    datiPolpaccioSX = (XYSeries) savedState.getSerializable("current_series2");
	    rendererPolpaccioDX = (XYSeriesRenderer) savedState.getSerializable("current_renderer1");
	    rendererPolpaccioSX = (XYSeriesRenderer) savedState.getSerializable("current_renderer2");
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
		String fileName = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.misure), getString(R.string.polpaccio), desPeriodo);  // crea il path completo corrente per il file immagine 
		// Shares the whole grafico layout. No chooser is shown when the intent is null.
		Intent i = Util.condividi(grafico, this, fileName );			// scrive su disco il file e attiva il menu di condivisione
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
