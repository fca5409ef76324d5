/*
 * Routes a tapped span tag from the gesture helper to the expandable text view: the toggle tag
 * expands or collapses it, and a tag found in linkMap is reported as a link click together with
 * the item's view.
 */
package com.velrivex.ctrls;

import android.text.TextUtils;
import android.view.View;

import com.velrivex.ctrls.links.GestureTouchHelper;

class ItemSelectListener implements GestureTouchHelper.SpanClickListener {
    final SpreadTextViewTouchListener touchListener;
    final View itemView;

    ItemSelectListener(SpreadTextViewTouchListener touchListener, View itemView) {
        this.touchListener = touchListener;
        this.itemView = itemView;
    }

    @Override
    public void onSpanClick(String tag) {
        // 点击这个tag
        if (tag.equals(touchListener.view.toggleTag)) {
            touchListener.view.toggleExpand();

            if (touchListener.view.getHandler() != null) {
                // Sets clickConsumed 50 ms later rather than at once, and only when the view has a
                // handler; otherwise the flag stays as it was.
                touchListener.view.getHandler().postDelayed(new DelayedFlagRunnable(this), 50);
            }
        } else if (!TextUtils.isEmpty(tag)) {
            // Non-empty tags that are absent from linkMap are ignored and leave clickConsumed
            // unchanged.
            if (touchListener.view.linkMap.containsKey(tag)) {
                touchListener.view.clickConsumed = true;
                if (touchListener.view.onLinkClickListener != null) {
                    touchListener.view.onLinkClickListener.onLinkClick(itemView, touchListener.view.linkMap.get(tag));
                }
            }
        }
    }
}
