package brasatec.software.gymmefree;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Riceve brasatec.software.gymme.ALARM_ACTION (registrato nel manifest) e ridisegna i widget;
 * setAlarm programma lo stesso broadcast ogni ora.
 */
public class SiteMonitorBootstrap extends BroadcastReceiver {

	private static final String ALARM_ACTION = "brasatec.software.gymme.ALARM_ACTION";

	@Override
	public void onReceive(Context ctx, Intent intent) {
		AppWidgetManager awm = AppWidgetManager.getInstance(ctx);
		new WidgetBroadcast().onUpdate(ctx, awm, awm.getAppWidgetIds(new ComponentName(ctx, WidgetBroadcast.class)));
	}

	public static void setAlarm(Context ctx) {
		// Esplicito verso questa classe: un broadcast implicito non arriva ai receiver del manifest.
		Intent intent = new Intent(ALARM_ACTION);
		intent.setClass(ctx, SiteMonitorBootstrap.class);
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
				AlarmManager.INTERVAL_HOUR, pi);
	}
}
