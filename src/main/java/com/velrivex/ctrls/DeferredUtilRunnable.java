package com.velrivex.ctrls;

import com.velrivex.utils.CommonUtils;

/**
 * Opens the soft keyboard on the say-hello input once the dialog is up.
 */
class DeferredUtilRunnable implements Runnable {
    final SayHelloController owner;

    DeferredUtilRunnable(SayHelloController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CommonUtils.showSoftInput(owner.inputEdit);
    }
}
