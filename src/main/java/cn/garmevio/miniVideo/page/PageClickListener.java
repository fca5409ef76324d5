/*
 * Routes taps from the page's back and confirm buttons. Back goes through onBack and its guards.
 * Confirm calls setPlayback(false) and then starts the clip.
 */
package cn.garmevio.miniVideo.page;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class PageClickListener extends ScaleTouchListener {
    final ClipVideoPage page;

    PageClickListener(ClipVideoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            page.onBack();
        } else if (v == page.confirmButton) {
            page.setPlayback(false);
            page.confirmClip();
        }
    }
}
