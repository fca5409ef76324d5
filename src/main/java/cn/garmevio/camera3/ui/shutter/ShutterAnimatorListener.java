/*
 * Animator listener that keeps a ShutterView's animating, canceled and playing flags in step with
 * one animation run and forwards start, cancel and end to its shutter listener. On a normal end it
 * applies targetMode, refreshes the view, and removes its listeners so the animator makes no
 * further callbacks to them.
 */
package cn.garmevio.camera3.ui.shutter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

class ShutterAnimatorListener extends AnimatorListenerAdapter
{
	final ShutterView shutterView;

	ShutterAnimatorListener(ShutterView shutterView)
	{
		this.shutterView = shutterView;
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
		shutterView.animationCanceled = false;

		if(shutterView.shutterListener != null) shutterView.shutterListener.onAnimStart(shutterView.currentMode);
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{
		shutterView.animating = false;
		shutterView.animationCanceled = true;

		//清除监听
		animator.removeAllListeners();
		((ValueAnimator)animator).removeAllUpdateListeners();

		if(shutterView.shutterListener != null) shutterView.shutterListener.onAnimCancel();
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		shutterView.animating = false;

		// An end callback that follows a cancel leaves the mode and the playing flag unchanged.
		if(shutterView.animationCanceled) return;

		//设置目标状态
		shutterView.setMode(shutterView.targetMode);
		//恢复播放标志
		shutterView.playing = false;
		shutterView.updateView();

		//重置进度
		if(shutterView.targetMode == 128)
		{
			shutterView.progress = 0f;
		}

		//清除监听
		animator.removeAllListeners();
		((ValueAnimator)animator).removeAllUpdateListeners();

		//分发事件到监听者
		if(shutterView.shutterListener != null) shutterView.shutterListener.onAnimEnd(shutterView.currentMode);
	}
}
