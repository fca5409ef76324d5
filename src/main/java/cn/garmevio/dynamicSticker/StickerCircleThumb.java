/*
 * Draws a round sticker thumbnail in layers: an optional filled background circle, the main image
 * cut to a circle, and a second image laid over it at full diameter. On top goes either a full
 * ring when selected or, while progress is strictly between 0 and the maximum, a dark veil with a
 * partial arc or a waiting icon. Images passed in are turned into circular copies by toRoundBitmap
 * and the bitmap passed in is recycled, so callers give up ownership. The radius comes from
 * onMeasure, so drawing depends on measurement having run. clearAll recycles the cached bitmaps,
 * and the next onDraw rebuilds the paint, matrix and draw filter it drops.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import my.zaldeZo.R;

public class StickerCircleThumb extends View {
    private static final String TAG = StickerCircleThumb.class.getName();

    private final int DEFAULT_BG_COLOR = 0x00000000;

    private PaintFlagsDrawFilter mDrawFilter;

    private Paint mPaint;
    private Matrix mMatrix;

    private int mWidth;
    private int mHeight;
    /**
     * Half the shorter measured side, shared by every layer; for example, a 120×100 view gives 50.
     */
    private float mRadius;

    private Bitmap mBitmap;
    private Bitmap mBitmap2;
    private int mBgColor = DEFAULT_BG_COLOR;
    /**
     * Waiting icon, decoded by onDraw the first time progress 2 is drawn and cached after that.
     */
    private Bitmap mDownloadWaitBitmap;
    private int mProgress;
    /**
     * Upper bound for progress and the divisor for the arc sweep.
     */
    private int mProgressMax = 100;
    private int mProgressColor = 0xffff7fa8;
    /**
     * Stroke width in pixels for both the selection ring and the progress arc.
     */
    private int mProgressWidth = 4;

    private boolean mIsSelected;
    /**
     * When true, the main image is drawn at its own size and centred instead of being scaled to
     * the circle's diameter.
     */
    private boolean mIsCenter;

    private Path mCirclePath;

    public StickerCircleThumb(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        mRadius = Math.min(mWidth, mHeight) / 2f;
    }

    /**
     * Overridden without calling super, so the View's own background is never set. The colour is
     * drawn only as a circle in onDraw and is skipped when it is 0, the default.
     */
    @Override
    public void setBackgroundColor(int color) {

        mBgColor = color;

        invalidate();
    }

    public void setImageRes(int resId) {

        Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), resId);

        setImageBitmap(temp);
    }

    /**
     * There is no invalidate here, so the change shows at the next redraw.
     */
    public void setDrawType(boolean isCenter) {
        mIsCenter = isCenter;
    }

    /**
     * Recycles the previously held bitmap dst, then builds a circular copy of src and recycles
     * src. Returns null when src is null or already recycled, which clears the slot.
     */
    private Bitmap updateBitmap(Bitmap src, Bitmap dst) {

        if (dst != null && !dst.isRecycled()) {
            dst.recycle();
            dst = null;
        }

        if (src != null && !src.isRecycled()) {

            dst = toRoundBitmap(src);

            src.recycle();
        }

        return dst;
    }

    public void setImageBitmap(Bitmap bitmap) {

        mBitmap = updateBitmap(bitmap, mBitmap);

        invalidate();
    }

    public void setLimitBitmap(Bitmap bitmap) {

        mBitmap2 = updateBitmap(bitmap, mBitmap2);

        invalidate();
    }

    /**
     * A negative maximum is clamped to 0. A maximum of 0 leaves no progress value strictly inside
     * the range, so no arc is drawn.
     */
    private void setProgressMax(int progressMax) {

        mProgressMax = progressMax < 0 ? 0 : progressMax;
    }

    /**
     * The value is clamped to 0..mProgressMax. Equality is checked before clamping, so an
     * out-of-range value that clamps to the current one still triggers a redraw.
     */
    public void setProgress(int progress) {

        if (progress != mProgress) {

            if (progress < 0) {
                progress = 0;
            } else if (progress > mProgressMax) {
                progress = mProgressMax;
            }
            mProgress = progress;

            invalidate();
        }
    }

    public void setProgressColor(int color) {
        mProgressColor = color;

        invalidate();
    }

    /**
     * There is no invalidate here, so the new width applies at the next draw.
     */
    public void setProgressWidth(int width) {
        mProgressWidth = width;
    }

    /**
     * The flag is kept in mIsSelected as well as passed to the View, so onDraw can switch to the
     * full ring.
     */
    @Override
    public void setSelected(boolean selected) {

        mIsSelected = selected;

        super.setSelected(selected);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing objects are created on demand because clearAll nulls them.
        if (mDrawFilter == null) {
            mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        // save and restore wrap setDrawFilter so the anti-alias and bitmap-filter flags apply only
        // to this view's drawing.
        canvas.save();
        canvas.setDrawFilter(mDrawFilter);

        if (mPaint == null) {
            mPaint = new Paint();
        }
        if(mMatrix ==null)
        	mMatrix = new Matrix();
        if (mBgColor != 0) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mBgColor);
            mPaint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(mWidth / 2f,
                    mHeight / 2f,
                    mRadius,
                    mPaint);
        }

        if (mBitmap != null && !mBitmap.isRecycled()) {

            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();

            if (mIsCenter) {

                mMatrix.reset();
                mMatrix.postTranslate((mWidth - bitmapWidth) / 2f,
                        (mHeight - bitmapHeight) / 2f);
            } else {

                // The scale maps the bitmap width to the circle's diameter. For example, radius 50
                // and a 200 px wide image give 0.5 and a 100 px result, offset by ((120-100)/2,
                // (100-100)/2) = (10, 0) in a 120×100 view.
                float bitmapScale = 2 * mRadius / bitmapWidth;

                mMatrix.reset();
                mMatrix.postScale(bitmapScale, bitmapScale);
                mMatrix.postTranslate((mWidth - bitmapWidth * bitmapScale) / 2f,
                        (mHeight - bitmapHeight * bitmapScale) / 2f);
            }

            mPaint.reset();
            mPaint.setAntiAlias(true);

            canvas.drawBitmap(mBitmap,
                    mMatrix,
                    mPaint);
        }

        if (mBitmap2 != null && !mBitmap2.isRecycled()) {

            int bitmapWidth = mBitmap2.getWidth();
            int bitmapHeight = mBitmap2.getHeight();

            float bitmapScale = 2 * mRadius / bitmapWidth;

            mMatrix.reset();
            mMatrix.postScale(bitmapScale, bitmapScale);
            mMatrix.postTranslate((mWidth - bitmapWidth * bitmapScale) / 2f,
                    (mHeight - bitmapHeight * bitmapScale) / 2f);

            mPaint.reset();
            mPaint.setAntiAlias(true);

            canvas.drawBitmap(mBitmap2,
                    mMatrix,
                    mPaint);
        }

        // && binds tighter than ||, so this reads (0 < progress < max) or selected. Progress 0 and
        // progress equal to max draw nothing here unless the thumbnail is selected.
        if (mProgress > 0 && mProgress < mProgressMax || mIsSelected) {

            // Pulling the arc in by half the stroke keeps the whole stroke inside the circle;
            // radius 50 and width 4 give 48.
            float arcRadius = mRadius - mProgressWidth / 2f;

            RectF arcRect = new RectF(mWidth / 2f - arcRadius,
                    mHeight / 2f - arcRadius,
                    mWidth / 2f + arcRadius,
                    mHeight / 2f + arcRadius);

            // Selection wins over progress: a selected thumbnail shows only the full ring,
            // whatever its progress.
            if (mIsSelected) {

                mPaint.reset();
                mPaint.setAntiAlias(true);

                mPaint.setColor(mProgressColor);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mProgressWidth);

                canvas.drawArc(arcRect,
                        -90f,
                        360f,
                        false,
                        mPaint);
            } else {

                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(0x4D000000);

                canvas.drawCircle(mWidth / 2f,
                        mHeight / 2f,
                        mRadius,
                        mPaint);

				// progress 2 means waiting for the download to start
				if(mProgress>1 && mProgress<3)
				{
					// Progress is an int, so this branch runs only for exactly 2. It draws the
					// waiting icon centred at its own size over the veil, in place of an arc.
					if(mDownloadWaitBitmap == null || mDownloadWaitBitmap.isRecycled())
						mDownloadWaitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_download_wait);
					
					if(mDownloadWaitBitmap != null && !mDownloadWaitBitmap.isRecycled()){
						
						int bitmapWidth = mDownloadWaitBitmap.getWidth();
			            int bitmapHeight = mDownloadWaitBitmap.getHeight();
			
			            mMatrix.reset();
			            mMatrix.postTranslate((mWidth - bitmapWidth) / 2f,
			                    (mHeight - bitmapHeight) / 2f);
			
			            mPaint.reset();
			            mPaint.setAntiAlias(true);
			
			            canvas.drawBitmap(mDownloadWaitBitmap,
			                    mMatrix,
			                    mPaint);
					}
					
		        }
		        else
		        {
		        	mPaint.reset();
		            mPaint.setAntiAlias(true);
		
		            mPaint.setColor(mProgressColor);
		            mPaint.setStyle(Paint.Style.STROKE);
		            mPaint.setStrokeWidth(mProgressWidth);
		
		            // The sweep starts at the top (-90°) and runs clockwise in proportion, so
		            // progress 25 of 100 gives 90°. The division cannot be by zero because this
		            // branch needs 0 < progress < max.
		            canvas.drawArc(arcRect,
		                    -90f,
		                    360f * mProgress / mProgressMax,
		                    false,
		                    mPaint);
		        }
            }
        }

        canvas.restore();
    }

    /**
     * Crops a square of the shorter side and masks it to a circle. A wider image loses equal
     * strips on both sides, so 300×200 takes x from 50 to 250. A taller image keeps its top
     * square, so 200×300 takes rows 0 to 200.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth(),
                height = bitmap.getHeight();
        // 圆角半径取短边的一半
        float radius = Math.min(width, height) / 2f;
        float left = 0,
                top = 0,
                right = 0,
                bottom = 0,
                dst_left = 0,
                dst_top = 0,
                dst_right = 0,
                dst_bottom = 0;

        Rect src;
        RectF dst = null;

        // 取最小值
        if (width <= height) {
            left = 0;
            top = 0;
            right = width;
            bottom = width;

            height = width;

            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        }
        // 宽大于高
        else {

            float clip = (width - height) / 2f;

            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        src = new Rect((int) left, (int) top, (int) right, (int) bottom);

        dst = new RectF(dst_left, dst_top, dst_right, dst_bottom);

        RectF rect = new RectF(dst_left, dst_top, dst_right, dst_bottom);

        // 用于画布作画和生成图片
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        canvas.drawARGB(0, 0, 0, 0);
        // A round rect whose corner radius is half its side is a full circle. Drawing it first
        // gives the SRC_IN pass its mask, so only image pixels inside the circle are kept.
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }

    /**
     * Afterwards the view draws only the background and progress layers until new images are set.
     * The waiting icon is decoded again if it is needed.
     */
    public void clearAll() {

        mDrawFilter = null;

        mPaint = null;

        mMatrix = null;

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;

        if (mBitmap2 != null && !mBitmap2.isRecycled()) {
            mBitmap2.recycle();
        }
        mBitmap2 = null;

        if (mDownloadWaitBitmap != null && !mDownloadWaitBitmap.isRecycled()) {

            mDownloadWaitBitmap.recycle();
        }
        mDownloadWaitBitmap = null;
    }
}
