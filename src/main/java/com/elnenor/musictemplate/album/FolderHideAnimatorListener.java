/*
 * Tracks a folder hide animation: the animating flag is raised when it starts, and the mask and
 * album list are hidden only when it ends, so they stay on screen while the animation plays.
 */
package com.elnenor.musictemplate.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderHideAnimatorListener extends AnimatorListenerAdapter {

    final AlbumFolderView folderView;

    FolderHideAnimatorListener(AlbumFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // 动画开始
        folderView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束
        folderView.mask.setVisibility(View.GONE);
        folderView.albumList.setVisibility(View.GONE);
        folderView.animating = false;
    }
}
