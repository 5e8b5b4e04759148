/*
 * Collects up to three length readings, shows their average as they are typed, and hands the
 * average back to the calling screen as a string extra named "misura". onCreate wires the views,
 * then initVal attaches a watcher to each field so every edit reruns calcolaMedia, which rewrites
 * mediaMisure and the average label. The OK menu item recomputes and returns that value. Cancel
 * and the back key both return an empty string, still with RESULT_OK, so the caller has to treat
 * an empty "misura" as no result.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class DiarioPlicheMedia extends GymmeActivity
{
    private TextView tvMis1_numero, tvMis1_label;
    private TextView tvMis2_numero, tvMis2_label;
    private TextView tvMis3_numero, tvMis3_label;
    private EditText tvMis1;
    private EditText tvMis2;
    private EditText tvMis3;
    private TextView tvMedia;

    /**
     * Count and total are reset and rebuilt by every calcolaMedia call, so they carry nothing from
     * one edit to the next.
     */
    private int numMisureInserite = 0;
    private double sommaMisureInserite = 0.0;
    /**
     * Text placed in the result Intent; it is empty when no field holds a number or the screen was
     * cancelled.
     */
    private String mediaMisure = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diario_pliche_media);
        init();
        bundle();
        // Watchers are attached after init because initVal uses the field references that init
        // looks up.
        initVal();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    private void init()
    {
        schermata = findViewById(R.id.llMaschera);
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
        setTitle(getString(R.string.media));
        getActionBar().setSubtitle(getString(R.string.media_3_misure));

        tvMis1_numero = (TextView) findViewById(R.id.tvMis1_numero);
        tvMis1_numero.setText("1");
        tvMis2_numero = (TextView) findViewById(R.id.tvMis2_numero);
        tvMis2_numero.setText("2");
        tvMis3_numero = (TextView) findViewById(R.id.tvMis3_numero);
        tvMis3_numero.setText("3");
        tvMis1_label = (TextView) findViewById(R.id.tvMis1_label);
        // One length unit string serves as label and hint for all three fields.
        String um = opzioni.umLunghezzaMm();
        tvMis1_label.setText(um);
        tvMis2_label = (TextView) findViewById(R.id.tvMis2_label);
        tvMis2_label.setText(um);
        tvMis3_label = (TextView) findViewById(R.id.tvMis3_label);
        tvMis3_label.setText(um);
        tvMis1 = (EditText) findViewById(R.id.tvMis1);
        tvMis1.setHint(um);
        tvMis2 = (EditText) findViewById(R.id.tvMis2);
        tvMis2.setHint(um);
        tvMis3 = (EditText) findViewById(R.id.tvMis3);
        tvMis3.setHint(um);
        tvMedia = (TextView) findViewById(R.id.tvMedia);
    }

    private void initVal()
    {
        tvMis1.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                calcolaMedia();
            }
        });

        tvMis2.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                calcolaMedia();
            }
        });

        tvMis3.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                calcolaMedia();
            }
        });
    }

    private void salva()
    {
        // Recomputing here makes the returned value match the current field contents.
        calcolaMedia();
        ritornoDati();
        finish();
    }

    private void annulla()
    {
        mediaMisure = "";
        ritornoDati();
        finish();
    }

    /**
     * Only fields that parse as numbers count, so the average covers just the filled fields. With
     * 10 and 11 entered and the third field empty, the count is 2 and the sum 21.0. The quotient
     * 10.5 is truncated by the int cast to 10, so the label shows the media string followed by ":
     * 10".
     */
    private void calcolaMedia()
    {
        numMisureInserite = 0;
        sommaMisureInserite = 0.0;

        if (leggiMisura(tvMis1) != null)
        {
            numMisureInserite++;
            sommaMisureInserite += leggiMisura(tvMis1);
        }
        if (leggiMisura(tvMis2) != null)
        {
            numMisureInserite++;
            sommaMisureInserite += leggiMisura(tvMis2);
        }
        if (leggiMisura(tvMis3) != null)
        {
            numMisureInserite++;
            sommaMisureInserite += leggiMisura(tvMis3);
        }
        // With all three fields empty, mediaMisure and the label are cleared.
        if (numMisureInserite > 0)
        {
            int media = (int) (sommaMisureInserite / (double) numMisureInserite);
            mediaMisure = String.valueOf(media);
            tvMedia.setText(getString(R.string.media) + ": " + mediaMisure);
        }
        else
        {
            mediaMisure = "";
            tvMedia.setText("");
        }
    }

    /**
     * A comma is turned into a dot first, so "12,5" reads as 12.5. Empty or non-numeric text makes
     * Double.valueOf throw NumberFormatException, and the field is then reported as null, meaning
     * not entered.
     */
    private Double leggiMisura(EditText et)
    {
        try
        {
            return Double.valueOf(et.getText().toString().replace(',', '.'));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Clearing the value first makes the back key return an empty measurement, the same as
        // cancel.
        mediaMisure = "";
        ritornoDati();
        super.onBackPressed();
    }

    private void ritornoDati()
    {
        Intent data = new Intent();
        data.putExtra("misura", mediaMisure);
        // Every path sets RESULT_OK, so only the content of the extra tells a save from a cancel.
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void bundle()
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        MenuInflater mi = getMenuInflater();
        // Both menu resources go into the same menu, giving the OK and cancel actions side by
        // side.
        mi.inflate(R.menu.ok_ab, menu);
        mi.inflate(R.menu.annulla_ab, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean consumed = true;

        switch (item.getItemId())
        {
            case R.id.ok:
                salva();
                break;

            case R.id.annulla:
                annulla();
                break;

            case R.id.invia_screenshot:
                // Shares a capture of the root layout that init looked up.
                Util.condividiScreenshot(schermata, getClass().toString(), this);
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }
}
