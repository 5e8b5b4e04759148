/*
 * Lists the ".sqlite" backup files found in a "Gymme" folder on external storage and lets the user
 * pick one to restore or delete. Tapping a row stores the file in temp_file and opens a small menu
 * dialog, whose confirmation dialogs later read temp_file. The screen reports its outcome through
 * the "nomeFileBackup" extra. Restoring returns the chosen file name with RESULT_OK, and declining
 * or pressing back returns an empty name with RESULT_OK. Unwritable storage returns an empty name
 * with RESULT_CANCELED.
 */
package brasatec.software.gymmefree.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class FileBackupLista extends ListActivity {

	private Opzioni opzioni;
	/**
	 * Backup folder set by caricaLista; onListItemClick resolves a tapped name against it.
	 */
	private File file;
	/**
	 * Last tapped backup file, set before dialogoMenu opens and read later by the restore and
	 * delete callbacks.
	 */
	private File temp_file;
	private Dialog dialogoEdit;
	/**
	 * Names in the same order as the adapter rows, so a list position indexes it directly.
	 */
	private List<String> fileList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);

		// opzioni
		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		caricaLista();

	}

	/**
	 * Rebuilds the list from disk on every call, including after a deletion, so the rows and the
	 * title count reflect the folder's current contents.
	 */
	private void caricaLista() {

		fileList = new ArrayList<String>();
		File[] list;

		String root_sd = Environment.getExternalStorageDirectory().toString();
		file = new File(root_sd + "/Gymme");
		// listFiles gives null when the folder does not exist, which is checked only in the
		// writable branch below.
		list = file.listFiles();

		// If the storage root cannot be written, no list is shown and the screen closes with
		// RESULT_CANCELED.
		if (Environment.getExternalStorageDirectory().canWrite()) {
			// la cartella potrebbe non esistere
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					if (list[i].isFile()) {
						// The suffix match is case-sensitive: "a.sqlite" is listed, but "a.SQLITE"
						// and "a.sqlite.bak" are not.
						if (list[i].getName().endsWith(".sqlite")) {
							fileList.add(list[i].getName());
						}
					}
				}
			}
			// An empty or missing folder still gets an adapter over an empty list, and the title
			// shows "(0)".
			setListAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, fileList));
			totaliNelTitolo();
		} else {

			Toast.makeText(getBaseContext(),
					getString(R.string.sd_non_accessibile), Toast.LENGTH_LONG)
					.show();

			Intent data = new Intent();
			data.putExtra("nomeFileBackup", "");
			setResult(Activity.RESULT_CANCELED, data);
			finish();
		}

	}


	// Totale nel titolo
	private void totaliNelTitolo() {
		// For example, three backups give a title of the "totale" string followed by " (3)".
		setTitle(getString(R.string.totale) + " (" + fileList.size() + ")");

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The list may be stale, so the file is checked again before the menu is offered.
		temp_file = new File(file, fileList.get(position));

		if (temp_file.isFile()) {
			dialogoMenu();
		}

	}

	/**
	 * Each row of the menu first opens its confirmation dialog and then closes this menu, so only
	 * the confirmation stays on screen.
	 */
	private void dialogoMenu() {

		dialogoEdit = new Dialog(FileBackupLista.this);
		dialogoEdit.setContentView(R.layout.file_backup_lista_menu);
		dialogoEdit.setTitle(getString(R.string.backup));

		TextView tvRestore = (TextView) dialogoEdit
				.findViewById(R.id.tvRestore);
		tvRestore.setTypeface(Util.fontIcone(FileBackupLista.this));
		TextView tvElimina = (TextView) dialogoEdit.findViewById(R.id.tvElimina);
		tvElimina.setTypeface(Util.fontIcone(FileBackupLista.this));

		View llRestore = dialogoEdit.findViewById(R.id.llRestore);
		llRestore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confermaRipristina(temp_file.getName().toString());
				dialogoEdit.dismiss();
			}
		});

		View llElimina = dialogoEdit.findViewById(R.id.lleditEsercizi);
		llElimina.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confermaEliminazione();
				dialogoEdit.dismiss();
			}
		});

		dialogoEdit.show();

	}

	private void confermaEliminazione() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warn_elimina)).setTitle(
				R.string.elimina).setIcon(android.R.drawable.ic_menu_help)
				.setCancelable(true)
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// nulla
							}
						})
				.setPositiveButton(getString(R.string.si),
						new DialogInterface.OnClickListener() {
							// The boolean returned by delete is not read, so the reload simply
							// shows whatever is really on disk.
							public void onClick(DialogInterface dialog, int id) {
								// elimina il file
								temp_file.delete();

								// ricarica la lista
								caricaLista();

							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Copied to a final local so the button callbacks can use it. Both buttons return RESULT_OK,
	 * so the caller tells a restore from a refusal only by whether the extra is empty.
	 */
	private void confermaRipristina(String nomeFileBackup) {
		final String nome = nomeFileBackup;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				getString(R.string.warn_ripristina_backup) + ": " + nome + "?")
				.setTitle(R.string.ripristina)
				.setIcon(android.R.drawable.ic_menu_help).setCancelable(true)
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// finish
								Intent data = new Intent();
								data.putExtra("nomeFileBackup", "");
								setResult(Activity.RESULT_OK, data);
								finish();
							}
						})
				.setPositiveButton(getString(R.string.si),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// finish
								Intent data = new Intent();
								data.putExtra("nomeFileBackup", nome);
								setResult(Activity.RESULT_OK, data);
								finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the caller receives the empty
		// name.
		Intent data = new Intent();
		data.putExtra("nomeFileBackup", "");
		setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
	}

}
