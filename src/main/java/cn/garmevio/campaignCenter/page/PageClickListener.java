/*
 * Click handler for CampaignCenterWebViewPage's buttons that forwards back, home, share and
 * try-now actions to the page's site and share dialog and records statistic events.
 */
package cn.garmevio.campaignCenter.page;

import android.view.View;

import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

class PageClickListener extends ScaleTouchListener {
    final CampaignCenterWebViewPage page;

    PageClickListener(CampaignCenterWebViewPage campaignCenterWebViewPage) {
        this.page = campaignCenterWebViewPage;
    }

    @Override
    public void onPressed(View view) {
    }

    @Override
    public void onPressStateChanged(View view) {
    }

    @Override
    public void onClick(View view) {
        if (view == this.page.backBtn) {
            this.page.site.onBack(this.page.getContext());
        } else if (view == this.page.actionBtn) {
            Object tag = this.page.actionBtn.getTag();
            // The action button's String tag selects its role; a non-String tag or an unknown
            // value skips straight to the statistic event.
            if (tag instanceof String) {
                if (((String) tag).equals("home_btn")) {
                    // Home is taken only when the web view has no history left, otherwise the web
                    // view goes back; with a null web view nothing happens.
                    if (this.page.webView != null && !this.page.webView.canGoBack()) {
                        this.page.site.onHome(this.page.getContext());
                    } else if (this.page.webView != null) {
                        this.page.webView.goBack();
                    }
                } else if (((String) tag).equals("share_btn")) {
                    this.page.shareDialog.show();
                }
            }
            // This share-icon event is recorded for every action button click, whatever the tag.
            this.page.statHelper.onEvent(this.page.campaignInfo.getShareIconId());
        } else if (view == this.page.tryNowBtn) {
            // The try-now event is recorded first, then the business try URL goes to
            // MediaUtils.scanFile, and only then does site.onTryNow run.
            this.page.statHelper.onEvent(this.page.campaignInfo.getTryNowId());
            MediaUtils.scanFile(view.getContext(), this.page.campaignInfo.getBusinessTryUrl());
            this.page.site.onTryNow(view.getContext(), this.page.campaignInfo);
        }
    }
}
