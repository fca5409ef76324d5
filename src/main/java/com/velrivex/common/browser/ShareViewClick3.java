/*
 * Butter Knife debounced click listener for a third view bound in ImageBrowserForShareActivity.
 * Clicks arriving in quick succession are ignored by DebouncingOnClickListener.
 */
package com.velrivex.common.browser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareViewClick3 extends DebouncingOnClickListener {
    final ImageBrowserForShareActivity_ViewBinding binding;
    final ImageBrowserForShareActivity activity;

    ShareViewClick3(ImageBrowserForShareActivity_ViewBinding imageBrowserForShareActivity_ViewBinding, ImageBrowserForShareActivity imageBrowserForShareActivity) {
        super();
        binding = imageBrowserForShareActivity_ViewBinding;
        activity = imageBrowserForShareActivity;
    }

    @Override
    public void doClick(View view) {
        // Forwards the clicked view to onViewClicked, the handler shared with ShareViewClick1 and
        // ShareViewClick2.
        activity.onViewClicked(view);
    }
}
