/*
 * Receives the platform picked on BeautyPhotoPage's simple share page and hands the cached picture
 * path to one of the page's share methods, or starts publishing for the community type. A null
 * type means no platform was picked, so the share page is cleared instead.
 */
package cn.garmevio.lightApp06;

class PhotoSharePlatformHandler implements cn.garmevio.share.SimpleSharePage.SharePlatformCallback
{
    final BeautyPhotoPage page;

    PhotoSharePlatformHandler(BeautyPhotoPage p) {
        this.page = p;
    }

    @Override
    public void onShare(cn.garmevio.share.SimpleSharePage.ShareType type) {
        if (type == null) {
            page.clearSharePage();
            return;
        }

        // Runs for every non-null type, community included, and its boolean result is not used.
        // The branches below then read whatever cachedPicturePath holds.
        page.prepareShareImage();

        // Each listed constant calls exactly one page method, and a constant not listed here does
        // nothing.
        switch (type) {
            case wechat:
                page.shareToQzone(page.cachedPicturePath, true);
                break;
            case wechat_friends_circle:
                page.shareToQzone(page.cachedPicturePath, false);
                break;
            case sina:
                page.shareToSina(page.cachedPicturePath);
                break;
            case qq:
                page.shareToWechat(page.cachedPicturePath);
                break;
            case qzone:
                page.shareToWechatMoments(page.cachedPicturePath);
                break;
            case facebook:
                page.shareToQq(page.cachedPicturePath);
                break;
            case twitter:
                page.shareToTwitter(page.cachedPicturePath, null);
                break;
            case instagram:
                page.shareToInstagram(page.cachedPicturePath);
                break;
            case community:
                page.startPublish();
                break;
        }
    }
}
