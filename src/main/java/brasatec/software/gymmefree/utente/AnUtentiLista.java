/*
 * Lists users with a name search, and either opens a user for editing or returns the chosen user
 * to the caller, depending on the "tipoGestione" extra. caricaLista rebuilds the list on every
 * resume and search: it swaps in a new cursor cAtt and refreshes the count in the title. Deletion
 * runs through the context menu. onCreateContextMenu records the row id and view,
 * confermaEliminazione asks for confirmation, and then the row animation plays. When the animation
 * ends, its listener calls elimina to remove the user and their rows. The options menu adds
 * search, CSV export of the users and screenshot sharing.
 */
package brasatec.software.gymmefree.utente;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DialogoExportCsv;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

@SuppressWarnings("deprecation")
public class AnUtentiLista extends ListActivity implements SearchView.OnQueryTextListener {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private SearchView mSearchView;
	/**
	 * Matched with LIKE as %text% against DES_NOME; an empty value matches every user.
	 */
	private String filtroRicerca = "";
	private ImageView btNuovo;
	private View schermata;
	private Animation itemDelete;
	/**
	 * The current list cursor, replaced by caricaLista and closed in onDestroy.
	 */
	private Cursor cAtt;
	/**
	 * The row view captured when the context menu opens; the delete animation runs on it.
	 */
	private View item;
	private Opzioni opzioni;

	/**
	 * Set both by the context menu and by a list click. The delete menu check and elimina read it,
	 * so it describes the row the user acted on last.
	 */
	private int idRigaSelezionata;

	/**
	 * "EDIT" opens AnUtenteEdit and "PICK" returns the tapped user. With any other non-null value,
	 * a tap does nothing.
	 */
	private String tipoGestione = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ACTIVITY LISTA
		setContentView(R.layout.lista_fb);

		opzioni = new Opzioni(this);
		
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		getWindow().getAttributes().windowAnimations = R.style.animMaschere;

		Intent c = getIntent();
		tipoGestione = c.getExtras().getString("tipoGestione");

		// The list is not loaded here. onResume loads it, which also refreshes it after returning
		// from AnUtenteEdit.
		init();

	}

	// INIZIALIZZAZIONI
	private void init() {

		schermata = findViewById(R.id.llMaschera);

		// DATABASE
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();

		// RIGA NUOVO
		btNuovo = (ImageView) findViewById(R.id.btNuovo);
		btNuovo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nuovo();
			}
		});

		// ANIM_DEL
		itemDelete = Util.animItemDelete(this);
		// Deletion waits for the end of the row animation, so the animation plays on the row
		// before its data and the list change.
		itemDelete.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				elimina(idRigaSelezionata);
			}
		});

	}

	// CARICA LA LISTA UTENTI
	private void caricaLista() {

		// ORD puts the user with _id 1 first and all other users after, each group sorted by name.
		// For example, ids 1 'Zoe' and 2 'Anna' list as Zoe, then Anna.
		String select =

				"SELECT *, CASE WHEN _id=1 THEN 1 WHEN _id>1 THEN 9 END AS ORD FROM UTENTI WHERE DES_NOME LIKE ?"
						+ " ORDER BY ORD, DES_NOME";
		// The old cursor is closed only after the new adapter is set, so the list is never bound
		// to a closed cursor.
		Cursor cPrecedente = cAtt;
		cAtt = db.rawQuery(select, new String[] { "%" + filtroRicerca + "%" });

		UtentiListaAdapter listaUtenti = new UtentiListaAdapter(this, cAtt);
		setListAdapter(listaUtenti);
		if (cPrecedente != null) {
			cPrecedente.close();
		}

		registerForContextMenu(getListView());

		titolo();
	}

	// NUOVO
	private void nuovo() {
		Intent c = new Intent(this, AnUtenteEdit.class);
		c.putExtra("tipoGestione", "NEW");
		startActivity(c);
	}

	// CONTEXT MENU CANCELLA
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_elimina, menu);

		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(getString(R.string.utenti));

		// The adapter id is the UTENTI _id, which the delete menu item and elimina use later.
		idRigaSelezionata = (int) rigaSelezionata.id;

		item = rigaSelezionata.targetView;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		idRigaSelezionata = (int) id;

		if (tipoGestione.equals("EDIT")) {
			Intent i;
			i = new Intent(this, AnUtenteEdit.class);
			i.putExtra("idUtente", idRigaSelezionata);
			i.putExtra("tipoGestione", "EDIT");
			startActivity(i);
		}

		if (tipoGestione.equals("PICK")) {
			Intent data = new Intent();
			data.putExtra("idUtente", idRigaSelezionata);
			// PICK returns both the id and the display name, which it reads through Opzioni from
			// the open database.
			data.putExtra("nomeUtente", opzioni.nomeUtente(idRigaSelezionata, db));
			setResult(RESULT_OK, data);
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK with id 0 and an empty name, so id 0 is what the caller
		// receives when no user was picked.
		Intent data = new Intent();
		data.putExtra("idUtente", 0);
		data.putExtra("nomeUtente", "");
		setResult(RESULT_OK, data);

		super.onBackPressed();
	};

	@Override
	protected void onResume() {
		super.onResume();
		caricaLista();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cAtt.close();
		db.close();
		sqliteHelper.close();
	}

	// CONFERMA ELIMINAZIONE RIGA
	public void confermaEliminazione() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warning_elimina_utente)).setTitle(R.string.elimina)
				.setIcon(android.R.drawable.ic_menu_help).setCancelable(true)
				.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// ANIMAZIONE
						item.startAnimation(itemDelete);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 1) PRENDO LA RIGA DI CUI HO PREMUTO CONTEXT E LA CANCELLO DAL DATABASE;
	// 2) AGGIORNO LA LISTA PER MOSTRARE CHE LA RIGA NON C'E' PIU'
	private void elimina(int idUte) {

		// Removes the user's trainings and rows from four diary tables before the user row itself.
		db.delete("ALLENAMENTI", "ID_UTENTE=" + idUte, null);

		db.delete("DIARIO_ATTIVITA", "_id_utente=" + idUte, null);
		db.delete("DIARIO_MISURE", "_id_utente=" + idUte, null);
		db.delete("DIARIO_PESO", "_id_utente=" + idUte, null);
		db.delete("DIARIO_PLICHE", "_id_utente=" + idUte, null);

		db.delete("UTENTI", "_id=" + idUte, null);

		// requery reruns the current query with the same filter, so the deleted row drops out
		// without a new adapter.
		cAtt.requery();

		titolo();
	}

	private void titolo() {
		// Counts only users with _id above 1, so the main user is left out. For example, ids 1, 2
		// and 3 give a title ending in (2).
		Cursor c = db.rawQuery("SELECT COUNT(_id) AS NUM FROM UTENTI WHERE _id > 1", null);
		c.moveToFirst();
		setTitle(getString(R.string.utenti) + " (" + c.getInt(c.getColumnIndex("NUM")) + ")");

		c.close();
	}

	private void exportCsv() {
		
		// SELECT
				String filtroEsportati = "";
				String selectDiari = "SELECT _id , DES_NOME , DATA_NASCITA , ALTEZZA , CIRC_POLSO , EMAIL FROM UTENTI";

				String campi = " _id ; DES_NOME ; DATA_NASCITA ; ALTEZZA ; CIRC_POLSO ; EMAIL ";
				// Pairs each field in campi with its localized header in brackets, so that
				// colonneInLingua can produce the CSV header row in the app's language.
				String alias = " _id as [" + getString(R.string.n) + "] ; DES_NOME as ["
						+ getString(R.string.nome_cognome) + "] ;DATA_NASCITA as ["
						+ getString(R.string.data_di_nascita) + "] ;ALTEZZA as [" + getString(R.string.altezza) + "] ;CIRC_POLSO as ["
						+ getString(R.string.circonferenza_polso) + "] ;EMAIL as [" + getString(R.string.email) + "] ";

				// CREO LA TABLEHEADER IN LINGUA
				ExportCsv csv = new ExportCsv(this);
				selectDiari = csv.colonneInLingua(selectDiari, campi, alias);

				// AGGIUNGO LE CONDIZIONI DI RICERCA
				selectDiari = selectDiari
						+ filtroEsportati
						+ " WHERE DES_NOME NOT NULL ORDER BY DES_NOME";

				// LANCIO IL DIALOGO EXPORTCSV
				DialogoExportCsv invioCsvInMail;
				invioCsvInMail = new DialogoExportCsv(this, selectDiari, "UTENTI");
				invioCsvInMail.dialogoInviaMail().show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.cerca_ab, menu);
		mi.inflate(R.menu.exportcsv_ab, menu);
		mi.inflate(R.menu.condividi, menu);
			

		// RICERCA
		MenuItem searchItem = menu.findItem(R.id.cerca);
		mSearchView = (SearchView) searchItem.getActionView();
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setQueryHint(getString(R.string.scrivi_per_cercare) + " " + "...");
		return true;
	}

	// / RICERCA
	public boolean onQueryTextSubmit(String query) {
		// Submitting applies the filter; returning false leaves the SearchView's default handling
		// in place.
		filtroRicerca = query;
		caricaLista();

		return false;
	}

	// RESETTO I FILTRI DI RICERCA SUL CAMPO VUOTO
	public boolean onQueryTextChange(String newText) {
		// Typing alone does not filter. Only clearing the field reloads the list with all users.
		if (newText.equals("")) {
			filtroRicerca = newText;
			caricaLista();
		}
		return false;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			return true;
		case R.id.export:
			exportCsv();
			return true;
		case R.id.elimina:
			// User 1 is the main user and is never deleted; a toast is shown instead of the
			// confirmation.
			if (idRigaSelezionata == 1) {
				Toast.makeText(this, getString(R.string.warn_non_cancellare_utente_principale),
						Toast.LENGTH_LONG).show();
			} else {
				confermaEliminazione();
			}
			return true;

		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}
}
