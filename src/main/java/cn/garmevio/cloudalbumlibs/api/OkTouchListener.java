/*
 * Press feedback comes from ScaleTouchListener. Only the click hook does anything here: it reports
 * OK taps to the dialog's callback.
 */
package cn.garmevio.cloudalbumlibs.api;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class OkTouchListener extends ScaleTouchListener {

    final ConfirmDialog owner;

    OkTouchListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    /**
     * The press hooks are left empty, so only onClick has an effect.
     */
    @Override
    public void onPressed(View view) {
    }

    @Override
    public void onPressStateChanged(View view) {
    }

    @Override
    public void onClick(View view) {
        // The view check ignores clicks from any other view this listener might be attached to.
        if (view == owner.okButtonLayout && owner.callback != null) {
            owner.callback.onOkClicked();
        }
    }
}
