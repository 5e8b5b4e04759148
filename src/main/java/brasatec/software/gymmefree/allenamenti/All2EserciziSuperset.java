package brasatec.software.gymmefree.allenamenti;

import android.app.ListActivity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

/**
 * Screen for building superset groups from the exercises of one scheda. cv maps each selected
 * exercise _id (as a string key) to its PRG_ESER, and the selection is always the contiguous range
 * prgMinEser..prgMaxEser.
 */
public class All2EserciziSuperset extends ListActivity {

	private Scheda scheda = new Scheda();
	private Esercizio eser = new Esercizio();

	/**
	 * Number given to the next group that is created; initVal overwrites it from the database.
	 */
	private int prgGruppoSset = 1;
	private int prgMaxEser = 0;
	private int prgMinEser = 0;

	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private Cursor esercizi;
	private All2EserciziSupersetAdapter listaEsercizi;
	private boolean animaLista = true;

	private ContentValues cv;

	private TextView tvCreaSset;
	private TextView tvPulisciSset;

	private Animation itemEdit;
	private View item;

	private Opzioni opzioni;

	private View schermata;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		setContentView(R.layout.all2esercizi_superset);

		// Order matters: init opens db, bundle replaces the default scheda, and initVal then
		// queries with that scheda's id.
		init();
		bundle();
		initVal();

		// imposta l'adapter che si occuperà di creare le View
		caricaEsercizi();

	}

	private void init() {

		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, this.schermata, Util.fontRobotoCond(this));

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();

		cv = new ContentValues();

		tvCreaSset = (TextView) findViewById(R.id.tvCreaSset);
		tvCreaSset.setTypeface(Util.fontIcone(this));
		tvPulisciSset = (TextView) findViewById(R.id.tvPulisciSset);
		tvPulisciSset.setTypeface(Util.fontIcone(this));

		itemEdit = Util.animItemSelected(this);
		itemEdit.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	/**
	 * Sets the next group number to one past the highest stored for this scheda; for example, with
	 * groups 1 and 2 already saved it becomes 3.
	 */
	private void initVal() {

		// imposta il progressivo colore per i gruppi superset
		Cursor c = db.rawQuery(
				"SELECT max(SUPERSET_WNEXT)+1 AS MAX_SSET "
						+ "FROM ALLENAMENTI_ESERCIZI "
						+ "WHERE _id_scheda = " + scheda.get_id(), null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			prgGruppoSset = c.getInt(c.getColumnIndex("MAX_SSET"));
		}

		c.close();

	}

	private void titolo() {

		setTitle(getString(R.string.raggruppamenti_superset));
		getActionBar().setSubtitle(scheda.getDES_SCHEDA());

	}

	private void bundle() {

		// scheda
		scheda = (Scheda) this.getIntent().getExtras()
				.getSerializable("DatiScheda");

	}

	/** L'elenco degli esercizi viene preso da un adapter perchè visualizzato come lista */
	private void caricaEsercizi() {

		// @formatter:off
		esercizi = db
				.rawQuery(
						  "SELECT GRUPPI_MUSCOLARI.DES_GRUPPO AS GRUPPO,"
						+ " TIPI_ATTREZZO.DES_TIPOATTREZZO AS ATTREZZO,"
						+ " ALLENAMENTI_ESERCIZI._id as _id,"
						+ " ALLENAMENTI_ESERCIZI.DES_ESER AS DES_ESER,"
						+ " ALLENAMENTI_ESERCIZI.PRG_ESER AS PRG_ESER,"
						+ " ALLENAMENTI_ESERCIZI.RISORSA AS RISORSA,"
						+ " ALLENAMENTI_ESERCIZI.SUPERSET_WNEXT,"
						+ " ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO AS IND_TIPOATTREZZO,"
						+ " ALLENAMENTI_ESERCIZI.TMP_REC AS TMP_REC"
						+ " FROM ALLENAMENTI_ESERCIZI"
						+ " LEFT JOIN GRUPPI_MUSCOLARI ON ALLENAMENTI_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO"
						+ " LEFT JOIN TIPI_ATTREZZO ON ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO = TIPI_ATTREZZO.IND_TIPOATTREZZO"
						+ " WHERE _id_scheda = " + scheda.get_id()
						+ " ORDER BY PRG_SCHEDA, PRG_ESER", null);
		// @formatter:on

		startManagingCursor(esercizi);

		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
		} else {
			eser.set_id(0);
		}

		listaEsercizi = new All2EserciziSupersetAdapter(this, esercizi, cv);

		setListAdapter(listaEsercizi);

		registerForContextMenu(getListView());

		// The entry animation plays only on the first load; later reloads skip it.
		if (animaLista) {
			LayoutAnimationController controller = AnimationUtils
					.loadLayoutAnimation(this, R.anim.listlayout_controller);
			getListView().setLayoutAnimation(controller);

			animaLista = false;
		}
	}

	/** Esecuzione in seguito alla selezione di un esercizio nella lista, seleziona/deseleziona l'esercizio per adattare il gruppo in costruzione */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);

		item = v;

		item.startAnimation(itemEdit);

		// cv.containsKey(String.valueOf((int) id) :
		// l'esercizio è già stato selezionato, quindi presente nel gruppo
		// esercizioAtempo(...) : non è posibile aggiungere un esercizio a tempo
		// esercizioPresenteInGruppo(...) : l'esercizio appartiene già ad un
		// gruppo superset
		if (cv.containsKey(String.valueOf((int) id))) {

			soloEserciziAiLimiti((int) id);

		} else if (this.esercizioPresenteInGruppo((int) id)) {

			Toast.makeText(this, getString(R.string.sset_gia_in_gruppo),
					Toast.LENGTH_SHORT).show();

		} else if (this.esercizioAtempo((int) id)) {

			Toast.makeText(this, getString(R.string.no_sset_esercizi_a_tempo),
					Toast.LENGTH_SHORT).show();

		} else {

			aggiungiEserSeInSequenza((int) id);

		}

	}

	/** Controlla se l'esercizio è a tempo */
	private boolean esercizioAtempo(int id) {

		boolean b = false;

		Cursor c = db
				.rawQuery(
						"SELECT FLG_A_TEMPO"
								+ " FROM ALLENAMENTI_ESERCIZI"
								+ " WHERE FLG_A_TEMPO = 1"
								+ " AND _id = " + id, null);

		if (c.moveToFirst())
			b = true;

		c.close();

		return b;
	}

	/**
	 * Se l'esercizio selezionato non appartiene ai limiti del gruppo in
	 * costruzione viene ignorato, altrimenti viene eliminato e vengono
	 * aggiornati i limiti del gruppo
	 */
	private void soloEserciziAiLimiti(int id) {

		int prgEsercizio = progressivoEsercizio(id);

		// Only an exercise at either end of the range is removed, so the selection stays
		// contiguous. For example, with 3..5 selected, clicking 4 does nothing and clicking 3
		// leaves 4..5.
		if (prgEsercizio == prgMinEser || prgEsercizio == prgMaxEser) {

			listaEsercizi.setIdSelezionato(-1);

			cv.remove(String.valueOf(id));

		}

		// When the only selected exercise is removed, min and max cross (4..4 becomes 5..3). cv is
		// then empty, so the next add resets both.
		if (prgEsercizio == prgMinEser) {
			prgMinEser++;
		}

		if (prgEsercizio == prgMaxEser) {
			prgMaxEser--;
		}

	}

	/**
	 * Restituisce true se l'esercizio appartiene già a un gruppo superset
	 */
	private boolean esercizioPresenteInGruppo(int id) {

		boolean b = false;

		Cursor c = db
				.rawQuery(
						"SELECT SUPERSET_WNEXT"
						+ " FROM ALLENAMENTI_ESERCIZI"
						+ " WHERE  SUPERSET_WNEXT <> ''"
						+ " AND _id = " + id, null);

		if (c.getCount() > 0)
			b = true;

		c.close();

		return b;
	}

	/**
	 * Aggiunge l'esercizio al gruppo in costruzione se è il primo oppure se è
	 * quello successivo o precedente gli esercizi già contenuti nel gruppo,
	 * aggiornandone i limiti.
	 */
	private void aggiungiEserSeInSequenza(int id) {

		int progressivoEser = progressivoEsercizio(id);

		// progressivoEsercizio returns -1 for an unknown id, and this check also skips a
		// progressive of 0.
		if (progressivoEser > 0) {

			// The first selection fixes both ends of the range.
			if (cv.size() == 0) {

				prgMaxEser = progressivoEser;
				prgMinEser = progressivoEser;

				listaEsercizi.setIdSelezionato(id);

				cv.put(String.valueOf(id), progressivoEser);

			} else {

				// Accepts only the neighbour just outside either end. For example, with 3..5
				// selected, only 2 or 6 is added.
				if (progressivoEser == prgMaxEser + 1
						|| progressivoEser == prgMinEser - 1) {

					if (progressivoEser == prgMaxEser + 1) {
						prgMaxEser = progressivoEser;
					}

					if (progressivoEser == prgMinEser - 1) {
						prgMinEser = progressivoEser;
					}

					listaEsercizi.setIdSelezionato(id);

					cv.put(String.valueOf(id), progressivoEser);

				} else {
					Toast.makeText(this, getString(R.string.sset_controllo_sequenza),
							Toast.LENGTH_SHORT).show();
				}

			}

		}

	}

	/** Recupera il progressivo dell'esercizio */
	private int progressivoEsercizio(int id) {

		// Stays -1 when no row has this _id.
		int i = -1;

		Cursor c = db.rawQuery("SELECT PRG_ESER"
				+ " FROM ALLENAMENTI_ESERCIZI" + " WHERE _id = " + id, null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			i = c.getInt(c.getColumnIndex("PRG_ESER"));
		}

		c.close();

		return i;
	}

	protected void onResume() {

		super.onResume();

		// rilegge i dati della scheda
		scheda.val(db);

		initVal();

		titolo();

		esercizi.requery();

	}

	protected void onDestroy() {

		super.onDestroy();

		if (esercizi != null) {
			esercizi.close();
		}

		db.close();
		sqliteHelper.close();

	}

	/** Tramite i dati precedentemente inseriti viene creato il gruppo superset */
	public void creaSequenzaSset(View view) {

		// Each exercise is written with the current prgGruppoSset. prgMinEser must still hold the
		// group start here, because the recovery updates filter on it.
		if (controlliOk()) {

			// imposta il gruppo di ogni esercizio contenuto nel ContentValues
			Set<Map.Entry<String, Object>> s = cv.valueSet();

			Map.Entry<String, Object> me;

			for (Iterator<Map.Entry<String, Object>> itr = s.iterator(); itr
					.hasNext();) {

				me = itr.next();

				int id = Integer.parseInt(me.getKey().toString());

				this.impostaGruppoSuperset(id);

				this.azzeraRecuperiSuUltimiEsercizi(id);

			}

			// Runs after the loop, once the group is saved, to give the group's first exercise a
			// non-zero recovery.
			this.impostaRecuperoSuPrimoEsercizioSeZero();

			// The selection is cleared and the group number advanced only after a successful save;
			// failed checks keep both.
			cv.clear();

			esercizi.requery();
			
			listaEsercizi.notifyDataSetChanged();

			// il progrgessivo superset per il prossimo gruppo
			prgGruppoSset++;

		}
	}

	/** Imposta il gruppo per un esercizio del ContentValues */
	private void impostaGruppoSuperset(int id) {

		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET SUPERSET_WNEXT ='"
				+ prgGruppoSset + "'" + " WHERE _id = " + id);

	}

	/**
	 * Azzera tempi recuperi su partenza esercizi successivi a quello inserito
	 * solo dal primo
	 */
	private void azzeraRecuperiSuUltimiEsercizi(int id) {

		// azzera i recuperi dell'esercizio
		db.execSQL("UPDATE ALLENAMENTI_ESERCIZI"
				+ " SET TMP_REC = 0, TMP_RIP = 0" + " WHERE _id = " + id
				+ " AND PRG_ESER >" + prgMinEser);

		// azzera i tempi di recupero delle serie successive al primo esercizio
		// del gruppo
		db.execSQL("UPDATE ALLENAMENTI_SERIE"
				+ " SET TMP_REC = 0"
				+ " WHERE _id_esercizio = " + id
				+ " AND PRG_ESER >" + prgMinEser);

	}

	/**
	 * Se il primo esercizio contiene 0 come tempo di recupero imposta 150 sia
	 * sull'esercizio che sulle serie
	 */
	private void impostaRecuperoSuPrimoEsercizioSeZero() {

		// Reads the first exercise of the group by its progressive within this scheda. If no row
		// is found, d stays 0 and 150 is written.
		Cursor c = db.rawQuery(
				"SELECT TMP_REC" + " FROM ALLENAMENTI_ESERCIZI"
						+ " WHERE _id_scheda = " + scheda.get_id()
						+ " AND PRG_ESER = " + prgMinEser, null);

		double d = 0;

		if (c.getCount() > 0) {
			c.moveToFirst();
			d = c.getDouble(c.getColumnIndex("TMP_REC"));
		}

		c.close();

		if (d == 0) {

			db.execSQL("UPDATE ALLENAMENTI_ESERCIZI"
					+ " SET TMP_REC = 150, TMP_RIP = 150"
					+ " WHERE _id_scheda = " + scheda.get_id()
					+ " AND PRG_ESER = " + prgMinEser);

			db.execSQL("UPDATE ALLENAMENTI_SERIE" + " SET TMP_REC = 150"
					+ " WHERE _id_scheda = " + scheda.get_id()
					+ " AND PRG_ESER = " + prgMinEser);

		}

	}

	/**
	 * Indica se l'inserimento è avvenuto con numero corretto di esecizi e non
	 * vi sono esercizi a tempo cardio
	 */
	private boolean controlliOk() {

		// deve essere > 1
		boolean numDiSelezionati = false;

		// A superset needs at least two exercises.
		if (cv.size() > 1) {
			numDiSelezionati = true;
		} else {
			Toast.makeText(this, getString(R.string.sset_due_esercizi),
					Toast.LENGTH_SHORT).show();
		}

		// && skips noCardio when fewer than two are selected, so at most one message appears for
		// that case.
		return numDiSelezionati && noCardio();
	}

	/** Controlla che nel gruppo non vi siano tempi cardio */
	private boolean noCardio() {

		// Called only from controlliOk after cv has at least two entries, so the loop runs and c
		// is assigned. Each cardio exercise found shows its own message.
		boolean noCardio = true;

		Cursor c = null;

		int id;

		// contiene gli id degli esercizi inseriti
		Set<Map.Entry<String, Object>> s = cv.valueSet();

		Map.Entry<String, Object> me;

		// scorre i cur_id
		for (Iterator<Map.Entry<String, Object>> itr = s.iterator(); itr
				.hasNext();) {

			me = itr.next();

			id = Integer.parseInt(me.getKey().toString());

			if (c != null) {
				c.close();
			}

			// @formatter:off
			c = db.rawQuery(
					"SELECT ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO, CARDIO"
							+ " FROM ALLENAMENTI_ESERCIZI"
							+ " LEFT JOIN TIPI_ATTREZZO"
							+ " ON TIPI_ATTREZZO.IND_TIPOATTREZZO = ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO"
							+ " WHERE ALLENAMENTI_ESERCIZI._id =" + id, null);
			// @formatter:on

			c.moveToFirst();

			// Cardio = 1
			if (c.getInt(c.getColumnIndex("CARDIO")) == 1) {
				noCardio = false;
				Toast.makeText(this, getString(R.string.sset_no_cardio),
						Toast.LENGTH_SHORT).show();
			}

		}

		c.close();

		return noCardio;
	}

	/** Resetta i gruppi superset */
	public void pulisciSequenzeSset(View view) {

		// Clears all groups of the scheda in the database, then returns the counters and selection
		// to their starting values.
		scheda.pulisciSequenzeSset(db);

		prgGruppoSset = 1;
		prgMaxEser = 0;
		prgMinEser = 0;

		cv.clear();

		esercizi.requery();

		listaEsercizi.notifyDataSetChanged();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {

		case R.id.invia_screenshot:
			Util.condividiScreenshot(this.schermata, this.getClass()
					.toString(), this);
			return true;

		default:
			return super.onMenuItemSelected(featureId, item);

		}

	}
}
