/*
 * Checks the body-measurement charts menu. With PT mode on, the first test picks user 2 through
 * the user list and opens every measurement chart, expecting that user's weight, skinfold and
 * circumference values and goals. The second test records only relaxed biceps values and expects
 * them in the relaxed-biceps chart. Rows are written straight into the database before the menu is
 * built.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.utente.AnUtentiLista;

import static brasatec.software.gymmefree.grafici.Disegno.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraficiMisureMenuTest {

	@Test
	public void apreOgniGraficoDelleMisureDellUtenteScelto() throws Exception {
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		inserisci(db, "UTENTI", "DES_NOME", "Luca");
		// User 1 weighs 90.5 and user 2 weighs 78.5, so a weight chart showing 78.5 proves that
		// the user picked in the menu drives the charts.
		inserisci(db, "DIARIO_PESO", "DATA", oggi(), "PESO", 90.5, "_id_utente", 1);
		inserisci(db, "DIARIO_PESO", "DATA", oggi(), "PESO", 78.5, "_id_utente", 2);
		// Only user 2 has skinfold data: 18.5% fat and 81.5% lean, the two values of the fat-mass
		// chart.
		inserisci(db, "DIARIO_PLICHE", "DATA", oggi(), "PER_MASSA_GRASSA", 18.5, "PER_MASSA_MAGRA", 81.5, "_id_utente", 2);
		// le misure e, uguali, gli obiettivi (TARGET 1)
		for (int obiettivo = 0; obiettivo < 2; obiettivo++)
			inserisci(db, "DIARIO_MISURE", "DATA", oggi(), "_id_utente", 2, "COLLO", 39.5, "PETTO", 101.5, "SPALLE", 130.5,
					"VITA", 84.5, "GLUTEI", 98.5, "BICIPITE_CONT", 38.5, "BICIPITE_CONT_SX", 37.5, "BICIPITE_RIL", 35.5,
					"BICIPITE_RIL_SX", 34.5, "AVAMBRACCIO", 30.5, "AVAMBRACCIO_SX", 29.5, "COSCIA", 58.5, "COSCIA_SX", 57.5,
					"POLPACCIO", 37.5, "POLPACCIO_SX", 36.5, "TARGET", obiettivo);
		db.close();
		// PT mode is set before the menu is built; the check that the user row is visible depends
		// on it.
		new Opzioni(RuntimeEnvironment.getApplication()).set_ptMode(true);
		// Spinner position 3 of the period is the whole history, as the weight chart's subtitle
		// asserts below.
		Activity menu = menu(R.id.llMisure);
		((Spinner) menu.findViewById(R.id.spPeriodo)).setSelection(3);

		// Sceglie l'utente 2 dalla lista degli utenti
		assertEquals(View.VISIBLE, menu.findViewById(R.id.llUtente).getVisibility());
		// premi gives the intent the menu started for the user item; it must target AnUtentiLista
		// in PICK mode.
		Intent lista = premi(menu, R.string.utente);
		assertEquals(AnUtentiLista.class.getName(), lista.getComponent().getClassName());
		assertEquals("PICK", lista.getStringExtra("tipoGestione"));
		// Hands the menu the result the user list would send back, user id 2; the looper idle then
		// lets the result update the user label.
		shadowOf(menu).receiveResult(lista, Activity.RESULT_OK,
				new Intent().putExtra("idUtente", 2).putExtra("nomeUtente", "Luca"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Luca", ((TextView) menu.findViewById(R.id.utente)).getText().toString());

		String giorno = oggi().substring(5);
		seleziona(apri(menu, R.string.massa_grassa), "18.5", "81.5", giorno);
		seleziona(apri(menu, R.string.MLINEChart_Pliche), "18.5", giorno);
		Activity peso = apri(menu, R.string.MLINEChart_Peso);
		assertEquals(menu.getString(R.string.periodo_temporale) + ": " + menu.getString(R.string.tutto),
				peso.getActionBar().getSubtitle());
		seleziona(peso, "78.5", giorno);
		// Each goal label is obiettivo, " (", the value and the unit, equal to the measurement
		// because the TARGET 1 row repeats the same values.
		String ob = menu.getString(R.string.obiettivo) + " (";
		// The overall chart is checked for the chest and shoulder values, the chest label and the
		// chest goal.
		seleziona(apri(menu, R.string.andamento_misure), "101.5", "130.5", menu.getString(R.string.petto), giorno, ob + "101.5cm)");
		seleziona(apri(menu, R.string.MLINEChart_Collo), "39.5", giorno, ob + "39.5cm)");
		seleziona(apri(menu, R.string.MLINEChart_Petto), "101.5", giorno, ob + "101.5cm)");
		seleziona(apri(menu, R.string.MLINEChart_Spalle), "130.5", giorno, ob + "130.5cm)");
		seleziona(apri(menu, R.string.MLINEChart_Vita), "84.5", giorno, ob + "84.5cm)");
		seleziona(apri(menu, R.string.MLINEChart_Glutei), "98.5", giorno, ob + "98.5cm)");
		// Paired limbs show two values and two goals, the right side (Dx) first and then the left
		// (Sx).
		seleziona(apri(menu, R.string.MLINEChart_BicCont), "38.5", "37.5", giorno, ob + "38.5cm Dx)", ob + "37.5cm Sx)");
		seleziona(apri(menu, R.string.MLINEChart_BicRil), "35.5", "34.5", giorno, ob + "35.5cm Dx)", ob + "34.5cm Sx)");
		seleziona(apri(menu, R.string.MLINEChart_Avambraccio), "30.5", "29.5", giorno, ob + "30.5cm Dx)", ob + "29.5cm Sx)");
		seleziona(apri(menu, R.string.MLINEChart_Coscia), "58.5", "57.5", giorno, ob + "58.5cm Dx)", ob + "57.5cm Sx)");
		seleziona(apri(menu, R.string.MLINEChart_Polpaccio), "37.5", "36.5", giorno, ob + "37.5cm Dx)", ob + "36.5cm Sx)");
	}

	// Il bicipite rilassato, misurato senza il contratto, sta dentro il grafico
	@Test
	public void bicipiteRilassatoSenzaContratto() throws Exception {
		// The row has no user id and no contracted biceps values; the chart must still hold both
		// relaxed values.
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		inserisci(db, "DIARIO_MISURE", "DATA", oggi(), "BICIPITE_RIL", 35.5, "BICIPITE_RIL_SX", 34.5);
		db.close();
		seleziona(apri(menu(R.id.llMisure), R.string.MLINEChart_BicRil), "35.5", "34.5");
	}
}
