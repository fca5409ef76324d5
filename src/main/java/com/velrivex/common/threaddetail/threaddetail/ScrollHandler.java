/*
 * Shows or hides the topic bar and the back button as the web view scrolls, based on scroll
 * direction and on a running sum of deltas kept in unusedCounter.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.ctrls.ObservableWebView;

class ScrollHandler implements ObservableWebView.ScrollListener {
    final ThreadDetailView view;

    ScrollHandler(ThreadDetailView view) {
        this.view = view;
    }

    @Override
    public void onScroll(int x, int delta) {
        ThreadDetailView v = view;
        v.unusedCounter = v.unusedCounter + delta;
        // Example: deltas of +30 then -10 leave unusedCounter at 20, so the bar shows. A further
        // -20 brings the sum to 0, and the bar hides even though the scroll is upward.
        if (delta > 0 || view.unusedCounter == 0) {
            if (view.topicBarVisible && !view.topicBarAnimating) {
                view.hideTopicBar();
            }
        } else if (delta < 0 && view.unusedCounter > 0 && !view.topicBarVisible && !view.topicBarAnimating) {
            view.showTopicBar();
        }
        // The back button ignores the sum: a downward delta hides it and an upward one shows it,
        // each only if it is not already in that state or animating.
        if (delta > 0) {
            if (view.backButtonVisible && !view.backButtonAnimating) {
                view.hideBackButton();
            }
        } else if (delta < 0 && !view.backButtonVisible && !view.backButtonAnimating) {
            view.showBackButton();
        }
    }
}
