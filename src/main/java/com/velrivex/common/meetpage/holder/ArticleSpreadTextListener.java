/*
 * Reacts to an article's text being expanded or collapsed. Expanding reports an event for the page
 * given by the holder's type code and then runs the holder's optional action listener. Collapsing
 * does nothing.
 */
package com.velrivex.common.meetpage.holder;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.SpreadTextView;
import com.velrivex.utils.statistics.CircleShenCeStat;

class ArticleSpreadTextListener implements SpreadTextView.OnSpreadListener {
    final OpusArticleHolder holder;
    ArticleSpreadTextListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCollapse(SpreadTextView spreadTextView) {

    }

    @Override
    public void onExpand(SpreadTextView spreadTextView) {
        // Type codes 201 to 206 each map to one page resource. Any other code sends no event, but
        // the action listener below is still called.
        if (holder.type == 201) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击展开, R.string.页面_遇见_遇见页面);
        } else if (holder.type == 202) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击展开, R.string.页面_关心_关心_秀页面);
        } else if (holder.type == 204) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击展开, R.string.页面_话题主页_话题主页页面);
        } else if (holder.type == 206) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击展开, R.string.页面_遇见_遇见_更多页面);
        } else if (holder.type == 203) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击展开, R.string.页面_我的_Ta的作品or我的作品页面);
        } else if (holder.type == 205) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_秀_点击展开, R.string.页面_活动详情页面_活动详情页面);
        }
        // actionListener is notified only on expand, and always after the tracking call.
        if (null != holder.actionListener) {
            holder.actionListener.onAction();
        }
    }
}
