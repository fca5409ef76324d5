/*
 * Ties the collapsing app bar to the page header: pull-to-refresh works only while the bar is
 * fully expanded, and the title fades in as the bar collapses.
 */
package com.velrivex.common.topicpage;

import com.velrivex.utils.CommonUtils;
import com.google.android.material.appbar.AppBarLayout;

class TopicAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final TopicActivity activity;

    TopicAppBarOffsetListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOff) {
        activity.refreshLayout.setEnabled(verticalOff == 0);
        if (-appBarLayout.getTop() <= CommonUtils.scaleWidth(90)) {
            // Alpha is the distance collapsed divided by scaleWidth(90); e.g. if that gives 180, a
            // top of -90 yields 0.5, and from 180 onward it stays 1.
            activity.tvTitle.setAlpha(-appBarLayout.getTop() * 1.0f / (CommonUtils.scaleWidth(90) * 1.0f));
        } else {
            activity.tvTitle.setAlpha(1f);
        }
    }
}
