/*
 * Moves one circle of radius ringStroke straight down from bottomY over 400 ms, speeding up as it
 * goes. GrowUpdateListener writes each new y into ring. draw paints the circle with the caller's
 * Paint as given.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class GrowAnimator extends ValueAnimator {
	View view;
	public int growAmount;
	public int centerX;
	public int centerY;
	public int size;
	final CirclePoint ring;

	public GrowAnimator(View v) {
		view = v;
		growAmount = IntroConstants.arcOffsetY;
		centerX = IntroConstants.halfWidthShift;
		centerY = IntroConstants.bottomY;
		size = IntroConstants.ringStroke;
		ring = new CirclePoint(centerX, centerY, size);
		setupAnimator();
	}

	public void setupAnimator() {
		long duration = 400;
		setDuration(duration);
		setInterpolator(new AccelerateInterpolator());
		// The end y is bottomY + arcOffsetY = screenHeight + ringSize, so the circle finishes
		// ringSize below the bottom edge, fully off screen.
		setIntValues(ring.y, ring.y + growAmount);
		addUpdateListener(new GrowUpdateListener(this));
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawCircle(ring.x, ring.y, ring.radius, paint);
	}
}
