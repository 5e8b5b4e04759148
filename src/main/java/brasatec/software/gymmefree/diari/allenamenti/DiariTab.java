/*
 * Hosts a swipeable pager of diary lists with one action bar tab per page. The "idUtente" extra
 * picks the mode. A non-zero id gives three tabs (weight, fat mass, measurements) filtered to that
 * user. Zero gives five tabs, adding workouts and activities, and covers every positive user id.
 * Swiping a page selects its tab, and selecting a tab moves the pager and sets the title to the
 * row count of that tab's table. One database connection is opened in init, used for those counts
 * and closed in onDestroy.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.attivita.DiariAttivitaF;
import brasatec.software.gymmefree.diari.misurazioni.DiariMassaGrassaF;
import brasatec.software.gymmefree.diari.misurazioni.DiariMisureF;
import brasatec.software.gymmefree.diari.misurazioni.DiariPesoCorporeoF;
import brasatec.software.gymmefree.preferences.Opzioni;

public class DiariTab extends FragmentActivity implements ActionBar.TabListener {

	// Tab
	private static final int ALLENAMENTI = 0;
	/**
	 * Page positions in all-users mode; in single-user mode the positions are 0 to 2 and start at
	 * weight.
	 */
	private static final int PESO_CORPOREO = 1;
	private static final int MASSA_GRASSA = 2;
	private static final int MISURE = 3;
	private static final int ATTIVITA = 4;
	private Opzioni opzioni;
	private ViewPager pager;

	/**
	 * SQL WHERE fragment built in bundle() and joined into the count queries in titolo.
	 */
	private String filtroUtente;
	private int idUtente;
	/**
	 * True when a specific user id was passed; switches the adapter and titolo to the three-tab
	 * mapping.
	 */
	private boolean ptUser;
	private Bundle bundle;
	private GymmeDB sqliteHelper;
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		idUtente = 0;
		filtroUtente = "";
		ptUser = false;
		// bundle must run before init, because init builds the TabAdapter, whose count and titles
		// read ptUser.
		bundle();
		init();
	}

	@Override
	protected void onDestroy() {
		if (db != null)
			db.close();
		if (sqliteHelper != null)
			sqliteHelper.close();
		super.onDestroy();
	}

	private void bundle() {
		// Needs the launching intent to carry extras; getInt gives 0 when the key is absent, which
		// selects all-users mode.
		idUtente = getIntent().getExtras().getInt("idUtente");
		if (idUtente != 0) {
			// For example, idUtente 7 gives "_id_utente = 7 ", so counts and fragments cover only
			// that user.
			filtroUtente = "_id_utente = " + idUtente + " ";
			ptUser = true;
		} else {
			filtroUtente = "_id_utente > 0 ";
			ptUser = false;
		}
	}

	private void init() {
		opzioni = new Opzioni(this);
		sqliteHelper = new GymmeDB(this);
		// Opened before the tabs are added, because selecting a tab runs titolo, which queries
		// this connection.
		db = sqliteHelper.getWritableDatabase();
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		setContentView(R.layout.tab_fragment);
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.app_name));
		pager = (ViewPager) findViewById(R.id.pager);
		TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
		pager.setAdapter(tabAdapter);
		// Al fling "swipe" sullo schermo (passaggio da una scheda all'altra) si
		// allinea la figura della tab uguara
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// Generazione Tabs
		bundle = new Bundle();
		// One tab per page, in adapter order, so a tab's position equals its page index, which
		// onTabSelected relies on.
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			ActionBar.Tab t = actionBar.newTab();
			t.setText(tabAdapter.getPageTitle(i)).setTabListener(this);
			actionBar.addTab(t);
		}
	}

	// Pager listener
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
		// After the pager moves, the title is rebuilt from the row count of the diary shown on
		// that page.
		titolo(pager.getCurrentItem());
	}

	/**
	 * Maps the position to a table using the same mode-dependent order as TabAdapter. For example,
	 * position 1 counts DIARIO_PLICHE for one user, but DIARIO_PESO in all-users mode.
	 */
	private void titolo(int tab) {
		Cursor c = null;
		if (ptUser) {
			// Senza la tab allenamenti le posizioni partono dal peso corporeo
			switch (tab) {
			case 0:
				// Only rows whose TARGET is '0' are counted for weight and measurements.
				c = db.rawQuery("SELECT _id FROM DIARIO_PESO WHERE " + filtroUtente + " AND TARGET = '0' ", null);
				break;
			case 1:
				c = db.rawQuery("SELECT _id FROM DIARIO_PLICHE WHERE " + filtroUtente, null);
				break;
			case 2:
				c = db.rawQuery("SELECT _id FROM DIARIO_MISURE WHERE " + filtroUtente + " AND TARGET = '0' ", null);
				break;
			}
		} else {
			switch (tab) {
			case ALLENAMENTI:
				c = db.rawQuery("SELECT _id FROM DIARIO_SCHEDA", null);
				break;
			case PESO_CORPOREO:
				c = db.rawQuery("SELECT _id FROM DIARIO_PESO WHERE " + filtroUtente + " AND TARGET = '0' ", null);
				break;
			case MASSA_GRASSA:
				c = db.rawQuery("SELECT _id FROM DIARIO_PLICHE WHERE " + filtroUtente, null);
				break;
			case MISURE:
				c = db.rawQuery("SELECT _id FROM DIARIO_MISURE WHERE " + filtroUtente + " AND TARGET = '0' ", null);
				break;
			case ATTIVITA:
				c = db.rawQuery("SELECT _id FROM DIARIO_ATTIVITA", null);
				break;
			}
		}
		// Every position the adapter produces has a case above, so c is set here. A count of 12
		// yields "12 " followed by the diari string.
		getActionBar().setTitle(new StringBuilder(String.valueOf(c.getCount())).append(" ").append(getString(R.string.diari)).toString());
		if (c != null)
			c.close();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	// Adapter per pannelli a scorrimento "pager"
	private class TabAdapter extends FragmentPagerAdapter {

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The single bundle field is reused as arguments for every weight, fat mass and
		 * measurement fragment. Only idUtente is put in it, and that value does not change after
		 * bundle(), so each fragment reads the same id. The workout and activity fragments get no
		 * arguments.
		 */
		@Override
		public ListFragment getItem(int pos) {
			ListFragment fragment = null;
			if (ptUser) {
				switch (pos) {
				case 0:
					DiariPesoCorporeoF pesoCorporeoF = DiariPesoCorporeoF.newInstance();
					fragment = pesoCorporeoF;
					bundle.putInt("idUtente", idUtente);
					pesoCorporeoF.setArguments(bundle);
					break;
				case 1:
					DiariMassaGrassaF massaGrassaF = DiariMassaGrassaF.newInstance();
					bundle.putInt("idUtente", idUtente);
					massaGrassaF.setArguments(bundle);
					fragment = massaGrassaF;
					break;
				case 2:
					DiariMisureF misureF = DiariMisureF.newInstance();
					bundle.putInt("idUtente", idUtente);
					misureF.setArguments(bundle);
					fragment = misureF;
					break;

				}
			} else {
				switch (pos) {
				case ALLENAMENTI:
					DiariAllenamentiF allenamentiF = DiariAllenamentiF.newInstance();
					fragment = allenamentiF;
					break;
				case PESO_CORPOREO:
					DiariPesoCorporeoF pesoCorporeoF = DiariPesoCorporeoF.newInstance();
					fragment = pesoCorporeoF;
					bundle.putInt("idUtente", idUtente);
					pesoCorporeoF.setArguments(bundle);
					break;
				case MASSA_GRASSA:
					DiariMassaGrassaF massaGrassaF = DiariMassaGrassaF.newInstance();
					bundle.putInt("idUtente", idUtente);
					massaGrassaF.setArguments(bundle);
					fragment = massaGrassaF;
					break;
				case MISURE:
					DiariMisureF misureF = DiariMisureF.newInstance();
					bundle.putInt("idUtente", idUtente);
					misureF.setArguments(bundle);
					fragment = misureF;
					break;
				case ATTIVITA:
					DiariAttivitaF attivitaF = DiariAttivitaF.newInstance();
					fragment = attivitaF;
					break;

				}
			}
			return fragment;

		}

		@Override
		public int getCount() {
			if (ptUser) {
				return 3;
			} else {
				return 5;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String titolo = "";
			if (ptUser) {
				switch (position) {
				case 0:
					titolo = getString(R.string.peso_corporeo);
					break;
				case 1:
					titolo = getString(R.string.massa_grassa);
					break;
				case 2:
					titolo = getString(R.string.misure);
					break;
				}
			} else {
				switch (position) {
				case ALLENAMENTI:
					titolo = getString(R.string.allenamenti_tab);
					break;
				case PESO_CORPOREO:
					titolo = getString(R.string.peso_corporeo);
					break;
				case MASSA_GRASSA:
					titolo = getString(R.string.massa_grassa);
					break;
				case MISURE:
					titolo = getString(R.string.misure);
					break;
				case ATTIVITA:
					titolo = getString(R.string.attivita);
					break;
				}
			}
			return titolo;
		}

	}
}
