/*
 * Back button handler of the detail page: it finishes the activity, hides the soft keyboard, logs
 * a statistics event, and, when a comment was posted and the article detail is loaded, posts a
 * REFRESH_AFTER_CMT event carrying that detail on the default EventBus.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import org.greenrobot.eventbus.EventBus;

class BackClickListener implements View.OnClickListener {

    final OpusDetailActivity    activity;

    BackClickListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        CommonUtils.hideSoftKeyboard(activity.getActivityContext());
        CircleShenCeStat.onEvent(activity.getActivityContext(), R.string.秀_秀详情页面_点击返回);
        if (activity.commentPosted && activity.articleDetail != null) {
            EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_CMT, activity.articleDetail));
        }
    }
}
