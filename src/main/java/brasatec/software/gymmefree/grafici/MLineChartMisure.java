/*
 * Shows one user's body measurements for a chosen period as a landscape line chart with eight
 * series, read from the DIARIO_MISURE table. onCreate reads the user and period from the intent,
 * builds the renderer and the empty series, and adds y-axis labels for target rows. onResume
 * creates the chart view once and fills the series from the database, unless saved state already
 * restored them. One database handle opened in onCreate is shared by every query and closed in
 * onDestroy. The action bar's share item passes the chart layout to Util.condividi and opens a
 * chooser with the intent it returns.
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

public class MLineChartMisure extends Activity {

  /**
   * Series are added here in the same order as their renderers in rendererM, because achartengine
   * pairs each series with the renderer at the same index.
   */
  private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
  /**
   * This first instance is discarded when init assigns the renderer returned by
   * GraficiUtil.rendererMBar.
   */
  private XYMultipleSeriesRenderer rendererM = new XYMultipleSeriesRenderer();
  private GraphicalView graficoView;
  // Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
  private boolean ripristinato;
  private LinearLayout chart;
  private LinearLayout grafico;
  private XYSeries datiPetto;
  private XYSeries datiSpalle;
  private XYSeries datiBicCont;
  private XYSeries datiBicRil;
  private XYSeries datiAvambraccio;
  private XYSeries datiVita;
  private XYSeries datiCoscia;
  private XYSeries datiPolpaccio;
  private XYSeriesRenderer rendererPetto;
  private XYSeriesRenderer rendererSpalle;
  private XYSeriesRenderer rendererBicCont;
  private XYSeriesRenderer rendererBicRil;
  private XYSeriesRenderer rendererAvambraccio;
  private XYSeriesRenderer rendererVita;
  private XYSeriesRenderer rendererCoscia;
  private XYSeriesRenderer rendererPolpaccio;
  private String periodo;
  private String desPeriodo;
  /**
   * SQL fragment made of the period condition followed by filtroUtente, which ends with a space so
   * the queries can append "AND TARGET ..." directly.
   */
  private String filtroPeriodo;
  private String formatoData;
  public static final String TYPE = "type";
  /**
   * Axis bounds applied in estraiDati; in the code shown only xMax and yMax are ever changed, so
   * both minimums stay 0.
   */
  private double xMin = 0;
  private double xMax = 0;
  private double yMin = 0;
  private double yMax = 0;
  private int idUtente = 1;
  private GymmeDB sqliteHelper;
  private SQLiteDatabase db;
  private Opzioni opzioni;
  private View llTitolo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xy_chart_light_immagine);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    sqliteHelper = new GymmeDB(this);
    db = sqliteHelper.getWritableDatabase();

    opzioni = new Opzioni(this);
    grafico = (LinearLayout) findViewById(R.id.grafico);
    chart = (LinearLayout) findViewById(R.id.chart);
    llTitolo = findViewById(R.id.llTitolo);

    bundle();
    init();
    target();
  }

  private void target() {

    // filtroUtente begins with AND, so it extends the TARGET condition to the selected user's
    // target rows.
    Cursor c = db.rawQuery("SELECT * FROM DIARIO_MISURE WHERE TARGET ='1' " + filtroUtente(), null);
    if (c.getCount() > 0) {
      // estraiDati overwrites this when it finds measurement rows.
      xMax = c.getCount() - 1;
      for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
        // Each target row adds a label on the y axis at its PETTO value, made of the obiettivo
        // text, the value and the length unit from opzioni.
        rendererM.addYTextLabel(
            c.getDouble(c.getColumnIndex("PETTO")),
            getString(R.string.obiettivo) + " (" + c.getDouble(c.getColumnIndex("PETTO")) + opzioni.umLunghezza()
            + ")");
      }
    }
    c.close();
  }

  private void bundle() {
    // Bundle.getInt returns 0 when idUtente is missing from the extras, so the filters would then
    // select user 0.
    idUtente = getIntent().getExtras().getInt("idUtente");
    periodo = getIntent().getExtras().getString("periodo");
    desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
    // idUtente must be read first, since filtroUtente embeds its current value in the text.
    filtroPeriodo = GraficiUtil.filtraPeriodo(periodo) + filtroUtente();
  }

  /*
   * Crea il filtro per l'utente selezionato
   */
  private String filtroUtente() {
    // The id is concatenated as an int; the leading AND needs a condition before it, and the
    // trailing space lets the next fragment follow.
    return "AND _id_utente = " + idUtente + " ";
  }

  private void init() {
    // Must run before the margin, legend and series setup below, because it replaces rendererM and
    // anything set on the old renderer would be lost.
    rendererM = GraficiUtil.rendererMBar(this);

    // Margins are read from string resources and parsed, so a value that is not an integer throws
    // NumberFormatException; the array order is top, left, bottom, right.
    int margineAlto = Integer.parseInt(getResources().getString(R.string.margine_alto_grafici));
    int margineBasso = Integer.parseInt(getResources().getString(R.string.margine_basso_grafici_con_legenda));
    int margineSx = Integer.parseInt(getResources().getString(R.string.margine_sx_grafici));
    int margineDx = Integer.parseInt(getResources().getString(R.string.margine_dx_grafici));
    rendererM.setMargins(new int[]{margineAlto, margineSx, margineBasso, margineDx});

    rendererM.setShowLegend(true);
    rendererM.setLegendHeight(65);
    // Adds the eight series renderers to the renderer just assigned at the start of init.
    creaDataset();

    // Zero numeric x labels leaves only the text labels added in estraiDati, one per measurement
    // row.
    rendererM.setXLabels(0);
    rendererM.setYLabels(10);
    rendererM.setYTitle(getString(R.string.misure) + " (" + opzioni.umLunghezza() + ")");

    setTitle(getString(R.string.andamento_misure));
    getActionBar().setSubtitle(getString(R.string.periodo_temporale) + ": " + desPeriodo);
    llTitolo.setVisibility(View.GONE);
  }

  /**
   * Creates the eight series and their renderers, each with width 4, its own colour and its values
   * drawn on the chart. The order of addSeries and addSeriesRenderer must stay the same.
   */
  private void creaDataset() {
    datiPetto = new XYSeries(getString(R.string.petto));
    datiSpalle = new XYSeries(getString(R.string.spalle));
    datiBicCont = new XYSeries(getString(R.string.bicipite_contratto));
    datiBicRil = new XYSeries(getString(R.string.bicipite_rilassato));
    datiAvambraccio = new XYSeries(getString(R.string.avambraccio));
    datiVita = new XYSeries(getString(R.string.vita));
    datiCoscia = new XYSeries(getString(R.string.coscia));
    datiPolpaccio = new XYSeries(getString(R.string.polpaccio));

    dataset.addSeries(datiPetto);
    dataset.addSeries(datiSpalle);
    dataset.addSeries(datiBicCont);
    dataset.addSeries(datiBicRil);
    dataset.addSeries(datiAvambraccio);
    dataset.addSeries(datiVita);
    dataset.addSeries(datiCoscia);
    dataset.addSeries(datiPolpaccio);

    rendererPetto = new XYSeriesRenderer();
    rendererSpalle = new XYSeriesRenderer();
    rendererBicCont = new XYSeriesRenderer();
    rendererBicRil = new XYSeriesRenderer();
    rendererAvambraccio = new XYSeriesRenderer();
    rendererVita = new XYSeriesRenderer();
    rendererCoscia = new XYSeriesRenderer();
    rendererPolpaccio = new XYSeriesRenderer();

    rendererPetto.setLineWidth(4);
    rendererSpalle.setLineWidth(4);
    rendererBicCont.setLineWidth(4);
    rendererBicRil.setLineWidth(4);
    rendererAvambraccio.setLineWidth(4);
    rendererVita.setLineWidth(4);
    rendererCoscia.setLineWidth(4);
    rendererPolpaccio.setLineWidth(4);

    rendererM.addSeriesRenderer(rendererPetto);
    rendererM.addSeriesRenderer(rendererSpalle);
    rendererM.addSeriesRenderer(rendererBicCont);
    rendererM.addSeriesRenderer(rendererBicRil);
    rendererM.addSeriesRenderer(rendererAvambraccio);
    rendererM.addSeriesRenderer(rendererVita);
    rendererM.addSeriesRenderer(rendererCoscia);
    rendererM.addSeriesRenderer(rendererPolpaccio);

    rendererPetto.setColor(getResources().getColor(R.color.colore_grafico_0));
    rendererPetto.setDisplayChartValues(true);
    rendererPetto.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

    rendererSpalle.setColor(getResources().getColor(R.color.arancione));
    rendererSpalle.setDisplayChartValues(true);
    rendererSpalle.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

    rendererBicCont.setColor(getResources().getColor(R.color.rosso_scuro));
    rendererBicCont.setDisplayChartValues(true);
    rendererBicCont.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

    rendererBicRil.setColor(getResources().getColor(R.color.rosso));
    rendererBicRil.setDisplayChartValues(true);
    rendererBicRil.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

    rendererAvambraccio.setColor(getResources().getColor(R.color.verde_android_standard));
    rendererAvambraccio.setDisplayChartValues(true);
    rendererAvambraccio.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

    rendererVita.setColor(getResources().getColor(R.color.colore_grafico_2));
    rendererVita.setDisplayChartValues(true);
    rendererVita.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

    rendererCoscia.setColor(getResources().getColor(R.color.grigio_medio));
    rendererCoscia.setDisplayChartValues(true);
    rendererCoscia.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));

    rendererPolpaccio.setColor(getResources().getColor(R.color.mosto));
    rendererPolpaccio.setDisplayChartValues(true);
    rendererPolpaccio.setChartValuesTextSize(getResources().getDimension(R.dimen.valori_grafici));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The chart view is built and attached only once, with its data; later resumes just repaint
    // it.
    if (graficoView == null) {
      // The view keeps the dataset and renderer it is given now. After a restore these are the
      // deserialized objects, because onRestoreInstanceState runs before onResume.
      graficoView = ChartFactory.getLineChartView(this, dataset, rendererM);
      rendererM.setClickEnabled(true);
      // Touches within this buffer around a point count as selecting it.
      rendererM.setSelectableBuffer(100);
      graficoView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Unused at this time
        }
      });
      graficoView.setOnLongClickListener(new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
          // Returning true consumes the long press only when it lands on a point; otherwise normal
          // long-press handling continues.
          SeriesSelection seriesSelection = graficoView.getCurrentSeriesAndPoint();
          if (seriesSelection == null) {
            return false;
          } else {
            return true;
          }
        }
      });
      chart.addView(graficoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // After a restore the series already hold their points, so querying again would add every
      // point a second time.
      if (!ripristinato)
        estraiDati();
    } else {
      graficoView.repaint();
    }
  }

  private void estraiDati() {
    // Rows are sorted by DATA, and x is the row position, so points are evenly spaced whatever the
    // gap between dates. For example, three rows give x values 0, 1 and 2, and xMax is 2.
    Cursor c = db.rawQuery("SELECT * FROM DIARIO_MISURE " + filtroPeriodo + "AND TARGET ='0' ORDER BY DATA", null);
    if (c.getCount() > 0) {
      xMax = c.getCount() - 1;
      for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
        double x = c.getPosition();
        datiPetto.add(x, c.getDouble(c.getColumnIndex("PETTO")));
        datiSpalle.add(x, c.getDouble(c.getColumnIndex("SPALLE")));
        datiBicCont.add(x, c.getDouble(c.getColumnIndex("BICIPITE_CONT")));
        datiBicRil.add(x, c.getDouble(c.getColumnIndex("BICIPITE_RIL")));
        datiAvambraccio.add(x, c.getDouble(c.getColumnIndex("AVAMBRACCIO")));
        datiVita.add(x, c.getDouble(c.getColumnIndex("VITA")));
        datiCoscia.add(x, c.getDouble(c.getColumnIndex("COSCIA")));
        datiPolpaccio.add(x, c.getDouble(c.getColumnIndex("POLPACCIO")));
        // The label is characters 5 through 9 of DATA; text shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        rendererM.addXTextLabel(c.getPosition(), c.getString(c.getColumnIndex("DATA")).substring(5, 10));
      }
      // Runs only when rows exist; with no rows yMax keeps its current value, 0 unless set
      // earlier.
      yLimiti();
    }
    c.close();
    // From onResume the view is always assigned before this call, so the series just filled are
    // repainted.
    if (graficoView != null) {
      graficoView.repaint();
    }
    rendererM.setXAxisMin(xMin);
    rendererM.setXAxisMax(xMax);
    rendererM.setYAxisMin(yMin);
    rendererM.setYAxisMax(yMax);
  }

  /**
   * The largest of the measures shown sets the upper bound, scaled by 1.1 to leave headroom for
   * the value labels. For example, 100 gives 110. yMin is not changed here.
   */
  private void yLimiti() {
    // The inner max with several arguments is SQLite's per-row scalar maximum across the eight
    // columns, and the outer max is the aggregate over all rows in the filter.
    Cursor limiti = db.rawQuery("SELECT max(max(PETTO, SPALLE, BICIPITE_CONT, BICIPITE_RIL, AVAMBRACCIO, VITA, COSCIA, POLPACCIO)) as MAX, min(PETTO) as MIN FROM DIARIO_MISURE " + filtroPeriodo
        + "AND TARGET ='0' ORDER BY DATA", null);
    // An aggregate query without GROUP BY returns one row, so moveToFirst finds a row even when no
    // measurement matches.
    limiti.moveToFirst();
    yMax = limiti.getDouble(limiti.getColumnIndex("MAX")) * 1.1;
    limiti.close();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These objects are Serializable in achartengine, so the whole chart state survives a rotation
    // or a process restart without another query.
    outState.putSerializable("dataset", dataset);
    outState.putSerializable("renderer", rendererM);
    outState.putSerializable("current_series", datiPetto);
    outState.putSerializable("current_renderer", rendererPetto);
    outState.putString("date_format", formatoData);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedState) {
    super.onRestoreInstanceState(savedState);
    ripristinato = true;
    // onCreate has already built a fresh dataset and renderer by the time this runs. Replacing
    // them here means onResume builds the view from the saved ones.
    dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
    rendererM = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
    datiPetto = (XYSeries) savedState.getSerializable("current_series");
    rendererPetto = (XYSeriesRenderer) savedState.getSerializable("current_renderer");
    formatoData = savedState.getString("date_format");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The database is closed before its helper, and only when the activity is destroyed.
    db.close();
    sqliteHelper.close();
  }

  private void condividi() {
    // The file path is built from the charts directory, the chart title and the period
    // description.
    String path = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.andamento_misure), "", desPeriodo);
    Intent i = Util.condividi(grafico, this, path);
    // When Util.condividi returns null, no chooser is opened.
    if (i != null) {
      startActivity(Intent.createChooser(i, getString(R.string.condividi_grafico)));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    super.onCreateOptionsMenu(menu);

    final MenuInflater inflater = getMenuInflater();
    // Returning true makes the inflated share item visible in the action bar.
    inflater.inflate(R.menu.screenshot_ab, menu);
    return true;
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    boolean consumato = false;
    switch (item.getItemId()) {
      case R.id.condividi:
        condividi();
        consumato = true;
        break;
      default:
        // Items other than the share item go to the default handling, and its result is returned
        // unchanged.
        consumato = super.onMenuItemSelected(featureId, item);
        break;
    }
    return consumato;
  }

}
