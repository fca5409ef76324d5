/*
 * Swaps BeautyPhotoPage's bottom panel with its left, center and right controls around a panel
 * animation, and panelAnimating stays true for the animation's span. With visible set, the bottom
 * panel appears at the start and the three controls are hidden at the end. Otherwise the controls
 * appear at the start and the bottom panel is hidden at the end.
 */
package cn.garmevio.lightApp06;

import android.view.View;

class PageVisibilityAnimListener extends android.animation.AnimatorListenerAdapter
{
    final BeautyPhotoPage page;
    final boolean visible;

    PageVisibilityAnimListener(BeautyPhotoPage p, boolean v) {
        this.page = p;
        this.visible = v;
    }

    @Override
    public void onAnimationEnd(android.animation.Animator anim) {
        page.panelAnimating = false;
        if (visible) {
            // The watermark list scrolls to the adapter's selected index only once the bottom
            // panel has finished appearing.
            page.scrollWatermarkTo(page.waterMarkAdapter.getSelectedIndex());
            page.leftPanel.setVisibility(View.GONE);
            page.centerButton.setVisibility(View.GONE);
            page.rightPanel.setVisibility(View.GONE);
        } else {
            page.bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(android.animation.Animator anim) {
        this.page.panelAnimating = true;
        if (visible) {
            page.bottomPanel.setVisibility(View.VISIBLE);
        } else {
            page.leftPanel.setVisibility(View.VISIBLE);
            page.centerButton.setVisibility(View.VISIBLE);
            // On a community page the right panel stays hidden even when the other controls
            // return.
            page.rightPanel.setVisibility(page.community ? View.GONE : View.VISIBLE);
        }
    }
}
