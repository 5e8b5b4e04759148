/*
 * Applies a bulk change to one workout plan (Scheda) in the background. It first scales the stored
 * weight of each qualifying exercise and each of its series by an entered percentage, snapping the
 * result to the exercise's weight step. It then shifts the repetitions of exercises and their
 * series by an entered amount, with a floor of 1. doInBackground runs the two phases in that order
 * and reports per-phase progress to a ProgressDialog created in onPreExecute. The database opened
 * in the constructor is closed in onPostExecute, which then shows a confirmation toast and
 * finishes the calling activity.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.util.CaricoLavoro;
import brasatec.software.gymmefree.util.Util;

public class VarPerc extends AsyncTask<Void, Integer, Void>  {

	private Activity act;
	private Context ctx;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;
	private ProgressDialog pd;
	private Scheda scheda;
	private String percTxt;
	private String ripTxt;
	private double percentuale; // weight multiplier: (perc + 100) / 100
	/**
	 * Repetition delta, filled by cambioRipEsercizi before the repetition phase and read by
	 * cambioRipSerie for every series.
	 */
	private int numRipVar = 0; 

	public VarPerc(final Activity actSorgente, final Context ctxSorgente, final String perc, String rip, final Scheda schedaSorgente) {
		super();
		act = actSorgente;
		ctx = ctxSorgente;
		sqliteHelper = new GymmeDB(ctx);
		// The writable database is opened here, on the thread that builds the task, and stays open
		// through both phases until chiudi runs in onPostExecute.
		db = sqliteHelper.getWritableDatabase();
		percTxt = perc;
		ripTxt = rip;
		scheda = schedaSorgente;
	}

	private void cambioPesoEsercizi() {
		
		//ESERCIZIO
		Cursor c = null;
		// Computed once per run, so every exercise and series in the weight phase uses the same
		// multiplier.
		percentuale = valorePercentualePerCalcoli();

		
		// Only exercises of this plan with a positive weight and an equipment type other than '6'
		// are rescaled; ordering by PRG_ESER keeps progress in plan order.
		c = db.rawQuery(
				"SELECT * " + 
				"FROM ALLENAMENTI_ESERCIZI " +
				"WHERE _id_scheda = " + this.scheda.get_id() + " " +
				"AND IND_TIPOATTREZZO <> '6' " + 
				"AND PESO_KG > 0 " +
				"ORDER BY PRG_ESER", null);
		
		int numEser = c.getCount(); 

		if (numEser > 0) { 
			
			c.moveToFirst();

			double passo;
			double peso; 
			
			for (int i=1; i<=numEser; i++) {
				
				// The step is read from the exercise row and reused for all of its series.
				passo = c.getDouble(c.getColumnIndex("VAL_PASSO"));
				peso = 
					CaricoLavoro.pesoTot(c)
					*
					percentuale;
				
				// The scaled total goes back to CaricoLavoro together with the row, and that
				// result is what gets rounded and stored.
				peso = 
						CaricoLavoro.pesoUnitModificato(c,peso);  
				
				peso = arrotondaAlPasso(peso, passo);

				
				db.execSQL(
						"UPDATE ALLENAMENTI_ESERCIZI " + 
						"SET PESO_KG = " + peso + " " +
						"WHERE _id = " + c.getInt(c.getColumnIndex("_id")));

				// Series are updated right after their exercise, with the same multiplier and the
				// exercise's step.
				cambioPesoSerie(c);
				
				// Reports phase 1 with the share of exercises done; e.g. the 3rd of 4 exercises
				// gives (int)(0.75 * 100) = 75.
				publishProgress((int) ((i / (double) numEser) * 100), 1);

				c.moveToNext();
			}
			
		}		
		
		c.close(); 
	}

	private void cambioPesoSerie(final Cursor cursor) {
		
		Cursor s = null;

		double peso;
		// The parent exercise's VAL_PASSO rounds every series weight.
		double passo = cursor.getDouble(cursor.getColumnIndex("VAL_PASSO"));

		// The left join adds the exercise's VAL_MOLT_PESO and VAL_PESO_ASTA to each series row, so
		// the cursor handed to CaricoLavoro carries those columns too; unlike exercises, series
		// are not filtered by weight.
		s = db.rawQuery(
				"SELECT ALLENAMENTI_SERIE.*, VAL_MOLT_PESO, VAL_PESO_ASTA " + 
				"FROM ALLENAMENTI_SERIE " +
				"LEFT JOIN ALLENAMENTI_ESERCIZI " +
				"ON ALLENAMENTI_SERIE._id_esercizio = ALLENAMENTI_ESERCIZI._id " +
				"WHERE _id_esercizio = " + cursor.getInt(cursor.getColumnIndex("_id")) + " " +
				"ORDER BY PRG_SERIE", null);

		int numSerie = s.getCount(); 

		if (numSerie > 0) { 

			s.moveToFirst();

			for (int j=1; j<=numSerie; j++) {
						
				peso = 
						CaricoLavoro.pesoTot(s)
						*
						percentuale;

				peso = 
						CaricoLavoro.pesoUnitModificato(s,peso);  
	

				peso = arrotondaAlPasso(peso, passo);


				db.execSQL(
						"UPDATE ALLENAMENTI_SERIE " + 
						"SET PESO_KG = " + peso + " " +  
						"WHERE _id = " + s.getInt(s.getColumnIndex("_id")));

				s.moveToNext();
			}
		}	
		s.close();
	}

	private void cambioRipEsercizi() {
		
		//ESERCIZIO
		Cursor c = null;
		numRipVar = valoreRipPerCalcoli();
		
		// Only exercises with more than one repetition are changed, and only their series are
		// visited afterwards.
		c = db.rawQuery(
				"SELECT * " + 
				"FROM ALLENAMENTI_ESERCIZI " +
				"WHERE _id_scheda = " + this.scheda.get_id() + " " +
				"AND IND_TIPOATTREZZO <> '6' " + 
				"AND NUM_RIP > 1 " +
				"ORDER BY PRG_ESER", null);
		
		int numEser = c.getCount(); 

		if (numEser > 0) { 
			
			c.moveToFirst();

			for (int i=1; i<=numEser; i++) {

				// With a delta of -5, 3 repetitions would give -2 and are clamped to 1; with +2, 8
				// becomes 10.
				int numRip = c.getInt(c.getColumnIndex("NUM_RIP"));

				//SOLO SE NON SCENDE SOTTO LA 1 RIPETIZIONE
				if (numRip + numRipVar >= 1) numRip += numRipVar;
				else numRip = 1;
				
				db.execSQL(
						"UPDATE ALLENAMENTI_ESERCIZI " + 
						"SET NUM_RIP = " + numRip + " " +
						"WHERE _id = " + c.getInt(c.getColumnIndex("_id")));

				cambioRipSerie(c);
				
				// Same percentage formula as the weight phase, tagged as phase 2 for the dialog.
				publishProgress((int) ((i / (double) numEser) * 100), 2);

				c.moveToNext();
			}
			
		}		
		
		c.close(); 
	}
	
	private void cambioRipSerie(final Cursor cursor) {
		
		Cursor s = null;

		// All series of the exercise are selected, including those already at one repetition.
		s = db.rawQuery(
				"SELECT * " + 
				"FROM ALLENAMENTI_SERIE " +
				"WHERE _id_esercizio = " + cursor.getInt(cursor.getColumnIndex("_id")) + " " +
				"ORDER BY PRG_SERIE", null);

		int numSerie = s.getCount(); 

		if (numSerie > 0) { 

			s.moveToFirst();

			for (int j=1; j<=numSerie; j++) {
						
				int numRip = s.getInt(s.getColumnIndex("NUM_RIP")); 
				
				//SOLO SE NON SCENDE SOTTO L'1 RIPETIZIONE
				if (numRip + numRipVar >= 1) numRip += numRipVar;
				else numRip = 1;

				//ELEMIMINA LA SCRITTURA "_ORI" (ORIENTATIVA) DA TUTTE LE RIGHE
				db.execSQL(
						"UPDATE ALLENAMENTI_SERIE " + 
						"SET NUM_RIP = " + numRip + ", " +
						"NUM_RIP_ORI =" + numRip + " " + 
						"WHERE _id = " + s.getInt(s.getColumnIndex("_id")));

				s.moveToNext();
			}
		}	
		s.close();
	}

	private double valorePercentualePerCalcoli() {

		double percentuale;

		//PERCENTUALE
		int percentualeInt = Util.nullIntToZero(percTxt);
		// An entered 10 gives (10 + 100) / 100 = 1.1 and -20 gives 0.8; casting before the
		// division keeps the fraction.
		percentuale = (double)(percentualeInt + 100) / 100;

		return percentuale;
	}
	
	private int valoreRipPerCalcoli() {

		//RIPETIZIONI = COME INSERITE
		int ripTxtInt = Util.nullIntToZero(ripTxt);
		
		// The entered value is used unchanged as an additive delta, so a negative number lowers
		// repetitions.
		return ripTxtInt;
	}
	
	private double arrotondaAlPasso(double valore, final double passo) {
		// Truncates down to a multiple of passo: with passo 2.5, 52.3 has remainder 2.3 and
		// becomes 50.0. Exact multiples, zero and negatives are returned unchanged, and a passo of
		// 0 makes the remainder NaN, so the test fails and the value is kept.
		if (valore%passo > 0 && valore > 0) {
			valore = valore - valore%passo;
			double moltiplicatore = valore / passo;
			valore = moltiplicatore * passo;
		} 
		return valore; 
	}

	private void chiudi() {
		// The handle is closed before the helper that created it; after this the task's database
		// cannot be used.
		db.close();
		sqliteHelper.close();
		

	}

	@Override
	protected Void doInBackground(Void... params) {
		cambioPesoEsercizi();
		cambioRipEsercizi();

		return null; 
	}

	@Override
	protected void onProgressUpdate(final Integer... progress) {
		super.onProgressUpdate(progress);
		// progress[0] is the percentage and progress[1] the phase, so the dialog reads e.g. the
		// waiting text followed by "1/2... 75%".
		pd.setMessage(ctx.getString(R.string.attendere) + progress[1] + "/2... " + progress[0] + "%");
	}

	@Override
	protected void onPreExecute() {
		// Not cancelable, so the dialog stays up while updates run; it must exist before the first
		// onProgressUpdate call.
		pd = ProgressDialog.show(ctx, null, ctx.getString(R.string.attendere), false, false);
		super.onPreExecute();
	}


	@Override
	protected void onPostExecute(Void params) {
		// Runs on the UI thread after both phases: dialog, database, toast, then finish() closes
		// the screen that started the change.
		pd.dismiss();
		chiudi();
		Toast.makeText(ctx, ctx.getString(R.string.modifiche_salvate), Toast.LENGTH_SHORT).show();
		act.finish();
		super.onPostExecute(params);
	}


}
