/*
 * Handles the like button of a slide item. It logs the click, requires login, and then either
 * unlikes the article or likes it through the same path as a double tap.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 点赞监听器。
 */
class LikeClickListener implements View.OnClickListener {
    final SlideItemView item;

    LikeClickListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the login check, so taps by logged-out users are logged too.
        CircleShenCeStat.trackClick(item.context, R.string.滑一滑_点赞);
        if (!CircleLoginFacade.checkLoginById(item.context, R.integer.遇见页_用户秀_点赞)) {
            return;
        }

        // The button toggles: a liked article is unliked, otherwise it is liked with the animation.
        if (item.articleInfo.actions.is_like == 1) {
            item.requestUnlike(item.articleInfo.art_id);
        } else {
            item.onDoubleTapLike();
        }

    }
}
