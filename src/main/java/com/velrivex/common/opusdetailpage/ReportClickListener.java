/*
 * Report item of the work's bottom menu: it closes the menu, checks login, and for a logged-in
 * user logs a statistics event and starts a complaint page through ActivityLoader.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

import java.util.HashMap;

class ReportClickListener implements View.OnClickListener {

    final OpusDetailActivity    activity;
    final BottomDialog          menu;

    ReportClickListener(OpusDetailActivity activity, BottomDialog menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        boolean isLogin = CircleLoginFacade.checkLoginById(activity.getActivityContext(), R.integer.用户秀_举报);
        // A false login result ends the handler without logging or starting anything.
        if (isLogin) {
            CircleShenCeStat.onPageEvent(activity.getActivityContext(), R.string.秀_秀所在页面_秀_点击举报, R.string.页面_秀_秀详情页面);
            HashMap<String, Object> params = new HashMap<>();
            // The complaint request is built for "article_complain" with this article's id and
            // goes under "request", beside the title under "TITLE_KEY".
            params.put("request", RequestBuilder.buildComplainRequest(activity.getActivityContext(), "article_complain", activity.artId, ""));
            params.put("TITLE_KEY", activity.getString(R.string.complain_title_text));
            ActivityLoader.startActivity(activity.getActivityContext(), "1280188", params);
        }
    }
}
