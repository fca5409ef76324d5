/*
 * Handles a tap on the follow control: if the login check passes, it passes the article author's
 * user_id to the detail click listener's showSubtitle when that listener is set.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

class FollowClickListener implements View.OnClickListener {
    final OpusDetailView owner;

    FollowClickListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!com.garnefen.circle.CircleLoginFacade.checkLoginById(owner.getContext(), R.integer.被别人访问的主页_关注)) {
            return;
        }
        OpusDetailView o = owner;
        if (o.detailClickListener != null) {
            o.detailClickListener.showSubtitle(o.articleInfo.user_id);
        }
    }
}
