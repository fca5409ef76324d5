/*
 * Builds a vertical tile showing an image above a text label. The image is a scaled 100 by 100
 * square and the label is white 16dip text, both centred horizontally. The resource id and label
 * come from the constructor.
 */
package com.elnenor.musictemplate.previewEdit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.screen.ScreenScale;

public class IconView extends LinearLayout {
    private ImageView iconImage;
    private TextView labelView;
    private LinearLayout.LayoutParams layoutParams;
    private int imageRes;
    private String label;
    public IconView(Context context,int passImage,String passString) {
        super(context);
        imageRes = passImage;
        // Both fields are set before setupViews, which reads them; in the other order the image
        // and text would be empty.
        label= passString;
        setupViews();
    }

    private void setupViews() {
        setOrientation(VERTICAL);
        iconImage = new ImageView(getContext());
        iconImage.setImageResource(imageRes);
        // The scratch params field is replaced before the label is added, so the image keeps its
        // own 100 by 100 size.
        layoutParams = new LayoutParams(ScreenScale.scaleWidth(100), ScreenScale.scaleHeight(100));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(iconImage,layoutParams);

        labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(labelView,layoutParams);
    }
}
