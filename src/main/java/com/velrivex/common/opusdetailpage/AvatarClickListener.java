/*
 * Handles a tap on the author's avatar in the detail view. The tap passes a login check whose id
 * depends on view.sourceType, then records a page event. Finally it hands the article's user_id to
 * the detail click listener.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class AvatarClickListener implements View.OnClickListener{
    final OpusDetailView view;
    AvatarClickListener(OpusDetailView view){
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        // Source 101 and every source other than 103 each check login with their own id, while 103
        // skips the check; a failed check ends the tap.
        if (view.sourceType == 101) {
            if (!CircleLoginFacade.checkLoginById(view.getContext(), R.integer.遇见页_用户秀_点击发布人的头像)) {
                return;
            }
        } else if (view.sourceType != 103) {
            if (!CircleLoginFacade.checkLoginById(view.getContext(), R.integer.好朋友_详情页_点击发布人的头像)) {
                return;
            }

        }
        CircleShenCeStat.trackPageEvent(view.getContext(), R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_秀_秀详情页面);

        if (view.detailClickListener != null) {
            view.detailClickListener.showAuthor(view.articleInfo.user_id);

        }
    }
}
