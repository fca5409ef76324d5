package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 点击头像监听器。
 */
class AvatarClickListener implements View.OnClickListener {
    final SlideItemView item;

    AvatarClickListener(SlideItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!CircleLoginFacade.checkLoginById(item.context, R.integer.遇见页_用户秀_点击发布人的头像)) {
            return;
        }
        CircleShenCeStat.trackClick(item.context, R.string.滑一滑_点击头像);

        if (item.itemClickListener != null) {
            item.itemClickListener.onAvatarClick(item.articleInfo.user_id);
        }
    }
}
