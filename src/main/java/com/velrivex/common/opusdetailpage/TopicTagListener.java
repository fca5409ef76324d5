/*
 * Records a click statistic whenever any topic tag is tapped; the tapped position is ignored and
 * nothing else happens.
 */
package com.velrivex.common.opusdetailpage;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.utils.statistics.CircleShenCeStat;

class TopicTagListener implements TopicContainerView.OnItemClickListener {
    final OpusDetailView owner;

    TopicTagListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        CircleShenCeStat.trackClick(owner.getContext(), R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_秀_秀详情页面);
    }
}
