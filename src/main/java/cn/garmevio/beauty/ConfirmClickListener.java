/*
 * Confirms the edit on click unless the page has touch disabled; the press callbacks are left
 * empty.
 */
package cn.garmevio.beauty;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class ConfirmClickListener extends ScaleTouchListener {

    final BeautyPage page;

    ConfirmClickListener(BeautyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(!page.touchEnabled) {
            return;
        }
        page.confirmEdit();
    }

    @Override
    public void onPressed(View v) {

    }

    @Override
    public void onPressStateChanged(View v) {

    }
}
