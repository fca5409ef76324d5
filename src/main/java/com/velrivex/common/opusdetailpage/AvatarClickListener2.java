/*
 * Handles a tap on the author's avatar in an OpusDetailView. The tap is ignored unless the login
 * check passes; otherwise it records a click statistic and passes the article's user_id to the
 * view's detail click listener, if one is set.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class AvatarClickListener2 implements View.OnClickListener {
    final OpusDetailView opusDetailView;

    AvatarClickListener2(final OpusDetailView opusDetailView) {
        this.opusDetailView = opusDetailView;
    }

    @Override
    public void onClick(View v) {
        // The login check goes first, so a tap that fails it returns here without recording the
        // click statistic or opening the author.
        if (!CircleLoginFacade.checkLoginById(opusDetailView.getContext(), R.integer.好朋友_详情页_点击发布人的头像))
            return;
        CircleShenCeStat.trackClick(opusDetailView.getContext(), R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_秀_秀详情页面);
        if (opusDetailView.detailClickListener != null) {
            opusDetailView.detailClickListener.showAuthor(opusDetailView.articleInfo.user_id);
        }
    }
}
