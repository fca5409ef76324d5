/*
 * Builds a dialog with a message and two text buttons, stay and exit, stacked vertically, and
 * reports which button was released to the inherited listener as RESULT_STAY or RESULT_EXIT. The
 * constructor first reads the small-screen flag, then creates the shared touch listener, and only
 * then builds the views, because building the views needs both. setButtonTexts can replace all
 * three texts after construction.
 */
package cn.garmevio.camera3.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.utils.DeviceUtils2;
import cn.garmevio.widget.AlertDialogV1;

import my.zaldeZo.R;

public class ExitTipsDialog extends AlertDialogV1 {
    public static final int RESULT_EXIT = 1;
    public static final int RESULT_STAY = 2;
    /**
     * Read once in the constructor; it picks the larger text sizes (16 rather than 14 for the
     * message, 13 rather than 12 for the buttons).
     */
    private final boolean smallScreen;
    private TextView messageView;
    private TextView stayButton;
    private TextView exitButton;
    private View.OnTouchListener touchListener;

    public ExitTipsDialog(Context context) {
        super(context);
        this.smallScreen = DeviceUtils2.isSmallScreen(context);
        // Must run before initViews, because both buttons attach this listener while they are
        // built; in the reverse order they would get a null listener.
        this.createTouchListener();
        this.initViews(context);
    }

    private void createTouchListener() {
        this.touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP counts, and the lift position is not checked, so a press that
                // drags off the button and lifts still reports a result.
                if (v == exitButton && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // When no listener is set, the touch is still consumed but nothing is
                    // reported.
                    if (mListener != null) {
                        mListener.onClick(ExitTipsDialog.this, RESULT_EXIT);
                    }
                } else if (v == stayButton && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mListener != null) {
                        mListener.onClick(ExitTipsDialog.this, RESULT_STAY);
                    }
                }

                // Returns true for every event on either button, so the DOWN and MOVE events are
                // consumed too and the UP event reaches this listener.
                return true;
            }
        };
    }

    private void initViews(Context context) {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        this.messageView = new TextView(context);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.smallScreen ? 16f : 14f);
        this.messageView.setText(R.string.ar_hide_pre_exit_tips);
        this.messageView.setTextColor(0xff000000);
        this.messageView.setTypeface(Typeface.DEFAULT);
        this.messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(520), ScreenAdapter.scaleFor1280(160));
        p.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(this.messageView, p);

        this.stayButton = new TextView(context);
        this.stayButton.setText(R.string.ar_hide_pre_exit_stay);
        this.setRadius(ScreenAdapter.scaleFor720(38));
        this.stayButton.setBackgroundDrawable(this.getShapeDrawable(ImageUtils.getThemeColor()));
        this.stayButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.smallScreen ? 13f : 12f);
        this.stayButton.setTextColor(0xffffffff);
        this.stayButton.setTypeface(Typeface.DEFAULT);
        this.stayButton.setSingleLine(true);
        this.stayButton.setGravity(Gravity.CENTER);
        this.stayButton.setOnTouchListener(this.touchListener);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420), ScreenAdapter.scaleFor1280(80));
        p1.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(this.stayButton, p1);

        this.exitButton = new TextView(context);
        this.exitButton.setText(R.string.ar_hide_pre_exit);
        this.exitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.smallScreen ? 13f : 12f);
        this.exitButton.setTextColor(0xff888888);
        this.exitButton.setTypeface(Typeface.DEFAULT_BOLD);
        this.exitButton.setSingleLine(true);
        this.exitButton.setText(R.string.camera_clear_all_video_abandon);
        this.exitButton.setGravity(Gravity.CENTER);
        this.exitButton.setOnTouchListener(this.touchListener);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(420), ScreenAdapter.scaleFor1280(120));
        p2.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(this.exitButton, p2);

        this.addContentView(rootLayout);

        this.setRadius(ScreenAdapter.scaleFor720(20));
    }

    /**
     * yesText goes to the exit button and cancelText to the stay button. The views are always
     * built in the constructor, so the null checks pass once construction has finished.
     */
    public void setButtonTexts(String text, String yesText, String cancelText) {
        if (this.messageView != null) {
            this.messageView.setText(text);
        }

        if (this.exitButton != null) {
            this.exitButton.setText(yesText);
        }

        if (this.stayButton != null) {
            this.stayButton.setText(cancelText);
        }
    }
}
