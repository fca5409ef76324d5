/*
 * Grows the first intro circle at the screen centre point from radius 0 to ringSize over 500 ms.
 * RingUpdateListener ties the alpha to the radius, so the circle fades in as it grows. draw paints
 * it with a private copy of the caller's Paint.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class RingAnimator extends ValueAnimator {
	CirclePoint ring;
	private Paint paint;
	private int radius;
	private int centerX;
	private int centerY;
	final View view;

	public RingAnimator(View v) {
		view = v;
		centerX = IntroConstants.halfWidth;
		centerY = IntroConstants.centerY;
		radius = IntroConstants.ringSize;
		ring = new CirclePoint(centerX, centerY, radius);
		setupAnimator();
	}

	private void setupAnimator() {
		// This reads ringSize, set by the constructor, before the first frame overwrites
		// ring.radius.
		int start = ring.radius;
		long duration = 500;
		setDuration(duration);
		setIntValues(0, start);
		addUpdateListener(new RingUpdateListener(this, start));
	}

	public void draw(Canvas canvas, Paint paint) {
		if (this.paint == null) {
			this.paint = new Paint(paint);
		}
		this.paint.setAlpha(ring.alpha);
		canvas.drawCircle(ring.x, ring.y, ring.radius, this.paint);
	}
}
