/*
 * Clip frame whose edges draw nothing and whose four corners each draw an L-shaped white mark made
 * of two filled rectangles. Each corner method resets one shared Paint and recomputes its arm
 * length and thickness, enlarged by scale when showBg is true, so the calls need no set order.
 */
package cn.garmevio.business.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.garmevio.display.ClipView;
import cn.garmevio.tianutils.ShareData;

@SuppressLint("ViewConstructor")
public class ADInnisfreeClipView extends ClipView
{
	private Paint paint;
	private float size;
	private float scale;
	private int color;
	private float height;

	public ADInnisfreeClipView(Context context, int frW, int frH)
	{
		super(context, frW, frH, null);
		paint = new Paint();
		// size is the full arm span; each corner uses half of it as its arm length.
		size = ShareData.PxToDpi_xhdpi(60);
		scale = 1.5f;
		color = 0xffffffff;
		height = ShareData.PxToDpi_xhdpi(3);
	}

	@Override
	public void drawLeftEdge(Canvas canvas, boolean showBg)
	{

	}

	@Override
	public void drawBottomEdge(Canvas canvas, boolean showBg)
	{

	}

	@Override
	public void drawBottomLeftCorner(Canvas canvas, boolean showBg)
	{
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		float nsize = size / 2;
		// Values are rounded to whole pixels by adding 0.5 and truncating: with nsize 15 and
		// height 2, showBg gives w 22.5 → 23 and h 3 → 3; otherwise they stay 15 and 2.
		float w = showBg ? nsize * scale : nsize;
		float h = showBg ? height * scale : height;
		float tw = (int) (0.5f + w);
		float th = (int) (0.5f + h);
		// Arms run right and up from the origin and overlap in a square of side 2·th there; with
		// tw 15 and th 2 they span x from -2 to 15 and y from -15 to 2.
		canvas.drawRect(-th, -th, tw, th, paint);
		canvas.drawRect(-th, -tw, th, th, paint);
	}

	@Override
	public void drawTopEdge(Canvas canvas, boolean showBg)
	{

	}

	@Override
	public void drawTopLeftCorner(Canvas canvas, boolean showBg)
	{
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		float nsize = size / 2;
		float w = showBg ? nsize * scale : nsize;
		float h = showBg ? height * scale : height;
		float tw = (int) (0.5f + w);
		float th = (int) (0.5f + h);
		// Arms run right and down from the origin.
		canvas.drawRect(-th, -th, tw, th, paint);
		canvas.drawRect(-th, -th, th, tw, paint);
	}

	@Override
	public void drawBottomRightCorner(Canvas canvas, boolean showBg)
	{
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		float nsize = size / 2;
		float w = showBg ? nsize * scale : nsize;
		float h = showBg ? height * scale : height;
		float tw = (int) (0.5f + w);
		float th = (int) (0.5f + h);
		// Arms run left and up.
		canvas.drawRect(-tw, -th, th, th, paint);
		canvas.drawRect(-th, -tw, th, th, paint);
	}

	@Override
	public void drawRightEdge(Canvas canvas, boolean showBg)
	{

	}

	@Override
	public void drawTopRightCorner(Canvas canvas, boolean showBg)
	{
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		float nsize = size / 2;
		float w = showBg ? nsize * scale : nsize;
		float h = showBg ? height * scale : height;
		float tw = (int) (0.5f + w);
		float th = (int) (0.5f + h);
		// Arms run left and down.
		canvas.drawRect(-tw, -th, th, th, paint);
		canvas.drawRect(-th, -th, th, tw, paint);
	}
}
