/*
 * Forwards a tap on a row's follow button to the adapter's followListener, passing the bean and
 * position captured when the row was bound; nothing happens while no listener is set.
 */
package com.velrivex.common.news.fans.adapter;

import android.view.View;

import com.velrivex.common.bean.news.FansBean;

class FollowClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final FansBean bean;
    final int position;

    FollowClickListener(FansAdapter adapter, FansBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.followListener != null) {
            adapter.followListener.onFollowClick(bean, position);
        }
    }
}
