/*
 * Resets the BeautyVideoPageV2 orientation first, then sets its orientation state to 8.
 */
package cn.garmevio.lightApp06;

class VideoPageHideRunnable implements Runnable
{
    final BeautyVideoPageV2 page;

    VideoPageHideRunnable(BeautyVideoPageV2 p) {
        this.page = p;
    }

    @Override
    public void run() {
        this.page.resetOrientation();
        this.page.setOrientationState(8);
    }
}
