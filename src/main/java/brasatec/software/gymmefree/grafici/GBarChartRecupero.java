/*
 * Shows a landscape bar chart of the recovery status of each muscle group: days since its most
 * recent qualifying workout minus its GG_RECUPERO, so negative bars are groups still within their
 * recovery time. init configures the renderer, the single series and fixed y-axis text labels from
 * RecuperoUtil. The first onResume creates the chart view and loads data unless
 * onRestoreInstanceState already restored the dataset. selectSql picks one of two queries
 * depending on the secondary-group option, both filtered by intensitaMinima. The menu shares a
 * screenshot of the chart.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.RecuperoUtil;
import brasatec.software.gymmefree.util.Util;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GBarChartRecupero extends Activity {
	// Variabili
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
	/**
	 * Axis maxima found by estraiDati; both start at 0.
	 */
	private double MolMaxRx = 0, MolMaxRy = 0;
	/**
	 * MolMinRy is lowered by negative GG_DIFF values; MolMinRx stays 0, giving an x minimum of
	 * -0.5.
	 */
	private double MolMinRx = 0, MolMinRy = 0;

	private String formatoData;
	// Variabili Istanza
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
	 * The only series: x is the row position and y the group's GG_DIFF.
	 */
	private XYSeries serieDati;
	private XYSeriesRenderer rendererS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xy_chart_light_immagine);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Istanza classi
		sqliteHelper = new GymmeDB(GBarChartRecupero.this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(GBarChartRecupero.this);

		// LAyout reference
		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);

		init();
	}

	private void init() {
		rendererM = GraficiUtil.rendererMBar(GBarChartRecupero.this);
		// nasconde la legenda
		rendererM.setShowLegend(false);
		// prepara la serie
		serieDati = new XYSeries(null);
		// aggiungiamo la serie al dataset
		dataset.addSeries(serieDati);
		// creiamo il renderer di riferimento
		rendererS = new XYSeriesRenderer();
		rendererM.addSeriesRenderer(rendererS);
		// impostiamo il render per la serie
		rendererS.setDisplayChartValues(true);
		rendererS.setColor(this.getResources().getColor(R.color.mosto));
		rendererS.setChartValuesTextSize(this.getResources().getDimension(R.dimen.valori_grafici));
		// No numeric x labels, so only the muscle group names added in estraiDati appear.
		rendererM.setXLabels(0);
		rendererM.setYLabels(20);
		rendererM.setYLabelsAlign(Paint.Align.LEFT);
		rendererM.setYTitle(getString(R.string.da_allenare));
		// Adds the day labels to the renderer that rendererMBar has just created.
		etiGiorni();

		// ----Nasconde il riquadro del titolo
		llTitolo.setVisibility(View.GONE);
		setTitle(getString(R.string.gg_di_recupero));
	}

	/**
	 * Mostra e formatta le etichette dei giorni in ordinata
	 */
	private void etiGiorni() {
		// Text labels sit at whole-day offsets from -5 to 5 only; bars beyond that range get no
		// label at their height.
		rendererM.addYTextLabel(-5, RecuperoUtil.warningGgRec(GBarChartRecupero.this, -5));
		rendererM.addYTextLabel(-4, RecuperoUtil.warningGgRec(GBarChartRecupero.this, -4));
		rendererM.addYTextLabel(-3, RecuperoUtil.warningGgRec(GBarChartRecupero.this, -3));
		rendererM.addYTextLabel(-2, RecuperoUtil.warningGgRec(GBarChartRecupero.this, -2));
		rendererM.addYTextLabel(-1, RecuperoUtil.warningGgRec(GBarChartRecupero.this, -1));
		rendererM.addYTextLabel(0, RecuperoUtil.warningGgRec(GBarChartRecupero.this, 0));
		rendererM.addYTextLabel(1, RecuperoUtil.warningGgRec(GBarChartRecupero.this, 1));
		rendererM.addYTextLabel(2, RecuperoUtil.warningGgRec(GBarChartRecupero.this, 2));
		rendererM.addYTextLabel(3, RecuperoUtil.warningGgRec(GBarChartRecupero.this, 3));
		rendererM.addYTextLabel(4, RecuperoUtil.warningGgRec(GBarChartRecupero.this, 4));
		rendererM.addYTextLabel(5, RecuperoUtil.warningGgRec(GBarChartRecupero.this, 5));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume builds the view and loads data; later resumes only repaint.
		if (graficoView == null) {
			graficoView = ChartFactory.getBarChartView(GBarChartRecupero.this, dataset, rendererM, BarChart.Type.DEFAULT);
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
					// The long press is consumed only when it lands on a bar.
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
			// Data is loaded once, when the view is made.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}

	}

	private void estraiDati() {
		Cursor c;
		// The query has no bound parameters; the intensity filter is inlined as text.
		c = db.rawQuery(selectSql(), null);
		if (c.getCount() > 0) {
			// Caps the x window at 6.5, so with x minimum -0.5 the first seven groups (positions
			// 0..6) fit the initial view, each with half a unit of margin.
			MolMaxRx = c.getCount();
			if (MolMaxRx > 6) {
				MolMaxRx = 6.5;
			}
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				// il primo valore è quello delle x del grafico
				double infoX = c.getPosition();
				// GG_DIFF is days elapsed minus GG_RECUPERO, e.g. a workout 2 days ago with
				// GG_RECUPERO 3 gives -1.
				double infoY = Double.parseDouble(c.getString(c.getColumnIndex("GG_DIFF")));
				// aggiunge il punto al grafico
				serieDati.add(infoX, infoY);
				// imposta l'etichetta dell'asse x
				rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DES_GRUPPO")));
				// ricava il Y max e min
				if (infoY > MolMaxRy) {
					MolMaxRy = infoY;
				}
				// The minimum starts at 0, so the y range always includes 0 even when every group
				// is past recovery.
				if (infoY < MolMinRy) {
					MolMinRy = infoY;
				}
				c.moveToNext();
			}
			// Pads both ends by a fixed 1.1 days: values 4 and -2 give a y range of -3.1 to 5.1.
			MolMaxRy = MolMaxRy + 1.1;
			MolMinRy = MolMinRy - 1.1;

		}
		c.close();
		if (graficoView != null) {
			graficoView.repaint();
		}
		// imposta i limiti degli assi
		rendererM.setXAxisMin(MolMinRx - 0.5);
		rendererM.setXAxisMax(MolMaxRx);
		rendererM.setYAxisMin(MolMinRy);
		rendererM.setYAxisMax(MolMaxRy);
	}

	private String selectSql() {
		String sql;
		if (opzioni.consideraGruppoSecondario()) {
			// The inner query sums INOL (weighted by PERC) per group and workout date and computes
			// GG and GG_DIFF for each date. It drops future dates and blank group codes. The outer
			// query applies the intensity filter, then keeps one row per group. SQLite takes bare
			// columns from the row chosen by max(DATA), so GG_DIFF comes from the latest
			// qualifying workout. Rows are sorted by GG_DIFF descending.
			sql = "SELECT ABS(RANDOM()) as _id, max(DATA) AS DATA, INOL, COD_GRUPPO, DES_GRUPPO, GG, GG_DIFF, GG_RECUPERO, FLG_WARNING FROM ( "
					+ "SELECT max(DIARIO_SCHEDA.DATA) AS DATA, round(sum(DIARIO_SERIE.INOL * ESERCIZI_GRUPPI.PERC) ,2) AS INOL, ESERCIZI_GRUPPI.COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO, "
					+ "JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG, (JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))-GRUPPI_MUSCOLARI.GG_RECUPERO AS GG_DIFF, GG_RECUPERO, FLG_WARNING "
					+ "FROM DIARIO_SCHEDA LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) "
					+ "LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) "
					+ "LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) "
					+ "LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) "
					+ "WHERE JULIANDAY(CURRENT_DATE)-JULIANDAY(DATA) >=0 AND ESERCIZI_GRUPPI.COD_GRUPPO <> '' "
					+ "GROUP BY ESERCIZI_GRUPPI.COD_GRUPPO, DIARIO_SCHEDA.DATA ) WHERE " + intensitaMinima() + "GROUP BY COD_GRUPPO ORDER BY GG_DIFF DESC";
		} else {
			// Same shape without secondary groups: INOL is summed unweighted per exercise
			// COD_GRUPPO and date. Only the latest qualifying date per group is kept, and
			// ABS(RANDOM()) supplies an _id column.
			sql = "SELECT ABS(RANDOM()) as _id, MAX(DATA) AS DATA, COD_GRUPPO, DES_GRUPPO, INOL, GG, GG_DIFF, GG_RECUPERO, FLG_WARNING FROM (" + " SELECT DIARIO_SCHEDA.DATA AS DATA, DIARIO_ESERCIZI.COD_GRUPPO AS COD_GRUPPO, "
					+ "GRUPPI_MUSCOLARI.DES_GRUPPO, GRUPPI_MUSCOLARI.GG_RECUPERO, round(sum(DIARIO_SERIE.INOL),2) AS INOL, GRUPPI_MUSCOLARI.FLG_WARNING, JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG,  "
					+ "(JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))-GRUPPI_MUSCOLARI.GG_RECUPERO AS GG_DIFF FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO "
					+ "AND DIARIO_ESERCIZI.PRG_ESER = DIARIO_SERIE.PRG_ESER LEFT JOIN DIARIO_SCHEDA ON DIARIO_SCHEDA.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = DIARIO_ESERCIZI.COD_GRUPPO WHERE " + "DIARIO_ESERCIZI.COD_GRUPPO <> ''" + " GROUP BY DIARIO_ESERCIZI.COD_GRUPPO, DIARIO_SCHEDA.DATA ORDER BY DIARIO_SCHEDA.DATA DESC " + ") "
					+ "WHERE " + intensitaMinima() + "GROUP BY COD_GRUPPO ORDER BY GG_DIFF DESC";
		}
		return sql;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("dataset", dataset);
		outState.putSerializable("renderer", rendererM);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
		// formatoData is never set in this class, so only whatever was restored travels through
		// the bundle.
		outState.putString("date_format", formatoData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Checked in onResume so restored points are not queried and added again.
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

	/**
	 * Inizia l'activity di condivisione del grafico tramite uno screenshot
	 * generato dall'activity
	 */
	private void condividi() {
		// Pathfile
		String pathFile = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.recupero), "", "");
		// Condividi
		Intent i = Util.condividi(grafico, GBarChartRecupero.this, pathFile);
		// The chooser opens only when Util.condividi returns an intent.
		if (i != null) {
			startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
		}
	}

	private String intensitaMinima() {
		// si assicura che le opzioni vengano prese al bisogno
		Opzioni opzioni = new Opzioni(GBarChartRecupero.this);
		String lim = "";
		if (opzioni.limita_intensita()) {
			// Keeps only groups whose summed INOL on a date is at least 1.6; both fragments carry
			// spaces so they join cleanly with the surrounding WHERE and GROUP BY.
			lim = " INOL >=" + "1.6" + " ";
		} else {
			// An always-true condition keeps the WHERE clause valid when no limit applies.
			lim = " 1=1 ";
		}
		return lim;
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
			// The share item saves a screenshot under the recovery name, with empty group and
			// period parts, and offers it to other apps.
			case R.id.condividi:
			condividi();
			return true;
			default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

}
