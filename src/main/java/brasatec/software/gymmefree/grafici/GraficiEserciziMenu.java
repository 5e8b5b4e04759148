/*
 * Menu screen for per-exercise charts. One spinner lists benchmark exercises that have a recorded
 * max, another picks the period, and five handlers each open a chart activity. Selecting an
 * exercise loads its description and resource into fields. Each handler passes those fields, along
 * with the current period key, as intent extras. When the list query returns nothing, nessunDiario
 * is set and every handler only shows a toast. The exercise cursor stays open for the adapter and
 * is closed in onDestroy.
 */
package brasatec.software.gymmefree.grafici;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class GraficiEserciziMenu extends GymmeActivity {
	private Spinner spEserciziPerformance, spPeriodo;
	private TextView tvMassimale, tvPesiMaxMinBar, tvRip, tvVolume, tvIntensita;
	private Cursor esercizi;
	/**
	 * Stays -1 until an exercise row is found by valEsercizio.
	 */
	int idEsercizioSelezionato = -1;
	/**
	 * desEser and risorsa stay empty until the first selection. periodo is recomputed from the
	 * spinner on every chart request.
	 */
	private String desEser = "", risorsa = "", periodo;
	private boolean nessunDiario = false;
	private View schermata;
	
	  @Override 
      protected void onCreate(Bundle savedInstanceState) { 
          super.onCreate(savedInstanceState); 
          setContentView(R.layout.menu_grafici_esercizi); 
          // Fallback key, kept by periodo() when the period spinner's id matches none of its
          // cases.
          periodo = "ANNO";
          init();
      }
      
     private void init() {
  	   setTitle(getString(R.string.grafici_esercizi));
  	   schermata = findViewById(R.id.llMaschera);
  	   Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
  	   tvMassimale = (TextView)findViewById(R.id.tvMassimale);
  	   tvMassimale.setTypeface(Util.fontIcone(this));
  	   tvPesiMaxMinBar = (TextView)findViewById(R.id.tvPesiMaxMinBar);
  	   tvPesiMaxMinBar.setTypeface(Util.fontIcone(this));
  	   tvRip = (TextView)findViewById(R.id.tvRip);
  	   tvRip.setTypeface(Util.fontIcone(this));
  	   tvVolume = (TextView)findViewById(R.id.tvVolume);
  	   tvVolume.setTypeface(Util.fontIcone(this));
  	   tvIntensita = (TextView)findViewById(R.id.tvIntensita);
  	   tvIntensita.setTypeface(Util.fontIcone(this));
  	   spPeriodo = (Spinner) findViewById(R.id.spPeriodo);
  	   spPeriodo.setSelection(1);
  	   spEserciziPerformance= (Spinner) findViewById(R.id.spEserciziPerformance); 
	   // listaEsercizi also sets nessunDiario, so it must run here, before any chart handler can
	   // be called.
	   spEserciziPerformance.setAdapter(new GraficiEserciziAdapter(this,listaEsercizi())); 
	   spEserciziPerformance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			 // For a CursorAdapter the id is the row's _id column, which here is ESERCIZI._id.
			 valEsercizio((int)id);
				}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Public with one View parameter, the form Android requires for a handler named in a layout's
	 * onClick attribute. The four methods below follow the same pattern, each with a different
	 * chart activity.
	 */
	public void esercizioMaxMinBar (View view) {
     if (nessunDiario) {
     	Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
        } else {
        	Intent i = new Intent(this, EBarChartPesiMinMax.class);
      	i.putExtra("periodo", periodo());
      	i.putExtra("risorsa", risorsa); 
      	i.putExtra("desEser", desEser);
      	startActivity(i);
        }
	}
	
	public void esercizioRipBar (View view) {
        if (nessunDiario) {
        	Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
           } else {
           	Intent i = new Intent(this, EBarChartRip.class);
         	i.putExtra("periodo", periodo());
         	i.putExtra("risorsa", risorsa); 
         	i.putExtra("desEser", desEser);
         	startActivity(i);
           }
	}
	
	public void esercizioVolumeBar (View view) {
        if (nessunDiario) {
        	Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
           } else {
           	Intent i = new Intent(this, EBarChartVolume.class);
         	i.putExtra("periodo", periodo());
         	i.putExtra("risorsa", risorsa); 
         	i.putExtra("desEser", desEser);
         	startActivity(i);
           }
	}
	
	public void esercizioIntensitaBar (View view) {
        if (nessunDiario) {
        	Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
           } else {
           	Intent i = new Intent(this, EBarChartIntensita.class);
         	i.putExtra("periodo", periodo());
         	i.putExtra("risorsa", risorsa); 
         	i.putExtra("desEser", desEser);
         	startActivity(i);
           }
	}
	
	public void esercizioMassimaleLine (View view) {
        if (nessunDiario) {
        	Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
           } else {
           	Intent i = new Intent(this, ELineChartMassimale.class);
         	i.putExtra("periodo", periodo());
         	i.putExtra("risorsa", risorsa); 
         	i.putExtra("desEser", desEser);
         	startActivity(i);
           }
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the cursor that init handed to the spinner adapter.
		esercizi.close();
	}
	
   private void valEsercizio(int idEser) {
	   // Looks the exercise up by primary key. If no row matches, the previous selection's values
	   // stay in place.
	   Cursor esercizio = db.rawQuery("SELECT _id, DES_ESER, RISORSA FROM ESERCIZI WHERE _id = "+idEser, null);
	    if (esercizio.getCount() > 0) {
	          esercizio.moveToFirst();
	          idEsercizioSelezionato = esercizio.getInt(esercizio.getColumnIndex("_id"));
	          desEser = esercizio.getString(esercizio.getColumnIndex("DES_ESER")); 
	          risorsa = esercizio.getString(esercizio.getColumnIndex("RISORSA"));
	       }
		 esercizio.close();
   }
   	   
   private Cursor listaEsercizi() {
       // Keeps exercises with at least one set whose MASSIMALE is above zero, one row per RISORSA,
       // only those with FLG_BENCHMARK '1', sorted by name. The join to ESERCIZI supplies the _id
       // that the adapter needs.
       esercizi = db.rawQuery("SELECT ESERCIZI._id, DIARIO_ESERCIZI.DES_ESER, DIARIO_ESERCIZI.RISORSA, ESERCIZI.WOG_BASE, DIARIO_ESERCIZI.IND_TIPOATTREZZO FROM DIARIO_ESERCIZI LEFT JOIN DIARIO_SERIE ON (DIARIO_ESERCIZI.PRG_ESER = DIARIO_SERIE.PRG_ESER) AND (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO) LEFT JOIN ESERCIZI ON (ESERCIZI.RISORSA = DIARIO_ESERCIZI.RISORSA) WHERE (DIARIO_SERIE.MASSIMALE>0) GROUP BY DIARIO_ESERCIZI.RISORSA HAVING ESERCIZI.FLG_BENCHMARK = '1' ORDER BY DIARIO_ESERCIZI.DES_ESER", null);
       // An empty list blocks all chart handlers through nessunDiario.
       if (esercizi.getCount() == 0) {
    	   nessunDiario = true;
       }
       return esercizi;
   }
   
   private String periodo() {
   	// Independent checks map ids 0 to 3 to MESE, TREMESI, ANNO and TUTTO. Any other id leaves the
   	// last value, which starts as ANNO.
   	if (spPeriodo.getSelectedItemId() == 0) {
   		periodo = "MESE";
   	} 
   	if (spPeriodo.getSelectedItemId() == 1) {
   		periodo = "TREMESI";
   	} 
   	if (spPeriodo.getSelectedItemId() == 2) {
   		periodo = "ANNO";
   	} 
   	if (spPeriodo.getSelectedItemId() == 3) {
   		periodo = "TUTTO";
   	} 
  	return periodo;
   }
   
   @Override
   public boolean onMenuItemSelected( int featureId, MenuItem item ) {
       switch ( item.getItemId() ) {
       	case R.id.invia_screenshot:
       		// Shares a capture of the whole llMaschera view, labelled with the class name string.
       		Util.condividiScreenshot(schermata, this.getClass().toString(), this);
       		return true;	
       	default:
           	return super.onMenuItemSelected( featureId, item );
       }
   }
}
