/*
 * Shows the offline workouts stored in the ALLENAMENTI_DOWNLOAD table as a searchable, sortable
 * list, and imports the one the user taps. onCreate opens a writable database through GymmeDB.
 * Each reload runs a fresh query built from the current search text and sort mode, which the
 * search view and menu change before calling caricaLista again. When licenza.getGYMME_FREE() is
 * true, a tap shows an upgrade dialog. Otherwise a confirmation copies the workout file from the
 * app assets into the Download folder, passes it to AllenamentoImport and marks the row as
 * imported and not new. The database and the current cursor stay open until onDestroy.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class AllenamentiOfflineLista extends ListActivity implements SearchView.OnQueryTextListener {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private String filtroRicerca = "";
	/**
	 * Either DESC (sort by description) or DATA (newest date first); ordinamento and
	 * onCreateOptionsMenu both read it.
	 */
	private String tipoOrdinamento = "DESC";
	private Cursor allenamenti;
	private SearchView mSearchView;
	/**
	 * Full path of the copied workout file; the confirm handler sets it before copiaFileDaAsset
	 * writes to it.
	 */
	private String fileScaricato;
	private View schermata;
	private AllenamentiOfflineAdapter lista;
	private Licenza licenza = new Licenza();
	
	private Opzioni opzioni;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		setContentView(R.layout.lista);
		init();
		caricaLista();
	}

	private void init() {
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();

	}

	private void caricaLista() {
		// The old cursor is closed only after the new adapter is set, so the list is never bound
		// to a closed cursor.
		Cursor precedente = allenamenti;
		// New rows come first, then rows not yet imported (FLG_DOWNLOAD 0 before 1), then the
		// chosen order; in DESC mode the query ends "ORDER BY NUOVO DESC, FLG_DOWNLOAD,DES". The
		// filter is a bound parameter wrapped in %, so it matches text anywhere in DES.
		allenamenti = db.rawQuery("SELECT * FROM ALLENAMENTI_DOWNLOAD WHERE DES LIKE ? ORDER BY NUOVO DESC, FLG_DOWNLOAD,"
				+ ordinamento(), new String[] { "%" + filtroRicerca + "%" });
		
		lista = new AllenamentiOfflineAdapter(this, allenamenti);
		setListAdapter(lista);
		if (precedente != null)
			precedente.close();

		registerForContextMenu(getListView());

		setTitle(getString(R.string.allenamenti));
		// The subtitle reads "unimported / listed", for example "3 / 10". The first count ignores
		// the search filter; the second is the size of the filtered cursor.
		getActionBar().setSubtitle(getString(R.string.allenamenti_offline) + " " + allDaImportare() + " / " + allenamenti.getCount());
	}
	
	private String allDaImportare(){

		Cursor c = db.rawQuery("SELECT _id FROM ALLENAMENTI_DOWNLOAD WHERE FLG_DOWNLOAD = '0'", null);
		int quanti = c.getCount();
		c.close();
		return String.valueOf(quanti);
	}

	/**
	 * Maps the sort mode to the end of the ORDER BY clause: DESC gives the DES column ascending,
	 * and DATA gives the newest date first.
	 */
	private String ordinamento() {
		String orderBy = "";
		if (tipoOrdinamento.equals("DESC"))
			orderBy = "DES";
		if (tipoOrdinamento.equals("DATA"))
			orderBy = "DATA DESC";
		return orderBy;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The id passed on is the row's _id taken from the cursor, narrowed to int.
		if (licenza.getGYMME_FREE()) {
			licenza.dialogoPro(this, getString(R.string.licenza_funzione_dispo_in_pro)).show();
		} else {
			dialogoConfermaDownload((int) id);
		}

	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the database and the helper that produced it.
		allenamenti.close();
		db.close();
		sqliteHelper.close();
		super.onDestroy();
	}

	public void dialogoConfermaDownload(final int idAll) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warn_imp_all_offline))
				.setTitle(R.string.imp_offline_allenamento)
				.setIcon(android.R.drawable.ic_menu_help)
				.setCancelable(true)
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						})
				.setPositiveButton(getString(R.string.si),
						new DialogInterface.OnClickListener() {
							// COPIA DAGLI ASSET IL FILE DELL'ALLENAMENTO
							// E LO IMPORTA
							public void onClick(DialogInterface dialog,
									int id) {
								final int idAllenamento = idAll;

								Cursor c = db
										.rawQuery(
												"SELECT * FROM ALLENAMENTI_DOWNLOAD WHERE _id = "
														+ idAllenamento, null);

								if (c.getCount() > 0) {
									c.moveToFirst();

									try {
										// The folder has to exist before FileOutputStream can
										// create the file inside it.
										creaDir();

										String nomeFileDownload = Opzioni
												.dirGymme()
												+ "//"
												+ c.getString(c
														.getColumnIndex("NOME_FILE"));
										fileScaricato = (Environment
												.getExternalStorageDirectory())
												+ "/"
												+ Environment.DIRECTORY_DOWNLOADS
												+ "/"
												+ nomeFileDownload;

										// The asset is looked up by the lower-cased name, while
										// the target path keeps NOME_FILE as stored.
										copiaFileDaAsset(c.getString(c
												.getColumnIndex("NOME_FILE"))
												.toLowerCase());
										
										File file = new File(fileScaricato);
										AllenamentoImport importazione = new AllenamentoImport(AllenamentiOfflineLista.this, file, false);
										importazione.execute();
										
										// Reached only if the copy did not throw; on IOException
										// the trace is printed and the row keeps its flags.
										db.execSQL("UPDATE ALLENAMENTI_DOWNLOAD SET FLG_DOWNLOAD = '1', NUOVO = '0' WHERE _id = "
												+ idAllenamento);

										// requery refreshes the bound cursor, so the row's flags
										// and position in the order update.
										allenamenti.requery();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								c.close();
							}
						});

		AlertDialog alerta = builder.create();
		alerta.show();
	}

	// CREA NELLA DIR DOWNLOAD, SE MANCA, LA DIR GYMME
	private void creaDir() {
		String dirGymme = (Environment.getExternalStorageDirectory())
				+ "/"
				+ Environment.DIRECTORY_DOWNLOADS
				+ "/"
				+ Opzioni.dirGymme();
		File directoryGymme = new File(dirGymme);
		// mkdirs creates any missing parent folders and does nothing when the folder already
		// exists.
		directoryGymme.mkdirs();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();

		mi.inflate(R.menu.cerca_ab, menu);

		// Only the opposite sort option is offered: the alphabetical item in DATA mode and the
		// date item in DESC mode.
		if (tipoOrdinamento.equals("DATA"))
			mi.inflate(R.menu.ordina_desc_ab, menu);
		if (tipoOrdinamento.equals("DESC"))
			mi.inflate(R.menu.ordina_data_ab, menu);

		mi.inflate(R.menu.condividi, menu);

		MenuItem searchItem = menu.findItem(R.id.cerca);
		mSearchView = (SearchView) searchItem.getActionView();
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setQueryHint(getString(R.string.scrivi_per_cercare) + " "
				+ "...");

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		filtroRicerca = query;
		caricaLista();
		// Returning false leaves the SearchView's default submit handling in place.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing alone does not filter; the filter is applied on submit, and clearing the box
		// reloads the full list.
		if (newText.equals("")) {
			filtroRicerca = newText;
			caricaLista();
		}
		return false;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			break;
		case R.id.ordina_data:
			tipoOrdinamento = "DATA";
			// invalidateOptionsMenu rebuilds the menu, so onCreateOptionsMenu swaps in the other
			// sort item.
			invalidateOptionsMenu();
			caricaLista();
			break;
		case R.id.ordina_alfabetico:
			tipoOrdinamento = "DESC";
			caricaLista();
			invalidateOptionsMenu();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
			break;
		}
		return result;
	}
	
	private void copiaFileDaAsset(String nomeFileAll) throws IOException {
	    // Copies assets/wo/<name> to fileScaricato in 1 KB chunks; read returns -1 at the end of
	    // the stream, which stops the loop.
	    InputStream in = getAssets().open("wo/" + nomeFileAll);
	    OutputStream out = null;
	    try {
	    String outputFileName = fileScaricato;
	    out = new FileOutputStream(outputFileName);
	 
	    byte[] buffer = new byte[1024];
	    int length;
	    while ((length = in.read(buffer)) > 0){
	        out.write(buffer, 0, length);
	    }
	 
	    out.flush();
	    } finally {
	        // The nested finally closes the input even if closing the output throws, and also when
	        // the output stream was never opened.
	        try {
	            if (out != null)
	                out.close();
	        } finally {
	            in.close();
	        }
	    }
	}
}
