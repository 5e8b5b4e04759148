/*
 * Shows the IFMR values stored in DIARIO_BENCHMARK as a landscape bar chart for the period passed
 * in the launching intent. onCreate reads the period and builds the renderers. onResume then
 * creates the chart view once and, unless saved state was restored, fills the single series from
 * the database. estraiDati also sets the axis limits, using yLimiti for the vertical range. The
 * dataset and renderers are saved and restored as serializable objects, so a recreated activity
 * redraws without querying again. The action-bar menu offers sharing an image of the chart layout.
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

/**
 * Grafico a barre dell'IFMR registrato nel diario benchmark, per il periodo
 * ricevuto nell'intent.
 */

public class SBarChartBenchMark extends Activity {
    public static final String TYPE = "type";
    private GymmeDB sqliteHelper;
    private SQLiteDatabase db;
    private LinearLayout grafico, chart;
    private GraphicalView graficoView;
    // Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
    private boolean ripristinato;
    private String periodo, desPeriodo, filtroPeriodo, formatoData;
    private View llTitolo;
    private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
    private XYSeries serieDati;
    private XYSeriesRenderer rendererS;
    private double xMin = 0, xMax = 0, yMin = 0, yMax = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xy_chart_light_immagine);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        sqliteHelper = new GymmeDB(this);
        // The connection stays open for the activity's life and is closed in onDestroy.
        db = sqliteHelper.getWritableDatabase();
        grafico = (LinearLayout) findViewById(R.id.grafico);
        chart = (LinearLayout) findViewById(R.id.chart);
        llTitolo = findViewById(R.id.llTitolo);
        bundle();
        init();
    }

    private void bundle() {
        // The launching intent must carry extras holding a "periodo" string; both the description
        // and the SQL WHERE fragment are derived from it.
        Bundle bundle = getIntent().getExtras();
        periodo = bundle.getString("periodo");
        desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
        filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
    }

    private void init() {
        // Replaces the field's initial renderer with the shared bar-chart setup, so every renderer
        // setting must come after this line.
        rendererM = GraficiUtil.rendererMBar(this);
        rendererM.setShowLegend(false);
        serieDati = new XYSeries(null);
        // The series renderer added next sits at the same index (0) as this series, which is how
        // the chart pairs them.
        dataset.addSeries(serieDati);
        rendererS = new XYSeriesRenderer();
        rendererM.addSeriesRenderer(rendererS);
        rendererS.setColor(getResources().getColor(R.color.mosto));
        rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
        rendererS.setDisplayChartValues(true);
        // Zero numeric X labels leaves only the date text labels added in estraiDati under the
        // bars.
        rendererM.setXLabels(0);
        rendererM.setYLabels(10);
        rendererM.setYTitle(getString(R.string.ifmr));
        setTitle(getString(R.string.benchmark_diari));
        getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
        llTitolo.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is built once per activity instance; later resumes only repaint it.
        // onRestoreInstanceState runs before onResume, so the restored dataset and renderer are
        // the ones handed to the chart here.
        if (graficoView == null) {
            graficoView = ChartFactory.getBarChartView(SBarChartBenchMark.this, dataset, rendererM, BarChart.Type.DEFAULT);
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
                    // Returns true, consuming the long press, only when the press lands within the
                    // selectable buffer of a plotted point.
                    SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
                    if (seriesSelection != null) {
                        return true;
                    }
                    return false;
                }
            });
            chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // After a restore, the series already holds its points and text labels, and querying
            // again would add them a second time.
            if (!ripristinato)
                estraiDati();
        } else {
            graficoView.repaint();
        }
    }

    private void estraiDati() {
        // filtroPeriodo is placed between the table name and ORDER BY, so it must be empty or a
        // complete WHERE clause. Rows are ordered by DATA, so bar positions 0, 1, 2... follow date
        // order.
        String sql = "SELECT * FROM DIARIO_BENCHMARK " + filtroPeriodo + " ORDER BY DATA";
        Cursor c;
        c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            // With 4 rows, the bars sit at x = 0..3 and the axis runs from -0.5 to 4. Beyond 10
            // rows, the right edge stays at 10.5, and later bars are left outside the initial
            // range.
            xMax = c.getCount();
            // al massimo 10 barre visibili
            if (xMax > 10)
                xMax = 10.5;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                double x = c.getPosition();
                double y;
                y = c.getDouble(c.getColumnIndex("IFMR"));
                serieDati.add(x, y);
                // With DATA stored as year-month-day text, characters 5 to 9 are the month and
                // day, which keeps the labels short.
                rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
                c.moveToNext();
            }
            yLimiti();
        }
        c.close();
        if (graficoView != null)
            graficoView.repaint();
        // When no rows match, yLimiti is skipped and the axes get their zero defaults, so the X
        // range is -0.5 to 0 and the Y range is empty.
        rendererM.setXAxisMin(xMin - 0.5);
        rendererM.setXAxisMax(xMax);
        rendererM.setYAxisMin(yMin);
        rendererM.setYAxisMax(yMax);
    }

    private void yLimiti() {
        // Applies the same period filter as estraiDati, so the Y range covers exactly the plotted
        // values.
        String sql = "SELECT max(IFMR) AS MAX, min(IFMR) AS MIN " + "FROM DIARIO_BENCHMARK " + filtroPeriodo + " ORDER BY DATA";
        Cursor c;
        c = db.rawQuery(sql, null);
        c.moveToFirst();
        // Adds a 1% margin on each side: a maximum of 200 gives 202, and a minimum of 100 gives
        // 99.
        yMax = c.getDouble(c.getColumnIndex("MAX")) * 1.01;
        yMin = c.getDouble(c.getColumnIndex("MIN")) * 0.99;
        c.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onRestoreInstanceState can rebuild the chart without a new query.
        outState.putSerializable("dataset", dataset);
        outState.putSerializable("renderer", rendererM);
        outState.putSerializable("current_series", serieDati);
        outState.putSerializable("current_renderer", rendererS);
        outState.putString("date_format", formatoData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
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
        // Closes the database first, then the helper that opened it.
        db.close();
        sqliteHelper.close();
    }

    private void condividi() {
        // The shared file name is built from the chart title and the period description.
        String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.benchmark_diari), "",
                desPeriodo);
        Intent i = Util.condividi(grafico, SBarChartBenchMark.this, path);
        // If Util.condividi returns null, no chooser is shown.
        if (i != null) {
            startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.screenshot_ab, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean ret = false;
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.condividi:
                condividi();
                ret = true;
                break;
            default:
                // Any item other than share falls through to the default handling.
                ret = super.onMenuItemSelected(featureId, item);
        }
        return ret;
    }
}
