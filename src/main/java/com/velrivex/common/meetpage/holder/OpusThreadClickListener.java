/*
 * Opens a thread when its row is tapped. After the login check it sends a statistics report for
 * list types 201, 204, 205 and 206. Then, if the holder has thread data, it opens the thread by id
 * and tells the page listener which thread was chosen.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class OpusThreadClickListener implements View.OnClickListener {

    final OpusThreadHolder holder;

    OpusThreadClickListener(OpusThreadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!CircleLoginFacade.checkLoginById(holder.context, cn.garmevio.communitylib.R.integer.遇见_帖子_点击帖子))
            return;
        if (holder.type == 201) {
            CircleShenCeStat.report(holder.context, R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见页面);
        }else if (holder.type == 206) {
            CircleShenCeStat.report(holder.context, R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见_更多页面);
        }else if (holder.type == 204) {
            CircleShenCeStat.report(holder.context, R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_话题主页_话题主页页面);
        }else if (holder.type == 205){
            CircleShenCeStat.report(holder.context, R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_活动详情页面_活动详情页面);
        }

        // The report is sent before this check, so a tap on a row without thread data is still
        // counted but opens nothing.
        if (holder.threadInfo == null)
            return;
        holder.openThread(holder.threadInfo.thread_id);

        if (holder.listener != null) {
            holder.listener.onThreadDetailChosen(holder.threadInfo);
        }
    }
}
