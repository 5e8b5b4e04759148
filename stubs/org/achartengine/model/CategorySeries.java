// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategorySeries implements Serializable {
	private final String titolo;
	private final List<String> categorie = new ArrayList<String>();
	private final List<Double> valori = new ArrayList<Double>();

	/**
	 * The title is kept, but no getter returns it, unlike AChartEngine's getTitle.
	 */
	public CategorySeries(String titolo) { this.titolo = titolo; }
	public void add(String categoria, double valore) { categorie.add(categoria); valori.add(valore); }
	public int getItemCount() { return valori.size(); }
	public String categoria(int i) { return categorie.get(i); }
	public double valore(int i) { return valori.get(i); }
}
