/*
 * Home-screen widget provider that lists up to four muscle groups whose recovery time is most
 * overdue. On each update it runs recuperi, which picks a query from selectSql according to the
 * options and reads at most four rows into the grp, grpdes and sem fields. It then copies those
 * fields into a RemoteViews for every widget of this provider. Tapping the widget sends the update
 * broadcast again, which refreshes the data on demand.
 */
package brasatec.software.gymmefree;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RemoteViews;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.RecuperoUtil;

public class WidgetBroadcast extends AppWidgetProvider { 

	private Opzioni opzioni;
	/**
	 * Slots that recuperi fills in row order. When the query returns fewer than four rows, the
	 * unused slots keep their previous values, which start as empty strings and 0.
	 */
	private String grp1 = "", grp2 = "", grp3 = "", grp4 = "";
	private String grp1des = "", grp2des = "", grp3des = "", grp4des = "";
	private int sem1, sem2, sem3, sem4;
	private Context ctx;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		ctx = context; 
		
		opzioni = new Opzioni(ctx);
		
		//per ogni widget impostato
		ComponentName thisWidget = new ComponentName(ctx, WidgetBroadcast.class);
		// Updates every widget id registered for this provider, not only the ids passed in
		// appWidgetIds.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		for (int widgetId : allWidgetIds){
		
			// Runs once per widget, although the query does not depend on the widget id.
			recuperi();
			
			RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(),
				R.layout.widget_layout);
			//Aggiorno tutti i dati
			remoteViews.setTextViewText(R.id.tvGruppo1, grp1);
			remoteViews.setTextViewText(R.id.tvGruppo1Rec, grp1des);
			remoteViews.setTextViewText(R.id.tvGruppo2, grp2);
			remoteViews.setTextViewText(R.id.tvGruppo2Rec, grp2des);
			remoteViews.setTextViewText(R.id.tvGruppo3, grp3);
			remoteViews.setTextViewText(R.id.tvGruppo3Rec, grp3des);
			remoteViews.setTextViewText(R.id.tvGruppo4, grp4);
			remoteViews.setTextViewText(R.id.tvGruppo4Rec, grp4des);
			remoteViews.setImageViewResource(R.id.ivSemaforoG1, sem1);
			remoteViews.setImageViewResource(R.id.ivSemaforoG2, sem2);
			remoteViews.setImageViewResource(R.id.ivSemaforoG3, sem3);
			remoteViews.setImageViewResource(R.id.ivSemaforoG4, sem4);
			
			
			//Pianifico un Intent che esegue nuovamente l'aggiornamento
			//del widget
			Intent intent = new Intent(context, WidgetBroadcast.class);
			intent.setAction(
	            AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		    // The click intent carries the ids this update received, so a tap repeats the same
		    // update.
		    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces
			// its extras on each pass.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, 
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			remoteViews.setOnClickPendingIntent( R.id.rlWidget,
					pendingIntent);
			
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}	
	}
	
	public void update(){
	}
	
	/**
	 * Opens its own helper and database, fills the four slots from the result rows in order, and
	 * closes the cursor, the database and the helper before returning. Because the SQL ends with
	 * LIMIT 4, moveToLast for the fourth slot lands on the same row a further moveToNext would
	 * reach.
	 */
	private void recuperi(){
		GymmeDB sqliteHelper; 	
		SQLiteDatabase db; 
		
		sqliteHelper = new GymmeDB(ctx);
		db = sqliteHelper.getWritableDatabase();
		
		Cursor c = db.rawQuery(selectSql(), null);
	    
		if (c.getCount() > 0){
	    	c.moveToFirst();
	    	this.grp1 = c.getString(c.getColumnIndex("DES_GRUPPO"));
	    	// GG_DIFF is the number of days since the group's session minus the group's recovery
	    	// days; RecuperoUtil turns it into the message text and the image resource.
	    	this.grp1des = RecuperoUtil.warningGgRec(ctx, c.getDouble(c.getColumnIndex("GG_DIFF")));
	    	this.sem1 = RecuperoUtil.semaforo(c.getDouble(c.getColumnIndex("GG_DIFF")));
	    	
	    }
    	if (c.getCount() > 1){
    		c.moveToNext();
    		this.grp2 = c.getString(c.getColumnIndex("DES_GRUPPO"));
	    	this.grp2des = RecuperoUtil.warningGgRec(ctx, c.getDouble(c.getColumnIndex("GG_DIFF")));
	    	this.sem2 = RecuperoUtil.semaforo(c.getDouble(c.getColumnIndex("GG_DIFF")));
	    }
    	if (c.getCount() > 2){
    		c.moveToNext();
    		this.grp3 = c.getString(c.getColumnIndex("DES_GRUPPO"));
	    	this.grp3des = RecuperoUtil.warningGgRec(ctx, c.getDouble(c.getColumnIndex("GG_DIFF")));
	    	this.sem3 = RecuperoUtil.semaforo(c.getDouble(c.getColumnIndex("GG_DIFF")));
	    }
    	if (c.getCount() > 3){
    		c.moveToLast();
    		this.grp4 = c.getString(c.getColumnIndex("DES_GRUPPO"));
	    	this.grp4des = RecuperoUtil.warningGgRec(ctx, c.getDouble(c.getColumnIndex("GG_DIFF")));
	    	this.sem4 = RecuperoUtil.semaforo(c.getDouble(c.getColumnIndex("GG_DIFF")));
	    }
		
		c.close();
		db.close();
		sqliteHelper.close();
	}
	
    /**
     * Both variants compute, per muscle group and session date, the summed intensity INOL and
     * GG_DIFF, then group by COD_GRUPPO and keep the four largest GG_DIFF values. Example: a group
     * last trained 5 days ago with GG_RECUPERO 3 has a GG_DIFF of 2, so it sorts ahead of a group
     * at -1. With a single max() aggregate, SQLite takes the other bare columns from the row
     * holding the max DATA, so GG_DIFF comes from the latest session.
     */
    private String selectSql(){
    	
    	String sql = "";
    	
    	if (opzioni.consideraGruppoSecondario()) {	
    		// Secondary-group variant. Each exercise resource is mapped through ESERCIZI_GRUPPI to
    		// all of its groups, INOL is weighted by PERC, and sessions dated in the future are
    		// excluded, with no upper age limit.
    		sql = 	    		
		       	  "SELECT ABS(RANDOM()) as _id, max(DATA) AS DATA, INOL, COD_GRUPPO, DES_GRUPPO, GG, GG_DIFF, GG_RECUPERO, FLG_WARNING " +       		
		       	  "FROM ( " +
		       	  "SELECT max(DIARIO_SCHEDA.DATA) AS DATA, " +	
		       	  "round(sum(DIARIO_SERIE.INOL * ESERCIZI_GRUPPI.PERC) ,2) AS INOL, " +
		       	  "ESERCIZI_GRUPPI.COD_GRUPPO, " +
		       	  "GRUPPI_MUSCOLARI.DES_GRUPPO, " +
		       	  "JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG, " + 
		       	  "(JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))-GRUPPI_MUSCOLARI.GG_RECUPERO AS GG_DIFF, " +
		       	  "GG_RECUPERO, FLG_WARNING " +
					
		       	  "FROM DIARIO_SCHEDA "+ 
		       	  "LEFT JOIN DIARIO_ESERCIZI ON (DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SCHEDA.PRG_DIARIO) " +
		       	  "LEFT JOIN DIARIO_SERIE ON (DIARIO_SERIE.PRG_DIARIO = DIARIO_ESERCIZI.PRG_DIARIO AND DIARIO_SERIE.PRG_ESER = DIARIO_ESERCIZI.PRG_ESER) " +
		       	  "LEFT JOIN ESERCIZI_GRUPPI ON (ESERCIZI_GRUPPI.RISORSA = DIARIO_ESERCIZI.RISORSA ) " +
		       	  "LEFT JOIN GRUPPI_MUSCOLARI ON (GRUPPI_MUSCOLARI.COD_GRUPPO = ESERCIZI_GRUPPI.COD_GRUPPO) " +
					
		       	  "WHERE" +
		       	  " JULIANDAY(CURRENT_DATE)-JULIANDAY(DATA) >=0 AND FLG_WARNING = '1' " + 
		       	  "AND ESERCIZI_GRUPPI.COD_GRUPPO <> '' "+
					
		       	  "GROUP BY ESERCIZI_GRUPPI.COD_GRUPPO, DIARIO_SCHEDA.DATA " +
		       	  ") "+		
		       	  "WHERE" + intensitaMinima() + "GROUP BY COD_GRUPPO " + 
		       	  "ORDER BY GG_DIFF DESC "+
		       	  "LIMIT 4";		
    	} else {
	    	// Primary-group variant. It uses the group stored on each diary exercise, sums INOL
	    	// without weighting and considers only sessions less than 60 days old; the warning
	    	// flag is tested in the outer query.
	    	sql = "SELECT ABS(RANDOM()) as _id, MAX(DATA) AS DATA, COD_GRUPPO, DES_GRUPPO, INOL, GG, GG_DIFF, GG_RECUPERO, FLG_WARNING " +
	    		"FROM ( " +
	    		"SELECT DIARIO_SCHEDA.DATA AS DATA, " +
	    		"DIARIO_ESERCIZI.COD_GRUPPO AS COD_GRUPPO, " +
	    		"GRUPPI_MUSCOLARI.DES_GRUPPO, " +
	    		"GRUPPI_MUSCOLARI.GG_RECUPERO, " +
	    		"round(sum(DIARIO_SERIE.INOL),2) AS INOL, " +
	    		"GRUPPI_MUSCOLARI.FLG_WARNING, "+
	    		"JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) AS GG, " +
	    		"(JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA))-GRUPPI_MUSCOLARI.GG_RECUPERO AS GG_DIFF " +
	    		"FROM DIARIO_SERIE " +
	    		"LEFT JOIN DIARIO_ESERCIZI ON DIARIO_ESERCIZI.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO AND DIARIO_ESERCIZI.PRG_ESER = DIARIO_SERIE.PRG_ESER " +
	    		"LEFT JOIN DIARIO_SCHEDA ON DIARIO_SCHEDA.PRG_DIARIO = DIARIO_SERIE.PRG_DIARIO " +
	    		"LEFT JOIN GRUPPI_MUSCOLARI ON GRUPPI_MUSCOLARI.COD_GRUPPO = DIARIO_ESERCIZI.COD_GRUPPO " +
        		"WHERE DIARIO_ESERCIZI.COD_GRUPPO <> '' "+
        		"AND JULIANDAY(CURRENT_DATE)-JULIANDAY(DIARIO_SCHEDA.DATA) < 60 " +
            	"GROUP BY DIARIO_ESERCIZI.COD_GRUPPO, DIARIO_SCHEDA.DATA " +
            	"ORDER BY DIARIO_SCHEDA.DATA DESC ) " +
            	"WHERE FLG_WARNING = '1' AND "+ intensitaMinima() + "GROUP BY COD_GRUPPO ORDER BY GG_DIFF DESC LIMIT 4"; 
    	}

    	return sql;
    	
    }		
    
    /**
     * Returns the outer filter. Its surrounding spaces keep the concatenated SQL valid, and " 1=1
     * " is always true, so the WHERE or AND still parses when the option is off. The condition is
     * applied before GROUP BY. With the option on, a group's latest session below 1.6 is therefore
     * skipped, and an earlier session that qualifies is used instead.
     */
    private String intensitaMinima(){
    	
    	String s = "";
    	
    	Opzioni opzioni = new Opzioni(ctx);
		if (opzioni.limita_intensita()){
			s = " INOL >=1.6 ";  
		} else {
			s = " 1=1 ";
		}
		
		return s;
    }
}
