package brasatec.software.gymmefree;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import brasatec.software.gymmefree.allenamenti.AllenamentiLista;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.preferences.Opzioni;

import static org.robolectric.Shadows.shadowOf;

/** Per i test: letture dal database e dai file che l'app scrive, e il menu nuovo allenamento. */
public class Dati {

	/** La prima colonna della prima riga di una query, null se non ci sono righe. */
	public static String valore(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}

	/** Export CSV dal menu di una lista dei diari, confermato nel suo dialogo: i file scritti. */
	public static File[] esportaCsv(FragmentActivity tab, Fragment lista) {
		lista.onOptionsItemSelected(new RoboMenuItem(R.id.export));
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment csv = (DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("CSV");
		csv.getView().findViewById(R.id.llSalva).performClick();
		return new File(Environment.getExternalStorageDirectory(), Opzioni.dirGymmeExportCsv()).listFiles();
	}

	/** Dalla lista degli allenamenti, menu nuovo allenamento e la sua voce: l'Intent che avvia. */
	public static Intent nuovoAllenamento(int voce) {
		AllenamentoDTO filtro = new AllenamentoDTO();
		filtro.setTIPO_GESTIONE("EDIT");
		AllenamentiLista lista = Robolectric.buildActivity(AllenamentiLista.class, new Intent().putExtra("DatiAllenamento", filtro)).setup().get();
		ListView lv = lista.getListView();
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, lv.getAdapter().getItemId(0));
		ShadowDialog.getLatestDialog().findViewById(R.id.btNuovo).performClick();
		ShadowDialog.getLatestDialog().findViewById(voce).performClick();
		return shadowOf(lista).getNextStartedActivity();
	}
}
