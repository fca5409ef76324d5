/*
 * Lets a news item report like and comment taps with the item's bean.
 */
package com.velrivex.common.news.like.callback;

import com.velrivex.common.bean.news.LikeAndCmtBean;

public interface LikeCallback {
    void onLikeClick(LikeAndCmtBean bean);
    void onCommentClick(LikeAndCmtBean bean);
}
