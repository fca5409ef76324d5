/*
 * Fades out a pair of circles placed above and below the intro centre point by animating one alpha
 * from 255 to 0 over 500 ms. FadeUpdateListener writes that alpha into both CirclePoint objects
 * and reports it as progress. IntroAnimator forwards the progress through a RingProgressListener.
 * draw paints both circles with a private copy of the caller's Paint.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class FadeRingAnimator extends ValueAnimator {
	CirclePoint upperRing;
	CirclePoint lowerRing;
	private Paint paint;
	private int radius;
	private int centerX;
	private int centerY;
	final View view;
	RingProgressListener progressListener;

	public FadeRingAnimator(View v) {
		view = v;
		centerX = IntroConstants.halfWidth;
		centerY = IntroConstants.centerY;
		int offset = IntroConstants.ringMargin;
		radius = IntroConstants.ringSize;

		// The two circles sit ringMargin above and below centerY on the same x.
		upperRing = new CirclePoint(centerX, centerY - offset, radius);
		lowerRing = new CirclePoint(centerX, centerY + offset, radius);
		setupAnimator();
	}

	private void setupAnimator() {
		long duration = 500;
		setDuration(duration);
		// No interpolator is set here, so ValueAnimator's default easing applies.
		setIntValues(255, 0);
		addUpdateListener(new FadeUpdateListener(this));
	}

	public void draw(Canvas canvas, Paint paint) {
		if (this.paint == null) {
			this.paint = new Paint(paint);
		}
		// One alpha serves both circles because FadeUpdateListener always sets them equal.
		this.paint.setAlpha(upperRing.alpha);
		canvas.drawCircle(upperRing.x, upperRing.y, upperRing.radius, this.paint);
		canvas.drawCircle(lowerRing.x, lowerRing.y, upperRing.radius, this.paint);
	}

	public void setProgressListener(RingProgressListener l) {
		progressListener = l;
	}

	interface RingProgressListener {
		/**
		 * progress runs from 1.0 down to 0.0 as the rings fade.
		 */
		void onProgress(float progress);
	}
}
