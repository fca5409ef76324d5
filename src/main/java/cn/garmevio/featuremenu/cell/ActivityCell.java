/*
 * Builds a gray row with an animated icon at the left, a title after it and a cancel image at the
 * right, all overlapping in a FrameLayout and placed by gravity and margins. The icon animation
 * starts during construction and can then be paused, resumed or released. After releaseDrawable,
 * the start and stop calls do nothing because the animation reference is gone. Callers fill in the
 * title and attach the cancel click handler.
 */
package cn.garmevio.featuremenu.cell;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class ActivityCell extends FrameLayout {
    private ImageView icon;
    private TextView titleView;
    private ImageView cancelButton;
    private AnimationDrawable loadingAnim;

    public static boolean sVisible = false;

    public ActivityCell(@NonNull Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        setBackgroundColor(0xfff5f5f5);

        icon = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);

        icon.setLayoutParams(params);
        addView(icon);

        // The animation comes from the background resource. It is captured, started and passed to
        // ImageUtils2.tintDrawable only when that resource is an AnimationDrawable; otherwise
        // loadingAnim stays null and every animation method is a no-op.
        icon.setBackgroundResource(R.drawable.featuremenu_activity_icon);
        Drawable background = icon.getBackground();
        if (background instanceof AnimationDrawable) {
            loadingAnim = (AnimationDrawable) background;
            loadingAnim.start();
            ImageUtils2.tintDrawable(background);
        }

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(0xff404040);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

        // FrameLayout children overlap, so the title is pushed right by a fixed amount,
        // scaleSizeHd(120) plus scaleSize(10), rather than by the icon's measured width.
        params2.leftMargin = ScreenUtils.scaleSizeHd(120) + ScreenUtils.scaleSize(10);
        titleView.setLayoutParams(params2);
        addView(titleView);

        cancelButton = new ImageView(getContext());
        cancelButton.setImageResource(R.drawable.featuremenu_activity_cancel);
        cancelButton.setPadding(ScreenUtils.scaleSize(5), ScreenUtils.scaleSize(5), ScreenUtils.scaleSize(5), ScreenUtils.scaleSize(5));
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        params3.rightMargin = ScreenUtils.scaleSize(26);
        cancelButton.setLayoutParams(params3);
        addView(cancelButton);
    }

    /**
     * Clearing the callback and the icon background removes the links between drawable and view.
     * Nulling loadingAnim makes the release final, so a later startAnimation cannot restart the
     * animation.
     */
    public void releaseDrawable() {
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim.setCallback(null);
            icon.setBackground(null);
            loadingAnim = null;
        }
    }

    public void stopAnimation() {
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
    }

    public void startAnimation() {
        if (loadingAnim != null && !loadingAnim.isRunning()) {
            loadingAnim.start();
        }
    }

    public void setBusinessActivityTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Only the cancel image receives this listener; the rest of the row stays unclickable here.
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
