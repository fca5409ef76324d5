/*
 * At start, shows the content view and hides the info panel. At the end, hides the seek bar, gives
 * it a fixed screen-scaled layout (width 430, left margin 240, bottom margin 41, bottom-aligned)
 * and clears the animating flag.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.tianutils.ScreenUtils;

class SwitchAnimListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    SwitchAnimListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.contentView.setVisibility(View.VISIBLE);
        page.infoPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.seekBar.setVisibility(View.INVISIBLE);
        // The fixed layout replaces any per-frame params, so the hidden bar keeps a known
        // position.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.scaleToScreen(430), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.scaleToScreen(240);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = ScreenUtils.scaleToScreen(41);
        page.seekBar.setLayoutParams(params);
        page.isAnimating = false;
    }

}
