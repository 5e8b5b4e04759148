/*
 * Opens every chart of the muscle-group charts menu after choosing the chest group, over the
 * session from GraficiSessioniMenuTest.sessione(), whose exercise has group code 5. Each chart is
 * checked for the chest value under today's day or month label, and the recovery chart for the
 * days still left.
 */
package brasatec.software.gymmefree.grafici;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;

import static brasatec.software.gymmefree.grafici.Disegno.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GraficiGruppiMenuTest {

	@Test
	public void apreOgniGraficoDeiGruppi() throws Exception {
		GraficiSessioniMenuTest.sessione();
		Activity menu = menu(R.id.llGruppi);
		// Il gruppo del petto (posizione 5)
		((Spinner) menu.findViewById(R.id.spGruppoMuscolare)).setSelection(5);
		// Flushes the main looper so the spinner's selection is handled before any chart is
		// opened.
		shadowOf(Looper.getMainLooper()).idle();
		// Monthly charts are labelled with GraficiUtil.etiMeseAnno of today, daily ones with the
		// month-day part of the date.
		String giorno = oggi().substring(5), mese = GraficiUtil.etiMeseAnno(oggi());

		// Intensità 0.6 + 0.7 + 0.45; volume 2540 kg x 0.6 di spostamento del petto
		mostra(apri(menu, R.string.intensita), "Petto", "1.75");
		mostra(apri(menu, R.string.volumi), "Petto", "1524");
		mostra(apri(menu, R.string.intensita_e_volume), "Petto(1.75)",
				"Petto(1524.0" + new Opzioni(menu).umPeso() + ")");
		Activity intensitaMese = apri(menu, R.string.GBARChart_IntensitaMese);
		assertEquals(menu.getString(R.string.intensita) + " - Petto", intensitaMese.getTitle());
		seleziona(intensitaMese, "1.75", mese);
		seleziona(apri(menu, R.string.GBARChart_IntensitaGiorno), "1.75", giorno);
		// The monthly volume expects 2.54, that is 2540 kg / 1000 with no group factor, while the
		// daily one expects 1.52 with the 0.6 chest factor.
		seleziona(apri(menu, R.string.GBARChart_VolumiMese), "2.54", mese);
		seleziona(apri(menu, R.string.GBARChart_VolumiGiorno), "1.52", giorno);
		// Allenato oggi, il petto chiede 7 giorni di recupero
		seleziona(apri(menu, R.string.gg_di_recupero), "-7", "Petto");
	}
}
