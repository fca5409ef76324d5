/*
 * Click listener for DisplayViewAdapter that forwards a clicked CampaignCell to the adapter's
 * cellClickListener.
 */
package cn.garmevio.campaignCenter.ui.adapter;

import android.view.View;

import cn.garmevio.campaignCenter.ui.cells.CampaignCell;

class DisplayViewClickListener implements View.OnClickListener {
    final DisplayViewAdapter adapter;

    DisplayViewClickListener(DisplayViewAdapter displayViewAdapter) {
        this.adapter = displayViewAdapter;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when no cellClickListener is set or the clicked view is not a
        // CampaignCell.
        if (this.adapter.cellClickListener != null && (view instanceof CampaignCell)) {
            this.adapter.cellClickListener.onClick((CampaignCell) view);
        }
    }
}
