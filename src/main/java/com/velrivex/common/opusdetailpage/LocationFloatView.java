/*
 * A floating location bar made of an icon and a text label. Tapping the icon collapses or expands
 * the text with a 300 ms scale-and-fade animation and reports which way it went to the icon
 * callback. Tapping the text is passed to a separate plain listener. The expanded flag holds the
 * state shared by onClick and the two animation methods, and locked can freeze the icon toggle.
 */
package com.velrivex.common.opusdetailpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.utils.CommonUtils;

/**
 * 关于底部位置悬浮view 的操作  隐藏和图标点击都要放在这里.
 */
public class LocationFloatView extends RelativeLayout implements View.OnClickListener {
    private TextView text;
    LinearLayout textLayout;
    private ImageView icon;
    /**
     * Tracks whether the text layout is expanded or collapsed; onClick reads it to pick hide or
     * show. It is set true at the end of initView, so a new view starts expanded.
     */
    private boolean expanded = false;
    /**
     * While this is true, icon taps are ignored entirely: no animation runs and no callback fires.
     * Text taps are not affected.
     */
    boolean locked = false;
    View.OnClickListener textClickListener;
    ClickCallback iconClickListener;

    public LocationFloatView(Context context) {
        this(context, null);
    }

    public LocationFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The inflated layout is added as the only child of this view. Both the icon and the text
     * layout use this view as their click listener, and onClick tells them apart by view id.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.location_float_view, null);
        this.addView(view);
        textLayout = (LinearLayout) view.findViewById(R.id.location_float_text_layout);
        text = (TextView) view.findViewById(R.id.location_float_text);
        icon = (ImageView) view.findViewById(R.id.location_float_icon);
        textLayout.setVisibility(VISIBLE);

        icon.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        // The label stays on one line, is capped at a width of 410 base units scaled by
        // CommonUtils, and overflow text ends in an ellipsis.
        text.setMaxWidth(CommonUtils.scaleBaseWidth(410));
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        expanded = true;
    }

    public void setOnLocationIconClickListener(ClickCallback clickCallback) {
        iconClickListener = clickCallback;
    }

    public void setOnTextClickListener(View.OnClickListener listener) {
        textClickListener = listener;
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The callback receives code 1 after a hide starts and code 2 after a show starts.
        // expanded is flipped inside the animation methods before the callback runs, so a listener
        // that reads state sees the new value.
        if (id == R.id.location_float_icon) {
            if (locked) {
                return;
            }
            if (expanded) {
                hideWithAnimation();
                if (iconClickListener != null) {
                    iconClickListener.onClick(v, 1);
                }
            } else {
                showWithAnimation();
                if (iconClickListener != null) {
                    iconClickListener.onClick(v, 2);
                }
            }
        } else if (id == R.id.location_float_text_layout) {
            if (textClickListener != null) {
                textClickListener.onClick(v);
            }
        }
    }

    /**
     * The layout shrinks horizontally toward its left edge (pivot x = 0) and to half height around
     * its vertical centre, while fading out. Fill-after is off, so the scaled and faded state is
     * not kept once the set ends. LocationFloatHideListener is notified of the animation events.
     */
    private void hideWithAnimation() {
        expanded = false;
        // false means the children do not share an interpolator, so each animation keeps its own.
        AnimationSet as = new AnimationSet(false);
        ScaleAnimation a = new ScaleAnimation(1, 0, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation b = new AlphaAnimation(1, 0);
        as.setDuration(300);
        as.setFillAfter(false);

        as.setAnimationListener(new LocationFloatHideListener(this));
        as.addAnimation(a);
        as.addAnimation(b);

        textLayout.startAnimation(as);
    }

    /**
     * The layout is made visible before the animation starts so the grow-in can be seen. The scale
     * runs in reverse of the hide (x 0→1 from the left edge, y 0.5→1 around the centre) over 300
     * ms.
     */
    private void showWithAnimation() {
        expanded = true;
        textLayout.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.setDuration(300);
        animationSet.setFillAfter(false);

        // Only the scale overshoots; because the set does not share interpolators, the fade keeps
        // the default curve.
        scaleAnimation.setInterpolator(new OvershootInterpolator(1.0f));
        animationSet.setAnimationListener(new LocationFloatShowListener(this));

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        textLayout.startAnimation(animationSet);
    }
}
