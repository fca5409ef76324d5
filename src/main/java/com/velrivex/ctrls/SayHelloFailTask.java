/*
 * Runnable posted when a say-hello send fails; it shows the send-failed tip through the
 * controller's context, then calls the controller's release.
 */
package com.velrivex.ctrls;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.DialogUtils;

class SayHelloFailTask implements Runnable {
    final SendCallbackImpl owner;

    SayHelloFailTask(SendCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showTips(owner.owner.context, owner.owner.context.getString(R.string.say_hello_send_fail), 0, 0);
        owner.owner.release();
    }
}
