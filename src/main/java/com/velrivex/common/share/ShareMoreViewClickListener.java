/*
 * Click listener that asks its ShareMoreView to refresh the card, whichever view was clicked.
 */
package com.velrivex.common.share;

import android.view.View;

class ShareMoreViewClickListener implements View.OnClickListener {
    final ShareMoreView view;

    ShareMoreViewClickListener(ShareMoreView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.refreshCard();
    }
}
