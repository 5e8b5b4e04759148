package brasatec.software.gymmefree.db;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GymmeDBTest {

	/**
	 * Prima installazione: la prima apertura crea il database con tutti i passi fino al 133.
	 */
	@Test
	public void primaAperturaCreaIlDatabase() {
		GymmeDB helper = new GymmeDB(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		assertEquals(133, db.getVersion());

		// nuove righe con i valori di default delle colonne aggiunte
		db.execSQL("INSERT INTO DIARIO_SCHEDA (PRG_DIARIO) VALUES (?)", new Object[] { "d1" });
		db.execSQL("INSERT INTO DIARIO_ESERCIZI (PRG_DIARIO, PRG_ESER) VALUES (?, ?)", new Object[] { "d1", 1 });
		assertEquals("0", valore(db, "SELECT WORKTIME FROM DIARIO_SCHEDA WHERE PRG_DIARIO = 'd1'"));
		assertEquals("|", valore(db, "SELECT COD_SUBGRUPPO || '|' || SUPERSET_WNEXT FROM DIARIO_ESERCIZI WHERE PRG_DIARIO = 'd1'"));
		assertEquals("|", valore(db, "SELECT ALTEZZA_FT || '|' || ALTEZZA_IN FROM UTENTI WHERE _id = 1"));

		// MOLT_RIP: 1 di default, 2 per lato dove update132 lo imposta
		assertEquals("1", valore(db, "SELECT MOLT_RIP FROM ESERCIZI WHERE RISORSA = 'panca_piana_con_bilanciere'"));
		assertEquals("2", valore(db, "SELECT MOLT_RIP FROM ESERCIZI WHERE RISORSA = 'pressa_pallof'"));

		// kettlebell, sacco ed elastici con _id uguale al codice, ordinati da update77, e il loro segnapeso
		assertEquals("7:7:attrezzi_kettlebell:8,8:8:attrezzi_sacco:9,9:9:attrezzi_elastici:10", valore(db,
				"SELECT group_concat(_id || ':' || IND_TIPOATTREZZO || ':' || RISORSA || ':' || PRG_ORD) FROM "
				+ "(SELECT * FROM TIPI_ATTREZZO WHERE _id IN (7, 8, 9) ORDER BY _id)"));
		assertEquals("7,8,9", valore(db, "SELECT group_concat(IND_TIPOATTREZZO) FROM "
				+ "(SELECT IND_TIPOATTREZZO FROM SEGNAPESO_UTENTI WHERE IND_TIPOATTREZZO IN ('7', '8', '9') ORDER BY _id)"));

		// recuperi e riposi dei dati di esempio in secondi, come li leggono le schermate
		assertEquals("90|150", valore(db, "SELECT TMP_REC || '|' || TMP_RIP FROM ALLENAMENTI_ESERCIZI WHERE _id = 1"));
		assertEquals("90", valore(db, "SELECT TMP_REC FROM ALLENAMENTI_SERIE WHERE _id = 9"));
		// le serie di esempio stanno sotto l'esercizio dei loro progressivi, nelle schede e nei diari
		assertEquals("0", valore(db, "SELECT count(*) FROM ALLENAMENTI_SERIE s JOIN ALLENAMENTI_ESERCIZI e ON e._id = s._id_esercizio"
				+ " WHERE s._id_scheda <> e._id_scheda OR s.PRG_SCHEDA <> e.PRG_SCHEDA OR s.PRG_ESER <> e.PRG_ESER"));
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_ESERCIZI e WHERE NUM_SERIE <> (SELECT count(*) FROM DIARIO_SERIE s"
				+ " WHERE s.PRG_DIARIO = e.PRG_DIARIO AND s.PRG_ESER = e.PRG_ESER)"));
		helper.close();
	}

}
