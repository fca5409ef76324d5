/*
 * Click handler that only hides the soft keyboard. The note's context must be an Activity, or the
 * cast throws.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.app.Activity;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class KeyboardHideClickListener implements View.OnClickListener {
    final ReplayCircleNote note;

    KeyboardHideClickListener(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) this.note.getContext());
    }
}
