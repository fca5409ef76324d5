/*
 * Butter Knife debounced click listener for another view bound in ImageBrowserForShareActivity.
 * Rapid repeat clicks are dropped by DebouncingOnClickListener before doClick runs.
 */
package com.velrivex.common.browser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareViewClick2 extends DebouncingOnClickListener {
    final ImageBrowserForShareActivity_ViewBinding binding;
    final ImageBrowserForShareActivity activity;

    ShareViewClick2(ImageBrowserForShareActivity_ViewBinding imageBrowserForShareActivity_ViewBinding, ImageBrowserForShareActivity imageBrowserForShareActivity) {
        super();
        binding = imageBrowserForShareActivity_ViewBinding;
        activity = imageBrowserForShareActivity;
    }

    @Override
    public void doClick(View view) {
        // Hands the clicked view to the same onViewClicked method used by ShareViewClick1 and
        // ShareViewClick3.
        activity.onViewClicked(view);
    }
}
