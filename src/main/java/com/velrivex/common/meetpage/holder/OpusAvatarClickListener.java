/*
 * Handles a tap on a poster's avatar in an opus item by reporting the tap for the page given by
 * the holder's type code and then opening the poster's profile.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class OpusAvatarClickListener implements View.OnClickListener {
    final BaseOpusHolder holder;

    OpusAvatarClickListener(BaseOpusHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Report the click for the page this item is shown on
        if (holder.type == 201) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_遇见_遇见页面);
        } else if (holder.type == 204) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_话题主页_话题主页页面);
        } else if (holder.type == 206) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_遇见_遇见_更多页面);
        } else if (holder.type == 202) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_关心_关心_秀页面);
        } else if (holder.type == 203) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_我的_Ta的作品or我的作品页面);
        } else if (holder.type == 205) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_活动详情页面_活动详情页面);
        }
        // Codes 201, 204, 205 and 206 report the 帖子 event, while 202 and 203 report the 秀 event.
        // Whatever the code, the profile still opens here, with no login check.
        holder.openUserProfile(holder.userId);
    }
}
