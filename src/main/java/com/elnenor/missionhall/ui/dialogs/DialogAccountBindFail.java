/*
 * Shows a full-screen prompt that binding the withdrawal account failed, and its confirm button
 * only dismisses it. A caller may lay a bitmap behind it with setWindowBackground.
 */
package com.elnenor.missionhall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.elnenor.missionhall.R;

/**
 * Tells that the withdrawal account could not be bound; its button closes it.
 */
public class DialogAccountBindFail extends Dialog {
    public DialogAccountBindFail(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialog_bind_fail);
        // Stretches the window to the display's width and height in pixels, so a background from
        // setWindowBackground fills the whole screen and not only the dialog box.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
        // Only the inner ll_dialog box plays the enter animation.
        findViewById(R.id.ll_dialog).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt));
        findViewById(R.id.bind_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    //参数为背景的bitmap
    public void setWindowBackground(Bitmap bitmap) {
        // A null bitmap is ignored and the theme's background stays.
        if (bitmap != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }
}
