/*
 * Shows a pie chart of training volume per muscle group for the period passed in by the launching
 * intent. onCreate opens the database, reads the period key and sets the title and renderer.
 * onResume builds the chart view once and, unless state was restored, fills the series from an SQL
 * aggregate query, with one slice per group. The series and renderer are saved with the instance
 * state, so a recreated activity reuses them instead of querying again. The action bar menu shares
 * an image of the chart layout.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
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
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GPieChartVolume extends Activity {
	 private CategorySeries serieDati = new CategorySeries(""); 
	 private DefaultRenderer rendererS = new DefaultRenderer();
	 private GraphicalView graficoView;
	 // Set when onRestoreInstanceState puts the saved data back, so it is not extracted again
	 private boolean ripristinato;
	 private LinearLayout grafico, chart; 
	 private GymmeDB sqliteHelper;
	 private SQLiteDatabase db;
	 private static int[] COLORS = GraficiUtil.coloriTorta();
	 private Opzioni opzioni;
	 private String periodo, filtroPeriodo, desPeriodo;
	 private View llTitolo;     
	 public static final String TYPE = "type";
	 
	  
	 	/** Called when the activity is first created. */ 
	    @Override 
	    protected void onCreate(Bundle savedInstanceState) { 
	        super.onCreate(savedInstanceState); 
	        setContentView(R.layout.xy_chart_light_immagine); 
	        sqliteHelper = new GymmeDB(this);
		    db = sqliteHelper.getWritableDatabase();
		    opzioni = new Opzioni(this);
		    grafico = (LinearLayout) findViewById(R.id.grafico);
		    chart = (LinearLayout) findViewById(R.id.chart);
		    llTitolo = findViewById(R.id.llTitolo);
		    bundle();
	        init();
	    } 
	     
	    private void bundle () {
			// getExtras() is read without a check, so the launching intent must carry a "periodo"
			// string. The same key feeds both the subtitle text and the SQL filter.
			periodo = getIntent().getExtras().getString("periodo");
			desPeriodo = GraficiUtil.descrizionePeriodo(this, periodo);
		    filtroPeriodo = GraficiUtil.filtraPeriodo(periodo);
		}
	    
	    private void init() {
	    	// Replaces the renderer made by the field initialiser. On recreation,
	    	// onRestoreInstanceState runs after onCreate and overwrites it again with the saved
	    	// renderer.
	    	rendererS = GraficiUtil.rendererSPie(this);
	    	setTitle(getString(R.string.volumi)+"("+opzioni.umPeso()+")");
	    	getActionBar().setSubtitle(desPeriodo);
	    	llTitolo.setVisibility(View.GONE);
	    }
	    
	    @Override 
	    protected void onSaveInstanceState(Bundle outState) { 
	        super.onSaveInstanceState(outState); 
	        // Both objects are stored whole, so a rotated screen gets the same slices and colours
	        // without rerunning the query.
	        outState.putSerializable("current_series", serieDati); 
	        outState.putSerializable("current_renderer", rendererS); 
	    } 
	 
	    @Override 
	    protected void onRestoreInstanceState(Bundle savedState) { 
	        super.onRestoreInstanceState(savedState); 
	        ripristinato = true;
	        serieDati = (CategorySeries) savedState.getSerializable("current_series"); 
	        rendererS = (DefaultRenderer) savedState.getSerializable("current_renderer"); 
	    } 
	 
	    @Override 
	    protected void onResume() { 
	        super.onResume(); 
	        // A fresh instance starts with no view, so the chart is built on its first resume;
	        // later resumes of the same instance only repaint.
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
	            // Loaded once, after the view exists, so the repaint at the end of estraiDati
	            // reaches the chart.
	            if (!ripristinato)
	                estraiDati();
	        } else { 
	            graficoView.repaint(); 
	        } 
	    }  
	     
	     
	    private void estraiDati() {
	    	// The cursor yields one row per muscle group. Each row adds one slice and one series
	    	// renderer, which keeps the two lists the same length and in the same order.
	    	Cursor c = db.rawQuery(selectSql(), null); 
	    	if (c.getCount() > 0) {
	        	c.moveToFirst();  
	            while ( !c.isAfterLast() ) { 
	            	// VOLUME is read as text and parsed, so every returned row must hold a numeric
	            	// string.
	            	double x = Double.parseDouble(c.getString(c.getColumnIndex("VOLUME"))); 
	                String gruppo = c.getString(c.getColumnIndex("DES_GRUPPO")); 
	                serieDati.add(gruppo,x); 
	                SimpleSeriesRenderer r = new SimpleSeriesRenderer();  
                    // getItemCount() already includes the slice just added, hence the minus one.
                    // With a five-colour palette, for example, the sixth slice wraps back to index
                    // 0.
                    r.setColor(getResources().getColor(COLORS[(serieDati.getItemCount() - 1) % COLORS.length]));  
	                rendererS.addSeriesRenderer(r);
	            	c.moveToNext(); 
	            } 
	        } 
	        c.close(); 
	        if (graficoView != null) { 
	            graficoView.repaint(); 
	        }
	    }
	    
	    private String selectSql() {
	    	String selectSql;
	    	// Two aggregations are possible. With the secondary-group option, each set's load
	    	// (PESO_TOT × NUM_RIP) is split across all groups of its exercise by the PERC share
	    	// and divided by 1000. For example, 10 reps at 100 with PERC 0.6 gives 600/1000, which
	    	// rounds to 1. Without the option, the whole load goes to the exercise's own group,
	    	// scaled by that group's SPOSTAMENTO.
	    	if (opzioni.consideraGruppoSecondario()) { 
	    		// filtroPeriodo is pasted into the text as is and followed by AND; that extra
	    		// condition drops sets with an empty PESO_TOT.
	    		selectSql = "SELECT DIARIO_SCHEDA.DATA, round(sum(DIARIO_SERIE.INOL * ESERCIZI_GRUPPI.PERC),2) AS INOL, Round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * ESERCIZI_GRUPPI.PERC)/1000,0) AS VOLUME, ESERCIZI_GRUPPI.COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO FROM DIARIO_SCHEDA LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) "+filtroPeriodo+" AND DIARIO_SERIE.PESO_TOT <> '' GROUP BY ESERCIZI_GRUPPI.COD_GRUPPO ";
	    	} else { 
	    		selectSql = "SELECT Round(Sum(DIARIO_SERIE.INOL),2) AS INOL, Round(sum(DIARIO_SERIE.PESO_TOT * DIARIO_SERIE.NUM_RIP * GRUPPI_MUSCOLARI.SPOSTAMENTO),0) AS VOLUME, GRUPPI_MUSCOLARI.COD_GRUPPO, GRUPPI_MUSCOLARI.DES_GRUPPO AS DES_GRUPPO FROM DIARIO_SERIE LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) AND (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO) LEFT JOIN DIARIO_SCHEDA ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) LEFT JOIN GRUPPI_MUSCOLARI ON (DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO) "+filtroPeriodo+"GROUP BY DIARIO_ESERCIZI.COD_GRUPPO ";
	    	}
	    	return selectSql;
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Pairs with the open in onCreate; db must not be used after this point.
	    	db.close();
	    	sqliteHelper.close();
	    }
	    
	    private void condividi() {
			// The file name is built from the volume label and the period description, inside the
			// charts folder.
			String pathFile = Util.pathFile(Opzioni.dirGymmeGrafici(), getString(R.string.volume), "",  desPeriodo);
			// Captures the grafico layout. A null intent means there is nothing to share, and the
			// chooser is skipped.
			Intent i = Util.condividi(grafico, this, pathFile);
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
	    public boolean onMenuItemSelected( int featureId, MenuItem item ) {
	        switch ( item.getItemId() ) {
	        	case R.id.condividi:
	        		condividi();
	        		return true;	
	        	default:
	            	return super.onMenuItemSelected( featureId, item );
	        }
		}
}
