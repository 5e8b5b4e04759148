/*
 * Base Activity for shared screen setup. onCreate applies the orientation option and window
 * animation, opens a writable database and loads three typefaces from assets; onDestroy closes the
 * database and helper. Subclasses must call super.onCreate before using db, opzioni, aiuti or the
 * fonts, since those stay null until then. It also supplies a share-screenshot options menu and a
 * method that hides the soft keyboard.
 */
package brasatec.software.gymmefree;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import brasatec.software.gymmefree.db.GymmeDB;
import brasatec.software.gymmefree.preferences.Opzioni;
import brasatec.software.gymmefree.util.FormattaMinuti;
import brasatec.software.gymmefree.util.Util;

public class GymmeActivity extends Activity {
	
	protected GymmeDB sqliteHelper;
	protected SQLiteDatabase db;
	protected FormattaMinuti formattaMinuti;
	protected Aiuti aiuti;
	protected Typeface fontGymme, fontCrono, fontIcone;
	protected Opzioni opzioni;
	protected Licenza licenza;
	/**
	 * Never assigned in this class; a subclass must set it to the view that the invia_screenshot
	 * item captures.
	 */
	protected View schermata; // Schermata attiva, usata per lo screenshot
	
	
	/**
	 * Built in the constructor, so these two exist even before onCreate runs.
	 */
	public GymmeActivity() {
		formattaMinuti = new FormattaMinuti();
		licenza = new Licenza();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opzioni = new Opzioni(this);
        // The orientation comes from the saved option and is applied before any subclass sets its
        // layout.
        setRequestedOrientation(opzioni.orientamentoLayoutParametro());
		getWindow().getAttributes().windowAnimations = R.style.animMaschere;
		sqliteHelper = new GymmeDB(this);
		db = sqliteHelper.getWritableDatabase();
		aiuti = new Aiuti(this);
		fontGymme = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");
		fontCrono = Typeface.createFromAsset(getAssets(), "fonts/digital-clock.ttf");
		fontIcone = Typeface.createFromAsset(getAssets(), "fonts/icone_mpz.ttf");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
		sqliteHelper.close();
	}
	
	
	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.condividi, menu);
		return true;
	}	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handled items return true; anything else gets the superclass result.
		boolean res = true;
		switch (item.getItemId()) {
			// Risponde al pulsante "Up" nell'action bar
			case android.R.id.home:
				finish();
			break;
			// Invia screenshot
			case R.id.invia_screenshot:
				// getClass() gives the concrete subclass, so the screenshot is labelled with the
				// actual screen's class name.
				Util.condividiScreenshot(schermata, getClass().toString(), GymmeActivity.this);
			break;
			default:
				res = super.onMenuItemSelected(featureId, item);
			break;
		}
		return res;
	}
	
	// Nasconde tastiera
	public void nascondiTastiera() {
		try {
		    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    // getCurrentFocus() returns null when no view has focus; the resulting exception is
		    // swallowed, so the call then does nothing.
		    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    } catch (Exception e) {}
	}
}
