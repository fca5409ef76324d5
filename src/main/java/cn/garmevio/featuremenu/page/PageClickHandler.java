/*
 * Shared click listener for the page that tells taps apart by comparing the view with the activity
 * cell or the footer button. The activity cell sends activityClickUrl, as last set by
 * FeatureDataHandler, to the callback.
 */
package cn.garmevio.featuremenu.page;

import android.view.View;

class PageClickHandler implements View.OnClickListener {
    private final FeatureMenuPage page;

    PageClickHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.activityCell) {
            if (page.callback != null) {
                page.callback.onUrlClick(page.activityClickUrl);
            }
        } else if (v == page.footerCell.button) {
            page.footerAction.perform(page.getContext());
        }
    }
}
