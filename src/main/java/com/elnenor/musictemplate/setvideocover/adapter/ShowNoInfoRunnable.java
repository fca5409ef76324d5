/*
 * Posted to the adapter's handler when the video info cannot be read, it shows a short toast
 * saying so on that handler's thread, using the adapter's context.
 */
package com.elnenor.musictemplate.setvideocover.adapter;

import android.widget.Toast;

class ShowNoInfoRunnable implements Runnable {
    final VideoFrameLoader loader;

    ShowNoInfoRunnable(VideoFrameLoader videoFrameLoader) {
        this.loader = videoFrameLoader;
    }

    public void run() {
        Toast.makeText(this.loader.adapter.context, "获取不到视频信息", Toast.LENGTH_SHORT).show();
    }
}
