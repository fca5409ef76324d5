/*
 * Fits a bitmap inside a width-by-height box around a centre point, and keeps the fitted matrix
 * and the paint for drawing. Call updateMatrix again after any change to the bitmap, size or
 * centre. Without a bitmap the matrix stays the identity.
 */
package cn.garmevio.camera3.ui.shutter.disc;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 工作流程:
 * 创建 --> 设置样式参数 --> 设置图片 -->更新矩阵
 */
public final class ImageDisc
{
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	Matrix matrix = new Matrix();

	Bitmap bitmap;
	float width;
	float height;

	float centerX;
	float centerY;

	public ImageDisc setCenter(float x, float y)
	{
		this.centerX = x;
		this.centerY = y;

		return this;
	}

	public ImageDisc setSize(float width, float height)
	{
		this.width = width;
		this.height = height;

		return this;
	}

	public float getCenterX()
	{
		return centerX;
	}

	public float getCenterY()
	{
		return centerY;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public ImageDisc setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;

		return this;
	}

	public float getHeight()
	{
		return height;
	}

	public float getWidth()
	{
		return width;
	}

	public Matrix getMatrix()
	{
		return matrix;
	}

	public Paint getPaint()
	{
		return paint;
	}

	public boolean hasBitmap()
	{
		return this.bitmap != null;
	}

	/**
	 * 设置样式或资源参数后更新矩阵以便保持缩放和位移适配
	 */
	public void updateMatrix()
	{
		Matrix matrix = this.matrix;
		matrix.reset();

		Bitmap bitmap = this.bitmap;
		if(bitmap != null)
		{
			int bw = bitmap.getWidth();
			int bh = bitmap.getHeight();

			// The smaller ratio keeps the whole bitmap inside the box. A 200 by 100 bitmap in a
			// 100 by 100 box gives s = 0.5 and is drawn 100 by 50, with left = centerX - 50 and
			// top = centerY - 25.
			float s = Math.min(width / bw, height / bh);
			// Centred on the given centre point, so a bitmap of another aspect sits in the middle
			// of the box.
			float left = centerX - bw * s / 2;
			float top = centerY - bh * s / 2;

			matrix.postScale(s, s);
			matrix.postTranslate(left, top);
		}
	}
}
