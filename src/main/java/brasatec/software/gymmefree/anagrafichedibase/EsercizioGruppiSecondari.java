/*
 * Lets the user set an exercise's primary muscle group and up to four secondary groups, each with
 * a percentage, then writes them to its ESERCIZI row. onCreate reads the exercise from the intent
 * and builds all five spinners on one shared cursor of groups. It then sets which controls are
 * enabled, and only after that loads the stored values and attaches the seekbar listeners, since
 * initVal needs the adapters filled. Saving from the action bar puts the spinner ids and seekbar
 * progress into one update keyed by the exercise _id, inserts when no row matched, and closes the
 * screen.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class EsercizioGruppiSecondari extends GymmeActivity {
	/**
	 * Primary group; the four numbered spinners below pair by number with the seekbar and labels
	 * of the same number.
	 */
	private Spinner spGruppoP;
	private SeekBar pbPerc1;
	private SeekBar pbPerc2;
	private SeekBar pbPerc3;
	private SeekBar pbPerc4;
	private Spinner spGruppo2;
	private Spinner spGruppo3;
	private Spinner spGruppo4;
	private Spinner spGruppo1;
	private AnagEsercizio anagEsercizio;
	private TextView tvPerc1;
	private TextView tvPerc2;
	private TextView tvPerc3;
	private TextView tvPerc4;
	private TextView tvNum1;
	private TextView tvNum2;
	private TextView tvNum3;
	private TextView tvNum4;
	private TextView tvNumP;
	/**
	 * One cursor backs all five spinner adapters, so every spinner lists the same rows in the same
	 * order; it must stay open while they are shown and is closed in onDestroy.
	 */
	private Cursor gruppi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esercizio_gruppi_secondari);
		bundle();
		init();
		initVis();
		initVal();
	}

	private void bundle() {
		Bundle b = getIntent().getExtras();
		// Throws if the activity was started without extras; the exercise must be passed under
		// this key.
		anagEsercizio = (AnagEsercizio) b.getSerializable("anagEsercizio");
	}

	private void init() {
		schermata = findViewById(R.id.llMaschera);

		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
	
		setTitle(getString(R.string.perc_gruppi_secondari));
		getActionBar().setSubtitle(anagEsercizio.getDES_ESER());
		
		// Must run before the adapters below are created, since every one of them reads gruppi.
		listaSpinner();

		// PRIMARIO
		tvNumP = (TextView) findViewById(R.id.tvNumP);
		// The position labels number the primary group 1° and the four secondary groups 2° to 5°.
		tvNumP.setText("1°");
		tvNumP.setTypeface(Util.fontRobotoThin(this));

		spGruppoP = (Spinner) findViewById(R.id.spGruppoP);
		spGruppoP.setAdapter(new GruppiMuscolariAdapterSemplice(this, gruppi));

		// 1
		pbPerc1 = (SeekBar) findViewById(R.id.pbPerc1);
		tvPerc1 = (TextView) findViewById(R.id.tvPerc1);
		tvNum1 = (TextView) findViewById(R.id.tvNum1);

		spGruppo1 = (Spinner) findViewById(R.id.spGruppo1);
		spGruppo1.setAdapter(new GruppiMuscolariAdapterSemplice(this, gruppi));

		tvNum1.setText("2°");
		tvNum1.setTypeface(Util.fontRobotoThin(this));
		
		// 2
		pbPerc2 = (SeekBar) findViewById(R.id.pbPerc2);
		tvPerc2 = (TextView) findViewById(R.id.tvPerc2);
		tvNum2 = (TextView) findViewById(R.id.tvNum2);

		spGruppo2 = (Spinner) findViewById(R.id.spGruppo2);
		spGruppo2.setAdapter(new GruppiMuscolariAdapterSemplice(this, gruppi));

		tvNum2.setText("3°");
		tvNum2.setTypeface(Util.fontRobotoThin(this));
		
		// 3
		pbPerc3 = (SeekBar) findViewById(R.id.pbPerc3);
		tvPerc3 = (TextView) findViewById(R.id.tvPerc3);
		tvNum3 = (TextView) findViewById(R.id.tvNum3);

		spGruppo3 = (Spinner) findViewById(R.id.spGruppo3);
		spGruppo3.setAdapter(new GruppiMuscolariAdapterSemplice(this, gruppi));

		tvNum3.setText("4°");
		tvNum3.setTypeface(Util.fontRobotoThin(this));
		
		// 4
		pbPerc4 = (SeekBar) findViewById(R.id.pbPerc4);
		tvPerc4 = (TextView) findViewById(R.id.tvPerc4);
		tvNum4 = (TextView) findViewById(R.id.tvNum4);

		spGruppo4 = (Spinner) findViewById(R.id.spGruppo4);
		spGruppo4.setAdapter(new GruppiMuscolariAdapterSemplice(this, gruppi));

		tvNum4.setText("5°");
		tvNum4.setTypeface(Util.fontRobotoThin(this));
	}

	private void listaSpinner() {
		// The second SELECT adds a "no group" row with _id -1, which ORDER BY _id puts ahead of
		// any non-negative id. UNION drops its duplicates, so it appears once, but because it
		// reads FROM GRUPPI_MUSCOLARI it appears only when that table has at least one row. salva
		// treats id -1 as an empty secondary slot.
		gruppi = db.rawQuery("SELECT _id, COD_GRUPPO, DES_GRUPPO, RISORSA FROM GRUPPI_MUSCOLARI UNION SELECT -1 AS _id, '-1' AS COD_GRUPPO, '"
				+ this.getString(R.string.nessun_gruppo)
				+ "' AS DES_GRUPPO, '' AS RISORSA FROM GRUPPI_MUSCOLARI ORDER BY _id",
				null);
	}

	private void initVis() {
		// Only an exercise whose FLG_STANDARD is "0" may change its primary group.
		if (anagEsercizio.getFLG_STANDARD().equals("0")) {
			spGruppoP.setEnabled(true);
		} else {
			spGruppoP.setEnabled(false);
		}

		// Cardio exercises are read-only here: every control is disabled, and onCreateOptionsMenu
		// leaves out the save action for them.
		if (anagEsercizio.cardio(db)) {
			pbPerc1.setEnabled(false);
			pbPerc2.setEnabled(false);
			pbPerc3.setEnabled(false);
			pbPerc4.setEnabled(false);

			spGruppo1.setEnabled(false);
			spGruppo2.setEnabled(false);
			spGruppo3.setEnabled(false);
			spGruppo4.setEnabled(false);

			spGruppoP.setEnabled(false);
		}
	}

	private void initVal() {
		// An empty code leaves the spinner at its default position; a non-empty code must be an
		// integer string, or parseInt throws NumberFormatException.
		if (!anagEsercizio.getCOD_GRUPPO().equals("")) {
			spGruppoP.setSelection(selezionaPosSpinner(Integer
					.parseInt(anagEsercizio.getCOD_GRUPPO())));
		}
		if (!anagEsercizio.getCOD_SUBGRUPPO().equals("")) {
			spGruppo1.setSelection(selezionaPosSpinner(Integer
					.parseInt(anagEsercizio.getCOD_SUBGRUPPO())));
		}
		if (!anagEsercizio.getCOD_SUBGRUPPO2().equals("")) {
			spGruppo2.setSelection(selezionaPosSpinner(Integer
					.parseInt(anagEsercizio.getCOD_SUBGRUPPO2())));
		}
		if (!anagEsercizio.getCOD_SUBGRUPPO3().equals("")) {
			spGruppo3.setSelection(selezionaPosSpinner(Integer
					.parseInt(anagEsercizio.getCOD_SUBGRUPPO3())));
		}
		if (!anagEsercizio.getCOD_SUBGRUPPO4().equals("")) {
			spGruppo4.setSelection(selezionaPosSpinner(Integer
					.parseInt(anagEsercizio.getCOD_SUBGRUPPO4())));
		}

		pbPerc1.setProgress(anagEsercizio.getPERC_SUBGRUPPO());
		tvPerc1.setText(String.valueOf(anagEsercizio.getPERC_SUBGRUPPO())
				+ "%");

		pbPerc2.setProgress(anagEsercizio.getPERC_SUBGRUPPO2());
		tvPerc2.setText(String.valueOf(anagEsercizio.getPERC_SUBGRUPPO2())
				+ "%");

		pbPerc3.setProgress(anagEsercizio.getPERC_SUBGRUPPO3());
		tvPerc3.setText(String.valueOf(anagEsercizio.getPERC_SUBGRUPPO3())
				+ "%");

		pbPerc4.setProgress(anagEsercizio.getPERC_SUBGRUPPO4());
		tvPerc4.setText(String.valueOf(anagEsercizio.getPERC_SUBGRUPPO4())
				+ "%");

		// The listeners are attached only after the first setProgress calls, so the labels are set
		// by hand above. They are attached once, when the screen is created.
		this.listener();
	}

	// ritorna la posizione per settare lo spinner
	private int selezionaPosSpinner(int id) {
		// Scans only spGruppo1, which serves every spinner because they all share the gruppi
		// cursor; the long row id is compared with the int code, so code 3 matches the row whose
		// _id is 3. Returns -1 when no row matches.
		int ritorno = -1;
		long tempId;
		for (int i = 0; i < spGruppo1.getCount(); i++) {
			tempId = spGruppo1.getItemIdAtPosition(i);
			if (tempId == id) {
				ritorno = i;
				break;
			}
		}
		return ritorno;
	}

	private void listener() {
		pbPerc1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Reads the seekbar itself rather than the progress argument; both hold the same
				// value in this callback.
				tvPerc1.setText(String.valueOf(pbPerc1.getProgress()) + "%");
			}
		});
		pbPerc2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tvPerc2.setText(String.valueOf(pbPerc2.getProgress()) + "%");
			}
		});
		pbPerc3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tvPerc3.setText(String.valueOf(pbPerc3.getProgress()) + "%");
			}
		});
		pbPerc4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tvPerc4.setText(String.valueOf(pbPerc4.getProgress()) + "%");
			}
		});
	}

	@Override
	public void onDestroy() {
		// Closed here rather than earlier because the spinner adapters read it for as long as the
		// screen exists.
		if (gruppi != null) {
			gruppi.close();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Values are loaded from anagEsercizio once in onCreate, so unsaved spinner or seekbar
		// changes are kept across resumes.
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// No save action for cardio exercises, matching the controls disabled in initVis.
		if (!anagEsercizio.cardio(db)) {
			mi.inflate(R.menu.ok_ab, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ritorno = true;
		switch (item.getItemId()) {
		case R.id.ok:
			salva();
			break;
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(), this);
			break;
		default:
			ritorno = super.onOptionsItemSelected(item);
		}
		return ritorno;
	}

	private void salva() {
		ContentValues cv = new ContentValues();
		// Written even when it is -1 (the "no group" row), unlike the secondary slots below.
		cv.put("COD_GRUPPO", spGruppoP.getSelectedItemId());

		// Each secondary slot saves its group id and percentage, or an empty code with 0% when "no
		// group" (id -1) is chosen, so no stale percentage stays on an empty slot; e.g. spGruppo2
		// on "no group" with its bar at 40 saves COD_SUBGRUPPO2 "" and PERC_SUBGRUPPO2 0.
		if (spGruppo1.getSelectedItemId() != -1) {
			cv.put("COD_SUBGRUPPO", spGruppo1.getSelectedItemId());
			cv.put("PERC_SUBGRUPPO", pbPerc1.getProgress());
		} else {
			cv.put("COD_SUBGRUPPO", "");
			cv.put("PERC_SUBGRUPPO", 0);
		}

		if (spGruppo2.getSelectedItemId() != -1) {
			cv.put("COD_SUBGRUPPO2", spGruppo2.getSelectedItemId());
			cv.put("PERC_SUBGRUPPO2", pbPerc2.getProgress());
		} else {
			cv.put("COD_SUBGRUPPO2", "");
			cv.put("PERC_SUBGRUPPO2", 0);
		}

		if (spGruppo3.getSelectedItemId() != -1) {
			cv.put("COD_SUBGRUPPO3", spGruppo3.getSelectedItemId());
			cv.put("PERC_SUBGRUPPO3", pbPerc3.getProgress());
		} else {
			cv.put("COD_SUBGRUPPO3", "");
			cv.put("PERC_SUBGRUPPO3", 0);
		}

		if (spGruppo4.getSelectedItemId() != -1) {
			cv.put("COD_SUBGRUPPO4", spGruppo4.getSelectedItemId());
			cv.put("PERC_SUBGRUPPO4", pbPerc4.getProgress());
		} else {
			cv.put("COD_SUBGRUPPO4", "");
			cv.put("PERC_SUBGRUPPO4", 0);
		}

		// The toast is shown before the write and does not depend on its outcome.
		Toast.makeText(this, this.getString(R.string.modifiche_salvate),
				Toast.LENGTH_LONG).show();
		// When no row has this _id, a row is inserted holding only the group columns in cv.
		int aggiornati = db.update("ESERCIZI", cv,
				"_id = " + anagEsercizio.get_id(), null);
		if (aggiornati == 0) {
			// inserisco un nuovo esercizio
			db.insert("ESERCIZI", null, cv);
		}
		finish();
	}
}
