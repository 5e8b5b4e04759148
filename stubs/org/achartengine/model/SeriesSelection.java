// Piccolo sostituto della libreria di grafici AChartEngine, scritto per questo progetto.
// Il grafico ne restituisce una quando l'ultimo tocco cade su un punto o una barra.
package org.achartengine.model;

public class SeriesSelection {
}
