/*
 * Robolectric test of the first-run wizard. It starts the startup activity and builds the wizard
 * from the intent that activity launched. It types a name and a weight, picks imperial units,
 * steps forward to the last step and confirms. It then checks the saved user row, the weight diary
 * row and the two unit preferences. A second wizard instance checks that the builder option opens
 * WobTestata.
 */
package brasatec.software.gymmefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class WizPrimoAvvioTest {

	/**
	 * Prima installazione: nome, peso e unità imperiali; "menu principale" li salva con l'altezza,
	 * "builder" salva e apre il builder degli allenamenti.
	 */
	@Test
	public void wizardSalvaIDatiEApreIlBuilder() {
		MascheraAvvio avvio = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		// Building the wizard from the intent the startup screen started gives it the same extras
		// it would get at real launch.
		WizPrimoAvvio w = Robolectric.buildActivity(WizPrimoAvvio.class, shadowOf(avvio).getNextStartedActivity()).setup().get();
		((TextView) w.findViewById(R.id.tvNomeUtente)).setText("Mario Rossi");
		w.findViewById(R.id.btAvanti).performClick();
		((TextView) w.findViewById(R.id.tvPeso)).setText("80");
		w.findViewById(R.id.llImperiali).performClick();
		// Two more presses move past the units step to step4, which the next assertion checks is
		// visible.
		w.findViewById(R.id.btAvanti).performClick();
		w.findViewById(R.id.btAvanti).performClick();
		assertEquals(View.VISIBLE, w.findViewById(R.id.step4).getVisibility());
		((View) w.findViewById(R.id.tvIconaOk).getParent()).performClick();
		assertTrue(w.isFinishing());

		SQLiteDatabase db = new GymmeDB(w).getReadableDatabase();
		// The height 183 is never typed by the test, yet it must be saved with the typed name, and
		// the weight is stored in DIARIO_PESO as the real 80.0.
		assertEquals("Mario Rossi|183|80.0", DatabaseUtils.stringForQuery(db, "SELECT DES_NOME || '|' || ALTEZZA || '|' || "
				+ "(SELECT PESO FROM DIARIO_PESO WHERE _id_utente = 1) FROM UTENTI WHERE _id = 1", null));
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(w);
		// The imperial choice is stored as two preferences; concatenated with a space, "lbs" and
		// "in." give the expected string.
		assertEquals("lbs in.", p.getString("UM_PESO", "") + " " + p.getString("UM_LUNG", ""));

		// A wizard built with no intent is enough to reach the builder option.
		w = Robolectric.buildActivity(WizPrimoAvvio.class).setup().get();
		((View) w.findViewById(R.id.tvIconaBuilder).getParent()).performClick();
		assertEquals("brasatec.software.gymmefree.builder.WobTestata", shadowOf(w).getNextStartedActivity().getComponent().getClassName());
	}
}
