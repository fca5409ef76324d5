/*
 * Handler for the finish button: starts the cut on the page's cut view, then records a statistics
 * event for the tap on the edit-video page.
 */
package com.velrivex.common.video;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class FinishClickListener implements View.OnClickListener {
    final CutVideoPage page;

    FinishClickListener(CutVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.cutView.startCut();
        CircleShenCeStat.trackEvent(page.getContext(), R.string.秀发布_编辑视频页面_点击完成);
    }
}
