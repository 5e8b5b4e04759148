/*
 * Shows three list fragments (muscle groups, equipment and activity types) in a ViewPager whose
 * pages stay in step with action bar tabs. Swiping a page selects its tab, and selecting a tab
 * moves the pager and sets the title to the row count of the matching table. A writable database
 * is opened in onCreate for those counts and closed in onDestroy.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.ActionBar.TabListener;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.diari.attivita.TipiAttivitaF;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class LibrerieTab extends FragmentActivity implements TabListener {
	private ViewPager pager;
	private SQLiteDatabase db;
	private GymmeDB sqliteHelper;
	private Bundle bundle;
	private Opzioni opzioni;
	/**
	 * These are the tab and page positions used by the switches in getItem, getPageTitle and
	 * titolo, and getCount's value of 3 must match them.
	 */
	private final static int GRUPPI = 0;
	private final static int ATTREZZI = 1;
	private final static int TIPI_ATTIVITA = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
		sqliteHelper = new GymmeDB(this);
		// This writable handle is kept for the activity's whole life, is used by titolo for row
		// counts and is closed in onDestroy.
		db = sqliteHelper.getWritableDatabase();
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		setContentView(R.layout.tab_fragment);
		init();
	}

	@Override
	protected void onDestroy() {
		db.close();
		sqliteHelper.close();
		super.onDestroy();
	}

	private void init() {
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.archivi));

		pager = (ViewPager) findViewById(R.id.pager);
		TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
		// The pager gets its adapter before the tabs are added, because adding the first tab
		// selects it and onTabSelected already uses pager.
		pager.setAdapter(tabAdapter);

		pager.setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Swiping selects the matching tab, which runs onTabSelected and refreshes the
				// title with that page's count.
				actionBar.setSelectedNavigationItem(position);

			}

		});
		bundle = new Bundle();
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			Tab t = actionBar.newTab();
			t.setText(tabAdapter.getPageTitle(i)).setTabListener(this);
			actionBar.addTab(t);
		}
	}

	private class TabAdapter extends FragmentPagerAdapter {

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public ListFragment getItem(int pos) {
			ListFragment fragment = null;
			switch (pos) {
			case GRUPPI:
				fragment = GruppiMuscolariF.newInstance();
				break;
			case ATTREZZI:
				AttrezziF attrezziF =AttrezziF.newInstance(); 
				fragment = attrezziF;
				break;
			case TIPI_ATTIVITA:
				TipiAttivitaF tipiAttivitaF =TipiAttivitaF.newInstance();
				// The activity-wide bundle is marked edit=true before it is handed to the
				// activity-types fragment as its arguments.
				bundle.putBoolean("edit", true);
				tipiAttivitaF.setArguments(bundle); 
				fragment = tipiAttivitaF;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String titolo = "";
			switch (position) {
			case GRUPPI:
				titolo = getString(R.string.gruppi_muscolari);
				break;
			case ATTREZZI:
				titolo = getString(R.string.attrezzi);
				break;
			case TIPI_ATTIVITA:
				titolo = getString(R.string.tipi_attivita);
				break;
			}
			return titolo;
		}
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
		titolo(pager.getCurrentItem());
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.condividi, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean consumato = true;
		switch (item.getItemId()) {
		case R.id.invia_screenshot:
			Util.condividiScreenshot(pager, getClass().toString(), this);
			break;

		default:
			consumato = super.onMenuItemSelected(featureId, item);
		}
		return consumato;
	}

	private void titolo(int tab) {
		Cursor c = null;
		String s = "";
		switch (tab) {
		case GRUPPI:
			// Rows are counted by fetching every _id and reading the cursor's count, so 12 rows
			// give a title of "12 " followed by the groups label.
			c = db.rawQuery("SELECT _id FROM GRUPPI_MUSCOLARI", null);
			s = c.getCount() + " " + getString(R.string.gruppi_muscolari);
			break;
		case ATTREZZI:
			c = db.rawQuery("SELECT _id FROM TIPI_ATTREZZO", null);
			s = c.getCount() + " " + getString(R.string.attrezzi);
			break;
		case TIPI_ATTIVITA:
			c = db.rawQuery("SELECT _id FROM TIPI_ATTIVITA", null);
			s = c.getCount() + " " + getString(R.string.tipi_attivita);
			break;
		}
		// A position outside the three cases leaves s empty and c null, so the title is cleared
		// and no cursor needs closing.
		getActionBar().setTitle(s);
		if (c != null)
			c.close();
	}
}
