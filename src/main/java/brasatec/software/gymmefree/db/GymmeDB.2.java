package brasatec.software.gymmefree.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import brasatec.software.gymmefree.allenamenti.DesGruppoAttrezzo;
import brasatec.software.gymmefree.util.DescrizioneEsercizio;

/**
 * Opens the app database and migrates it one version step at a time. It also rewrites stored
 * descriptions in the device language and computes the next progressive numbers.
 */
public class GymmeDB extends SQLiteOpenHelper {

	/**
	 * Passed to DescrizioneEsercizio, DesGruppoAttrezzo and the steps that take a context, so it
	 * must be set before any of these run.
	 */
	private Context ctx;

	/**
	 * Upgrade steps are cumulative and have no else: a database at oldVersion runs every block
	 * whose bound is at or above it, in ascending order, so each step may rely on the schema left
	 * by the ones before. A new step goes at the end, with a bound one below its version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (oldVersion <= 1) {
			db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA,VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES('Lento Avanti con Manubri','7','DELP','lento_avanti_con_manubri',2,'3','1')");
			db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Affondi Laterali con Manubri','4','','affondi_laterali_con_manubri', 2,'3','1')");
			db.execSQL("INSERT INTO ESERCIZI (DES_ESER,COD_GRUPPO,COD_SUBGRUPPO,RISORSA, VAL_PASSO,IND_TIPOATTREZZO,FLG_STANDARD) VALUES ('Pectoral Machine','5','','pectoral_machine', 2.5,'2','1')");
			db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = '1.5' WHERE _id = 9");
		}

		// A version 1 database runs this UPDATE twice. It sets a fixed value, so the second run
		// gives the same result.
		if (oldVersion <= 2) {
			db.execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = '1.5' WHERE _id = 9");
		}

		if (oldVersion <= 4) {
			Update05 upd05 = new Update05();
			upd05.update(db);
		}

		if (oldVersion <= 5) {
			// DROP VIEW has no IF EXISTS, so this step expects ESERCIZI_VIEW to exist and throws
			// otherwise.
			db.execSQL("DROP VIEW ESERCIZI_VIEW");
			Update06 upd06 = new Update06();
			upd06.update(db);
		}

		if (oldVersion <= 6) {
			Update07 upd07 = new Update07();
			upd07.update(db);
		}

		if (oldVersion <= 7) {
			Update08 upd08 = new Update08();
			upd08.update(db);
		}

		if (oldVersion <= 8) {
			Update09 upd09 = new Update09();
			upd09.update(db);
		}

		if (oldVersion <= 9) {
			Update10 upd10 = new Update10();
			upd10.update(db);
		}

		if (oldVersion <= 10) {
			Update11 upd11 = new Update11();
			upd11.update(db);
		}

		if (oldVersion <= 11) {
			Update12 upd12 = new Update12();
			upd12.update(db);
		}

		if (oldVersion <= 12) {
			Update13 upd13 = new Update13();
			upd13.update(db);

			// This reads RISORSA_ATTREZZO from ESERCIZI_VIEW, so it must follow the step that
			// leaves that view in place. A database at 12 or older runs it again after Update15.
			risorsaAttrezzoInRisorsaVuota(db);
		}

		if (oldVersion <= 13) {
			Update14 upd14 = new Update14();
			upd14.update(db);
		}

		if (oldVersion <= 14) {
			Update15 upd15 = new Update15();
			upd15.update(db);

			risorsaAttrezzoInRisorsaVuota(db);
		}

		if (oldVersion <= 15) {
			Update16 upd16 = new Update16();
			upd16.update(db);
		}

		if (oldVersion <= 16) {
			Update17 upd17 = new Update17();
			upd17.update(db);
		}

		if (oldVersion <= 17) {
			Update18 upd18 = new Update18();
			upd18.update(db);
		}

		if (oldVersion <= 18) {
			Update19 upd19 = new Update19();
			upd19.update(db);
		}

		if (oldVersion <= 19) {
			Update20 upd20 = new Update20();
			upd20.update(db);
		}

		if (oldVersion <= 20) {
			Update21 upd21 = new Update21();
			upd21.update(db);
		}

		if (oldVersion <= 21) {
			Update22 upd22 = new Update22();
			upd22.update(db);
		}

		if (oldVersion <= 22) {
			Update23 upd23 = new Update23();
			upd23.update(db);
		}

		if (oldVersion <= 23) {
			Update24 upd24 = new Update24();
			upd24.update(db);
		}

		if (oldVersion <= 24) {
			Update25 upd25 = new Update25();
			upd25.update(db);
		}

		if (oldVersion <= 25) {
			Update26 upd26 = new Update26();
			upd26.update(db);
		}

		if (oldVersion <= 26) {
			Update27 upd27 = new Update27();
			upd27.update(db);
		}

		if (oldVersion <= 27) {
			// The descriptions are rewritten before Update28 runs, and they depend on ctx for the
			// language lookup.
			rigeneraDescrizioniOriInLingua(db);

			Update28 upd28 = new Update28();
			upd28.update(db, this);
		}

		if (oldVersion <= 28) {
			Update29 upd29 = new Update29();
			upd29.update(db, this);
		}

		if (oldVersion <= 29) {
			Update30 upd30 = new Update30();
			upd30.update(db, this);
		}

		if (oldVersion <= 30) {
			Update31 upd31 = new Update31();
			upd31.update(db, this);
		}

		if (oldVersion <= 31) {
			Update32 upd32 = new Update32();
			upd32.update(db, this);
		}

		if (oldVersion <= 32) {
			Update33 upd33 = new Update33();
			upd33.update(db);
		}

		if (oldVersion <= 33) {
			Update34 upd34 = new Update34();
			upd34.update(db, this);
		}

		if (oldVersion <= 34) {
			Update35 upd35 = new Update35();
			upd35.update(db, this);
		}

		if (oldVersion <= 35) {
			Update36 upd36 = new Update36();
			upd36.update(db, this);
		}

		if (oldVersion <= 36) {
			Update37 upd37 = new Update37();
			upd37.update(db, this);
		}

		if (oldVersion <= 37) {
			Update38 upd38 = new Update38();
			upd38.update(db, this);
		}

		if (oldVersion <= 38) {
			Update39 upd39 = new Update39();
			upd39.update(db, this);
		}

		if (oldVersion <= 39) {
			Update40 upd40 = new Update40();
			upd40.update(db, this);
		}

		if (oldVersion <= 40) {
			Update41 upd41 = new Update41();
			upd41.update(db, this);
		}

		if (oldVersion <= 41) {
			Update42 upd42 = new Update42();
			upd42.update(db, this);
		}

		if (oldVersion <= 42) {
			Update43 upd43 = new Update43();
			upd43.update(db, this);
		}

		if (oldVersion <= 43) {
			Update44 upd44 = new Update44();
			upd44.update(db, this);
		}
		if (oldVersion <= 44) {
			Update45 upd45 = new Update45();
			upd45.update(db, this);
		}
		if (oldVersion <= 45) {
			Update46 upd46 = new Update46();
			upd46.update(db, this);
		}
		if (oldVersion <= 46) {
			Update47 upd47 = new Update47();
			upd47.update(db, this, ctx);
		}
		if (oldVersion <= 47) {
			Update48 upd48 = new Update48();
			upd48.update(db, this);
		}
		if (oldVersion <= 48) {
			Update49 upd49 = new Update49();
			upd49.update(db, this);
		}
		if (oldVersion <= 49) {
			Update50 upd50 = new Update50();
			upd50.update(db, this, ctx);
		}
		if (oldVersion <= 50) {
			Update51 upd51 = new Update51();
			upd51.update(db, this);
		}
		if (oldVersion <= 51) {
			Update52 upd52 = new Update52();
			upd52.update(db, this);
		}
		if (oldVersion <= 52) {
			Update53 upd53 = new Update53();
			upd53.update(db, this);
		}

		// Databases at versions 53 to 55 go straight to Update56 here.
		if (oldVersion <= 55) {
			Update56 upd56 = new Update56();
			upd56.update(db, this);
		}
		if (oldVersion <= 56) {
			Update57 upd57 = new Update57();
			upd57.update(db, this, ctx);
		}
		if (oldVersion <= 57) {
			Update58 upd58 = new Update58();
			upd58.update(db, this);
		}
		if (oldVersion <= 58) {
			Update59 upd59 = new Update59();
			upd59.update(db, this, ctx);
		}
		// From step 60 on, all steps share one Update instance built with ctx.
		Update upd = new Update(ctx);
		if (oldVersion <= 59) {
			upd.update60(db, this);
		}
		if (oldVersion <= 60) {
			upd.update61(db, this);
		}
		if (oldVersion <= 61) {
			upd.update62(db, this);
		}
		if (oldVersion <= 62) {
			upd.update63(db, this);
		}
		if (oldVersion <= 63) {
			upd.update64(db, this);
		}
		if (oldVersion <= 64) {
			upd.update65(db, this);
		}
		if (oldVersion <= 65) {
			upd.update66(db, this);
		}
		if (oldVersion <= 66) {
			upd.update67(db, this);
		}
		if (oldVersion <= 67) {
			upd.update68(db, this);
		}
		if (oldVersion <= 68) {
			upd.update69(db, this);
		}
		if (oldVersion <= 69) {
			upd.update70(db, this);
		}
		if (oldVersion <= 70) {
			upd.update71(db, this);
		}
		if (oldVersion <= 71) {
			upd.update72(db, this);
		}
		if (oldVersion <= 72) {
			upd.update73(db, this);
		}
		if (oldVersion <= 73) {
			upd.update74(db, this);
		}
		if (oldVersion <= 74) {
			upd.update75(db, this);
		}
		if (oldVersion <= 75) {
			upd.update76(db, this);
		}
		if (oldVersion <= 76) {
			upd.update77(db, this);
		}
		if (oldVersion <= 77) {
			upd.update78(db, this);
		}
		if (oldVersion <= 78) {
			upd.update79(db, this);
		}
		if (oldVersion <= 79) {
			upd.update80(db, this);
		}
		if (oldVersion <= 80) {
			upd.update81(db, this);
		}
		if (oldVersion <= 81) {
			upd.update82(db, this);
		}
		if (oldVersion <= 82) {
			upd.update83(db, this);
		}
		if (oldVersion <= 83) {
			upd.update84(db, this);
		}
		if (oldVersion <= 84) {
			upd.update85(db, this);
		}
		if (oldVersion <= 85) {
			upd.update86(db, this);
		}
		if (oldVersion <= 86) {
			upd.update87(db, this);
		}
		if (oldVersion <= 87) {
			upd.update88(db, this);
		}
		if (oldVersion <= 88) {
			upd.update89(db, this);
		}
		if (oldVersion <= 89) {
			upd.update90(db, this);
		}
		if (oldVersion <= 90) {
			upd.update91(db, this);
		}
		if (oldVersion <= 91) {
			upd.update92(db, this);
		}
		if (oldVersion <= 92) {
			upd.update93(db, this);
		}
		if (oldVersion <= 93) {
			upd.update94(db, this);
		}
		if (oldVersion <= 94) {
			upd.update95(db, this);
		}
		if (oldVersion <= 95) {
			upd.update96(db, this);
		}
		if (oldVersion <= 96) {
			upd.update97(db, this);
		}
		if (oldVersion <= 97) {
			upd.update98(db, this);
		}
		if (oldVersion <= 98) {
			upd.update99(db, this);
		}
		if (oldVersion <= 99) {
			upd.update100(db, this);
		}
		if (oldVersion <= 100) {
			upd.update101(db, this);
		}
		if (oldVersion <= 101) {
			upd.update102(db, this);
		}
		if (oldVersion <= 102) {
			upd.update103(db, this);
		}
		if (oldVersion <= 103) {
			upd.update104(db, this);
		}
		if (oldVersion <= 104) {
			upd.update105(db, this);
		}
		if (oldVersion <= 105) {
			upd.update106(db, this);
		}
		if (oldVersion <= 106) {
			upd.update107(db, this);
		}
		if (oldVersion <= 107) {
			upd.update108(db, this);
		}
		if (oldVersion <= 108) {
			upd.update109(db, this);
		}
		if (oldVersion <= 109) {
			upd.update110(db, this);
		}
		if (oldVersion <= 110) {
			upd.update111(db, this);
		}
		if (oldVersion <= 111) {
			upd.update112(db, this);
		}
		if (oldVersion <= 112) {
			upd.update113(db, this);
		}
		if (oldVersion <= 113) {
			upd.update114(db, this);
		}
		if (oldVersion <= 114) {
			upd.update115(db, this);
		}
		if (oldVersion <= 115) {
			upd.update116(db, this);
		}
		if (oldVersion <= 116) {
			upd.update117(db, this);
		}
		if (oldVersion <= 117) {
			upd.update118(db, this);
		}
		if (oldVersion <= 118) {
			upd.update119(db, this);
		}
		if (oldVersion <= 119) {
			upd.update120(db, this);
		}
		if (oldVersion <= 120) {
			upd.update121(db, this);
		}
		if (oldVersion <= 121) {
			upd.update122(db, this);
		}
		if (oldVersion <= 122) {
			upd.update123(db, this);
		}
		if (oldVersion <= 123) {
			upd.update124(db, this);
		}
		if (oldVersion <= 124) {
			upd.update125(db, this);
		}
		if (oldVersion <= 125) {
			upd.update126(db, this);
		}
		if (oldVersion <= 126) {
			upd.update127(db, this);
		}
		if (oldVersion <= 127) {
			upd.update128(db, this);
		}
		if (oldVersion <= 128) {
			upd.update129(db, this);
		}
		if (oldVersion <= 129) {
			upd.update130(db, this);
		}
		if (oldVersion <= 130) {
			upd.update131(db, this);
		}
		if (oldVersion <= 131) {
			upd.update132(db, this);
		}
		if (oldVersion <= 132) {
			upd.update133(db, this);
		}
	}

	/*
	 * Per gli esercizi senza RISORSA, copia in RISORSA il valore di
	 * RISORSA_ATTREZZO letto dalla vista ESERCIZI_VIEW.
	 */
	public void risorsaAttrezzoInRisorsaVuota(SQLiteDatabase db) {
		// Fills only exercises whose RISORSA is NULL or empty. Rows that already have a value are
		// left unchanged.
		Cursor esercizi = db.rawQuery(
				"SELECT * FROM ESERCIZI_VIEW WHERE RISORSA IS NULL OR RISORSA = ''", null);
		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
			int count = esercizi.getCount();
			for (int i = 1; i <= count; i++) {
				// getString gives null for a NULL column, and String.valueOf(null) turns it into
				// the text "null", which is then stored in RISORSA.
				db.execSQL("UPDATE ESERCIZI SET RISORSA = ? WHERE _id = ?",
						new Object[] {
								String.valueOf(esercizi.getString(esercizi
										.getColumnIndex("RISORSA_ATTREZZO"))),
								esercizi.getInt(esercizi.getColumnIndex("_id")) });
				esercizi.moveToNext();
			}
		}
		esercizi.close();
	}

	/*
	 * Riscrive in lingua la descrizione di tutti gli esercizi standard.
	 */
	public void rigeneraDescrizioniOriInLingua(SQLiteDatabase db) {
		
		DescrizioneEsercizio descrizione = new DescrizioneEsercizio(ctx);
		// Only standard exercises (FLG_STANDARD = '1') are rewritten. User exercises keep their
		// own DES_ESER.
		Cursor esercizi = db.rawQuery("SELECT _id, RISORSA, DES_ESER, FLG_STANDARD FROM ESERCIZI WHERE FLG_STANDARD = '1'", null);
		
		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
			int count = esercizi.getCount();
			// The loop runs exactly getCount() times, starting from the first row. An empty result
			// skips the loop, and the cursor is still closed.
			for (int i = 1; i <= count; i++) {
				db.execSQL("UPDATE ESERCIZI SET DES_ESER = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizione.descrizioneEsercizioInLingua( 
								esercizi.getString(esercizi.getColumnIndex("RISORSA")),
								esercizi.getString(esercizi.getColumnIndex("DES_ESER")),
								esercizi.getString(esercizi.getColumnIndex("FLG_STANDARD")))),
						esercizi.getInt(esercizi.getColumnIndex("_id")) });
				esercizi.moveToNext();
			}
		}
		esercizi.close();
	}

	/*
	 * Riscrive in lingua la descrizione degli esercizi con la risorsa indicata.
	 */
	public void desEsercizioInLingua(SQLiteDatabase db, String risorsaEsercizio) {

		DescrizioneEsercizio descrizione = new DescrizioneEsercizio(ctx);
		// The value is bound as a parameter. A null risorsaEsercizio becomes the text "null", so
		// it matches only rows whose RISORSA is literally "null", and never NULL ones.
		Cursor esercizi = db.rawQuery("SELECT _id, RISORSA, DES_ESER, FLG_STANDARD FROM ESERCIZI WHERE RISORSA = ?",
				new String[] { String.valueOf(risorsaEsercizio) });

		if (esercizi.getCount() > 0) {
			esercizi.moveToFirst();
			int count = esercizi.getCount();
			for (int i = 1; i <= count; i++) {
				db.execSQL("UPDATE ESERCIZI SET DES_ESER = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizione.descrizioneEsercizioInLingua( 
								esercizi.getString(esercizi.getColumnIndex("RISORSA")),
								esercizi.getString(esercizi.getColumnIndex("DES_ESER")),
								esercizi.getString(esercizi.getColumnIndex("FLG_STANDARD")))),
						esercizi.getInt(esercizi.getColumnIndex("_id")) });
				esercizi.moveToNext();
			}
		}
		esercizi.close();
	}

	/*
	 * Riscrive in lingua le descrizioni dei gruppi muscolari e dei tipi di
	 * attrezzo non custom.
	 */
	public void desGruppoAttrezzoInLingua(SQLiteDatabase db) {
		
		Cursor c;
		int count;

		DesGruppoAttrezzo descrizioneGruppo = new DesGruppoAttrezzo(ctx);
		
		//Aggiornamento dei gruppi muscolari
		c = db.rawQuery("SELECT _id, COD_GRUPPO, DES_GRUPPO, RISORSA FROM GRUPPI_MUSCOLARI WHERE RISORSA <> 'gruppi_custom'", null);
		count = c.getCount();
		if (count > 0) {
			c.moveToFirst();
			for (int i = 1; i <= count; i++) {
				db.execSQL("UPDATE GRUPPI_MUSCOLARI SET DES_GRUPPO = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizioneGruppo.desGruppoDaRisorsa(
								c.getString(c.getColumnIndex("RISORSA")))),
						c.getInt(c.getColumnIndex("_id")) });
				c.moveToNext();
			}
		}
		c.close();

		//Aggiornamento dei tipi attrezzo
		c = db.rawQuery("SELECT * FROM TIPI_ATTREZZO WHERE RISORSA <> 'attrezzi_custom'", null);
		count = c.getCount();
		if (count > 0) {
			c.moveToFirst();
			for (int i = 1; i <= count; i++) {
				db.execSQL("UPDATE TIPI_ATTREZZO SET DES_TIPOATTREZZO = ? WHERE _id = ?", new Object[] {
						String.valueOf(descrizioneGruppo.desGruppoDaRisorsa(
								c.getString(c.getColumnIndex("RISORSA")))),
						c.getInt(c.getColumnIndex("_id")) });
				c.moveToNext();
			}
		}
		
		c.close();
	}
	
	// PROGRESSIVI
	
	public int prossimoPrgScheda(int idAllenamento) {
		int prossimoPrg = 1;
		// getWritableDatabase may create or upgrade the database on first use, which runs
		// onUpgrade. Only the cursor is closed here.
		SQLiteDatabase db = this.getWritableDatabase();
		// idAllenamento is an int, so concatenating it puts only a number into the SQL text.
		Cursor c = db.rawQuery("SELECT max(PRG_SCHEDA) + 1 as ULTIMO_PRG_SCHEDA FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + idAllenamento, null);
		c.moveToFirst();
		// A result of 0 (no rows, or a max of -1) is treated as "none yet", so numbering starts at
		// 1.
		if (c.getInt(c.getColumnIndex("ULTIMO_PRG_SCHEDA")) != 0) {
			prossimoPrg = c.getInt(c.getColumnIndex("ULTIMO_PRG_SCHEDA"));
		}
		c.close();
		return prossimoPrg;
	}
	
	/**
	 * Same rule as prossimoPrgScheda, per exercise. Existing series 1 and 2 give 3, and an
	 * exercise with no series gives 1.
	 */
	public int prossimoPrgSerie(int idEsercizio) {
		int prossimoPrg = 1;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT max(PRG_SERIE) + 1 as ULTIMO_PRG_SERIE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = " + idEsercizio, null);
		c.moveToFirst();
		if (c.getInt(c.getColumnIndex("ULTIMO_PRG_SERIE")) != 0) {
			prossimoPrg = c.getInt(c.getColumnIndex("ULTIMO_PRG_SERIE"));
		}
		c.close();
		return prossimoPrg;
	}
}
