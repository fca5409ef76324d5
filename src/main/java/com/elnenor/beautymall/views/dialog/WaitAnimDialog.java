/*
 * A title-less dialog showing only an indeterminate ProgressBar.
 */
package com.elnenor.beautymall.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 请求进行中的等待框
 */
public class WaitAnimDialog extends Dialog {
    public WaitAnimDialog(Context context) {
        super(context);
        // Outside touches do not dismiss it; the back key still can, as the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
