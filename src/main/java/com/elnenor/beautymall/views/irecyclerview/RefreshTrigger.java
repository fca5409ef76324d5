package com.elnenor.beautymall.views.irecyclerview;

/**
 * Refresh effect handler that defines the refresh behavior in each step.
 */

public interface RefreshTrigger {

    /**
     * When the content view is in its initial position.
     */
    void onReset();

    /**
     * When the content view has reached refresh height.
     */
    void onMove(boolean isComplete, boolean automatic, int moved);

    /**
     * When the content view has been pulled beyond the refresh height while in pull state,
     * or dropped beyond the refresh height while in swipe state.
     */
    void onRelease();

    /**
     * When the refresh is demonstrated while swipe state.
     */
    void onRefresh();

    /**
     * When the refresh is complete.
     */
    void onComplete();

    /**
     * When automatic refresh started.
     */
    void onStart(boolean automatic, int headHeight, int extraHeight);
}
