/*
 * Handles a tap on a topic in the fragment's banner. It may report a statistics click, runs the
 * topic's click monitor tasks through CommonUtils.runTasksIfValid with the topic's begin and end
 * times, and then opens the topic's link through LinkRouter with the fragment's context.
 */
package com.velrivex.common.meetpage.select;

import android.text.TextUtils;
import android.view.View;

import com.velrivex.common.bean.HomePageBanner;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.LinkRouter;

class TopicClickListener implements TopicAdapter.OnItemClickListener {

    final SelectFragment fragment;

    TopicClickListener(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if(fragment.banner.getTopic().get(position).getPoint_num() != null){
            fragment.banner.getTopic().get(position).getPoint_num().length();
        }
        // The statistics event is sent only for an index inside the topic list whose topic_sensors
        // text is non-empty.
        if(position < fragment.banner.getTopic().size() && !TextUtils.isEmpty(fragment.banner.getTopic().get(position).topic_sensors)){//神策埋点

            CircleShenCeStat.onClick(fragment.banner.getTopic().get(position).topic_sensors);
        }
        HomePageBanner.MeetTopicInfo info = fragment.banner.getTopic().get(position);
        if (info.click_monitor != null && info.click_monitor.size() > 0) {
            CommonUtils.runTasksIfValid(fragment.context, fragment.executor, info.begin_time, info.end_time, info.click_monitor);
        }
        // The link opens whether or not any monitor tasks ran.
        LinkRouter.getInstance().openUrl(fragment.context, info.getLink_url());
    }

}
