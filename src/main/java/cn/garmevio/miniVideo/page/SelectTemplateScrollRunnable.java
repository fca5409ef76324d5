package cn.garmevio.miniVideo.page;

/** On a short screen the list scrolls at its start until the first card is whole in view. */
class SelectTemplateScrollRunnable implements Runnable {
    final SelectTemplatePageV2 page;

    SelectTemplateScrollRunnable(SelectTemplatePageV2 page) {
        this.page = page;
    }

    @Override
    public void run() {
        int hidden = page.firstItem.getBottom() - page.scrollView.getHeight();
        if (hidden > 0) {
            page.scrollView.smoothScrollTo(0, hidden);
        } else {
            page.scrollOnStart = false;
        }
    }
}
