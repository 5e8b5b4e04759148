package brasatec.software.gymmefree;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup legato a una vista (anchor); la sottoclasse ne costruisce il contenuto in onCreate(),
 * chiamato prima di mostrarlo. Stile 1: fumetto di aiuto, che ha il suo sfondo; stile 2: menu di
 * azioni sullo sfondo della finestra. Si chiude toccando fuori.
 */
public class ActionMenu {

	protected final View anchor;
	private final PopupWindow finestra;

	public ActionMenu(View anchor, int style) {
		this.anchor = anchor;
		finestra = new PopupWindow(anchor.getContext());
		finestra.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		finestra.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		finestra.setFocusable(true);
		finestra.setOutsideTouchable(true);
		if (style == 1)
			finestra.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	// la sottoclasse costruisce qui il contenuto
	protected void onCreate() {
	}

	public void setContentView(View vista) {
		finestra.setContentView(vista);
	}

	public void dismiss() {
		finestra.dismiss();
	}

	// centrato sopra l'anchor, o sotto se sopra non c'è posto
	public void showLikeQuickAction(int xOffset, int yOffset) {
		onCreate();
		View contenuto = finestra.getContentView();
		int libero = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		contenuto.measure(libero, libero);
		int[] pos = new int[2];
		anchor.getLocationOnScreen(pos);
		int x = pos[0] + (anchor.getWidth() - contenuto.getMeasuredWidth()) / 2;
		int y = pos[1] - contenuto.getMeasuredHeight();
		if (y >= 0) {
			finestra.setAnimationStyle(R.style.Animations_GrowFromBottom);
		} else {
			y = pos[1] + anchor.getHeight();
			finestra.setAnimationStyle(R.style.Animations_GrowFromTop);
		}
		finestra.showAtLocation(anchor, Gravity.NO_GRAVITY, x + xOffset, y + yOffset);
	}

	// a tendina sotto l'anchor
	public void showLikePopDownMenu(int xOffset, int yOffset) {
		onCreate();
		finestra.setAnimationStyle(R.style.Animations_PopDownMenu);
		finestra.showAsDropDown(anchor, xOffset, yOffset);
	}
}
