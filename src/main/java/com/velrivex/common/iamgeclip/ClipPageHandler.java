/*
 * Runs page UI changes that arrive as messages on the handler's thread.
 */
package com.velrivex.common.iamgeclip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClipPageHandler extends Handler {
    final ImageClipPage page;

    ClipPageHandler(ImageClipPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // What 1 hides the mode picker and forces mode 0, and what 2 shows the check box; other
        // codes are ignored.
        if (msg.what == 1) {
            this.page.modeGroup.setVisibility(View.GONE);
            this.page.clipView.setMode(0);
        } else if (msg.what == 2) {
            this.page.checkBox.setVisibility(View.VISIBLE);
        }
    }
}
