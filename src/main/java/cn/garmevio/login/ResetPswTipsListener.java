/*
 * Tips-dialog callback for ResetPswPage; confirming dismisses the progress dialog if one exists,
 * and cancelling does nothing.
 */
package cn.garmevio.login;

class ResetPswTipsListener implements TipsDialog.Callback2 {
    final ResetPswPage page;

    ResetPswTipsListener(ResetPswPage page) {
        this.page = page;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onConfirm() {
        if (page.progressDialog != null) {
            page.progressDialog.dismiss();
        }
    }
}
