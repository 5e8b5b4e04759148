/*
 * Shows a screen of overall training statistics: onCreate inflates the layout, init binds each
 * value TextView and its paired icon TextView, and initVal fills in the values. When
 * licenza.getGYMME_FREE() is true, initVal shows the pro dialog and writes "0" into all fifteen
 * value views. Otherwise a Stat built on db computes the text for each view, one call per view.
 * The db, sqliteHelper, licenza, schermata and fontIcone fields are inherited, and onDestroy
 * closes the database and its helper.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.os.Bundle;
import android.widget.TextView;

import brasatec.software.gymmefree.GymmeActivity;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.util.Util;

public class StatisticheGenerali extends GymmeActivity {

	// define TextView
	private TextView tvAllSettimanaIco, tvAllSettimana, tvGiorniTraIco,
			tvGiorniTra, tvRipMedieIco, tvRipMedie, tvRipTotIco, tvRipTot,
			tvVolMedioIco, tvVolMedio, tvVolTotIco, tvVolTot, tvGiorniTotIco,
			tvGiorniTot, tvGiorniAllIco, tvGiorniAll, tvGiorniPercIco,
			tvGiorniPerc, tvDurataMediaIco, tvDurataMedia, tvDurataTotIco,
			tvDurataTot, tvWtMedioIco, tvWtMedio, tvWtTotIco, tvWtTot,
			tvSessioneMaxIco, tvSessioneMax, tvIfmIco, tvIfm;

	// MAIN --------------------------------------------------------------------

	// inizio
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistiche_generali);
		// init must run before initVal, because initVal writes to the TextView fields that init
		// assigns and would throw a NullPointerException on any field still null.
		init();
		initVal();
	}

	// fine
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the inherited database handle first and then its helper, so nothing in this
		// activity may query db after this point.
		db.close();
		sqliteHelper.close();
	}

	// INIT --------------------------------------------------------------------

	private void init() {

		setTitle(getString(R.string.statistiche_generali));

		// layout
		schermata = findViewById(R.id.llMaschera);
		// This call runs before the setTypeface calls below, so on the icon views fontIcone is the
		// typeface that remains.
		Util.impostaFont(this, schermata, Util.fontRobotoCond(this));
		setTitle(getString(R.string.statistiche_generali));

		// TextView
		tvAllSettimanaIco = (TextView) findViewById(R.id.tvAllSettimanaIco);
		// Each statistic has a pair of views: an Ico view that gets the icon font, and a plain
		// view that receives its value in initVal. If an id is missing from
		// R.layout.statistiche_generali, findViewById returns null and the next setTypeface call
		// throws.
		tvAllSettimanaIco.setTypeface(fontIcone);
		tvAllSettimana = (TextView) findViewById(R.id.tvAllSettimana);
		tvGiorniTraIco = (TextView) findViewById(R.id.tvGiorniTraIco);
		tvGiorniTraIco.setTypeface(fontIcone);
		tvGiorniTra = (TextView) findViewById(R.id.tvGiorniTra);
		tvRipMedieIco = (TextView) findViewById(R.id.tvRipMedieIco);
		tvRipMedieIco.setTypeface(fontIcone);
		tvRipMedie = (TextView) findViewById(R.id.tvRipMedie);
		tvRipTotIco = (TextView) findViewById(R.id.tvRipTotIco);
		tvRipTotIco.setTypeface(fontIcone);
		tvRipTot = (TextView) findViewById(R.id.tvRipTot);
		tvVolMedioIco = (TextView) findViewById(R.id.tvVolMedioIco);
		tvVolMedioIco.setTypeface(fontIcone);
		tvVolMedio = (TextView) findViewById(R.id.tvVolMedio);
		tvVolTotIco = (TextView) findViewById(R.id.tvVolTotIco);
		tvVolTotIco.setTypeface(fontIcone);
		tvVolTot = (TextView) findViewById(R.id.tvVolTot);
		tvGiorniTotIco = (TextView) findViewById(R.id.tvGiorniTotIco);
		tvGiorniTotIco.setTypeface(fontIcone);
		tvGiorniTot = (TextView) findViewById(R.id.tvGiorniTot);
		tvGiorniAllIco = (TextView) findViewById(R.id.tvGiorniAllIco);
		tvGiorniAllIco.setTypeface(fontIcone);
		tvGiorniAll = (TextView) findViewById(R.id.tvGiorniAll);
		tvGiorniPercIco = (TextView) findViewById(R.id.tvGiorniPercIco);
		tvGiorniPercIco.setTypeface(fontIcone);
		tvGiorniPerc = (TextView) findViewById(R.id.tvGiorniPerc);
		tvDurataMediaIco = (TextView) findViewById(R.id.tvDurataMediaIco);
		tvDurataMediaIco.setTypeface(fontIcone);
		tvDurataMedia = (TextView) findViewById(R.id.tvDurataMedia);
		tvDurataTotIco = (TextView) findViewById(R.id.tvDurataTotIco);
		tvDurataTotIco.setTypeface(fontIcone);
		tvDurataTot = (TextView) findViewById(R.id.tvDurataTot);
		tvWtMedioIco = (TextView) findViewById(R.id.tvWtMedioIco);
		tvWtMedioIco.setTypeface(fontIcone);
		tvWtMedio = (TextView) findViewById(R.id.tvWtMedio);
		tvWtTotIco = (TextView) findViewById(R.id.tvWtTotIco);
		tvWtTotIco.setTypeface(fontIcone);
		tvWtTot = (TextView) findViewById(R.id.tvWtTot);
		tvSessioneMaxIco = (TextView) findViewById(R.id.tvSessioneMaxIco);
		tvSessioneMaxIco.setTypeface(fontIcone);
		tvSessioneMax = (TextView) findViewById(R.id.tvSessioneMax);
		tvIfmIco = (TextView) findViewById(R.id.tvIfmIco);
		tvIfmIco.setTypeface(fontIcone);
		tvIfm = (TextView) findViewById(R.id.tvIfm);

	}

	// INITVAL -----------------------------------------------------------------

	private void initVal() {
		// versione free: statistiche non disponibili
		if (licenza.getGYMME_FREE()) {
			// Dialog.show does not block, so the zero values below are written while the dialog is
			// still open.
			licenza.dialogoPro(this,
					getString(R.string.licenza_funzione_dispo_in_pro)).show();
			tvAllSettimana.setText("0");
			tvGiorniTra.setText("0");
			tvRipMedie.setText("0");
			tvRipTot.setText("0");
			tvVolMedio.setText("0");
			tvVolTot.setText("0");
			tvGiorniTot.setText("0");
			tvGiorniAll.setText("0");
			tvGiorniPerc.setText("0");
			tvDurataMedia.setText("0");
			tvDurataTot.setText("0");
			tvWtMedio.setText("0");
			tvWtTot.setText("0");
			tvSessioneMax.setText("0");
			tvIfm.setText("0");
		} else {
			// Stat is given the open db and this activity, so this branch needs db to be open.
			// Each method's returned text goes straight into its view.
			Stat stat = new Stat(db, this);
			tvAllSettimana.setText(stat.frequenzaSettimanale());
			tvGiorniTra.setText(stat.frequenzaGiorni());
			tvRipMedie.setText(stat.ripMediePerSessione());
			tvRipTot.setText(stat.ripetizioniTotali());
			tvVolMedio.setText(stat.volumeMedioPerSessione());
			tvVolTot.setText(stat.volumeTotale());
			tvGiorniTot.setText(stat.giorniTotali());
			tvGiorniAll.setText(stat.giorniAllenamento());
			tvGiorniPerc.setText(stat.giorniAllenamentoPerc());
			tvDurataMedia.setText(stat.durataMedia());
			tvDurataTot.setText(stat.durataTotale());
			tvWtMedio.setText(stat.wtMedio());
			tvWtTot.setText(stat.wtTotale());
			tvSessioneMax.setText(stat.sessionePiuLunga());
			tvIfm.setText(stat.ifmr());
		}
	}

}
