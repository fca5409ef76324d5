/*
 * Swaps the views back: at start the seek bar becomes visible, and at the end the animating flag
 * is cleared, the content view is hidden and the info panel is shown again.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewSwitchAnimListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    ViewSwitchAnimListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
        page.contentView.setVisibility(View.INVISIBLE);
        page.infoPanel.setVisibility(View.VISIBLE);
    }
}
