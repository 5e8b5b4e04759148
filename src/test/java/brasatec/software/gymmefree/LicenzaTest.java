package brasatec.software.gymmefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class LicenzaTest {

	private static final String STORE = "market://details?id=brasatec.software.gymme";

	/** Il dialogo pro, nelle sue due forme, apre la pagina dello store. */
	@Test
	public void dialogoProApreLoStore() {
		MascheraAvvio avvio = Robolectric.buildActivity(MascheraAvvio.class).setup().get();
		shadowOf(avvio).clearNextStartedActivities();
		shadowOf(avvio).clickMenuItem(R.id.nuovo_diario_manuale);
		ShadowDialog.getLatestDialog().findViewById(R.id.rlGymmePro).performClick();
		Intent store = shadowOf(avvio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + STORE, store.getAction() + " " + store.getDataString());

		FragmentActivity f = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Licenza.DialogoProF.newInstance("testo").show(f.getSupportFragmentManager(), "pro");
		f.getSupportFragmentManager().executePendingTransactions();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.rlGymmePro).performClick();
		assertEquals(STORE, shadowOf(f).getNextStartedActivity().getDataString());
	}

	/** L'edizione free tiene solo il diario di allenamento più recente. */
	@Test
	public void eliminaDiariFreeTieneIlPiuRecente() {
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (String d : new String[] { "d1", "d2", "d3" })
			db.execSQL("INSERT INTO DIARIO_SCHEDA (PRG_DIARIO) VALUES (?)", new Object[] { d });
		new Licenza().eliminaDiariFree(RuntimeEnvironment.getApplication());
		assertEquals("d3", DatabaseUtils.stringForQuery(db, "SELECT group_concat(PRG_DIARIO) FROM DIARIO_SCHEDA", null));
	}
}
