/*
 * Lets the user adjust one diary exercise's added mass, bar weight, step and weight multiplier,
 * then save them. onCreate reads the EsercizioDiario passed in the intent, looks up the views, and
 * fills them from that object and from the muscle group and equipment records. The public handlers
 * that take a View, the text watchers and the multiplier toggle change the views or the exercise
 * and set modificato. onBackPressed checks that flag to choose between closing at once and asking
 * whether to save. valNull copies the mass and bar text into the exercise, and salvaEdEsce writes
 * it through salvaTestata and closes.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.anagrafichedibase.Attrezzo;
import brasatec.software.gymmefree.anagrafichedibase.GruppoMuscolare;
import brasatec.software.gymmefree.util.ImmagineEsercizio;
import brasatec.software.gymmefree.util.Util;

public class DiarioEsercizioEdit extends GymmeActivity {

	private TextView tvGruppoMuscolare;
	private ImageView immagineEsercizio;
	private TextView tvValPasso;
	private TextView tvValPasso_label;
	private TextView tvMassa;
	private TextView tvBarra;
	private TextView tvValMoltPeso;
	/**
	 * The initial instance is overwritten in bundle before any other method reads it.
	 */
	private EsercizioDiario esercizio = new EsercizioDiario();
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private Attrezzo attrezzo = new Attrezzo();
	private View llValtMoltPeso;
	private View schermata;
	private TextView iconaTtf;
	private ImmagineEsercizio imgEsercizio;
	/**
	 * Set by the text watchers, the step, bar and mass handlers and the multiplier toggle;
	 * onBackPressed offers the save dialog only when it is true.
	 */
	private boolean modificato;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diario_esercizio_edit);
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		imgEsercizio = new ImmagineEsercizio(this);
		// bundle must run before init, because init builds the title from the exercise. initVal
		// must run after init, because it writes into the views that init looks up.
		bundle();
		init();
		initVal();
		// The setText calls in initVal fire the text watchers and set modificato, so the flag is
		// cleared here, once, to ignore those programmatic changes.
		modificato = false;
	}

	/**
	 * Shows the exercise picture when imgEsercizio finds one for the resource, otherwise the
	 * equipment glyph for the exercise's equipment type. The picture is hidden with INVISIBLE, so
	 * it keeps its space, while the glyph is hidden with GONE.
	 */
	private void aggiornaImmagine() {

		Drawable drw;
		drw = imgEsercizio.immagineEsercizio(esercizio.getRISORSA());
		if (drw == null) {
			iconaTtf.setVisibility(View.VISIBLE);
			immagineEsercizio.setVisibility(View.INVISIBLE);
			iconaTtf.setText(attrezzo.iconaTtf(this,
					esercizio.getIND_TIPOATTREZZO()));
		} else {
			iconaTtf.setVisibility(View.GONE);
			immagineEsercizio.setVisibility(View.VISIBLE);
			immagineEsercizio.setImageDrawable(drw);
		}

	}

	private void bundle() {
		// Precondition: the starting intent must carry an EsercizioDiario under "DatiEsercizio".
		esercizio = (EsercizioDiario) getIntent().getExtras().getSerializable(
				"DatiEsercizio");
	}

	private void init() {
		// The title is the exercise number and name joined by a space, e.g. 3 and Squat give "3
		// Squat".
		setTitle(String.valueOf(esercizio.getPRG_ESER()) + " "
				+ esercizio.getDES_ESER());
		// fontIcone is inherited; it is set on the glyph view so the text aggiornaImmagine puts
		// there is drawn in the icon font.
		fontIcone = Util.fontIcone(this);
		iconaTtf = (TextView) findViewById(R.id.iconaTtf);
		iconaTtf.setTypeface(fontIcone);

		tvGruppoMuscolare = (TextView) findViewById(R.id.tvGruppoMuscolare);
		immagineEsercizio = (ImageView) findViewById(R.id.immagineEsercizio);
		tvValPasso = (TextView) findViewById(R.id.tvValPasso);
		tvValPasso_label = (TextView) findViewById(R.id.tvValPasso_label);
		tvMassa = (TextView) findViewById(R.id.tvMassa);
		// Any change to the mass text, typed or set in code, marks the screen as modified;
		// onCreate clears the flag after the first fill.
		tvMassa.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				modificato = true;
			}
		});
		tvBarra = (TextView) findViewById(R.id.tvBarra);
		tvBarra.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				modificato = true;
			}
		});

		tvValMoltPeso = (TextView) findViewById(R.id.tvValMoltPeso);
		llValtMoltPeso = findViewById(R.id.llValtMoltPeso);

	}

	private void initVal() {

		// Loads the muscle group and equipment records by the exercise's codes, so their
		// descriptions can be shown below.
		gruppo.val(sqliteHelper, esercizio.getCOD_GRUPPO());
		attrezzo.val(sqliteHelper, esercizio.getIND_TIPOATTREZZO());

		tvGruppoMuscolare.setText(gruppo.getDES_GRUPPO() + "-"
				+ attrezzo.getDES_TIPOATTREZZO());

		// These two setText calls fire the watchers added in init.
		tvMassa.setText(esercizio.getVAL_MASSA_AGGIUNTIVA());
		tvBarra.setText(esercizio.getVAL_PESO_ASTA());

		tvValPasso.setText(esercizio.getVAL_PASSO());
		tvValPasso_label.setText(this.getString(R.string.piu_meno_peso) + " "
				+ opzioni.umPeso());

		aggiornaImmagine();

		tvValMoltPeso.setText(esercizio.getVAL_MOLT_PESO());

		// Toggles the multiplier between "1" and "2"; any value other than "1" becomes "1". Unlike
		// mass and bar, the change goes straight into the exercise.
		llValtMoltPeso.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (esercizio.getVAL_MOLT_PESO().equals("1")) {
					esercizio.setVAL_MOLT_PESO("2");
				} else {
					esercizio.setVAL_MOLT_PESO("1");
				}
				tvValMoltPeso.setText(esercizio.getVAL_MOLT_PESO());
				modificato = true;
			}
		});
	}

	/**
	 * Runs valNull first so the current mass and bar text reach the exercise before salvaTestata
	 * writes it; then closes the screen.
	 */
	public void salvaEdEsce() {

		valNull();

		esercizio.salvaTestata(db, this);

		Toast.makeText(this, getString(R.string.modifiche_salvate),
				Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Copies mass and bar from their views into the exercise. Empty text becomes "0" in both the
	 * view and the exercise. Any other text is stored as String.valueOf of the double that
	 * Util.nullDoubleToZero returns, so a result of 5.0 is stored as "5.0".
	 */
	private void valNull() {
		if (tvMassa.getText().toString().equals("")) {
			tvMassa.setText("0");
			esercizio.setVAL_MASSA_AGGIUNTIVA("0");
		} else {
			Double d = Util.nullDoubleToZero(tvMassa.getText().toString());
			esercizio.setVAL_MASSA_AGGIUNTIVA(String.valueOf(d));
		}

		if (tvBarra.getText().toString().equals("")) {
			tvBarra.setText("0");
			esercizio.setVAL_PESO_ASTA("0");
		} else {
			Double d = Util.nullDoubleToZero(tvBarra.getText().toString());
			esercizio.setVAL_PESO_ASTA(String.valueOf(d));
		}
	}

	/**
	 * Adds 0.25 to the step shown and stores the new text in the exercise, e.g. 1.0 becomes 1.25.
	 * The view text must parse as a double.
	 */
	public void aumentaPasso(View view) {
		tvValPasso.setText(String.valueOf(Double.parseDouble(tvValPasso
				.getText().toString()) + 0.25));
		esercizio.setVAL_PASSO(tvValPasso.getText().toString());
		modificato = true;
	}

	public void diminuisciPasso(View view) {
		// Steps down only while the value is above zero: 0.5 goes to 0.25, then 0.0, and after
		// that presses change nothing and leave modificato as it was.
		if (Double.parseDouble(tvValPasso.getText().toString()) > 0) {
			tvValPasso.setText(String.valueOf(Double.parseDouble(tvValPasso
					.getText().toString()) - 0.25));
			esercizio.setVAL_PASSO(tvValPasso.getText().toString());
			modificato = true;
		}
	}

	/**
	 * The bar weight rises by 0.5 in the view only; it reaches the exercise later through valNull.
	 */
	public void aumentaBarra(View view) {
		Double d = Util.nullDoubleToZero(tvBarra.getText().toString()) + 0.5;
		tvBarra.setText(String.valueOf(d));
		modificato = true;
	}

	/**
	 * Lowers the value by 0.5 while it is positive, e.g. 1.0 to 0.5 to 0.0. At zero or below, the
	 * same value is written back, and modificato is set even then.
	 */
	public void diminuisciBarra(View view) {
		Double d = Util.nullDoubleToZero(tvBarra.getText().toString());
		if (d > 0) {
			tvBarra.setText(String.valueOf(d - 0.5));
		} else {
			tvBarra.setText(String.valueOf(d));
		}
		modificato = true;
	}

	public void aumentaMassa(View view) {
		Double d = Util.nullDoubleToZero(tvMassa.getText().toString()) + 0.5;
		tvMassa.setText(String.valueOf(d));
		modificato = true;
	}

	public void diminuisciMassa(View view) {
		Double d = Util.nullDoubleToZero(tvMassa.getText().toString());
		if (d > 0) {
			tvMassa.setText(String.valueOf(d - 0.5));
		} else {
			tvMassa.setText(String.valueOf(d));
		}
		modificato = true;
	}

	@Override
	public void onBackPressed() {
		// With changes, valNull copies the mass and bar text into the exercise before the dialog
		// opens. Without changes, the screen closes directly.
		if (modificato) {
			valNull();
			dialogoSalvaModifiche();
		} else {
			finish();
		}
	}

	/**
	 * Cancel closes without saving, and Save calls salvaEdEsce, which finishes the activity.
	 * Because the dialog is cancelable, Back dismisses it and the user stays on this screen.
	 */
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
		// Closes the database and the helper inherited from GymmeActivity before the superclass
		// teardown.
		db.close();
		sqliteHelper.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The screenshot item shares an image of the screen root, passing the class name along;
		// every other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, this.getClass().toString(),
					this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
