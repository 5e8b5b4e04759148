/*
 * Presents three benchmark lists, built by BenchMarkF, DiariBenchMarkF and Obiettivi1rmF, as pages
 * of a ViewPager with one action bar tab each. After the orientation option is applied and the
 * layout set, init attaches TabAdapter and links pager and tabs. A page change selects the
 * matching tab, and a selected tab moves the pager, so both always show the same index. The
 * positions used by getItem, getPageTitle and getCount must line up. The share menu item sends a
 * screenshot of the pager.
 */
package brasatec.software.gymmefree.diari.intensita;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import brasatec.software.gymmefree.R;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.Util;

public class TabBenchMark extends FragmentActivity implements ActionBar.TabListener {

	private Opzioni opzioni;
	private ViewPager pager;
	
//	=================================================================================================
//	Activity
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        opzioni = new Opzioni(this);
    	//Imposto l'orientamento da parametro
		setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		setContentView(R.layout.tab_fragment);
          
        init();
    }
    
    private void init(){
		final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.benchmark));
        
        pager = (ViewPager) findViewById(R.id.pager);
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        pager.setAdapter(tabAdapter);
        
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Swiping to a page selects the tab at the same index.
				actionBar.setSelectedNavigationItem(position);
			}
		});
        
        // Tabs are created in page order with titles from getPageTitle, so tab position and page
        // index coincide.
        for (int i = 0; i < tabAdapter.getCount(); i++){
        	actionBar.addTab(actionBar.newTab().setText(tabAdapter.getPageTitle(i)).setTabListener(this));
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    	
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    	// The tab's position is used directly as the pager page.
    	pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.condividi, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = false;
		switch(item.getItemId()){
			case R.id.invia_screenshot:
				// Shares an image of the pager, labelled with this class's name.
				Util.condividiScreenshot(pager, getClass().toString(), this);
				result = true;
				break;
			default:
				result = super.onMenuItemSelected(featureId, item);
				break;
		}
		return result; 
	}

	
//	=================================================================================================
	
	private class TabAdapter extends FragmentPagerAdapter{
	
		public TabAdapter(FragmentManager fm) {
			super(fm);
		}
	
		@Override
		public ListFragment getItem(int pos) {
			// getItem is called only for positions the FragmentManager has not built yet; an index
			// other than 0, 1 or 2 would return null.
			ListFragment lista = null;
			switch(pos){
				case 0:
					lista = BenchMarkF.newInstance();
					break;
				case 1:
					DiariBenchMarkF bmark = DiariBenchMarkF.newInstance();
					lista = bmark;
					break;
				case 2:
					lista = Obiettivi1rmF.newInstance();
			}
			return lista;
		}
	
		@Override
		public int getCount() {
			// Three pages; this count must match the cases in getItem and getPageTitle.
			return 3;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			String titolo = "";
			switch(position){
			case 0:
				titolo = getString(R.string.benchmark);
				break;
			case 1:
				titolo = getString(R.string.benchmark_diari);
				break;
			case 2:
				titolo = getString(R.string.obiettivi);
				break;
			}
			return titolo;
		}
	}
	
}
