/*
 * Runs the app's main screen. On creation it looks up and styles the menu tiles. It reads the
 * active training plan and its next card from the database, fills the header box, and counts
 * plans, exercises and users for the tile labels. It opens an import dialog when launched with a
 * data URI. onResume repeats the same reads so the screen reflects changes made in other screens,
 * while button handlers and the action-bar menu launch other activities carrying the DTOs loaded
 * here. onDestroy can copy the database file to external storage.
 */
package brasatec.software.gymmefree;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

import brasatec.software.gymmefree.allenamenti.AllenamentiLista;
import brasatec.software.gymmefree.allenamenti.AllenamentiListaImportSchede;
import brasatec.software.gymmefree.allenamenti.AllenamentiOfflineHelper;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.AllenamentoImport;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberi;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.anagrafichedibase.LibrerieTab;
import brasatec.software.gymmefree.calendario.CalendarioAttivita;
import brasatec.software.gymmefree.diari.allenamenti.DiariTab;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.diari.allenamenti.StatisticheGenerali;
import brasatec.software.gymmefree.diari.attivita.DiarioAttivitaEdit;
import brasatec.software.gymmefree.diari.intensita.TabAnalisiGruppi;
import brasatec.software.gymmefree.diari.intensita.TabBenchMark;
import brasatec.software.gymmefree.diari.misurazioni.DiarioMassaEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioMisureEdit;
import brasatec.software.gymmefree.diari.misurazioni.DiarioPesoEdit;
import brasatec.software.gymmefree.esecuzioneallenamento.SchedeListaEsecuzione;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.preferences.Preferences;
import brasatec.software.gymmefree.utente.AnUtenteEdit;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.util.Util;

/**
 * Uses db, opzioni, aiuti, licenza and sqliteHelper, which are not declared here and so come from
 * GymmeActivity.
 */
public class MascheraAvvio extends GymmeActivity {
	// definizioni variabili generali
	private Animation animazioneBell;
	/**
	 * Plan DTO filled from the ALLENAMENTI row chosen in infoAllenamentoAttivo and sent as an
	 * extra to the execution, plan list and card picking screens.
	 */
	private AllenamentoDTO all;
	/**
	 * Plan key of the row read last; all three ALLENAMENTI_SCHEDE queries in infoProssimaScheda
	 * filter on it.
	 */
	private String prgAllAttivo;
	int idAllenamentoAttivo;
	/**
	 * Set to true by infoAllenamentoAttivo when numeroAllenamenti is zero; esecuzioneScheda then
	 * shows a toast instead of starting execution.
	 */
	private boolean nessunAllenamento = false;

	private TextView tvAnalisi;

	private TextView tvGrafici;
	private Calendar oggi;
	private Intent calendarioMensile;
	private TextView tvNew;
	private TextView tvArchivioAllenamenti;
	private TextView tvUtente;
	private TextView tvUtente_label;
	private TextView tvDiari;
	private TextView tvBenchMark;
	private TextView tvCampiLiberi;
	private TextView tvNuovoAllenamento;
	private TextView tvCalendarioAttivita;
	private TextView tvUtility;
   private TextView tvGruppi;
	private TextView tvEsercizi_label;

	private TextView tvEsercizi;

	private TextView tvArchivioAllenamenti_label;
	
	private TextView tvProssimaScheda;
	private TextView tvDurataPrevista;
	private String descrizioneAllenamentoAttivo;
	/**
	 * Row count of ALLENAMENTI set by etiAllenamenti; infoAllenamentoAttivo branches on it, so it
	 * holds whatever the last etiAllenamenti call left.
	 */
	private int numeroAllenamenti;
	private int numeroEsercizi;
	private int settimanaAttuale;
	private int settimaneTotali;
	/**
	 * Data of the next card to run, filled by infoProssimaScheda only when the computed card
	 * exists, and sent to SchedeListaEsecuzione.
	 */
	private Scheda DatiScheda = new Scheda();
	private String descrizioneProssimaScheda;
	private String durataPrevistaProssimaScheda;
	private TextView tvAllenamento;
	private TextView tvSettimana;
	private View rlEsecuzioneAllenamento;
	/**
	 * Card numbers start at 1: the last card marked done (0 when none), the count of cards in the
	 * plan, and the next card, which wraps to 1 after the last.
	 */
	private int ultimaSchedaFatta;
	private int numTotaleSchede;
	private int prossimaScheda;
	/**
	 * Entry mode read from the intent by bundle and compared in initVis; a value other than the
	 * two constants leaves both header views as the layout defines them.
	 */
	private int TIPO_GESTIONE = 0;

	/**
	 * DA_AVVIO shows the execution box at the top, DA_ESECUZIONE shows the continue button in its
	 * place.
	 */
	public static final int DA_AVVIO = 0;
	public static final int DA_ESECUZIONE = 1;

	private View llContinua;

	private View schermata;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar for this window before the layout is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.maschera_avvio);
		// INIZIALIZZA
		init();
		// init must run first, because infoAllenamentoAttivo fills the DTO that init creates and
		// intestazione writes into views that init looks up.
		opzioni.inizializzaPreferenze();
		opzioni.suonoAllarme();
		// infoAllenamentoAttivo branches on numeroAllenamenti, which etiAllenamenti sets only
		// later in this sequence; onResume, which the system calls after onCreate, runs
		// etiAllenamenti first and then repeats these reads.
		infoAllenamentoAttivo();
		infoProssimaScheda();
		intestazione();
		etiAllenamenti();
		etiEsercizi();
		// Opens the import dialog only when the launching intent carries a data URI.
		importAllenamento();
	}

	/**
	 * Looks up and styles the views the other methods write to, so it has to finish before any of
	 * them runs. It ends with bundle and initVis because header visibility depends on the entry
	 * mode.
	 */
	private void init() {
		// subtitle della actionbar con la versione di GymMe
		getActionBar().setSubtitle("Rel " + getString(R.string.release));

      schermata = findViewById(R.id.llMascheraPrincipale);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		all = new AllenamentoDTO();

		// se è il primo avvio apre la schermata di wizard
		if (aiuti.primoAvvio()) {
			Intent i = new Intent(MascheraAvvio.this, WizPrimoAvvio.class);
			startActivity(i);
		}

		// "gestisco" la view in alto per la visualizzazione del box "Esecuzione allenamento"
		// o la visualizzazione del pulsante per il ritorno all'esecuzione di un allenamento"
		rlEsecuzioneAllenamento = findViewById(R.id.rlEsecuzioneAllenamento);
		llContinua = findViewById(R.id.llContinua);

		// le textview del box "Esecuzione allenamento"
		tvAllenamento = (TextView) findViewById(R.id.tvAllenamento);
		tvSettimana = (TextView) findViewById(R.id.tvSettimana);
		tvProssimaScheda = (TextView) findViewById(R.id.tvProssimaScheda);
		tvDurataPrevista = (TextView) findViewById(R.id.tvDurataPrevista);

		// carica l'animazione del box "Esecuzione allenamento"
		animazioneBell = AnimationUtils.loadAnimation(this, R.anim.esec_bell);

		// textview Nuovo Allenamento/Schede
		tvNuovoAllenamento = (TextView) findViewById(R.id.tvNuovoAllenamento);
		// Icon tiles get the icon font, while their _label siblings keep the font applied to the
		// whole layout just above.
		tvNuovoAllenamento.setTypeface(Util.fontIcone(this));

		// les textview che riguardano allenamenti/schede
		tvArchivioAllenamenti = (TextView) findViewById(R.id.tvArchivioAllenamenti);
		tvArchivioAllenamenti.setTypeface(Util.fontIcone(this));
		tvArchivioAllenamenti_label = (TextView) findViewById(R.id.tvArchivioAllenamenti_label);

		// les textview che riguardano i diari/statistiche
		tvCalendarioAttivita = (TextView) findViewById(R.id.tvCalendarioAttivita);
		tvCalendarioAttivita.setTypeface(Util.fontIcone(this));
		tvDiari = (TextView) findViewById(R.id.tvDiari);
		tvDiari.setTypeface(Util.fontIcone(this));
		tvGrafici = (TextView) findViewById(R.id.tvGrafici);
		tvGrafici.setTypeface(Util.fontIcone(this));
		tvUtility = (TextView) findViewById(R.id.tvUtility);
		tvUtility.setTypeface(Util.fontIcone(this));

		// piccoli test di benchmark
		tvBenchMark = (TextView) findViewById(R.id.tvBenchMark);
		tvBenchMark.setTypeface(Util.fontIcone(this));

		// les textview che riguardano le anagrafiche vere e proprie
		tvEsercizi = (TextView) findViewById(R.id.tvEsercizi);
		tvEsercizi.setTypeface(Util.fontIcone(this));
		tvEsercizi_label = (TextView) findViewById(R.id.tvEsercizi_label);
		tvGruppi = (TextView) findViewById(R.id.tvGruppi);
		tvGruppi.setTypeface(Util.fontIcone(this));
		tvUtente = (TextView) findViewById(R.id.tvUtente);
		tvUtente.setTypeface(Util.fontIcone(this));
		tvUtente_label = (TextView) findViewById(R.id.tvUtente_label);
		tvCampiLiberi = (TextView) findViewById(R.id.tvCampiLiberi);
		tvCampiLiberi.setTypeface(Util.fontIcone(this));

		tvNew = (TextView) findViewById(R.id.tvNew);

		// analisi dei gruppi
		tvAnalisi = (TextView) findViewById(R.id.tvAnalisi);
		tvAnalisi.setTypeface(Util.fontIcone(this));

		bundle();
		initVis();
	}

	/**
	 * Riceve i parametri dall'activity che la invoca
	 */
	private void bundle() {
		// getExtras returns null when the intent has no extras, so the NullPointerException lands
		// in the catch and the mode falls back to DA_AVVIO; a missing key yields 0, which is also
		// DA_AVVIO.
		try {
			TIPO_GESTIONE = getIntent().getExtras().getInt("TIPO_GESTIONE");
		} catch (Exception e) {
			TIPO_GESTIONE = DA_AVVIO;
		}
	}

	/**
	 * unifica l'inizializzare la maggior parte delle view prima che vengano resi visibili all'utente a schermo
	 */
	private void initVis() {
		// In PT mode the label shows the user count from etiUtenti, otherwise a plain singular
		// label.
		if (opzioni.ptMode()) {
			// conta gli utenti in archivio
			etiUtenti();
		} else {
			// imposto la textview della cat. anagrafica degli utenti
			tvUtente_label.setText(getString(R.string.utente));
		}

		// The new-item badge follows esisteNuovo on each call, so it is updated on every resume.
		if (AllenamentiOfflineHelper.esisteNuovo(db)) {
			tvNew.setVisibility(View.VISIBLE);
		} else {
			tvNew.setVisibility(View.GONE);
		}

		// Each mode sets the two views in opposite ways, so exactly one of the execution box and
		// the continue button is visible.
		if (TIPO_GESTIONE == DA_ESECUZIONE) {
			rlEsecuzioneAllenamento.setVisibility(View.GONE);
			llContinua.setVisibility(View.VISIBLE);
		}

		if (TIPO_GESTIONE == DA_AVVIO) {
			rlEsecuzioneAllenamento.setVisibility(View.VISIBLE);
			llContinua.setVisibility(View.GONE);
		}
	}

	private void infoAllenamentoAttivo() {

		// inserisce i dati principali dell'allenamento
		Cursor allenamentoAttivo = db.rawQuery("SELECT * FROM ALLENAMENTI ORDER BY FLG_ATTIVO DESC", null);
		// The guard uses the count kept by etiAllenamenti rather than the cursor itself, and the
		// cursor is closed on both branches.
		if (numeroAllenamenti > 0) {
			allenamentoAttivo.moveToFirst();

			idAllenamentoAttivo = allenamentoAttivo.getInt(allenamentoAttivo.getColumnIndex("_id"));
			prgAllAttivo = allenamentoAttivo.getString(allenamentoAttivo.getColumnIndex("PRG_ALL"));
			// Week fields are read as doubles and truncated, so a stored 3.0 becomes 3.
			settimanaAttuale = (int) allenamentoAttivo.getDouble(allenamentoAttivo.getColumnIndex("NUM_SETT_ATT"));
			settimaneTotali = (int) allenamentoAttivo.getDouble(allenamentoAttivo.getColumnIndex("NUM_SETT"));
			descrizioneAllenamentoAttivo = allenamentoAttivo.getString(allenamentoAttivo.getColumnIndex("DES_ALL"));

			// inserisco il contenuto dei dati dell'allenamento nell'oggetto
			// allenamento che poi porto nelle varie attività
			all.val(allenamentoAttivo);

			allenamentoAttivo.close();
			// Reset explicitly so that a plan created elsewhere re-enables execution on the next
			// resume.
			nessunAllenamento = false;
		} else {
			allenamentoAttivo.close();
			nessunAllenamento = true;
		}
	}

	private void infoProssimaScheda() {
		// ricerco l'ultima scheda fatta
		Cursor UltimaSchedaFatta = db.rawQuery("SELECT PRG_SCHEDA FROM ALLENAMENTI_SCHEDE WHERE PRG_ALL=? AND FLG_DONE=1", new String[] { String.valueOf(prgAllAttivo) });
		if (UltimaSchedaFatta.getCount() > 0) {
			UltimaSchedaFatta.moveToFirst();
			ultimaSchedaFatta = UltimaSchedaFatta.getInt(UltimaSchedaFatta.getColumnIndex("PRG_SCHEDA"));
		} else {
			ultimaSchedaFatta = 0;
		}
		UltimaSchedaFatta.close();

		// ricerco il numero totale di schede presenti nell'allenamento
		Cursor NumTotaleSchedeRow = db.rawQuery("SELECT PRG_SCHEDA FROM ALLENAMENTI_SCHEDE WHERE PRG_ALL=?", new String[] { String.valueOf(prgAllAttivo) });
		// The total is the number of card rows for the plan.
		if (NumTotaleSchedeRow.getCount() > 0) {
			NumTotaleSchedeRow.moveToFirst();
			numTotaleSchede = NumTotaleSchedeRow.getCount();
		}
		NumTotaleSchedeRow.close();

		// determina la prossima scheda
		if (ultimaSchedaFatta == numTotaleSchede) {
			prossimaScheda = 1;
		} else {
			prossimaScheda = ultimaSchedaFatta + 1;
		}

		// ricerco la scheda col numero ricavato a riga sopra
		Cursor ProssimaSchedaRow = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE PRG_ALL=? AND PRG_SCHEDA=" + prossimaScheda, new String[] { String.valueOf(prgAllAttivo) });
		// When no card matches, the description, duration and DatiScheda keep their previous
		// values.
		if (ProssimaSchedaRow.getCount() > 0) {
			ProssimaSchedaRow.moveToFirst();
			descrizioneProssimaScheda = ProssimaSchedaRow.getString(ProssimaSchedaRow.getColumnIndex("DES_SCHEDA"));
			durataPrevistaProssimaScheda = ProssimaSchedaRow.getString(ProssimaSchedaRow.getColumnIndex("TMP_DURATA_PREV_DES"));
			DatiScheda.valorizzaDati(ProssimaSchedaRow);
		}
		ProssimaSchedaRow.close();
	}

	private void intestazione() {
		tvAllenamento.setText(descrizioneAllenamentoAttivo);
		// Shows weeks as current/total; for example, 3 and 12 give 3/12.
		tvSettimana.setText(settimanaAttuale + "/" + settimaneTotali);
		tvProssimaScheda.setText(descrizioneProssimaScheda);
		tvDurataPrevista.setText(durataPrevistaProssimaScheda);

		// attiva l'animazione sulla parte alta della maschera
		rlEsecuzioneAllenamento.startAnimation(animazioneBell);
	}

	/**
	 * Counts rows by opening a cursor over the whole table, then writes the count into the plans
	 * tile label, such as "label (5)".
	 */
	private void etiAllenamenti() {
		// conta gli allenamenti disponibili
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI", null);
		numeroAllenamenti = c.getCount();
		c.close();

		// imposto la textview della cat. anagrafica degli allenamenti
		tvArchivioAllenamenti_label.setText(getString(R.string.allenamenti) + " (" + String.valueOf(numeroAllenamenti) + ")");
	}

	private void etiEsercizi() {
		// conta gli esercizi inseriti
		Cursor c = db.rawQuery("SELECT * FROM ESERCIZI", null);
		numeroEsercizi = c.getCount();
		c.close();

		// imposto la textview della cat. anagrafica degli esercizi
		tvEsercizi_label.setText(getString(R.string.esercizi) + " (" + String.valueOf(numeroEsercizi) + ")");
	}

	private void etiUtenti() {
		// conta gli utenti inseriti
		Cursor c = db.rawQuery("SELECT * FROM UTENTI WHERE FLG_ATTIVO='0'", null);
		int n = c.getCount();
		c.close();

		// imposto la textview della cat. anagrafica degli utenti
		tvUtente_label.setText(getString(R.string.utenti) + " (" + String.valueOf(n) + ")");
	}

	/* COMANDI PULSANTI PRESENTI NELLA MASCHERA PRINCIPALE */
	public void esecuzioneScheda(View view) {
		// Execution needs a loaded plan; otherwise the card and plan DTOs are sent with mode ESEC.
		if (nessunAllenamento) {
			Toast.makeText(MascheraAvvio.this, getString(R.string.nessun_allenamento), Toast.LENGTH_LONG).show();
		} else {
			Intent i = new Intent(MascheraAvvio.this, SchedeListaEsecuzione.class);
			i.putExtra("scheda", DatiScheda);
			i.putExtra("allenamento", all);
			i.putExtra("TIPO_GESTIONE", "ESEC");
			startActivity(i);
		}
	}

	public void openWoAllenamenti(View view) {
		Intent i = new Intent(MascheraAvvio.this, AllenamentiLista.class);
		// Sets mode EDIT and user 0 on the shared DTO itself before it is put in the intent.
		all.setTIPO_GESTIONE("EDIT");
		all.setID_UTENTE(0);
		i.putExtra("DatiAllenamento", all);
		startActivity(i);
	}

	public void apriMenuDiariStatistiche(View view) {
		Intent b = new Intent(this, DiariTab.class);
		b.putExtra("idUtente", 0);
		startActivity(b);
	}

	public void openPreferences(View view) {
		Intent i = new Intent(MascheraAvvio.this, Preferences.class);
		startActivity(i);
	}

	public void apriEsercizi(View view) {
		Intent b = new Intent(this, EserciziTab.class);
		b.putExtra("TIPO_GESTIONE", EserciziTab.ANAGRAFICHE);
		startActivity(b);
	}

	public void benchmark(View view) {
		Intent b = new Intent(this, TabBenchMark.class);
		startActivity(b);
	}

	public void utility(View view) {
		// The menu dialogs are built by DialoghiMenu with this activity as context.
		DialoghiMenu chart = new DialoghiMenu(MascheraAvvio.this);
		chart.menuUtility().show();
	}

	public void inserisciNuovoAllenamentoWizard(View view) {
		DialoghiMenu nuovoAll = new DialoghiMenu(MascheraAvvio.this);
		// The new-plan menu receives the database handle directly.
		nuovoAll.menuNuovoAll(db).show();
	}

	@Override
	protected void onDestroy() {
		// When auto backup is on, copies the database file to a Gymme folder on external storage.
		// The copy is skipped without notice if the storage is not writable, and any exception is
		// reported in a toast.
		super.onDestroy();

		/* verifica se l'autobackup è attivo */
		if (opzioni.autoBackup()) {
			try {
				File sd = Environment.getExternalStorageDirectory();

				if (sd.canWrite()) {
					String dirGymme = "Gymme";
					// The backup name is GYMMEPPC, then the suffix from opzioni.nomeFileBackup,
					// then .sqlite.
					String percorsoDBBackup = "GYMMEPPC" + opzioni.nomeFileBackup() + ".sqlite";

					// ricerca la directory Gymme e se non esiste la crea
					File directoryGymme = new File(sd, dirGymme);
					// mkdirs returns false when the folder already exists; the result is ignored,
					// so an existing folder is reused.
					directoryGymme.mkdirs();

					// il file che l'app apre, ovunque il sistema tenga i suoi dati
					File dbAttuale = getDatabasePath("GYMMEPPC.sqlite");
					File dbBackup = new File(sd + "//" + dirGymme, percorsoDBBackup);

					Util.copiaFile(dbAttuale, dbBackup);

					Toast.makeText(MascheraAvvio.this, getString(R.string.backup_creato) + dbBackup.toString(), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(MascheraAvvio.this, getString(R.string.sd_non_accessibile) + " " + e.toString(), Toast.LENGTH_LONG).show();
			}
		}

		// Runs whether or not the backup ran, since the catch keeps backup exceptions from
		// escaping.
		sqliteHelper.ripristinaAiutiFineSessione();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Updates cardio data before the screen reloads its counts and header.
		if (aiuti.cardioDaAggiornare(db)) {
			all.AggiornaCardio(db, this);
		}

		// se è impostato in opzioni/preferenze forza l'orientamento del layout
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		// The order matters: etiAllenamenti sets numeroAllenamenti, which infoAllenamentoAttivo
		// reads; that sets prgAllAttivo, which infoProssimaScheda needs; intestazione then shows
		// the results.
		etiAllenamenti();
		infoAllenamentoAttivo();
		infoProssimaScheda();
		intestazione();
		etiEsercizi();
		// initVis runs again so the badge, user count and header mode follow changes made in other
		// screens.
		initVis();
	}

	private void importAllenamento() {
		/* riceve i parametri dall'attività chiamata */
		Intent importAllenamento = getIntent();
		if (importAllenamento.getData() != null) {
			dialogoImportAllenamento();
		}
	}

	private void dialogoImportAllenamento() {
		final Dialog dialog = new Dialog(MascheraAvvio.this);
		dialog.setContentView(R.layout.importa_allenamento);
		dialog.setTitle(getString(R.string.importazione));

		TextView tvIconaOk = (TextView) dialog.findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));
		final View llSalva = dialog.findViewById(R.id.llSalva);

		// textview avviso file mancante
		final TextView tvTestoImport = (TextView) dialog.findViewById(R.id.tvTestoImport);

		// checkbox attiva allenamento
		final CheckBox cbAttivaAllenamento = (CheckBox) dialog.findViewById(R.id.cbAttivaAllenamento);
		cbAttivaAllenamento.setChecked(false);

		// The path comes from the URI the activity was started with; importAllenamento opens this
		// dialog only when that URI is non-null.
		String percorsoFileDaImportare = getIntent().getData().getPath();
		File allImportAttach = new File(percorsoFileDaImportare);

		final File allImport;
		// When the path is not a readable file, the dialog falls back to WOSHARE.gymme in the
		// Download folder of external storage.
		if (allImportAttach.isFile() && allImportAttach.canRead()) {
			allImport = allImportAttach;
		} else {
			File sd = Environment.getExternalStorageDirectory();
			String dirGymme = "Download";
			File directoryGymme = new File(sd, dirGymme);
			String percorsoDBBackup = "WOSHARE.gymme";
			File allDaImportare = new File(directoryGymme, percorsoDBBackup);
			allImport = allDaImportare;
		}

		final View llImportaAllenamento = dialog.findViewById(R.id.llImportaAllenamento);
		TextView tvImportaAllenamento = (TextView) dialog.findViewById(R.id.tvImportaAllenamento);
		tvImportaAllenamento.setTypeface(Util.fontIcone(this));
		llImportaAllenamento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the import task with execute and the chosen activation flag, refreshes
				// the plans label, then closes the dialog.
				AllenamentoImport importazione = new AllenamentoImport(MascheraAvvio.this, allImport, cbAttivaAllenamento.isChecked());
				importazione.execute();

				// inserisce i parametri a schermo
				etiAllenamenti();
				dialog.dismiss();
			}
		});

		final View llImportaSchede = dialog.findViewById(R.id.llImportaSchede);
		TextView tvImportaSchede = (TextView) dialog.findViewById(R.id.tvImportaSchede);
		tvImportaSchede.setTypeface(Util.fontIcone(this));
		llImportaSchede.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The free edition is blocked unless the user is marked special; both branches
				// close the dialog.
				if (licenza.getGYMME_FREE() && !licenza.getUTENTE_SPECIALE(MascheraAvvio.this)) {
					Toast.makeText(MascheraAvvio.this, getString(R.string.licenza_solo_schede), Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(MascheraAvvio.this, AllenamentiListaImportSchede.class);
					// The File goes as a Serializable extra to the card import list.
					i.putExtra("allImport", allImport);
					startActivity(i);
					// inserisce i parametri a schermo
					etiAllenamenti();
				}
				dialog.dismiss();
			}
		});

		final View llAnnulla = dialog.findViewById(R.id.llAnnulla);
		TextView tvAnnulla = (TextView) dialog.findViewById(R.id.tvAnnulla);
		tvAnnulla.setTypeface(Util.fontIcone(this));
		llAnnulla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// pulsante a video in caso il file non sia stato trovato
		llSalva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// This final check decides the layout. A readable file hides llSalva; otherwise the import
		// buttons, checkbox and cancel button are hidden and a warning replaces the text.
		if (allImport.isFile() && allImport.canRead()) {
			llSalva.setVisibility(View.GONE);
		} else {
			llImportaAllenamento.setVisibility(View.GONE);
			llImportaSchede.setVisibility(View.GONE);
			cbAttivaAllenamento.setVisibility(View.GONE);
			llAnnulla.setVisibility(View.GONE);
			tvTestoImport.setText(getString(R.string.warning_file_inesistente));
		}

		// now that the dialog is set up, it's time to show it
		dialog.show();
	}

	public void apriGrafici(View view) {
		DialoghiMenu chart = new DialoghiMenu(MascheraAvvio.this);
		chart.menuChartGenerator().show();
	}

	public void apriCalendarioAttivita(View view) {
		oggi = Calendar.getInstance();
		calendarioMensile = new Intent(this, CalendarioAttivita.class);
		// Calendar.MONTH counts from zero, so the date string carries the month one lower than its
		// usual number (March gives 2). The user id sent is fixed at 1.
		calendarioMensile.putExtra("date", oggi.get(Calendar.YEAR) + "-" + oggi.get(Calendar.MONTH) + "-" + oggi.get(Calendar.DAY_OF_MONTH));
		calendarioMensile.putExtra("idUtente", 1);
		startActivity(calendarioMensile);
	}

	public void apriDatiUtente(View view) {

		// PT mode opens the user list in EDIT mode, otherwise the single user editor.
		if (opzioni.ptMode()) {
			Intent b = new Intent(this, AnUtentiLista.class);
			b.putExtra("tipoGestione", "EDIT");
			startActivity(b);
		} else {
			Intent b = new Intent(MascheraAvvio.this, AnUtenteEdit.class);
			startActivity(b);
		}
	}

	public void apriGruppiMuscolari(View view) {
		Intent b = new Intent(this, LibrerieTab.class);
		b.putExtra("idUtente", 0);
		startActivity(b);
	}

	// Apre l'analisi dei gruppi
	public void apriAnalisi(View view) {
		Intent i = new Intent(MascheraAvvio.this, TabAnalisiGruppi.class);
		startActivity(i);
	}

	// campi liberi
	public void apriCampiLiberi(View view) {
		Intent i = new Intent(MascheraAvvio.this, CampiLiberi.class);
		i.putExtra("edit", true);
		startActivity(i);
	}

	// continua scheda
	public void continuaScheda(View view) {
		// Delegates to the superclass back handling, as if the back key were pressed, to leave
		// this screen.
		super.onBackPressed();
	}

	/* Definisce le icone della barra di attività */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// Three menu resources are inflated into one menu, and their items are handled together in
		// onMenuItemSelected.
		mi.inflate(R.menu.nuovo_avvio_ab, menu);
		mi.inflate(R.menu.statgen_ab, menu);
		mi.inflate(R.menu.settings_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Handled items return true; any other item goes to the superclass, and its result is
		// returned.
		boolean result = true;

		switch (item.getItemId()) {

			// The home item shares the store links instead of navigating up.
			case android.R.id.home:
				condividiGymme();
				break;
			case R.id.invia_screenshot:
				Util.condividiScreenshot(schermata, getClass().toString(), this);
				break;
			case R.id.settings:
				opzioni();
				break;
			case R.id.statistiche:
				statGenerali();
				break;
			case R.id.nuovo_peso:
				nuovoPeso();
				break;
			case R.id.nuovo_massagrassa:
				nuovoMassaGrassa();
				break;
			case R.id.nuovo_misure:
				nuovoMisure();
				break;
			case R.id.nuovo_attivita:
				nuovoAttivita();
				break;

			case R.id.nuovo_diario_manuale: // inserimento manuale ad un giorno della settimana
				inserimentoManualeDiarioVuoto();
				break;

			case R.id.nuovo_diario_scheda: // tutto nuovo : sceglie la scheda di allenamento e manualmente selezioni i valori
				inserimentoManualeDiario();
				break;

			default:
				result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}

	/**
	 * Crea un nuovo diario allenamento con tutti i campi azzerati
	 */
	private void inserimentoManualeDiarioVuoto() {
		// se free avvisa che è una funzione disponibile solo in pro
		if (licenza.getGYMME_FREE()) {
			// The free edition shows the Pro dialog; otherwise a new empty diary card is created
			// through SchedaDiario.nuovo and opened.
			licenza.dialogoPro(MascheraAvvio.this, getString(R.string.licenza_funzione_dispo_in_pro)).show();
		} else {
			SchedaDiario schedaDiario = new SchedaDiario();
			schedaDiario.nuovo(db, this);

			// apre il diario allenamento con la nuova scheda diario
			Intent i = new Intent(this, DiarioAllenamentoTab.class);
			i.putExtra("datiSchedaDiario", schedaDiario);
			startActivity(i);
		}
	}

	/**
	 * Dopo aver selezionato la scheda di allenamento permette di inserire manualmente tutti i valori degli esercizi
	 */
	private void inserimentoManualeDiario() {
		// se free avvisa che è una funzione disponibile solo in pro
		if (licenza.getGYMME_FREE()) {
			// Uses the same licence check as the empty-diary path.
			licenza.dialogoPro(MascheraAvvio.this, getString(R.string.licenza_funzione_dispo_in_pro)).show();
		} else {
			// crea l'oggetto scheda di allenamento
			infoAllenamentoAttivo(all);
			Scheda scheda = infoProssimaScheda(all);

			// apre la schermata di selezione della scheda
			Intent i = new Intent(this, SchedeListaEsecuzione.class);
			i.putExtra("scheda", scheda);
			i.putExtra("allenamento", all);
			i.putExtra("TIPO_GESTIONE", "PICK");
			startActivity(i);
		}
	}

	/**
	 * Overload that refills only the given DTO from the first row in FLG_ATTIVO order, checking
	 * the cursor itself rather than numeroAllenamenti; nothing changes when the table is empty.
	 */
	private void infoAllenamentoAttivo(AllenamentoDTO all) {

		// inserisce i dati principali dell'allenamento
		Cursor c = db.rawQuery("SELECT * FROM ALLENAMENTI ORDER BY FLG_ATTIVO DESC", null);
		if (c.moveToFirst()) {
			all.val(c);
		}
		c.close();
	}

	/**
	 * Applies the same next-card rule as the field version, but computes it in locals from the
	 * DTO's plan key and returns a new Scheda, which stays as constructed when no card matches.
	 */
	private Scheda infoProssimaScheda(AllenamentoDTO all) {
		Scheda scheda = new Scheda();

		// ricerco l'ultima scheda fatta
		int ultimaFatta = 0;
		Cursor ultima = db.rawQuery("SELECT PRG_SCHEDA FROM ALLENAMENTI_SCHEDE WHERE PRG_ALL = ? AND FLG_DONE=1", new String[] { String.valueOf(all.getPRG_ALL()) });
		if (ultima.moveToFirst()) {
			ultimaFatta = ultima.getInt(ultima.getColumnIndex("PRG_SCHEDA"));
		}
		ultima.close();

		// ricerco il numero totale di schede presenti nell'allenamento
		Cursor totSchede = db.rawQuery("SELECT PRG_SCHEDA FROM ALLENAMENTI_SCHEDE WHERE PRG_ALL = ?", new String[] { String.valueOf(all.getPRG_ALL()) });
		int numTotaleSchede = totSchede.getCount();
		totSchede.close();

		// determina la prossima scheda
		int prossimaScheda = 1;
		// Example: with 5 cards and card 5 done, the result is 1; with card 2 done, it is 3; an
		// empty plan gives 0 == 0 and stays 1.
		if (ultimaFatta != numTotaleSchede) {
			prossimaScheda = ultimaFatta + 1;
		}

		// ricerco la scheda col numero ricavato a riga sopra
		Cursor prossima = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE PRG_ALL = ? AND PRG_SCHEDA = " + prossimaScheda, new String[] { String.valueOf(all.getPRG_ALL()) });
		if (prossima.moveToFirst()) {
			scheda.valorizzaDati(prossima);
		}
		prossima.close();

		return scheda;
	}

	private void nuovoPeso() {
		// The user id is fixed at 1, and the current time goes as a Calendar extra.
		int idUtente = 1;
		Intent c = new Intent(this, DiarioPesoEdit.class);
		c.putExtra("tipoGestione", "NEW");
		c.putExtra("idUtente", idUtente);

		Calendar dataCal = Calendar.getInstance();
		c.putExtra("data", dataCal);
		startActivity(c);
	}

	private void nuovoMassaGrassa() {
		int idUtente = 1;
		Intent c = new Intent(this, DiarioMassaEdit.class);
		c.putExtra("tipoGestione", "NEW");
		c.putExtra("idUtente", idUtente);
		Calendar dataCal = Calendar.getInstance();
		c.putExtra("data", dataCal);
		startActivity(c);
	}

	private void nuovoMisure() {
		int idUtente = 1;
		Intent c = new Intent(this, DiarioMisureEdit.class);
		Calendar dataCal = Calendar.getInstance();
		// Id -1 together with mode NEW asks the editor for a new record.
		c.putExtra("idDiarioMisure", -1);
		c.putExtra("tipoGestione", "NEW");
		c.putExtra("data", dataCal);
		c.putExtra("idUtente", idUtente);
		startActivity(c);
	}

	private void nuovoAttivita() {
		Intent c = new Intent(this, DiarioAttivitaEdit.class);
		c.putExtra("idDiarioAttivita", -1);
		c.putExtra("tipoGestione", "NEW");
		c.putExtra("data", Calendar.getInstance());
		startActivity(c);
	}

	private void opzioni() {
		Intent i = new Intent(MascheraAvvio.this, Preferences.class);
		startActivity(i);
	}

	private void condividiGymme() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		String s = "";
		// The share text depends on the store build: Google lists both store links, Amazon only
		// its own, and any other value sends an empty text.
		if (Opzioni.store() == Opzioni.GOOGLE) {
			s = getString(R.string.share_gymme) + "\n" + "Google Play: " + getString(R.string.link_googleplay) + " \n" + "Amazon AppStore: " + getString(R.string.link_amazonstore);
		}

		if (Opzioni.store() == Opzioni.AMAZON) {
			s = getString(R.string.share_gymme) + "\n" + "Amazon AppStore: " + getString(R.string.link_amazonstore);
		}
		i.putExtra(Intent.EXTRA_TEXT, s);
		startActivity(i);
	}

	private void statGenerali() {
		Intent b = new Intent(this, StatisticheGenerali.class);
		startActivity(b);
	}

	/**
	 * Opens a URL from string resources with ACTION_VIEW and the browsable category, so a browser
	 * or a matching app can handle it; the three methods below work the same way.
	 */
	public void linkFacebook(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(getString(R.string.facebook)));
		startActivity(intent);
	}

	public void linkTwitter(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(getString(R.string.twitter)));
		startActivity(intent);
	}

	public void linkGoogleplus(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(getString(R.string.google_plus)));
		startActivity(intent);
	}

	public void linkGooglegroups(View view) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(getString(R.string.google_groups)));
		startActivity(intent);
	}

}
