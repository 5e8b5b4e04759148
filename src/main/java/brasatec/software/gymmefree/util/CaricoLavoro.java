package brasatec.software.gymmefree.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

/**Classe per la creazione del carico di lavoro del programma
 * 
 */
public class CaricoLavoro {
	
	static int ARROTONDAMENTO=5;
	
	
	
	/**
	 * Returns the load as a whole percent of the exercise's reference max, e.g. 102.5 kg against a
	 * max of 120 gives 85.41, shown as "85%". It returns "" when no max is stored, or when the
	 * percent truncates to 0.
	 */
	public static String CaricoDiLavoro(String esercizio, double pesoTot, Context ctx )
	{
		int carico=0;
		double caric = 0;

		double massimale= massimaleDiRiferimento(esercizio, ctx);

		if (massimale > 0) {
			caric = (pesoTot/massimale)*100;

			carico = (int)(caric );

		}

		// A zero percent covers both the missing max and loads under 1%, and both show as an empty
		// cell.
		final String cricLavoro = ( (carico == 0) ? "" : carico + "%"  );

		return cricLavoro;
	}
	
	/**
	 * @param esercizio
	 * @param ctx
	 * @return il massimale usato come riferimento per la creazione del carico di lavoro
	 */
	public static double massimaleDiRiferimento(String esercizio, Context ctx)
	{
		double massimaleReale=0;
		
		GymmeDB sqliteHelper = new GymmeDB(ctx);
		SQLiteDatabase db= sqliteHelper.getWritableDatabase();
		
		Cursor massimale = db.rawQuery("SELECT * FROM MASSIMALI_RECORD " +
				"WHERE RISORSA = ?", new String[]{String.valueOf(esercizio)});
		
		// With no stored max this returns 0, which CaricoDiLavoro reads as "no max". If several
		// rows match, only the first is used.
		if (massimale.getCount()>0)
		{
			massimale.moveToFirst();
			massimaleReale= massimale.getDouble(massimale.getColumnIndex(
					"RECORD_MASSIMALE"));
		}
		
		
		massimale.close();
		db.close();
		sqliteHelper.close();
		
		return massimaleReale;
	}
	/**
	 * @param esercizio
	 * @param ctx
	 * @return il massimale di riferimento nel formato ripetizioni x peso
	 */
	public static String massimaleDiRiferimentoEsteso(String esercizio, Context ctx)
	{
		String massimaleReale="";
		
		GymmeDB sqliteHelper = new GymmeDB(ctx);
		SQLiteDatabase db= sqliteHelper.getWritableDatabase();
		
		Cursor massimale = db.rawQuery("SELECT * FROM MASSIMALI_RECORD " +
				"WHERE RISORSA = ?", new String[]{String.valueOf(esercizio)});
		
		if (massimale.getCount()>0)
		{
			massimale.moveToFirst();
			massimaleReale= massimale.getString(massimale.getColumnIndex(
					"RIP"))+"x"
					+massimale.getString(massimale.getColumnIndex(
					"PESO"));
			
			
			
		}
		
		
		massimale.close();
		db.close();
		sqliteHelper.close();
		
		return massimaleReale;
	}
	/**
	 * @param c
	 * @return il peso totale: peso per moltiplicatore piu' il peso dell'asta
	 */
	public static double pesoTot(Cursor c)
	{

		double peso = c.getDouble(c.getColumnIndex("PESO_KG"));
		double molt = c.getDouble(c.getColumnIndex("VAL_MOLT_PESO"));
		double asta = c.getDouble(c.getColumnIndex("VAL_PESO_ASTA"));

		// Example: 20 kg per unit, multiplier 2 and a 10 kg bar give 50 kg.
		return (peso*molt)+asta;

	}
	/**
	 * @param c
	 * @param pesoWo
	 * @return il peso unitario di un elemento a peso modificabile
	 */
	public static double pesoUnitModificato(Cursor c, double pesoWo)
	{

		double molt = c.getDouble(c.getColumnIndex("VAL_MOLT_PESO"));
		double asta = c.getDouble(c.getColumnIndex("VAL_PESO_ASTA"));
		// This inverts pesoTot: 50 kg total with multiplier 2 and a 10 kg bar gives 20. A zero
		// multiplier yields an infinite or NaN result under double division.
		return (pesoWo -asta)/molt;

	}
	
	public static String massimaleIndiretto(double pesoCompieto, int ripComp)
	{
		double massimaleIndiretto=0.0;
		
		if (pesoCompieto> 0 && ripComp > 0)
		{
			// For a 100 kg set of 5 reps the divisor is 1.0278 - 0.139 = 0.8888, so the result is
			// 112.5. Non-positive weight or reps leave 0, which prints as "0.0".
			massimaleIndiretto=pesoCompieto/ (1.0278 - 0.0278 * ((double) (ripComp)));
		}
		// Locale.ENGLISH keeps a dot as the decimal separator whatever the device language.
		return String.format(Locale.ENGLISH, "%.1f", massimaleIndiretto);
	}

	public static double ultimoPesoUtente(SQLiteDatabase db,String um)
	{
		double defaultValue;

		// The default weight depends on the unit. The lookup always uses user id 1.
		if (um.equals(Opzioni.KG)) defaultValue = 80d;
		else defaultValue =  176d;

		return ultimoPesoUtente(db, 1, defaultValue);
	}

	public static double ultimoPesoUtente(SQLiteDatabase db, int _id_utente, double defaultValue)
	{
		double weight = defaultValue;
		//prendo il peso dell'ultima rilevazione per utente
		Cursor today = db.rawQuery("SELECT PESO FROM DIARIO_PESO WHERE _id_utente = '" + _id_utente
		+ "' AND TARGET = 0 ORDER BY DATA DESC LIMIT 1", null);

		// Only non-target readings count (TARGET = 0), and the newest one wins. With no readings,
		// the default is returned.
		if (today.moveToFirst())
		{
			weight = today.getDouble(today.getColumnIndex("PESO"));
		}
		today.close();
		return weight;
	}

}
