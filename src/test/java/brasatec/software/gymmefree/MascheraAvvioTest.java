/*
 * Robolectric tests of the start screen on a fresh install. They cover the header texts and
 * counters, the screens opened by each button, popup menu and menu item, the "new" badge tied to
 * ALLENAMENTI_DOWNLOAD, importing a shared workout file within the free edition's limits, and the
 * automatic backup on close. All the tests share db, a writable handle opened through GymmeDB on
 * the test application. They use it to change rows before building the activity and to read rows
 * afterwards.
 */
package brasatec.software.gymmefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class MascheraAvvioTest {

	/**
	 * Subquery text spliced into the SQL below. It picks the _id of the workout with the highest
	 * FLG_ATTIVO.
	 */
	private static final String ATTIVO = "(SELECT _id FROM ALLENAMENTI ORDER BY FLG_ATTIVO DESC LIMIT 1)";
	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Prima installazione: versione, allenamento attivo, contatori del database e wizard sopra. */
	@Test
	public void avvioMostraAllenamentoAttivoContatoriEWizard() {
		// The expected values below come from the data a fresh install contains, so changing that
		// data means updating them.
		MascheraAvvio a = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		assertEquals("Rel 1.0", a.getActionBar().getSubtitle());
		assertEquals("8 X 8 (Advanced)|0/4|Chest - Biceps|1h7m30s", testo(a, R.id.tvAllenamento) + "|" + testo(a, R.id.tvSettimana)
				+ "|" + testo(a, R.id.tvProssimaScheda) + "|" + testo(a, R.id.tvDurataPrevista));
		assertEquals("Allenamenti (5)", testo(a, R.id.tvArchivioAllenamenti_label));
		assertEquals("Esercizi (515)", testo(a, R.id.tvEsercizi_label));
		// On a first start the wizard is the activity launched on top.
		assertEquals(WizPrimoAvvio.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** I pulsanti, i menu a comparsa, la barra e il menu aprono le loro schermate; i diari manuali sono pro. */
	@Test
	public void pulsantiEMenuApronoLeSchermate() {
		MascheraAvvio a = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		// Clears the wizard launch so each apre below reads the screen started by its own click.
		shadowOf(a).clearNextStartedActivities();
		a.findViewById(R.id.rlEsecuzioneAllenamento).performClick();
		apre(a, "esecuzioneallenamento.SchedeListaEsecuzione");
		// voci and schermate are parallel arrays, so item i must open screen i. The click goes to
		// the label's parent, which is the row that handles it.
		int[] voci = { R.id.tvArchivioAllenamenti, R.id.tvCalendarioAttivita, R.id.tvDiari, R.id.tvBenchMark, R.id.tvEsercizi,
				R.id.tvGruppi, R.id.tvUtente, R.id.tvCampiLiberi, R.id.tvAnalisi };
		String[] schermate = { "allenamenti.AllenamentiLista", "calendario.CalendarioAttivita", "diari.allenamenti.DiariTab",
				"diari.intensita.TabBenchMark", "anagrafichedibase.EserciziTab", "anagrafichedibase.LibrerieTab", "utente.AnUtenteEdit",
				"anagrafichedibase.CampiLiberi", "diari.intensita.TabAnalisiGruppi" };
		for (int i = 0; i < voci.length; i++) {
			((View) a.findViewById(voci[i]).getParent()).performClick();
			apre(a, schermate[i]);
		}
		a.openPreferences(null);
		apre(a, "preferences.Preferences");
		// menu a comparsa: utility, nuovo allenamento, grafici
		((View) a.findViewById(R.id.tvUtility).getParent()).performClick();
		// Utility, new workout and charts open dialogs, so the entry is clicked inside the latest
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.llCronometri).performClick();
		apre(a, "Cronometri");
		((View) a.findViewById(R.id.tvNuovoAllenamento).getParent()).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llWob).performClick();
		apre(a, "builder.WobTestata");
		((View) a.findViewById(R.id.tvGrafici).getParent()).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llMisure).performClick();
		apre(a, "grafici.GraficiMisureMenu");
		// menu della barra
		int[] menu = { R.id.settings, R.id.statistiche, R.id.nuovo_peso, R.id.nuovo_massagrassa, R.id.nuovo_misure, R.id.nuovo_attivita };
		String[] daMenu = { "preferences.Preferences", "diari.allenamenti.StatisticheGenerali", "diari.misurazioni.DiarioPesoEdit",
				"diari.misurazioni.DiarioMassaEdit", "diari.misurazioni.DiarioMisureEdit", "diari.attivita.DiarioAttivitaEdit" };
		for (int i = 0; i < menu.length; i++) {
			shadowOf(a).clickMenuItem(menu[i]);
			apre(a, daMenu[i]);
		}
		// Pro items show the licence dialog and start nothing. The dialog is dismissed so the next
		// item's dialog is the latest one.
		for (int pro : new int[] { R.id.nuovo_diario_manuale, R.id.nuovo_diario_scheda }) {
			shadowOf(a).clickMenuItem(pro);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(a.getString(R.string.licenza_funzione_dispo_in_pro), ((TextView) d.findViewById(R.id.tvTestoLicenza)).getText());
			d.dismiss();
			assertEquals(null, shadowOf(a).getNextStartedActivity());
		}
		// The home item starts a share intent rather than navigating.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
		a.linkTwitter(null);
		assertEquals(Uri.parse(a.getString(R.string.twitter)), shadowOf(a).getNextStartedActivity().getData());
		// continuaScheda ends the start screen instead of starting a new one.
		a.continuaScheda(null);
		assertTrue(a.isFinishing());
	}

	/** Il segno "nuovo" compare, qui e nel menu del nuovo allenamento, finché un allenamento scaricabile è nuovo. */
	@Test
	public void segnoNuovoPerGliAllenamentiScaricabili() {
		// Every downloadable workout is marked not new first, so the badge starts hidden on both
		// the screen and the menu.
		db.execSQL("UPDATE ALLENAMENTI_DOWNLOAD SET NUOVO = '0'");
		ActivityController<MascheraAvvio> c = Robolectric.buildActivity(MascheraAvvio.class).setup();
		MascheraAvvio a = c.get();
		assertEquals(View.GONE, a.findViewById(R.id.tvNew).getVisibility());
		// Builds the new-workout menu straight from DialoghiMenu with this db, without clicking.
		assertEquals(View.GONE, new DialoghiMenu(a).menuNuovoAll(db).findViewById(R.id.tvNew).getVisibility());
		db.execSQL("UPDATE ALLENAMENTI_DOWNLOAD SET NUOVO = '1' WHERE _id = (SELECT MIN(_id) FROM ALLENAMENTI_DOWNLOAD)");
		// A pause and resume is enough for the badge to appear. The test relies on the badge being
		// checked again on resume, not only on create.
		c.pause().resume();
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvNew).getVisibility());
		((View) a.findViewById(R.id.tvNuovoAllenamento).getParent()).performClick();
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvNew).getVisibility());
	}

	/**
	 * Un file .gymme aperto con l'app: le sole schede sono pro; l'allenamento intero si importa (e si
	 * attiva) se ha una scheda, mentre con più schede l'edizione free lo rifiuta con il suo messaggio.
	 */
	@Test
	public void importaUnAllenamentoCondiviso() throws Exception {
		// Baseline count, so the assertions hold whatever workouts the install already has.
		long allenamenti = DatabaseUtils.queryNumEntries(db, "ALLENAMENTI");
		// unaScheda carries only card 1 of the active workout, while tutte carries all of its
		// cards.
		File unaScheda = fileCondiviso("una.gymme", "SELECT _id FROM ALLENAMENTI_SCHEDE WHERE PRG_SCHEDA = 1 AND _id_all = " + ATTIVO);
		File tutte = fileCondiviso("tutte.gymme", "SELECT _id FROM ALLENAMENTI_SCHEDE WHERE _id_all = " + ATTIVO);
		// Importing only the cards is a pro feature, so this shows a licence toast and imports
		// nothing.
		Dialog d = dialogoImport(unaScheda);
		d.findViewById(R.id.llImportaSchede).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.licenza_solo_schede), ShadowToast.getTextOfLatestToast());

		d = dialogoImport(unaScheda);
		// The activation box is ticked before importing, which is why the new workout must come
		// out active.
		d.findViewById(R.id.cbAttivaAllenamento).performClick();
		importa(d);
		assertEquals(allenamenti + 1, DatabaseUtils.queryNumEntries(db, "ALLENAMENTI"));
		// "1|1" means the newest workout has FLG_ATTIVO 1 and exactly one card.
		assertEquals("1|1", DatabaseUtils.stringForQuery(db, "SELECT FLG_ATTIVO || '|' || (SELECT count(*) FROM ALLENAMENTI_SCHEDE S "
				+ "WHERE S._id_all = A._id) FROM ALLENAMENTI A ORDER BY _id DESC LIMIT 1", null));

		// With more than one card the import is refused, so the count stays at the baseline plus
		// one.
		importa(dialogoImport(tutte));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.licenza_import_una_scheda), ShadowToast.getTextOfLatestToast());
		assertEquals(allenamenti + 1, DatabaseUtils.queryNumEntries(db, "ALLENAMENTI"));

		// un nome con uno spazio trova il file
		d = dialogoImport(fileCondiviso("una scheda.gymme", "SELECT _id FROM ALLENAMENTI_SCHEDE WHERE PRG_SCHEDA = 1 AND _id_all = " + ATTIVO));
		// The dialog was found, which means a name containing a space still resolves to the file.
		assertEquals(View.GONE, d.findViewById(R.id.llSalva).getVisibility());
	}

	/** Con il backup automatico attivo la chiusura della schermata copia il database in Gymme. */
	@Test
	public void backupAutomaticoAllaChiusura() {
		// Both preferences are written before the activity is built, and destroy then triggers the
		// backup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("AUTOBACKUPDB", true).putString("EST_BACKUP", "NOME").commit();
		Robolectric.buildActivity(MascheraAvvio.class).setup().destroy();
		File backup = new File(Environment.getExternalStorageDirectory(), "Gymme/GYMMEPPC.sqlite");
		// A non-zero length shows the database was really copied, not just that a file was
		// created.
		assertTrue(backup.length() > 0);
		// The toast text is the message followed by the backup path.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.backup_creato) + backup, ShadowToast.getTextOfLatestToast());
	}

	// file con l'allenamento attivo e le sue schede scelte, come lo condivide la lista
	private File fileCondiviso(String nome, String schede) {
		// Only the path of the export database is kept. The handle is closed so the file can be
		// attached to db.
		SQLiteDatabase export = new GymmeDBExport(RuntimeEnvironment.getApplication()).getWritableDatabase();
		String percorso = export.getPath();
		export.close();
		// Attaching the file lets plain INSERT ... SELECT copy rows straight across. This needs
		// the same column layout in both databases, because SELECT * is used.
		db.execSQL("ATTACH DATABASE ? AS E", new Object[] { percorso });
		// Only the cards table is emptied first, so the file ends up holding just the cards chosen
		// by schede.
		db.execSQL("DELETE FROM E.ALLENAMENTI_SCHEDE");
		db.execSQL("INSERT INTO E.ALLENAMENTI SELECT * FROM ALLENAMENTI WHERE _id = " + ATTIVO);
		db.execSQL("INSERT INTO E.ALLENAMENTI_SCHEDE SELECT * FROM ALLENAMENTI_SCHEDE WHERE _id IN (" + schede + ")");
		db.execSQL("INSERT INTO E.ALLENAMENTI_ESERCIZI SELECT * FROM ALLENAMENTI_ESERCIZI WHERE _id_all = " + ATTIVO);
		db.execSQL("INSERT INTO E.ALLENAMENTI_SERIE SELECT * FROM ALLENAMENTI_SERIE WHERE _id_all = " + ATTIVO);
		// Detached before the rename, so the file is no longer in use when it moves.
		db.execSQL("DETACH DATABASE E");
		File file = new File(Environment.getExternalStorageDirectory(), nome);
		// The export file is moved to the new name, so nothing is left at the original path.
		new File(percorso).renameTo(file);
		return file;
	}

	/**
	 * Opens the start screen as if the file had been opened with the app. Returns the showing
	 * dialog that has the import-cards entry, or null if none is showing.
	 */
	private Dialog dialogoImport(File file) {
		Robolectric.buildActivity(MascheraAvvio.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.llImportaSchede) != null)
				return d;
		return null;
	}

	// importa l'allenamento intero e aspetta la fine del lavoro in background
	private void importa(Dialog d) throws InterruptedException {
		// A single-thread executor stands in for the AsyncTask executor, so the test can wait for
		// the background import.
		ExecutorService sfondo = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(sfondo);
		d.findViewById(R.id.llImportaAllenamento).performClick();
		// shutdown followed by awaitTermination waits up to 60 seconds for the import to finish.
		// Idling the main looper then runs the result step, including the toast.
		sfondo.shutdown();
		sfondo.awaitTermination(60, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Consumes the next started activity, so calls must come in the same order as the launches.
	 */
	private static void apre(MascheraAvvio a, String schermata) {
		assertEquals("brasatec.software.gymmefree." + schermata, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Text of a view found by id, for comparing against the expected values.
	 */
	private static String testo(MascheraAvvio a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
