/*
 * Dismisses the picker through callBack when the clicked view is anything but wheelContainer;
 * PickerDateView registers it on itself.
 */
package com.velrivex.ctrls.pickerview;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {
    final PickerDateView picker;
    OutsideClickListener(PickerDateView picker){
        this.picker = picker;
    }
    @Override
    public void onClick(View v) {
        if (v != picker.wheelContainer) {
            if (picker.callBack != null){
                picker.callBack.onDismiss();
            }
        }
    }
}
