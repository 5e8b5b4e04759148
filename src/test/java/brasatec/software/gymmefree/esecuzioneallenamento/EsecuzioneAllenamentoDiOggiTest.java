/*
 * Tests today's workout screen, reached the way a user reaches it. apri builds the main menu and
 * follows its intent to the sheet list. It then presses Inizia and builds
 * EsecuzioneAllenamentoDiOggi from the intent that was started, idling the main looper after each
 * step. On the way apri records the proposed sheet's id in scheda and its first exercise's id in
 * eser1. It also runs any SQL passed to it with the sheet id bound, so a test can reshape the
 * workout before the screen loads it. The static helpers find started intents, popup items, shown
 * dialogs and list rows. val reads a single value straight from the database.
 */
package brasatec.software.gymmefree.esecuzioneallenamento;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import brasatec.software.gymmefree.MascheraAvvio;
import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.anagrafichedibase.CampiLiberiVal;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.prestazioni.TabPerformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L'allenamento di oggi, aperto dal menu principale attraverso la lista delle schede.
 */
@RunWith(RobolectricTestRunner.class)
public class EsecuzioneAllenamentoDiOggiTest {

	/**
	 * Set by apri, so each test calls apri before reading this or eser1.
	 */
	private String scheda;
	private String eser1;

	/**
	 * One set of the first exercise is changed with the row buttons: more reps, more weight, the
	 * suggestion, then the set number. The expected weight is computed before any click, as
	 * PESO_KG + VAL_PASSO.
	 */
	@Test
	public void testataSerieEPassi() {
		EsecuzioneAllenamentoDiOggi a = apri();
		assertTrue(testo(a, R.id.tvInfo1_a).startsWith(a.getString(R.string.inizio) + ":"));
		assertTrue(testo(a, R.id.tvInfo2).startsWith(a.getString(R.string.esercizio) + " 1/6 -"));
		String serie = val("SELECT _id FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ? ORDER BY PRG_SERIE LIMIT 1", eser1);
		String peso = val("SELECT PESO_KG + VAL_PASSO FROM ALLENAMENTI_SERIE WHERE _id = ?", serie);
		riga(a, 0).findViewById(R.id.btPiuRipetizioni).performClick();
		riga(a, 0).findViewById(R.id.btPiuPesoRiga).performClick();
		riga(a, 0).findViewById(R.id.btSuggerimentoRiga).performClick();
		riga(a, 0).findViewById(R.id.etProgressivoSerie).performClick();
		// The row must end at 9 reps, the stepped weight, a "+" in IND_VAR and FLG_DONE 1.
		assertEquals("9|" + peso + "|+|1", val("SELECT NUM_RIP || '|' || PESO_KG || '|' || IND_VAR || '|' || FLG_DONE FROM ALLENAMENTI_SERIE WHERE _id = ?", serie));
	}

	@Test
	public void inserimentoDirettoDiPesoERipetizioni() {
		EsecuzioneAllenamentoDiOggi a = apri();
		riga(a, 0).findViewById(R.id.llTempi).performClick();
		// The dialog opened by the times area is the one holding tv1RmEstesa.
		Dialog d = dialogoCon(R.id.tv1RmEstesa);
		((TextView) d.findViewById(R.id.tvPeso)).setText("40");
		((TextView) d.findViewById(R.id.tvRip)).setText("6");
		// The summary reads reps x weight, here "6x40", from the two fields as they are typed.
		assertEquals("6x40", ((TextView) d.findViewById(R.id.tv1RmEstesa)).getText().toString());
		d.findViewById(R.id.llSalva).performClick();
		// Saving writes the weight as a real number, 40.0, with 6 reps, on the first set of the
		// first exercise.
		assertEquals("40.0|6", val("SELECT PESO_KG || '|' || NUM_RIP FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ? ORDER BY PRG_SERIE LIMIT 1", eser1));
	}

	@Test
	public void timerDiEsecuzioneEDiRecupero() {
		// un suono d'allarme scelto nelle opzioni
		Context ctx = RuntimeEnvironment.getApplication();
		// The sound is registered with ShadowMediaPlayer as lasting 1000 ms, so the player can
		// prepare it. It is stored in preferences before apri opens the screen.
		Uri suono = Uri.parse("file:///allarme.ogg");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, suono),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(ctx.getString(R.string.pref_ALARM_SOUND_key), suono.toString()).commit();
		// Makes the first exercise of the sheet a timed one.
		EsecuzioneAllenamentoDiOggi a = apri("UPDATE ALLENAMENTI_ESERCIZI SET FLG_A_TEMPO = 1 WHERE _id = (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = ? ORDER BY PRG_ESER LIMIT 1)");
		db().execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_ESECUZIONE = 30, TMP_REC = 60 WHERE _id_esercizio = ?", new Object[] { eser1 });
		TextView crono = (TextView) a.findViewById(R.id.btStartCronometro);
		crono.performClick();
		// 31 s is past the 30 s of execution. The button now offers to start the recovery, and the
		// set is still not done (0).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(a.getString(R.string.inizia_recupero) + " 0", crono.getText() + " " + val("SELECT FLG_DONE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ? ORDER BY PRG_SERIE LIMIT 1", eser1));
		crono.performClick();
		// Five seconds into the 60 s recovery, the button shows 0:55 and the set is now marked
		// done (1).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("0:55 1", crono.getText() + " " + val("SELECT FLG_DONE FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ? ORDER BY PRG_SERIE LIMIT 1", eser1));
		// The remaining time runs out, and the button returns to starting the exercise.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(a.getString(R.string.inizia_esercizio), crono.getText().toString());
		// l'allarme a fine conteggio fa vibrare il telefono
		assertEquals(1000, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// un recupero sull'esercizio normale che segue non fa saltare l'esecuzione di quello a tempo
		a.findViewById(R.id.ivEsercizioSuccessivo).performClick();
		crono.performClick();
		// Ten minutes of recovery on the next, untimed exercise. Going back, the timed one still
		// offers its execution rather than having skipped it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		a.findViewById(R.id.ivEsercizioPrecedente).performClick();
		assertEquals(a.getString(R.string.inizia_esercizio), crono.getText().toString());
	}

	// il recupero dell'ultima serie passa da solo all'esercizio a tempo che segue, che parte dalla sua esecuzione
	@Test
	public void recuperoDellUltimaSerieNonSaltaLEsecuzioneDelSuccessivo() {
		// il primo esercizio ha una sola serie
		EsecuzioneAllenamentoDiOggi a = apri("DELETE FROM ALLENAMENTI_SERIE WHERE PRG_SERIE > 1 AND _id_esercizio = (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = ? ORDER BY PRG_ESER LIMIT 1)",
				"UPDATE ALLENAMENTI_ESERCIZI SET FLG_A_TEMPO = 1 WHERE _id = (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = ? ORDER BY PRG_ESER LIMIT 1 OFFSET 1)");
		// A 10 s recovery on the only set left in the first exercise; after 11 s the screen has
		// moved to exercise 2/6 and offers its execution.
		db().execSQL("UPDATE ALLENAMENTI_SERIE SET TMP_REC = 10 WHERE _id_esercizio = ?", new Object[] { eser1 });
		TextView crono = (TextView) a.findViewById(R.id.btStartCronometro);
		crono.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(testo(a, R.id.tvInfo2).startsWith(a.getString(R.string.esercizio) + " 2/6"));
		assertEquals(a.getString(R.string.inizia_esercizio), crono.getText().toString());
	}

	@Test
	public void esercizioSuccessivoPrecedenteESalto() {
		EsecuzioneAllenamentoDiOggi a = apri();
		a.findViewById(R.id.ivEsercizioSuccessivo).performClick();
		assertTrue(testo(a, R.id.tvInfo2).startsWith(a.getString(R.string.esercizio) + " 2/6"));
		a.findViewById(R.id.ivEsercizioPrecedente).performClick();
		assertTrue(testo(a, R.id.tvInfo2).startsWith(a.getString(R.string.esercizio) + " 1/6"));
		// The progress percentage opens the progress list. Picking row 3 returns a result that is
		// delivered by hand, and the screen jumps to exercise 4/6.
		a.findViewById(R.id.tvPercAvanzamento).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		AvanzamentoAllenamento av = Robolectric.buildActivity(AvanzamentoAllenamento.class, i).setup().get();
		ListView lista = av.getListView();
		lista.performItemClick(lista.getAdapter().getView(3, null, lista), 3, lista.getItemIdAtPosition(3));
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(av).getResultIntent());
		assertTrue(testo(a, R.id.tvInfo2).startsWith(a.getString(R.string.esercizio) + " 4/6"));
	}

	// una scheda a corpo libero, senza pesi: il volume è allo 0%
	@Test
	public void avanzamentoDiUnaSchedaACorpoLibero() {
		// All set weights and bar and extra masses are set to zero, so the volume has nothing to
		// count.
		EsecuzioneAllenamentoDiOggi a = apri("UPDATE ALLENAMENTI_SERIE SET PESO_KG = 0 WHERE _id_scheda = ?",
				"UPDATE ALLENAMENTI_ESERCIZI SET VAL_PESO_ASTA = 0, VAL_MASSA_AGGIUNTIVA = 0 WHERE _id_scheda = ?");
		a.findViewById(R.id.tvPercAvanzamento).performClick();
		AvanzamentoAllenamento av = Robolectric.buildActivity(AvanzamentoAllenamento.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Formatting 0.0 with the default locale keeps the expected text on the same decimal
		// separator as the screen.
		assertEquals(String.format("%.1f", 0.0) + "%", testo(av, R.id.tvVolume));
	}

	@Test
	public void pesoCorporeoChiestoAllInizio() {
		apri();
		// The body-weight question is shown when the workout opens.
		Dialog d = dialogoCon(R.id.cbRichiediPeso);
		((TextView) d.findViewById(R.id.tvPeso)).setText("78.5");
		d.findViewById(R.id.llSalva).performClick();
		// The newest DIARIO_PESO row holds the typed weight.
		assertEquals("78.5", val("SELECT PESO FROM DIARIO_PESO ORDER BY _id DESC LIMIT 1"));
		// anche con la virgola decimale
		apri();
		d = dialogoCon(R.id.cbRichiediPeso);
		((TextView) d.findViewById(R.id.tvPeso)).setText("79,5");
		d.findViewById(R.id.llSalva).performClick();
		assertEquals("79.5", val("SELECT PESO FROM DIARIO_PESO ORDER BY _id DESC LIMIT 1"));
		// con il worktime a mano, chiuso il dialogo, il worktime non parte da solo
		Context ctx = RuntimeEnvironment.getApplication();
		// Stored before the third apri so the screen starts with the manual worktime setting.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(ctx.getString(R.string.pref_WT_AUTO_key), false).commit();
		EsecuzioneAllenamentoDiOggi a = apri();
		dialogoCon(R.id.cbRichiediPeso).findViewById(R.id.llAnnulla).performClick();
		// la finestra visibile, come sul telefono: solo così i cronometri avanzano
		a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// After a minute with the dialog cancelled, the total worktime is still 00:00.
		assertEquals("00:00", testo(a, R.id.tvWorkTimeTot));
	}

	@Test
	public void popupFattoSegnaLeSerieDellEsercizio() {
		// FATTO_ESER marks every set of the first exercise done and moves to exercise 2/6. The
		// percentage shown must equal the whole-number SQL result; 100 * sum / count uses integer
		// division there.
		EsecuzioneAllenamentoDiOggi a = apri();
		voce(a, "FATTO_ESER");
		assertEquals("0", val("SELECT count(*) FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ? AND FLG_DONE = 0", eser1));
		assertTrue(testo(a, R.id.tvInfo2).startsWith(a.getString(R.string.esercizio) + " 2/6"));
		assertEquals(val("SELECT (100 * sum(FLG_DONE) / count(*)) || '%' FROM ALLENAMENTI_SERIE WHERE _id_scheda = ?", scheda), testo(a, R.id.tvPercAvanzamento));
	}

	// senza l'extra "tipo" la schermata mostrava un esercizio vuoto e non salvava nulla
	@Test
	public void selettoriENoteDellEsercizio() {
		EsecuzioneAllenamentoDiOggi a = apri();
		a.findViewById(R.id.tvRegolazioni).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		EsecuzioneEsercizioRegolazioni r = Robolectric.buildActivity(EsecuzioneEsercizioRegolazioni.class, i).setup().get();
		// The settings screen takes its title from the exercise's DES_ESER.
		assertEquals(val("SELECT DES_ESER FROM ALLENAMENTI_ESERCIZI WHERE _id = ?", eser1), r.getTitle().toString());
		((SeekBar) r.findViewById(R.id.barraRegolazione1)).setProgress(3);
		r.onBackPressed();
		// Back sets the result, which is delivered by hand. The saved REG1 of 3 is then shown on
		// the screen as "1: 3" after the sel label.
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(r).getResultIntent());
		assertEquals("3", val("SELECT REG1 FROM ALLENAMENTI_ESERCIZI WHERE _id = ?", eser1));
		assertEquals(a.getString(R.string.sel) + "1: 3", testo(a, R.id.tvRegolazioni));
	}

	@Test
	public void popupApreLeSchermateDellEsercizio() {
		EsecuzioneAllenamentoDiOggi a = apri();
		// Each popup tag is checked against the intent it starts; the first is a plain VIEW
		// intent.
		assertEquals(Intent.ACTION_VIEW, apre(a, "YOUTUBE").getAction());
		assertEquals(TabPerformance.class.getName(), apre(a, "DIARI").getComponent().getClassName());
		Intent campi = apre(a, "CAMPI_LIBERI");
		assertEquals(CampiLiberiVal.class.getName() + " ALLENAMENTI_ESERCIZI", campi.getComponent().getClassName() + " " + campi.getStringExtra("tipo"));
		assertEquals(3001, apre(a, "SOST_ESER").getIntExtra("TIPO_GESTIONE", 0));
		assertEquals(3000, apre(a, "ADD_ESER").getIntExtra("TIPO_GESTIONE", 0));
		assertEquals(MascheraAvvio.class.getName(), apre(a, "MENU_PRINCIPALE").getComponent().getClassName());
		Convertitore c = Robolectric.buildActivity(Convertitore.class, apre(a, "CONVERSIONE")).setup().get();
		TextView kg = (TextView) c.findViewById(R.id.tvPesoKg);
		kg.setText("100");
		kg.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// 100 kg becomes 220.5 lb once the editor action DONE is fired on the kg field (100 *
		// 2.2046 = 220.46).
		assertEquals("220.5", testo(c, R.id.tvPesoLbs));
	}

	@Test
	public void popupAggiungeSerieEModificaEsercizio() {
		EsecuzioneAllenamentoDiOggi a = apri();
		// The expected count is taken before the popup adds one set.
		String serie = val("SELECT count(*) + 1 FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ?", eser1);
		voce(a, "ADDSERIE");
		assertEquals(serie, val("SELECT count(*) FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ?", eser1));
		// The expected step is read first, 0.25 above the current one. The "+ 0" makes both
		// queries return numbers, so they compare as the same text.
		String passo = val("SELECT VAL_PASSO + 0.25 FROM ALLENAMENTI_ESERCIZI WHERE _id = ?", eser1);
		voce(a, "MODIFICA_ESER");
		// The exercise edit dialog is found through its step button; one press and a save add
		// 0.25.
		Dialog d = dialogoCon(R.id.btPiuPasso);
		d.findViewById(R.id.btPiuPasso).performClick();
		d.findViewById(R.id.llSalva).performClick();
		assertEquals(passo, val("SELECT VAL_PASSO + 0 FROM ALLENAMENTI_ESERCIZI WHERE _id = ?", eser1));
	}

	@Test
	public void massimaliNellaVersioneFreeMostraIlDialogoPro() {
		EsecuzioneAllenamentoDiOggi a = apri();
		// In this version the one-rep-max item shows a licence dialog with the licenza_massimali
		// text.
		voce(a, "UNA_RIP");
		Dialog d = dialogoCon(R.id.tvTestoLicenza);
		assertEquals(a.getString(R.string.licenza_massimali), ((TextView) d.findViewById(R.id.tvTestoLicenza)).getText().toString());
	}

	@Test
	public void dettagliDelSuperset() {
		// The first two exercises of the sheet are linked as a superset, which makes the superset
		// button visible.
		EsecuzioneAllenamentoDiOggi a = apri("UPDATE ALLENAMENTI_ESERCIZI SET SUPERSET_WNEXT = '1' WHERE _id IN (SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = ? ORDER BY PRG_ESER LIMIT 2)");
		assertEquals(View.VISIBLE, a.findViewById(R.id.btSuperSet).getVisibility());
		a.findViewById(R.id.btSuperSet).performClick();
		DettagliSuperset d = Robolectric.buildActivity(DettagliSuperset.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// la schermata da condividere va cercata dopo setContentView
		d.onMenuItemSelected(0, new RoboMenuItem(R.id.invia_screenshot));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(d).getNextStartedActivity().getAction());
		ListView lista = d.getListView();
		// The details list holds the two linked exercises; clicking the second opens its
		// performance screen.
		assertEquals(2, lista.getCount());
		lista.performItemClick(lista.getAdapter().getView(1, null, lista), 1, lista.getItemIdAtPosition(1));
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(TabPerformance.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void fineAllenamentoSalvaIlDiario() {
		// Runs AsyncTask work inline on the calling thread, so the end-of-workout save is finished
		// when the assertions run.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// An older diary row is present before the workout. The later count of 1 shows that only
		// the new row is left in DIARIO_SCHEDA.
		db().execSQL("INSERT INTO DIARIO_SCHEDA (PRG_DIARIO, DATA) VALUES ('vecchio', '2020-01-01')");
		EsecuzioneAllenamentoDiOggi a = apri();
		voce(a, "FATTO_ESER");
		a.onBackPressed();
		// The positive button saves the workout; a note dialog follows before the screen closes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog nota = dialogoCon(R.id.cbRichiediNota);
		((TextView) nota.findViewById(R.id.note)).setText("Buona sessione");
		nota.findViewById(R.id.llSalva).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals("1|Buona sessione", val("SELECT count(*) || '|' || NOTA FROM DIARIO_SCHEDA"));
		String diario = val("SELECT PRG_DIARIO FROM DIARIO_SCHEDA");
		// Each set of the first exercise has a diary set with MASSIMALE and INOL above zero. The
		// exercise row has KCAL_ESER above zero, and one benchmark row is written.
		assertEquals(val("SELECT count(*) FROM ALLENAMENTI_SERIE WHERE _id_esercizio = ?", eser1),
				val("SELECT count(*) FROM DIARIO_SERIE WHERE PRG_DIARIO = ? AND MASSIMALE > 0 AND INOL > 0", diario));
		assertEquals("1|1", val("SELECT count(*) || '|' || (SELECT count(*) FROM DIARIO_BENCHMARK) FROM DIARIO_ESERCIZI WHERE PRG_DIARIO = ? AND KCAL_ESER > 0", diario));
		// The sheet is flagged done, while every done flag on its sets is reset to 0.
		assertEquals("1", val("SELECT FLG_DONE FROM ALLENAMENTI_SCHEDE WHERE _id = ?", scheda));
		assertEquals("0", val("SELECT count(*) FROM ALLENAMENTI_SERIE WHERE FLG_DONE = 1"));
	}

	@Test
	public void fineAllenamentoSenzaSalvareAzzeraIFatti() {
		EsecuzioneAllenamentoDiOggi a = apri();
		String diari = val("SELECT count(*) FROM DIARIO_SCHEDA");
		voce(a, "FATTO_ESER");
		a.onBackPressed();
		// The negative button leaves without saving. Done flags are reset, and the diary count is
		// the one read before the workout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals("0|" + diari, val("SELECT (SELECT count(*) FROM ALLENAMENTI_SERIE WHERE FLG_DONE = 1) || '|' || count(*) FROM DIARIO_SCHEDA"));
	}

	// allenamento libero: tornando indietro dalla scelta senza aggiungere esercizi si chiude e non resta
	@Test
	public void allenamentoLiberoSenzaEserciziSiChiude() {
		// A free workout started from the sheet list. Its exercise picker is cancelled while the
		// screen is stopped, and on resume the screen closes. No unsynced ALLENAMENTI row is left
		// behind.
		MascheraAvvio m = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		m.esecuzioneScheda(null);
		SchedeListaEsecuzione s = Robolectric.buildActivity(SchedeListaEsecuzione.class, avviata(m, SchedeListaEsecuzione.class)).setup().get();
		s.allenamentoLibero(null);
		ActivityController<EsecuzioneAllenamentoDiOggi> c = Robolectric.buildActivity(EsecuzioneAllenamentoDiOggi.class, avviata(s, EsecuzioneAllenamentoDiOggi.class)).setup().pause().stop();
		EsecuzioneAllenamentoDiOggi a = c.get();
		// The pending started intent is the exercise picker; it is answered with RESULT_CANCELED
		// before the activity restarts.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		c.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals("0", val("SELECT count(*) FROM ALLENAMENTI WHERE IND_SYNC = 0"));
	}

	// dal menu principale alla lista delle schede e da lì all'allenamento della scheda proposta
	private EsecuzioneAllenamentoDiOggi apri(String... prima) {
		// Each call builds a fresh main menu, so apri can run more than once in a test.
		MascheraAvvio m = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		m.esecuzioneScheda(null);
		Intent i = avviata(m, SchedeListaEsecuzione.class);
		// The sheet comes from the "scheda" extra of the intent for the sheet list.
		scheda = String.valueOf(((Scheda) i.getSerializableExtra("scheda")).get_id());
		eser1 = val("SELECT _id FROM ALLENAMENTI_ESERCIZI WHERE _id_scheda = ? ORDER BY PRG_ESER LIMIT 1", scheda);
		// The SQL runs after the ids are known and before the list screen is built, with the sheet
		// id as its only bound argument.
		for (String sql : prima)
			db().execSQL(sql, new Object[] { scheda });
		SchedeListaEsecuzione s = Robolectric.buildActivity(SchedeListaEsecuzione.class, i).setup().get();
		s.findViewById(R.id.btInizia).performClick();
		// Idling lets Inizia finish its posted work before the workout intent is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		EsecuzioneAllenamentoDiOggi a = Robolectric.buildActivity(EsecuzioneAllenamentoDiOggi.class, avviata(s, EsecuzioneAllenamentoDiOggi.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Pops started intents until one targets the given class and returns it. Intents for other
	 * classes are dropped, so later calls see only newer ones; if none matches, the result is
	 * null.
	 */
	static Intent avviata(Activity a, Class<?> schermata) {
		Intent i;
		while ((i = shadowOf(a).getNextStartedActivity()) != null)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(schermata.getName()))
				return i;
		return null;
	}

	// tocca una voce del popup dell'esercizio
	static void voce(Activity a, String tag) {
		// Opens the exercise popup, checks it is showing, taps the item with the given tag, then
		// idles so any intent or dialog it posts is ready.
		a.findViewById(R.id.btPopUp).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewWithTag(tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps a popup item and returns the activity intent it started, or null if none was started.
	 */
	static Intent apre(Activity a, String tag) {
		voce(a, tag);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Renders a fresh row view of the set list, with no recycled view.
	 */
	static View riga(ListActivity a, int pos) {
		ListView lista = a.getListView();
		return lista.getAdapter().getView(pos, null, lista);
	}

	/**
	 * Returns the first shown dialog that is still showing and contains the view id, or null when
	 * none does.
	 */
	static Dialog dialogoCon(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(id) != null)
				return d;
		return null;
	}

	static String testo(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each call opens the database through a new GymmeDB helper on the Robolectric application.
	 */
	static SQLiteDatabase db() {
		return new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/**
	 * Returns the first column of the first row as text, with the arguments bound in order. With
	 * no rows, moveToFirst returns false and getString throws.
	 */
	static String val(String sql, String... arg) {
		Cursor c = db().rawQuery(sql, arg);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}
}
