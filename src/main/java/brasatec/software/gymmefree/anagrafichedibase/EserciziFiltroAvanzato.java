/*
 * Builds an exercise filter from four three-way spinners (favourite, multi-joint, base, level), an
 * AND/OR choice, and lists of chosen muscle-group and equipment ids, and turns them into a SQL
 * WHERE fragment. Each change reruns a count query and shows the number of matches in the title.
 * In "ESERCIZI" mode the Filter button returns the full SELECT and a description to the caller. In
 * "GENERATOR" mode the group condition is dropped, and the buttons instead set ESCLUDI_GEN on the
 * matching rows. The state starts from the last filter kept by FiltroHelper, or from every group
 * and equipment type when there is none; it is stored again in onDestroy and can also be saved or
 * loaded by name.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import brasatec.software.gymmefree.AdapterIconeTtf;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class EserciziFiltroAvanzato extends GymmeActivity {

	/**
	 * Holds the filter state passed to and from the database: the last filter used, saved filters,
	 * and their description.
	 */
	private FiltroHelper filtroHelper;

	/**
	 * Each spinner's tag holds its current SQL condition, set by its selection listener; where()
	 * reads the four tags.
	 */
	private Spinner spPreferito, spMultiarticolare, spBase, spLivello;
	private TextView gruppi, attrezzi, tvFiltraGruppi,
			tvFiltraAttrezzi;
	/**
	 * Match count from the last conta(), as text; used in the confirm message and in the filter
	 * description.
	 */
	private String eserSelezionati;
	private LinearLayout llPulsanti_generatore, llGruppi;
	private RadioButton rbAnd, rbOr;
	private Button ivFiltra;

	private String[] pref, multiArt, base, livello;

	/**
	 * Ids ORed together by where(). They start as every row, or as the last filter, and are
	 * replaced only when a list screen returns a non-empty selection.
	 */
	private Integer[] id_gruppi_scelti;

	private Integer[] id_attrezzi_scelti;

	/**
	 * Base of the count query; op() rewrites its leading term each time where() runs.
	 */
	private String contaEser = "SELECT _id FROM ESERCIZI WHERE 1=1", modificaEser = "", tipoGestione = "";

	/**
	 * Request codes told apart in onActivityResult.
	 */
	private static final int SCEGLI_GRUPPI = 1, SCEGLI_ATTREZZI = 2, CARICA_FILTRO=3;

	/**
	 * One result intent, used for both the OK and the cancelled result.
	 */
	private Intent datiFiltro = new Intent();

	/**
	 * Last selections returned by the list screens, mapping keys "1", "2", ... to ids.
	 */
	private ContentValues cvG = new ContentValues(), cvA = new ContentValues();

	private String des_gruppi_scelti = "";

	private String des_attrezzi_scelti = "";

	/**
	 * Root view, used for fonts and for the shared screenshot.
	 */
	private View schermata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esercizi_filtro_avanzato);
		// bundle() must run first because init() reads tipoGestione; initVal() must run before
		// conta() because where() reads the id arrays.
		bundle();
		init();
		initVal();
		conta();
	}

	/**
	 * BUNDLE
	 */
	private void bundle() {
		// The caller must pass "tipoGestione"; the code only acts on "GENERATOR" and "ESERCIZI".
		tipoGestione = getIntent().getExtras().getString("tipoGestione");
	}

	/**
	 * INIZIALIZZAZIONE DI COMTROLLI E VARIABILI
	 */
	private void init() {
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		filtroHelper = new FiltroHelper(db);
		tvFiltraGruppi=(TextView)findViewById(R.id.tvFiltraGruppi);
		tvFiltraGruppi.setTypeface(Util.fontIcone(this));
		tvFiltraAttrezzi=(TextView)findViewById(R.id.tvFiltraAttrezzi);
		tvFiltraAttrezzi.setTypeface(Util.fontIcone(this));
		spPreferito = (Spinner) findViewById(R.id.spPreferito);
		spMultiarticolare = (Spinner) findViewById(R.id.spMultiarticolare);
		spBase = (Spinner) findViewById(R.id.spBase);
		spLivello = (Spinner) findViewById(R.id.spLivello);
		gruppi = (TextView) findViewById(R.id.gruppi);
		attrezzi = (TextView) findViewById(R.id.attrezzi);
		rbAnd = (RadioButton) findViewById(R.id.rbAnd);
		rbOr = (RadioButton) findViewById(R.id.rbOr);

		llPulsanti_generatore = (LinearLayout) findViewById(R.id.llPulsanti_generatore);
		llGruppi = (LinearLayout) findViewById(R.id.llGruppi);
		ivFiltra = (Button) findViewById(R.id.ivFiltra);

		// Generator mode shows the include and exclude buttons and hides the group row and Filter
		// button; any other value keeps the layout's visibility.
		if (tipoGestione.equals("GENERATOR")) {
			llPulsanti_generatore.setVisibility(View.VISIBLE);
			llGruppi.setVisibility(View.GONE);
			ivFiltra.setVisibility(View.GONE);
		}
		if (tipoGestione.equals("ESERCIZI")) {
			llPulsanti_generatore.setVisibility(View.GONE);
			llGruppi.setVisibility(View.VISIBLE);
			ivFiltra.setVisibility(View.VISIBLE);
		}

		pref = getResources().getStringArray(R.array.filtro_preferiti);
		spPreferito
				.setAdapter(new AdapterIconeTtf(
						this,
						1,
						pref,
						new String[] { getString(R.string.icona_tutto),
								getString(R.string.icona_stella),
								getString(R.string.icona_stella_vuota) }));
		spPreferito.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view, int i,
					long id) {
				// Position 0 uses LIKE '%%', which matches any non-null value, so that column is
				// left unrestricted.
				if (i == 0)
					spPreferito.setTag("PREFERITO LIKE '%%'");
				if (i == 1)
					spPreferito.setTag("PREFERITO ='1'");
				if (i == 2)
					spPreferito.setTag("PREFERITO ='0'");
				// Recount after every change so the title follows the filter.
				conta();
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		multiArt = getResources().getStringArray(R.array.filtro_multiarticolare);
		spMultiarticolare
				.setAdapter(new AdapterIconeTtf(
						this,
						1,
						multiArt,
						new String[] { getString(R.string.icona_tutto),
								getString(R.string.icona_multiarticolare),
								getString(R.string.icona_monoarticolare) }));
		spMultiarticolare
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> adapterView, View view,
							int i, long id) {
						if (i == 0)
							spMultiarticolare.setTag("WOG_MULTIARTICOLARE LIKE '%%'");
						if (i == 1)
							spMultiarticolare.setTag("WOG_MULTIARTICOLARE ='1'");
						if (i == 2)
							spMultiarticolare.setTag("WOG_MULTIARTICOLARE ='0'");
						conta();
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
		base = getResources().getStringArray(R.array.filtro_es_base);
		spBase.setAdapter(new AdapterIconeTtf(
				this,
				1,
				base,
				new String[] { getString(R.string.icona_tutto),
						getString(R.string.icona_base),
						getString(R.string.icona_non_base) }));
		spBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view, int i,
					long id) {
				if (i == 0)
					spBase.setTag("WOG_BASE LIKE '%%'");
				if (i == 1)
					spBase.setTag("WOG_BASE ='1'");
				if (i == 2)
					spBase.setTag("WOG_BASE ='0'");
				conta();
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		livello = getResources().getStringArray(R.array.filtro_livello);
		spLivello.setAdapter(new AdapterIconeTtf(
				this,
				1,
				livello,
				new String[] { getString(R.string.icona_tutto),
						getString(R.string.icona_principianti),
						getString(R.string.icona_avanzati) }));
		spLivello.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView, View view, int i,
					long id) {
				// Unlike the other spinners, position 1 maps to '0' and position 2 maps to '1'.
				if (i == 0)
					spLivello.setTag("WOG_DA_LIVELLO LIKE '%%'");
				if (i == 1)
					spLivello.setTag("WOG_DA_LIVELLO ='0'");
				if (i == 2)
					spLivello.setTag("WOG_DA_LIVELLO ='1'");
				conta();
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * VALORIZZAZIONE GRUPPI E ATTREZZI CON... TUTTI
	 */
	private void initVal() {
		// With no last filter for this mode, both id arrays are filled with every row, so nothing
		// is excluded.
		if (!filtroHelper.esisteUltimo(tipoGestione)) {

			// valorizzazione iniziale di attrezzi scelti con TUTTI
			Cursor c = db.rawQuery("SELECT * FROM TIPI_ATTREZZO", null);
			c.moveToFirst();
			int size = c.getCount();
			id_attrezzi_scelti = new Integer[size];
			int contatore = 1;
			// contatore runs from 1 to size and fills slot contatore-1 with each row's _id, in
			// query order.
			while (contatore <= size) {
				id_attrezzi_scelti[contatore - 1] = c.getInt(c
						.getColumnIndex("_id"));
				c.moveToNext();
				contatore++;
			}

			// valorizzazione iniziale di gruppi scelti con TUTTI
			c.close();
			c = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI", null);
			c.moveToFirst();
			size = c.getCount();
			id_gruppi_scelti = new Integer[size];
			contatore = 1;
			while (contatore <= size) {
				id_gruppi_scelti[contatore - 1] = c.getInt(c
						.getColumnIndex("_id"));
				c.moveToNext();
				contatore++;
			}
			c.close();

			desTutti();
		} else {
			// The description is set to the "last" label, so filtra() reports the filter under
			// that name.
			filtroHelper.valUltimo(tipoGestione);
			filtroHelper.setDES_FILTRO(getResources().getString(R.string.ultimo));
			valFiltro();
		}
	}

	/**
	 * VALORIZZAZIONE CON IL FILTRO CORRENTE (dall'ultimo o da uno caricato dalla lista)
	 */
	private void valFiltro() {
		
		// segna i gruppi ed attrezzi scelti
		des_gruppi_scelti = filtroHelper.gruppiScelti();
		gruppi.setText(des_gruppi_scelti);
		des_attrezzi_scelti = filtroHelper.attrezziScelti();
		attrezzi.setText(des_attrezzi_scelti);
		id_attrezzi_scelti = filtroHelper.id_attrezziScelti();
		id_gruppi_scelti = filtroHelper.id_gruppiScelti();

		// segnai filtri di preferito/multiar/base/livello
		spPreferito.setSelection(filtroHelper.getPREFERITO());
		spMultiarticolare.setSelection(filtroHelper.getMULTIARTICOLARE());
		spBase.setSelection(filtroHelper.getBASE());
		spLivello.setSelection(filtroHelper.getLIVELLO());

		// segna AND/OR
		rbAnd.setChecked(filtroHelper.getAND());
		rbOr.setChecked(filtroHelper.getOR());
	}

	/**
	 * PER RENDERLI LEGGIBILI...
	 */
	private void desTutti() {
		gruppi.setText(getString(R.string.tutti));
		attrezzi.setText(getString(R.string.tutti));
	}

	/**
	 * RIEMPIE LA BARRA DEL TITOLO DELLA FINESTRA CON VALORI DEI FILTRI
	 * ALLA PRESSIONE DEI PULSANTI
	 */
	private void conta() {
		// where() must be built before contaEser is read, because op() inside it chooses the 1=1
		// or 1=2 base.
		String w = where();
		Cursor c = db.rawQuery(contaEser + w, null);
		setTitle(c.getCount() + " " + getString(R.string.esercizi));
		eserSelezionati = String.valueOf(c.getCount());
		c.close();
	}


	/**
	 * RESITUISCE LA FRASE WHERE, VALORIZZATA
	 * 
	 * @return STRINGA
	 */
	private String where() {
		// gr and at open a bracket that only the last id closes, so each array needs at least one
		// id; onActivityResult never stores an empty array.
		String gr = " AND (", at = " AND (", operatore, pref, multiArt, base, livello;

		operatore = op();
		pref = spPreferito.getTag().toString();
		multiArt = spMultiarticolare.getTag().toString();
		base = spBase.getTag().toString();
		livello = spLivello.getTag().toString();
		
		for (int i = 0; i < id_gruppi_scelti.length; i++) {
			if (i < id_gruppi_scelti.length - 1)
				gr += "ESERCIZI.COD_GRUPPO = '" + id_gruppi_scelti[i] + "' OR ";
			else
				gr += "ESERCIZI.COD_GRUPPO = '" + id_gruppi_scelti[i] + "')";
		}
		// In generator mode the group condition is dropped, so only equipment and the spinners
		// restrict the rows.
		if (tipoGestione.equals("GENERATOR"))
			gr = "";
		
		for (int i = 0; i < id_attrezzi_scelti.length; i++) {
			if (i < id_attrezzi_scelti.length - 1)
				at += "ESERCIZI.IND_TIPOATTREZZO = '" + id_attrezzi_scelti[i]
						+ "' OR ";
			else
				at += "ESERCIZI.IND_TIPOATTREZZO = '" + id_attrezzi_scelti[i]
						+ "')";
		}

		// The four spinner conditions are joined by the chosen operator inside brackets, so the
		// group and equipment blocks, which always start with " AND (", limit all four. Groups 3
		// and 5, for example, give " AND (ESERCIZI.COD_GRUPPO = '3' OR ESERCIZI.COD_GRUPPO = '5')".
		return operatore + "(" + pref + operatore + multiArt + operatore
				+ base + operatore + livello + ")" + gr + at;
	}

	/**
	 * OPERATORE logico SELEZIONATO NEL FILTRO
	 * @return STRINGA 
	 */
	private String op() {
		// Returns the radio button's tag text as the joiner and sets a neutral leading term: 1=1
		// is true, so an AND chain is unchanged, and 1=2 is false, so an OR chain is unchanged.
		String s="";
		if (rbAnd.isChecked()) {
			s = rbAnd.getTag().toString();
			contaEser = "SELECT _id FROM ESERCIZI WHERE 1=1";
		} else {
			s = rbOr.getTag().toString();
			contaEser = "SELECT _id FROM ESERCIZI WHERE 1=2";
		}
		return s;
	}

	/**
	 * salva filtro in FILTRO ultimo filtro
	 */
	@Override
	protected void onDestroy() {
		// The current state must be copied into the helper before salvaUltimo() stores it. This
		// runs after filtra(), after back, and after a confirmed generator update.
		datiUltimoFiltro();
		filtroHelper.salvaUltimo();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * apre maschera per selezionare gruppi 
	 * @param view
	 */
	public void gruppi(View view) {
		// The list screen is told the mode through "tipo".
		Intent i = new Intent(this, EsercizioFiltroGruppiLista.class);
		if (tipoGestione.equals("ESERCIZI"))
			i.putExtra("tipo", "ESERCIZI");
		else
			i.putExtra("tipo", "GENERATOR");
		startActivityForResult(i, SCEGLI_GRUPPI);
	}

	/**
	 * apre maschera per selezionare attrezzi 
	 * @param view
	 */
	public void attrezzi(View view) {
		Intent i = new Intent(this, EsercizioFiltroAttrezziLista.class);
		if (tipoGestione.equals("ESERCIZI"))
			i.putExtra("tipo", "ESERCIZI");
		else
			i.putExtra("tipo", "GENERATOR");
		startActivityForResult(i, SCEGLI_ATTREZZI);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCEGLI_GRUPPI:
			// The result must carry "cvGruppi"; an empty selection keeps the previous ids but
			// still recounts.
			if (((ContentValues) data.getExtras().get("cvGruppi")).size() > 0) {
				gruppi.setText(data.getExtras().getString("gruppi_scelti"));
				cvG = (ContentValues) data.getExtras().get("cvGruppi");
				// The array is sized to the selection before ordinaGruppi() fills it;
				// ordinaGruppi() also replaces the label set just above.
				id_gruppi_scelti = new Integer[cvG.size()];
				ordinaGruppi();
			}
			conta();
			break;
		case SCEGLI_ATTREZZI:
			if (((ContentValues) data.getExtras().get("cvAttrezzi")).size() > 0) {
				attrezzi.setText(data.getExtras().getString("attrezzi_scelti"));
				cvA = (ContentValues) data.getExtras().get("cvAttrezzi");
				id_attrezzi_scelti = new Integer[cvA.size()];
				ordinaAttrezzi();
			}
			conta();
			break;
		case CARICA_FILTRO:
			// A saved filter is loaded only on RESULT_OK; val() reads it by id into the helper,
			// then the screen and the count are refreshed from it.
			if (resultCode == RESULT_OK) {
				filtroHelper.val(data.getExtras().getInt("id"));
				valFiltro();
				conta();
			}
			break;
		}
	}

	/**
	 * Walks the keys "1", "2", ... upward, skipping absent ones, until cvA.size() entries are
	 * found, so ids come out in key order. Keys must be such numeric strings or the loop does not
	 * reach its count. Example: keys "2"→7 and "5"→3 give [7, 3] and "desc7, desc3".
	 */
	private void ordinaAttrezzi() {
		int totAttr = cvA.size(), count = 0, i = 1;
		des_attrezzi_scelti = "";
		do {
			if (cvA.containsKey(String.valueOf(i))) {
				id_attrezzi_scelti[count] = cvA.getAsInteger(String.valueOf(i));
				des_attrezzi_scelti += Attrezzo.descrizioneAttrezzo(id_attrezzi_scelti[count], db);
				// A comma follows every entry except the last.
				if (count < cvA.size() - 1)
					des_attrezzi_scelti += ", ";
				count++;
				totAttr--;
			}
			i++;
		} while (totAttr > 0);
		attrezzi.setText(des_attrezzi_scelti);
	}

	/**
	 * Same walk as ordinaAttrezzi over cvG, filling the group ids and labels.
	 */
	private void ordinaGruppi() {
		int totGruppi = cvG.size(), count = 0, i = 1;
		des_gruppi_scelti = "";
		do {
			if (cvG.containsKey(String.valueOf(i))) {
				id_gruppi_scelti[count] = cvG.getAsInteger(String.valueOf(i));
				des_gruppi_scelti += GruppoMuscolare.descrizioneGruppo(id_gruppi_scelti[count], db);
				if (count < cvG.size() - 1)
					des_gruppi_scelti += ", ";
				count++;
				totGruppi--;
			}
			i++;
		} while (totGruppi > 0);
		gruppi.setText(des_gruppi_scelti);
	}

	/**
	 * INCLUDI NEL GENERATORE
	 * @param view
	 */
	public void includi(View view) {
		// idElab codes: 1 includes, 2 excludes, 3 includes only the matches.
		dialogo(R.string.includi_generatore, R.string.warn_includi_generatore, 1);
	}

	/**
	 * ESCLUDI DAL GENERATORE
	 * @param view
	 */
	public void escludi(View view) {
		dialogo(R.string.escludi_generatore,R.string.warn_escludi_generatore, 2);
	}

	/**
	 * INCLUDI NEL GENERATORE SOLO GLI ESERCIZI FILTRATI, ESCLUDENDO TUTTI GLI ALTRI
	 * @param view
	 */
	public void includiSolo(View view) {
		dialogo(R.string.includi_solo_generatore,R.string.warn_includi_solo_generatore, 3);
	}

	/**
	 * DIALOGO DI CONFERMA MODIFICA
	 * 
	 * @param idTitolo
	 * @param idTesto
	 * @param idElab
	 */
	private void dialogo(int idTitolo, int idTesto, final int idElab) {
		// The message is formatted with the count from the last conta(). Yes runs the update and
		// closes the screen; the cancel button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(idTitolo).setIcon(R.drawable.icona_wizard)
			.setMessage(getString(idTesto, eserSelezionati))
			.setPositiveButton(getString(R.string.si),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					if (idElab == 1) {
						// The leading 1=1 or 1=2 term is written inline here because contaEser is
						// not part of this statement.
						modificaEser = "UPDATE ESERCIZI SET ESCLUDI_GEN = '0' WHERE " + (rbAnd.isChecked() ? "1=1" : "1=2")
								+ where();
						db.execSQL(modificaEser);
					}
					if (idElab == 2) {
						modificaEser = "UPDATE ESERCIZI SET ESCLUDI_GEN = '1' WHERE " + (rbAnd.isChecked() ? "1=1" : "1=2")
								+ where();
						db.execSQL(modificaEser);
					}
					if (idElab == 3) {
						// All rows are excluded first and then the matches are re-included, so
						// only the filtered exercises stay in the generator; the order of the two
						// updates matters.
						modificaEser = "UPDATE ESERCIZI SET ESCLUDI_GEN = '1'";
						db.execSQL(modificaEser);
						modificaEser = "UPDATE ESERCIZI SET ESCLUDI_GEN = '0' WHERE " + (rbAnd.isChecked() ? "1=1" : "1=2")
								+ where();
						db.execSQL(modificaEser);
					}
					// Closing the screen triggers onDestroy, which stores the filter as the last
					// one.
					finish();
				}
			})
			.setNeutralButton(getString(R.string.annulla),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * FILTRA ESERCIZI
	 * @param view
	 */
	public void filtra(View view) {
		// LEFT JOINs keep exercises that lack a group, a secondary group or an equipment type;
		// ifnull turns missing group names into empty text, and NUM is a constant 0 column.
		String s = "SELECT ESERCIZI.*, " +
				"ifnull(GRUPPI_MUSCOLARI.DES_GRUPPO,'') AS GRUPPO, " +
				"ifnull(GRUPPO_SEC.DES_GRUPPO,'') AS GRUPPO_SEC, " +
				"TIPI_ATTREZZO.DES_TIPOATTREZZO, 0 as NUM FROM ESERCIZI " +
				"LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI.COD_GRUPPO " +
				"LEFT JOIN GRUPPI_MUSCOLARI AS GRUPPO_SEC ON GRUPPO_SEC.COD_GRUPPO = ESERCIZI.COD_SUBGRUPPO " +
				"LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO._id = ESERCIZI.IND_TIPOATTREZZO "+
				"WHERE " + (rbAnd.isChecked() ? "1=1 " : "1=2 ") + where() + " ORDER BY ESERCIZI.DES_ESER";
		
		// Description shown by the caller: filter label, helper description, match count, and a
		// hint line.
		String d = this.getResources().getString(R.string.filtro)+":"+filtroHelper.getDES_FILTRO()+" "
				+ eserSelezionati + " "
				+ this.getResources().getString(R.string.esercizi)
						.toLowerCase() + "\n ("
				+ getResources().getString(R.string.tocca_per_filtrare_gruppi)
				+ ")";
		
		datiFiltro.putExtra("filtroEsercizi", s);
		datiFiltro.putExtra("desFiltro", d);
		
		// The caller receives the SQL text in "filtroEsercizi" and the label in "desFiltro".
		setResult(RESULT_OK, datiFiltro);

		finish();
	}
	
	/**
	 * FILTRO IN USO
	 */
	private void datiUltimoFiltro() {
		// Groups are stored as ids only; equipment is stored both as a description and as ids.
		filtroHelper.salvaGruppiScelti(id_gruppi_scelti);
		filtroHelper.salvaDesAttrezziScelti(des_attrezzi_scelti);
		filtroHelper.salvaIdAttrezziScelti(id_attrezzi_scelti);
		filtroHelper.setPREFERITO(spPreferito.getSelectedItemPosition());
		filtroHelper.setMULTIARTICOLARE(spMultiarticolare
				.getSelectedItemPosition());
		filtroHelper.setBASE(spBase.getSelectedItemPosition());
		filtroHelper.setLIVELLO(spLivello.getSelectedItemPosition());
		filtroHelper.setAND_OR(rbAnd.isChecked());
		filtroHelper.setTIPO(tipoGestione);
	}
	
	@Override
	public void onBackPressed() {
		// Reports cancellation to the caller before the normal back handling closes the screen.
		setResult(RESULT_CANCELED, datiFiltro);
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// Both menu resources are inflated into the same menu.
		mi.inflate(R.menu.eser_filtri_ab, menu);
		mi.inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Items not handled here go to the superclass, and its answer is returned.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			break;
		case R.id.salva_filtro:
			dialogoDescrizioneFiltro().show();
			break;
		case R.id.carica_filtro:
			caricaFiltro();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}
	
	/**
	 * SALVA NELL'ELENCO DEI FILTRI SALVATI
	 * @param view
	 */
	public void salvaFiltro(View view) {
		// Button counterpart of the "save filter" menu item.
		dialogoDescrizioneFiltro().show();
	}
	
	private void caricaFiltro() {
		Intent i = new Intent(this, FiltriEserciziLista.class);
		// The filter list is limited to this mode; its answer arrives as CARICA_FILTRO.
		i.putExtra("tipo", this.tipoGestione);
		startActivityForResult(i, CARICA_FILTRO);
	}
	
	/**
	 * Builds the save dialog without showing it; callers call show().
	 */
	private Dialog dialogoDescrizioneFiltro(){
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialogo_des_filtro);
        dialog.setTitle(getString(R.string.salva_filtro));
        TextView  tvIcona = (TextView)dialog.findViewById(R.id.tvIcona);
        tvIcona.setTypeface(Util.fontIcone(this));
        TextView  tvIconaOk = (TextView)dialog.findViewById(R.id.tvIconaOk);
        tvIconaOk.setTypeface(Util.fontIcone(this));
        TextView  tvIconaAnnulla = (TextView)dialog.findViewById(R.id.tvIconaAnnulla);
        tvIconaAnnulla.setTypeface(Util.fontIcone(this));

		final View llSalva = dialog.findViewById(R.id.llSalva);
		final View llAnnulla = dialog.findViewById(R.id.llAnnulla);
		
		llAnnulla.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		llSalva.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TextView tvDescrizione = (TextView) dialog.findViewById(R.id.tvDescrizione);
				// The typed description is set first, then the current state is copied in, and
				// salva() runs last, so the saved entry holds both.
				filtroHelper.setDES_FILTRO(tvDescrizione.getText().toString());
				datiUltimoFiltro();
				filtroHelper.salva();
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
}
