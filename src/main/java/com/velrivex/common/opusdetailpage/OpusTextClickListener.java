/*
 * Records a click statistic when the opus text is tapped; it does nothing else, so the tap has no
 * visible effect here.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class OpusTextClickListener implements View.OnClickListener {
    final OpusDetailView owner;

    OpusTextClickListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackClick(owner.getContext(), R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_秀_秀详情页面);
    }
}
