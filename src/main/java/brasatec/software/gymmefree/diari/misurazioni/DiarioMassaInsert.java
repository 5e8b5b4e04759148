/*
 * Lets the user type fat percentage and body weight into a DiarioMassa that the caller passes
 * under "diarioMassa". Fields are prefilled from the object by mode, with a computed weight when
 * none is stored. OK copies the typed values back and returns the object with RESULT_OK; Back
 * returns it untouched with RESULT_CANCELED.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class DiarioMassaInsert extends GymmeActivity {

	private TextView tvPercMassaGrassa;

	private TextView tvPeso;

	/**
	 * Replaced in bundle by the caller's copy whenever the extra is present.
	 */
	private DiarioMassa diarioMassa = new DiarioMassa();

	private TextView tvIconaSfondo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diario_massa_insert);
		bundle();
		init();
		initVal();
	}

	private void bundle() {
		diarioMassa = (DiarioMassa) getIntent().getExtras().getSerializable(
				"diarioMassa");
	}

	private void init() {
		// schermata is not declared here, so it is the field inherited from GymmeActivity.
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(DiarioMassaInsert.this));

		tvPercMassaGrassa = (TextView) findViewById(R.id.tvPercMassaGrassa);

		tvPeso = (TextView) findViewById(R.id.tvPeso);

		tvIconaSfondo = (TextView) findViewById(R.id.tvIconaSfondo);
		tvIconaSfondo.setTypeface(fontIcone);

	}

	private void initVal() {
		setTitle(getString(R.string.inserimento_manuale));

		// EDIT shows the stored percentage and NEW a blank field; any other mode leaves the
		// layout's default text.
		if (diarioMassa.getTIPO_GESTIONE().equals("EDIT")) {
			tvPercMassaGrassa.setText(String.valueOf(diarioMassa
					.getPER_MASSA_GRASSA()));
		}
		if (diarioMassa.getTIPO_GESTIONE().equals("NEW")) {
			tvPercMassaGrassa.setText("");
		}
		// With no stored weight, the value from pesoCorporeo is shown and will be saved on OK.
		if (diarioMassa.getPESO() == 0) {
			tvPeso.setText(String.valueOf(diarioMassa.pesoCorporeo(db)));
		} else {
			tvPeso.setText(String.valueOf(diarioMassa.getPESO()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.ok_ab, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(),
					DiarioMassaInsert.this);
			break;
		case R.id.ok:
			salva();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	private void salva() {
		// The result must be set before finish for the caller to receive it.
		ritornoDati();
		finish();
	}

	@Override
	public void onBackPressed() {
		// annulla sets the result and finishes before the default Back handling runs.
		annulla();
		super.onBackPressed();
	}

	private void ritornoDati() {
		// Both fields are read back as text, so an edited prefilled weight replaces the stored
		// one.
		diarioMassa.setPER_MASSA_GRASSA(Util.nullDoubleToZero(tvPercMassaGrassa
				.getText().toString()));
		diarioMassa.setPESO(Util.nullDoubleToZero(tvPeso.getText().toString()));
		Intent data = new Intent();
		data.putExtra("diarioMassa", diarioMassa);
		setResult(RESULT_OK, data);
	}

	private void annulla() {
		Intent data = new Intent();
		data.putExtra("diarioMassa", diarioMassa);
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
