/*
 * Handles taps on links in a row's comment text. When the first parameter is non-empty, it records
 * a message-click statistic and opens that value as a URL through LinkRouter, using the adapter's
 * context.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.utils.LinkRouter;
import com.velrivex.utils.statistics.CircleShenCeStat;

class SpanClickListener implements ClickCallback {
    final EditSystemSmgAdater.EditSystemItem item;
    final EditSystemSmgAdater adapter;

    SpanClickListener(EditSystemSmgAdater.EditSystemItem item, EditSystemSmgAdater adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget, Object... params) {
        // A null params array or a null or empty first parameter does nothing.
        if(params != null && params[0] != null && params[0].toString().length() > 0){
            CircleShenCeStat.trackClick(adapter.context,R.string.聊天_系统消息_聊天_系统消息页面_点击消息);
            LinkRouter.getInstance().openUrl(adapter.context,params[0].toString());
        }
    }
}
