/*
 * Robolectric test of the free fields. In edit mode, CampiLiberi defines labels and enabled flags
 * for CAMPI_LIBERI row 3. CampiLiberiVal then shows only the enabled fields for exercise 1 and
 * writes their values into that ESERCIZI row. Both screens save on back press, and the second one
 * depends on the definitions saved by the first.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import static brasatec.software.gymmefree.Dati.valore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

@RunWith(RobolectricTestRunner.class)
public class CampiLiberiTest {

	private final SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();

	/** Definisce un intero e una nota per gli esercizi, poi li compila per un esercizio. */
	@Test
	public void campiLiberi() {
		// The "edit" extra opens the definition mode instead of the value entry.
		CampiLiberi d = Robolectric.buildActivity(CampiLiberi.class, new Intent().putExtra("edit", true)).setup().get();
		// Idles the main looper so the spinner is filled before positions are searched.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner sp = (Spinner) d.findViewById(R.id.spCampiLiberi);
		// Positions are not ids, so the loop looks for the entry whose id is 3. If none exists,
		// the selection stays as it was.
		for (int p = 0; p < sp.getCount(); p++)
			if (sp.getItemIdAtPosition(p) == 3)
				sp.setSelection(p);
		shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) d.findViewById(R.id.cbNumInt1)).setChecked(true);
		((TextView) d.findViewById(R.id.tvNumInt1)).setText("Serie extra");
		((CheckBox) d.findViewById(R.id.cbNota1)).setChecked(true);
		((TextView) d.findViewById(R.id.tvNota1)).setText("Impugnatura");
		((CheckBox) d.findViewById(R.id.cbCheck1)).setChecked(true);
		// Back press saves the definitions of the selected row.
		d.onBackPressed();
		// la spunta senza etichetta torna disabilitata
		assertEquals("1|Serie extra|1|0", valore(db, "SELECT NUM_INT1 || '|' || NUM_INT1_LABEL || '|' || NOTA1 || '|' || CHECK1 FROM CAMPI_LIBERI WHERE _id = 3"));

		Intent i = new Intent(RuntimeEnvironment.getApplication(), CampiLiberiVal.class).putExtra("tipo", "ESERCIZI").putExtra("id", 1);
		// Opens value entry for table ESERCIZI, id 1, which uses the definitions just saved.
		CampiLiberiVal v = Robolectric.buildActivity(CampiLiberiVal.class, i).setup().get();
		assertEquals(View.VISIBLE, v.findViewById(R.id.llNumInt1).getVisibility());
		// The first bar field is hidden because it was never enabled.
		assertEquals(View.GONE, v.findViewById(R.id.llBar1).getVisibility());
		assertEquals("Serie extra", ((TextView) v.findViewById(R.id.tvNumInt1_label)).getText().toString());
		((TextView) v.findViewById(R.id.tvNumInt1)).setText("3");
		((TextView) v.findViewById(R.id.tvNota1)).setText("presa larga");
		v.onBackPressed();
		// NUM_DOUBLE1 was never shown or typed, so it reads 0.0.
		assertEquals("3|presa larga|0.0", valore(db, "SELECT NUM_INT1 || '|' || NOTA1 || '|' || NUM_DOUBLE1 FROM ESERCIZI WHERE _id = 1"));
	}

}
