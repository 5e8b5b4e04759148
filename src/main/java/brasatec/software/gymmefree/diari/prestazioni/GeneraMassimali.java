/*
 * Fills derived performance values into DIARIO_SERIE on a background thread while a non-cancelable
 * progress dialog blocks the screen. The rows of MASSIMALI_DIARIO whose INOL is 0 or null are read
 * twice. The first pass copies MASSIMALE_CALC and PESO_TOT_CALC by _id, and the second copies
 * INOL_CALC rounded to four decimals. The database opened in the constructor is closed at the end
 * of doInBackground, and onPostExecute requeries the caller's cursor so its list shows the new
 * values.
 */
package brasatec.software.gymmefree.diari.prestazioni;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

public class GeneraMassimali extends AsyncTask<Void, Integer, Void> {

	private Context mContext;
	/**
	 * Label of the current pass. The worker thread writes it and onProgressUpdate reads it on the
	 * UI thread to build the dialog message.
	 */
	private String passaggio = "";
	private ProgressDialog pd;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	
	Cursor righeEsercizi;
	
	public GeneraMassimali(Context context, Cursor c) {
		
		mContext = context;
		sqliteHelper = new GymmeDB(mContext);
		db = sqliteHelper.getWritableDatabase();
		
		// May be null, in which case nothing is refreshed after the work ends.
		righeEsercizi = c;
		
	}
	
	private void inserisciDatiPerformance(){
		Cursor massimale = db.rawQuery("SELECT _id, MASSIMALE_CALC,PESO_TOT_CALC FROM MASSIMALI_DIARIO WHERE (INOL = 0 OR INOL is null)", null);
		int numRighe = massimale.getCount();
		int contatore = 1;
		if (numRighe > 0) {
			massimale.moveToFirst();
			passaggio = "1/2";
			for (contatore = 1; contatore <= numRighe; contatore++){
				db.execSQL("UPDATE DIARIO_SERIE SET MASSIMALE = "+massimale.getDouble(massimale.getColumnIndex("MASSIMALE_CALC"))+", PESO_TOT = "+massimale.getDouble(massimale.getColumnIndex("PESO_TOT_CALC"))+" WHERE _id = "+massimale.getInt(massimale.getColumnIndex("_id")));

				massimale.moveToNext();
								
				// Double.valueOf forces floating division: with 3 rows the first update is 1.0 / 3
				// * 100 = 33.3, truncated to 33.
				publishProgress((int) (( ( Double.valueOf(contatore) / numRighe ) ) * 100));
			}		
		}
		massimale.close();
	}

	private void inserisciInol(){
		Cursor massimale = db.rawQuery("SELECT _id, INOL_CALC FROM MASSIMALI_DIARIO WHERE (INOL = 0 OR INOL is null)", null);
		int numRighe = massimale.getCount();
		int contatore = 1;
		if (numRighe > 0) {
			massimale.moveToFirst();
			passaggio = "2/2";
			for (contatore = 1; contatore <= numRighe; contatore++){
				db.execSQL("UPDATE DIARIO_SERIE SET INOL = Round("+massimale.getDouble(massimale.getColumnIndex("INOL_CALC"))+",4) WHERE _id = "+massimale.getInt(massimale.getColumnIndex("_id")));

				massimale.moveToNext();
								
				publishProgress((int) (( ( Double.valueOf(contatore) / numRighe ) ) * 100));
			}		
		}
		massimale.close();
	}
	
	private void chiudi(){
		db.close();
		sqliteHelper.close();
	}
		
	@Override
	protected Void doInBackground(Void... arg0) {
		//Tutto il codice lungo va qui
		inserisciDatiPerformance();
		inserisciInol();
		// Runs after both passes because they share db; doInBackground returns, and so closes it,
		// before onPostExecute runs.
		chiudi();
		
		return null;
	}
	
	@Override
	protected void onPreExecute() {
	    pd = ProgressDialog.show(mContext, null, mContext.getString(R.string.attendere_recupero_nuovi_record), false, false);
	    super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	    super.onProgressUpdate(progress);
	    pd.setMessage(mContext.getString(R.string.attendere_recupero_nuovi_record)+"... ("+passaggio+": "+progress[0]+"%)");
	}
	
	@Override
	protected void onPostExecute(Void result) {
		pd.dismiss();
		
		if (righeEsercizi != null)
			righeEsercizi.requery(); //Mi serve a aggiornare la lista dopo
		
		super.onPostExecute(result);
	}
	
}
