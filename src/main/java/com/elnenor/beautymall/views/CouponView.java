/*
 * Draws a coupon edge on a RelativeLayout: half-circle notches down the left and right sides, each
 * stroked in the configured colour and filled white, joined by short line segments. onSizeChanged
 * works out how many notches fit into the height and how much space is left over, and onDraw uses
 * those two values to place them. When the child check box is checked, a fixed inset is taken off
 * the height before counting.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.elnenor.beautymall.R;

/**
 * 自定义优惠信息View。
 * 显示分割线和半圆
 */

public class CouponView extends RelativeLayout {
    private Paint strokePaint, linePaint, fillPaint;

    private int gap = 10;
    private int strokeWidth;
    private int viewWidth, viewHeight;
    private int rowCount;

    private float startOffset;

    private int color;
    private int radius;
    private int checkedInset;

    private boolean showLeftNotch = true;
    private boolean showRightNotch = true;
    private CheckBox arrowCheckBox;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by position in the CouponView styleable: 0 gap, 1 radius, 2 colour, 3
        // left notch, 4 right notch. Each index is read whether set or not, so unset attributes
        // fall back to 10, 5, 0xff888888 and true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CouponView, defStyleAttr, defStyleAttr);
        for (int i = 0; i < array.length(); i++) {
            if (i == 0) {
                gap = (int) array.getDimension(i, 10);
            } else if (i == 1) {
                radius = (int) array.getDimension(i, 5);
            } else if (i == 2) {
                color = array.getColor(i, 0xff888888);
            } else if (i == 3) {
                showLeftNotch = array.getBoolean(i, true);
            } else if (i == 4) {
                showRightNotch = array.getBoolean(i, true);
            }
        }
        array.recycle();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);

        strokeWidth = (int) context.getResources().getDimension(R.dimen.x1);
        // Height taken off before counting notches while the check box is checked.
        checkedInset = (int) context.getResources().getDimension(R.dimen.x88);

        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = getHeight();
        viewWidth = getWidth();

        for (int i = 0; i < rowCount; i++) {
            // Example with gap 10, radius 5 and height 200: startOffset is 10, so notch centres
            // fall at 20 + 20·i, from 20 for i = 0 to 180 for i = 8.
            float y = gap + radius + startOffset / 2 + (gap + radius * 2) * i;
            if (showLeftNotch) {
                canvas.drawCircle(0, y, radius, strokePaint);
                // The white fill drawn over the stroke hides the stroke's inner half, leaving a
                // white notch with a thin outline.
                canvas.drawCircle(0, y, radius, fillPaint);
                if (i != rowCount - 1) {
                    // Joins the bottom of this notch to the top of the next across strokeWidth. It
                    // is skipped after the last notch.
                    canvas.drawLine(0, y + radius, strokeWidth, y + radius + gap, linePaint);
                }
            }

            if (showRightNotch) {
                canvas.drawCircle(getWidth(), y, radius, strokePaint);
                canvas.drawCircle(getWidth(), y, radius, fillPaint);
                if (i != rowCount - 1) {
                    canvas.drawLine(getWidth() - strokeWidth, y + radius, getWidth(), y + radius + gap, linePaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Looked up on each layout pass. onLayout runs after the first onSizeChanged, so the
        // checked inset cannot affect the first size.
        arrowCheckBox = findViewById(R.id.iv_item_coupon_arrow);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (arrowCheckBox != null && arrowCheckBox.isChecked())
            h -= checkedInset;

        if (startOffset == 0) {
            // The leftover height after whole periods. onDraw shifts every notch by half of it so
            // the column is centred. It is set only while still zero, so later size changes keep
            // the first non-zero offset. Example: h 200, gap 10, radius 5 gives 190 % 20 = 10.
            startOffset = (h - gap) % (gap + radius * 2);
        }
        // Each notch takes gap + 2·radius, so h 200 gives 190 / 20 = 9 rows. A height at or below
        // gap gives no rows and nothing is drawn.
        rowCount = (h - gap) / (gap + radius * 2);
    }
}
