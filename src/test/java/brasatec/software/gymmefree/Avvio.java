/*
 * Prints what the launcher screen shows instead of asserting anything. It gets the launch intent
 * from the PackageManager, builds that activity by reflection, and prints the action bar title and
 * subtitle. It then prints every visible non-empty text in the view tree, and the class of any
 * activity started on top of the screen.
 */
package brasatec.software.gymmefree;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Avvio dell'app: chiede al PackageManager l'intent di lancio, avvia l'Activity come un telefono
 * alla prima installazione e stampa quello che mostra. mvn -q test -Dtest=Avvio
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		Intent lancio = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws a ClassCastException if the launch component is not an Activity.
		Activity schermata = Robolectric.buildActivity(Class.forName(lancio.getComponent().getClassName())
				.asSubclass(Activity.class), lancio).setup().get();
		ActionBar barra = schermata.getActionBar();
		System.out.println("== " + schermata.getClass().getSimpleName() + ": " + barra.getTitle() + " | " + barra.getSubtitle());
		stampa(schermata.getWindow().getDecorView());
		// The next started activity, if there is one, is the screen that would cover the launcher
		// on a phone.
		Intent sopra = shadowOf(schermata).getNextStartedActivity();
		if (sopra != null)
			System.out.println("== in primo piano: " + sopra.getComponent().getClassName());
	}

	/**
	 * Walks the tree depth first. A view that is not VISIBLE is skipped along with its whole
	 * subtree, so hidden branches print nothing.
	 */
	private static void stampa(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				stampa(((ViewGroup) v).getChildAt(i));
	}
}
