package brasatec.software.gymmefree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtil {
	
	public static boolean esisteCampoDb(SQLiteDatabase db, String tabella, String campo){
		
		boolean esiste = false;

		  Cursor c = db.rawQuery("PRAGMA table_info("+tabella+")", null);
		  
		  if (c.moveToFirst())
		   {
		    do {
		  
		     String campoCorrente =  c.getString(c.getColumnIndex("name"));
		     
		     // The match is case-sensitive, and the loop keeps scanning after a hit; the cursor is
		     // closed before returning.
		     if (campoCorrente.equals(campo)){
		    	 esiste = true;
		     }
		   
		    } while (c.moveToNext());
		   }
		   c.close();
		
		
		return esiste;
	}
	
	/**
	 * The first two lists hold the same 17 names; campiAggiuntiviEsercizio adds FLG_A_TEMPO and
	 * TMP_ESECUZIONE, and campiAggiuntiviSerie adds only TMP_ESECUZIONE.
	 */
	public static String campiAggiuntiviAllenamento(){
		String campiAggiuntivi =  "BAR1,  BAR2, BAR3, BAR4, BAR5, CHECK1, CHECK2, CHECK3, NUM_INT1, NUM_INT2, NUM_INT3, NUM_DOUBLE1, NUM_DOUBLE2, NUM_DOUBLE3, NOTA1, NOTA2, NOTA3";
		return campiAggiuntivi;
	}
	public static String campiAggiuntiviScheda(){
		String campiAggiuntivi =   "BAR1,  BAR2, BAR3, BAR4, BAR5, CHECK1, CHECK2, CHECK3, NUM_INT1, NUM_INT2, NUM_INT3, NUM_DOUBLE1, NUM_DOUBLE2, NUM_DOUBLE3, NOTA1, NOTA2, NOTA3";
		return campiAggiuntivi;
	}
	
	public static String campiAggiuntiviEsercizio(){
		String campiAggiuntivi =  "BAR1, BAR2, BAR3, BAR4, BAR5, CHECK1, CHECK2, CHECK3, NUM_INT1, NUM_INT2, NUM_INT3, NUM_DOUBLE1, NUM_DOUBLE2, NUM_DOUBLE3, NOTA1, NOTA2, NOTA3, FLG_A_TEMPO, TMP_ESECUZIONE";
		return campiAggiuntivi;
	}
	
	public static String campiAggiuntiviSerie(){
		String campiAggiuntivi = "BAR1, BAR2, BAR3, BAR4, BAR5, CHECK1, CHECK2, CHECK3, NUM_INT1, NUM_INT2, NUM_INT3, NUM_DOUBLE1, NUM_DOUBLE2, NUM_DOUBLE3, NOTA1, NOTA2, NOTA3, TMP_ESECUZIONE";
		return campiAggiuntivi;
	}

}
