/*
 * Draws a one-frame-wide thumb over the frame strip, with the chosen cover bitmap scaled into it
 * and a yellow frame around it. The user drags the thumb horizontally. thumbX is its centre, kept
 * at least half a thumb from each edge, and every move reports the position as a 0-to-1 fraction
 * through the callback and then redraws. The view measures itself to the fixed size passed in.
 */
package com.elnenor.musictemplate.setvideocover.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class GraySlidingView extends View {
    private boolean dragging = false;
    /**
     * Centre of the thumb in view pixels; it starts at halfThumbWidth, so the thumb sits flush
     * left.
     */
    private float thumbX;
    private GraySlidingCallBack grayCallBack;

    public GraySlidingCallBack getiGraySlidingCallBack() {
        return grayCallBack;
    }

    public interface GraySlidingCallBack {
        void onProgress(float percent);
    }

    private Bitmap bitmap;
    private int width;
    private int height;
    private int halfThumbWidth;
    private Paint linePaint;
    private int lineWidth = 6;
    private Paint bitmapPaint;
    private Rect srcRect;
    private RectF thumbRect;

    public GraySlidingView(Context context, int width, int height) {
        super(context);
        this.height = height;
        this.width = width;
        // Width 600 with 6 frames gives a half-width of 50, so the thumb is 100 pixels, about one
        // strip cell.
        halfThumbWidth = width / SlidingView.frameCount / 2;
        thumbX = halfThumbWidth;
        init();
    }

    private void init() {
        // thumbRect is where the bitmap is drawn and is rebuilt whenever thumbX changes.
        thumbRect = new RectF(thumbX - halfThumbWidth, 0, thumbX + halfThumbWidth, height);
        bitmapPaint = new Paint();
        linePaint = new Paint();
        linePaint.setColor(0xffffff00);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(bitmap!=null){
            // Until setBitmap is called, only the outline is drawn, and srcRect is also unset
            // until then.
            canvas.drawBitmap(bitmap, srcRect, thumbRect, bitmapPaint);
        }

        // Four bars lineWidth thick (top, left, right, bottom) form the frame inside the thumb's
        // bounds.
        canvas.drawRect(thumbX - halfThumbWidth, 0, thumbX + halfThumbWidth, lineWidth, linePaint);

        canvas.drawRect(thumbX - halfThumbWidth, 0, thumbX - halfThumbWidth + lineWidth, height, linePaint);

        canvas.drawRect(thumbX + halfThumbWidth - lineWidth, 0, thumbX + halfThumbWidth, height, linePaint);

        canvas.drawRect(thumbX - halfThumbWidth, height - lineWidth, thumbX + halfThumbWidth, height, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the constructor size whatever the parent's measure specs say.
        setMeasuredDimension(this.width, this.height);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only if the press lands strictly inside the thumb, but the event
                // is consumed either way so the later moves still arrive.
                if (event.getX() > thumbX - halfThumbWidth && event.getX() < thumbX + halfThumbWidth) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbX = event.getX(0);
                    // The clamp keeps the whole thumb in view: with width 600 and half-width 50,
                    // thumbX stays within 50 to 550.
                    if (thumbX <= halfThumbWidth) thumbX = halfThumbWidth;
                    if (thumbX >= width - halfThumbWidth) thumbX = width - halfThumbWidth;

                    if (grayCallBack != null) {
                        // Fraction of travel: thumbX 300 gives (300-50)/(600-100) = 0.5, thumbX 50
                        // gives 0 and thumbX 550 gives 1.
                        grayCallBack.onProgress((thumbX - halfThumbWidth) / (width - halfThumbWidth * 2));
                    }
                    // 更新矩形的位置和大小等属性
                    thumbRect = new RectF(thumbX - halfThumbWidth, 0, thumbX + halfThumbWidth, height);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the previous one is kept. srcRect covers the whole bitmap,
        // so it is scaled into the thumb, not cropped.
        if(bitmap==null)return;
        this.bitmap = bitmap;
        srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        invalidate();
    }

    public void setiGraySlidingCallBack(GraySlidingCallBack grayCallBack) {
        this.grayCallBack = grayCallBack;
    }
}
