/*
 * A custom View that draws a camera shutter button in one of three styles: a tinted sticker
 * bitmap, a progress ring with a centre dot, or an icon bitmap chosen by aspect-ratio type.
 * onMeasure stores the width, height and radius that onDraw reads, and the setters change style,
 * icon type, progress or skin colour, calling invalidate where they change what is drawn. The skin
 * colour both fills the ring and, through a SRC_IN colour filter, tints the bitmaps. Touches dim
 * the button to half alpha except in ring style.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * Drawing state is lazily created in onDraw and reused across frames; the three shutter bitmaps
 * are decoded once in the constructor.
 */
public class CameraShutter extends View {
    private Bitmap mStickerShutterBmp;       //贴纸拍照按钮图片
    private Bitmap mShutterBmp;  //拍照按钮图片
    private Bitmap mShutterBmp2;
    private Bitmap mShutterBmp3;
    private Bitmap mIconBmp;
    private Matrix mMatrix;
    private Paint mPaint;

    private ColorFilter mColorFilter;
    private PaintFlagsDrawFilter mDrawFilter;

    private int mWidth;
    private int mHeight;
    /**
     * Half of the smaller measured side, so the ring and the fallback circle fit both dimensions.
     */
    private float mRadius;

    private int mBtnType;       //拍照按钮样式 1.贴纸按钮 2.圆环进度 其他.图标
    private int mImgType;//拍照按钮图标类型 0.默认 1.1:1 2.4:3
    private int mProgressMax = 100;
    /**
     * Kept within 0..mProgressMax by setProgress; onDraw turns it into a sweep of 360 * progress /
     * 100 degrees, so 25 gives a 90-degree arc.
     */
    private int mProgress;
    private int mProgressWidth = 4;
    private int mProgressBgColor = 0xffe5e5e5;
    private int mProgressDotRadius;
    private int mProgressDotRadius2;
    private int mSkinColor = 0xffe75988;
    /**
     * Upper bounds on the drawn side length, in pixels after scaling; a view smaller than the cap
     * draws at its own smaller side instead.
     */
    private int mNormalShutterWH = ShareData.getRealPixel_720P(170);
    private int mNormalShutterWH2 = ShareData.getRealPixel_720P(130);//1:1、4:3用的拍照按钮尺寸
    private int mStickerShutterWH = ShareData.getRealPixel_720P(146);

    public CameraShutter(Context context) {
        super(context);
        mProgressWidth = ShareData.getRealPixel_720P(14);
        mProgressDotRadius = ShareData.getRealPixel_720P(29);
        mProgressDotRadius2 = ShareData.getRealPixel_720P(40);
        initData();
    }

    private void initData() {
        mShutterBmp = BitmapFactory.decodeResource(getResources(), R.drawable.camera_layout_control_btn_capture);
        mShutterBmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.camera_capture_btn_1_1);
        mShutterBmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.camera_capture_btn_4_3);
        // Sticker style draws the same bitmap instance as the default icon, only sized by
        // mStickerShutterWH instead.
        mStickerShutterBmp = mShutterBmp;
    }

    private Bitmap changeBmpColor(Bitmap bmp) {
        Bitmap result = bmp;
        if (bmp != null && !bmp.isRecycled()) {
            result = bmp;
            if (bmp != null && !bmp.isRecycled()) {
                if (!bmp.isMutable()) {
                    bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                }
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(mSkinColor, PorterDuff.Mode.SRC_IN);
                result = bmp;
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry uses the spec sizes as given, not the measured dimension that super.onMeasure
        // stored.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mRadius = Math.min(mWidth, mHeight) / 2.0f;
    }

    public void setSkinColor(int color) {
        // A zero colour is ignored; until a non-zero colour is set, mColorFilter stays null and
        // bitmaps draw untinted while the ring still uses the default skin colour.
        if (color != 0) {
            this.mSkinColor = color;
            mColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setBtnType(int type) {//1.贴纸按钮 2.圆环进度 其他.图标
        this.mBtnType = type;
        invalidate();
        // Ring style skips the touch dimming, so alpha is reset here to keep a button pressed at
        // 0.5 from staying dim after the switch.
        if (mBtnType == 2) {
            setAlpha(1.0f);
        }
    }

    public void setBtnImgType(int type) {//type:0 默认   1:1:1   2:4:3
        this.mImgType = type;
        invalidate();
    }

    public void setProgress(int progress) {
        // An unchanged value returns without redrawing; out-of-range values are clamped, for
        // example 150 becomes 100 and -5 becomes 0.
        if (progress != this.mProgress) {
            if (progress < 0) {
                progress = 0;
            } else if (progress > mProgressMax) {
                progress = mProgressMax;
            }
            this.mProgress = progress;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only alpha changes here; the result of super is returned, so normal click handling still
        // runs.
        if (mBtnType != 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    setAlpha(1.0f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mDrawFilter == null) {
            mDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // save and restore undo the translate and draw filter applied below, so later drawing on
        // this canvas is not offset.
        canvas.save();
        canvas.setDrawFilter(mDrawFilter);
        if (mMatrix == null) {
            mMatrix = new Matrix();
        }

        if (mPaint == null) {
            mPaint = new Paint();
        }

        if (mBtnType == 1) {//贴纸型按钮
            if (mStickerShutterBmp != null && !mStickerShutterBmp.isRecycled()) {
                // Example: a 200x180 view gives wh = min(180, mStickerShutterWH); the bitmap is
                // scaled to a wh square and the canvas is shifted so that square is centred.
                int wh = Math.min(mWidth, mHeight);
                if (mStickerShutterWH < wh) {
                    wh = mStickerShutterWH;
                }
                mMatrix.reset();
                mMatrix.postScale(wh * 1.0f / mStickerShutterBmp.getWidth(), wh * 1.0f / mStickerShutterBmp.getHeight());

                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setFilterBitmap(true);
                if (mColorFilter != null) {
                    mPaint.setColorFilter(mColorFilter);
                }
                canvas.translate((mWidth - wh) / 2.0f, (mHeight - wh) / 2.0f);
                canvas.drawBitmap(mStickerShutterBmp, mMatrix, mPaint);
            }
        } else if (mBtnType == 2) {//圆环
            // Inset by half the stroke so the stroke stays inside the view; a 200x200 view with a
            // 14 px stroke draws at radius 93.
            float radius = mRadius - mProgressWidth / 2.0f;
            RectF rectF = new RectF(mWidth / 2.0f - radius, mHeight / 2.0f - radius, mWidth / 2.0f + radius, mHeight / 2.0f + radius);

            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mProgressBgColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mProgressWidth);
            // A start angle of -90 is twelve o'clock, and arcs sweep clockwise, so progress fills
            // from the top.
            canvas.drawArc(rectF, -90, 360, false, mPaint);

            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mSkinColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mProgressWidth);
            canvas.drawArc(rectF, -90, 360 * (mProgress / 100.0f), false, mPaint);

            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mSkinColor);
            mPaint.setStyle(Paint.Style.FILL);
            // The larger dot is used once the smaller side reaches the normal shutter size.
            if (Math.min(mWidth, mHeight) >= mNormalShutterWH) {
                canvas.drawCircle(mWidth / 2, mHeight / 2, mProgressDotRadius2, mPaint);
            } else {
                canvas.drawCircle(mWidth / 2, mHeight / 2, mProgressDotRadius, mPaint);
            }

        } else {//图标型
            // The icon is re-chosen on every draw, so setBtnImgType only needs to invalidate.
            if (mImgType == 1) {
                mIconBmp = mShutterBmp2;
            } else if (mImgType == 2) {
                mIconBmp = mShutterBmp3;
            } else {
                mIconBmp = mShutterBmp;
            }
            if (mIconBmp != null && !mIconBmp.isRecycled()) {
                int wh = Math.min(mWidth, mHeight);
                if (mImgType == 1 || mImgType == 2) {
                    if (mNormalShutterWH2 < wh) wh = mNormalShutterWH2;
                } else {
                    if (mNormalShutterWH < wh) wh = mNormalShutterWH;
                }

                mMatrix.reset();
                mMatrix.postScale(wh * 1.0f / mIconBmp.getWidth(), wh * 1.0f / mIconBmp.getHeight());

                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setFilterBitmap(true);
                // The 4:3 icon is always drawn in its own colours; the other icons take the skin
                // tint.
                if (mImgType != 2 && mColorFilter != null) {
                    mPaint.setColorFilter(mColorFilter);
                }
                canvas.translate((mWidth - wh) / 2.0f, (mHeight - wh) / 2.0f);
                canvas.drawBitmap(mIconBmp, mMatrix, mPaint);
            } else {
                // If the chosen bitmap is missing or recycled, a solid skin-coloured circle of the
                // full radius is drawn instead.
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(mSkinColor);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mPaint);
            }
        }
        canvas.restore();
    }
}
