/*
 * Edits the single measurement-target row of DIARIO_MISURE (TARGET = '1') for the user id passed
 * in the intent. onCreate reads idUtente and checks whether that row exists, which sets
 * tipoGestione to EDIT or NEW. It then binds the views, hides the photos and any measurement rows
 * turned off in opzioni, and fills the fields from the row when editing. The ok item collects
 * every field into datiDiarioPeso, checks again for the row, and updates or inserts it; the delete
 * item removes it. In pt mode a user picked from AnUtentiLista replaces idUtente, and both save
 * and delete then act on that user.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.utente.AnUtenteEdit;
import brasatec.software.gymmefree.utente.AnUtentiLista;
import brasatec.software.gymmefree.util.Util;

public class DiarioMisureTarget extends GymmeActivity {

	/**
	 * Used only inside recuperaDiarioMisure, which opens and closes it.
	 */
	private Cursor cursorDiario;

	private String umLunghezza;

	private TextView tvUm;
	private TextView tvCollo;
	private TextView tvPetto;
	private TextView tvSpalle;
	private TextView tvVita;
	private TextView tvGlutei;
	private TextView tvBicContratto;
	private TextView tvBicContrattoSx;
	private TextView tvBicRilassato;
	private TextView tvBicRilassatoSx;
	private TextView tvAvambraccio;
	private TextView tvAvambraccioSx;
	private TextView tvCoscia;
	private TextView tvCosciaSx;
	private TextView tvPolpaccio;
	private TextView tvPolpaccioSx;
	private TextView tvModifica;
	private TextView utente;
	private TextView tvRicercaUtente;

	private View llUtente;
	private View rlCollo;
	private View rlPetto;
	private View rlSpalle;
	private View rlBicCont;
	private View rlBicRil;
	private View rlAvambraccio;
	private View rlVita;
	private View rlGlutei;
	private View rlCoscia;
	private View rlPolpaccio;

	private View editFoto;
	private View schermata;

	private ImageView fotoCollo;
	private ImageView fotoPetto;
	private ImageView fotoSpalle;
	private ImageView fotoBicCont;
	private ImageView fotoBicRil;
	private ImageView fotoAvambraccio;
	private ImageView fotoVita;
	private ImageView fotoGlutei;
	private ImageView fotoCoscia;
	private ImageView fotoPolpaccio;

	/**
	 * Kept across saves; valContent overwrites every key it holds, so it always carries one full
	 * row.
	 */
	private ContentValues datiDiarioPeso = new ContentValues();

	/**
	 * Either "EDIT" or "NEW", set by verificaEsistenzaTarget and read by initVal and salva.
	 */
	private String tipoGestione;

	private int idUtente = 0;
	/**
	 * Request code that onActivityResult matches to recognise the user picker's reply.
	 */
	private static final int UTENTE = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diario_misure_edit);
		// The intent must carry an extras bundle; if the "idUtente" key is absent, getInt returns
		// 0.
		idUtente = getIntent().getExtras().getInt("idUtente");
		// Runs before initVal, which reads tipoGestione to decide whether to load stored values.
		verificaEsistenzaTarget();
		init();
		initVis();
		initVal();
	}

	private void verificaEsistenzaTarget() {
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_MISURE " + "WHERE TARGET = '1'" + " AND _id_utente = " + idUtente, null);
		// Only the row count picks the mode, so several matching rows still give EDIT; the
		// cursor's contents are not read here.
		if (c.getCount() > 0) {
			tipoGestione = "EDIT";
			c.moveToFirst();
		} else {
			tipoGestione = "NEW";
		}
		c.close();
	}

	private void init() {
		setTitle(getString(R.string.obiettivi));
		schermata = findViewById(R.id.llMaschera);
		// The icon typefaces set just below replace whatever this call gave tvModifica and
		// tvRicercaUtente.
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		tvModifica = (TextView) findViewById(R.id.tvModifica);
		tvModifica.setTypeface(Util.fontIcone(this));
		tvRicercaUtente = (TextView) findViewById(R.id.tvRicercaUtente);
		tvRicercaUtente.setTypeface(Util.fontIcone(this));
		editFoto = findViewById(R.id.editFoto);
		// Photos are not part of a target, so the photo editor is always hidden here.
		editFoto.setVisibility(View.GONE);
		fotoCollo = (ImageView) findViewById(R.id.fotoCollo);
		fotoPetto = (ImageView) findViewById(R.id.fotoPetto);
		fotoSpalle = (ImageView) findViewById(R.id.fotoSpalle);
		fotoBicCont = (ImageView) findViewById(R.id.fotoBicCont);
		fotoBicRil = (ImageView) findViewById(R.id.fotoBicRil);
		fotoAvambraccio = (ImageView) findViewById(R.id.fotoAvambraccio);
		fotoVita = (ImageView) findViewById(R.id.fotoVita);
		fotoGlutei = (ImageView) findViewById(R.id.fotoGlutei);
		fotoCoscia = (ImageView) findViewById(R.id.fotoCoscia);
		fotoPolpaccio = (ImageView) findViewById(R.id.fotoPolpaccio);
		// The length unit is shown once as a label and as the hint of every empty field.
		umLunghezza = opzioni.umLunghezza();
		tvUm = (TextView) findViewById(R.id.tvUm);
		tvUm.setText(umLunghezza);
		tvCollo = (TextView) findViewById(R.id.tvCollo);
		tvPetto = (TextView) findViewById(R.id.tvPetto);
		tvSpalle = (TextView) findViewById(R.id.tvSpalle);
		tvVita = (TextView) findViewById(R.id.tvVita);
		tvGlutei = (TextView) findViewById(R.id.tvGlutei);
		tvBicContratto = (TextView) findViewById(R.id.tvBicContratto);
		tvBicContrattoSx = (TextView) findViewById(R.id.tvBicContrattoSx);
		tvBicRilassato = (TextView) findViewById(R.id.tvBicRilassato);
		tvBicRilassatoSx = (TextView) findViewById(R.id.tvBicRilassatoSx);
		tvAvambraccio = (TextView) findViewById(R.id.tvAvambraccio);
		tvAvambraccioSx = (TextView) findViewById(R.id.tvAvambraccioSx);
		tvCoscia = (TextView) findViewById(R.id.tvCoscia);
		tvCosciaSx = (TextView) findViewById(R.id.tvCosciaSx);
		tvPolpaccio = (TextView) findViewById(R.id.tvPolpaccio);
		tvPolpaccioSx = (TextView) findViewById(R.id.tvPolpaccioSx);
		tvCollo.setHint(umLunghezza);
		tvPetto.setHint(umLunghezza);
		tvSpalle.setHint(umLunghezza);
		tvVita.setHint(umLunghezza);
		tvGlutei.setHint(umLunghezza);
		tvBicContratto.setHint(umLunghezza);
		tvBicContrattoSx.setHint(umLunghezza);
		tvBicRilassato.setHint(umLunghezza);
		tvBicRilassatoSx.setHint(umLunghezza);
		tvAvambraccio.setHint(umLunghezza);
		tvAvambraccioSx.setHint(umLunghezza);
		tvCoscia.setHint(umLunghezza);
		tvCosciaSx.setHint(umLunghezza);
		tvPolpaccio.setHint(umLunghezza);
		tvPolpaccioSx.setHint(umLunghezza);
		utente = (TextView) findViewById(R.id.utente);
		llUtente = findViewById(R.id.llUtente);
		// The user row, and the name looked up for idUtente, appear only in pt mode.
		if (opzioni.ptMode()) {
			llUtente.setVisibility(View.VISIBLE);
			utente.setText(opzioni.nomeUtente(idUtente, db));
		} else {
			llUtente.setVisibility(View.GONE);
		}
		rlCollo = findViewById(R.id.rlCollo);
		rlPetto = findViewById(R.id.rlPetto);
		rlSpalle = findViewById(R.id.rlSpalle);
		rlVita = findViewById(R.id.rlVita);
		rlGlutei = findViewById(R.id.rlGlutei);
		rlBicCont = findViewById(R.id.rlBicCont);
		rlBicRil = findViewById(R.id.rlBicRil);
		rlAvambraccio = findViewById(R.id.rlAvambraccio);
		rlCoscia = findViewById(R.id.rlCoscia);
		rlPolpaccio = findViewById(R.id.rlPolpaccio);
	}

	private void initVis() {
		// All ten photo views are hidden whatever the options say; this needs the views that init
		// found first.
		fotoCollo.setVisibility(View.GONE);
		fotoPetto.setVisibility(View.GONE);
		fotoSpalle.setVisibility(View.GONE);
		fotoBicCont.setVisibility(View.GONE);
		fotoBicRil.setVisibility(View.GONE);
		fotoAvambraccio.setVisibility(View.GONE);
		fotoVita.setVisibility(View.GONE);
		fotoGlutei.setVisibility(View.GONE);
		fotoCoscia.setVisibility(View.GONE);
		fotoPolpaccio.setVisibility(View.GONE);
		// Each measurement row shows only when its option is on, but valContent still saves a
		// hidden row's text, which is "" for a new target.
		if (opzioni.mis_collo()) {
			rlCollo.setVisibility(View.VISIBLE);
		} else {
			rlCollo.setVisibility(View.GONE);
		}
		if (opzioni.mis_petto()) {
			rlPetto.setVisibility(View.VISIBLE);
		} else {
			rlPetto.setVisibility(View.GONE);
		}
		if (opzioni.mis_spalle()) {
			rlSpalle.setVisibility(View.VISIBLE);
		} else {
			rlSpalle.setVisibility(View.GONE);
		}
		if (opzioni.mis_vita()) {
			rlVita.setVisibility(View.VISIBLE);
		} else {
			rlVita.setVisibility(View.GONE);
		}
		if (opzioni.mis_glutei()) {
			rlGlutei.setVisibility(View.VISIBLE);
		} else {
			rlGlutei.setVisibility(View.GONE);
		}
		if (opzioni.mis_biccont()) {
			rlBicCont.setVisibility(View.VISIBLE);
		} else {
			rlBicCont.setVisibility(View.GONE);
		}
		if (opzioni.mis_bicril()) {
			rlBicRil.setVisibility(View.VISIBLE);
		} else {
			rlBicRil.setVisibility(View.GONE);
		}
		if (opzioni.mis_avambraccio()) {
			rlAvambraccio.setVisibility(View.VISIBLE);
		} else {
			rlAvambraccio.setVisibility(View.GONE);
		}
		if (opzioni.mis_coscia()) {
			rlCoscia.setVisibility(View.VISIBLE);
		} else {
			rlCoscia.setVisibility(View.GONE);
		}
		if (opzioni.mis_polpaccio()) {
			rlPolpaccio.setVisibility(View.VISIBLE);
		} else {
			rlPolpaccio.setVisibility(View.GONE);
		}
	}

	private void initVal() {
		// For NEW the fields stay empty and show only the unit hint.
		if (tipoGestione.equals("EDIT")) {
			recuperaDiarioMisure();
		}
	}

	private void recuperaDiarioMisure() {
		// Same filter as verificaEsistenzaTarget, and the first matching row is read. Each value
		// is turned into text through a double, so a stored 38 shows as "38.0".
		cursorDiario = db.rawQuery("SELECT * FROM DIARIO_MISURE " + "WHERE TARGET = '1' AND _id_utente = " + idUtente, null);
		cursorDiario.moveToFirst();
		tvCollo.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("COLLO"))));
		tvPetto.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("PETTO"))));
		tvSpalle.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("SPALLE"))));
		tvVita.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("VITA"))));
		tvGlutei.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("GLUTEI"))));
		tvBicContratto.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("BICIPITE_CONT"))));
		tvBicContrattoSx.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("BICIPITE_CONT_SX"))));
		tvBicRilassato.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("BICIPITE_RIL"))));
		tvBicRilassatoSx.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("BICIPITE_RIL_SX"))));
		tvAvambraccio.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("AVAMBRACCIO"))));
		tvAvambraccioSx.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("AVAMBRACCIO_SX"))));
		tvCoscia.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("COSCIA"))));
		tvCosciaSx.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("COSCIA_SX"))));
		tvPolpaccio.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("POLPACCIO"))));
		tvPolpaccioSx.setText(String.valueOf(cursorDiario.getDouble(cursorDiario.getColumnIndex("POLPACCIO_SX"))));
		if (opzioni.ptMode()) {
			// The row was filtered by idUtente, so this read yields the same id, and the name
			// shown is looked up again from it.
			idUtente = cursorDiario.getInt(cursorDiario.getColumnIndex("_id_utente"));
			utente.setText(opzioni.nomeUtente(idUtente, db));
		}
		cursorDiario.close();
	}

	private void salva() {
		// Field text is read before the mode is checked, so what is saved is exactly what is on
		// screen at that moment.
		valContent();
		// EDIT or NEW is decided again here, since a user picked through cercaUtente after
		// opening may differ from the one checked on open.
		verificaEsistenzaTarget();
		if (tipoGestione.equals("EDIT")) {
			// The row is matched by the current idUtente.
			db.update("DIARIO_MISURE", datiDiarioPeso, "TARGET = '1' AND " + "_id_utente" + " =" + idUtente, null);
		}
		if (tipoGestione.equals("NEW")) {
			// The new row takes the constant DATA and the TARGET flag set in valContent, plus the
			// current idUtente.
			db.insert("DIARIO_MISURE", null, datiDiarioPeso);
		}
		// The toast and finish follow either branch.
		Toast.makeText(this, getString(R.string.modifiche_salvate), Toast.LENGTH_LONG).show();
		finish();
	}

	private void valContent() {
		// Every target row gets this same fixed DATA together with TARGET "1", which
		// verificaEsistenzaTarget and the delete filter on.
		datiDiarioPeso.put("DATA", "1900-01-01");
		datiDiarioPeso.put("TARGET", "1");
		// Text is stored exactly as typed, so an empty field stores "".
		datiDiarioPeso.put("COLLO", tvCollo.getText().toString());
		datiDiarioPeso.put("PETTO", tvPetto.getText().toString());
		datiDiarioPeso.put("SPALLE", tvSpalle.getText().toString());
		datiDiarioPeso.put("VITA", tvVita.getText().toString());
		datiDiarioPeso.put("GLUTEI", tvGlutei.getText().toString());
		datiDiarioPeso.put("BICIPITE_CONT", tvBicContratto.getText().toString());
		datiDiarioPeso.put("BICIPITE_CONT_SX", tvBicContrattoSx.getText().toString());
		datiDiarioPeso.put("BICIPITE_RIL", tvBicRilassato.getText().toString());
		datiDiarioPeso.put("BICIPITE_RIL_SX", tvBicRilassatoSx.getText().toString());
		datiDiarioPeso.put("AVAMBRACCIO", tvAvambraccio.getText().toString());
		datiDiarioPeso.put("AVAMBRACCIO_SX", tvAvambraccioSx.getText().toString());
		datiDiarioPeso.put("COSCIA", tvCoscia.getText().toString());
		datiDiarioPeso.put("COSCIA_SX", tvCosciaSx.getText().toString());
		datiDiarioPeso.put("POLPACCIO", tvPolpaccio.getText().toString());
		datiDiarioPeso.put("POLPACCIO_SX", tvPolpaccioSx.getText().toString());
		// This may be a user picked after opening, not the one from the intent.
		datiDiarioPeso.put("_id_utente", idUtente);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
		sqliteHelper.close();
	}

	public void cancellaTarget(View view) {
		// Removes only the target row of the current idUtente; rows without TARGET '1' stay. The
		// database is closed before finish.
		db.execSQL("DELETE FROM DIARIO_MISURE WHERE TARGET = '1'" + " AND " + "_id_utente" + " = " + idUtente);
		db.close();
		sqliteHelper.close();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.elimina_ab, menu);
		// elimina_ab is inflated before ok_ab, so its items come first in the bar.
		mi.inflate(R.menu.ok_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean val = true;
		switch (item.getItemId()) {
			case R.id.invia_screenshot:
				// Shares an image of schermata, the whole llMaschera layout.
				Util.condividiScreenshot(schermata, getClass().toString(), this);
				break;
			case R.id.elimina:
				// cancellaTarget never reads its View, so null is passed.
				cancellaTarget(null);
				break;
			case R.id.ok:
				salva();
				break;
			default:
				// Any other item, such as home, is left to the base class.
				val = super.onMenuItemSelected(featureId, item);
				break;
		}
		return val;
	}

	/**
	 * Apre l'activity UtentiLista gestendo il risultato tornato attraverso il metodo onActivityResult
	 *
	 * @param view: View corrente
	 */
	public void cercaUtente(View view) {
		Intent i = new Intent(this, AnUtentiLista.class);
		// "PICK" asks the list to return a choice; the reply comes back in onActivityResult under
		// UTENTE.
		i.putExtra("tipoGestione", "PICK");
		startActivityForResult(i, UTENTE);
	}

	/**
	 * Apre l'activity UtenteEdit per editare l'utente selezionato.
	 *
	 * @param view: View corrente
	 */
	public void modificaUtente(View view) {
		Intent i = new Intent(this, AnUtenteEdit.class);
		i.putExtra("idUtente", idUtente);
		i.putExtra("tipoGestione", "EDIT");
		// Started without a request code, so nothing comes back to this screen.
		startActivity(i);
	}

	/**
	 * Riceve il nome e l'id dell'utente selezionato dall'activity AnUtentiLista
	 *
	 * @param requestCode: codice della richiesta;
	 * @param resultCode:  codice del risultato;
	 * @param data:        dati dell'intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case UTENTE:
				// nessun dato se la selezione viene annullata
				if (data == null || data.getExtras() == null) break;
				String nomeUtente = data.getExtras().getString("nomeUtente");
				// An empty name keeps the label that is already shown.
				if (!nomeUtente.equals("")) utente.setText(nomeUtente);
				/*Prendiamo l'id di riferimento dell'utente*/
				int id = data.getExtras().getInt("idUtente");
				// A returned 0 keeps the previous user. Any other id changes which row salva and
				// cancellaTarget act on, and salva's own check then picks EDIT or NEW for that
				// user.
				if (id != 0) idUtente = id;
				break;
		}
	}
}
