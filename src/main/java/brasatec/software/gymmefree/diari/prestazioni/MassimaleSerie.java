/*
 * Estimates a one-repetition maximum from a lifted weight and a repetition count.
 */
package brasatec.software.gymmefree.diari.prestazioni;

import java.util.Locale;

public class MassimaleSerie {
	
	public double calcolaMassimale(double pesoUtilizzato, int ripetizioni){
		//Formula Lombardi modificata
		double pesoMassimale = 0;
		pesoMassimale = pesoUtilizzato / (1.0278 - (0.0278 * ripetizioni));
		// For 100 and 5 reps this is 100 / 0.8888 = 112.51, returned as 112.5; Locale.ENGLISH
		// keeps a dot decimal that parseDouble accepts.
		return Double.parseDouble(String.format(Locale.ENGLISH, "%.1f", pesoMassimale));
	}
	
}
