package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 放大镜小窗：拖动脸上的点时显示手指下的放大图，放在手指的另一侧
 */
public class SonWindow extends View
{
	protected Bitmap image;
	protected int touchX;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	protected Rect dst = new Rect();

	public SonWindow(Context context)
	{
		super(context);
	}

	/**
	 * A null image hides the window. The square is as tall as the window and goes to the right
	 * when the finger (x, in this window's width) is on the left half, else to the left.
	 */
	public void updateImage(Bitmap image, int x, int y)
	{
		this.image = image;
		this.touchX = x;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(image == null || image.isRecycled())
		{
			return;
		}
		int size = getHeight();
		if(touchX < getWidth() / 2)
		{
			dst.set(getWidth() - size, 0, getWidth(), size);
		}
		else
		{
			dst.set(0, 0, size, size);
		}
		canvas.drawBitmap(image, null, dst, paint);
	}
}
