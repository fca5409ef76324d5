/*
 * Click handler for a whole tag view that passes the tag text to the adapter's select listener, if
 * one is set.
 */
package com.velrivex.common.publishpage;

import android.view.View;

class TagSelectClickListener implements View.OnClickListener {
    final TopicTagAdapter tagAdapter;
    final int position;
    TagSelectClickListener(TopicTagAdapter tagAdapter, int position) {
        this.tagAdapter = tagAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(tagAdapter.onTagSelectListener != null) {
            // The text is looked up from the adapter's list at click time by the position captured
            // when the view was built.
            tagAdapter.onTagSelectListener.onSelect(tagAdapter.tags.get(position));
        }
    }
}
