/*
 * Tracks the closing animation of a panel on the shared CameraBottomControlV3. While it runs,
 * isAnimating is set and tab scrolling is locked. When it ends, the panel is marked closed,
 * scrolling is unlocked and, 100 ms later, CameraBottomControlV3RemoveViewTask tears the sticker
 * page down.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraBottomControlV3AnimListener extends AnimatorListenerAdapter
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3AnimListener(CameraBottomControlV3 cab)
    {
        this.bottomControl = cab;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        this.bottomControl.isAnimating = true;
        if(this.bottomControl.tabScrollLayout != null)
        {
            this.bottomControl.tabScrollLayout.setScrollEnabled(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Detaching every listener keeps this teardown from running twice if the animator is
        // started again.
        animation.removeAllListeners();
        this.bottomControl.isAnimating = false;
        this.bottomControl.isPanelOpen = false;
        if(this.bottomControl.tabScrollLayout != null)
        {
            this.bottomControl.tabScrollLayout.setScrollEnabled(true);
        }
        // The task is given this listener, not the control, and reaches the control through its
        // bottomControl field.
        this.bottomControl.postDelayed(new CameraBottomControlV3RemoveViewTask(this), 100);
    }
}
