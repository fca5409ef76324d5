/*
 * Button built as a FrameLayout with a centered image and a centered text label on top of it,
 * since the label is added second. The overridden and added setters send alpha, image and text
 * settings to these two children instead of the frame itself.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrivex.utils.CommonUtils;

public class CustomImageButton extends FrameLayout {

    private ImageView icon;
    private TextView label;


    public CustomImageButton(@NonNull Context context) {
        this(context, null);
    }


    public CustomImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        icon = new ImageView(context);
        FrameLayout.LayoutParams flps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flps.gravity = Gravity.CENTER;
        // The filter is applied before any image exists; setBackgroundResource sets the image
        // later.
        CommonUtils.applyDefaultFilter(context, icon);
        addView(icon, flps);

        label = new TextView(context);
        flps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flps.gravity = Gravity.CENTER;
        addView(label, flps);
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha goes to both children and not to the frame, so the frame's own alpha stays
        // unchanged.
        icon.setAlpha(alpha);
        label.setAlpha(alpha);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Sets the icon's image instead of a background, so the frame itself gets no background
        // drawable.
        icon.setImageResource(resId);
    }

    public void setGravity(int gravity) {
        // The label wraps its content, so this gravity mainly matters when the text spans several
        // lines.
        label.setGravity(gravity);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        label.setTextColor(colors);
    }

    public void setTextSize(float size) {
        // Uses TextView's default unit, scaled pixels; the overload below takes an explicit unit.
        label.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        label.setTextSize(unit, size);
    }
}
