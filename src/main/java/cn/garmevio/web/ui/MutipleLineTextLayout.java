/*
 * Draws one wrapped line of text with a bullet drawable to its left, for the update prompt's
 * content list. setUpText stores the string, onMeasure lays it out into a StaticLayout sized to
 * the width left after padding, icon and a 10-unit gap, and onDraw paints the icon and that
 * layout. The text must be set before the first measure, and onDraw needs a measure to have run
 * first.
 */
package cn.garmevio.web.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class MutipleLineTextLayout extends View {

    private TextPaint textPaint;
    private Drawable bulletIcon;
    private StaticLayout textLayout;

    private String text;

    public MutipleLineTextLayout(Context context) {
        super(context);
        initResources();
    }

    private void initResources() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(14));
        textPaint.setColor(0xff666666);

        bulletIcon = getResources().getDrawable(R.drawable.update_bg_check);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the icon on the first text line. For example, a line bottom of 40 with a
        // 24-pixel icon gives (40 − 24) / 2 = 8. An icon taller than the line gives a negative
        // offset.
        int marginTop = (textLayout.getLineBottom(0) - bulletIcon.getIntrinsicHeight()) / 2;
        bulletIcon.setBounds(
                getPaddingLeft(),
                marginTop,
                getPaddingLeft() + bulletIcon.getIntrinsicWidth(),
                marginTop + bulletIcon.getIntrinsicHeight()
        );
        bulletIcon.draw(canvas);
        canvas.save();
        // This shift must match the width taken off in onMeasure, or the text would overrun or
        // fall short of the view's right edge.
        canvas.translate(getPaddingLeft() + bulletIcon.getIntrinsicWidth() + ScreenUtils.scaleSize(10), 0);
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                - bulletIcon.getIntrinsicWidth() - ScreenUtils.scaleSize(10);
        textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
        int height = textLayout.getHeight();
        // The height is the text height alone, so top and bottom padding are not included.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    /**
     * Only stores the string and requests no layout, so the new text takes effect at the next
     * measure.
     */
    public void setUpText(String str) {
        text = str;
    }

    private int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

}
