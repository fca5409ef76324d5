/*
 * Plays a frame animation in an ImageView by reposting itself on the page, using each frame's
 * duration as the delay.
 */
package cn.garmevio.beauty;

import android.widget.ImageView;

class FrameAnimRunnable implements Runnable {

    final BeautyPage page;
    final ImageView imageView;
    FrameAnimRunnable(BeautyPage page, ImageView image) {
        this.page = page;
        imageView = image;
    }
    @Override
    public void run() {
        // The index advances before use. With three frames and frameIndex starting at 0, runs show
        // indexes 1 and 2, and the third run ends playback, removes the view and enables touch
        // again.
        ++page.frameIndex;
        if (page.frameIndex < page.frameResIds.length) {
            imageView.setImageResource(page.frameResIds[page.frameIndex]);
            page.postDelayed(this, page.frameDurations[page.frameIndex]);
        } else {
            // 播放结束
            page.frameIndex = 0;
            page.removeView(imageView);
            page.frameRunning = false;
            page.touchEnabled = true;
            if(!page.skipHint) {
                page.showView(true, null);
            }
        }
    }
}
