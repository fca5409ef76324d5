/*
 * Draws a white circle with a soft drop shadow, and optional centered text, only while shown.
 * Callers set the circle with setCircle and the text and style with the setters, then switch it on
 * and off with show and hide. Only show and hide redraw the view.
 */
package cn.garmevio.acne.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

public class CirclePanel extends View {
    private boolean visible = false;
    private boolean hasText = false;

    private float circleX, circleY, circleRadius;
    private Paint shadowPaint;
    private Paint textPaint;
    private String text;
    private float textSize;
    private int textColor;


    public CirclePanel(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        // The software layer lets setShadowLayer draw under a filled circle on Android versions
        // whose hardware renderer supports it only for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        int shadowColor = 0x50888888;
        shadowPaint.setShadowLayer(5, 0, 5, shadowColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getContext().getResources().getDisplayMetrics()));
        textPaint.setColor(Color.BLACK);

    }

    /**
     * The new circle takes effect at the next onDraw, since nothing is invalidated here.
     */
    public void setCircle(float x, float y, float r) {
        this.circleX = x;
        this.circleY = y;
        this.circleRadius = r;
    }

    /**
     * Reports this class's own show/hide flag, not the View visibility.
     */
    public boolean isVisible() {
        return visible;
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (visible) {
            canvas.drawCircle(circleX, circleY, circleRadius, shadowPaint);
            if (hasText && text != null) {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float width = textPaint.measureText(text);
                // The baseline is placed so that the glyph box is centered on circleY. For
                // example, with top -15 and bottom 4 it is at circleY + 9.5 - 4 = circleY + 5.5.
                canvas.drawText(text, circleX - width / 2.0f, circleY + (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom, textPaint);
            }
        }
    }

    /**
     * Once a text is set, hasText stays true; passing null hides the text through the null check
     * in onDraw.
     */
    public void setText(String text) {
        this.hasText = true;
        this.text = text;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(textColor);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
    }
}
