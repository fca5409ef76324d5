/*
 * When a hide animation ends, schedules an update of the control 100 ms later and clears
 * isAnimating; nothing happens at start.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraBottomControlV3HideAnimListener extends AnimatorListenerAdapter
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3HideAnimListener(CameraBottomControlV3 cab)
    {
        this.bottomControl = cab;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        this.bottomControl.postUpdateDelayed(100L);
        this.bottomControl.isAnimating = false;
    }
}
