/*
 * Stacks an ImageView and a single-line, centered TextView inside a FrameLayout, forming a button
 * with an icon behind its label. The setters forward to the two children. setImage also applies a
 * color filter, and an extra theme-color filter when CircleConfig.circleType is 4.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

/**
 * 描述：   带图标的按钮TextView
 */
public class ContinueView extends FrameLayout{

    TextView textView;
    ImageView imageView;
    /**
     * Reused holder. After initViews it refers to the text's params, and after
     * setImageLayoutParams to the image's.
     */
    LayoutParams layoutParams;

    public ContinueView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {


        // Added first, so the FrameLayout draws the text on top of the image.
        imageView = new ImageView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(imageView, layoutParams);

        textView = new TextView(context);
        textView.setSingleLine();
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Layout gravity centers the TextView in the frame, and text gravity centers the label
        // inside it.
        layoutParams.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        addView(textView, layoutParams);
    }

    public ContinueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ContinueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageView getImageView(){
        return imageView;
    }

    public TextView getTextView(){
        return textView;
    }

    /**
     * Takes a drawable resource id, unlike View.setBackground, which takes a Drawable.
     */
    public void setBackground(int id){
        setBackgroundResource(id);
    }

    /**
     * The unset-filter helper runs first. For circleType 4 the theme color filter is then applied
     * on top of it.
     */
    public void setImage(int id){
        imageView.setImageResource(id);
        CommonUtils.applyFilterIfUnset(getContext(), imageView);
        if(CircleConfig.circleType == 4){
            CommonUtils.applyImageColorFilter(getContext(), imageView, CommonUtils.getThemeColor());
        }
    }

    public void setImageLayoutParams(int w,int h){
        // New params without gravity, so the resized image sits at the top-left of the frame.
        // Width and height go straight to the params as pixels.
        layoutParams = new LayoutParams(w, h);
        imageView.setLayoutParams(layoutParams);
    }

    public void setImageScaleType(ImageView.ScaleType type){
        imageView.setScaleType(type);
    }

    public void setText(String str){
        textView.setText(str);
    }

    public void setTextStyle(int color,int size){
        // Passing -1 keeps the current text size; any other size is taken as dip. The color is
        // always applied.
        if (size != -1){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        textView.setTextColor(color);
    }

    public void setTextViewPadding(int left,int top,int right,int bottom){
        textView.setPadding(left, top, right, bottom);
    }
}
