/*
 * Shows every set of one exercise as a tab, each page being an All3SerieEditF for set number
 * pos+1. onCreate runs bundle (reads extras, opens the database, sets the layout), then
 * caricaSerie (counts the exercise's sets), then init (builds the pager and one action bar tab per
 * page), and each step needs the one before it. Swiping the pager selects the matching tab, and
 * selecting a tab moves the pager, so the two stay in step. The tab opened first is the set number
 * sent by All3Serie.
 */
package brasatec.software.gymmefree.allenamenti;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;

public class All3SerieTab extends FragmentActivity implements ActionBar.TabListener {

    /**
     * Serie di un singolo esercizio del piano di allenamento.
     * Tabs.
     */
    private ViewPager pager;
    private SQLiteDatabase db;
    private GymmeDB sqliteHelper;
    private Esercizio eser;
    private Opzioni opzioni;
    private int prgSerie = 1;
    /**
     * Fixed at creation by caricaSerie; it is both the page count and the "serieTotali" value
     * given to every page.
     */
    private int tab = 0; // numero di serie, numero totale di tab
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle();
        caricaSerie();
        init();
    }

    @Override
    protected void onDestroy() {
        sqliteHelper.close();
        super.onDestroy();
    }

    private void bundle() {
        eser = (Esercizio) getIntent().getExtras().getSerializable("eser");
        prgSerie = getIntent().getExtras().getInt("prgSerie");
        opzioni = new Opzioni(this);
        sqliteHelper = new GymmeDB(this);
        db = sqliteHelper.getWritableDatabase();
        setRequestedOrientation(opzioni.orientamentoLayoutParametro());
        // The window animation and orientation are set before setContentView, while the window is
        // being prepared.
        getWindow().getAttributes().windowAnimations = R.style.animMaschere;
        setContentView(R.layout.tab_fragment);
    }

    private void caricaSerie() {
        Cursor c = db.rawQuery("SELECT _id FROM ALLENAMENTI_SERIE WHERE _id_esercizio =" +
                eser.get_id(), null);
        // Only the row count is used; the cursor is closed right after.
        tab = c.getCount();
        c.close();
    }

    private void init() {
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(eser.getDES_ESER());
        pager = (ViewPager) findViewById(R.id.pager);
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        pager.setAdapter(tabAdapter);
        // Together with onTabSelected, this keeps the page and the tab in step in both directions.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            ActionBar.Tab t = actionBar.newTab();
            t.setText(tabAdapter.getPageTitle(i)).setTabListener(this);
            actionBar.addTab(t);
        }
        // The set number is 1-based and tabs are 0-based; for example, prgSerie 3 selects tab 2.
        actionBar.setSelectedNavigationItem(prgSerie - 1);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            All3SerieEditF serie = All3SerieEditF.newInstance();
            // A new Bundle is created for every page, so each fragment gets its own arguments even
            // though the field is overwritten.
            bundle = new Bundle();
            bundle.putSerializable("eser", eser);
            bundle.putInt("prgSerie", pos + 1);
            bundle.putString("serieTotali", String.valueOf(tab));
            serie.setArguments(bundle);
            return serie;
        }

        @Override
        public int getCount() {
            return tab;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are 1-based set numbers: page 0 is shown as "1".
            return String.valueOf(position + 1);
        }
    }
}
