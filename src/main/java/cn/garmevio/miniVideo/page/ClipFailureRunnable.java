/*
 * Runs on the page handler after a clip fails. It clears the page's clipping flag so a new clip or
 * a back press is allowed again, notifies the caller's callback if there is one, hides the wait
 * dialog and shows an error toast.
 */
package cn.garmevio.miniVideo.page;

import com.elnenor.missionhall.utils.common.ToastUtils;

class ClipFailureRunnable implements Runnable {
    final ClipTaskCallback parent;

    ClipFailureRunnable(ClipTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.task.page.clipping = false;
        if (parent.task.callback != null) {
            parent.task.callback.onFailure();
        }
        parent.task.page.showWaitDialog(false);
        ToastUtils.showToast(parent.task.page.getContext(), parent.task.page.getContext().getString(2131821360));
    }
}
