/*
 * Routes clicks that may carry a link: a non-empty first parameter is opened with LinkRouter, and
 * the holder's listener is told about the article either way.
 */
package com.velrivex.common.meetpage.holder;

import android.text.TextUtils;
import android.view.View;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.utils.LinkRouter;

class ArticleClickCallback implements ClickCallback {
    final OpusArticleHolder holder;

    ArticleClickCallback(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view, Object... params) {
        // params[0] is cast to String, so it must be one; an empty or missing value skips routing
        // but not the listener call below.
        if (params != null && params.length > 0 && !TextUtils.isEmpty(params[0].toString())) {
            String url = (String) params[0];
            LinkRouter.getInstance().openUrl(holder.context, url);
        }

        if (holder.listener != null) {
            holder.listener.onArticleDetailUpdated(holder.article);
        }
    }
}
