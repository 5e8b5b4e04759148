/*
 * Tests the body-measurements diary through the DiariTab pager. It covers a new entry with a
 * camera photo, reopening the entry to remove the photo, and setting and deleting a target. It
 * also covers the CSV export and deleting exported rows after the activity is recreated. Each
 * child screen is built by hand from the intent its parent last started, and camera results are
 * fed back with receiveResult. Assertions read DIARIO_MISURE directly with valore and a cursor.
 * testo fills a field, and conferma saves an entry by accepting the confirmation question.
 */
package brasatec.software.gymmefree.diari.misurazioni;

import brasatec.software.gymmefree.Dati;
import static brasatec.software.gymmefree.Dati.valore;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiariTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiariMisureFTest {

	/**
	 * Misure con la foto di una zona (dopo un diario eliminato, così l'id nuovo non è l'ultimo più
	 * uno), obiettivo salvato e poi eliminato col suo pulsante, export CSV.
	 */
	@Test
	public void misureFotoObiettivoEExport() throws Exception {
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues vecchio = new ContentValues();
		vecchio.put("DATA", "2020-01-01");
		// The delete uses the rowid that insert returned, so only the row just added is removed.
		// The table is empty again before the screens open, and the later count of 1 relies on
		// this.
		db.delete("DIARIO_MISURE", "_id = ?", new String[] { String.valueOf(db.insert("DIARIO_MISURE", null, vecchio)) });
		ActivityController<DiariTab> tab = Robolectric.buildActivity(DiariTab.class,
				new Intent().putExtra("idUtente", 0)).setup();
		// Tab 3 is the measurements page; idling lets the pager attach it before it is looked up
		// by its switcher tag.
		tab.get().getActionBar().setSelectedNavigationItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		DiariMisureF lista = (DiariMisureF) tab.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":3");
		lista.getView().findViewById(R.id.btNuovo).performClick();
		DiarioMisureEdit misure = Robolectric.buildActivity(DiarioMisureEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		testo(misure, R.id.tvPetto, "100");
		testo(misure, R.id.tvBicContratto, "38");
		testo(misure, R.id.tvBicContrattoSx, "37");
		testo(misure, R.id.tvCollo, "39");
		testo(misure, R.id.tvGlutei, "95");

		// foto del petto: la fotocamera scrive il file chiesto
		misure.findViewById(R.id.fotoPetto).performClick();
		// Tapping the photo starts the camera for a result; EXTRA_OUTPUT in that intent names the
		// file the screen will record for the photo.
		ShadowActivity.IntentForResult scatto = shadowOf(misure).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, scatto.intent.getAction());
		File foto = new File(((Uri) scatto.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The JPEG is written at the requested path by the test itself, and the result comes back
		// as RESULT_OK with no data intent. This means the screen can learn of the photo only
		// through the path it chose.
		FileOutputStream out = new FileOutputStream(foto);
		Bitmap.createBitmap(420, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(misure).receiveResult(scatto.intent, Activity.RESULT_OK, null);
		conferma(misure);

		Cursor c = db.rawQuery("SELECT PETTO, BICIPITE_CONT_SX, FOTO_PETTO FROM DIARIO_MISURE", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(100, c.getDouble(0), 0);
		assertEquals(37, c.getDouble(1), 0);
		// The column holds the file path that was requested, not a copy of the image.
		assertEquals(foto.getPath(), c.getString(2));
		c.close();

		// riaperta dalla lista: la foto si toglie dal suo pannello
		tab.pause().resume();
		// The entry's own item id is passed, so the edit screen opens the saved row rather than a
		// new one.
		lista.onListItemClick(lista.getListView(), null, 0, lista.getListAdapter().getItemId(0));
		DiarioMisureEdit aperta = Robolectric.buildActivity(DiarioMisureEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		assertEquals("100.0", ((TextView) aperta.findViewById(R.id.tvPetto)).getText().toString());
		aperta.findViewById(R.id.fotoPetto).performClick();
		// Tapping an existing photo shows the editFoto panel instead of starting the camera again,
		// as the visibility check confirms.
		assertEquals(View.VISIBLE, aperta.findViewById(R.id.editFoto).getVisibility());
		aperta.elimina(null);
		// Removing the photo leaves an empty string in FOTO_PETTO, not NULL, which is why the
		// expected value is "".
		assertEquals("", valore(db, "SELECT FOTO_PETTO FROM DIARIO_MISURE"));

		// obiettivo: stessa schermata senza foto
		lista.onOptionsItemSelected(new RoboMenuItem(R.id.obiettivo));
		// The intent is kept so the target screen can be built twice, once to save the target and
		// once to delete it.
		Intent perObiettivo = shadowOf(tab.get()).getNextStartedActivity();
		DiarioMisureTarget obiettivo = Robolectric.buildActivity(DiarioMisureTarget.class, perObiettivo).setup().get();
		assertEquals(View.GONE, obiettivo.findViewById(R.id.fotoVita).getVisibility());
		testo(obiettivo, R.id.tvVita, "75");
		shadowOf(obiettivo).clickMenuItem(R.id.ok);
		// The target lives in DIARIO_MISURE itself, told apart by TARGET = '1'.
		assertEquals("75", valore(db, "SELECT VITA FROM DIARIO_MISURE WHERE TARGET = '1'"));
		// il pulsante in fondo elimina l'obiettivo
		obiettivo = Robolectric.buildActivity(DiarioMisureTarget.class, perObiettivo).setup().get();
		// The rebuilt screen reloads the saved target, shown as "75.0".
		assertEquals("75.0", ((TextView) obiettivo.findViewById(R.id.tvVita)).getText().toString());
		ViewGroup maschera = (ViewGroup) obiettivo.findViewById(R.id.llMaschera);
		// The delete control is the last child of llMaschera. After the click, valore returns null
		// because no target row is left.
		maschera.getChildAt(maschera.getChildCount() - 1).performClick();
		assertEquals(null, valore(db, "SELECT VITA FROM DIARIO_MISURE WHERE TARGET = '1'"));

		// export CSV
		File[] file = Dati.esportaCsv(tab.get(), lista);
		String righe = new String(Files.readAllBytes(file[0].toPath()));
		// The row for the entry holds petto 100, then a 0 for a column left empty, then the two
		// biceps values 38 and 37.
		assertTrue(righe, righe.contains(";100;0;38;37;"));
		// collo e glutei in coda, con la loro intestazione
		assertTrue(righe, righe.contains(";" + lista.getString(R.string.collo) + ";" + lista.getString(R.string.glutei) + "\n"));
		assertTrue(righe, righe.contains(";39;95\n"));

		// elimina esportati: la domanda resta dopo la rotazione e risponde ancora
		lista.onOptionsItemSelected(new RoboMenuItem(R.id.eliminaEsportati));
		// Idling shows the question before recreate() destroys the activity.
		shadowOf(Looper.getMainLooper()).idle();
		tab.recreate();
		// After recreation, the question is found again through its "ELIMINA" fragment tag. Its
		// positive button still acts on the new activity.
		DialogFragment domanda = (DialogFragment) tab.get().getSupportFragmentManager().findFragmentByTag("ELIMINA");
		((AlertDialog) domanda.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The count of zero shows that the exported entry was deleted; the target had been removed
		// earlier.
		assertEquals("0", valore(db, "SELECT count(*) FROM DIARIO_MISURE"));
	}

	/**
	 * Sets a field's text directly, without a key event, as a user edit would end up.
	 */
	private static void testo(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** OK dal menu e "Sì" alla domanda di salvataggio. */
	private static void conferma(Activity a) {
		// OK raises a save question, and its positive button stores the entry. Idling then runs
		// any work the save posted before the caller reads the database.
		shadowOf(a).clickMenuItem(R.id.ok);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

}
