/*
 * Opens the article menu from the more button. After a login check it resets the bottom input,
 * hides the keyboard and records the event. It shows the menu only once articleDetail has loaded.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class MoreClickListener implements View.OnClickListener {
    final OpusDetailActivity activity;
    MoreClickListener(OpusDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (!CircleLoginFacade.checkLoginById(activity.getActivityContext(), R.integer.秀详情_点击更多)) {
            return;
        }
        // The input is reset and the keyboard hidden before the null check, so the tap closes the
        // input even while articleDetail is still null.
        activity.bottomInput.reset();
        CommonUtils.hideSoftKeyboard(activity.getActivityContext());
        CircleShenCeStat.trackPageEvent(activity.getActivityContext(), R.string.秀_秀所在页面_秀_点击更多,R.string.页面_秀_秀详情页面);
        if(activity.articleDetail == null){
            return;
        }
        activity.showArticleMenu(activity.articleDetail);
    }
}
