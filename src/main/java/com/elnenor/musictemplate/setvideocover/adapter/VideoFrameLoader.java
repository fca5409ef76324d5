/*
 * Runs on a worker thread to read a video's info and decode frameCount evenly spaced frames.
 * Results reach the adapter only through runnables posted to its handler, so the list is swapped
 * and redrawn on the handler's thread.
 */
package com.elnenor.musictemplate.setvideocover.adapter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.elnenor.musictemplate.setvideocover.util.MediaInfoReader;
import com.elnenor.musictemplate.setvideocover.widght.SlidingView;

class VideoFrameLoader implements Runnable {
    final SlidingRecyclerAdapter adapter;
    final String videoPath;

    VideoFrameLoader(SlidingRecyclerAdapter adapter, String videoPath) {
        this.adapter = adapter;
        this.videoPath = videoPath;
    }

    public void run() {
        String videoPath = this.videoPath;
        AVInfo avInfo = MediaInfoReader.getAvInfo(videoPath, false);
        // Without info there is no duration to space frames by, so only a toast is shown and
        // nothing is decoded.
        if (avInfo == null) {
            this.adapter.handler.post(new ShowNoInfoRunnable(this));
            return;
        }
        this.adapter.videoDuration = avInfo.duration;
        final List<Bitmap> loadedFrames = new ArrayList<>();
        int timeStamp = 0;
        for (int i=0;i<SlidingView.frameCount;i++) {
            Bitmap oneFrame = AVUtils.avDecodeOneFrame(this.videoPath, timeStamp,false,true,0);
            // Step is duration / frameCount in integer math: duration 6000 with 6 frames gives
            // times 0, 1000, ..., 5000, never the very end.
            timeStamp += this.adapter.videoDuration / SlidingView.frameCount;
            loadedFrames.add(oneFrame);
        }
        this.adapter.handler.post(new Runnable() {
            public void run() {
                // Clearing before addAll makes a second load replace the first set instead of
                // appending to it.
                adapter.frames.clear();
                adapter.frames.addAll(loadedFrames);
                new NotifyRunnable(VideoFrameLoader.this).run();
            }
        });
    }
}
