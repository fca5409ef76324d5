package cn.garmevio.miniVideo.page;

import cn.garmevio.miniVideo.widget.ObservableScrollView;

/**
 * The template list's scrolling: the title bar hides while the list is scrolled down and shows
 * again when it goes back up; the page's own first scroll (on a short screen) leaves it shown.
 */
class SelectTemplateScrollListener implements ObservableScrollView.ScrollListener {
    final SelectTemplatePageV2 page;

    SelectTemplateScrollListener(SelectTemplatePageV2 page) {
        this.page = page;
    }

    @Override
    public void onScrolled(ObservableScrollView view, int x, int y, int oldX, int oldY) {
        if (page.scrollOnStart) {
            page.scrollOnStart = false;
            return;
        }
        if (page.titleBar != null && y != oldY) {
            page.titleBar.setVisible(y < oldY || y <= 0, true);
        }
    }
}
