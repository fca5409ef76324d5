/*
 * Closes the image browser on any tap by passing the click to the fragment's handleBackPress.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

class ImageBrowserClickListener implements View.OnClickListener {
    final ImageBrowserFragment fragment;

    ImageBrowserClickListener(ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
    }
}
