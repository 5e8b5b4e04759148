/*
 * Shared helpers for the chart screens. A period code (MESE, TREMESI, ANNO, TUTTO) becomes an SQL
 * date filter through filtraPeriodo and a localized caption through descrizionePeriodo. Callers
 * pass the same code to both so the query and the subtitle agree, then append further conditions
 * to the filter. The class also formats month-year labels and builds preconfigured achartengine
 * renderers for bar and pie charts.
 */
package brasatec.software.gymmefree.grafici;

import android.content.Context;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.R;

import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraficiUtil {

	/**
	 * Expects a string shaped like yyyy-MM...: the year comes from characters 0-3 and the month
	 * from 5-6. The month is decremented because Calendar months start at 0, so "03" becomes index
	 * 2, printed as the month's short name in the default locale followed by a two-digit year.
	 */
	public static String etiMeseAnno(String data) {
		int anno = Integer.parseInt(data.substring(0, 4));
		int mese = Integer.parseInt(data.substring(5, 7));
		mese = mese -1;
		SimpleDateFormat df = new SimpleDateFormat("MMMyy");
		Calendar calGraf = Calendar.getInstance();
		calGraf.set(anno, mese, 1);
		return df.format(calGraf.getTime()).toString();
	}
	
    /**
     * Counts the days between today and DATA with SQLite's JULIANDAY. MESE keeps rows under 31
     * days old, TREMESI under 91 and ANNO under 366, while TUTTO keeps any row not dated in the
     * future. The trailing space lets callers append "AND ..." directly.
     */
    public static String filtraPeriodo(String per) {
		String f = "WHERE JULIANDAY(CURRENT_DATE)-JULIANDAY(DATA) ";
		if (per.equals("MESE")) {
			f = f + "<31 ";
		}
		if (per.equals("TREMESI")) {
			f = f + "<91 ";
		}
		if (per.equals("ANNO")) {
			f = f + "<366 ";
		}
		if (per.equals("TUTTO")) {
			f = f + ">=0 ";
		}
		return f;
	}
	
	/**
	 * per must be non-null; a code other than the four known ones yields the empty string.
	 */
	public static String descrizionePeriodo(Context mContext, String per) {
		String desPeriodo = "";
		if (per.equals("MESE")) {
			desPeriodo = mContext.getString(R.string.ultimo_mese);
		}
		if (per.equals("TREMESI")) {
			desPeriodo = mContext.getString(R.string.ultimi_tre_mesi);
		}
		if (per.equals("ANNO")) {
			desPeriodo = mContext.getString(R.string.ultimo_anno);
		}
		if (per.equals("TUTTO")) {
			desPeriodo = mContext.getString(R.string.tutto);
		}
		return desPeriodo;
	}
    
    public static XYMultipleSeriesRenderer rendererMBar(Context context) {
	    XYMultipleSeriesRenderer r = new XYMultipleSeriesRenderer();
	    // Margins are stored as string resources and parsed, so each must hold a plain integer or
	    // parseInt throws NumberFormatException.
	    int margineAlto = Integer.parseInt(context.getResources().getString(R.string.margine_alto_grafici));
	    int margineBasso = Integer.parseInt(context.getResources().getString(R.string.margine_basso_grafici));
	    int margineSx = Integer.parseInt(context.getResources().getString(R.string.margine_sx_grafici));
	    int margineDx = Integer.parseInt(context.getResources().getString(R.string.margine_dx_grafici));
	    r.setApplyBackgroundColor(true);
	    r.setBackgroundColor(context.getResources().getColor(R.color.grigio_chiarissimo));
	    r.setAxisTitleTextSize(context.getResources().getDimension(R.dimen.label_grafici));
	    r.setLabelsTextSize(context.getResources().getDimension(R.dimen.valori_grafici));
	    r.setGridColor(context.getResources().getColor(R.color.grigio_griglia_grafico));
	    r.setLabelsColor(context.getResources().getColor(R.color.grigio_medio));
	    r.setShowGridX(true);
	    r.setShowLabels(true);
	    r.setZoomButtonsVisible(false);
	    r.setZoomRate(0.1f);
	    // Panning and zooming work on the X axis only, so long series scroll sideways while the Y
	    // range set by callers stays fixed.
	    r.setPanEnabled(true, false);
	    r.setZoomEnabled(true, false);
	    // achartengine reads this array as top, left, bottom, right.
	    r.setMargins(new int[] { margineAlto, margineSx, margineBasso, margineDx });
	    r.setLegendHeight(Integer.parseInt(context.getResources().getString(R.string.altezza_legenda_grafici)));
	    r.setLegendTextSize(context.getResources().getDimension(R.dimen.legenda_grafici));
	    r.setXLabelsColor(context.getResources().getColor(R.color.grigio_medio));
	    r.setYLabelsColor(0, context.getResources().getColor(R.color.grigio_label_grafico));
	    r.setMarginsColor(context.getResources().getColor(R.color.grigio_chiarissimo));
	    r.setYLabelsAlign(Paint.Align.RIGHT);
	    r.setBarSpacing(0.2);
	    return r;
	}
    
    public static DefaultRenderer rendererSPie(Context context) {
    	DefaultRenderer r = new DefaultRenderer();
    	r.setApplyBackgroundColor(true);
    	r.setBackgroundColor(context.getResources().getColor(R.color.grigio_chiarissimo));
	    r.setLabelsTextSize(context.getResources().getDimension(R.dimen.valori_grafici));
	    r.setLabelsColor(context.getResources().getColor(R.color.grigio_medio));
	    r.setMargins(new int[] { 20, 30, 15, 0 });
	    r.setZoomButtonsVisible(false);
	    r.setStartAngle(90);
	    r.setShowLegend(false);
	    r.setDisplayValues(true);
	    return r;
    }
    
	public static DefaultRenderer rendererSLine(Context context) {
		DefaultRenderer r = new DefaultRenderer();
		return r;
	}
	
	/**
	 * Returns color resource ids, not color values; callers must resolve each one through
	 * Resources before giving it to a renderer.
	 */
	public static int[] coloriTorta() {
		return new int[] {
				R.color.mosto, R.color.colore_grafico_1,
		        R.color.grigio_chiaro, R.color.colore_grafico_3 };
	}
}
