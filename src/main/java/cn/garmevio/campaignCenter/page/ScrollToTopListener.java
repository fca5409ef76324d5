/*
 * Click listener that scrolls the page's web view back to (0, 0), its top-left corner; webView
 * must be non-null when it fires.
 */
package cn.garmevio.campaignCenter.page;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final CampaignCenterWebViewPage page;

    ScrollToTopListener(CampaignCenterWebViewPage campaignCenterWebViewPage) {
        this.page = campaignCenterWebViewPage;
    }

    @Override
    public void onClick(View view) {
        this.page.webView.scrollTo(0, 0);
    }
}
