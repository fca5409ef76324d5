/*
 * Routes clicks on the detail screen's back, more, read-detail, join and home views to the
 * activity, logging a statistics event before acting. Back hides the soft keyboard before
 * finishing, more opens a share popup over the content view, read-detail shows the web page, and
 * join first runs a login check. Views are matched by identity against fields of
 * activity.exerciseView, so a view that matches none of them does nothing.
 */
package com.velrivex.common.exercise.main;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.share.SharePopup;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class ExerciseClickListener implements View.OnClickListener {
    ExerciseActivity activity;

    ExerciseClickListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.exerciseView.backButton) {
            CircleShenCeStat.trackEvent(activity.context, R.string.活动_活动详情页面_点击返回);
            CommonUtils.hideSoftKeyboard(activity.getActivityContext());
            activity.finish();
        } else if (v == activity.exerciseView.moreButton) {
            // Share is offered only once the detail data and its share block have loaded;
            // otherwise the tap is ignored and nothing is logged.
            if (activity.detailBean != null && activity.detailBean.getShare_detail() != null) {
                CircleShenCeStat.trackEvent(activity.context, R.string.活动_活动详情页面_点击分享活动);
                SharePopup sharePopup = new SharePopup(activity.context);
                sharePopup.setShareInfo(activity.detail.getDetail().getShare_detail());
                sharePopup.show(activity.getContentView());
            }
        } else if (v == activity.exerciseView.careLayout) {
            // the care layout has no click action here
        } else if (v == activity.exerciseView.readDetailLayout) {
            CircleShenCeStat.trackEvent(activity.context, R.string.活动_活动详情页面_点击查详情);
            activity.showWebPage(activity.context);
        } else if (v == activity.exerciseView.joinLayout) {
            // When the login check fails, the method returns before logging or joining.
            if(!CircleLoginFacade.checkLoginById(activity.context,R.integer.活动详情页_点击立即参与))return;
            CircleShenCeStat.trackEvent(activity.context, R.string.活动_活动详情页面_点击立即参与);
            activity.joinActivity();
        } else if(v == activity.exerciseView.homeButton){
            CircleShenCeStat.trackEvent(activity.context, R.string.活动_活动详情页面_点击回到APP首页);
            activity.finish();
        }
    }
}
