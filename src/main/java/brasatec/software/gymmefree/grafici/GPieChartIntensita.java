/*
 * Shows a pie chart of intensity per muscle group for the period passed in the launching Intent
 * under "periodo". onCreate opens the database and reads the period, and init installs the pie
 * renderer and the titles. onResume builds the chart view once and, unless the series and renderer
 * came back from saved state, fills them from a grouped SQL query in estraiDati. The series and
 * renderer are saved across recreation, and a flag set on restore stops a second extraction. The
 * share action hands the chart layout and a path built from the period to Util.condividi.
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
import brasatec.software.gymmefree.util.Util;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Grafico a torta per l'intensità
 */
public class GPieChartIntensita extends Activity {

	public static final String TYPE = "type";
	/**
	 * One slice per query row, labelled with DES_GRUPPO and sized by INOL; on restore it is
	 * replaced by the saved copy.
	 */
	private CategorySeries serieDati = new CategorySeries("");
	/**
	 * This instance is replaced in init by GraficiUtil.rendererSPie; estraiDati adds one
	 * SimpleSeriesRenderer per slice, in the same order as the values.
	 */
	private DefaultRenderer rendererS = new DefaultRenderer();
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
	 * Shared by all instances; slice colours are picked modulo its length, so extra groups reuse
	 * colours from the start.
	 */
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
		// Held open for the activity's life and closed in onDestroy together with the helper.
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
		// The Intent must carry extras; the same period string feeds both the subtitle text and
		// the SQL filter.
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
		
		setTitle(getString(R.string.intensita));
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
		// Lets a recreated activity show the same chart without querying again.
		outState.putSerializable("current_series", serieDati);
		outState.putSerializable("current_renderer", rendererS);
	}

	/**
	 * Recupero lo stato del grafico
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Android calls this after onStart and before onResume, so the flag is already set when
		// onResume checks it.
		ripristinato = true;
		serieDati = (CategorySeries) savedState.getSerializable("current_series");
		rendererS = (DefaultRenderer) savedState.getSerializable("current_renderer");
	}
	
	/**
	 * Disegna il grafico
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Null only on the first resume of this instance; later resumes just repaint the existing
		// view.
		if (graficoView == null) {
			// Cre il grafico
			graficoView = ChartFactory.getPieChartView( this, serieDati, rendererS);
			// Consento il click sulle fette
			rendererS.setClickEnabled(true);
	        // Widens the touch area used to hit a slice.
	        rendererS.setSelectableBuffer(10);
	        graficoView.setOnClickListener( new View.OnClickListener() {
	        	 @Override
	        	 public void onClick(View v) {
	        	 }
	        });
			// Add the chart
			chart.addView( graficoView, new ViewGroup.LayoutParams( 
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// Loaded once, after the view exists, so the repaint at the end of estraiDati redraws
			// the chart with the slices.
			if (!ripristinato)
				estraiDati();
		} else {
			graficoView.repaint();
		}
	}
	
	/**
	 * Crea la serie dati
	 */
	private void estraiDati() {
		// selectSql returns one row per muscle group, with INOL already summed and rounded to two
		// decimals.
		Cursor c = db.rawQuery(selectSql(), null);
		int numRecord = c.getCount();
		if ( numRecord>0) {
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				
				// INOL arrives as text and is parsed, e.g. a summed 12.345 comes back rounded as
				// "12.35" and becomes 12.35.
				double x = Double.parseDouble(c.getString(c.getColumnIndex("INOL")));
				String y = c.getString(c.getColumnIndex("DES_GRUPPO"));
				serieDati.add( y, x);
				
		        SimpleSeriesRenderer rColor = new SimpleSeriesRenderer();
		        // After add, getItemCount() - 1 is the index of the slice just added; with 5
		        // colours the sixth slice (count 6) takes index 5 % 5 = 0.
		        rColor.setColor( getResources().getColor( COLORS[( serieDati.getItemCount() - 1) % COLORS.length]));
		        rendererS.addSeriesRenderer(rColor);
		        
		        c.moveToNext();
			}
		}
		c.close();
		
		// estraiDati is called only from onResume after the view exists, so this repaint shows the
		// new slices.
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
		
		// With secondary groups on, each set counts toward every group of its exercise, weighted
		// by PERC: INOL 10 on an exercise with group A at 1 and B at 0.5 adds 10 to A and 5 to B.
		// Otherwise each set counts once toward the exercise's own COD_GRUPPO. filtroPeriodo is
		// pasted into the SQL text, so it must open the WHERE clause in a form that a trailing AND
		// or GROUP BY can follow.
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
				"  AND INOL <> '' " +
				"GROUP BY ESERCIZI_GRUPPI.COD_GRUPPO ";
			
		} else {
			// conisdero solamente il gruppo scelto
			select = 		
				"SELECT Round(Sum(DIARIO_SERIE.INOL),2) AS INOL, " +
				"Round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP),0) AS VOLUME, " +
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
		// The file name is built from the charts directory, the chart title, an empty part and the
		// period description.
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
