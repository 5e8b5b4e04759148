/*
 * Shows a doughnut chart with two rings for the period passed in the launching Intent: one ring of
 * intensity and one of volume per muscle group. onCreate opens the database and reads the period,
 * and init installs the renderer and the titles. On the first resume estraiDati fills four
 * parallel arrays from a grouped SQL query and collects them in valCiambella and etichette.
 * buildMultipleCategoryDataset then turns these into the series drawn by the chart. The series and
 * renderer are saved across recreation, and a flag set on restore skips the extraction. The share
 * action hands the chart layout and a path to Util.condividi.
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

import java.util.ArrayList;
import java.util.List;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Grafico a ciambella per intensità e volumi
 */
public class GPieChartIntensitaVolume extends Activity {
	
	public static final String TYPE = "type";
	/**
	 * Built from valCiambella and etichette, or restored from saved state; this is what the chart
	 * draws.
	 */
	private MultipleCategorySeries serieDati = new MultipleCategorySeries("");
	private DefaultRenderer rendererS = new DefaultRenderer();
	/**
	 * One value array per ring, intensity first and then volume; etichette holds the label arrays
	 * at the same indices.
	 */
	private List<double[]> valCiambella = new ArrayList<double[]>();
	private List<String[]> etichette = new ArrayList<String[]>();
	private GraphicalView graficoView;
	// Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	private boolean ripristinato;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	
	private String periodo;
	private String desPeriodo;
	private String filtroPeriodo;
	private Opzioni opzioni;
	
	/**
	 * The four arrays are sized to the row count and indexed by cursor position, so index i in
	 * each refers to the same muscle group.
	 */
	private double[] valInt;
	private double[] valVol;
	private String[] etiInt;
	private String[] etiVol;
	
	private static int[] COLORS = GraficiUtil.coloriTorta();
	
	/** Componenti **/
	private LinearLayout grafico;
	private LinearLayout chart;
	private View llTitolo;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		setContentView(R.layout.xy_chart_light_immagine);
		
		sqliteHelper = new GymmeDB( this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni( this);
		
		// Recupero le view
		grafico = ( LinearLayout) findViewById(R.id.grafico);
		chart = ( LinearLayout) findViewById(R.id.chart);
		llTitolo = findViewById(R.id.llTitolo);
		
		bundle();
		init();
	}
	
	/**
	 * Recupera le informazioni 
	 */
	private void bundle() {
		periodo = getIntent().getExtras().getString( "periodo");
		desPeriodo = GraficiUtil.descrizionePeriodo( this, periodo);
		filtroPeriodo = GraficiUtil.filtraPeriodo( periodo);
	}
	
	/**
	 * Inizializza il grafico
	 */
	private void init() {
		// Opzioni di base del renderer
		rendererS = GraficiUtil.rendererSPie( this);
		
		setTitle(getString(R.string.intensita) + "/" + getString(R.string.volumi));
		getActionBar().setSubtitle(desPeriodo);
		// Nascondo il titolo in quanto non serve
		llTitolo.setVisibility(View.GONE);
		
	}
	
	/**
	 * Salva lo stato del grafico
	 */
	@Override
	protected void onSaveInstanceState( Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
	}

	/**
	 * Recupero lo stato del grafico
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		ripristinato = true;
		serieDati = (MultipleCategorySeries) savedState.getSerializable("current_series");
		rendererS = (DefaultRenderer) savedState.getSerializable("current_renderer");
	}
	
	/**
	 * Disegna il grafico
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The data is extracted before the view is created, because the doughnut dataset is built
		// from valCiambella and etichette; it is kept in serieDati, which a recreated chart restores.
		if (graficoView == null) {
			// Both extraction and dataset building are skipped on restore, because the saved
			// serieDati already holds the rings.
			if (!ripristinato) {
				estraiDati();
				// With no rows returned the lists stay empty, and the series gets no categories.
				serieDati = buildMultipleCategoryDataset("", etichette, valCiambella);
			}
			// Cre il grafico
			graficoView = ChartFactory.getDoughnutChartView(this, serieDati, rendererS);
			// Consento il click sulle fette
			rendererS.setClickEnabled(true);
	        rendererS.setSelectableBuffer(10);
	        graficoView.setOnClickListener( new View.OnClickListener() {
	        	 @Override
	        	 public void onClick(View v) {
	        	 }
	        });
			// Add the chart
			chart.addView( graficoView, new ViewGroup.LayoutParams( 
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			graficoView.repaint();
		}
	}
	
	/**
	 * Crea la ciambella
	 */
	private MultipleCategorySeries buildMultipleCategoryDataset( String title, List<String[]> titles,
		      List<double[]> values) {
		// Each value array becomes one category, paired with titles at the same index, so both
		// lists must have equal length.
		MultipleCategorySeries series = new MultipleCategorySeries(title);
		int k = 0;
		for (double[] value : values) {
			// Category names are numbered from k: "2007" for the intensity ring and "2008" for the
			// volume ring.
			series.add( ( 2007 + k) + "", titles.get(k), value);
			k++;
		}
		return series;
	}
	
	/**
	 * Crea la serie dati
	 */
	private void estraiDati() {
		// One row per muscle group, with INOL and VOLUME as rounded sums.
		Cursor c = db.rawQuery(selectSql(), null);
		int numRecord = c.getCount();
		if ( numRecord>0) {
			valInt = new double[numRecord];
			valVol = new double[numRecord];
			etiInt = new String[numRecord];
			etiVol = new String[numRecord];
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				
				// Both columns arrive as text and are parsed; VOLUME is rounded to zero decimals
				// in SQL, so a value such as "1234.0" parses to 1234.0.
				double x1 = Double.parseDouble(c.getString(c.getColumnIndex("INOL")));
				double x2 = Double.parseDouble(c.getString(c.getColumnIndex("VOLUME")));
				String y = c.getString(c.getColumnIndex("DES_GRUPPO"));
				valInt[ c.getPosition()] = x1;
				// The ring value is cast to int, while the label below shows the parsed double:
				// 1234.0 with a unit u becomes "G(1234.0u)".
				valVol[ c.getPosition()] = (int) x2;
				etiInt[ c.getPosition()] = y + "(" + x1 + ")";
				etiVol[ c.getPosition()] = y + "(" + x2 + opzioni.umPeso() + ")";
				
		        SimpleSeriesRenderer rColor = new SimpleSeriesRenderer();
		        // The cursor position picks the colour, so the group at row i uses the same
		        // renderer on both rings, wrapping modulo the palette length.
		        rColor.setColor( getResources().getColor( COLORS[( c.getPosition()) % COLORS.length]));
		        rendererS.addSeriesRenderer(rColor);
		        
		        c.moveToNext();
			}

			// Intensity is added before volume; buildMultipleCategoryDataset relies on this index
			// pairing with etichette.
			valCiambella.add( valInt);
			valCiambella.add( valVol);
			etichette .add( etiInt);
			etichette .add( etiVol);
		}
		c.close();
		
		if (graficoView != null) {
			graficoView.repaint();
        }
	}
	
	/**
	 * Restituisce la select da eseguire
	 * @return select sql
	 */
	private String selectSql() {
		
		String select;
		
		// With secondary groups on, volume is weighted by PERC: PESO_TOT 50 × NUM_RIP 10 × PERC
		// 0.5 adds 250. Rows are kept when either weight or INOL is present. Otherwise volume is
		// weighted by the group's SPOSTAMENTO and counted under the exercise's own COD_GRUPPO.
		// filtroPeriodo is pasted in as SQL text and must open the WHERE clause in a form that a
		// trailing AND or GROUP BY can follow.
		if ( opzioni.consideraGruppoSecondario()) {
			// considero anche i gruppi secondari, pesati per percentuale
			select = 
				"SELECT DIARIO_SCHEDA.DATA, " +
				"round(sum(DIARIO_SERIE.INOL * ESERCIZI_GRUPPI.PERC),2) AS INOL, " +
				"Round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * ESERCIZI_GRUPPI.PERC),0) AS VOLUME, " +
				"ESERCIZI_GRUPPI.COD_GRUPPO, " +
				"GRUPPI_MUSCOLARI.DES_GRUPPO " +
				"FROM DIARIO_SCHEDA " +
				"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
				"LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND " +
				"DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
				"LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) " +
				"LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) " +
				filtroPeriodo +
				" AND (DIARIO_SERIE.PESO_TOT <> '' OR INOL <> '') " +
				"GROUP BY ESERCIZI_GRUPPI.COD_GRUPPO ";
			
		} else {
			// conisdero solamente il gruppo scelto
			select = 		
				"SELECT Round(Sum(DIARIO_SERIE.INOL),2) AS INOL, " +
				"Round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO),0) AS VOLUME, " +
				"GRUPPI_MUSCOLARI.COD_GRUPPO, " +
				"GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO " +
				"FROM DIARIO_SERIE " +
				"LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND " +
				"(DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) " +
				"LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
				"LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) " +
				filtroPeriodo +		
				"GROUP BY DIARIO_ESERCIZI.COD_GRUPPO ";
		}
	
		return select;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate, then the helper.
		db.close();
		sqliteHelper.close();
	}
	
	/**
	 * Condividi il grafico (screenshot)
	 */
	private void condividi() {
		// The file name uses only the intensity title, then an empty part and the period
		// description.
		String path = Util.pathFile( 
				Opzioni.dirGymmeGrafici(), 
				getString( R.string.intensita), 
				"", 
				desPeriodo);
		Intent i = Util.condividi( grafico, this, path);
		// If no Intent is returned, nothing is shown.
		if ( i != null)
			startActivity( Intent.createChooser( i, getString( R.string.condividi_grafico)));
	}
	
	// MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.screenshot_ab, menu);
		return true;
	}
		
	/**
	 * Gestisce gli eventi sulle azioni presenti nella barra superiore
	 */
	@Override
	public boolean onMenuItemSelected( int getFeaturedId, MenuItem item) {
		boolean returnValue;
		// Only the share item is handled here; every other item goes to the superclass.
		switch ( item.getItemId()) {
		case R.id.condividi :
			condividi();
			returnValue =  true;
			break;
		default :
			returnValue =  super.onMenuItemSelected( getFeaturedId, item);
		}
		return returnValue;
	}
}
