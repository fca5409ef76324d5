/*
 * Turns a tap on a comment into a reply. It makes the tapped comment the reply target, opens the
 * keyboard with the emoji panel closed, and then scrolls the list to that comment.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.opusdetailpage.CommentListAdapter;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * 评论子项的点击监听器。
 */
class CommentItemClickListener implements CommentListAdapter.ItemClickCallback {
    final ArticleCommentFragment fragment;

    CommentItemClickListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentClick(View itemView, ArticleCmtInfo info, int position) {
        // 面板被下拉时拦截点击
        if (fragment.loading) {
            return;
        }
        CircleShenCeStat.trackPageClick(fragment.activity,
                R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_秀_秀详情页面);

        // replyTo is set before setHint so the hint reflects the comment being replied to.
        fragment.view.replyTo = info;
        fragment.view.setHint();

        CommonUtils.showSoftInput(fragment.view.editText);

        // The emoji button and panel are reset, because the keyboard, not the emoji panel, is now
        // the input.
        fragment.view.emojiButton.clearColorFilter();
        fragment.view.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);
        fragment.view.smileyLayout.setVisibility(View.GONE);

        // 延迟滚动到被点击的评论
        fragment.handler.postDelayed(new ScrollToPositionTask(this, position), 200);
    }
}
