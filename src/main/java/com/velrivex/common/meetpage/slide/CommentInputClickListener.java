/*
 * Opens the comment input when the input field is tapped. It shows the bottom input container and
 * the soft keyboard, but only for a logged-in user.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 输入框的点击监听器。
 */
class CommentInputClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;

    CommentInputClickListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If the login check fails, the method returns before the tap is logged and before the
        // input opens.
        if (!CircleLoginFacade.checkLoginById(fragment.getContext(), R.integer.秀详情_点击发送评论)) {
            return;
        }
        CircleShenCeStat.trackClick(fragment.activity, R.string.滑一滑_点击评论_输入评论);
        // The container is shown first so the edit text it holds is visible when the keyboard is
        // requested.
        fragment.view.bottomContainer.setVisibility(View.VISIBLE);
        CommonUtils.showSoftInput(fragment.view.editText);
    }
}
