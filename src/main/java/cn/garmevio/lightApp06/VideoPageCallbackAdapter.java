/*
 * Supplies BeautyVideoPageV3's share video path to the share page, and maps the share page's
 * dismiss and back events onto the page's shareShowing flag and goBack.
 */
package cn.garmevio.lightApp06;

class VideoPageCallbackAdapter implements BeautyVideoSharePage.ShareSourceCallback
{
    final BeautyVideoPageV3 page;

    VideoPageCallbackAdapter(BeautyVideoPageV3 p) {
        this.page = p;
    }

    @Override
    public String getVideoPath() {
        return page.getShareVideoPath();
    }

    @Override
    public void onDismiss() {
        page.shareShowing = false;
    }

    @Override
    public void onBack() {
        page.goBack();
    }
}
