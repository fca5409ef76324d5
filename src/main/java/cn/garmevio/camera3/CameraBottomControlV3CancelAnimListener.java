/*
 * Listens to an animation whose cancel restores the control's earlier state and whose end
 * schedules an update 300 ms later. Both callbacks clear isAnimating.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraBottomControlV3CancelAnimListener extends AnimatorListenerAdapter
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3CancelAnimListener(CameraBottomControlV3 cab)
    {
        this.bottomControl = cab;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run also reaches
        // the delayed update.
        this.bottomControl.restoreState();
        this.bottomControl.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        this.bottomControl.postUpdateDelayed(300L);
        this.bottomControl.isAnimating = false;
    }
}
