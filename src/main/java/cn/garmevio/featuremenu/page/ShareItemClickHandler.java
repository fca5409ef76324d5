package cn.garmevio.featuremenu.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import my.zaldeZo.R;

/**
 * Shares the app link or image. The share target is chosen by the Integer tag on the clicked view,
 * 0 to 7.
 */
class ShareItemClickHandler implements View.OnClickListener {
    private final FeatureMenuPage page;

    ShareItemClickHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The wait dialog opens before the tag is checked. Cases 0 to 5 leave closing it to
        // shareCallback.
        page.showWaitDialog();
        Object obj = v.getTag();
        if (obj instanceof Integer) {
            int which = (Integer) obj;
            String shareTitleTip = page.getResources().getString(R.string.photoshow_menu);
            switch (which) {
                case 0:
                    // Cases 0 and 1 differ only in the boolean passed to shareWebPage.
                    page.shareManager.shareWebPage(
                            FeatureMenuPage.shareThumbPath,
                            "http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo",
                            shareTitleTip,
                            null, false, page.shareCallback);
                    break;
                case 1:
                    page.shareManager.shareWebPage(
                            FeatureMenuPage.shareThumbPath,
                            "http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo",
                            shareTitleTip,
                            null, true, page.shareCallback);
                    break;
                case 2:
                    page.shareManager.shareTextWithImage(shareTitleTip + " http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo",
                            FeatureMenuPage.shareImagePath, page.shareCallback);
                    break;
                case 3:
                    page.shareManager.shareLinkCard(
                            FeatureMenuPage.shareThumbPath, shareTitleTip, null,
                            "http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo",
                            page.shareCallback);
                    break;
                case 4:
                    page.shareManager.shareLinkPage(shareTitleTip, null, FeatureMenuPage.shareThumbPath,
                            "http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo",
                            page.shareCallback);
                    break;
                case 5: {
                    // The image is decoded from file on the click thread. If decoding fails,
                    // nothing is shared.
                    Bitmap bmp = BitmapFactory.decodeFile(FeatureMenuPage.shareImageFile);
                    if (null != bmp) {
                        page.shareManager.shareBitmap(bmp, page.shareCallback);
                    }
                }
                break;
                case 6:
                    // This call takes no callback, so the dialog is closed right after it.
                    page.shareManager.shareImageAndText(
                            FeatureMenuPage.shareImagePath,
                            shareTitleTip + " http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo");
                    page.dismissWaitDialog();
                    break;
                case 7:
                    // No callback is passed here either, so the dialog is closed at once.
                    page.shareManager.shareImageFile(FeatureMenuPage.shareImageFile);
                    page.dismissWaitDialog();
                    break;
            }
        }
    }
}
