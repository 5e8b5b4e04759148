/*
 * Edits the three numeric adjustments of one exercise with sliders from 0 to 10. The screen opens
 * in one of two ways: from a running workout (ESEC, which receives a serialized Esercizio) or from
 * the exercise registry (ESER, which copies fields from an AnagEsercizio). onCreate must call
 * init, bundle and initVal in that order, because initVal needs the views bound by init and the
 * tipo and esercizio set by bundle. On back press the slider values, descriptions and note are
 * written to the table that tipo selects, and the updated Esercizio is returned as the activity
 * result under "DatiEsercizio".
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.anagrafichedibase.AnagEsercizio;
import brasatec.software.gymmefree.util.DescrizioneNotaEsercizio;
import brasatec.software.gymmefree.util.Util;

public class EsecuzioneEsercizioRegolazioni extends GymmeActivity {

	/**
	 * Starts empty so the ESER branch can fill it field by field; the ESEC branch replaces it with
	 * the deserialized object.
	 */
	private Esercizio esercizio = new Esercizio();
	private SeekBar barraRegolazione1;
	private SeekBar barraRegolazione2;
	private SeekBar barraRegolazione3;
	private TextView tvReg1Numero;
	private TextView tvReg2Numero;
	private TextView tvReg3Numero;
	/**
	 * Initial slider positions; each stays 0 when the stored REG text is null or empty.
	 */
	private int regolazione1 = 0;
	private int regolazione2 = 0;
	private int regolazione3 = 0;
	private TextView tvDesRegolazione1;
	private TextView tvDesRegolazione2;
	private TextView tvDesRegolazione3;
	private TextView tvNote;
	private TextView tvNoteEsecuzione;
	private View rlNoteEsecuzione;
	/**
	 * Shared maximum of all three sliders, so saved REG values range from 0 to 10.
	 */
	private int regMassima = 10;

	/**
	 * Values of the "tipo" extra. ESEC saves to ALLENAMENTI_ESERCIZI and shows a series-by-reps
	 * subtitle; ESER saves to ESERCIZI.
	 */
	public static final int ESEC = 1;
	public static final int ESER = 2;

	private int tipo;
	private View schermata;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esecuzione_esercizio_regolazioni_edit);
		init();
		bundle();
		initVal();
	}

	private void init() {

		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		tvDesRegolazione1 = (TextView) findViewById(R.id.tvDesRegolazione1);
		tvDesRegolazione2 = (TextView) findViewById(R.id.tvDesRegolazione2);
		tvDesRegolazione3 = (TextView) findViewById(R.id.tvDesRegolazione3);
		barraRegolazione1 = (SeekBar) findViewById(R.id.barraRegolazione1);
		barraRegolazione2 = (SeekBar) findViewById(R.id.barraRegolazione2);
		barraRegolazione3 = (SeekBar) findViewById(R.id.barraRegolazione3);
		tvReg1Numero = (TextView) findViewById(R.id.tvReg1Numero);
		tvReg2Numero = (TextView) findViewById(R.id.tvReg2Numero);
		tvReg3Numero = (TextView) findViewById(R.id.tvReg3Numero);
		tvNote = (TextView) findViewById(R.id.note);

		rlNoteEsecuzione = findViewById(R.id.rlNoteEsecuzione);
		tvNoteEsecuzione = (TextView) findViewById(R.id.tvNoteEsecuzione);
		tvNoteEsecuzione.setEnabled(false);

	}


	private void bundle()
	{

		// Requires extras carrying "tipo". With any value other than ESEC or ESER, esercizio stays
		// empty and saving updates no table, though a result is still set.
		tipo = getIntent().getExtras().getInt("tipo");

		if ( tipo == ESEC) {
			esercizio = (Esercizio) getIntent().getExtras().getSerializable("DatiEsercizio");

		}

		if ( tipo == ESER) {
			AnagEsercizio anagEsercizio = new AnagEsercizio();
			anagEsercizio = (AnagEsercizio) getIntent().getExtras().getSerializable("anagEsercizio");
			// Only the id, descriptions, notes and REG fields are copied, so the _id used later in
			// the ESERCIZI update is the registry exercise id.
			esercizio.set_id(anagEsercizio.get_id());
			esercizio.setDES_ESER(anagEsercizio.getDES_ESER());
			esercizio.setNOTA(anagEsercizio.getNOTA());
			esercizio.setRISORSA_NOTA(anagEsercizio.getRISORSA_NOTA());
			esercizio.setDES_REG1(anagEsercizio.getDES_REG1());
			esercizio.setDES_REG2(anagEsercizio.getDES_REG2());
			esercizio.setDES_REG3(anagEsercizio.getDES_REG3());
			esercizio.setREG1(anagEsercizio.getREG1());
			esercizio.setREG2(anagEsercizio.getREG2());
			esercizio.setREG3(anagEsercizio.getREG3());

		}
	}

	/**
	 * Fissa la descrizione e il valori iniziali dell'esecuzione
	 */
	private void initVal() {
		if ( tipo == ESEC) {
			setTitle(esercizio.getDES_ESER());
			// For example, 4 series of 10 repetitions gives the subtitle "4X10".
			getActionBar().setSubtitle(
					new StringBuilder(String.valueOf(esercizio.getNUM_SERIE())).append("X").append(esercizio.getNUM_RIP()).toString());
		}

		if ( tipo == ESER) {
			setTitle(esercizio.getDES_ESER());
		}



		tvNote.setText(esercizio.getNOTA());

		//descrizione della nota
		DescrizioneNotaEsercizio dne = new DescrizioneNotaEsercizio(this);
		String notaEsecuzione = dne.descrizioneNotaEsercizioInLingua(esercizio);
		// The execution-note panel is shown only when the localized description is not empty.
		if(notaEsecuzione.equals(""))
		{
			rlNoteEsecuzione.setVisibility(View.GONE);
		}
		else
		{
			rlNoteEsecuzione.setVisibility(View.VISIBLE);
			tvNoteEsecuzione.setText(notaEsecuzione);
		}

		tvDesRegolazione1.setText(esercizio.getDES_REG1());
		tvDesRegolazione2.setText(esercizio.getDES_REG2());
		tvDesRegolazione3.setText(esercizio.getDES_REG3());
		// Integer.valueOf throws NumberFormatException on non-numeric text, so REG values must be
		// plain integers.
		if(esercizio.getREG1() != null && !(esercizio.getREG1().equals("")))
		{
			regolazione1 = Integer.valueOf(esercizio.getREG1());
		}
		if(esercizio.getREG2() != null && !(esercizio.getREG2().equals("")))
		{
			regolazione2 = Integer.valueOf(esercizio.getREG2());
		}

		if(esercizio.getREG3() != null && !(esercizio.getREG3().equals("")))
		{
			regolazione3 = Integer.valueOf(esercizio.getREG3());
		}


		barraRegolazione1.setMax(regMassima);
		barraRegolazione2.setMax(regMassima);
		barraRegolazione3.setMax(regMassima);
		barraRegolazione1.setProgress(regolazione1);
		barraRegolazione2.setProgress(regolazione2);
		barraRegolazione3.setProgress(regolazione3);
		tvReg1Numero.setText(String.valueOf(regolazione1));
		tvReg2Numero.setText(String.valueOf(regolazione2));
		tvReg3Numero.setText(String.valueOf(regolazione3));

		// Listeners are attached after the initial setProgress calls, so the number labels are
		// filled explicitly above rather than through onProgressChanged.
		barraRegolazione1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// Keeps the number label in step with the bar whether it moves by touch or by code.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				tvReg1Numero.setText(String.valueOf(barraRegolazione1.getProgress()));
			}
		});

		barraRegolazione2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				tvReg2Numero.setText(String.valueOf(barraRegolazione2.getProgress()));
			}
		});

		barraRegolazione3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				tvReg3Numero.setText(String.valueOf(barraRegolazione3.getProgress()));
			}
		});


	}


	/**
	 * Salva le modifiche fatte sulle regolazioni dell'esercizio
	 */
	private void salvaModificheEsercizioEsistente() {
		// Values are read back from the widgets, not from the regolazioneN fields, which hold only
		// the initial values. The same seven values go both to the row and to the in-memory
		// esercizio, so the caller receives exactly what was stored.
		ContentValues recordDatiEsercizio = new ContentValues();
		recordDatiEsercizio.put("REG1",String.valueOf(barraRegolazione1.getProgress()));
		recordDatiEsercizio.put("REG2",String.valueOf(barraRegolazione2.getProgress()));
		recordDatiEsercizio.put("REG3",String.valueOf(barraRegolazione3.getProgress()));
		recordDatiEsercizio.put("DES_REG1",tvDesRegolazione1.getText().toString());
		recordDatiEsercizio.put("DES_REG2",tvDesRegolazione2.getText().toString());
		recordDatiEsercizio.put("DES_REG3",tvDesRegolazione3.getText().toString());
		recordDatiEsercizio.put("NOTA",tvNote.getText().toString());

		esercizio.setREG1(String.valueOf(barraRegolazione1.getProgress()));
		esercizio.setREG2(String.valueOf(barraRegolazione2.getProgress()));
		esercizio.setREG3(String.valueOf(barraRegolazione3.getProgress()));
		esercizio.setDES_REG1(tvDesRegolazione1.getText().toString());
		esercizio.setDES_REG2(tvDesRegolazione2.getText().toString());
		esercizio.setDES_REG3(tvDesRegolazione3.getText().toString());
		esercizio.setNOTA(tvNote.getText().toString());

		if ( tipo == ESEC) {	
			// The where clause is built by concatenating the id. In ESEC mode that id belongs to
			// the workout's exercise row.
			db.update("ALLENAMENTI_ESERCIZI", recordDatiEsercizio, "_id = " + esercizio.get_id(), null);
		}
		if (tipo == ESER) {
			db.update("ESERCIZI", recordDatiEsercizio, "_id = " + esercizio.get_id(), null);
			}

		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive RESULT_OK with the updated exercise.
		Intent data = new Intent();
		data.putExtra("DatiEsercizio", esercizio);

		setResult(RESULT_OK, data);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {

		// This is the only call to the save method, so leaving the screen any other way keeps the
		// database unchanged.
		salvaModificheEsercizioEsistente();
		super.onBackPressed();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// sqliteHelper and db are not declared here; they come from GymmeActivity and are closed
		// when the screen is destroyed.
		sqliteHelper.close();
		db.close();

	}

	/**
	 * Menu Opzioni
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:

			// Shares an image of the root layout captured in init, labelled with this class name.
			Util.condividiScreenshot(schermata, getClass().toString(), this);

			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

}
