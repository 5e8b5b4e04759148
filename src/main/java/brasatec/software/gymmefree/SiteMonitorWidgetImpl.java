package brasatec.software.gymmefree;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * Disegna subito un widget con il codice di WidgetBroadcast.
 */
public class SiteMonitorWidgetImpl {

	public static void UpdateOneWidget(Context ctx, int widgetId) {
		// onUpdate ridisegna tutti i widget del provider, questo compreso.
		new WidgetBroadcast().onUpdate(ctx, AppWidgetManager.getInstance(ctx), new int[] { widgetId });
	}
}
