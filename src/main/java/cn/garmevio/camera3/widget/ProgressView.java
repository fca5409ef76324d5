package cn.garmevio.camera3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A round progress: a full circle in the track colour and, over it, an arc from the top clockwise
 * in the progress colour, as long as the progress (in degrees, 0 to 360).
 */
public class ProgressView extends View
{
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int radius;
	private int progress;

	public ProgressView(Context context)
	{
		super(context);
		trackPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setProgressColor(int trackColor, int progressColor)
	{
		trackPaint.setColor(trackColor);
		arcPaint.setColor(progressColor);
		invalidate();
	}

	public void setProgressWidth(int width)
	{
		trackPaint.setStrokeWidth(width);
		arcPaint.setStrokeWidth(width);
		invalidate();
	}

	/**
	 * The largest radius of the circle, which otherwise fits into the view; 0 for no limit.
	 */
	public void setRadius(int radius)
	{
		this.radius = radius;
		invalidate();
	}

	public void setProgress(int degrees)
	{
		progress = Math.max(0, Math.min(360, degrees));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy) - trackPaint.getStrokeWidth() / 2f;
		if(radius > 0 && radius < r)
		{
			r = radius;
		}
		oval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawOval(oval, trackPaint);
		canvas.drawArc(oval, -90, progress, false, arcPaint);
	}
}
