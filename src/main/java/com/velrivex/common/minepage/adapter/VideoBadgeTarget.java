/*
 * Glide progress target that, when the arc progress bar hides, shows the card's video icon only
 * for an article (content type 1) whose type is 2, and hides it for anything else.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import com.bumptech.glide.request.target.Target;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.glideprogress.ArcProgressTarget;

class VideoBadgeTarget extends ArcProgressTarget {
    final StaggeredGridViewHolder holder;

    VideoBadgeTarget(StaggeredGridViewHolder holder, Target target, ArcProgressBar progressBar) {
        super(target, progressBar);
        this.holder = holder;
    }

    @Override
    protected void onProgressHide() {
        super.onProgressHide();
        if(this.holder.contentType == 1 && this.holder.articleInfo != null && this.holder.articleInfo.type == 2) {
            this.holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            this.holder.videoIcon.setVisibility(View.GONE);
        }

    }
}
