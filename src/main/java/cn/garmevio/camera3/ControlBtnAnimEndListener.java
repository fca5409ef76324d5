/*
 * Animator listener for the control-button animation of a CameraControlBtnLayout. While the
 * animation plays, it keeps the layout's running flag set. At start it drops any pending show or
 * hide request, and at the end it collapses views and schedules a refresh 300 ms later.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ControlBtnAnimEndListener extends AnimatorListenerAdapter
{
	final CameraControlBtnLayout layout;
	final boolean hideFirstView;
	final boolean hideSecondView;

	ControlBtnAnimEndListener(CameraControlBtnLayout layout, boolean hideFirstView, boolean hideSecondView)
	{
		this.layout = layout;
		this.hideFirstView = hideFirstView;
		this.hideSecondView = hideSecondView;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		layout.btnAnimRunning = true;
		layout.showPending = false;
		layout.hidePending = false;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		layout.btnAnimRunning = false;

		// A view is set to GONE only when its flag is false and the view exists. A true flag
		// leaves that view untouched.
		if(!hideFirstView && layout.firstView != null)
		{
			layout.firstView.setVisibility(View.GONE);
		}
		if(!hideSecondView && layout.secondView != null)
		{
			layout.secondView.setVisibility(View.GONE);
		}
		layout.postRefresh(300L);
	}
}
