/*
 * Shows and edits the header row of a training record in the ALLENAMENTI table, in a mode chosen
 * by the TIPO_GESTIONE of the AllenamentoDTO passed in the extras under "DatiAllenamento". In
 * WIZARD mode the form is prefilled from the DTO. The Avanti button then inserts a new row,
 * inserts one ALLENAMENTI_SCHEDE row per requested scheda and hands off to All1Schede. In any
 * other mode the row is loaded by _id and saved through an update. The modificato flag, raised by
 * the text watchers and the stepper buttons, drives the save prompts on back and on pause, while
 * cambioUtente suppresses the pause prompt while the user picker is open.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.utente.AnUtenteEdit;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.util.Util;

public class AllenamentoEdit extends GymmeActivity {
	// -- variabili di stato -- //
	private AllenamentoDTO all;
	/**
	 * Extras come from this activity's own intent, or from the parent's intent when the activity
	 * is hosted inside another one (getParent() not null).
	 */
	private Bundle bundleAllenamento;
	/**
	 * Mirrors FLG_ATTIVO as loaded from the row or as re-read after the activation dialog;
	 * attivaAllenamento uses it to decide between opening the dialog and refusing to uncheck.
	 */
	private boolean allenamentoAttivo;
	/**
	 * cambioUtente is true only between cercaUtente and the picker's result, so the pause caused
	 * by opening the picker does not raise a save prompt.
	 */
	private boolean modificato = false, cambioUtente = false;      // gestione exit dalla maschera se modificato
	private View schermata, rlPulsantiEdit, bloccoPulsanteAvanti, llUtente;
	private TextView tvTraduci, tvSend, tvModifica, tvRicercaUtente, allenamento_label, desAllenamento, frequenza, numSchede, numSettimane, note, numSchede_label, attivo_label, utente;
	private TextView tvTitolo;
	private Button btPiuSchede, btMenoSchede;
	private CheckBox attivo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order init, bundle, initVis matters: init finds the views, bundle replaces the
		// placeholder DTO and reads its mode, and initVis needs both to fill and show the fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allenamento_edit);
		init();
		bundle();
		initVis();

		// The help dialog is offered only in EDIT mode; WIZARD and any other mode skip it.
		if (all.getTIPO_GESTIONE().equals("EDIT")) {
			// -- aiuto -- //
			if (aiuti.aiutoAttivoMascheraAttuale()) {
				aiuti.dialogoAiuto().show();
			}
		}
	}


	// -- primo metodo chiamato alla creazione del'activity -- //
	private void init() {
		setTitle(getString(R.string.allenamento));
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		// Placeholder only; bundle() overwrites it with the DTO from the extras before anything
		// reads it.
		all = new AllenamentoDTO();

		tvTraduci = (TextView) findViewById(R.id.tvTraduci);
		tvTraduci.setTypeface(Util.fontIcone(this));
		tvSend = (TextView) findViewById(R.id.tvSend);
		tvSend.setTypeface(Util.fontIcone(this));
		tvModifica = (TextView) findViewById(R.id.tvModifica);
		tvModifica.setTypeface(Util.fontIcone(this));
		tvRicercaUtente = (TextView) findViewById(R.id.tvRicercaUtente);
		tvRicercaUtente.setTypeface(Util.fontIcone(this));
		tvTitolo = (TextView) findViewById(R.id.tvTitolo);
		numSettimane = (TextView) findViewById(R.id.numSettimane);
		frequenza = (TextView) findViewById(R.id.tvFrequenza);
		allenamento_label = (TextView) findViewById(R.id.etAllenamentoLabel);
		btPiuSchede = (Button) findViewById(R.id.btPiuSchede);
		btMenoSchede = (Button) findViewById(R.id.btMenoSchede);
		attivo = (CheckBox) findViewById(R.id.flAllenamentoAttivo);
		numSchede_label = (TextView) findViewById(R.id.tvNumeroSchede_label);
		bloccoPulsanteAvanti = findViewById(R.id.pulsanteAvanti);
		attivo_label = (TextView) findViewById(R.id.tvAttivo_label);
		rlPulsantiEdit = findViewById(R.id.rlPulsantiEdit);
		llUtente = findViewById(R.id.llUtente);
		utente = (TextView) findViewById(R.id.utente);

		// segno la maschera come modificata in caso di modifiche alla descrizione allenamento
		desAllenamento = (TextView) findViewById(R.id.tvDescrizioneAllenamento);
		// setText calls made by initVis and recuperaDatiAllenamento also fire this watcher, which
		// is why initVis resets modificato to false as its last step.
		desAllenamento.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				modificato = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void afterTextChanged(Editable s) { }
		});

		// segno la maschera come modificata in caso di modifiche al numero di settimane
		numSettimane = (TextView) findViewById(R.id.numSettimane);
		numSettimane.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				modificato = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void afterTextChanged(Editable s) { }
		});

		// segno la maschera come modificata in caso di modifiche al numero di schede
		numSchede = (TextView) findViewById(R.id.numSchede);
		numSchede.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				modificato = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void afterTextChanged(Editable s) { }
		});

		// segno la maschera come modificata in caso di modifiche alle note allenamento
		note = (TextView) findViewById(R.id.note);
		note.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				modificato = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void afterTextChanged(Editable s) { }
		});
	}

	private void bundle() {
		if (getParent() == null) {
			bundleAllenamento = getIntent().getExtras();
		} else {
			bundleAllenamento = getParent().getIntent().getExtras();
		}
		// From here on the DTO's TIPO_GESTIONE decides the mode for every later method, from
		// initVis to the menu and onPause.
		all = (AllenamentoDTO) bundleAllenamento.getSerializable("DatiAllenamento");
		if (all.getTIPO_GESTIONE().equals("WIZARD")) {
			tvTitolo.setText(getString(R.string.inserimento_nuovo_allenamento));
			allenamento_label.startAnimation(Util.animTestoWizard(this));
		}
		// The click listener is attached in every mode; outside WIZARD the button block is hidden
		// by initVis, so it can only be reached from the wizard.
		avantiWizard();        // predispongo il pulsante 'Avanti' per la maschera di testata dell'allenamento
	}

	private void initVis() {
		// in modalita' WIZARD il bottone di salvataggio non e' presente
		if (all.getTIPO_GESTIONE().equals("WIZARD")) {
			attivo_label.setVisibility(View.GONE);
			attivo.setVisibility(View.GONE);
			bloccoPulsanteAvanti.setVisibility(View.VISIBLE);
			btPiuSchede.setVisibility(View.VISIBLE);
			btMenoSchede.setVisibility(View.VISIBLE);
			rlPulsantiEdit.setVisibility(View.GONE);                                                    // elimino i pulsanti di gestione della maschera quando non necesarri
			desAllenamento.setText(all.getDES_ALL().toString());
			numSettimane.setText(String.valueOf(all.getNUM_SETT()));
			frequenza.setText(String.valueOf(all.getNUM_FREQ()));
			// limito le schede massime se si tratta della licenza free
			if (licenza.getGYMME_FREE()) {
				numSchede.setText(String.valueOf(licenza.getSCHEDE_MASSIME_X_ALLENAMENTO()));
			} else {
				numSchede.setText("3");         // 3 e' il valore predefinito iniziale
			}

			allenamento_label.setBackgroundColor(getResources().getColor(R.color.azzurro_info));
			allenamento_label.setTextColor(getResources().getColor(R.color.bianco));
			allenamento_label.setText(getString(R.string.wiz_testata_allenamento));
		} else {
			tvTitolo.setVisibility(View.GONE);
			bloccoPulsanteAvanti.setVisibility(View.GONE);
			numSchede.setVisibility(View.GONE);
			btPiuSchede.setVisibility(View.GONE);
			btMenoSchede.setVisibility(View.GONE);
			numSchede_label.setVisibility(View.GONE);
			rlPulsantiEdit.setVisibility(View.VISIBLE);
			allenamento_label.setText(getString(R.string.titolo_allenamento));
			// Any mode other than WIZARD, including NEW, loads the existing row by the DTO's _id.
			recuperaDatiAllenamento();
		}

		// se modalita' PT visualizzo l'utente a cui e' associato l'allenamento
		if (opzioni.ptMode()) {
			llUtente.setVisibility(View.VISIBLE);
			utente.setText(opzioni.nomeUtente(all.getID_UTENTE(), db));
		} else {
			llUtente.setVisibility(View.GONE);
		}

		// Clears the flag that the programmatic setText calls above raised through the watchers,
		// so only real user edits count as changes.
		modificato = false;
	}


	/**
	 * Reads only the first matching row. When no row matches, the fields keep their layout values
	 * and allenamentoAttivo stays false.
	 */
	private void recuperaDatiAllenamento() {
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = " + all.get_id(), null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			desAllenamento.setText(c.getString(c.getColumnIndex("DES_ALL")));
			numSettimane.setText(c.getString(c.getColumnIndex("NUM_SETT")));
			frequenza.setText(c.getString(c.getColumnIndex("NUM_FREQ")));
			note.setText(c.getString(c.getColumnIndex("NOTE_ALL")));
			// FLG_ATTIVO is compared as the string "1"; any other stored value, 0 included, leaves
			// the record treated as inactive.
			if (c.getString(c.getColumnIndex("FLG_ATTIVO")).equals("1")) {
				allenamentoAttivo = true;
				attivo.setChecked(true);
			} else {
				allenamentoAttivo = false;
				attivo.setChecked(false);
			}

			if (opzioni.ptMode()) {
				utente.setText(opzioni.nomeUtente(c.getInt(c.getColumnIndex("ID_UTENTE")), db));
			}
		}

		c.close();
	}



	// -- bottone salva del menu per la modifica delle testate -- //
	public void salvaModifiche() {
		// Must come before cvAllenamento, which reads the weeks field as text, so a zero count is
		// stored as 1.
		controlliPrimaDiSalvare();
		ContentValues cv = cvAllenamento();
		cv.put("ID_UTENTE", all.getID_UTENTE());
		// The checkbox becomes FLG_ATTIVO 1 or 0. Unlike the wizard insert, the update keeps the
		// user held in the DTO whether or not PT mode is on.
		if (attivo.isChecked() == true) {
			cv.put("FLG_ATTIVO", 1);
		} else {
			cv.put("FLG_ATTIVO", 0);
		}

		Toast.makeText(this, this.getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
		// Only the row whose _id matches the DTO is updated; the toast is shown before the write.
		db.update("ALLENAMENTI", cv, "_id = " + all.get_id(), null);
	}

	// chiamato sia che salvi sia che apro le schede
	private void controlliPrimaDiSalvare() {
		int i = Util.nullIntToZero(numSettimane.getText().toString());
		if (i == 0) {
			numSettimane.setText(String.valueOf(1));
			all.setNUM_SETT(1);
		}

		int j = Util.nullIntToZero(numSchede.getText().toString());
		if (j == 0) {
			numSchede.setText(String.valueOf(1));
			all.setNUM_SCHEDE(1);
		}
	}


	// -- salva tutto in caso di inserimento nuovo allenamento -- //
	public void salvaTestataECreaSchede() {
		// Zero counts are raised to 1 first, so the parseInt calls below read at least 1 from the
		// weeks and schede fields.
		controlliPrimaDiSalvare();
		SimpleDateFormat formattaData = new SimpleDateFormat("yyyy-MM-dd");
		Calendar dataCreazione =  Calendar.getInstance();
		ContentValues cv = cvAllenamento();
		// A new training is always inserted as inactive; it is activated later through
		// attivaAllenamento.
		cv.put("FLG_ATTIVO", 0);
		// DATA_INIZ is today's date in year-month-day form, and the same text is copied into the
		// DTO below so that All1Schede receives the value that was stored.
		cv.put("DATA_INIZ", formattaData.format(dataCreazione.getTime()).toString());

		if (opzioni.ptMode()) {
			cv.put("ID_UTENTE", all.getID_UTENTE());
		} else {
			// Outside PT mode every new training is tied to ID_UTENTE 1.
			cv.put("ID_UTENTE", 1);
		}

		// The DTO is refreshed from the fields so the next screen sees exactly what was inserted,
		// including the scheda count used by the creation loop.
		all.setNUM_SETT(Integer.parseInt(numSettimane.getText().toString()));
		all.setDES_ALL(desAllenamento.getText().toString());
		all.setNUM_SCHEDE(Integer.parseInt(numSchede.getText().toString()));
		all.setNUM_FREQ(Integer.parseInt(frequenza.getText().toString()));
		all.setDATA_INIZ(formattaData.format(dataCreazione.getTime()).toString());
		db.insert("ALLENAMENTI", null, cv);
		creaSchedeNuovoAllenamento();
	}

	private void creaSchedeNuovoAllenamento() {
		// ricavo l'_id dell'allenamento appena salvato
		Cursor c = db.rawQuery("SELECT _id FROM ALLENAMENTI WHERE PRG_ALL = ?", new String[] { all.getPRG_ALL().toString() });
		c.moveToFirst();
		all.set_id(c.getInt(c.getColumnIndex("_id")));
		ContentValues cv = new ContentValues();
		// One scheda row is inserted per unit of NUM_SCHEDE. For example, NUM_SCHEDE 3 gives
		// PRG_SCHEDA 1, 2 and 3, each named with the scheda string followed by its number. The
		// same ContentValues is reused, because every key is overwritten on each pass.
		for (int i = 1; i <= all.getNUM_SCHEDE(); i++) {
			cv.put("_id_all", c.getInt(c.getColumnIndex("_id")));
			cv.put("PRG_ALL", all.getPRG_ALL().toString());
			cv.put("PRG_SCHEDA", i);
			cv.put("DES_SCHEDA", getString(R.string.scheda) + i);
			cv.put("DATA", "1900-01-01");
			db.insert("ALLENAMENTI_SCHEDE", null, cv);
		}
		c.close();

		// The DTO now carries the new _id. finish() removes this header screen so that back from
		// the next step does not return to a form whose row already exists.
		Intent i = new Intent(this, All1Schede.class);
		i.putExtra("DatiAllenamento", all);
		i.putExtra("tipoGestione", "WIZARD");
		startActivity(i);
		finish();
	}

	/**
	 * Holds the columns shared by the wizard insert and the edit update. NUM_SETT is stored as the
	 * field's text while NUM_FREQ is parsed to an int, and FLG_INSMOB is always 1.
	 */
	public ContentValues cvAllenamento() {
		ContentValues cv = new ContentValues();
		cv.put("PRG_ALL", all.getPRG_ALL().toString());
		cv.put("DES_ALL", desAllenamento.getText().toString());
		cv.put("NUM_SETT", numSettimane.getText().toString());
		cv.put("NUM_FREQ", Integer.parseInt(frequenza.getText().toString()));
		cv.put("NOTE_ALL", note.getText().toString());
		cv.put("FLG_INSMOB", 1);
		return cv;
	}



	/**
	 * Checkbox handler. When the record is not yet active, it opens the activation dialog built by
	 * AttivaAllenamento. When it is already active, it re-checks the box and shows a warning,
	 * because deactivation is not offered here.
	 */
	public void attivaAllenamento(View view) {
		if (allenamentoAttivo == false) {                                        // controllo se l'allenamento era stato gia' attivato
			allenamentoAttivo = true;
			Cursor cursorAllenamenti = db.rawQuery("SELECT * FROM ALLENAMENTI WHERE _id = 0", null);
			AttivaAllenamento attivazioneAllenamento = new AttivaAllenamento(this, all.get_id(), cursorAllenamenti);
			Dialog dialogo = attivazioneAllenamento.dialogoAttivaAll();
			// On dismissal FLG_ATTIVO is read back from the database, so the checkbox and
			// allenamentoAttivo reflect what the dialog actually stored, whether it was confirmed
			// or cancelled.
			dialogo.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					// annullata (o non attivabile), la casella torna come nel db
					allenamentoAttivo = DatabaseUtils.longForQuery(db, "SELECT FLG_ATTIVO FROM ALLENAMENTI WHERE _id = ?", new String[] { String.valueOf(all.get_id()) }) == 1;
					attivo.setChecked(allenamentoAttivo);
				}
			});
			dialogo.show();
			cursorAllenamenti.close();
			// Marks the screen as modified, so leaving it prompts for a save that writes the
			// checkbox state to FLG_ATTIVO.
			modificato = true;
		} else {
			attivo.setChecked(true);
			Toast.makeText(AllenamentoEdit.this, getString(R.string.warning_disattivazione), Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * Non-cancelable information dialog repeating the wizard hint; its OK button only closes it.
	 */
	public void apriDialogoInfoWizard() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.wiz_testata_allenamento))
				.setTitle(R.string.inserimento_nuovo_allenamento)
				.setIcon(R.drawable.icona_wizard)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						return;
					}
				});
		builder.create().show();
	}


	// imposto l'azione del pulsante 'Avanti' del wizard
	private void avantiWizard() {
		Button pulsanteAvanti = (Button) findViewById(R.id.btAvanti);
		pulsanteAvanti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The animation starts and the save runs in the same click;
				// salvaTestataECreaSchede ends by finishing this activity.
				animaPulsante(v);
				salvaTestataECreaSchede();
			}
		});
	}

	// -- applica un'animazione ogni volta che clicco un pulsante -- //
	public void animaPulsante(View view) {
		view.startAnimation(Util.animPulsanti(this));
	}


	// ****************************************** //
	//    eventi onclick delle icone dei campi    //
	// ****************************************** //
	public void aumentaFrequenza(View view) {
		// Frequency is kept between 1 and 7. For example, at 7 the click does nothing, at 6 the
		// field becomes 7 and the DTO's NUM_FREQ follows it.
		if (Integer.parseInt(frequenza.getText().toString()) < 7) {
			frequenza.setText(String.valueOf(Integer.parseInt(frequenza.getText().toString()) + 1));
			all.setNUM_FREQ(Integer.parseInt(frequenza.getText().toString()));
			modificato = true;
		}
	}


	public void diminuisciFrequenza(View view) {
		if (Integer.parseInt(frequenza.getText().toString()) > 1) {
			frequenza.setText(String.valueOf(Integer.parseInt(frequenza.getText().toString()) - 1));
			all.setNUM_FREQ(Integer.parseInt(frequenza.getText().toString()));
			modificato = true;
		}
	}


	/**
	 * Weeks have no upper bound. modificato is not set here, but the numSettimane text watcher
	 * raises it when setText runs.
	 */
	public void aumentaSettimane(View view) {
		int i = Util.nullIntToZero(numSettimane.getText().toString()) + 1;
		numSettimane.setText(String.valueOf(i));
		all.setNUM_SETT(i);
	}


	public void diminuisciSettimane(View view) {
		int i = Util.nullIntToZero(numSettimane.getText().toString());
		if (i > 1) {
			numSettimane.setText(String.valueOf(i-1));
			all.setNUM_SETT(i-1);
		} else {
			numSettimane.setText(String.valueOf(1));
			all.setNUM_SETT(1);
		}
		modificato = true;
	}


	/**
	 * On the free licence, a count already at the licence maximum is kept and a toast explains
	 * why. For example, with a maximum of 4 and the field at 4, nothing changes. Without the free
	 * licence there is no cap.
	 */
	public void aumentaSchede(View view) {
		int i = Util.nullIntToZero(numSchede.getText().toString());

		if (licenza.getGYMME_FREE() && i >= licenza.getSCHEDE_MASSIME_X_ALLENAMENTO()) {
			Toast.makeText(this, getString(R.string.licenza_aumenta_schede), Toast.LENGTH_LONG).show();
		} else {
			numSchede.setText(String.valueOf(i + 1));
			all.setNUM_SCHEDE(i + 1);
			modificato = true;
		}
	}

	/**
	 * The count never drops below 1, and a 0 or unparseable value is reset to 1.
	 */
	public void diminuisciSchede(View view) {
		int i = Util.nullIntToZero(numSchede.getText().toString());
		if (i > 1) {
			numSchede.setText(String.valueOf(i-1));
			all.setNUM_SCHEDE(i-1);
		} else {
			numSchede.setText(String.valueOf(1));
			all.setNUM_SCHEDE(1);
		}
		modificato = true;
	}


	// ********************************** //
	//    eventi interfaccia personali    //
	// ********************************** //
	// -- condividi allenamento -- //
	private void inviaAllenamento() {
		// Sharing works on the saved row identified by the DTO's _id, not on unsaved field values.
		AllenamentoInvia export = new AllenamentoInvia(this);
		export.inviaMailAllenamento(all.get_id());
	}


	public void stampaMail(View view) {
		DialogoInvioAllMail invioStampaInMail = new DialogoInvioAllMail(this, all.get_id());
		invioStampaInMail.dialogoInviaMail().show();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The database and the helper held by the base activity are closed after
		// super.onDestroy().
		db.close();
		sqliteHelper.close();
	}


	public void cercaUtente(View view) {
		// Set before the picker opens, so the onPause it triggers skips the save prompt.
		cambioUtente = true;
		Intent i = new Intent(this, AnUtentiLista.class);
		i.putExtra("tipoGestione", "PICK");
		// Request code 1 is the one handled in onActivityResult.
		startActivityForResult(i, 1);
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case (1) : 
				String s = data.getExtras().getString("nomeUtente");
				// An empty name or an idUtente of 0 leaves the current label and user unchanged;
				// either value alone can update its own part.
				if (!s.equals("")) {
					utente.setText(s);
				}    	        	

				int id = data.getExtras().getInt("idUtente");
				if (id != 0) {
					all.setID_UTENTE(id);
				}    	        	

				modificato = true;
				// Clears the picker guard so later pauses prompt again; modificato stays true so
				// the new user is offered for saving.
				cambioUtente = false;
				break;   
		}
	}

	// se chiudo la maschera dall'apposito bottone
	@Override
	public void onBackPressed() {
		// Unsaved changes raise a dialog that either saves or discards them before finishing; with
		// no changes the screen just closes.
		if (modificato) {
			dialogoSalvaModifiche();		
		} else {
			finish();
		}
	}



	@Override
	public void onPause() {
		super.onPause();
		// controllo se ci sono modifiche non salvate
		if (modificato && !cambioUtente && !all.getTIPO_GESTIONE().equals("WIZARD")) {
			dialogoSalvaModificheSenzaUscire();
		}
	}


	/**
	 * Both buttons finish the activity. The negative one discards the edits, and the positive one
	 * updates the row first; both clear modificato before finishing.
	 */
	private void dialogoSalvaModifiche() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warning_salvare_allenamento))
		.setTitle(R.string.salva)
		.setIcon(android.R.drawable.ic_menu_help)
		.setCancelable(true)
		.setNegativeButton(getString(R.string.annulla_maius), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				modificato = false;
				dialog.dismiss();
				finish();
			}
		})  
		.setPositiveButton(getString(R.string.salva_maius), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				salvaModifiche();
				modificato = false;
				dialog.dismiss();
				finish();
			}      	  
		});  
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	/**
	 * Same choice as dialogoSalvaModifiche but the activity stays open. Cancelling keeps
	 * modificato set, so the prompt comes back on the next pause or on back.
	 */
	private void dialogoSalvaModificheSenzaUscire() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.warning_salvare_allenamento))
		.setTitle(R.string.salva)
		.setIcon(android.R.drawable.ic_menu_help)
		.setCancelable(true)
		.setNegativeButton(getString(R.string.annulla_maius), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		})  
		.setPositiveButton(getString(R.string.salva_maius), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				salvaModifiche();
				modificato = false;
				dialog.dismiss();
			}      	  
		});  
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	// ******************************************************************* //
	//    metodi per il dialogo di personalizzazione degli utenti (PT)     //
	// ******************************************************************* //
	public void modificaUtente(View view) {
		// Opens the user editor for the DTO's current ID_UTENTE, which may be a user just chosen
		// with the picker and not yet saved.
		Intent i = new Intent(this, AnUtenteEdit.class);
		i.putExtra("idUtente", all.getID_UTENTE());
		i.putExtra("tipoGestione", "EDIT");
		startActivity(i);
	}


	// ************************ //
	//    Traduzione esercizi   //
	// ************************ //
	public void traduci(View view) {
		dialogoTraduci();
	}

	private void dialogoTraduci() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The warning names the target language reported by opzioni.lingua before the translation
		// is confirmed.
		builder.setMessage(getString(R.string.warn_traduzione_des_esercizi) + " " + opzioni.lingua(this))
		.setTitle(R.string.traduci)
		.setIcon(android.R.drawable.ic_menu_help)
		.setCancelable(true)
		.setNegativeButton(getString(R.string.annulla_maius), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		})  
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				TraduciEsercizi tr = new TraduciEsercizi();
				tr.execute(all.get_id());
				dialog.dismiss();
			}      	  
		});  
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	/**
	 * Runs the DTO's traduciEsercizi off the UI thread behind a non-cancelable progress dialog,
	 * which is shown in onPreExecute and dismissed in onPostExecute. The _id passed to execute is
	 * not read; the task works on the activity's DTO.
	 */
	private class TraduciEsercizi extends AsyncTask<Object, Boolean, String> {
		private ProgressDialog pd;

		public TraduciEsercizi () { }

		protected String doInBackground(Object... arg0) {
			all.traduciEsercizi(AllenamentoEdit.this);
			return "";
		}

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(AllenamentoEdit.this, null, AllenamentoEdit.this.getString(R.string.attendere), false, false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			super.onPostExecute(result);
		}
	}


	// **************************** //
	//     	   Menu di Default      //
	// **************************** //
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows the menu even when, in NEW or WIZARD mode, none of these extra
		// items is inflated.
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();

		// le voci di menu campi liberi e condividi non vanno bene in fase di inserimento pre salvataggio
		if (!all.getTIPO_GESTIONE().equals("NEW") && !all.getTIPO_GESTIONE().equals("WIZARD")) {
			mi.inflate(R.menu.campi_liberi_ab, menu);
			mi.inflate(R.menu.condividi_ab, menu);
		}
		return true;
	}


	/**
	 * The items handled here consume the event and return true; any other item is passed to the
	 * base implementation.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.campi_liberi:
				campiLiberi();
				break;

			case R.id.invia_screenshot:
				Util.condividiScreenshot(schermata, this.getClass().toString(), this);
				break;

			case R.id.condividi:
				inviaAllenamento();
				break;

			default:
				return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	private void campiLiberi() {
		// The free fields are opened for the ALLENAMENTI type with the DTO's _id, so they attach
		// to the saved row.
		Intent n = new Intent(this, CampiLiberiVal.class);
		n.putExtra("tipo", "ALLENAMENTI");
		n.putExtra("id", all.get_id());
		startActivity(n);
	}

}
