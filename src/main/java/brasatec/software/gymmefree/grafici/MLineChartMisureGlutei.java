/*
 * Shows a landscape line chart of one user's GLUTEI measurements over a chosen period, filled
 * below the line, with the goal value as a y-axis text label. onCreate reads the user id and
 * period from the intent, builds a single-series renderer and adds the goal label. onResume
 * creates the chart view once and loads rows from DIARIO_MISURE unless state was restored. The
 * dataset, renderers and series are saved and restored as serializable objects, and the menu
 * shares a capture of the chart layout.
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

public class MLineChartMisureGlutei extends Activity {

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
	 * init() replaces rendererM and onRestoreInstanceState may replace both, so the chart view
	 * uses whichever objects are current when onResume builds it.
	 */
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();

	/**
	 * With no matching rows, estraiDati applies these initial zeros as the axis bounds.
	 */
	private double xMin = 0;
	private double xMax = 0;
	private double yMin = 0;
	private double yMax = 0;

	private View llTitolo;
	
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;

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
		
		bundle();
		
		// target() must follow init(), which replaces rendererM and would drop any goal label
		// added before it.
		init();
		
		target();
	}

	private void target(){
		// Uses only the first goal row returned for this user; with none, no label is added. The
		// label sits on the y axis at the goal value itself.
		String query="SELECT GLUTEI AS OB FROM DIARIO_MISURE WHERE GLUTEI <> '' AND TARGET ='1' "
				+ filtroUtente();
		Cursor c = db.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			rendererM.addYTextLabel(c.getDouble(c.getColumnIndex("OB")), getString(R.string.obiettivo)+" ("+c.getDouble(c.getColumnIndex("OB"))+opzioni.umLunghezza()+")");	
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

	private String filtroUtente() {
		// Starts with AND and ends with a space, so it must follow an existing condition, and
		// further fragments can be appended directly.
		return "AND _id_utente = "+idUtente+" ";
	}
	
	private void init() {

		// No margins are set here, and the legend is off because there is a single untitled
		// series.
		rendererM = GraficiUtil.rendererMBar(this);
		rendererM.setShowLegend(false);

		serieDati = new XYSeries(null);
		dataset.addSeries(serieDati);

		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		// The area under the line is filled in one colour while the line and values use another.
		rendererS.setFillBelowLine(true);
		rendererS.setFillBelowLineColor(getResources().getColor(R.color.mosto));
		rendererS.setColor(getResources().getColor(R.color.grigio_label_grafico));
		rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
		rendererS.setDisplayChartValues(true);

		rendererM.setXLabels(0);
		rendererM.setYLabels(10);
		rendererM.setYTitle(getString(R.string.glutei) + " ("+opzioni.umLunghezza()+")");
		
		// Imposto Titolo schermata e sottotitolo
		setTitle(getString(R.string.MLINEChart_Glutei));
		getActionBar().setSubtitle(getString(R.string.periodo_temporale)+": "+desPeriodo);
		
		//Incognito
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// graficoView is null only on this instance's first resume; later resumes just repaint.
		// Rows are loaded only when nothing was restored.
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
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					// Consumes the long click only when a point lies within the selectable buffer
					// of the touch.
					return seriesSelection != null;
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

		// Rows need only a non-empty GLUTEI, while yLimiti counts only positive values. Each row's
		// cursor position is its x value, so points are evenly spaced whatever the date gaps.
		String query="SELECT * FROM DIARIO_MISURE " + filtroPeriodo + "AND GLUTEI <> '' AND TARGET ='0' ORDER BY DATA";
		Cursor c = db.rawQuery(query, null);
		if (c.getCount() > 0) {
			xMax = c.getCount() - 1;
			c.moveToFirst();
			while (!c.isAfterLast()) {
				double x = (double) c.getPosition();
				double y = c.getDouble(c.getColumnIndex("GLUTEI"));
				serieDati.add(x, y);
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

		// With four rows, x spans 0 to 3; the y bounds come from yLimiti, or stay 0 when there are
		// no rows.
		rendererM.setXAxisMin(xMin);
		rendererM.setXAxisMax(xMax);
		rendererM.setYAxisMin(yMin);
		rendererM.setYAxisMax(yMax);
	}

	private void yLimiti(){
		// The axis runs from 95% of the smallest to 110% of the largest positive value: a minimum
		// of 80 and a maximum of 100 give 76 to 110.
		Cursor limiti=db.rawQuery("SELECT max(GLUTEI) as MAX, min(GLUTEI) as MIN FROM DIARIO_MISURE " + filtroPeriodo + "AND TARGET ='0' AND GLUTEI > 0 AND GLUTEI <> ''", null);
		limiti.moveToFirst();
		yMax=limiti.getDouble(limiti.getColumnIndex("MAX"))*1.1;
		yMin=limiti.getDouble(limiti.getColumnIndex("MIN"))*0.95;
		limiti.close();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		// The series and its renderer are also saved under their own keys, besides the dataset and
		// renderer that hold them.
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Runs before onResume, so the restored objects are the ones passed to the chart view, and
		// estraiDati is skipped.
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
		// The path is built from the charts directory, the measures section, the glutei name and
		// the period description; when Util.condividi returns null, no chooser is shown.
		String path=Util.pathFile(Opzioni.dirGymmeGrafici(),getString(R.string.misure),getString(R.string.glutei),desPeriodo);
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
