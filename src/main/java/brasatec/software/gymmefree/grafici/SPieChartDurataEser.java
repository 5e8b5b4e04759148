/*
 * Shows a pie chart of the time spent on each exercise during the session on the date passed in
 * the launching intent's "dataDiario" extra. onCreate reads the date and loads the shared pie
 * renderer. onResume builds the chart view once and, unless saved state was restored, fills the
 * category series from the database, adding one colored slice renderer per row. The series and
 * renderer are saved and restored across recreation, and the options menu shares a capture of the
 * chart layout.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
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
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SPieChartDurataEser extends Activity {
	
	public static final String TYPE = "type";

	private GymmeDB sqliteHelper;
	/**
	 * Opened writable in onCreate and closed in onDestroy.
	 */
	private SQLiteDatabase db;

	/**
	 * Slices in query order; each one has a matching SimpleSeriesRenderer at the same index in
	 * rendererS.
	 */
	private CategorySeries serieDati = new CategorySeries("");
	private DefaultRenderer rendererS = new DefaultRenderer();

	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;

	private String dataDiario;
	
	private LinearLayout grafico;
	private LinearLayout chart;
	private View llTitolo;

	// COLORI USATI PER DIFFERENZIARE I TRATTI NEL GRAFICO
	private static int[] COLORS = GraficiUtil.coloriTorta();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xy_chart_light_immagine);

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		
		grafico = (LinearLayout) findViewById(R.id.grafico);
		chart = (LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);

		
		// bundle must precede init, whose subtitle formats dataDiario.
		bundle();
		init();
	}

	private void bundle() {
		Bundle b = this.getIntent().getExtras();
		dataDiario = b.getString("dataDiario");

	}

	private void init() {
		// Replaces the field's initial renderer; estraiDati later adds the slice renderers to this
		// instance.
		rendererS = GraficiUtil.rendererSPie(this);

		setTitle(getString(R.string.SPIEChart_DurataEser));
		getActionBar().setSubtitle(DataFormattata.dataLocale(dataDiario, this));
		
		// NASCONDO IL TITOLO
		llTitolo.setVisibility(View.GONE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// SAVE CURRENT DATA
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Set here so onResume does not append the slices a second time to the restored series.
		ripristinato = true;
		// RESTORE DATA
		serieDati = (CategorySeries) savedState.getSerializable("current_series");
		rendererS = (DefaultRenderer) savedState.getSerializable("current_renderer");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume builds the view. After recreation it uses the restored series and
		// renderer, because onRestoreInstanceState has already run.
		if (graficoView == null) {
			graficoView = ChartFactory.getPieChartView(this, serieDati, rendererS);

			rendererS.setClickEnabled(true);
			rendererS.setSelectableBuffer(10);

			graficoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
		
		// Gives one row per RISORSA on the given date. The duration is the rest time summed over
		// the sets, plus 3 for each repetition, divided by 60. For example, 240 of rest and 40
		// repetitions give (240 + 120) / 60 = 6, and the slice is labelled with the exercise
		// description followed by 6.0min.
		final String query = "SELECT DATA, DES_ESER, (sum(DIARIO_SERIE.TMP_REC) + sum(DIARIO_SERIE.NUM_RIP)*3)/60 AS DURATA_ESER, DIARIO_ESERCIZI.RISORSA, GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) WHERE DATA = ?" + " GROUP BY DATA, DIARIO_ESERCIZI.RISORSA";
		
		// The date is bound as a query argument, not concatenated into the SQL.
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(dataDiario) });

		if (c.getCount() > 0) {
			c.moveToFirst();

			while (!c.isAfterLast()) {
				double x = Double.parseDouble(c.getString(c.getColumnIndex("DURATA_ESER")));
				String esercizio = c.getString(c.getColumnIndex("DES_ESER")) + " " + x + "min";
				serieDati.add(esercizio, x);

				SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
				// Colors cycle through COLORS by slice index, so once the array runs out the next
				// slice starts again at COLORS[0].
				renderer.setColor(getResources().getColor(COLORS[(serieDati.getItemCount() - 1) % COLORS.length]));
				rendererS.addSeriesRenderer(renderer);
				c.moveToNext();
			}
		}
		c.close();

		if (graficoView != null) {
			graficoView.repaint();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the connection opened in onCreate.
		db.close();
		sqliteHelper.close();
	}

	// METODO PER LA CONDIVISIONE DELL'IMMAGINE (SCREENSHOT)
	private void condividi() {

        // The path combines the chart directory, the chart title and the session date. A null
        // intent from Util.condividi means no chooser is shown.
        String path = Util.pathFile(Opzioni.dirGymmeGrafici(),
				getString(R.string.SPIEChart_DurataEser), "", dataDiario);

		final Intent i = Util.condividi(grafico, this, path);

		if (i != null)
			startActivity(Intent.createChooser(i,
					getString(R.string.condividi_grafico)));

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
		boolean result = true;

		// Handle item selection
		switch (item.getItemId()) {
		// The share item returns true as handled, and other items go to the default handling.
		case R.id.condividi:
			condividi();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}
}
