/*
 * Tracks the layout's reset animation. At start it sets resetAnimRunning and drops a pending
 * reset; at the end it clears the flag and asks for a refresh 300 ms later.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ControlBtnStartListener extends AnimatorListenerAdapter
{
	final CameraControlBtnLayout layout;

	ControlBtnStartListener(CameraControlBtnLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		layout.resetAnimRunning = true;
		layout.resetPending = false;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		layout.resetAnimRunning = false;
		layout.postRefresh(300L);
	}
}
