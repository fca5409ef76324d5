/*
 * Opens the panel on click unless the page has touch disabled; the press callbacks do nothing.
 */
package cn.garmevio.beauty;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class PanelClickListener extends ScaleTouchListener {

    final BeautyPage page;

    PanelClickListener(BeautyPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        if(!page.touchEnabled) {
            return;
        }
        page.openPanel();
    }

    @Override
    public void onPressed(View v) {

    }

    @Override
    public void onPressStateChanged(View v) {

    }
}
