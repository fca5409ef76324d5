/*
 * Click handler that hides the soft keyboard and then calls the note's finishActivity; it sends
 * nothing itself.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

import com.velrivex.utils.CommonUtils;

class SubmitClickListener implements View.OnClickListener {
    final ReplayCircleNote note;

    SubmitClickListener(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.hideSoftKeyboard(this.note.getContext());
        this.note.finishActivity();
    }
}
