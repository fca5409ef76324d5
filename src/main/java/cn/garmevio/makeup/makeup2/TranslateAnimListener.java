/*
 * Starts the makeup view's rect animation when a translate animation begins, keeping width viewW
 * while the height runs between viewH and viewH + listH: upward passes them in that order,
 * otherwise reversed. End, cancel and repeat do nothing.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.Animator;

class TranslateAnimListener implements Animator.AnimatorListener{
    final MakeupSPage page;
    final boolean upward;

    TranslateAnimListener(MakeupSPage page, boolean upward){
        this.page=page;
        this.upward=upward;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if (page.makeupView != null) {
            if (upward) {
                // Example: viewH 1000 and listH 300 pass heights 1000 then 1300 when upward.
                page.makeupView.animateRect(page.viewW, page.viewH, page.viewW, page.viewH + page.listH);
            } else {
                page.makeupView.animateRect(page.viewW, page.viewH + page.listH, page.viewW, page.viewH);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
