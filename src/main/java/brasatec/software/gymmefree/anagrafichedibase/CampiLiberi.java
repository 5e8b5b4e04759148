/*
 * Screen for editing, row by row in CAMPI_LIBERI, which optional fields are switched on and which
 * label each carries: five bars with a max value, plus three each of check, integer, decimal and
 * note fields. The rows are listed in a spinner. Picking a row first checks and writes the row on
 * screen, then loads the picked row into the widgets. Each field's checkbox calls its own vis
 * method, which enables the label input, recolours the row and, for bars, shows or hides the extra
 * info area. idTipo ties these calls together: it names the row being edited and may change only
 * after salva has written it, and pressing back runs the same check-and-save step before closing.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

/**
 * Keeps no data model of its own: the widgets hold the working copy of one CAMPI_LIBERI row,
 * filled by valCampiLiberi and read back by salva, while db and schermata come from GymmeActivity.
 */
public class CampiLiberi extends GymmeActivity {

	/**
	 * Lists the CAMPI_LIBERI rows; its selection drives both saving the row on screen and loading
	 * the newly picked one.
	 */
	private Spinner spCampiLiberi;

	/**
	 * Cursor over every row, sorted by DES_TIPO, that backs the spinner adapter; it stays open as
	 * long as the adapter may read it and is closed only in onDestroy.
	 */
	private Cursor tipi;
	/**
	 * Cursor for the single row being loaded; it is opened and closed within one call of
	 * valCampiLiberi, so it must not be read between loads.
	 */
	private Cursor cl;

	/**
	 * _id of the row whose values the widgets show, and so the row salva updates; it holds the
	 * long default 0 until the first spinner selection replaces it.
	 */
	private long idTipo;

	/**
	 * Bar 1 widgets: llBar1 is the row whose background shows the state, llBar1Info the area shown
	 * only while enabled, cbBar1 the on/off flag, tvBar1 the label and tvBar1Max the text stored
	 * in BAR1_MAX.
	 */
	private View llBar1;
	private View llBar1Info;
	private TextView tvBar1_label;
	private CheckBox cbBar1;
	private TextView tvBar1;
	private TextView tvBar1Max;

	/**
	 * Bars 2 to 5 repeat the bar 1 layout, each tied to its own BARn, BARn_LABEL and BARn_MAX
	 * columns.
	 */
	private View llBar2;
	private View llBar2Info;
	private TextView tvBar2_label;
	private CheckBox cbBar2;
	private TextView tvBar2;
	private TextView tvBar2Max;

	private View llBar3;
	private View llBar3Info;
	private TextView tvBar3_label;
	private CheckBox cbBar3;
	private TextView tvBar3;
	private TextView tvBar3Max;

	private View llBar4;
	private View llBar4Info;
	private TextView tvBar4_label;
	private CheckBox cbBar4;
	private TextView tvBar4;
	private TextView tvBar4Max;

	private View llBar5;
	private View llBar5Info;
	private TextView tvBar5_label;
	private CheckBox cbBar5;
	private TextView tvBar5;
	private TextView tvBar5Max;

	/**
	 * Check, integer, decimal and note fields have only a row, a caption, a flag and a label, with
	 * no info area and no max value; each maps to one flag column and one _LABEL column.
	 */
	private View llCheck1;
	private TextView tvCheck1_label;
	private CheckBox cbCheck1;
	private TextView tvCheck1;

	private View llCheck2;
	private TextView tvCheck2_label;
	private CheckBox cbCheck2;
	private TextView tvCheck2;

	private View llCheck3;
	private TextView tvCheck3_label;
	private CheckBox cbCheck3;
	private TextView tvCheck3;

	private View llNumInt1;
	private TextView tvNumInt1_label;
	private CheckBox cbNumInt1;
	private TextView tvNumInt1;

	private View llNumInt2;
	private TextView tvNumInt2_label;
	private CheckBox cbNumInt2;
	private TextView tvNumInt2;

	private View llNumInt3;
	private TextView tvNumInt3_label;
	private CheckBox cbNumInt3;
	private TextView tvNumInt3;

	private View llNumDouble1;
	private TextView tvNumDouble1_label;
	private CheckBox cbNumDouble1;
	private TextView tvNumDouble1;

	private View llNumDouble2;
	private TextView tvNumDouble2_label;
	private CheckBox cbNumDouble2;
	private TextView tvNumDouble2;

	private View llNumDouble3;
	private TextView tvNumDouble3_label;
	private CheckBox cbNumDouble3;
	private TextView tvNumDouble3;

	private View llNota1;
	private TextView tvNota1_label;
	private CheckBox cbNota1;
	private TextView tvNota1;

	private View llNota2;
	private TextView tvNota2_label;
	private CheckBox cbNota2;
	private TextView tvNota2;

	private View llNota3;
	private TextView tvNota3_label;
	private CheckBox cbNota3;
	private TextView tvNota3;

	/**
	 * Background colours for enabled and disabled rows, read in initVal before any vis method can
	 * run.
	 */
	private int coloreAttivo;
	private int coloreDisattivo;

	/**
	 * Order matters: init must find every view before initVal attaches data and listeners to them,
	 * or those calls would reach fields that are still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campi_liberi);
		init();
		initVal();
	}

	/**
	 * Looks up every widget by id and sets each caption to a resource string followed by the field
	 * number, so one string resource serves a whole group; captions are not changed after this.
	 */
	private void init() {
		setTitle(getString(R.string.campi_liberi));
		// schermata, inherited from GymmeActivity, is pointed at the llMaschera root and handed to
		// Util.impostaFont with the font from Util.fontRobotoCond.
		schermata = findViewById(R.id.llMaschera);
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		spCampiLiberi = (Spinner) findViewById(R.id.spCampiLiberi);

		llBar1 = findViewById(R.id.llBar1);
		llBar1Info = findViewById(R.id.llBar1Info);
		tvBar1_label = (TextView) findViewById(R.id.tvBar1_label);
		// Caption is the barra text plus "1"; the other bars use the same pattern with digits 2 to
		// 5.
		tvBar1_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.barra))).append("1").toString());
		cbBar1 = (CheckBox) findViewById(R.id.cbBar1);
		tvBar1 = (TextView) findViewById(R.id.tvBar1);
		tvBar1Max = (TextView) findViewById(R.id.tvBar1Max);

		llBar2 = findViewById(R.id.llBar2);
		llBar2Info = findViewById(R.id.llBar2Info);
		tvBar2_label = (TextView) findViewById(R.id.tvBar2_label);
		tvBar2_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.barra))).append("2").toString());
		cbBar2 = (CheckBox) findViewById(R.id.cbBar2);
		tvBar2 = (TextView) findViewById(R.id.tvBar2);
		tvBar2Max = (TextView) findViewById(R.id.tvBar2Max);

		llBar3 = findViewById(R.id.llBar3);
		llBar3Info = findViewById(R.id.llBar3Info);
		tvBar3_label = (TextView) findViewById(R.id.tvBar3_label);
		tvBar3_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.barra))).append("3").toString());
		cbBar3 = (CheckBox) findViewById(R.id.cbBar3);
		tvBar3 = (TextView) findViewById(R.id.tvBar3);
		tvBar3Max = (TextView) findViewById(R.id.tvBar3Max);

		llBar4 = findViewById(R.id.llBar4);
		llBar4Info = findViewById(R.id.llBar4Info);
		tvBar4_label = (TextView) findViewById(R.id.tvBar4_label);
		tvBar4_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.barra))).append("4").toString());
		cbBar4 = (CheckBox) findViewById(R.id.cbBar4);
		tvBar4 = (TextView) findViewById(R.id.tvBar4);
		tvBar4Max = (TextView) findViewById(R.id.tvBar4Max);

		llBar5 = findViewById(R.id.llBar5);
		llBar5Info = findViewById(R.id.llBar5Info);
		tvBar5_label = (TextView) findViewById(R.id.tvBar5_label);
		tvBar5_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.barra))).append("5").toString());
		cbBar5 = (CheckBox) findViewById(R.id.cbBar5);
		tvBar5 = (TextView) findViewById(R.id.tvBar5);
		tvBar5Max = (TextView) findViewById(R.id.tvBar5Max);

		// Check captions use the spunta string with digits 1 to 3; integer, decimal and note
		// captions below use numero_intero, numero_decimale and nota the same way.
		llCheck1 = findViewById(R.id.llCheck1);
		tvCheck1_label = (TextView) findViewById(R.id.tvCheck1_label);
		tvCheck1_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.spunta))).append("1").toString());
		cbCheck1 = (CheckBox) findViewById(R.id.cbCheck1);
		tvCheck1 = (TextView) findViewById(R.id.tvCheck1);

		llCheck2 = findViewById(R.id.llCheck2);
		tvCheck2_label = (TextView) findViewById(R.id.tvCheck2_label);
		tvCheck2_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.spunta))).append("2").toString());
		cbCheck2 = (CheckBox) findViewById(R.id.cbCheck2);
		tvCheck2 = (TextView) findViewById(R.id.tvCheck2);

		llCheck3 = findViewById(R.id.llCheck3);
		tvCheck3_label = (TextView) findViewById(R.id.tvCheck3_label);
		tvCheck3_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.spunta))).append("3").toString());
		cbCheck3 = (CheckBox) findViewById(R.id.cbCheck3);
		tvCheck3 = (TextView) findViewById(R.id.tvCheck3);

		llNumInt1 = findViewById(R.id.llNumInt1);
		tvNumInt1_label = (TextView) findViewById(R.id.tvNumInt1_label);
		tvNumInt1_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.numero_intero))).append("1")
				.toString());
		cbNumInt1 = (CheckBox) findViewById(R.id.cbNumInt1);
		tvNumInt1 = (TextView) findViewById(R.id.tvNumInt1);

		llNumInt2 = findViewById(R.id.llNumInt2);
		tvNumInt2_label = (TextView) findViewById(R.id.tvNumInt2_label);
		tvNumInt2_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.numero_intero))).append("2")
				.toString());
		cbNumInt2 = (CheckBox) findViewById(R.id.cbNumInt2);
		tvNumInt2 = (TextView) findViewById(R.id.tvNumInt2);

		llNumInt3 = findViewById(R.id.llNumInt3);
		tvNumInt3_label = (TextView) findViewById(R.id.tvNumInt3_label);
		tvNumInt3_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.numero_intero))).append("3")
				.toString());
		cbNumInt3 = (CheckBox) findViewById(R.id.cbNumInt3);
		tvNumInt3 = (TextView) findViewById(R.id.tvNumInt3);

		llNumDouble1 = findViewById(R.id.llNumDouble1);
		tvNumDouble1_label = (TextView) findViewById(R.id.tvNumDouble1_label);
		tvNumDouble1_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.numero_decimale))).append("1")
				.toString());
		cbNumDouble1 = (CheckBox) findViewById(R.id.cbNumDouble1);
		tvNumDouble1 = (TextView) findViewById(R.id.tvNumDouble1);

		llNumDouble2 = findViewById(R.id.llNumDouble2);
		tvNumDouble2_label = (TextView) findViewById(R.id.tvNumDouble2_label);
		tvNumDouble2_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.numero_decimale))).append("2")
				.toString());
		cbNumDouble2 = (CheckBox) findViewById(R.id.cbNumDouble2);
		tvNumDouble2 = (TextView) findViewById(R.id.tvNumDouble2);

		llNumDouble3 = findViewById(R.id.llNumDouble3);
		tvNumDouble3_label = (TextView) findViewById(R.id.tvNumDouble3_label);
		tvNumDouble3_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.numero_decimale))).append("3")
				.toString());
		cbNumDouble3 = (CheckBox) findViewById(R.id.cbNumDouble3);
		tvNumDouble3 = (TextView) findViewById(R.id.tvNumDouble3);

		llNota1 = findViewById(R.id.llNota1);
		tvNota1_label = (TextView) findViewById(R.id.tvNota1_label);
		tvNota1_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.nota))).append("1").toString());
		cbNota1 = (CheckBox) findViewById(R.id.cbNota1);
		tvNota1 = (TextView) findViewById(R.id.tvNota1);

		llNota2 = findViewById(R.id.llNota2);
		tvNota2_label = (TextView) findViewById(R.id.tvNota2_label);
		tvNota2_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.nota))).append("2").toString());
		cbNota2 = (CheckBox) findViewById(R.id.cbNota2);
		tvNota2 = (TextView) findViewById(R.id.tvNota2);

		llNota3 = findViewById(R.id.llNota3);
		tvNota3_label = (TextView) findViewById(R.id.tvNota3_label);
		tvNota3_label.setText(new StringBuilder(String
				.valueOf(getString(R.string.nota))).append("3").toString());
		cbNota3 = (CheckBox) findViewById(R.id.cbNota3);
		tvNota3 = (TextView) findViewById(R.id.tvNota3);
	}

	/**
	 * Sets up colours, the spinner's data and all listeners; it runs after init because every call
	 * here touches a widget found there.
	 */
	private void initVal() {
		// Colours must be set before the first vis call, which comes when the spinner reports its
		// first selection and valCampiLiberi runs.
		coloreAttivo = getResources().getColor(R.color.grigio_chiarissimo);
		coloreDisattivo = getResources().getColor(R.color.azzurro_pastello);

		// listaTipi must fill tipi before the adapter is built on it.
		listaTipi();
		spCampiLiberi.setAdapter(new AdapterCampiLiberiSpinner(this, tipi));

		// Each selection change runs save-then-load: the widgets are checked and written to the
		// row idTipo names, and only then is idTipo moved to the picked row and its values shown.
		spCampiLiberi
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// save the current type before loading the selected one
						verificaEtichette();
						// salva must run before idTipo is reassigned; in the other order the
						// widgets still showing the old row would be written into the newly picked
						// row. On the first selection idTipo is still 0, so this update's WHERE
						// clause is _id = 0.
						salva();
						// The spinner's selected item id is taken as the CAMPI_LIBERI _id, the
						// column listaTipi selects first.
						idTipo = spCampiLiberi.getSelectedItemId();

						// Replaces every widget's content and state with the picked row's values.
						valCampiLiberi();
					}

					// Nothing is saved or loaded when the selection becomes empty; idTipo keeps
					// its last value.
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Each flag checkbox only changes the look of its own field when toggled; nothing reaches
		// the database until salva runs on the next selection or on back.
		cbBar1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visBar1(isChecked);
			}
		});

		cbBar2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visBar2(isChecked);
			}
		});

		cbBar3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visBar3(isChecked);
			}
		});

		cbBar4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visBar4(isChecked);
			}
		});

		cbBar5.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visBar5(isChecked);
			}
		});

		// Check, integer, decimal and note flags follow the same pattern; their vis methods have
		// no info area to hide.
		cbCheck1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visCheck1(isChecked);
			}
		});

		cbCheck2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visCheck2(isChecked);
			}
		});

		cbCheck3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visCheck3(isChecked);
			}
		});

		cbNumInt1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visNumInt1(isChecked);
			}
		});

		cbNumInt2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visNumInt2(isChecked);
			}
		});

		cbNumInt3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visNumInt3(isChecked);
			}
		});

		cbNumDouble1
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						visNumDouble1(isChecked);
					}
				});

		cbNumDouble2
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						visNumDouble2(isChecked);
					}
				});

		cbNumDouble3
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						visNumDouble3(isChecked);
					}
				});

		cbNota1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visNota1(isChecked);
			}
		});

		cbNota2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visNota2(isChecked);
			}
		});

		cbNota3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				visNota3(isChecked);
			}
		});
	}

	/**
	 * Reads _id, TIPO and DES_TIPO of every row, ordered by DES_TIPO so the spinner lists them in
	 * that order; the query has no parameters and is run only from initVal.
	 */
	private void listaTipi() {
		tipi = db.rawQuery("SELECT _id, TIPO, DES_TIPO FROM CAMPI_LIBERI "
				+ "ORDER BY DES_TIPO", null);
	}

	/**
	 * Loads row idTipo into the widgets. A row with that _id must exist, since the moveToFirst
	 * result is not checked and the reads below need a current row. A flag column equal to 1 means
	 * enabled and any other value means disabled, e.g. BAR1 = 1 turns bar 1 on while BAR1 = 0 or 2
	 * leaves it off.
	 */
	private void valCampiLiberi() {
		cl = db.rawQuery(
				"SELECT * FROM CAMPI_LIBERI WHERE _id = " + idTipo, null);
		// Only the first row is read; filtering on _id is expected to give exactly one.
		cl.moveToFirst();

		// The vis call comes before setChecked because setChecked notifies the listener only when
		// the state changes; calling vis directly keeps the row's look right even when the box
		// already had the loaded value.
		boolean attivo = (cl.getInt(cl.getColumnIndex("BAR1")) == 1 ? true
				: false);
		visBar1(attivo);
		cbBar1.setChecked(attivo);
		// Label and max value are shown as stored text; salva writes them back as text as well.
		tvBar1.setText(cl.getString(cl.getColumnIndex("BAR1_LABEL")));
		tvBar1Max.setText(cl.getString(cl.getColumnIndex("BAR1_MAX")));

		attivo = (cl.getInt(cl.getColumnIndex("BAR2")) == 1 ? true : false);
		visBar2(attivo);
		cbBar2.setChecked(attivo);
		tvBar2.setText(cl.getString(cl.getColumnIndex("BAR2_LABEL")));
		tvBar2Max.setText(cl.getString(cl.getColumnIndex("BAR2_MAX")));

		attivo = (cl.getInt(cl.getColumnIndex("BAR3")) == 1 ? true : false);
		visBar3(attivo);
		cbBar3.setChecked(attivo);
		tvBar3.setText(cl.getString(cl.getColumnIndex("BAR3_LABEL")));
		tvBar3Max.setText(cl.getString(cl.getColumnIndex("BAR3_MAX")));

		attivo = (cl.getInt(cl.getColumnIndex("BAR4")) == 1 ? true : false);
		visBar4(attivo);
		cbBar4.setChecked(attivo);
		tvBar4.setText(cl.getString(cl.getColumnIndex("BAR4_LABEL")));
		tvBar4Max.setText(cl.getString(cl.getColumnIndex("BAR4_MAX")));

		attivo = (cl.getInt(cl.getColumnIndex("BAR5")) == 1 ? true : false);
		visBar5(attivo);
		cbBar5.setChecked(attivo);
		tvBar5.setText(cl.getString(cl.getColumnIndex("BAR5_LABEL")));
		tvBar5Max.setText(cl.getString(cl.getColumnIndex("BAR5_MAX")));

		// Non-bar fields load only a flag and a label, with the same vis-then-setChecked order.
		attivo = (cl.getInt(cl.getColumnIndex("CHECK1")) == 1 ? true : false);
		visCheck1(attivo);
		cbCheck1.setChecked(attivo);
		tvCheck1.setText(cl.getString(cl.getColumnIndex("CHECK1_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("CHECK2")) == 1 ? true : false);
		visCheck2(attivo);
		cbCheck2.setChecked(attivo);
		tvCheck2.setText(cl.getString(cl.getColumnIndex("CHECK2_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("CHECK3")) == 1 ? true : false);
		visCheck3(attivo);
		cbCheck3.setChecked(attivo);
		tvCheck3.setText(cl.getString(cl.getColumnIndex("CHECK3_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NUM_INT1")) == 1 ? true : false);
		visNumInt1(attivo);
		cbNumInt1.setChecked(attivo);
		tvNumInt1.setText(cl.getString(cl.getColumnIndex("NUM_INT1_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NUM_INT2")) == 1 ? true : false);
		visNumInt2(attivo);
		cbNumInt2.setChecked(attivo);
		tvNumInt2.setText(cl.getString(cl.getColumnIndex("NUM_INT2_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NUM_INT3")) == 1 ? true : false);
		visNumInt3(attivo);
		cbNumInt3.setChecked(attivo);
		tvNumInt3.setText(cl.getString(cl.getColumnIndex("NUM_INT3_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NUM_DOUBLE1")) == 1 ? true : false);
		visNumDouble1(attivo);
		cbNumDouble1.setChecked(attivo);
		tvNumDouble1
				.setText(cl.getString(cl.getColumnIndex("NUM_DOUBLE1_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NUM_DOUBLE2")) == 1 ? true : false);
		visNumDouble2(attivo);
		cbNumDouble2.setChecked(attivo);
		tvNumDouble2
				.setText(cl.getString(cl.getColumnIndex("NUM_DOUBLE2_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NUM_DOUBLE3")) == 1 ? true : false);
		visNumDouble3(attivo);
		cbNumDouble3.setChecked(attivo);
		tvNumDouble3
				.setText(cl.getString(cl.getColumnIndex("NUM_DOUBLE3_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NOTA1")) == 1 ? true : false);
		visNota1(attivo);
		cbNota1.setChecked(attivo);
		tvNota1.setText(cl.getString(cl.getColumnIndex("NOTA1_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NOTA2")) == 1 ? true : false);
		visNota2(attivo);
		cbNota2.setChecked(attivo);
		tvNota2.setText(cl.getString(cl.getColumnIndex("NOTA2_LABEL")));

		attivo = (cl.getInt(cl.getColumnIndex("NOTA3")) == 1 ? true : false);
		visNota3(attivo);
		cbNota3.setChecked(attivo);
		tvNota3.setText(cl.getString(cl.getColumnIndex("NOTA3_LABEL")));
		// Closed here because every value has been copied into the widgets; cl is not read again
		// until the next load reopens it.
		cl.close();
	}

	/**
	 * Shows bar 1 as on or off: enables or disables its label and max inputs, picks the background
	 * colour, shows or removes the info area and sets the label hint to the etichetta text
	 * followed by the abilitato or disabilitato text in brackets. It changes only the view, so
	 * callers keep the checkbox and database in step.
	 */
	private void visBar1(boolean attivo) {
		tvBar1.setEnabled(attivo);
		tvBar1Max.setEnabled(attivo);

		if (attivo) {
			llBar1.setBackgroundColor(coloreAttivo);
			// GONE rather than INVISIBLE, so a disabled bar's info area takes no space in the
			// layout.
			llBar1Info.setVisibility(View.VISIBLE);
			tvBar1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llBar1.setBackgroundColor(coloreDisattivo);
			llBar1Info.setVisibility(View.GONE);
			tvBar1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	/**
	 * Same as visBar1 for bar 2; the five bar methods differ only in the widgets they touch.
	 */
	private void visBar2(boolean attivo) {
		tvBar2.setEnabled(attivo);
		tvBar2Max.setEnabled(attivo);

		if (attivo) {
			llBar2.setBackgroundColor(coloreAttivo);
			llBar2Info.setVisibility(View.VISIBLE);
			tvBar2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llBar2.setBackgroundColor(coloreDisattivo);
			llBar2Info.setVisibility(View.GONE);
			tvBar2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visBar3(boolean attivo) {
		tvBar3.setEnabled(attivo);
		tvBar3Max.setEnabled(attivo);

		if (attivo) {
			llBar3.setBackgroundColor(coloreAttivo);
			llBar3Info.setVisibility(View.VISIBLE);
			tvBar3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llBar3.setBackgroundColor(coloreDisattivo);
			llBar3Info.setVisibility(View.GONE);
			tvBar3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visBar4(boolean attivo) {
		tvBar4.setEnabled(attivo);
		tvBar4Max.setEnabled(attivo);

		if (attivo) {
			llBar4.setBackgroundColor(coloreAttivo);
			llBar4Info.setVisibility(View.VISIBLE);
			tvBar4.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llBar4.setBackgroundColor(coloreDisattivo);
			llBar4Info.setVisibility(View.GONE);
			tvBar4.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visBar5(boolean attivo) {
		tvBar5.setEnabled(attivo);
		tvBar5Max.setEnabled(attivo);

		if (attivo) {
			llBar5.setBackgroundColor(coloreAttivo);
			llBar5Info.setVisibility(View.VISIBLE);
			tvBar5.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llBar5.setBackgroundColor(coloreDisattivo);
			llBar5Info.setVisibility(View.GONE);
			tvBar5.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	/**
	 * Like visBar1 but for a check field, which has no max input and no info area, so only label
	 * enablement, background and hint change.
	 */
	private void visCheck1(boolean attivo) {
		tvCheck1.setEnabled(attivo);

		if (attivo) {
			llCheck1.setBackgroundColor(coloreAttivo);
			tvCheck1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llCheck1.setBackgroundColor(coloreDisattivo);
			tvCheck1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visCheck2(boolean attivo) {
		tvCheck2.setEnabled(attivo);

		if (attivo) {
			llCheck2.setBackgroundColor(coloreAttivo);
			tvCheck2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llCheck2.setBackgroundColor(coloreDisattivo);
			tvCheck2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visCheck3(boolean attivo) {
		tvCheck3.setEnabled(attivo);

		if (attivo) {
			llCheck3.setBackgroundColor(coloreAttivo);
			tvCheck3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llCheck3.setBackgroundColor(coloreDisattivo);
			tvCheck3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	/**
	 * Integer field 1 is shown the same way as a check field: label enablement, background colour
	 * and hint.
	 */
	private void visNumInt1(boolean attivo) {
		tvNumInt1.setEnabled(attivo);

		if (attivo) {
			llNumInt1.setBackgroundColor(coloreAttivo);
			tvNumInt1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNumInt1.setBackgroundColor(coloreDisattivo);
			tvNumInt1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visNumInt2(boolean attivo) {
		tvNumInt2.setEnabled(attivo);

		if (attivo) {
			llNumInt2.setBackgroundColor(coloreAttivo);
			tvNumInt2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNumInt2.setBackgroundColor(coloreDisattivo);
			tvNumInt2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visNumInt3(boolean attivo) {
		tvNumInt3.setEnabled(attivo);

		if (attivo) {
			llNumInt3.setBackgroundColor(coloreAttivo);
			tvNumInt3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNumInt3.setBackgroundColor(coloreDisattivo);
			tvNumInt3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	/**
	 * Decimal field 1 follows the same three steps as the other single-label fields.
	 */
	private void visNumDouble1(boolean attivo) {
		tvNumDouble1.setEnabled(attivo);

		if (attivo) {
			llNumDouble1.setBackgroundColor(coloreAttivo);
			tvNumDouble1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNumDouble1.setBackgroundColor(coloreDisattivo);
			tvNumDouble1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visNumDouble2(boolean attivo) {
		tvNumDouble2.setEnabled(attivo);

		if (attivo) {
			llNumDouble2.setBackgroundColor(coloreAttivo);
			tvNumDouble2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNumDouble2.setBackgroundColor(coloreDisattivo);
			tvNumDouble2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visNumDouble3(boolean attivo) {
		tvNumDouble3.setEnabled(attivo);

		if (attivo) {
			llNumDouble3.setBackgroundColor(coloreAttivo);
			tvNumDouble3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNumDouble3.setBackgroundColor(coloreDisattivo);
			tvNumDouble3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	/**
	 * Note field 1 follows the same three steps; nothing here depends on what the note contains.
	 */
	private void visNota1(boolean attivo) {
		tvNota1.setEnabled(attivo);

		if (attivo) {
			llNota1.setBackgroundColor(coloreAttivo);
			tvNota1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNota1.setBackgroundColor(coloreDisattivo);
			tvNota1.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visNota2(boolean attivo) {
		tvNota2.setEnabled(attivo);

		if (attivo) {
			llNota2.setBackgroundColor(coloreAttivo);
			tvNota2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNota2.setBackgroundColor(coloreDisattivo);
			tvNota2.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	private void visNota3(boolean attivo) {
		tvNota3.setEnabled(attivo);

		if (attivo) {
			llNota3.setBackgroundColor(coloreAttivo);
			tvNota3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.abilitato)).append(")")
					.toString());
		} else {
			llNota3.setBackgroundColor(coloreDisattivo);
			tvNota3.setHint(new StringBuilder(String
					.valueOf(getString(R.string.etichetta))).append(" (")
					.append(getString(R.string.disabilitato)).append(")")
					.toString());
		}
	}

	/**
	 * Pressing back checks and saves the row on screen before the activity closes, so edits made
	 * since the last spinner selection are kept.
	 */
	@Override
	public void onBackPressed() {
		// Runs before salva so that fields left without a label are written as disabled.
		verificaEtichette();
		salva();
		// The campi_liberi_disabilita message is shown on every back press, whether or not a field
		// was switched off.
		Toast.makeText(this, getString(R.string.campi_liberi_disabilita),
				Toast.LENGTH_LONG).show();
		// super closes the screen only after the update has been issued.
		super.onBackPressed();
	}

	// fields enabled without a label get disabled
	private void verificaEtichette() {
		// setChecked(false) fires the checkbox listener, so the field's vis method also greys out
		// its row; the test is an exact match on "", so a label of only spaces counts as filled
		// in.
		if (cbBar1.isChecked() && tvBar1.getText().toString().equals(""))
			cbBar1.setChecked(false);

		if (cbBar2.isChecked() && tvBar2.getText().toString().equals(""))
			cbBar2.setChecked(false);

		if (cbBar3.isChecked() && tvBar3.getText().toString().equals(""))
			cbBar3.setChecked(false);

		if (cbBar4.isChecked() && tvBar4.getText().toString().equals(""))
			cbBar4.setChecked(false);

		if (cbBar5.isChecked() && tvBar5.getText().toString().equals(""))
			cbBar5.setChecked(false);

		if (cbCheck1.isChecked() && tvCheck1.getText().toString().equals(""))
			cbCheck1.setChecked(false);

		if (cbCheck2.isChecked() && tvCheck2.getText().toString().equals(""))
			cbCheck2.setChecked(false);

		if (cbCheck3.isChecked() && tvCheck3.getText().toString().equals(""))
			cbCheck3.setChecked(false);

		if (cbNumInt1.isChecked() && tvNumInt1.getText().toString().equals(""))
			cbNumInt1.setChecked(false);

		if (cbNumInt2.isChecked() && tvNumInt2.getText().toString().equals(""))
			cbNumInt2.setChecked(false);

		if (cbNumInt3.isChecked() && tvNumInt3.getText().toString().equals(""))
			cbNumInt3.setChecked(false);

		// The same rule applies to the decimal and note fields; bar max values are not checked,
		// only labels.
		if (cbNumDouble1.isChecked()
				&& tvNumDouble1.getText().toString().equals(""))
			cbNumDouble1.setChecked(false);

		if (cbNumDouble2.isChecked()
				&& tvNumDouble2.getText().toString().equals(""))
			cbNumDouble2.setChecked(false);

		if (cbNumDouble3.isChecked()
				&& tvNumDouble3.getText().toString().equals(""))
			cbNumDouble3.setChecked(false);

		if (cbNota1.isChecked() && tvNota1.getText().toString().equals(""))
			cbNota1.setChecked(false);

		if (cbNota2.isChecked() && tvNota2.getText().toString().equals(""))
			cbNota2.setChecked(false);

		if (cbNota3.isChecked() && tvNota3.getText().toString().equals(""))
			cbNota3.setChecked(false);
	}

	/**
	 * Closes the spinner's cursor; cl needs no closing here because valCampiLiberi closes it after
	 * each load.
	 */
	@Override
	public void onDestroy() {
		// tipi is null only if the activity is destroyed before initVal ran.
		if (tipi != null)
			tipi.close();

		super.onDestroy();
	}

	/**
	 * Writes every flag and label from the widgets into row idTipo in one update. Each flag
	 * becomes 1 when checked and 0 otherwise, and labels and bar max values are stored as typed,
	 * e.g. an unchecked bar 2 with label "Squat" and max "100" gives BAR2 = 0, BAR2_LABEL =
	 * "Squat", BAR2_MAX = "100".
	 */
	private void salva() {
		ContentValues cv = new ContentValues();
		cv.put("BAR1", cbBar1.isChecked() ? 1 : 0);
		cv.put("BAR1_LABEL", tvBar1.getText().toString());
		// The max value is stored without parsing, so any text, empty included, reaches the column
		// unchanged.
		cv.put("BAR1_MAX", tvBar1Max.getText().toString());

		cv.put("BAR2", cbBar2.isChecked() ? 1 : 0);
		cv.put("BAR2_LABEL", tvBar2.getText().toString());
		cv.put("BAR2_MAX", tvBar2Max.getText().toString());

		cv.put("BAR3", cbBar3.isChecked() ? 1 : 0);
		cv.put("BAR3_LABEL", tvBar3.getText().toString());
		cv.put("BAR3_MAX", tvBar3Max.getText().toString());

		cv.put("BAR4", cbBar4.isChecked() ? 1 : 0);
		cv.put("BAR4_LABEL", tvBar4.getText().toString());
		cv.put("BAR4_MAX", tvBar4Max.getText().toString());

		cv.put("BAR5", cbBar5.isChecked() ? 1 : 0);
		cv.put("BAR5_LABEL", tvBar5.getText().toString());
		cv.put("BAR5_MAX", tvBar5Max.getText().toString());

		// Non-bar fields store only the flag and the label text.
		cv.put("CHECK1", cbCheck1.isChecked() ? 1 : 0);
		cv.put("CHECK1_LABEL", tvCheck1.getText().toString());

		cv.put("CHECK2", cbCheck2.isChecked() ? 1 : 0);
		cv.put("CHECK2_LABEL", tvCheck2.getText().toString());

		cv.put("CHECK3", cbCheck3.isChecked() ? 1 : 0);
		cv.put("CHECK3_LABEL", tvCheck3.getText().toString());

		cv.put("NUM_INT1", cbNumInt1.isChecked() ? 1 : 0);
		cv.put("NUM_INT1_LABEL", tvNumInt1.getText().toString());

		cv.put("NUM_INT2", cbNumInt2.isChecked() ? 1 : 0);
		cv.put("NUM_INT2_LABEL", tvNumInt2.getText().toString());

		cv.put("NUM_INT3", cbNumInt3.isChecked() ? 1 : 0);
		cv.put("NUM_INT3_LABEL", tvNumInt3.getText().toString());

		cv.put("NUM_DOUBLE1", cbNumDouble1.isChecked() ? 1 : 0);
		cv.put("NUM_DOUBLE1_LABEL", tvNumDouble1.getText().toString());

		cv.put("NUM_DOUBLE2", cbNumDouble2.isChecked() ? 1 : 0);
		cv.put("NUM_DOUBLE2_LABEL", tvNumDouble2.getText().toString());

		cv.put("NUM_DOUBLE3", cbNumDouble3.isChecked() ? 1 : 0);
		cv.put("NUM_DOUBLE3_LABEL", tvNumDouble3.getText().toString());

		cv.put("NOTA1", cbNota1.isChecked() ? 1 : 0);
		cv.put("NOTA1_LABEL", tvNota1.getText().toString());

		cv.put("NOTA2", cbNota2.isChecked() ? 1 : 0);
		cv.put("NOTA2_LABEL", tvNota2.getText().toString());

		cv.put("NOTA3", cbNota3.isChecked() ? 1 : 0);
		cv.put("NOTA3_LABEL", tvNota3.getText().toString());

		// Only the row whose _id equals idTipo is updated; no row is inserted when none matches,
		// and the returned row count is not used.
		db.update("CAMPI_LIBERI", cv, "_id = " + idTipo, null);
	}
}
