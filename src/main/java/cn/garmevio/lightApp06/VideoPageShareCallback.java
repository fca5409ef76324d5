/*
 * Reacts to the share page closing or opening, and acts only when the passed flag is false.
 * Closing releases the share page and resumes play, while opening shows the controls.
 */
package cn.garmevio.lightApp06;

class VideoPageShareCallback implements BeautyVideoSharePage.ShareToggleCallback
{
    final BeautyVideoPageV3 page;

    VideoPageShareCallback(BeautyVideoPageV3 p) {
        this.page = p;
    }

    @Override
    public void onClose(boolean checked) {
        if (!checked) {
            page.releaseSharePage();
            page.resumePlay();
        }
    }

    @Override
    public void onOpen(boolean checked) {
        if (!checked) {
            page.setControlsVisible(true);
        }
    }
}
