/*
 * Plots how long each DIARIO_SCHEDA session lasted, in minutes, as a landscape bar chart for the
 * period given in the intent. onCreate reads the period and sets up renderers with fixed minute
 * labels on the Y axis. onResume then creates the chart view once and, unless saved state was
 * restored, fills the series. estraiDati computes each session's duration in SQL from DATA,
 * ORA_INIZIO and ORA_FINE, and yLimiti repeats that expression to find the vertical range. The
 * dataset and renderers are saved and restored as serializable objects, and the menu shares an
 * image of the chart layout.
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
 * Grafico 'Sessioni Durata'.
 */

public class SBarChartDurata extends Activity {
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
        // bundle() must come before init(), because init uses desPeriodo for the subtitle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xy_chart_light_immagine);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        sqliteHelper = new GymmeDB(this);
        db = sqliteHelper.getWritableDatabase();
        grafico = (LinearLayout) findViewById(R.id.grafico);
        chart = (LinearLayout) findViewById(R.id.chart);
        llTitolo = findViewById(R.id.llTitolo);
        bundle();
        init();
    }

    private void bundle() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding a "periodo" string; the period
        // description and the SQL filter both come from it.
        periodo = bundle.getString("periodo");
        desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
        filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
    }

    private void init() {
        // Replaces the field's initial renderer with the shared bar setup, so the settings below
        // apply to this returned object.
        rendererM = GraficiUtil.rendererMBar(this);
        rendererM.setShowLegend(false);
        serieDati = new XYSeries(null);
        // A single unnamed series at index 0 is paired with the series renderer added next.
        dataset.addSeries(serieDati);
        rendererS = new XYSeriesRenderer();
        rendererM.addSeriesRenderer(rendererS);
        rendererS.setDisplayChartValues(true);
        rendererS.setColor(getResources().getColor(R.color.mosto));
        rendererS.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
        // Numeric X labels are turned off, so only the date labels from estraiDati appear.
        rendererM.setXLabels(0);
        rendererM.setYLabels(7);
        // The Y values are minutes, so these labels mark 10 to 50 minutes, 60 as one hour, and 90
        // as an hour and a half.
        rendererM.addYTextLabel(10, "10m");
        rendererM.addYTextLabel(20, "20m");
        rendererM.addYTextLabel(30, "30m");
        rendererM.addYTextLabel(40, "40m");
        rendererM.addYTextLabel(50, "50m");
        rendererM.addYTextLabel(60, "1h");
        rendererM.addYTextLabel(90, "1h30m");

        rendererM.setYTitle(getString(R.string.durata) + " (min)");
        setTitle(getString(R.string.SBARChart_DurataSessioni));
        getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
        llTitolo.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is built only on the first resume. Restored state arrives before onResume, so
        // the chart uses the restored dataset and renderer.
        if (graficoView == null) {
            graficoView = ChartFactory.getBarChartView(SBarChartDurata.this, dataset,rendererM, BarChart.Type.DEFAULT);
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
                    // The long press is consumed only when it lands near a plotted bar.
                    SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
                    if (seriesSelection != null) {
                        return true;
                    }
                    return false;
                }
            });
            chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A restored series already holds its points and labels, and extracting again would
            // duplicate them.
            if (!ripristinato)
                estraiDati();
        } else {
            graficoView.repaint();
        }
    }

    private void estraiDati() {
        // DURATA: minuti tra ORA_INIZIO e ORA_FINE della sessione
        String sql = "SELECT DATA, TMP_DURATA_EFFETTIVA_DES," +
                "ORA_INIZIO, ORA_FINE, (((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00')) /60 + 1440) % 1440) AS DURATA " +
                "FROM DIARIO_SCHEDA " + filtroPeriodo + " ORDER BY DATA";
        // Both times are joined to DATA; a session that ends past midnight is wrapped by adding a
        // day in minutes. For 18:00 to 19:15, the result is 4500 s / 60 = 75 minutes. Seconds are always
        // ":00", so the result is whole minutes.
        Cursor c;
        // For a session from 23:30 to 00:30 on the same DATA, the difference is -82800 s, which is
        // -1380 minutes; adding 1440 and taking the remainder gives 60.
        c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            // With 5 sessions, the bars sit at 0..4 and the axis ends at 5. With more than 12, the
            // right edge stops at 12.5, and the remaining bars lie beyond the initial view.
            xMax = c.getCount();
            // al massimo 12 barre visibili
            if (xMax > 12)
                xMax = 12.5;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                double x = c.getPosition();
                double y;
                y = c.getDouble(c.getColumnIndex("DURATA"));
                serieDati.add(x, y);
                // With year-month-day text in DATA, characters 5 to 9 give the month and day shown
                // under each bar.
                rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
                c.moveToNext();
            }
            yLimiti();
        }
        c.close();
        if (graficoView != null) {
            graficoView.repaint();
        }
        // The left edge at -0.5 centres the first bar at x = 0. With no rows, yLimiti is not run
        // and both Y limits stay 0.
        rendererM.setXAxisMin(xMin - 0.5);
        rendererM.setXAxisMax(xMax);
        rendererM.setYAxisMin(yMin);
        rendererM.setYAxisMax(yMax);
    }

    private void yLimiti() {
        // Uses the same duration expression and filter as estraiDati, so the largest and smallest
        // values match the plotted bars. An aggregate returns one row, so no ordering is needed.
        String sql = "SELECT max(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00'))/60 + 1440) % 1440) AS MAX,"
                + " min(((strftime('%s',DATA || ' ' || ORA_FINE || ':00') - strftime('%s',DATA || ' ' || ORA_INIZIO || ':00'))/60 + 1440) % 1440) AS MIN "
                + "FROM DIARIO_SCHEDA " + filtroPeriodo;
        Cursor c;
        c = db.rawQuery(sql, null);
        c.moveToFirst();
        // There is 10% headroom above the longest session, for example 80 min gives 88. The
        // axis starts at zero, so even the shortest session has a visible bar.
        yMax = c.getDouble(c.getColumnIndex("MAX")) * 1.1;
        yMin = Math.min(0, c.getDouble(c.getColumnIndex("MIN")));
        c.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that a recreated activity can redraw without another query.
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
        // The database opened in onCreate is released here, before its helper.
        db.close();
        sqliteHelper.close();
    }

    private void condividi() {
        // The file name combines the chart title with the period description.
        String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.SBARChart_DurataSessioni), "",
                desPeriodo);
        Intent i = Util.condividi(grafico, SBarChartDurata.this, path);
        // A null intent from Util.condividi means no chooser is opened.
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
                // Items other than share go to the default menu handling.
                ret = super.onMenuItemSelected(featureId, item);
        }
        return ret;
    }

}
