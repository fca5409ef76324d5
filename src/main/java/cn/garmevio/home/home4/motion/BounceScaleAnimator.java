/*
 * Extends ScaleTouchListener so that when the base class restores a view, its scale springs back
 * to 1 through keyframes over 700 ms. The subclass is told through onScaleEnd. initScale builds
 * the keyframes and sets up restoreAnimator once, and animateRestore reuses them, replacing only
 * the first value.
 */
package cn.garmevio.home.home4.motion;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * 按钮触摸缩放效果，恢复时按关键帧回弹
 */
public abstract class BounceScaleAnimator extends ScaleTouchListener {
	//region fields
	protected float scaleFactor = 1.06f;   // 缩放系数
	protected int duration = 700;          // 动画时长 ms
	protected float[] scaleValues;         // 缩放关键帧数组
	//endregion

	//region 公有方法
	public BounceScaleAnimator() {
		// scaleFactor and duration already hold their values here, because field initialisers run
		// before the constructor body.
		initScale();
	}
	//endregion

	//region 重写父类方法
	@Override
	protected void animateRestore(View v) {
		// The first keyframe is replaced by the view's actual current scale, so the animation
		// starts from where the view is, not from pressedScale.
		scaleValues[0] = v.getScaleX();
		restoreAnimator.setFloatValues(scaleValues);
		restoreAnimator.setDuration(duration);
		restoreAnimator.setInterpolator(new DecelerateInterpolator());
		restoreAnimator.start();
		// This is called right after start, not when the bounce finishes.
		onScaleEnd(v);
	}
	//endregion

	//region 私有方法
	private void initScale() {
		//pressedScale 1.06 1.02 1.04 1.00
		scaleValues = new float[]{
				pressedScale,
				scaleFactor,
				1 + (scaleFactor - 1)/3,
				1 + 2*(scaleFactor - 1)/3,
				1.0f,
		};
		restoreAnimator.setFloatValues(scaleValues);
		restoreAnimator.setDuration(duration);
		scaleUpdateListener = new ScaleUpdateListener(this);
	}
	//endregion

	//region 回调方法
	public abstract void onScaleEnd(View v);
	//endregion
}
