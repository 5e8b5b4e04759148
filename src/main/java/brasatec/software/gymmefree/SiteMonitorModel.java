package brasatec.software.gymmefree;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Quanto si tiene per un widget: se è stato configurato, nelle preferenze "SiteMonitor" con la
 * chiave "widget_" + id.
 */
public class SiteMonitorModel {

	private static final String PREFS = "SiteMonitor";

	private boolean configurato;

	public static SiteMonitorModel getWidgetData(Context ctx, int widgetId) {
		SiteMonitorModel smm = new SiteMonitorModel();
		smm.configurato = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("widget_" + widgetId, false);
		return smm;
	}

	// Salvare vuol dire che la configurazione è conclusa.
	public static void saveWidgetData(Context ctx, int widgetId, SiteMonitorModel smm) {
		smm.configurato = true;
		SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putBoolean("widget_" + widgetId, smm.configurato);
		editor.commit();
	}
}
