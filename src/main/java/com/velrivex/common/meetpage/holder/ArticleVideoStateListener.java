/*
 * Relays video playback state to the holder's optional listener, passing the bound article each
 * time. Starting playback calls onArticleDetailRemoved, and completion calls
 * onArticleDetailChosen.
 */
package com.velrivex.common.meetpage.holder;

import com.velrivex.ctrls.listvideocontrol.PlaybackListener;

class ArticleVideoStateListener implements PlaybackListener {
    final OpusArticleHolder holder;
    ArticleVideoStateListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleted() {
        if (holder.listener != null) {
            holder.listener.onArticleDetailChosen(holder.article);
        }
    }

    @Override
    public void onStart() {
        if (holder.listener != null) {
            holder.listener.onArticleDetailRemoved(holder.article);
        }
    }
}
