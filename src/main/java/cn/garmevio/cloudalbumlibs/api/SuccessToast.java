/*
 * Shows a small centered view over an Activity by adding it straight to the window's decor view.
 * ToastShowTask adds it and schedules ToastHideTask after the duration, and ToastHideTask removes
 * it. Instances come only from make, which sets the text and the duration.
 */
package cn.garmevio.cloudalbumlibs.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.tianutils.ScreenUtils;

public class SuccessToast {

    private Context context;
    private TextView messageView;
    private Runnable showRunnable = new ToastShowTask(this);
    Runnable hideRunnable = new ToastHideTask(this);
    int duration;

    FrameLayout parent;
    View view;
    FrameLayout.LayoutParams layoutParams;

    private SuccessToast(Context context) {
        // A non-Activity context is rejected because the overlay needs an Activity window's decor
        // view.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("The context must be the activity instance");
        }
        this.context = context;
        this.view = LayoutInflater.from(this.context).inflate(R.layout.cloudalbum_success_toast, null);
        this.messageView = (TextView) this.view.findViewById(R.id.tv_message);
        Activity owner = (Activity) this.context;
        // Assumes the decor view is a FrameLayout, which is how the scaled, centered layout params
        // below are applied.
        this.parent = (FrameLayout) owner.getWindow().getDecorView();
        this.layoutParams = new FrameLayout.LayoutParams(ScreenUtils.scale(200), ScreenUtils.scale(194));
        this.layoutParams.gravity = Gravity.CENTER;
    }

    /**
     * Runs the show task on the calling thread, so call it from the UI thread, where view changes
     * are allowed.
     */
    public void show() {
        this.showRunnable.run();
    }

    public static SuccessToast make(Context context, String message, final int showIntervalInMills) {
        SuccessToast result = new SuccessToast(context);
        result.messageView.setText(message);
        // Used as the postDelayed delay in milliseconds. Zero or a negative value hides the view
        // on the next message.
        result.duration = showIntervalInMills;
        return result;
    }
}
