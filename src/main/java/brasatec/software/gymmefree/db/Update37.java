/*
 * Rewrites one muscle-group description in GRUPPI_MUSCOLARI, then inserts three exercises into
 * ESERCIZI. Each insert is followed by a desEsercizioInLingua call with that row's RISORSA key and
 * the same database handle.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update37 {

	public Update37() {
	}

	private GymmeDB sqliteHelper;
	SQLiteDatabase db;

	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {

		this.sqliteHelper = helperDb;
		this.db = dbGymme; // database

		// This matches on the old text rather than on an id. It changes every row that has that
		// description and does nothing if none is left.
		db.execSQL("UPDATE GRUPPI_MUSCOLARI SET DES_GRUPPO = 'Avambracci' WHERE DES_GRUPPO = 'Avanbracci'");//Inserisco esercizio
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Cardio Wave','9','', 'cardiowave', 1,'6','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "cardiowave");

		// This row and the next set WOG_MULTIARTICOLARE to '0', while the first insert uses '1'.
		// VAL_PASSO values are 1, 2 and 1.25 in order.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Curl Alternati su Panca 60 gradi','2','', 'curl_alternati_su_panca_60', 2,'3','1','0')");
		sqliteHelper.desEsercizioInLingua(db, "curl_alternati_su_panca_60");
		
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Scrollate al MultiPower','10','', 'scrollate_al_multipower', 1.25,'1','1','0')");
		sqliteHelper.desEsercizioInLingua(db, "scrollate_al_multipower");

	}
}
