/*
 * Answers the back dialog: confirm dismisses it and then calls exitEdit, and cancel only dismisses
 * it.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

class PreViewLayoutBackListener implements BackConfirmDialog.BackDialogCallback {
    final PreViewLayout layout;

    PreViewLayoutBackListener(PreViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onConfirm() {
        this.layout.dialog.dismiss();
        this.layout.activity.exitEdit();
    }

    @Override
    public void onCancel() {
        this.layout.dialog.dismiss();
    }
}
