package cn.garmevio.share;

import android.view.View;

class SharePageClickListener implements View.OnClickListener {

    final SimpleSharePage page;

    SharePageClickListener(SimpleSharePage host) {
        this.page = host;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the show or hide animation ends and clears the animating flag.
        if (page.animating) {
            return;
        }
        // clicks on the content view itself do not hide the page
        if (v == page.contentView) {
            return;
        }
        page.hide();
    }

}
