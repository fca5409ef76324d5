/*
 * Builds a fixed-content vertical tile: an image on top and a small translucent white label below
 * it, both centred horizontally. The icon and label resource ids are given once in the constructor
 * and applied in initViews, with no setters to change them afterwards.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.screen.ScreenScale;

/**
 * Built only in code with resource ids, so there is no XML-inflation constructor.
 */
@SuppressLint("ViewConstructor")
public class IconView extends LinearLayout {
    private ImageView icon;
    private TextView label;

    /**
     * Reused for the label: it is replaced with a new params object before the label is added, so
     * the icon keeps its own.
     */
    private LinearLayout.LayoutParams iconParams;
    private int iconRes;
    private int labelRes;

    public IconView(Context context, int iconRes, int labelRes) {
        super(context);
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(icon, iconParams);

        label = new TextView(getContext());
        label.setText(labelRes);
        label.setTextColor(0x99FFFFFF);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Scaled gap between the icon and the label.
        iconParams.topMargin = ScreenScale.scaleWidth1280(16);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(label, iconParams);

    }

}
