/*
 * ImageView that draws an overlay over its image. When selected, it draws a full ring in the skin
 * color. Otherwise, while progress is under way, it draws a translucent dark disc topped by either
 * a waiting icon or a partial progress ring. onMeasure works out the radius and ring bounds that
 * onDraw uses, and setProgress and setSelected store state, then invalidate to redraw. clearAll
 * recycles the waiting bitmap and nulls the drawing objects onDraw needs, so call it only once the
 * view will no longer draw.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import cn.garmevio.advanced.ImageUtils;

import my.zaldeZo.R;

/**
 * 根据状态显示下载进度的 素材缩略图展示容器
 */

public class StickerCircleThumb extends ImageView{
    protected int mProgressWidth = 4;
    protected int mWidth;
    protected int mHeight;

    protected Paint mPaint;
    protected Bitmap mWaitBitmap;

    protected float mRadius;

    protected int mProgress;
    protected int mMaxProgress = 100;

    protected Matrix mMatrix;

    protected boolean mIsSelected;

    protected RectF mProgressRectF;

    /**
     * Read once, when the view is built.
     */
    protected int mProgressColor = ImageUtils.GetSkinColor();

    public StickerCircleThumb(Context context) {
        super(context);
        mPaint = new Paint();
        mMatrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        int size = Math.min(mWidth, mHeight);

        mRadius = size / 2F;

        // Pulling the radius in by half the stroke keeps the ring's outer edge inside the view.
        // Example: a 100x80 view gives mRadius 40, ring radius 38 and rect (12,2)-(88,78).
        float radius = mRadius - mProgressWidth / 2F;

        mProgressRectF = new RectF(mWidth / 2F - radius, mHeight / 2F - radius,
                mWidth / 2F + radius, mHeight / 2F + radius);
    }

    public void setProgress(int progress){
        // Clamped into 0..mMaxProgress. A value of 0 or the max hides the overlay unless the view
        // is selected.
        if(progress < 0) {
            progress = 0;
        } else if(progress > mMaxProgress){
            progress = mMaxProgress;
        }

        mProgress = progress;

        invalidate();
    }

    public void setMaxProgress(int progress){
        // A negative max falls back to 100. This does not re-clamp the stored progress or redraw.
        mMaxProgress = progress < 0 ? 100 : progress;
    }

    @Override
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The overlay shows only while progress is strictly between 0 and max, or when selected.
        // Selection wins over progress.
        if((mProgress > 0 && mProgress < mMaxProgress) || mIsSelected){
            canvas.save();
            if(mIsSelected){
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setFilterBitmap(true);
                mPaint.setColor(mProgressColor);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mProgressWidth);

                // The full 360° ring marks selection whatever the progress.
                canvas.drawArc(mProgressRectF, -90F, 360, false, mPaint);
            } else {
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setFilterBitmap(true);
                mPaint.setColor(0x4d000000);
                canvas.drawCircle(mWidth / 2F, mHeight / 2F, mRadius, mPaint);

                // Only progress 2 draws the waiting icon instead of a ring. StickerCircleView sets
                // exactly 2 for its waiting state.
                if(mProgress > 1 && mProgress < 3) {
                    // Decoded lazily on first need, and decoded again if clearAll has recycled it.
                    if(mWaitBitmap == null || mWaitBitmap.isRecycled()){
                        mWaitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_download_wait);
                    }

                    if(mWaitBitmap != null && !mWaitBitmap.isRecycled()) {

                        int bitmapWidth = mWaitBitmap.getWidth();
                        int bitmapHeight = mWaitBitmap.getHeight();

                        mMatrix.reset();
                        // Centres the icon at its own pixel size, with no scaling.
                        mMatrix.postTranslate((mWidth - bitmapWidth) / 2F, (mHeight - bitmapHeight) / 2F);

                        mPaint.reset();
                        mPaint.setAntiAlias(true);
                        mPaint.setFilterBitmap(true);

                        canvas.drawBitmap(mWaitBitmap, mMatrix, mPaint);
                    }
                } else {
                    mPaint.reset();
                    mPaint.setAntiAlias(true);
                    mPaint.setFilterBitmap(true);
                    mPaint.setColor(mProgressColor);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(mProgressWidth);

                    // The sweep starts at twelve o'clock (-90°). Example: progress 25 of 100 gives
                    // a 90° arc.
                    canvas.drawArc(mProgressRectF, -90F, mProgress * 360F / mMaxProgress, false, mPaint);
                }
            }

            canvas.restore();
        }
    }

    public void clearAll(){
        if(mWaitBitmap != null && !mWaitBitmap.isRecycled()) {
            mWaitBitmap.recycle();
        }

        mPaint = null;
        mMatrix = null;
        mWaitBitmap = null;
        mProgressRectF = null;
    }
}
