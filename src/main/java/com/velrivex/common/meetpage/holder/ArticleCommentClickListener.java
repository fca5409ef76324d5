/*
 * Handles a tap on a comment under an article by recording the tap and then opening the article
 * with the keyboard flag set.
 */
package com.velrivex.common.meetpage.holder;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.ctrls.CommentListView;
import com.velrivex.utils.statistics.CircleShenCeStat;

class ArticleCommentClickListener implements CommentListView.OnItemClickListener {
    final OpusArticleHolder holder;

    ArticleCommentClickListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(ArticleCmtInfo cmtInfo) {
        // The event is recorded before the null check, so a tap is counted even when the holder
        // has no article bound.
        CircleShenCeStat.trackEvent(holder.context, R.string.秀_秀所在页面_秀_点击评论内容);
        if (null == holder.article) {
            return;
        }
        // The privacy flag comes from the article, and true is always passed as the third
        // argument.
        holder.openArticleWithKeyboard(holder.article.art_id, holder.article.is_private, true);
    }
}
