/*
 * When a share page animation ends, clears the page's animating flag and any animation left on its
 * content view. Only when constructed with notify set to false does it then call the page
 * callback's onHidden with null. The start and repeat callbacks do nothing.
 */
package cn.garmevio.share;

import android.view.animation.Animation;

class SharePageAnimationListener implements Animation.AnimationListener {

    final SimpleSharePage page;
    final boolean notifyListener;

    SharePageAnimationListener(SimpleSharePage host, boolean notify) {
        this.page = host;
        this.notifyListener = notify;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.animating = false;
        if (page.contentView != null) {
            page.contentView.clearAnimation();
        }
        if (!notifyListener) {
            if (page.callback != null) {
                page.callback.onHidden(null);
            }
        }
    }
}
