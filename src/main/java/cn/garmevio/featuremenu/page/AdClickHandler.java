/*
 * Passes a tapped ad's id and URL from the ad cell to the page callback as an item URL click;
 * nothing happens while the page has no callback.
 */
package cn.garmevio.featuremenu.page;

import cn.garmevio.featuremenu.cell.AdCell;

class AdClickHandler implements AdCell.AdCallback {
    private final FeatureMenuPage page;

    AdClickHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onResult(int newsId, String newsUrl) {
        if (page.callback != null) {
            page.callback.onItemUrlClick(newsId, newsUrl);
        }
    }
}
