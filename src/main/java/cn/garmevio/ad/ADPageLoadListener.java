/*
 * Records that the ad page's loading animation has finished by setting animFinished when the
 * dialog reports it. Closing the dialog does nothing.
 */
package cn.garmevio.ad;

import cn.garmevio.tianutils.AnimationDialog;

class ADPageLoadListener implements AnimationDialog.AnimationDialogListener {

    final ADPage page;

    ADPageLoadListener(ADPage page) {
        this.page = page;
    }

    @Override
    public void onFinish() {
        page.animFinished = true;
    }

    @Override
    public void onClose() {

    }
}
