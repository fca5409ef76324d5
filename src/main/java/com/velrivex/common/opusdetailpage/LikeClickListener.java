/*
 * Handles the like tap in the detail view. After a login check and a non-null articleInfo, it
 * records an event and disables zanLayout clicks. When needsRefresh is set, it passes the current
 * like state to the detail listener and updates the like display.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class LikeClickListener implements View.OnClickListener {
    final OpusDetailView view;
    LikeClickListener(OpusDetailView view){
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        if (!CircleLoginFacade.checkLoginById(view.getContext(), R.integer.秀详情_点赞)) {
            return;
        }
        if(view.articleInfo == null){
            return;
        }

        CircleShenCeStat.trackPageEvent(view.getContext(), R.string.秀_秀所在页面_秀_点赞, R.string
                .页面_秀_秀详情页面);

        // Clickability is turned off before the needsRefresh check, so it stays off on both paths;
        // nothing in this listener turns it back on.
        view.zanLayout.setClickable(false);
        if (!view.needsRefresh) {
            return;
        }

        if (view.detailClickListener != null) {
            // Passes whether is_like is 1, meaning the article is currently liked, to the
            // listener's setLoading.
            view.detailClickListener.setLoading(view.articleInfo.actions.is_like == 1);
        }
        view.updateZanState(view.articleInfo.actions.is_like == 1 ? true : false);
    }
}
