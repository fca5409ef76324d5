/*
 * Closes the activity banner when its close control is tapped: it sets the shared
 * ActivityCell.sVisible flag, hides the page's activity cell and requests a new layout.
 */
package cn.garmevio.featuremenu.page;

import android.view.View;

import cn.garmevio.featuremenu.cell.ActivityCell;

class ActivityBannerCloseListener implements View.OnClickListener {
    private final FeatureMenuPage page;

    ActivityBannerCloseListener(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // While this flag is true, FeatureDataHandler.onClickAdsLoaded does not make the cell
        // visible again.
        ActivityCell.sVisible = true;
        page.activityCell.setVisibility(View.GONE);
        page.activityCell.requestLayout();
    }
}
