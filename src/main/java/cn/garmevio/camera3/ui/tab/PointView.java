package cn.garmevio.camera3.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A dot at the view's centre (the video length picker's mark between its label and its length).
 */
public class PointView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int radius;
	private boolean pointVisible = true;

	public PointView(Context context)
	{
		super(context);
		paint.setColor(0xFFFFFFFF);
	}

	public void setPointRadius(int radius)
	{
		this.radius = radius;
		invalidate();
	}

	/** The dot's colour; with redraw false it shows at the next draw. */
	public void setPointColor(int color, boolean redraw)
	{
		paint.setColor(color);
		if(redraw)
		{
			invalidate();
		}
	}

	public void setPointVisible(boolean visible, boolean redraw)
	{
		pointVisible = visible;
		if(redraw)
		{
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(pointVisible)
		{
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
		}
	}
}
