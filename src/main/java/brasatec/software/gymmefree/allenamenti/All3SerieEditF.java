/*
 * Edits one row of ALLENAMENTI_SERIE as a pager page. onCreate opens a writable database and a
 * Serie holder that last as long as the fragment. onCreateView reads the row for this page into
 * the Serie and binds the views. Each button click changes the Serie in memory, writes the row
 * back with salva and refreshes the texts with mostra. The exhaustion checkbox and the free-fields
 * label skip that save. onDestroy calls serie.chiudiDb, then closes the database and the helper.
 */
package brasatec.software.gymmefree.allenamenti;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

/**
 * Pagina di All3SerieTab che modifica una serie di ALLENAMENTI_SERIE. Argomenti: "eser"
 * (Esercizio), "prgSerie" (posizione da 1 nell'elenco per PRG_SERIE) e "serieTotali". Ogni
 * modifica è salvata subito.
 */
public class All3SerieEditF extends Fragment implements View.OnClickListener {

	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Serie serie;
	private Esercizio eser;
	private Opzioni opzioni;
	/**
	 * Instance formatter for the series times; formattaWorktime is called statically instead.
	 */
	private FormattaMinuti formattaMinuti = new FormattaMinuti();
	private TextView tvPeso, tvRipetizioni, tvRecupero, tvEsecuzione, tvWorkTime;
	private CheckBox cbEsaurimento;

	public static All3SerieEditF newInstance() {
		return new All3SerieEditF();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Il pager può rifare la vista più volte: db e serie durano quanto il fragment.
		eser = (Esercizio) getArguments().getSerializable("eser");
		opzioni = new Opzioni(getActivity());
		sqliteHelper = new GymmeDB(getActivity());
		// The database is writable because salva runs its UPDATE through this same handle.
		db = sqliteHelper.getWritableDatabase();
		serie = new Serie(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.all3serie_edit, container, false);
		// prgSerie counts from 1, so page 1 reads cursor position 0.
		int prgSerie = getArguments().getInt("prgSerie");

		// La pagina n è la riga n in ordine di PRG_SERIE, come nell'elenco delle serie.
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ? ORDER BY PRG_SERIE",
				new String[] { String.valueOf(eser.get_id()) });
		// Page 3 moves to the third row in PRG_SERIE order, which is the row the list shows third.
		c.moveToPosition(prgSerie - 1);
		serie.val(c);
		// The cursor is closed once serie.val has read the row. From here on, every value comes
		// from serie.
		c.close();

		((TextView) v.findViewById(R.id.tvPrg)).setText(prgSerie + "/" + getArguments().getString("serieTotali"));
		tvPeso = (TextView) v.findViewById(R.id.tvPeso);
		tvRipetizioni = (TextView) v.findViewById(R.id.tvRipetizioni);
		tvRecupero = (TextView) v.findViewById(R.id.tvRecupero);
		tvEsecuzione = (TextView) v.findViewById(R.id.tvEsecuzione);
		tvWorkTime = (TextView) v.findViewById(R.id.tvWorkTime);
		cbEsaurimento = (CheckBox) v.findViewById(R.id.cbEsaurimento);
		// The checkbox starts from the flag stored on the row.
		cbEsaurimento.setChecked(serie.adEsaurimento());
		cbEsaurimento.setOnClickListener(this);
		v.findViewById(R.id.tvCampiLiberiSerie_label).setOnClickListener(this);

		// The two step sizes from the options are used both for the labels and in onClick, so a
		// button applies the amount it shows. For example, a major step of 30 labels the buttons
		// "+30s" and "-30s".
		String magg = opzioni.variazMaggioreTempi() + "s", min = opzioni.variazMinoreTempi() + "s";
		pulsante(v, R.id.btPiuPeso, "+");
		pulsante(v, R.id.btMenoPeso, "-");
		pulsante(v, R.id.btPiuRipetizioni, "+");
		pulsante(v, R.id.btMenoRipetizioni, "-");
		pulsante(v, R.id.btRecPiuMaggiore, "+" + magg);
		pulsante(v, R.id.btRecPiuMinore, "+" + min);
		pulsante(v, R.id.btRecMenoMaggiore, "-" + magg);
		pulsante(v, R.id.btRecMenoMinore, "-" + min);
		pulsante(v, R.id.btEsecPiuMaggiore, "+" + magg);
		pulsante(v, R.id.btEsecPiuMinore, "+" + min);
		pulsante(v, R.id.btEsecMenoMaggiore, "-" + magg);
		pulsante(v, R.id.btEsecMenoMinore, "-" + min);

		// Il tempo di esecuzione solo per esercizi a tempo o cardio, come nell'elenco.
		if (!eser.getFLG_A_TEMPO_b() && !eser.cardio(db)) {
			v.findViewById(R.id.llEsecuzione).setVisibility(View.GONE);
		}
		// mostra runs only after every text view has been found, because it writes to all of them.
		mostra();
		return v;
	}

	/**
	 * Gives a button its label and routes its click to onClick.
	 */
	private void pulsante(View v, int id, String testo) {
		Button b = (Button) v.findViewById(id);
		b.setText(testo);
		b.setOnClickListener(this);
	}

	/**
	 * Rereads every value from serie, so after any change all five texts match what salva wrote.
	 */
	private void mostra() {
		tvPeso.setText(String.valueOf(serie.getPESO_KG()));
		tvRipetizioni.setText(serie.getNUM_RIP());
		tvRecupero.setText(formattaMinuti.formattaMinutiSerie(serie.getTMP_REC()));
		tvEsecuzione.setText(formattaMinuti.formattaMinutiSerie(String.valueOf(serie.getTMP_ESECUZIONE())));
		tvWorkTime.setText(FormattaMinuti.formattaWorktime(String.valueOf(serie.getWORK_TIME(serie.get_id()))));
	}

	@Override
	public void onClick(View v) {
		// The values are read once per click, and Util turns a missing step, rep count or rest
		// time into 0.
		double passo = Util.nullDoubleToZero(eser.getVAL_PASSO());
		int rip = Util.nullIntToZero(serie.getNUM_RIP());
		int rec = (int) Util.nullDoubleToZero(serie.getTMP_REC());
		int esec = serie.getTMP_ESECUZIONE();
		switch (v.getId()) {
		case R.id.btPiuPeso:
			serie.setPESO_KG(serie.getPESO_KG() + passo);
			break;
		case R.id.btMenoPeso:
			// Weight never goes below 0. For example, 2.5 with a step of 5 becomes 0, not -2.5. At
			// 0 nothing changes, but salva still runs.
			if (serie.getPESO_KG() > 0) serie.setPESO_KG(Math.max(0, serie.getPESO_KG() - passo));
			break;
		case R.id.btPiuRipetizioni:
			serie.setNUM_RIP(String.valueOf(rip + 1));
			break;
		case R.id.btMenoRipetizioni:
			// Reps never drop below 1. At 1 the click changes nothing, though the row is still
			// saved.
			if (rip > 1) serie.setNUM_RIP(String.valueOf(rip - 1));
			break;
		case R.id.btRecPiuMaggiore:
			serie.setTMP_REC(String.valueOf(piu(rec, opzioni.variazMaggioreTempi())));
			break;
		case R.id.btRecPiuMinore:
			serie.setTMP_REC(String.valueOf(piu(rec, opzioni.variazMinoreTempi())));
			break;
		case R.id.btRecMenoMaggiore:
			// Rest time is floored at 0. For example, 20 seconds minus a step of 30 gives 0.
			serie.setTMP_REC(String.valueOf(Math.max(0, rec - opzioni.variazMaggioreTempi())));
			break;
		case R.id.btRecMenoMinore:
			serie.setTMP_REC(String.valueOf(Math.max(0, rec - opzioni.variazMinoreTempi())));
			break;
		case R.id.btEsecPiuMaggiore:
			serie.setTMP_ESECUZIONE(piu(esec, opzioni.variazMaggioreTempi()));
			break;
		case R.id.btEsecPiuMinore:
			serie.setTMP_ESECUZIONE(piu(esec, opzioni.variazMinoreTempi()));
			break;
		case R.id.btEsecMenoMaggiore:
			serie.setTMP_ESECUZIONE(Math.max(0, esec - opzioni.variazMaggioreTempi()));
			break;
		case R.id.btEsecMenoMinore:
			serie.setTMP_ESECUZIONE(Math.max(0, esec - opzioni.variazMinoreTempi()));
			break;
		case R.id.cbEsaurimento:
			// Scrive subito la riga e il flag dell'oggetto.
			serie.invertiEsaurimento(serie.get_id(), serie.getFLG_ESAURIMENTO());
			// Returns before salva and mostra, because invertiEsaurimento writes the row itself
			// and the checkbox already shows its new state.
			return;
		case R.id.tvCampiLiberiSerie_label:
			Intent n = new Intent(getActivity(), CampiLiberiVal.class);
			n.putExtra("tipo", "ALLENAMENTI_SERIE");
			n.putExtra("id", serie.get_id());
			startActivity(n);
			// Opening the free-fields screen changes nothing here, so there is nothing to save or
			// redraw.
			return;
		}
		// Saves before showing, so the screen reflects what is in the row.
		salva();
		mostra();
	}

	// Si aggiunge solo sotto i 59 minuti, come nel dialogo dei tempi.
	private int piu(int secondi, int passo) {
		// The limit is checked before adding, so one step can cross it. For example, 3530 plus 30
		// gives 3560, and from then on further clicks leave the value unchanged.
		return secondi < 59 * 60 ? secondi + passo : secondi;
	}

	/**
	 * NUM_RIP_ORI segue NUM_RIP: l'elenco delle serie mostra NUM_RIP_ORI.
	 */
	private void salva() {
		// Every click rewrites all five edited columns together, whichever one changed, on the row
		// picked by serie's _id.
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET PESO_KG = ?, NUM_RIP = ?, NUM_RIP_ORI = ?, TMP_REC = ?, TMP_ESECUZIONE = ? WHERE _id = ?",
				new Object[] { serie.getPESO_KG(), serie.getNUM_RIP(), serie.getNUM_RIP(), serie.getTMP_REC(),
						serie.getTMP_ESECUZIONE(), serie.get_id() });
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The Serie's own database is closed first, then this fragment's handle, then the helper
		// that opened it.
		serie.chiudiDb();
		db.close();
		sqliteHelper.close();
	}
}
