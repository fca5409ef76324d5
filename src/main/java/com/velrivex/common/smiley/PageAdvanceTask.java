/*
 * Runnable that sends the page's handler a what-2 message asking it to add the page after the
 * given position.
 */
package com.velrivex.common.smiley;

import android.os.Message;

class PageAdvanceTask implements Runnable {
    final GifSmileyPage.PageChangeListener owner;
    final int position;

    PageAdvanceTask(GifSmileyPage.PageChangeListener owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        Message msg = owner.page.handler.obtainMessage();
        msg.what = 2;
        // Position 3 requests page 4.
        msg.arg1 = position + 1;
        msg.sendToTarget();
    }
}
