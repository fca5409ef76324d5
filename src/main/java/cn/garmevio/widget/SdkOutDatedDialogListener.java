/*
 * Touch listener for SdkOutDatedDialog that acts on clicks only and ignores press events. The
 * update button forwards to the dialog's callback. The close button dismisses the dialog before
 * notifying the callback.
 */
package cn.garmevio.widget;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * 接口监听类
 */

class SdkOutDatedDialogListener extends ScaleTouchListener {
    final SdkOutDatedDialog dialog;

    SdkOutDatedDialogListener(SdkOutDatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed(View a_view) {

    }

    @Override
    public void onPressStateChanged(View a_view) {

    }

    @Override
    public void onClick(View a_view) {
        if(a_view == dialog.updateButton){
            if(dialog.callback != null) {
                dialog.callback.onUpdate();
            }
        }
        else if(a_view == dialog.closeButton){
            //隐藏弹框
            dialog.dismissDialog();
            // Dismissal does not depend on a callback being set; only the notification does.
            if(dialog.callback != null) {
                dialog.callback.onClose();
            }
        }
    }

}
