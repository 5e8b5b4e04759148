package brasatec.software.gymmefree.grafici;

/**
 * Tipo del campo inutilizzato di MLineChartPeso: non ha membri.
 */
public class GraficalViewHolder {
}
