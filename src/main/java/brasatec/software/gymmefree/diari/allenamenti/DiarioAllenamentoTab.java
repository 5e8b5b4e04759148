/*
 * Hosts a single diary session as two swipeable pages, the session details and its exercise list,
 * kept in step with action-bar tabs. The session comes in through the launching intent. It is
 * copied into one Bundle that both page fragments receive as their arguments. Swiping a page
 * selects the matching tab, and selecting a tab moves the pager and sets the title from the
 * session.
 */
package brasatec.software.gymmefree.diari.allenamenti;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;

public class DiarioAllenamentoTab extends FragmentActivity implements
	ActionBar.TabListener {

	/**
	 * Page indexes shared by getItem and getPageTitle; they must stay 0 and 1 to match getCount.
	 */
	private final static int SESSIONE=0,ESERCIZI=1;
	private ViewPager pager;
	private Bundle bundle;
	private SchedaDiario schedaDiario = new SchedaDiario();
	private Opzioni opzioni;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init, because the tabs added in init build pages and titles from
		// schedaDiario and bundle.
		bundle();
		init();
	}
	
	private void bundle(){
		// Throws if the intent has no extras; callers must put the session under
		// "datiSchedaDiario".
		schedaDiario = (SchedaDiario) getIntent().getExtras().getSerializable("datiSchedaDiario");
		bundle = new Bundle();
		bundle.putSerializable("datiSchedaDiario",schedaDiario);
	}

	private void init() {
		opzioni = new Opzioni(this);
		// The screen orientation is fixed from the user's options before the layout is set.
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
        getWindow().getAttributes().windowAnimations = R.style.animMaschere;
        
		setContentView(R.layout.tab_fragment);

		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.app_name));
		
		
		pager = (ViewPager) findViewById(R.id.pager);
		// The pager gets its adapter before the tab loop, because adding the first tab selects it
		// and calls onTabSelected, which uses the pager.
		TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
		pager.setAdapter(tabAdapter);
		/*
		 * La ActionBar viene attivata se cambiata la pagina
		 */
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab bar in step when the user swipes instead of tapping a tab.
				actionBar.setSelectedNavigationItem(position);
			}
		});

		/*
		 * creo una tab per ogni "page" del ViewPager
		 */
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			ActionBar.Tab t = actionBar.newTab();
			t.setText(tabAdapter.getPageTitle(i)).setTabListener(this);
			actionBar.addTab(t);
		}

	}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
		// The title is the same on both pages.
		titolo(pager.getCurrentItem());
	}

	/**
	 * The tab argument is ignored: the title and subtitle always come from the session.
	 */
	private void titolo(int tab) {
		getActionBar().setTitle(schedaDiario.getDES_SCHEDA());
		getActionBar().setSubtitle(schedaDiario.getDES_ALL());
	}

	/*
	 * quando una tab non è più attiva
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/*
	 * classe che istanzia, via via, le "page" gli Fragment
	 */
	private class TabAdapter extends FragmentPagerAdapter {
		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public ListFragment getItem(int pos) {
			// Any position other than the two constants yields null, which is why getCount is held
			// at 2.
			ListFragment fragment = null;
			switch (pos) {
			case SESSIONE:
				DiarioAllenamentoF f = DiarioAllenamentoF.newInstance();
				fragment = f;
				// Both pages share this one Bundle instance, not copies.
				f.setArguments(bundle);
				break;
			case ESERCIZI:
				DiarioAllenamentoEserciziF esercizi = DiarioAllenamentoEserciziF.newInstance();
				esercizi.setArguments(bundle);
				fragment = esercizi;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String titolo = "";
			switch (position) {
			case SESSIONE:
				titolo = getString(R.string.sessione);
				break;
			case ESERCIZI:
				titolo = getString(R.string.esercizi);
				break;
			}
			return titolo;
		}
	}

}
