/*
 * Implements ReplyAdapterListener while holding only the adapter it was created with, and declares
 * no methods of its own.
 */
package com.velrivex.common.threaddetail.replycmt;

import com.velrivex.common.callbacks.ReplyAdapterListener;

class ReplyAdapterListenerImpl implements ReplyAdapterListener {
    final ReplayCircleNoteAdapter adapter;

    ReplyAdapterListenerImpl(ReplayCircleNoteAdapter adapter) {
        this.adapter = adapter;
    }
}
