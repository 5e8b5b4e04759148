/*
 * An activity that lists the sheets (schede) of the workout passed in the intent, highlights the
 * selected one, and then acts on it according to the TIPO_GESTIONE extra: "ESEC" starts execution
 * of the sheet, and "PICK" creates a workout diary from it. onCreate reads the extras, opens the
 * database and may skip the list entirely. It then stores the incoming sheet as the selection and
 * binds a cursor to SchedeListaEsecuzioneAdapter. Clicking a row reloads the scheda field and
 * requeries the cursor so the highlight moves. allenamentoLibero instead inserts a new workout and
 * sheet and launches execution with TIPO "FREE". A single writable db is shared by every query and
 * by the background task, and it is closed in onDestroy.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import brasatec.software.gymmefree.Licenza;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.allenamenti.Selezioni;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.DataFormattata;
import brasatec.software.gymmefree.util.Util;

public class SchedeListaEsecuzione extends ListActivity {

	private GymmeDB sqliteHelper;
	/**
	 * The one writable database, opened in init through apriDb and used by every query, insert and
	 * the AsyncTask until onDestroy closes it.
	 */
	private SQLiteDatabase db;

	private SchedeListaEsecuzioneAdapter listaSchede;

	/**
	 * Backs the list adapter; requeried on each row click and closed in onDestroy.
	 */
	private Cursor schede;

	private Button btInizia;

	private Scheda scheda = new Scheda();
	private AllenamentoDTO all;
	private Opzioni opzioni;

	private TextView tvTestoWizard;

	/**
	 * Either "ESEC" (run the sheet) or "PICK" (create a diary from it); every branch compares it
	 * with equals, so the extra must be present.
	 */
	private String TIPO_GESTIONE = "";

	private Animation animazioneModifica;
	private Selezioni selezioni;
	private Licenza licenza = new Licenza();

	/**
	 * The view animated when Start is pressed: it is the whole list view until a row is clicked,
	 * then that row.
	 */
	private View item;
	private View schermata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		opzioni = new Opzioni(this);

		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.esecuzione_scelta_schede_lista);

		// The order matters: init reads TIPO_GESTIONE set by bundle, and unaSolaScheda queries the
		// db that init opens.
		bundle();
		init();
		unaSolaScheda();

		// The incoming sheet becomes the stored selection, so the adapter highlights it on the
		// first bind.
		selezioni.setIdScheda(scheda.get_id());
		caricaLista();

	}

	private void bundle() {

		// All three extras are required; a missing extras bundle makes getExtras return null here.
		all = (AllenamentoDTO) getIntent().getExtras().getSerializable("allenamento");
		scheda = (Scheda) getIntent().getExtras().getSerializable("scheda");
		TIPO_GESTIONE = getIntent().getExtras().getString("TIPO_GESTIONE");

	}

	private void init() {
		
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		apriDb();

		selezioni = new Selezioni(this);

		btInizia = (Button) findViewById(R.id.btInizia);
		btInizia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// In ESEC mode the click only starts the animations; navigation happens in
				// onAnimationEnd of animazioneModifica.
				if (TIPO_GESTIONE.equals("ESEC")) {
					btInizia.startAnimation(Util.animPulsanti(SchedeListaEsecuzione.this));
					item.startAnimation(animazioneModifica);
				}

				if (TIPO_GESTIONE.equals("PICK")) {

					// In PICK mode the diary is built off the UI thread behind a progress dialog.
					CreaDiarioDaScheda crea = new CreaDiarioDaScheda();
					crea.execute();

				}
			}
		});

		tvTestoWizard = (TextView) findViewById(R.id.tvTestoWizard);

		if (TIPO_GESTIONE.equals("PICK")) {
			tvTestoWizard.setText(getString(R.string.scegli_scheda_creazione_diario));
			btInizia.setText(getString(R.string.crea_diario));
		}

		tvTestoWizard.startAnimation(Util.animTestoWizard(this));

		// This is assigned before the listener can fire, because the button cannot be clicked
		// until onCreate returns.
		animazioneModifica = Util.animItemEdit(this);
		animazioneModifica.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Execution starts only if the current scheda has at least one exercise; otherwise
				// the user sees a warning and stays on the list.
				if (schedaEseguibile()) {
					Intent i = new Intent(SchedeListaEsecuzione.this, EsecuzioneAllenamentoDiOggi.class);
					i.putExtra("DatiScheda", scheda);
					i.putExtra("DatiAllenamento", all);
					i.putExtra("TIPO", "NORMALE");
					startActivity(i);
					finish();
				} else {
					Toast.makeText(SchedeListaEsecuzione.this, getString(R.string.warning_scheda_vuota), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		item = getListView();

	}

	private void apriDb() {

		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
	}

	/**
	 * Skips the list when the incoming sheet's workout has exactly one sheet, that sheet has
	 * exercises, and the mode is ESEC, opening execution at once.
	 */
	private void unaSolaScheda() {

		Cursor c = db.rawQuery("SELECT _id FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + scheda.get_id_all(), null);
		if (c.getCount() == 1 && schedaEseguibile() && TIPO_GESTIONE.equals("ESEC")) {
			if (schedaEseguibile()) {
				Intent i = new Intent(SchedeListaEsecuzione.this, EsecuzioneAllenamentoDiOggi.class);
				i.putExtra("DatiScheda", scheda);
				i.putExtra("DatiAllenamento", all);
				i.putExtra("TIPO", "NORMALE");
				startActivity(i);
				finish();
			} else {
				Toast.makeText(SchedeListaEsecuzione.this, getString(R.string.warning_scheda_vuota), Toast.LENGTH_LONG).show();
			}
		}

		c.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		item = v;
		item.startAnimation(Util.animItemSelected(v.getContext()));

		// The row id is the sheet _id; it becomes the stored selection, and scheda is reloaded
		// from it.
		selezioni.setIdScheda((int) id);
		scheda.val((int) id, this);

		// Requerying rebinds the rows, so the adapter reads the new selection and repaints the
		// highlight.
		schede.requery();

	}

	/**
	 * Returns true when ALLENAMENTI_ESERCIZI holds any row for the current sheet; HAVING drops the
	 * other groups, so a sheet with 3 exercises yields one row (ContaEsercizi 3) and an empty
	 * sheet yields none, giving false.
	 */
	public boolean schedaEseguibile() {
		boolean eseguibile = false;

		Cursor c = db.rawQuery("SELECT _id_scheda, Count(PRG_ESER) AS ContaEsercizi FROM ALLENAMENTI_ESERCIZI GROUP BY _id_scheda HAVING _id_scheda = "
				+ scheda.get_id(), null);
		if (c.getCount() > 0) {
			eseguibile = true;
		}

		c.close();

		return eseguibile;
	}

	private void caricaLista() {
		ricaricaSchede();
		listaSchede = new SchedeListaEsecuzioneAdapter(this, schede);
		setListAdapter(listaSchede);
		listaSchede.notifyDataSetChanged();
		// The scroll is posted so that it runs after the list has been laid out with the new
		// adapter.
		getListView().post(new Runnable() {
			@Override
			public void run() {
				getListView().smoothScrollToPosition(posizioneProssimaScheda());
			}
		});
	}

	/**
	 * Uses the current sheet's PRG_SCHEDA as the list position to scroll to, or 0 when the sheet
	 * row is not found.
	 */
	private int posizioneProssimaScheda() {
		if (!db.isOpen()) {
			apriDb();
		}

		int i = 0;

		Cursor c = db.rawQuery("SELECT PRG_SCHEDA FROM ALLENAMENTI_SCHEDE WHERE _id = " + scheda.get_id(), null);
		if (c.moveToFirst()) {
			i = c.getInt(c.getColumnIndex("PRG_SCHEDA"));
		}
		c.close();
		return i;
	}

	private void ricaricaSchede() {

		// Sorted by PRG_SCHEDA so the row order follows the sheet progressive.
		schede = db.rawQuery("SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + all.get_id() + " ORDER BY PRG_SCHEDA", null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database it reads from.
		schede.close();
		db.close();
		sqliteHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean flag;
		switch (item.getItemId()) {
		case R.id.invia_screenshot: {
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			flag = true;
		}
			break;
		default: {
			flag = super.onMenuItemSelected(featureId, item);
		}
			break;
		}
		return flag;
	}

	/**
	 * Creates a one-week, one-frequency, one-sheet workout that is inactive, starts today
	 * (yyyy-MM-dd) and is keyed by a random UUID in PRG_ALL. It then adds its sheet and opens
	 * execution with TIPO "FREE".
	 */
	public void allenamentoLibero(View view) {

		all = new AllenamentoDTO();
		scheda = new Scheda();

		SimpleDateFormat formattaData = new SimpleDateFormat("yyyy-MM-dd");
		Calendar dataCreazione = Calendar.getInstance();

		ContentValues cv = new ContentValues();

		// creo allenamento
		UUID uuidAllenamento = UUID.randomUUID();
		all.setPRG_ALL(uuidAllenamento.toString());
		all.setNUM_FREQ(1);
		all.setNUM_SETT(1);
		all.setFLG_INSMOB(1);
		all.setFLG_ATTIVO(0);
		all.setIND_SYNC(0);
		all.setNUM_SCHEDE(1);
		all.setDATA_INIZ(formattaData.format(dataCreazione.getTime()).toString());

		cv.put("PRG_ALL", all.getPRG_ALL().toString());
		cv.put("DES_ALL", getString(R.string.allenamento_libero));
		cv.put("NUM_SETT", all.getNUM_SETT());
		cv.put("NUM_FREQ", all.getNUM_FREQ());
		cv.put("FLG_INSMOB", all.getFLG_INSMOB());
		cv.put("FLG_ATTIVO", all.getFLG_ATTIVO());
		cv.put("IND_SYNC", all.getIND_SYNC());
		cv.put("DATA_INIZ", all.getDATA_INIZ());
		cv.put("ID_UTENTE", 1);
		// The returned row id becomes all's _id, which creaScheda needs for the sheet's _id_all.
		all.set_id((int) db.insert("ALLENAMENTI", null, cv));

		// creo scheda
		creaScheda();

		Intent i = new Intent(SchedeListaEsecuzione.this, EsecuzioneAllenamentoDiOggi.class);
		i.putExtra("DatiScheda", scheda);
		i.putExtra("DatiAllenamento", all);
		i.putExtra("TIPO", "FREE");
		startActivity(i);
		finish();

	}

	private void creaScheda() {
		ContentValues cv = new ContentValues();
		cv.put("_id_all", all.get_id());
		cv.put("PRG_ALL", all.getPRG_ALL().toString());
		cv.put("PRG_SCHEDA", 1);
		cv.put("DES_SCHEDA", getString(R.string.scheda_libera));
		cv.put("DATA", "1900-01-01");
		// The new sheet's row id reloads scheda through val, so the intent carries the stored row.
		scheda.val((int) db.insert("ALLENAMENTI_SCHEDE", null, cv), this);
	}

	/**
	 * onPreExecute shows a non-cancelable dialog, doInBackground writes the diary, and
	 * onPostExecute opens the new diary and finishes the activity.
	 */
	private class CreaDiarioDaScheda extends AsyncTask<Object, Boolean, String> {

		private ProgressDialog pd;
		/**
		 * The DIARIO_SCHEDA row id returned by inserisceDiarioScheda, read back in onPostExecute.
		 */
		private int id;

		public CreaDiarioDaScheda() {
			super();
		}

		@Override
		protected String doInBackground(Object... params) {

			// Start time is one hour before now, on the day passed as "data" by the calendar.
			// Calendar is lenient, so at 00:30 this gives 23:30 of the previous day.
			Calendar oraInizio = getIntent().hasExtra("data") ? (Calendar) getIntent().getSerializableExtra("data") : Calendar.getInstance();
			oraInizio.set(Calendar.HOUR_OF_DAY, oraInizio.get(Calendar.HOUR_OF_DAY) - 1);

			scheda.setDATA(DataFormattata.dataSQL(oraInizio, SchedeListaEsecuzione.this));
			scheda.setWORKTIME("600");
			double pesoCorporeo = CaricoLavoro.ultimoPesoUtente(db, opzioni.umPeso());

			SalvaDiario salvaDiario = new SalvaDiario(SchedeListaEsecuzione.this, all, scheda, oraInizio, "", pesoCorporeo);
			salvaDiario.filtroEseguiti = "0";
			// The diary header is inserted first and its id kept; the remaining steps run in this
			// fixed order before chiudi.
			id = salvaDiario.inserisceDiarioScheda();
			salvaDiario.esercizi();
			salvaDiario.serie();
			salvaDiario.datiPerformance();
			salvaDiario.inol();
			licenza.eliminaDiariFree(SchedeListaEsecuzione.this);

			salvaDiario.chiudi();

			return "";
		}

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(SchedeListaEsecuzione.this, null, getString(R.string.attendere), false, false);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			Toast.makeText(SchedeListaEsecuzione.this, getString(R.string.diario_allenamento_salvato), Toast.LENGTH_SHORT).show();

			// Reloads the just-inserted diary row; the diary tab opens only if it is found, but
			// the activity finishes either way.
			Cursor c = db.rawQuery("SELECT * FROM DIARIO_SCHEDA WHERE _id = " + id, null);
			SchedaDiario datiSchedaDiario = new SchedaDiario();
			if (c.moveToFirst()) {
				datiSchedaDiario.val(c);
				Intent i = new Intent(SchedeListaEsecuzione.this, DiarioAllenamentoTab.class);
				i.putExtra("datiSchedaDiario", datiSchedaDiario);
				startActivity(i);
			}

			c.close();

			finish();
			super.onPostExecute(result);
		}

	}

}
