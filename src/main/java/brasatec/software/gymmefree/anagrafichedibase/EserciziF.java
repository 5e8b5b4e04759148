/*
 * Shows exercise records from the local SQLite database in one of three list modes chosen by the
 * fragment's arguments: the full list, filterable by muscle group, search text or an advanced
 * filter screen; the favourites; or the thirty most logged exercises. A tapped row is handled
 * according to a management code: the record is edited, added to a training card, swapped into a
 * card, or added to or swapped into a session diary. onCreateView runs init, then bundle, then the
 * first load, and every step shares one writable database, the current list cursor and the id of
 * the last tapped row. Swaps go through a confirmation dialog that calls back into this fragment
 * as its target, writes the rows and finishes the host activity. Most reloads close the replaced
 * cursor, and onDestroy closes the rest.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoEsercizioEdit;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.EsercizioDiario;
import brasatec.software.gymmefree.diari.allenamenti.EsercizioDiarioNuovo;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.PropostaPesoEsercizio;
import brasatec.software.gymmefree.util.Util;

public class EserciziF extends ListFragment implements OnQueryTextListener {
	
	/**
	 * List mode read from the arguments: 0 is the full list with spinner and search, 1 the
	 * favourites, 2 the most used exercises; bundle, caricaEserciziFiltrati, onCreateOptionsMenu
	 * and onResume all branch on it.
	 */
	private int TIPO_LISTA;
	/**
	 * Management code read from the arguments that picks what a tap does in onListItemClick: 10
	 * edits the record, 1000/3000 add it to a card, 1001/3001 swap it into a card, 2000 adds it to
	 * a diary, 2001 swaps it into a diary.
	 */
	private int TIPO_GESTIONE;
	private Context ctx;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private ListView lv;
	private View v;
	/**
	 * Cursor behind the list adapter currently on screen; the reload methods keep the old one and
	 * close it only after the new adapter is set, so the list never shows a closed cursor.
	 */
	private Cursor cursorEsercizi;
	private EserciziAdapter listaEsercizi;
	/**
	 * Record filled by impostaDatiPerEsercizioSelezionato from ESERCIZI_VIEW; the edit screen, the
	 * delete action and the generator include/exclude actions all read it.
	 */
	private AnagEsercizio anagEsercizio = new AnagEsercizio();
	/**
	 * Card passed in by the card modes; datiEserAll copies its ids and sequence numbers into eser.
	 */
	private Scheda scheda = new Scheda();
	private Esercizio eser = new Esercizio();
	/**
	 * Muscle group rows that feed the spinner adapter; they stay open for the life of the fragment
	 * and are closed in onDestroy.
	 */
	private Cursor gruppi ;
	private View llFiltri;
	private View llFiltro;
	private View schermata;
	private Spinner spGruppoMuscolare;
	private TextView tvDesFiltro;
	private TextView tvFiltro;
	private SearchView mSearchView;
	/**
	 * Search text, wrapped in % on both sides as the LIKE argument in caricaEserciziFiltrati; the
	 * empty default matches every description.
	 */
	private String filtroRicerca="";
	boolean preferiti = false;
	private String queryRicerca = "";
	/**
	 * SQL piece appended after the WHERE clause: " AND PREFERITO = '1'" in favourites mode, empty
	 * in the other modes.
	 */
	private String queryPreferiti = "";
	private Licenza licenza = new Licenza(); 
	/**
	 * Request code that onActivityResult matches to recognise the advanced filter screen's reply.
	 */
	private final int FILTRO_AVANZATO = 1;
	/**
	 * Advanced filter state: 0 none, 1 a filter result was just shown, 2 the spinner has fired
	 * once since then; the spinner listener and onResume read it so the filtered list is not
	 * overwritten.
	 */
	private int filtroRicevuto = 0;
	/**
	 * Complete SELECT statement returned by the advanced filter screen and run as is.
	 */
	private String filtroSql = "";
	/**
	 * FLG_TEMP of the incoming exercise in NEW card mode, written back onto eser by datiEserAll
	 * because that method refills every other field.
	 */
	private int soloQuestaVolta = 0;
	/**
	 * Id of the last tapped row, -1 until the first tap; datiEserAll, datiEserDiario and both swap
	 * methods query ESERCIZI_VIEW with it.
	 */
	private int idAnagraficaEsercizio = -1;
    private EsercizioDiario esercizioDiario = new EsercizioDiario();

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The order matters: init looks up the views and opens the database, bundle then reads the
    	// arguments and hides or shows llFiltri, and only then can the first list be loaded for
    	// the chosen mode.
    	v = inflater.inflate(R.layout.esercizi_lista_anagrafica, container, false);
    	init();
    	bundle();
    	caricaEserciziFiltrati();
		return v;
	}
	
	private void bundle() {
		// getArguments() must hold a Bundle, so the fragment has to be given arguments before it
		// is attached; a missing key yields 0, the full list.
		TIPO_LISTA = getArguments().getInt("TIPO_LISTA");
		TIPO_GESTIONE = getArguments().getInt("TIPO_GESTIONE");

		// Only the full list wires the spinner listener, so in the other modes choosing a group
		// never reloads anything.
		if (TIPO_LISTA == 0) {
			// ELENCO COMPLETO
			queryPreferiti = "";
			preferiti = false;
			llFiltri.setVisibility(View.VISIBLE);
			inizializzaRicerca();			
		}
		
		if (TIPO_LISTA == 1) {			
			// PREFERITI
			queryPreferiti = " AND PREFERITO = '1'";
			preferiti = true;
			llFiltri.setVisibility(View.GONE);

		}
		if (TIPO_LISTA == 2) {	
			
			// PIU UTILIZATI
			queryPreferiti = "";
			preferiti = false;
			llFiltri.setVisibility(View.GONE);

		}
		
		if (TIPO_GESTIONE == 1000 || TIPO_GESTIONE == 3000) {
			scheda = (Scheda) getArguments().getSerializable("scheda");
			// The card must carry a non-null TIPO_GESTIONE, since equals is called on it; only a
			// NEW card brings its own eser and FLG_TEMP.
			if (scheda.getTIPO_GESTIONE().equals("NEW")) {
				eser = (Esercizio) getArguments().getSerializable("eser");
				soloQuestaVolta = eser.getFLG_TEMP();
			}
		}
		
		// Swap modes need both the card and the exercise being replaced, whose _id
		// sostituisciEsercizio uses as the update key.
		if (TIPO_GESTIONE == 1001 || TIPO_GESTIONE == 3001) {
			scheda = (Scheda) getArguments().getSerializable("scheda");			
			eser = (Esercizio) getArguments().getSerializable("eser");
		}
		
		
		/**
		 * 
		 * 
		 * GESTIONE DIARIO SEDUTA
		 * 
		 */
		
		if ( (TIPO_GESTIONE == 2000) || (TIPO_GESTIONE == 2001) ) {
			// Both diary modes start from the diary exercise passed in; adding reuses it as the
			// template and swapping updates its rows.
			esercizioDiario = (EsercizioDiario) getArguments().getSerializable("esercizioDiario");	
		}
		
		

	}

	private void init() {
		setHasOptionsMenu(true);
		// The application context is used for the database helper, fonts and adapters, so none of
		// them keeps the activity alive.
		ctx = getActivity().getApplicationContext();
		schermata = v.findViewById(R.id.llMaschera);
		Util.impostaFont(ctx, schermata, Util.fontRobotoCond(ctx));

		/*
		 *  DB 
		 */
		sqliteHelper = new GymmeDB(ctx);
		// This single writable connection serves every query and update in the fragment and its
		// dialogs, and is closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();
		/*
		 * LISTA
		 */
		lv = (ListView) v.findViewById(android.R.id.list);
		// reistro il contex menu
		registerForContextMenu(lv);
		/*
		 *  FILTRI
		 */
		llFiltri = v.findViewById(R.id.llFiltri);
		/*
		 * Filtro avanzato
		 */
		llFiltro = v.findViewById(R.id.llFiltro);
		llFiltro.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				filtro();
			}
		});
		tvDesFiltro = (TextView) v.findViewById(R.id.tvDesFiltro);
		tvDesFiltro.setVisibility(View.GONE);
		tvDesFiltro.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				nascondiFiltro();				
			}
		});
		spGruppoMuscolare = (Spinner) v.findViewById(R.id.spinnerGruppoMuscolare);
		// The group cursor must be loaded before the adapter is built; preferiti is still false
		// here because bundle runs later, and in full-list mode inizializzaRicerca sets a fresh
		// adapter.
		listaGruppi();
		spGruppoMuscolare.setAdapter(new AdapterGruppiMuscolariSpinner(ctx, gruppi, preferiti));						

		tvFiltro = (TextView) v.findViewById(R.id.tvFiltro);
		tvFiltro.setTypeface(Util.fontIcone(ctx));			
	}

	/**
	 * Tapping the filter description drops the advanced filter: the spinner comes back, the state
	 * returns to 0 and the list reloads the selected group.
	 */
	private void nascondiFiltro() {
		tvDesFiltro.setVisibility(View.GONE);
		spGruppoMuscolare.setVisibility(View.VISIBLE);		
		filtroRicevuto = 0;
		eserciziGruppoSelezionato(spGruppoMuscolare.getSelectedItemId());
	}
	
	/*
	 * lista gruppi 
	 * serve a caricare la tabella dei gruppi
	 * e poi la useremo per visualizzare il nome del gruppo
	 * ad esempio al posto di "PET" mettere "PETTORALI" 
	 */
	private void listaGruppi() {
		// Ordered by _id, and the spinner's selected item id is later used as the group code in
		// eserciziGruppoSelezionato.
		gruppi = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI ORDER BY _id", null);
		gruppi.moveToFirst();
	}
	
	
	private void filtro() {
		// The reply comes back in onActivityResult under FILTRO_AVANZATO.
		Intent i = new Intent(ctx, EserciziFiltroAvanzato.class);
		i.putExtra("tipoGestione", "ESERCIZI");
		startActivityForResult(i, FILTRO_AVANZATO);
	}
	
	private void inizializzaRicerca() {
		spGruppoMuscolare.setAdapter(new AdapterGruppiMuscolariSpinner(ctx, gruppi, preferiti));
		// The three ifs run in this order within one callback. From state 1 a callback only moves
		// it to 2, the next moves it to 0 without reloading, and the one after reloads the group,
		// so 1 → 2 → 0 → reload. If the 1 check came before the 2 check, a single callback would
		// fall straight to 0.
		spGruppoMuscolare.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				/* 
				 * Quando torn dal filtro avanzato il codice gruppo selezionato pu ragionevolmente essere qualsiasi ma non quello del primo gruppo muscolare. 
				 * Non ricarico quindi gli esercizi del gruppo finche' il filtro e' attivo
				 */
				if (filtroRicevuto== 0) eserciziGruppoSelezionato(spGruppoMuscolare.getSelectedItemId());
				if (filtroRicevuto== 2) filtroRicevuto = 0; // int filtroRicevuto = 2, dopo aver impostato la listViwe con l'eser gruppo selezionato resetto il filtro
				if (filtroRicevuto== 1) filtroRicevuto = 2; // int filtroRicevuto = 1, dopo aver impostato la listViwe con l'eser filtrati resetto il filtro
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});
	}
		
	private void eserciziGruppoSelezionato(long idGruppo) {
		// The spinner id is turned into text and compared with COD_GRUPPO; "0 as NUM" gives the
		// rows a NUM column, as the most used query has, with the same value for every row.
		String codiceGruppoEsercizi = String.valueOf(idGruppo);
		queryRicerca = "SELECT ESERCIZI.*, ifnull(GRUPPI_MUSCOLARI.DES_GRUPPO,'') AS GRUPPO, 0 as NUM, ifnull(GRUPPO_SEC.DES_GRUPPO,'') AS GRUPPO_SEC, TIPI_ATTREZZO.DES_TIPOATTREZZO" +
						" FROM ESERCIZI" +
						" LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI.COD_GRUPPO" +
						" LEFT JOIN GRUPPI_MUSCOLARI AS GRUPPO_SEC ON GRUPPO_SEC.COD_GRUPPO = ESERCIZI.COD_SUBGRUPPO" +
						" LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO._id = ESERCIZI.IND_TIPOATTREZZO" +
						" WHERE ESERCIZI.COD_GRUPPO = '" + codiceGruppoEsercizi + "'" + queryPreferiti +
						" ORDER BY ESERCIZI.DES_ESER";
		// The old cursor is closed only after setListAdapter has switched the list to the new one.
		Cursor vecchioCursor = cursorEsercizi;
		cursorEsercizi = db.rawQuery(queryRicerca, null);
		listaEsercizi = new EserciziAdapter(ctx, cursorEsercizi, db);
		setListAdapter(listaEsercizi);	
		if (vecchioCursor != null) vecchioCursor.close();
	}
	
	public void caricaEserciziGruppoSelezionato(View view) {
		// Takes the group code from the tapped view's tag instead of the spinner and, unlike
		// eserciziGruppoSelezionato, does not append queryPreferiti.
		String codiceGruppoEsercizi = view.getTag().toString();
		cursorEsercizi = db.rawQuery("SELECT ESERCIZI.*, ifnull(GRUPPI_MUSCOLARI.DES_GRUPPO,'') AS GRUPPO, 0 as NUM, ifnull(GRUPPO_SEC.DES_GRUPPO,'') AS GRUPPO_SEC, TIPI_ATTREZZO.DES_TIPOATTREZZO FROM ESERCIZI" +
									" LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI.COD_GRUPPO" +
									" LEFT JOIN GRUPPI_MUSCOLARI AS GRUPPO_SEC ON GRUPPO_SEC.COD_GRUPPO = ESERCIZI.COD_SUBGRUPPO" +
									" LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO._id = ESERCIZI.IND_TIPOATTREZZO" +
									" WHERE ESERCIZI.COD_GRUPPO = '" + codiceGruppoEsercizi + "'" +		
									" ORDER BY ESERCIZI.DES_ESER", null);
		listaEsercizi = new EserciziAdapter(ctx, cursorEsercizi, db);
		setListAdapter(listaEsercizi);	
	}
	
	/**
	 * onActivityResult
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
 
		// FILTRO AVANZATO 
		case FILTRO_AVANZATO:
			// Any other result, such as a cancel, leaves the list and the state as they were.
			if (resultCode == Activity.RESULT_OK){
				// State 1 makes onResume, which runs after this method, skip its reload, and holds
				// off the spinner listener as traced in inizializzaRicerca.
				filtroRicevuto= 1; // int filtroRicevuto = 1
				// The reply must carry extras with "filtroEsercizi" and "desFiltro"; the first is
				// run as the list query, the second is shown in place of the spinner.
				filtroSql = data.getExtras().getString("filtroEsercizi");
				tvDesFiltro.setText(data.getExtras().getString("desFiltro"));
				tvDesFiltro.setVisibility(View.VISIBLE);
				spGruppoMuscolare.setVisibility(View.GONE);
				Cursor vecchioCursor = cursorEsercizi;
				cursorEsercizi = db.rawQuery(filtroSql, null);
				listaEsercizi = new EserciziAdapter(ctx, cursorEsercizi, db);
				lv.setAdapter(listaEsercizi);
				if (vecchioCursor != null) vecchioCursor.close();
			} 
			break;
		}
	}	
	
		
	
	/*
	 * CARICA GLI ESERCIZI IN BASE AL FILTRO IMPOSTATO
	 * Non tutti i filtri possono essere applicati alla lista di esercizi.
	 * Ho 3 tipi di filtro
	 */
	public void caricaEserciziFiltrati() {
		// Modes 0 and 1 search by description: with filtroRicerca "anca" the pattern "%anca%"
		// matches any description containing that text, and queryPreferiti narrows it to
		// favourites in mode 1.
		Cursor vecchioCursor = cursorEsercizi;
		if (TIPO_LISTA == 0|| TIPO_LISTA == 1) {
			cursorEsercizi = db.rawQuery("SELECT ESERCIZI.*, ifnull(GRUPPI_MUSCOLARI.DES_GRUPPO,'') AS GRUPPO, ifnull(GRUPPO_SEC.DES_GRUPPO,'') AS GRUPPO_SEC, TIPI_ATTREZZO.DES_TIPOATTREZZO, 0 as NUM FROM ESERCIZI" +
										" LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI.COD_GRUPPO" +
										" LEFT JOIN GRUPPI_MUSCOLARI AS GRUPPO_SEC ON GRUPPO_SEC.COD_GRUPPO = ESERCIZI.COD_SUBGRUPPO" +
										" LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO._id = ESERCIZI.IND_TIPOATTREZZO" +
										" WHERE DES_ESER LIKE ? " + queryPreferiti + " ORDER BY DES_ESER", new String[] { "%" + filtroRicerca + "%" });
		}			
		
		// Starts from the diary rows and joins the exercises on RISORSA, so only exercises logged
		// at least once appear; rows are counted per RISORSA into NUM and the 30 highest counts
		// are kept.
		if (TIPO_LISTA == 2) {	
			// ESERCIZI PIU UTILIZATI
			cursorEsercizi = db.rawQuery(	"SELECT ESERCIZI._id, ESERCIZI.IND_TIPOATTREZZO, ESERCIZI.PREFERITO, ESERCIZI.WOG_BASE, ESERCIZI.WOG_DA_LIVELLO, ESERCIZI.WOG_MULTIARTICOLARE, ESERCIZI.REG1, ESERCIZI.RISORSA, ESERCIZI.DES_ESER, ESERCIZI.VAL_PASSO, count(DIARIO_ESERCIZI._id) AS NUM, ifnull(GRUPPI_MUSCOLARI.DES_GRUPPO,'') AS GRUPPO, TIPI_ATTREZZO.DES_TIPOATTREZZO, ifnull(GRUPPO_SEC.DES_GRUPPO,'') AS GRUPPO_SEC" + 
											" FROM DIARIO_ESERCIZI" +
											" JOIN ESERCIZI ON ESERCIZI.RISORSA = DIARIO_ESERCIZI.RISORSA" + 
											" LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI.COD_GRUPPO" +
											" LEFT JOIN GRUPPI_MUSCOLARI AS GRUPPO_SEC ON GRUPPO_SEC.COD_GRUPPO = ESERCIZI.COD_SUBGRUPPO" +
											" LEFT JOIN TIPI_ATTREZZO ON TIPI_ATTREZZO._id = ESERCIZI.IND_TIPOATTREZZO" +
											" GROUP BY ESERCIZI.RISORSA" +
											" ORDER BY count(DIARIO_ESERCIZI._id) DESC" +
											" LIMIT 30", null);

	  		}			

		listaEsercizi = new EserciziAdapter(ctx, cursorEsercizi, db);
		setListAdapter(listaEsercizi);
		// For any other mode no query runs and the cursor is unchanged, so closing it would close
		// the cursor the new adapter is reading; the identity check prevents that.
		if (vecchioCursor != null && vecchioCursor != cursorEsercizi) vecchioCursor.close();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Stored before branching because the data loaders and the swap dialogs read it later,
		// after this method has returned.
		idAnagraficaEsercizio = (int) id;
		
		/**
		 * 
		 * 
		 * GESTIONE ESERCIZI - MODIFICA ESERCIZIO IN ANAGRAFICA
		 * 
		 */
		if (TIPO_GESTIONE == 10) {
			// Loads the record into anagEsercizio, then marks it EDIT for the editor screen.
			impostaDatiPerEsercizioSelezionato(idAnagraficaEsercizio);
			Intent i = new Intent(ctx, EsercizioEdit.class);
			// imposto il tipo di gestione per l'esercizio
			anagEsercizio.setTIPO_GESTIONE("EDIT");
			i.putExtra("DatiAnagraficaEsercizio", anagEsercizio);

			startActivity(i);		
		}		
		
		/**
		 * 
		 * 
		 * GESTIONE ALLENAMENTI !! IN WIZARD
		 * 
		 */
		if (TIPO_GESTIONE == 1000 || TIPO_GESTIONE == 3000) {
			// datiEserAll must run first, because eser is sent to the editor as filled; the flag
			// copied from the card's WIZARD or NEW value overwrites the one from the arguments.
			datiEserAll();
			Intent i = new Intent(ctx, AllenamentoEsercizioEdit.class);
			if (scheda.getTIPO_GESTIONE().equals("WIZARD")) {
				eser.setTIPO_GESTIONE("WIZARD");}
			if (scheda.getTIPO_GESTIONE().equals("NEW")) {
				eser.setTIPO_GESTIONE("NEW");}			
			i.putExtra("DatiEsercizio", eser);
			startActivity(i);		
			// Mode 3000 closes the host activity after starting the editor, while 1000 leaves it
			// on the back stack.
			if (TIPO_GESTIONE == 3000) {
				getActivity().finish();
			}
		}
		/**
		 * 
		 * 
		 * GESTIONE ALLENAMENTI !! SOSTITUISCI ESERCIZIO
		 * 
		 */		
		if (TIPO_GESTIONE == 1001 || TIPO_GESTIONE == 3001) {
			// The target fragment lets the dialog call sostituisciEsercizio on this instance when
			// OK is pressed.
			ConfermaSostituisci d = new ConfermaSostituisci().newInstance(); 
			d.setTargetFragment(this, 0);
			d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
			d.setCancelable(true);
			d.show(getFragmentManager(), "SOST");
		}
		
		/**
		 * 
		 * 
		 * GESTIONE DIARIO SEDUTA -  FREESTYLE AGGIUNGI NUOVO ESERCIZIO
		 * 
		 */	
		if ( (TIPO_GESTIONE == 2000)) {
			// datiEserDiario fills esercizioDiario before putExtra, since the extra carries the
			// object as it is at that moment.
			Intent i = new Intent(ctx, EsercizioDiarioNuovo.class);
			datiEserDiario();
			i.putExtra("esercizioDiario", esercizioDiario);
			startActivity(i);		
			getActivity().finish();
		}
		
		/**
		 * 
		 * 
		 * GESTIONE DIARIO SEDUTA! IN FREESTYLE SOSTITUISCI ESERCIZIO
		 * 
		 */		
		if (TIPO_GESTIONE == 2001) {
			// Same pattern as the card swap, with a dialog that calls sostituisciEserDiario.
			ConfermaSostituisciInDiario d = new ConfermaSostituisciInDiario().newInstance(); 
			d.setTargetFragment(this, 0);
			d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
			d.setCancelable(true);
			d.show(getFragmentManager(), "SOST");
		}

		
	}
	
	/**
	 * 
	 * sostituisciEserDiario
	 * 
	 * AGGIORNA L'ESERCIZIO DEL DIARIO CON I DATI DELL'ESERCIZIO SELEZIONATO IN ANAGRAFICA
	 * E NE AGGIORNA LE SERIE
	 * 
	 */
	private void sostituisciEserDiario() {
		// If the tapped id is not found, nothing is written and the cursor is still closed at the
		// end.
		Cursor c = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + idAnagraficaEsercizio, null);
		if (c.getCount() > 0) {
		c.moveToFirst();
		// ESERCIZIO
		ContentValues cv = new ContentValues();
		cv.put("DES_ESER", c.getString(c.getColumnIndex("DES_ESER")));
		cv.put("COD_GRUPPO", c.getString(c.getColumnIndex("COD_GRUPPO")));
		cv.put("VAL_PASSO", c.getString(c.getColumnIndex("VAL_PASSO")));			
		cv.put("RISORSA", c.getString(c.getColumnIndex("RISORSA")));			
		cv.put("IND_TIPOATTREZZO", c.getString(c.getColumnIndex("IND_TIPOATTREZZO")));
		cv.put("VAL_PESO_ASTA", c.getString(c.getColumnIndex("VAL_PESO_ASTA")));
		cv.put("VAL_MASSA_AGGIUNTIVA", c.getString(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
		cv.put("VAL_MOLT_PESO", c.getString(c.getColumnIndex("VAL_MOLT_PESO")));

        // SERIE DEL NUOVO ESERCIZIO 

        ContentValues cvSerie = new ContentValues();
        // The series keep the diary's repetition count, and the weight is proposed from the new
        // exercise's VAL_PASSO and RISORSA for that count.
        cvSerie.put("NUM_RIP", esercizioDiario.getNUM_RIP());
		cvSerie.put("PESO_KG", PropostaPesoEsercizio.recuperaPeso(db, c.getString(c.getColumnIndex("VAL_PASSO")), esercizioDiario.getNUM_RIP(), c.getString(c.getColumnIndex("RISORSA"))));
        cvSerie.put("VAL_PASSO", c.getString(c.getColumnIndex("VAL_PASSO")));			

        cvSerie.put("IND_TIPOATTREZZO", c.getString(c.getColumnIndex("IND_TIPOATTREZZO")));			
               
        // Updates every series row of this exercise in this diary, identified by PRG_ESER together
        // with PRG_DIARIO.
        db.update("DIARIO_SERIE", cvSerie, "PRG_ESER = " + esercizioDiario.getPRG_ESER() + " AND PRG_DIARIO = '" + esercizioDiario.getPRG_DIARIO() + "'", null);
		// dopo la proposta del peso, che non deve leggere queste serie come del nuovo esercizio;
		// poi l'esercizio ricaricato ricalcola PESO_TOT, KCAL e MASSIMALE delle serie
		db.update("DIARIO_ESERCIZI", cv, "_id = " + esercizioDiario.get_id(), null);
		// The diary exercise is reloaded from the rows just written before salvaTestata saves the
		// header, so the header is built from the swapped exercise.
		esercizioDiario.val(db);
		esercizioDiario.salvaTestata(db, ctx);

    }
	c.close();
}
	
	
	/**
	 * INSERISCE I VALORI DEL NUOVO ESERCIZIO IN ESER
	 */
	private void datiEserAll() {
		// Expects the tapped id to exist in ESERCIZI_VIEW, because the moveToFirst result is not
		// checked before the columns are read.
		Cursor c = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + idAnagraficaEsercizio, null);
		c.moveToFirst();		
		// !! strutturo su database
		// per l'esercizio in modifica scheda o sessione
		eser.set_id_scheda(scheda.get_id());
		eser.set_id_all(scheda.get_id_all());
		eser.setPRG_ALL(scheda.getPRG_ALL());
		eser.setPRG_SCHEDA(scheda.getPRG_SCHEDA());
		// Next free exercise sequence for this card, taken from the helper by card id.
		eser.setPRG_ESER(sqliteHelper.prossimoPrgEsercizio(eser.get_id_scheda()));
		eser.setCOD_GRUPPO(c.getString(c.getColumnIndex("COD_GRUPPO")));
		eser.setCOD_SUBGRUPPO(c.getString(c.getColumnIndex("COD_SUBGRUPPO")));
		eser.setDES_GRUPPO(c.getString(c.getColumnIndex("DES_GRUPPO")));
		eser.setRISORSA(c.getString(c.getColumnIndex("RISORSA")));
		// New exercises start at 3 sets of 8 reps with 60 for rest and rep time; NUM_RIP is a
		// string here.
		eser.setNUM_SERIE(3);
		eser.setNUM_RIP("8");
		eser.setTMP_REC("60");
		eser.setTMP_RIP("60");		
		eser.setVAL_PASSO(c.getString(c.getColumnIndex("VAL_PASSO")));			
		eser.setIND_TIPOATTREZZO(c.getString(c.getColumnIndex("IND_TIPOATTREZZO")));
		eser.setVAL_MOLT_PESO(c.getString(c.getColumnIndex("VAL_MOLT_PESO")));	
		eser.setVAL_PESO_ASTA(c.getString(c.getColumnIndex("VAL_PESO_ASTA")));		
		eser.setVAL_MASSA_AGGIUNTIVA(c.getString(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
		eser.set_id_anagrafica_esercizio(idAnagraficaEsercizio);						
		eser.setDES_ESER(c.getString(c.getColumnIndex("DES_ESER")));
		eser.setREG1(c.getString(c.getColumnIndex("REG1")));
		eser.setREG2(c.getString(c.getColumnIndex("REG2")));
		eser.setREG3(c.getString(c.getColumnIndex("REG3")));			
		eser.setDES_REG1(c.getString(c.getColumnIndex("DES_REG1")));
		eser.setDES_REG2(c.getString(c.getColumnIndex("DES_REG2")));
		eser.setDES_REG3(c.getString(c.getColumnIndex("DES_REG3")));
		eser.setNOTA(c.getString(c.getColumnIndex("NOTA")));
		// Restores the FLG_TEMP saved in bundle, since this method refills the rest of eser.
		eser.setFLG_TEMP(soloQuestaVolta);
		// RECUPERO IL PESO KG
		eser.setPESO_KG(PropostaPesoEsercizio.recuperaPeso(db, eser.getVAL_PASSO(), eser.getNUM_RIP(), eser.getRISORSA()));
		eser.setBAR1(c.getInt(c.getColumnIndex("BAR1")));
		eser.setBAR2(c.getInt(c.getColumnIndex("BAR2")));
		eser.setBAR3(c.getInt(c.getColumnIndex("BAR3")));
		eser.setBAR4(c.getInt(c.getColumnIndex("BAR4")));
		eser.setBAR5(c.getInt(c.getColumnIndex("BAR5")));
		eser.setCHECK1(c.getInt(c.getColumnIndex("CHECK1")));
		eser.setCHECK2(c.getInt(c.getColumnIndex("CHECK2")));
		eser.setCHECK3(c.getInt(c.getColumnIndex("CHECK3")));
		eser.setNUM_INT1(c.getInt(c.getColumnIndex("NUM_INT1")));
		eser.setNUM_INT2(c.getInt(c.getColumnIndex("NUM_INT2")));
		eser.setNUM_INT3(c.getInt(c.getColumnIndex("NUM_INT3")));
		eser.setNUM_DOUBLE1(c.getInt(c.getColumnIndex("NUM_DOUBLE1")));
		eser.setNUM_DOUBLE2(c.getInt(c.getColumnIndex("NUM_DOUBLE2")));
		eser.setNUM_DOUBLE3(c.getInt(c.getColumnIndex("NUM_DOUBLE3")));
		eser.setNOTA1(c.getString(c.getColumnIndex("NOTA1")));
		eser.setNOTA2(c.getString(c.getColumnIndex("NOTA2")));
		eser.setNOTA3(c.getString(c.getColumnIndex("NOTA3")));
		c.close();			
	}

		
	/**
	 * 
	 * sostituisciEsercizio
	 * 
	 * AGGIORNA L'ESERCIZIO DELLA SCHEDA CON I DATI DELL'ESERCIZIO SELEZIONATO IN ANAGRAFICA
	 * E NE AGGIORNA LE SERIE
	 * 
	 */
	private void sostituisciEsercizio() {
		// Without a matching row nothing is updated and the cursor is closed.
		Cursor c = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + idAnagraficaEsercizio, null);
		if (c.getCount() > 0) {
		c.moveToFirst();
		// ESERCIZIO
		ContentValues cv = new ContentValues();
		cv.put("DES_ESER", c.getString(c.getColumnIndex("DES_ESER")));
		cv.put("DES_GRUPPO", c.getString(c.getColumnIndex("DES_GRUPPO")));
		cv.put("COD_GRUPPO", c.getString(c.getColumnIndex("COD_GRUPPO")));
		cv.put("COD_SUBGRUPPO", c.getString(c.getColumnIndex("COD_SUBGRUPPO")));
		cv.put("RISORSA", c.getString(c.getColumnIndex("RISORSA")));			
		cv.put("VAL_PASSO", c.getString(c.getColumnIndex("VAL_PASSO")));			
		cv.put("VAL_MOLT_PESO", c.getString(c.getColumnIndex("VAL_MOLT_PESO")));	
		cv.put("VAL_PESO_ASTA", c.getString(c.getColumnIndex("VAL_PESO_ASTA")));			
		cv.put("VAL_MASSA_AGGIUNTIVA", c.getString(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));			
		cv.put("IND_TIPOATTREZZO", c.getString(c.getColumnIndex("IND_TIPOATTREZZO")));
		// Note
		cv.put("NOTA", c.getString(c.getColumnIndex("NOTA")));
		// REG..
		cv.put("REG1", c.getString(c.getColumnIndex("REG1")));
		cv.put("REG2", c.getString(c.getColumnIndex("REG2")));
		cv.put("REG3", c.getString(c.getColumnIndex("REG3")));
		// DES REG
		cv.put("DES_REG1", c.getString(c.getColumnIndex("DES_REG1")));
		cv.put("DES_REG2", c.getString(c.getColumnIndex("DES_REG2")));
		cv.put("DES_REG3", c.getString(c.getColumnIndex("DES_REG3")));
        // PESO KG
        cv.put("PESO_KG", Double.parseDouble(c.getString(c.getColumnIndex("VAL_PASSO"))) * 10);        
		// The card exercise is found by the _id of the eser passed in by the swap modes.
		db.update("ALLENAMENTI_ESERCIZI", cv, "_id = " + eser.get_id(), null);
		
        // SERIE DEL NUOVO ESERCIZIO 
        ContentValues cvSerie = new ContentValues();
        cvSerie.put("PESO_KG", Double.parseDouble(c.getString(c.getColumnIndex("VAL_PASSO"))) * 10);
        cvSerie.put("VAL_PASSO", c.getString(c.getColumnIndex("VAL_PASSO")));			
        cvSerie.put("IND_TIPOATTREZZO", c.getString(c.getColumnIndex("IND_TIPOATTREZZO")));			        
        // BAR
        cvSerie.put("BAR1", c.getString(c.getColumnIndex("BAR1")));
        cvSerie.put("BAR2", c.getString(c.getColumnIndex("BAR2")));
        cvSerie.put("BAR3", c.getString(c.getColumnIndex("BAR3")));
        cvSerie.put("BAR4", c.getString(c.getColumnIndex("BAR4")));
        cvSerie.put("BAR5", c.getString(c.getColumnIndex("BAR5")));
        // CHECK
        cvSerie.put("CHECK1", c.getString(c.getColumnIndex("CHECK1")));
        cvSerie.put("CHECK2", c.getString(c.getColumnIndex("CHECK2")));
        cvSerie.put("CHECK3", c.getString(c.getColumnIndex("CHECK3")));
        //NUM INT
        cvSerie.put("NUM_INT1", c.getString(c.getColumnIndex("NUM_INT1")));
        cvSerie.put("NUM_INT2", c.getString(c.getColumnIndex("NUM_INT2")));
        cvSerie.put("NUM_INT3", c.getString(c.getColumnIndex("NUM_INT3")));
        //NUM DOUBLE
        cvSerie.put("NUM_DOUBLE1", c.getString(c.getColumnIndex("NUM_DOUBLE1")));
        cvSerie.put("NUM_DOUBLE2", c.getString(c.getColumnIndex("NUM_DOUBLE2")));
        cvSerie.put("NUM_DOUBLE3", c.getString(c.getColumnIndex("NUM_DOUBLE3")));
        // NOTA
        cvSerie.put("NOTA1", c.getString(c.getColumnIndex("NOTA1")));
        cvSerie.put("NOTA2", c.getString(c.getColumnIndex("NOTA2")));
        cvSerie.put("NOTA3", c.getString(c.getColumnIndex("NOTA3")));                
        // Every series of that card exercise gets the same weight, step and extra fields, keyed by
        // _id_esercizio.
        db.update("ALLENAMENTI_SERIE", cvSerie, "_id_esercizio = " + eser.get_id(), null);
    }
	c.close();
}	

	
	
	/**
	 * INSERISCE I VALORI DEL NUOVO ESERCIZIO IN ESERCIZIODIARIO
	 */
	private void datiEserDiario() {
		// Expects the tapped id to exist, as datiEserAll does.
		Cursor c = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + idAnagraficaEsercizio, null);
		c.moveToFirst();
		
		
		// !! strutturo su database
		// per l'esercizio in modifica scheda o sessione
		esercizioDiario.prossimoEser(db);
        // These two setters also take the database, unlike the others.
        esercizioDiario.setCOD_GRUPPO(db, c.getString(c.getColumnIndex("COD_GRUPPO")));
        esercizioDiario.setRISORSA(c.getString(c.getColumnIndex("RISORSA")));
        esercizioDiario.setVAL_PASSO(c.getString(c.getColumnIndex("VAL_PASSO")));
		esercizioDiario.setIND_TIPOATTREZZO(db, c.getString(c.getColumnIndex("IND_TIPOATTREZZO")));
		esercizioDiario.setVAL_MOLT_PESO(c.getString(c.getColumnIndex("VAL_MOLT_PESO")));
		esercizioDiario.setVAL_PESO_ASTA(c.getString(c.getColumnIndex("VAL_PESO_ASTA")));
		esercizioDiario.setVAL_MASSA_AGGIUNTIVA(c.getString(c.getColumnIndex("VAL_MASSA_AGGIUNTIVA")));
		esercizioDiario.setDES_ESER(c.getString(c.getColumnIndex("DES_ESER")));
		// Uses the NUM_RIP that came with the diary exercise, together with the VAL_PASSO and
		// RISORSA just set.
		esercizioDiario.setPESO_KG(PropostaPesoEsercizio.recuperaPeso(db, esercizioDiario.getVAL_PASSO(), esercizioDiario.getNUM_RIP(), esercizioDiario.getRISORSA()));
 		esercizioDiario.setTIPO_GESTIONE(0);				

		esercizioDiario.setBAR1(c.getInt(c.getColumnIndex("BAR1")));
		esercizioDiario.setBAR2(c.getInt(c.getColumnIndex("BAR2")));
		esercizioDiario.setBAR3(c.getInt(c.getColumnIndex("BAR3")));
		esercizioDiario.setBAR4(c.getInt(c.getColumnIndex("BAR4")));
		esercizioDiario.setBAR5(c.getInt(c.getColumnIndex("BAR5")));
		esercizioDiario.setCHECK1(c.getInt(c.getColumnIndex("CHECK1")));
		esercizioDiario.setCHECK2(c.getInt(c.getColumnIndex("CHECK2")));
		esercizioDiario.setCHECK3(c.getInt(c.getColumnIndex("CHECK3")));
		esercizioDiario.setNUM_INT1(c.getInt(c.getColumnIndex("NUM_INT1")));
		esercizioDiario.setNUM_INT2(c.getInt(c.getColumnIndex("NUM_INT2")));
		esercizioDiario.setNUM_INT3(c.getInt(c.getColumnIndex("NUM_INT3")));
		esercizioDiario.setNUM_DOUBLE1(c.getInt(c.getColumnIndex("NUM_DOUBLE1")));
		esercizioDiario.setNUM_DOUBLE2(c.getInt(c.getColumnIndex("NUM_DOUBLE2")));
		esercizioDiario.setNUM_DOUBLE3(c.getInt(c.getColumnIndex("NUM_DOUBLE3")));
		esercizioDiario.setNOTA1(c.getString(c.getColumnIndex("NOTA1")));
		esercizioDiario.setNOTA2(c.getString(c.getColumnIndex("NOTA2")));
		esercizioDiario.setNOTA3(c.getString(c.getColumnIndex("NOTA3")));
		c.close();		
	}	

	

	/**
	 * Shared by the tap in edit mode and by the context menu; the parameter hides the field of the
	 * same name, so the field is not changed here.
	 */
	public void impostaDatiPerEsercizioSelezionato(int idAnagraficaEsercizio) {
		Cursor esercizoSelezionato = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = " + idAnagraficaEsercizio, null);
		esercizoSelezionato.moveToFirst();
		anagEsercizio.val(esercizoSelezionato);
		esercizoSelezionato.close();
	}
	
	
	/*
	 * ##############################################################################
	 * 
	 * contex Menu
	 * 
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo ) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.menu_elimina_wog, menu);		

		AdapterContextMenuInfo rigaSelezionata = (AdapterContextMenuInfo)menuInfo;
		// all'idAnagraficaEsercizio passo l'id dell'esercizio cliccato
		impostaDatiPerEsercizioSelezionato((int) rigaSelezionata.id);
		
		menu.setHeaderTitle(getString(R.string.esercizi));
		
	}
	
	/**
	 * onCreateOptionsMenu
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		// The search box is only offered in the full list, the one mode that searches by text.
		if (TIPO_LISTA == 0) {
			inflater.inflate(R.menu.cerca_ab, menu);			
			// OPZIONI CERCA
	        MenuItem searchItem = menu.findItem(R.id.cerca);
	        mSearchView = (SearchView) searchItem.getActionView();
	        mSearchView.setOnQueryTextListener(this);
	        mSearchView.setQueryHint(getString(R.string.scrivi_per_cercare) + " " + "..." );
		}
        
		inflater.inflate(R.menu.nuovo_ab, menu);		
		inflater.inflate(R.menu.condividi, menu);
		
	}
	
	/**
	 * CONTEX MENU
	 * 
	 * @param item
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {				
		// la voce va alla pagina visibile, quella della riga premuta
		if (!getUserVisibleHint()) return false;
		switch(item.getItemId())
		{
		case R.id.elimina:
			// Only records with FLG_STANDARD "0" can be deleted; standard records only show a
			// message.
			if (anagEsercizio.getFLG_STANDARD().equals("0")) {
				sqliteHelper.eliminaAnagraficaEsercizio(anagEsercizio.get_id());
				Toast.makeText(ctx, getString(R.string.esercizio_eliminato), Toast.LENGTH_SHORT).show();
				// Re-runs the current query so the deleted row leaves the list.
				cursorEsercizi.requery();
			} else Toast.makeText(ctx, getString(R.string.impossibile_cancellare_esercizio), Toast.LENGTH_LONG).show();
			break;
		case R.id.escludi_wog:
			AnagEsercizio.escludiDaGenerator(db, anagEsercizio.get_id());
			break;
		case R.id.includi_wog:
			AnagEsercizio.includiInGenerator(db, anagEsercizio.get_id());
			break;			
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean valoreRitorno = true;
		switch(item.getItemId()){
		case R.id.nuovo:
			nuovoEsercizio();
			break;		
		case R.id.invia_screenshot:
			// The screenshot is taken from the whole screen layout found in init, with the class
			// name passed along.
			Util.condividiScreenshot(schermata, this.getClass().toString(), ctx);
			break;			
		default:
			valoreRitorno = super.onOptionsItemSelected(item);
		}
		return valoreRitorno;
	}

	public void nuovoEsercizio() {
		// In the free licence the pro dialog is shown instead of opening the editor.
		if (licenza.getGYMME_FREE()) {
			dialogoPro d = new dialogoPro().newInstance(); 
			d.setStyle(DialogFragment.STYLE_NORMAL, d.getTheme());
			d.setCancelable(true);
			d.show(getFragmentManager(), "SOST");
		} else {
			// nuovo prepares a blank record in anagEsercizio, which the editor then receives.
			anagEsercizio.nuovo(db);
			Intent i = new Intent(ctx, EsercizioEdit.class);
			i.putExtra("DatiAnagraficaEsercizio", anagEsercizio);
			startActivity(i);	
		}		
	}

	
	// ON DESTROY
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursorEsercizi != null) {
			cursorEsercizi.close();
		}
		// gruppi is always opened in init, so it is not null here.
		gruppi.close();
		// The connection is closed before its helper, after the cursors that read from it.
		db.close();
		sqliteHelper.close();
	}

 	 
	@Override
	public void onResume() {
		super.onResume();
		// Se trono al risultato del filtro avanzato eser, non devo aggiornare 
		if (filtroRicevuto != 1) {
			// In full-list mode this replaces the search results loaded in onCreateView with the
			// selected group's exercises each time the fragment resumes.
			if (TIPO_LISTA != 2 && TIPO_LISTA != 1) eserciziGruppoSelezionato(spGruppoMuscolare.getSelectedItemId());
			// Favourites and most used reload through the search query, so changes made in other
			// screens show up on return.
			if (TIPO_LISTA == 2 || TIPO_LISTA == 1) caricaEserciziFiltrati(); 
		}		
	}	
	
	/**
	 * Callers must still set the arguments that bundle reads before the fragment is attached.
	 */
	public static EserciziF newInstance() {
		EserciziF f = new EserciziF();
		return f;
	}

	/*********************************************************************
	 * 
	 * CONFERMA SOSTITUZIONE ESERCIZIO
	 * 
	 *
	 */
	public static class ConfermaSostituisci extends DialogFragment {
		
		/**
		 * Static so the fragment manager can recreate it. The OK button reaches
		 * sostituisciEsercizio() through the target fragment.
		 */
		public ConfermaSostituisci newInstance() { return new ConfermaSostituisci();
		} 
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Context ctx = getActivity().getApplicationContext();
			// The target was set in onListItemClick and must be an EserciziF, or this cast fails.
			final EserciziF f = (EserciziF) getTargetFragment();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(ctx.getString(R.string.warning_sostituisci_esercizio))
			.setIcon(android.R.drawable.ic_menu_help)
			.setTitle(ctx.getString(R.string.sostituisci))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Toast.makeText(ctx, getString(R.string.esercizio_sostituito), Toast.LENGTH_SHORT).show();		
					// The card rows are written before the result is set and the activity
					// finishes.
					f.sostituisciEsercizio();
					Intent i = new Intent();
					// The caller receives RESULT_OK with "dati" set to 1.
					i.putExtra("dati", 1);
					getActivity().setResult(Activity.RESULT_OK, i);		
					getActivity().finish();

				}
			})
			.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
				}
			});

			return builder.create();									
		}	
	}
	
	/*********************************************************************
	 * 
	 * CONFERMA SOSTITUZIONE ESERCIZIO NEL DIARIO
	 * 
	 *
	 */
	public static class ConfermaSostituisciInDiario extends DialogFragment {
		
		/**
		 * Static for the same reason. It reaches sostituisciEserDiario() through the target fragment.
		 */
		public ConfermaSostituisciInDiario newInstance() { return new ConfermaSostituisciInDiario();
		} 
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Context ctx = getActivity().getApplicationContext();
			// Same pattern: the target was set in onListItemClick.
			final EserciziF f = (EserciziF) getTargetFragment();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(ctx.getString(R.string.warning_sostituisci_esercizio))
			.setIcon(android.R.drawable.ic_menu_help)
			.setTitle(ctx.getString(R.string.sostituisci))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int id) {

					Toast.makeText(ctx, getString(R.string.esercizio_sostituito), Toast.LENGTH_SHORT).show();		
					// Diary rows are written before the result is set and the activity finishes.
					f.sostituisciEserDiario();
					Intent i = new Intent();
					i.putExtra("dati", 1);
					getActivity().setResult(Activity.RESULT_OK, i);		
					getActivity().finish();

				}
			})
			.setNegativeButton(R.string.annulla, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
				}
			});

			return builder.create();									
		}	
	}
	
	/*
	 * EVENTI SEARCH
	 * 
	 * 
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting only stores the text; onQueryTextChange does the reloading, and returning
		// false lets the SearchView handle the event as well.
		filtroRicerca = query;
		return false;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Reloads only from two characters on: "p" is ignored, "pa" searches; one character or an
		// empty box leaves filtroRicerca and the list as they were.
		if (newText.length() > 1) {
			filtroRicerca = newText;
			caricaEserciziFiltrati();				
		}
		return false;
	}
	
	/**********************************************************************
	 * 
	 * AVVISA CHE ESISTE LA VERSIONE A PAGAMENTO
	 * 
	 *
	 */
	public class dialogoPro extends DialogFragment {
		
		private View rlGymmePro;
		private Button btAnnulla;
		private TextView tvTestoLicenza;
		
		public dialogoPro newInstance() { 
			dialogoPro frag = new dialogoPro();
			return frag; }
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.googleplay_pro, container);
			
			rlGymmePro = v.findViewById(R.id.rlGymmePro);
			btAnnulla = (Button) v.findViewById(R.id.btAnnulla);
			tvTestoLicenza = (TextView) v.findViewById(R.id.tvTestoLicenza);
			tvTestoLicenza.setText(getString(R.string.licenza_dupplica_esercizio));			
			// The title uses the outer fragment's context.
			getDialog().setTitle(ctx.getString(R.string.app_name));

			rlGymmePro.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					String s = "";
					// PLAY
					if (Opzioni.store() == 1){ 
						s = "market://details?id=example.software.gymme";
					}
					// AMAZON
					if (Opzioni.store() == 2){
						s = ctx.getString(R.string.link_amazonstore);
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(s));  
					// Needed because the activity is started from the application context, not
					// from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(intent);	
					dismiss();
				}
			});	
			
			btAnnulla.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			return v;
		}
	}	
	
	
	/**********************************************************************
	 * 
	 * AVVISA CHE ESISTE LA VERSIONE A PAGAMENTO
	 * 
	 *
	 */
	public class dialogoPro2 extends DialogFragment {
		/**
		 * Builds its own Dialog on the outer ctx instead of inflating a view in onCreateView.
		 */
		public dialogoPro2 newInstance() { return new dialogoPro2(); } 
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(ctx);
			dialog.setContentView(R.layout.googleplay_pro);
			dialog.setTitle(ctx.getString(R.string.app_name));
			
			View rlGymmePro = dialog.findViewById(R.id.rlGymmePro);
			Button btAnnulla = (Button) dialog.findViewById(R.id.btAnnulla);
			TextView tvTestoLicenza = (TextView) dialog.findViewById(R.id.tvTestoLicenza);
			// Same pro text as dialogoPro.
			tvTestoLicenza.setText(getString(R.string.licenza_dupplica_esercizio));

			rlGymmePro.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					String s = "";
					// PLAY
					if (Opzioni.store() == 1){
						// The link choice matches dialogoPro.
						s = "market://details?id=example.software.gymme";
					}
					// AMAZON
					if (Opzioni.store() == 2){
						s = ctx.getString(R.string.link_amazonstore);
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(s));  
					ctx.startActivity(intent);	
					dialog.dismiss();
				}
			});	
			
			btAnnulla.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			return dialog;
		}
	}	
	
	
}
