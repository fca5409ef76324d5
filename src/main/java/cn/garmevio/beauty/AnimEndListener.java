package cn.garmevio.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimEndListener extends AnimatorListenerAdapter {

    final BeautyPage page;

    AnimEndListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.isAnimating = false;
        page.showView(true, page.getResources().getString(2131821608));
        page.onPanelHidden();
    }
}
