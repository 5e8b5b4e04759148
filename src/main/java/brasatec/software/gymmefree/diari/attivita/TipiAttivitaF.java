/*
 * Lists every TIPI_ATTIVITA row ordered by description, using its own GymmeDB helper and a
 * writable database opened in init. A tap plays the edit animation on the row and, when the edit
 * argument is true, opens TipoAttivitaEdit for that id once the animation ends. A long press opens
 * a context menu whose delete item shows ConfermaElimina. refId and item are shared state: the
 * click and context-menu handlers set them, and the animation listeners and the dialog read them.
 * The list is reloaded on each resume so that changes made elsewhere show up.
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
import android.widget.ListView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

/**
 * Fragment per la lista dei tipi attività
 */
public class TipiAttivitaF extends ListFragment {

	private Context ctx;

	/**
	 * Row view last tapped or long-pressed; it is the view that plays the delete animation.
	 */
	private View item;

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Cursor cTipi;

	/**
	 * Id of the row last tapped or long-pressed; -1 until then.
	 */
	private int refId = -1;

	private ListView lv;

	private TipiAttivitaAdapter lista;

	private Animation itemEdit;
	private Animation itemDelete;
	private View schermata;

	public TipiAttivitaF() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lista, container, false); // da
		// usare
		// per
		// i
		// fragment

		edit = getArguments().getBoolean("edit");

		// getArguments() must be non-null, since the edit flag is read from it just above;
		// caricaLista needs the database that init opens.
		init(v);
		caricaLista();
		return v;
	}

	/**
	 * Set from the arguments in onCreateView; when false, a tap animates but opens nothing.
	 */
	private boolean edit = false;

	private void init(View v) {
		setHasOptionsMenu(true);

		// The application context outlives the hosting activity; it serves the helper, the
		// animations and the intents.
		ctx = getActivity().getApplicationContext();

		schermata = v.findViewById(R.id.llMaschera);
		Util.impostaFont(ctx, schermata, Util.fontRobotoCond(ctx));

		sqliteHelper = new GymmeDB(ctx);
		// Opened here and closed in onDestroy together with the cursor and the helper.
		db = sqliteHelper.getWritableDatabase();
		lv = (ListView) v.findViewById(android.R.id.list);

		/*
		 * Animazioni item listener
		 */
		itemEdit = Util.animItemEdit(ctx);
		itemEdit.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// apre l'edit solo se abilitato dagli argomenti del fragment
				if (edit) {
					Intent intent = new Intent(ctx, TipoAttivitaEdit.class);
					intent.putExtra("id", refId);
					startActivity(intent);
				}
			}
		});

		itemDelete = Util.animItemDelete(ctx);
		itemDelete.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Deletes the row recorded when the context menu or dialog set refId; requery then
				// refreshes the adapter's cursor so the row disappears.
				db.delete("TIPI_ATTIVITA", "_id=" + refId, null);

				cTipi.requery();
				itemDelete.cancel();
			}
		});

	}

	private void caricaLista() {

		Cursor vecchio = cTipi;
		// The new adapter is set before the old cursor is closed, so the list never binds a closed
		// cursor.
		cTipi = db.rawQuery("SELECT * FROM TIPI_ATTIVITA ORDER BY DES", null);
		lista = new TipiAttivitaAdapter(ctx, cTipi);
		setListAdapter(lista);
		if (vecchio != null) {
			vecchio.close();
		}

		registerForContextMenu(lv);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// A CursorAdapter reports the row's _id column as the id, so refId names the TIPI_ATTIVITA
		// row.
		refId = (int) id;
		item = v;
		item.startAnimation(itemEdit);

	}

	private void nuovo() {
		Intent intent = new Intent(ctx, TipoAttivitaEdit.class);
		intent.putExtra("id", -1);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// Closes the cursor, then the database, then the helper.
		cTipi.close();
		db.close();
		sqliteHelper.close();

		super.onDestroy();
	}

	// quando torno indietro aggiorno la lista
	@Override
	public void onResume() {
		super.onResume();
		// onCreateView has already loaded the list, so the first display runs the query twice;
		// later resumes pick up types changed in TipoAttivitaEdit.
		caricaLista();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.nuovo_ab, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case R.id.elimina:
			confermaEliminazione();
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), ctx);
			break;
		case R.id.nuovo:
			nuovo();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		getActivity().getMenuInflater().inflate(R.menu.menu_elimina, menu);
		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;

		menu.setHeaderTitle(getString(R.string.tipo));

		// Captured here because onContextItemSelected receives only the menu item;
		// confermaEliminazione passes this id on.
		refId = (int) rigaSelezionata.id;
		item = rigaSelezionata.targetView;
	}

	/*
	 * Nuovo fragment
	 */
	public static TipiAttivitaF newInstance() {
		TipiAttivitaF f = new TipiAttivitaF();
		return f;
	}

	/*
	 * Dialog elimina
	 */
	private void confermaEliminazione() {
		ConfermaElimina dialog = new ConfermaElimina().newInstance();
		Bundle args = new Bundle();
		// The id travels in the arguments, and the target fragment link lets the dialog reach this
		// fragment's row view, animation, database and cursor.
		args.putInt("refId", refId);
		dialog.setArguments(args);
		dialog.setTargetFragment(this, 0);
		dialog.setStyle(DialogFragment.STYLE_NORMAL, dialog.getTheme());
		dialog.setCancelable(true);
		dialog.show(getFragmentManager(), "ELIMINA");
	}

	/**
	 * Reads item and itemDelete through its target fragment. A recreated fragment has no row view,
	 * so OK deletes the row at once.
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
			builder.setMessage(getString(R.string.warn_elimina)).setTitle(getString(R.string.elimina))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							TipiAttivitaF f = (TipiAttivitaF) getTargetFragment();
							// Restores refId from the arguments, so the delete uses the id
							// captured at the long press even if the fragment's field has changed.
							f.refId = getArguments().getInt("refId");
							if (f.item != null) {
								// The delete animation's end listener performs the actual delete
								// and requery.
								f.item.startAnimation(f.itemDelete);
							} else {
								f.db.delete("TIPI_ATTIVITA", "_id=" + f.refId, null);
								f.cTipi.requery();
							}
						}
					}).setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// User cancelled the dialog
						}
					});

			return builder.create();
		}
	}

}
