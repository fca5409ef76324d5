/*
 * Gives a view press feedback by scaling it. A down shrinks it toward pressedScale; a release
 * inside the view scales it back and then calls onClick, while a release outside or a cancel
 * scales it back without a click. Three ValueAnimators share one update listener that writes the
 * scale to targetView. The restore and reset animators switch enabled off while running, so
 * onTouch ignores touches until they end, and targetView changes only when no press is active.
 */
package cn.garmevio.utils;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public abstract class ScaleTouchListener implements View.OnTouchListener {
	public View targetView;
	protected float pressedScale = 0.94f;
	/**
	 * Duration of a full restore from pressedScale; a partial restore gets a proportional share.
	 */
	protected int pressDuration = 100;//ms
	protected int animDuration = 300;
	protected boolean enabled = true;
	protected boolean pressed = false;
	protected ValueAnimator.AnimatorUpdateListener scaleUpdateListener;
	protected ValueAnimator pressAnimator;
	protected ValueAnimator restoreAnimator;
	protected ValueAnimator resetAnimator;//重置动画
	/**
	 * Spans (0,0) to the view's size and is refreshed on each down, since touch coordinates are
	 * relative to the view.
	 */
	protected Rect hitRect;

	public ScaleTouchListener() {
		scaleUpdateListener = new ScaleUpdateListener(this);
		pressAnimator = ValueAnimator.ofFloat(1.0f, pressedScale);
		pressAnimator.setDuration(animDuration);
		pressAnimator.addUpdateListener(scaleUpdateListener);

		restoreAnimator = ValueAnimator.ofFloat(pressedScale, 1.0f);
		restoreAnimator.setDuration(animDuration);
		restoreAnimator.addUpdateListener(scaleUpdateListener);
		restoreAnimator.addListener(new RestoreAnimatorListener(this));
		restoreAnimator.setInterpolator(new DecelerateInterpolator());

		resetAnimator = ValueAnimator.ofFloat(pressedScale, 1.0f);
		resetAnimator.setDuration(animDuration);
		resetAnimator.addUpdateListener(scaleUpdateListener);
		resetAnimator.addListener(new ResetAnimatorListener(this));

		hitRect = new Rect(0, 0, 0, 0);
	}

	public abstract void onClick(View v);

	protected boolean isViewAttached(View view) {
		if (view != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				return targetView.isAttachedToWindow();
			} else {
				return targetView.hasWindowFocus();
			}
		}
		return false;
	}

	/**
	 * Calls onPressed before the animation starts; with pressedScale 1 nothing is animated.
	 */
	protected void onTouchDown(MotionEvent e) {
		targetView.setPressed(true);
		pressed = true;
		hitRect.right = targetView.getWidth();
		hitRect.bottom = targetView.getHeight();
		onPressed(targetView);
		if (pressedScale != 1) {
			pressAnimator.start();
		}
	}

	protected void onTouchMove(MotionEvent e) {
	}

	protected void onTouchUp(MotionEvent e) {
		targetView.setPressed(false);
		pressed = false;
		onPressStateChanged(targetView);
		// Example: on a 200x100 view, an up at (150,120) is outside, so there is no click;
		// Rect.contains also excludes the right and bottom edges.
		Boolean isInside = isInside((int) (e.getX()), (int) (e.getY()));
		if (isInside) {
			animateRestore(targetView);
		} else {
			restoreScale();
		}
	}

	protected void animateRestore(final View v) {
		pressAnimator.cancel();//停止按下放大状态动画
		// With no shrink to undo, the click is posted to the view's message queue instead of being
		// run at once.
		if (targetView.getScaleX() == 1 || pressedScale == 1) {
			//如果view已经没有变化，点击后会停在某一个状态，直接走回调并返回
			if (targetView != null) {
				targetView.post(new ViewClickRunnable(this, v));
				return;
			}
			onClick(v);
			return;
		}
		//计算剩余动画时长
		restoreAnimator.setFloatValues(v.getScaleX(), 1);
		// Remaining share of pressDuration: at scale 0.97 with pressedScale 0.94 this gives
		// 100*0.03/0.06 = 50 ms.
		restoreAnimator.setDuration((int) (pressDuration * (1.0f - v.getScaleX()) / (1.0f - pressedScale)));
		restoreAnimator.start();
	}

	protected void onTouchCancel(MotionEvent e) {
		targetView.setPressed(false);
		pressed = false;
		onPressStateChanged(targetView);
		restoreScale();
	}

	public void restoreScale() {
		pressAnimator.cancel();//停止按下放大状态动画
		if (targetView.getScaleX() == 1 || pressedScale == 1) {
			//如果view已经没有变化，动画无法生效，直接设scale 为1
			targetView.setScaleX(1);
			targetView.setScaleY(1);
			return;
		}
		// Same proportion over animDuration: scale 0.97 gives 300*0.5 = 150 ms, and the reset
		// listener never clicks.
		resetAnimator.setDuration((int) (animDuration * (1.0f - targetView.getScaleX()) / (1.0f - pressedScale)));
		resetAnimator.setFloatValues(targetView.getScaleX(), 1.0f);
		resetAnimator.start();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!enabled) {
			return false;
		}
		// A second view touched during an active press is refused, so one listener never mixes two
		// gestures.
		if (targetView != v) {
			if (pressed) {
				return false;
			}
			targetView = v;
		}
		// Only these exact action codes match; any other code falls through and is still consumed.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				break;
			case MotionEvent.ACTION_UP:
				onTouchUp(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				onTouchCancel(event);
				break;
		}
		return true;
	}

	protected Boolean isInside(int x, int y) {
		return hitRect.contains(x, y);
	}

	public void setAnimDuration(int animDuration) {
		// The full restore duration is capped at 100 ms: 250 gives 100, and 80 gives 80.
		if (animDuration > 100) {
			this.pressDuration = 100;
		} else {
			this.pressDuration = animDuration;
		}
		this.animDuration = animDuration;
		pressAnimator.setDuration(this.animDuration);
		resetAnimator.setDuration(this.animDuration);
		restoreAnimator.setDuration(this.pressDuration);
	}

	public void setPressedScale(float pressedScale) {
		this.pressedScale = pressedScale;
		// The restore range is not set here, because animateRestore sets it from the current scale
		// each time.
		pressAnimator.setFloatValues(1.0f, this.pressedScale);
		resetAnimator.setFloatValues(this.pressedScale, 1.0f);
	}


	/**
	 * Empty hook, called on up, on cancel and when a long press fires.
	 */
	public void onPressStateChanged(View v) {
	}

	/**
	 * Empty hook, called on each down before the press animation starts.
	 */
	public void onPressed(View v) {
	}

}
