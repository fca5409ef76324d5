/*
 * Runs the report action from a bottom popup for a selected comment. It closes the popup, clears
 * the row highlight and records an event. If the login check then passes, it starts an activity
 * through ActivityLoader carrying a built request for the selected comment and article, plus a
 * title.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

class ComplainClickListener implements View.OnClickListener {
    final OpusDetailActivity activity;
    final BottomDialog popup;

    ComplainClickListener(OpusDetailActivity activity, BottomDialog popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // The popup and highlight are cleared before the login check, so they are undone even when
        // the check fails and the method returns early.
        activity.commentAdapter.highlightItem(activity.commentItem, false);

        CircleShenCeStat.trackEvent(activity.getActivityContext(), R.string.秀_秀所在页面_秀_点击举报);

        if (!com.garnefen.circle.CircleLoginFacade.checkLoginById(
                activity.getActivityContext(), R.string.用户秀_举报)) {
            return;
        }

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("request", RequestBuilder.build(activity.getActivityContext(),
                "article_comm_complain", activity.selectedComment.cmt_id, activity.artId));
        maps.put("TITLE_KEY", activity.getString(R.string.complain_title_text));
        ActivityLoader.startActivity(activity.getActivityContext(), "1280188", maps);
    }
}
