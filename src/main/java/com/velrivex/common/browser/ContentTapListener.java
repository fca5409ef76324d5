/*
 * Set on each photo page as backClickListener, so tapping a photo asks finishIfAllowed to close
 * the activity.
 */
package com.velrivex.common.browser;

import android.view.View;

class ContentTapListener implements View.OnClickListener {
    final ImageBrowserView view;

    ContentTapListener(ImageBrowserView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.finishIfAllowed();
    }
}
