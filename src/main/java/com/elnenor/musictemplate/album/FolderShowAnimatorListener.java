/*
 * Tracks a folder show animation: the mask and album list become visible as soon as it starts so
 * the animation has something to show, and the animating flag stays set until it ends.
 */
package com.elnenor.musictemplate.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderShowAnimatorListener extends AnimatorListenerAdapter {

    final AlbumFolderView folderView;

    FolderShowAnimatorListener(AlbumFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        folderView.mask.setVisibility(View.VISIBLE);
        folderView.albumList.setVisibility(View.VISIBLE);
        folderView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folderView.animating = false;
    }
}
