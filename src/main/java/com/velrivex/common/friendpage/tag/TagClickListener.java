/*
 * Click handler for one tag view that forwards the tag string at its stored position to the
 * adapter's click listener. Both the listener and the tag are read at click time, so a listener
 * set after binding is still used.
 */
package com.velrivex.common.friendpage.tag;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final TopicTagAdapter adapter;
    final int position;

    TagClickListener(TopicTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onTagClick(adapter.tags.get(position));
        }
    }
}
