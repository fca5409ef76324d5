/*
 * When a tab animation ends, schedules a control update 100 ms later, calls
 * uiListener.onPanelAnimEnd with false (the show animation passes true) and the current tab type,
 * then clears isAnimating.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraBottomControlV3TabAnimListener extends AnimatorListenerAdapter
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3TabAnimListener(CameraBottomControlV3 cab)
    {
        this.bottomControl = cab;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        this.bottomControl.postUpdateDelayed(100L);
        if(this.bottomControl.uiListener != null)
        {
            this.bottomControl.uiListener.onPanelAnimEnd(false, this.bottomControl.tabView.getCurrentTabType());
        }
        this.bottomControl.isAnimating = false;
    }
}
