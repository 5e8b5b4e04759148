/*
 * Shows a menu screen for session charts. Training diaries fill one spinner and a time span is
 * chosen in another. Each chart button opens a chart activity and passes that span as the
 * "periodo" extra. Picking a diary looks up its id and DATA, and only the pie chart launch
 * forwards that date. An empty diary table is detected once, when the spinner is filled, and turns
 * every chart button into a toast. The diary cursor and the inherited database are closed in
 * onDestroy, and the options menu shares a screenshot of the screen.
 */
package brasatec.software.gymmefree.grafici;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.diari.allenamenti.DiariAllenamentiAdapter;
import brasatec.software.gymmefree.util.Util;

public class GraficiSessioniMenu extends GymmeActivity {
	
	/**
	 * Cursor behind the diary spinner; opened by listaDiari and closed in onDestroy.
	 */
	private Cursor diari;
	private View schermata;
	private TextView tvDurataPie;
	private TextView tvDurataBar;
	private TextView tvWorktimeBar;
	private TextView tvBenchMarkBar;
	private TextView tvVolumeTotale;
	private Spinner spPeriodo;
	private Spinner spDiari;
	
	private String periodo;
	//id e data del diario di allenamento selezionato
	int idDiarioSelezionato = -1;
	private String dataDiario = "";
	/**
	 * Only listaDiari sets this, and only to true, so it holds for the life of the activity and
	 * each chart button checks it before launching.
	 */
	private boolean nessunDiario = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_grafici_sessioni);
		init();
	}
	
	private void init() {
		
		setTitle(getString(R.string.grafici_sessioni));
		
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		// Fallback that periodo() returns when the period spinner's selected id is not 0 to 3; any
		// id in that range overwrites it.
		periodo = "ANNO";
		//pulsanti e periodo temporale
		tvBenchMarkBar = (TextView)findViewById(R.id.tvBenchMarkBar);
		tvBenchMarkBar.setTypeface(Util.fontIcone(this));
		tvVolumeTotale = (TextView)findViewById(R.id.tvVolumeTotale);
		tvVolumeTotale.setTypeface(Util.fontIcone(this));
		tvDurataBar = (TextView)findViewById(R.id.tvDurataBar);
		tvDurataBar.setTypeface(Util.fontIcone(this));
		tvWorktimeBar = (TextView)findViewById(R.id.tvWorktimeBar);
		tvWorktimeBar.setTypeface(Util.fontIcone(this));
		tvDurataPie = (TextView)findViewById(R.id.tvDurataPie);
		tvDurataPie.setTypeface(Util.fontIcone(this));
		spPeriodo = (Spinner)findViewById(R.id.spPeriodo);
		// Selects position 1; periodo() reads getSelectedItemId, so this becomes "TREMESI" when
		// the adapter's id for that position is 1.
		spPeriodo.setSelection(1);
		spDiari = (Spinner)findViewById(R.id.spDiari);
		// listaDiari also sets nessunDiario here as a side effect of building the cursor.
		spDiari.setAdapter(new DiariAllenamentiAdapter(this, listaDiari()));
		spDiari.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int pos, long id) {
				// The adapter's row id is narrowed to int and looked up in DIARIO_SCHEDA to fill
				// idDiarioSelezionato and dataDiario.
				valDatiDiario((int)id);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) { }
		});
	}
	
	/**
	 * This is the only launch that also sends the selected diary's date; until a selection matches
	 * a row it sends the empty string.
	 */
	public void durataEserciziPie(View v) {
		if (nessunDiario) {
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SPieChartDurataEser.class);
			intent.putExtra("dataDiario", dataDiario);
			intent.putExtra("periodo", periodo());
			startActivity(intent);
		}
	}
	
	/**
	 * Same guard as the pie chart; these bar charts receive only the period code.
	 */
	public void durataSessioniBar(View v) {
		if (nessunDiario) {
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SBarChartDurata.class);
			intent.putExtra("periodo", periodo());
			startActivity(intent);
		}
	}
	
	public void worktimeSessioniBar(View v) {
		if (nessunDiario) {
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SBarChartWorktime.class);
			intent.putExtra("periodo", periodo());
			startActivity(intent);
		}
	}
	
	public void benchMarkBar(View v) {
		if (nessunDiario) {
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SBarChartBenchMark.class);
			intent.putExtra("periodo", periodo());
			startActivity(intent);
		}
	}
	
	public void volumeSessioniBar(View v) {
		if (nessunDiario) {
			Toast.makeText(this, getString(R.string.nessun_diario), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SBarChartVolumeTotale.class);
			intent.putExtra("periodo", periodo());
			startActivity(intent);
		}
	}
	
	private void valDatiDiario(int idDiario) {
		Cursor c = db.rawQuery("SELECT _id, DATA FROM DIARIO_SCHEDA WHERE _id = " + idDiario, null);
		// When no row has this id, both fields keep their previous values.
		if (c.getCount() > 0) {
			c.moveToFirst();
			idDiarioSelezionato = c.getInt(c.getColumnIndex("_id"));
			dataDiario = c.getString(c.getColumnIndex("DATA"));
		}
		c.close();
	}
	
	/* SPINNER DIARI ALLENAMENTI */
	private Cursor listaDiari() {
		diari = db.rawQuery("SELECT * FROM DIARIO_SCHEDA " +
				"ORDER BY DATA DESC", null);
		// On an empty table this leaves the cursor past the end; the adapter then simply shows
		// nothing.
		diari.moveToFirst();
		// The activity now deactivates and requeries this cursor along its own lifecycle;
		// onDestroy still closes it explicitly.
		startManagingCursor(diari);
		if (diari.getCount() == 0) {
			nessunDiario = true;
		}
        return diari;
	}
	
    @Override
    protected void onDestroy() {    
        super.onDestroy();
        diari.close();
        db.close();
		sqliteHelper.close();
    }
    
    /**
     * Maps the selected item id to the code GraficiUtil.filtraPeriodo understands: 0 MESE, 1
     * TREMESI, 2 ANNO, 3 TUTTO; the result is also kept in the periodo field.
     */
    private String periodo() {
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
    
    /* BOTTONI MENU' */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
  	  	MenuInflater mi = getMenuInflater();
  	  	mi.inflate(R.menu.condividi, menu);
  	  	return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch (item.getItemId()){
	    // Only the screenshot item is consumed here; every other item falls to the superclass.
	    case R.id.invia_screenshot:
	    	Util.condividiScreenshot(schermata, getClass().toString(), this);
	    	return true;
		default:
			return super.onMenuItemSelected(featureId, item);
	    }
    }
}
