/*
 * Animates a large circle whose centre sits below the bottom screen edge: its radius grows, and on
 * the way back down the circle fades. This is the intro's final expand stage. The constructor
 * derives the geometry from IntroConstants. setupAnimator attaches an ExpandUpdateListener, which
 * writes currentRadius and alpha back into this object on each frame. IntroAnimator calls draw
 * only while the expand stage is visible.
 */
package cn.garmevio.home.home4.introAnimation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ExpandAnimator extends ValueAnimator {
	private final int baseRadius;
	private final int centerY;
	private final int centerX;
	private final float scaleRatio;
	int alpha;

	final int startRadius;
	final int travelDistance;
	final int radiusRange;
	int currentRadius;

	private Paint paint;
	boolean active = false;
	SplitProgressListener progressListener; // 扩散效果动画事件监听器
	View view;

	public ExpandAnimator(View v) {
		view = v;
		alpha = 255;
		radiusRange = IntroConstants.fadeCircleRadius;
		travelDistance = IntroConstants.growDistance;
		baseRadius = IntroConstants.expandStart;
		// The expression is the circle radius (b²+h²)/(2h) minus h. At this radius the circle just
		// touches the bottom edge, and at startRadius + radiusRange it rises radiusRange above the
		// edge and meets it baseRadius either side of centre. For example, with 330 and 93 the
		// integer maths gives 117549 / 186 = 631, minus 93 = 538.
		startRadius = (baseRadius * baseRadius + radiusRange * radiusRange) / (2 * radiusRange) - radiusRange;
		centerY = IntroConstants.screenHeight + startRadius;
		centerX = IntroConstants.halfScreenWidth;
		scaleRatio = baseRadius / radiusRange;
		setupAnimator();
	}

	private void setupAnimator() {
		long duration = 500;
		setDuration(duration);
		setInterpolator(new DecelerateInterpolator());
		currentRadius = startRadius;
		// The radius rises to startRadius + travelDistance and then settles back to startRadius +
		// radiusRange. With the design values 110 and 93, this means it overshoots and falls back.
		setIntValues(startRadius, startRadius + travelDistance, startRadius + radiusRange);
		addUpdateListener(new ExpandUpdateListener(this));
	}

	public void draw(Canvas canvas, Paint paint) {
		// The caller's Paint is copied once on the first draw, so setAlpha never alters it, and
		// later changes to it are not picked up.
		if (this.paint == null) {
			this.paint = new Paint(paint);
		}
		this.paint.setAlpha(alpha);
		canvas.drawCircle(centerX, centerY, currentRadius, this.paint);
	}

	public void setProgressListener(SplitProgressListener l) {
		progressListener = l;
	}

	/**
	 * alpha is passed as a 0–1 fraction; progress is the radius gain over radiusRange.
	 */
	interface SplitProgressListener {
		void onProgress(float alpha, float progress);
	}
}
