/*
 * Click handler for a tag's delete icon. It passes the stored position, not the tag text, to the
 * adapter's delete listener if one is set when the click happens.
 */
package com.velrivex.common.friendpage.tag;

import android.view.View;

class TagDeleteListener implements View.OnClickListener {

    final TopicTagAdapter adapter;
    final int position;

    TagDeleteListener(TopicTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onTagDelete(position);
        }
    }
}
