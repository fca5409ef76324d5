/*
 * Resets the BeautyVideoPageV3 orientation first, then sets its orientation state to 8.
 */
package cn.garmevio.lightApp06;

class VideoPageHideRunnableB implements Runnable
{
    final BeautyVideoPageV3 page;

    VideoPageHideRunnableB(BeautyVideoPageV3 p) {
        this.page = p;
    }

    @Override
    public void run() {
        page.resetOrientation();
        page.setOrientationState(8);
    }
}
