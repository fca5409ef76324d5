/*
 * Click handler for SearchTopicPage. On the first click while firstShow is set, it hides the page
 * and clears the flag, so later clicks do nothing.
 */
package com.velrivex.common.friendpage;

import android.view.View;

class ClearFocusClickListener implements View.OnClickListener {
    final SearchTopicPage outer;

    ClearFocusClickListener(SearchTopicPage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.firstShow) {
            outer.hidePage();
            outer.firstShow = false;
        }
    }
}
