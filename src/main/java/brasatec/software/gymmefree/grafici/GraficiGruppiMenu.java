/*
 * Builds a menu of muscle-group charts and opens the chosen chart activity. onCreate sets up the
 * views, fills the group spinner from the GRUPPI_MUSCOLARI table, and checks once whether
 * DIARIO_SCHEDA has any rows. Each button handler shows a toast when there are no diary rows.
 * Otherwise it starts its chart activity with a period string read from the period spinner, and
 * the bar charts also get the group object last selected in the group spinner. The group cursor is
 * opened in listaGruppi and closed in onDestroy.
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
import brasatec.software.gymmefree.anagrafichedibase.GruppiMuscolariAdapterSemplice;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.util.Util;

public class GraficiGruppiMenu extends GymmeActivity {

	private TextView tvIntensita;
	private TextView tvVolumi;
	private TextView tvRecuperoBar;
	private TextView tvVolumiBarMese;
	private TextView tvVolumiBarGiorno;
	private TextView tvIntensitaBarMese;
	private TextView tvIntensitaBarGiorno;
	private TextView tvIntensitaVolumi;
	private Spinner spGruppoMuscolare;
	private Spinner spPeriodo;
	private GruppoMuscolare gruppoMuscolare;
	private String periodo;
	private Cursor gruppi;
	private View schermata;
	/**
	 * Starts at -1 and goes back to -1 when the group spinner has no selection; otherwise it holds
	 * the row id of the selected group.
	 */
	int idGruppoFiltrato = -1;
	
	// Indica che non esiste alcun diario
	private boolean nessunDiario = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_grafici_gruppi);
		// init runs after setContentView because every findViewById in it needs the inflated
		// layout.
		init();
		listaDiari();
	}
	
	private void init() {
		
		setTitle(getString(R.string.grafici_gruppi));
		
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		gruppoMuscolare = new GruppoMuscolare();
		
		// This default is returned only if the period spinner reports an item id outside 0 to 3,
		// because periodo() overwrites the field on each call.
		periodo = "ANNO";
		
		tvIntensita= (TextView) findViewById(R.id.tvIntensita);
		tvIntensita.setTypeface(Util.fontIcone(this));
		
		tvVolumi= (TextView) findViewById(R.id.tvVolumi);
		tvVolumi.setTypeface(Util.fontIcone(this));
		
		tvIntensitaVolumi= (TextView) findViewById(R.id.tvIntensitaVolumi);
		tvIntensitaVolumi.setTypeface(Util.fontIcone(this));
		
		tvIntensitaBarMese= (TextView) findViewById(R.id.tvIntensitaBarMese);
		tvIntensitaBarMese.setTypeface(Util.fontIcone(this));
		
		tvIntensitaBarGiorno= (TextView) findViewById(R.id.tvIntensitaBarGiorno);
		tvIntensitaBarGiorno.setTypeface(Util.fontIcone(this));
		
		tvVolumiBarMese= (TextView) findViewById(R.id.tvVolumiBarMese);
		tvVolumiBarMese.setTypeface(Util.fontIcone(this));
		
		tvVolumiBarGiorno= (TextView) findViewById(R.id.tvVolumiBarGiorno);
		tvVolumiBarGiorno.setTypeface(Util.fontIcone(this));
		
		tvRecuperoBar = (TextView) findViewById(R.id.tvRecuperoBar);
		tvRecuperoBar.setTypeface(Util.fontIcone(this));
		
		spPeriodo = (Spinner) findViewById(R.id.spPeriodo);
		// Item 1 maps to "TREMESI" in periodo(), so unless the user changes the spinner the charts
		// get three months, not the "ANNO" set above.
		spPeriodo.setSelection(1);
		
		spGruppoMuscolare = (Spinner) findViewById(R.id.spGruppoMuscolare);
        // listaGruppi also stores the cursor in gruppi, which lets onDestroy close it after the
        // adapter is done with it.
        spGruppoMuscolare.setAdapter(new GruppiMuscolariAdapterSemplice(this, listaGruppi()));
        spGruppoMuscolare.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int id, long rowId) {
				// The row id of the selected group is stored and passed to val() as the group key.
				idGruppoFiltrato = (int) rowId;
				// After val() runs, the same object supplies the title text and is the extra sent
				// by the four bar-chart handlers, so those charts always get the most recently
				// selected group.
				gruppoMuscolare.val(sqliteHelper, String.valueOf(idGruppoFiltrato));
				setTitle(getString(R.string.grafici_gruppi) + " (" + gruppoMuscolare.getDES_GRUPPO() + ")");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// gruppoMuscolare is not reset here, so the bar charts still receive whatever
				// group was last selected.
				idGruppoFiltrato = -1;
				setTitle(getString(R.string.grafici_gruppi));
			}   	
        });
	}
	
	public void GruppiIntensitaPie(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GPieChartIntensita.class);
			i.putExtra("periodo", periodo());
			startActivity(i);
		}
	}
	
	public void GruppiVolumiPie(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GPieChartVolume.class);
			i.putExtra("periodo", periodo());
			startActivity(i);
		}
	}
	
	public void GruppiIntensitaVolumiPie(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GPieChartIntensitaVolume.class);
			i.putExtra("periodo", periodo());
			startActivity(i);
		}
	}
	
	public void GruppiIntensitaBarMese(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GBarChartIntensitaMese.class);
			i.putExtra("gruppoMuscolare", gruppoMuscolare);
			i.putExtra("periodo", periodo());
			startActivity(i);
		}
	}
	
	public void GruppiIntensitaBarGiorno(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GBarChartIntensitaGiorno.class);	
			i.putExtra("gruppoMuscolare", gruppoMuscolare);
			i.putExtra("periodo", periodo());
			startActivity(i);
		}
	}
	
	public void GruppiVolumiBarMese(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GBarChartVolumeMese.class);
			i.putExtra("gruppoMuscolare", gruppoMuscolare);
			i.putExtra("periodo", periodo());
			startActivity(i);
		}
	}
	
	public void GruppiVolumiBarGiorno(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GBarChartVolumeGiorno.class);
			i.putExtra("gruppoMuscolare", gruppoMuscolare);
			i.putExtra("periodo", periodo());
			startActivity(i);
		}
	}
	
	/**
	 * Unlike the other handlers, this one passes neither a period nor a group.
	 */
	public void GruppiRecuperoBar(View v) {
		if (nessunDiario)
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		else {
			Intent i = new Intent(this, GBarChartRecupero.class);	
			startActivity(i);
		}
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The cursor may already have been closed by startManagingCursor's handling; if
    	// listaGruppi never ran, gruppi would be null here.
    	gruppi.close();
    }

    private Cursor listaGruppi() {
        // Ordering by _id keeps the spinner order, and so each position's row id, stable across
        // launches.
        gruppi = db.rawQuery("SELECT * FROM " +
        		"GRUPPI_MUSCOLARI ORDER BY _id", null);
        gruppi.moveToFirst();
        startManagingCursor(gruppi);
        return gruppi;
    }
    
	/**
	 * Maps the spinner's selected item id to a period key: 0 gives "MESE", 1 "TREMESI", 2 "ANNO",
	 * 3 "TUTTO". Any other id leaves the previous field value, which is "ANNO" on the first call.
	 */
	private String periodo() {
		if (spPeriodo.getSelectedItemId() == 0)
			periodo = "MESE";
		if (spPeriodo.getSelectedItemId() == 1)
			periodo = "TREMESI";
		if (spPeriodo.getSelectedItemId() == 2)
			periodo = "ANNO";
		if (spPeriodo.getSelectedItemId() == 3)
			periodo = "TUTTO";
		return periodo;
	}
	
	private void listaDiari() {
			
			// Only the row count is used, and the cursor is closed right after.
			Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA ORDER BY DATA DESC", null);
			
			// The flag is only ever set to true, never cleared, so an empty table disables every
			// chart button for the life of this activity.
			if (c.getCount() == 0)
				nessunDiario = true;
	        
	        c.close();
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			// Shares a screenshot of the root layout, passing the class name as its label.
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			break;
		default:
			ret = super.onMenuItemSelected(featureId, item);
			break;
		}
		return ret;
	}
    
}
