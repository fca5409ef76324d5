/*
 * Returning true from onLongClick marks every long press as consumed, so default long-press
 * handling never runs; the stored view is never read.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

/** View.OnLongClickListener that blocks long-click events. */
class LongClickBlocker implements View.OnLongClickListener {

    final ThreadDetailView view;

    LongClickBlocker(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
