/*
 * Short-click listener for the campaign adapter's items that forwards clicks on CampaignCell views
 * to the adapter's cellClickListener.
 */
package cn.garmevio.campaignCenter.ui.adapter;

import android.view.View;

import cn.garmevio.campaignCenter.ui.cells.CampaignCell;

/**
 * item项短按监听器
 */
class CampaignAdapterClickListener implements View.OnClickListener {
    final CampaignInfoAdapter adapter;

    CampaignAdapterClickListener(CampaignInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view type are ignored.
        if (view instanceof CampaignCell) {
            CampaignCell cell = (CampaignCell) view;
            this.adapter.cellClickListener.onClick(cell);
        }
    }
}
