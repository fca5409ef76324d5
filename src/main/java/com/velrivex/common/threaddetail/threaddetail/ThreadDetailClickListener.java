/*
 * One click listener shared by the detail view's header and toolbar controls, which it tells apart
 * by comparing the clicked view with the view's fields. Clicks are ignored while the view is
 * detached, and most actions also need the thread data in mainThread. It logs statistics events,
 * checks login before actions that need an account, and hands the work to the presenter, to
 * dialogs or to ActivityLoader.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

import java.util.HashMap;

class ThreadDetailClickListener implements View.OnClickListener {

    final ThreadDetailView view;

    ThreadDetailClickListener(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onClick(View v) {
        if (!view.attached) return;

        if (v == view.topicBar) {
            if (!CircleLoginFacade.checkLoginById(view.getContext(), R.integer.帖子详情_点击进入圈子)) {
                return;
            }
            // Without a quan id the topic bar does nothing after login; with defaultIcon set, the
            // this_circle_has_closed tip is shown in place of the event.
            if (view.quanId != null) {
                if (!view.defaultIcon) {
                    CircleShenCeStat.trackEvent(view.getContext(), R.string.帖子_帖子详情页面_击顶部圈子入口);
                } else {
                    DialogUtils.showTips(view.getContext(), view.getResources().getString(R.string.this_circle_has_closed), 0, 0);
                }
            }
        } else if (v == view.backButton) {
            // While a post is in progress, back asks first, and confirming runs
            // CancelPostConfirmListener rather than leaving.
            if (view.speaking) {
                DialogUtils.showAlertDialog(view.getContext(), "", "确定取消发言吗？", new CancelPostConfirmListener(this));
            } else {
                CircleShenCeStat.trackEvent(view.getContext(), R.string.帖子_帖子详情页面_点击返回);
                CommonUtils.hideSoftKeyboard(view.getContext());
                view.finishActivity();
            }
        } else if (v == view.collectIcon) {
            if (view.mainThread == null) return;
            // When is_collect is 1 the click undoes the collect with no login check; collecting
            // needs login first.
            if (view.mainThread.actions.is_collect == 1) {
                CircleShenCeStat.trackEvent(view.getContext(), R.string.帖子_帖子详情页面_取消收藏);
                view.presenter.unlikeThread(view.threadId);
            } else {
                CircleShenCeStat.trackEvent(view.getContext(), R.string.帖子_帖子详情页面_点击收藏);
                if (CircleLoginFacade.checkLoginById(view.getContext(), R.integer.圈子首页_圈子主页_帖子主页_右上角____收藏)) {
                    view.presenter.likeThread(view.threadId);
                }
            }
        } else if (v == view.shareIcon) {
            if (view.mainThread == null) return;
            view.showSharePopup();
        } else if (v == view.commentIcon) {
            if (view.mainThread == null) return;
            HashMap<String, Object> args = new HashMap<>();
            args.put("thread_id", view.threadId);
            // The quan id comes from threadDetail.quan_info, and post_permission is sent as a
            // string.
            args.put("quan_id", view.threadDetail.quan_info.quan_id);
            args.put("post_permission", String.valueOf(view.mainThread.actions.post_permission));
            args.put("show_input", true);
            ActivityLoader.startActivity(view.getContext(), "1000057", args);
        } else if (v == view.gifPlayView) {
            // gifPlayView acts as a back control only after EnableBackButtonTask has set
            // unusedFlag.
            if (!view.unusedFlag) return;
            CircleShenCeStat.trackEvent(view.getContext(), R.string.帖子_帖子详情页面_点击返回);
            CommonUtils.hideSoftKeyboard(view.getContext());
            view.onBackPressed();
        }
    }
}
