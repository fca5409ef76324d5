/*
 * Handles a tap on a card's like area: after the login check it logs a stat event and flips
 * canZan, sending a like with the frame animation when canZan was true and only playing the scale
 * animation when it was false.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class LikeClickListener implements View.OnClickListener {
    final StaggeredGridViewHolder holder;

    LikeClickListener(StaggeredGridViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Disabled first to block repeat taps; it is re-enabled here only when the login check
        // fails.
        this.holder.zanArea.setEnabled(false);
        if(CircleLoginFacade.checkLoginById(this.holder.context, R.integer.好朋友_详情页_点赞)) {
            CircleShenCeStat.trackEvent(this.holder.context, R.string.秀_秀所在页面_秀_点赞);
            if(this.holder.canZan) {
                this.holder.canZan = false;
                this.holder.playZanFrameAnimation();
                this.holder.presenter.likeArt(this.holder.contentType == 1?this.holder.articleInfo.art_id:this.holder.threadInfo.thread_id);
            } else {
                this.holder.canZan = true;
                this.holder.playScaleAnimation();
            }
        } else {
            this.holder.zanArea.setEnabled(true);
        }

    }
}
