/*
 * Robolectric tests of the schedule list screen in its two modes, chosen by the TIPO_GESTIONE
 * extra: ESEC starts a free workout that is then run and saved, PICK turns a chosen schedule into
 * a training diary. Each test builds the list through the main screen with lista(), drives the UI
 * by clicks and menu items, and then checks the outcome by querying the database with SQL through
 * val().
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoEsercizioEdit;
import brasatec.software.gymmefree.anagrafichedibase.EserciziF;
import brasatec.software.gymmefree.anagrafichedibase.EserciziTab;
import brasatec.software.gymmefree.diari.allenamenti.DiarioAllenamentoTab;

import static brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneAllenamentoDiOggiTest.avviata;
import static brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneAllenamentoDiOggiTest.dialogoCon;
import static brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneAllenamentoDiOggiTest.testo;
import static brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneAllenamentoDiOggiTest.val;
import static brasatec.software.gymmefree.esecuzioneallenamento.EsecuzioneAllenamentoDiOggiTest.voce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * La lista delle schede: allenamento libero e diario creato da una scheda.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedeListaEsecuzioneTest {

	@Before
	public void salvataggioInLinea() {
		// AsyncTask work then runs on the calling thread, so saves have finished before the next
		// assertion reads the database.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@Test
	public void allenamentoLiberoConEsercizioAggiuntoInCorsa() {
		SchedeListaEsecuzione s = lista("ESEC");
		s.allenamentoLibero(null);
		ActivityController<EsecuzioneAllenamentoDiOggi> c = Robolectric.buildActivity(EsecuzioneAllenamentoDiOggi.class, avviata(s, EsecuzioneAllenamentoDiOggi.class)).setup();
		// Pausing now lets resume() later act as the return from the exercise chooser.
		EsecuzioneAllenamentoDiOggi a = c.pause().get();
		// si parte scegliendo il primo esercizio, poi lo si salva con le sue serie
		Intent scelta = avviata(a, EserciziTab.class);
		EserciziTab t = Robolectric.buildActivity(EserciziTab.class, scelta).setup().get();
		// FragmentPagerAdapter tags the page at position 0 of the pager as
		// "android:switcher:<pager id>:0", so this reaches the first tab's list.
		ListView lv = ((EserciziF) t.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")).getListView();
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, lv.getItemIdAtPosition(0));
		AllenamentoEsercizioEdit e = Robolectric.buildActivity(AllenamentoEsercizioEdit.class, avviata(t, AllenamentoEsercizioEdit.class)).setup().get();
		e.onMenuItemSelected(0, new RoboMenuItem(R.id.ok));
		dialogoCon(R.id.cbAggiungiAPreferiti).findViewById(R.id.llSalva).performClick();
		// The chooser returns RESULT_CANCELED with no data, yet the next asserts expect one
		// exercise, so the screen has to show the exercise saved just before.
		shadowOf(a).receiveResult(scelta, Activity.RESULT_CANCELED, null);
		c.resume();
		// Runs the work that resume() posted to the main looper before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(testo(a, R.id.tvInfo2).startsWith(a.getString(R.string.esercizio) + " 1/1 -"));
		String des = val("SELECT DES_ESER FROM ALLENAMENTI_ESERCIZI ORDER BY _id DESC LIMIT 1");
		// The "3x " prefix matches the three series counted in DIARIO_SERIE below.
		assertEquals("3x " + des, testo(a, R.id.tvDescrizioneEsercizio));
		voce(a, "FATTO_ESER");
		// Confirms the dialog that marking the exercise done opens; the note dialog that follows
		// saves the diary.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialogoCon(R.id.cbRichiediNota).findViewById(R.id.llSalva).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String diario = val("SELECT PRG_DIARIO FROM DIARIO_SCHEDA ORDER BY _id DESC LIMIT 1");
		// The newest diary must carry the free schedule name and the one exercise that was added
		// while running.
		assertEquals(s.getString(R.string.scheda_libera) + "|" + des, val("SELECT DES_SCHEDA || '|' || DES_ESER FROM DIARIO_SCHEDA, DIARIO_ESERCIZI USING (PRG_DIARIO) WHERE PRG_DIARIO = ?", diario));
		// Gives "3|0": three series in the diary and no ALLENAMENTI row left with IND_SYNC = '0'.
		assertEquals("3|0", val("SELECT (SELECT count(*) FROM DIARIO_SERIE WHERE PRG_DIARIO = ?) || '|' || count(*) FROM ALLENAMENTI WHERE IND_SYNC = '0'", diario));
	}

	@Test
	public void diarioDaUnaSchedaScelta() {
		SchedeListaEsecuzione s = lista("PICK");
		assertEquals(s.getString(R.string.scegli_scheda_creazione_diario), testo(s, R.id.tvTestoWizard));
		ListView lv = s.getListView();
		// Row 1 is the second schedule in the list; its item id is the schedule _id used in the
		// queries.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, lv.getItemIdAtPosition(1));
		String scheda = String.valueOf(lv.getItemIdAtPosition(1));
		s.findViewById(R.id.btInizia).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(s.getString(R.string.diario_allenamento_salvato), ShadowToast.getTextOfLatestToast());
		String diario = val("SELECT PRG_DIARIO FROM DIARIO_SCHEDA ORDER BY _id DESC LIMIT 1");
		// Description, exercise count and series count of the source schedule must equal those of
		// the new diary, as one "des|n|m" string.
		assertEquals(val("SELECT DES_SCHEDA || '|' || (SELECT count(*) FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = ?) || '|' || (SELECT count(*) FROM ALLENAMENTI_SERIE WHERE _id_scheda = ?) FROM ALLENAMENTI_SCHEDE WHERE _id = ?", scheda, scheda, scheda),
				val("SELECT DES_SCHEDA || '|' || (SELECT count(*) FROM DIARIO_ESERCIZI WHERE PRG_DIARIO = ?) || '|' || (SELECT count(*) FROM DIARIO_SERIE WHERE PRG_DIARIO = ?) FROM DIARIO_SCHEDA WHERE PRG_DIARIO = ?", diario, diario, diario));
		// After saving, the list opens the diary screen.
		assertTrue(avviata(s, DiarioAllenamentoTab.class) != null);
	}

	// la lista con gli extra che le passano il menu principale (ESEC) e i diari o il calendario (PICK)
	private static SchedeListaEsecuzione lista(String tipo) {
		// The list is reached the way the app reaches it: the main screen's execution button
		// starts it, and the test reuses that Intent with the mode extra added.
		MascheraAvvio m = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		m.esecuzioneScheda(null);
		Intent i = avviata(m, SchedeListaEsecuzione.class).putExtra("TIPO_GESTIONE", tipo);
		return Robolectric.buildActivity(SchedeListaEsecuzione.class, i).setup().get();
	}
}
