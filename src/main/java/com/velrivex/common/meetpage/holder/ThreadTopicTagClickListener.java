/*
 * Sends a statistics report when a topic tag in a thread row is tapped, naming the page by the
 * holder's list type. Only types 201, 206 and 204 report, and the tapped position is not used.
 */
package com.velrivex.common.meetpage.holder;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.utils.statistics.CircleShenCeStat;

class ThreadTopicTagClickListener implements TopicContainerView.OnItemClickListener {
    final OpusThreadHolder holder;

    ThreadTopicTagClickListener(OpusThreadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(int position) {
        if (holder.type == 201) {
            CircleShenCeStat.report(holder.context, R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见页面);
        } else if (holder.type == 206) {
            CircleShenCeStat.report(holder.context, R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见_更多页面);
        } else if (holder.type == 204) {
            CircleShenCeStat.report(holder.context, R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_话题主页_话题主页页面);
        }
    }
}
