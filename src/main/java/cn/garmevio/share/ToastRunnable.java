/*
 * Runnable holding a context, a text and a duration flag, which shows the text as a toast when
 * run.
 */
package cn.garmevio.share;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {


    final Context context;

    final boolean longDuration;

    final String text;

    final ShareSendUtil util;

    ToastRunnable(ShareSendUtil util, Context context, String text, boolean longDuration) {
        this.util = util;
        this.context = context;
        this.text = text;
        this.longDuration = longDuration;
    }

    @Override
    public void run() {
        // The values 1 and 0 are Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        Toast.makeText(this.context, this.text, this.longDuration ? 1 : 0).show();
    }
}
