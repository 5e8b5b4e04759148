/*
 * Lists activity diary entries, newest first, from a database held open from init to onDestroy.
 * Tapping a row or the new button opens DiarioAttivitaEdit in EDIT or NEW mode, and onResume
 * reloads the list afterwards. The menus mark rows as exported or not, export a CSV through a
 * dialog, or delete rows, and each write is followed by a cursor requery. Deleting a single row
 * goes through a confirmation dialog that plays a removal animation; the animation's end listener
 * then deletes the row. idRigaSelezionata and item link the context menu, that dialog and the
 * listener.
 */
package brasatec.software.gymmefree.diari.attivita;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DialogoExportCsvF;
import brasatec.software.gymmefree.util.ExportCsv;
import brasatec.software.gymmefree.util.Util;

public class DiariAttivitaF extends ListFragment {
	private Animation itemDelete;
	private DiariAttivitaAdapter listaDiari;
	private Bundle bundle;
	private Context ctx;
	/**
	 * _id of the row last tapped or long-pressed. The mark and delete methods and the animation
	 * end listener all act on it.
	 */
	private int idRigaSelezionata;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Cursor cursorDiari;
	private ImageView btNuovo;
	/**
	 * Row view captured by the last context menu. The single-delete dialog animates it when it is
	 * not null.
	 */
	private View item;
	private View schermata;

	public static DiariAttivitaF newInstance() {
		DiariAttivitaF f = new DiariAttivitaF();

		return f;
	}

	public DiariAttivitaF() {
		super();
		// One bundle is reused for the whole fragment lifetime. A tap stores "posizione", and
		// exportCsv adds "selectSql" and "TIPO" before handing the same bundle to the export
		// dialog.
		bundle = new Bundle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista_fb, container, false);
		init(v);
		return v;
	}

	private void init(View v) {
		
		setHasOptionsMenu(true);
		ctx = this.getActivity().getApplicationContext();
		schermata =  v.findViewById(R.id.llMaschera);
		sqliteHelper = new GymmeDB(ctx);
		// This connection is shared by every query, update and delete in the fragment and is
		// closed only in onDestroy.
		db = sqliteHelper.getWritableDatabase();
		btNuovo = (ImageView) v.findViewById(R.id.btNuovo);
		btNuovo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nuovo();

			}
		});
		itemDelete = Util.animItemDelete(ctx);
		// The delete waits for the animation to end and uses idRigaSelezionata as it is at that
		// moment.
		itemDelete.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				eliminaVoceDiario(idRigaSelezionata);
			}
		});
	}

	private void caricaDiari() {
		// The old cursor is closed only after the new adapter is installed, so the list never
		// holds a closed cursor.
		Cursor cursorPrecedente = cursorDiari;
		cursorDiari = db.rawQuery(
				"SELECT * FROM DIARIO_ATTIVITA ORDER BY DATA DESC ", null);
		listaDiari = new DiariAttivitaAdapter(ctx, cursorDiari);
		setListAdapter(listaDiari);
		if (cursorPrecedente != null) {
			cursorPrecedente.close();
		}
		registerForContextMenu(getListView());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		bundle.putInt("posizione", position);

		// CursorAdapter takes the row id from the _id column, so this is the table's primary key
		// and not the list position.
		idRigaSelezionata = (int) id;

		Intent i = new Intent(ctx, DiarioAttivitaEdit.class);
		i.putExtra("idDiarioAttivita", idRigaSelezionata);
		i.putExtra("tipoGestione", "EDIT");
		startActivity(i);
	}

	/**
	 * Each item here acts on idRigaSelezionata, which onCreateContextMenu has just set. Unknown
	 * ids are passed to super.
	 */
	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {

		boolean items = true;
		switch (item.getItemId()) {

		case R.id.esportato_att:
			marcaEsportato();
			break;

		case R.id.non_esportato_att:
			marcaNonEsportato();
			break;
		case R.id.elimina_att:
			confermaEliminazione();
			break;

		default:
			items = super.onContextItemSelected(item);
			break;
		}

		return items;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem ambMenu) {
		boolean items = true;

		switch (ambMenu.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata,this.getClass().toString(), ctx);
			break;
		case R.id.export:
			exportCsv();
			break;

		case R.id.tutti_export:
			marcaTuttiEsportati();
			break;

		case R.id.tutti_non_export:
			marcaTuttiNonEsportati();
			break;

		case R.id.eliminaEsportati:
			confermaEliminazioneEsportati();
			break;

		default:
			items = super.onOptionsItemSelected(ambMenu);
			break;
		}
		return items;
	}

	private void confermaEliminazioneEsportati() {
		// setTargetFragment lets the dialog's "yes" button call eliminaDiariEsportati on this
		// fragment.
		ConfermaEliminaTutti d = new ConfermaEliminaTutti().newInstance();
		d.setTargetFragment(this, 0);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "ELIMINA");

	}

	private void nuovo() {
		Intent c = new Intent(ctx, DiarioAttivitaEdit.class);
		// An id of -1 with "NEW" opens the editor for a new entry, dated now.
		c.putExtra("idDiarioAttivita", -1);
		c.putExtra("tipoGestione", "NEW");
		c.putExtra("data", Calendar.getInstance());
		startActivity(c);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.diari_attivita, menu);
		// The cast holds because the context menu is registered on the list view, whose menu info
		// carries the row id and row view.
		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(getString(R.string.diari_attivita));
		idRigaSelezionata = (int) rigaSelezionata.id;
		item = rigaSelezionata.targetView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.diari_ab, menu);
		inflater.inflate(R.menu.condividi, menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database and then the helper.
		cursorDiari.close();
		db.close();
		sqliteHelper.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume makes rows added or changed in DiarioAttivitaEdit appear when
		// the user returns.
		caricaDiari();
	}

	private void marcaEsportato() {
		// The flag is stored as the text '1' or '0', which the adapter reads back. requery
		// refreshes the visible rows.
		db.execSQL("UPDATE DIARIO_ATTIVITA SET IND_STATO_EXPORT ='1' WHERE _id ="
				+ idRigaSelezionata);
		cursorDiari.requery();
	}

	private void marcaNonEsportato() {
		db.execSQL("UPDATE DIARIO_ATTIVITA SET IND_STATO_EXPORT ='0' WHERE _id ="
				+ idRigaSelezionata);
		cursorDiari.requery();
	}

	private void marcaTuttiEsportati() {
		// This statement has no WHERE clause, so every diary row is flagged.
		db.execSQL("UPDATE DIARIO_ATTIVITA SET IND_STATO_EXPORT ='1'");
		cursorDiari.requery();
	}

	private void marcaTuttiNonEsportati() {
		db.execSQL("UPDATE DIARIO_ATTIVITA SET IND_STATO_EXPORT ='0'");
		cursorDiari.requery();
	}

	private void confermaEliminazione() {

		ConfermaElimina d = new ConfermaElimina().newInstance();
		Bundle args = new Bundle();
		// The id travels in the dialog arguments and is written back on confirmation, so the
		// delete targets the row chosen here.
		args.putInt("idRigaSelezionata", idRigaSelezionata);
		d.setArguments(args);
		d.setTargetFragment(this, 0);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "ELIMINA");

	}

	private void eliminaVoceDiario(int idVoceDiario) {
		
		// Removes the single row whose _id matches. requery then drops it from the list.
		db.delete("DIARIO_ATTIVITA", "_id=" + idVoceDiario, null);
		cursorDiari.requery();

	}

	private void eliminaDiariEsportati() {
		// Removes every row flagged '1', including rows marked by hand from the menu.
		db.delete("DIARIO_ATTIVITA", "IND_STATO_EXPORT = '1'", null);
		cursorDiari.requery();

	}

	/**
	 * A static nested dialog. It reaches the list fragment only through getTargetFragment, and as
	 * a nested class it may touch that fragment's private fields.
	 */
	public static class ConfermaElimina extends DialogFragment {
		public ConfermaElimina newInstance() {
			ConfermaElimina f = new ConfermaElimina();
			return f;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.warning_elimina_diario))
					.setTitle(getString(R.string.elimina))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// This only starts the animation; its end listener performs
									// the delete. A recreated fragment has no row view, so it
									// deletes at once.
									DiariAttivitaF f = (DiariAttivitaF) getTargetFragment();
									f.idRigaSelezionata = getArguments().getInt("idRigaSelezionata");
									if (f.item != null) {
										f.item.startAnimation(f.itemDelete);
									} else {
										f.eliminaVoceDiario(f.idRigaSelezionata);
									}

								}
							})
					.setNegativeButton(R.string.annulla,
							new DialogInterface.OnClickListener() {
								// Cancel only closes the dialog; the row and the selection stay as
								// they are.
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			// Create the AlertDialog object and return it
			return builder.create();
		}
	}

	/**
	 * Confirms the bulk delete of exported rows. It needs this fragment as its target fragment.
	 */
	public static class ConfermaEliminaTutti extends DialogFragment {
		public ConfermaEliminaTutti newInstance() {
			ConfermaEliminaTutti f = new ConfermaEliminaTutti();
			return f;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(
					getString(R.string.warning_elimina_diari_esportati))
					.setTitle(getString(R.string.elimina))
					.setPositiveButton(R.string.si,
							new DialogInterface.OnClickListener() {
								// Confirming deletes at once, with no animation, since no single
								// row view is involved.
								public void onClick(DialogInterface dialog,
										int id) {
									((DiariAttivitaF) getTargetFragment()).eliminaDiariEsportati();
								}
							})
					.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							});
			// Create the AlertDialog object and return it
			return builder.create();
		}
	}

	private void exportCsv() {

		String filtroEsportati = "";
		String selectDiari;
		
		selectDiari = "SELECT DATA , ORA_INIZIO , ORA_FINE , IND_TIPO_ATT , DES , TMP_DURATA_DES FROM DIARIO_ATTIVITA";

		String campi = " DATA ; ORA_INIZIO ; ORA_FINE ; IND_TIPO_ATT ; DES ; TMP_DURATA_DES ";
		// Lists the same six columns in the same order as campi. Each is paired with a bracketed
		// header taken from the current locale's strings.
		String alias = " DATA as [" + getString(R.string.data)
				+ "] ; ORA_INIZIO as [" + getString(R.string.ora_inizio)
				+ "] ;ORA_FINE as [" + getString(R.string.ora_fine)
				
				+ "] ;IND_TIPO_ATT as [" + getString(R.string.tipi_attivita)
				+ "] ;DES as [" + getString(R.string.descrizione)
				+ "] ;TMP_DURATA_DES as [" + getString(R.string.durata) + "] ";

		ExportCsv csv = new ExportCsv(ctx);

		// SOSTITUISCO IL NOME DELLE COLONNE CON LA LOCALE LINGUA

		selectDiari = csv.colonneInLingua(selectDiari, campi, alias);

		// The filter and ordering are appended only after the column rewrite. Rows without a date
		// are left out, and the rows are sorted by ascending date, unlike the list's newest-first
		// order.
		selectDiari = selectDiari + filtroEsportati + " WHERE DATA NOT NULL" + " ORDER BY DATA";

		DialogoExportCsvF d = new DialogoExportCsvF().newInstance();
		// The reused bundle may still hold "posizione" from an earlier tap when it reaches the
		// export dialog.
		bundle.putString("selectSql", selectDiari);
		bundle.putString("TIPO", "ATTIVITA");
		d.setArguments(bundle);
		d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
		d.setCancelable(true);
		d.show(getFragmentManager(), "CSV");
	}
}
