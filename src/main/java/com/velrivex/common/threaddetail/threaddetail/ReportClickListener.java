/*
 * Opens the report page for the current thread: after logging a statistics event and passing the
 * login check, it builds a thread_complain request for the thread id and starts the activity under
 * a fixed key, passing that request and a title.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

import java.util.HashMap;

class ReportClickListener implements View.OnClickListener {

    final ThreadDetailView view;

    ReportClickListener(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackEvent(view.getContext(),  R.string.帖子_帖子详情页面_点击举报);
        // If the login check fails, the click does nothing further.
        if (CircleLoginFacade.checkLoginById(view.getContext(), R.integer.圈子首页_圈子主页_帖子主页_点击右上角___)) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("request", RequestBuilder.build(view.getContext(), "thread_complain", view.threadId, null));
            args.put("TITLE_KEY", "举报");
            ActivityLoader.startActivity(view.getContext(), "1280188", args);
        }
    }
}
