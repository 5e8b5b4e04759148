/*
 * Shows and edits the series of one exercise inside a workout diary entry, receiving the exercise
 * and its diary sheet as serialized intent extras. onCreate wires the views and opens one writable
 * database that every later query, update and delete shares until onDestroy closes it. Each
 * onResume reloads the exercise from the database, rebuilds the header (date, group, equipment,
 * kcal, image, target marker) and requeries the series list. A tap or long press stores the chosen
 * row id in idSerie, which the edit dialog, the delete confirmation and the free-field screen then
 * act on. The edit dialog copies the row into working fields, the plus and minus buttons change
 * those fields, and OK writes them back and refreshes the screen.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.anagrafichedibase.AnagEsercizio;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.anagrafichedibase.EsercizioGruppiSecondari;
import brasatec.software.gymmefree.anagrafichedibase.EsercizioTarget;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformance;
import brasatec.software.gymmefree.esecuzioneallenamento.PesoTotSerie;
import brasatec.software.gymmefree.grafici.ELineChartMassimale;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class DiarioSerieLista extends ListActivity {

	private TextView tvPesoTotale, tvPeso, etProgressivoSerie, tvPeso_label,
			tvRipetizioni, tvRipetizioni_label, tvRecupero,
			tvRecupero_label, tvCampiLiberiSerie, tvUm1, tvUm2, tvUm3,
			iconaTtf;
	private EditText tvUm1val, tvUm2val, tvUm3val;
	private Button btPiuPeso, btMenoPeso, btPiuRecupero, btMenoRecupero,
			btPiuRipetizioni, btMenoRipetizioni, btOk, btAnnulla, btTarget;
	private View llTarget, llCampiLiberiSerie, llElimina;
	private TextView tvGruppo, tvDescrizione, tvSegnale ;
	private TextView tvCaricoPerc, tvElimina ;
	private ImageView btKcalEdit, immagineEsercizio;
	private SQLiteDatabase db;
	private Dialog d;
	/**
	 * idSerie is the DIARIO_SERIE _id picked last by tap or long press; the other ints are the
	 * dialog's working values, changed by the step buttons and written by salvaSerie.
	 */
	private int idSerie, molt, numRip, recuperoSecondi, esecuzioneSecondi;
	/**
	 * Bar weight and added mass of the selected series, read once per dialog and reused on every
	 * weight step to recompute the total.
	 */
	private double asta, massa;
	/**
	 * Kept as strings for display; peso is parsed again on every weight step and on save.
	 */
	private String recupero, peso, ripetizioni, pesoTot, progressivoSerie,
			esecuzione;
	/**
	 * serie holds the single row for the edit dialog and is closed by valorizzaEditSerie;
	 * cursorSerie backs the list adapter and is replaced by caricaLista.
	 */
	private Cursor serie, cursorSerie;
	private SchedaDiario schedaDiario = new SchedaDiario();
	private Attrezzo attrezzo = new Attrezzo();
	private EsercizioDiario esercizioDiario = new EsercizioDiario();
	/**
	 * Filled by recuperaTarget from the exercise catalogue; the target, charts, performance and
	 * secondary-group actions read it.
	 */
	private AnagEsercizio anagEsercizio = new AnagEsercizio();
	private View schermata;
	private GymmeDB sqliteHelper;
	private ImmagineEsercizio imgEsercizio;
	private DiarioSerieAdapter listaSerie;
	private FormattaMinuti formattaMinuti;
	private Typeface fontIcone;
	private Opzioni opzioni;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		opzioni = new Opzioni(this);
		// The orientation comes from the user's preferences and is set before the layout is
		// inflated.
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		setContentView(R.layout.diario_serie_lista);

		// init must run before bundle, because bundle reads from the database that init opens.
		init();
		bundle();
	}

	private void init() {

		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		sqliteHelper = new GymmeDB(this);
		// A writable handle is needed because this screen updates, inserts and deletes series.
		db = sqliteHelper.getWritableDatabase();
		imgEsercizio = new ImmagineEsercizio(this);
		formattaMinuti = new FormattaMinuti();
		fontIcone = Util.fontIcone(this);

		iconaTtf = (TextView) findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);

		tvGruppo = (TextView) findViewById(R.id.tvGruppo);
		tvDescrizione = (TextView) findViewById(R.id.tvDescrizione);
		immagineEsercizio = (ImageView) findViewById(R.id.immagine);

		llTarget = findViewById(R.id.llTarget);
		btTarget = (Button) findViewById(R.id.btTarget);
		btTarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				target();
			}
		});

		btKcalEdit = (ImageView) findViewById(R.id.btKcalEdit);
		btKcalEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modificaKcal();
			}
		});

		tvSegnale = (TextView) findViewById(R.id.tvSegnale);
	}

	/**
	 * Marks the shared exercise with TIPO_GESTIONE 1 before serializing it, the same value
	 * modificaEsercizio sets, and opens the kcal editor; onResume reloads the data on return.
	 */
	private void modificaKcal() {
		Intent i = new Intent(DiarioSerieLista.this,
				DiarioEsercizioKcalEdit.class);
		esercizioDiario.setTIPO_GESTIONE(1);
		i.putExtra("esercizioDiario", esercizioDiario);
		startActivity(i);
	}

	/**
	 * The launching intent must carry both "esercizioDiario" and "schedaDiario"; the exercise is
	 * then completed with its group description and other data from the database.
	 */
	private void bundle() {
		esercizioDiario = (EsercizioDiario) getIntent().getExtras()
				.getSerializable("esercizioDiario");
		esercizioDiario.setDES_GRUPPO(db);
		esercizioDiario.valDatiEsterni(db, this);
		schedaDiario = (SchedaDiario) getIntent().getExtras().getSerializable(
				"schedaDiario");
	}

	/**
	 * Looks up the catalogue row whose RISORSA matches this exercise; when none matches, the
	 * button text and anagEsercizio keep their previous values.
	 */
	private void recuperaTarget() {
		Cursor c = db.rawQuery("SELECT * FROM "
				+ "ESERCIZI_VIEW" + " WHERE "
				+ "RISORSA" + " = '" + esercizioDiario.getRISORSA()
				+ "'", null);
		if (c.moveToFirst()) {
			anagEsercizio.val(c);
			btTarget.setText(anagEsercizio.getTARGET() + " "
					+ opzioni.umPeso());
		}
		c.close();
	}

	/**
	 * Rebuilds the header from esercizioDiario; it runs in onResume, after a save and after a
	 * delete, so it must be called only after esercizioDiario has been reloaded.
	 */
	private void initVal() {

		recuperaTarget();

		setTitle(DataFormattata.dataLocale(schedaDiario.getDATA(), this));
		getActionBar().setSubtitle(schedaDiario.getDES_SCHEDA());
		tvDescrizione.setText(esercizioDiario.getDES_ESER());

		attrezzo.val(sqliteHelper, esercizioDiario.getIND_TIPOATTREZZO());

		// COD_GRUPPO must hold an integer or parseInt throws; kcal is shown with one decimal, so
		// 12.345 prints as 12.3 (decimal separator per locale).
		tvGruppo.setText(GruppoMuscolare.descrizioneGruppoPrimSec(
				Integer.parseInt(esercizioDiario.getCOD_GRUPPO()),
				esercizioDiario.getCOD_SUBGRUPPO(), db)
				+ " (" + attrezzo.getDES_TIPOATTREZZO() + ")"
				+ " - " + getString(R.string.kcal) + " "
				+ String.format("%.1f", esercizioDiario.getKCAL_ESER()));

	
		Drawable drw = imgEsercizio.immagineEsercizio(esercizioDiario
				.getRISORSA());
		// With no picture for the exercise, the equipment glyph from the icon font is shown; the
		// image goes INVISIBLE so it keeps its space, while the glyph goes GONE when the picture
		// is present.
		if (drw == null) {
			iconaTtf.setVisibility(View.VISIBLE);
			immagineEsercizio.setVisibility(View.INVISIBLE);
			iconaTtf.setText(attrezzo.iconaTtf(this,
					esercizioDiario.getIND_TIPOATTREZZO()));
		} else {
			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(drw);
		}

		// Cardio exercises have no weight target, so the target row is hidden for them.
		if (esercizioDiario.cardio(db)) {
			llTarget.setVisibility(View.GONE);
		} else {
			llTarget.setVisibility(View.VISIBLE);
		}

	}

	

	/**
	 * Colours the marker when the reference maximum exceeds a positive target: a maximum of 105
	 * with target 100 gives salvia, while target 0 always stays transparent. It needs
	 * recuperaTarget to have run first, since TARGET is parsed here.
	 */
	private void verificaTarget1Rm() {
		double massimale = CaricoLavoro.massimaleDiRiferimento(esercizioDiario.getRISORSA(), this);
		double target = Double.parseDouble(anagEsercizio.getTARGET());
		if (massimale > target && target > 0) {
			tvSegnale.setBackgroundColor(getResources().getColor(
					R.color.salvia));
		} else {
			tvSegnale.setBackgroundColor(getResources().getColor(
					R.color.trasparente));
		}
	}

	/**
	 * The previous cursor is closed before a new one is opened, so repeated calls from onResume,
	 * save and add keep only one open list cursor.
	 */
	private void caricaLista() {

		if (cursorSerie != null) {
			cursorSerie.close();
		}

		// LEFT JOINs keep every series even when the diary exercise or catalogue row is missing,
		// in which case the UM and MOLT_RIP columns come back null; rows are ordered by PRG_SERIE.
		cursorSerie = db.rawQuery("SELECT DIARIO_SERIE.*, ESERCIZI.UM1, ESERCIZI.UM2, ESERCIZI.UM3, ESERCIZI.MOLT_RIP" 
				+ " FROM DIARIO_SERIE" 
				+ " LEFT JOIN DIARIO_ESERCIZI" 
				+ " ON DIARIO_ESERCIZI." 
				+ "PRG_DIARIO" + " = DIARIO_SERIE." + "PRG_DIARIO" 
				+ " AND DIARIO_ESERCIZI." + "PRG_ESER" + " = DIARIO_SERIE." + "PRG_ESER" 
				+ " LEFT JOIN ESERCIZI" 
				+ " ON ESERCIZI."
				+ "RISORSA" + " = DIARIO_ESERCIZI." + "RISORSA" 
				+ " WHERE DIARIO_SERIE." + "PRG_DIARIO"	+ " = '" + esercizioDiario.getPRG_DIARIO()
				+ "'" + " AND DIARIO_SERIE." + "PRG_ESER" + " = " + esercizioDiario.getPRG_ESER()
				+ " ORDER BY DIARIO_SERIE." + "PRG_SERIE",
				null);

		listaSerie = new DiarioSerieAdapter(this, cursorSerie, esercizioDiario.getCARDIO());
		setListAdapter(listaSerie);

		registerForContextMenu(getListView());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The row id from the adapter is used as the DIARIO_SERIE _id by every later query on the
		// selected series.
		idSerie = (int) id;
		dialogoEditSerie();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The inflated menu supplies the delete choice for the long-pressed row.
		getMenuInflater().inflate(R.menu.menu_elimina, menu);
		AdapterView.AdapterContextMenuInfo rigaSelezionata = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(getString(R.string.opzioni));
		// memorizza l'id della Serie selezionata.
		idSerie = (int) rigaSelezionata.id;
	}

	/**
	 * Needs datiSerieSelezionata to have positioned serie and dialogoEditSerie to have bound the
	 * dialog views; it closes serie at the end, so each dialog opening needs a fresh query.
	 */
	private void valorizzaEditSerie() {

		pesoTot = serie.getString(serie.getColumnIndex("PESO_TOT"));
		progressivoSerie = serie.getString(serie.getColumnIndex("PRG_SERIE"));

		ripetizioni = serie.getString(serie.getColumnIndex("NUM_RIP"));
		// Repetitions are read twice: the string for display, the int as the counter the step
		// buttons change.
		numRip = serie.getInt(serie.getColumnIndex("NUM_RIP"));

		peso = serie.getString(serie.getColumnIndex("PESO_KG"));

		// Times are stored in seconds; the int is the working value, the string its formatted
		// display.
		recuperoSecondi = serie.getInt(serie.getColumnIndex("TMP_REC"));
		recupero = formattaMinuti.formattaMinutiSerie(serie.getString(serie
				.getColumnIndex("TMP_REC")));

		esecuzioneSecondi = serie.getInt(serie.getColumnIndex("TMP_ESECUZIONE"));
		esecuzione = formattaMinuti.formattaMinutiSerie(serie.getString(serie
				.getColumnIndex("TMP_ESECUZIONE")));

		// VAL_MOLT_PESO must be an integer string or parseInt throws.
		molt = Integer.parseInt(esercizioDiario.getVAL_MOLT_PESO());

		asta = serie.getDouble(serie.getColumnIndex("VAL_PESO_ASTA"));
		massa = serie.getDouble(serie.getColumnIndex("VAL_MASSA_AGGIUNTIVA"));

		tvPesoTotale.setText("tot: " + pesoTot);
		tvCaricoPerc.setText(CaricoLavoro.CaricoDiLavoro(esercizioDiario.getRISORSA(), Double.parseDouble(pesoTot), this));
		tvPeso.setText(peso);
		etProgressivoSerie.setText(progressivoSerie);
		tvRipetizioni.setText(ripetizioni);
		tvRecupero.setText(recupero);
		
		// For cardio the same row shows the execution duration instead of the rest time.
		if (esercizioDiario.getCARDIO()) {
			tvRecupero_label.setText(getString(R.string.durata));
			tvRecupero.setText(esecuzione);
		}
		
		tvPeso_label.setText(getString(R.string.peso) + " (" + opzioni.umPeso() + ")");
		
		// A null unit becomes "", and an empty unit hides both its label and its input, so only
		// the units the exercise defines are editable.
		String um1 = Util.nullToString(serie.getString(serie.getColumnIndex("UM1")));
		if (um1.equals("")) {
			tvUm1.setVisibility(View.GONE);
			tvUm1val.setVisibility(View.GONE);
		} else {
			tvUm1.setText(um1);
			tvUm1val.setText(serie.getString(serie.getColumnIndex("UM1VAL")));
		}

		String um2 = Util.nullToString(serie.getString(serie.getColumnIndex("UM2")));
		if (um2.equals("")) {
			tvUm2.setVisibility(View.GONE);
			tvUm2val.setVisibility(View.GONE);
		} else {
			tvUm2.setText(um2);
			tvUm2val.setText(serie.getString(serie.getColumnIndex("UM2VAL")));
		}

		String um3 = Util.nullToString(serie.getString(serie.getColumnIndex("UM3")));
		if (um3.equals("")) {
			tvUm3.setVisibility(View.GONE);
			tvUm3val.setVisibility(View.GONE);
		} else {
			tvUm3.setText(um3);
			tvUm3val.setText(serie.getString(serie.getColumnIndex("UM3VAL")));
		}

		serie.close();

	}

	/**
	 * Recomputes the total from the current peso and the row's mass, bar and multiplier read by
	 * valorizzaEditSerie, then refreshes the load text; each weight step calls it.
	 */
	private void pesoTotSerie() {

		pesoTot = String.valueOf(PesoTotSerie.CalcolaPesoTotaleSerie(massa,
						Double.parseDouble(peso), molt, asta, esercizioDiario.getAGGIUNGI_MASSA()));
		tvPesoTotale.setText("tot: " + pesoTot);

		tvCaricoPerc.setText(CaricoLavoro.CaricoDiLavoro(esercizioDiario.getRISORSA(), Double.parseDouble(pesoTot), this));
	}

	/**
	 * Queries the selected row, binds every dialog view and listener, fills the values and only
	 * then adjusts visibility for cardio and shows the dialog.
	 */
	private void dialogoEditSerie() {
		datiSerieSelezionata();

		d = new Dialog(this);
		d.setContentView(R.layout.diario_serie_riga_edit);
		d.setTitle(getString(R.string.modifica_serie));

		Util.impostaFont(this, d.findViewById(R.id.llContainer),
				Util.fontRobotoCond(this));

		tvCaricoPerc = (TextView) d.findViewById(R.id.tvCaricoPerc);
		tvPesoTotale = (TextView) d.findViewById(R.id.tvPesoTotale);
		tvPeso = (TextView) d.findViewById(R.id.tvPeso);
		etProgressivoSerie = (TextView) d
				.findViewById(R.id.etProgressivoSerie);
		tvRipetizioni = (TextView) d.findViewById(R.id.tvRipetizioni);
		tvRecupero = (TextView) d.findViewById(R.id.tvRecupero);
		tvRecupero_label = (TextView) d.findViewById(R.id.tvRecupero_label);
		tvPeso_label = (TextView) d.findViewById(R.id.tvPeso_label);
		tvRipetizioni_label = (TextView) d
				.findViewById(R.id.tvRipetizioni_label);
		// MOLT_RIP 1 labels plain repetitions; any other value uses the per-side label.
		if (esercizioDiario.getMOLT_RIP() == 1) {
			tvRipetizioni_label.setText(getString(R.string.rip));
		} else {
			tvRipetizioni_label
					.setText(getString(R.string.rip_per_lato_acapo));
		}

		btOk = (Button) d.findViewById(R.id.btOk);
		btOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Order matters: the row is written, the exercise reloaded so its kcal reflect the
				// save, the header rebuilt, the list requeried, then the dialog closed.
				salvaSerie();
				esercizioDiario.val(db);
				initVal();
				caricaLista();
				d.dismiss();
			}
		});

		btAnnulla = (Button) d.findViewById(R.id.btAnnulla);
		btAnnulla.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				d.dismiss();
			}
		});

		btPiuRipetizioni = (Button) d.findViewById(R.id.btPiuRipetizioni);
		btPiuRipetizioni.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				numRip++;
				tvRipetizioni.setText(String.valueOf(numRip));
			}
		});

		btMenoRipetizioni = (Button) d.findViewById(R.id.btMenoRipetizioni);
		btMenoRipetizioni.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Repetitions never go below 1.
				if (numRip > 1) {
					numRip--;
					tvRipetizioni.setText(String.valueOf(numRip));
				}
			}
		});

		btPiuPeso = (Button) d.findViewById(R.id.btPiuPeso);
		btPiuPeso.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Adds the exercise's step: peso "20.0" with VAL_PASSO "2.5" becomes "22.5".
				peso = String.valueOf(Double.parseDouble(peso)
						+ Double.parseDouble(esercizioDiario.getVAL_PASSO()));
				tvPeso.setText(peso);

				pesoTotSerie();
			}
		});

		btMenoPeso = (Button) d.findViewById(R.id.btMenoPeso);
		btMenoPeso.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// No step is taken at 0, and the result is clamped: 1.0 minus a 2.5 step gives 0.0
				// rather than a negative weight.
				if (Double.parseDouble(peso) > 0) {
					peso = String.valueOf(Math.max(0, Double.parseDouble(peso)
							- Double.parseDouble(esercizioDiario.getVAL_PASSO())));
					tvPeso.setText(peso);

					pesoTotSerie();
				}
			}
		});

		btPiuRecupero = (Button) d.findViewById(R.id.btPiuRecupero);
		btPiuRecupero.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The same pair of buttons changes execution time for cardio and rest time
				// otherwise.
				if (esercizioDiario.getCARDIO())
					piuEsecuzione();
				else
					piuRec();
			}
		});

		btMenoRecupero = (Button) d.findViewById(R.id.btMenoRecupero);
		btMenoRecupero.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (esercizioDiario.getCARDIO())
					menoEsecuzione();
				else
					menoRec();
			}
		});

		tvElimina = (TextView) d.findViewById(R.id.tvElimina);
		tvElimina.setTypeface(Util.fontIcone(this));
		llElimina = d.findViewById(R.id.llElimina);
		llElimina.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Deletion is refused for cardio and for the only series of the exercise;
				// otherwise the edit dialog closes first and a separate confirmation opens.
				if (!esercizioDiario.getCARDIO() && !esercizioDiario.unicaSerie(db)) {
					d.dismiss();
					dialogoConfermaEliminazione();
				} else {
					Toast.makeText(DiarioSerieLista.this, getString(R.string.serie_unica),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		tvCampiLiberiSerie = (TextView) d
				.findViewById(R.id.tvCampiLiberiSerie);
		tvCampiLiberiSerie.setTypeface(Util.fontIcone(this));
		llCampiLiberiSerie = d.findViewById(R.id.llCampiLiberiSerie);
		llCampiLiberiSerie.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Opens the free fields of this series, identified by type "DIARIO_SERIE" and the
				// stored series id.
				Intent n = new Intent(DiarioSerieLista.this,
						CampiLiberiVal.class);
				n.putExtra("tipo", "DIARIO_SERIE");
				n.putExtra("id", idSerie);
				startActivity(n);
			}
		});

		tvUm1 = (TextView) d.findViewById(R.id.tvUm1);
		tvUm1val = (EditText) d.findViewById(R.id.tvUm1val);

		tvUm2 = (TextView) d.findViewById(R.id.tvUm2);
		tvUm2val = (EditText) d.findViewById(R.id.tvUm2val);

		tvUm3 = (TextView) d.findViewById(R.id.tvUm3);
		tvUm3val = (EditText) d.findViewById(R.id.tvUm3val);

		// Runs after every view above is found, since it writes into them.
		valorizzaEditSerie();
		
		View llumSecondarie = d.findViewById(R.id.llumSecondarie);
		// Cardio hides repetitions and weight and shows the time buttons; INVISIBLE keeps the
		// layout positions, while the secondary units block is removed entirely.
		if (esercizioDiario.getCARDIO()) {
			btPiuRipetizioni.setVisibility(View.INVISIBLE);
			tvRipetizioni.setVisibility(View.INVISIBLE);
			tvRipetizioni_label.setVisibility(View.INVISIBLE);
			btMenoRipetizioni.setVisibility(View.INVISIBLE);
			btPiuPeso.setVisibility(View.INVISIBLE);
			tvPeso_label.setVisibility(View.INVISIBLE);
			tvPeso.setVisibility(View.INVISIBLE);
			btMenoPeso.setVisibility(View.INVISIBLE);
			btPiuRecupero.setVisibility(View.VISIBLE);
			btMenoRecupero.setVisibility(View.VISIBLE);
			llumSecondarie.setVisibility(View.GONE);
		} else {
			btPiuRipetizioni.setVisibility(View.VISIBLE);
			tvRipetizioni.setVisibility(View.VISIBLE);
			tvRipetizioni_label.setVisibility(View.VISIBLE);
			btMenoRipetizioni.setVisibility(View.VISIBLE);
			btPiuPeso.setVisibility(View.VISIBLE);
			tvPeso_label.setVisibility(View.VISIBLE);
			tvPeso.setVisibility(View.VISIBLE);
			btMenoPeso.setVisibility(View.VISIBLE);
			btPiuRecupero.setVisibility(View.INVISIBLE);
			btMenoRecupero.setVisibility(View.INVISIBLE);
			llumSecondarie.setVisibility(View.VISIBLE);
		}

		d.show();

	}

	/**
	 * The 3540-second limit (59 minutes) is checked before adding, so with a 30-second step 3530
	 * still becomes 3560.
	 */
	private void piuRec() {
		if (recuperoSecondi < 3540) {
			recuperoSecondi = recuperoSecondi + opzioni.variazMaggioreTempi();
			recupero = formattaMinuti.formattaMinutiSerie(String.valueOf(recuperoSecondi));
			tvRecupero.setText(recupero);
		}
	}

	private void piuEsecuzione() {
		if (esecuzioneSecondi < 3540) {
			esecuzioneSecondi = esecuzioneSecondi + opzioni.variazMaggioreTempi();
			esecuzione = formattaMinuti.formattaMinutiSerie(String.valueOf(esecuzioneSecondi));
			tvRecupero.setText(esecuzione);
		}
	}

	/**
	 * Subtracts one step but floors at zero: 20 seconds with a 30-second step becomes 0.
	 */
	private void menoRec() {
		if (recuperoSecondi >= opzioni.variazMaggioreTempi()) {
			recuperoSecondi = recuperoSecondi - opzioni.variazMaggioreTempi();
		} else {
			recuperoSecondi = 0;
		}
		recupero = formattaMinuti.formattaMinutiSerie(String.valueOf(recuperoSecondi));
		tvRecupero.setText(recupero);
	}

	private void menoEsecuzione() {
		if (esecuzioneSecondi >= opzioni.variazMaggioreTempi()) {
			esecuzioneSecondi = esecuzioneSecondi - opzioni.variazMaggioreTempi();
		} else {
			esecuzioneSecondi = 0;
		}
		esecuzione = formattaMinuti.formattaMinutiSerie(String.valueOf(esecuzioneSecondi));
		tvRecupero.setText(esecuzione);
	}
	

	/**
	 * Writes the dialog's working values onto row idSerie and clears IND_VAR; the free unit values
	 * are bound as parameters. PESO_KG is parsed first, so "22.5" is stored as a number-formatted
	 * string.
	 */
	protected void salvaSerie() {
		
		String um1val = Util.nullToString(tvUm1val.getText().toString());
		String um2val = Util.nullToString(tvUm2val.getText().toString());
		String um3val = Util.nullToString(tvUm3val.getText().toString());	
		
		// i valori liberi inseriti dall'utente sono passati come parametri
		db.execSQL("UPDATE " + "DIARIO_SERIE"
				+ " SET " + "NUM_RIP"
				+ " = '" + numRip + "'" + ", " + "PESO_KG"
				+ " = '" + Double.parseDouble(peso)
				+ "'" + ", " 
				+ "TMP_REC" + " = '" + recuperoSecondi + "'" + ", " 
				+ "TMP_ESECUZIONE" + " = '" + esecuzioneSecondi + "'"
				+ ", " 
				+ "IND_VAR" + " = ''"
				+ ", " 
				+ "UM1VAL" + " = ?"
				+ ", "
				+ "UM2VAL" + " = ?"
				+ ", "
				+ "UM3VAL" + " = ?"
				+ " WHERE _id =" 
				+ idSerie,
				new Object[] { um1val, um2val, um3val });
		
		// Recomputes the series kcal after the UPDATE, passing the series id, the cardio flag and
		// the group code.
		KcalDiario.ricalcoloKcalSerie(this, idSerie, esercizioDiario.getCARDIO(), esercizioDiario.getCOD_GRUPPO());
	}

	/**
	 * Loads the single series row by _id along with the exercise's unit names; it must run before
	 * valorizzaEditSerie reads it.
	 */
	private void datiSerieSelezionata() {

		serie = db.rawQuery("SELECT DIARIO_SERIE.*, ESERCIZI.UM1, ESERCIZI.UM2, ESERCIZI.UM3" 
				+ " FROM DIARIO_SERIE" 
				+ " LEFT JOIN DIARIO_ESERCIZI"	
				+ " ON DIARIO_ESERCIZI." + "PRG_DIARIO" + " = DIARIO_SERIE." + "PRG_DIARIO" 
				+ " AND DIARIO_ESERCIZI." + "PRG_ESER"	+ " = DIARIO_SERIE." + "PRG_ESER" 
				+ " LEFT JOIN ESERCIZI"	+ " ON ESERCIZI." + "RISORSA" + " = DIARIO_ESERCIZI." + "RISORSA" + " WHERE DIARIO_SERIE._id = " + idSerie,
				null);

		serie.moveToFirst();
	}

	/**
	 * Cardio exercises cannot get extra series; otherwise a series is added, the list requeried
	 * and the header kcal refreshed.
	 */
	private void nuovo() {
		if (esercizioDiario.getCARDIO()) {
			Toast.makeText(this, getString(R.string.serie_cardio),
					Toast.LENGTH_SHORT).show();
		} else {
			esercizioDiario.aggiungiSerie(db);
			caricaLista();
			aggiornaKcalEser();
			Toast.makeText(this, getString(R.string.serie_aggiunta),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sums the kcal of every series of this exercise and rounds in SQL to one decimal, so 12.34
	 * plus 5.0 shows as 17.3.
	 */
	private void aggiornaKcalEser() {
		double kcalEser = 0;

		Cursor c = db.rawQuery(
						"SELECT round(sum(KCAL_SERIE),1) AS KCAL_ESER"
								+ " FROM DIARIO_SERIE" 
								+ " WHERE PRG_DIARIO ='" + esercizioDiario.getPRG_DIARIO()
								+ "' AND PRG_ESER ='" + esercizioDiario.getPRG_ESER() + "'", null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			kcalEser = c.getDouble(c.getColumnIndex("KCAL_ESER"));
		}

		tvGruppo.setText(esercizioDiario.getDES_GRUPPO() + " (" + attrezzo.getDES_TIPOATTREZZO() + ")" 
				+ " - " + getString(R.string.kcal) + " " + kcalEser);

		c.close();
	}

	/**
	 * Closes any open cursors before the database and its helper.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (serie != null) {
			serie.close();
		}

		if (cursorSerie != null) {
			cursorSerie.close();
		}

		db.close();
		sqliteHelper.close();
	}

	/**
	 * Reloading here lets changes made in the kcal, target, exercise and free-field screens show
	 * on return; initVal must precede verificaTarget1Rm because it refills the target.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		esercizioDiario.val(db);
		initVal();
		verificaTarget1Rm();
		caricaLista();
	}

	/**
	 * On yes, deletes row idSerie, rebuilds the header and requeries the existing list cursor; No
	 * only closes the dialog.
	 */
	public void dialogoConfermaEliminazione() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warning_elimina_serie))
				.setTitle(R.string.elimina)
				.setIcon(android.R.drawable.ic_menu_help).setCancelable(true);

		builder.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		builder.setPositiveButton(getString(R.string.si),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						db.execSQL("DELETE FROM " + "DIARIO_SERIE"	+ " WHERE "	+ "_id = " + idSerie);
						initVal();
						cursorSerie.requery();
						
						Toast.makeText(DiarioSerieLista.this, 
								getString(R.string.serie_eliminata), 
								Toast.LENGTH_SHORT).show();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Four menu resources are merged into one action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.modifica_ab, menu);
		mi.inflate(R.menu.nuovo_ab, menu);
		mi.inflate(R.menu.esercizi_diario_ab, menu);
		mi.inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.campi_liberi:
			campiLiberi();
			return true;
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			return true;
		case R.id.modifica:
			modificaEsercizio();
			return true;
		case R.id.grafico:
			grafico();
			return true;
		case R.id.nuovo:
			nuovo();
			return true;
		case R.id.elimina:
			// Same guard as in the edit dialog; the series deleted is the one last tapped or
			// long-pressed.
			if (!esercizioDiario.getCARDIO() && !esercizioDiario.unicaSerie(db)) {
				dialogoConfermaEliminazione();
			} else {
				Toast.makeText(this, getString(R.string.serie_unica),
						Toast.LENGTH_SHORT).show();
			}
			return true;
		case R.id.performance:
			analisi1rm();
			return true;
		case R.id.obiettivo:
			target();
			return true;
		case R.id.secondari:
			gruppiSecondari();
			return true;		
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	/**
	 * Passes the catalogue record filled by recuperaTarget.
	 */
	private void gruppiSecondari() {
		Intent b = new Intent(this, EsercizioGruppiSecondari.class);
		b.putExtra("anagEsercizio", anagEsercizio);
		startActivity(b);
	}

	/**
	 * Builds a minimal exercise holding only the description and resource for the performance
	 * tabs.
	 */
	private void analisi1rm() {
		Intent b = new Intent(this, TabPerformance.class);
		Esercizio esercizio = new Esercizio();
		esercizio.setDES_ESER(anagEsercizio.getDES_ESER());
		esercizio.setRISORSA(anagEsercizio.getRISORSA());
		b.putExtra("esercizio", esercizio);
		startActivity(b);
	}

	/**
	 * Opens the maximum chart over the whole period for this exercise.
	 */
	private void grafico() {
		Intent i = new Intent(this, ELineChartMassimale.class);
		i.putExtra("periodo", "TUTTO");
		i.putExtra("risorsa", anagEsercizio.getRISORSA());
		i.putExtra("desEser", anagEsercizio.getDES_ESER());
		startActivity(i);
	}

	/**
	 * The target screen is keyed by RISORSA; onResume reads the new target back.
	 */
	private void target() {
		Intent i = new Intent(this, EsercizioTarget.class);
		i.putExtra("RISORSA", esercizioDiario.getRISORSA());
		startActivity(i);
	}

	/**
	 * Editing is blocked for cardio; the exercise travels under key "DatiEsercizio", not
	 * "esercizioDiario".
	 */
	private void modificaEsercizio() {
		if (!esercizioDiario.getCARDIO()) {
		Intent i = new Intent(DiarioSerieLista.this, DiarioEsercizioEdit.class);
		esercizioDiario.setTIPO_GESTIONE(1);
		i.putExtra("DatiEsercizio", esercizioDiario);
		startActivity(i);
		} else {
			Toast.makeText(this, getString(R.string.non_disponibile_per_cardio),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the free fields of the whole diary exercise, typed "DIARIO_ESERCIZI" and keyed by its
	 * own _id.
	 */
	private void campiLiberi() {
		Intent n = new Intent(this, CampiLiberiVal.class);
		n.putExtra("tipo", "DIARIO_ESERCIZI");
		n.putExtra("id", esercizioDiario.get_id());
		startActivity(n);
	}

}
