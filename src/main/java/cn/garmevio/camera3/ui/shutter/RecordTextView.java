/*
 * Draws the recording label centred in the view, with a small red dot just to its left. Text,
 * colour, size and shadow are set through setters that only change the fields or paints, so
 * refresh must be called to redraw. The size saved in onSizeChanged positions both the text and
 * the dot.
 */
package cn.garmevio.camera3.ui.shutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import cn.garmevio.camera3.util.ScreenAdapter;

/**
 * 录制中显示文字和录制点的View
 */

public class RecordTextView extends View
{
    private String text; //文字
    private int viewWidth; //View宽度
    private int viewHeight; //View高度
    private Paint textPaint = new Paint();
    private Paint dotPaint;

    public RecordTextView(Context context) {
        super(context);

        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setColor(0xFFFC3745);
    }

    /**
     * 刷新
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing, not even the dot, is drawn for null or empty text.
        if(text != null && !text.equals("")) {
            float textWidth = textPaint.measureText(text);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float x = (viewWidth - textWidth) / 2;
            // Puts the baseline so that the font's top-to-bottom box is centred: with top -30,
            // bottom 8 and height 100, y = 50 + 19 - 8 = 61, giving a box from 31 to 69 around 50.
            float y = viewHeight / 2f + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            canvas.save();
            canvas.drawText(text, x, y, textPaint);
            canvas.restore();

            //绘制录制点
            canvas.save();
            // The dot's centre is 13 scaled units left of the text start, on the vertical centre
            // line, with a radius of 5 scaled units.
            canvas.drawCircle(x - ScreenAdapter.scaleFor720(13), viewHeight / 2f, ScreenAdapter.scaleFor720(5), dotPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        //记录View尺寸
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * The same shadow is applied to text and dot so the two match.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color)
    {
        textPaint.setShadowLayer(radius, dx, dy, color);
        dotPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(int unit, float sizePx, boolean isBold)
    {
        // The value is converted from the given TypedValue unit, so despite its name it is in that
        // unit, not always pixels; the typeface is also replaced on every call.
        textPaint.setTextSize(TypedValue.applyDimension(unit, sizePx, getResources().getDisplayMetrics()));
        textPaint.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
