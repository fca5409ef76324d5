/*
 * Tapping delete first opens a confirmation dialog. Only confirming that dialog reaches the
 * OnDeleteListener, through DeleteConfirmListener.
 */
package com.velrivex.common.browser;

import android.view.View;

import com.velrivex.utils.DialogUtils;

class DeleteClickListener implements View.OnClickListener {
    final ImageBrowserView view;

    final ImageBrowserView.OnDeleteListener listener;

    DeleteClickListener(ImageBrowserView view, ImageBrowserView.OnDeleteListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog title is empty, and the message asks the user to confirm deleting this image.
        DialogUtils.showAlertDialog(view.getContext(), "", "确认要删除该图片?", new DeleteConfirmListener(this));
    }
}
