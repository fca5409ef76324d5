/*
 * Closes the say-hello dialog held by the owning controller, then hides the soft keyboard.
 */
package com.velrivex.ctrls;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class CloseDialogClickListener implements View.OnClickListener {
    final SayHelloController owner;
    final Context context;

    CloseDialogClickListener(SayHelloController pa, Context c) {
        this.owner = pa;
        this.context = c;
    }

    @Override
    public void onClick(View v) {
        owner.helloDialog.dismiss();
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here.
        CommonUtils.hideSoftKeyboard((Activity) context);
    }
}
