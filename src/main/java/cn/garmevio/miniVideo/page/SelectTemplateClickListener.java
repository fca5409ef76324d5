/*
 * Maps a click on one of the three template card covers to the page's template index (0, 1 or 2)
 * by view identity; clicks on other views are ignored.
 */
package cn.garmevio.miniVideo.page;

import android.view.View;

/** A template card's cover opens its template's preview. */
class SelectTemplateClickListener implements View.OnClickListener {
    final SelectTemplatePageV2 page;

    SelectTemplateClickListener(SelectTemplatePageV2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.firstItem.getCoverLayout()) {
            page.onTemplateClicked(0);
        } else if (v == page.secondItem.getCoverLayout()) {
            page.onTemplateClicked(1);
        } else if (v == page.thirdItem.getCoverLayout()) {
            page.onTemplateClicked(2);
        }
    }
}
