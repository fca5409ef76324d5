/*
 * Image view that strokes a round-capped frame in the theme colour along its edges, drawn in part
 * or in whole by progress on a 0–100 scale. onLayout records the size, and onDraw builds the frame
 * path and its PathMeasure on first need and then reuses them. setShowFrame and setProgress change
 * what is drawn.
 */
package cn.garmevio.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.appcompat.widget.AppCompatImageView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

public class FrameImageView extends AppCompatImageView
{
	private Paint paint;
	private Path framePath;
	private PathMeasure pathMeasure;
	private float totalLength;
	private float progress;
	private float viewWidth;
	private float viewHeight;
	private Path segmentPath;

	public FrameImageView(Context context)
	{
		super(context);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(ImageUtils2.getThemeColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ScreenUtils.scaleSize(6));
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(framePath == null)
		{
			// Insetting by half the stroke width keeps the whole stroke inside the view.
			float padding = paint.getStrokeWidth() / 2f;
			framePath = new Path();
			framePath.moveTo(padding, padding);
			framePath.lineTo(viewWidth - padding, padding);
			framePath.lineTo(viewWidth - padding, viewHeight - padding);
			framePath.lineTo(padding, viewHeight - padding);
			framePath.lineTo(padding, 0);
		}
		// At 0 or below nothing is drawn; at 100 or above the whole path is.
		if(progress >= 100)
		{
			canvas.drawPath(framePath, paint);
		}else if(progress > 0)
		{
			if(pathMeasure == null)
			{
				pathMeasure = new PathMeasure(framePath, true);
				totalLength = pathMeasure.getLength();
			}
			if(totalLength > 0)
			{
				if(segmentPath == null)
				{
					segmentPath = new Path();
				}
				segmentPath.reset();
				// The drawn part grows clockwise from the top-left start: progress 25 on a 400 px
				// length draws the first 100 px.
				pathMeasure.getSegment(0, progress / 100 * totalLength, segmentPath, true);
				canvas.drawPath(segmentPath, paint);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

	/** The whole frame (the selected item), or none. */
	public void setShowFrame(boolean show)
	{
		setProgress(show ? 100 : 0);
	}

	public void setProgress(float progress)
	{
		this.progress = progress;
		invalidate();
	}
}
