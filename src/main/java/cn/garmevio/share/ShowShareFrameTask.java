/*
 * Runnable that makes the page's shareFrame VISIBLE and then calls showFrame(true), so the frame
 * is already visible when that call starts.
 */
package cn.garmevio.share;

import android.view.View;

class ShowShareFrameTask implements Runnable {
    final SimpleSharePage page;

    ShowShareFrameTask(SimpleSharePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.shareFrame.setVisibility(View.VISIBLE);
        this.page.showFrame(true);
    }
}
