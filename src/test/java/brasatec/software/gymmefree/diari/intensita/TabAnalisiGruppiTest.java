package brasatec.software.gymmefree.diari.intensita;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabAnalisiGruppiTest {

	/**
	 * Un allenamento di 5 giorni fa, petto (recupero 7 gg) e bicipiti (4 gg), tre serie ciascuno:
	 * intensità e volume per gruppo col filtro per gruppo, recupero, bilanciamento con la
	 * tolleranza cambiata dai pulsanti.
	 */
	@Test
	public void intensitaRecuperoBilanciamento() {
		SQLiteDatabase db = new GymmeDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// solo questo allenamento nella storia (via quello d'esempio)
		db.delete("DIARIO_SCHEDA", null, null);
		db.delete("DIARIO_ESERCIZI", null, null);
		db.delete("DIARIO_SERIE", null, null);
		Calendar data = Calendar.getInstance();
		data.add(Calendar.DATE, -5);
		ContentValues v = new ContentValues();
		v.put("PRG_DIARIO", "D1");
		v.put("DATA", new SimpleDateFormat("yyyy-MM-dd").format(data.getTime()));
		db.insert("DIARIO_SCHEDA", null, v);
		// petto: 80 kg x 10, INOL 0.7, massimale 100; bicipiti: 30 kg x 10, INOL 0.6, massimale 52
		esercizio(db, 1, "5", 80, 0.7, 100);
		esercizio(db, 2, "2", 30, 0.6, 52);

		TabAnalisiGruppi tab = Robolectric.buildActivity(TabAnalisiGruppi.class).setup().get();
		tab.getActionBar().setSelectedNavigationItem(2);
		shadowOf(Looper.getMainLooper()).idle();

		// intensità (somma INOL) e volume (peso x rip x spostamento del gruppo)
		ListFragment intensita = pagina(tab, 0);
		assertEquals(2, intensita.getListAdapter().getCount());
		View petto = riga(intensita, 1);
		assertEquals(tab.getString(R.string.gruppi_petto), testo(petto, R.id.tvDesGruppo));
		assertEquals("2.1 " + tab.getString(R.string.i_media), testo(petto, R.id.tvIntensita));
		assertEquals("1440 Kg", testo(petto, R.id.tvVolume));
		// solo i bicipiti (posizione 3: "tutti" e i gruppi per _id)
		((Spinner) intensita.getView().findViewById(R.id.spGruppi)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, intensita.getListAdapter().getCount());
		View bicipiti = riga(intensita, 0);
		assertEquals("1.8 " + tab.getString(R.string.i_insufficiente), testo(bicipiti, R.id.tvIntensita));
		assertEquals("450 Kg", testo(bicipiti, R.id.tvVolume));

		// recupero: prima chi l'ha già superato
		ListFragment recupero = pagina(tab, 1);
		assertEquals("+1", testo(riga(recupero, 0), R.id.tvDifferenza));
		assertEquals("-2", testo(riga(recupero, 1), R.id.tvDifferenza));
		assertEquals("5 " + tab.getString(R.string.giorni_da_ultimo_allenamento), testo(riga(recupero, 1), R.id.tvGgDaUltimo));

		// bilanciamento: massimale per unità di RAPPORTO contro la media, tolleranza 10% e poi 11%
		ListFragment bilanciamento = pagina(tab, 2);
		assertEquals("-10.2%", testo(riga(bilanciamento, 0), R.id.tvRapportoPerc));
		assertEquals("+6.2% OK!", testo(riga(bilanciamento, 1), R.id.tvRapportoPerc));
		bilanciamento.getView().findViewById(R.id.btPiuPerc).performClick();
		assertEquals("+\\- 11%", testo(bilanciamento.getView(), R.id.tvPercRif));
		assertEquals("-10.2% OK!", testo(riga(bilanciamento, 0), R.id.tvRapportoPerc));
	}

	/** Un esercizio del gruppo con tre serie uguali. */
	private static void esercizio(SQLiteDatabase db, int prg, String gruppo, double peso, double inol, double massimale) {
		Cursor c = db.rawQuery("SELECT RISORSA FROM ESERCIZI WHERE COD_GRUPPO = ? AND IND_TIPOATTREZZO <> '5' AND RISORSA <> ''",
				new String[] { gruppo });
		c.moveToFirst();
		ContentValues v = new ContentValues();
		v.put("PRG_DIARIO", "D1");
		v.put("PRG_ESER", prg);
		v.put("COD_GRUPPO", gruppo);
		v.put("RISORSA", c.getString(0));
		c.close();
		db.insert("DIARIO_ESERCIZI", null, v);
		for (int s = 1; s <= 3; s++) {
			v = new ContentValues();
			v.put("PRG_DIARIO", "D1");
			v.put("PRG_ESER", prg);
			v.put("PRG_SERIE", s);
			v.put("PESO_TOT", peso);
			v.put("NUM_RIP", 10);
			v.put("INOL", inol);
			v.put("MASSIMALE", massimale);
			db.insert("DIARIO_SERIE", null, v);
		}
	}

	private static ListFragment pagina(TabAnalisiGruppi tab, int i) {
		return (ListFragment) tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	/** La riga i della lista, come l'adattatore la mostra. */
	private static View riga(ListFragment f, int i) {
		ListAdapter a = f.getListAdapter();
		return a.getView(i, null, f.getListView());
	}

	private static String testo(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
