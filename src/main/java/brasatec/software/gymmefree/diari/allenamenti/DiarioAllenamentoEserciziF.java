/*
 * Lists the exercises of one training-diary session and lets the user open, add, replace or delete
 * them. The session arrives as a SchedaDiario in the fragment arguments. onResume reloads that
 * session's row and requeries the exercise list each time the fragment comes back. The selected
 * exercise is the _id held in esercizioDiario, with 0 meaning nothing is selected. Row clicks and
 * long-presses set that _id, and the action buttons, menus and delete dialogs read it. The
 * database opened in init stays open until onDestroy, so every method in between shares it.
 */
package brasatec.software.gymmefree.diari.allenamenti;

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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.Util;

/**
 * elenco esercizi di una sessione di allenamento
 */
public class DiarioAllenamentoEserciziF extends ListFragment {

	private Context ctx;
	private View schermata;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	/**
	 * Reread from DIARIO_SCHEDA in every onResume, so its fields follow edits made in other
	 * screens.
	 */
	private SchedaDiario schedaDiario = new SchedaDiario();
	/**
	 * Only its _id is kept between actions; modifica and sostituisci load the full record just
	 * before starting another activity.
	 */
	private EsercizioDiario esercizioDiario = new EsercizioDiario();
	private View llModifica, llElimina, llNuovo, llSostituisci;
	private TextView tvModifica, tvElimina, tvNuovo, tvSostituisci;
	private Cursor listaEsercizi;
	private DiarioEserciziAdapter lista;
	/**
	 * This is the same Bundle object the hosting activity hands to both of its pages, so a value
	 * written here is visible to the other fragment too.
	 */
	private Bundle bundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.diario_allenamento_esercizi,
				container, false);
		// Order matters: init finds the views that initVal attaches listeners to.
		init(v);
		bundle();
		initVal();
		return v;
	}

	private void init(View v) {
		setHasOptionsMenu(true);
		ctx = getActivity().getApplicationContext();
		schermata = v.findViewById(R.id.llMaschera);
		sqliteHelper = new GymmeDB(ctx);
		// The one writable handle for every query and delete in this fragment and in its
		// ConfermaElimina dialog; it is closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();

		tvModifica = (TextView) v.findViewById(R.id.tvModifica);
		tvModifica.setTypeface(Util.fontIcone(ctx));
		tvElimina = (TextView) v.findViewById(R.id.tvElimina);
		tvElimina.setTypeface(Util.fontIcone(ctx));
		tvNuovo = (TextView) v.findViewById(R.id.tvNuovo);
		tvNuovo.setTypeface(Util.fontIcone(ctx));
		tvSostituisci = (TextView) v.findViewById(R.id.tvSostituisci);
		tvSostituisci.setTypeface(Util.fontIcone(ctx));

		llModifica = v.findViewById(R.id.llModifica);
		llElimina = v.findViewById(R.id.llElimina);
		llNuovo = v.findViewById(R.id.llNuovo);
		llSostituisci = v.findViewById(R.id.llSostituisci);
	}

	private void bundle() {
		bundle = getArguments();
		// Reading this throws if the fragment was created without arguments; the hosting tab
		// activity always sets them.
		schedaDiario = (SchedaDiario) bundle.getSerializable("datiSchedaDiario");
	}

	private void initVal() {
		llModifica.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifica();
			}
		});
		llElimina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				elimina();
			}
		});
		llNuovo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nuovo();
			}
		});
		llSostituisci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sostituisci();
			}
		});

	}

	/**
	 * Swaps in a new cursor and adapter, and closes the previous cursor only after the new adapter
	 * is installed, so the list never binds from a closed cursor.
	 */
	private void caricaLista() {
		Cursor precedente = listaEsercizi;
		// The LEFT JOINs keep exercises that have no muscle group, no equipment type or no logged
		// sets. GROUP BY _id collapses the set rows and sums their INOL per exercise, rounded to 2
		// decimals; for an exercise with no sets the sum is NULL. Rows are ordered by the exercise
		// sequence PRG_ESER.
		listaEsercizi = db.rawQuery(
				"SELECT DIARIO_ESERCIZI._id AS _id, "
				+ "DIARIO_ESERCIZI.PRG_DIARIO, "
				+ "DIARIO_ESERCIZI.PRG_ESER, "
				+ "DIARIO_ESERCIZI.IND_TIPOATTREZZO, "
				+ "DIARIO_ESERCIZI.TMP_REC, "
				+ "DIARIO_ESERCIZI.TMP_ESECUZIONE, " 
				+ "DES_ESER, " 
				+ "NUM_SERIE, "
				+ "DIARIO_ESERCIZI.NUM_RIP, " 
				+ "DIARIO_ESERCIZI.RISORSA AS RISORSA, "		
				+ "KCAL_ESER, " 
				+ "GRUPPI_MUSCOLARI.DES_GRUPPO , " 
				+ "Round(Sum(DIARIO_SERIE.INOL),2) AS INOL_ESER , "
				+ "SUPERSET_WNEXT, " 
				+ "TIPI_ATTREZZO.CARDIO "
				+ "FROM DIARIO_ESERCIZI "
				+ "LEFT JOIN GRUPPI_MUSCOLARI "
				+ "ON DIARIO_ESERCIZI.COD_GRUPPO = GRUPPI_MUSCOLARI.COD_GRUPPO "
				+ "LEFT JOIN TIPI_ATTREZZO "
				+ "ON DIARIO_ESERCIZI.IND_TIPOATTREZZO = TIPI_ATTREZZO.IND_TIPOATTREZZO "
				+ "LEFT JOIN DIARIO_SERIE "
				+ "ON DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO "
				+ "AND DIARIO_ESERCIZI.PRG_ESER = DIARIO_SERIE.PRG_ESER "
				+ "WHERE DIARIO_ESERCIZI.PRG_DIARIO = ? "
				+ "GROUP BY DIARIO_ESERCIZI._id "
				+ "ORDER BY DIARIO_ESERCIZI.PRG_ESER",
				new String[] { String.valueOf(schedaDiario.getPRG_DIARIO()) });
		lista = new DiarioEserciziAdapter(ctx, listaEsercizi);
		setListAdapter(lista);
		if (precedente != null)
			precedente.close();
		// Repeated on every reload so the long-press delete menu stays attached to the list view.
		registerForContextMenu(getListView());
	}

	/**
	 * If nothing is selected and the list has rows, the first row becomes the selection. For
	 * example, after deleting from [12, 15, 20] the id drops to 0 and 12 is chosen. An empty list
	 * leaves it at 0, so the action buttons only show a toast.
	 */
	private void selezionaPrimoEsercizio() {
		if (esercizioDiario.get_id() == 0) {
			if (listaEsercizi.getCount() > 0) {
				listaEsercizi.moveToFirst();
				esercizioDiario.set_id(listaEsercizi.getInt(listaEsercizi.getColumnIndex("_id")));
				lista.setIdSelezionato(esercizioDiario.get_id());
			}
		} else {
			lista.setIdSelezionato(esercizioDiario.get_id());
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// For a CursorAdapter the id is the row's _id column, so the selection is the database key
		// and not the list position.
		lista.setIdSelezionato((int) id);
		esercizioDiario.set_id((int) id);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.menu_elimina, menu);
		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(getString(R.string.elimina));
		// A long-press sets the selection to the pressed row without highlighting it, so elimina
		// from the context menu deletes that row.
		esercizioDiario.set_id((int) rigaSelezionata.id);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// elimina dalla pressione lunga
		if (item.getItemId() == R.id.elimina) {
			elimina();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.campi_liberi_ab, menu);
		inflater.inflate(R.menu.condividi, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.campi_liberi:
				campiLiberi();
				break;
			case R.id.invia_screenshot:
				// Shares a screenshot of the llMaschera area, with the class name passed along as
				// its label.
				Util.condividiScreenshot(schermata, getClass().toString(), ctx);
				break;
			case R.id.elimina:
				confermaEliminazione();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	private void campiLiberi() {
		Intent n = new Intent(ctx, CampiLiberiVal.class);
		n.putExtra("tipo", "DIARIO_SCHEDA");
		// Uses the session's _id, not PRG_DIARIO, as the key for the free fields.
		n.putExtra("id", schedaDiario.get_id());
		startActivity(n);
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listaEsercizi != null)
			listaEsercizi.close();
		// Cursor first, then the database, then the helper, so nothing reads from a closed
		// database.
		db.close();
		sqliteHelper.close();
	}

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		// Written into the shared arguments bundle rather than icicle; onResume reads it back to
		// scroll the list.
		bundle.putInt("posizione",getListView().getCheckedItemPosition());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Assumes the session row exists; moveToFirst is not checked before val reads the cursor.
		Cursor diario = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE PRG_DIARIO = ?",
				new String[] { String.valueOf(schedaDiario.getPRG_DIARIO()) });
		diario.moveToFirst();
		schedaDiario.val(diario);
		diario.close();
		caricaLista();
		selezionaPrimoEsercizio();
		// getInt returns 0 when no position was saved, so a first visit scrolls to the top.
		getListView().smoothScrollToPosition(bundle.getInt("posizione"));
	}

	private void confermaEliminazione() {
		AlertDialog.Builder conferma = new AlertDialog.Builder(
				DiarioAllenamentoEserciziF.this.ctx);
		conferma.setMessage(
				this.getString(R.string.warning_elimina_esercizio))
				.setTitle(R.string.elimina)
				.setIcon(android.R.drawable.ic_menu_help).setCancelable(true)
				.setNegativeButton(this.getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						})
				.setPositiveButton(this.getString(R.string.si),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								// Deletes by the selected _id and nothing else; rows for the same
								// exercise in other tables are left as they are.
								db.execSQL("DELETE FROM DIARIO_ESERCIZI WHERE _id = "
										+ esercizioDiario.get_id());

								initVal();
								caricaLista();
								// Cleared after the reload so that selezionaPrimoEsercizio picks
								// the first remaining row instead of the deleted one.
								esercizioDiario.set_id(0);
								selezionaPrimoEsercizio();
							}
						});
		AlertDialog alert = conferma.create();
		alert.show();
	}

	/**
	 * Opens the set list for the selected exercise, passing the full records of both the session
	 * and the exercise.
	 */
	private void modifica() {
		if (esercizioDiario.get_id() != 0) {
			esercizioDiario.val(esercizioDiario.get_id(), db);
			Intent i = new Intent(ctx, DiarioSerieLista.class);
			i.putExtra("schedaDiario", schedaDiario);
			i.putExtra("esercizioDiario", esercizioDiario);
			startActivity(i);
		} else {
			Toast.makeText(ctx, getString(R.string.nessun_esercizio_selezionato), Toast.LENGTH_LONG).show();
		}
	}

	private void nuovo() {
		Intent b = new Intent(ctx, EserciziTab.class);
		// A fresh record replaces the current selection object. It is tied to this session, and
		// its other values are prepared by prossimoEser on the open database.
		esercizioDiario = new EsercizioDiario();
		esercizioDiario.setTIPO_GESTIONE(0);
		esercizioDiario.setPRG_DIARIO(schedaDiario.getPRG_DIARIO());
		esercizioDiario.prossimoEser(db);
		b.putExtra("TIPO_GESTIONE", EserciziTab.AGGIUNGI_IN_DIARIO);
		b.putExtra("schedaDiario", schedaDiario);
		b.putExtra("esercizioDiario", esercizioDiario);
		startActivity(b);
	}

	private void sostituisci() {
		if (esercizioDiario.get_id() != 0) {
			Intent b = new Intent(ctx, EserciziTab.class);
			esercizioDiario.val(esercizioDiario.get_id(), db);
			// Management type 1 goes with SOSTITUISCI_IN_DIARIO, while nuovo uses 0 with
			// AGGIUNGI_IN_DIARIO; EserciziTab receives both the code and the record.
			esercizioDiario.setTIPO_GESTIONE(1);
			esercizioDiario.setPRG_DIARIO(schedaDiario.getPRG_DIARIO());
			b.putExtra("TIPO_GESTIONE", EserciziTab.SOSTITUISCI_IN_DIARIO);
			b.putExtra("schedaDiario", schedaDiario);
			b.putExtra("esercizioDiario", esercizioDiario);
			startActivity(b);
		} else {
			Toast.makeText(ctx, getString(R.string.nessun_esercizio_selezionato), Toast.LENGTH_LONG).show();
		}
	}

	private void elimina() {
		if (esercizioDiario.get_id() != 0) {
			ConfermaElimina d = new ConfermaElimina().newInstance();
			Bundle args = new Bundle();
			// The id is copied into the dialog arguments, so the dialog does not depend on this
			// fragment's field still holding the same selection when OK is pressed.
			args.putInt("idEsercizio", esercizioDiario.get_id());
			d.setArguments(args);
			// Lets the dialog reach this fragment's database and list through getTargetFragment.
			d.setTargetFragment(this, 0);
			d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
			d.setCancelable(true);
			d.show(getFragmentManager(), "ELIMINA");
		} else {
			Toast.makeText(ctx, getString(R.string.nessun_esercizio_selezionato), Toast.LENGTH_LONG).show();
		}
	}

	public static DiarioAllenamentoEserciziF newInstance() {
	    DiarioAllenamentoEserciziF f = new DiarioAllenamentoEserciziF();
	    return f;
	}
	
	/**
	 * This dialog works on the target fragment's database. It deletes the exercise selected when
	 * it was opened, whose _id it carries in its arguments, so OK still works after a rotation.
	 */
	public static class ConfermaElimina extends DialogFragment{
		
		/**
		 * Instance method that returns a new dialog; elimina calls it on a throwaway instance.
		 */
		public ConfermaElimina newInstance(){
			ConfermaElimina frg = new ConfermaElimina();
			return frg;
		}
		
		@Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage(getString(R.string.warning_elimina_esercizio))
	        .setTitle(getString(R.string.elimina))
	        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	        	@Override
				public void onClick(DialogInterface dialog,
						int id) {
					// The cast assumes the target was set by elimina; any other target would throw
					// here.
					DiarioAllenamentoEserciziF f = (DiarioAllenamentoEserciziF) getTargetFragment();
					f.esercizioDiario.set_id(getArguments().getInt("idEsercizio"));
					f.db.execSQL("DELETE FROM DIARIO_ESERCIZI WHERE _id = "
									+ f.esercizioDiario.get_id());

					// Same sequence as confermaEliminazione: delete, reload the list, clear the
					// selection, then select the first remaining row.
					f.initVal();
					f.caricaLista();
					f.esercizioDiario.set_id(0);
					f.selezionaPrimoEsercizio();
				}
			})
	        .setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	return;
	            }
	        });
	        return builder.create();
	    }
	}
}
