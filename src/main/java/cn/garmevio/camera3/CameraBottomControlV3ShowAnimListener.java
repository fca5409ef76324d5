/*
 * Follows an opening animation of the panel. At start it marks the control as animating. At end it
 * schedules an update 300 ms later, tells uiListener the panel is open along with the current tab
 * type, and clears the flag.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraBottomControlV3ShowAnimListener extends AnimatorListenerAdapter
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3ShowAnimListener(CameraBottomControlV3 cab)
    {
        this.bottomControl = cab;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        this.bottomControl.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        this.bottomControl.postUpdateDelayed(300L);
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onPanelAnimEnd(true, this.bottomControl.tabView.getCurrentTabType());
        }
        this.bottomControl.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Cancel restores state but leaves isAnimating alone; onAnimationEnd, which Android calls
        // after a cancel, clears it.
        this.bottomControl.restoreState();
    }
}
