/*
 * Opens the search overlay on the first layout pass of the add-topic screen, using an 800 ms
 * slide.
 */
package com.velrivex.common.friendpage;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final AddTopicActivity activity;

    LayoutReadyListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        activity.showSearchPage(800);
        ViewTreeObserver obs = activity.rootLayout.getViewTreeObserver();
        // The listener removes itself, so the overlay opens only once rather than on every later
        // layout pass.
        obs.removeOnGlobalLayoutListener(this);
    }
}
