/*
 * Builds the text of an exercise's selector settings: each of REG1 to REG3 that is non-empty and
 * not "0" adds its label and value. Labels come from DES_REGn, falling back to the "sel" string
 * plus the index and ": ". The desRegolazione helpers read the esercizio field that
 * desSelettoriNote sets, so they only make sense after that call.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.content.Context;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;

public class Selettori {

	Esercizio esercizio = new Esercizio();

	private Context mContext;

	public Selettori(Context context) {
		mContext = context;
	}

	public String desSelettoriNote(Esercizio eser) {
		String descrizione = "";

		esercizio = eser;

		// With REG1 "5", REG2 "0", REG3 "2" and no labels, this gives "<sel>1: 5 - <sel>3: 2". The
		// values must be non-null, since equals is called on each one.
		if (!esercizio.getREG1().equals("") && !esercizio.getREG1().equals(null) && !esercizio.getREG1().equals("0")) {
			descrizione = desRegolazione1() + esercizio.getREG1();
		}
		if (!esercizio.getREG2().equals("") && !esercizio.getREG2().equals(null) && !esercizio.getREG2().equals("0")) {
			// When REG1 is skipped but REG2 is set, the result begins with " - ".
			descrizione += " - " + desRegolazione2() + esercizio.getREG2();
		}
		if (!esercizio.getREG3().equals("") && !esercizio.getREG3().equals(null) && !esercizio.getREG3().equals("0")) {
			descrizione += " - " + desRegolazione3() + esercizio.getREG3();
		}

		return descrizione;
	}

	private String desRegolazione1() {
		String descrizione;
		if (!esercizio.getDES_REG1().equals("") && !esercizio.getDES_REG1().equals(null)) {
			descrizione = esercizio.getDES_REG1();
		} else {
			descrizione = mContext.getString(R.string.sel) + "1: ";
		}
		return descrizione;
	}

	private String desRegolazione2() {
		String descrizione;
		if (!esercizio.getDES_REG2().equals("") && !esercizio.getDES_REG2().equals(null)) {
			descrizione = esercizio.getDES_REG2();
		} else {
			descrizione = mContext.getString(R.string.sel) + "2: ";
		}
		return descrizione;
	}

	private String desRegolazione3() {
		String descrizione;
		if (!esercizio.getDES_REG3().equals("") && !esercizio.getDES_REG3().equals(null)) {
			descrizione = esercizio.getDES_REG3();
		} else {
			descrizione = mContext.getString(R.string.sel) + "3: ";
		}
		return descrizione;
	}

}
