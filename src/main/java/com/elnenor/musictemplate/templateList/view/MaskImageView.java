/*
 * Image view that sizes itself to an aspect ratio once setRatio gives two positive sides; until
 * then it simply takes the width and height sizes from the measure specs.
 */
package com.elnenor.musictemplate.templateList.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaskImageView extends AppCompatImageView {

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int ratioWidth;
    private int ratioHeight;

    public void setRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sw = MeasureSpec.getSize(widthMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = sw - getPaddingLeft() - getPaddingRight();
            int height = getMaxHeight();
            // Portrait ratios fix the height at getMaxHeight and derive the width, e.g. 3:4 with
            // max height 400 gives width 300; square and landscape ratios keep the padded width,
            // e.g. 640 at 16:9 gives height 360.
            if (ratioHeight > ratioWidth) {
                // The long product keeps height times ratioWidth from overflowing int before the
                // division.
                width = (int) ((long) height * ratioWidth / ratioHeight);
            } else {
                height = width * ratioHeight / ratioWidth;
            }
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(sw, sh);
        }
    }
}
