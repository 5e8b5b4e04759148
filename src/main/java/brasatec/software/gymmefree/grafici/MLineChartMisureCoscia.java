/*
 * Shows a landscape line chart of one user's right and left COSCIA measurements over a chosen
 * period, with the user's goal values as y-axis text labels. onCreate reads the user id and period
 * from the intent, builds the renderer and two series, then adds the goal labels. onResume creates
 * the chart view once and fills the series from DIARIO_MISURE, unless they were restored from
 * saved state. The dataset, renderers and series are saved and restored as serializable objects,
 * and the options menu shares a capture of the chart layout.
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

public class MLineChartMisureCoscia extends Activity {

	public static final String TYPE = "type";

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;

	private String desPeriodo;
	private String periodo;
	private String filtroPeriodo;
	private String formatoData;

	/**
	 * Default user id; bundle() overwrites it from the intent extras, and Bundle.getInt yields 0
	 * when the key is absent.
	 */
	private int idUtente = 1;

	private LinearLayout grafico;
	private LinearLayout chart;
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;

	private Opzioni opzioni;

	/**
	 * Both start empty here, but init() replaces rendererM and onRestoreInstanceState may replace
	 * both, so the view built in onResume uses whichever objects are current at that point.
	 */
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();

	/**
	 * Axis bounds applied at the end of estraiDati; with no matching rows they all stay 0.
	 */
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;

	private XYSeries datiCosciaDX;
	private XYSeries datiCosciaSX;
	private XYSeriesRenderer rendererCosciaDX;
	private XYSeriesRenderer rendererCosciaSX;
	
	private View llTitolo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Grafico xy lettura da immagine
		setContentView(R.layout.xy_chart_light_immagine);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		opzioni=new Opzioni(this);
		
		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);
		
		// Order matters: bundle() supplies idUtente and the period used by init() and target(),
		// and target() must follow init() because init() replaces rendererM, so goal labels added
		// earlier would be lost.
		bundle();
		
		init();
		
		target();
	}

	private void target(){
		// Reads goal rows (TARGET = '1') for this user, using only the first row returned; with
		// none, no label is added. Each goal becomes a y-axis text label placed at its own value,
		// tagged with the length unit and the side.
		String query="SELECT COSCIA AS OB1, COSCIA_SX AS OB2 FROM DIARIO_MISURE WHERE COSCIA <> '' AND TARGET ='1' "
				+ filtroUtente();
		Cursor c = db.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("OB1")), getString(R.string.obiettivo)+" ("+c.getDouble(c.getColumnIndex("OB1"))+opzioni.umLunghezza()+" Dx)");
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("OB2")), getString(R.string.obiettivo)+" ("+c.getDouble(c.getColumnIndex("OB2"))+opzioni.umLunghezza()+" Sx)");
		}
		c.close();
	}
	
	// Legge i valori passati attraverso l'intent
	private void bundle() {
		idUtente = getIntent().getExtras().getInt("idUtente");
		periodo = getIntent().getExtras().getString("periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo)+filtroUtente();
	}

	/**
	 * The clause starts with AND and ends in a space, so it must follow an existing condition, and
	 * the next fragment can be appended directly.
	 */
	private String filtroUtente() {
		return "AND _id_utente = "+idUtente+" ";
	}
	
	private void init() {
		
		rendererM = GraficiUtil.rendererMBar(this);

		// Margins come from string resources parsed as ints, so a non-numeric value throws
		// NumberFormatException; the array is built in top, left, bottom, right order.
		int margineAlto = Integer.parseInt(getResources().getString(R.string.margine_alto_grafici));
		int margineBasso = Integer.parseInt(getResources().getString(R.string.margine_basso_grafici_con_legenda));
		int margineSx = Integer.parseInt(getResources().getString(R.string.margine_sx_grafici));
		int margineDx = Integer.parseInt(getResources().getString(R.string.margine_dx_grafici));
		rendererM.setMargins(new int[] { margineAlto, margineSx, margineBasso, margineDx });
		
		rendererM.setShowLegend(true);		
		
		creaDataset();

		// Settaggi generali
		rendererM.setXLabels(0);	// Numero di etichette delle x
		rendererM.setYLabels(10);	// Numero linee orizzontali
		rendererM.setYTitle(getString(R.string.coscia) + " ("+opzioni.umLunghezza()+")");

		// Imposto Titolo schermata e sottotitolo
		setTitle(getString(R.string.MLINEChart_Coscia));
		getActionBar().setSubtitle(getString(R.string.periodo_temporale)+": "+desPeriodo);
		
		//Incognito
		llTitolo.setVisibility(View.GONE);
	}
	
	private void creaDataset(){

		// Both series use the same x positions, so index i in each refers to the same diary row;
		// DX is added first and pairs with rendererCosciaDX as the first series renderer.
		datiCosciaDX = new XYSeries(getString(R.string.coscia)+" Dx");
		datiCosciaSX = new XYSeries(getString(R.string.coscia)+" Sx");
		dataset.addSeries(datiCosciaDX);
		dataset.addSeries(datiCosciaSX);
		
		rendererCosciaDX = new XYSeriesRenderer();
		rendererCosciaSX = new XYSeriesRenderer();
		rendererCosciaDX.setLineWidth(4f);
		rendererCosciaSX.setLineWidth(4f);

		rendererM.addSeriesRenderer(rendererCosciaDX);
		rendererM.addSeriesRenderer(rendererCosciaSX);
		
		rendererCosciaDX.setColor(getResources().getColor(R.color.grigio_medio));
		rendererCosciaDX.setDisplayChartValues(true);
		rendererCosciaDX.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		
		rendererCosciaSX.setColor(getResources().getColor(R.color.mosto));
		rendererCosciaSX.setDisplayChartValues(true);
		rendererCosciaSX.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// graficoView is null only on this instance's first resume; later resumes just repaint.
		// Rows are read only when nothing was restored, since restored series already hold their
		// points.
		if (graficoView == null) {
			graficoView = ChartFactory.getLineChartView(this, dataset, rendererM);
			// enable the chart click events
			rendererM.setClickEnabled(true);
			rendererM.setSelectableBuffer(100);
			graficoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Consumes the long click only when a point lies within the selectable buffer
					// of the touch.
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					return (seriesSelection != null);
				}
			});

			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	private void estraiDati() {

		// Takes diary entries (TARGET = '0') in the period with at least one positive side,
		// ordered by DATA. Each row's cursor position is its x value, so points are evenly spaced
		// whatever the date gaps. A side that is 0 on a row is skipped, leaving a gap in that
		// series while the row still gets its x label.
		String query="SELECT DATA, COSCIA, COSCIA_SX FROM DIARIO_MISURE " + filtroPeriodo + "AND TARGET ='0' AND (COSCIA > 0 OR COSCIA_SX > 0) AND (COSCIA <> '' OR COSCIA_SX <> '') ORDER BY DATA";
		Cursor c = db.rawQuery(query, null);
		if (c.getCount() > 0) {
			xMax = c.getCount() - 1;
			c.moveToFirst();
			while (!c.isAfterLast()) {
				double x = (double) c.getPosition();
				if (c.getDouble(c.getColumnIndex("COSCIA")) > 0)
					datiCosciaDX.add(x, c.getDouble(c.getColumnIndex("COSCIA")));
				if (c.getDouble(c.getColumnIndex("COSCIA_SX")) > 0)
					datiCosciaSX.add(x, c.getDouble(c.getColumnIndex("COSCIA_SX")));
				
				// The label is characters 5 to 9 of DATA, which for a yyyy-MM-dd value is the
				// MM-dd part; a shorter value would throw StringIndexOutOfBoundsException.
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
				c.moveToNext();
			}
			yLimiti();
		}
		c.close();

		if (graficoView != null) {
			graficoView.repaint();
		}
		
		// Only yLimiti() changes yMax; with three rows, x spans 0 to 2.
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}
	
	private void yLimiti(){
		// The ceiling comes from both COSCIA and COSCIA_SX, with 5% headroom: a maximum of 60 gives
		// an axis top of 63. yMin is not changed here and stays 0.
		Cursor limiti=db.rawQuery("SELECT max(V) as MAX, min(V) as MIN FROM (SELECT COSCIA AS V FROM DIARIO_MISURE " + filtroPeriodo + "AND TARGET ='0' AND COSCIA > 0 AND COSCIA <> '' UNION ALL SELECT COSCIA_SX AS V FROM DIARIO_MISURE " + filtroPeriodo + "AND TARGET ='0' AND COSCIA_SX > 0 AND COSCIA_SX <> '')", null);
		limiti.moveToFirst();
		yMax=limiti.getDouble(limiti.getColumnIndex("MAX"))*1.05;
		limiti.close();
	}
		
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Each series and its renderer are also saved under their own keys, besides the dataset
		// and renderer that hold them.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series1", datiCosciaDX);
		outState.putSerializable("current_series2", datiCosciaSX);
		outState.putSerializable("current_renderer1", rendererCosciaDX);
		outState.putSerializable("current_renderer2", rendererCosciaSX);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Runs before onResume, so the restored dataset and renderer are the ones handed to the
		// chart view, and estraiDati is skipped.
		ripristinato = true;

		dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		datiCosciaDX = (XYSeries) savedState.getSerializable("current_series1");
		datiCosciaSX = (XYSeries) savedState.getSerializable("current_series2");
		
		rendererCosciaDX = (XYSeriesRenderer) savedState.getSerializable("current_renderer1");
		rendererCosciaSX = (XYSeriesRenderer) savedState.getSerializable("current_renderer2");
		formatoData = savedState.getString("date_format");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
		sqliteHelper.close();
	}
	
	private void condividi(){
		// The path is built from the charts directory, the measures section, the coscia name and
		// the period description; when Util.condividi returns null, no chooser is shown.
		String path=Util.pathFile(Opzioni.dirGymmeGrafici(),getString(R.string.misure),getString(R.string.coscia),desPeriodo);
		Intent i=Util.condividi(grafico, this, path);
		if(i!=null)
			startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
	}
	
	//Creo il menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater=getMenuInflater();
	   	inflater.inflate(R.menu.screenshot_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// True for the share item; any other item goes to the superclass, and its result is
		// returned.
		boolean usato=true;
		switch (item.getItemId()){
		case R.id.condividi:
			condividi();
			break;
		default: 
			usato=super.onMenuItemSelected(featureId, item);
		}
		return usato;
	}

}
