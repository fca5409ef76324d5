/*
 * Runnable that clears the static toast state held in DialogUtils: it cancels the current toast
 * and drops the references to the toast and to tipsView.
 */
package com.velrivex.utils;

/**
 * 取消Toast的任务
 */
final class PendingToastCancelTask implements Runnable {
    @Override
    public void run() {
        if(DialogUtils.toast != null)
        {
            DialogUtils.toast.cancel();
            DialogUtils.toast = null;
        }

        // Only the reference is cleared; the view itself is not removed here.
        if(DialogUtils.tipsView != null)
        {
            DialogUtils.tipsView = null;
        }
    }
}
