/*
 * Marker for a point on the timeline: a small dark-grey filled circle at the top centre, with a
 * bold single-line time label beneath it. The caller sets the label text through timeLabel
 * directly, as VideoSplitCell does.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.tianutils.ScreenUtils;

public class TimePointView extends FrameLayout {
    private Context context;
    private CircleView circle;
    protected TextView timeLabel;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimePointView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        circle = new CircleView(this.context);
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.scaleSize(13), ScreenUtils.scaleSize(13), Gravity.CENTER_HORIZONTAL);
        circle.setLayoutParams(layoutParams);
        addView(circle);

        timeLabel = new TextView(this.context);
        timeLabel.setTextColor(Color.DKGRAY);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        timeLabel.setTypeface(Typeface.DEFAULT_BOLD);
        timeLabel.setGravity(Gravity.CENTER);
        timeLabel.setSingleLine(true);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        // The 15-unit top margin puts the label just below the 13-unit circle, leaving a 2-unit
        // gap.
        layoutParams1.topMargin = ScreenUtils.scaleSize(15);
        timeLabel.setLayoutParams(layoutParams1);
        addView(timeLabel);
    }

    private class CircleView extends View {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CircleView(Context context) {
            super(context);
            paint.setDither(true);
            paint.setColor(Color.DKGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the width, so the circle fills the view only while the view stays
            // square, as the 13 by 13 params make it.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        }
    }
}
