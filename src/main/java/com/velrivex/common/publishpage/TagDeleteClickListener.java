/*
 * Click handler for a tag's delete icon that reports the tag's position to the adapter's delete
 * listener, if one is set.
 */
package com.velrivex.common.publishpage;

import android.view.View;

class TagDeleteClickListener implements View.OnClickListener{
    final TopicTagAdapter tagAdapter;
    final int position;
    TagDeleteClickListener(TopicTagAdapter tagAdapter, int position) {
        this.tagAdapter = tagAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the view was built is still used.
        if(tagAdapter.onTagDeleteListener != null) {
            tagAdapter.onTagDeleteListener.onDelete(position);
        }
    }
}
