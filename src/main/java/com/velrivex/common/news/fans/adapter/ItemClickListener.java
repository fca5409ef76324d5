/*
 * Forwards a tap on a whole row to the adapter's itemListener with the bean and position captured
 * at bind time; the tap is ignored while no listener is set.
 */
package com.velrivex.common.news.fans.adapter;

import android.view.View;

import com.velrivex.common.bean.news.FansBean;

class ItemClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final FansBean bean;
    final int position;

    ItemClickListener(FansAdapter adapter, FansBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(bean, position);
        }
    }
}
