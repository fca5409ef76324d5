/*
 * Handler for an OpusImageClipPageNew that applies queued UI changes by message code. Code 1 hides
 * the mode buttons and sets clip mode 0, code 2 shows the checkbox, and code 3 updates the
 * progress arc. Unknown codes are ignored.
 */
package com.velrivex.common.iamgeclip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OpusClipHandler extends Handler
{
    final OpusImageClipPageNew page;

    OpusClipHandler(OpusImageClipPageNew page)
    {
        // The no-argument Handler constructor binds to the looper of the constructing thread.
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
            {
                page.modeGroup.setVisibility(View.GONE);
                page.clipView.setMode(0);
            }
            break;
            case 2:
            {
                page.checkBox.setVisibility(View.VISIBLE);
            }
            break;
            case 3:
            {
                // arg1 is the current item index and the maximum is the last index: with 5 images,
                // item 2 gives progress (2, 4). An empty list gives a maximum of -1.
                int currentItem = msg.arg1;
                int max = page.imageInfos.size() - 1; //ProgressBar最大值
                page.arcProgress.setProgress(currentItem, max);
            }
            break;
        }
    }
}
