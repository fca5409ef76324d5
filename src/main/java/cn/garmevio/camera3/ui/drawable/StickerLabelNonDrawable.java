/*
 * Draws a small square icon centered in its bounds, using either a white or a black variant bitmap
 * decoded from resources. setBounds builds a matrix that scales the bitmap to a fixed side length
 * and centers it. draw paints the chosen variant with that matrix, plus the stored alpha and color
 * filter. showWhiteBmp switches variants and redraws. ClearAll recycles both bitmaps, after which
 * draw paints nothing.
 */
package cn.garmevio.camera3.ui.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.garmevio.camera3.util.PercentUtil;

import my.zaldeZo.R;

public class StickerLabelNonDrawable extends Drawable {

    private Bitmap mNonBlackBmp;
    private Bitmap mNonWhiteBmp;
    private Paint mPaint;

    /**
     * Side length in pixels of the square the icon is scaled to, also reported as both intrinsic
     * width and height.
     */
    private int mNonBmpWH;

    private Matrix mMatrix;

    /**
     * True makes draw use the white bitmap, false the black one.
     */
    private boolean mDrawWhite = true;

    private ColorFilter mColorFilter;
    private int mAlpha = 255;

    public StickerLabelNonDrawable(Context ctx){
        if(mPaint == null){
            mPaint = new Paint();
        }

        if(mMatrix == null){
            mMatrix = new Matrix();
        }

        mNonBlackBmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.sticker_non_black_no_dpi);

        mNonWhiteBmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.sticker_non_white_no_dpi);

        mNonBmpWH = PercentUtil.WidthPxToPercent(36);
    }

    public void ClearAll(){
        // Recycling frees pixel memory, and nulling the field makes draw skip painting from then
        // on.
        if(mNonBlackBmp != null && !mNonBlackBmp.isRecycled()){
            mNonBlackBmp.recycle();
            mNonBlackBmp = null;
        }

        if(mNonWhiteBmp != null && !mNonWhiteBmp.isRecycled()){
            mNonWhiteBmp.recycle();
            mNonWhiteBmp = null;
        }
        mColorFilter = null;
    }

    public void showWhiteBmp(boolean need){
        mDrawWhite = need;

        invalidateSelf();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        if(mMatrix == null){
            mMatrix = new Matrix();
        }
        mMatrix.reset();

        // The scale comes from the black bitmap's width and is applied to either variant. For
        // example, a side of 72 and a bitmap 144 wide give scale 0.5, and bounds 200 wide give
        // orgX (200-72)/2 = 64.
        float scale = mNonBmpWH * 1F / mNonBlackBmp.getWidth();
        float orgX = ((right - left) - mNonBmpWH) / 2F;
        float orgY = ((bottom - top) - mNonBmpWH) / 2F;

        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(orgX, orgY);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // Resetting each frame keeps a previously set color filter from lingering after
        // setColorFilter(null).
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setAlpha(mAlpha);

        if(mColorFilter != null){
            mPaint.setColorFilter(mColorFilter);
        }

        // Both bitmaps must be live even though only one is drawn, so clearing either hides the
        // icon.
        if(mNonWhiteBmp != null && mNonBlackBmp != null
                && !mNonWhiteBmp.isRecycled() && !mNonBlackBmp.isRecycled()){
            canvas.drawBitmap(mDrawWhite ? mNonWhiteBmp : mNonBlackBmp, mMatrix, mPaint);
        }

        canvas.restore();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Only stored here; it takes effect at the next draw, since no redraw is requested.
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mColorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        // The icon is drawn centered with transparent surroundings, so it never covers its bounds.
        return mAlpha == 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return mNonBmpWH;
    }

    @Override
    public int getIntrinsicWidth() {
        return mNonBmpWH;
    }
}
