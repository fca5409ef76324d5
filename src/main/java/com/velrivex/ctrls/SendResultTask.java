/*
 * Runs after a successful send. It dismisses the controller's progress dialog, then calls
 * sendMessageTo for targetId and passes the result to the optional callback. On any result other
 * than -1 it posts SayHelloSuccessTask.
 */
package com.velrivex.ctrls;

import android.os.Handler;
import android.os.Looper;

class SendResultTask implements Runnable {
    final SendCallbackImpl owner;

    SendResultTask(SendCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.progressDialog != null) {
            owner.owner.progressDialog.dismiss();
        }

        int result = SayHelloController.sendMessageTo(owner.owner, owner.owner.targetId);

        if (owner.owner.callback != null) {
            owner.owner.callback.onChatState(result);
        }

        if (result != -1) {
            // This runs on the thread started by SendCallbackImpl, so a Handler on the main Looper
            // moves the success task onto the main thread.
            new Handler(Looper.getMainLooper()).post(new SayHelloSuccessTask(this));
        }

    }
}
