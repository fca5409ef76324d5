/*
 * Routes adapter callbacks to the activity: onLikeClick opens the liked article or thread, and
 * onCommentClick opens the sender's profile using the activity's stored context.
 */
package com.velrivex.common.news.like;

import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.news.like.callback.LikeCallback;

class LikeItemListener implements LikeCallback {
    final LikeActivity activity;

    LikeItemListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeClick(LikeAndCmtBean bean) {
        activity.openLikedItem(bean);
    }

    @Override
    public void onCommentClick(LikeAndCmtBean bean) {
        activity.openProfile(activity.context, bean.getSend_user_id());
    }
}
