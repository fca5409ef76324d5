/*
 * Handles the cancel button: clears the picker's date listener, so a later confirm reports
 * nothing, then dismisses through callBack.
 */
package com.velrivex.ctrls.pickerview;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PickerDateView picker;
    CancelClickListener(PickerDateView picker){
        this.picker = picker;
    }
    @Override
    public void onClick(View v) {
        picker.dateSetListener = null;
        if (picker.callBack != null){
            picker.callBack.onDismiss();
        }
    }
}
