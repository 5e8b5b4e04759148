/*
 * Shows the exercises of one workout card read from SQLite and lets the user add, edit, replace,
 * reorder, delete or superset them. onCreate opens the database, reads the card and the current
 * exercise from the intent extras, loads the workout, fills the header and binds a joined exercise
 * query to All2EserciziAdapter. idEsercizio holds the last tapped row (0 means none) and gates the
 * buttons. eser is the exercise object the buttons act on. selezioni is the selection that the
 * adapter reads back to highlight a row. onResume reloads the card, header and list, so changes
 * made in other screens appear on return.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

/**
 * Elenco degli esercizi del giorno
 *
 */
public class All2Esercizi extends ListActivity {

	/**
	 * Opened writable in init and closed, together with db, in onDestroy.
	 */
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	/**
	 * Replaced in bundle() by the exercise from the intent, and later by each val() or
	 * caricaEsercizi() load.
	 */
	private Esercizio eser = new Esercizio();
	private AllenamentoDTO all;
	private Scheda scheda = new Scheda();
	private Cursor esercizi;

	private All2EserciziAdapter listaEsercizi;
	private Bundle bundle;
	private DurataScheda durataScheda;

	private Opzioni opzioni;
	private View schermata, llTimeLimit, item;
	private TextView tvTimeLimit, tvModifica, tvElimina, tvSostituisci, tvSpostaSu, tvSpostaGiu, tvSuperset;
	private ProgressBar pbTimeLimit;
	private Animation itemDelete;
	private Selezioni selezioni;
	/**
	 * Id of the last tapped row. 0 means no row is chosen, and the modifica, elimina, su and giu
	 * buttons then do nothing.
	 */
	private int idEsercizio;
	private Licenza licenza = new Licenza();

	// Animo la Listview solo alla prima creazione
	private boolean animaLista = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		setContentView(R.layout.all2esercizi);
		// Order matters: bundle() needs db and all from init(), and initVal() needs the card that
		// bundle() reads.
		init();
		bundle();
		initVal();
		caricaEsercizi();
	}

	/**
	 * Inizializzo le variabili
	 */
	private void init() {
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();

		durataScheda = new DurataScheda(this);
		selezioni = new Selezioni(this);
		all = new AllenamentoDTO();

		tvTimeLimit = (TextView) findViewById(R.id.tvTimeLimit);
		llTimeLimit = findViewById(R.id.llTimeLimit);
		pbTimeLimit = (ProgressBar) findViewById(R.id.pbTimeLimit);

		tvModifica = (TextView) findViewById(R.id.tvModifica);
		tvModifica.setTypeface(Util.fontIcone(this));

		tvElimina = (TextView) findViewById(R.id.tvElimina);
		tvElimina.setTypeface(Util.fontIcone(this));

		tvSostituisci = (TextView) findViewById(R.id.tvSostituisci);
		tvSostituisci.setTypeface(Util.fontIcone(this));

		tvSuperset = (TextView) findViewById(R.id.tvSuperset);
		tvSuperset.setTypeface(Util.fontIcone(this));

		tvSpostaSu = (TextView) findViewById(R.id.tvSpostaSu);
		tvSpostaSu.setTypeface(Util.fontIcone(this));

		tvSpostaGiu = (TextView) findViewById(R.id.tvSpostaGiu);
		tvSpostaGiu.setTypeface(Util.fontIcone(this));

		itemDelete = Util.animItemDelete(this);

		itemDelete.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The row is deleted only after its delete animation ends. The tap state is then
				// cleared, the cursor requeried, and the card's duration recalculated and reloaded
				// before the header is rebuilt. The -1 selection is overwritten by initVal(),
				// which selects the first remaining exercise.
				eser.eliminaEsercizio(All2Esercizi.this);
				idEsercizio = 0;
				eser.set_id(0);
				selezioni.setIdEsercizio(-1);
				esercizi.requery();
				durataScheda.ricalcola(scheda.get_id());
				scheda.val(db);
				initVal();
				Toast.makeText(All2Esercizi.this, getString(R.string.esercizio_eliminato), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	/**
	 * Inizializzo i valori della testata
	 */
	private void initVal() {
		// Title is card number, card description, then the workout description after a dash.
		setTitle(scheda.getPRG_SCHEDA() + " " + scheda.getDES_SCHEDA() + "-" + all.getDES_ALL());
		String giorno = "";
		// GIORNO_ALL is 1-based and 0 or less means no weekday. For example, 3 passes index 2 to
		// giornoDellaSettimanaLungo, and 0 adds no suffix.
		if (scheda.getGIORNO_ALL() - 1 >= 0) {
			giorno = " (" + DataFormattata.giornoDellaSettimanaLungo(scheda.getGIORNO_ALL() - 1, this) + ")";
		}
		getActionBar().setSubtitle(scheda.getTMP_DURATA_PREV_DES() + giorno);

		// Time limit
		if (scheda.getTIME_LIMIT() > 0) {
			llTimeLimit.setVisibility(View.VISIBLE);
			barraTimeLimit();
		} else {
			llTimeLimit.setVisibility(View.GONE);
		}

		// Finds the exercise with the lowest PRG_ESER, or leaves 0 when the card is empty.
		Cursor c = db.rawQuery("SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = " + scheda.get_id()
				+ " ORDER BY PRG_ESER", null);
		int idEser = 0;
		if (c.getCount() > 0) {
			c.moveToFirst();
			idEser = c.getInt(c.getColumnIndex("_id"));
		}
		c.close();
		// Only the highlighted selection moves to the first exercise. idEsercizio keeps its value.
		selezioni.setIdEsercizio(idEser);
	}

	/**
	 * TIME_LIMIT is in minutes and the planned duration in seconds. For example, a limit of 60
	 * with 4500 s gives 75 min, progress 125 and text "60m (+15)". With 3000 s it gives progress
	 * 83 and "60m (-10)". The int cast truncates toward zero, so 3570 s (59.5 min) gives "+0".
	 */
	private void barraTimeLimit() {
		if (scheda.getTMP_DURATA_PREV_SEC() > 0) {
			double tl = scheda.getTIME_LIMIT();
			double tp = ((double) scheda.getTMP_DURATA_PREV_SEC() / 60);
			int progr = (int) ((tp / tl) * 100);
			int diffMin = (int) (tp - tl);
			String diff = "";
			if (diffMin >= 0) {
				diff = "+" + String.valueOf(diffMin);
			} else {
				diff = String.valueOf(diffMin);
			}
			pbTimeLimit.setProgress(progr);
			tvTimeLimit.setText(scheda.getTIME_LIMIT() + "m (" + diff + ")");
		} else {
			pbTimeLimit.setProgress(0);
			tvTimeLimit.setText(scheda.getTIME_LIMIT() + "m");
		}
	}

	/**
	 * Carica i dati passati dal chiamante
	 */
	private void bundle() {
		// Extras must carry DatiScheda and DatiEsercizio. all is loaded by the card's workout id
		// from the database that init() opened.
		bundle = this.getIntent().getExtras();
		scheda = (Scheda) bundle.getSerializable("DatiScheda");
		eser = (Esercizio) bundle.getSerializable("DatiEsercizio");
		all.val(scheda.get_id_all(), db);
	}

	/**
	 * Query con elenco esercizi impostata come adapter della listview
	 */
	private void caricaEsercizi() {
		// Called again on every onResume, so the previous cursor is closed before it is replaced.
		if (esercizi != null) {
			esercizi.close();
		}
		// LEFT JOINs keep exercises that have no muscle group or equipment type, and ifnull turns
		// those into empty text. The aliases are the column names the adapter reads, and ORDER BY
		// PRG_ESER sets the display order.
		esercizi = db
				.rawQuery(
						"SELECT ifnull(GRUPPI_MUSCOLARI.DES_GRUPPO, '') AS GRUPPO, ifnull(TIPI_ATTREZZO.DES_TIPOATTREZZO, '') AS ATTREZZO, ALLENAMENTI_ESERCIZI._id as _id, "
								+ "ALLENAMENTI_ESERCIZI.DES_ESER AS DES_ESER, ALLENAMENTI_ESERCIZI.PRG_ESER AS PRG_ESER, ALLENAMENTI_ESERCIZI.RISORSA AS RISORSA, "
								+ "ALLENAMENTI_ESERCIZI.TMP_ESECUZIONE AS TMP_ESECUZIONE, ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO AS IND_TIPOATTREZZO, "
								+ "TIPI_ATTREZZO.CARDIO AS CARDIO, ALLENAMENTI_ESERCIZI.TMP_REC AS TMP_REC, "
								+ "ALLENAMENTI_ESERCIZI.SUPERSET_WNEXT "
								+ " FROM ALLENAMENTI_ESERCIZI "
								+ "LEFT JOIN GRUPPI_MUSCOLARI ON ALLENAMENTI_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO "
								+ "LEFT JOIN TIPI_ATTREZZO ON ALLENAMENTI_ESERCIZI.IND_TIPOATTREZZO = TIPI_ATTREZZO.IND_TIPOATTREZZO "
								+ "WHERE _id_scheda = " + scheda.get_id() + " ORDER BY PRG_ESER", null);

		// eser is reset to the first row, or to id 0 on an empty card, which makes
		// sostituisciEsercizio do nothing.
		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
			eser.val(esercizi.getInt(esercizi.getColumnIndex("_id")), this);
		} else {
			eser.set_id(0);
		}

		listaEsercizi = new All2EserciziAdapter(this, esercizi);
		setListAdapter(listaEsercizi);
		registerForContextMenu(getListView());

		// The layout animation is set once, so reloads in onResume do not replay it.
		if (animaLista) {
			LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
					R.anim.listlayout_controller);
			getListView().setLayoutAnimation(controller);
			animaLista = false;
		}
	}

	/**
	 * Listener su cliccata elemento della lista
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The tapped view is kept so confermaEliminazione can run the delete animation on it.
		item = v;
		item.startAnimation(Util.animItemSelected(v.getContext()));
		val((int) id);
		// The adapter highlights by this selection, and requery redraws the rows with it.
		selezioni.setIdEsercizio((int) id);
		esercizi.requery();
		// A first tap on a row selects it, and a second tap on the same row opens the editor.
		if (idEsercizio == (int) id) {
			modificaEsercizio();
		} else {
			idEsercizio = (int) id;
		}
	}

	private void verificaIdeValorizzaDTOseDiverso() {
		// Reloads eser when caricaEsercizi has reset it to the first row but the user had tapped
		// another row.
		if (idEsercizio != eser.get_id() && idEsercizio != 0) {
			val(idEsercizio);
		}
	}

	/**
	 * Valorizzo l'oggetto DTO dell'esercizio
	 * 
	 * @param id
	 */
	private void val(int id) {
		// Reads the whole row by id and builds a fresh Esercizio from it.
		Cursor esercizio = db.rawQuery("SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id = " + id, null);
		esercizio.moveToFirst();
		eser = new Esercizio();
		eser.val(esercizio);
		esercizio.close();
	}

	/**
	 * Memorizzo la posizione corrente
	 */
	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		// The position goes into the intent extras, not into icicle, so onResume can read it back.
		// If it was never stored, getInt yields 0 and the list scrolls to the top.
		bundle.putInt("posizione", getListView().getCheckedItemPosition());
	}

	/**
	 * Ricarico i dati e la posizione memorizzata
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The card is reread from the database so duration and time-limit changes made elsewhere
		// show in the header.
		scheda.val(db);
		initVal();
		caricaEsercizi();
		getListView().smoothScrollToPosition(bundle.getInt("posizione"));
	}

	/**
	 * Chiudo cursore, database e handler
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		selezioni.chiudi();
		if (esercizi != null) {
			esercizi.close();
		}
		db.close();
		sqliteHelper.close();
	}

	/**
	 * Sposta l'esercizio corrente in giù
	 */
	private void spostaGiuEsercizio() {
		verificaIdeValorizzaDTOseDiverso();
		// The helper returns the exercise's new sequence number, which is kept in eser so a
		// repeated move starts from it.
		eser.setPRG_ESER(sqliteHelper.riordinaEsercizioGiu(eser));
		esercizi.requery();
	}

	/**
	 * Sposta l'esercizio corrente in su
	 */
	private void spostaSuEsercizio() {
		verificaIdeValorizzaDTOseDiverso();
		eser.setPRG_ESER(sqliteHelper.riordinaEsercizioSu(eser));
		esercizi.requery();
	}

	/**
	 * Richiedo se eliminare l'esercizio
	 * 
	 */
	public void confermaEliminazione() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warning_elimina_esercizio)).setTitle(R.string.elimina)
				.setIcon(android.R.drawable.ic_menu_help).setCancelable(true)
				.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						// Starts only the animation. The deletion itself runs in itemDelete's
						// onAnimationEnd.
						item.startAnimation(itemDelete);
					}
				});
		builder.create().show();
	}

	/**
	 * Richiamo EserciziTab per l'inserimento del nuovo esercizio
	 */
	private void nuovoEsercizio() {
		eser = new Esercizio();
		eser.setTIPO_GESTIONE("NEW");
		scheda.setTIPO_GESTIONE("NEW");
		// The new exercise takes the next free sequence number on this card.
		eser.setPRG_ESER(sqliteHelper.prossimoPrgEsercizio(scheda.get_id()));

		Intent b = new Intent(this, EserciziTab.class);
		b.putExtra("TIPO_GESTIONE", EserciziTab.AGGIUNGI_IN_SCHEDA);
		b.putExtra("all", all);
		b.putExtra("eser", eser);
		b.putExtra("scheda", scheda);
		startActivity(b);
	}

	/**
	 * Richiamo EserciziTab per sostituzione esercizio
	 */
	private void sostituisciEsercizio() {
		// Id 0 means the card is empty, so there is nothing to replace.
		if (eser.get_id() != 0) {
			Intent b = new Intent(this, EserciziTab.class);
			b.putExtra("TIPO_GESTIONE", EserciziTab.SOSTITUISCI_IN_SCHEDA);
			eser.setTIPO_GESTIONE("EDIT");
			scheda.setTIPO_GESTIONE("EDIT");
			b.putExtra("all", all);
			b.putExtra("eser", eser);
			b.putExtra("scheda", scheda);
			startActivity(b);
		}
	}

	/**
	 * Edit esercizio
	 */
	private void modificaEsercizio() {
		Intent i = new Intent(this, AllenamentoEsercizioEdit.class);
		eser.setTIPO_GESTIONE("EDIT");
		i.putExtra("DatiEsercizio", eser);
		startActivity(i);
	}

	/*
	 * LISTENER BOTTONI
	 */

	public void modifica(View view) {
		// The button handlers below are wired from the layout. They require a tapped row, except
		// nuovo and sostituisci.
		if (idEsercizio != 0)
			modificaEsercizio();
	}

	public void nuovo(View view) {
		nuovoEsercizio();
	}

	public void sostituisci(View view) {
		sostituisciEsercizio();
	}

	public void superset(View view) {
		superset();
	}

	public void elimina(View view) {
		if (idEsercizio != 0)
			confermaEliminazione();
	}

	public void su(View view) {
		if (idEsercizio != 0)
			spostaSuEsercizio();
	}

	public void giu(View view) {
		if (idEsercizio != 0)
			spostaGiuEsercizio();
	}

	/**
	 * Passo alla scheda edit
	 */
	private void editScheda() {
		Intent i = new Intent(this, AllenamentoSchedaEdit.class);
		scheda.setTIPO_GESTIONE("EDIT");
		i.putExtra("DatiScheda", scheda);
		i.putExtra("allenamento", all);
		startActivity(i);
	}

	private void superset() {
		// Free licences get an upgrade dialog instead of the superset screen.
		if (licenza.getGYMME_FREE()) {
			licenza.dialogoPro(this, getString(R.string.licenza_funzione_dispo_in_pro)).show();
		} else {
			Intent i = new Intent(this, All2EserciziSuperset.class);
			i.putExtra("DatiScheda", scheda);
			startActivity(i);
		}
	}

	/**
	 * Menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.modifica_ab, menu);
		mi.inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Screenshot sharing uses the whole screen root, and modifica opens the card editor. Any
		// other item goes to the default handling.
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			break;
		case R.id.modifica:
			editScheda();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}
}
