/*
 * Handles taps on ExerciseWebView's close button and join button container, which share this one
 * listener and are told apart by reference. Close records a tracking event, snaps the scroll
 * layout to the bottom and notifies the close listener. Join first requires login, then records an
 * event and notifies the join listener.
 */
package com.velrivex.common.exercise.web;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

 class ButtonClickListener implements View.OnClickListener {
    final ExerciseWebView webView;

    ButtonClickListener(ExerciseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {

        if (v == webView.closeButton) {
            //神策统计  活动大赛  详情页面  点击返回
            CircleShenCeStat.trackEvent(webView.context, R.string.活动_活动详情_详情页面_点击返回);
            webView.scrollLayout.snapToBottom();
            if (webView.closeListener != null) {
                webView.closeListener.onClose();
            }
        }

        if (v == webView.joinButtonContainer) {
            // When checkLoginById returns false the tap ends here: no event is tracked and onJoin
            // is not called.
            if (!CircleLoginFacade.checkLoginById(webView.context, R.integer.活动详情页_点击立即参与)) {
                return;
            }
            //神策统计  活动大赛  详情页面  点击立即参与
            CircleShenCeStat.trackEvent(webView.context, R.string.活动_活动详情_详情页面_点击立即参与);
            if (webView.joinClickListener != null) {
                webView.joinClickListener.onJoin();
            }
        }
    }
}
