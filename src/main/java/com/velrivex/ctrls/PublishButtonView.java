/*
 * Draws a round publish button: a transparent frame holding a square image with a centered plus
 * icon on top. The image's background is a CircleProgressDrawable painted with a gradient from the
 * theme color to the primary color. The drawable is created once in init and kept in bgDrawable,
 * so setBgColor, setSkin and setTransparentBg all act on that same instance.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class PublishButtonView extends FrameLayout {

    private ImageView bgView;
    private ImageView addIcon;
    private CircleProgressDrawable bgDrawable;



    public PublishButtonView(@NonNull Context context) {
        this(context, null);
    }

    public PublishButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishButtonView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(0x00ffffff);

        // 背景图
        bgView = new ImageView(context);
        // Both sides come from the same scaled base width of 124, so the background stays square.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils.scaleBaseWidth(124), CommonUtils.scaleBaseWidth(124));
        addView(bgView, params);
        // 设置背景
        bgDrawable = new CircleProgressDrawable();
        bgDrawable.setGradientColors(CommonUtils.getThemeColor(), CommonUtils.getPrimaryColor());
        bgView.setBackgroundDrawable(bgDrawable);

        // 加号
        addIcon = new ImageView(context);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The plus icon wraps its own size and is centered in the frame over the background.
        params.gravity = Gravity.CENTER;
        addIcon.setImageResource(R.drawable.publish_button_add_icon);
        addView(addIcon, params);
    }

    public void setBgColor(int color) {
        bgDrawable.setColor(color);
    }

    public void setSkin() {
        // Reads the theme and primary colors again and reattaches the drawable, so a skin change
        // made after construction is picked up.
        bgDrawable.setGradientColors(CommonUtils.getThemeColor(), CommonUtils.getPrimaryColor());
        bgView.setBackgroundDrawable(bgDrawable);
    }


    public void setTransparentBg(boolean transparentBg) {
        // Passes the flag straight to the drawable's checked state.
        bgDrawable.setChecked(transparentBg);
    }

}
