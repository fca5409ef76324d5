/*
 * Handles the blacklist entry on the privacy management page: it logs the click, opens the
 * blacklist page through ActivityLoader, and goes no further when the login check fails.
 */
package com.velrivex.common.minepage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

import java.util.HashMap;

/**
 * 隐私管理页 - 黑名单点击
 */
class BlacklistClickListener implements View.OnClickListener {
    private final PrivateManagerActivity activity;

    BlacklistClickListener(PrivateManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CircleShenCeStat.trackClick(activity.context, R.string.社区设置_我的_社区设置_隐私管理页面_点击黑名单);
        // When checkLoginById returns false, the click has already been logged but no page opens.
        if (!CircleLoginFacade.checkLoginById(activity.context, R.integer.我的_设置_隐私管理_黑名单页面)) {
            return;
        }
        // The blacklist page is opened by its loader id with an empty parameter map.
        ActivityLoader.startActivity(activity.context, "1280247", new HashMap<String, Object>());
    }
}
