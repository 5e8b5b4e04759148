/*
 * Tests the body-weight diary reached through DiariTab. A new weight is built from the +10 and +1
 * buttons and shows BMI, ideal weight and body build. A target weight is saved when its screen is
 * left with back, and reopening the weight shows the distance from that target. The test also
 * checks the CSV export of new rows only, the BMI when lengths are shown in inches, and how the
 * target field reads a decimal comma or a lone separator. Each screen is built from the intent the
 * list last started.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import brasatec.software.gymmefree.Dati;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiariTab;
import brasatec.software.gymmefree.preferences.Opzioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiariPesoCorporeoFTest {

	/** Nuovo peso con IMC, peso ideale e costituzione, obiettivo di peso, export CSV. */
	@Test
	public void pesoObiettivoEExport() throws Exception {
		// Page 1, the weight list, is read without selecting a tab; idling is enough for the pager
		// to attach it.
		ActivityController<DiariTab> tab = Robolectric.buildActivity(DiariTab.class,
				new Intent().putExtra("idUtente", 0)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		DiariPesoCorporeoF lista = (DiariPesoCorporeoF) tab.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":1");

		// nuovo peso dell'utente 1 (170 cm, polso 19 cm), ancora senza obiettivo: 0 + 7x10 + 2x1
		lista.getView().findViewById(R.id.btNuovo).performClick();
		DiarioPesoEdit nuovo = Robolectric.buildActivity(DiarioPesoEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		// Starting from 0, seven presses of +10 and two of +1 give 72.0.
		for (int k = 0; k < 7; k++)
			nuovo.aumentaPeso10(null);
		nuovo.aumentaPeso1(null);
		nuovo.aumentaPeso1(null);
		assertEquals("72.0", testo(nuovo, R.id.tvPeso));
		// 72 / 1.7^2; brevilineo (170 / 19 < 9.6): (70 - 20 / 4) / 1.0122 * 1.075
		assertEquals("24.9", testo(nuovo, R.id.tvImc));
		// The ideal weight is 70 - 20 / 4 = 65, then 65 / 1.0122 = 64.22, then 64.22 * 1.075 =
		// 69.03, shown as "69.0Kg". The BMI above is 72 / 2.89 = 24.91, shown as 24.9.
		assertEquals("69.0Kg", testo(nuovo, R.id.tvPesoIdeale));
		assertEquals(nuovo.getString(R.string.brevilineo), testo(nuovo, R.id.tvTipoFisico));
		// At this BMI the normal-weight label carries the arancione colour.
		assertEquals(nuovo.getResources().getColor(R.color.arancione),
				((TextView) nuovo.findViewById(R.id.tvPesoNormale)).getCurrentTextColor());
		// OK on the menu saves the weight with no confirmation question.
		shadowOf(nuovo).clickMenuItem(R.id.ok);

		// obiettivo 65 dal menu della lista, salvato uscendo
		lista.onOptionsItemSelected(new RoboMenuItem(R.id.obiettivo));
		DiarioPesoTarget obiettivo = Robolectric.buildActivity(DiarioPesoTarget.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		((TextView) obiettivo.findViewById(R.id.tvPeso)).setText("65");
		// Back saves the typed target before the screen closes.
		obiettivo.onBackPressed();

		// la lista mostra il solo peso; aperto, dice la distanza dall'obiettivo
		tab.pause().resume();
		assertEquals(1, lista.getListAdapter().getCount());
		lista.onListItemClick(lista.getListView(), null, 0, lista.getListAdapter().getItemId(0));
		DiarioPesoEdit aperto = Robolectric.buildActivity(DiarioPesoEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		// (72 - 65) / 65 = 10.77%, shown as "+10.8%" with the target in brackets.
		assertEquals("+10.8% (65.0Kg)", testo(aperto, R.id.tvTarget));

		// export CSV dei soli nuovi, segnati poi come esportati
		File[] file = Dati.esportaCsv(tab.get(), lista);
		// A single file is expected.
		assertEquals(1, file.length);
		String righe = new String(Files.readAllBytes(file[0].toPath()));
		// The header starts with the date column. The weight row is present and the 65 target is
		// not, so the target is left out of the export.
		assertTrue(righe, righe.startsWith(nuovo.getString(R.string.data) + ";") && righe.contains(";72") && !righe.contains(";65"));
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getReadableDatabase();
		// The exported weight row is marked with IND_STATO_EXPORT = '1'; TARGET = '0' keeps the
		// target row out of the count.
		Cursor c = db.rawQuery("SELECT PESO FROM DIARIO_PESO WHERE TARGET = '0' AND IND_STATO_EXPORT = '1'", null);
		assertEquals(1, c.getCount());
		c.close();

		// in piedi e pollici ALTEZZA resta in cm: stesso IMC
		new Opzioni(RuntimeEnvironment.getApplication()).set_umLunghezza("in.");
		lista.onListItemClick(lista.getListView(), null, 0, lista.getListAdapter().getItemId(0));
		// After the unit is switched, reopening the same weight still shows 24.9, because the
		// stored height is read in centimetres.
		assertEquals("24.9", testo(Robolectric.buildActivity(DiarioPesoEdit.class, shadowOf(tab.get()).getNextStartedActivity()).setup().get(), R.id.tvImc));

		// obiettivo con la virgola decimale; il solo separatore vale come il campo vuoto
		lista.onOptionsItemSelected(new RoboMenuItem(R.id.obiettivo));
		// The intent is kept so the target screen can be built again for each input case.
		Intent perObiettivo = shadowOf(tab.get()).getNextStartedActivity();
		obiettivo = Robolectric.buildActivity(DiarioPesoTarget.class, perObiettivo).setup().get();
		((TextView) obiettivo.findViewById(R.id.tvPeso)).setText("63,5");
		obiettivo.onBackPressed();
		// "63,5" with a comma is stored as 63.5.
		assertEquals("63.5", Dati.valore(db, "SELECT PESO FROM DIARIO_PESO WHERE TARGET = '1'"));
		obiettivo = Robolectric.buildActivity(DiarioPesoTarget.class, perObiettivo).setup().get();
		((TextView) obiettivo.findViewById(R.id.tvPeso)).setText(".");
		obiettivo.onBackPressed();
		// A lone "." is treated like an empty field, and the stored target becomes 0.
		assertEquals("0", Dati.valore(db, "SELECT PESO FROM DIARIO_PESO WHERE TARGET = '1'"));
	}

	/**
	 * The type is spelled out in full because this class imports nothing from android.app.
	 */
	private static String testo(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
