/*
 * Handles a tap on a whole row by passing the row's unread dot and bound record to the adapter's
 * item listener, which marks the record read; with no listener set, the tap does nothing.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final EditSystemSmgAdater.EditSystemItem item;
    final EditSystemSmgAdater adapter;

    ItemClickListener(EditSystemSmgAdater.EditSystemItem item, EditSystemSmgAdater adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onItemRead(item.spotView, item.info);
        }
    }
}
