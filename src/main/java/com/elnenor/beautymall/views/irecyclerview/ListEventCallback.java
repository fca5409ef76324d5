/*
 * Callbacks for list events: start, scroll deltas, scroll-state changes, and the start, end and
 * failure of loading.
 */
package com.elnenor.beautymall.views.irecyclerview;

public interface ListEventCallback {
    void onStart();
    void onScrolled(boolean isNormalTouch, int dx, int dy);
    void onStateChanged(boolean canScrollVertically, boolean isScrollingOrSettle, int newState);
    void onLoadStart();
    void onLoadEnd();
    void onError();
}
