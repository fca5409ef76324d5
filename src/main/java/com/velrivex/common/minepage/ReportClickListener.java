/*
 * Opens the complaint page for the viewed user from the TA page's bottom menu. It logs the click,
 * closes the menu and starts loader page "1280188" with a built request and a localized title.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

/**
 * TA页 - 举报点击
 */
class ReportClickListener implements View.OnClickListener {
    private final TaActivity activity;
    private final BottomDialog dialog;

    ReportClickListener(TaActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackClick(activity.context, R.string.个人空间_个人空间页面_点击举报此人);
        dialog.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        // The request is built with type "article_complain" and the viewed userId, with null as
        // its last argument.
        params.put("request", RequestBuilder.buildComplainRequest(activity.context, "article_complain", activity.userId, null));
        params.put("TITLE_KEY", activity.getString(R.string.complain_title_text));
        ActivityLoader.startActivity(activity.context, "1280188", params);
    }
}
