/*
 * When the animation ends, this clears the page's animating flag, shows the panel hint text from
 * resources, and then notifies the page that the panel is hidden.
 */
package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import my.zaldeZo.R;

class AnimEndListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    AnimEndListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
        page.showView(true, page.getResources().getString(R.string.beauty_panel_hint));
        page.onPanelHidden();
    }
}
