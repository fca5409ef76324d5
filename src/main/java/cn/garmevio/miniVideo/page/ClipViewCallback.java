/*
 * Reacts to the clip view. On the first frame it loads the path and current window, attaches the
 * selection listener and defers the switch to CLIP mode. During playback it maps positions to the
 * selection strip's progress.
 */
package cn.garmevio.miniVideo.page;

import android.os.Handler;
import android.os.Looper;

import cn.garmevio.miniVideo.widget.ClipVideoView;

class ClipViewCallback implements ClipVideoView.ClipVideoCallback {
    final ClipVideoPage page;

    ClipViewCallback(ClipVideoPage page) {
        this.page = page;
    }

    @Override
    public void onFirstFrame() {
        page.clipView.setPath(page.videoPath);
        page.clipView.setPosition((int) page.clipStart, (int) page.clipEnd);
        // Strip seeks can reach seekTo only after this point.
        page.selectedLayout.setVideoSelectedCallback(page.selectedLayoutListener);
        new Handler(Looper.myLooper()).post(new ClipStartRunnable(this));
    }

    @Override
    public void onEnd() {
        if (page.selectedLayout != null) {
            page.selectedLayout.setProgress(1f);
        }
    }

    @Override
    public void onProgress(int pos) {
        // Example: with clipStart 3000, clipDuration 2000 and pos 4000, progress is 0.5. The
        // divisor is clipDuration, not clipEnd minus clipStart; onEnd sets 1f.
        float progress = (pos - page.clipStart) * 1f / page.clipDuration;
        page.selectedLayout.setProgress(progress);
    }
}
