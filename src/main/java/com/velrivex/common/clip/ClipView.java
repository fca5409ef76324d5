/*
 * Decodes a picture on a worker thread, then fit centres a frame of the subclass's ratio inside
 * 90% of the view and sets mMatrix so the image covers it. Touches edit the same matrix: moves
 * translate by the finger or midpoint delta, two-finger moves also scale by the change in finger
 * distance, and keepCovered then pulls the image back over the frame. onDraw paints the image
 * through mMatrix with the outside of the frame dimmed, and createImage replays that matrix into a
 * bitmap of the frame's area.
 */
package com.velrivex.common.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.utils.BitmapLoader;

/**
 * ClipPage's crop view: the image under a frame (its shape from the subclass), moved with one
 * finger and scaled with two, always covering the frame. createImage renders what the frame holds.
 */
public abstract class ClipView extends View {

    public interface OnLoadFinished {
        void onFinished();

        void onBitmapInvalid();
    }

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private OnLoadFinished mListener;
    /**
     * Focus point and finger spacing of the previous event; a spacing of 0 means one finger, so no
     * scaling.
     */
    private float mLastX, mLastY, mLastDist;

    public ClipView(Context context) {
        super(context);
    }

    /** The frame's width over its height. */
    protected abstract float frameRatio();

    /** Adds the frame's outline (inside frame) to path. */
    protected abstract void addFrame(Path path, RectF frame);

    public void setOnBitmapLoadFinishedListener(OnLoadFinished l) {
        mListener = l;
    }

    /** Decodes img off the main thread; the listener hears onFinished, or onBitmapInvalid when it can't be read. */
    public void setImage(final String img) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, passing 2048 by 2048 to the loader; the result comes
                // back through post so mBitmap and the matrix change only on the UI thread.
                final Bitmap bmp = BitmapLoader.decodeBitmap(getContext(), img, 2048, 2048);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bmp == null) {
                            if (mListener != null) mListener.onBitmapInvalid();
                            return;
                        }
                        mBitmap = bmp;
                        fit();
                        if (mListener != null) mListener.onFinished();
                    }
                });
            }
        }).start();
    }

    /** The frame's content as a bitmap size wide. */
    public Bitmap createImage(int size) {
        // Output height follows the frame ratio: size 600 with ratio 1.5 gives 600 by 400. Needs a
        // loaded image and a laid-out frame.
        Bitmap out = Bitmap.createBitmap(size, Math.round(size / frameRatio()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // One factor for both axes, size over frame width; as the output has the frame's ratio,
        // this maps the frame onto the whole bitmap once the translate moves the frame's corner to
        // the origin.
        canvas.scale(size / mFrame.width(), size / mFrame.width());
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        return out;
    }

    public void recycleBitmap() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres a frame of 9/10 of the view and scales the image to cover it. */
    private void fit() {
        // The frame takes 90% of the width unless that makes it taller than 90% of the height: in
        // a 1000 by 800 view with ratio 1 it becomes 720 by 720 at (140, 40).
        float fw = getWidth() * 0.9f, fh = fw / frameRatio();
        if (fh > getHeight() * 0.9f) {
            fh = getHeight() * 0.9f;
            fw = fh * frameRatio();
        }
        mFrame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        // Before layout the view is 0 wide, so the image is only fitted on the later onSizeChanged
        // call.
        if (mBitmap != null && fw > 0) {
            // The larger of the two factors covers the frame on both axes: a 2000 by 1000 image in
            // that 720 frame gets 0.72, shows as 1440 by 720 and overflows only sideways.
            float s = Math.max(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
            mMatrix.setScale(s, s);
            // Centres the scaled image on the frame; in that example its corner lands at (-220,
            // 40).
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * s / 2, mFrame.centerY() - mBitmap.getHeight() * s / 2);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mBitmap == null) {
            return false;
        }
        float x = e.getX(), y = e.getY(), dist = 0;
        // With two or more fingers the focus is the midpoint of the first two and dist their
        // spacing.
        if (e.getPointerCount() > 1) {
            x = (e.getX(0) + e.getX(1)) / 2;
            y = (e.getY(0) + e.getY(1)) / 2;
            dist = (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
        }
        int action = e.getActionMasked();
        // When one of two fingers lifts, the focus jumps to the finger that stays, so its next
        // move doesn't shift the image by the gap between midpoint and finger.
        if (action == MotionEvent.ACTION_POINTER_UP && e.getPointerCount() == 2) {
            int keep = 1 - e.getActionIndex();
            x = e.getX(keep);
            y = e.getY(keep);
            dist = 0;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            // Scales only when this and the last event both had two fingers, about the current
            // focus, by the ratio of spacings: 300 after 200 zooms by 1.5.
            if (dist > 0 && mLastDist > 0) {
                mMatrix.postScale(dist / mLastDist, dist / mLastDist, x, y);
            }
            keepCovered();
            invalidate();
        }
        mLastX = x;
        mLastY = y;
        mLastDist = dist;
        return true;
    }

    /** Scales up and moves the image back so that it covers the frame. */
    private void keepCovered() {
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(r);
        // A factor above 1 means the image is smaller than the frame on some axis; it is scaled up
        // about the frame centre and remapped.
        float s = Math.max(mFrame.width() / r.width(), mFrame.height() / r.height());
        if (s > 1) {
            mMatrix.postScale(s, s, mFrame.centerX(), mFrame.centerY());
            r.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(r);
        }
        // Once it covers, at most one edge per axis can lie inside the frame, and the shift brings
        // that edge to the frame's edge: a left of 150 against a frame left of 140 moves it by
        // -10.
        mMatrix.postTranslate(r.left > mFrame.left ? mFrame.left - r.left : r.right < mFrame.right ? mFrame.right - r.right : 0,
                r.top > mFrame.top ? mFrame.top - r.top : r.bottom < mFrame.bottom ? mFrame.bottom - r.bottom : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        Path mask = new Path();
        // Even-odd fill of the view rectangle plus the frame outline leaves the frame's inside
        // unfilled, so only the area outside the frame is darkened.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        addFrame(mask, mFrame);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x99000000);
        canvas.drawPath(mask, paint);
        Path frame = new Path();
        addFrame(frame, mFrame);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawPath(frame, paint);
    }
}
