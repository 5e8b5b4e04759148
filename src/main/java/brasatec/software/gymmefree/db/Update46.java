package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step for database version 46. The UPDATE only matches VAL_PASSO equal to the exact text
 * '1,25'. Any other value written with a comma is left unchanged.
 */
public class Update46 {

	private GymmeDB sqliteHelper;
	SQLiteDatabase db;
	
	/*
	 * @param dbGymme database
	 * Aggiornamento versione 46
	 * Risolto problema valore peso serie (decimale inserito con , invece che .)
	 * Aggiunto esercizio salto corda
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		sqliteHelper = helperDb;
		db = dbGymme;

		// Modifica peso serie
		db.execSQL("UPDATE ALLENAMENTI_SERIE SET " +
				 "VAL_PASSO = '1.25' " +
				 "WHERE VAL_PASSO = '1,25'");

		// Aggiungo Esercizio "Salto con la Corda"
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD,WOG_MULTIARTICOLARE) " +
				 "VALUES ('Salto con la Corda','9','', 'salto_corda', 1,'6','1','1')");
		// Unlike the rows added for version 44, this insert also sets WOG_MULTIARTICOLARE to '1',
		// so that column must already exist at this version.
		sqliteHelper.desEsercizioInLingua(db, "salto_corda");
	}
}
