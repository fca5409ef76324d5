/*
 * Routes taps from the template list to the page. The title bar's left button goes back, and the
 * preview buttons of the first, second and third cards open templates 0, 1 and 2. A tap on any
 * other view does nothing.
 */
package cn.garmevio.miniVideo.page;

import android.view.View;

import cn.garmevio.utils.ViewTouchListener;

/** The template list's buttons: back, and each card's preview button (its template's preview). */
class SelectTemplateTouchListener extends ViewTouchListener {
    final SelectTemplatePageV2 page;

    SelectTemplateTouchListener(SelectTemplatePageV2 page) {
        this.page = page;
    }

    @Override
    public void onAnimateClick(View v) {
        // The title bar may be absent, so it is checked before its left button is compared.
        if (page.titleBar != null && v == page.titleBar.getLeftBtn()) {
            page.onBack();
        } else if (v == page.firstItem.getPreviewBtn()) {
            page.onTemplateClicked(0);
        } else if (v == page.secondItem.getPreviewBtn()) {
            page.onTemplateClicked(1);
        } else if (v == page.thirdItem.getPreviewBtn()) {
            page.onTemplateClicked(2);
        }
    }
}
