/*
 * Lets the user pick an exercise from three swipeable lists (all, favourites and most frequent)
 * under one of several modes, with one action-bar tab per page. onCreate reads the mode and its
 * sheet, workout and diary objects from the launching intent, then titles the action bar from
 * them. It then attaches a pager whose adapter builds one EserciziF list fragment per page. Each
 * fragment gets its own arguments bundle holding the mode, its list type, the sheet, the exercise
 * and the diary exercise. Swiping and tab taps drive each other, so the pager page and the
 * selected tab stay at the same index.
 */
package brasatec.software.gymmefree.anagrafichedibase;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.AllenamentoDTO;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.allenamenti.Scheda;
import brasatec.software.gymmefree.diari.allenamenti.EsercizioDiario;
import brasatec.software.gymmefree.diari.allenamenti.SchedaDiario;
import brasatec.software.gymmefree.preferences.Opzioni;

public class EserciziTab extends FragmentActivity implements ActionBar.TabListener {
	/**
	 * bundle() replaces these defaults only in the modes that carry them; in any other mode
	 * titolo() and the fragments see these freshly built objects.
	 */
	private AllenamentoDTO all = new AllenamentoDTO();
	private Scheda scheda = new Scheda();
	private Esercizio eser = new Esercizio();
	private SchedaDiario schedaDiario = new SchedaDiario();
	private EsercizioDiario esercizioDiario = new EsercizioDiario();
	private Bundle bundleTutti;
	private Bundle bundlePreferiti;
	private Bundle bundleFrequenti;
	private ViewPager pager;
	/**
	 * Mode codes: ANAGRAFICHE is plain browsing, while the thousands digit picks the target (1000
	 * sheet, 2000 diary, 3000 live session) and the last digit picks add (0) or replace (1).
	 */
	public static final int ANAGRAFICHE = 10;
	private int TIPO_GESTIONE;
	public static final int AGGIUNGI_IN_SCHEDA = 1000;
	public static final int SOSTITUISCI_IN_SCHEDA = 1001;
	public static final int AGGIUNGI_IN_DIARIO = 2000;
	public static final int SOSTITUISCI_IN_DIARIO = 2001;
	public static final int AGGIUNGI_IN_ESECUZIONE = 3000;
	public static final int SOSTITUISCI_IN_ESECUZIONE = 3001;
	/**
	 * Tab positions, also sent to each fragment as TIPO_LISTA; they must stay 0 to 2 to match
	 * getCount() and the switch cases in TabAdapter.
	 */
	public static final int TUTTI = 0;
	public static final int PREFERITI = 1;
	public static final int FREQUENTI = 2;
	private Opzioni opzioni;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		opzioni = new Opzioni(this);
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());

		setContentView(R.layout.tab_fragment);

		// bundle() must run before init(), because titolo() reads the mode and the objects that
		// bundle() loads.
		bundle();
		init();
		// getItem() writes into these bundles, so they must exist before the pager asks for its
		// first page.
		bundleTutti = new Bundle();
		bundlePreferiti = new Bundle();
		bundleFrequenti = new Bundle();
	}

	/** PASSO BUNDLE */
	private void bundle() {
		Bundle extras = getIntent().getExtras();
		// getInt yields 0 when the key is missing, and 0 matches no branch here or in titolo(), so
		// the defaults stay and no title is set.
		TIPO_GESTIONE = extras.getInt("TIPO_GESTIONE");
		if (TIPO_GESTIONE == AGGIUNGI_IN_SCHEDA
				|| TIPO_GESTIONE == SOSTITUISCI_IN_SCHEDA
				|| TIPO_GESTIONE == AGGIUNGI_IN_ESECUZIONE
				|| TIPO_GESTIONE == SOSTITUISCI_IN_ESECUZIONE) {
			// Sheet and live-session modes carry the workout, sheet and exercise; diary modes
			// carry only the diary sheet and diary exercise.
			all = (AllenamentoDTO) getIntent().getExtras().getSerializable(
					"all");
			scheda = (Scheda) getIntent().getExtras()
					.getSerializable("scheda");
			eser = (Esercizio) getIntent().getExtras()
					.getSerializable("eser");
		}

		if (TIPO_GESTIONE == AGGIUNGI_IN_DIARIO
				|| TIPO_GESTIONE == SOSTITUISCI_IN_DIARIO) {
			schedaDiario = (SchedaDiario) getIntent().getExtras()
					.getSerializable("schedaDiario");
			esercizioDiario = (EsercizioDiario) getIntent().getExtras()
					.getSerializable("esercizioDiario");
		}
	}

	private void init() {
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowTitleEnabled(true);

		titolo(actionBar);

		pager = (ViewPager) findViewById(R.id.pager);
		TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
		pager.setAdapter(tabAdapter);

		// Swiping selects the tab at the same index; onTabSelected does the reverse.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// pager must already be set here, because adding the first tab selects it and calls
		// onTabSelected, which uses pager.
		for (int i = 0; i < tabAdapter.getCount(); i++) {
			ActionBar.Tab t = actionBar.newTab();
			t.setText(tabAdapter.getPageTitle(i)).setTabListener(this);
			actionBar.addTab(t);
		}
	}

	private void titolo(ActionBar actionBar) {
		// The title is the sheet's progressive number and description. The subtitle is the workout
		// for the add modes and the exercise being replaced for SOSTITUISCI_IN_ESECUZIONE; for
		// example, that mode shows the sheet title above eser's description.
		if (TIPO_GESTIONE == AGGIUNGI_IN_SCHEDA
				|| TIPO_GESTIONE == SOSTITUISCI_IN_SCHEDA
				|| TIPO_GESTIONE == AGGIUNGI_IN_ESECUZIONE) {
			actionBar.setTitle(scheda.getPRG_SCHEDA() + " "
					+ scheda.getDES_SCHEDA());
			actionBar.setSubtitle(all.getDES_ALL());
		}
		if (TIPO_GESTIONE == SOSTITUISCI_IN_ESECUZIONE) {
			actionBar.setTitle(scheda.getPRG_SCHEDA() + " "
					+ scheda.getDES_SCHEDA());
			actionBar.setSubtitle(eser.getDES_ESER());
		}
		if (TIPO_GESTIONE == AGGIUNGI_IN_DIARIO) {
			actionBar.setTitle(schedaDiario.getPRG_SCHEDA() + " "
					+ schedaDiario.getDES_SCHEDA());
			actionBar.setSubtitle(schedaDiario.getDES_ALL());
		}
		if (TIPO_GESTIONE == SOSTITUISCI_IN_DIARIO) {
			actionBar.setTitle(schedaDiario.getPRG_SCHEDA() + " "
					+ schedaDiario.getDES_SCHEDA());
			actionBar.setSubtitle(esercizioDiario.getDES_ESER());
		}
		// Browsing mode sets only a fixed title and no subtitle.
		if (TIPO_GESTIONE == ANAGRAFICHE) {
			actionBar.setTitle(getString(R.string.esercizi));
		}
	}

	private class TabAdapter extends FragmentPagerAdapter {

		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public ListFragment getItem(int pos) {
			// The three cases differ only in which bundle they fill and in TIPO_LISTA, which
			// equals the position; the workout and the diary sheet are not passed on.
			EserciziF eserciziF = null;

			switch (pos) {
			case TUTTI:
				bundleTutti.putInt("TIPO_LISTA", 0);
				bundleTutti.putInt("TIPO_GESTIONE", TIPO_GESTIONE);
				bundleTutti.putSerializable("scheda", scheda);
				bundleTutti.putSerializable("eser", eser);
				bundleTutti.putSerializable("esercizioDiario", esercizioDiario);
				eserciziF = EserciziF.newInstance();
				eserciziF.setArguments(bundleTutti);
				break;

			case PREFERITI:
				bundlePreferiti.putInt("TIPO_LISTA", 1);
				bundlePreferiti.putInt("TIPO_GESTIONE", TIPO_GESTIONE);
				bundlePreferiti.putSerializable("scheda", scheda);
				bundlePreferiti.putSerializable("eser", eser);
				bundlePreferiti
						.putSerializable("esercizioDiario", esercizioDiario);
				eserciziF = EserciziF.newInstance();
				eserciziF.setArguments(bundlePreferiti);
				break;

			case FREQUENTI:
				bundleFrequenti.putInt("TIPO_LISTA", 2);
				bundleFrequenti.putInt("TIPO_GESTIONE", TIPO_GESTIONE);
				bundleFrequenti.putSerializable("scheda", scheda);
				bundleFrequenti.putSerializable("eser", eser);
				bundleFrequenti
						.putSerializable("esercizioDiario", esercizioDiario);
				eserciziF = EserciziF.newInstance();
				eserciziF.setArguments(bundleFrequenti);
				break;
			}
			// A position outside 0 to 2 returns null.
			return eserciziF;
		}

		@Override
		public int getCount() {
			// init() creates one action-bar tab for each page counted here.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position outside the three cases gets an empty title.
			String titolo = "";
			switch (position) {
			case TUTTI:
				titolo = getString(R.string.tutti);
				break;
			case PREFERITI:
				titolo = getString(R.string.preferiti);
				break;
			case FREQUENTI:
				titolo = getString(R.string.piu_frequenti);
				break;
			}
			return titolo;
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Moves the pager to the tapped tab's index, the other half of the sync set up in init().
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

}
