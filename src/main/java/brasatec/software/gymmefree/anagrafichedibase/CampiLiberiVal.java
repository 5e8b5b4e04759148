/*
 * Shows and edits the free-field values of one record, for the record type and id passed in the
 * launching Intent. onCreate reads those extras, has CampiLiberiHelper load the record, and binds
 * every widget. Each onResume reads the CAMPI_LIBERI settings row for the type to show or hide
 * each field, set its label and bar maximum, and count the visible fields. Stored values are
 * copied into the widgets only on the first resume. Pressing back fills empty number fields with
 * zero, packs every widget value into ContentValues and hands it to the helper to save.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class CampiLiberiVal extends GymmeActivity {

    /**
     * Record type taken from the extras; it selects both the record the helper loads and the
     * CAMPI_LIBERI settings row read in initVis.
     */
    private String tipo = "";
    /**
     * Record id from the extras; -1 until bundle() runs.
     */
    private int id = -1;

    /**
     * Holds the loaded record's values that initVal reads, and performs the final save in salva().
     */
    private CampiLiberiHelper campiLiberiHelper = new CampiLiberiHelper();

    private TextView tvNessunCampoLibero,
            tvBar1_label,tvBar2_label,tvBar3_label,tvBar4_label,tvBar5_label,
            tvCheck1_label,tvCheck2_label,tvCheck3_label,
            tvNumInt1_label,tvNumInt2_label,tvNumInt3_label,tvNumDouble1_label,tvNumDouble2_label,tvNumDouble3_label,
            tvNota1_label,tvNota2_label,tvNota3_label,
            tvBar1Max_label, tvBar2Max_label,tvBar3Max_label, tvBar4Max_label, tvBar5Max_label;

    private View llBar1, llBar2, llBar3, llBar4, llBar5,
            llCheck1, llCheck2, llCheck3,
            llNumInt1, llNumInt2, llNumInt3,
            llNumDouble1,llNumDouble2, llNumDouble3,
            llNota1, llNota2, llNota3;

    private SeekBar pbBar1, pbBar2, pbBar3, pbBar4, pbBar5;

    private CheckBox cbCheck1, cbCheck2, cbCheck3;

    private TextView tvNumInt1, tvNumInt2, tvNumInt3,
            tvNumDouble1, tvNumDouble2, tvNumDouble3,
            tvNota1, tvNota2, tvNota3;

    /**
     * Number of fields flagged visible in the current settings row. initVis resets it to zero and
     * campoVisibile increments it. For example, if only BAR1 and NOTA2 are flagged, it ends at 2
     * and the "no field" notice is hidden.
     */
    private int campiVisibili = 0;

    /**
     * Guards initVal so it runs once. Returning to this screen, for instance from CampiLiberi,
     * re-applies visibility but does not overwrite values the user has already edited.
     */
    private boolean valoriCaricati = false;

    /**
     * Cursor on the settings row. It is opened and closed inside initVis, so campoVisibile,
     * etichetta and max may only be called between those two points.
     */
    private Cursor cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campi_liberi_val);

        // bundle() must run first: it loads the record into campiLiberiHelper, and initVal() reads
        // it back from there on the first resume.
        bundle();
        init();
    }

    /**
     * Expects the extras to be present. A missing "id" extra makes getInt return 0.
     */
    private void bundle() {
        //RECUPERA I DATI DAL BUNDLE
        //recupera tipologia dati e id del record
        tipo = getIntent().getExtras().getString("tipo");
        id = getIntent().getExtras().getInt("id");

        // Loads the record into the helper now; its values reach the widgets only later, in
        // initVal.
        campiLiberiHelper.val(tipo, id, this);
    }

    /**
     * Only looks up views. What each field shows and what it holds are set later by initVis and
     * initVal.
     */
    private void init() {
        //ASSOCIA I RIFERIMENTI AI LABEL PER AGGIORNARE I CAMPI DEL DB
        schermata = findViewById(R.id.llMaschera);
        // Applies the condensed font to the whole root layout before the individual views are
        // fetched.
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        //BAR
        tvNessunCampoLibero = (TextView)findViewById(R.id.tvNessunCampoLibero);
        llBar1 = findViewById(R.id.llBar1);
        tvBar1_label = (TextView)findViewById(R.id.tvBar1_label);
        pbBar1 = (SeekBar)findViewById(R.id.pbBar1);
        tvBar1Max_label =  (TextView)findViewById(R.id.tvPerc1_label);
        llBar2 = findViewById(R.id.llBar2);
        tvBar2_label = (TextView)findViewById(R.id.tvBar2_label);
        tvBar2Max_label =  (TextView)findViewById(R.id.tvBar2Max_label);
        pbBar2 = (SeekBar)findViewById(R.id.pbBar2);
        llBar3 = findViewById(R.id.llBar3);
        tvBar3_label = (TextView)findViewById(R.id.tvBar3_label);
        tvBar3Max_label =  (TextView)findViewById(R.id.tvBar3Max_label);
        pbBar3 = (SeekBar)findViewById(R.id.pbBar3);
        llBar4 = findViewById(R.id.llBar4);
        tvBar4_label = (TextView)findViewById(R.id.tvBar4_label);
        tvBar4Max_label =  (TextView)findViewById(R.id.tvBar4Max_label);
        pbBar4 = (SeekBar)findViewById(R.id.pbBar4);
        llBar5 = findViewById(R.id.llBar5);
        tvBar5_label = (TextView)findViewById(R.id.tvBar5_label);
        pbBar5 = (SeekBar)findViewById(R.id.pbBar5);
        tvBar5Max_label =  (TextView)findViewById(R.id.tvBar5Max_label);

        //CHECK
        llCheck1 = findViewById(R.id.llCheck1);
        tvCheck1_label = (TextView)findViewById(R.id.tvCheck1_label);
        cbCheck1 = (CheckBox)findViewById(R.id.cbCheck1);
        llCheck2 = findViewById(R.id.llCheck2);
        tvCheck2_label = (TextView)findViewById(R.id.tvCheck2_label);
        cbCheck2 = (CheckBox)findViewById(R.id.cbCheck2);
        llCheck3 = findViewById(R.id.llCheck3);
        tvCheck3_label = (TextView)findViewById(R.id.tvCheck3_label);
        cbCheck3 = (CheckBox)findViewById(R.id.cbCheck3);

        //NUMERO INT
        llNumInt1 = findViewById(R.id.llNumInt1);
        tvNumInt1_label = (TextView)findViewById(R.id.tvNumInt1_label);
        tvNumInt1 = (TextView)findViewById(R.id.tvNumInt1);
        llNumInt2 = findViewById(R.id.llNumInt2);
        tvNumInt2_label = (TextView)findViewById(R.id.tvNumInt2_label);
        tvNumInt2 = (TextView)findViewById(R.id.tvNumInt2);
        llNumInt3 = findViewById(R.id.llNumInt3);
        tvNumInt3_label = (TextView)findViewById(R.id.tvNumInt3_label);
        tvNumInt3 = (TextView)findViewById(R.id.tvNumInt3);

        //NUMERO DEC
        llNumDouble1 = findViewById(R.id.llNumDouble1);
        tvNumDouble1_label = (TextView)findViewById(R.id.tvNumDouble1_label);
        tvNumDouble1 = (TextView)findViewById(R.id.tvNumDouble1);
        llNumDouble2 = findViewById(R.id.llNumDouble2);
        tvNumDouble2_label = (TextView)findViewById(R.id.tvNumDouble2_label);
        tvNumDouble2 = (TextView)findViewById(R.id.tvNumDouble2);
        llNumDouble3 = findViewById(R.id.llNumDouble3);
        tvNumDouble3_label = (TextView)findViewById(R.id.tvNumDouble3_label);
        tvNumDouble3 = (TextView)findViewById(R.id.tvNumDouble3);

        //NOTA
        llNota1 = findViewById(R.id.llNota1);
        tvNota1_label = (TextView)findViewById(R.id.tvNota1_label);
        tvNota1 = (TextView)findViewById(R.id.tvNota1);
        llNota2 = findViewById(R.id.llNota2);
        tvNota2_label = (TextView)findViewById(R.id.tvNota2_label);
        tvNota2 = (TextView)findViewById(R.id.tvNota2);
        llNota3 = findViewById(R.id.llNota3);
        tvNota3_label = (TextView)findViewById(R.id.tvNota3_label);
        tvNota3 = (TextView)findViewById(R.id.tvNota3);
    }

    private void initVis() {
        //SETTA LE LABEL IN BASE ALL'EVENTUALE PERSONALIZZAZIONE DELL'UTENTE

        campiVisibili = 0;
        // The type is bound as a query argument rather than joined into the SQL text.
        String query = "SELECT * FROM CAMPI_LIBERI WHERE TIPO = ?";
        cl = db.rawQuery(query, new String[]{String.valueOf(tipo)});
        // Only the first matching row is used. The getters below read from the current cursor
        // position, so a row for the type is expected to exist.
        cl.moveToFirst();

        // The order matters. Every field check adds to campiVisibili, so the notice check must
        // come after all seventeen fields, and the cursor is closed only after the last read.
        bar1();
        bar2();
        bar3();
        bar4();
        bar5();
        visCheck1();
        visCheck2();
        visCheck3();
        visNumInt1();
        visNumInt2();
        visNumInt3();
        visNumDouble1();
        visNumDouble2();
        visNumDouble3();
        visNota1();
        visNota2();
        visNota3();
        avvisoNessunCampoAbilitato();
        cl.close();
    }

    /**
     * A column value of 1 means visible; any other value hides the field. Each true result also
     * increments campiVisibili, so checking the same column twice in one pass would count that
     * field twice.
     */
    private boolean campoVisibile(String nomeCampo) {
        boolean visibile = false;

        if (cl.getInt(cl.getColumnIndex(nomeCampo)) == 1) {
            visibile = true;
            campiVisibili +=1;
        }
        return visibile;
    }

    private String etichetta(String nomeCampo) {
        return cl.getString(cl.getColumnIndex(nomeCampo));
    }

    /**
     * Reads the configured upper limit for a bar from the settings row.
     */
    private int max(String nomeCampo) {return cl.getInt(cl.getColumnIndex(nomeCampo));}

    /**
     * Applies the BAR1 settings and attaches a listener that mirrors the bar's position into its
     * value label.
     */
    private void bar1() {
        if (campoVisibile("BAR1")) {
            llBar1.setVisibility(View.VISIBLE);
            tvBar1_label.setText(etichetta("BAR1_LABEL"));
        } else {
            llBar1.setVisibility(View.GONE);
        }
        // The maximum is set even when the bar is hidden. Because onResume runs initVis before
        // initVal, the maximum is in place before the stored progress is applied. This matters
        // because a SeekBar clamps progress to its maximum: a stored 150 with a configured maximum
        // of 200 would become 100 if set against the default maximum of 100.
        pbBar1.setMax(max("BAR1_MAX"));
        // Setting a new listener replaces the previous one, so registering it again on every
        // resume does not stack listeners.
        pbBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user drags and programmatic setProgress calls, so the label
                // tracks every change.
                tvBar1Max_label.setText(String.valueOf(pbBar1.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Same steps as bar1, for BAR2.
     */
    private void bar2() {
        if (campoVisibile("BAR2")) {
            llBar2.setVisibility(View.VISIBLE);
            tvBar2_label.setText(etichetta("BAR2_LABEL"));
        } else {
            llBar2.setVisibility(View.GONE);
        }
        pbBar2.setMax(max("BAR2_MAX"));
        pbBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBar2Max_label.setText(String.valueOf(pbBar2.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Same steps as bar1, for BAR3.
     */
    private void bar3() {
        if (campoVisibile("BAR3")) {
            llBar3.setVisibility(View.VISIBLE);
            tvBar3_label.setText(etichetta("BAR3_LABEL"));
        } else {
            llBar3.setVisibility(View.GONE);
        }
        pbBar3.setMax(max("BAR3_MAX"));
        pbBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBar3Max_label.setText(String.valueOf(pbBar3.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Same steps as bar1, for BAR4.
     */
    private void bar4() {
        if (campoVisibile("BAR4")) {
            llBar4.setVisibility(View.VISIBLE);
            tvBar4_label.setText(etichetta("BAR4_LABEL"));
        } else {
            llBar4.setVisibility(View.GONE);
        }
        pbBar4.setMax(max("BAR4_MAX"));
        pbBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBar4Max_label.setText(String.valueOf(pbBar4.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Same steps as bar1, for BAR5.
     */
    private void bar5() {
        if (campoVisibile("BAR5")) {
            llBar5.setVisibility(View.VISIBLE);
            tvBar5_label.setText(etichetta("BAR5_LABEL"));
        } else {
            llBar5.setVisibility(View.GONE);
        }
        pbBar5.setMax(max("BAR5_MAX"));
        pbBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBar5Max_label.setText(String.valueOf(pbBar5.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Checkbox fields have only a visibility flag and a label; no limit is read for them.
     */
    private void visCheck1() {
        if (campoVisibile("CHECK1")) {
            llCheck1.setVisibility(View.VISIBLE);
            tvCheck1_label.setText(etichetta("CHECK1_LABEL"));
        } else {
            llCheck1.setVisibility(View.GONE);
        }
    }

    private void visCheck2() {
        if (campoVisibile("CHECK2")) {
            llCheck2.setVisibility(View.VISIBLE);
            tvCheck2_label.setText(etichetta("CHECK2_LABEL"));
        } else {
            llCheck2.setVisibility(View.GONE);
        }
    }

    private void visCheck3() {
        if (campoVisibile("CHECK3")) {
            llCheck3.setVisibility(View.VISIBLE);
            tvCheck3_label.setText(etichetta("CHECK3_LABEL"));
        } else {
            llCheck3.setVisibility(View.GONE);
        }
    }

    /**
     * Integer fields are shown or hidden the same way; their text is filled in by initVal.
     */
    private void visNumInt1() {
        if (campoVisibile("NUM_INT1")) {
            llNumInt1.setVisibility(View.VISIBLE);
            tvNumInt1_label.setText(etichetta("NUM_INT1_LABEL"));
        } else {
            llNumInt1.setVisibility(View.GONE);
        }
    }

    private void visNumInt2() {
        if (campoVisibile("NUM_INT2")) {
            llNumInt2.setVisibility(View.VISIBLE);
            tvNumInt2_label.setText(etichetta("NUM_INT2_LABEL"));
        } else {
            llNumInt2.setVisibility(View.GONE);
        }
    }

    private void visNumInt3() {
        if (campoVisibile("NUM_INT3")) {
            llNumInt3.setVisibility(View.VISIBLE);
            tvNumInt3_label.setText(etichetta("NUM_INT3_LABEL"));
        } else {
            llNumInt3.setVisibility(View.GONE);
        }
    }

    /**
     * Decimal fields follow the same pattern as the integer fields.
     */
    private void visNumDouble1() {
        if (campoVisibile("NUM_DOUBLE1")) {
            llNumDouble1.setVisibility(View.VISIBLE);
            tvNumDouble1_label.setText(etichetta("NUM_DOUBLE1_LABEL"));
        } else {
            llNumDouble1.setVisibility(View.GONE);
        }
    }

    private void visNumDouble2() {
        if (campoVisibile("NUM_DOUBLE2")) {
            llNumDouble2.setVisibility(View.VISIBLE);
            tvNumDouble2_label.setText(etichetta("NUM_DOUBLE2_LABEL"));
        } else {
            llNumDouble2.setVisibility(View.GONE);
        }
    }

    private void visNumDouble3() {
        if (campoVisibile("NUM_DOUBLE3")) {
            llNumDouble3.setVisibility(View.VISIBLE);
            tvNumDouble3_label.setText(etichetta("NUM_DOUBLE3_LABEL"));
        } else {
            llNumDouble3.setVisibility(View.GONE);
        }
    }

    /**
     * Note fields follow the same pattern; their text comes from the helper in initVal.
     */
    private void visNota1() {
        if (campoVisibile("NOTA1")) {
            llNota1.setVisibility(View.VISIBLE);
            tvNota1_label.setText(etichetta("NOTA1_LABEL"));
        } else {
            llNota1.setVisibility(View.GONE);
        }
    }

    private void visNota2() {
        if (campoVisibile("NOTA2")) {
            llNota2.setVisibility(View.VISIBLE);
            tvNota2_label.setText(etichetta("NOTA2_LABEL"));
        } else {
            llNota2.setVisibility(View.GONE);
        }
    }

    private void visNota3() {
        if (campoVisibile("NOTA3")) {
            llNota3.setVisibility(View.VISIBLE);
            tvNota3_label.setText(etichetta("NOTA3_LABEL"));
        } else {
            llNota3.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the "no free field" notice only when the visibility pass counted zero fields.
     */
    private void avvisoNessunCampoAbilitato() {
        if (campiVisibili > 0) {
            tvNessunCampoLibero.setVisibility(View.GONE);
        }
        else {
            tvNessunCampoLibero.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the helper's loaded record into the widgets. It runs once, after initVis has set the
     * bar maximums.
     */
    private void initVal() {

        //settiamo il titolo
        setTitle(campiLiberiHelper.getTITOLO());

        //settiamo i check e le editText
        pbBar1.setProgress(campiLiberiHelper.getBAR1());
        // The label is also set directly here. The progress listener does not fire when the new
        // progress equals the current one (for example 0), so it would not update the label in
        // that case.
        tvBar1Max_label.setText(String.valueOf(campiLiberiHelper.getBAR1()));

        pbBar2.setProgress(campiLiberiHelper.getBAR2());
        tvBar2Max_label.setText(String.valueOf(campiLiberiHelper.getBAR2()));

        pbBar3.setProgress(campiLiberiHelper.getBAR3());
        tvBar3Max_label.setText(String.valueOf(campiLiberiHelper.getBAR3()));

        pbBar4.setProgress(campiLiberiHelper.getBAR4());
        tvBar4Max_label.setText(String.valueOf(campiLiberiHelper.getBAR4()));

        pbBar5.setProgress(campiLiberiHelper.getBAR5());
        tvBar5Max_label.setText(String.valueOf(campiLiberiHelper.getBAR5()));

        // A stored 1 checks the box; any other value leaves it unchecked, matching the 1/0 written
        // back in salva().
        cbCheck1.setChecked(campiLiberiHelper.getCHECK1() == 1);

        cbCheck2.setChecked(campiLiberiHelper.getCHECK2() == 1);

        cbCheck3.setChecked(campiLiberiHelper.getCHECK3() == 1);

        tvNumInt1.setText(String.valueOf(campiLiberiHelper.getNUM_INT1()));

        tvNumInt2.setText(String.valueOf(campiLiberiHelper.getNUM_INT2()));

        tvNumInt3.setText(String.valueOf(campiLiberiHelper.getNUM_INT3()));

        // String.valueOf on a double always includes a decimal part, e.g. 2.5 gives "2.5" and 0
        // gives "0.0".
        tvNumDouble1.setText(String.valueOf(campiLiberiHelper.getNUM_DOUBLE1()));

        tvNumDouble2.setText(String.valueOf(campiLiberiHelper.getNUM_DOUBLE2()));

        tvNumDouble3.setText(String.valueOf(campiLiberiHelper.getNUM_DOUBLE3()));

        tvNota1.setText(campiLiberiHelper.getNOTA1());

        tvNota2.setText(campiLiberiHelper.getNOTA2());

        tvNota3.setText(campiLiberiHelper.getNOTA3());

    }

    @Override
    public void onBackPressed() {
        valNull();
        salva();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        initVis();
        //trasferisco i valori all'interno degli widget
        if (!valoriCaricati) {
            initVal();
            valoriCaricati = true;
        }
    }

    /**
     * Only exactly empty text is replaced: integer fields become "0" and decimal fields "0.0".
     * Text made only of spaces is left unchanged.
     */
    private void valNull() {
        if(tvNumInt1.getText().toString().equals("")) {
            tvNumInt1.setText("0");
        }

        if(tvNumInt2.getText().toString().equals("")) {
            tvNumInt2.setText("0");
        }

        if(tvNumInt3.getText().toString().equals("")) {
            tvNumInt3.setText("0");
        }

        if(tvNumDouble1.getText().toString().equals("")) {
            tvNumDouble1.setText("0.0");
        }

        if(tvNumDouble2.getText().toString().equals("")) {
            tvNumDouble2.setText("0.0");
        }

        if(tvNumDouble3.getText().toString().equals("")) {
            tvNumDouble3.setText("0.0");
        }

    }

    /**
     * Gathers the current state of every field, visible or hidden, under the same column names the
     * settings use. Hidden fields therefore keep the values loaded in initVal.
     */
    private void salva() {
        //setto i valori da passare al db
        ContentValues cv = new ContentValues();
        // Bar values are stored as their integer progress, which lies between 0 and the configured
        // maximum.
        cv.put("BAR1",pbBar1.getProgress());
        cv.put("BAR2",pbBar2.getProgress());
        cv.put("BAR3",pbBar3.getProgress());
        cv.put("BAR4",pbBar4.getProgress());
        cv.put("BAR5",pbBar5.getProgress());
        // Checkboxes are stored as 1 or 0, the same encoding initVal reads back.
        cv.put("CHECK1", cbCheck1.isChecked() ? 1: 0);
        cv.put("CHECK2", cbCheck2.isChecked() ? 1: 0);
        cv.put("CHECK3", cbCheck3.isChecked() ? 1: 0);
        // Numeric fields are passed as text exactly as typed; after valNull they are never empty.
        cv.put("NUM_INT1", tvNumInt1.getText().toString());
        cv.put("NUM_INT2", tvNumInt2.getText().toString());
        cv.put("NUM_INT3", tvNumInt3.getText().toString());
        cv.put("NUM_DOUBLE1", tvNumDouble1.getText().toString());
        cv.put("NUM_DOUBLE2", tvNumDouble2.getText().toString());
        cv.put("NUM_DOUBLE3", tvNumDouble3.getText().toString());
        cv.put("NOTA1", tvNota1.getText().toString());
        cv.put("NOTA2", tvNota2.getText().toString());
        cv.put("NOTA3", tvNota3.getText().toString());

        //salvo il dato nel db
        campiLiberiHelper.salva(this, cv);
    }

    /**
     * Takes a View, matching the signature of a layout click handler. It opens the CampiLiberi
     * screen; on return, onResume re-applies that screen's settings without reloading the stored
     * values.
     */
    public void campiLiberi(View view){
        Intent intent = new Intent(this, CampiLiberi.class);
        startActivity(intent);
    }
}
