/*
 * Listens to the folder-list expand animation. When the animation starts it makes the list and its
 * overlay views visible so they can fade in from alpha 0. When it ends it clears animating and
 * sets ready, so page input is accepted again.
 */
package cn.garmevio.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 相册列表展开动画的监听器
 */
class FolderAnimationListener extends AnimatorListenerAdapter {

    final MediaPage page;

    FolderAnimationListener(MediaPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.ready = true;
        page.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        page.folderList.setVisibility(View.VISIBLE);
        page.dimView.setVisibility(View.VISIBLE);
        page.dimOverlay.setVisibility(View.VISIBLE);
        page.divider.setVisibility(View.VISIBLE);
    }

}
