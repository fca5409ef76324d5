/*
 * Draws a sticker thumbnail with up to three overlays on top of the image: a fitted limit bitmap,
 * a download state and a selection outline, in that order, so the outline paints last. setProgress
 * picks the download state. Values strictly between 1 and 3 show a centred wait icon and dim the
 * image, values from 3 to 100 stroke a progress track around the view's rounded border, and other
 * values draw no download overlay. onSizeChanged must run before the track or wait icon is drawn,
 * because it builds the border path and the wait icon matrix from the new size.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera3.util.PercentUtil;

import my.zaldeZo.R;

public class StickerImageView extends AppCompatImageView
{
	/**
	 * Shared by every instance; the track behind the progress arc uses this translucent white
	 * (alpha 0x4d).
	 */
	public static int sProgressBKColor = 0x4dffffff;
	private PathMeasure mPathMeasure;
	private Path mPath;
	private Path mProgressPath;
	/**
	 * One paint is reused by all draw steps, and each step resets it first so settings from the
	 * previous step do not carry over.
	 */
	private Paint mPaint;
	/**
	 * Treated as a percentage for the arc, with the open range 1 to 3 reserved for the wait state.
	 */
	private float mProgress;

	private int mViewW;
	private int mViewH;

	private int mProgressWidth;
	private int mProgressColor;

	private int mWaitWH;

	private int mProgressRoundRadius;
	private Bitmap mWaitBmp;
	private Matrix mWaitMatrix;
	private Bitmap mLimitBmp;
	private Matrix mLimitMatrix;
	private boolean mIsSelected;

	public StickerImageView(Context context)
	{
		super(context);
		initData();
	}

	private void initData()
	{
		mPath = new Path();
		mProgressPath = new Path();
		mPathMeasure = new PathMeasure();
		mPaint = new Paint();
		mProgressWidth = PercentUtil.WidthPxToPercent(4);
		mProgressRoundRadius = PercentUtil.WidthPxToPercent(10);

		mProgressColor = ImageUtils.GetSkinColor();

		mWaitBmp = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_download_wait_nodpi);
		mWaitWH = PercentUtil.WidthPxxToPercent(102);
		mWaitMatrix = new Matrix();

		mLimitMatrix = new Matrix();
	}

	public void setSelected(boolean isSelected)
	{
		mIsSelected = isSelected;
		invalidate();
	}

	public void setProgress(float progress)
	{
		mProgress = progress;
		// Same range test as drawDownLoadUI: 2 dims the image to alpha 0x99 while waiting, while
		// 0, 1, 3 and 100 restore full opacity.
		if(mProgress > 1.0f && mProgress < 3.0f)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				setImageAlpha(0x99);
			}
			else
			{
				setAlpha(0x99);
			}
		}
		else
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				setImageAlpha(0xff);
			}
			else
			{
				setAlpha(0xff);
			}
		}
		invalidate();
	}

	public void setDrawTextToCanvas(boolean isDraw, String text)
	{

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		mViewW = w;
		mViewH = h;

		RectF rectF = new RectF();
		// Insetting by half the stroke width keeps the whole stroke inside the view, since a
		// stroke is centred on its path.
		rectF.left = mProgressWidth / 2.0f;
		rectF.top = mProgressWidth / 2.0f;
		rectF.right = w - mProgressWidth / 2.0f;
		rectF.bottom = h - mProgressWidth / 2.0f;

		Path path = new Path();
		path.addRoundRect(rectF, mProgressRoundRadius, mProgressRoundRadius, Path.Direction.CW);

		mPathMeasure.setPath(path, true);

		// The track is rebuilt to start at this distance along the rounded border, and closing it
		// joins its end back to that start.
		float start_point = h / 2.0f - mProgressRoundRadius;

		mProgressPath.reset();
		mPathMeasure.getSegment(start_point, mPathMeasure.getLength(), mProgressPath, true);
		mProgressPath.close();

		// From here on the measure tracks mProgressPath, so drawDownLoadUI's getSegment counts
		// from the new start; progress 25 draws the first quarter of its length.
		mPathMeasure.setPath(mProgressPath, true);

		// Scales the wait bitmap to mWaitWH wide and then centres it; a 204 px wide bitmap with
		// mWaitWH 102 gets scale 0.5.
		float scale = mWaitWH * 1.0f / mWaitBmp.getWidth();

		mWaitMatrix.reset();
		mWaitMatrix.postScale(scale, scale);
		mWaitMatrix.postTranslate((getMeasuredWidth() - mWaitWH) / 2.0f, (getMeasuredHeight() - mWaitWH) / 2.0f);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawLimitUI(canvas);
		drawDownLoadUI(canvas);
		drawSelectedUI(canvas);
	}

	public void setLimitBitmap(Bitmap bitmap)
	{
		// Compares references, so passing the same bitmap again skips the redraw; null removes the
		// overlay.
		if(mLimitBmp != bitmap)
		{
			mLimitBmp = bitmap;
			invalidate();
		}
	}

	private void drawLimitUI(Canvas canvas)
	{
		if(mLimitBmp != null && !mLimitBmp.isRecycled())
		{
			// Fits the whole bitmap inside the view at its top-left corner: a 200x100 bitmap in a
			// 100x100 view gets scale min(0.5, 1) = 0.5 and draws 100x50.
			float scale = Math.min(mViewW * 1.0f / mLimitBmp.getWidth(), mViewH * 1.0f / mLimitBmp.getHeight());
			mLimitMatrix.reset();
			mLimitMatrix.postScale(scale, scale);
			mPaint.reset();
			mPaint.setAntiAlias(true);
			mPaint.setFilterBitmap(true);
			canvas.save();
			canvas.drawBitmap(mLimitBmp, mLimitMatrix, mPaint);
			canvas.restore();
		}
	}

	private void drawSelectedUI(Canvas canvas)
	{
		if(mIsSelected)
		{
			mPaint.reset();
			mPaint.setAntiAlias(true);
			mPaint.setFilterBitmap(true);
			mPaint.setStrokeWidth(mProgressWidth);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.save();
			mPaint.setColor(mProgressColor);
			// Strokes the full border path unrotated, so the outline covers the whole edge
			// whatever the progress is.
			canvas.drawPath(mProgressPath, mPaint);
			canvas.restore();
		}
	}

	private void drawDownLoadUI(Canvas canvas)
	{
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		if(mProgress > 1.0f && mProgress < 3.0f)//等待中
		{
			if(mWaitBmp != null && !mWaitBmp.isRecycled())
			{
				canvas.save();

				canvas.drawBitmap(mWaitBmp, mWaitMatrix, mPaint);

				canvas.restore();
			}
		}
		else
		{
			if(mProgress >= 3.0f && mProgress <= 100)
			{
				mPaint.setStrokeWidth(mProgressWidth);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeCap(Paint.Cap.ROUND);
				mPaint.setStrokeJoin(Paint.Join.ROUND);
				canvas.save();
				// Rotates 90 degrees around the view centre before drawing the track and the arc,
				// which moves where the arc begins.
				canvas.rotate(90, getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f);

				mPaint.setColor(sProgressBKColor);
				canvas.drawPath(mProgressPath, mPaint);
				mPaint.setColor(mProgressColor);
				mPath.reset();
				// The length drawn is progress/100 of the track, measured from its start.
				mPathMeasure.getSegment(0, mProgress / 100.0f * mPathMeasure.getLength(), mPath, true);
				canvas.drawPath(mPath, mPaint);
				canvas.restore();
			}
		}
	}
}
