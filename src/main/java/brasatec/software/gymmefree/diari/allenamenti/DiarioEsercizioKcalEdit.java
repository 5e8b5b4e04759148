/*
 * Lets the user correct the calories of one diary exercise. onCreate takes the EsercizioDiario
 * passed under "esercizioDiario" and looks up the views. It then shows the group and equipment
 * names, the exercise picture or equipment glyph, and the current calories with one decimal. Back
 * always opens a save dialog. Saving writes a positive value to KCAL_ESER in that exercise's
 * DIARIO_ESERCIZI row and closes, while cancelling just closes.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class DiarioEsercizioKcalEdit extends GymmeActivity {

	private EditText tvKcal;
	private TextView tvGruppoMuscolare;
	private ImageView immagineEsercizio;
	/**
	 * Overwritten in bundle before any other method reads it.
	 */
	private EsercizioDiario esercizioDiario = new EsercizioDiario();
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private Attrezzo attrezzo = new Attrezzo();
	private View schermata;
	private TextView iconaTtf;
	private ImmagineEsercizio imgEsercizio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.diario_esercizio_kcal_edit);
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		imgEsercizio = new ImmagineEsercizio(this);
		// bundle runs first because both init and initVal read the exercise.
		bundle();
		init();
		initVal();
	}

	private void bundle() {
		esercizioDiario = (EsercizioDiario) getIntent().getExtras()
				.getSerializable("esercizioDiario");
	}

	/**
	 * Shows the picture for the exercise's resource when one is found. Otherwise it shows the
	 * equipment glyph and makes the picture INVISIBLE, so the picture keeps its space.
	 */
	private void aggiornaImmagine() {

		Drawable drw;
		drw = imgEsercizio.immagineEsercizio(esercizioDiario.getRISORSA());
		if (drw == null) {
			iconaTtf.setVisibility(View.VISIBLE);
			immagineEsercizio.setVisibility(View.INVISIBLE);
			iconaTtf.setText(attrezzo.iconaTtf(this,
					esercizioDiario.getIND_TIPOATTREZZO()));
		} else {
			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(drw);
		}

	}

	private void init() {
		setTitle(String.valueOf(esercizioDiario.getPRG_ESER()) + " "
				+ esercizioDiario.getDES_ESER());
		fontIcone = Util.fontIcone(this);
		iconaTtf = (TextView) findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);

		tvGruppoMuscolare = (TextView) findViewById(R.id.tvGruppoMuscolare);
		immagineEsercizio = (ImageView) findViewById(R.id.immagineEsercizio);

		tvKcal = (EditText) findViewById(R.id.tvKcal);
		tvKcal.setTypeface(Util.fontRobotoThin(this));
	}

	private void initVal() {
		gruppo.val(sqliteHelper, esercizioDiario.getCOD_GRUPPO());
		attrezzo.val(sqliteHelper, esercizioDiario.getIND_TIPOATTREZZO());

		tvGruppoMuscolare.setText(gruppo.getDES_GRUPPO() + "-"
				+ attrezzo.getDES_TIPOATTREZZO());

		// Locale.ENGLISH makes the decimal separator a dot whatever the device locale, e.g.
		// 123.456 shows as "123.5".
		String k = String.format(Locale.ENGLISH, "%.1f",
				esercizioDiario.getKCAL_ESER());

		tvKcal.setText(k);
		aggiornaImmagine();
	}

	/**
	 * Only a value above zero is saved: it is set on the object and written to the row whose _id
	 * matches. With zero or a negative value, both the write and the toast are skipped, but the
	 * screen still closes.
	 */
	private void salvaEdEsce() {
		Double d = Util.nullDoubleToZero(tvKcal.getText().toString());
		if (d > 0) {
			esercizioDiario.setKCAL_ESER(d);
			ContentValues cv = new ContentValues();
			cv.put("KCAL_ESER", esercizioDiario.getKCAL_ESER());
			db.update("DIARIO_ESERCIZI", cv, "_id = "
					+ esercizioDiario.get_id(), null);

			Cursor c = db.rawQuery("SELECT PRG_DIARIO, "
					+ "round(sum(KCAL_ESER),2) AS KCAL " + "FROM DIARIO_ESERCIZI "
					+ "WHERE PRG_DIARIO = ? " + "GROUP BY PRG_DIARIO",
					new String[] { String.valueOf(esercizioDiario.getPRG_DIARIO()) });
			c.moveToFirst();
			c.close();
			Toast.makeText(this, getString(R.string.modifiche_salvate),
					Toast.LENGTH_LONG).show();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back never closes directly here; it always asks whether to save.
		dialogoSalvaModifiche();
	}

	private void dialogoSalvaModifiche() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getString(R.string.warning_salvare_esercizio))
				.setTitle(R.string.salva)
				.setIcon(android.R.drawable.ic_menu_help).setCancelable(true)
				.setNegativeButton(getString(R.string.annulla_maius),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								finish();
							}
						})
				.setPositiveButton(getString(R.string.salva_maius),

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						salvaEdEsce();
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onDestroy() {
		// Closes the inherited database and helper before the superclass teardown.
		db.close();
		sqliteHelper.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Shares a screenshot of the screen root for the screenshot item; every other item goes to
		// the superclass.
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(),
					this);
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

}
