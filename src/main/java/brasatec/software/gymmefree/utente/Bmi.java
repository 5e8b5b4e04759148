/*
 * Derives body indicators from a user and a weight in the constructor and exposes them as
 * preformatted strings: BMI with its band, body build from height over wrist, basal kcal and an
 * ideal weight. DatiBmi converts the wrist to cm and the weight to kg according to the Opzioni
 * units. It then computes the BMI and calls livelloImc to label it, and picks the build thresholds
 * and factors by SESSO. The ideal weight is converted back to the chosen weight unit before
 * formatting.
 */
package brasatec.software.gymmefree.utente;

import android.content.Context;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class Bmi {

	private Context mContext;
	private Utente utente;
	private Opzioni opzioni;
	private String pesoUte;

	/**
	 * These are filled once by DatiBmi during construction; the getters only read them.
	 */
	private String costituzione = "";
	private String kcalmetabbasale = "";
	private String desImc = "";
	private String pesoIdeale = "";
	private String morfologia = "";

	public Bmi(Context c, Utente u, String p) {

		mContext = c;
		opzioni = new Opzioni(mContext);

		utente = u;
		pesoUte = p;

		DatiBmi();
	}

	public String getCostituzione() {
		return costituzione;
	}

	public String getKcalmetabbasale() {
		return kcalmetabbasale;
	}

	public String getDesImc() {
		return desImc;
	}

	public String getPesoIdeale() {
		return pesoIdeale;
	}

	public String getMorfologia() {
		return morfologia;
	}

	private void DatiBmi() {
		double pmin = 0;
		double pmax = 0;
		double ptipo = 0;

		double altezza;

		// ALTEZZA is in cm for every length unit, as every formula below expects.
		altezza = Util.nullDoubleToZero(utente.getALTEZZA());

		// CALCOLO PER I TIPI DI COSTITUZIONE (il polso in cm, come in DiarioPesoEdit)
		double circPolso = Double.parseDouble(utente.getCIRC_POLSO());
		if (opzioni.umLunghezzaPiedi().equals("ft"))
			circPolso = opzioni.convertiInCmDaPollici(circPolso);
		// For example, 175 cm over a 17.5 cm wrist gives 10, which is normolineo for both sexes
		// (9.6–10.4 and 9.9–10.9).
		double indCostituzione = altezza / circPolso;
		// CALCOLO DEGLI INDICATORI INDISPENSABILI PER I CALCOLI (il peso in kg, come in DiarioPesoEdit)
		double peso = Double.parseDouble(pesoUte);
		if (!opzioni.umPeso().equals("Kg"))
			peso = opzioni.convertiInKgDaLb(peso);
		// BMI from kg and metres: for example, 70 kg at 175 cm gives 70 / 3.0625 ≈ 22.9.
		double imc = peso / Math.pow((altezza / 100), 2);
		int anni = Utente.etaAnni(utente.getDATA_NASCITA());
		utente.getIND_LIV_ATT_FISICA();

		// LIVELLO IMC
		livelloImc(imc, utente.getSESSO());

		double pesorc = 0;
		double pesrcmin = 0;
		double pesrcmax = 0;

		// SESSO "1" uses the first set of thresholds and factors, and any other value uses the
		// second set.
		if (utente.getSESSO().equals("1")) {

			if (indCostituzione < 9.6) {
				costituzione = mContext.getString(R.string.brevilineo);
				pmin = 0.942;
				pmax = 1.058;
				ptipo = 1.075;
			}
			if (indCostituzione >= 9.6 && indCostituzione <= 10.4) {
				costituzione = mContext.getString(R.string.normolineo);
				pmin = 0.952;
				pmax = 1.048;
				ptipo = 1;
			}
			if (indCostituzione > 10.4) {
				costituzione = mContext.getString(R.string.longilineo);
				pmin = 0.967;
				pmax = 1.033;
				ptipo = 0.941;
			}

			// The reference weight comes from height and is scaled by the build factor ptipo. For
			// example, 175 cm normolineo gives (75 − 6.25) / 1.0122 ≈ 67.9.
			pesorc = ((((altezza - 100) - ((altezza - 150) / 4)) / 1.0122) * ptipo) ;

			// CALC PESO IDEALE

			pesrcmin = pesorc * pmin;
			// With 67.9 and normolineo, the range is about 64.7 to 71.2.
			pesrcmax = pesorc * pmax;

		} else {
			if (indCostituzione < 9.9) {
				costituzione = mContext.getString(R.string.brevilineo);
				pmin = 0.936;
				pmax = 1.063;
				ptipo = 1.082;
			}
			if (indCostituzione >= 9.9 && indCostituzione <= 10.9) {
				costituzione = mContext.getString(R.string.normolineo);
				pmin = 0.945;
				pmax = 1.054;
				ptipo = 1;
			}
			if (indCostituzione > 10.9) {
				costituzione = mContext.getString(R.string.longilineo);
				pmin = 0.963;
				pmax = 1.036;
				ptipo = 0.937;
			}

			// The divisor falls as height rises: it is 1.057 at 148 cm and 1.007 at 168 cm.
			final double i = (1.057 - (altezza - 148) * 0.0025);
			pesorc = (((((altezza - 100) - ((altezza - 150) / 2)) / i)) * ptipo) ;

			// CALC PESO IDEALE

			pesrcmin = pesorc * pmin;
			pesrcmax = pesorc * pmax;
		}

		// CALCOLO KCAL METABOLISMO BASALE + PAL
		double mb = ((13.75 * peso) + (5 * altezza) - (anni * 6.76) + 66.47) * 1.2;
		kcalmetabbasale = String.format("%.0f", mb);

		// The ideal weight is the midpoint of the min/max range, in the weight unit that follows it.
		double ideale = (pesrcmin + pesrcmax) / 2;
		if (!opzioni.umPeso().equals("Kg"))
			ideale = opzioni.convertiInLbDaKg(ideale);
		pesoIdeale = String.format("%.1f", ideale) + opzioni.umPeso();

	}

	// LIVELLO IMC
	private void livelloImc(double valImc, String sesso) {
		// The bands are checked in turn without else and do not overlap, so a value matches at
		// most one band. For SESSO "1", a BMI of 0 or below matches none, and only the number is
		// shown.
		if (sesso.equals("1")) {
			if (valImc > 0 && valImc < 20) {
				desImc = "(" + "< 20 " + mContext.getString(R.string.sottopeso) + ")";
			}
			if (valImc >= 20 && valImc < 25) {
				desImc = "(" + "20-25 " + mContext.getString(R.string.peso_normale) + ")";
			}
			if (valImc >= 25 && valImc < 30) {
				desImc = "(" + "25-30 " + mContext.getString(R.string.sovrappeso) + ")";
			}
			if (valImc >= 30 && valImc < 40) {
				desImc = "(" + "30-40 " + mContext.getString(R.string.obesita_media) + ")";
			}
			if (valImc >= 40) {
				desImc = "(>" + " 40 " + mContext.getString(R.string.obesita_elevata) + ")";
			}
		} else {
			if (valImc < 18.7) {
				desImc = "(" + "< 18.7 " + mContext.getString(R.string.sottopeso) + ")";
			}
			if (valImc >= 18.7 && valImc < 23.9) {
				desImc = "(" + "18.7-23.9 " + mContext.getString(R.string.peso_normale) + ")";
			}
			if (valImc >= 23.9 && valImc < 28.7) {
				desImc = "(" + "23.9-28.7 " + mContext.getString(R.string.sovrappeso) + ")";
			}
			if (valImc >= 28.7 && valImc < 40) {
				desImc = "(" + "28.7-40 " + mContext.getString(R.string.obesita_media) + ")";
			}
			if (valImc >= 40) {
				desImc = "(>" + " 40 " + mContext.getString(R.string.obesita_elevata) + ")";
			}
		}

		// For example, 22.86 with SESSO "1" gives 22.9 followed by the bracketed 20-25 label. The
		// decimal separator follows the default locale.
		desImc = String.format("%.1f", valImc) + " " + desImc;
	}

}
