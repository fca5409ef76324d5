/*
 * Handles the confirm button: parses the picker's getTime string, reports year, one-based month
 * and day to the date listener if one is set, then dismisses through callBack.
 */
package com.velrivex.ctrls.pickerview;

import android.view.View;

import java.text.ParseException;
import java.util.Date;

class ConfirmClickListener implements View.OnClickListener {
    final PickerDateView picker;
    ConfirmClickListener(PickerDateView picker){
        this.picker = picker;
    }
    @Override
    public void onClick(View v) {
        if (picker.dateSetListener != null) {
            try {
                Date date = PickerDateView.dateFormat.parse(picker.getTime());
                // Date.getYear counts from 1900 and getMonth from 0, hence the offsets.
                picker.dateSetListener.onDateSet(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (picker.callBack != null){
            picker.callBack.onDismiss();
        }
    }
}
