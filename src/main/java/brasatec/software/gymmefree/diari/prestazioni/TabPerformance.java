/*
 * Shows four performance pages for one exercise in a ViewPager, with one action bar tab per page.
 * The exercise arrives in the intent extras and is placed in a single Bundle that every page
 * fragment receives as its arguments. Swiping selects the matching tab and choosing a tab moves
 * the pager, so the two stay in step. The options menu offers to share a screenshot of the pager.
 */
package brasatec.software.gymmefree.diari.prestazioni;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class TabPerformance extends FragmentActivity implements ActionBar.TabListener {

    private Esercizio esercizio = new Esercizio();

    private Opzioni opzioni;
    private ViewPager pager;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);

        opzioni = new Opzioni(this);
        // The orientation from the user options is applied before the layout is inflated.
        setRequestedOrientation(opzioni.orientamentoLayoutParametro());
        setContentView(R.layout.tab_fragment);

        bundle();
        init();
    }

    private void bundle() {
        // The starting intent must carry an "esercizio" extra; without extras this line fails.
        esercizio = (Esercizio) getIntent().getExtras().getSerializable("esercizio");
    }

    private void init() {

        final ActionBar actionBar = getActionBar();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        actionBar.setDisplayShowTitleEnabled(true);

        actionBar.setTitle(esercizio.getDES_ESER());

        pager = (ViewPager) findViewById(R.id.pager);
        final TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        pager.setAdapter(tabAdapter);

        // Keeps the tab bar in step when the user swipes; onTabSelected handles the other
        // direction.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                actionBar.setSelectedNavigationItem(pos);
            }
        });

        // All four fragments share this one Bundle object, so anything a page writes into its
        // arguments is visible to the other pages too.
        bundle = new Bundle();
        bundle.putSerializable("esercizio", esercizio);

        ActionBar.Tab tab;
        // Tabs are added in pager order, so tab index i maps to page i, which onTabSelected relies
        // on.
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            tab = actionBar.newTab();
            String titolo = (String) tabAdapter.getPageTitle(i);
            tab.setText(titolo).setTabListener(this);
            actionBar.addTab(tab);
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab t, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab t, FragmentTransaction ft) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.condividi, menu);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int index, MenuItem item) {

        switch (item.getItemId()) {
            case R.id.invia_screenshot:
                // The class name string is passed along with the pager view to the screenshot
                // helper.
                Util.condividiScreenshot(pager, getClass().toString(), this);
                return true;
            default:
                return super.onMenuItemSelected(index, item);
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public ListFragment getItem(int pos) {
            switch (pos) {
                case 0:
                    StoricoSerieF f = StoricoSerieF.newInstance();
                    f.setArguments(bundle);
                    return f;
                case 1:
                    Analisi1RmF analisi1RmF = Analisi1RmF.newInstance();
                    analisi1RmF.setArguments(bundle);
                    return analisi1RmF;
                case 2:
                    StoricoEsercizioF storicoEsercizioF = StoricoEsercizioF.newInstance();
                    storicoEsercizioF.setArguments(bundle);
                    return storicoEsercizioF;
                case 3:
                    RecordF recordF = RecordF.newInstance();
                    recordF.setArguments(bundle);
                    return recordF;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle, since init builds one tab per
            // counted page.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 3 yields an empty title.
            String titolo = "";
            switch (position) {
                case 0:
                    titolo = getString(R.string.serie_plurale);
                    break;
                case 1:
                    titolo = getString(R.string.una_rip);
                    break;
                case 2:
                    titolo = getString(R.string.sessioni);
                    break;
                case 3:
                    titolo = getString(R.string.record);
                    break;
            }
            return titolo;
        }
    }
}
