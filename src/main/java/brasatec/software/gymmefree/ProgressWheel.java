/*
 * Draws a circular progress indicator: a full rim circle, with an arc on top whose sweep in
 * degrees is set by setProgress. The constructor reads colours and stroke widths from the
 * ProgressWheel styleable, with 20 as the default width. onDraw works out the geometry again on
 * every draw, so a change in the view's size needs no extra handling.
 */
package brasatec.software.gymmefree;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ruota del cronometro: un anello e sopra l'arco dei gradi (0-360) dati con setProgress, da ore 12
 * in senso orario.
 */
public class ProgressWheel extends View {

	private final Paint anello = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barra = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused by every onDraw call, so drawing allocates no new rectangle.
	 */
	private final RectF cerchio = new RectF();
	private int gradi = 0;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		anello.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0xFFDDDDDD));
		anello.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_rimWidth, 20));
		barra.setColor(a.getColor(R.styleable.ProgressWheel_barColor, 0xFF33B5E5));
		barra.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_barWidth, 20));
		a.recycle();
		// Both paints use STROKE, so the rim and the bar draw as rings rather than filled discs.
		anello.setStyle(Paint.Style.STROKE);
		barra.setStyle(Paint.Style.STROKE);
	}

	/**
	 * The value is not clamped, and invalidate schedules a redraw with the new sweep.
	 */
	public void setProgress(int gradi) {
		this.gradi = gradi;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// il cerchio più grande che sta nella vista, tratti compresi
		float raggio = (Math.min(getWidth(), getHeight())
				- Math.max(anello.getStrokeWidth(), barra.getStrokeWidth())) / 2;
		// For example, a 100x100 view with both widths at 20 gives raggio (100-20)/2 = 40, so the
		// stroke reaches 50 from the centre and just touches the edge.
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		cerchio.set(cx - raggio, cy - raggio, cx + raggio, cy + raggio);
		canvas.drawCircle(cx, cy, raggio, anello);
		// Canvas angles start at 3 o'clock and run clockwise, so -90 starts the arc at 12 o'clock.
		canvas.drawArc(cerchio, -90, gradi, false, barra);
	}
}
