/*
 * Lists every recorded execution of one exercise, newest date first, and opens the chosen diary
 * entry. onCreate reads the Esercizio from the launching intent, opens a writable database, shows
 * the help dialog when it is active, then runs caricaDiari, whose cursor feeds
 * StoricoEsercizioAdapter. A click stores the row position in the bundle field, loads the matching
 * DIARIO_SCHEDA row into datiSchedaDiario and starts DiarioAllenamentoTab. onResume later scrolls
 * back to that position, and onDestroy closes the cursor, the database and the helper.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import brasatec.software.gymmefree.Aiuti;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

public class StoricoEsercizio extends ListActivity {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private TextView tvTitolo;
	private StoricoEsercizioAdapter lista;
	/**
	 * The list adapter reads from this cursor for the whole life of the activity; it is closed
	 * only in onDestroy.
	 */
	private Cursor esecuzioniEsercizio;
	private SchedaDiario datiSchedaDiario = new SchedaDiario();
	private Esercizio esercizio = new Esercizio();
	/**
	 * Holds only the last clicked position. It is a plain field, not saved instance state, so it
	 * starts empty again after the activity is recreated.
	 */
	private Bundle bundle = new Bundle();
	private Opzioni opzioni;

	// MAIN --------------------------------------------------------------------

	// inizio
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		setContentView(R.layout.storico_esercizio);
		// prepara db
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		// visualizza aiuto
		Aiuti aiuti = new Aiuti(this);
		if (aiuti.aiutoAttivoMascheraAttuale()) {
			aiuti.dialogoAiuto().show();
		}
		// bundle must run first, because caricaDiari builds its query argument from
		// esercizio.getRISORSA().
		bundle();
		init();
		caricaDiari();
	}

	// fine
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a cursor that was never created, and the cursor is closed before
		// the database it came from.
		if (esecuzioniEsercizio != null) {
			esecuzioniEsercizio.close();
		}
		db.close();
		sqliteHelper.close();
	}

	// resume
	@Override
	protected void onResume() {
		super.onResume();
		titolo();
		// Bundle.getInt returns 0 when no row has been clicked yet, so the first resume scrolls to
		// the top of the list.
		getListView().smoothScrollToPosition(bundle.getInt("posizione"));
	}

	// BUNDLE ------------------------------------------------------------------

	private void bundle() {
		// The caller must put a Serializable Esercizio under the key "esercizio". If the intent
		// carries no extras at all, getExtras returns null and this line throws.
		esercizio = (Esercizio) getIntent().getExtras().getSerializable(
				"esercizio");
	}

	// INIT --------------------------------------------------------------------

	private void init() {
		// TextView
		tvTitolo = (TextView) findViewById(R.id.tvTitolo);
	}

	private void titolo() {
		tvTitolo.setText(esercizio.getDES_ESER());
	}

	// MAIN --------------------------------------------------------------------

	private void caricaDiari() {
		// query lista esecuzioni dell'esercizio
		esecuzioniEsercizio = db
				.rawQuery(
						"SELECT DIARIO_SCHEDA._id AS _id, DATA, ESERCIZI.DES_ESER AS DES_ESER, DIARIO_ESERCIZI.RISORSA, DIARIO_ESERCIZI.NUM_SERIE||'x '||"
								+ "group_concat(DIARIO_SERIE.NUM_RIP||' ('||DIARIO_SERIE.PESO_KG||')',' - ') AS SERIE "
								+ "FROM DIARIO_ESERCIZI "
								+ "LEFT JOIN DIARIO_SCHEDA ON DIARIO_SCHEDA.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO "
								+ "LEFT JOIN ESERCIZI ON ESERCIZI.RISORSA = DIARIO_ESERCIZI.RISORSA "
								+ "LEFT JOIN DIARIO_SERIE ON "
								+ "DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER "
								+ "WHERE DIARIO_ESERCIZI.RISORSA = ?"
								+ " GROUP BY DIARIO_ESERCIZI.RISORSA, DATA "
								+ "ORDER BY DATA DESC, PRG_SERIE",
						new String[] { String.valueOf(esercizio.getRISORSA()) });

		// GROUP BY gives one row per exercise and date. SERIE is the set count followed by each
		// set's repetitions and weight; for example, NUM_SERIE 2 with sets of 10 at 60 and 8 at 65
		// gives "2x 10 (60) - 8 (65)". The _id alias carries DIARIO_SCHEDA._id, which
		// CursorAdapter requires and onListItemClick receives as id.
		lista = new StoricoEsercizioAdapter(this, esecuzioniEsercizio);
		setListAdapter(lista);
		registerForContextMenu(getListView());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// memorizza la posizione del diario selezionato
		bundle.putInt("posizione", position);

		// click su nostra riga
		long diarioID = id;
		// carica i dati del diario selezionato
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = "
				+ (int) diarioID, null);
		// The id is the _id value from the list query, so it matches DIARIO_SCHEDA._id. val is
		// called only when that row exists.
		if (c.getCount() > 0) {
			c.moveToFirst();
			datiSchedaDiario.val(c);
		}
		c.close();

		Intent i = new Intent(this, DiarioAllenamentoTab.class);
		i.putExtra("datiSchedaDiario", datiSchedaDiario);
		startActivity(i);
	}

}
