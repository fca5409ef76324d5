/*
 * Makes the page's input cursor visible and focuses the field, reaching the page through the
 * listener that posted it.
 */
package com.velrivex.common.friendpage;

class SearchTopicFocusRunnable implements Runnable {

    final SearchTopicAnimationListener owner;

    SearchTopicFocusRunnable(SearchTopicAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.page.inputEdit.setCursorVisible(true);
        owner.page.inputEdit.requestFocus();
    }
}
