/*
 * Shows a fixed reference table of percentage ranges in two columns of five rows, on a screen with
 * no title bar. The launching Intent must carry a serialized DiarioMassa under "diarioMassa". The
 * only menu action handled here shares a screenshot of the layout.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class LivelliMassaGrassa extends GymmeActivity
{
    /**
     * This new instance is replaced in bundle, which runs before init.
     */
    private DiarioMassa diarioMassa = new DiarioMassa();

    private TextView tvD1, tvU1;
    private TextView tvD2, tvU2;
    private TextView tvD3, tvU3;
    private TextView tvD4, tvU4;
    private TextView tvD5, tvU5;

    private TextView tvIconaSfondo, tvIcona;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This request has to come before setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.livelli_massa_grassa);

        bundle();
        init();
        initVal();
    }

    private void bundle()
    {
        // The Intent must carry extras: getExtras returns null when it has none, and then this
        // line throws.
        diarioMassa = (DiarioMassa) getIntent().getExtras().getSerializable("diarioMassa");
        diarioMassa.get_id();
    }

    private void init()
    {
        schermata = findViewById(R.id.llMaschera);
        Util.impostaFont(this, schermata, Util.fontRobotoCond(this));

        tvIconaSfondo = (TextView) findViewById(R.id.tvIconaSfondo);
        // Both icon views use the icon font, so their text renders as glyphs.
        tvIconaSfondo.setTypeface(fontIcone);

        tvIcona = (TextView) findViewById(R.id.tvIcona);
        tvIcona.setTypeface(fontIcone);

        tvD1 = (TextView) findViewById(R.id.tvD1);
        tvD2 = (TextView) findViewById(R.id.tvD2);
        tvD3 = (TextView) findViewById(R.id.tvD3);
        tvD4 = (TextView) findViewById(R.id.tvD4);
        tvD5 = (TextView) findViewById(R.id.tvD5);
        tvU1 = (TextView) findViewById(R.id.tvU1);
        tvU2 = (TextView) findViewById(R.id.tvU2);
        tvU3 = (TextView) findViewById(R.id.tvU3);
        tvU4 = (TextView) findViewById(R.id.tvU4);
        tvU5 = (TextView) findViewById(R.id.tvU5);
    }

    private void initVal()
    {
        // The ranges are fixed strings and are not computed from the loaded diarioMassa.
        tvD1.setText("10-12%");
        tvD2.setText("14-20%");
        tvD3.setText("21-24%");
        tvD4.setText("25-31%");
        tvD5.setText("32% +");
        tvU1.setText("2-4%");
        tvU2.setText("6-13%");
        tvU3.setText("14-17%");
        tvU4.setText("18-25%");
        tvU5.setText("25% +");
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        boolean consumed = true;

        switch (item.getItemId())
        {
            // Shares a capture of the root layout. Any other item falls through to the default
            // handling.
            case R.id.invia_screenshot:
                Util.condividiScreenshot(schermata, getClass().toString(), this);
                break;

            default:
                consumed = super.onMenuItemSelected(featureId, item);
                break;
        }

        return consumed;
    }
}
