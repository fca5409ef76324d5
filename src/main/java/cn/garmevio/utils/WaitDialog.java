/*
 * Shows a modal wait spinner: a full-screen, untitled, translucent dialog with an indeterminate
 * ProgressBar centered in a frame that fills the window. It cannot be dismissed with back or by
 * touching outside it, so the caller must dismiss it.
 */
package cn.garmevio.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import my.zaldeZo.R;

public class WaitDialog extends Dialog {
    public WaitDialog(Context context) {
        super(context,R.style.waitDialog);
    }

    public WaitDialog(Context context, int theme) {
        super(context,theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All window setup runs before setContentView; the no-title feature must be requested
        // before any content is added or the platform throws.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout root = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(layoutParams);

        setContentView(root);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(params);
        root.addView(progressBar);

        // Blocks dismissal with back and by touching outside; only dismiss() closes it.
        setCancelable(false);
        super.onCreate(savedInstanceState);
    }
}
