/*
 * Decodes one video frame at the requested time on a pool thread and sends it to the activity's
 * frame handler, tagged with a sequence number.
 */
package com.elnenor.musictemplate.setvideocover;

import android.os.Message;

import com.elnenor.media.AVUtils;

class DecodeFrameTask implements Runnable {
    final SetVideoCoverActivity activity;
    final long timeMs;

    DecodeFrameTask(SetVideoCoverActivity setVideoCoverActivity, long timeMs) {
        this.activity = setVideoCoverActivity;
        this.timeMs = timeMs;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = SetVideoCoverActivity.FRAME_MSG_WHAT;
        // The pre-incremented counter numbers each request, so FrameHandler can drop a frame that
        // finishes after a later request's frame. A null result is still sent, and FrameHandler
        // ignores it.
        msg.arg1 = ++activity.frameCounter;
        msg.obj = AVUtils.avDecodeOneFrame(activity.videoPath, timeMs, false, true,0);
        activity.frameHandler.sendMessage(msg);
    }
}
