/*
 * Adds five exercise rows to ESERCIZI through the open database handle. After each insert, it
 * passes that row's RISORSA key to the helper's desEsercizioInLingua, together with the same
 * handle. Each insert and its helper call run as a pair in order, so within this method the helper
 * is only called once the row it names has been written.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

public class Update34 {

	private GymmeDB sqliteHelper;
	SQLiteDatabase db;

	/**
	 * Both arguments are stored in the fields before any statement runs. They must be non-null,
	 * and the database must be open and writable.
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb) {

		this.sqliteHelper = helperDb;
		this.db = dbGymme; // database

		// VAL_PASSO is the only value given as a bare number (1.25 here). The codes and flags are
		// quoted text, and COD_SUBGRUPPO is an empty string for every row inserted here.
		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Supine Bench','5','', 'supine_bench', 1.25,'3','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "supine_bench");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Rematore al Cavo','3','', 'rematore_al_cavo', 2,'2','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "rematore_al_cavo");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte per Glutei','11','', 'glutei_ponte', 5,'2','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "glutei_ponte");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Ponte per Glutei su Fitball','11','', 'glutei_ponte_su_fitball', 5,'2','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "glutei_ponte_su_fitball");

		db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) VALUES ('Estensione dell’anca a terra','11','', 'glutei_estensione_anca_a_terra', 5,'2','1','1')");
		sqliteHelper.desEsercizioInLingua(db, "glutei_estensione_anca_a_terra");

	}
}
