/*
 * Edits one muscle group, passed in the launching intent as the serializable extra "gruppo".
 * onCreate binds the views and loads the group's values. Listeners copy the recovery days and the
 * warning flag back into the object as the user changes them, and the OK menu item writes the row
 * to GRUPPI_MUSCOLARI. The group's TIPO_GESTIONE chooses between update ("EDIT") and insert
 * ("NEW") and decides which menu items appear, while CUSTOM decides whether the description can be
 * edited and whether deletion is offered. The database handles come from GymmeActivity and are
 * closed in onDestroy.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.AdapterIconeTtf;
import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class GruppoMuscolareEdit extends GymmeActivity {
	private GruppoMuscolare gruppo = new GruppoMuscolare();
	private TextView tvDescrizione;
	private TextView tvDescrizione_label;
	private ImageView immagine;
	private Spinner spinnerGiorniRecupero;
	private ImmagineGruppoAttrezzo immagineGruppo;
	private CheckBox cbWarningRecupero;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gruppo_muscolare_edit);
		// initVal reads the group and the views that init assigns, so init must run first.
		init();
		initVal();
	}

	private void init() {
		setTitle(getString(R.string.gruppo_muscolare));
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

		// Requires the launching intent to carry the "gruppo" extra.
		gruppo = (GruppoMuscolare) getIntent().getExtras().getSerializable(
				"gruppo");
		tvDescrizione = (TextView) findViewById(R.id.tvDescrizione);
		tvDescrizione_label = (TextView) findViewById(R.id.tvDescrizione_label);
		immagine = (ImageView) findViewById(R.id.immagine);
		spinnerGiorniRecupero = (Spinner) findViewById(R.id.spinnerGiorniRecupero);
		// The spinner shows one entry per recovery day, with position 0 meaning one day; the icon
		// array's tenth entry joins two icon strings instead of one.
		spinnerGiorniRecupero.setAdapter(new AdapterIconeTtf(this,
				1, getResources()
						.getStringArray(R.array.giorni_recupero),
				new String[] { getString(R.string.icona_cal_1),
							getString(R.string.icona_cal_2),
							getString(R.string.icona_cal_3),
							getString(R.string.icona_cal_4),
							getString(R.string.icona_cal_5),
							getString(R.string.icona_cal_6),
							getString(R.string.icona_cal_7),
							getString(R.string.icona_cal_8),
							getString(R.string.icona_cal_9),
							getString(R.string.icona_cal_1)
									+ getString(R.string.icona_cal_0) },
				R.color.mosto));
		cbWarningRecupero = (CheckBox) findViewById(R.id.cbWarningRecupero);

		tvDescrizione.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Masking keeps only the action bits. Done and Next both leave the screen through
				// the back path, and returning false lets the widget run its default handling as
				// well.
				switch (actionId & EditorInfo.IME_MASK_ACTION) {
				case EditorInfo.IME_ACTION_DONE:
					onBackPressed();
					break;
				case EditorInfo.IME_ACTION_NEXT:
					onBackPressed();
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	private void initVal() {
		// Only custom groups have an editable description; built-in groups are disabled, made
		// unfocusable and given a different label.
		if (gruppo.getCUSTOM() == true) {
			tvDescrizione.setEnabled(true);
			tvDescrizione.setText("");
		} else {
			tvDescrizione.setEnabled(false);
			tvDescrizione.setFocusable(false);
			tvDescrizione_label.setText(getString(R.string.descrizione_non_editabile));
		}
		tvDescrizione.setText(gruppo.getDES_GRUPPO());
		immagineGruppo = new ImmagineGruppoAttrezzo(this);
		immagine.setImageDrawable(immagineGruppo.immagine(gruppo.getRISORSA()));
		// Spinner positions are zero-based, so a GG_RECUPERO of 3 selects position 2.
		spinnerGiorniRecupero.setSelection(gruppo.getGG_RECUPERO() - 1);
		spinnerGiorniRecupero.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps the choice back by adding one, so picking the item with id 2 stores 3
				// recovery days.
				gruppo.setGG_RECUPERO((int) spinnerGiorniRecupero
						.getSelectedItemId() + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		cbWarningRecupero.setChecked(gruppo.getBooleanFLG_WARNING());
		cbWarningRecupero
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// FLG_WARNING is kept as an integer: 1 when checked, 0 otherwise.
						if (isChecked == true)
							gruppo.setFLG_WARNING(1);
						else
							gruppo.setFLG_WARNING(0);

					}
				});
	}

	private void salva() {
		// A TIPO_GESTIONE other than "EDIT" or "NEW" writes nothing, but the screen still shows
		// the saved toast and closes.
		if (gruppo.getTIPO_GESTIONE().equals("EDIT")) {
			salvaModifiche();
		}
		if (gruppo.getTIPO_GESTIONE().equals("NEW")) {
			salvaNuovo();
		}
		Toast.makeText(this, getString(R.string.modifiche_salvate),
				Toast.LENGTH_LONG).show();
		finish();
	}

	private void salvaNuovo() {
		ContentValues cv = new ContentValues();
		cv = contentGruppo();
		// A fresh id from prossimoIdGruppo becomes both _id and COD_GRUPPO, replacing the values
		// that contentGruppo put in cv.
		gruppo.set_id(gruppo.prossimoIdGruppo(sqliteHelper));
		gruppo.setCOD_GRUPPO(String.valueOf(gruppo
				.prossimoIdGruppo(sqliteHelper)));
		cv.put("_id", gruppo.get_id());
		cv.put("COD_GRUPPO", gruppo.get_id());
		cv.put("SPOSTAMENTO", gruppo.getSPOSTAMENTO());
		db.insert("GRUPPI_MUSCOLARI", null, cv);
	}

	private ContentValues contentGruppo() {
		ContentValues cv = new ContentValues();
		cv.put("COD_GRUPPO", String.valueOf(gruppo.get_id()));
		cv.put("DES_GRUPPO", tvDescrizione.getText().toString());
		cv.put("PRG_ORD", gruppo.getPRG_ORD());
		if (gruppo.getCUSTOM() == true) {
			// Custom groups always point at the "gruppi_custom" drawable; built-in groups keep
			// their own resource name.
			cv.put("RISORSA", "gruppi_custom");
		} else {
			cv.put("RISORSA", gruppo.getRISORSA());
		}
		cv.put("ID_COLORE", gruppo.getID_COLORE());
		cv.put("GG_RECUPERO", gruppo.getGG_RECUPERO());
		cv.put("FLG_WARNING", gruppo.getFLG_WARNING());
		cv.put("SPOSTAMENTO", gruppo.getSPOSTAMENTO());
		return cv;
	}

	private void salvaModifiche() {
		// The row is matched by its numeric _id, concatenated into the where clause. The
		// description comes from the text field and every other column from the object.
		db.update("GRUPPI_MUSCOLARI", contentGruppo(), "_id = " + gruppo.get_id(),
				null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
		sqliteHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		// A new group has no stored id yet, so it gets no free-fields item. Delete is offered only
		// for existing custom groups, and OK is always added last.
		if (!gruppo.getTIPO_GESTIONE().equals("NEW")) {
			mi.inflate(R.menu.campi_liberi_ab, menu);
		}
		if (gruppo.getTIPO_GESTIONE().equals("EDIT")
				&& gruppo.getCUSTOM() == true) {
			mi.inflate(R.menu.elimina_ab, menu);
		}
		mi.inflate(R.menu.ok_ab, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumato = true;
		switch (item.getItemId()) {
		case R.id.campi_liberi:
			campiLiberi();
			break;
		case R.id.invia_screenshot:
			Util.condividiScreenshot(schermata, getClass().toString(), this);
			break;
		case R.id.elimina:
			elimina();
			break;
		case R.id.ok:
			salva();
			break;
		default:
			consumato = super.onOptionsItemSelected(item);
		}
		return consumato;
	}

	private void campiLiberi() {
		Intent intent = new Intent(this, CampiLiberiVal.class);
		// CampiLiberiVal receives the table name and this group's _id, which it uses to find the
		// group's free fields.
		intent.putExtra("tipo", "GRUPPI_MUSCOLARI");
		intent.putExtra("id", gruppo.get_id());
		startActivity(intent);
	}

	private void elimina() {
		// Deletion runs only when gruppoCancellabile allows it; otherwise the screen stays open
		// and shows a long warning toast.
		if (gruppo.gruppoCancellabile(sqliteHelper, gruppo.get_id())) {
			gruppo.eliminaGruppo(db, gruppo.get_id());
			Toast.makeText(this, getString(R.string.gruppo_eliminato), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, getString(R.string.impossibile_cancellare_gruppo),
					Toast.LENGTH_LONG).show();
		}
	}
}
