// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Ogni add è un anello della ciambella, con le etichette e i valori delle sue fette
public class MultipleCategorySeries implements Serializable {
	private final String titolo;
	private final List<String> categorie = new ArrayList<String>();
	private final List<String[]> titoli = new ArrayList<String[]>();
	private final List<double[]> valori = new ArrayList<double[]>();

	public MultipleCategorySeries(String titolo) { this.titolo = titolo; }

	public void add(String categoria, String[] titoli, double[] valori) {
		categorie.add(categoria);
		this.titoli.add(titoli);
		this.valori.add(valori);
	}

	public int anelli() { return valori.size(); }
	public String[] titoli(int k) { return titoli.get(k); }
	public double[] valori(int k) { return valori.get(k); }
}
