/*
 * Handles taps on the share dialog's targets. The tapped view's Integer tag, from 0 to 7, selects
 * one ShareManager call that shares APP_URL with a title taken from resources and with the page's
 * share image or thumbnail. A wait dialog is shown first. Shares that pass page.shareCallback
 * leave closing the dialog to ShareResultHandler, while the others close it right after the call.
 */
package cn.garmevio.featuremenu.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import my.zaldeZo.R;

class ShareItemClickHandler implements View.OnClickListener {
    /**
     * The link included in every share below.
     */
    static final String APP_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo";

    private final FeatureMenuPage page;

    ShareItemClickHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showWaitDialog();
        Object obj = v.getTag();
        // Only an Integer tag selects a share, and each value from 0 to 7 maps to one case.
        if (obj instanceof Integer) {
            int which = (Integer) obj;
            String shareTitleTip = page.getResources().getString(R.string.photoshow_menu);
            switch (which) {
                case 0:
                    // Cases 0 and 1 (WeChat friends, moments) differ only in the timeline flag.
                    page.shareManager.shareImageWithText(FeatureMenuPage.shareThumbPath, APP_URL,
                            shareTitleTip, null, false, page.shareCallback);
                    break;
                case 1:
                    page.shareManager.shareImageWithText(FeatureMenuPage.shareThumbPath, APP_URL,
                            shareTitleTip, null, true, page.shareCallback);
                    break;
                // The Sina text joins the title and link with a single space, giving the title, a
                // space, then APP_URL, and it uses the full image path rather than the thumbnail.
                case 2:
                    page.shareManager.shareToSina(shareTitleTip + " " + APP_URL,
                            FeatureMenuPage.shareImagePath, page.shareCallback);
                    break;
                // Cases 3 and 4 pass the same title, null, link and thumbnail, and differ only in
                // which ShareManager method they call.
                case 3:
                    page.shareManager.shareWebPage(shareTitleTip, null, APP_URL,
                            FeatureMenuPage.shareThumbPath, page.shareCallback);
                    break;
                case 4:
                    page.shareManager.shareWithMedia(shareTitleTip, null, APP_URL,
                            FeatureMenuPage.shareThumbPath, page.shareCallback);
                    break;
                case 5: {
                    // The image is decoded from file on the click thread. If decoding fails,
                    // nothing is shared and the dialog is closed here.
                    Bitmap bmp = BitmapFactory.decodeFile(FeatureMenuPage.shareImageFile);
                    if (null != bmp) {
                        page.shareManager.shareBitmap(bmp, page.shareCallback);
                    } else {
                        page.dismissWaitDialog();
                    }
                }
                break;
                case 6:
                    // This share takes no callback, so the dialog is closed right after it.
                    page.shareManager.shareUrl(shareTitleTip + " " + APP_URL, null);
                    page.dismissWaitDialog();
                    break;
                // As in case 6, no callback is given, so the wait dialog is closed straight after
                // the call.
                case 7:
                    page.shareManager.shareImage(FeatureMenuPage.shareImageFile, false, null);
                    page.dismissWaitDialog();
                    break;
            }
        }
    }
}
