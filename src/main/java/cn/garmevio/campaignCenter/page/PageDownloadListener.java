/*
 * Download listener that ignores user agent, disposition, MIME type and length and passes only the
 * download URL, with the page's context, to BitmapUtils.openUrl.
 */
package cn.garmevio.campaignCenter.page;

import android.webkit.DownloadListener;

import cn.garmevio.tianutils.BitmapUtils;

class PageDownloadListener implements DownloadListener {
    final CampaignCenterWebViewPage page;

    PageDownloadListener(CampaignCenterWebViewPage campaignCenterWebViewPage) {
        this.page = campaignCenterWebViewPage;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        BitmapUtils.openUrl(this.page.getContext(), url);
    }
}
