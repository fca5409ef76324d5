/*
 * Handles a click on an active item. It first requires login, then reports the click to
 * CircleShenCeStat with a page chosen by the holder's type code. Finally it opens the item's topic
 * through the holder and tells the holder's optional listener.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class ActiveOpusClickListener implements View.OnClickListener {
    final OpusActiveHolder holder;

    ActiveOpusClickListener(OpusActiveHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When checkLoginById returns false the click stops here, so neither the event nor the
        // navigation happens.
        if (!CircleLoginFacade.checkLoginById(holder.context, R.integer.遇见_活动_点击活动)) {
            return;
        }

        // A type code with no branch, such as 202, reports nothing but still reaches the
        // openExercise call below.
        if (holder.type == 203) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见_更多页面);
        } else if (holder.type == 201) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见页面);
        } else if (holder.type == 204) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.活动_活动所在页面_活动_点击活动, R.string.页面_话题主页_话题主页页面);
        } else if (holder.type == 205) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.活动_活动所在页面_活动_点击活动, R.string.页面_活动详情页面_活动详情页面);
        }

        if (null != holder.activeInfo) {
            // false is passed here, while ActiveTopicClickListener passes true for the same
            // topic_id.
            holder.openExercise(holder.activeInfo.topic_id, false);
            if (holder.listener != null) {
                holder.listener.onActiveDetailChosen(holder.activeInfo);
            }
        }
    }
}
