package brasatec.software.gymmefree.diari.misurazioni;

import brasatec.software.gymmefree.Dati;
import android.app.Activity;
import android.content.ContentValues;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.allenamenti.DiariTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiariMassaGrassaFTest {

	/**
	 * Massa grassa a mano, con la formula Navy e con le pliche (Parillo, una plica dalla media di
	 * tre misure), i livelli, il salvataggio e l'export CSV. Il peso usato è quello più vicino
	 * per data, non quello con lo stesso giorno del mese.
	 */
	@Test
	public void massaGrassaTreModiEExport() throws Exception {
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar d = Calendar.getInstance();
		d.add(Calendar.DATE, -3);
		peso(db, f.format(d.getTime()), 70);
		d = Calendar.getInstance();
		d.add(Calendar.YEAR, -1);
		peso(db, f.format(d.getTime()), 90);
		// l'utente compie 60 anni domani
		d = Calendar.getInstance();
		d.add(Calendar.YEAR, -60);
		d.add(Calendar.DATE, 1);
		db.execSQL("UPDATE UTENTI SET DATA_NASCITA = ? WHERE _id = 1", new Object[] { f.format(d.getTime()) });

		ActivityController<DiariTab> tab = Robolectric.buildActivity(DiariTab.class,
				new Intent().putExtra("idUtente", 0)).setup();
		tab.get().getActionBar().setSelectedNavigationItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		DiariMassaGrassaF lista = (DiariMassaGrassaF) tab.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":2");
		lista.getView().findViewById(R.id.btNuovo).performClick();
		DiarioMassaEdit massa = Robolectric.buildActivity(DiarioMassaEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();

		// a mano: 20% di 70 kg
		massa.findViewById(R.id.tvInsert).performClick();
		Activity mano = figlia(massa, DiarioMassaInsert.class);
		assertEquals("70.0", testo(mano, R.id.tvPeso));
		((TextView) mano.findViewById(R.id.tvPercMassaGrassa)).setText("20");
		ritorno(massa, mano, R.id.ok);
		assertEquals("20.0%", testo(massa, R.id.tvGrassoPerc));
		assertEquals("14.0", testo(massa, R.id.tvGrasso));

		// formula Navy: uomo di 170 cm, vita 85, collo 38
		massa.findViewById(R.id.tvNavy).performClick();
		DiarioMassaNavyFormula navy = (DiarioMassaNavyFormula) figlia(massa, DiarioMassaNavyFormula.class);
		((TextView) navy.findViewById(R.id.tvVita)).setText("85");
		((TextView) navy.findViewById(R.id.tvCollo)).setText("38");
		navy.calcola(null);
		ritorno(massa, navy, R.id.ok);
		assertEquals("17.8%", testo(massa, R.id.tvGrassoPerc));

		// pliche: 9 pliche da 10 mm, la nona come media di 9, 10 e 11
		massa.findViewById(R.id.tvPliche).performClick();
		DiarioPlicheEdit pliche = (DiarioPlicheEdit) figlia(massa, DiarioPlicheEdit.class);
		assertEquals("59", testo(pliche, R.id.tvAnni));
		int[] campi = { R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p11 };
		for (int id : campi)
			((TextView) pliche.findViewById(id)).setText("10");
		// l'età svuotata vale 19 anche per Jackson & Pollock: 3 pliche da 10 mm
		((TextView) pliche.findViewById(R.id.tvAnni)).setText("");
		pliche.calcolaJP3(null);
		assertEquals("19", testo(pliche, R.id.tvAnni));
		assertEquals("7.85", testo(pliche, R.id.tvGrassoPerc));
		((TextView) pliche.findViewById(R.id.tvAnni)).setText("59");
		pliche.calcolaJP3(null);
		pliche.findViewById(R.id.llMaschera).findViewWithTag("9").performClick();
		Activity media = figlia(pliche, DiarioPlicheMedia.class);
		// la virgola come separatore decimale
		((TextView) media.findViewById(R.id.tvMis1)).setText("8,5");
		assertEquals("Media: 8", testo(media, R.id.tvMedia));
		((TextView) media.findViewById(R.id.tvMis1)).setText("9");
		((TextView) media.findViewById(R.id.tvMis2)).setText("10");
		((TextView) media.findViewById(R.id.tvMis3)).setText("11");
		ritorno(pliche, media, R.id.ok);
		assertEquals("10", testo(pliche, R.id.p9));
		pliche.findViewById(R.id.btParillo).performClick();
		// 90 mm * 27 / (70 kg in libbre)
		assertEquals("15.75", testo(pliche, R.id.tvGrassoPerc));
		// uomo over 50: livello ottimo 19%, e la tabella dei livelli
		assertEquals("19.0%", testo(pliche, R.id.tvLivelloOttimo));
		pliche.livelliGrasso(null);
		Activity livelli = Robolectric.buildActivity(LivelliMassaGrassa.class,
				shadowOf(pliche).getNextStartedActivity()).setup().get();
		assertEquals("6-13%", testo(livelli, R.id.tvU2));
		ritorno(massa, pliche, R.id.ok);
		assertEquals("15.75%", testo(massa, R.id.tvGrassoPerc));
		shadowOf(massa).clickMenuItem(R.id.ok);

		Cursor c = db.rawQuery("SELECT PESO, PER_MASSA_GRASSA, PERC_LIV1, P9_BICIPITE FROM DIARIO_PLICHE", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(70, c.getDouble(0), 0);
		assertEquals(15.75, c.getDouble(1), 0);
		assertEquals(19, c.getDouble(2), 0);
		assertEquals(10, c.getInt(3));
		c.close();

		// riaperta, le pliche confermate senza ricalcolo lasciano la percentuale salvata
		tab.pause().resume();
		assertEquals(1, lista.getListAdapter().getCount());
		lista.onListItemClick(lista.getListView(), null, 0, lista.getListAdapter().getItemId(0));
		DiarioMassaEdit aperta = Robolectric.buildActivity(DiarioMassaEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		aperta.findViewById(R.id.tvPliche).performClick();
		ritorno(aperta, figlia(aperta, DiarioPlicheEdit.class), R.id.ok);
		assertEquals("15.75%", testo(aperta, R.id.tvGrassoPerc));

		// export CSV
		File[] file = Dati.esportaCsv(tab.get(), lista);
		String righe = new String(Files.readAllBytes(file[0].toPath()));
		assertTrue(righe, righe.contains(";10;19;15.75"));

		// una nuova voce a mano parte vuota, senza le pliche della prima (che ha _id 0)
		lista.getView().findViewById(R.id.btNuovo).performClick();
		DiarioMassaEdit seconda = Robolectric.buildActivity(DiarioMassaEdit.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup().get();
		seconda.findViewById(R.id.tvInsert).performClick();
		mano = figlia(seconda, DiarioMassaInsert.class);
		((TextView) mano.findViewById(R.id.tvPercMassaGrassa)).setText("20");
		ritorno(seconda, mano, R.id.ok);
		shadowOf(seconda).clickMenuItem(R.id.ok);
		assertEquals("10.0:15.75,0.0:20.0", Dati.valore(db, "SELECT group_concat(P1_PETTORALE || ':' || PER_MASSA_GRASSA) FROM DIARIO_PLICHE"));
	}

	private static void peso(SQLiteDatabase db, String data, double peso) {
		ContentValues v = new ContentValues();
		v.put("DATA", data);
		v.put("PESO", peso);
		db.insert("DIARIO_PESO", null, v);
	}

	/** Richieste con cui le schermate figlie sono state avviate. */
	private final Map<Activity, ShadowActivity.IntentForResult> richieste = new HashMap<>();

	/** Avvia la schermata chiesta per risultato dalla schermata madre. */
	private Activity figlia(Activity madre, Class<? extends Activity> classe) {
		ShadowActivity.IntentForResult i = shadowOf(madre).getNextStartedActivityForResult();
		assertEquals(classe.getName(), i.intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(classe, i.intent).setup().get();
		richieste.put(a, i);
		return a;
	}

	/** Conferma la schermata figlia dal menu e ne consegna il risultato alla madre. */
	private void ritorno(Activity madre, Activity figlia, int voce) {
		shadowOf(figlia).clickMenuItem(voce);
		shadowOf(madre).receiveResult(richieste.get(figlia).intent, shadowOf(figlia).getResultCode(),
				shadowOf(figlia).getResultIntent());
	}

	private static String testo(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
