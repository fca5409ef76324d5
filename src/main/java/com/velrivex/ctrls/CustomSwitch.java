/*
 * Draws an on/off switch as three stacked image layers and toggles it on click. initViews builds
 * the stack: a fixed off background at the bottom, a view above it that cross-fades the on
 * drawable in or out, and a thumb on top that moves sideways through padding. SwitchClickListener
 * calls animateOn or animateOff. Those methods set state before they return, so the registered
 * listener always sees the new value.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class CustomSwitch extends FrameLayout {

    private Context context;

    /**
     * Set only by animateOn and animateOff, and read by SwitchClickListener to choose which way to
     * toggle.
     */
    int state = 0;  // 0 off, 1 on

    private Drawable onDrawable;
    private Drawable offDrawable;
    private ImageView thumbView;
    private ImageView backgroundView;

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        // The field is assigned after initViews returns, so initViews must use its parameter and
        // not this field.
        this.context = context;
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        this.context = context;
    }

    public CustomSwitch(Context context) {
        super(context);
        initViews(context);
        this.context = context;
    }

    public int getLocalState() {
        return state;
    }

    /**
     * Set through setOnSwitchClickListener and read directly by SwitchClickListener after each
     * toggle; it may stay null.
     */
    OnSwitchChangeListener switchListener;

    public void setOnSwitchClickListener(OnSwitchChangeListener l) {
        switchListener = l;
    }

    /**
     * Moves the switch to off: right padding of 40 scaled units pushes the thumb to the left of
     * its container, and the on colour fades out over durationMillis.
     */
    void animateOff(int durationMillis) {

        // Clears any running transition before the new one is built and started.
        backgroundView.setImageDrawable(getResources().getDrawable(android.R.color.transparent));
        thumbView.setPadding(0, 0, CommonUtils.scaleBaseWidth(40), 0);

        state = 0;

        TransitionDrawable drawable = null;
        // With a zero duration both layers are transparent, so the off look appears at once and
        // does not fade from the on drawable.
        if (durationMillis == 0) {
            drawable = new TransitionDrawable(
                    new Drawable[]{getResources().getDrawable(android.R.color.transparent), getResources().getDrawable(android.R.color.transparent)});
        } else {
            drawable = new TransitionDrawable(
                    new Drawable[]{onDrawable, getResources().getDrawable(android.R.color.transparent)});
        }

        drawable.setCrossFadeEnabled(true);

        drawable.startTransition(durationMillis);

        backgroundView.setImageDrawable(drawable);
    }

    /**
     * Mirror of animateOff: left padding of 40 scaled units pushes the thumb to the right, and the
     * on drawable fades in.
     */
    final void animateOn(int durationMillis) {

        backgroundView.setImageDrawable(getResources().getDrawable(android.R.color.transparent));

        thumbView.setPadding(CommonUtils.scaleBaseWidth(40), 0, 0, 0);

        state = 1;

        TransitionDrawable drawable = null;
        if (durationMillis == 0) {
            // With a zero duration the on drawable fills both layers, so no fade is visible.
            drawable = new TransitionDrawable(new Drawable[]{onDrawable, onDrawable});
        } else {
            drawable = new TransitionDrawable(new Drawable[]{getResources().getDrawable(android.R.color.transparent), onDrawable});
        }
        drawable.setCrossFadeEnabled(true);

        drawable.startTransition(durationMillis);

        backgroundView.setImageDrawable(drawable);
    }

    private void initViews(Context context) {

        onDrawable = getResources().getDrawable(R.drawable.switch_on_bg);
        offDrawable = getResources().getDrawable(R.drawable.switch_off_bg);

        // The height is fixed at 59 scaled units, and the width follows the children.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.scaleBaseWidth(59));
        setLayoutParams(params);

        FrameLayout.LayoutParams boLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The order of the addView calls sets the drawing order: this off image is drawn first,
        // backgroundView above it, and the thumb container on top.
        ImageView overlayImageView = new ImageView(context);
        overlayImageView.setImageResource(R.drawable.switch_off_bg);
        addView(overlayImageView, boLayoutParams);

        boLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        backgroundView = new ImageView(context);
        addView(backgroundView, boLayoutParams);


        boLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity anchors the thumb row to the lower edge of the fixed-height frame.
        boLayoutParams.gravity = Gravity.BOTTOM;
        LinearLayout thumbContainer = new LinearLayout(context);
        thumbContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(thumbContainer, boLayoutParams);

        LinearLayout.LayoutParams tcLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        thumbView = new ImageView(context);
        thumbView.setImageResource(R.drawable.switch_thumb);
        thumbContainer.addView(thumbView, tcLayoutParams);

        // Every click goes to SwitchClickListener, which toggles the state and notifies
        // switchListener.
        setOnClickListener(new SwitchClickListener(this));
    }

    public interface OnSwitchChangeListener {

        void onSwitched(int state);
    }
}
