/*
 * Edits the master record of one exercise, held in an AnagEsercizio, and writes it to the ESERCIZI
 * table: a new row when TIPO_GESTIONE is "NEW", an update of the row with the same _id when it is
 * "EDIT". onCreate runs init (views, listeners and the two spinner cursors), then bundle (reads
 * the record from the intent), then initVal (copies the record into the widgets), then
 * abilitaCampi. onResume reloads the record by id and runs initVal again. The anagEsercizio field
 * is the shared state: checkbox and toggle listeners write into it at once, and the save methods
 * read it together with some widgets. Pictures picked from the gallery or taken with the camera
 * are stored under Gymme//EXER_IMG on external storage and scaled to 210 pixels wide. Their path
 * becomes RISORSA, which an edited exercise also rewrites in ALLENAMENTI_ESERCIZI.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import brasatec.software.gymmefree.ActionMenu;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformance;
import brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneEsercizioRegolazioni;
import brasatec.software.gymmefree.grafici.ELineChartMassimale;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class EsercizioEdit extends GymmeActivity {

	/**
	 * Request codes passed to startActivityForResult and told apart in onActivityResult.
	 * SELECT_PICTURE is used by the gallery chooser, INPUT_MASSIMALE by modificaMassimale and
	 * SCATTO by scattaFoto.
	 */
	private final static int SELECT_PICTURE = 1;
	private final static int INPUT_MASSIMALE = 2;
	private static final int NOTE = 3;
	private static final int SCATTO = 4;

	/**
	 * Filesystem path resolved from the gallery Uri. copiaRiduciImmagine reads it as the source
	 * file to copy.
	 */
	private String percorsoImmagine;
	/**
	 * Replaced in bundle by the intent extra and in onActivityResult by the INPUT_MASSIMALE
	 * result, so this initial instance only serves until bundle runs.
	 */
	private AnagEsercizio anagEsercizio = new AnagEsercizio();
	private TextView tvValPasso;
	private TextView tvValPasso_label;
	private TextView tvDescrizioneEsercizio;
	private TextView tvDescrizioneEsercizio_label;
	private TextView tvPreferito;
	private LinearLayout llPreferito;
	/**
	 * Equipment id as a string, taken from the spinner's selected item id so it can be compared
	 * with IND_TIPOATTREZZO.
	 */
	private String idTipoAttrezzo;
	/**
	 * Opened by listaSpinner, kept open while the spinner adapters use them, and closed in
	 * onDestroy.
	 */
	private Cursor gruppi;
	private Cursor attrezzi;
	private ImageView btSecondari;
	private String pathImmagine = "";
	private Spinner spinnerGruppoMuscolare;
	private Spinner spinnerAttrezzo;
	private Button btPiuValPasso;
	private Button btMenoValPasso;
	private Button btTarget;
	private ImageView immagineEsercizio;
	private CheckBox cbBenchmark;
	private TextView tvUm1;
	private TextView tvUm2;
	private TextView tvUm3;
	private TextView tvUm1_label;
	private TextView tvUm2_label;
	private TextView tvUm3_label;
	private CheckBox cbEserBenchmark;
	private CheckBox cbEsclusoGen;
	private View schermata;
	/**
	 * Counts equipment selections and is capped at 2 by the spinner listener.
	 */
	private int mod = 0;
	/**
	 * Equipment loaded for the selected id. It supplies the cardio check, the fallback icon and
	 * the resource suffix used for new exercises.
	 */
	private Attrezzo attrezzo = new Attrezzo();
	private TextView iconaTtf;
	private Typeface fontIcone;
	private TextView tvSegnale;
	private CheckBox cbBase;
	private CheckBox cbAvanzato;
	private CheckBox cbMultiarticolare;
	private SeekBar pbPercPeso;
	private TextView tvPercPeso;
	private View llPercPeso;
	private Bitmap mPhoto;
	/**
	 * File Uri of the current picture or of the camera output target. SCATTO reads the photo back
	 * from it.
	 */
	private Uri mUri;
	private ImmagineEsercizio imgEsercizio;
	private View llTarget;
	private TextView tvMoltRip;
	private View llMoltRip;

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: bundle disables views that init looks up, and initVal selects the
		// equipment row using the cursor that init opens through listaSpinner.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esercizio_edit);
		init();
		bundle();
		initVal();
		abilitaCampi();
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void init() {
		setTitle(getString(R.string.modifica_esercizio));
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this,schermata,Util.fontRobotoCond(this));
		imgEsercizio = new ImmagineEsercizio(this);

		// The help dialog opens at once when help is enabled for this screen.
		if (aiuti.aiutoAttivoMascheraAttuale())
			aiuti.dialogoAiuto().show();

		fontIcone = Util.fontIcone(this);

		iconaTtf = (TextView) findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);

		tvDescrizioneEsercizio = (TextView) findViewById(R.id.tvDescrizioneEsercizio);
		tvValPasso = (TextView) findViewById(R.id.tvValPasso);
		tvValPasso_label = (TextView) findViewById(R.id.tvValPasso_label);

		tvDescrizioneEsercizio_label = (TextView) findViewById(R.id.tvDescrizioneEsercizio_label);

		immagineEsercizio = (ImageView) findViewById(R.id.immagineEsercizio);
		btPiuValPasso = (Button) findViewById(R.id.btPiuValPasso);
		btMenoValPasso = (Button) findViewById(R.id.btMenoValPasso);

		tvUm1 = (TextView) findViewById(R.id.tvUm1);
		// The three unit fields share one base string, with suffixes 1 to 3 in both the hints and
		// the labels.
		tvUm1.setHint(getString(R.string.misura) + "1");

		tvUm2 = (TextView) findViewById(R.id.tvUm2);
		tvUm2.setHint(getString(R.string.misura) + "2");

		tvUm3 = (TextView) findViewById(R.id.tvUm3);
		tvUm3.setHint(getString(R.string.misura) + "3");
		
		tvUm1_label = (TextView) findViewById(R.id.tvUm1_label);
		tvUm1_label.setText(getString(R.string.misura) + "1");

		tvUm2_label = (TextView) findViewById(R.id.tvUm2_label);
		tvUm2_label.setText(getString(R.string.misura) + "2");

		tvUm3_label = (TextView) findViewById(R.id.tvUm3_label);
		tvUm3_label.setText(getString(R.string.misura) + "3");
		
		tvPreferito = (TextView) findViewById(R.id.tvPreferito);
		tvPreferito.setTypeface(fontIcone);
		llPreferito = (LinearLayout) findViewById(R.id.llPreferito);

		llPercPeso = findViewById(R.id.llPercPeso);
		pbPercPeso = (SeekBar) findViewById(R.id.pbPercPeso);
		tvPercPeso = (TextView) findViewById(R.id.tvPercPeso);

		// Progress is counted in steps of 5 percent: progress 7 shows "35%". initVal divides
		// PERC_CORPO by 5 and the save methods multiply by 5, so a stored 37 loads as progress 7
		// and is saved back as 35.
		pbPercPeso.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tvPercPeso.setText(String.valueOf(pbPercPeso.getProgress() * 5)
						+ "%");
			}
		});

		llTarget = findViewById(R.id.llTarget);
		btTarget = (Button) findViewById(R.id.btTarget);

		btTarget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				target();
			}
		});

		tvSegnale = (TextView) findViewById(R.id.tvSegnale);

		llMoltRip = findViewById(R.id.llMoltRip);
		tvMoltRip = (TextView) findViewById(R.id.tvMoltRip);
		// Tapping the repetitions row switches MOLT_RIP between totals and per-side counts.
		llMoltRip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ripXlato();	
			}
		});
		
		cbMultiarticolare = (CheckBox) findViewById(R.id.cbMultiarticolare);

		// Each flag checkbox writes the string "1" or "0" into the record as soon as it changes.
		// These values reach the database only when a save method runs.
		cbMultiarticolare
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							anagEsercizio.setWOG_MULTIARTICOLARE("1");
						else
							anagEsercizio.setWOG_MULTIARTICOLARE("0");
					}
				});

		cbBase = (CheckBox) findViewById(R.id.cbBase);

		cbBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					anagEsercizio.setWOG_BASE("1");
				else
					anagEsercizio.setWOG_BASE("0");
			}
		});

		cbAvanzato = (CheckBox) findViewById(R.id.cbAvanzato);

		cbAvanzato.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					anagEsercizio.setWOG_DA_LIVELLO("1");
				else
					anagEsercizio.setWOG_DA_LIVELLO("0");
			}
		});

		cbBenchmark = (CheckBox) findViewById(R.id.cbBenchmark);

		cbBenchmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					anagEsercizio.setFLG_BENCHMARK("1");
				else
					anagEsercizio.setFLG_BENCHMARK("0");
			}
		});

		// Toggles PREFERITO and its colour. "0" turns to "1" and orange; any other value turns to
		// "0" and grey.
		llPreferito.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (anagEsercizio.getPREFERITO().equals("0")) {
					anagEsercizio.setPREFERITO("1");
					tvPreferito.setTextColor(getResources().getColor(
							R.color.label_arancio_chiaro));
				} else {
					anagEsercizio.setPREFERITO("0");
					tvPreferito.setTextColor(getResources().getColor(
							R.color.grigio));
				}
			}
		});

		// Unlike the string flags, BENCHMARK is stored as the int 1 or 0.
		cbEserBenchmark = (CheckBox) findViewById(R.id.cbEserBenchmark);

		cbEserBenchmark
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							anagEsercizio.setBENCHMARK(1);
						else
							anagEsercizio.setBENCHMARK(0);
					}
				});

		cbEsclusoGen = (CheckBox) findViewById(R.id.cbEsclusoGen);

		cbEsclusoGen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					anagEsercizio.setESCLUDI_GEN("1");
				else
					anagEsercizio.setESCLUDI_GEN("0");
			}
		});

		spinnerGruppoMuscolare = (Spinner) findViewById(R.id.spinnerGruppoMuscolare);
		// Must run before the adapters are created, because it opens the cursors they display.
		listaSpinner();
		spinnerGruppoMuscolare.setAdapter(new GruppiMuscolariAdapterSemplice(
				this, gruppi));

		btSecondari = (ImageView) findViewById(R.id.btSecondari);

		spinnerAttrezzo = (Spinner) findViewById(R.id.spinnerAttrezzo);
		spinnerAttrezzo.setAdapter(new AdapterAttrezzi(this, attrezzi));

		// Each equipment selection can refresh the step, reloads the equipment, redraws the image
		// and shows or hides the controls that a cardio machine does not use.
		spinnerAttrezzo
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
						return;
					}

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {

						idTipoAttrezzo = String.valueOf(spinnerAttrezzo
								.getSelectedItemId());

						// The step is reloaded from SEGNAPESO_UTENTI only when the chosen
						// equipment differs from the one stored in the record. Reselecting the
						// stored equipment, as selezioneAttrezzo does, keeps the exercise's own
						// step.
						if (!idTipoAttrezzo.equals(anagEsercizio
								.getIND_TIPOATTREZZO())) {
							Cursor valPasso = db
									.rawQuery(
											"SELECT VAL_PASSO FROM SEGNAPESO_UTENTI WHERE IND_TIPOATTREZZO = '"
													+ idTipoAttrezzo + "'",
											null);
							valPasso.moveToFirst();
							tvValPasso.setText(String.valueOf(valPasso
									.getDouble(valPasso
											.getColumnIndex("VAL_PASSO"))));
							valPasso.close();
						}

						attrezzo.val(sqliteHelper, idTipoAttrezzo);

						aggiornaImmagine();

						// Cardio equipment hides the weight-related controls and moves the
						// muscle-group spinner to a fixed position, whatever was chosen before.
						if (attrezzo.cardio()) {
							gestioneCardio(View.INVISIBLE);
							spinnerGruppoMuscolare.setSelection(9);
						} else
							gestioneCardio(View.VISIBLE);

						if (mod < 2)
							mod++;
					}
				});
	}
	
	/**
	 * MOLT_RIP 1 means total repetitions and 2 means repetitions per side. Any value other than 1
	 * is reset to 1.
	 */
	private void ripXlato() {
		if (anagEsercizio.getMOLT_RIP()	== 1) {
			anagEsercizio.setMOLT_RIP(2);
			tvMoltRip.setText(getString(R.string.ripetizioni_per_lato));						
		} else {
			anagEsercizio.setMOLT_RIP(1);
			tvMoltRip.setText(getString(R.string.ripetizioni_totali));						
		}
	}
	
	/**
	 * INVISIBLE, not GONE, is passed for cardio, so the hidden controls keep their space in the
	 * layout.
	 */
	private void gestioneCardio(int visibilita) {
		tvValPasso.setVisibility(visibilita);
		tvValPasso_label.setVisibility(visibilita);
		btPiuValPasso.setVisibility(visibilita);
		btMenoValPasso.setVisibility(visibilita);
		btSecondari.setVisibility(visibilita);
		llPercPeso.setVisibility(visibilita);
		llMoltRip.setVisibility(visibilita);
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void verificaTarget1Rm() {
		// The signal turns salvia when the reference maximum exceeds a positive target: a maximum
		// of 100 with a target of 90 colours it, while a target of 0 leaves it transparent. TARGET
		// must hold a numeric string or parseDouble throws.
		double massimale = CaricoLavoro.massimaleDiRiferimento(
				anagEsercizio.getRISORSA(), this);
		double target = Double.parseDouble(anagEsercizio.getTARGET());

		if (massimale > target && target > 0)
			tvSegnale.setBackgroundColor(getResources()
					.getColor(R.color.salvia));
		else
			tvSegnale
					.setBackgroundColor(getResources().getColor(R.color.trasparente));
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void bundle() {
		// Expects the serializable extra "DatiAnagraficaEsercizio". A standard exercise
		// (FLG_STANDARD "1") gets a read-only description and muscle group.
		anagEsercizio = (AnagEsercizio) getIntent().getExtras().getSerializable(
				"DatiAnagraficaEsercizio");

		if (anagEsercizio.getFLG_STANDARD().equals("1")) { // Se esercizio
															// predefinito
			tvDescrizioneEsercizio.setEnabled(false);
			tvDescrizioneEsercizio.setFocusable(false);
			tvDescrizioneEsercizio_label.setText(getString(R.string.descrizione_non_editabile));
			spinnerGruppoMuscolare.setEnabled(false);
			spinnerGruppoMuscolare.setFocusable(false);
		} else {
			tvDescrizioneEsercizio.setEnabled(true);
			spinnerGruppoMuscolare.setEnabled(true);
		}
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void initVal() {
		// Called from onCreate and again from every onResume, so it must be idempotent. setChecked
		// below triggers the listeners from init only when a state changes, and they write back
		// the same flag value.
		tvDescrizioneEsercizio.setText(anagEsercizio.getDES_ESER());
		tvValPasso.setText(String.valueOf(anagEsercizio.getVAL_PASSO()));
		btTarget.setText(anagEsercizio.getTARGET() + " " + opzioni.umPeso());
		// Integer division: PERC_CORPO 45 gives progress 9.
		pbPercPeso.setProgress(anagEsercizio.getPERC_CORPO() / 5);
		tvPercPeso.setText(String.valueOf(anagEsercizio.getPERC_CORPO()) + "%");

		// Moves the equipment spinner, which in turn fires its selection listener.
		selezioneAttrezzo();
		tvUm1.setText(anagEsercizio.getUM1());
		tvUm2.setText(anagEsercizio.getUM2());
		tvUm3.setText(anagEsercizio.getUM3());

		// COD_GRUPPO is used directly as a spinner position, over rows ordered by _id: "3" selects
		// the fourth group.
		spinnerGruppoMuscolare.setSelection(Integer.parseInt(anagEsercizio
				.getCOD_GRUPPO()));

		// The equipment's icon glyph is shown when RISORSA is empty or ImmagineEsercizio resolves
		// no drawable for it. Otherwise the drawable replaces the glyph.
		if (anagEsercizio.getRISORSA().equals("")
				|| anagEsercizio.getRISORSA() == null
				|| imgEsercizio.immagineEsercizio(anagEsercizio.getRISORSA()) == null) {
			iconaTtf.setVisibility(View.VISIBLE);
			immagineEsercizio.setVisibility(View.INVISIBLE);
			iconaTtf.setText(attrezzo.iconaTtf(this, anagEsercizio
					.getIND_TIPOATTREZZO()));
		}	else {
			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(imgEsercizio
							.immagineEsercizio(anagEsercizio.getRISORSA()));
		}

		if (!anagEsercizio.getRISORSA().equals("")
				&& anagEsercizio.getFLG_STANDARD() != "1") {
			File f = new File(anagEsercizio.getRISORSA());
			// Keeps a file Uri for the current picture path, as the camera and rotate paths do.
			mUri = Uri.fromFile(f);
		}

		if (anagEsercizio.getPREFERITO().equals("1"))
			tvPreferito.setTextColor(getResources().getColor(
					R.color.label_arancio_chiaro));
		else
			tvPreferito.setTextColor(getResources().getColor(R.color.grigio));

		if (anagEsercizio.getBENCHMARK() == 1)
			cbEserBenchmark.setChecked(true);
		else
			cbEserBenchmark.setChecked(false);

		if (anagEsercizio.getESCLUDI_GEN().equals("1"))
			cbEsclusoGen.setChecked(true);
		else
			cbEsclusoGen.setChecked(false);

		if (anagEsercizio.getFLG_BENCHMARK().equals("1"))
			cbBenchmark.setChecked(true);
		else
			cbBenchmark.setChecked(false);

		if (anagEsercizio.getWOG_BASE().equals("1"))
			cbBase.setChecked(true);
		else
			cbBase.setChecked(false);

		if (anagEsercizio.getWOG_DA_LIVELLO().equals("1"))
			cbAvanzato.setChecked(true);
		else
			cbAvanzato.setChecked(false);

		if (anagEsercizio.getWOG_MULTIARTICOLARE().equals("1"))
			cbMultiarticolare.setChecked(true);
		else
			cbMultiarticolare.setChecked(false);
		
		// The label mirrors ripXlato: 1 is totals, any other value is per side.
		if (anagEsercizio.getMOLT_RIP() == 1)
			tvMoltRip.setText(getString(R.string.ripetizioni_totali));
		else
			tvMoltRip.setText(getString(R.string.ripetizioni_per_lato));

	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void abilitaCampi() {

		// Runs again after INPUT_MASSIMALE replaces the record.
		aggiornaImmagine();

		if (anagEsercizio.getFLG_STANDARD().equals("1")) { // Se esercizio
															// predefinito
			cbMultiarticolare.setEnabled(false);
			cbBenchmark.setEnabled(true);
			llMoltRip.setClickable(false);
		} else {
			cbMultiarticolare.setEnabled(true);
			llMoltRip.setClickable(true);
		}

		if (anagEsercizio.getTIPO_GESTIONE().equals("EDIT")) {
			llTarget.setVisibility(View.VISIBLE);
		}
		// This check runs after the EDIT check, so an edited cardio exercise still ends up with
		// the target row hidden.
		if (anagEsercizio.getTIPO_GESTIONE().equals("NEW")
				|| anagEsercizio.cardio(db)) {
			llTarget.setVisibility(View.GONE);
		}
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void listaSpinner() {
		// Both cursors are ordered by _id, which is what initVal's position lookup for the muscle
		// group depends on.
		gruppi = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI ORDER BY _id",
				null);
		attrezzi = db.rawQuery("SELECT * FROM TIPI_ATTREZZO ORDER BY _id", null);

	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void aggiornaImmagine() {
		// When a drawable resolves, RISORSA is written to the ESERCIZI row by _id at once, without
		// waiting for OK. When none resolves, the icon comes from the currently loaded equipment.
		Drawable drw = imgEsercizio.immagineEsercizio(anagEsercizio
				.getRISORSA());

		if (drw == null) {
			iconaTtf.setVisibility(View.VISIBLE);
			immagineEsercizio.setVisibility(View.INVISIBLE);
			iconaTtf.setText(attrezzo.iconaTtf(this));
		} else {
			ContentValues cv = new ContentValues();
			cv.put("RISORSA", anagEsercizio.getRISORSA());
			db.update("ESERCIZI", cv, "_id = " + anagEsercizio.get_id(), null);

			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(drw);
		}
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void selezioneAttrezzo() {

		// Spinner positions differ from equipment ids, so the cursor is scanned for the row whose
		// _id equals IND_TIPOATTREZZO. If no row matches, the selection stays as it is. A
		// non-numeric id makes parseInt throw.
		for (int i = 0; i < attrezzi.getCount(); i++) {
			attrezzi.moveToPosition(i);
			int id = attrezzi.getInt(attrezzi.getColumnIndex("_id"));

			if (id == Integer.parseInt(anagEsercizio.getIND_TIPOATTREZZO()))
				spinnerAttrezzo.setSelection(i);
		}

	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	public void salvaEdEsce() {
		// Units are copied first because they are the only values not already pushed into the
		// record by listeners.
		valDtoDaMaschera();
		if (anagEsercizio.getTIPO_GESTIONE().equals("EDIT"))
			salvaModifiche();
		if (anagEsercizio.getTIPO_GESTIONE().equals("NEW"))
			salvaNuovoEsercizio();

		// With an empty description the save method has only shown a warning, so the screen stays
		// open. A TIPO_GESTIONE that is neither EDIT nor NEW writes nothing but still closes.
		if (tvDescrizioneEsercizio.getText().toString().length() == 0)
			return;

		Toast.makeText(this, getString(R.string.modifiche_salvate),
				Toast.LENGTH_LONG).show();
		finish();
	}

	private void valDtoDaMaschera() {
		anagEsercizio.setUM1(Util.nullToString(tvUm1.getText().toString()));
		anagEsercizio.setUM2(Util.nullToString(tvUm2.getText().toString()));
		anagEsercizio.setUM3(Util.nullToString(tvUm3.getText().toString()));
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void salvaNuovoEsercizio() {
		// Inserts a row with a fresh id from sqliteHelper. FLG_STANDARD is forced to "0", and note
		// and adjustment columns are not written here.
		if (tvDescrizioneEsercizio.getText().toString().length() == 0)
			Toast.makeText(this, getString(R.string.descrizione_vuota),
					Toast.LENGTH_LONG).show();
		else {
			ContentValues cv = new ContentValues();

			anagEsercizio.set_id(sqliteHelper.prossimoIdEsercizio());
			cv.put("_id", anagEsercizio.get_id());

			if (anagEsercizio.getFLG_STANDARD().equals("0"))
				cv.put("DES_ESER", tvDescrizioneEsercizio.getText().toString());

			// The step comes from the text field; text that is not a number throws
			// NumberFormatException.
			cv.put("VAL_PASSO",
					Double.parseDouble(tvValPasso.getText().toString()));

			// Without a picture, the resource defaults to the new id, an underscore and the
			// equipment's resource: id 512 with equipment resource "x" gives "512_x".
			if ((anagEsercizio.getRISORSA().equals("")))
				anagEsercizio.setRISORSA(String.valueOf(anagEsercizio.get_id())
						+ "_" + attrezzo.getRISORSA());

			cv.put("RISORSA", anagEsercizio.getRISORSA());

			cv.put("IND_TIPOATTREZZO",
					String.valueOf(spinnerAttrezzo.getSelectedItemId()));
			cv.put("COD_GRUPPO",
					String.valueOf(spinnerGruppoMuscolare.getSelectedItemId()));

			// An empty subgroup is left out, so the column keeps its default.
			if (!anagEsercizio.getCOD_SUBGRUPPO().equals(""))
				cv.put("COD_SUBGRUPPO", anagEsercizio.getCOD_SUBGRUPPO());

			cv.put("FLG_STANDARD", "0");
			cv.put("PREFERITO", anagEsercizio.getPREFERITO());
			cv.put("BENCHMARK", anagEsercizio.getBENCHMARK());
			cv.put("ESCLUDI_GEN", anagEsercizio.getESCLUDI_GEN());
			cv.put("FLG_BENCHMARK", anagEsercizio.getFLG_BENCHMARK());
			cv.put("WOG_BASE", anagEsercizio.getWOG_BASE());
			cv.put("WOG_DA_LIVELLO", anagEsercizio.getWOG_DA_LIVELLO());
			cv.put("WOG_MULTIARTICOLARE",
					anagEsercizio.getWOG_MULTIARTICOLARE());

			// Progress 9 is saved as 45 percent.
			anagEsercizio.setPERC_CORPO(pbPercPeso.getProgress() * 5);
			cv.put("PERC_CORPO", anagEsercizio.getPERC_CORPO());
			cv.put("UM1", anagEsercizio.getUM1());
			cv.put("UM2", anagEsercizio.getUM2());
			cv.put("UM3", anagEsercizio.getUM3());
			cv.put("MOLT_RIP", anagEsercizio.getMOLT_RIP());

			db.insert("ESERCIZI", null, cv);
		}
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void valDto() {
		// Reloads the record from ESERCIZI_VIEW after a save and then forces EDIT. After a NEW
		// insert, later saves therefore update that row instead of inserting it again. The mode is
		// set even when no row is found.
		Cursor c = db.rawQuery("SELECT * FROM ESERCIZI_VIEW WHERE _id = "
				+ anagEsercizio.get_id(), null);

		if (c.moveToFirst())
			anagEsercizio.val(c);
		c.close();
		anagEsercizio.setTIPO_GESTIONE("EDIT");
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	private void salvaModifiche() {
		// Updates the row by _id. Beyond the insert's columns it also writes the note and the
		// three adjustment pairs gathered from the NOTE result. FLG_STANDARD is left untouched.
		if (tvDescrizioneEsercizio.getText().toString().length() == 0)
			Toast.makeText(this, getString(R.string.descrizione_vuota),
					Toast.LENGTH_LONG).show();
		else {
			ContentValues cv = new ContentValues();

			if (anagEsercizio.getFLG_STANDARD().equals("0"))
				cv.put("DES_ESER", tvDescrizioneEsercizio.getText().toString());

			// Like the insert, the step is read from the field, which also shows a step loaded
			// from SEGNAPESO_UTENTI.
			cv.put("VAL_PASSO", Double.parseDouble(tvValPasso.getText().toString()));

			cv.put("IND_TIPOATTREZZO",
					String.valueOf(spinnerAttrezzo.getSelectedItemId()));
			cv.put("COD_GRUPPO",
					String.valueOf(spinnerGruppoMuscolare.getSelectedItemId()));

			if (!anagEsercizio.getCOD_SUBGRUPPO().equals(""))
				cv.put("COD_SUBGRUPPO", anagEsercizio.getCOD_SUBGRUPPO());

			cv.put("RISORSA", anagEsercizio.getRISORSA());

			cv.put("PREFERITO", anagEsercizio.getPREFERITO());
			cv.put("BENCHMARK", anagEsercizio.getBENCHMARK());
			cv.put("ESCLUDI_GEN", anagEsercizio.getESCLUDI_GEN());
			cv.put("FLG_BENCHMARK", anagEsercizio.getFLG_BENCHMARK());
			cv.put("WOG_BASE", anagEsercizio.getWOG_BASE());
			cv.put("WOG_DA_LIVELLO", anagEsercizio.getWOG_DA_LIVELLO());
			cv.put("WOG_MULTIARTICOLARE",
					anagEsercizio.getWOG_MULTIARTICOLARE());

			cv.put("NOTA", anagEsercizio.getNOTA());
			cv.put("REG1", anagEsercizio.getREG1());
			cv.put("REG2", anagEsercizio.getREG2());
			cv.put("REG3", anagEsercizio.getREG3());
			cv.put("DES_REG1", anagEsercizio.getDES_REG1());
			cv.put("DES_REG2", anagEsercizio.getDES_REG2());
			cv.put("DES_REG3", anagEsercizio.getDES_REG3());

			// The record's percentage is refreshed from the seekbar before it is written, as in
			// the insert.
			anagEsercizio.setPERC_CORPO(pbPercPeso.getProgress() * 5);
			cv.put("UM1",anagEsercizio.getUM1());
			cv.put("UM2",anagEsercizio.getUM2());
			cv.put("UM3",anagEsercizio.getUM3());
			
			cv.put("PERC_CORPO", anagEsercizio.getPERC_CORPO());
			cv.put("MOLT_RIP", anagEsercizio.getMOLT_RIP());

			db.update("ESERCIZI", cv, "_id = " + anagEsercizio.get_id(), null);
		}
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	public void aumentaPasso(View view) {
		// Adds 0.25 and shows it with String.valueOf: 2.5 becomes "2.75". The record is updated
		// too, but the save methods read the field's text.
		tvValPasso.setText(String.valueOf(Double.parseDouble(tvValPasso
				.getText().toString()) + 0.25));
		anagEsercizio.setVAL_PASSO(Double.parseDouble(tvValPasso.getText()
				.toString()));
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	public void diminuisciPasso(View view) {
		// The positive check stops the decrement at zero: 0.25 becomes 0.0, and further presses do
		// nothing.
		if (Double.parseDouble(tvValPasso.getText().toString()) > 0) {
			tvValPasso.setText(String.valueOf(Double.parseDouble(tvValPasso
					.getText().toString()) - 0.25));
			anagEsercizio.setVAL_PASSO(Double.parseDouble(tvValPasso.getText()
					.toString()));
		}
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the stored record for the current id, then refreshes the widgets and the target
		// signal, so the screen shows database values each time it returns to the foreground.
		anagEsercizio.val(anagEsercizio.get_id(), this);
		initVal();
		verificaTarget1Rm();
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the two spinner cursors, then the helper and the database inherited from
		// GymmeActivity.
		gruppi.close();
		attrezzi.close();
		sqliteHelper.close();
		db.close();
	}

	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {

		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {

			if (requestCode == SELECT_PICTURE) {
				Uri uriImmagineSelezionata = data.getData();
				percorsoImmagine = getPath(uriImmagineSelezionata);

				// A null path means the provider returned no DATA column or no row, and in that
				// case the picture is left unchanged.
				if (percorsoImmagine != null) {
					pathImmagine = percorsoImmagine.toString();
					// copiaRiduciImmagine sets RISORSA to the copy. The old value is restored
					// first so that the ALLENAMENTI_ESERCIZI update can match rows that still hold
					// the previous resource, and only then is the new path stored.
					String risorsaPrecedente = anagEsercizio.getRISORSA();
					copiaRiduciImmagine();
					anagEsercizio.setRISORSA(risorsaPrecedente);
					aggiornaRisorsaInAllenamenti(pathImmagine);
					anagEsercizio.setRISORSA(pathImmagine);

					idTipoAttrezzo = String.valueOf(spinnerAttrezzo
							.getSelectedItemId());
					aggiornaImmagine();
				}
			}

			if (requestCode == INPUT_MASSIMALE) {
				// The maximum screen returns a whole record, which replaces the current one.
				anagEsercizio = (AnagEsercizio) data.getExtras()
						.getSerializable("anagraficaEsercizio");
				abilitaCampi();
			}

			// The note and the three adjustments are only copied into the record here;
			// salvaModifiche is what writes them.
			if (requestCode == NOTE) {
				Esercizio esercizio = new Esercizio();
				esercizio = (Esercizio) data.getExtras().getSerializable(
						"DatiEsercizio");

				anagEsercizio.setNOTA(esercizio.getNOTA());
				anagEsercizio.setDES_REG1(esercizio.getDES_REG1());
				anagEsercizio.setDES_REG2(esercizio.getDES_REG2());
				anagEsercizio.setDES_REG3(esercizio.getDES_REG3());
				anagEsercizio.setREG1(esercizio.getREG1());
				anagEsercizio.setREG2(esercizio.getREG2());
				anagEsercizio.setREG3(esercizio.getREG3());
			}

			// The photo is read back from mUri, set by scattaFoto, rather than from the result
			// intent.
			if (requestCode == SCATTO) {
				this.getContentResolver().notifyChange(mUri, null);
				ContentResolver cr = this.getContentResolver();
				try {
					mPhoto = android.provider.MediaStore.Images.Media.getBitmap(
							cr, mUri);
					immagineEsercizio.setImageBitmap(mPhoto);
					if (mUri.toString() != null) {
						pathImmagine = mUri.toString();
						pathImmagine = pathImmagine.replace("file://", "");
						// Workouts are updated while RISORSA still holds the old path used in the
						// WHERE clause.
						aggiornaRisorsaInAllenamenti(pathImmagine);
						anagEsercizio.setRISORSA(pathImmagine);
						ridimensiona(anagEsercizio.getRISORSA());
						idTipoAttrezzo = String.valueOf(spinnerAttrezzo
								.getSelectedItemId());
						aggiornaImmagine();
					}
				} catch (Exception e) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	}

	/**
	 * Scales the file at the given path to 210 pixels wide, keeping the aspect ratio: 1050x700
	 * gives molt 5 and a 210x140 result. It then overwrites the file as a JPEG at quality 90, and
	 * write errors are ignored.
	 */
	private void ridimensiona(String fileFoto) {
		File imgFile = new File(fileFoto);

		if (imgFile.exists()) {
			Bitmap imgRidimensionata;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			imgRidimensionata = BitmapFactory.decodeFile(imgFile.getPath(),
					opts);

			double molt = imgRidimensionata.getWidth() / 210.0;
			imgRidimensionata = Bitmap.createScaledBitmap(imgRidimensionata,
					(int) (imgRidimensionata.getWidth() / molt),
					(int) (imgRidimensionata.getHeight() / molt), true);

			imgFile.delete();
			try {
				FileOutputStream out = new FileOutputStream(imgFile);
				imgRidimensionata.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
			}
		}
	}

	private void scattaFoto() {
		// The camera writes to the file named by EXTRA_OUTPUT. mUri keeps that target so
		// onActivityResult can load it.
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File sd = Environment.getExternalStorageDirectory();
		if (sd.canWrite()) {
			File f = nomeFileImmagine(sd);
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			mUri = Uri.fromFile(f);
			startActivityForResult(i, SCATTO);
		} else
			Toast.makeText(this, getString(R.string.sd_non_accessibile),
					Toast.LENGTH_LONG).show();
	}

	@SuppressWarnings("deprecation")
	private String getPath(Uri uri) {
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);

		if (cursor != null) {
			int columnIndex = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (columnIndex >= 0 && cursor.moveToFirst())
				path = cursor.getString(columnIndex);
		}

		return path;
	}

	/**
	 * Only EDIT touches workouts. The WHERE clause uses the record's RISORSA, so callers must run
	 * this before storing the new path.
	 */
	private void aggiornaRisorsaInAllenamenti(String nuovaRisorsa) {
		if (anagEsercizio.getTIPO_GESTIONE().equals("EDIT"))
			db.execSQL("UPDATE ALLENAMENTI_ESERCIZI SET RISORSA = ? WHERE RISORSA = ?",
					new Object[] { nuovaRisorsa, anagEsercizio.getRISORSA() });
	}

	/**
	 * Copies the gallery file into the app folder, then scales it with ridimensiona() on the new
	 * RISORSA. If storage is not writable it returns null and leaves RISORSA and pathImmagine
	 * unchanged, and an exception shows a toast.
	 */
	private File copiaRiduciImmagine() {
		File immCopiata = null;
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				File immOriginale = new File(percorsoImmagine);
				immCopiata = nomeFileImmagine(sd);

				Util.copiaFile(immOriginale, immCopiata);

				pathImmagine = immCopiata.getPath();
				anagEsercizio.setRISORSA(pathImmagine);
				ridimensiona();

			}

		} catch (Exception e) {
			Toast.makeText(
					getBaseContext(),
					getString(R.string.sd_non_accessibile) + " "
							+ e.toString(), Toast.LENGTH_LONG).show();
		}
		return immCopiata;
	}

	private File nomeFileImmagine(File sd) {
		String dirImmEser = "Gymme//EXER_IMG";
		// The file name is the id, an underscore and the description with spaces replaced: id 12
		// with "Panca piana" gives "12_Panca_piana.jpg".
		String fileImmEser = String.valueOf(anagEsercizio.get_id()) + "_"
				+ anagEsercizio.getDES_ESER().replace(" ", "_") + ".jpg";
		File directoryGymme;
		File file;

		directoryGymme = new File(sd, dirImmEser);
		// mkdirs creates the folder on first use. An existing file with the same name is deleted
		// so the copy or the photo replaces it.
		directoryGymme.mkdirs();
		file = new File(sd + "//" + dirImmEser, fileImmEser);

		if (file.exists())
			file.delete();
		return file;
	}

	/**
	 * Same scaling as the one-argument version, applied to the path in RISORSA.
	 */
	public void ridimensiona() {
		File imgFile = new File(anagEsercizio.getRISORSA());

		if (imgFile.exists()) {
			Bitmap imgRidimensionata;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			imgRidimensionata = BitmapFactory.decodeFile(imgFile.getPath(),
					opts);

			double molt = imgRidimensionata.getWidth() / 210.0;
			imgRidimensionata = Bitmap.createScaledBitmap(imgRidimensionata,
					(int) (imgRidimensionata.getWidth() / molt),
					(int) (imgRidimensionata.getHeight() / molt), true);

			imgFile.delete();

			try {
				FileOutputStream out = new FileOutputStream(imgFile);
				imgRidimensionata.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Clears the picture in both the record and the database row at once, then redraws the image
	 * area.
	 */
	private void pulisciFoto() {
		anagEsercizio.setRISORSA("");
		ContentValues cv = new ContentValues();
		cv.put("RISORSA", "");
		db.update("ESERCIZI", cv, "_id = " + anagEsercizio.get_id(), null);
		aggiornaImmagine();
	}

	private void ruotaFoto() throws FileNotFoundException, IOException {
		// Only a non-empty resource that exists as a file is rotated.
		if (!anagEsercizio.getRISORSA().equals("")
				&& anagEsercizio.getFLG_STANDARD() != "1") {
			File f = new File(anagEsercizio.getRISORSA());

			if (f.exists()) {
				mUri = Uri.fromFile(f);

				this.getContentResolver().notifyChange(mUri, null);
				ContentResolver cr = this.getContentResolver();
				mPhoto = android.provider.MediaStore.Images.Media.getBitmap(cr,
						mUri);

				if (mPhoto != null) {
					Matrix matrix = new Matrix();
					// Each call turns the picture by 90 degrees and swaps its sides, so 210x140
					// becomes 140x210. The file is rewritten as a JPEG at quality 50 each time.
					matrix.postRotate(90);
					mPhoto = Bitmap.createBitmap(mPhoto, 0, 0, mPhoto.getWidth(),
							mPhoto.getHeight(), matrix, true);
					try {
						FileOutputStream fOut = new FileOutputStream(f);
						mPhoto.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
						fOut.flush();
						fOut.close();
					} catch (Exception e) {
					}
					immagineEsercizio.setImageBitmap(mPhoto);
				}
			}
		}
	}
	

	// -------------------------------------------------------------------
	// -------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// OK is always present. The edit menu or the new menu is added according to TIPO_GESTIONE.
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();

		mi.inflate(R.menu.ok_ab, menu);

		if (anagEsercizio.getTIPO_GESTIONE().equals("EDIT"))
			mi.inflate(R.menu.esercizi_anag_edit_ab, menu);
		if (anagEsercizio.getTIPO_GESTIONE().equals("NEW"))
			mi.inflate(R.menu.esercizi_anag_new_ab, menu);

		return true;
	}

	// --------------------------------------------------------------------
	// --------------------------------------------------------------------
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Menu ids not listed here go to the superclass, which decides whether the item is
		// handled.
		boolean handled = true;

		switch (item.getItemId()) {
		
		case R.id.grafico:
			grafico();
			break;

		case R.id.campi_liberi:
			campiLiberi();
			break;

		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			break;

		case R.id.selettori_e_note:
			selettoriNote();
			break;

		case R.id.performance:
			analisi1rm();
			break;

		case R.id.youtube:
			youtube();
			break;
			
		case R.id.obiettivo:
			target();
			break;
			
		case R.id.massimale:
			modificaMassimale();
			break;

		case R.id.ok:
			salvaEdEsce();
			break;

		default:
			handled = super.onMenuItemSelected(featureId, item);
		}
		return handled;
	}

	private void grafico() {
		// The chart, target and performance screens receive RISORSA as the exercise reference, not
		// the _id.
		Intent i = new Intent(this,ELineChartMassimale.class);
		i.putExtra("periodo","TUTTO");
		i.putExtra("risorsa",anagEsercizio.getRISORSA());
		i.putExtra("desEser",anagEsercizio.getDES_ESER());
		startActivity(i);
	}	

	private void target() {
		Intent i = new Intent(this, EsercizioTarget.class);
		i.putExtra("RISORSA", anagEsercizio.getRISORSA());
		startActivity(i);
	}

	private void selettoriNote() {
		// The record goes to the adjustments screen with tipo 2, through startActivity.
		Intent i = new Intent(this, EsecuzioneEsercizioRegolazioni.class);
		i.putExtra("anagEsercizio", anagEsercizio);
		i.putExtra("tipo", 2);
		startActivity(i);
	}

	private void modificaMassimale() {
		// The edited record comes back under the same extra name and is handled by the
		// INPUT_MASSIMALE branch.
		Intent i = new Intent(this, EsercizioMassimaleEdit.class);
		i.putExtra("anagraficaEsercizio", anagEsercizio);
		startActivityForResult(i, INPUT_MASSIMALE);
	}
	
	private void youtube() {
		// The description is percent-encoded so it can be used as the search query.
		String desEser = Uri.encode(anagEsercizio.getDES_ESER());
		String url = "http://m.youtube.com/results?q="+desEser+"&sm=1";
		Intent link = new Intent(Intent.ACTION_VIEW);
		link.setData(Uri.parse(url));
		startActivity(link);	
	}

	private void campiLiberi() {
		// Free fields are addressed by the table name "ESERCIZI" and the exercise id.
		Intent n = new Intent(this, CampiLiberiVal.class);
		n.putExtra("tipo", "ESERCIZI");
		n.putExtra("id", anagEsercizio.get_id());
		startActivity(n);
	}
	
	private void analisi1rm() {
		// The performance screen gets an Esercizio that carries only the description and the
		// resource.
		Intent b = new Intent(this, TabPerformance.class);
		Esercizio esercizio = new Esercizio();
		esercizio.setDES_ESER(anagEsercizio.getDES_ESER());
		esercizio.setRISORSA(anagEsercizio.getRISORSA());
		b.putExtra("esercizio", esercizio);
		startActivity(b);
	}
	
	
	// ###################################################################
	// ###################################################################
	// popup layout immagine esercizio

	public void gestioneImmagine(View v) {
		// The picture menu opens only for user exercises, so standard exercise pictures cannot be
		// replaced, cleared or rotated here.
		if (anagEsercizio.getFLG_STANDARD().equals("0")) {
			PopupActionMenu qa = new PopupActionMenu(v);
			qa.showLikeQuickAction(0, 150);
		}
	}

	/**
	 * Inner class, so its actions can call the activity's image methods and startActivityForResult
	 * directly.
	 */
	private class PopupActionMenu extends ActionMenu implements View.OnClickListener {

		public PopupActionMenu(View anchor) {
			super(anchor, 2);
		}

		@Override
		protected void onCreate() {
			// Each direct LinearLayout child of the popup layout gets this menu as its click
			// listener. The child's tag string then chooses the action.
			ViewGroup root = (ViewGroup) ((LayoutInflater) this.anchor
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.popup_esercizio_immagine, null);

			int childCount = root.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View v = root.getChildAt(i);
				if (v instanceof LinearLayout) {
					LinearLayout layout = (LinearLayout) v;
					layout.setOnClickListener(this);
				}
			}
			setContentView(root);
		}

		@Override
		public void onClick(View v) {
			// The cast holds because only LinearLayouts are registered in onCreate. Each one needs
			// a tag, or getTag().toString() throws.
			LinearLayout layout = (LinearLayout) v;
			if (layout.getTag().toString().equals("GALLERIA")) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,
						getString(R.string.scegli_immagine)), SELECT_PICTURE);
			}
			if (layout.getTag().toString().equals("FOTO"))
				scattaFoto();
			if (layout.getTag().toString().equals("PULISCI")) {
				pulisciFoto();
			}
			if (layout.getTag().toString().equals("RUOTA")) {
				try {
					ruotaFoto();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The popup closes after any tapped entry, whichever action ran.
			this.dismiss();
		}
	}
	

	/**
	 * The secondary-groups screen needs an exercise that already exists in ESERCIZI, so nothing is
	 * opened while the description is empty.
	 */
	public void gruppiSecondari(View view) {
		if (tvDescrizioneEsercizio.getText().toString().length() == 0)
			Toast.makeText(this, getString(R.string.descrizione_vuota),
					Toast.LENGTH_LONG).show();
		else {
			// The current edits are saved first, inserting a new exercise or updating an
			// existing one, before the model is refreshed.
			valDtoDaMaschera();
			if (anagEsercizio.getTIPO_GESTIONE().equals("EDIT"))
				salvaModifiche();
			if (anagEsercizio.getTIPO_GESTIONE().equals("NEW"))
				salvaNuovoEsercizio();
			// After the save, valDto reloads the record and switches it to EDIT. Returning and
			// pressing OK then updates this row.
			valDto();
			Intent intent = new Intent(this, EsercizioGruppiSecondari.class);
			intent.putExtra("anagEsercizio", anagEsercizio);
			startActivity(intent);
		}
	}
}
