/*
 * Bottom-dialog option that closes the dialog and then runs the entry view's camera action with
 * mode 3.
 */
package com.velrivex.common.entrypage;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class PublishOption3ClickListener implements View.OnClickListener {
    final PublishEntryView publishView;
    final BottomDialog action;

    PublishOption3ClickListener(PublishEntryView entryView, BottomDialog dialog) {
        publishView = entryView;
        action = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it does not stay over whatever the camera action
        // opens.
        action.dismiss();
        publishView.onCameraButton(3);
    }
}
