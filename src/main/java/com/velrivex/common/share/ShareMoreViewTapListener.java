/*
 * Click listener that calls refreshCard on its ShareMoreView for any click.
 */
package com.velrivex.common.share;

import android.view.View;

class ShareMoreViewTapListener implements View.OnClickListener {
    final ShareMoreView view;

    ShareMoreViewTapListener(ShareMoreView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.refreshCard();
    }
}
