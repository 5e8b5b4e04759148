/*
 * Screen that shows the progress of one training sheet, whose id arrives in the intent extra
 * "_id_scheda". onCreate must run its steps in order. init opens the database and finds the views,
 * bundle reads the id, and initVal builds an Avanzamenti and fills the five bars and labels. lista
 * then queries the exercises and hands both the cursor and that Avanzamenti to the list adapter.
 * Tapping a row returns its list position to the caller as RESULT_OK. Back returns
 * RESULT_CANCELED, and onDestroy closes the database.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class AvanzamentoAllenamento extends ListActivity {

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;

	private View schermata;

	private Opzioni opzioni;

	private int _id_scheda;

	private ProgressBar pbEsercizi;
	private TextView tvEsercizi;
	private TextView tvEserciziVal;
	
	private ProgressBar pbSerie;
	private TextView tvSerie;
	private TextView tvSerieVal;
	
	private ProgressBar pbRipetizioni;
	private TextView tvRipetizioni;
	private TextView tvRipetizioniVal;		
	
	private ProgressBar pbTempo;
	private TextView tvTempo;
	private TextView tvTempoVal;		
	
	private ProgressBar pbVolume;
	private TextView tvVolume;
	private TextView tvVolumeVal;		
	
	private Avanzamenti avanzamenti;
	private AvanzamentoAllenamentoAdapter listaEsercizi;
	
	// ======================================================================================
	// Ciclo di vita
	// ======================================================================================
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		opzioni = new Opzioni(this);
		// The orientation comes from the user's options and is set before the layout is inflated.
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		setContentView(R.layout.avanzamento_allenamento);

		init();
		
		bundle();
		
		initVal();
		
		lista();
	}

	
	private void init() {

		sqliteHelper = new GymmeDB(this);
		// The database stays open for the life of the activity, because the list cursor and
		// Avanzamenti keep using it. It is closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();
				
		setTitle(getString(R.string.stato_di_avanzamento));
		
		schermata = findViewById(R.id.llMaschera);

		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		pbEsercizi = (ProgressBar) findViewById(R.id.pbEsercizi);
		tvEsercizi = (TextView) findViewById(R.id.tvEsercizi);
		tvEserciziVal = (TextView) findViewById(R.id.tvEserciziVal);
		
		pbSerie = (ProgressBar) findViewById(R.id.pbSerie);
		tvSerie = (TextView) findViewById(R.id.tvSerie);
		tvSerieVal = (TextView) findViewById(R.id.tvSerieVal);
		
		pbRipetizioni = (ProgressBar) findViewById(R.id.pbRipetizioni);
		tvRipetizioni = (TextView) findViewById(R.id.tvRipetizioni);
		tvRipetizioniVal = (TextView) findViewById(R.id.tvRipetizioniVal);		
		
		pbTempo = (ProgressBar) findViewById(R.id.pbTempo);
		tvTempo = (TextView) findViewById(R.id.tvTempo);
		tvTempoVal = (TextView) findViewById(R.id.tvTempoVal);		
		
		pbVolume = (ProgressBar) findViewById(R.id.pbVolume);
		tvVolume = (TextView) findViewById(R.id.tvVolume);
		tvVolumeVal = (TextView) findViewById(R.id.tvVolumeVal);		
		
		// Keeping the screen on through one visible view lasts as long as this screen is shown.
		if (opzioni.impedisciStandby())
			tvEsercizi.setKeepScreenOn(true);
	}
	
	private void bundle(){
		// getExtras() is dereferenced directly, so the caller must always put "_id_scheda" in the
		// launching intent.
		_id_scheda = getIntent().getExtras().getInt("_id_scheda");
	}
	
	private void initVal() {
		
		// Building Avanzamenti runs every sheet-wide query. The same instance is later passed to
		// the adapter for per-row series figures.
		avanzamenti = new Avanzamenti(db, _id_scheda);		

		// Esercizi
		pbEsercizi.setProgress(avanzamenti.avEserciziVal);
		tvEsercizi.setText(avanzamenti.avEsercizi + "%");
		tvEserciziVal.setText(avanzamenti.rapportoEsercizi);
		
		// Serie
		pbSerie.setProgress(avanzamenti.avSerieVal);
		tvSerie.setText(avanzamenti.avSerie + "%");
		tvSerieVal.setText(avanzamenti.rapportoSerie);
	
		// Ripetizioni
		pbRipetizioni.setProgress(avanzamenti.avRipetizioniVal);
		tvRipetizioni.setText(avanzamenti.avRipetizioni + "%");
		tvRipetizioniVal.setText(avanzamenti.rapportoRipetizioni);
		
		// Tempo
		pbTempo.setProgress(avanzamenti.avTempoVal);
		tvTempo.setText(avanzamenti.avTempo + "%");
		tvTempoVal.setText(avanzamenti.rapportoTempo);
		
		// Volume
		pbVolume.setProgress(avanzamenti.avVolumeVal);
		tvVolume.setText(avanzamenti.avVolume + "%");
		// Only the volume text gets the weight unit taken from the options.
		tvVolumeVal.setText(avanzamenti.rapportoVolume + " " + opzioni.umPeso());
	}

	private void lista() {
		
		// The GROUP BY gives one row per standalone exercise, where SUPERSET_WNEXT is empty and
		// the group key is _id. All exercises sharing a superset key collapse into one row, with
		// their names joined by group_concat and the lowest PRG_ESER used for ordering.
		Cursor c = db.rawQuery("SELECT " +
								" _id, " +
								" _id_scheda," +
								" _id_all," +
								" PRG_ALL," +
								" PRG_SCHEDA," +
								" min(PRG_ESER) as PRG_ESER,"+
								" group_concat(DISTINCT DES_ESER) AS DES_ESER," +
								" group_concat(RISORSA) AS RISORSA_SSET," +
								" FLG_DONE," +
								" NUM_SERIE," +
								" NUM_RIP," +
								" SUPERSET_WNEXT ," +
								" FLG_ESAURIMENTO," +
								" FLG_A_TEMPO," +
								" TMP_ESECUZIONE " +
								" FROM ALLENAMENTI_ESERCIZI" +
								" WHERE _id_scheda = " + _id_scheda +
								" GROUP BY (CASE WHEN SUPERSET_WNEXT = '' THEN _id ELSE SUPERSET_WNEXT END)" +
								" ORDER BY ALLENAMENTI_ESERCIZI.PRG_ESER", null);

		listaEsercizi = new AvanzamentoAllenamentoAdapter(this, c, avanzamenti);
		setListAdapter(listaEsercizi);
	}
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// The caller receives the row's list position under "pos", not a database id. With
		// supersets grouped, that position counts grouped rows.
		Intent data=new Intent();
		
		data.putExtra("pos", position);
		
		setResult(RESULT_OK, data);
		
		finish();		
	}

	@Override
	public void onBackPressed() {
		// An empty intent with RESULT_CANCELED tells the caller that no exercise was chosen.
		Intent data=new Intent();

		setResult(RESULT_CANCELED, data);

		super.onBackPressed();
	}	

	
	/**
	 * Rilascio
	 */
	public void onDestroy() {
		super.onDestroy();
		// The database is closed before its helper.
		db.close();
		sqliteHelper.close();
	}	
}
