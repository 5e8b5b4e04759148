/*
 * Drives the workout generator screen: four spinners choose the number of sheets, available time,
 * goal and level, and the generate button turns those choices into a new AllenamentoDTO. Before
 * generation, a database query checks that every muscle group 0-8 has at least 5 usable exercises
 * at the chosen level. If the check passes, a Generatore is built and executed with the DTO;
 * otherwise a warning names the poorest group. The check and the warning share two fields, so the
 * check must run first. A user picked from a list activity sets the DTO's user id, and a free
 * license caps the number of sheets both in the spinner listener and again in genera.
 */
package brasatec.software.gymmefree.generatore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.UUID;

import brasatec.software.gymmefree.AdapterIconeTtf;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.anagrafichedibase.EserciziFiltroAvanzato;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.util.Util;

public class GeneratoreAllenamento extends GymmeActivity {

	/**
	 * Request codes: 1 is the user pick handled in onActivityResult, 2 the exercise filter, whose
	 * result is not read here. cercaUtente and filtro pass these constants.
	 */
	private static final int SCELTA_UTENTE = 1;
	private static final int FILTRA_ESERCIZI = 2;

	private TextView tvIconaGenera, tvRicercaUtente, utente;
	private Spinner spNumeroSchede, spDurata, spObbiettivo, spLivello;
	private String[] numSchede, durate, obbiettivi, livelli;
	/**
	 * Starts at 1, and the label shows that user's name until a pick replaces it. Only a nonzero
	 * picked id changes it.
	 */
	private int idUtente = 1;
	private View llUtente;
	private View schermata;
	private Generatore generatore;

	/**
	 * Written only when the minimum check fails, and read by avvisoEserciziInsufficienti to build
	 * its message.
	 */
	private int numEserGruppoSottoMinimo;
	private String codGruppoSottoMinimo;

	/**
	 * One DTO is created in init and reused by every generation. Each run overwrites the
	 * generation fields, but ID_UTENTE keeps the last picked user.
	 */
	private AllenamentoDTO all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generatore_allenamento);
		// The help dialog is shown before init runs, so it appears over a screen whose views are
		// not yet set up.
		if (aiuti.aiutoAttivoMascheraAttuale())
			aiuti.dialogoAiuto().show();
		init();
	}

	private void init() {
		setTitle(getString(R.string.workout_generator));
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		
		all = new AllenamentoDTO();
		
		tvRicercaUtente = (TextView) findViewById(R.id.tvRicercaUtente);
		tvRicercaUtente.setTypeface(Util.fontIcone(this));

		tvIconaGenera = (TextView) findViewById(R.id.tvIconaGenera);
		tvIconaGenera.setTypeface(Util.fontIcone(this));

		numSchede = this.getResources().getStringArray(R.array.gen_schede);
		spNumeroSchede = (Spinner) findViewById(R.id.spNumeroSchede);
		// The glyph array pairs with the resource labels by position, one icon per entry.
		spNumeroSchede.setAdapter(new AdapterIconeTtf(this,
				1, numSchede, new String[] {
						"I", "J", "K", "L" }));

		durate = this.getResources().getStringArray(R.array.gen_tempodisponibile);
		spDurata = (Spinner) findViewById(R.id.spDurata);
		spDurata.setAdapter(new AdapterIconeTtf(this,
				1, durate, new String[] {
						getString(R.string.icona_mezzora),
						getString(R.string.icona_unora),
						getString(R.string.icona_unora_e_mezza),
						getString(R.string.icona_3quarti) }));

		obbiettivi = this.getResources().getStringArray(R.array.gen_obbiettivo);
		spObbiettivo = (Spinner) findViewById(R.id.spObbiettivo);
		spObbiettivo.setAdapter(new AdapterIconeTtf(this,
				1, obbiettivi, new String[] {
						"A", "B" }));

		livelli = this.getResources().getStringArray(R.array.gen_livello);
		spLivello = (Spinner) findViewById(R.id.spLivello);
		spLivello.setAdapter(new AdapterIconeTtf(this,
				1, livelli, new String[] {
						"D", "C" }));

		spNumeroSchede
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Item id 0 maps to a single sheet in numSchedeReali; for that choice the
						// level is forced to the first entry and locked.
						if (spNumeroSchede.getSelectedItemId() == 0) {
							spLivello.setSelection(0);
							spLivello.setEnabled(false);
						} else {
							spLivello.setEnabled(true);
						}

						// With a free license, ids at or above the cap are refused and reset to 0.
						// For example, a cap of 2 rejects ids 2 and 3, which are three and four
						// sheets.
						if (licenza.getGYMME_FREE()
								&& spNumeroSchede.getSelectedItemId() >= licenza
										.getSCHEDE_MASSIME_X_ALLENAMENTO()) {
							licenza.dialogoPro(
									GeneratoreAllenamento.this,
									getString(R.string.licenza_funzione_dispo_in_pro))
									.show();
							spNumeroSchede.setSelection(0);
						}
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		utente = (TextView) findViewById(R.id.utente);
		utente.setText(opzioni.nomeUtente(idUtente));

		llUtente = findViewById(R.id.llUtente);
		// The user row is shown only in PT mode.
		if (opzioni.ptMode()) {
			llUtente.setVisibility(View.VISIBLE);
		} else {
			llUtente.setVisibility(View.GONE);
		}

	}

	public void genera(View v) {
		// The cap is checked again here, so a selection that slipped past the listener still
		// cannot generate.
		if (licenza.getGYMME_FREE()
				&& spNumeroSchede.getSelectedItemId() >= licenza
						.getSCHEDE_MASSIME_X_ALLENAMENTO()) {
			licenza.dialogoPro(this,
					getString(R.string.licenza_funzione_dispo_in_pro)).show();
		} else {
			generatoreAllenamento();
		}
	}

	private void generatoreAllenamento() {

		// Each run gets a fresh random id with fixed defaults: 4 weeks, frequency 3, inactive,
		// empty description.
		UUID uuidAllenamento = UUID.randomUUID();
		all.setPRG_ALL(uuidAllenamento.toString());
		all.setFLG_ATTIVO(0);
		all.setDES_ALL("");
		all.setNUM_SETT(4);
		all.setNUM_FREQ(3);
		all.setTIPO_GESTIONE("EDIT");

		// The sheet count is stored as the real count 1-4, while the other three are stored as raw
		// selected item ids.
		all.setGEN_SCHEDE(numSchedeReali());
		all.setGEN_TEMPODISPONIBILE((int) spDurata.getSelectedItemId());
		all.setGEN_OBBIETTIVO((int) spObbiettivo.getSelectedItemId());
		// The level must be stored before the check, because numEserciziMinimoRaggiunto reads
		// GEN_LIVELLO from the DTO.
		all.setGEN_LIVELLO((int) spLivello.getSelectedItemId());

		all.setGEN_DES_SCHEDE(spNumeroSchede.getSelectedItem().toString());
		all.setGEN_DES_TEMPODISPONIBILE(spDurata.getSelectedItem().toString());
		all.setGEN_DES_OBBIETTIVO(spObbiettivo.getSelectedItem().toString());
		all.setGEN_DES_LIVELLO(spLivello.getSelectedItem().toString());

		if (numEserciziMinimoRaggiunto()) {
			generatore = new Generatore(this, all);

			generatore.execute(all);
		} else {
			avvisoEserciziInsufficienti();
		}
	}

	/**
	 * Picks the group among codes 0-8 with the fewest exercises that are not excluded from the
	 * generator and are allowed at this level. At least 5 are required. For example, counts 7, 4
	 * and 9 select the group with 4, so the warning reports it with 4. A group with no exercise at
	 * this level counts as 0.
	 */
	private boolean numEserciziMinimoRaggiunto() {
		boolean numRaggiunto = false;

		// gruppo muscolare con meno esercizi disponibili per il generatore
		Cursor cursore = db
				.rawQuery(
						"SELECT COD_GRUPPO, count(COD_GRUPPO) , sum(CASE WHEN ESCLUDI_GEN='0' AND WOG_DA_LIVELLO <= '"
								+ all.getGEN_LIVELLO()
								+ "' THEN 1 ELSE 0 END) AS NUM_ESER FROM ESERCIZI WHERE (COD_GRUPPO = '0' OR COD_GRUPPO = '1' OR COD_GRUPPO = '2' OR COD_GRUPPO = '3' OR COD_GRUPPO = '4' OR COD_GRUPPO = '5' OR COD_GRUPPO = '6' OR COD_GRUPPO = '7' OR COD_GRUPPO = '8') GROUP BY COD_GRUPPO ORDER BY NUM_ESER LIMIT 1",
						null);

		cursore.moveToFirst();
		// Nessuna riga se i gruppi 0-8 non hanno più esercizi: il gruppo '0' ne ha 0.
		if (cursore.getCount() == 0) {
			codGruppoSottoMinimo = "0";
			numEserGruppoSottoMinimo = 0;
		} else if (cursore.getInt(cursore.getColumnIndex("NUM_ESER")) >= 5) {
			numRaggiunto = true;
		} else {
			codGruppoSottoMinimo = cursore.getString(cursore
					.getColumnIndex("COD_GRUPPO"));
			numEserGruppoSottoMinimo = cursore.getInt(cursore
					.getColumnIndex("NUM_ESER"));
		}

		cursore.close();

		return numRaggiunto;
	}

	public void avvisoEserciziInsufficienti() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		GruppoMuscolare gruppo = new GruppoMuscolare();
		gruppo.val(sqliteHelper, codGruppoSottoMinimo);

		// For a group with 3 exercises, the text reads: warning text, then the group description
		// in quotes, then "(3 " followed by the second warning string and ")".
		String messaggio = getString(R.string.warning_eser_insufficienti_per_generatore)
				+ " '"
				+ gruppo.getDES_GRUPPO()
				+ "'"
				+ " ("
				+ numEserGruppoSottoMinimo
				+ " "
				+ getString(R.string.warning_eser_insufficienti_per_generatore2)
				+ ")";
		builder.setMessage(messaggio)
				.setTitle(R.string.eser_insufficienti)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(true)
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							// The listener is empty, so the button only closes the dialog.
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private int numSchedeReali() {

		int numSchede = 0;

		// Maps ids 0, 1, 2 and 3 to 1, 2, 3 and 4 sheets. Any other id leaves the result at 0.
		if ((int) spNumeroSchede.getSelectedItemId() == 0)
			numSchede = 1;
		if ((int) spNumeroSchede.getSelectedItemId() == 1)
			numSchede = 2;
		if ((int) spNumeroSchede.getSelectedItemId() == 2)
			numSchede = 3;
		if ((int) spNumeroSchede.getSelectedItemId() == 3)
			numSchede = 4;

		return numSchede;
	}

	public void cercaUtente(View v) {

		Intent i = new Intent(this, AnUtentiLista.class);
		i.putExtra("tipoGestione", "PICK");
		// The picked user comes back in onActivityResult under SCELTA_UTENTE.
		startActivityForResult(i, SCELTA_UTENTE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// prova ad interpretare il codice di richiesta
		switch (requestCode) {

		case SCELTA_UTENTE:
			// A pick that returns no data or no extras leaves both the label and idUtente
			// unchanged.
			if (data == null || data.getExtras() == null)
				break;

			String nomeUtente = data.getExtras().getString("nomeUtente");
			// An empty name keeps the current label.
			if (!nomeUtente.equals(""))
				utente.setText(nomeUtente);
			int id = data.getExtras().getInt("idUtente");
			// Id 0 counts as no selection. Only here is the DTO's user id set, so generating
			// before any pick leaves ID_UTENTE untouched by this class even though idUtente is 1.
			if (id != 0) {
				idUtente = id;
				all.setID_UTENTE(idUtente);
			}
			break;

		default:
			break;
		}

	}

	private void filtro() {

		Intent i = new Intent(this, EserciziFiltroAvanzato.class);
		i.putExtra("tipoGestione", "GENERATOR");
		// The filter's result is not handled in onActivityResult; it falls to the default branch.
		startActivityForResult(i, FILTRA_ESERCIZI);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// Both menu resources inflate into the same menu, and their items are dispatched in
		// onOptionsItemSelected.
		mi.inflate(R.menu.filtro_ab, menu);
		mi.inflate(R.menu.condividi, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			// Shares a screenshot of the root layout, passing the class name as the second
			// argument.
			Util.condividiScreenshot(schermata, this.getClass().toString(),
					this);
			break;
		case R.id.filtro:
			filtro();
			break;
		default:
			// Any other item goes to the base activity, which decides the return value.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
