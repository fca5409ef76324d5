/*
 * Makes a tap on the browser's own background ask the view to close its activity through
 * finishIfAllowed.
 */
package com.velrivex.common.browser;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final ImageBrowserView view;

    ContentClickListener(ImageBrowserView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.finishIfAllowed();
    }
}
