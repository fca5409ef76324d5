/*
 * Handles the exit choice in a bottom sheet. It dismisses the sheet, then either finishes at once
 * or, when the page has data, asks for confirmation first.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.CustomGenericDialog;

class ExitClickListener implements View.OnClickListener {
    final ImageClipPage page;
    final BottomDialog dialog;

    ExitClickListener(ImageClipPage page, BottomDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            // When there is data, a generic dialog offers a confirm button that finishes the page
            // and a cancel button that only closes the dialog; the return skips the direct finish
            // below.
            if (this.page.hasData) {
                CustomGenericDialog dialog = new CustomGenericDialog(this.page.getContext());
                dialog.setMessageWithGravity("", 16, 17, "确定要退出分享吗？", 18, 17);
                dialog.setConfirmButton(this.page.getContext().getString(R.string.ensure), new ExitConfirmListener(this));
                dialog.setCancelButton(this.page.getContext().getString(R.string.cancel), new ExitCancelListener(this, dialog));
                dialog.show();
                return;
            }
            this.page.finishActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
