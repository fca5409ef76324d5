/*
 * Puts thumbnails into a VideoFirstFrameSeekBar. The owner's duration field is written from the
 * background thread. Frames are gathered in a local list, and that list is handed over by a post
 * on frameList, so owner.frames only changes on the UI thread. If the info lookup returns null, an
 * error tip is posted through the owner's handler and no frames are added.
 */
package com.velrivex.common.video.widget;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.utils.VideoUtils;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

/**
 * Runs on a background thread. It reads the duration, then decodes ten evenly spaced frames and
 * adds them to owner.frames on the UI thread.
 */
class FrameExtractTask implements Runnable {
    final VideoFirstFrameSeekBar owner;
    final String path;

    FrameExtractTask(VideoFirstFrameSeekBar v, String p) {
        owner = v;
        path = p;
    }

    @Override
    public void run() {
        AVInfo avInfo = VideoUtils.getVideoInfo(path, false);
        if (avInfo == null) {
            owner.handler.post(new ToastErrorRunnable(this));
            return;
        }
        owner.videoDuration = avInfo.duration;

        int timeInMs = 0;
        final List<Bitmap> decoded = new ArrayList<Bitmap>();
        for (int i = 0; i < 10; ++i) {
            Bitmap bmp = AVUtils.avDecodeOneFrame(path, timeInMs, false, true, 0);
            // The step is the integer duration divided by ten, added after each decode, so the
            // first frame is at 0. For example, a duration of 10005 gives a step of 1000 and
            // frames at 0, 1000, up to 9000.
            timeInMs += owner.videoDuration / 10;
            decoded.add(bmp);
        }
        final NotifyDataRunnable notify = new NotifyDataRunnable(this);
        owner.frameList.post(new Runnable() {
            @Override
            public void run() {
                owner.frames.addAll(decoded);
                notify.run();
            }
        });
    }
}
