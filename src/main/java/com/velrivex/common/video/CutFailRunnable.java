/*
 * Runs on the cut view's handler after a failed cut: tells any comp-and-clip listener that cutting
 * has stopped, then shows a short failure tip.
 */
package com.velrivex.common.video;

import com.velrivex.utils.DialogUtils;

 class CutFailRunnable implements Runnable {
     final CutTimeCallback wrapper;

     CutFailRunnable(CutTimeCallback wrapper) {
         this.wrapper = wrapper;
     }

    @Override
    public void run() {
        if (wrapper.owner.view.compAndClipListener != null) {
            wrapper.owner.view.compAndClipListener.onCutStateChanged(false);
        }
        DialogUtils.showTipsWithDuration(wrapper.owner.view.getContext(), "裁剪失败", 0);
    }
}
