/*
 * Butter Knife click listener for a view bound in ImageBrowserForShareActivity.
 * DebouncingOnClickListener ignores repeated clicks in quick succession and passes the rest to
 * doClick.
 */
package com.velrivex.common.browser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareViewClick1 extends DebouncingOnClickListener {
    final ImageBrowserForShareActivity_ViewBinding binding;
    final ImageBrowserForShareActivity activity;

    ShareViewClick1(ImageBrowserForShareActivity_ViewBinding imageBrowserForShareActivity_ViewBinding, ImageBrowserForShareActivity imageBrowserForShareActivity) {
        super();
        binding = imageBrowserForShareActivity_ViewBinding;
        activity = imageBrowserForShareActivity;
    }

    @Override
    public void doClick(View view) {
        // Passes the clicked view on, so the single onViewClicked method receives clicks from
        // ShareViewClick1, 2 and 3 alike.
        activity.onViewClicked(view);
    }
}
