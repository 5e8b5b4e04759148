/*
 * Shows a user's estimated maximum heart rate and five training zones. init reads the serialized
 * Utente, binds the views and starts a looping pulse animation on the heart image. initVal then
 * derives the zones from the user's age and writes each one as a percentage range followed by beat
 * bounds.
 */
package brasatec.software.gymmefree.utente;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class AnUtenteCardioFreq extends GymmeActivity {
    private TextView tvNome, tvEtaAnni, tvFcMax, tvModerataIndice, tvMediaIndice, tvIntensaIndice, tvMoltoIntensaIndice, tvLeggeraIndice;
    private Animation pulseAnimation;
    private ImageView ivCuore;
    /**
     * This private field is the view captured by the screenshot menu item and is assigned in init.
     */
    private View schermata;
    private Utente utente = new Utente();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.an_utente_cardiofreq);

        init();
        initVal();
    }

    private void init() {

        //schermata per screenshot
        schermata =  findViewById(R.id.llMaschera);

        Util.impostaFont(this,schermata, Util.fontRobotoCond(this));

        //gesione bundle
        utente = (Utente) getIntent().getExtras().getSerializable("utente");

        tvNome = (TextView) findViewById(R.id.tvNome);
        tvEtaAnni = (TextView) findViewById(R.id.tvEtaAnni);
        tvFcMax = (TextView) findViewById(R.id.tvFcMax);
        tvLeggeraIndice = (TextView) findViewById(R.id.tvLeggeraIndice);
        tvModerataIndice = (TextView) findViewById(R.id.tvModerataIndice);
        tvMediaIndice = (TextView) findViewById(R.id.tvMediaIndice);
        tvIntensaIndice = (TextView) findViewById(R.id.tvIntensaIndice);
        tvMoltoIntensaIndice = (TextView) findViewById(R.id.tvMoltoIntensaIndice);
        ivCuore = (ImageView) findViewById(R.id.ivCuore);

        pulseAnimation = Util.animPulsazioni(this);

        //avvia animazione infinita
        pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.reset();
                animation.startNow();
            }
        });
        ivCuore.startAnimation(pulseAnimation);

    }

    //inizializza le percentuali dei battiti
    private void initVal() {
        int eta = utente.etaAnni();

        //formula FC max = 208 - (0.7 x Età)
        int fcMassima = (int)(208 - (0.7 * eta));

        tvNome.setText(utente.getDES_NOME());
        tvEtaAnni.setText(String.valueOf(eta));
        tvFcMax.setText(String.valueOf(fcMassima));
        // Each bound is rounded by "%.0f" in the default locale, e.g. 183 x 0.5 = 91.5 appears as
        // 92; adjacent zones share their boundary value.
        tvLeggeraIndice.setText("50/60%" + "-" + String.format("%.0f",fcMassima * 0.5) + "/" + String.format("%.0f",fcMassima * 0.6) + "bmp");
        tvModerataIndice.setText("60/70%" + "-" + String.format("%.0f",fcMassima * 0.6) + "/" + String.format("%.0f",fcMassima * 0.7) + "bmp");
        tvMediaIndice.setText("70/80%" + "-" + String.format("%.0f", fcMassima*0.7) + "/" + String.format("%.0f",fcMassima * 0.8) + "bmp");
        tvIntensaIndice.setText("80/90%" + "-" + String.format("%.0f",fcMassima * 0.8) + "/" + String.format("%.0f",fcMassima * 0.9) + "bmp");
        // The top bound is fcMassima itself, appended without formatting.
        tvMoltoIntensaIndice.setText("90/100%" + "-" + String.format("%.0f",fcMassima * 0.9) + "/" + fcMassima + "bmp");
    }



    /* Menu delle funzioni generali dell'activity: invio screenshot */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()){
            case R.id.invia_screenshot:
                //invia Screenshot
                Util.condividiScreenshot(this.schermata, this.getClass().toString(), this);
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

}
