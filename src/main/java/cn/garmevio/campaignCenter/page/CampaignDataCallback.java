/*
 * Receives campaign data from FaceDrawHelper, stores it in CampaignCenterPage's shared map and
 * refreshes the page's adapter when one exists.
 */
package cn.garmevio.campaignCenter.page;

import cn.garmevio.campaign.data.FaceDrawHelper;
import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.campaignCenter.widget.WidgetStateManager;

import java.util.List;
import java.util.Map;

class CampaignDataCallback implements FaceDrawHelper.DataCallback {
    final CampaignCenterPage page;

    CampaignDataCallback(CampaignCenterPage campaignCenterPage) {
        this.page = campaignCenterPage;
    }

    @Override
    public void onDataLoaded(Map<Integer, List<CampaignInfo>> map) {
        // The map is stored before the adapter check, so it is kept even when campaignAdapter is
        // still null and no refresh happens.
        this.page.campaignInfoMap = map;
        if (this.page.campaignAdapter != null) {
            if (this.page.campaignInfoMap.size() > 0) {
                WidgetStateManager.getInstance().updateState(2, 1.0d, 1);
            }
            this.page.campaignAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(String str) {
    }
}
