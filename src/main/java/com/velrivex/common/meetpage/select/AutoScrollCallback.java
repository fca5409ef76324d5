/*
 * Forwards a click callback to the pager's overlay fade-out and ignores both the clicked view and
 * any parameters passed.
 */
package com.velrivex.common.meetpage.select;

import android.view.View;

import com.velrivex.common.callbacks.ClickCallback;

class AutoScrollCallback implements ClickCallback {
    final AutoScrollViewPager pager;

    AutoScrollCallback(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view, Object... params) {
        pager.fadeOutOverlay();
    }
}
