/*
 * Upgrades the exercise catalogue by inserting twenty stretching rows into ESERCIZI, each followed
 * by a call to the helper's desEsercizioInLingua with that row's RISORSA key. The only entry point
 * is update. It first calls desGruppoAttrezzoInLingua once on the whole database, then runs the
 * insert-and-helper pairs in a fixed order. execSQL throws on failure, so one bad statement stops
 * the sequence and leaves the later rows unadded unless the caller rolls back.
 */
package brasatec.software.gymmefree.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Both fields are overwritten on every update call and are read only inside it.
 */
public class Update44 {

	/**
	 * Helper passed to update, used for the group-level call and for each per-exercise call.
	 */
	private GymmeDB sqliteHelper;
	SQLiteDatabase db;
	
	/*
	 * @param dbGymme database
	 * Aggiornamento versione 44
	 * Aggiunto altro tipo esercizio Stretching
	 */
	public void update(SQLiteDatabase dbGymme, GymmeDB helperDb){
		// Storing the arguments is the only setup; after these two assignments db and dbGymme
		// refer to the same database, so the calls below may use either name.
		sqliteHelper = helperDb;
		db = dbGymme;
		
		// Runs once, before any insert, and takes only the database rather than a single exercise
		// key.
		sqliteHelper.desGruppoAttrezzoInLingua(db);
		
		// Every row shares the same values except DES_ESER and RISORSA: COD_GRUPPO '9', an empty
		// COD_SUBGRUPPO, VAL_PASSO 1, IND_TIPOATTREZZO '6' and FLG_STANDARD '1'. Values are SQL
		// literals in single quotes, so a new description containing an apostrophe must double it.
		// To add an exercise, copy this insert together with the helper call after it.
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Spalle','9','','st_spalle', 1,'6','1')");
		// The key passed here must equal the RISORSA just inserted; because the call follows its
		// insert, the row with that key already exists when the helper runs.
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spalle");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Gambe','9','','st_gambe1', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_gambe1");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Schiena Sdraiato','9','','st_schiena1', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_schiena1");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Spalle in Piedi','9','','st_spalle_in_piedi', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spalle_in_piedi");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Spalle in Alto','9','','st_spalle_in_alto', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spalle_in_alto");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Gambe Larghe','9','','st_gambe_larghe', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_gambe_larghe");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Polsi contro il Muro','9','','st_polsi_contro_muro', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_polsi_contro_muro");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Polsi in Ginocchio','9','','st_polsi_in_ginocchio', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_polsi_in_ginocchio");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Spalle con Corda','9','','st_spalle_con_corda', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spalle_con_corda");
		
		// Differs from the row above only by the trailing 2 in both description and key, which
		// keeps the RISORSA values distinct.
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Spalle con Corda2','9','','st_spalle_con_corda2', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spalle_con_corda2");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stretch Spalle con Corda Dietro la Schiena','9','','st_spalle_con_corda_dietro_schiena', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spalle_con_corda_dietro_schiena");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Appeso alla Sbarra','9','','st_appeso', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_appeso");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Anche Larghe','9','','st_anche_larghe', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_anche_larghe");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Piegamenti sulle Spalle','9','','st_spalle_piegate', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spalle_piegate");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Stiramenti Gambe in Piedi e Sdraiato','9','','st_gambe_in_piedi_sdraiato', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_gambe_in_piedi_sdraiato");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Tocca la Punta dei Piedi','9','','st_punta_piedi', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_punta_piedi");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Spinte Gambe in alto a Candela','9','','st_spinte_gambe_in_alto', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_spinte_gambe_in_alto");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Posizione Ostacolista','9','','st_ostacolista', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_ostacolista");

		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Seduto sulle Ginocchia','9','','st_seduto', 1,'6','1')");
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_seduto");
		
		db.execSQL("INSERT INTO ESERCIZI " +
				 "(DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) " +
				 "VALUES ('Riverso sulla Schiena','9','','st_indietro_sulla_schiena', 1,'6','1')");
		// Last pair; the method returns once this helper call completes.
		sqliteHelper.desEsercizioInLingua(dbGymme, "st_indietro_sulla_schiena");
	}
}
