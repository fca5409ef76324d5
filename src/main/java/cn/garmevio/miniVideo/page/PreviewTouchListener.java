package cn.garmevio.miniVideo.page;

import android.view.View;

import cn.garmevio.utils.ViewTouchListener;

/**
 * The template preview's buttons: back (the title bar's left), share (its right: the template's
 * share panel) and the progress bar, which makes a video with the template.
 */
class PreviewTouchListener extends ViewTouchListener {
    final TemplatePreviewPage page;

    PreviewTouchListener(TemplatePreviewPage page) {
        this.page = page;
    }

    @Override
    public void onAnimateClick(View v) {
        if (v == page.titleBar.getLeftBtn()) {
            page.onBack();
        } else if (v == page.titleBar.getRightBtn()) {
            page.showShare();
        } else if (v == page.progressBar) {
            page.prepareTemplate();
        }
    }
}
