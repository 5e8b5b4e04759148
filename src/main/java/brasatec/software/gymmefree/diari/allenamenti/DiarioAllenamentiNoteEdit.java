/*
 * Edits the note of one workout diary entry, passed in serialized as "datiSchedaDiario". The
 * entry's NOTA is shown in a text field. OK writes the field back to the DIARIO_SCHEDA row with
 * the same _id and closes; Cancel closes without writing. A checkbox mirrors the automatic diary
 * note preference and saves it as soon as it is toggled, whatever button is pressed afterwards.
 * The options menu shares a screenshot of the screen's root layout.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class DiarioAllenamentiNoteEdit extends Activity {

	private SchedaDiario schedaDiario;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private Opzioni opzioni;
	private TextView tvIconaOk, tvIconaAnnulla, tvNote;
	private View schermata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This placeholder is replaced in bundle(); caricaNotaScheda needs both tvNote from init
		// and the entry from bundle, so the three calls stay in this order.
		schedaDiario = new SchedaDiario();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.diario_nota_edit);
		// Root view captured for the screenshot menu action.
		schermata = this.findViewById(R.id.llMaschera);
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		opzioni = new Opzioni(this);
		init();
		bundle();
		caricaNotaScheda();
	}

	private void bundle() {
		schedaDiario = (SchedaDiario) getIntent().getExtras().getSerializable("datiSchedaDiario");
	}

	private void init() {
		tvIconaOk = (TextView) findViewById(R.id.tvIconaOk);
		tvIconaOk.setTypeface(Util.fontIcone(this));
		tvIconaAnnulla = (TextView) findViewById(R.id.tvIconaAnnulla);
		tvIconaAnnulla.setTypeface(Util.fontIcone(this));
		tvNote = (TextView) findViewById(R.id.note);
		// Preferenza richiedi nota diario auto (true)
		CheckBox cbRichiediNota = (CheckBox) findViewById(R.id.cbRichiediNota);
		cbRichiediNota.setChecked(opzioni.notaDiarioAuto());
		cbRichiediNota.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Written straight away, so the change is kept even when the user then cancels.
				opzioni.set_notaDiarioAuto(arg1);
			}
		});

		// Annulla "Cancel" (false)
		View llAnnulla = findViewById(R.id.llAnnulla);
		llAnnulla.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Salva "OK" (true)
		View llSalva = findViewById(R.id.llSalva);
		llSalva.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The update runs before finish, while db is still open; db is closed only in
				// onDestroy.
				salvaNota();
				finish();
			}
		});
	}

	private void caricaNotaScheda() {
		tvNote.setText(schedaDiario.getNOTA());
	}

	private void salvaNota() {
		ContentValues diario = new ContentValues();
		diario.put("NOTA", tvNote.getText().toString());
		// The whole field text replaces NOTA, so a cleared field stores an empty string. The WHERE
		// clause limits the update to the row whose _id matches the entry.
		db.update("DIARIO_SCHEDA", diario, "_id = " + schedaDiario.get_id(), null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sqliteHelper.close();
		db.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			// Returning true marks the item as handled; any other item goes to the default
			// handling.
			Util.condividiScreenshot(schermata, getClass().toString(), DiarioAllenamentiNoteEdit.this);
			result = true;
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}

}
