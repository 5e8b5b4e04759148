/*
 * Configuration screen for a home-screen widget. onCreate opens the database, fills a spinner with
 * the muscle groups and loads the stored model for the widget id taken from the launching intent.
 * The OK button saves that model, redraws the widget, returns the id as a successful result,
 * broadcasts the alarm action and schedules the alarm before finishing.
 */
package brasatec.software.gymmefree;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import brasatec.software.gymmefree.anagrafichedibase.GruppiMuscolariAdapterSemplice;
import brasatec.software.gymmefree.db.GymmeDB;

public class SiteMonitorConfigure extends Activity implements View.OnClickListener {
	
	private Button btOk;
	private int widgetId;
	private SiteMonitorModel smm;
	
	private Spinner spinnerGruppoMuscolare;	
	
	private GymmeDB sqliteHelper; 	
	private SQLiteDatabase db; 
	
	private Cursor gruppi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_mono_config);
		
		sqliteHelper = new GymmeDB(this);
		// The database must be open before listaGruppi runs, since the spinner's cursor is queried
		// from it.
		db = sqliteHelper.getWritableDatabase();
		
		btOk = (Button)findViewById(R.id.btOk);
		btOk.setOnClickListener(this);
		
		spinnerGruppoMuscolare = (Spinner)findViewById(R.id.spinnerGruppoMuscolare);
		listaGruppi();
		spinnerGruppoMuscolare.setAdapter(new GruppiMuscolariAdapterSemplice(this, gruppi));
		
		// Falls back to the field's default value of 0 when the extra is missing.
		widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		smm = SiteMonitorModel.getWidgetData(this, widgetId);
	}
	
	public void onClick(View v) {
		
		SiteMonitorModel.saveWidgetData(v.getContext(), widgetId, smm);
		SiteMonitorWidgetImpl.UpdateOneWidget(v.getContext(), widgetId);

		Intent ret = new Intent();
		// The widget host expects the id back with RESULT_OK; without it the new widget is not
		// kept.
		ret.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, ret);
		
		Intent askForUpdate = new Intent("brasatec.software.gymme.ALARM_ACTION");
        sendBroadcast(askForUpdate);
        
		SiteMonitorBootstrap.setAlarm(this);
		finish();
	}
	
	private void listaGruppi(){
		gruppi = db.rawQuery("SELECT * FROM GRUPPI_MUSCOLARI ORDER BY _id",	null);
		gruppi.moveToFirst();
		// Hands the cursor to the activity, which then manages it along with its own lifecycle.
		startManagingCursor(gruppi);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		db.close();
		sqliteHelper.close();
		// A cancel result is set only when the activity is being destroyed without finishing.
		if (!this.isFinishing()) {
			Intent ret = new Intent();
			ret.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(RESULT_CANCELED, ret);
		}
	}
}
