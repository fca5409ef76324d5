/*
 * Draws one bitmap scaled to fill the whole view while keeping its aspect ratio, centred so any
 * overflow is cropped equally on both sides. Both setBitmap and onSizeChanged rebuild the shared
 * matrix and paint through updateMatrix, and onDraw only applies them. The matrix is therefore
 * meaningful only once the view has a nonzero size and a bitmap has been set.
 */
package cn.garmevio.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import cn.garmevio.tianutils.SimpleHorizontalListView;

public class ADImageView extends View
{
	protected Bitmap bitmap;
	protected Matrix matrix = new Matrix();
	protected Paint paint = new Paint();

	public ADImageView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measured size is whatever the resolved specs carry; the bitmap's own size plays no
		// part in measuring.
		widthMeasureSpec = SimpleHorizontalListView.resolveMeasureSpec(0, widthMeasureSpec);
		heightMeasureSpec = SimpleHorizontalListView.resolveMeasureSpec(0, heightMeasureSpec);
		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.updateMatrix();
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		this.updateMatrix();
		this.invalidate();
	}

	void updateMatrix()
	{
		// Skipped while there is no bitmap or the view has no size yet; onSizeChanged calls it
		// again once a size arrives.
		if(this.bitmap != null && this.getWidth() != 0 && this.getHeight() != 0)
		{
			float dst_w = this.getWidth();
			float dst_h = this.getHeight();
			int src_w = this.bitmap.getWidth();
			int src_h = this.bitmap.getHeight();

			this.matrix.reset();
			// The larger of the two ratios makes the bitmap cover both dimensions. For example, a
			// 1080x600 view and a 540x600 bitmap give ratios 2.0 and 1.0, so the scale is 2.0. The
			// scaled image is 1080x1200, and the translation is (0, -300), which crops 300 px from
			// the top and from the bottom.
			float scale = Math.max(dst_w / src_w, dst_h / src_h);
			this.matrix.postScale(scale, scale);
			this.matrix.postTranslate((dst_w - src_w * scale) / 2, (dst_h - src_h * scale) / 2);

			this.paint.reset();
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Drawing a recycled bitmap makes Canvas throw, so a recycled bitmap is simply not drawn.
		if(this.bitmap != null && !this.bitmap.isRecycled())
		{
			canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
		}
	}
}
