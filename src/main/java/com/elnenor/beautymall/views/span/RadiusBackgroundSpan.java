/*
 * A replacement span that draws its text in a fixed color and size inside a stroked rounded
 * rectangle. The constructor loads four dimension resources into float offsets. getSize measures
 * the text at mTextSize, adds padding and stores the width in mSize. draw reuses that stored
 * mSize, so getSize must run before draw for the same text, which is the order the text layout
 * follows.
 */
package com.elnenor.beautymall.views.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.elnenor.beautymall.R;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mColor;
    private int mRadius;
    private int mTextSize;
    private final Context mContext;

    private float mX1;
    private float mX3;
    private float mX5;
    private float mX10;

    private int mSize ;


    public RadiusBackgroundSpan(int color, int radius, int textSize, Context context) {
        mColor = color;
        mRadius = radius;
        mTextSize = textSize;
        mContext=context;

        getDistance();

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {

        // The text size is set here so that the measured width matches the size used later in
        // draw.
        paint.setTextSize(mTextSize);
        // 设置 "前后各" 预留些空间
        if ((end-start)<2){
            // 单个字符时按两个字符的宽度计算
            mSize = (int) (2 * paint.measureText(text, start, end)+2*mX10);
        }else{
            // For example, text 50 px wide with mX10 of 10 px gives 50 + 20 = 70; a single 20 px
            // character gives 2*20 + 20 = 60. The int cast drops any fraction.
            mSize = (int) (paint.measureText(text, start, end)+2*mX10);
        }

        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        paint.getColor();
        // The rectangle is only outlined, not filled.
        paint.setStyle(Paint.Style.STROKE);
        // 设置自定义画笔颜色
        paint.setColor(mColor);
        paint.setAntiAlias(true);

        // 绘制圆角矩形
        RectF oval = new RectF(x, y + paint.ascent()-mX5-2*mX1, mSize+x-4*mX1, y+paint.descent()-2*mX1);
        canvas.drawRoundRect(oval, mRadius, mRadius, paint);
        // 绘制文字（这里必须要再进行设置）
        paint.setColor(mColor);
        paint.setTextSize(mTextSize);
        if ((end-start)<2){
            // The single character is centred in the rectangle's width of mSize - 4*mX1. For
            // example, with mSize 60, mX1 1 and a 20 px glyph, (60 - 4 - 20) / 2 = 18 px right of
            // x.
            canvas.drawText(text, start, end, x + (mSize- 4*mX1-2 * paint.measureText(text, start, end) / 2.0f)/2, y-mX3-mX1, paint);
        }else{
            canvas.drawText(text, start, end, mX10+x-2*mX1, y - mX3-mX1, paint);
        }

    }

    /**
     * Reads the offsets once, as pixel values from the context's resources, so later resource
     * changes do not reach this span.
     */
    private void getDistance(){
        mX10 = mContext.getResources().getDimension(R.dimen.x10);
        mX5 = mContext.getResources().getDimension(R.dimen.x5);
        mX1 = mContext.getResources().getDimension(R.dimen.x1);
        mX3= mContext.getResources().getDimension(R.dimen.x3);
    }


}
