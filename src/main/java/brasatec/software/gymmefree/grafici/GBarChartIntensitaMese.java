/*
 * Shows a landscape bar chart of the monthly summed INOL of one muscle group over a chosen period,
 * read from the app's SQLite database. onCreate reads the period and muscle group from the
 * launching intent, then init builds a renderer and a single data series. The first onResume
 * creates the chart view, adds it to the layout and fills it with estraiDati, unless
 * onRestoreInstanceState has already put back a saved dataset. estraiDati runs the query from
 * selectSql and places one bar per month at x = row position, labelled with the month. The menu
 * shares a screenshot of the chart, and onDestroy closes the database.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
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

public class GBarChartIntensitaMese extends Activity {
	// Variabili
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	/**
	 * Replaced in init by the renderer from GraficiUtil.rendererMBar; the instance made here is
	 * never drawn.
	 */
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	/**
	 * Axis maxima computed by estraiDati from the query rows; they stay 0 when the query returns
	 * nothing.
	 */
	private double MolMaxRx = 0, MolMaxRy = 0;
	/**
	 * Never changed in this class, so the x axis starts at -1 and the y axis at 0.
	 */
	private double MolMinRx = 0, MolMinRy = 0;

	private GruppoMuscolare gruppoMuscolare;

	private String periodo;
	/**
	 * SQL fragment spliced between the joins and the "AND" conditions of selectSql, so it must
	 * open the WHERE clause itself.
	 */
	private String filtroPeriodo;
	private String desPeriodo;

	private String formatoData;
	// Istanza classi
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Opzioni opzioni;

	// LAyout references
	private LinearLayout grafico;
	private LinearLayout chart;
	private View llTitolo;

	// Current attributes
	public static final String TYPE = "type";
	/**
	 * The only series: x is the cursor row index and y the month's INOL.
	 */
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xy_chart_light_immagine);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Istanza classi
		sqliteHelper = new GymmeDB(GBarChartIntensitaMese.this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(GBarChartIntensitaMese.this);

		// LAyout reference
		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);

		// Must run before init, which uses gruppoMuscolare and desPeriodo for the title and
		// subtitle.
		bundle();

		init();
	}

	private void bundle() {
		// The activity needs both "periodo" and "gruppoMuscolare" extras; getExtras() is
		// dereferenced without a check.
		periodo = getIntent().getExtras().getString("periodo");
		gruppoMuscolare = (GruppoMuscolare) getIntent().getExtras().getSerializable("gruppoMuscolare");
		desPeriodo = GraficiUtil.descrizionePeriodo(GBarChartIntensitaMese.this, periodo);
		filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
	}

	private void init() {
		rendererM = GraficiUtil.rendererMBar(GBarChartIntensitaMese.this);
		// Hidden because there is a single unnamed series.
		rendererM.setShowLegend(false);
		// prepara la serie
		serieDati = new XYSeries(null);
		// aggiungiamo la serie al dataset
		dataset.addSeries(serieDati);
		// creiamo il renderer di riferimento
		rendererS = new XYSeriesRenderer();
		// achartengine pairs series renderers with series by index, so this one draws serieDati.
		rendererM.addSeriesRenderer(rendererS);
		// impostiamo il render per la serie
		rendererS.setDisplayChartValues(true);
		rendererS.setColor(this.getResources().getColor(R.color.mosto));
		rendererS.setChartValuesTextSize(this.getResources().getDimension(R.dimen.valori_grafici));
		// No numeric x labels, so only the month text labels added in estraiDati appear under the
		// bars.
		rendererM.setXLabels(0);
		rendererM.setYLabels(8);
		rendererM.setYTitle(getString(R.string.intensita) + " (INOL)");
		setTitle(getString(R.string.intensita) + " - " + gruppoMuscolare.getDES_GRUPPO());
		getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
		// ----Nasconde il riquadro del titolo
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume builds the view and loads data; later resumes only repaint the
		// existing chart.
		if (graficoView == null) {
			graficoView = ChartFactory.getBarChartView(GBarChartIntensitaMese.this, dataset, rendererM, BarChart.Type.DEFAULT);
			rendererM.setClickEnabled(true);
			// A touch within 100 pixels of a bar still selects it.
			rendererM.setSelectableBuffer(100);
			graficoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			graficoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The long press is consumed only when it lands on a bar; otherwise false lets
					// the event propagate.
					SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
					if (seriesSelection == null) {
						return false;
					} else {
						return true;
					}
				}
			});
			// inserisce il grafico nel layout
			chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// Loaded once, after the view exists, so the repaint inside estraiDati reaches the chart.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}

	private void estraiDati() {
		Cursor c;
		c = db.rawQuery(selectSql(), new String[] { String.valueOf(gruppoMuscolare.getCOD_GRUPPO()) });
		if (c.getCount() > 0) {
			// x maximum is the row count, capped at 12.5: with 5 months the window is -1..5 around
			// bars 0..4; with 20 months only bars 0..12 fit the initial window.
			MolMaxRx = c.getCount();
			if (MolMaxRx > 12) {
				MolMaxRx = 12.5;
			}
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				// il primo valore è quello delle x del grafico
				double infoX = c.getPosition();
				// Parses the rounded INOL sum; the query returns it as a string column.
				double infoY = Double.parseDouble(c.getString(c.getColumnIndex("INOL")));
				// aggiunge il punto al grafico
				serieDati.add(infoX, infoY);
				// ANNOMESE is the first seven characters of the session date, and
				// GraficiUtil.etiMeseAnno turns it into the label text.
				String data = c.getString(c.getColumnIndex("ANNOMESE"));
				data = GraficiUtil.etiMeseAnno(data);
				// imposta l'etichetta dell'asse x
				rendererM.addXTextLabel(c.getPosition(), data);
				// ricava il Y max
				if (infoY > MolMaxRy) {
					MolMaxRy = infoY;
				}
				c.moveToNext();
			}
			// Adds 10% headroom above the tallest bar, e.g. a maximum of 8.0 becomes an axis top
			// of 8.8.
			MolMaxRy = MolMaxRy * 1.1;
		}
		c.close();
		if (graficoView != null) {
			graficoView.repaint();
		}

		// imposta i limiti degli assi
		rendererM.setXAxisMin(MolMinRx - 1);
		rendererM.setXAxisMax(MolMaxRx);
		rendererM.setYAxisMin(MolMinRy);
		rendererM.setYAxisMax(MolMaxRy);
	}

	/**
	 * Query dell'intensita mensile; il codice del gruppo muscolare e' passato
	 * come parametro
	 */
	private String selectSql() {
		// With the secondary-group option on, each set's INOL is weighted by ESERCIZI_GRUPPI.PERC
		// for every group linked to the exercise's resource. Otherwise only the exercise's own
		// COD_GRUPPO counts, unweighted. Both forms sum per month, round to 2 decimals and sort
		// months ascending, which the x positions rely on.
		String sql;
		if (opzioni.consideraGruppoSecondario()) {
			sql = "SELECT substr(DIARIO_SCHEDA.DATA,1,7) AS ANNOMESE, round(sum(DIARIO_SERIE.INOL* ESERCIZI_GRUPPI.PERC),2) AS INOL, ESERCIZI_GRUPPI.COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO "
					+ "FROM DIARIO_SCHEDA LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) "
					+ "LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) "
					+ "LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) "
					+ "LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) "
					+ filtroPeriodo + "  AND INOL <> '' AND ESERCIZI_GRUPPI.COD_GRUPPO = ?"
					+ " GROUP BY substr(DIARIO_SCHEDA.DATA,1,7), ESERCIZI_GRUPPI.COD_GRUPPO ORDER BY substr(DIARIO_SCHEDA.DATA,1,7)";
		} else {
			sql = "SELECT substr(DIARIO_SCHEDA.DATA,1,7) AS ANNOMESE, Round(Sum(DIARIO_SERIE.INOL),2) AS INOL, GRUPPI_MUSCOLARI.COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO "
					+ "FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) "
					+ "LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) "
					+ "LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) "
					+ filtroPeriodo + "AND GRUPPI_MUSCOLARI.COD_GRUPPO=?"
					+ " GROUP BY DIARIO_ESERCIZI.COD_GRUPPO, substr(DIARIO_SCHEDA.DATA,1,7) ORDER BY substr(DIARIO_SCHEDA.DATA,1,7)";
		}
		return sql;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the chart model so a recreated activity can redraw it without querying again.
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Read in onResume to skip estraiDati, since the restored series already holds the points.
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
		// Closes the database before the helper that opened it.
		db.close();
		sqliteHelper.close();
	}

	/**
	 * Inizia l'activity di condivisione del grafico tramite uno screenshot
	 * generato dall'activity
	 */
	private void condividi() {
		// Pathfile
		String pathFile = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.intensita), gruppoMuscolare.getDES_GRUPPO(), this.desPeriodo);
		// Condividi
		Intent i = Util.condividi(grafico, GBarChartIntensitaMese.this, pathFile);
		// The chooser opens only when Util.condividi returns an intent.
		if (i != null) {
			startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
		}
	}

	// ================================================================ Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The screenshot_ab menu provides the share item handled in onMenuItemSelected.
		getMenuInflater().inflate(R.menu.screenshot_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			// The share item builds a screenshot of the grafico layout and offers it to other
			// apps.
			case R.id.condividi:
			condividi();
			return true;
			default:
			return super.onMenuItemSelected(featureId, item);
		}
	}
}
