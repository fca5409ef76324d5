/*
 * Sends a follow request for the author of the article shown in a slide item, but only for a
 * logged-in user.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleLoginFacade;

/**
 * 关注按钮的点击监听器。
 */
class FollowClickListener implements View.OnClickListener {
    final SlideItemView item;

    FollowClickListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!CircleLoginFacade.checkLoginById(this.item.context, R.integer.遇见页_用户秀_点击发布人的头像)) {
            return;
        }

        // A request is sent only when follow_state is "none" or "fans". For any other state, a
        // click does nothing.
        if ("none".equals(this.item.articleInfo.follow_state) || "fans".equals(this.item.articleInfo.follow_state)) {
            // A user_id of "0" returns before any request is made.
            if ("0".equals(this.item.articleInfo.user_id)) {
                return;
            }
            this.item.requestFollow(this.item.articleInfo.user_id);
        }

    }
}
