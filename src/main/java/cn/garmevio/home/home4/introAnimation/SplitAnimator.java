package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The full ring splits into two circles of its size that move apart, up and down from centerY,
 * until they stand ringMargin from it, where FadeRingAnimator's rings take over.
 */
public class SplitAnimator extends ValueAnimator {
	final CirclePoint upperRing;
	final CirclePoint lowerRing;
	final int centerY;
	final View view;

	public SplitAnimator(View v) {
		view = v;
		centerY = IntroConstants.centerY;
		upperRing = new CirclePoint(IntroConstants.halfWidth, centerY, IntroConstants.ringSize);
		lowerRing = new CirclePoint(IntroConstants.halfWidth, centerY, IntroConstants.ringSize);
		// 500 to 1200 ms of the intro: it ends as the fade starts.
		setDuration(700);
		setFloatValues(0, IntroConstants.ringMargin);
		addUpdateListener(new SplitUpdateListener(this));
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawCircle(upperRing.x, upperRing.y, upperRing.radius, paint);
		canvas.drawCircle(lowerRing.x, lowerRing.y, lowerRing.radius, paint);
	}
}
