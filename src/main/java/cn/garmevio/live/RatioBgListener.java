/*
 * Clears the page's isRatioAnimating flag when the ratio background animation ends; the start and
 * per-frame alpha callbacks do nothing.
 */
package cn.garmevio.live;

import cn.garmevio.camera3.ui.RatioBgViewV2;

class RatioBgListener implements RatioBgViewV2.AnimationListener {
    final LivePage page;

    RatioBgListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationUpdate(float alpha) {
    }

    @Override
    public void onAnimationEnd() {
        page.isRatioAnimating = false;
    }
}
