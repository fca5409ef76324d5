/*
 * Records a tap on a topic tag in an article, naming the page from the holder's type code. The
 * listener only reports the event and opens nothing itself.
 */
package com.velrivex.common.meetpage.holder;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.utils.statistics.CircleShenCeStat;

class ArticleTopicTagClickListener implements TopicContainerView.OnItemClickListener {
    final OpusArticleHolder holder;

    ArticleTopicTagClickListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(int index) {
        // index is not used. Only the page argument differs between the six branches, and any code
        // outside 201 to 206 makes the tap a no-op.
        if (holder.type == 201) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_遇见_遇见页面);
        } else if (holder.type == 202) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_关心_关心_秀页面);
        } else if (holder.type == 204) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_话题主页_话题主页页面);
        } else if (holder.type == 206) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_遇见_遇见_更多页面);
        } else if (holder.type == 203) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_我的_Ta的作品or我的作品页面);
        } else if (holder.type == 205) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_活动详情页面_活动详情页面);
        }
    }
}
