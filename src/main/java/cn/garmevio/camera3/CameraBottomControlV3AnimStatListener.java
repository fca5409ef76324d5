/*
 * Listens to the opening animation of the panel. While it runs, tab scrolling is locked. When it
 * ends, the panel is marked open, scrolling is unlocked, the sticker listener is reset, and a
 * page-stat track chosen from btnStatus is started.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class CameraBottomControlV3AnimStatListener extends AnimatorListenerAdapter
{
    final CameraBottomControlV3 bottomControl;

    CameraBottomControlV3AnimStatListener(CameraBottomControlV3 cab)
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
        animation.removeAllListeners();
        this.bottomControl.isPanelOpen = true;
        this.bottomControl.isAnimating = false;
        if(this.bottomControl.tabScrollLayout != null)
        {
            this.bottomControl.tabScrollLayout.setScrollEnabled(true);
        }

        if(this.bottomControl.stickerListener != null)
        {
            this.bottomControl.stickerListener.onReset();
        }

        // -1 means there is no page to track. btnStatus 1, 4 and 8 map to anim_2, anim_1 and
        // anim_3, and any other value leaves -1, so nothing is tracked. For example, btnStatus 4
        // starts tracking camera_bottom_anim_1.
        int id = - 1;
        switch(this.bottomControl.btnStatus)
        {
            case 1:
                id = R.string.camera_bottom_anim_2;
                break;
            case 4:
                id = R.string.camera_bottom_anim_1;
                break;
            case 8:
                id = R.string.camera_bottom_anim_3;
                break;
        }

        if(id != - 1)
        {
            MyBeautyStat.trackPageStart(id);
        }
    }
}
