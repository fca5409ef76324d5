/*
 * Handles the report entry in the comment menu. It closes the menu and clears the row highlight,
 * then opens a report for the saved comment if the user is logged in.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 点击举报时的回调。
 */
class ReportClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;
    final BottomDialog menu;

    ReportClickListener(ArticleCommentFragment fragment, BottomDialog menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        // 取消高亮显示
        fragment.adapter.highlightItem(fragment.commentListItem, false);
        // 触发举报功能
        if (!CircleLoginFacade.checkLoginById(fragment.activity, R.string.用户秀_举报)) {
            return;
        }
        // The report is for the comment and article ids of quotedComment, filed under the
        // article_comm_complain kind.
        fragment.openReport("article_comm_complain",
                fragment.view.quotedComment.cmt_id, fragment.view.quotedComment.art_id);
    }
}
