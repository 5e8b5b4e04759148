/*
 * Edits the weight target of one user: the DIARIO_PESO row with TARGET = '1' for the idUtente in
 * the intent. onCreate binds the views, then loads any existing row, keeping its PESO text and
 * _id. onResume shows the weight unit, the pt-mode subtitle and the stored value. Pressing back,
 * or the keyboard's done or next action, saves: it updates that row by _id if one was found, or
 * inserts a new one dated today. The delete item removes the user's target rows.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.PreferencesEsecAll;
import brasatec.software.gymmefree.util.Util;

public class DiarioPesoTarget extends GymmeActivity {

	private TextView tvUmPeso;
	private TextView tvIconaSfondo;
	private TextView tvPeso;

	private String FORMATO_DATA = "yyyy-MM-dd";
	private String TIPO_GESTIONE = "";
	private String pesoTarget = "";

	/**
	 * Stays -1 unless a target row is found; it is used only in EDIT mode.
	 */
	private int idPesoTarget = -1;
	private int idUtente = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diario_peso_target);
		init();
		// Runs after init because init reads idUtente, which the query uses.
		verificaEsistenzaTarget();
	}

	private void init() {
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		idUtente = getIntent().getExtras().getInt("idUtente");
		tvIconaSfondo = (TextView) findViewById(R.id.tvIconaSfondo);
		tvIconaSfondo.setTypeface(fontIcone);
		tvUmPeso = (TextView) findViewById(R.id.tvUmPeso);
		tvPeso = (TextView) findViewById(R.id.tvPeso);
		tvPeso.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// The mask keeps the action and drops the IME flag bits; returning false also lets
				// the default handling run.
				int result = actionId & EditorInfo.IME_MASK_ACTION;
				switch (result) {
					case EditorInfo.IME_ACTION_DONE:
						// Done and next both leave the screen, and onBackPressed saves on the way
						// out.
						onBackPressed();
						break;
					case EditorInfo.IME_ACTION_NEXT:
						onBackPressed();
						break;
				}
				return false;
			}
		});
	}

	private void verificaEsistenzaTarget() {
		Cursor c = db.rawQuery("SELECT * FROM DIARIO_PESO " + "WHERE TARGET = '1'" + " AND _id_utente = " + idUtente, null);
		if (c.getCount() > 0) {
			TIPO_GESTIONE = "EDIT";
			c.moveToFirst();
			// PESO is kept as text and later put into the field unchanged.
			pesoTarget = c.getString(c.getColumnIndex("PESO"));
			idPesoTarget = c.getInt(c.getColumnIndex("_id"));
		} else {
			TIPO_GESTIONE = "NEW";
		}
		c.close();
	}

	private void initVal() {
		tvUmPeso.setText(opzioni.umPeso());
		if (opzioni.ptMode()) {
			setTitle(getString(R.string.obiettivo_di_peso));
			getActionBar().setSubtitle(opzioni.nomeUtente(idUtente));
		}
		if (TIPO_GESTIONE.equals("EDIT")) {
			tvPeso.setText(pesoTarget);
		}
	}

	private void salvaDiarioPeso() {
		SimpleDateFormat formattaData = new SimpleDateFormat(FORMATO_DATA);
		Calendar data = Calendar.getInstance();
		double pesoInserito = 0;
		// An empty field, like text that is not a number (a lone separator), saves 0. A decimal
		// comma is read as a point.
		if (!tvPeso.getText().toString().equals("")) {
			try {
				// For example "72,5" becomes 72.5 before parsing.
				pesoInserito = Double.parseDouble(tvPeso.getText().toString().replace(',', '.'));
			} catch (NumberFormatException e) {
				pesoInserito = 0;
			}
		}
		ContentValues diarioPeso = new ContentValues();
		// DATA becomes today's date on each save, in the yyyy-MM-dd pattern.
		diarioPeso.put("DATA", formattaData.format(data.getTime()).toString());
		diarioPeso.put("PESO", pesoInserito);
		diarioPeso.put("TARGET", "1");
		diarioPeso.put("_id_utente", idUtente);
		if (TIPO_GESTIONE.equals("EDIT")) {
			// Matching by _id changes only the row found when the screen opened.
			db.update("DIARIO_PESO", diarioPeso, "_id" + " = " + idPesoTarget, null);
		}
		if (TIPO_GESTIONE.equals("NEW")) {
			db.insert("DIARIO_PESO", null, diarioPeso);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, for example from the settings that opzioni() opens, so a changed
		// weight unit shows at once; in EDIT mode it also puts pesoTarget back in the field.
		initVal();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The save runs on every back press, after super, which starts leaving the screen.
		salvaDiarioPeso();
	}

	private void eliminaTarget() {
		// Removes every target row of this user; leaving through finish skips onBackPressed, so
		// nothing is written back.
		db.execSQL("DELETE FROM DIARIO_PESO WHERE TARGET = '1'" + " AND " + "_id_utente" + " = " + idUtente);
		finish();
	}

	private void opzioni() {
		Intent i = new Intent(this, PreferencesEsecAll.class);
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.elimina_ab, menu);
		mi.inflate(R.menu.settings_ab, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean val = true;
		switch (item.getItemId()) {
			case R.id.invia_screenshot:
				Util.condividiScreenshot(schermata, getClass().toString(), this);
				break;
			case R.id.elimina:
				eliminaTarget();
				break;
			case R.id.settings:
				opzioni();
				break;
			default:
				val = super.onOptionsItemSelected(item);
				break;
		}
		return val;
	}
}
