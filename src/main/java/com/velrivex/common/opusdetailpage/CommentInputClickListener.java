/*
 * Handles a tap on the comment input field. It records the tap event even for a logged-out user.
 * Only after a passed login check does it set the emoji button back to normal and clear the
 * activity's smileyShowing flag.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class CommentInputClickListener implements View.OnClickListener {
    final OpusDetailActivity activity;
    CommentInputClickListener(OpusDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackEvent(activity.getActivityContext(), R.string.秀_秀详情页面_点击评论输入框);
        if (!CircleLoginFacade.checkLoginById(activity.getActivityContext(), R.integer.秀详情_点击发送评论)) {
            return;
        }
        activity.bottomInput.setEmojiBtnNormal();
        activity.smileyShowing = false;
    }
}
